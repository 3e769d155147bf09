/* Stand-in for the office engine (plain, not rebuilt): the view of a word-processing document. */
package app.word.view;

import app.model.text.view.TextView;
import app.text.document.TextDocument;

public class WordView extends TextView {

	public WordView(TextDocument content) {
		super(content);
	}
}
