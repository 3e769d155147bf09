/* Stand-in for the office engine (plain, not rebuilt): merges another document's paragraphs after those of a document. */
package app.word.merge.core;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import app.text.document.TextDocument;
import emo.system.as.FileManager;

public class MergeManager {

	public static class Merger {
		private final TextDocument document;

		Merger(TextDocument document) {
			this.document = document;
		}

		public void mergeFrom(TextDocument target, String path, String password, int mode) throws IOException {
			File file = new File(path);
			TextDocument other = FileManager.read(Files.readAllBytes(file.toPath()), file.getName()).document;
			String text = other == null ? "" : other.getStore().getText();
			target.getStore().replace(target.getStore().getText().length(), 0, text);
		}
	}

	public static MergeManager forDocument(TextDocument document) {
		return new MergeManager(document);
	}

	private final Merger merger;

	private MergeManager(TextDocument document) {
		merger = new Merger(document);
	}

	public Merger getMerger() {
		return merger;
	}
}
