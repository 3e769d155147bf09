/* Stand-in for the office engine (plain, not rebuilt): an open document as a workbook. */
package application.workbooks;

import application.workbooks.workbook.Documents;
import emo.doors.Binder;

public class Workbook {

	private final Binder binder;

	Workbook(Binder binder) {
		this.binder = binder;
	}

	public Documents getDocuments() {
		return new Documents(binder);
	}
}
