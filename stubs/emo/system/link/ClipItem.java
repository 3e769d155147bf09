/* Stand-in for the office engine (plain, not rebuilt): copied text on its way to a paste. */
package emo.system.link;

import app.word.model.ClipAssistant;

public class ClipItem {

	public String text = "";
	private ClipAssistant assistant = new ClipAssistant();

	public ClipAssistant getAssistant() {
		return assistant;
	}

	public void dispose() {
		text = null;
		assistant = null;
	}
}
