/* Stand-in for the maker's obfuscated PDF writer: each member hands on to iText 2.1.7. */
package a.a.a.ac;

import java.io.IOException;

import com.lowagie.text.pdf.RandomAccessFileOrArray;

/** A file read at random. */
public class f7 {

	public final RandomAccessFileOrArray file;

	public f7(String path) throws IOException {
		file = new RandomAccessFileOrArray(path);
	}

	/** Closes the file. */
	public void j() {
		try {
			file.close();
		} catch (IOException e) {
		}
	}
}
