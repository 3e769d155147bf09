/* Stand-in for the office engine's spreadsheet (plain, not rebuilt): a book's place among the open documents. */
package office.api.sheet;

import emo.doors.DocumentRegistry;

public class WorkbookContext {

	private final Book book;
	private final DocumentRegistry registry;

	WorkbookContext(Book book, DocumentRegistry registry) {
		this.book = book;
		this.registry = registry;
	}

	public Book getBook() {
		return book;
	}

	public DocumentRegistry getDocumentRegistry() {
		return registry;
	}
}
