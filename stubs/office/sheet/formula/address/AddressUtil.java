/* Stand-in for the office engine's spreadsheet (plain, not rebuilt): addresses completed with their sheet. */
package office.sheet.formula.address;

import office.api.sheet.Book;

public class AddressUtil {

	/**
	 * The reference with the active sheet's name in front when it names no sheet.
	 */
	public static String qualify(Book book, String reference) {
		if (reference.indexOf('!') >= 0) {
			return reference;
		}
		return "'" + book.getActiveSheet().getName().replace("'", "''") + "'!" + reference;
	}
}
