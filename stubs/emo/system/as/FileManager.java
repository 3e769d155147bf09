/*
 * Stand-in for the office engine's file manager (plain, not rebuilt). It opens text, HTML and
 * sheet sources on a plain model (a text document's paragraphs are the source's lines; a sheet
 * holds rows split at commas or tabs; slides are text), lays them out in A4 pages (40 lines, or 50
 * rows, to a page) and writes them by the target's suffix: txt, htm/html, svg, pdf, png, jpg, gif,
 * bmp, tiff, and the text for any other suffix. The settings it can honour it honours; the others
 * it keeps.
 */
package emo.system.as;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.function.IntFunction;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.encryption.AccessPermission;
import org.apache.pdfbox.pdmodel.encryption.StandardProtectionPolicy;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.graphics.image.PDImageXObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;
import org.jsoup.nodes.TextNode;

import app.core.TempFiles;
import app.export.FileSupport;
import app.export.crypto.EncryptedReader;
import app.export.html.ExportSettings;
import app.export.html.SvgHtmlExporter;
import app.export.render.SvgPageRenderer;
import app.filter.FilterException;
import app.model.io.DocumentReader;
import app.model.sheet.Sheet;
import app.model.sheet.SheetBook;
import app.model.text.store.TextStore;
import app.text.document.TextDocument;
import app.view.paging.PagedView;
import app.word.model.WordAttributes;
import app.word.model.WordStore;
import application.dcs.DcsConstants;
import emo.doors.Binder;
import emo.system.AppContext;
import emo.system.ErrorLog;
import emo.system.MainControl;
import emo.system.info.DocumentInfo;

public class FileManager {

	private static final float[] A4 = { 595, 842 };
	private static String htmlEncoding;
	private static String htmlPath;
	private static String htmlScript;
	private static String webId;

	public MainControl mainControl;
	public Binder currentBinder;
	private boolean svgOutput, htmlOfSvg, mergeMode, showPicture = true, cssOutside, oneSheet;
	private int timeout, maxRow, maxCol, xlsxMaxRow, xlsxMaxCol, untitled;
	private String openPassword;
	private Object[] pdfAttributes;

	public static void setHtmlEncoding(String encoding) {
		htmlEncoding = encoding;
	}

	/**
	 * The HTML encoding set, null when none.
	 */
	public static String getHtmlEncoding() {
		return htmlEncoding;
	}

	public static void setHtmlTitle(String title) {
		DocumentInfo.setCustomTitle(title);
	}

	public static void setHtmlPath(String path) {
		htmlPath = path;
	}

	public static void setHtmlScript(String script) {
		htmlScript = script;
	}

	public static void setWebId(String id) {
		webId = id;
	}

	/**
	 * Makes the engine's temporary folder ready.
	 */
	public static void prepare() {
		TempFiles.folder().mkdirs();
	}

	public void setSvgOutput(boolean svgOutput) {
		this.svgOutput = svgOutput;
	}

	public void setHtmlOfSvg(boolean htmlOfSvg) {
		this.htmlOfSvg = htmlOfSvg;
	}

	public String getHtmlName() {
		return DocumentInfo.getTitle();
	}

	public void setHtmlName(String name) {
		DocumentInfo.setTitle(name);
	}

	public void setTimeout(int timeout) {
		this.timeout = timeout;
	}

	public void setOpenPassword(String password) {
		openPassword = password;
	}

	/**
	 * {unused, owner password, user password, AES 256, print, copy, modify, annotate, fill forms,
	 * assemble, extract for accessibility}; the written PDFs are protected when a password is set.
	 */
	public void setPdfAttributes(Object[] attributes) {
		pdfAttributes = attributes;
	}

	public void setMaxRowCol(int row, int col) {
		maxRow = row;
		maxCol = col;
	}

	public void setXlsxMaxRowCol(int row, int col) {
		xlsxMaxRow = row;
		xlsxMaxCol = col;
	}

	public void setShowPicture(boolean showPicture) {
		this.showPicture = showPicture;
	}

	public void setCssOutside(boolean cssOutside) {
		this.cssOutside = cssOutside;
	}

	public void setConvertOneSheet(boolean oneSheet) {
		this.oneSheet = oneSheet;
	}

