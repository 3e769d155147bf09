/*
 * Drives server-side document conversion through one embedded application instance. init creates
 * the instance, loads the licence values and runs the licence checks. Most conversions then follow
 * the same path: verifyTimes, resolve the source with getAbsolutePath, open it through
 * mainControl.fileManager, find its Binder, open a view, apply the pending edits (accepted
 * revisions, font, bookmark values, watermarks), and save or render it. Options given through the
 * setters and the watermark and bookmark methods are held in fields and stay in effect for every
 * later conversion. One-shot conversions close the binder and clear the HTML name in a finally
 * block, while openForHtml, openPIC, convertMStoHtml and convertBytes leave the document open for
 * later saveTo..., getPageCount or close calls that find it again by path or by a fixed name.
 */
package application.dcs;

import ET99jni.CET99;
import ET99jni.IET99;
import ET99jni.RTException;

import app.core.TempFiles;
import app.export.FileSupport;
import app.export.crypto.EncryptedReader;
import app.export.html.CacheFiles;
import app.export.html.ImageHtmlExporter;
import app.filter.FilterException;
import app.model.io.DocumentReader;
import app.model.sheet.Sheet;
import app.model.text.store.Element;
import app.model.text.store.TextStore;
import app.model.text.view.TextView;
import app.text.attribute.AttributeRun;
import app.text.attribute.AttributeSet;
import app.text.attribute.AttributeUtil;
import app.text.document.Documents;
import app.text.document.TextDocument;
import app.word.merge.core.MergeManager;
import app.word.model.ClipAssistant;
import app.word.model.HeaderFooters;
import app.word.model.WordAttributes;
import app.word.model.WordStore;
import app.word.view.WordView;

import application.ApplicationFactory;
import application.IApplication;
import application.workbooks.Workbook;
import application.workbooks.workbook.documents.Document;
import application.workbooks.workbook.documents.document.BookMarks;
import application.workbooks.workbook.documents.document.bookmarks.BookMark;

import emo.commonkit.image.ImageConverter;
import emo.commonkit.image.TiffImageConverter;
import emo.doors.AttributePools;
import emo.doors.Binder;
import emo.doors.Binders;
import emo.ss1.SheetCopier;
import emo.system.ConvertSettings;
import emo.system.ErrorLog;
import emo.system.Launcher;
import emo.system.LicenseInfo;
import emo.system.MainControl;
import emo.system.UsageLimits;
import emo.system.View;
import emo.system.as.FileManager;
import emo.system.link.ClipItem;

import java.awt.Color;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.URL;
import java.net.URLConnection;
import java.util.Vector;

import com.lowagie.text.DocumentException;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfWriter;
import com.lowagie.text.pdf.RandomAccessFileOrArray;
import com.lowagie.text.pdf.codec.TiffImage;

/**
 * Keeps per-handler option state in plain fields; only verifyUKeyAndCDKey is synchronized.
 */
public class EIOHandler {

    /**
     * Application instance created by init; null before init and after dispose, and getApplication
     * re-runs init when it is null.
     */
    private IApplication eio;
    /**
     * Only set by setBusy and cleared in the conversion finally blocks; nothing in this class
     * reads it except isBusy.
     */
    private boolean busy;
    /**
     * When true, each edit pass first accepts all tracked revisions of a word-type store; changed
     * through setAcceptTracks.
     */
    private boolean isAcceptTracks = true;
    /**
     * Font applied to the whole text by setDocAttribute during saveFile; null leaves fonts as they
     * are.
     */
    private String fontName;
    private MainControl mainControl;
    /**
     * Created lazily by getMachineCode and then reused.
     */
    private MachineCode machineCode;
    /**
     * Set by isUKey during init and read by verifyTimes, which repeats the key check before each
     * conversion.
     */
    private boolean isUkey;
    /**
     * Set by isTimes during init; when false, verifyTimes skips the usage-count check.
     */
    private boolean isTime;
    /**
     * Once true, verifyUKeyAndCDKey returns true without touching the token; only its class-loader
     * branch sets it.
     */
    private boolean isUkeyChecked;
    /**
     * Paragraph count recorded by openForHtml; the paragraph-split saveToHtml uses it to clamp the
     * last chunk.
     */
    private int allParaCount;
    /**
     * Alternating bookmark names and values, read in pairs by addBookmarks.
     */
    private String[] bookmarks;
    /**
     * Pending text watermark in fixed slots: text, font name, size (Integer), Color, then the
     * Booleans isDeep, layer and isset; insertWaterMark casts back by these positions.
     */
    private Vector textVector;
    /**
     * Pending picture watermark in fixed slots: path, scale (Integer), isDeep, layer.
     */
    private Vector picVector;

    /**
     * With a null driver path, init looks for native libraries in a Config folder under the
     * class-path root.
     */
    public EIOHandler() {
        this(null);
    }

    /**
     * All setup happens in init, so a licence failure there ends the JVM before the constructor
     * returns.
     */
    public EIOHandler(String driverPath) {
        init(driverPath);
    }

    /**
     * Only marks the launcher as started; it creates no handler.
     */
    public static void start() {
        Launcher.setStarted(true);
    }

    /**
     * Returns DcsConstants codes: FILE_NOT_FOUND when the path does not exist, HAS_PASSWORD when
     * the open fails on an encrypted file, OPEN_FAIL for other open or lookup failures,
     * HAS_EXCEPTION when something throws, and SUCCESS otherwise. Either output folder may be null
     * to skip that output.
     */
    public int convertFile(String filePath, String toHtmlFolder, String toSvgFolder) {
        // The licence usage check runs before any work; a failed check ends the JVM.
        verifyTimes();
        // Besides resolving the path, this records the file name as the HTML name when none is
        // set; the finally block clears it again.
        String sFilePath = getAbsolutePath(filePath);
        if (sFilePath == null) {
            System.out.println("can't find correct sourceFilePath" + sFilePath);
            return DcsConstants.FILE_NOT_FOUND;
        }
        if (mainControl == null) {
            System.out.println("mainContorl is null");
            return DcsConstants.OPEN_FAIL;
        }
        Binder wb = null;
        try {
            // The file manager is created on first use and then kept on mainControl for later
            // calls.
            if (mainControl.fileManager == null) {
                mainControl.fileManager = new FileManager();
                mainControl.fileManager.mainControl = mainControl;
            }
            // open signals failure by returning false; the encryption probe below runs only in
            // that case.
            if (mainControl.fileManager.open(sFilePath, 1, 1, "")) {
                Binders wbs = mainControl.getBinders();
                if (wbs == null) {
                    System.out.println("binders is null");
                    return DcsConstants.OPEN_FAIL;
                }
                // An empty binder list after a successful open is reported as OPEN_FAIL rather
                // than as an exception.
                if (wbs.getAll().size() == 0) {
                    System.out.println("binder size is null");
                    return DcsConstants.OPEN_FAIL;
                }
                // The binder is looked up by absolute path; if that misses, the file manager's
                // current binder is used instead.
                wb = mainControl.getBinders().find(sFilePath);
                if (wb == null) {
                    wb = mainControl.fileManager.currentBinder;
                    if (wb == null) {
                        System.out.println("binder is null" + sFilePath);
                        return DcsConstants.OPEN_FAIL;
                    }
                }
                // A view is opened only when no frame is active; the watermark and merge steps
                // read the binder's views.
                if (mainControl.getDesktop().activeFrame == null) {
                    mainControl.getViewManager().openView(wb, null);
                }
                if (toHtmlFolder != null) {
                    saveFile(mainControl, wb, sFilePath, toHtmlFolder);
                }
                // The SVG flag is raised only around this second save, so the HTML output above is
                // written without it.
                if (toSvgFolder != null) {
                    mainControl.fileManager.setSvgOutput(true);
                    saveFile(mainControl, wb, sFilePath, toSvgFolder);
                    mainControl.fileManager.setSvgOutput(false);
                }
                return DcsConstants.SUCCESS;
            }
            if (isEncrypted(sFilePath)) {
                return DcsConstants.HAS_PASSWORD;
            }
            System.out.println("can't convert " + sFilePath + " file!");
            return DcsConstants.OPEN_FAIL;
        } catch (Exception e) {
            ErrorLog.log(e);
        } finally {
            busy = false;
            mainControl.closeBinder(wb, false, false);
            setHtmlName(null);
        }
        return DcsConstants.HAS_EXCEPTION;
    }

    /**
     * The HTML-of-SVG flag is on only for this call.
     */
    public int convertMStoHtmlOfSvg(String sFilePath, String htmlPath) {
        // convertFile catches exceptions itself and returns a code, so the flag is reset once it
        // returns.
        if (mainControl == null) {
            System.out.println("mainContorl is null");
            return DcsConstants.OPEN_FAIL;
        }
        mainControl.fileManager.setHtmlOfSvg(true);
        int re = convertFile(sFilePath, htmlPath, null);
        mainControl.fileManager.setHtmlOfSvg(false);
        return re;
    }

