/* Stand-in for the JAI image codec (not served): TIFF decoding over javax.imageio. */
package com.sun.media.jai.codec;

public class TIFFEncodeParam {

	/**
	 * Nothing is encoded here; the setting has no effect.
	 */
	public void setCompression(int compression) {
	}

	public void setLittleEndian(boolean littleEndian) {
	}
}
