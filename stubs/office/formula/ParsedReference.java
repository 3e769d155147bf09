/* Stand-in for the office engine's spreadsheet (plain, not rebuilt): a parsed A1 reference; rows and columns from 0, a negative end for a single cell. */
package office.formula;

import emo.doors.DocumentEntry;
import emo.doors.DocumentRegistry;
import office.api.sheet.Book;

public class ParsedReference {

	public String bookPath = "";
	public String bookName = "";
	public int firstRow, firstCol, lastRow = -1, lastCol = -1;
	public String firstSheet, lastSheet;
	public Book book;

	/**
	 * The index of the first named sheet in the referenced book, -1 when none is named or found.
	 */
	public int getFirstSheetIndex(DocumentRegistry registry) {
		return sheetIndex(registry, firstSheet);
	}

	public int getLastSheetIndex(DocumentRegistry registry) {
		return sheetIndex(registry, lastSheet != null ? lastSheet : firstSheet);
	}

	private int sheetIndex(DocumentRegistry registry, String sheet) {
		Book target = book;
		if (bookName.length() > 0) {
			DocumentEntry entry = registry.findDocument(bookPath + bookName);
			target = entry == null ? null : entry.getBook();
		}
		return sheet == null || target == null ? -1 : target.indexOf(sheet);
	}
}
