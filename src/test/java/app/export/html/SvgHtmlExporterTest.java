package app.export.html;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import app.view.paging.PagedView;
import emo.system.AppContext;
import emo.system.info.DocumentInfo;
import emo.system.LicenseInfo;

class SvgHtmlExporterTest {

	@TempDir
	Path dir;

	@Test
	void eachPageIsAnEmbeddedSvgAtItsWidth() throws Exception {
		PagedView view = new PagedView();
		view.addPage(595, 842, List.of("first"));
		view.addPage(842, 595, List.of("second"));
		String html = dir.resolve("x.html").toString();
		ExportSettings settings = new ExportSettings(1);
		settings.targetFile = new File(html);
		DocumentInfo.setCustomTitle("My pages");
		try {
			new SvgHtmlExporter().export(new AppContext(), html, settings, view);
		} finally {
			DocumentInfo.setCustomTitle(null);
		}
		Document page = Jsoup.parse(new File(html), null);
		assertEquals("My pages", page.title());
		Elements embeds = page.select("embed");
		assertEquals(2, embeds.size());
		assertEquals("x.files/1.svg", embeds.get(0).attr("src"));
		assertEquals("x.files/2.svg", embeds.get(1).attr("src"));
		assertEquals("max-width:842px", page.select("div.word-page").get(1).attr("style"));
		assertTrue(new File(dir.toFile(), "x.files/2.svg").isFile());
	}

	@Test
	void templateSuppliesTheHeadAndThePagesTheOnlyBody() throws Exception {
		Files.createDirectories(dir.resolve("config/doc"));
		Files.writeString(dir.resolve("config/doc/doc.html"), "<html><head><title>From template</title></head></html>");
		PagedView view = new PagedView();
		view.addPage(595, 842, List.of("first"));
		String html = dir.resolve("t.html").toString();
		LicenseInfo.load(dir.resolve("config").toString());
		try {
			new SvgHtmlExporter().export(new AppContext(), html, new ExportSettings(1), view);
		} finally {
			LicenseInfo.load(null);
		}
		assertEquals("From template", Jsoup.parse(new File(html), null).title());
		assertEquals(1, Files.readString(Path.of(html)).split("<body", -1).length - 1);
	}

	@Test
	void noViewCreatesNothing() {
		String html = dir.resolve("y.html").toString();
		new SvgHtmlExporter().export(new AppContext(), html, new ExportSettings(1), null);
		assertFalse(new File(html).exists());
	}
}