	public void setMergeMode(boolean mergeMode) {
		this.mergeMode = mergeMode;
	}

	private static String suffix(String name) {
		int dot = name.lastIndexOf('.');
		return dot < 0 ? "" : name.substring(dot + 1).toLowerCase();
	}

	/**
	 * A document read from its bytes, its kind taken from the suffix of name.
	 */
	public static Binder read(byte[] data, String name) {
		String suffix = suffix(name);
		String source = new String(data, StandardCharsets.UTF_8);
		if (Arrays.asList(DcsConstants.xlsStyle).contains(suffix)) {
			SheetBook book = new SheetBook();
			for (String line : lines(source)) {
				book.getSheets().get(0).rows.add(line.split(line.contains("\t") ? "\t" : ",", -1));
			}
			return new Binder(null, name, 0, null, book);
		}
		WordStore store = new WordStore();
		if (suffix.equals(DcsConstants.HTM) || suffix.equals(DcsConstants.HTML)) {
			html(source, store);
		} else {
			store.replace(0, 1, String.join("\n", lines(source)) + "\n");
		}
		int kind = Arrays.asList(DcsConstants.pptStyle).contains(suffix) ? 2 : 1;
		return new Binder(null, name, kind, new TextDocument(store), null);
	}

	private static List<String> lines(String text) {
		List<String> lines = new ArrayList<String>(Arrays.asList(text.split("\r?\n", -1)));
		if (lines.size() > 1 && lines.get(lines.size() - 1).isEmpty()) {
			lines.remove(lines.size() - 1);
		}
		return lines;
	}

	/**
	 * Block texts become paragraphs; a name or id marks a bookmark over its text, and ins and del
	 * mark tracked changes.
	 */
	private static void html(String source, WordStore store) {
		Element body = Jsoup.parse(source).body();
		List<Element> blocks = new ArrayList<Element>();
		for (Element e : body.getAllElements()) {
			if (block(e) && e.children().stream().noneMatch(FileManager::block)) {
				blocks.add(e);
			}
		}
		StringBuilder text = new StringBuilder();
		WordStore ranges = new WordStore();
		for (Element block : blocks) {
			inline(block, text, ranges);
			text.append('\n');
		}
		store.replace(0, 1, text.length() == 0 ? "\n" : text.toString());
		store.revisions.addAll(ranges.revisions);
		store.bookmarks.putAll(ranges.bookmarks);
	}

	private static boolean block(Element element) {
		return element.isBlock() && !element.tagName().matches("ins|del");
	}

	private static void inline(Element element, StringBuilder text, WordStore store) {
		int start = text.length();
		for (Node child : element.childNodes()) {
			if (child instanceof TextNode) {
				text.append(((TextNode) child).text());
			} else if (child instanceof Element) {
				inline((Element) child, text, store);
			}
		}
		int[] range = { start, text.length() - start };
		String tag = element.tagName();
		if (tag.equals("ins") || tag.equals("del")) {
			store.revisions.add(new int[] { range[0], range[1], tag.equals("ins") ? TextStore.INSERTED : TextStore.DELETED });
		}
		String name = tag.equals("a") && element.hasAttr("name") ? element.attr("name") : element.id();
		if (!name.isEmpty()) {
			store.bookmarks.put(name, range);
		}
	}

	private boolean add(Binder read, String path) {
		Binder binder = new Binder(mainControl, path, read.kind, read.document, read.book);
		mainControl.getBinders().add(binder);
		mainControl.appType = binder.kind;
		currentBinder = binder;
		return true;
	}

	/**
	 * False when the file is missing, unreadable or encrypted.
	 */
	public boolean open(String path, int type, int mode, String password) {
		File file = new File(path);
		if (!file.isFile()) {
			return false;
		}
		try {
			DocumentReader reader = FileSupport.openReader(mainControl, 1, file);
			try {
				return !(reader instanceof EncryptedReader) && add(read(reader.data, file.getName()), file.getAbsolutePath());
			} finally {
				reader.close();
			}
		} catch (IOException | FilterException e) {
			return false;
		}
	}

	public boolean openBytes(byte[] data, String name, int type, int mode, String password) {
		return data != null && add(read(data, name), name);
	}

