/* Stand-in for the office engine (plain, not rebuilt): the application: its control and the workbooks view of its documents. */
package application;

import application.workbooks.Workbooks;
import emo.system.MainControl;

public class IApplication {

	private final MainControl mainControl;
	private boolean showErrorDialog = true;

	IApplication(MainControl mainControl) {
		this.mainControl = mainControl;
	}

	public MainControl getMainControl() {
		return mainControl;
	}

	public void setShowErrorDialog(boolean show) {
		showErrorDialog = show;
	}

	public Workbooks getWorkbooks() {
		return new Workbooks(mainControl);
	}
}
