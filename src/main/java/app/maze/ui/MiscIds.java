package app.maze.ui;

public abstract class MiscIds
{
	/**
	 * These fixed ids increase by one from miscA to miscJ, and they must match the packaged
	 * resources.
	 */
	public static int miscA = 2131623936;
	public static int miscB = 2131623937;
	public static int miscC = 2131623938;
	public static int miscD = 2131623939;
	public static int miscE = 2131623940;
	public static int miscF = 2131623941;
	public static int miscG = 2131623942;
	public static int miscH = 2131623943;
	public static int miscI = 2131623944;
	public static int miscJ = 2131623945;
}
