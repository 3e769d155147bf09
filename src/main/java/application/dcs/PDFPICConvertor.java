/*
 * Renders pages of a PDF file to image files with PDFBox, and crops a region out of the first page
 * as a thumbnail. The constructor loads the document once. Each convertToPNG/GIF/JPG/BMP/TIFF call
 * goes through convertToPic, which clamps the page range and renders each page at the given scale.
 * Each page is written as outPath/<page+1>.<type>, and its pixel size is recorded for
 * getAllpageWHeigths. convertToPic and saveImage return 0 on success and 3 on an exception, and
 * saveImage also returns 1 for a null image. A failed render closes the document.
 */
package application.dcs;

import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.imageio.ImageReadParam;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.rendering.ImageType;
import org.apache.pdfbox.rendering.PDFRenderer;

public class PDFPICConvertor implements IPICConvertor {
    private Object instance;
    private Class clazz;
    private int resultCode;
    private String picName = "";
    public static final String PNG = "png";
    public static final String JPG = "jpg";
    public static final String GIF = "gif";
    public static final String TIFF = "tiff";
    public static final String BMP = "bmp";
    PDDocument doc;
    int pageCount;
    /**
     * Indexed by zero-based page, with [i][0] the width and [i][1] the height in pixels. It is
     * null until the first render, and pages not yet rendered stay 0.
     */
    float[][] wh;// 每个页的宽度和高度

    public PDFPICConvertor(String fileName, Object instance, Class clazz)
            throws IOException {
        // A missing or unreadable file throws IOException out of the constructor.
        doc = PDDocument.load(new File(fileName));

    }

    public void setPicName(String fileName) {
        picName = fileName;
    }


    public int convertToPNG(int startPage, int endPage, float zoom,
                            String outPath) {
        return convertToPic(startPage, endPage, zoom,
                PDFPICConvertor.PNG, outPath, picName);

    }


    public int convertToGIF(int startPage, int endPage, float zoom,
                            String outPath) {
        return convertToPic(startPage, endPage, zoom,
                PDFPICConvertor.GIF, outPath, picName);

    }


    public int convertToJPG(int startPage, int endPage, float zoom,
                            String outPath) {
        return convertToPic(startPage, endPage, zoom,
                PDFPICConvertor.JPG, outPath, picName);

    }


    public int convertToBMP(int startPage, int endPage, float zoom,
                            String outPath) {

        return convertToPic(startPage, endPage, zoom,
                PDFPICConvertor.BMP, outPath, picName);

    }


    public int convertToTIFF(int startPage, int endPage, float zoom,
                             String outPath) {
        return convertToPic(startPage, endPage, zoom,
                PDFPICConvertor.TIFF, outPath, picName);
    }


    public int convertToSVG(int startPage, int endPage, String outPath) {
        return 2;

    }

    private int convertToPic(int startPage, int endPage, float zoom, String type,
                             String outPath, String name) {

        try {
            PDFRenderer pdfRenderer = new PDFRenderer(doc);
            // Clamping on a 10-page document: start -3 becomes 0 and start 12 becomes 9; end -1
            // means through the last page and end 20 becomes 9. A start larger than end renders
            // nothing and still returns 0.
            int start = startPage < 0 ? 0 : startPage;
            if (start >= (doc.getNumberOfPages()))
                start = doc.getNumberOfPages() - 1;

            int end = endPage < 0 ? doc.getNumberOfPages() - 1 : endPage;
            if (end >= doc.getNumberOfPages())
                end = doc.getNumberOfPages() - 1;

            // Allocated once for the document's page count. Sizes from earlier calls are kept, and
            // each call overwrites only the pages it renders.
            if (wh == null) {
                wh = new float[doc.getNumberOfPages()][2]; // 每个页分配宽度和高度空间
            }
            for (int pageNum = start; pageNum <= end; pageNum++) {
                BufferedImage img;

                // The identity comparison matches for convertToPNG, which passes the PNG constant
                // itself. PNG pages keep an alpha channel, while the other formats are rendered as
                // opaque RGB.
                if (type == PNG) {
                    // PDFBox scales from 72 dpi, so zoom 1 gives one pixel per PDF point and zoom
                    // 2 doubles both dimensions.
                    img = pdfRenderer.renderImage(pageNum, zoom,
                            ImageType.ARGB);
                } else {
                    img = pdfRenderer.renderImage(pageNum, zoom, ImageType.RGB);
                }
                saveImage(pageNum, img, type, outPath);
                wh[pageNum][0] = img.getWidth();
                wh[pageNum][1] = img.getHeight();
            }
            return 0;
        } catch (Exception e) {
            e.printStackTrace();
            // Any rendering error closes the document, so the object cannot render again
            // afterwards.
            this.close();
            return 3;

        }

    }

