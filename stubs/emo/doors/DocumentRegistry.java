/* Stand-in for the office engine's spreadsheet (plain, not rebuilt): the open documents by path. */
package emo.doors;

import java.util.HashMap;
import java.util.Map;

public class DocumentRegistry {

	private final Map<String, DocumentEntry> documents = new HashMap<String, DocumentEntry>();

	public void register(String path, DocumentEntry entry) {
		documents.put(path, entry);
	}

	/**
	 * The document registered under path, null when none.
	 */
	public DocumentEntry findDocument(String path) {
		return documents.get(path);
	}
}
