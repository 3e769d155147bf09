/* Stand-in for the office engine (plain, not rebuilt): reading document files and reaching a document's store. */
package app.export;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import app.export.crypto.EncryptedReader;
import app.filter.FilterException;
import app.model.io.DocumentReader;
import emo.doors.Binder;
import emo.system.MainControl;

public class FileSupport {

	private static final byte[] COMPOUND_FILE = { (byte) 0xD0, (byte) 0xCF, 0x11, (byte) 0xE0 };

	/**
	 * A reader of the file; an EncryptedReader for an encrypted office file (a compound file
	 * holding an EncryptedPackage stream).
	 */
	public static DocumentReader openReader(MainControl mainControl, int type, File file)
			throws IOException, FilterException {
		byte[] data = Files.readAllBytes(file.toPath());
		boolean compound = data.length > 4;
		for (int i = 0; compound && i < 4; i++) {
			compound = data[i] == COMPOUND_FILE[i];
		}
		if (compound && new String(data, StandardCharsets.UTF_16LE).contains("EncryptedPackage")) {
			return new EncryptedReader(data);
		}
		return new DocumentReader(data);
	}

	/**
	 * The text store of a text document for docType 4, else null.
	 */
	public static Object getStore(Binder binder, int docType) {
		return docType == 4 && binder != null && binder.document != null ? binder.document.getStore() : null;
	}
}