    /**
     * A file counts as password protected when FileSupport returns an EncryptedReader, or throws a
     * FilterException with code -1 or 2. An IOException or any other code gives false, and the
     * reader is closed in the finally block either way.
     */
    public boolean isEncrypted(String filePath) {
        DocumentReader reader = null;
        try {
            reader = FileSupport.openReader(mainControl, 1, new File(filePath));
            if (reader instanceof EncryptedReader) {
                return true;
            }
        } catch (FilterException e) {
            if (e.getCode() == -1 || e.getCode() == 2) {
                return true;
            }
        } catch (IOException e) {
        } finally {
            if (reader != null) {
                reader.close();
                reader = null;
            }
        }
        return false;
    }

    /**
     * Edit pass shared by the save paths, in this order: accept revisions, apply fontName, fill
     * bookmarks, insert watermarks, then saveAs. Every edit has to be in place before saveAs
     * writes the document. A null savePath applies the edits but writes nothing.
     */
    private void saveFile(MainControl mainControl, Binder wb, String filePath, String savePath) throws IOException {
        if (isAcceptTracks) acceptAllTracks(mainControl, wb);
        if (fontName != null) {
            setDocAttribute(mainControl, wb);
        }
        addBookmarks();
        insertWaterMark(wb);
        if (savePath != null) {
            File saveFile = new File(savePath);
            File saveFolder = saveFile.getParentFile();
            // Missing parent folders are created; a bare file name has no parent, so no folder is
            // made.
            if (saveFolder != null && !saveFolder.exists())
                saveFolder.mkdirs();
            mainControl.fileManager.saveAs(savePath, filePath, "", 1, 1);
        }
    }

    /**
     * Opens a .doc or .docx source, merges targetFilePath into its first text view and saves the
     * result to saveFilePath. Returns false on a wrong extension, a missing file, a failed open or
     * any exception.
     */
    public boolean convertForMerge(String sourceFilePath, String targetFilePath, String saveFilePath) throws DcsException {
        verifyTimes();
        String tempStr = sourceFilePath.toLowerCase();
        // The two tests are equal only when the name ends in neither. For "a.doc" they give true
        // and false, for "a.docx" false and true, and for "a.pdf" both false, which returns false.
        // Lower-casing lets "A.DOC" pass too.
        if (tempStr.endsWith("doc") == tempStr.endsWith("docx")) {
            return false;
        }
        if (mainControl == null)
            return false;
        String filePath = getAbsolutePath(sourceFilePath);
        if (filePath == null) {
            System.out.println("can't find correct sourceFilePath" + filePath);
            return false;
        }
        Binder wb = null;
        try {
            if (mainControl.fileManager == null) {
                mainControl.fileManager = new FileManager();
                mainControl.fileManager.mainControl = mainControl;
            }
            if (mainControl.fileManager.open(filePath, 1, 1, "")) {
                wb = mainControl.getBinders().find(filePath);
                Binders binders = mainControl.getBinders();
                if (binders.getAll().size() == 0)
                    System.out.println("binderArray is NULL");
                if (wb == null) {
                    wb = mainControl.fileManager.currentBinder;
                    if (wb == null)
                        System.out.println("binder is null" + filePath);
                }
                if (mainControl.getDesktop().activeFrame == null) {
                    mainControl.getViewManager().openView(wb, null);
                }

                // Views of kind 1 are requested, and the first is cast to TextView; the merge runs
                // only when the list is non-null.
                View[] views = wb.getMainControl().getViewManager().getViews(wb, 1);
                if (views != null) {
                    TextDocument doc = Documents.fromContent(((TextView) views[0]).getContent());
                    MergeManager.forDocument(doc).getMerger().mergeFrom(doc, targetFilePath, "", 0);
                }

                // saveFile receives targetFilePath, not the opened source, as the source path
                // handed to saveAs.
                saveFile(mainControl, wb, targetFilePath, saveFilePath);
                return true;
            } else {
                System.out.println("can't convert " + filePath + " file!");
                return false;
            }
        } catch (Exception e) {
            ErrorLog.log(e);
            return false;
        } finally {
            busy = false;
            mainControl.closeBinder(wb, false, false);
            setHtmlName(null);
        }

    }

    /**
     * App type 0 maps to 5, types 1 and 3 to 4, and all others to 6. Only 4 leads to a change, so
     * the font is set only for types 1 and 3, and only when the store is a TextStore.
     */
    private void setDocAttribute(MainControl mainControl, Binder wb) {
        int docType;
        int type = mainControl.getAppType();
        switch (type) {
            case 0:
                docType = 5;
                break;
            case 1:
                docType = 4;
                break;
            case 3:
                docType = 4;
                break;
            default:
                docType = 6;
                break;
        }

        if (docType == 4) {
            Object o = FileSupport.getStore(wb, docType);
            if (o != null && o instanceof TextStore) {
                TextStore store = (TextStore) o;

                AttributeSet act = new AttributeSet();
                store.getAttributes().setFontName(act, fontName);
                // Applies the one-attribute set from offset 0 across the store's full length,
                // setting the font of every run.
                store.applyAttributes(0L, store.getLength(0L), act);
            }
        }
    }

    /**
     * Applies whatever watermark settings are pending, and both kinds can go in during one pass. A
     * vector stays filled after use, so the same watermark goes into every later conversion until
     * the public setter replaces it.
     */
    private void insertWaterMark(Binder wb) {
        if (textVector != null && textVector.size() > 0)
            insertTextWaterMark(wb, (String) textVector.get(0), (String) textVector.get(1), ((Integer) textVector.get(2)).intValue(),
                    (Color) textVector.get(3), ((Boolean) textVector.get(4)).booleanValue(), ((Boolean) textVector.get(5)).booleanValue(),
                    ((Boolean) textVector.get(6)).booleanValue());

        if (picVector != null && picVector.size() > 0)
            insertPicWaterMark(wb, (String) picVector.get(0), ((Integer) picVector.get(1)).intValue(), ((Boolean) picVector.get(2)).booleanValue(), ((Boolean) picVector.get(3)).booleanValue());
    }

    /**
     * Only records the settings; the watermark is inserted during the next edit pass. The int
     * colour goes through new Color(int), which reads the low 24 bits as RGB and makes the colour
     * opaque, so 0xFF0000 becomes red. Calling again clears the earlier values first.
     */
    public void insertTextWaterMark(String watermarkValue, String fontName, int fontSize, int color, boolean isDeep, boolean layer, boolean isset) {
        Color color1 = new Color(color);
        if (textVector == null)
            textVector = new Vector();
        if (textVector.size() > 0) {
            textVector.clear();
        }
        textVector.add(watermarkValue);
        textVector.add(fontName);
        // The primitive arguments are autoboxed into Integer and Boolean, which are the types
        // insertWaterMark casts back to.
        textVector.add(fontSize);
        textVector.add(color1);
        textVector.add(isDeep);
        textVector.add(layer);
        textVector.add(isset);
    }

    /**
     * Like the text variant, this stores one pending picture watermark and replaces any earlier
     * one.
     */
    public void insertPicWaterMark(String picturePath, int scale, boolean isDeep, boolean layer) {
        if (picVector == null)
            picVector = new Vector();
        if (picVector.size() > 0) {
            picVector.clear();
        }
        picVector.add(picturePath);
        picVector.add(scale);
        picVector.add(isDeep);
        picVector.add(layer);
    }

    /**
     * Inserts the text watermark three times, at the start offsets of the elements returned by
     * HeaderFooters.getTop, getRight and getBottom for the element at offset 0. It then runs the
     * two page-attribute actions. Nothing happens when the binder has no kind-1 views, and
     * views[0] is cast to WordView.
     */
    private void insertTextWaterMark(Binder binder, String watermarkValue, String fontName, int fontSize, Color color, boolean isDeep, boolean layer, boolean isset) {
        View[] views = binder.getMainControl().getViewManager().getViews(binder, 1);
        if (views != null) {
            TextDocument doc = Documents.fromContent(((WordView) views[0]).getContent());
            TextStore aStore = doc.getStore();
            Element start = aStore.getElement(0L);
            Element top = HeaderFooters.getTop(aStore, start);
            Element right = HeaderFooters.getRight(aStore, start);
            Element bottom = HeaderFooters.getBottom(aStore, start);

            mainControl.fileManager.insertTextWatermark(doc, watermarkValue, fontName, fontSize, color, isDeep, layer, isset, top.getStartOffset(aStore));
            mainControl.fileManager.insertTextWatermark(doc, watermarkValue, fontName, fontSize, color, isDeep, layer, isset, right.getStartOffset(aStore));
            mainControl.fileManager.insertTextWatermark(doc, watermarkValue, fontName, fontSize, color, isDeep, layer, isset, bottom.getStartOffset(aStore));

            // run actions 31 and 32 on the page attributes
            WordAttributes attributes = (WordAttributes) aStore.getAttributes();
            attributes.perform(attributes.createAction(31));
            attributes.perform(attributes.createAction(32));
        }
    }

