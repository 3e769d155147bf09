package application.dcs;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class UnCompressTest {

	@TempDir
	Path dir;

	@Test
	void rarAndZipUnpackToTheSameFilesInTheirFolders() throws Exception {
		Convert convert = new Convert();
		String rar = new File(getClass().getResource("/test.rar").toURI()).getPath();
		Path fromRar = dir.resolve("rar");
		convert.unCompress(rar, fromRar.toString());
		Path hello = fromRar.resolve("testContent/hello.txt");
		assertEquals(40, Files.size(hello));

		Path zip = dir.resolve("a.zip");
		try (OutputStream os = Files.newOutputStream(zip); ZipOutputStream zos = new ZipOutputStream(os)) {
			zos.putNextEntry(new ZipEntry("testContent/"));
			for (String name : new String[] { "hello.txt", "pug.jpg" }) {
				zos.putNextEntry(new ZipEntry("testContent/" + name));
				zos.write(Files.readAllBytes(fromRar.resolve("testContent/" + name)));
			}
		}
		Path fromZip = dir.resolve("zip");
		convert.unCompress(zip.toString(), fromZip.toString());
		for (String name : new String[] { "hello.txt", "pug.jpg" }) {
			assertArrayEquals(read(fromRar, name), read(fromZip, name));
		}
	}

	private static byte[] read(Path root, String name) throws IOException {
		return Files.readAllBytes(root.resolve("testContent").resolve(name));
	}
}
