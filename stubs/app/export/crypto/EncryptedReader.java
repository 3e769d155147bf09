/* Stand-in for the office engine (plain, not rebuilt): a password-encrypted document, which the plain engine cannot open. */
package app.export.crypto;

import app.model.io.DocumentReader;

public class EncryptedReader extends DocumentReader {

	public EncryptedReader(byte[] data) {
		super(data);
	}
}
