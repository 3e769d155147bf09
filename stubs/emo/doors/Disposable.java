/* Stand-in for the office engine's spreadsheet (plain, not rebuilt): an object that releases what it holds. */
package emo.doors;

public interface Disposable {

	void dispose();
}