	public Binder createBinder(boolean visible, int kind) {
		String path = "Untitled" + (++untitled);
		Binder binder = kind == 0 ? new Binder(mainControl, path, 0, null, new SheetBook())
				: new Binder(mainControl, path, kind, new TextDocument(new WordStore()), null);
		mainControl.getBinders().add(binder);
		return binder;
	}

	private Binder binder(String path) {
		Binder binder = mainControl.getBinders().find(path);
		return binder != null ? binder : currentBinder;
	}

	public void insertTextWatermark(TextDocument document, String text, String fontName, int fontSize, Color color,
			boolean isDeep, boolean layer, boolean isset, long offset) {
		document.textWatermarks.add(text);
	}

	public void insertPictureWatermark(TextDocument document, String path, int scale, boolean isDeep, boolean layer,
			long offset) {
		document.pictureWatermarks.add(path);
	}

	/**
	 * The pages' lines: a text's paragraphs under its text watermarks, or a sheet's rows as
	 * tab-separated cells within the row and column limits.
	 */
	private List<List<String>> pages(Binder binder) {
		List<String> lines = new ArrayList<String>();
		if (binder.book != null) {
			boolean xlsx = binder.path.toLowerCase().endsWith(DcsConstants.XLSX) && xlsxMaxRow > 0;
			int rows = xlsx ? xlsxMaxRow : maxRow;
			int cols = xlsx ? xlsxMaxCol : maxCol;
			for (Sheet sheet : oneSheet ? binder.book.getSheets().subList(0, 1) : binder.book.getSheets()) {
				for (String[] row : sheet.rows.subList(0, rows > 0 ? Math.min(rows, sheet.rows.size()) : sheet.rows.size())) {
					lines.add(String.join("\t", cols > 0 && cols < row.length ? Arrays.copyOf(row, cols) : row));
				}
			}
		} else {
			String text = binder.document.getStore().getText();
			lines.addAll(Arrays.asList(text.substring(0, text.length() - 1).split("\n", -1)));
		}
		int perPage = binder.book != null ? 50 : 40;
		List<List<String>> pages = new ArrayList<List<String>>();
		for (int i = 0; i == 0 || i < lines.size(); i += perPage) {
			List<String> page = new ArrayList<String>();
			if (binder.document != null) {
				page.addAll(binder.document.textWatermarks);
			}
			page.addAll(lines.subList(i, Math.min(lines.size(), i + perPage)));
			pages.add(page);
		}
		return pages;
	}

	private float[] size(Binder binder) {
		boolean landscape = binder.document != null && binder.document.getStore().getOrientation() == 1;
		return landscape ? new float[] { A4[1], A4[0] } : A4.clone();
	}

	private String font(Binder binder) {
		return binder == null || binder.document == null ? null
				: (String) binder.document.getStore().getAttribute(0, WordAttributes.FONT_NAME);
	}

	private List<String> pictures(Binder binder) {
		return binder.document == null ? new ArrayList<String>() : new ArrayList<String>(binder.document.pictureWatermarks);
	}

	/**
	 * The given pages that exist, or all pages for null.
	 */
	private int[] select(int[] pages, int count) {
		return pages == null ? range(0, -1, count) : Arrays.stream(pages).filter(p -> p >= 0 && p < count).toArray();
	}

	private static int[] range(int start, int end, int count) {
		int last = end < 0 || end >= count ? count - 1 : end;
		int first = Math.max(0, start);
		return first > last ? new int[0] : java.util.stream.IntStream.rangeClosed(first, last).toArray();
	}

	private String text(Binder binder, int[] pages) {
		List<List<String>> all = pages(binder);
		List<String> lines = new ArrayList<String>();
		for (int p : select(pages, all.size())) {
			lines.addAll(all.get(p));
		}
		return String.join("\n", lines);
	}

	private PagedView view(Binder binder, int[] pages) {
		List<List<String>> all = pages(binder);
		float[] size = size(binder);
		PagedView view = new PagedView();
		for (int p : select(pages, all.size())) {
			view.addPage(size[0], size[1], all.get(p));
		}
		return view;
	}

