/* Stand-in for the office engine (plain, not rebuilt): the clipboard. */
package emo.system;

import emo.system.link.ClipItem;

public class Clipboard {

	public ClipItem createClipItem(MainControl mainControl) {
		return new ClipItem();
	}
}
