/*
 * Holds image ids as public static ints that views pass to calls such as setBackgroundResource;
 * SplashView reads layoutBackground and splashImage from here. The fields are not final, so any
 * class can reassign one at run time and every later reader sees the new value. Each value must
 * equal the id the packaged resources give that image, because the code looks images up by these
 * numbers, not by name.
 */
package app.maze.ui;

public abstract class DrawableIds
{
	/**
	 * drawableA0 to drawableW0 take 23 consecutive values, so drawableA0 + n gives the n-th of
	 * them for n from 0 to 22; drawableW0 + 1 is 2131165434, which is arrowLeft rather than
	 * another member of this run.
	 */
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
	 * These are the two ids SplashView uses: the first paints its scaled AbsoluteLayout, the
	 * second the ImageView that fades in.
	 */
	public static int layoutBackground = 2131165274;
	public static int splashImage = 2131165275;
	/**
	 * drawableC to drawableL are consecutive, but the run starts nine values after splashImage, so
	 * no small offset from splashImage reaches it.
	 */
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
	
	/**
	 * drawableM to drawableY step by one, with mazeBackground in the slot between drawableO and
	 * drawableQ; drawableZ skips a value and sits two above drawableY.
	 */
	public static int drawableM = 2131165359;
	public static int drawableN = 2131165360;
	public static int drawableO = 2131165361;
	public static int mazeBackground = 2131165362;
	public static int drawableQ = 2131165363;
	public static int drawableR = 2131165364;
	public static int drawableS = 2131165365;
	public static int drawableT = 2131165366;
	public static int drawableU = 2131165367;
	public static int drawableV = 2131165368;
	public static int drawableW = 2131165369;
	public static int drawableX = 2131165370;
	public static int drawableY = 2131165371;
	public static int drawableZ = 2131165373;
	
	/**
	 * drawableCapA to drawableCapT are consecutive, then drawableCapU jumps twelve values ahead,
	 * so drawableCapA + n gives the n-th letter only for n from 0 to 19.
	 */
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
	public static int drawableCapU = 2131165405;
	public static int drawableCapV = 2131165406;
	public static int drawableCapW = 2131165407;
	public static int drawableCapX = 2131165408;
	public static int drawableCapY = 2131165409;
	public static int drawableCapZ = 2131165410;
	
	/**
	 * The ids from here on follow drawableW0.
	 */
	public static int arrowDown = 2131165436;
	/**
	 * By value the arrows run arrowLeft, arrowRight, arrowDown, arrowUp, which is not the order in
	 * which they are listed.
	 */
	public static int arrowLeft = 2131165434;
	public static int arrowRight = 2131165435;
	public static int arrowUp = 2131165437;
	public static int back = 2131165438;
	public static int board = 2131165439;
	public static int buttonExit = 2131165440;
	public static int buttonExitPressed = 2131165441;
	public static int buttonHint = 2131165442;
	public static int buttonHintPressed = 2131165443;
	public static int buttonRetry = 2131165444;
	public static int buttonRetryPressed = 2131165445;
	public static int dialogIcon = 2131165446;
	/**
	 * downArrow holds a value far above its neighbours, while leftArrow fills the slot between
	 * dialogIcon and exitButton, so position in this list does not show which value comes next.
	 */
	public static int downArrow = 2131165465;
	public static int exitButton = 2131165448;
	public static int exitNormal = 2131165449;
	public static int exitPressed = 2131165450;
	public static int gameBackground = 2131165451;
	public static int highlight = 2131165452;
	public static int hintButton = 2131165453;
	public static int hintButtonPressed = 2131165454;
	/**
	 * The ten digit ids are consecutive, so largeDigit0 + d is the id for digit d; for d = 7 that
	 * is 2131165455 + 7 = 2131165462, which is largeDigit7.
	 */
	public static int largeDigit0 = 2131165455;
	public static int largeDigit1 = 2131165456;
	public static int largeDigit2 = 2131165457;
	public static int largeDigit3 = 2131165458;
	public static int largeDigit4 = 2131165459;
	public static int largeDigit5 = 2131165460;
	public static int largeDigit6 = 2131165461;
	public static int largeDigit7 = 2131165462;
	public static int largeDigit8 = 2131165463;
	public static int largeDigit9 = 2131165464;
	public static int leftArrow = 2131165447;
	public static int logo = 2131165466;
	public static int menuBackground = 2131165467;
	public static int optionButton = 2131165468;
	public static int optionButtonPressed = 2131165469;
	public static int overlayBackground = 2131165470;
	/**
	 * Each direction has a plain id followed by Frame0 and Frame1 at the next two values, for
	 * example playerLeft, playerLeftFrame0 and playerLeftFrame1 at 2131165474 to 2131165476.
	 */
	public static int playerDown = 2131165471;
	public static int playerDownFrame0 = 2131165472;
	public static int playerDownFrame1 = 2131165473;
	public static int playerLeft = 2131165474;
	public static int playerLeftFrame0 = 2131165475;
	public static int playerLeftFrame1 = 2131165476;
	public static int playerRight = 2131165477;
	public static int playerRightFrame0 = 2131165478;
	public static int playerRightFrame1 = 2131165479;
	public static int playerUp = 2131165480;
	public static int playerUpFrame0 = 2131165481;
	public static int playerUpFrame1 = 2131165482;
	public static int rankBackground = 2131165483;
	public static int rankNormal = 2131165484;
	public static int rankPressed = 2131165485;
	public static int resetNormal = 2131165486;
	public static int resetPressed = 2131165487;
	public static int restartButton = 2131165488;
	public static int restartButtonPressed = 2131165489;
	public static int rightArrow = 2131165490;
	/**
	 * The same rule holds here: smallDigit0 + d gives the id for digit d.
	 */
	public static int smallDigit0 = 2131165491;
	public static int smallDigit1 = 2131165492;
	public static int smallDigit2 = 2131165493;
	public static int smallDigit3 = 2131165494;
	public static int smallDigit4 = 2131165495;
	public static int smallDigit5 = 2131165496;
	public static int smallDigit6 = 2131165497;
	public static int smallDigit7 = 2131165498;
	public static int smallDigit8 = 2131165499;
	public static int smallDigit9 = 2131165500;
	public static int start1Normal = 2131165501;
	public static int start1Pressed = 2131165502;
	public static int start2Normal = 2131165503;
	public static int start2Pressed = 2131165504;
	/**
	 * The values follow the listed order, so stepOne + 1 is stepThree, not stepTwo.
	 */
	public static int stepOne = 2131165505;
	public static int stepThree = 2131165506;
	public static int stepTwo = 2131165507;
	public static int toggleOff = 2131165508;
	public static int toggleOn = 2131165509;
	public static int upArrow = 2131165510;
	public static int webNormal = 2131165511;
	public static int webPressed = 2131165512;
	
}
