/* Stand-in for the office engine's spreadsheet (plain, not rebuilt): a cell editor that tells its listeners when editing stops or is cancelled. */
package office.sheet.control.editor;

import java.util.ArrayList;
import java.util.List;

import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;

import emo.system.AppEvent;
import office.formula.element.FormulaElement;

public abstract class BaseCellEditor {

	private final List<CellEditorListener> listeners = new ArrayList<CellEditorListener>();

	public void addCellEditorListener(CellEditorListener listener) {
		listeners.add(listener);
	}

	public abstract boolean stopCellEditing();

	public abstract void cancelCellEditing(AppEvent event);

	public abstract void updateElement(FormulaElement element);

	public abstract void dispose();

	public void fireEditingStopped() {
		for (CellEditorListener listener : listeners) {
			listener.editingStopped(new ChangeEvent(this));
		}
	}

	public void fireEditingCanceled() {
		for (CellEditorListener listener : listeners) {
			listener.editingCanceled(new ChangeEvent(this));
		}
	}
}
