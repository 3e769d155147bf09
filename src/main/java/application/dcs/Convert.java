package application.dcs;

import com.sun.media.jai.codec.FileSeekableStream;
import com.sun.media.jai.codec.ImageCodec;
import com.sun.media.jai.codec.ImageDecoder;
import com.sun.media.jai.codec.TIFFDecodeParam;
import com.sun.media.jai.codec.TIFFEncodeParam;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.RenderedImage;
import java.awt.image.WritableRaster;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Hashtable;
import java.util.Random;
import java.util.Vector;

import javax.imageio.ImageIO;

public class Convert {
	
	private ClassLoader classloader;
	private Object instance;
	private Class cs;

	/**
	 * Defaults kept when the service reports a null or empty list. They allow office sources and
	 * html or txt targets.
	 */
	private String sourceFileSuffixName = "office";

	private String targetFileSuffixName = "html,txt";
	
	public Convert(){
		this(null);
	}
	
	/**
	 * Loads ConvertService in a separate class loader and reaches every service method through
	 * reflection, so no compile-time link to it exists. When the application loader is a
	 * URLClassLoader, its URLs are reused with a null parent. The service classes then resolve
	 * only from those URLs, not through the application's loader chain. Other loaders fall back to
	 * ConvertClassLoader. If loading fails, the trace is printed and cs and instance stay null.
	 */
	public Convert(String configPath) {
		ClassLoader parent = ConvertClassLoader.class.getClassLoader();
		if (parent instanceof URLClassLoader) {
			URL[] urls = ((URLClassLoader) parent).getURLs();
			classloader = new URLClassLoader(urls, null);
		} else {
			classloader = new ConvertClassLoader(parent);			
		}
		try {
			cs = classloader.loadClass("application.dcs.ConvertService");
			instance = cs.newInstance();
			init(configPath);
			// Runs after init so the service reports the lists that match its configuration.
			String suffixName = getSourceFileSuffixName();
			if (suffixName != null && suffixName.length() > 0) {
				sourceFileSuffixName = suffixName;
			}
			suffixName = getTargetFileSuffixName();
			if (suffixName != null && suffixName.length() > 0) {
				targetFileSuffixName = suffixName;
			}
		} catch (ClassNotFoundException cne) {
			cne.printStackTrace();
		} catch (InstantiationException ie) {
			ie.printStackTrace();
		} catch (IllegalAccessException iae) {
			iae.printStackTrace();
		}
	}

	/**
	 * Creates a new Convert with its own class loader and service instance on each call. There is
	 * no shared instance.
	 */
	public static Convert getInstance() {
		return new Convert();
	}

