/*
 * Renders single pages of an in-memory PDF as PNG images and wraps each image into HTML through
 * Convert. The constructor writes the bytes to a temporary .pdf file and obtains a page-image
 * converter for it from Convert. convertToHtml renders one page into a per-thread folder under the
 * user's home, reads the PNG and its size back, deletes the PNG, and hands both to
 * Convert.writePdfHtmlFile. close deletes the temporary PDF and releases the converter; after that
 * the other methods cannot run.
 */
package application.dcs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;

public class PDFHtmlConvertor implements IHtmlConvertor {
    private Convert convert;
    private float zoom = 1f;
    private int pageCount = -1;
    private String jsPath;
    IPICConvertor picConvert;

    public PDFHtmlConvertor(Convert convert, byte[] data) {
        this.convert = convert;
        try {
            // createTempFile adds a unique part to the hash-based prefix, so instances get
            // separate files. A write failure is only printed, and the converter is still created
            // for the file.
            tempFile = File.createTempFile("DocPdfTempFile".concat(
                    String.valueOf(this.getClass().hashCode())), ".pdf");
            FileOutputStream fos = new FileOutputStream(
                    tempFile.getAbsolutePath(), true);
            fos.write(data, 0, data.length);
            fos.flush();
            fos.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
        picConvert = this.convert.convertPdftoPic(tempFile
                .getAbsolutePath());
        pageCount = picConvert.getPageCount();
    }

    public void convertToHtml(String str, int start) {

    }

    public int getPageCount() {
        return pageCount;
    }

    public void setZoom(float zoom) {
        this.zoom = zoom;
    }

    public void setJsPath(String jsPath) {
        this.jsPath = jsPath;
    }


    public byte[] convertToHtml(int pageIndex, boolean isSvg) {
        byte[] result = null;
        String homeFile = System.getProperty("user.home");
        homeFile += (File.separator)
                + ("DocPdfTempFile".concat(String.valueOf(this.getClass()
                .hashCode())));
        // One folder per thread, so threads rendering the same page number do not overwrite each
        // other's image file.
        long threadId = Thread.currentThread().getId();
        String imageDir = homeFile + File.separator + threadId;

        File imgfile = new File(imageDir);
        if (!imgfile.exists())
            imgfile.mkdirs();
        // the page's size is known once it is rendered
        picConvert.convertToPNG(pageIndex, pageIndex, zoom, imageDir);
        float[][] pageimageSize = picConvert.getAllpageWHeigths();
        if (pageimageSize == null)
            return result;

        // Sizes are read only after the page has been rendered. pageIndex is zero-based while the
        // file name is one-based, e.g. page 0 is read from 1.png.
        int imageWidth = (int) pageimageSize[pageIndex][0];
        int imageHeight = (int) pageimageSize[pageIndex][1];

        String pngFileName = imageDir + File.separator + (pageIndex + 1)
                + ".png";
        File file = new File(pngFileName);
        byte[] bytes = null;
        RandomAccessFile raf = null;
        if (file.exists()) {
            try {
                raf = new RandomAccessFile(file, "rw");
                bytes = new byte[(int) file.length()];

                raf.read(bytes);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if (raf != null) {
                        raf.close();
                    }
                } catch (Exception e) {
                }
                file.delete();
            }
        }

        if (bytes != null)
            result = convert.writePdfHtmlFile(jsPath, bytes, imageWidth,
                    imageHeight);

        return result;
    }

    File tempFile;

    public void close() {
        tempFile.delete();
        tempFile = null;
        picConvert.close();
        picConvert = null;
        convert = null;
    }
}
