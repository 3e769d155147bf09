/* Stand-in for the office engine (plain, not rebuilt): the state of one export pass. */
package app.export.model;

import java.util.HashMap;

public class PageState {

	/**
	 * Connector object id to {start column, end column, start loc, end loc}.
	 */
	public HashMap connectorLinks;

	public static void logError(Throwable e) {
		e.printStackTrace();
	}
}
