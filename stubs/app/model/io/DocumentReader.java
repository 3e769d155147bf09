/* Stand-in for the office engine (plain, not rebuilt): a document file read for opening. */
package app.model.io;

public class DocumentReader {

	public byte[] data;

	public DocumentReader(byte[] data) {
		this.data = data;
	}

	public void close() {
		data = null;
	}
}
