/* Stand-in for the JAI image codec (not served): TIFF decoding over javax.imageio. */
package com.sun.media.jai.codec;

import java.io.File;
import java.io.IOException;

public class FileSeekableStream extends SeekableStream {

	public FileSeekableStream(String path) throws IOException {
		super(new File(path));
	}
}
