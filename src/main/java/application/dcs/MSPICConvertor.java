/*
 * Wraps a Convert instance and a source file path to export that file's pages as GIF, PNG, JPG,
 * BMP, TIFF or SVG, to read per-page sizes and to fetch a content description. Every export and
 * the description first check resultCode and pass it straight back unless it equals
 * DcsConstants.SUCCESS, so the caller records the open result with setResualtCode before
 * exporting. Page sizes are fetched once from convert and cached until close clears them along
 * with the path. The thumbnail path renders to a JPG in a temporary folder, then crops a rectangle
 * out of it with ImageIO.
 */
package application.dcs;

import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Iterator;

import javax.imageio.ImageIO;
import javax.imageio.ImageReadParam;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

public class MSPICConvertor implements IPICConvertor{

	private String sourceFileName;
	private Convert convert;
	private int resultCode;
	/**
	 * One entry per page as returned by convert.getPageWHeights; stays null until
	 * getAllpageWHeigths runs with a successful result code.
	 */
	private float[][] wheights;	
	private String picName = "";
	
	/**
	 * 构造函数初始化属性值
	 * @param sourceFileName String 源文件路径
	 * @param convert Convert 
	 */
	public MSPICConvertor(String sourceFileName,Convert convert){
		this.sourceFileName=sourceFileName;
		this.convert=convert;
	}
	
	public int resultCode(){
		return resultCode;	
	}

	public void setResualtCode(int resultCode){
		this.resultCode=resultCode;	
	}
	
	public void setPicName(String picName){
		this.picName = picName;
	}
	
	/*
	 * 获取页数
	 */
	public int getPageCount(){
		// The count is the length of the cached size array, so a failed result code or a null
		// answer from convert gives 0.
		if(getAllpageWHeigths()!=null){
			return wheights.length;
		}
		return 0;
	}

	/*
	 * 获取各页宽度和高度
	 */
	public float[][] getAllpageWHeigths(){
		// Fetched only when nothing is cached and the result code is SUCCESS; if convert returns
		// null, nothing is cached and the next call asks again.
		if(wheights==null){
			if(resultCode==DcsConstants.SUCCESS){
				wheights= convert.getPageWHeights(sourceFileName);			
			}
		}
		return wheights;		
	}

	/**
	 * 设置源文件全路径
	 * @param sourceFileName String 源文件路径
	 */
	public void setSourceFileName(String sourceFileName){
		this.sourceFileName=sourceFileName;	
	}

	/*
	 *将文件转换成Gif
	 */
	public int convertToGIF(int startPage,int endPage,float ratio,String targetPath){
		if(resultCode!=DcsConstants.SUCCESS){
			return resultCode;
		}else{
			return convert.saveToPIC(startPage,endPage,ratio, sourceFileName, targetPath,DcsConstants.GIF,picName);
		}
	}

	/*
	 *将文件转换成PNG
	 */
	public int convertToPNG(int startPage,int endPage,float ratio,String targetPath){
		if(resultCode!=DcsConstants.SUCCESS){
			return resultCode;
		}else{
			return convert.saveToPIC(startPage,endPage,ratio, sourceFileName, targetPath,DcsConstants.PNG,picName);
		}
	}

	/*
	 *将文件转换成JPG
	 */
	public int convertToJPG(int startPage,int endPage,float ratio,String targetPath){
		if(resultCode!=DcsConstants.SUCCESS){
			return resultCode;
		}else{
			return convert.saveToPIC(startPage,endPage,ratio, sourceFileName, targetPath,DcsConstants.JPG,picName);
		}
	}

	/*
	 *将文件转换成BMP
	 */
	public int convertToBMP(int startPage,int endPage,float ratio,String targetPath){
		if(resultCode!=DcsConstants.SUCCESS){
			return resultCode;
		}else{
			return convert.saveToPIC(startPage,endPage,ratio, sourceFileName, targetPath,DcsConstants.BMP,picName);
		}
	}
	
	/*
	 *将文件转换成TIFF
	 */
	public int convertToTIFF(int startPage,int endPage,float ratio,String targetPath){
		if(resultCode!=DcsConstants.SUCCESS){
			return resultCode;
		}else{
			return convert.saveToPIC(startPage,endPage,ratio, sourceFileName, targetPath,DcsConstants.TIFF,picName);
		}
	}
	
	/*
	 *将文件转换成SVG
	 */
	public int convertToSVG(int startPage,int endPage,String targetPath){
		if(resultCode!=DcsConstants.SUCCESS){
			return resultCode;
		}else{
			return convert.saveToSvg(startPage,endPage,sourceFileName, targetPath);
		}
	}
	

	/*
	 * 生成缩略图：先将首页转成JPG，再按给定区域裁剪
	 */
	public void convertToThumbnail(String outputPath, float scale, int x, int y, int w, int h){
		// The suffix is the hash of the Class object, not of this instance, so every instance in
		// one run uses the same folder.
		String tempDir = System.getProperty("user.home").concat(File.separator)
				.concat("YOZOpdfTempFile" + getClass().hashCode());
	
		File file = new File(tempDir);
		if (!file.exists()) {
			file.mkdirs();
		}
		
		// The result code of this export is ignored; the crop below expects the page to have been
		// written as 1.jpg in tempDir.
		convertToJPG(0, 0, scale, tempDir);
	
		String source = tempDir + File.separator + 1 + "." + DcsConstants.JPG;
		try {
			// A failed crop is only printed, so the caller gets no signal that outputPath was not
			// written.
			cut(DcsConstants.JPG, source, x, y, w, h, outputPath);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public void cut(String type, String input, int x, int y, int w,
	   int h, String output) throws IOException {
		FileInputStream is = null;
		ImageInputStream iis = null;
		try {
			is =  new FileInputStream(input);
			// 读取图片文件
			Iterator<ImageReader> readers = ImageIO.getImageReadersByFormatName(type);
			// next() throws NoSuchElementException when ImageIO has no reader registered for the
			// given format name.
			ImageReader reader = readers.next();
			iis = ImageIO.createImageInputStream(is);
			reader.setInput(iis, true);
			
			ImageReadParam param = reader.getDefaultReadParam();
			// 定义一个矩形由前两个参数和后两个参数确定的顶点, 确定的一个矩形
			Rectangle rect = new Rectangle(x, y, w, h);
			// 上面的原点(左上角是源图片的原点)和剪切的图片范围就确定了
			param.setSourceRegion(rect);
			// Only image 0 is read, limited to the rectangle, so x=10, y=20, w=100, h=50 gives a
			// 100 by 50 image whose top-left is pixel (10, 20) of the source.
			BufferedImage bi = reader.read(0, param);
			//因为这里已指定了是唯一的x,y,w,h，所以BufferedImage只需要一个
			ImageIO.write(bi, type, new File(output));
		} finally {
			// Both streams are closed even when reading or writing throws, and each one only if it
			// was opened.
			if (is != null)
				is.close();
			if (iis != null)
				iis.close();
		}
	}
	
	/*
	 * 获取文件各页或Sheet的内容描述
	 */
	public String getDescription(String fileName, int pageNum,int length) {
		if(resultCode!=DcsConstants.SUCCESS){
			return null;
		}else{
			return convert.getDescription(fileName, pageNum, length);
		}
	}
	
	/*
	 * 关流
	 */
	public void close(){
		convert.close(sourceFileName);
		sourceFileName=null;
		wheights = null;
	}
}
