/* Stand-in for the office engine's spreadsheet (plain, not rebuilt): an open document in the registry. */
package emo.doors;

import office.api.sheet.Book;

public interface DocumentEntry {

	Book getBook();
}
