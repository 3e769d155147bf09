/* Stand-in for the office engine (plain, not rebuilt): the bookmarks of a text document. */
package application.workbooks.workbook.documents.document;

import app.word.model.WordStore;
import application.workbooks.workbook.documents.document.bookmarks.BookMark;

public class BookMarks {

	private final WordStore store;

	public BookMarks(WordStore store) {
		this.store = store;
	}

	/**
	 * The bookmark with that name, null when none.
	 */
	public BookMark get(String name) {
		return store.bookmarks.containsKey(name) ? new BookMark(store, name) : null;
	}
}