	private static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	private String encoding() {
		return htmlEncoding != null ? htmlEncoding : "UTF-8";
	}

	/**
	 * A page with the encoding, the title (the HTML title, else the HTML name unless it is the
	 * "examplesoft" that stands for no title, as in the exporters), the script and the
	 * text's font.
	 */
	private byte[] html(Binder binder, String body, String script) throws IOException {
		String title = DocumentInfo.getCustomTitle() != null ? DocumentInfo.getCustomTitle()
				: "examplesoft".equals(DocumentInfo.getTitle()) ? null : DocumentInfo.getTitle();
		String font = font(binder);
		StringBuilder html = new StringBuilder("<!DOCTYPE html>\n<html>\n<head>\n");
		html.append("<meta http-equiv=\"Content-Type\" content=\"text/html; charset=").append(encoding()).append("\">\n");
		html.append("<title>").append(escape(title == null ? "" : title)).append("</title>\n");
		if (script != null) {
			html.append("<script src=\"").append(escape(script)).append("\"></script>\n");
		}
		html.append("</head>\n<body").append(font == null ? "" : " style=\"font-family:" + escape(font) + "\"").append(">\n");
		return html.append(body).append("</body>\n</html>\n").toString().getBytes(encoding());
	}

	private String paragraphs(Binder binder, int[] pages) {
		StringBuilder body = new StringBuilder();
		for (String picture : pictures(binder)) {
			body.append("<img class=\"watermark\" src=\"").append(new File(picture).toURI()).append("\">\n");
		}
		for (String line : text(binder, pages).split("\n", -1)) {
			body.append("<p>").append(escape(line)).append("</p>\n");
		}
		return body.toString();
	}

	private void write(Binder binder, File target) throws IOException {
		String suffix = suffix(target.getName());
		File parent = target.getAbsoluteFile().getParentFile();
		parent.mkdirs();
		String base = target.getName().substring(0, target.getName().length() - suffix.length() - (suffix.isEmpty() ? 0 : 1));
		switch (suffix) {
		case DcsConstants.HTM:
		case DcsConstants.HTML:
			if (svgOutput || htmlOfSvg) {
				ExportSettings settings = new ExportSettings(1);
				settings.targetFile = target;
				new SvgHtmlExporter().export(new AppContext(), target.getPath(), settings, view(binder, null));
			} else {
				Files.write(target.toPath(), html(binder, paragraphs(binder, null), htmlScript));
			}
			break;
		case "svg":
			new SvgPageRenderer(new AppContext(), 2).render(view(binder, null), target, true);
			break;
		case DcsConstants.PDF:
			pdf(binder, target);
			break;
		case DcsConstants.PNG:
		case DcsConstants.JPG:
		case DcsConstants.GIF:
		case DcsConstants.BMP:
		case DcsConstants.TIFF:
			pictures(binder, null, 1f, suffix, p -> p == 0 ? target : new File(parent, base + (p + 1) + "." + suffix));
			break;
		default:
			Files.write(target.toPath(), text(binder, null).getBytes(StandardCharsets.UTF_8));
		}
	}

	private static PDType1Font pdfFont(String name) {
		String n = name == null ? "" : name.toLowerCase();
		return n.contains("courier") ? PDType1Font.COURIER : n.contains("times") ? PDType1Font.TIMES_ROMAN : PDType1Font.HELVETICA;
	}

	private boolean flag(int index) {
		return Boolean.TRUE.equals(pdfAttributes[index]);
	}

