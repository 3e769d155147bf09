/* Stand-in for the office engine (plain, not rebuilt): a text document of a workbook. */
package application.workbooks.workbook.documents;

import app.text.document.TextDocument;
import application.workbooks.workbook.documents.document.BookMarks;

public class Document {

	private final TextDocument document;

	public Document(TextDocument document) {
		this.document = document;
	}

	public BookMarks getBookmarks() {
		return new BookMarks(document.getStore());
	}
}
