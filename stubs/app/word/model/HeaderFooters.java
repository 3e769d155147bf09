/* Stand-in for the office engine (plain, not rebuilt): the header and footer parts; the plain model has none, so each is the given element. */
package app.word.model;

import app.model.text.store.Element;
import app.model.text.store.TextStore;

public class HeaderFooters {

	public static Element getTop(TextStore store, Element element) {
		return element;
	}

	public static Element getRight(TextStore store, Element element) {
		return element;
	}

	public static Element getBottom(TextStore store, Element element) {
		return element;
	}
}
