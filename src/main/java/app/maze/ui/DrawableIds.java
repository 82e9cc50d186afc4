package app.maze.ui;

/**
 * These are fixed drawable ids passed to setBackgroundResource. If the resources change, these
 * numbers must be updated to match.
 */
public abstract class DrawableIds
{
	public static int drawableA0 = 2131165411;
	public static int drawableB0 = 2131165412;
	public static int drawableC0 = 2131165413;
	public static int drawableD0 = 2131165414;
	public static int drawableE0 = 2131165415;
	public static int drawableF0 = 2131165416;
	public static int drawableG0 = 2131165417;
	public static int drawableH0 = 2131165418;
	public static int drawableI0 = 2131165419;
	public static int drawableJ0 = 2131165420;
	public static int drawableK0 = 2131165421;
	public static int drawableL0 = 2131165422;
	public static int drawableM0 = 2131165423;
	public static int drawableN0 = 2131165424;
	public static int drawableO0 = 2131165425;
	public static int drawableP0 = 2131165426;
	public static int drawableQ0 = 2131165427;
	public static int drawableR0 = 2131165428;
	public static int drawableS0 = 2131165429;
	public static int drawableT0 = 2131165430;
	public static int drawableU0 = 2131165431;
	public static int drawableV0 = 2131165432;
	public static int drawableW0 = 2131165433;
	
	/**
	 * SplashView uses layoutBackground for the scaled frame and splashImage for the fading
	 * picture.
	 */
	public static int layoutBackground = 2131165274;
	public static int splashImage = 2131165275;
	public static int drawableC = 2131165284;
	public static int drawableD = 2131165285;
	public static int drawableE = 2131165286;
	public static int drawableF = 2131165287;
	public static int drawableG = 2131165288;
	public static int drawableH = 2131165289;
	public static int drawableI = 2131165290;
	public static int drawableJ = 2131165291;
	public static int drawableK = 2131165292;
	public static int drawableL = 2131165293;
	
	public static int drawableM = 2131165359;
	public static int drawableN = 2131165360;
	public static int drawableO = 2131165361;
	public static int drawableP = 2131165362;
	public static int drawableQ = 2131165363;
	public static int drawableR = 2131165364;
	public static int drawableS = 2131165365;
	public static int drawableT = 2131165366;
	public static int drawableU = 2131165367;
	public static int drawableV = 2131165368;
	public static int drawableW = 2131165369;
	public static int drawableX = 2131165370;
	public static int drawableY = 2131165371;
	/**
	 * drawableZ skips one id after drawableY, so the ids are not contiguous and must not be
	 * computed by offset.
	 */
	public static int drawableZ = 2131165373;
	
	public static int drawableCapA = 2131165374;
	public static int drawableCapB = 2131165375;
	public static int drawableCapC = 2131165376;
	public static int drawableCapD = 2131165377;
	public static int drawableCapE = 2131165378;
	public static int drawableCapF = 2131165379;
	public static int drawableCapG = 2131165380;
	public static int drawableCapH = 2131165381;
	public static int drawableCapI = 2131165382;
	public static int drawableCapJ = 2131165383;
	public static int drawableCapK = 2131165384;
	public static int drawableCapL = 2131165385;
	public static int drawableCapM = 2131165386;
	public static int drawableCapN = 2131165387;
	public static int drawableCapO = 2131165388;
	public static int drawableCapP = 2131165389;
	public static int drawableCapQ = 2131165390;
	public static int drawableCapR = 2131165391;
	public static int drawableCapS = 2131165392;
	public static int drawableCapT = 2131165393;
	/**
	 * The ids jump here after drawableCapT, so each capital must keep its own listed value.
	 */
	public static int drawableCapU = 2131165405;
	public static int drawableCapV = 2131165406;
	public static int drawableCapW = 2131165407;
	public static int drawableCapX = 2131165408;
	public static int drawableCapY = 2131165409;
	public static int drawableCapZ = 2131165410;
	
}
