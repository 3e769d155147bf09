/* Stand-in for the office engine (plain, not rebuilt): the file manager: opens documents and writes them, with the HTML settings. */
package emo.system.as;

public class FileManager {

	private static String htmlEncoding;

	public static void setHtmlEncoding(String encoding) {
		htmlEncoding = encoding;
	}

	/**
	 * The HTML encoding set, null when none.
	 */
	public static String getHtmlEncoding() {
		return htmlEncoding;
	}
}