    /**
     * Performs the same three insertions and the same two actions as the text variant, using
     * insertPictureWatermark with the picture path and scale.
     */
    private void insertPicWaterMark(Binder binder, String picturePath, int scale, boolean isDeep, boolean layer) {
        View[] views = binder.getMainControl().getViewManager().getViews(binder, 1);
        if (views != null) {
            TextDocument doc = Documents.fromContent(((WordView) views[0]).getContent());
            TextStore aStore = doc.getStore();
            Element start = aStore.getElement(0L);
            Element top = HeaderFooters.getTop(aStore, start);
            Element right = HeaderFooters.getRight(aStore, start);
            Element bottom = HeaderFooters.getBottom(aStore, start);

            mainControl.fileManager.insertPictureWatermark(doc, picturePath, scale, isDeep, layer, top.getStartOffset(aStore));
            mainControl.fileManager.insertPictureWatermark(doc, picturePath, scale, isDeep, layer, right.getStartOffset(aStore));
            mainControl.fileManager.insertPictureWatermark(doc, picturePath, scale, isDeep, layer, bottom.getStartOffset(aStore));

            // run actions 31 and 32 on the page attributes
            WordAttributes attributes = (WordAttributes) aStore.getAttributes();
            attributes.perform(attributes.createAction(31));
            attributes.perform(attributes.createAction(32));
        }
    }

    /**
     * Uses the same app-type mapping as setDocAttribute. Revisions are accepted only for type 4
     * with a WordStore, so other stores keep their tracked changes.
     */
    private void acceptAllTracks(MainControl mainControl, Binder wb) {
        int docType;
        int type = mainControl.getAppType();
        switch (type) {
            case 0:
                docType = 5;
                break;
            case 1:
                docType = 4;
                break;
            case 3:
                docType = 4;
                break;
            default:
                docType = 6;
                break;
        }

        if (docType == 4) {
            Object o = FileSupport.getStore(wb, docType);
            if (o != null && o instanceof WordStore) {
                WordStore store = (WordStore) o;
                store.getRevisions().acceptAll();
            }
        }
    }

    /**
     * Opens filePath, runs saveFile's edit pass and saves to savePath. Every Exception inside the
     * try is logged and turned into false.
     */
    public boolean convert(String filePath, String savePath) throws DcsException {
        verifyTimes();
        if (mainControl == null)
            return false;

        String sFilePath = getAbsolutePath(filePath);
        if (sFilePath == null) {
            System.out.println("can't find correct sourceFilePath" + sFilePath);
            return false;
        }
        Binder wb = null;
        try {
            if (mainControl.fileManager == null) {
                mainControl.fileManager = new FileManager();
                mainControl.fileManager.mainControl = mainControl;
            }
            if (mainControl.fileManager.open(sFilePath, 1, 1, "")) {
                wb = mainControl.getBinders().find(sFilePath);

                if (mainControl.getBinders() == null)
                    System.out.println("binders is null");
                Binders binders = mainControl.getBinders();
                if (binders.getAll().size() == 0)
                    System.out.println("binderArray is NULL");
                if (wb == null) {
                    wb = mainControl.fileManager.currentBinder;
                    if (wb == null) {
                        System.out.println("binder is null" + sFilePath);
                        return false;
                    }
                }
                if (mainControl.getDesktop().activeFrame == null) {
                    mainControl.getViewManager().openView(wb, null);
                }
                saveFile(mainControl, wb, sFilePath, savePath);
                return true;
            } else {
                System.out.println("can't convert " + sFilePath + " file!");
                return false;
            }
        } catch (Exception e) {
            ErrorLog.log(e);
            return false;
        } finally {
            busy = false;
            mainControl.closeBinder(wb, false, false);
            setHtmlName(null);
        }
    }

    /**
     * Works like convert, but renders pages with convertToPictures instead of saving; pages and
     * scale are passed through unchanged.
     */
    public boolean convertFileToPictrue(String inFile, String outFile, int[] pages, float scale) {
        verifyTimes();
        if (mainControl == null)
            return false;

        String sFilePath = getAbsolutePath(inFile);
        if (sFilePath == null) {
            System.out.println("can't find correct sourceFilePath" + sFilePath);
            return false;
        }
        Binder wb = null;
        try {
            if (mainControl.fileManager == null) {
                mainControl.fileManager = new FileManager();
                mainControl.fileManager.mainControl = mainControl;
            }
            if (mainControl.fileManager.open(sFilePath, 1, 1, "")) {
                wb = mainControl.getBinders().find(sFilePath);
                Binders binders = mainControl.getBinders();
                if (binders.getAll().size() == 0)
                    System.out.println("binderArray is NULL");
                if (wb == null) {
                    wb = mainControl.fileManager.currentBinder;
                    if (wb == null) {
                        System.out.println("binder is null" + sFilePath);
                        return false;
                    }
                }
                if (mainControl.getDesktop().activeFrame == null) {
                    mainControl.getViewManager().openView(wb, null);
                }
                // The edit pass here leaves out fontName: it applies revisions, bookmarks and
                // watermarks in the same order as saveFile.
                if (isAcceptTracks) acceptAllTracks(mainControl, wb);
                addBookmarks();
                insertWaterMark(wb);
                mainControl.fileManager.convertToPictures(sFilePath, outFile, pages, scale);
                return true;
            } else {
                System.out.println("can't convert " + sFilePath + " file!");
                return false;
            }
        } catch (Exception e) {
            ErrorLog.log(e);
            return false;
        } finally {
            busy = false;
            mainControl.closeBinder(wb, false, false);
            setHtmlName(null);
        }
    }

    /**
     * Converts TIFF pages startPage to endPage into jpg, png or gif, chosen case-insensitively;
     * any other format leaves the result at 0. serverMode is switched off for the conversion and
     * set back to true afterwards.
     */
    public int convertTif(String inFile, String outFile, String imageFormat, int startPage, int endPage) {
        MainControl.serverMode = false;
        int result = 0;
        ImageConverter converter = new TiffImageConverter();
        if (imageFormat.equalsIgnoreCase("jpg")) {
            result = converter.toJpg(inFile, startPage, endPage, outFile);
        } else if (imageFormat.equalsIgnoreCase("png")) {
            result = converter.toPng(inFile, startPage, endPage, outFile);
        } else if (imageFormat.equalsIgnoreCase("gif")) {
            result = converter.toGif(inFile, startPage, endPage, outFile);
        }
        MainControl.serverMode = true;
        return result;
    }

    /**
     * Passes -1 for both page bounds and a null image path; the next overload then passes zero
     * page sizes, which the exporter setup skips.
     */
    public int convertPicToHtml(String inFile, String outFile) {
        return convertPicToHtml(inFile, outFile, -1, -1, null);
    }

    /**
     * The page size is given while the page range stays at -1; a width or height of zero or less
     * is ignored by the seven-argument overload.
     */
    public int convertPicToHtml(String inFile, String outFile, float page_width, float page_height) {
        return convertPicToHtml(inFile, outFile, -1, -1, null, page_width, page_height);
    }

    /**
     * Writes the image to outFile as a PDF and returns SUCCESS; it returns HAS_EXCEPTION on file,
     * document or I/O errors and FILE_NOT_FOUND when the source is missing. Files with a
     * case-sensitive tif or tiff suffix get one PDF page per TIFF page, and other images go onto
     * one A4 page.
     */
    public int convertPicToPdf(String inFile, String outFile) {
        verifyTimes();

        String sourcePath = getAbsolutePath(inFile);
        if (sourcePath == null) {
            System.out.println("can't find correct sourceFilePath" + sourcePath);
            return DcsConstants.FILE_NOT_FOUND;
        }

        Image image = null;
        RandomAccessFileOrArray tiffFile = null;
        boolean isError = false;
        // A4 with zero margins; TIFF pages replace the size page by page below.
        com.lowagie.text.Document document = new com.lowagie.text.Document(PageSize.A4, 0, 0, 0, 0);

        try {
            PdfWriter.getInstance(document, new FileOutputStream(outFile));
            document.open();

            if (sourcePath.endsWith("tiff") || sourcePath.endsWith("tif")) {
                try {
                    tiffFile = new RandomAccessFileOrArray(sourcePath);
                    // TIFF pages are numbered from 1; a TIFF reporting no pages adds no content.
                    int pagenum = TiffImage.getNumberOfPages(tiffFile);
                    float scale = 1f;
                    if (pagenum > 0) {
                        for (int page = 1; page <= pagenum; page++) {
                            image = TiffImage.getTiffImage(tiffFile, page);
                            // scale each page by its resolution (72 dpi when it has none) and size
                            // the PDF page to match
                            scale = 7200.0f / (image.getDpiX() > 0 ? image.getDpiX() : 72);
                            // scalePercent takes percentages, so 7200 divided by the dpi turns
                            // pixels into 1/72-inch points. A 300 dpi page 2550 pixels wide is
                            // scaled to 24 percent and becomes 612 points, which is 8.5 inches. X
                            // and Y each use their own resolution.
                            image.scalePercent(scale, 7200.0f / (image.getDpiY() > 0 ? image.getDpiY() : 72));
                            Rectangle rect = new Rectangle(image.getScaledWidth(), image.getScaledHeight());
                            // The size is set before newPage because in this library a new page
                            // size applies to the page that newPage starts.
                            document.setPageSize(rect);
                            document.newPage();
                            image.setAlignment(Image.ALIGN_CENTER);
                            document.add(image);
                        }
                    }
                } finally {
                    // The TIFF source is closed even when reading a page throws; the outer catch
                    // then reports the error.
                    if (tiffFile != null)
                        tiffFile.close();
                }
            } else {
                image = Image.getInstance(sourcePath);
                float pwidth = image.getWidth();
                float pheight = image.getHeight();
                // getPercent uses only the height: a 2000-pixel-high image gives round(530 / 2000
                // * 100) = round(26.5) = 27 percent.
                int percent = getPercent(pwidth, pheight);
                image.setAlignment(Image.ALIGN_LEFT);

                // Images no wider than 786 and no higher than 1024 keep their natural size.
                // Otherwise the height-based percentage applies, and it is above 100 when the
                // height is under 530.
                if (pheight > 1024 || pwidth > 786) {
                    image.scalePercent(percent);
                }
                document.add(image);
            }
        } catch (FileNotFoundException e) {
            isError = true;
            ErrorLog.log(e);
        } catch (DocumentException e1) {
            isError = true;
            ErrorLog.log(e1);
        } catch (IOException e2) {
            isError = true;
            ErrorLog.log(e2);
        } finally {
            // Closing always runs; exceptions other than the three caught types propagate after
            // the document is closed.
            if (document != null) {
                document.close();
            }
        }
        return isError ? DcsConstants.HAS_EXCEPTION : DcsConstants.SUCCESS;
    }

