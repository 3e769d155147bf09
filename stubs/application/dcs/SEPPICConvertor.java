/*
 * Stand-in for the SEP picture convertor: no served package reads the SEP format. A missing file
 * gives FILE_NOT_FOUND; the document counts one A4 page, and each page is written as a blank
 * picture named (page+1).ext. For convertToJPG the float is the JPEG quality in percent.
 */
package application.dcs;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;

public class SEPPICConvertor implements IPICConvertor {

	private static final int WIDTH = 595;
	private static final int HEIGHT = 842;
	private final int resultCode;

	public SEPPICConvertor(String fileName) {
		resultCode = new File(fileName).isFile() ? DcsConstants.SUCCESS : DcsConstants.FILE_NOT_FOUND;
	}

	public int resultCode() {
		return resultCode;
	}

	/**
	 * Pages are always named by their number.
	 */
	public void setPicName(String picName) {
	}

	public int getPageCount() {
		return resultCode == DcsConstants.SUCCESS ? 1 : 0;
	}

	public float[][] getAllpageWHeigths() {
		return resultCode == DcsConstants.SUCCESS ? new float[][] { { WIDTH, HEIGHT } } : null;
	}

	private BufferedImage page() {
		BufferedImage image = new BufferedImage(WIDTH, HEIGHT, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, WIDTH, HEIGHT);
		g.dispose();
		return image;
	}

	private int write(int startPage, int endPage, String type, float quality, String targetPath) {
		if (resultCode != DcsConstants.SUCCESS) {
			return resultCode;
		}
		int last = getPageCount() - 1;
		int start = Math.max(0, Math.min(startPage, last));
		int end = endPage < 0 || endPage > last ? last : endPage;
		try {
			new File(targetPath).mkdirs();
			for (int i = start; i <= end; i++) {
				File file = new File(targetPath, (i + 1) + "." + type);
				if (quality < 0) {
					ImageIO.write(page(), type, file);
					continue;
				}
				ImageWriter writer = ImageIO.getImageWritersByFormatName(type).next();
				ImageWriteParam param = writer.getDefaultWriteParam();
				param.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
				param.setCompressionQuality(Math.max(0f, Math.min(1f, quality / 100f)));
				file.delete();
				try (ImageOutputStream out = ImageIO.createImageOutputStream(file)) {
					writer.setOutput(out);
					writer.write(null, new IIOImage(page(), null, null), param);
				} finally {
					writer.dispose();
				}
			}
			return DcsConstants.SUCCESS;
		} catch (IOException e) {
			e.printStackTrace();
			return DcsConstants.HAS_EXCEPTION;
		}
	}

	public int convertToPNG(int startPage, int endPage, float ratio, String targetPath) {
		return write(startPage, endPage, DcsConstants.PNG, -1, targetPath);
	}

	public int convertToJPG(int startPage, int endPage, float quality, String targetPath) {
		return write(startPage, endPage, DcsConstants.JPG, quality, targetPath);
	}

	public int convertToGIF(int startPage, int endPage, float ratio, String targetPath) {
		return write(startPage, endPage, DcsConstants.GIF, -1, targetPath);
	}

	public int convertToBMP(int startPage, int endPage, float ratio, String targetPath) {
		return write(startPage, endPage, DcsConstants.BMP, -1, targetPath);
	}

	public int convertToTIFF(int startPage, int endPage, float ratio, String targetPath) {
		return write(startPage, endPage, DcsConstants.TIFF, -1, targetPath);
	}

	public int convertToSVG(int startPage, int endPage, String targetPath) {
		return DcsConstants.OPEN_FAIL;
	}

	public void convertToThumbnail(String outputPath, float scale, int x, int y, int w, int h) {
		try {
			cut(DcsConstants.JPG, null, x, y, w, h, outputPath);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Cuts the rectangle out of the blank page; input is not read.
	 */
	public void cut(String type, String input, int x, int y, int w, int h, String output) throws IOException {
		Rectangle r = new Rectangle(x, y, w, h).intersection(new Rectangle(WIDTH, HEIGHT));
		ImageIO.write(page().getSubimage(r.x, r.y, r.width, r.height), type, new File(output));
	}

	public String getDescription(String fileName, int startPage, int endPage) {
		return null;
	}

	public void close() {
	}
}
