/* Stand-in for the office engine's spreadsheet (plain, not rebuilt): an area written back as reference text. */
package office.sheet.text.format;

import emo.doors.DocumentEntry;
import emo.doors.area.AreaReference;
import office.api.sheet.Book;
import office.api.sheet.WorkbookContext;

public class ReferenceFormatter {

	/**
	 * The area as text ('path[book]Sheet'!A1:B2); with useAbsolute and absolute both non-zero the
	 * coordinates carry $ where the area marks them absolute.
	 */
	public static String format(WorkbookContext context, AreaReference area, int useAbsolute, int absolute) {
		boolean abs = useAbsolute != 0 && absolute != 0;
		Book book = context.getBook();
		String prefix = "";
		if (area.bookName != null && area.bookName.length() > 0) {
			DocumentEntry entry = context.getDocumentRegistry().findDocument(area.bookPath + area.bookName);
			book = entry == null ? null : entry.getBook();
			prefix = area.bookPath + "[" + area.bookName + "]";
		}
		StringBuilder text = new StringBuilder();
		if (area.sheetIndex >= 0 && book != null && book.getSheetAt(area.sheetIndex) != null) {
			prefix += book.getSheetAt(area.sheetIndex).getName();
			if (area.lastSheetIndex != area.sheetIndex && book.getSheetAt(area.lastSheetIndex) != null) {
				prefix += ":" + book.getSheetAt(area.lastSheetIndex).getName();
			}
		}
		if (prefix.length() > 0) {
			text.append('\'').append(prefix.replace("'", "''")).append("'!");
		}
		int lastRow = area.lastRow < 0 ? area.firstRow : area.lastRow;
		int lastCol = area.lastCol < 0 ? area.firstCol : area.lastCol;
		cell(text, area.firstCol, area.firstRow, abs && area.firstColAbsolute, abs && area.firstRowAbsolute);
		if (lastRow != area.firstRow || lastCol != area.firstCol) {
			cell(text.append(':'), lastCol, lastRow, abs && area.lastColAbsolute, abs && area.lastRowAbsolute);
		}
		return text.toString();
	}

	private static void cell(StringBuilder text, int col, int row, boolean colAbsolute, boolean rowAbsolute) {
		StringBuilder letters = new StringBuilder();
		for (int c = col + 1; c > 0; c = (c - 1) / 26) {
			letters.insert(0, (char) ('A' + (c - 1) % 26));
		}
		text.append(colAbsolute ? "$" : "").append(letters).append(rowAbsolute ? "$" : "").append(row + 1);
	}
}
