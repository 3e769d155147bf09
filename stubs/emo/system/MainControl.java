/* Stand-in for the office engine (plain, not rebuilt): the application's control: open documents, file manager, views, clipboard. */
package emo.system;

import emo.doors.Binder;
import emo.doors.Binders;
import emo.system.as.FileManager;

public class MainControl {

	public static class LicenseGuard {
		public boolean active;

		public void setActive(boolean active) {
			this.active = active;
		}
	}

	public static class Settings {
	}

	public static boolean serverMode;
	public static int runMode;

	public FileManager fileManager;
	public LicenseGuard licenseGuard = new LicenseGuard();
	/**
	 * 0 sheet, 1 text, 2 slides: the kind of the document opened last.
	 */
	public int appType = 1;
	public boolean filterHtml;
	private final Binders binders = new Binders();
	private final Desktop desktop = new Desktop();
	private final ViewManager viewManager = new ViewManager();
	private final Clipboard clipboard = new Clipboard();
	private final Settings settings = new Settings();

	public Binders getBinders() {
		return binders;
	}

	public Desktop getDesktop() {
		return desktop;
	}

	public ViewManager getViewManager() {
		return viewManager;
	}

	public Clipboard getClipboard() {
		return clipboard;
	}

	public Settings getSettings() {
		return settings;
	}

	public int getAppType() {
		return appType;
	}

	public void setFilterHtml(boolean filterHtml) {
		this.filterHtml = filterHtml;
	}

	/**
	 * Closes the binder; null closes nothing.
	 */
	public void closeBinder(Binder binder, boolean save, boolean prompt) {
		if (binder == null) {
			return;
		}
		binders.remove(binder);
		if (fileManager != null && fileManager.currentBinder == binder) {
			fileManager.currentBinder = null;
		}
	}
}
