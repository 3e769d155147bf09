/* Stand-in for the maker's obfuscated PDF writer: each member hands on to iText 2.1.7. */
package a.a.a;

import java.io.IOException;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Image;

/** An image. */
public class x {

	final Image image;

	public x(Image image) {
		this.image = image;
	}

	/** The image in the file. */
	public static x af(String path) throws IOException, j {
		try {
			return new x(Image.getInstance(path));
		} catch (BadElementException e) {
			throw new j(e);
		}
	}

	/** Horizontal resolution in dots per inch, 72 when the image has none. */
	public int b3() {
		return image.getDpiX() > 0 ? image.getDpiX() : 72;
	}

	/** Vertical resolution in dots per inch, 72 when the image has none. */
	public int b4() {
		return image.getDpiY() > 0 ? image.getDpiY() : 72;
	}

	/** Scales by the percentages across and down. */
	public void au(float percentX, float percentY) {
		image.scalePercent(percentX, percentY);
	}

	/** Scaled width. */
	public float aP() {
		return image.getScaledWidth();
	}

	/** Scaled height. */
	public float aQ() {
		return image.getScaledHeight();
	}

	/** Sets the alignment. */
	public void an(int alignment) {
		image.setAlignment(alignment);
	}

	/** Width. */
	public float G() {
		return image.getWidth();
	}

	/** Height. */
	public float F() {
		return image.getHeight();
	}

	/** Scales by the percentage. */
	public void at(int percent) {
		image.scalePercent(percent);
	}
}
