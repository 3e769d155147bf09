/* Stand-in for the office engine (plain, not rebuilt): copies a sheet's rows after those of another sheet. */
package emo.ss1;

import app.model.sheet.Sheet;
import app.model.sheet.SheetBook;

public class SheetCopier {

	public static void copySheet(SheetBook sourceBook, Sheet source, SheetBook targetBook, Sheet target, boolean values) {
		for (String[] row : source.rows) {
			target.rows.add(row.clone());
		}
	}
}
