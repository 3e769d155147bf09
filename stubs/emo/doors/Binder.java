/* Stand-in for the office engine (plain, not rebuilt): an open document: a text (kind 1, slides 2) or a sheet book (kind 0). */
package emo.doors;

import app.model.sheet.SheetBook;
import app.text.document.TextDocument;
import app.word.view.WordView;
import emo.system.MainControl;

public class Binder {

	public final String path;
	public final int kind;
	public final TextDocument document;
	public final SheetBook book;
	public final WordView view;
	private final MainControl mainControl;

	public Binder(MainControl mainControl, String path, int kind, TextDocument document, SheetBook book) {
		this.mainControl = mainControl;
		this.path = path;
		this.kind = kind;
		this.document = document;
		this.book = book;
		this.view = document == null ? null : new WordView(document);
	}

	public MainControl getMainControl() {
		return mainControl;
	}

	public SheetBook getBook() {
		return book;
	}

	public String getPath() {
		return path;
	}
}
