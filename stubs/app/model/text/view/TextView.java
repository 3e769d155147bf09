/* Stand-in for the office engine (plain, not rebuilt): the view of a text document. */
package app.model.text.view;

import app.text.document.TextDocument;
import emo.system.View;

public class TextView extends View {

	private final TextDocument content;

	public TextView(TextDocument content) {
		this.content = content;
	}

	public TextDocument getContent() {
		return content;
	}
}
