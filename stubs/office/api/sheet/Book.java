/* Stand-in for the office engine's spreadsheet (plain, not rebuilt): a workbook: its sheets (numbered from 0), defined names and default font. */
package office.api.sheet;

import java.awt.Font;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import emo.doors.DocumentEntry;
import emo.doors.DocumentRegistry;

public class Book implements DocumentEntry {

	private final List<Sheet> sheets = new ArrayList<Sheet>();
	private final Map<String, String> names = new HashMap<String, String>();
	private final Application application;
	private Sheet active;
	private final Font font = new Font("SansSerif", Font.PLAIN, 11);

	/**
	 * A book registered under path (folder and file name) in the registry.
	 */
	public Book(String path, DocumentRegistry registry) {
		application = new Application(new WorkbookContext(this, registry));
		registry.register(path, this);
	}

	public Book getBook() {
		return this;
	}

	public Sheet addSheet(String name) {
		Sheet sheet = new Sheet(this, name);
		sheets.add(sheet);
		if (active == null) {
			active = sheet;
		}
		return sheet;
	}

	public void setActiveSheet(Sheet sheet) {
		active = sheet;
	}

	public Sheet getActiveSheet() {
		return active;
	}

	/**
	 * The sheet at index (from 0), null when none.
	 */
	public Sheet getSheetAt(int index) {
		return index >= 0 && index < sheets.size() ? sheets.get(index) : null;
	}

	int indexOf(Sheet sheet) {
		return sheets.indexOf(sheet);
	}

	/**
	 * The index (from 0) of the sheet with that name, -1 when none.
	 */
	public int indexOf(String name) {
		for (int i = 0; i < sheets.size(); i++) {
			if (sheets.get(i).getName().equalsIgnoreCase(name)) {
				return i;
			}
		}
		return -1;
	}

	public void defineName(String name, String reference) {
		names.put(name.toUpperCase(), reference);
	}

	public String getDefinedName(String name) {
		return names.get(name.toUpperCase());
	}

	public Application getApplication() {
		return application;
	}

	public Font getDefaultFont() {
		return font;
	}

	public String getFontName() {
		return font.getName();
	}

	public int getFontSize() {
		return font.getSize();
	}
}
