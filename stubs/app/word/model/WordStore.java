/* Stand-in for the office engine (plain, not rebuilt): the store of a text document: editing, paragraphs and tracked changes. */
package app.word.model;

import app.model.text.store.TextStore;
import emo.system.link.ClipItem;

public class WordStore extends TextStore {

	public class Revisions {
		/**
		 * Inserted text stays and deleted text goes; no change is tracked afterwards.
		 */
		public void acceptAll() {
			for (int i = revisions.size() - 1; i >= 0; i--) {
				int[] revision = revisions.get(i);
				if (revision[2] == DELETED) {
					replace(revision[0], revision[1], "");
				}
			}
			revisions.clear();
		}
	}

	public Revisions getRevisions() {
		return new Revisions();
	}

	public int getParagraphCount(long part) {
		int count = 0;
		for (int i = 0; i < text.length(); i++) {
			if (text.charAt(i) == '\n') {
				count++;
			}
		}
		return count;
	}

	/**
	 * Deletes the range; the mark ending the last paragraph stays.
	 */
	public void delete(long start, long length) {
		replace((int) start, (int) Math.min(length, text.length() - 1 - start), "");
	}

	public void paste(long offset, ClipItem clip) {
		replace((int) offset, 0, clip.text);
	}

	/**
	 * Sets the bookmark's text to value.
	 */
	public void setBookmarkValue(String name, String value) {
		int[] range = bookmarks.get(name);
		int start = range[0];
		replace(start, range[1], value);
		range[0] = start;
		range[1] = value.length();
	}
}
