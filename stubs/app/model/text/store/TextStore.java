/* Stand-in for the office engine (plain, not rebuilt): the text of a document as paragraphs, each ended by a line feed, with attribute runs,
 * bookmarks and tracked changes as ranges over it. */
package app.model.text.store;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.text.attribute.AttributeRun;
import app.text.attribute.AttributeSet;
import app.text.document.TextDocument;
import app.word.model.WordAttributes;
import emo.doors.AttributePool;
import emo.system.link.ClipItem;

public class TextStore {

	public static final int INSERTED = 1;
	public static final int DELETED = 2;

	protected final StringBuilder text = new StringBuilder("\n");
	protected final List<AttributeRun> runs = new ArrayList<AttributeRun>();
	/**
	 * Bookmark name to {start, length}.
	 */
	public final Map<String, int[]> bookmarks = new LinkedHashMap<String, int[]>();
	/**
	 * Tracked changes as {start, length, INSERTED or DELETED}.
	 */
	public final List<int[]> revisions = new ArrayList<int[]>();
	private AttributeSet defaults = new AttributeSet();
	private AttributePool pool = new AttributePool(defaults);
	private final WordAttributes attributes = new WordAttributes();
	private boolean sectionChange;
	private int orientation;
	public TextDocument owner;

	public String getText() {
		return text.toString();
	}

	/**
	 * Replaces length characters at start with value, moving the ranges after it.
	 */
	public void replace(int start, int length, String value) {
		text.replace(start, start + length, value);
		int delta = value.length() - length;
		List<int[]> ranges = new ArrayList<int[]>(revisions);
		ranges.addAll(bookmarks.values());
		for (int[] range : ranges) {
			if (range[0] >= start + length) {
				range[0] += delta;
			} else if (range[0] + range[1] > start) {
				range[1] = Math.max(0, range[1] + delta);
			}
		}
	}

	public WordAttributes getAttributes() {
		return attributes;
	}

	public void applyAttributes(long start, long length, AttributeSet set) {
		runs.add(new AttributeRun(start, length, set));
	}

	public void setAttributes(long start, long length, AttributeSet set) {
		applyAttributes(start, length, set);
	}

	/**
	 * The value of the key in the last run over offset, else in the default attributes.
	 */
	public Object getAttribute(long offset, int key) {
		for (int i = runs.size() - 1; i >= 0; i--) {
			if (runs.get(i).covers(offset) && runs.get(i).attributesGet(key) != null) {
				return runs.get(i).attributesGet(key);
			}
		}
		return defaults.get(key);
	}

	public long getLength(long part) {
		return text.length();
	}

	/**
	 * The paragraph holding offset.
	 */
	public Element getElement(long offset) {
		int start = text.lastIndexOf("\n", (int) offset - 1) + 1;
		return new Element(start, text.indexOf("\n", (int) offset));
	}

	public Element getParagraph(long part, int index) {
		int start = 0;
		for (int i = 0; i < index; i++) {
			start = text.indexOf("\n", start) + 1;
		}
		return getElement(start);
	}

	public void copy(long start, long length, ClipItem clip) {
		clip.text = text.substring((int) start, (int) (start + length));
		clip.getAssistant().length = length;
	}

	public int findRunIndex(long offset) {
		for (int i = runs.size() - 1; i >= 0; i--) {
			if (runs.get(i).covers(offset)) {
				return i;
			}
		}
		return -1;
	}

	public AttributeRun getRun(int index) {
		return runs.get(index);
	}

	public AttributePool getAttributePool() {
		return pool;
	}

	public TextStore getSource() {
		return this;
	}

	public TextDocument getOwner() {
		return owner;
	}

	public void setDefaultAttributes(AttributeSet set) {
		defaults = set;
		pool = new AttributePool(set);
	}

	public boolean isSectionChange() {
		return sectionChange;
	}

	public void setSectionChange(boolean sectionChange) {
		this.sectionChange = sectionChange;
	}

	/**
	 * 0 portrait, 1 landscape.
	 */
	public int getOrientation() {
		return orientation;
	}

	public void setOrientation(int orientation) {
		this.orientation = orientation;
	}
}
