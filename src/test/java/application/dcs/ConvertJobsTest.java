package application.dcs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.PosixFilePermission;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.encryption.InvalidPasswordException;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ConvertJobsTest {

	@TempDir
	Path dir;

	static String source(Path file, int lines) throws IOException {
		List<String> text = new ArrayList<String>();
		for (int i = 1; i <= lines; i++) {
			text.add("Line " + i);
		}
		Files.write(file, text);
		return file.toString();
	}

	private String html(String name, String body) throws IOException {
		Path file = dir.resolve(name);
		Files.writeString(file, "<html><body>" + body + "</body></html>");
		return file.toString();
	}

	private String read(String name) throws IOException {
		return Files.readString(dir.resolve(name));
	}

	@Test
	void officeFilesBecomePdfTextAndOtherFormats() throws Exception {
		Convert convert = Licensed.convert();
		String doc = source(dir.resolve("a.doc"), 41);
		String pdf = dir.resolve("a.pdf").toString();
		assertEquals(0, convert.convertMStoPDF(doc, pdf));
		String[] pages = PdfToolsTest.pageTexts(pdf);
		assertEquals(2, pages.length);
		assertTrue(pages[0].contains("Line 40") && pages[1].contains("Line 41"));
		assertEquals(0, convert.convertMStoTxt(doc, dir.resolve("a.txt").toString()));
		assertTrue(read("a.txt").startsWith("Line 1\nLine 2\n"));
		assertEquals(0, convert.convertMStoOFD(doc, dir.resolve("a.ofd").toString()));
		assertEquals(0, convert.convertMStoUOF(doc, dir.resolve("a.uof").toString()));
		assertTrue(read("a.uof").contains("Line 41"));
		assertTrue(convert.convert(doc, dir.resolve("b.pdf").toString()));
		assertEquals(2, PdfToolsTest.pageTexts(dir.resolve("b.pdf").toString()).length);
		Files.writeString(dir.resolve("s.xls"), "sales\t1200\n");
		assertEquals(0, convert.convertMStoPDF(dir.resolve("s.xls").toString(), dir.resolve("s.pdf").toString()));
		assertTrue(PdfToolsTest.pageTexts(dir.resolve("s.pdf").toString())[0].contains("sales 1200"));
	}

	@Test
	void officeFilesBecomeHtml() throws Exception {
		Convert convert = Licensed.convert();
		String doc = source(dir.resolve("a.doc"), 3);
		assertEquals(0, convert.convertMStoHTML(doc, dir.resolve("a.html").toString()));
		Document page = Jsoup.parse(dir.resolve("a.html").toFile(), null);
		assertEquals("a.doc", page.title());
		assertEquals(3, page.select("p").size());
		assertTrue(convert.convertToHTML(doc, dir.resolve("b.html").toString()).contains("<p>Line 2</p>"));
		assertEquals(0, convert.convertMStoHtmlOfSvg(doc, dir.resolve("c.html").toString()));
		assertEquals("c.files/1.svg", Jsoup.parse(dir.resolve("c.html").toFile(), null).select("embed").attr("src"));
		assertTrue(Files.readString(dir.resolve("c.files/1.svg")).contains("Line 3"));
	}

	@Test
	void bytesBecomeHtmlPicturesAndPdf() throws Exception {
		Convert convert = Licensed.convert();
		byte[] bytes = "first\nsecond\n".getBytes(StandardCharsets.UTF_8);
		assertEquals(0, convert.convertBytesToHtml(bytes, dir.resolve("b.html").toString()));
		assertEquals(2, Jsoup.parse(dir.resolve("b.html").toFile(), null).select("p").size());
		assertTrue(new String(convert.convertBytesToHtml(bytes), StandardCharsets.UTF_8).contains("<p>second</p>"));
		assertEquals(0, convert.convertBytesToPic(bytes, dir.resolve("b.png").toString()));
		assertEquals(595, ImageIO.read(dir.resolve("b.png").toFile()).getWidth());
		assertEquals(0, convert.convertBytesToPDF(bytes, dir.resolve("b.pdf").toString()));
		assertTrue(PdfToolsTest.pageTexts(dir.resolve("b.pdf").toString())[0].contains("second"));
		try (PDDocument pdf = PDDocument.load(convert.convertBytesToPDF(bytes))) {
			assertEquals(1, pdf.getNumberOfPages());
		}
	}

	@Test
	void htmlBecomesAnOfficeFileAndDocumentsMerge() throws Exception {
		Convert convert = Licensed.convert();
		String html = html("page.html", "<p>one</p><div>two</div>");
		assertTrue(convert.convertHTMLToMS(html, dir.resolve("out").toString()));
		assertEquals("one\ntwo", read("out/page.doc"));

		String doc = source(dir.resolve("m.doc"), 2);
		String other = source(dir.resolve("n.txt"), 1);
		assertTrue(convert.convertForMerge(doc, other, dir.resolve("merged.txt").toString()));
		assertEquals("Line 1\nLine 2\nLine 1", read("merged.txt"));
		assertFalse(convert.convertForMerge(other, doc, dir.resolve("no.txt").toString()));
	}

	@Test
	void firstSheetsOfSeveralFilesAreMerged() throws Exception {
		Convert convert = Licensed.convert();
		Files.writeString(dir.resolve("a.csv"), "a,1\nb,2\n");
		Files.writeString(dir.resolve("b.csv"), "c\t3\n");
		convert.convert(new String[] { dir.resolve("a.csv").toString(), dir.resolve("b.csv").toString() },
				dir.resolve("all.csv").toString());
		assertEquals("a\t1\nb\t2\nc\t3", read("all.csv"));
	}

	@Test
	void watermarksShowInTheNextConversion() throws Exception {
		Convert convert = Licensed.convert();
		String doc = source(dir.resolve("w.doc"), 2);
		ImageIO.write(new BufferedImage(30, 20, BufferedImage.TYPE_INT_RGB), "png", dir.resolve("m.png").toFile());
		convert.insertTextWaterMark("DRAFT", "Serif", 40, Color.RED, true, false, true);
		convert.insertPicWaterMark(dir.resolve("m.png").toString(), 100, true, false);
		assertEquals(0, convert.convertMStoPDF(doc, dir.resolve("w.pdf").toString()));
		assertTrue(PdfToolsTest.pageTexts(dir.resolve("w.pdf").toString())[0].startsWith("DRAFT"));
		try (PDDocument pdf = PDDocument.load(dir.resolve("w.pdf").toFile())) {
			assertTrue(pdf.getPage(0).getResources().getXObjectNames().iterator().hasNext());
		}
		assertEquals(0, convert.convertMStoHTML(doc, dir.resolve("w.html").toString()));
		assertTrue(read("w.html").contains("class=\"watermark\""));
	}

	@Test
	void htmlSettingsReachThePage() throws Exception {
		Convert convert = Licensed.convert();
		String doc = source(dir.resolve("s.doc"), 1);
		convert.setHtmlEncoding("ISO-8859-1");
		convert.setHtmlTitle("Report");
		convert.setHtmlScript("app.js");
		convert.setFilePermission(true);
		assertEquals(0, convert.convertMStoHTML(doc, dir.resolve("s.html").toString()));
		Document page = Jsoup.parse(dir.resolve("s.html").toFile(), null);
		assertEquals("Report", page.title());
		assertEquals("app.js", page.select("script").attr("src"));
		assertTrue(page.select("meta").attr("content").endsWith("charset=ISO-8859-1"));
		assertTrue(Files.getPosixFilePermissions(dir.resolve("s.html")).contains(PosixFilePermission.OTHERS_EXECUTE));

		convert.setConvertForPhone(true);
		assertEquals(0, convert.convertMStoHTML(doc, dir.resolve("phone.html").toString()));
		assertTrue(dir.resolve("phone.files/1.svg").toFile().isFile());

		Convert untitled = Licensed.convert();
		untitled.setShowTitle(false);
		ImageIO.write(new BufferedImage(10, 10, BufferedImage.TYPE_INT_RGB), "png", dir.resolve("p.png").toFile());
		assertEquals(0, untitled.convertPicToHtml(dir.resolve("p.png").toString(), dir.resolve("p.html").toString()));
		assertTrue(Jsoup.parse(dir.resolve("p.html").toFile(), null).select("a.lnk-file-title").isEmpty());
		assertEquals(0, untitled.convertMStoHTML(doc, dir.resolve("t.html").toString()));
		assertEquals("", Jsoup.parse(dir.resolve("t.html").toFile(), null).title());
	}

	@Test
	void documentSettingsReachWhatIsWritten() throws Exception {
		Convert convert = Licensed.convert();
		String html = html("t.html", "<p>Dear <a name=\"who\">someone</a>,</p><p><ins>new</ins><del>old</del> text</p>");
		convert.setBookmarks(new String[] { "who", "Alice" });
		assertEquals(0, convert.convertMStoTxt(html, dir.resolve("t.txt").toString()));
		assertEquals("Dear Alice,\nnew text", read("t.txt"));
		convert.setAcceptTracks(false);
		assertEquals(0, convert.convertMStoTxt(html, dir.resolve("u.txt").toString()));
		assertEquals("Dear Alice,\nnewold text", read("u.txt"));

		Files.writeString(dir.resolve("g.csv"), "a,b,c\nd,e,f\ng,h,i\n");
		convert.setEmptyCount(2, 2);
		assertEquals(0, convert.convertMStoTxt(dir.resolve("g.csv").toString(), dir.resolve("g.txt").toString()));
		assertEquals("a\tb\nd\te", read("g.txt"));

		convert.setPdfAttr(new Object[] { "owner", "user", false, true, true, false, false, false, false, false });
		String pdf = dir.resolve("locked.pdf").toString();
		assertEquals(0, convert.convertMStoPDF(source(dir.resolve("l.doc"), 1), pdf));
		assertThrows(InvalidPasswordException.class, () -> PDDocument.load(new File(pdf)).close());
		try (PDDocument locked = PDDocument.load(new File(pdf), "user")) {
			assertTrue(locked.isEncrypted());
			assertFalse(locked.getCurrentAccessPermission().canModify());
		}
	}

	@Test
	void missingSourcesAndWrongTargetsAreReported() throws Exception {
		Convert convert = Licensed.convert();
		String missing = dir.resolve("none.doc").toString();
		assertEquals(1, convert.convertMStoPDF(missing, dir.resolve("x.pdf").toString()));
		assertFalse(convert.convert(missing, dir.resolve("x.pdf").toString()));
		assertNull(convert.convertToHTML(missing, dir.resolve("x.html").toString()));
		String doc = source(dir.resolve("a.doc"), 1);
		assertEquals(5, convert.convertMStoPDF(doc, dir.resolve("x.txt").toString()));
		assertEquals(5, convert.convertMStoHTML(doc, dir.resolve("x.pdf").toString()));
		assertEquals(5, convert.convertBytesToPic(new byte[1], dir.resolve("x.svg").toString()));

		Files.writeString(dir.resolve("blocked"), "a file, so nothing can be saved under it");
		assertFalse(convert.convert(doc, dir.resolve("blocked/x.pdf").toString()));
		assertFalse(convert.convertForMerge(doc, doc, dir.resolve("blocked/m.txt").toString()));
		assertFalse(convert.convertHTMLToMS(html("page.html", "<p>one</p>"), dir.resolve("blocked").toString()));
		assertFalse(Licensed.service().convertFileToPictrue(doc, dir.resolve("blocked/p.png").toString(), new int[] { 0 }, 1f));
	}

	@Test
	void housekeepingClearsTempFilesAndCloseReleasesTheService() throws Exception {
		Convert convert = Licensed.convert();
		convert.setTempPath(dir.toString());
		assertNotNull(convert.convertBytesToPDF("x".getBytes(StandardCharsets.UTF_8)));
		File temp = dir.resolve("eio-temp").toFile();
		assertEquals(1, temp.list().length);
		convert.deleteTempFiles();
		assertFalse(temp.exists());
		convert.close();
		assertEquals(1, convert.convertMStoPDF(source(dir.resolve("a.doc"), 1), dir.resolve("a.pdf").toString()));
	}
}
