/* Stand-in for the office engine (plain, not rebuilt): writes TIFF pages start to end (from 0; an
 * end past the last page, or negative, stops at the last) as 1.ext, 2.ext.. in the folder; 0 on
 * success, 3 on failure. */
package emo.commonkit.image;

import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

public class TiffImageConverter implements ImageConverter {

	public int toJpg(String inFile, int startPage, int endPage, String outFolder) {
		return write(inFile, startPage, endPage, outFolder, "jpg");
	}

	public int toPng(String inFile, int startPage, int endPage, String outFolder) {
		return write(inFile, startPage, endPage, outFolder, "png");
	}

	public int toGif(String inFile, int startPage, int endPage, String outFolder) {
		return write(inFile, startPage, endPage, outFolder, "gif");
	}

	private int write(String inFile, int startPage, int endPage, String outFolder, String type) {
		try (ImageInputStream in = ImageIO.createImageInputStream(new File(inFile))) {
			ImageReader reader = ImageIO.getImageReadersByFormatName("tiff").next();
			reader.setInput(in);
			int last = reader.getNumImages(true) - 1;
			for (int i = Math.max(0, startPage); i <= (endPage < 0 || endPage > last ? last : endPage); i++) {
				ImageIO.write(reader.read(i), type, new File(outFolder, (i + 1) + "." + type));
			}
			return 0;
		} catch (IOException | RuntimeException e) {
			e.printStackTrace();
			return 3;
		}
	}
}
