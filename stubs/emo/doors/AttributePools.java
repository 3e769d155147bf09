/* Stand-in for the office engine (plain, not rebuilt): copies attribute sets between pools. */
package emo.doors;

import app.text.attribute.AttributeSet;

public class AttributePools {

	/**
	 * Copies the source pool's default set into the target pool; gives its index there.
	 */
	public static int copyAttribute(AttributePool source, AttributePool target, int kind, Object owner, int handle) {
		return target.add(new AttributeSet(source.getAttributeSet(kind, 0)));
	}
}
