/* Stand-in for the office engine (plain, not rebuilt): the document behind a view's content. */
package app.text.document;

public class Documents {

	public static TextDocument fromContent(TextDocument content) {
		return content;
	}
}
