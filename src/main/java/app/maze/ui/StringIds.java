package app.maze.ui;

/**
 * Fixed string ids, valid only while the packaged resources keep these numbers.
 */
public abstract class StringIds
{
	public static int title = 2131689472;
}
