/* Stand-in for the office engine's spreadsheet (plain, not rebuilt): the controls of a sheet. */
package office.sheet.control;

import java.util.ArrayList;
import java.util.List;

import office.api.control.Control;
import office.api.sheet.Sheet;

public class ControlManager {

	public final List<Control> registered = new ArrayList<Control>();

	public void registerControl(Control control) {
		registered.add(control);
	}

	/**
	 * Puts the control into the cell.
	 */
	public void placeControl(Sheet sheet, int row, int column, Control control) {
		sheet.cells.setObjectAt(row, column, control);
	}
}
