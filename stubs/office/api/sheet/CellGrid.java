/* Stand-in for the office engine's spreadsheet (plain, not rebuilt): the objects held in a sheet's cells. */
package office.api.sheet;

import java.util.HashMap;
import java.util.Map;

public class CellGrid {

	private final Map<Long, Object> cells = new HashMap<Long, Object>();

	public Object getObjectAt(int row, int column) {
		return cells.get(((long) row << 32) | column);
	}

	public void setObjectAt(int row, int column, Object value) {
		cells.put(((long) row << 32) | column, value);
	}
}
