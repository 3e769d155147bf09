/* Stand-in for the office engine (plain, not rebuilt): the open document's HTML name and title. */
package emo.system.info;

public class DocumentInfo {

	private static String title;
	private static String customTitle;

	/**
	 * The HTML name.
	 */
	public static String getTitle() {
		return title;
	}

	public static void setTitle(String name) {
		title = name;
	}

	/**
	 * The HTML title, null when none is set.
	 */
	public static String getCustomTitle() {
		return customTitle;
	}

	public static void setCustomTitle(String htmlTitle) {
		customTitle = htmlTitle;
	}
}
