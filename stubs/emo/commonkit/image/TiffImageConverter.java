/* Stand-in for the office engine (plain, not rebuilt): writes each page of a TIFF as 1.ext, 2.ext.. in the folder, at the width and height given
 * (a size of 0 or less keeps the page's own); 0 on success, 3 on failure. */
package emo.commonkit.image;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

public class TiffImageConverter implements ImageConverter {

	public int toJpg(String inFile, int width, int height, String outFolder) {
		return write(inFile, width, height, outFolder, "jpg");
	}

	public int toPng(String inFile, int width, int height, String outFolder) {
		return write(inFile, width, height, outFolder, "png");
	}

	public int toGif(String inFile, int width, int height, String outFolder) {
		return write(inFile, width, height, outFolder, "gif");
	}

	private int write(String inFile, int width, int height, String outFolder, String type) {
		try (ImageInputStream in = ImageIO.createImageInputStream(new File(inFile))) {
			ImageReader reader = ImageIO.getImageReadersByFormatName("tiff").next();
			reader.setInput(in);
			for (int i = 0, n = reader.getNumImages(true); i < n; i++) {
				BufferedImage page = reader.read(i);
				int w = width > 0 ? width : page.getWidth();
				int h = height > 0 ? height : page.getHeight();
				BufferedImage out = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
				Graphics2D g = out.createGraphics();
				g.drawImage(page, 0, 0, w, h, null);
				g.dispose();
				ImageIO.write(out, type, new File(outFolder, (i + 1) + "." + type));
			}
			return 0;
		} catch (IOException | RuntimeException e) {
			e.printStackTrace();
			return 3;
		}
	}
}
