/*
 * Holds animation ids as public, non-final static ints. SplashView passes splashFadeInAnim to
 * AnimationUtils.loadAnimation and enterAnim with exitAnim to overridePendingTransition, so each
 * value must match a packaged animation resource.
 */
package app.maze.ui;

public abstract class AnimIds
{
	public static int animA = 2130772002;
	public static int animB = 2130772005;
	public static int animC = 2130772010;
	public static int winAnim = 2130772011;
	public static int animE = 2130772016;
	public static int animF = 2130772018;
	public static int animG = 2130772026;
	public static int animH = 2130772027;	
	
	public static int exitAnim = 2130772029;
	public static int enterAnim = 2130772030;
	
	public static int splashFadeInAnim = 2130772032;
	
	public static int blink = 2130772033;
	public static int fadeOut = 2130772034;
	public static int webExit = 2130772035;
	public static int overlayIn = 2130772036;
	public static int overlayOut = 2130772037;
	public static int pulse = 2130772038;
	public static int slideOut = 2130772039;
	public static int stepPop = 2130772040;
	
}
