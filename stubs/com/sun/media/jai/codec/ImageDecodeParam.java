/* Stand-in for the JAI image codec (not served): TIFF decoding over javax.imageio. */
package com.sun.media.jai.codec;

public interface ImageDecodeParam {
}
