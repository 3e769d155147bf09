/* Stand-in for the office engine (plain, not rebuilt): the attribute keys of a text document and the page actions. */
package app.word.model;

import app.text.attribute.AttributeSet;
import app.text.attribute.AttributeUtil;

public class WordAttributes {

	public static final int FONT_NAME = 1;
	public static final int TRACKED = 2;

	public static class Action {
		final int id;

		Action(int id) {
			this.id = id;
		}
	}

	public void setFontName(AttributeSet set, String name) {
		AttributeUtil.put(set, FONT_NAME, name);
	}

	public void setTracked(AttributeSet set, boolean tracked) {
		AttributeUtil.put(set, TRACKED, tracked);
	}

	public Action createAction(int id) {
		return new Action(id);
	}

	/**
	 * The plain model has no page attributes for an action to change.
	 */
	public void perform(Action action) {
	}
}