    /**
     * Returns 210 divided by the larger side, times 279, rounded; equal sides use the height. For
     * 1000 by 500 that is 210 / 1000 * 279 = 58.59, so 59.
     */
    public int getPercent1(float pwidth, float pheight) {
        float hw = 0;
        if (pwidth > pheight) {
            hw = 210f / pwidth * 279f;
        } else {
            hw = 210f / pheight * 279f;
        }
        return Math.round(hw);
    }

    /**
     * Only the height matters and pwidth is ignored; a height of 530 gives exactly 100.
     */
    public static int getPercent(float pwidth, float pheight) {
        return Math.round(530f / pheight * 100f);
    }

    public int convertPicToHtml(String inFile, String outFile, int startpage, int endpage, String imgpath) {
        return convertPicToHtml(inFile, outFile, startpage, endpage, imgpath, 0, 0);
    }

    /**
     * Exports the image to HTML through ImageHtmlExporter. A width or height of zero or less
     * leaves the exporter's own value, and any exception is printed and gives HAS_EXCEPTION.
     */
    public int convertPicToHtml(String inFile, String outFile, int startpage, int endpage, String imgpath, float page_width, float page_height) {
        verifyTimes();

        String sFilePath = getAbsolutePath(inFile);
        if (sFilePath == null) {
            System.out.println("can't find correct sourceFilePath" + sFilePath);
            return DcsConstants.FILE_NOT_FOUND;
        }
        try {
            ImageHtmlExporter exporter = new ImageHtmlExporter();
            if (page_width > 0) {
                exporter.setPageWidth(page_width);
            }
            if (page_height > 0) {
                exporter.setPageHeight(page_height);
            }
            exporter.export(sFilePath, outFile, startpage, endpage, imgpath);
        } catch (Exception e) {
            e.printStackTrace();
            return DcsConstants.HAS_EXCEPTION;
        }
        return DcsConstants.SUCCESS;
    }

    /**
     * Opens an .htm or .html file and saves it into the folder toFilePath, with an extension
     * chosen from the app type. The folder is created before the extension check, so it can appear
     * even when false is returned.
     */
    public boolean convertHtmlToMSFile(String filePath, String toFilePath) {
        verifyTimes();

        File saveFile = new File(toFilePath);
        if (!saveFile.exists()) {
            saveFile.mkdirs();
        }
        String tempStr = filePath.toLowerCase();
        if (!(tempStr.endsWith(".htm") || tempStr.endsWith(".html")))
            return false;
        if (mainControl == null)
            return false;
        String sFilePath = getAbsolutePath(filePath);
        if (sFilePath == null) {
            System.out.println("can't find correct sourceFilePath" + sFilePath);
            return false;
        }
        Binder wb = null;

        try {
            if (mainControl.fileManager == null) {
                mainControl.fileManager = new FileManager();
                mainControl.fileManager.mainControl = mainControl;
            }
            if (mainControl.fileManager.open(sFilePath, 1, 1, "")) {
                wb = mainControl.getBinders().find(sFilePath);
                Binders binders = mainControl.getBinders();
                if (binders.getAll().size() == 0)
                    System.out.println("binderArray is NULL");
                if (wb == null) {
                    wb = mainControl.fileManager.currentBinder;
                    if (wb == null) {
                        System.out.println("binder is null" + sFilePath);
                        return false;
                    }
                }
                if (mainControl.getDesktop().activeFrame == null) {
                    mainControl.getViewManager().openView(wb, null);
                }
                // getTargetFileName builds the folder, the source base name and the app-type
                // extension into one path.
                String savePathName = getTargetFileName(sFilePath, toFilePath, mainControl);
                mainControl.fileManager.saveAs(savePathName, sFilePath, "", 1, 1);
                return true;
            } else {
                System.out.println("can't convert " + sFilePath + " file!");
                return false;
            }
        } catch (Exception e) {
            ErrorLog.log(e);
            return false;
        } finally {
            busy = false;
            mainControl.closeBinder(wb, false, false);
            setHtmlName(null);
        }
    }

    /**
     * App type 0 gives xls, 2 gives ppt, and others give doc. The base name is cut at the last
     * dot, so "/in/report.v2.html" with folder "/out" and type 1 becomes "/out/report.v2.doc", and
     * a separator is added only when the folder lacks one. A name with no dot would make substring
     * throw, but the one caller passes only .htm or .html names.
     */
    private String getTargetFileName(String filePath, String toFilePath, MainControl mainControl) {
        int type = mainControl.getAppType();
        String suffixName = "doc";
        switch (type) {
            case 0:
                suffixName = "xls";
                break;
            case 1:
                suffixName = "doc";
                break;
            case 2:
                suffixName = "ppt";
                break;
            default:
                suffixName = "doc";
                break;
        }
        String sourceName = new File(filePath).getName();
        int pos = sourceName.lastIndexOf('.');
        sourceName = sourceName.substring(0, pos);
        if (!toFilePath.endsWith(File.separator)) {
            toFilePath += File.separator + sourceName + '.' + suffixName;
        } else {
            toFilePath += sourceName + '.' + suffixName;
        }
        return toFilePath;
    }

