/* Stand-in for the office engine (plain, not rebuilt): the open documents, by absolute path or by the name they were opened under. */
package emo.doors;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public class Binders {

	private final Map<String, Binder> binders = new LinkedHashMap<String, Binder>();

	public Collection<Binder> getAll() {
		return binders.values();
	}

	public Binder find(String path) {
		return path == null ? null : binders.get(path);
	}

	public void add(Binder binder) {
		binders.put(binder.getPath(), binder);
	}

	public void remove(Binder binder) {
		binders.values().remove(binder);
	}

	/**
	 * The documents' stored attributes; none are stored.
	 */
	public Object getAttribute(int part, int type, int key) {
		return null;
	}
}
