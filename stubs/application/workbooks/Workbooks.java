/* Stand-in for the office engine (plain, not rebuilt): the open documents as workbooks. */
package application.workbooks;

import emo.system.MainControl;

public class Workbooks {

	private final MainControl mainControl;

	public Workbooks(MainControl mainControl) {
		this.mainControl = mainControl;
	}

	/**
	 * The document opened last, null when none is open.
	 */
	public Workbook getActiveWorkbook() {
		return mainControl.fileManager.currentBinder == null ? null : new Workbook(mainControl.fileManager.currentBinder);
	}
}
