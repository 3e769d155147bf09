/* Stand-in for the office engine's spreadsheet (plain, not rebuilt): an undoable edit. */
package office.edit.undo;

public interface UndoableAction {
}
