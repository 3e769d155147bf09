/* Stand-in for the JAI image codec (not served): TIFF decoding over javax.imageio. */
package com.sun.media.jai.codec;

import java.io.File;
import java.io.IOException;

import javax.imageio.stream.FileImageInputStream;
import javax.imageio.stream.ImageInputStream;

public abstract class SeekableStream {

	final ImageInputStream input;

	SeekableStream(File file) throws IOException {
		input = new FileImageInputStream(file);
	}

	public void close() throws IOException {
		input.close();
	}
}
