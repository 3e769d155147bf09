/* Stand-in for the office engine's spreadsheet (plain, not rebuilt): a marker type. */
package office.api.sheet;

public interface EditContext {
}
