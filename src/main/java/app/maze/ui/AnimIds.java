package app.maze.ui;

/**
 * These are fixed resource ids, so they are only valid while the packaged resources keep these
 * numbers.
 */
public abstract class AnimIds
{
	public static int animA = 2130772002;
	public static int animB = 2130772005;
	public static int animC = 2130772010;
	public static int animD = 2130772011;
	public static int animE = 2130772016;
	public static int animF = 2130772018;
	public static int animG = 2130772026;
	public static int animH = 2130772027;	
	
	public static int exitAnim = 2130772029;
	public static int enterAnim = 2130772030;
	
	public static int splashFadeInAnim = 2130772032;
	
}
