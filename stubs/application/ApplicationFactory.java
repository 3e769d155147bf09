/* Stand-in for the office engine (plain, not rebuilt): creates the application. */
package application;

import emo.system.MainControl;
import emo.system.as.FileManager;

public class ApplicationFactory {

	public static IApplication createInstance(Object frame, Object args, int type) {
		MainControl mainControl = new MainControl();
		mainControl.fileManager = new FileManager();
		mainControl.fileManager.mainControl = mainControl;
		return new IApplication(mainControl);
	}

	public static IApplication getApplication(MainControl mainControl) {
		return new IApplication(mainControl);
	}
}
