/* Stand-in for the office engine (plain, not rebuilt): text attributes by key. */
package app.text.attribute;

import java.util.HashMap;

import app.model.text.store.TextStore;

public class AttributeSet {

	final HashMap<Integer, Object> values = new HashMap<Integer, Object>();

	public AttributeSet() {
	}

	public AttributeSet(AttributeSet other) {
		values.putAll(other.values);
	}

	public AttributeSet(AttributeRun run, TextStore store) {
		this(run.attributes);
	}

	public Object get(int key) {
		return values.get(key);
	}

	public int size() {
		return values.size();
	}
}
