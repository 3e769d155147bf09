/* Stand-in for the office engine (plain, not rebuilt): the folder conversions use for their temporary files. */
package emo.system;

public class ConvertSettings {

	private static String convertPath;

	public static void setConvertPath(String path) {
		convertPath = path;
	}

	/**
	 * The folder set, null when none.
	 */
	public static String getConvertPath() {
		return convertPath;
	}
}
