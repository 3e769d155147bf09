/* Stand-in for the maker's obfuscated PDF writer: each member hands on to iText 2.1.7. */
package a.a.a.ac.ak;

import com.lowagie.text.pdf.codec.TiffImage;

import a.a.a.x;
import a.a.a.ac.f7;

/** TIFF pages. */
public class l {

	/** The number of pages. */
	public static int a(f7 file) {
		return TiffImage.getNumberOfPages(file.file);
	}

	/** Page number page, from 1. */
	public static x c(f7 file, int page) {
		return new x(TiffImage.getTiffImage(file.file, page));
	}
}