    /**
     * Unlike the other path-based variants, a missing file and any failure are thrown as
     * DcsException, with failures first logged against the source path. A false return means only
     * that open failed.
     */
    public boolean convert(String filePath, String savePath, int[] pageIndices) throws DcsException {
        verifyTimes();

        if (mainControl == null)
            return false;
        String sFilePath = getAbsolutePath(filePath);
        if (sFilePath == null) {
            throw new DcsException("can't find correct path");
        }
        Binder wb = null;

        try {
            if (mainControl.fileManager == null) {
                mainControl.fileManager = new FileManager();
                mainControl.fileManager.mainControl = mainControl;
            }
            if (mainControl.fileManager.open(sFilePath, 1, 1, "")) {
                wb = mainControl.getBinders().find(sFilePath);
                if (mainControl.getDesktop().activeFrame == null) {
                    mainControl.getViewManager().openView(wb, null);
                }
                saveFile(mainControl, wb, sFilePath, savePath);
            } else {
                System.out.println("can't convert " + sFilePath);
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorLog.logForFile(sFilePath, e);
            throw new DcsException("convert is fail");
        } finally {
            busy = false;
            mainControl.closeBinder(wb, false, false);
            setHtmlName(null);
        }
        return true;
    }

    /**
     * Returns the absolute path of an existing file or directory, or null. For an existing regular
     * file it also records the file name as the HTML name when none is set, and it calls
     * FileManager.prepare for every existing path.
     */
    protected String getAbsolutePath(String filePath) {
        File f = new File(filePath);
        if (f.exists()) {
            if (!f.isDirectory() && mainControl.fileManager.getHtmlName() == null) {
                setHtmlName(f.getName());
            }
            FileManager.prepare();
            return f.getAbsolutePath();
        }
        return null;
    }

    /**
     * Conversions call this with null in their finally blocks, so each new file can set its own
     * name.
     */
    public void setHtmlName(String name) {
        mainControl.fileManager.setHtmlName(name);
    }

    public String getHtmlName() {
        return mainControl.fileManager.getHtmlName();
    }

    public void setTimeout(int timeout) {
        mainControl.fileManager.setTimeout(timeout);
    }

    /**
     * Opens the file and runs the edit pass without saving, returning the page count or -1 when
     * the open fails. The binder stays open, so saveTo..., getPageCount and close can find it
     * afterwards by the same path.
     */
    public int convertMStoHtml(String inFilePath) {
        verifyTimes();
        if (mainControl == null)
            return -1;
        String sFilePath = getAbsolutePath(inFilePath);
        Binder wb = null;
        if (mainControl.fileManager == null) {
            mainControl.fileManager = new FileManager();
            mainControl.fileManager.mainControl = mainControl;
        }
        if (mainControl.fileManager.open(sFilePath, 1, 1, "")) {
            wb = mainControl.getBinders().find(sFilePath);
            if (mainControl.getDesktop().activeFrame == null) {
                mainControl.getViewManager().openView(wb, null);
            }
            if (isAcceptTracks) acceptAllTracks(mainControl, wb);
            addBookmarks();
            insertWaterMark(wb);
            return mainControl.fileManager.getPageCount(wb);
        } else {
            return -1;
        }
    }

    /**
     * Opens the bytes under a fixed source name and runs the edit pass, returning the page count
     * or -1. The binder stays open under that name, which is the one saveToByteHtml looks up, so
     * this call has to come first.
     */
    public int convertBytes(byte[] io) {
        verifyTimes();
        if (mainControl == null)
            return -1;
        String sourcePath = "yozo";
        Binder wb = null;
        if (mainControl.fileManager == null) {
            mainControl.fileManager = new FileManager();
            mainControl.fileManager.mainControl = mainControl;
        }
        if (mainControl.fileManager.openBytes(io, sourcePath, 1, 1, "")) {
            wb = mainControl.getBinders().find(sourcePath);
            if (mainControl.getDesktop().activeFrame == null) {
                mainControl.getViewManager().openView(wb, null);
            }

            if (isAcceptTracks) acceptAllTracks(mainControl, wb);
            addBookmarks();
            insertWaterMark(wb);
            return mainControl.fileManager.getPageCount(wb);
        } else {
            return -1;
        }
    }

    /**
     * Converts bytes to bytes. The open result is not checked: the binder is found by sourcePath,
     * edited, and written with saveAsBytes under htmlName, and the finally block closes it.
     */
    public byte[] convert(byte[] io, String sourcePath, String htmlName)
            throws DcsException, IOException {
        verifyTimes();
        if (mainControl == null)
            return null;

        Binder wb = null;
        try {
            if (mainControl.fileManager == null) {
                mainControl.fileManager = new FileManager();
                mainControl.fileManager.mainControl = mainControl;
            }
            mainControl.fileManager.openBytes(io, sourcePath, 1, 1, "");

            wb = mainControl.getBinders().find(sourcePath);
            if (mainControl.getDesktop().activeFrame == null) {
                mainControl.getViewManager().openView(wb, null);
            }
            if (isAcceptTracks) acceptAllTracks(mainControl, wb);
            addBookmarks();
            insertWaterMark(wb);
            return mainControl.fileManager.saveAsBytes(htmlName, wb, "", 1, 1);
        } finally {
            busy = false;
            mainControl.closeBinder(wb, false, false);
            setHtmlName(null);
        }
    }

    /**
     * Opens the bytes under a fixed source name and runs saveFile with savePath. It returns
     * SUCCESS, OPEN_FAIL or HAS_EXCEPTION like convertFile, but has no encryption probe.
     */
    public int convert(byte[] io, String savePath) throws DcsException, IOException {
        if (mainControl == null)
            return DcsConstants.OPEN_FAIL;
        String sourcePath = "aa";
        Binder wb = null;

        try {
            if (mainControl.fileManager == null) {
                mainControl.fileManager = new FileManager();
                mainControl.fileManager.mainControl = mainControl;
            }

            if (mainControl.fileManager.openBytes(io, sourcePath, 1, 1, "")) {
                Binders binders = mainControl.getBinders();
                if (binders == null) {
                    System.out.println("binders is null");
                    return DcsConstants.OPEN_FAIL;
                }
                if (binders.getAll().size() == 0) {
                    System.out.println("binder size is null");
                    return DcsConstants.OPEN_FAIL;
                }
                wb = binders.find(sourcePath);
                if (wb == null) {
                    wb = mainControl.fileManager.currentBinder;
                    if (wb == null) {
                        return DcsConstants.OPEN_FAIL;
                    }
                }
                if (mainControl.getDesktop().activeFrame == null) {
                    mainControl.getViewManager().openView(wb, null);
                }
                saveFile(mainControl, wb, sourcePath, savePath);
                return DcsConstants.SUCCESS;
            }
            return DcsConstants.OPEN_FAIL;
        } catch (Exception e) {
            ErrorLog.log(e);
        } finally {
            busy = false;
            mainControl.closeBinder(wb, false, false);
            setHtmlName(null);
        }
        return DcsConstants.HAS_EXCEPTION;
    }

    public static String getSystemCacheFilePath(String id) {
        return CacheFiles.getSystemCacheFilePath(id);
    }

    /**
     * Does its work only while eio is null, so repeated calls change nothing until dispose clears
     * it. The library path is extended before ApplicationFactory creates the instance, and isTimes
     * runs before the licence branches so that isTime is set for verifyTimes.
     */
    private void init(String driverPath) {
        if (eio == null) {
            MainControl.serverMode = true;
            MainControl.runMode = 1;

            if (driverPath != null)
                LicenseInfo.load(driverPath);
            int vType = 1;
            // The driver folder, or else a Config folder under the class-path root, is appended to
            // java.library.path after the platform path separator.
            if (driverPath != null) {
                String libpath = System.getProperty("java.library.path") + File.pathSeparator + driverPath;
                System.setProperty("java.library.path", libpath);
            } else {
                // getResource with an empty name gives the class-path root; its file part is used
                // only when it exists on disk.
                URL u = EIOHandler.class.getClassLoader().getResource("");
                String path = u.getFile();
                File f = new File(path);
                if (f.exists()) {
                    String libpath = System.getProperty("java.library.path") + File.pathSeparator + f.getAbsolutePath().concat(File.separator).concat("Config");
                    System.setProperty("java.library.path", libpath);
                }
            }
            eio = ApplicationFactory.createInstance(null, null, vType);
            mainControl = eio.getMainControl();

            // If either of these two licence values fails its check, an expiry message is logged
            // and printed and the JVM ends with -1.
            if (!LicenseInfo.get(7).startsWith("DCS3.0")) {
                ErrorLog.write("您的授权已经到期。");
                System.out.println("您的授权已经到期。");
                System.exit(-1);
            }

            if (LicenseInfo.get(17).equalsIgnoreCase("100")) {
                ErrorLog.write("您的授权已经到期。");
                System.out.println("您的授权已经到期。");
                System.exit(-1);
            }
            //check ukey limit
            boolean isLimit = isTimes();
            // Key licences are checked first, then machine codes. licenseGuard is activated when a
            // day limit exists in either case, or, when neither applies, when there is no
            // usage-count limit. A failed key or machine-code check ends the JVM.
            if (isUKey()) {
                if (!verifyUKeyAndCDKey()) {
                    ErrorLog.write("CDKey isn't right!");
                    System.out.println("CDKey isn't right!");
                    System.exit(-1);
                    return;
                }

                if (isDays()) {
                    mainControl.licenseGuard.setActive(true);
                }
            } else if (isMachineCode()) {
                if (!getMachineCode().checkMCode()) {
                    ErrorLog.write("MachineCode isn't right!");
                    System.out.println("MachineCode isn't right!");
                    System.exit(-1);
                    return;
                }
                if (isDays()) {
                    mainControl.licenseGuard.setActive(true);
                }
            } else if (!isLimit) {
                mainControl.licenseGuard.setActive(true);
            }

            eio.setShowErrorDialog(false);
        }
    }

    /**
     * Expects name/value pairs; the array is kept by reference and used on every later edit pass.
     */
    public void setBookmarks(String[] bookmarks) {
        this.bookmarks = bookmarks;
    }

    /**
     * Fills the named bookmarks of the first document in the active workbook. Names that are not
     * found are skipped, and a null workbook, document or bookmark set ends the method without
     * change. The array needs an even length, since each step reads index i + 1.
     */
    public void addBookmarks() {
        if (this.bookmarks == null) return;
        Workbook workbook = ApplicationFactory.getApplication(mainControl).getWorkbooks().getActiveWorkbook();
        if (workbook == null) return;
        Document doc = null;
        if (workbook.getDocuments().getAllDocuments().length > 0) {
            doc = workbook.getDocuments().getAllDocuments()[0];
        }
        if (doc == null) return;
        BookMarks books = doc.getBookmarks();
        if (books == null) return;
        BookMark mark;
        for (int i = 0; i < this.bookmarks.length; i+=2) {
            mark = books.get(this.bookmarks[i]);
            if (mark != null) {
                mark.setValue(this.bookmarks[i+1]);
            }
        }
    }

    public void setBusy(boolean busy) {
        this.busy = busy;
    }

    public boolean isBusy() {
        return busy;
    }

    public void deleteTempFiles() {
        TempFiles.deleteAll();
    }

    /**
     * Calls closeBinder with a null binder, clears the HTML name and drops eio; a later
     * getApplication runs init again, which replaces mainControl.
     */
    public void dispose() {
        if (eio != null) {
            mainControl.closeBinder(null, false, false);
            setHtmlName(null);
            eio = null;
        }
    }

    /**
     * Re-creates the application lazily after dispose, without a driver path.
     */
    public IApplication getApplication() {
        if (eio == null)
            init(null);
        return eio;
    }

    /**
     * These HTML settings go through static FileManager methods rather than through this handler's
     * mainControl.
     */
    public void setHtmlEncoding(String encoding) {
        FileManager.setHtmlEncoding(encoding);
    }

    public void setHtmlTitle(String htmlTitle) {
        FileManager.setHtmlTitle(htmlTitle);
    }

    public void setHtmlPath(String htmlPath) {
        FileManager.setHtmlPath(htmlPath);
    }

    public void setHtmlScript(String script) {
        FileManager.setHtmlScript(script);
    }

    public void setWebID(String webID) {
        FileManager.setWebId(webID);
    }

    public void setConvertPath(String convertTempFolder) {
        ConvertSettings.setConvertPath(convertTempFolder);
    }

    /**
     * The option setters from here on forward to mainControl or its file manager and do nothing
     * when mainControl is null.
     */
    public void setFileterHtml(boolean b) {
        if (mainControl != null)
            mainControl.setFilterHtml(b);
    }

    public void setOpenPsw(String pswDoc) {
        if (mainControl == null)
            return;
        mainControl.fileManager.setOpenPassword(pswDoc);
    }

    public void setPdfAttr(Object[] attr) {
        if (mainControl != null)
            mainControl.fileManager.setPdfAttributes(attr);
    }

    public void setMaxRowCol(int row, int col) {
        if (mainControl != null)
            mainControl.fileManager.setMaxRowCol(row, col);
    }

    public void setXlsxMaxRowCol(int row, int col) {
        if (mainControl != null)
            mainControl.fileManager.setXlsxMaxRowCol(row, col);
    }

    public void setShowPic(boolean b) {
        if (mainControl != null)
            mainControl.fileManager.setShowPicture(b);
    }

    public void setCssOutside(boolean cssOutside) {
        if (mainControl != null)
            mainControl.fileManager.setCssOutside(cssOutside);
    }

    public void setConvertOneSheet(boolean convertOneSheet) {
        if (mainControl != null)
            mainControl.fileManager.setConvertOneSheet(convertOneSheet);
    }

    public void setAcceptTracks(boolean accept) {
        this.isAcceptTracks = accept;
    }

    public void setFontName(String fontname) {
        this.fontName = fontname;
    }

    /**
     * Opens the file and runs the edit pass without saving, leaving the binder open for the
     * saveTo... methods; it returns the same codes as convertFile. For types 1 and 3 with a
     * WordStore, it first records the paragraph count that the paragraph-split saveToHtml depends
     * on, so this call has to come before that one.
     */
    public int openForHtml(String inFilePath) {
        verifyTimes();
        String sFilePath = getAbsolutePath(inFilePath);
        if (sFilePath == null) {
            System.out.println("can't find correct sourceFilePath" + sFilePath);
            return DcsConstants.FILE_NOT_FOUND;
        }
        if (mainControl == null) {
            return DcsConstants.OPEN_FAIL;
        }
        Binder wb = null;
        try {
            if (mainControl.fileManager == null) {
                mainControl.fileManager = new FileManager();
                mainControl.fileManager.mainControl = mainControl;
            }

            if (mainControl.fileManager.open(sFilePath, 1, 1, "")) {
                wb = mainControl.getBinders().find(sFilePath);
                if (wb == null) {
                    wb = mainControl.fileManager.currentBinder;
                    if (wb == null) {
                        return DcsConstants.OPEN_FAIL;
                    }
                }
                if (mainControl.getDesktop().activeFrame == null) {
                    mainControl.getViewManager().openView(wb, null);
                }

                int docType;
                int type = mainControl.getAppType();
                switch (type) {
                    case 0:
                        docType = 5;
                        break;
                    case 1:
                        docType = 4;
                        break;
                    case 3:
                        docType = 4;
                        break;
                    default:
                        docType = 6;
                        break;
                }
                // The count is taken before the edit pass below runs.
                if (docType == 4) {
                    Object o = FileSupport.getStore(wb, docType);
                    if (o != null && o instanceof WordStore) {
                        WordStore store = (WordStore) o;
                        allParaCount = store.getParagraphCount(0L);
                    }
                }


                if (isAcceptTracks) acceptAllTracks(mainControl, wb);
                addBookmarks();
                insertWaterMark(wb);
                return DcsConstants.SUCCESS;
            } else {
                if (isEncrypted(sFilePath)) {
                    return DcsConstants.HAS_PASSWORD;
                }

                System.out.println("can't convert " + sFilePath + " file!");
                return DcsConstants.OPEN_FAIL;
            }
        } catch (Exception e) {
            ErrorLog.log(e);
        }

        return DcsConstants.HAS_EXCEPTION;
    }

    /**
     * Works like openForHtml without the paragraph count; the binder stays open for saveToPIC and
     * the other saveTo... methods.
     */
    public int openPIC(String inFilePath) {
        verifyTimes();
        String sFilePath = getAbsolutePath(inFilePath);
        if (sFilePath == null) {
            System.out.println("can't find correct sourceFilePath" + sFilePath);
            return DcsConstants.FILE_NOT_FOUND;
        }
        if (mainControl == null) {
            return DcsConstants.OPEN_FAIL;
        }
        Binder wb = null;
        try {
            if (mainControl.fileManager == null) {
                mainControl.fileManager = new FileManager();
                mainControl.fileManager.mainControl = mainControl;
            }

            if (mainControl.fileManager.open(sFilePath, 1, 1, "")) {
                wb = mainControl.getBinders().find(sFilePath);

                if (wb == null) {
                    wb = mainControl.fileManager.currentBinder;
                    if (wb == null) {
                        return DcsConstants.OPEN_FAIL;
                    }
                }
                if (mainControl.getDesktop().activeFrame == null) {
                    mainControl.getViewManager().openView(wb, null);
                }

                if (isAcceptTracks) acceptAllTracks(mainControl, wb);
                addBookmarks();
                insertWaterMark(wb);

                return DcsConstants.SUCCESS;
            } else {
                if (isEncrypted(sFilePath)) {
                    return DcsConstants.HAS_PASSWORD;
                }

                System.out.println("can't convert " + sFilePath + " file!");
                return DcsConstants.OPEN_FAIL;
            }
        } catch (Exception e) {
            ErrorLog.log(e);
        }

        return DcsConstants.HAS_EXCEPTION;
    }

    /**
     * Builds the page list from fp to ep, so fp 2 and ep 4 give {2, 3, 4}, while a negative or
     * reversed range passes null. A scale of zero or less becomes 1, and the target name is
     * targetFilePathName plus a dot and saveFormat. Always returns 0.
     */
    public int saveToPIC(int fp, int ep, float scale, String oldFilePath, String targetFilePathName, String saveFormat, String picName) {
        String sFilePath = getAbsolutePath(oldFilePath);
        String targetName = targetFilePathName + "." + saveFormat;
        int[] pages = null;
        if (fp >= 0 && ep >= 0 && ep >= fp) {
            pages = new int[ep - fp + 1];
            for (int i = 0; i < pages.length; i++) {
                pages[i] = fp + i;
            }
        }
        if (scale <= 0) scale = 1;
        mainControl.fileManager.saveToPictures(sFilePath, targetName, pages, scale, picName);
        return 0;
    }
    
    /**
     * Works only on a binder already open under this path, and returns OPEN_FAIL otherwise.
     */
    public int saveToSvg(int type, int pageIndex, String openFileName, String saveFileName) {
    	 String sFilePath = getAbsolutePath(openFileName);
    	 Binder wb = mainControl.getBinders().find(sFilePath);
         if (wb != null) {
        	 mainControl.fileManager.saveToSvg(wb, saveFileName, type, pageIndex);
         } else {
        	 return DcsConstants.OPEN_FAIL;
         }
         return DcsConstants.SUCCESS;
    }
    
    public String getDescription(String openFileName, int type, int pageIndex) {
    	String sFilePath = getAbsolutePath(openFileName);
    	return mainControl.fileManager.getDescription(sFilePath, type, pageIndex);
    }

    /**
     * Uses the same page-list rule as saveToPIC; fp and ep are also passed on as given. Always
     * returns 0.
     */
    public int saveToTXT(int fp, int ep, String oldFilePath, String targetFilePathName, String codeType) {
        String sFilePath = getAbsolutePath(oldFilePath);
        int[] pages = null;
        if (fp >= 0 && ep >= 0 && ep >= fp) {
            pages = new int[ep - fp + 1];
            for (int i = 0; i < pages.length; i++) {
                pages[i] = fp + i;
            }
        }
        mainControl.fileManager.saveToText(fp, ep, sFilePath, targetFilePathName, "", pages, codeType);
        return 0;
    }

    /**
     * Uses the same page-list rule, and serverAddress is forwarded unchanged. Always returns 0.
     */
    public int saveToHtml(int fp, int ep, String oldFilePath,
                          String targetFilePathName, String serverAddress) {
        String sFilePath = getAbsolutePath(oldFilePath);
        int[] pages = null;
        if (fp >= 0 && ep >= 0 && ep >= fp) {
            pages = new int[ep - fp + 1];
            for (int i = 0; i < pages.length; i++) {
                pages[i] = fp + i;
            }
        }
        mainControl.fileManager.saveToHtml(fp, ep, sFilePath, targetFilePathName, "", pages, serverAddress);
        return 0;
    }

    public byte[] writePdfHtmlFile(String jsPath, byte[] pic, int width, int height) {
        return mainControl.fileManager.writePdfHtml(jsPath, pic, width, height);
    }

    /**
     * Looks up the binder that convertBytes opened under its fixed name, and returns null when
     * none is open.
     */
    public byte[] saveToByteHtml(float scale, int index, String jsPath, boolean isSvg) {
        String sourceName = "yozo";
        Binder wb = mainControl.getBinders().find(sourceName);
        if (wb == null)
            return null;
        return mainControl.fileManager.saveToHtmlBytes(wb, scale, index, jsPath, isSvg);
    }

    /**
     * fileName has to match the name the binder was opened under, because no path resolution
     * happens here.
     */
    public void saveToHtml(String fileName, String savePath, float zoom, int pageIndex, String jsPath) {
        Binder wb = mainControl.getBinders().find(fileName);
        if (wb == null)
            return;
        mainControl.fileManager.exportHtml(wb, savePath, zoom, pageIndex, jsPath);
    }

    /**
     * Splits an open document into HTML files of splitNum paragraphs each. Chunk i runs from
     * i*splitNum to i*splitNum+splitNum-1, clamped to allParaCount-1, so with 25 paragraphs and
     * splitNum 10, chunks 0, 1 and 2 cover 0-9, 10-19 and 20-24. Files are named name + i +
     * ".html" in chmPath. Returns 3 when resolving the canonical path fails, otherwise 0.
     */
    public int saveToHtml(int frompage, int topage, int splitNum, String filePath, String chmPath, String name) {
        try {
            String sourceName = filePath;
            Binder wb = mainControl.getBinders().find(sourceName);
            int fromIndex = 0;
            int endIndex = 0;
            String suff = ".html";
            File file = new File(chmPath);
            // The canonical path plus a separator prefixes every output name below; the folder is
            // created after it is resolved.
            chmPath = file.getCanonicalPath() + File.separator;
            if (!file.exists())
                file.mkdirs();
            for (int i = frompage; i <= topage; i++) {
                fromIndex = i * splitNum;
                endIndex = (fromIndex + splitNum) > allParaCount ? allParaCount - 1 : fromIndex + splitNum - 1;
                convert(wb, filePath, chmPath + name + i + suff, fromIndex, endIndex);
            }
        } catch (IOException e) {
            ErrorLog.log(e);
            return 3;
        }
        return 0;
    }

    /**
     * Merges workbooks. In merge mode it opens each path and copies its first sheet into the first
     * sheet of a new binder, then selects all target sheets and saves to toFile. Sources that fail
     * to open are skipped, and each opened one is closed in its own finally. Errors are logged,
     * and merge mode is switched off and the target closed in every case.
     */
    public void convert(String[] filePath, String toFile) {
        Binder targetWb = null;
        try {
            mainControl.fileManager.setMergeMode(true);
            targetWb = mainControl.fileManager.createBinder(false, 0);
            Vector targetSheetList = targetWb.getBook().getSheets();
            // The target sheet array is taken once, before copying, so only the sheets present at
            // creation are selected at the end.
            Sheet[] targetSheets = (Sheet[]) targetSheetList.toArray(new Sheet[targetSheetList.size()]);
            int size = filePath.length;
            for (int i = 0; i < size; i++) {
                Binder wb = null;
                try {
                    if (mainControl.fileManager.open(filePath[i], 1, 1, "")) {
                        wb = mainControl.getBinders().find(filePath[i]);
                        if (wb == null) {
                            wb = mainControl.fileManager.currentBinder;
                            if (wb == null)
                                continue;
                        }
                        Vector sourceSheetList = wb.getBook().getSheets();
                        Sheet[] sourceSheets = (Sheet[]) sourceSheetList.toArray(new Sheet[sourceSheetList.size()]);
                        // Each source's first sheet is copied onto the same first target sheet, in
                        // array order.
                        SheetCopier.copySheet(wb.getBook(), sourceSheets[0], targetWb.getBook(), targetSheets[0], true);
                    }
                } finally {
                    if (wb != null) {
                        mainControl.closeBinder(wb, false, false);
                        setHtmlName(null);
                    }
                }
            }
            File saveFile = new File(toFile);
            File saveFolder = saveFile.getParentFile();
            if (saveFolder != null && !saveFolder.exists())
                saveFolder.mkdirs();

            for (int i = 0; i < targetSheets.length; i++) {
                targetSheets[i].setSelected(true);
            }

            // The target is saved with its own path as the source path.
            mainControl.fileManager.saveAs(toFile, targetWb.getPath(), "", 1, 1);
        } catch (Exception e) {
            e.printStackTrace();
            ErrorLog.log(e);
        } finally {
            mainControl.fileManager.setMergeMode(false);
            mainControl.closeBinder(targetWb, false, false);
            setHtmlName(null);
        }
    }

    /**
     * Copies paragraphs startPara to endPara of wb into a new binder and saves it to savePath. The
     * range runs from the start offset of the first paragraph to the end offset of the last.
     * Exceptions are logged, and true is returned regardless.
     */
    private boolean convert(Binder wb, String filePath, String savePath, int startPara, int endPara) {
        Binder targetWb = null;
        try {
            targetWb = mainControl.fileManager.createBinder(false, 1);

            int docType;
            int type = mainControl.getAppType();
            switch (type) {
                case 0:
                    docType = 5;
                    break;
                case 1:
                    docType = 4;
                    break;
                case 3:
                    docType = 4;
                    break;
                default:
                    docType = 6;
                    break;
            }

            TextStore aStore = null;
            // Only app types 1 and 3 provide a source store here; otherwise aStore stays null and
            // the offset lookup below throws into the catch.
            if (docType == 4) {
                Object o = FileSupport.getStore(wb, docType);
                if (o != null && o instanceof TextStore) {
                    aStore = (TextStore) o;
                }
            }

            long startIndex = aStore.getParagraph(0L, startPara).getStartOffset(aStore);
            long endIndex = aStore.getParagraph(0L, endPara).getEndOffset(aStore);
            View[] views = targetWb.getMainControl().getViewManager().getViews(targetWb, 1);
            if (views != null) {
                TextDocument doc = Documents.fromContent(((TextView) views[0]).getContent());
                WordStore targetStore = (WordStore) doc.getStore();
                // The new document is emptied first, so the copied range becomes its only content.
                targetStore.delete(0L, targetStore.getLength(0L));

                this.insertOpendDocument(doc, wb, aStore, startIndex, endIndex);
            }
            File saveFile = new File(savePath);
            File saveFolder = saveFile.getParentFile();
            if (saveFolder != null && !saveFolder.exists())
                saveFolder.mkdirs();
            mainControl.fileManager.saveAs(savePath, targetWb.getPath(), "", 1, 1);
        } catch (Exception e) {
            ErrorLog.log(e);
        } finally {
            mainControl.closeBinder(targetWb, false, false);
            setHtmlName(null);
        }
        return true;
    }

    /**
     * Copies store from start to end into doc at offset 0 through a clip item. The copy length is
     * end - start + 1, so end is inclusive: start 100 and end 149 copy 50 units.
     */
    public void insertOpendDocument(TextDocument doc, Binder binder, TextStore store, long start,
                                    long end) {
        ClipItem clipItem = binder.getMainControl().getClipboard().createClipItem(binder.getMainControl());
        // The target's section-change flag and orientation are read before pasting, so they can be
        // restored when the default attributes are replaced below.
        boolean sectionChange = doc.getStore().isSectionChange();

        int orient = doc.getStore().getOrientation();
        store.copy(start, end - start + 1, clipItem);

        ClipAssistant assistant = (ClipAssistant) clipItem.getAssistant();

        assistant.setLinked(false);

        long index = 0;

        TextStore aStore = doc.getStore();
        AttributeSet startMark = null;
        AttributeRun startRun = null;
        // The run at offset 0 of the target is remembered with its attributes and reapplied after
        // the paste.
        int pos = aStore.findRunIndex(index);
        if (pos >= 0) {
            startRun = (AttributeRun) aStore.getRun(pos);
        }

        if (startRun != null) {
            startMark = new AttributeSet(startRun, aStore);
        }

        // When the target holds a single unit, the source's default attributes are copied into its
        // pool and made the target's defaults, and the saved section flag and orientation are then
        // restored.
        if (aStore.getLength(0L) == 1L) {
            int attributeIndex = AttributePools.copyAttribute(store.getAttributePool(), aStore.getAttributePool(),
                    268435467, store.getSource(), store.getOwner().getHandle());
            aStore.setDefaultAttributes(new AttributeSet(aStore.getAttributePool().getAttributeSet(268435467, attributeIndex)));
            aStore.setSectionChange(sectionChange);
            aStore.setOrientation(orient);
        }

        ((WordStore) aStore).paste(index, clipItem);
        // The pasted range, from offset 0 for the clip's length, is given a tracked value of
        // false.
        long pastedLength = ((ClipAssistant) clipItem.getAssistant()).getLength();
        AttributeSet untracked = new AttributeSet();
        aStore.getAttributes().setTracked(untracked, false);
        aStore.setAttributes(index, pastedLength, untracked);

        // restore the attributes of the run that was at the start of the target
        if (startRun != null && startMark != null) {
            // An empty saved set gets one entry before it is reapplied.
            if (startMark.size() == 0)
                AttributeUtil.put(startMark, -9, 0);
            aStore.setAttributes(startRun.getStart(aStore), startRun.getLength(aStore), startMark);
        }

        // The clip item is released after the paste and the attribute updates have read its
        // assistant.
        clipItem.dispose();
    }

    /**
     * Uses a binder that is already open, falling back to the file manager's current binder, and
     * returns 0 when there is none. When no frame is active, a view is opened before the pages are
     * counted.
     */
    public int getPageCount(String inFile) {
        String sFilePath = getAbsolutePath(inFile);
        Binder wb = mainControl.getBinders().find(sFilePath);
        if (wb == null) {
            wb = mainControl.fileManager.currentBinder;
            if (wb == null) {
                return 0;
            }
        }
        if (mainControl.getDesktop().activeFrame == null) {
            mainControl.getViewManager().openView(wb, null);
        }

        return mainControl.fileManager.getPageCount(wb);
    }

    /**
     * Uses the same lookup as getPageCount and returns null when there is no binder.
     */
    public float[][] getPageWHeights(String inFile) {
        String sFilePath = getAbsolutePath(inFile);
        Binder wb = mainControl.getBinders().find(sFilePath);
        if (wb == null) {
            wb = mainControl.fileManager.currentBinder;
            if (wb == null) {
                return null;
            }
        }
        if (mainControl.getDesktop().activeFrame == null) {
            mainControl.getViewManager().openView(wb, null);
        }

        return mainControl.fileManager.getPageSizes(wb);
    }

    public String getSourceFileSuffixName() {
        return LicenseInfo.get(40);
    }

    public String getTargetFileSuffixName() {
        return LicenseInfo.get(41);
    }

    /**
     * A key licence needs both values 42 and 43; the result is also stored in isUkey for
     * verifyTimes.
     */
    private boolean isUKey() {
        isUkey = (LicenseInfo.get(43) != null && LicenseInfo.get(42) != null);
        return isUkey;
    }

    /**
     * An absent value or "-1" means there is no machine-code licence.
     */
    private boolean isMachineCode() {
        String machineCode = LicenseInfo.get(44);
        if (machineCode == null || machineCode.equals("-1"))
            return false;

        return true;
    }

    public MachineCode getMachineCode() {
        if (machineCode == null) {
            machineCode = new MachineCode();
        }
        return machineCode;
    }

    /**
     * A null or -1 count means unlimited, and the result is kept in isTime. A non-numeric value
     * throws NumberFormatException out of init.
     */
    private boolean isTimes() {
        String times = LicenseInfo.get(5);
        if (times == null) {
            isTime = false;
            return isTime;
        }
        if (Integer.parseInt(times) == -1) {
            isTime = false;
            return isTime;
        }
        isTime = true;
        return isTime;
    }

    /**
     * Applies the same rule as isTimes to the day limit, without storing the result.
     */
    private boolean isDays() {
        String days = LicenseInfo.get(4);
        if (days == null) {
            return false;
        }
        if (Integer.parseInt(days) == -1) {
            return false;
        }
        return true;
    }

    /**
     * Remaining uses are the limit minus the count UsageLimits reports; the binder attribute is
     * passed as an int only when it is an Integer, else 0. With a limit of 100 and 37 used, it
     * returns 63. Returns 0 when either licence value is absent.
     */
    public int getTimes() {
        String ser = LicenseInfo.get(7);
        if (ser == null) return 0;
        String limitedTimes = LicenseInfo.get(5);
        if (limitedTimes == null) return 0;

        Object vote = mainControl.getBinders().getAttribute(0, 3, 1);
        int usedTimes = UsageLimits.getUsedTimes(ser, vote instanceof Integer ? ((Integer) vote).intValue() : 0);
        return Integer.parseInt(limitedTimes) - usedTimes;
    }

    /**
     * Returns 0 for a missing or non-positive day limit, and otherwise what UsageLimits computes
     * from the settings.
     */
    public int getDays() {
        String ser = LicenseInfo.get(7);
        if (ser == null) return 0;
        String limitedDays = LicenseInfo.get(4);
        if (limitedDays == null) return 0;

        int daycount = Integer.parseInt(limitedDays);
        if (daycount > 0) {
            return UsageLimits.getRemainingDays(mainControl.getSettings(), ser, daycount);
        }
        return 0;
    }

    /**
     * Runs at the start of most conversions. With a key licence, a failed key check ends the JVM.
     * With a usage limit, the day count is recorded and a failed count check ends the JVM. Each
     * check that does not apply returns early.
     */
    private void verifyTimes() {
        if (isUkey) {
            if (!verifyUKeyAndCDKey()) {
                System.exit(-1);
                return;
            }
        }

        if (!isTime) return;

        String ser = LicenseInfo.get(7);
        if (ser == null) return;
        String limitedTimes = LicenseInfo.get(5);
        if (limitedTimes == null) return;

        int times = Integer.parseInt(limitedTimes);
        if (times == -1) return;

        // map each digit of the serial to a letter ('0' -> 'a')
        int length = ser.length();
        StringBuilder s = new StringBuilder(length);
        // Characters other than digits are dropped, so a serial "A-12" becomes "bc".
        for (int i = 0; i < length; i++) {
            char c = ser.charAt(i);
            if (c >= '0' && c <= '9') {
                s.append((char) (c + 49));
            }
        }

        String limitedDays = LicenseInfo.get(4);
        if (limitedDays != null) {
            int daycount = Integer.parseInt(limitedDays);
            if (daycount > 0) {
                UsageLimits.recordDays(mainControl.getSettings(), s.toString(), daycount);
            }
        }
        // checkTimes receives the derived letter string, not the raw serial.
        if (!UsageLimits.checkTimes(mainControl, s.toString(), times)) {
            System.exit(-1);
            return;
        }
    }

    private void sendPersonalStatis() {
        try {
            long time = System.currentTimeMillis();
            String ip = InetAddress.getLocalHost().getHostAddress();
            MachineCode my = new MachineCode();
            String mac = my.getMac();
            if (mac == null || mac.length() == 0) mac = "MNG";
            String os = System.getProperty("os.name").toLowerCase().replace(' ', '-');
            String companyName = LicenseInfo.get(1);
            String limitedDays = LicenseInfo.get(4);
            String times = LicenseInfo.get(5);
            String ser = LicenseInfo.get(7);

            String url = "http://stats.example/usersstat!statInfo.do?"
                    + "os = " + os + "&ipaddress = " + ip + "&mac = " + mac
                    + "&timestart = " + time
                    + "&companyname = " + companyName
                    + "&limitDays = " + limitedDays
                    + "&limitTimes = " + times
                    + "&version = " + ser;
            URL urlconn = new URL(url);
            URLConnection conn = urlconn.openConnection();
            BufferedReader rd = new BufferedReader(new InputStreamReader(conn.getInputStream()));

        } catch (Exception e) {
        }
    }

    /**
     * Reads 33 bytes from the hardware token and compares them, trimmed, with licence value 42.
     * Being synchronized, only one thread at a time runs the token exchange.
     */
    private synchronized boolean verifyUKeyAndCDKey() {
        if (isUkeyChecked) return true;
        IET99 klok = null;
        try {
            klok = new CET99();
        } catch (UnsatisfiedLinkError e) {
            // When the native library was already loaded by another class loader, the check counts
            // as passed and is remembered; any other link error is logged and fails.
            if (e.getMessage().indexOf("already loaded in another classloader") != -1) {
                isUkeyChecked = true;
                return true;
            }
            ErrorLog.log(e);
            return false;
        }

        byte[] temp = new byte[40];
        int[] rets = new int[1];
        byte[] id = new byte[8];
        byte[] userPin = new byte[16];
        String openpwd = LicenseInfo.get(43);
        String userPinText = "XXXXXXXXXXXXXXXX";
        // The token id is the first eight characters of licence value 43, one byte each, so that
        // value needs at least eight characters.
        for (int i = 0; i < 8; i++) {
            id[i] = (byte) openpwd.charAt(i);
        }
        for (int i = 0; i < 16; i++) {
            userPin[i] = (byte) userPinText.charAt(i);
        }

        try {
            klok.FindToken(id, rets);
            // The token is opened only when FindToken leaves a non-zero value in rets[0].
            if (rets[0] != 0) {
                klok.OpenToken(id, 1);
            }
            klok.Verify(0, userPin);
            klok.Read(0, 33, temp);

        } catch (RTException e) {
            System.out.println("" + e.HResult() + ":" + e.getMessage());
            ErrorLog.write("" + e.HResult() + ":" + e.getMessage());
            // A token error prints and logs its HResult and message, then ends the JVM.
            System.exit(-1);
        } finally {
            // The token is also closed after a successful read.
            klok.CloseToken();
        }

        openpwd = LicenseInfo.get(42);
        // The buffer holds 40 bytes and only 33 are read, so the tail stays zero; trim removes
        // those zero characters and any spaces before the comparison.
        if (openpwd.equals((new String(temp)).trim()))
            return true;
        ErrorLog.write("***" + " : " + temp);
        return false;
    }

    /**
     * Closes the binder open for this path, if any, and clears the HTML name so the next file sets
     * its own.
     */
    public void close(String filePath) {
        String sFilePath = getAbsolutePath(filePath);
        Binder wb = mainControl.getBinders().find(sFilePath);
        if (wb != null) {
            mainControl.closeBinder(wb, false, false);
        }
        setHtmlName(null);
    }


}
