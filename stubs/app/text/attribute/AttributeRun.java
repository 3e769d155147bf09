/* Stand-in for the office engine (plain, not rebuilt): attributes applied over a range of a text store. */
package app.text.attribute;

import app.model.text.store.TextStore;

public class AttributeRun {

	final long start, length;
	final AttributeSet attributes;

	public AttributeRun(long start, long length, AttributeSet attributes) {
		this.start = start;
		this.length = length;
		this.attributes = new AttributeSet(attributes);
	}

	public long getStart(TextStore store) {
		return start;
	}

	public long getLength(TextStore store) {
		return length;
	}

	public Object attributesGet(int key) {
		return attributes.get(key);
	}

	public boolean covers(long offset) {
		return offset >= start && offset < start + length;
	}
}