	private void pdf(Binder binder, File target) throws IOException {
		try (PDDocument doc = new PDDocument()) {
			PDType1Font font = pdfFont(font(binder));
			float[] size = size(binder);
			List<PDImageXObject> marks = new ArrayList<PDImageXObject>();
			for (String picture : pictures(binder)) {
				marks.add(PDImageXObject.createFromFile(picture, doc));
			}
			for (List<String> lines : pages(binder)) {
				PDPage page = new PDPage(new PDRectangle(size[0], size[1]));
				doc.addPage(page);
				try (PDPageContentStream cs = new PDPageContentStream(doc, page)) {
					for (PDImageXObject mark : marks) {
						float scale = Math.min(1f, Math.min(size[0] / mark.getWidth(), size[1] / mark.getHeight()));
						cs.drawImage(mark, (size[0] - mark.getWidth() * scale) / 2, (size[1] - mark.getHeight() * scale) / 2,
								mark.getWidth() * scale, mark.getHeight() * scale);
					}
					cs.beginText();
					cs.setFont(font, 11);
					cs.setLeading(17);
					cs.newLineAtOffset(72, size[1] - 72);
					for (String line : lines) {
						cs.showText(line.replace('\t', ' ').replaceAll("[^\\x20-\\x7E\\xA0-\\xFF]", "?"));
						cs.newLine();
					}
					cs.endText();
				}
			}
			if (pdfAttributes != null && (pdfAttributes[1] != null || pdfAttributes[2] != null)) {
				AccessPermission permission = new AccessPermission();
				permission.setCanPrint(flag(4));
				permission.setCanExtractContent(flag(5));
				permission.setCanModify(flag(6));
				permission.setCanModifyAnnotations(flag(7));
				permission.setCanFillInForm(flag(8));
				permission.setCanAssembleDocument(flag(9));
				permission.setCanExtractForAccessibility(flag(10));
				StandardProtectionPolicy policy = new StandardProtectionPolicy(pdfAttributes[1] == null ? "" : (String) pdfAttributes[1],
						pdfAttributes[2] == null ? "" : (String) pdfAttributes[2], permission);
				policy.setEncryptionKeyLength(flag(3) ? 256 : 128);
				doc.protect(policy);
			}
			doc.save(target);
		}
	}

	/**
	 * One picture per page, the lines drawn at the scale, into the file named for each page.
	 */
	private void pictures(Binder binder, int[] pages, float scale, String format, IntFunction<File> files) throws IOException {
		List<List<String>> all = pages(binder);
		float[] size = size(binder);
		String font = font(binder);
		for (int p : select(pages, all.size())) {
			BufferedImage image = new BufferedImage(Math.max(1, Math.round(size[0] * scale)),
					Math.max(1, Math.round(size[1] * scale)), BufferedImage.TYPE_INT_RGB);
			Graphics2D g = image.createGraphics();
			g.setColor(Color.WHITE);
			g.fillRect(0, 0, image.getWidth(), image.getHeight());
			g.scale(scale, scale);
			for (String picture : pictures(binder)) {
				BufferedImage mark = ImageIO.read(new File(picture));
				g.drawImage(mark, (int) (size[0] - mark.getWidth()) / 2, (int) (size[1] - mark.getHeight()) / 2, null);
			}
			g.setColor(Color.BLACK);
			g.setFont(new Font(font != null ? font : Font.SANS_SERIF, Font.PLAIN, 11));
			int y = 72;
			for (String line : all.get(p)) {
				if (!line.isEmpty()) {
					g.drawString(line, 72, y);
				}
				y += 17;
			}
			g.dispose();
			File file = files.apply(p);
			file.getAbsoluteFile().getParentFile().mkdirs();
			ImageIO.write(image, format, file);
		}
	}

	public void saveAs(String target, String source, String password, int type, int mode) throws IOException {
		write(binder(source), new File(target));
	}

	public byte[] saveAsBytes(String name, Binder binder, String password, int type, int mode) throws IOException {
		File temp = TempFiles.create("." + suffix(name));
		write(binder, temp);
		return Files.readAllBytes(temp.toPath());
	}

	public void convertToPictures(String source, String target, int[] pages, float scale) throws IOException {
		File file = new File(target);
		String suffix = suffix(file.getName());
		String base = file.getName().substring(0, file.getName().length() - suffix.length() - 1);
		pictures(binder(source), pages, scale, suffix,
				p -> p == 0 ? file : new File(file.getAbsoluteFile().getParentFile(), base + (p + 1) + "." + suffix));
	}

	public int getPageCount(Binder binder) {
		return pages(binder).size();
	}

	public float[][] getPageSizes(Binder binder) {
		float[][] sizes = new float[getPageCount(binder)][];
		for (int i = 0; i < sizes.length; i++) {
			sizes[i] = size(binder);
		}
		return sizes;
	}

