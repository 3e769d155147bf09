package application.dcs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Path;

import javax.imageio.ImageIO;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.graphics.image.PDImageXObject;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDOutlineItem;
import org.apache.pdfbox.rendering.PDFRenderer;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PdfToolsTest {

	@TempDir
	Path dir;

	private final Convert convert = new Convert();

	static String makePdf(File file, String... pageTexts) throws IOException {
		try (PDDocument doc = new PDDocument()) {
			for (String text : pageTexts) {
				PDPage page = new PDPage();
				doc.addPage(page);
				try (PDPageContentStream cs = new PDPageContentStream(doc, page)) {
					cs.beginText();
					cs.setFont(PDType1Font.HELVETICA, 12);
					cs.newLineAtOffset(100, 400);
					cs.showText(text);
					cs.endText();
				}
			}
			doc.save(file);
		}
		return file.getPath();
	}

	static String makePng(File file, int w, int h) throws IOException {
		ImageIO.write(new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB), "png", file);
		return file.getPath();
	}

	static String[] pageTexts(String file) throws IOException {
		try (PDDocument doc = PDDocument.load(new File(file))) {
			String[] texts = new String[doc.getNumberOfPages()];
			PDFTextStripper stripper = new PDFTextStripper();
			for (int i = 0; i < texts.length; i++) {
				stripper.setStartPage(i + 1);
				stripper.setEndPage(i + 1);
				texts[i] = stripper.getText(doc);
			}
			return texts;
		}
	}

	@Test
	void mergeKeepsEveryPageAndTitlesTheOutlineByFile() throws IOException {
		String a = makePdf(dir.resolve("a.pdf").toFile(), "one", "two");
		String b = makePdf(dir.resolve("b.pdf").toFile(), "three");
		String merged = dir.resolve("m.pdf").toString();
		convert.mergePdfFiles(new String[] { a, b }, merged, true);
		try (PDDocument doc = PDDocument.load(new File(merged))) {
			assertEquals(3, doc.getNumberOfPages());
			PDOutlineItem first = doc.getDocumentCatalog().getDocumentOutline().getFirstChild();
			assertEquals("a.pdf", first.getTitle());
			assertEquals("b.pdf", first.getNextSibling().getTitle());
			assertEquals(2, doc.getPages().indexOf(first.getNextSibling().findDestinationPage(doc)));
		}
		assertTrue(pageTexts(merged)[2].contains("three"));
	}

	@Test
	void headerAndPageNumbersAreWrittenOnEveryPage() throws IOException {
		String file = makePdf(dir.resolve("h.pdf").toFile(), "alpha", "beta");
		convert.addPDFHeader(file, "Report head");
		convert.addFooterPageNumber(file);
		String[] texts = pageTexts(file);
		assertEquals(2, texts.length);
		for (int i = 0; i < texts.length; i++) {
			assertTrue(texts[i].contains("Report head"), texts[i]);
			assertTrue(texts[i].contains(String.valueOf(i + 1)), texts[i]);
		}
		assertTrue(texts[1].contains("beta"));
	}

	@Test
	void pictureWaterMarkIsDrawnOnEveryPage() throws IOException {
		String file = makePdf(dir.resolve("w.pdf").toFile(), "x", "y");
		convert.addPicWaterMark(file, makePng(dir.resolve("w.png").toFile(), 40, 30));
		try (PDDocument doc = PDDocument.load(new File(file))) {
			for (PDPage page : doc.getPages()) {
				boolean image = false;
				for (org.apache.pdfbox.cos.COSName name : page.getResources().getXObjectNames()) {
					image |= page.getResources().getXObject(name) instanceof PDImageXObject;
				}
				assertTrue(image);
			}
			BufferedImage page = new PDFRenderer(doc).renderImage(0);
			assertTrue((page.getRGB(page.getWidth() / 2, page.getHeight() / 2) & 0xFF) > 0x80, "the page shows through");
		}
	}

	@Test
	void picturesBecomeOnePageEachSizedToThePicture() throws IOException {
		String target = dir.resolve("p.pdf").toString();
		assertTrue(convert.convertPicToPdf(new String[] { makePng(dir.resolve("1.png").toFile(), 100, 50),
				makePng(dir.resolve("2.png").toFile(), 30, 60) }, target));
		try (PDDocument doc = PDDocument.load(new File(target))) {
			assertEquals(2, doc.getNumberOfPages());
			assertEquals(100, doc.getPage(0).getMediaBox().getWidth(), 0.01);
			assertEquals(60, doc.getPage(1).getMediaBox().getHeight(), 0.01);
		}
	}
}
