/*
 * Parses a reference string and keeps the result in static fields shared by every caller. locate
 * must run before the getters, isValid or toText, and each locate call overwrites the previous
 * result. locate first resolves a defined name through normalize, then parses the qualified text
 * and records the book path and name, the first and last sheet index and the cell range. getSheet
 * and getRange turn the stored book name and sheet index back into a Book and a Sheet. toText
 * formats a given range using the stored sheets and book.
 */
package sheet.reference;

import office.api.sheet.Book;
import office.api.sheet.Sheet;
import office.formula.ParsedReference;
import office.sheet.formula.address.AddressUtil;
import office.sheet.name.lookup.NameLookup;
import office.sheet.text.format.ReferenceFormatter;
import office.util.ReferenceParser;
import office.util.text.TextUtil;

import emo.doors.DocumentEntry;
import emo.doors.area.AreaReference;

/**
 * 解析引用字符串，并保存其所在的工作簿、工作表和行列范围。
 */
public class ReferenceLocator {

    /**
     * Book from the last locate call; it is the default book for getSheet and supplies the
     * application for formatting.
     */
    private static Book book;

    private static String bookPath;

    private static String bookName;

    private static int firstCol, lastCol, firstRow, lastRow;

    /**
     * A value of -1 makes getRange and getSheetIndex use the active sheet.
     */
    private static int sheetIndex;

    private static int lastSheetIndex;
    /**
     * 设置工作簿和坐标。
     * 
     * @param book
     *            工作簿。
     * @param reference
     *            坐标。
     */
    public static void locate(Book book, String reference) {
        ReferenceLocator.book = book;
        String ref = TextUtil.clean(reference);
        reference = normalize(book, ref);
        // An empty or unresolvable reference sets all four bounds to -1 and leaves the book and
        // sheet fields as they were.
        if(reference == null || reference.length() < 1){
            firstRow = lastRow = firstCol = lastCol = -1;
            return;
        }
        ParsedReference parsed = ReferenceParser
                .parse(reference, book.getActiveSheet(), 0, 0);

        // Text that normalize accepted can still fail here, which again gives -1 bounds.
        if (parsed == null) {
            firstRow = lastRow = firstCol = lastCol = -1;
        } else {
        bookPath = parsed.bookPath;
        bookName = parsed.bookName;
        sheetIndex = parsed.getFirstSheetIndex(book.getApplication().getWorkbookContext().getDocumentRegistry());
        lastSheetIndex = parsed.getLastSheetIndex(book.getApplication().getWorkbookContext().getDocumentRegistry());
        firstRow = parsed.firstRow;
        firstCol = parsed.firstCol;
        lastRow = parsed.lastRow;
        // A negative end is replaced by the start, so the stored area always spans at least one
        // row and column.
        if(lastRow < 0)
            lastRow = firstRow;
        lastCol = parsed.lastCol;
        if(lastCol < 0)
            lastCol = firstCol;
        }
    }

    // 先按名称查找引用，找不到时仅接受可直接解析的引用
    private static String normalize(Book book, String reference) {
        if(reference == null || reference.trim().length() < 1)
            return reference;
        // A defined name takes precedence, and its target is qualified instead of the raw text.
        String name = NameLookup.findReference(book, reference);
        if(name == null || name.trim().length() < 1){
            // Text that is neither a name nor parseable yields null, which locate treats as an
            // empty reference.
            if(ReferenceParser
                    .parse(reference, book.getActiveSheet(), 0, 0) == null)
                return null;
            else
                return AddressUtil.qualify(book, reference);
        }else{
            return AddressUtil.qualify(book, name);
        }
    }

    /**
     * 判断坐标是否有效。
     * @return 坐标有效返回<code>true</code>，否则返回<code>false</code>。
     */
    public static boolean isValid() {
        // Requires a resolvable sheet with index 0 or above that is not disposed, and a start cell
        // within rows 0..1048575 and columns 0..16383. End coordinates are not checked.
        if (getRange() != null && getRange().getIndex() >= 0 
                && !getRange().isDisposed() && 
                firstRow >= 0 && firstRow <= 1048575 && firstCol >= 0 && firstCol <= 16383)
            return true;
        return false;
    }

    /**
     * 返回坐标所在的工作簿。
     * @return 工作簿。
     */
    public static Book getSheet() {

        // An empty bookName means the reference points into the book given to locate. Otherwise the
        // other book is looked up by bookPath followed by bookName, and null is returned when it
        // is not registered.
        if(bookName == null || bookName.length() == 0)
            return book;
        // The registry key is the book path joined directly with the book name.
        DocumentEntry obj = book.getApplication().getWorkbookContext().getDocumentRegistry().findDocument(bookPath.concat(bookName));
        if(obj != null){
            return obj.getBook();
        }
        return null;
    }

    /**
     * 返回坐标所在的工作表。
     * @return 工作表。
     */
    public static Sheet getRange() {
        Book book = getSheet();
        if(book == null)
            return null;
        if(sheetIndex == -1)
            return book.getActiveSheet();
        return book.getSheetAt(sheetIndex);
    }
    
    /**
     * 返回工作表的索引，如果索引不存在，则使用当前活动工作表。
     * @return 索引。
     */
	public static int getSheetIndex() {
		// Uses the book from locate, not the one getSheet may resolve from another book.
		if(sheetIndex == -1)
			return book.getActiveSheet().getIndex();
		return sheetIndex;
	}

	/**
     * 返回坐标起始行。
     * @return 起始行。
     */
    public static int getFirstRow() {
        return firstRow;
    }

    /**
     * 返回坐标结束行。
     * @return 结束行。
     */
    public static int getLastRow() {
        return lastRow;
    }

    /**
     * 返回坐标起始列。
     * @return 起始列。
     */
    public static int getFirstCol() {
        return firstCol;
    }

    /**
     * 返回坐标结束列。
     * @return 结束列。
     */
    public static int getLastCol() {
        return lastCol;
    }
    public static String toText(int useAbsolute, int absolute, int firstRow, int firstCol, int lastRow, int lastCol){
        // The parameters shadow the static bounds, so the range comes from the arguments while the
        // sheets and book come from the last locate. Equal first and last rows are passed with
        // lastRow -1; columns are passed unchanged.
        if(firstRow == lastRow)
            lastRow = -1;
        AreaReference area = new AreaReference(sheetIndex, lastSheetIndex, firstRow, lastRow, firstCol, 
                lastCol, true, true, true, true, bookName, bookPath);

        return ReferenceFormatter.format(book.getApplication().getWorkbookContext(), area, useAbsolute, absolute);
    
    }

}
