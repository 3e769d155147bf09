/* Stand-in for the office engine's spreadsheet (plain, not rebuilt): reads A1 references and ranges, with an optional path[book] and Sheet! prefix. */
package office.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import office.api.sheet.Sheet;
import office.formula.ParsedReference;

public class ReferenceParser {

	private static final Pattern REFERENCE = Pattern.compile(
			"(?:(?:'((?:[^']|'')+)'|([^'!:]+(?::[^'!:]+)?))!)?\\$?([A-Za-z]{1,3})\\$?(\\d{1,7})(?::\\$?([A-Za-z]{1,3})\\$?(\\d{1,7}))?");

	/**
	 * The reference in text, read in the book of sheet; null for text that is no reference
	 * or that names a sheet this book does not hold.
	 */
	public static ParsedReference parse(String text, Sheet sheet, int row, int column) {
		if (text == null) {
			return null;
		}
		Matcher m = REFERENCE.matcher(text.trim());
		if (!m.matches()) {
			return null;
		}
		ParsedReference ref = new ParsedReference();
		ref.book = sheet.getBook();
		String prefix = m.group(1) != null ? m.group(1).replace("''", "'") : m.group(2);
		if (prefix != null) {
			int open = prefix.indexOf('[');
			int close = prefix.indexOf(']');
			if (open >= 0 && close > open) {
				ref.bookPath = prefix.substring(0, open);
				ref.bookName = prefix.substring(open + 1, close);
				prefix = prefix.substring(close + 1);
			}
			if (prefix.length() > 0) {
				String[] sheets = prefix.split(":");
				ref.firstSheet = sheets[0];
				ref.lastSheet = sheets.length > 1 ? sheets[1] : null;
				if (ref.bookName.length() == 0 && (ref.book.indexOf(ref.firstSheet) < 0
						|| ref.lastSheet != null && ref.book.indexOf(ref.lastSheet) < 0)) {
					return null;
				}
			}
		}
		ref.firstCol = column(m.group(3));
		ref.firstRow = Integer.parseInt(m.group(4)) - 1;
		if (m.group(5) != null) {
			ref.lastCol = column(m.group(5));
			ref.lastRow = Integer.parseInt(m.group(6)) - 1;
		}
		return ref;
	}

	/**
	 * The column letters as an index from 0 (A is 0).
	 */
	private static int column(String letters) {
		int index = 0;
		for (char c : letters.toUpperCase().toCharArray()) {
			index = index * 26 + (c - 'A' + 1);
		}
		return index - 1;
	}
}
