/* Stand-in for the office engine (plain, not rebuilt): a sheet of a book: rows of cells. */
package app.model.sheet;

import java.util.ArrayList;
import java.util.List;

public class Sheet {

	public final List<String[]> rows = new ArrayList<String[]>();
	public boolean selected;

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
