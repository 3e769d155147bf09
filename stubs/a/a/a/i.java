/* Stand-in for the maker's obfuscated PDF writer: each member hands on to iText 2.1.7. */
package a.a.a;

import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.PageSize;

/** A PDF document. */
public class i {

	public final Document document = new Document(PageSize.A4, 0, 0, 0, 0);

	/** Opens the document. */
	public void b() {
		document.open();
	}

	/** Sizes the next page (the current one while it is empty). */
	public void e(ae size) {
		document.setPageSize(size);
		document.newPage();
	}

	/** Adds the image. */
	public void a(x image) throws j {
		try {
			document.add(image.image);
		} catch (DocumentException e) {
			throw new j(e);
		}
	}

	/** Closes the document, finishing its output. */
	public void c() {
		if (document.isOpen()) {
			document.close();
		}
	}
}
