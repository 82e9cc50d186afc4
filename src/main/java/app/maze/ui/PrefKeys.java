/*
 * Names the SharedPreferences files for options and the rank table.
 */
package app.maze.ui;

public abstract class PrefKeys
{
	public static String optionsPrefName = "com.weltedor.mazexd3.option";
	
	public static boolean optionsEnabled = true;
	
	public static String rankPrefName = "com.weltedor.mazexd3.rank";
	
}