    public int saveImage(int pageNum, BufferedImage image, String type,
                         String outPath) throws IOException {
        if (image == null)
            return 1;

        // One-based file name, e.g. page 0 saved as png becomes outPath/1.png. ImageIO.write
        // replaces an existing file.
        String fullPath = outPath + File.separator + (pageNum + 1) + "."
                + type;
        File fullname = new File(fullPath);

        File parentPath = fullname.getParentFile();

        parentPath.mkdirs();

        if (!fullname.exists()) {
            fullname.createNewFile();
        }

        try {
            ImageIO.write(image, type, fullname);
            if (image != null) {
                image.flush();
                image = null;
            }

            return 0;

        } catch (Exception e) {
            if (image != null) {
                image.flush();
                image = null;

            }
            e.printStackTrace();
            return 3;

        }

    }


    public String getDescription(String fileName, int startPage, int endpage) {
        return null;
    }


    public void convertToThumbnail(String outPath, float zoom, int x, int y,
                                   int width, int height) {
        // Renders only the first page as JPG into a folder under the user's home named after the
        // class hash code. It then crops the rectangle x, y, width, height from that 1.jpg into
        // outPath. Crop errors are printed, not thrown.
        String homeFile = System.getProperty("user.home");
        homeFile += (File.separator)
                + ("DocPdfTempFile".concat(String.valueOf(this.getClass()
                .hashCode())));
        File temp = new File(homeFile);
        if (!temp.exists())
            temp.mkdirs();
        this.convertToJPG(0, 0, zoom, homeFile);
        String originalImage = homeFile + File.separator + "1" + ".jpg";
        try {
            this.cut("jpg", originalImage, x, y, width, height, outPath);
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     *
     * @param imageFormatName
     *            :图片格式
     * @param originalImage
     *            :原始图片文件名
     * @param x
     *            :裁剪坐标x
     * @param y
     *            :裁剪坐标y
     * @param width
     *            :裁剪宽度
     * @param height
     *            :裁剪高度
     * @param outPath
     *            :输出文件名
     * @throws IOException
     */
    public void cut(String imageFormatName, String originalImage, int x,
                    int y, int width, int height, String outPath)
            throws IOException {

        // Uses the first registered reader for the format and reads image 0 limited to the
        // requested source region, then writes it in the same format. With no reader for the
        // format, next() throws NoSuchElementException. Both streams are closed in the finally
        // block.
        FileInputStream fileInStream = null;
        ImageInputStream imageInStream = null;
        try {
            fileInStream = new FileInputStream(originalImage);
            ImageReader imageReader = ImageIO
                    .getImageReadersByFormatName(imageFormatName).next();
            imageInStream = ImageIO.createImageInputStream(fileInStream);
            imageReader.setInput(imageInStream, true);
            ImageReadParam imgreaderParam = imageReader.getDefaultReadParam();
            imgreaderParam.setSourceRegion(new Rectangle(x, y, width, height));
            BufferedImage image = imageReader.read(0, imgreaderParam);
            ImageIO.write(image, imageFormatName, new File(outPath));
        } finally {
            if (null != fileInStream) {
                fileInStream.close();
            }
            if (null != imageInStream) {
                imageInStream.close();
            }
        }

    }

    public int resultCode() {
        // Returns 0 when PDFBox exposes a document catalog and 1 otherwise.
        if (doc.getDocumentCatalog() != null) {
            return 0;
        }
        return 1;
    }

    /**
     * 获取所有页面宽度和高度
     */

    public float[][] getAllpageWHeigths() {
        // Returns the array itself, so callers see later renders reflected in it.
        return wh;

    }


    public int getPageCount() {
        return doc.getNumberOfPages();

    }


    public void close() {
        // Errors while closing are only printed; the doc field stays set after close.
        if (doc == null) {
            return;
        }
        try {
            doc.close();
        } catch (Exception e) {
            e.printStackTrace();

        }

    }

}
