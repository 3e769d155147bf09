/* Stand-in for the office engine's spreadsheet (plain, not rebuilt): the defined names of a book. */
package office.sheet.name.lookup;

import office.api.sheet.Book;

public class NameLookup {

	/**
	 * The reference the name stands for, null when the book defines no such name.
	 */
	public static String findReference(Book book, String name) {
		return book.getDefinedName(name);
	}
}
