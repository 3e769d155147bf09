/* Stand-in for the office engine's spreadsheet (plain, not rebuilt): the view of a sheet being edited. */
package office.sheet.view;

import office.api.control.Control;
import office.api.sheet.EditContext;
import office.api.sheet.Sheet;

public class SheetView implements EditContext {

	public static class EditorState {
		public Control editingControl;
	}

	private final Sheet sheet;
	private final EditorState state = new EditorState();

	public SheetView(Sheet sheet) {
		this.sheet = sheet;
	}

	public Sheet getSheet() {
		return sheet;
	}

	public EditorState getEditorState() {
		return state;
	}
}