	/**
	 * 初始化
	 */
	private void init(String configPath){
		try {
			Method convertMethod = cs.getDeclaredMethod("init",
					new Class[] { String.class });
			convertMethod.invoke(instance, new Object[] {configPath });
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 解压文件 文件名结尾处支持两种格式 ".rar" ".zip"
	 * 
	 * @param fileName
	 * @param dir
	 */
	public void unCompress(String fileName, String dir) {
		try {
			if (fileName.endsWith(".rar")) {
				RarDecompressionUtil.unrar(fileName, dir, null);
			} else if (fileName.endsWith(".zip")) {
				RarDecompressionUtil.unZipFile(fileName, dir);
			}
		} catch (IOException ie) {
			ie.printStackTrace();
		}
	}
	
	/**
	 * tiff 转图片格式<br>
	 * tifFilePath : tiff的文件路径<br>
	 * picFileDir : 生成图片的目标文件夹<br>
	 * picType : 生成图片的格式 <br>
	 * width : 图片的宽度<br>
	 * height : 图片的高度<br>
	 * @return int
	 */
	public int convertTifToPic(String tifFilePath, String picFileDir,
			String picType, int width, int height) {
		// Returns 5 when the configured lists do not allow the conversion. Returns 3 when the
		// reflective call fails. Permissions are applied to the whole output folder.
		if (checkFileName("tiff", sourceFileSuffixName)
				&& checkFileName("pic", targetFileSuffixName)) {
			int result = convertTif(tifFilePath, picFileDir, picType,
					width, height);
			openFilesPermission(picFileDir);
			return result;
		}
		System.out.println("this method has not supported yet!");

		return 5;
	}

	private int convertTif(String tifFilePath, String picFileDir,
			String picType, int width, int height) {
		try {
			Method convertMethod = cs.getDeclaredMethod("convertTif", new Class[] {
					String.class, String.class, String.class, int.class,
					int.class });
			// A null result cannot be unboxed and ends in the catch below, which returns 3.
			return (Integer) convertMethod.invoke(instance, new Object[] {
					tifFilePath, picFileDir, picType, width, height });
		} catch (Exception e) {
			return 3;
		}
	}

	public boolean convertForMerge(String sourceFileName,
			String sourceFileName1, String targetFileName) {
		if (checkFileName("office", sourceFileSuffixName, sourceFileName)
				&& checkFileName("all", targetFileSuffixName)) {
			try {
				Method convertMethod = cs.getDeclaredMethod("convertForMerge",
						new Class[] { String.class, String.class, String.class });
				Object object = convertMethod.invoke(instance, new Object[] {
						sourceFileName, sourceFileName1, targetFileName });
				if (!(object instanceof Boolean))
					return false;
				return (Boolean) object;
			} catch (NoSuchMethodException ne) {
				ne.printStackTrace();
			} catch (IllegalAccessException iae) {
				iae.printStackTrace();
			} catch (InvocationTargetException ite) {
				ite.printStackTrace();
			}
			return false;
		}
		System.out.println("this method has not supported yet!");

		return false;
	}

	public boolean convert(String sourceFileName, String targetFileName) {
		if (checkFileName("office", sourceFileSuffixName, sourceFileName)
				&& checkFileName("all", targetFileSuffixName)) {
			try {
				Method convertMethod = cs.getDeclaredMethod("convert",
						new Class[] { String.class, String.class });
				Object object = convertMethod.invoke(instance, new Object[] {
						sourceFileName, targetFileName });
				// Permissions are opened before the result is checked, so they apply even when the
				// service reports failure.
				openFilesPermission(targetFileName);
				if (!(object instanceof Boolean))
					return false;
				return (Boolean) object;
			} catch (NoSuchMethodException ne) {
				ne.printStackTrace();
			} catch (IllegalAccessException iae) {
				iae.printStackTrace();
			} catch (InvocationTargetException ite) {
				ite.printStackTrace();
			}
			return false;
		}
		System.out.println("this method has not supported yet!");

		return false;
	}

	/**
	 * 公用的转换路线,私有调用
	 */
	private int convertFile(String sourceFileName, String targetFileName){
		// In phone mode the target path goes in the third service argument and the second is null.
		// Otherwise the target is the second argument and the third is null.
		if (isPhone)
			return convertFile(sourceFileName, null, targetFileName);
		return convertFile(sourceFileName, targetFileName, null);
	}

	public int convertMStoHtmlOfSvg(String sourceFileName,
			String targetFileName) {
		if (checkFileName("office", sourceFileSuffixName, sourceFileName)
				&& checkFileName("html", targetFileSuffixName)) {
			// A target that does not end in htm or html returns 5 without calling the service. The
			// result stays 1 when the call throws or returns a non-Integer.
			if(isHtml(targetFileName)){
				int result = 1;
				try {
					Method convertMethod = cs.getDeclaredMethod("convertMStoHtmlOfSvg", new Class[] {
							String.class, String.class });
					Object object = convertMethod.invoke(instance, new Object[] {
							sourceFileName, targetFileName });
					if (object instanceof Integer) {
						result = (Integer) object;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				openFilesPermission(targetFileName);
				return result;
			}
			return 5;
		}
		System.out.println("this method has not supported yet!");
		return 5;
	}

	private int convertFile(String sourceFileName, String targetFileName, String tarPhoneName){
		try {
			Method convertMethod = cs.getDeclaredMethod("convertFile", new Class[] {
					String.class, String.class, String.class });
			Object object = convertMethod.invoke(instance, new Object[] {
					sourceFileName, targetFileName, tarPhoneName });
			// A non-Integer result, including null, reports 1, and so does an exception.
			if(!(object instanceof Integer)) return 1;
			return (Integer)object;
		} catch (Exception e) {
			e.printStackTrace();
		}		
		return 1;
	}

	public int convertPicToHtml(String sourceFileName, String targetFileName) {
		if (checkFileName("pic", sourceFileSuffixName)
				&& checkFileName("html", targetFileSuffixName)) {
			try {
				Method convertMethod = cs.getDeclaredMethod("convertPicToHtml",
						new Class[] { String.class, String.class });
				Object object = convertMethod.invoke(instance, new Object[] {
						sourceFileName, targetFileName });
				openFilesPermission(targetFileName);
				if (!(object instanceof Integer))
					return 1;
				return (Integer) object;
			} catch (Exception e) {
				e.printStackTrace();
			}
			return 3;
		}
		System.out.println("this method has not supported yet!");

		return 5;
	}

	public int convertPicToHtml(String sourceFileName, String targetFileName,
			float width, float height) {
		if (checkFileName("pic", sourceFileSuffixName)
				&& checkFileName("html", targetFileSuffixName)) {
			try {
				Method convertMethod = cs.getDeclaredMethod("convertPicToHtml", new Class[] {
						String.class, String.class, float.class, float.class });
				Object object = convertMethod.invoke(instance, new Object[] {
						sourceFileName, targetFileName, width, height });
				openFilesPermission(targetFileName);
				if (!(object instanceof Integer))
					return 1;
				return (Integer) object;
			} catch (Exception e) {
				e.printStackTrace();
			}
			return 3;
		}
		System.out.println("this method has not supported yet!");

		return 5;
	}

	public int convertPicToPdf(String sourceFileName, String targetFileName) {
		if (checkFileName("pic", sourceFileSuffixName)
				&& checkFileName("html", targetFileSuffixName)) {
			try {
				Method convertMethod = cs.getDeclaredMethod("convertPicToPdf",
						new Class[] { String.class, String.class });
				Object object = convertMethod.invoke(instance, new Object[] {
						sourceFileName, targetFileName });
				openFilesPermission(targetFileName);
				if (!(object instanceof Integer))
					return 1;
				return (Integer) object;
			} catch (Exception e) {
				e.printStackTrace();
			}
			return 3;
		}
		System.out.println("this method has not supported yet!");

		return 5;
	}

	/**
	 * Skips the capability checks and goes straight to PDFUtil.
	 */
	public boolean convertPicToPdf(String[] sourceFileName,String targetFileName) {
		return PDFUtil.convertPictoPdf(sourceFileName, targetFileName);
	}

	private int convertPicToHtml(String sourceFileName, String targetFileName,
			int startImg, int endImg, String suffixName, float width,
			float height) {
		try {
			Method convertMethod = cs.getDeclaredMethod("convertPicToHtml", new Class[] {
					String.class, String.class, int.class, int.class,
					String.class, float.class, float.class });
			Object object = convertMethod.invoke(instance, new Object[] {
					sourceFileName, targetFileName, startImg, endImg, suffixName,
					width, height });
			if (!(object instanceof Integer))
				return 1;
			return (Integer) object;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 3;
	}

	private int convertPicToHtml(String sourceFileName, String targetFileName,
			int startImg, int endImg, String suffixName) {
		try {
			Method convertMethod = cs.getDeclaredMethod("convertPicToHtml", new Class[] {
					String.class, String.class, int.class, int.class,
					String.class });
			Object object = convertMethod.invoke(instance, new Object[] {
					sourceFileName, targetFileName, startImg, endImg,
					suffixName });
			if (!(object instanceof Integer))
				return 1;
			return (Integer) object;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 3;
	}

	public int convertMStoHTML(String sourceFileName, String targetFileName) {
		if (checkFileName("office", sourceFileSuffixName, sourceFileName)
				&& checkFileName("html", targetFileSuffixName)) {
			if(isHtml(targetFileName)){
			int result = convertFile(sourceFileName, targetFileName);
			openFilesPermission(targetFileName);
			return result;
			}
			return 5;
		}
		System.out.println("this method has not supported yet!");

		return 5;
	}

	/**
	 * Returns the generated html as text. It returns null when the capability check fails, when
	 * the target does not end in htm or html, or when the file was not produced. The conversion's
	 * own result code is not used.
	 */
	public String convertToHTML(String sourceFileName, String targetFileName) {
		if (checkFileName("office", sourceFileSuffixName, sourceFileName)
				&& checkFileName("html", targetFileSuffixName)) {
			if(isHtml(targetFileName)){
				convertFile(sourceFileName, targetFileName);
				openFilesPermission(targetFileName);
				FileInputStream fis = null;
				
				try {
					int word = -1;
					byte[] data = new byte[1024];
					int count = 0;
					File file = new File(targetFileName);
					if (file.exists()) {				
						fis = new FileInputStream(file);
						// Stops at end of stream and also at the first zero byte, since read()
						// returns 0 for it. The bytes are decoded with the platform default
						// charset.
						while ((word = fis.read()) > 0) {
							// Grows by 1024 bytes whenever the buffer is full. A 3000-byte file
							// passes through 1024, 2048 and 3072.
							if (count == data.length) data = addCapacity(data);
							data[count++] = (byte) word;
						}					
						
						return new String(data, 0, count);
					}
				} catch (FileNotFoundException fe) {
					System.out.println("file not found");
				} catch (IOException ie) {
					System.out.println("io exception");
				} finally {
					if (fis != null) {
						try {
							fis.close();
						} catch (Exception e) {}
						fis = null;
					}
				}
				return null;
			}
			return null;
		}
		System.out.println("this method has not supported yet!");

		return null;
	}

	/**
	 * Returns a copy 1024 bytes longer with the old content at the front. For example, 2048
	 * becomes 3072.
	 */
	protected byte[] addCapacity(byte[] data) {
		byte[] larger = new byte[data.length + 1024];
		System.arraycopy(data, 0, larger, 0, data.length);
		return larger;
	}
	
	/**
	 * Case-insensitive suffix test. Null is false, and both "htm" and "html" endings pass.
	 */
	private boolean isHtml(String fileName){
		if(fileName != null){
			String temp = fileName.toLowerCase();
			if(temp.endsWith("htm") || temp.endsWith("html")){
				return true;
			}
		}
		return false;
	}

	/**
	 * <i>doc xls ppt</i> to ofd.
	 */
	public int convertMStoOFD(String sourceFileName, String targetFileName) {
		if (checkFileName("office", sourceFileSuffixName, sourceFileName)
				&& checkFileName("ofd", targetFileSuffixName)) {		
			// Each of these targets must end in the matching extension, in any case, or the call
			// returns 5 without converting.
			if(targetFileName.toLowerCase().endsWith("ofd")){
				int result = convertFile(sourceFileName, targetFileName);
				openFilesPermission(targetFileName);
				return result;
			}
			return 5;
		}
		System.out.println("this method has not supported yet!");

		return 5;
	}
	
	/**
	 * <i>doc xls ppt</i> to uof.
	 */
	public int convertMStoUOF(String sourceFileName, String targetFileName) {
		if (checkFileName("office", sourceFileSuffixName, sourceFileName)
				&& checkFileName("uof", targetFileSuffixName)) {			
			if(targetFileName.toLowerCase().endsWith("uof")){
				int result = convertFile(sourceFileName, targetFileName);
				openFilesPermission(targetFileName);
				return result;
			}
			return 5;
		}
		System.out.println("this method has not supported yet!");

		return 5;
	}

	/**
	 * <i>doc xls ppt</i> to txt.<br> 
	 */
	public int convertMStoTxt(String sourceFileName, String targetFileName) {
		if (checkFileName("office", sourceFileSuffixName, sourceFileName)
				&& checkFileName("txt", targetFileSuffixName)) {		
			if(targetFileName.toLowerCase().endsWith("txt")){
				int result = convertFile(sourceFileName, targetFileName);
				openFilesPermission(targetFileName);
				return result;
			}
			return 5;
		}
		System.out.println("this method has not supported yet!");
		return 5;
	}

	/**
	 * <i>doc xls ppt</i> to pdf.<br>
	 */
	public int convertMStoPDF(String sourceFileName, String targetFileName) {
		if (checkFileName("office", sourceFileSuffixName, sourceFileName)
				&& checkFileName("pdf", targetFileSuffixName)) {		
			if(targetFileName.toLowerCase().endsWith("pdf")){
				int result = convertFile(sourceFileName, targetFileName);
				openFilesPermission(targetFileName);
				return result;
			}
			return 5;
		}
		System.out.println("this method has not supported yet!");

		return 5;
	}

	private int convert(byte[] contents, String targetFileName) {
		try {
			Method convertMethod = cs.getDeclaredMethod("convert",
					new Class[] { byte[].class, String.class });
			Object object = convertMethod.invoke(instance, new Object[] {
					contents, targetFileName });
			// A non-Integer result reports 2 here. A failed call reports 3.
			if(!(object instanceof Integer)) return 2;
			return (Integer)object;
		} catch (Exception e) {
			e.printStackTrace();
		}		
		return 3;
	}
	
	/**
	 * 将多个文件转换为同一个目标文件.<br>
	 */	
	public void convert(String[] sourceFileNames,String targetFileName) {	
		try {
			Method convertMethod = cs.getDeclaredMethod("convert",
					new Class[] { String[].class, String.class });
			convertMethod.invoke(instance, new Object[] {
					 sourceFileNames, targetFileName });
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * bytes to html.<br>
	 */
	public int convertBytesToHtml(byte[] contents, String targetFileName) {
		if (checkFileName("byte", sourceFileSuffixName)
				&& checkFileName("html", targetFileSuffixName)) {
			String temp = targetFileName.toLowerCase();
			if(temp.endsWith("htm") || temp.endsWith("html")){
				int result = convert(contents, targetFileName);
				openFilesPermission(targetFileName);
				return result;
			}
			return 5;
		}
		System.out.println("this method has not supported yet!");

		return 5;
	}

	/**
	 * bytes to jpg.<br>
	 */
	public int convertBytesToPic(byte[] contents, String targetFileName) {
		if (checkFileName("byte", sourceFileSuffixName)
				&& checkFileName("pic", targetFileSuffixName)) {
			String temp = targetFileName.toLowerCase();
			// Only jpg, png, gif, tiff and bmp endings are accepted, in any case.
			if(temp.endsWith("jpg") || temp.endsWith("png") || temp.endsWith("gif") || temp.endsWith("tiff") || temp.endsWith("bmp")){
				int result = convert(contents, targetFileName);
				openFilesPermission(targetFileName);
				return result;
			}
			return 5;
		}
		System.out.println("this method has not supported yet!");

		return 5;
	}
	
	/**
	 * bytes to pdf.<br>
	 */
	public int convertBytesToPDF(byte[] contents,String targetFileName) {
		if (checkFileName("byte", sourceFileSuffixName)
				&& checkFileName("pdf", targetFileSuffixName)) {			
			String temp = targetFileName.toLowerCase();
			if(temp.endsWith("pdf")){
				int result = convert(contents, targetFileName);
				openFilesPermission(targetFileName);
				return result;
			}
			return 5;
		}
		System.out.println("this method has not supported yet!");

		return 5;
	}
	
	public byte[] convertBytesToPDF(byte[] contents) {
		if (checkFileName("byte", sourceFileSuffixName)
				&& checkFileName("pdf", targetFileSuffixName)) {
			// The service receives fixed source and target names and returns the converted bytes,
			// or null on failure.
			return convert(contents,"aa","bb.pdf");
		}
		System.out.println("this method has not supported yet!");

		return null;
	}
	
	public byte[] convertBytesToHtml(byte[] contents) {
		    // Works through a temporary html under the user's home directory. The folder is
		    // created on first use.
		    String tempDir = System.getProperty("user.home").concat(File.separator).concat("yozo");
		    File dir = new File(tempDir);
		    if(!dir.exists()){
		    	dir.mkdirs();
		    }
		    // Uses a random long in the temp name so concurrent calls through the shared Random
		    // get distinct files. For example, temp-42.html.
		    String tempPath = tempDir.concat(File.separator).concat(new StringBuilder("temp").append(random.nextLong()).append(".html").toString());
			byte[] data = null;
			convertBytesToHtml(contents,tempPath);
			File file = new File(tempPath);
			if(file.exists()){
				RandomAccessFile raf = null;
				try {
					raf = new RandomAccessFile(file,"rw");
					// Sizes the buffer from the file length, so the file must fit in an int.
					data = new byte[(int)file.length()];
					raf.read(data);
					return data;
				} catch (Exception e) {
					e.printStackTrace();
				} finally{
					try {
						if(raf != null)
						raf.close();
					} catch (Exception e) {
					}
					// Runs even after the return above, so the temporary html never outlives the
					// call, whether the read succeeds or fails.
					file.delete();
				}
			}else {
				System.out.println("File not found!");
			}
		   return null;
	}
	
	@SuppressWarnings("all")
	private void deleteAllFile(File dirFile,boolean hasDir){
		if(dirFile.isDirectory()){
			File[] files = dirFile.listFiles();
			// Walks the listing from the end. A subdirectory is emptied before its own delete,
			// because File.delete fails on a non-empty directory. With hasDir false,
			// subdirectories and their contents stay.
			for(int i = files.length; i-- > 0;){
				if(files[i].isFile()){
					files[i].delete();
				}else if(hasDir && files[i].isDirectory()){
					deleteAllFile(files[i],hasDir);
					files[i].delete();
				}
			}
		}
	}

	private byte[] convert(byte[] contents, String sourceFileName,
			String targetFileName) {
		try {
			Method convertMethod = cs.getDeclaredMethod("convert",
					new Class[] { byte[].class, String.class, String.class });
			return (byte[]) convertMethod.invoke(instance, new Object[] {
					contents, sourceFileName, targetFileName });
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public IPICConvertor convertPdftoPic(String sourceFileName) {
		if (checkFileName("pdf", sourceFileSuffixName)
				&& checkFileName("pic", targetFileSuffixName)) {
			return convertPDF(sourceFileName);
		}
		System.out.println("this method has not supported yet!");

		return null;
	}


	/**
	 * Requires both "htm" and "html" in the target list. Since "html" contains "htm", an "html"
	 * entry alone satisfies both.
	 */
	public IHtmlConvertor convertPdftoHtml(byte[] data) {
		if (checkFileName("byte", sourceFileSuffixName)
				&& checkFileName("htm", targetFileSuffixName)
				&& checkFileName("html", targetFileSuffixName)) {
			return new PDFHtmlConvertor(this,data);
		}
		System.out.println("this method has not supported yet!");

		return null;
	}

	private IPICConvertor convertPDF(String sourceFileName) {
		try {
			// Loads the PDF class once and caches it. Every call still gets a fresh instance and
			// convertor.
			if (pdfCS == null)
				pdfCS = classloader.loadClass("org.convert.PDFConvert");
			Object pdfInstance = pdfCS.newInstance();
			return new PDFPICConvertor(sourceFileName,pdfInstance, pdfCS);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	private Class pdfCS;

	public void mergePdfFiles(String[] files, String saveFile, boolean createOutline) {
		PDFUtil.PDFFileMerge(files, saveFile, createOutline);
	}

	public void addPDFHeader(String file, String headerText) {
		PDFUtil.addHeader(file, headerText);
	}

	public void addPicWaterMark(String pdfFilePath, String picFilePath) {
		PDFUtil.addWaterMark_Picture(pdfFilePath, picFilePath);
	}
	
	public void addFooterPageNumber(String file) {
		PDFUtil.addFooterPageNumber(file);
	}
	
	/**
	 * 仅仅支持tiff的转换, sourceFileName : 为tiff的路径来源<br> targetFileName : 为转换后的html文件的生成路径<br>
	 * @param sourceFileName
	 * @param targetFileName
	 * @return int
	 */
	public int convertTifToHtml(String sourceFileName, String targetFileName) {
		
		if (checkFileName("tiff", sourceFileSuffixName)
				&& checkFileName("html", targetFileSuffixName)) {
			try {
				FileSeekableStream stream = new FileSeekableStream(sourceFileName);
				TIFFDecodeParam decodeParam = null;

				TIFFEncodeParam param = new TIFFEncodeParam();

				ImageDecoder decoder = ImageCodec.createImageDecoder("tiff", stream,
						decodeParam);

				int count = decoder.getNumPages();

				/*
				 * 编码压缩模式
				 */
				param.setCompression(4);
				/*
				 * 字节顺序为Big Endian (default)
				 */
				param.setLittleEndian(false);

				// Derives the image folder from the target by replacing its extension. For
				// example, out/a.html becomes out/a.files. The target must contain a dot.
				String tarfoldname = targetFileName.substring(0,
						targetFileName.lastIndexOf('.')) + ".files";
				File tar = new File(tarfoldname);
				if (!tar.exists()) {
					tar.mkdirs();
				}

				// Uses the source file name as the html name only when none is set. Unlike
				// convertPdfToHtml, the name is not reset afterwards.
				if (getHtmlName() == null) {
					setHtmlName(new File(sourceFileName).getName());
				}
				RenderedImage page;
				int[][] wh = new int[count][2];
				for (int i = 0; i < count; i++) {
					page = decoder.decodeAsRenderedImage(i);
					wh[i][0] = page.getWidth();
					wh[i][1] = page.getHeight();
					// Pages are written as 1.png to N.png, while the html step below receives the
					// range 0 to count-1.
					File f = new File(tarfoldname + File.separator + (i + 1)
							+ ".png");
					if (f.exists()) {
						f.createNewFile();
					}
					// 转成png
					BufferedImage image = convertRenderedImage(page);
					try {
						ImageIO.write(image, "png", f);
						if (image != null) {
							image.flush();
							image = null;
						}
					} catch (Exception ex) {
						if (image != null) {
							image.flush();
							image = null;
						}
						ex.printStackTrace();
						stream.close();
						return 3;
					}

				}
				stream.close();
				int result = 0;
				// The size of the first page is used for every page. wh is never null here, so the
				// else branch is not reached. With zero pages wh[0] does not exist.
				if (wh != null && wh.length > 0) {
					result = convertPicToHtml(tarfoldname, targetFileName, 0,
							count - 1, ".png", wh[0][0], wh[0][1]);
				} else {
					result = convertPicToHtml(tarfoldname, targetFileName, 0,
							count - 1, ".png");
				}
				openFilesPermission(targetFileName);
				return result;
			} catch (IOException ie) {
				ie.printStackTrace();
			}
			return 3;
		}
		System.out.println("this method has not supported yet!");
		return 5;
	}
	
	public BufferedImage convertRenderedImage(RenderedImage img) {
		// Returns the same object without copying when it already is a BufferedImage.
		if (img instanceof BufferedImage) {
			return (BufferedImage) img;
		}
		ColorModel cm = img.getColorModel();
		int width = img.getWidth();
		int height = img.getHeight();
		WritableRaster raster = cm.createCompatibleWritableRaster(width,
				height);
		boolean isAlphaPremultiplied = cm.isAlphaPremultiplied();
		@SuppressWarnings("unchecked")
		Hashtable properties = new Hashtable();
		String[] keys = img.getPropertyNames();
		if (keys != null) {
			for (int i = 0; i < keys.length; i++) {
				properties.put(keys[i], img.getProperty(keys[i]));
			}
		}
		// Builds an image over a fresh raster that shares the source color model and properties.
		// copyData then fills that raster, so the result holds the pixels of the source.
		BufferedImage result = new BufferedImage(cm, raster,
				isAlphaPremultiplied, properties);
		img.copyData(raster);
		return result;
	}

	/**
	 * 生成缩略图并返回对应页码范围的文字描述.sourceFileName 任意格式<br>
	 * targetFileName 缩略图的输出路径<br>
	 * zoom 转换后图片的缩放程度；<br> x y width height 切割所属的矩形区域，矩形区域的左上角坐标和长和宽<br> 
	 * beginIndex
	 * endIndex 切割对应的文字部分的起始页码，输出文字描述的部分<br> 返回文字描述部分的文本字符串.
	 */
	public String convertToThumbnail(String sourceFileName, String targetFileName,
			float zoom, int x, int y, int width, int height,int beginIndex, int endIndex) {
		String temp = sourceFileName.toLowerCase();
		IPICConvertor picConvert;
		// Picks the renderer by the source name's case-insensitive suffix. Anything not ending in
		// "pdf" goes through the office route. The convertor is closed only after the description
		// is read, because getDescription uses the still-open document.
		if(temp.endsWith("pdf")) {
			picConvert = convertPDF(sourceFileName);
		}else{
			picConvert = convertMStoPic(sourceFileName);
		}
		if (picConvert == null)
			return null;
		picConvert.convertToThumbnail(targetFileName, zoom,x,y,width,height);
		String value = picConvert.getDescription(sourceFileName, beginIndex, endIndex);
		picConvert.close();
		return value;
	}
	
	/**
	 * pdf 转html.<br>
	 * pdf to png<br>
	 */
	public int convertPdfToHtml(String sourceFileName, String targetFileName){
		
		if (checkFileName("pdf", sourceFileSuffixName)
				&& checkFileName("html", targetFileSuffixName)) {		
			String temp = targetFileName.toLowerCase();
			if(temp.endsWith("htm") || temp.endsWith("html")){
				
				IPICConvertor picConvert = convertPDF(sourceFileName);
				if (picConvert != null) {
					try {
						if (getHtmlName() == null) {
							setHtmlName(new File(sourceFileName).getName());
						}
						String tarfoldname = targetFileName.substring(0,
								targetFileName.lastIndexOf('.')) + ".files";
						// Renders every page at zoom 1 into the .files folder. The html step below
						// then links those pngs.
						picConvert.convertToPNG(-1, -1, 1f,tarfoldname);
						int count = picConvert.getPageCount();
						int result;
						float[][] wh = picConvert.getAllpageWHeigths();
						if (wh != null && wh.length > 0) {
							result = convertPicToHtml(tarfoldname, targetFileName, 0,
									count - 1, ".png",wh[0][0],wh[0][1]);
						} else {
							result = convertPicToHtml(tarfoldname,targetFileName, 0, count - 1,
								".png");
						}
						openFilesPermission(targetFileName);
						return result;
					} finally {
						picConvert.close();
						setHtmlName(null);
					}
				}
			}
			return 5;
		}
		System.out.println("this method has not supported yet!");
		return 5;
	}

	/**
	 * doc支持的情况下 ,通过PicConvert将doc转换为txt;<br>
	 */
	public ITXTConvertor convertMStoTxt(String sourceFileName) {
		if (checkFileName("office", sourceFileSuffixName, sourceFileName)
				&& checkFileName("txt", targetFileSuffixName)) {

			try {
				// Uses the service method convertMStoPic. The text convertor is built on the same
				// prepared document as the picture route.
				Method convertMethod = cs.getDeclaredMethod("convertMStoPic",
						new Class[] { String.class });
				int resultCode = (Integer) convertMethod.invoke(instance,new Object[] { sourceFileName });
				MSTXTConvertor convertor = new MSTXTConvertor(sourceFileName,this);
				convertor.setResualtCode(resultCode);
				return convertor;
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}
		System.out.println("this method has not supported yet!");

		return null;
	}

	/**
	 * bytes to html.<br>
	 * 返回用于html预览的转换器.
	 */
	@SuppressWarnings("all")
	public IHtmlConvertor convertBytestoHtml(byte[] data) {
		if (checkFileName("byte", sourceFileSuffixName)
				&& checkFileName("htm", targetFileSuffixName)
				&& checkFileName("html", targetFileSuffixName)) {
			try {
				Method convertMethod = cs.getDeclaredMethod("convertBytes", new Class[] {
						byte[].class});
				// The service's page count is handed to the convertor. A null source name marks
				// input that came from bytes rather than a file.
				int pageCount = (Integer) convertMethod.invoke(instance, new Object[] {
						data});
				return new MSHtmlConvertor(this,pageCount,null);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}
		System.out.println("this method has not supported yet!");

		return null;
	}

	/**
	 * doc,xls ,ppt转换为html<br>
	 * 返回用于html预览的转换器.
	 */
	@SuppressWarnings("all")
	public IHtmlConvertor convertMStoHtml(String sourceFileName) {
		if (checkFileName("office", sourceFileSuffixName, sourceFileName)
				&& checkFileName("htm", targetFileSuffixName)
				&& checkFileName("html", targetFileSuffixName)) {
			try {
				Method convertMethod = cs.getDeclaredMethod("convertMStoHtml", new Class[] {
						String.class});
				int pageCount = (Integer) convertMethod.invoke(instance, new Object[] {
						sourceFileName });
				return new MSHtmlConvertor(this,pageCount,sourceFileName);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}
		System.out.println("this method has not supported yet!");

		return null;
	}

	/**
	 * 包含pdf doc xls ppt<br>
	 */
	public void insertTextWaterMark(String text, String family, int fontSize,
			Color fontColor, boolean isSemiTransparent, boolean isLean,
			boolean isAutoSize) {
		try {
			Method convertMethod = cs.getDeclaredMethod("insertTextWaterMark", new Class[] {
					String.class, String.class, int.class, int.class, boolean.class,
					boolean.class, boolean.class });
			// The color crosses the class-loader boundary as the packed ARGB int from getRGB, not
			// as a Color.
			convertMethod.invoke(instance, new Object[] { text, family,
					fontSize, fontColor.getRGB(), isSemiTransparent, isLean,
					isAutoSize });
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 包含pdf doc xls ppt<br>
	 */
	public void insertPicWaterMark(String filePath, int zoom, boolean isWater,
			boolean isAutoZoom) {
		try {
			Method convertMethod = cs.getDeclaredMethod("insertPicWaterMark", new Class[] {
					String.class, int.class, boolean.class, boolean.class });
			convertMethod.invoke(instance, new Object[] { filePath, zoom,
					isWater, isAutoZoom });
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * doc支持的情况下 ,通过PicConvert将doc转换为图片;
	 */
	public IPICConvertor convertMStoPic(String sourceFileName) {
		if (checkFileName("office", sourceFileSuffixName, sourceFileName)
				&& checkFileName("pic", targetFileSuffixName)) {
			try {
				Method convertMethod = cs.getDeclaredMethod("convertMStoPic",
						new Class[] { String.class });
				// The service's result code is stored on the convertor rather than stopping the
				// call. Only an exception, including a null result, returns null.
				int resultCode = (Integer) convertMethod.invoke(instance,new Object[] { sourceFileName });
				MSPICConvertor convertor = new MSPICConvertor(sourceFileName,this);
				convertor.setResualtCode(resultCode);
				return convertor;
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}
		System.out.println("this method has not supported yet!");

		return null;
	}

	protected int getPageCount(String sourceFileName) {
		try {
			Method convertMethod = cs.getDeclaredMethod("getPageCount", new Class[] {
					String.class });
			return (Integer) convertMethod.invoke(instance, new Object[] {
					sourceFileName });
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	protected float[][] getPageWHeights(String sourceFileName){
		try {
			Method convertMethod = cs.getDeclaredMethod("getPageWHeights",
					new Class[] { String.class });
			return (float[][]) convertMethod.invoke(instance,
					new Object[] { sourceFileName });
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	protected String getDescription(String sourceFileName, int beginIndex,
			int endIndex) {
		try {
			Method convertMethod = cs.getDeclaredMethod("getDescription",
					new Class[] { String.class, int.class, int.class });
			return (String) convertMethod.invoke(instance, new Object[] {
					sourceFileName, beginIndex, endIndex });
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	protected int saveToPIC(int start, int end, float zoom,
			String sourceFileName, String tarfoldname, String suffixName,String picName) {
		try {
			Method convertMethod = cs.getDeclaredMethod("saveToPIC", new Class[] {
					int.class, int.class, float.class, String.class, String.class,
					String.class ,String.class});
			return (Integer) convertMethod.invoke(instance, new Object[] { start,
					end, zoom, sourceFileName, tarfoldname, suffixName,picName });
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 3;
	}

	protected void saveToHtml(String sourceFileName, String tarfoldname,
			float zoom, int pageIndex, String jsPath) {
		try {
			Method convertMethod = cs.getDeclaredMethod("saveToHtml", new Class[] {
					String.class, String.class, float.class, int.class,
					String.class });
			convertMethod.invoke(instance, new Object[] { sourceFileName,
					tarfoldname, zoom, pageIndex, jsPath });
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	protected int saveToSvg(int start, int end, String sourceFileName,
			String tarfoldname) {
		try {
			Method convertMethod = cs.getDeclaredMethod("saveToSvg", new Class[] {
					int.class, int.class, String.class, String.class });
			return (Integer) convertMethod.invoke(instance, new Object[] { start,
					end, sourceFileName, tarfoldname });
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 3;
	}

	protected int saveToTXT(int start, int end, String sourceFileName,
			String tarfoldname, String txtName) {
		try {
			Method convertMethod = cs.getDeclaredMethod("saveToTXT", new Class[] {
					int.class, int.class, String.class, String.class,
					String.class });
			return (Integer) convertMethod.invoke(instance, new Object[] { start,
					end, sourceFileName, tarfoldname, txtName });
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 3;
	}

	protected byte[] writePdfHtmlFile(String jsPath, byte[] pic, int width,
			int height) {
		try {
			Method convertMethod = cs.getDeclaredMethod("writePdfHtmlFile", new Class[] {
					String.class, byte[].class, int.class, int.class });
			return (byte[]) convertMethod.invoke(instance, new Object[] { jsPath,
					pic, width, height });
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	protected byte[] saveToByteHtml(float zoom, int pageIndex, String jsPath,
			boolean isPic) {
		try {
			Method convertMethod = cs.getDeclaredMethod("saveToByteHtml", new Class[] {
					float.class, int.class, String.class, boolean.class });
			return (byte[]) convertMethod.invoke(instance, new Object[] { zoom,
					pageIndex, jsPath, isPic });
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	protected int saveToHtml(int start, int end, String sourceFileName,
			String tarfoldname, String txtName) {
		try {
			Method convertMethod = cs.getDeclaredMethod("saveToHtml", new Class[] {
					int.class, int.class, String.class, String.class,
					String.class });
			return (Integer) convertMethod.invoke(instance, new Object[] { start,
					end, sourceFileName, tarfoldname, txtName });
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 3;
	}
	
	/**
	 * set the HTML_Encoding
	 */
	public void setHtmlEncoding(String encoding) {
		try {
			Method convertMethod = cs.getDeclaredMethod("setHtmlEncoding",
					new Class[] { String.class });
			convertMethod.invoke(instance, new Object[] { encoding });
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * set the bookmark  
	 */
	public void setBookmarks(String[] bookmarks) {
		try {
			// The service method takes a second String argument, which is always given as empty.
			Method convertMethod = cs.getDeclaredMethod("setBookmarks", new Class[] { String[].class,String.class });
			convertMethod.invoke(instance, new Object[] { bookmarks,""});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * set the fileName of html
	 */
	public void setHtmlName(String name) {
		try {
			Method convertMethod = cs.getDeclaredMethod("setHtmlName", new Class[] { String.class });
			convertMethod.invoke(instance, new Object[] {name});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * false sets the html name the exporters take as "no title". true leaves any earlier name in place.
	 */
	public void setShowTitle(boolean showTitle) {
		if(!showTitle){
			setHtmlName("examplesoft");
		}
	}
	
	public void setTimeout(int timeout) {
		try {
			Method convertMethod = cs.getDeclaredMethod("setTimeout", new Class[] { int.class });
			convertMethod.invoke(instance, new Object[] {timeout});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void setHtmlTitle(String title) {
		try {
			Method convertMethod = cs.getDeclaredMethod("setHtmlTitle", new Class[] { String.class });
			convertMethod.invoke(instance, new Object[] {title});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void setHtmlPath(String path) {
		try {
			Method convertMethod = cs.getDeclaredMethod("setHtmlPath", new Class[] { String.class });
			convertMethod.invoke(instance, new Object[] {path});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void setHtmlScript(String script) {
		try {
			Method convertMethod = cs.getDeclaredMethod("setHtmlScript", new Class[] { String.class });
			convertMethod.invoke(instance, new Object[] {script});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void setWebID(String webID) {
		try {
			Method convertMethod = cs.getDeclaredMethod("setWebID", new Class[] { String.class });
			convertMethod.invoke(instance, new Object[] {webID});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	protected void close(String sourceFileName) {
		try {
			Method convertMethod = cs.getDeclaredMethod("close", new Class[] { String.class });
			convertMethod.invoke(instance, new Object[] { sourceFileName });
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 将SEP文件转换为JPG图片
	 * 
	 * @param sourceFileName
	 * @param targetDir
	 */
	public int convertSEPToJPG(String sourceFileName, String targetDir) {
		// Returns 5 for a non-.sep source or a disallowed conversion, and -1 when rendering
		// throws. All pages go to targetDir at quality 100.
		if (checkFileName("sep", sourceFileSuffixName)
				&& checkFileName("pic", targetFileSuffixName)) {
			try {
				String temp = sourceFileName.toLowerCase();
				if (!temp.endsWith("sep")) {
					return 5;
				}
				IPICConvertor convert = new SEPPICConvertor(sourceFileName);
				int result = convert.convertToJPG(0, -1, 100F, targetDir);
				openFilesPermission(targetDir);
				return result;
			} catch (Exception e) {
				e.printStackTrace();
				return -1;
			}
		}
		System.out.println("this method has not supported yet!");
		return 5;
	}

	/**
	 * 将HTML转换为office文件.
	 * 
	 * @param sourceFileName
	 * @param targetFileName
	 * @return boolean
	 */
	public boolean convertHTMLToMS(String sourceFileName, String targetFileName) {
		if (checkFileName("html", sourceFileSuffixName)
				&& checkFileName("office", targetFileSuffixName)) {
			try {
				Method convertMethod = cs.getDeclaredMethod("convertHtmlToMSFile", new Class[] { String.class, String.class});
				// A null result fails to unbox and is reported as false through the catch.
				boolean result = (Boolean) convertMethod.invoke(instance,
						new Object[] { sourceFileName, targetFileName });
				openFilesPermission(targetFileName);
				return result;
			} catch (Exception e) {
				e.printStackTrace();
			}
			return false;
		}
		System.out.println("this method has not supported yet!");
		return false;

	}

	/**
	 * 释放临时文件
	 */
	public void deleteTempFiles() {			
		try {
			Method convertMethod = cs.getDeclaredMethod("deleteTempFiles", new Class[] { });
			convertMethod.invoke(instance, new Object[] { });
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void setTempPath(String path){
		try {
			Method convertMethod = cs.getDeclaredMethod("setTempPath", new Class[] { String.class });
			convertMethod.invoke(instance, new Object[] { path });
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 设置PDF的属性.
	 * @param attrs 长度必须等于10,分别为String,String,boolean..按顺序依次为<br>
	 * 输出路径 <br>
	 * 密码 <br>
	 * 启用复制<br>
	 * 启用修改内容<br>
	 * 启用注释<br>
	 * 启用表单填充<br>
	 * 启用工具提取<br>
	 * 启用辅助工具提取<br>
	 * 启用打印<br>
	 * 打印低质量<br>
	 */
	public void setPdfAttr(Object[] attrs){		
		// Index 9 is read below, so attrs needs at least 10 entries. Null flags from index 2 on
		// become Boolean false in the caller's own array. A null cannot be unboxed into the
		// boolean parameters, and invoke would reject the call. Entries 0 and 1 are passed as they
		// are and may be null.
		for(int i = 2; i < attrs.length; i++){
			if(attrs[i] == null){
				attrs[i] = false;
			}
		}
		try {
			Method convertMethod = cs.getDeclaredMethod("setPdfAttr", new Class[] { String.class,
					String.class, boolean.class, boolean.class, boolean.class,
					boolean.class, boolean.class, boolean.class, boolean.class,
					boolean.class });
			convertMethod.invoke(instance, new Object[] { attrs[0], attrs[1],
					attrs[2], attrs[3], attrs[4], attrs[5], attrs[6], attrs[7],
					attrs[8], attrs[9] });
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private boolean checkFileName(String methodType, String fileSuffixName) {
		return checkFileName(methodType, fileSuffixName, null);
	}

	/**
	 * Matches by substring on the comma list reported by the service, so "all" anywhere enables
	 * every conversion. For "office", a list containing "office" accepts any file. Otherwise the
	 * first of "doc", "xls" or "ppt" present in the list decides alone. A list with both "doc" and
	 * "xls" never tests the xls extensions. Those three branches lowercase fileName, so they need
	 * a non-null name.
	 */
	private boolean checkFileName(String methodType, String fileSuffixName,
			String fileName) {
		if (fileSuffixName == null)
			return false;
		if (fileSuffixName.contains("all"))
			return true;
		if (methodType.equals("office")) {
			if (fileSuffixName.contains("office"))
				return true;
			if (fileSuffixName.contains("doc")) {
				fileName = fileName.toLowerCase();
				int len = DcsConstants.docStyle.length;
				for (int i = 0; i < len; i++) {
					if (fileSuffixName.contains(DcsConstants.docStyle[i])
							&& fileName.endsWith(DcsConstants.docStyle[i]))
						return true;
				}
				return false;
			}
			if (fileSuffixName.contains("xls")) {
				fileName = fileName.toLowerCase();
				int len = DcsConstants.xlsStyle.length;
				for (int i = 0; i < len; i++) {
					if (fileSuffixName.contains(DcsConstants.xlsStyle[i])
							&& fileName.endsWith(DcsConstants.xlsStyle[i]))
						return true;
				}
				return false;
			}
			if (fileSuffixName.contains("ppt")) {
				fileName = fileName.toLowerCase();
				int len = DcsConstants.pptStyle.length;
				for (int i = 0; i < len; i++) {
					if (fileSuffixName.contains(DcsConstants.pptStyle[i])
							&& fileName.endsWith(DcsConstants.pptStyle[i]))
						return true;
				}
				return false;
			}			
			// Reached only when the list names none of office, doc, xls or ppt. With a null
			// fileName this falls through to false.
			if (fileName != null) {
				fileName = fileName.toLowerCase();
				int len = DcsConstants.eioCanOpen.length;
				for (int i = 0; i < len; i++) {
					if (fileSuffixName.contains(DcsConstants.eioCanOpen[i])
							&& fileName.endsWith(DcsConstants.eioCanOpen[i]))
						return true;
				}
				return false;
			}
		} else if (methodType.equals("html") || methodType.equals("htm")) {
			if (fileSuffixName.contains("html") || fileSuffixName.contains("htm"))
				return true;
		} else if (methodType.equals("pdf")) {
			if (fileSuffixName.contains("pdf"))
				return true;
		} else if (methodType.equals("sep")) {
			if (fileSuffixName.contains("sep"))
				return true;
		} else if (methodType.equals("byte")) {
			if (fileSuffixName.contains("byte"))
				return true;
		} else if (methodType.equals("pic")) {
			if (fileSuffixName.contains("pic"))
				return true;
		} else if (methodType.equals("txt")) {
			if (fileSuffixName.contains("txt"))
				return true;
		} else if (methodType.equals("uof")) {
			if (fileSuffixName.contains("uof"))
				return true;
		} else if (methodType.equals("tiff")) {
			if (fileSuffixName.contains("tiff"))
				return true;
		}
		return false;
	}

	/**
	 * 得到可以转换的源文件的类型
	 */
	private String getSourceFileSuffixName() {
		try {
			Method convertMethod = cs.getDeclaredMethod("getSourceFileSuffixName", new Class[] {});
			return (String) convertMethod.invoke(instance, new Object[] {});
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 得到可以转换生成的目标文件类型
	 */
	private String getTargetFileSuffixName() {
		try {
			Method convertMethod = cs.getDeclaredMethod("getTargetFileSuffixName", new Class[] {});
			return (String) convertMethod.invoke(instance, new Object[] {});
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 得到转换后的html文件名称
	 */
	public String getHtmlName(){
		try {
			Method convertMethod = cs.getDeclaredMethod("getHtmlName", new Class[] {});
			return (String)convertMethod.invoke(instance, new Object[]{});
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 得到注册码
	 */
	public String getRegisterCode() {
		try {
			Method convertMethod = cs.getDeclaredMethod("getRegisterCode", new Class[] {});
			return (String) convertMethod.invoke(instance, new Object[] {});
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 得到授权天数
	 */
	public int getDays() {
		// Returns 0 when the service call fails or returns null.
		try {
			Method convertMethod = cs.getDeclaredMethod("getDays", new Class[] {});
			return (Integer) convertMethod.invoke(instance, new Object[] {});
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * 得到授权次数
	 */
	public int getTimes() {
		try {
			Method convertMethod = cs.getDeclaredMethod("getTimes", new Class[] {});
			return (Integer) convertMethod.invoke(instance, new Object[] {});
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}
	
	/**
	 * 允许的xls,xlsx最大空单元格行列数
	 * @param rowCount
	 * @param colCount
	 */
	public void setEmptyCount(int rowCount,int colCount){
		// Maps to the service method setMaxRowCol.
		try {
			Method convertMethod = cs.getDeclaredMethod("setMaxRowCol", new Class[] { int.class,int.class });
			convertMethod.invoke(instance, new Object[] { rowCount,colCount });
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * 设置xlsx文件的最大行列.<br>
	 * @param maxRow
	 * @param maxCol
	 * @see Convert#convertMStoHtml(String)
	 * @see Convert#convertMStoPic(String)
	 * @see Convert#convertMStoTxt(String)
	 */
	public void setXlsxMaxRowCol(int maxRow, int maxCol) {		
		try {
			Method convertMethod = cs.getDeclaredMethod("setXlsxMaxRowCol", new Class[] { int.class, int.class });
			convertMethod.invoke(instance, new Object[] { maxRow,maxCol });
		} catch (Exception e) {
			e.printStackTrace();
		}		
	}

	/**
	 * 将doc内容转为html时,是否显示修订的内容.
	 * 
	 * @param isAcceptTracks
	 */
	public void setAcceptTracks(boolean isAcceptTracks) {
		try {
			Method convertMethod = cs.getDeclaredMethod("setAcceptTracks",
					new Class[] { boolean.class });
			convertMethod.invoke(instance, new Object[] { isAcceptTracks });
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * officecoversion打开文档用的密码.
	 * 
	 * @param openPsw
	 */
	public void setOpenPsw(String openPsw) {
		try {
			Method convertMethod = cs.getDeclaredMethod("setOpenPsw",
					new Class[] { String.class });
			convertMethod.invoke(instance, new Object[] { openPsw });
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 当source是html时是否需要过滤内容
	 * @param isFilterHtml
	 */
	public void setFileterHtml(boolean isFilterHtml){
		try {
			Method convertMethod = cs.getDeclaredMethod("setFileterHtml", new Class[]{ boolean.class });
			convertMethod.invoke(instance, new Object[]{ isFilterHtml });
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 是否将css单独输出,其余js图片字体等在一个目录.
	 * @param isCssOutside
	 */
	public void setCssOutside(boolean isCssOutside){
		try {
			Method convertMethod = cs.getDeclaredMethod("setCssOutside", new Class[]{ boolean.class });
			convertMethod.invoke(instance, new Object[]{ isCssOutside });
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 是否将png以base64的方式输出在html文件中.
	 * @param isShowPic
	 */
	public void setShowPic(boolean isShowPic){
		try {
			Method convertMethod = cs.getDeclaredMethod("setShowPic", new Class[]{ boolean.class });
			convertMethod.invoke(instance, new Object[]{ isShowPic });
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 仅仅将表单的第一个生成html<br>
	 * 
	 * @param isOneSheet
	 */
	public void setConvertOneSheet(boolean isOneSheet) {
		try {
			Method convertMethod = cs.getDeclaredMethod("setConvertOneSheet",
					new Class[] { boolean.class });
			convertMethod.invoke(instance, new Object[] { isOneSheet });
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 设置为true时,转换后对生成的文件及文件夹开放所有用户的读写执行权限.<br>
	 * @param isFilePermission
	 */
	public void setFilePermission(boolean isFilePermission){
		this.isFilePermission = isFilePermission;
	}
	
	private boolean isFilePermission;
	
	private boolean isPhone;
	
	/**
	 *移动设备的html另外输出一份.<br>
	 */
	public void setConvertForPhone(boolean isPhone) {
		this.isPhone = isPhone;
	}
	
	/**
	 * Does nothing unless setFilePermission(true) was called. An html target expands to itself
	 * plus the whole tree of its .files folder. Any other existing path adds itself and, for a
	 * directory, only its direct children.
	 */
	private void openFilesPermission(String targetFileName){
		if(!isFilePermission){
			return;
		}
		Vector<File> fileVector;
		if(isHtml(targetFileName)){
			fileVector = getHtmlFileList(targetFileName);
		}else{
			fileVector = new Vector<File>();
			File file = new File(targetFileName);
			if(file.exists()){
				fileVector.add(file);
				if(file.isDirectory()){
					File[] files = file.listFiles();
					for(int i = 0, len = files.length; i < len; i++){
						fileVector.add(files[i]);
					}
				}
			}
		}
		if(fileVector != null){
			for(int i = 0, size = fileVector.size(); i < size; i++){
				setFilePermission(fileVector.get(i));
			}
		}
	}
	
	/**
	 * Passing ownerOnly false grants read, write and execute to all users, not only the owner.
	 */
	private void setFilePermission(File file){
        if (file.exists()) {
        		file.setExecutable(true,false);
        		file.setReadable(true,false);
        		file.setWritable(true,false);
        }
	}
	
	/**
	 * Returns null when the html file does not exist. Otherwise the list starts with the html file
	 * and then holds the tree of its .files folder.
	 */
	private Vector<File> getHtmlFileList(String targetFileName){
		File targetFile = new File(targetFileName);
		if(!targetFile.exists()){
			return null;
		}
		Vector<File> htmlFiles = new Vector<File>();
		htmlFiles.add(targetFile);
		
		String targetFileFolder = new StringBuilder(targetFileName.substring(0,targetFileName.lastIndexOf('.'))).append(".files").toString();
		File targetFolder = new File(targetFileFolder);
        Vector<File> filesVec = getFileList(targetFolder);
        if(filesVec != null){
        		for(int i = 0, size = filesVec.size(); i < size; i++){
        			htmlFiles.add(filesVec.get(i));
        		}
        }
        // Clears the sub-list only after its entries were copied into htmlFiles.
        disposeVec(filesVec);
		return htmlFiles;
	}
	
	/**
	 * The list holds each directory itself before its contents, recursively. A missing or
	 * non-directory path yields null.
	 */
	private Vector<File> getFileList(File targetFolder){
		if(targetFolder.exists() && targetFolder.isDirectory()){
			Vector<File> fileVec = new Vector<File>();
			fileVec.add(targetFolder);
			File[] files = targetFolder.listFiles();
			for(int i = 0, len = files.length; i < len; i++){
				if(files[i].isFile()){
					fileVec.add(files[i]);
				}else if(files[i].isDirectory()){
					Vector<File> tempVec = getFileList(files[i]);
					for(int j = 0, size = tempVec.size(); j < size; j++){
						fileVec.add(tempVec.get(j));
					}
					disposeVec(tempVec);
				}
			}
			return fileVec;
		}
		return null;
	}
	
	/**
	 * Empties the list the caller passed in. Setting the parameter to null has no effect outside
	 * this method.
	 */
	private void disposeVec(Vector<File> tempVec){
		if(tempVec != null){
			tempVec.clear();
			tempVec = null;
		}
	}	
	
	private static transient Random random = new Random();
	
	
	/**
	 * Calls the service's stop and ignores any failure. It then closes its loader and drops every
	 * reference to the loaded classes. After this, reflective calls on this object fail and return
	 * their error values.
	 */
	public void close() {
		if (instance != null) {
			try {
				Method convertMethod = cs.getDeclaredMethod("stop",
						new Class[] {});
				convertMethod.invoke(instance, new Object[] {});
			} catch (Exception e) {
			}
			instance = null;
		}
		try {
			if (classloader instanceof URLClassLoader)
				((URLClassLoader) classloader).close();
		} catch (IOException e) {
		}
		classloader = null;
		cs = null;
		pdfCS = null;
	}
	
}
