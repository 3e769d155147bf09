/* Stand-in for the office engine (plain, not rebuilt): a range of a text store, e.g. a paragraph; the end is the offset of its last character. */
package app.model.text.store;

public class Element {

	private final long start, end;

	public Element(long start, long end) {
		this.start = start;
		this.end = end;
	}

	public long getStartOffset(TextStore store) {
		return start;
	}

	public long getEndOffset(TextStore store) {
		return end;
	}
}
