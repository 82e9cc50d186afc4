import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

/**
 * Build step, run after aapt: Debian's aapt always gives attr type id 1, while AnimIds names anims
 * at 0x7f01NNNN. public.xml pins the anims at 0x7f02NNNN; this program then trades type ids 1 and 2
 * in the resources.arsc of the given resources package and in the given R.java.
 * Usage: java SwapAttrAnim.java resources.ap_ R.java
 */
public class SwapAttrAnim
{
	public static void main(String[] args) throws IOException
	{
		Path apk = Path.of(args[0]);
		List<ZipEntry> entries = new ArrayList<>();
		List<byte[]> contents = new ArrayList<>();
		try (ZipFile zip = new ZipFile(apk.toFile()))
		{
			for (ZipEntry entry : java.util.Collections.list(zip.entries()))
			{
				byte[] data = zip.getInputStream(entry).readAllBytes();
				if (entry.getName().equals("resources.arsc")) swapTable(data);
				entries.add(entry);
				contents.add(data);
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(out))
		{
			for (int i = 0; i < entries.size(); i++)
			{
				byte[] data = contents.get(i);
				ZipEntry entry = new ZipEntry(entries.get(i).getName());
				entry.setMethod(entries.get(i).getMethod());
				if (entry.getMethod() == ZipEntry.STORED)
				{
					CRC32 crc = new CRC32();
					crc.update(data);
					entry.setCrc(crc.getValue());
					entry.setSize(data.length);
					entry.setCompressedSize(data.length);
				}
				zip.putNextEntry(entry);
				zip.write(data);
				zip.closeEntry();
			}
		}
		Files.write(apk, out.toByteArray());

		Path r = Path.of(args[1]);
		StringBuilder java = new StringBuilder();
		String type = "";
		for (String line : Files.readAllLines(r))
		{
			if (line.contains("public static final class ")) type = line.trim().split(" ")[4];
			if (type.equals("anim")) line = line.replace("0x7f02", "0x7f01");
			if (type.equals("attr")) line = line.replace("0x7f01", "0x7f02");
			java.append(line).append('\n');
		}
		Files.writeString(r, java);
	}

	/** Trades the names of types 1 and 2 in each package's type-string pool, and their ids. */
	static void swapTable(byte[] data)
	{
		ByteBuffer b = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
		int pos = b.getShort(2);
		while (pos < data.length)
		{
			int chunkType = b.getShort(pos) & 0xffff, size = b.getInt(pos + 4);
			if (chunkType == 0x0200)
			{
				int pool = pos + b.getInt(pos + 268);
				int offsets = pool + (b.getShort(pool + 2) & 0xffff);
				int first = b.getInt(offsets);
				b.putInt(offsets, b.getInt(offsets + 4));
				b.putInt(offsets + 4, first);
				for (int c = pos + (b.getShort(pos + 2) & 0xffff); c < pos + size; c += b.getInt(c + 4))
				{
					int t = b.getShort(c) & 0xffff;
					if ((t == 0x0201 || t == 0x0202) && (data[c + 8] == 1 || data[c + 8] == 2)) data[c + 8] = (byte) (3 - data[c + 8]);
				}
			}
			pos += size;
		}
	}
}
