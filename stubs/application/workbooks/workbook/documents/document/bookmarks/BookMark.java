/* Stand-in for the office engine (plain, not rebuilt): a bookmark: a named range of text. */
package application.workbooks.workbook.documents.document.bookmarks;

import app.word.model.WordStore;

public class BookMark {

	private final WordStore store;
	private final String name;

	public BookMark(WordStore store, String name) {
		this.store = store;
		this.name = name;
	}

	/**
	 * Sets the bookmark's text.
	 */
	public void setValue(String value) {
		store.setBookmarkValue(name, value);
	}
}
