/* Stand-in for the office engine (plain, not rebuilt): reads an index written as text. */
package app.common.util;

public class IndexParser {

	/**
	 * The number in the text, -1 when it holds none.
	 */
	public static int parse(String text) {
		try {
			return Integer.parseInt(text.trim());
		} catch (RuntimeException e) {
			return -1;
		}
	}
}
