/* Stand-in for the office engine (plain, not rebuilt): the documents of a workbook: its text document, when it has one. */
package application.workbooks.workbook;

import application.workbooks.workbook.documents.Document;
import emo.doors.Binder;

public class Documents {

	private final Binder binder;

	public Documents(Binder binder) {
		this.binder = binder;
	}

	public Document[] getAllDocuments() {
		return binder.document == null ? new Document[0] : new Document[] { new Document(binder.document) };
	}
}
