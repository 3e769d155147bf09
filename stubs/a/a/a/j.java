/* Stand-in for the maker's obfuscated PDF writer: each member hands on to iText 2.1.7. */
package a.a.a;

import com.lowagie.text.DocumentException;

/** A PDF writing error. */
public class j extends DocumentException {

	public j(Exception cause) {
		super(cause);
	}
}
