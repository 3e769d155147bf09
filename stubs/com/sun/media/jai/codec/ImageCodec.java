/* Stand-in for the JAI image codec (not served): TIFF decoding over javax.imageio. */
package com.sun.media.jai.codec;

import java.io.IOException;
import java.util.Iterator;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;

public class ImageCodec {

	/**
	 * A decoder for the named format reading the stream.
	 */
	public static ImageDecoder createImageDecoder(String name, SeekableStream src, ImageDecodeParam param)
			throws IOException {
		Iterator<ImageReader> readers = ImageIO.getImageReadersByFormatName(name);
		if (!readers.hasNext()) {
			throw new IOException("no decoder for " + name);
		}
		ImageReader reader = readers.next();
		reader.setInput(src.input);
		return new ImageDecoder(reader);
	}
}
