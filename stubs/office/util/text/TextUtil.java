/* Stand-in for the office engine's spreadsheet (plain, not rebuilt): text helpers. */
package office.util.text;

public class TextUtil {

	/**
	 * The text without surrounding white space; null stays null.
	 */
	public static String clean(String text) {
		return text == null ? null : text.trim();
	}
}
