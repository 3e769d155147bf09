/* Stand-in for the maker's obfuscated PDF writer: each member hands on to iText 2.1.7. */
package a.a.a.ac;

import java.io.OutputStream;

import com.lowagie.text.DocumentException;
import com.lowagie.text.pdf.PdfWriter;

import a.a.a.i;
import a.a.a.j;

/** The PDF writer. */
public class ex {

	/** Writes the document to the stream. */
	public static void X(i document, OutputStream out) throws j {
		try {
			PdfWriter.getInstance(document.document, out);
		} catch (DocumentException e) {
			throw new j(e);
		}
	}
}
