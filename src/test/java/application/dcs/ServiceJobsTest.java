package application.dcs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.jsoup.Jsoup;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.sun.net.httpserver.HttpServer;

import emo.system.Launcher;
import emo.system.LicenseInfo;

class ServiceJobsTest {

	@TempDir
	Path dir;

	@Test
	void withoutALicenceConversionsAreRefused() throws Exception {
		Convert convert = new Convert();
		String doc = ConvertJobsTest.source(dir.resolve("a.doc"), 1);
		assertEquals(5, convert.convertMStoPDF(doc, dir.resolve("a.pdf").toString()));
		assertFalse(convert.convert(doc, dir.resolve("a.txt").toString()));
		assertNull(convert.convertPdftoPic(doc));
		assertEquals(1, convert.convertMStoHTML(doc, dir.resolve("a.html").toString()));
		assertFalse(dir.resolve("a.html").toFile().exists());
		assertThrows(NullPointerException.class, () -> new ConvertService().convert(doc, dir.resolve("b.txt").toString()));
		assertNull(convert.convertToThumbnail(doc, dir.resolve("t.jpg").toString(), 1f, 0, 0, 10, 10, 0, 0));

		String libraries = System.getProperty("java.library.path");
		assertThrows(NullPointerException.class, () -> new EIOHandler(dir.toString()));
		assertThrows(NullPointerException.class, () -> new EIOHandler());
		LicenseInfo.load(null);
		String config = new File(EIOHandler.class.getClassLoader().getResource("").getFile(), "Config").getPath();
		assertEquals(libraries + File.pathSeparator + dir + File.pathSeparator + config, System.getProperty("java.library.path"));
	}

	@Test
	void batchAndPagedConversionsWriteEachFile() throws Exception {
		ConvertService service = Licensed.service();
		Files.createDirectories(dir.resolve("in"));
		ConvertJobsTest.source(dir.resolve("in/a.doc"), 2);
		ConvertJobsTest.source(dir.resolve("in/b.doc"), 3);
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			service.convertMore(dir.resolve("in").toString(), dir + File.separator, ".txt");
		} finally {
			System.setOut(out);
		}
		assertTrue(printed.toString().contains("ok: a.doc") && printed.toString().contains("ok: b.doc"), printed.toString());
		assertEquals("Line 1\nLine 2\nLine 3", Files.readString(dir.resolve("b.doc.txt")));
		service.convertPH(dir.resolve("in/a.doc").toString(), dir.resolve("a.html").toString(), new int[] { 1 });
		assertTrue(dir.resolve("a.html").toFile().isFile());
		assertFalse(Licensed.handler().convert(dir.resolve("in").toString(), dir.resolve("in.html").toString(), new int[] { 1 }));
	}

	@Test
	void htmlIsWrittenUnderTheTempPathAndHttpSourcesAreFetched() throws Exception {
		ConvertService service = Licensed.service();
		service.setTempPath(dir.toString());
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/r.txt", exchange -> {
			byte[] body = "fetched line\n".getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		try {
			String url = service.convertToHtml("http://127.0.0.1:" + server.getAddress().getPort() + "/r.txt");
			assertTrue(url.startsWith(dir.resolve("html").toFile().toURI().toString()), url);
			assertEquals("fetched line", Jsoup.parse(new File(new URI(url)), null).select("p").text());
		} finally {
			server.stop(0);
			service.setTempPath(null);
		}
	}

	@Test
	void sourcesAndTargetsAreChecked() throws Exception {
		ConvertService service = Licensed.service();
		String doc = ConvertJobsTest.source(dir.resolve("a.doc"), 1);
		assertThrows(DcsException.class, () -> service.convert(dir.resolve("none.doc").toString(), dir.resolve("a.txt").toString()));
		assertThrows(DcsException.class, () -> service.convert(dir.toString(), dir.resolve("a.txt").toString()));
		assertThrows(DcsException.class, () -> service.convert(doc, dir.resolve("noSuffix").toString()));
		assertThrows(DcsException.class, () -> service.convertToHtml(doc, dir.resolve("a.pdf").toString()));
	}

	@Test
	void aTextIsSplitIntoHtmlFilesOfParagraphsInItsFont() throws Exception {
		EIOHandler handler = Licensed.handler();
		String doc = ConvertJobsTest.source(dir.resolve("long.doc"), 25);
		handler.setFontName("Courier");
		assertEquals(0, handler.openForHtml(doc));
		assertEquals(0, handler.saveToHtml(0, 2, 10, doc, dir.resolve("parts").toString(), "part"));
		String[] expected = { "Line 1", "Line 11", "Line 21" };
		for (int i = 0; i < 3; i++) {
			org.jsoup.nodes.Document part = Jsoup.parse(dir.resolve("parts/part" + i + ".html").toFile(), null);
			assertEquals(expected[i], part.select("p").first().text());
			assertEquals(i < 2 ? 10 : 5, part.select("p").stream().filter(p -> !p.text().isEmpty()).count());
		}
		handler.close(doc);
		assertEquals(0, handler.convertFile(doc, dir.resolve("font.html").toString(), null));
		assertEquals("font-family:Courier", Jsoup.parse(dir.resolve("font.html").toFile(), null).body().attr("style"));
	}

	@Test
	void licenceInformationWithoutALicence() throws Exception {
		ConvertService service = Licensed.service();
		MachineCode code = new MachineCode();
		assertEquals(code.getMachineCode(), code.decryptRegistrationCode(service.getRegisterCode()));
		assertEquals(0, service.getDays());
		assertEquals(0, service.getTimes());
		assertNull(service.getSourceFileSuffixName());
		assertFalse(code.checkMCode());
		service.start();
		assertTrue(Launcher.isStarted());
		service.stop();
		assertNull(service.handler);
	}
}
