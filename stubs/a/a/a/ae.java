/* Stand-in for the maker's obfuscated PDF writer: each member hands on to iText 2.1.7. */
package a.a.a;

import com.lowagie.text.Rectangle;

/** A page size. */
public class ae extends Rectangle {

	public ae(float width, float height) {
		super(width, height);
	}
}
