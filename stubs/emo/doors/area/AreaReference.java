/* Stand-in for the office engine's spreadsheet (plain, not rebuilt): an area of cells over sheets, in a book. */
package emo.doors.area;

public class AreaReference {

	public final int sheetIndex, lastSheetIndex, firstRow, lastRow, firstCol, lastCol;
	public final boolean firstRowAbsolute, lastRowAbsolute, firstColAbsolute, lastColAbsolute;
	public final String bookName, bookPath;

	public AreaReference(int sheetIndex, int lastSheetIndex, int firstRow, int lastRow, int firstCol, int lastCol,
			boolean firstRowAbsolute, boolean lastRowAbsolute, boolean firstColAbsolute, boolean lastColAbsolute,
			String bookName, String bookPath) {
		this.sheetIndex = sheetIndex;
		this.lastSheetIndex = lastSheetIndex;
		this.firstRow = firstRow;
		this.lastRow = lastRow;
		this.firstCol = firstCol;
		this.lastCol = lastCol;
		this.firstRowAbsolute = firstRowAbsolute;
		this.lastRowAbsolute = lastRowAbsolute;
		this.firstColAbsolute = firstColAbsolute;
		this.lastColAbsolute = lastColAbsolute;
		this.bookName = bookName;
		this.bookPath = bookPath;
	}
}
