/* Stand-in for the office engine's spreadsheet (plain, not rebuilt): the application a book belongs to. */
package office.api.sheet;

public class Application {

	private final WorkbookContext context;

	Application(WorkbookContext context) {
		this.context = context;
	}

	public WorkbookContext getWorkbookContext() {
		return context;
	}
}
