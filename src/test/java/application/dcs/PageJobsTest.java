package application.dcs;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageTypeSpecifier;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.plugins.tiff.BaselineTIFFTagSet;
import javax.imageio.plugins.tiff.TIFFDirectory;
import javax.imageio.plugins.tiff.TIFFField;
import javax.imageio.plugins.tiff.TIFFTag;
import javax.imageio.stream.ImageOutputStream;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.jsoup.Jsoup;
import org.jsoup.select.Elements;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PageJobsTest {

	@TempDir
	Path dir;

	private File file(String name) {
		return dir.resolve(name).toFile();
	}

	private int[] size(String name) throws IOException {
		BufferedImage image = ImageIO.read(file(name));
		return new int[] { image.getWidth(), image.getHeight() };
	}

	private Elements imgs(String html) throws IOException {
		return Jsoup.parse(file(html), null).select("img");
	}

	/**
	 * A two-page TIFF: 288 x 144 pixels at 144 dpi, then 100 x 50 pixels at 72 dpi.
	 */
	private String tiff() throws IOException {
		File file = file("t.tif");
		ImageWriter writer = ImageIO.getImageWritersByFormatName("tiff").next();
		ImageWriteParam param = writer.getDefaultWriteParam();
		try (ImageOutputStream out = ImageIO.createImageOutputStream(file)) {
			writer.setOutput(out);
			writer.prepareWriteSequence(null);
			for (int[] page : new int[][] { { 288, 144, 144 }, { 100, 50, 72 } }) {
				BufferedImage image = new BufferedImage(page[0], page[1], BufferedImage.TYPE_INT_RGB);
				IIOMetadata metadata = writer.getDefaultImageMetadata(ImageTypeSpecifier.createFromRenderedImage(image), param);
				TIFFDirectory tags = TIFFDirectory.createFromMetadata(metadata);
				BaselineTIFFTagSet base = BaselineTIFFTagSet.getInstance();
				for (int tag : new int[] { BaselineTIFFTagSet.TAG_X_RESOLUTION, BaselineTIFFTagSet.TAG_Y_RESOLUTION }) {
					tags.addTIFFField(new TIFFField(base.getTag(tag), TIFFTag.TIFF_RATIONAL, 1, new long[][] { { page[2], 1 } }));
				}
				tags.addTIFFField(new TIFFField(base.getTag(BaselineTIFFTagSet.TAG_RESOLUTION_UNIT), BaselineTIFFTagSet.RESOLUTION_UNIT_INCH));
				writer.writeToSequence(new IIOImage(image, null, tags.getAsMetadata()), param);
			}
			writer.endWriteSequence();
		}
		return file.getPath();
	}

	@Test
	void officePagesBecomePicturesSvgTextAndThumbnails() throws Exception {
		Convert convert = Licensed.convert();
		String doc = ConvertJobsTest.source(dir.resolve("a.doc"), 41);
		IPICConvertor pic = convert.convertMStoPic(doc);
		assertEquals(2, pic.getPageCount());
		float[][] sizes = pic.getAllpageWHeigths();
		assertArrayEquals(new float[] { 595, 842 }, sizes[1]);
		assertSame(sizes, pic.getAllpageWHeigths());
		assertEquals(0, pic.convertToPNG(0, 9, 1f, file("png").getPath()));
		assertArrayEquals(new int[] { 595, 842 }, size("png/2.png"));
		assertFalse(file("png/3.png").exists());
		assertEquals(0, pic.convertToJPG(1, 1, 0.5f, file("jpg").getPath()));
		assertArrayEquals(new int[] { 298, 421 }, size("jpg/2.jpg"));
		assertFalse(file("jpg/1.jpg").exists());
		pic.convertToGIF(0, 0, 1f, file("gif").getPath());
		pic.convertToBMP(0, 0, 1f, file("bmp").getPath());
		pic.convertToTIFF(0, 0, 1f, file("tiff").getPath());
		assertTrue(file("gif/1.gif").isFile() && file("bmp/1.bmp").isFile() && file("tiff/1.tiff").isFile());
		assertEquals(0, pic.convertToSVG(1, 1, file("svg").getPath()));
		assertTrue(file("svg/2.svg").isFile() && !file("svg/1.svg").exists());
		assertEquals("Line 41", pic.getDescription(doc, 1, 1));
		pic.close();

		assertEquals("Line 41", convert.convertToThumbnail(doc, file("thumb.jpg").getPath(), 1f, 10, 10, 120, 60, 1, 1));
		assertArrayEquals(new int[] { 120, 60 }, size("thumb.jpg"));

		ITXTConvertor txt = convert.convertMStoTxt(doc);
		assertEquals(2, txt.getPageCount());
		assertEquals(0, txt.convertToTXT(1, 1, file("p2.txt").getPath(), "UTF-8"));
		assertEquals("Line 41", Files.readString(dir.resolve("p2.txt")));
		txt.close();
	}

	@Test
	void aFailedOpenStopsTheConvertors() throws Exception {
		Convert convert = Licensed.convert();
		String missing = file("none.doc").getPath();
		IPICConvertor pic = convert.convertMStoPic(missing);
		assertEquals(DcsConstants.FILE_NOT_FOUND, pic.resultCode());
		assertEquals(DcsConstants.FILE_NOT_FOUND, pic.convertToPNG(0, 0, 1f, file("out").getPath()));
		assertEquals(0, pic.getPageCount());
		assertNull(pic.getDescription(missing, 0, 0));
		ITXTConvertor txt = convert.convertMStoTxt(missing);
		assertEquals(DcsConstants.FILE_NOT_FOUND, txt.convertToTXT(0, 0, file("t.txt").getPath(), null));
		assertFalse(file("out").exists() || file("t.txt").exists());
	}

	@Test
	void officePagesAndBytesBecomeHtmlPages() throws Exception {
		Convert convert = Licensed.convert();
		String doc = ConvertJobsTest.source(dir.resolve("a.doc"), 41);
		IHtmlConvertor html = convert.convertMStoHtml(doc);
		assertEquals(2, html.getPageCount());
		html.setZoom(0.5f);
		html.convertToHtml(file("pages").getPath(), 1);
		assertEquals("2.png", imgs("pages/2.html").attr("src"));
		assertArrayEquals(new int[] { 298, 421 }, size("pages/2.png"));

		IHtmlConvertor bytes = convert.convertBytestoHtml("one\ntwo\n".getBytes(StandardCharsets.UTF_8));
		assertEquals(1, bytes.getPageCount());
		bytes.setJsPath("view.js");
		String svg = new String(bytes.convertToHtml(0, true), StandardCharsets.UTF_8);
		assertTrue(svg.contains("<svg") && svg.contains(">two</text>") && svg.contains("view.js"));
		assertTrue(new String(bytes.convertToHtml(0, false), StandardCharsets.UTF_8).contains("src=\"data:image/png;base64,"));
		bytes.close();
	}

	@Test
	void pdfPagesBecomePicturesThumbnailsAndHtml() throws Exception {
		Convert convert = Licensed.convert();
		String pdf = PdfToolsTest.makePdf(file("d.pdf"), "one", "two");
		assertNull(convert.convertToThumbnail(pdf, file("thumb.jpg").getPath(), 1f, 0, 0, 50, 40, 0, 0));
		assertArrayEquals(new int[] { 50, 40 }, size("thumb.jpg"));

		assertEquals(0, convert.convertPdfToHtml(pdf, file("d.html").getPath()));
		Elements imgs = imgs("d.html");
		assertEquals("d.files/2.png", imgs.get(1).attr("src"));
		assertArrayEquals(new int[] { 612, 792 }, size("d.files/1.png"));

		IHtmlConvertor html = convert.convertPdftoHtml(Files.readAllBytes(file("d.pdf").toPath()));
		assertEquals(2, html.getPageCount());
		String page = new String(html.convertToHtml(1, false), StandardCharsets.UTF_8);
		assertTrue(page.contains("width=\"612\" height=\"792\" src=\"data:image/png;base64,"), page);
		html.close();
	}

	@Test
	void tiffPagesBecomeHtmlPicturesAndPdfPages() throws Exception {
		Convert convert = Licensed.convert();
		String tif = tiff();
		assertEquals(0, convert.convertTifToHtml(tif, file("t.html").getPath()));
		assertEquals(2, imgs("t.html").size());
		assertArrayEquals(new int[] { 100, 50 }, size("t.files/2.png"));
		try (DirectoryStream<Path> handles = Files.newDirectoryStream(Path.of("/proc/self/fd"))) {
			for (Path handle : handles) {
				assertFalse(Path.of(tif).toRealPath().toString().equals(handle.toFile().getCanonicalPath()));
			}
		}

		Files.createDirectories(dir.resolve("pics"));
		assertEquals(0, convert.convertTifToPic(tif, file("pics").getPath(), "png", 0, 1));
		assertArrayEquals(new int[] { 288, 144 }, size("pics/1.png"));
		assertEquals(0, convert.convertTifToPic(tif, file("pics").getPath(), "jpg", 1, 1));
		assertArrayEquals(new int[] { 100, 50 }, size("pics/2.jpg"));
		assertFalse(file("pics/1.jpg").exists());
		assertEquals(5, convert.convertTifToPic(tif, file("pics").getPath(), "bmp", 0, 0));

		assertEquals(0, convert.convertPicToPdf(tif, file("t.pdf").getPath()));
		try (PDDocument doc = PDDocument.load(file("t.pdf"))) {
			assertEquals(2, doc.getNumberOfPages());
			assertEquals(144, doc.getPage(0).getMediaBox().getWidth(), 0.5);
			assertEquals(72, doc.getPage(0).getMediaBox().getHeight(), 0.5);
			assertEquals(100, doc.getPage(1).getMediaBox().getWidth(), 0.5);
		}
	}

	@Test
	void picturesBecomeHtmlAndPdf() throws Exception {
		Convert convert = Licensed.convert();
		String png = PdfToolsTest.makePng(file("p.png"), 40, 30);
		assertEquals(0, convert.convertPicToHtml(png, file("a.html").getPath()));
		assertEquals("a.files/p.png", imgs("a.html").attr("src"));
		assertEquals(0, convert.convertPicToHtml(png, file("b.html").getPath(), 300, 200));
		assertEquals("100%", imgs("b.html").attr("width"));

		ConvertService service = Licensed.service();
		assertEquals(0, service.convertPicToHtml(dir.toString(), file("c.html").getPath(), 0, 1, "png"));
		assertEquals("c.files/2.png", imgs("c.html").get(1).attr("src"));
		assertEquals(0, service.convertPicToHtml(dir.toString(), file("d.html").getPath(), 0, 0, "png", 500, 0));
		assertEquals("max-width:500px", Jsoup.parse(file("d.html"), null).select("div.word-page").attr("style"));
		assertEquals(0, service.convertPicToHtml(png, file("e.html").getPath()));
		assertEquals(0, service.convertPicToHtml(png, file("f.html").getPath(), 0, 120));
		assertFalse(imgs("f.html").hasAttr("width"));
		assertEquals(1, service.convertPicToHtml(file("none.png").getPath(), file("g.html").getPath()));

		assertEquals(0, convert.convertPicToPdf(png, file("p.pdf").getPath()));
		try (PDDocument doc = PDDocument.load(file("p.pdf"))) {
			assertEquals(1, doc.getNumberOfPages());
		}
		assertEquals(1, convert.convertPicToPdf(file("none.png").getPath(), file("n.pdf").getPath()));
	}

	@Test
	void sepFilesBecomeJpgPages() throws Exception {
		Convert convert = Licensed.convert();
		Files.writeString(dir.resolve("a.sep"), "sep");
		assertEquals(0, convert.convertSEPToJPG(file("a.sep").getPath(), file("out").getPath()));
		assertArrayEquals(new int[] { 595, 842 }, size("out/1.jpg"));
		assertEquals(5, convert.convertSEPToJPG(file("a.txt").getPath(), file("out").getPath()));
		assertEquals(DcsConstants.FILE_NOT_FOUND, convert.convertSEPToJPG(file("b.sep").getPath(), file("out").getPath()));
	}
}
