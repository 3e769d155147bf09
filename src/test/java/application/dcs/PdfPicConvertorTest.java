package application.dcs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Path;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PdfPicConvertorTest {

	@TempDir
	Path dir;

	@Test
	void pagesBecomeNumberedPicturesWithTheirSizes() throws Exception {
		String pdf = PdfToolsTest.makePdf(dir.resolve("d.pdf").toFile(), "one", "two", "three");
		IPICConvertor pic = Licensed.convert().convertPdftoPic(pdf);
		assertEquals(3, pic.getPageCount());
		File out = dir.resolve("out").toFile();
		assertEquals(0, pic.convertToPNG(1, 7, 1f, out.getPath()));
		assertFalse(new File(out, "1.png").exists());
		BufferedImage third = ImageIO.read(new File(out, "3.png"));
		assertEquals(612, third.getWidth());
		assertEquals(792, third.getHeight());
		float[][] wh = pic.getAllpageWHeigths();
		assertEquals(612f, wh[1][0]);
		assertEquals(0f, wh[0][0]);

		String thumb = dir.resolve("t.jpg").toString();
		pic.convertToThumbnail(thumb, 0.5f, 10, 20, 100, 40);
		BufferedImage cut = ImageIO.read(new File(thumb));
		assertEquals(100, cut.getWidth());
		assertEquals(40, cut.getHeight());
		pic.close();
		assertTrue(new File(out, "2.png").exists());
	}
}
