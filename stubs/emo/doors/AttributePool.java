/* Stand-in for the office engine (plain, not rebuilt): the attribute sets of a text store; the first is the store's default. */
package emo.doors;

import java.util.ArrayList;
import java.util.List;

import app.text.attribute.AttributeSet;

public class AttributePool {

	private final List<AttributeSet> sets = new ArrayList<AttributeSet>();

	public AttributePool(AttributeSet defaults) {
		sets.add(defaults);
	}

	public int add(AttributeSet set) {
		sets.add(set);
		return sets.size() - 1;
	}

	public AttributeSet getAttributeSet(int kind, int index) {
		return sets.get(index);
	}
}
