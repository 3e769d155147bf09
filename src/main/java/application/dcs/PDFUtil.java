package application.dcs;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.apache.pdfbox.multipdf.PDFMergerUtility;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.PDPageContentStream.AppendMode;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.graphics.state.PDExtendedGraphicsState;
import org.apache.pdfbox.pdmodel.graphics.image.PDImageXObject;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDDocumentOutline;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDOutlineItem;

/**
 * PDF工具：图片转PDF、合并、页眉、页脚页码、图片水印
 */
public class PDFUtil {

	/**
	 * 每张图片一页，页面大小与图片相同
	 * @return 写成PDF时为true
	 */
	public static boolean convertPictoPdf(String[] pictures, String target) {
		try (PDDocument doc = new PDDocument()) {
			for (String picture : pictures) {
				PDImageXObject image = PDImageXObject.createFromFile(picture, doc);
				PDPage page = new PDPage(new PDRectangle(image.getWidth(), image.getHeight()));
				doc.addPage(page);
				try (PDPageContentStream cs = new PDPageContentStream(doc, page)) {
					cs.drawImage(image, 0, 0, image.getWidth(), image.getHeight());
				}
			}
			doc.save(target);
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * 合并PDF；createOutline为true时，为每个源文件在其首页建立以文件名为标题的书签
	 */
	public static void PDFFileMerge(String[] files, String saveFile, boolean createOutline) {
		List<PDDocument> sources = new ArrayList<PDDocument>();
		try (PDDocument dest = new PDDocument()) {
			PDFMergerUtility merger = new PDFMergerUtility();
			PDDocumentOutline outline = new PDDocumentOutline();
			for (String file : files) {
				PDDocument source = PDDocument.load(new File(file));
				sources.add(source);
				int first = dest.getNumberOfPages();
				merger.appendDocument(dest, source);
				if (createOutline && dest.getNumberOfPages() > first) {
					PDOutlineItem item = new PDOutlineItem();
					item.setTitle(new File(file).getName());
					item.setDestination(dest.getPage(first));
					outline.addLast(item);
				}
			}
			if (createOutline) {
				dest.getDocumentCatalog().setDocumentOutline(outline);
			}
			dest.save(saveFile);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			for (PDDocument source : sources) {
				try {
					source.close();
				} catch (IOException e) {
				}
			}
		}
	}

	/**
	 * 在每页顶部写入页眉文字，保存到原文件
	 */
	public static void addHeader(String file, String text) {
		writeOnPages(file, text, true);
	}

	/**
	 * 在每页底部写入页码，保存到原文件
	 */
	public static void addFooterPageNumber(String file) {
		writeOnPages(file, null, false);
	}

	private static void writeOnPages(String file, String text, boolean top) {
		try (PDDocument doc = PDDocument.load(Files.readAllBytes(new File(file).toPath()))) {
			int number = 0;
			for (PDPage page : doc.getPages()) {
				number++;
				String line = text != null ? text : String.valueOf(number);
				PDRectangle box = page.getMediaBox();
				float width = PDType1Font.HELVETICA.getStringWidth(line) / 1000 * 10;
				try (PDPageContentStream cs = new PDPageContentStream(doc, page, AppendMode.APPEND, true, true)) {
					cs.beginText();
					cs.setFont(PDType1Font.HELVETICA, 10);
					cs.newLineAtOffset(box.getLowerLeftX() + (box.getWidth() - width) / 2,
							top ? box.getUpperRightY() - 20 : box.getLowerLeftY() + 12);
					cs.showText(line);
					cs.endText();
				}
			}
			doc.save(file);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 在每页中央绘制图片水印(不超出页面)，保存到原文件
	 */
	public static void addWaterMark_Picture(String pdfFile, String pictureFile) {
		try (PDDocument doc = PDDocument.load(Files.readAllBytes(new File(pdfFile).toPath()))) {
			PDImageXObject image = PDImageXObject.createFromFile(pictureFile, doc);
			// See-through, so the page shows under the picture.
			PDExtendedGraphicsState seeThrough = new PDExtendedGraphicsState();
			seeThrough.setNonStrokingAlphaConstant(0.3f);
			for (PDPage page : doc.getPages()) {
				PDRectangle box = page.getMediaBox();
				float scale = Math.min(1f, Math.min(box.getWidth() / image.getWidth(),
						box.getHeight() / image.getHeight()));
				float w = image.getWidth() * scale;
				float h = image.getHeight() * scale;
				try (PDPageContentStream cs = new PDPageContentStream(doc, page, AppendMode.APPEND, true, true)) {
					cs.setGraphicsStateParameters(seeThrough);
					cs.drawImage(image, box.getLowerLeftX() + (box.getWidth() - w) / 2,
							box.getLowerLeftY() + (box.getHeight() - h) / 2, w, h);
				}
			}
			doc.save(pdfFile);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
