/* Stand-in for the JAI image codec (not served): TIFF decoding over javax.imageio. */
package com.sun.media.jai.codec;

import java.io.File;

public abstract class SeekableStream {

	final File file;

	SeekableStream(File file) {
		this.file = file;
	}
}
