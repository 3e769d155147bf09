package app.export.html;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.imageio.ImageIO;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import emo.system.LicenseInfo;
import emo.system.info.DocumentInfo;

class ImageHtmlExporterTest {

	@TempDir
	Path dir;

	@AfterEach
	void reset() {
		DocumentInfo.setTitle(null);
		LicenseInfo.load(null);
	}

	static void png(Path file) throws IOException {
		Files.createDirectories(file.getParent());
		ImageIO.write(new BufferedImage(20, 10, BufferedImage.TYPE_INT_RGB), "png", file.toFile());
	}

	private Document export(String flag, int bp, int ep, String suffix, float w) throws Exception {
		ImageHtmlExporter exporter = new ImageHtmlExporter();
		exporter.setPageWidth(w);
		exporter.setPageHeight(w);
		exporter.export(flag, dir.resolve("x.html").toString(), bp, ep, suffix);
		return Jsoup.parse(dir.resolve("x.html").toFile(), null);
	}

	@Test
	void folderPicturesAreCopiedAndLinkedOnePagePerPicture() throws Exception {
		png(dir.resolve("pics/a.png"));
		png(dir.resolve("pics/b.png"));
		DocumentInfo.setTitle("Quarterly");
		Document page = export(dir.resolve("pics").toString(), -1, -1, null, -1f);
		Elements imgs = page.select("div.word-page img");
		assertEquals(2, imgs.size());
		for (org.jsoup.nodes.Element img : imgs) {
			String src = img.attr("src");
			assertTrue(src.equals("x.files/a.png") || src.equals("x.files/b.png"), src);
			assertTrue(new File(dir.toFile(), src).isFile());
			assertFalse(img.hasAttr("width"));
		}
		assertEquals("Quarterly", page.select("a.lnk-file-title").text());
		assertTrue(page.select("meta[http-equiv]").attr("content").endsWith("charset=UTF-8"));
		assertTrue(page.select("link").last().attr("href").equals("x.files/style1.css"));
	}

	@Test
	void singlePictureFileIsOnePage() throws Exception {
		png(dir.resolve("one.png"));
		Document page = export(dir.resolve("one.png").toString(), 0, -1, null, 300f);
		assertEquals("x.files/one.png", page.select("img").attr("src"));
		assertEquals("100%", page.select("img").attr("width"));
		assertEquals("max-width:300px", page.select("div.word-page").attr("style"));
	}

	@Test
	void rangeLinksNumberedPicturesWithoutCopying() throws Exception {
		Document page = export(dir.resolve("x.files").toString(), 0, 2, "png", -1f);
		Elements imgs = page.select("img");
		assertEquals(3, imgs.size());
		assertEquals("x.files/1.png", imgs.get(0).attr("src"));
		assertEquals("x.files/3.png", imgs.get(2).attr("src"));
		assertEquals("x.files/2.png", export(dir.resolve("x.files").toString(), 1, 1, ".png", -1f).select("img").attr("src"));
		assertFalse(new File(dir.toFile(), "x.files/1.png").exists());

		File bare = new File("range-export.html");
		try {
			new ImageHtmlExporter().export(dir.resolve("x.files").toString(), bare.getPath(), 0, 0, "png");
			assertEquals("range-export.files/1.png", Jsoup.parse(bare, null).select("img").attr("src"));
		} finally {
			bare.delete();
			new File("range-export.files").delete();
		}
	}

	@Test
	void noTitleNameLeavesOutTheNavbarAndTemplateSuppliesTheHead() throws Exception {
		Path config = dir.resolve("config");
		Files.createDirectories(config.resolve("doc"));
		Files.writeString(config.resolve("doc/doc.html"), "<html><head><title>From template</title></head></html>");
		LicenseInfo.load(config.toString());
		DocumentInfo.setTitle("examplesoft");
		png(dir.resolve("one.png"));
		Document page = export(dir.resolve("one.png").toString(), -1, -1, null, -1f);
		assertEquals("From template", page.title());
		assertTrue(page.select("a.lnk-file-title").isEmpty());
		assertEquals(1, page.select("img").size());
		assertEquals(1, Files.readString(dir.resolve("x.html")).split("<body", -1).length - 1);
	}
}
