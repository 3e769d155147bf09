/* Stand-in for the office engine (plain, not rebuilt): the sheets of a book. */
package app.model.sheet;

import java.util.Vector;

public class SheetBook {

	private final Vector<Sheet> sheets = new Vector<Sheet>();

	public SheetBook() {
		sheets.add(new Sheet());
	}

	public Vector<Sheet> getSheets() {
		return sheets;
	}
}
