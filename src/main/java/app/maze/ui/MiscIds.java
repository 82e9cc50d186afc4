package app.maze.ui;

public abstract class MiscIds
{
	/**
	 * These fixed ids increase by one from soundSlot0 to soundSlot9, and they must match the
	 * packaged resources.
	 */
	public static int soundSlot0 = 2131623936;
	public static int soundSlot1 = 2131623937;
	public static int soundSlot2 = 2131623938;
	public static int soundSlot3 = 2131623939;
	public static int soundSlot4 = 2131623940;
	public static int soundSlot5 = 2131623941;
	public static int soundSlot6 = 2131623942;
	public static int soundSlot7 = 2131623943;
	public static int soundSlot8 = 2131623944;
	public static int soundSlot9 = 2131623945;
}
