/* Stand-in for the office engine (plain, not rebuilt): what a clip item knows of the copied range. */
package app.word.model;

public class ClipAssistant {

	public long length;
	public boolean linked = true;

	public void setLinked(boolean linked) {
		this.linked = linked;
	}

	public long getLength() {
		return length;
	}
}