	/**
	 * Pictures of the pages (all for null) in the folder named by target less ".format", each
	 * named picName + page number.
	 */
	public void saveToPictures(String source, String target, int[] pages, float scale, String picName) {
		String format = suffix(target);
		File folder = new File(target.substring(0, target.length() - format.length() - 1));
		try {
			pictures(binder(source), pages, scale, format, p -> new File(folder, (picName == null ? "" : picName) + (p + 1) + "." + format));
		} catch (IOException e) {
			ErrorLog.log(e);
		}
	}

	/**
	 * SVG pictures of pages start to end in the folder, named by page number.
	 */
	public void saveToSvg(Binder binder, String folder, int start, int end) {
		int count = getPageCount(binder);
		new SvgPageRenderer(new AppContext(), 2).render(view(binder, null), new File(folder + ".svg"), true);
		List<Integer> kept = new ArrayList<Integer>();
		for (int p : range(start, end, count)) {
			kept.add(p);
		}
		for (int p = 0; p < count; p++) {
			if (!kept.contains(p)) {
				new File(folder, (p + 1) + ".svg").delete();
			}
		}
	}

	/**
	 * The text of pages start to end.
	 */
	public String getDescription(String source, int start, int end) {
		Binder binder = binder(source);
		return text(binder, range(start, end, getPageCount(binder)));
	}

	public void saveToText(int start, int end, String source, String target, String password, int[] pages, String encoding) {
		try {
			Files.write(new File(target).toPath(), text(binder(source), pages)
					.getBytes(encoding == null || encoding.isEmpty() ? "UTF-8" : encoding));
		} catch (IOException e) {
			ErrorLog.log(e);
		}
	}

	/**
	 * A zip of one HTML page per document page (all for null), 1.html, 2.html..
	 */
	public void saveToHtml(int start, int end, String source, String target, String password, int[] pages, String script) {
		Binder binder = binder(source);
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(target))) {
			for (int p : select(pages, getPageCount(binder))) {
				zip.putNextEntry(new ZipEntry((p + 1) + ".html"));
				zip.write(html(binder, paragraphs(binder, new int[] { p }), script));
			}
		} catch (IOException e) {
			ErrorLog.log(e);
		}
	}

	/**
	 * A page showing the PNG picture at width x height.
	 */
	public byte[] writePdfHtml(String script, byte[] png, int width, int height) {
		try {
			return html(null, "<img width=\"" + width + "\" height=\"" + height + "\" src=\"data:image/png;base64,"
					+ Base64.getEncoder().encodeToString(png) + "\">\n", script);
		} catch (IOException e) {
			ErrorLog.log(e);
			return null;
		}
	}

	/**
	 * A page holding the page index as an SVG, or as a PNG picture at the scale.
	 */
	public byte[] saveToHtmlBytes(Binder binder, float scale, int index, String script, boolean svg) {
		try {
			File temp = TempFiles.create(svg ? "" : ".png");
			String body;
			if (svg) {
				temp.delete();
				new SvgPageRenderer(new AppContext(), 2).render(view(binder, new int[] { index }), new File(temp + ".svg"), true);
				body = new String(Files.readAllBytes(new File(temp, "1.svg").toPath()), StandardCharsets.UTF_8);
			} else {
				pictures(binder, new int[] { index }, scale, DcsConstants.PNG, p -> temp);
				body = "<img src=\"data:image/png;base64," + Base64.getEncoder().encodeToString(Files.readAllBytes(temp.toPath())) + "\">";
			}
			return html(binder, body + "\n", script);
		} catch (IOException e) {
			ErrorLog.log(e);
			return null;
		}
	}

	/**
	 * Writes page pageNo as (pageNo+1).html in the folder, showing the page as a PNG picture at the
	 * zoom.
	 */
	public void exportHtml(Binder binder, String folder, float zoom, int pageNo, String script) {
		try {
			File png = new File(folder, (pageNo + 1) + ".png");
			pictures(binder, new int[] { pageNo }, zoom, DcsConstants.PNG, p -> png);
			Files.write(new File(folder, (pageNo + 1) + ".html").toPath(),
					html(binder, "<img src=\"" + png.getName() + "\">\n", script));
		} catch (IOException e) {
			ErrorLog.log(e);
		}
	}
}
