/* Stand-in for the office engine (plain, not rebuilt): a text document: its store and the watermarks inserted into it. */
package app.text.document;

import java.util.LinkedHashSet;
import java.util.Set;

import app.word.model.WordStore;

public class TextDocument {

	private final WordStore store;
	public final Set<String> textWatermarks = new LinkedHashSet<String>();
	public final Set<String> pictureWatermarks = new LinkedHashSet<String>();

	public TextDocument(WordStore store) {
		this.store = store;
		store.owner = this;
	}

	public WordStore getStore() {
		return store;
	}

	public int getHandle() {
		return System.identityHashCode(this);
	}
}
