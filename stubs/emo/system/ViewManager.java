/* Stand-in for the office engine (plain, not rebuilt): the views of the open documents: a text document has one view of kind 1. */
package emo.system;

import emo.doors.Binder;

public class ViewManager {

	public View openView(Binder binder, Object frame) {
		return binder.view;
	}

	/**
	 * The binder's views of that kind, null when it has none.
	 */
	public View[] getViews(Binder binder, int kind) {
		return kind == 1 && binder.view != null ? new View[] { binder.view } : null;
	}
}
