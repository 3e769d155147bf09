/* Stand-in for the JAI image codec (not served): TIFF decoding over javax.imageio. */
package com.sun.media.jai.codec;

public class TIFFEncodeParam {

	private int compression;
	private boolean littleEndian;

	public void setCompression(int compression) {
		this.compression = compression;
	}

	public void setLittleEndian(boolean littleEndian) {
		this.littleEndian = littleEndian;
	}
}
