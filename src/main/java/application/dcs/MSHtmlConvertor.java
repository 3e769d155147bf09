package application.dcs;

public class MSHtmlConvertor implements IHtmlConvertor{

	private Convert convert;
	/**
	 * A zoom of 1 means no scaling until setZoom is called.
	 */
	private float zoom = 1f;
	private int pageCount=-1;
	private String jsPath;
	private String sourceFileName;
	/**
	 * 构造函数：
	 * @param convert Convert 
	 * @param pageCount int 转换页数
	 * @param sourceFileName String 源文件路径
	 */
	public MSHtmlConvertor(Convert convert,int pageCount,final String sourceFileName){
		this.convert=convert;	
		this.pageCount=pageCount;
		this.sourceFileName=sourceFileName;
	}
	
	/*
	 * 获取转换的页数
	 */
	public int getPageCount(){
		return pageCount;
	}
	
	/**
	 * 设置图片放大倍数
	 * @param zoom float 图片要放大的倍数
	 */
	public void setZoom(float zoom){
		this.zoom=zoom;	
	}
	
	/**
	 * 设置js路径
	 * @param jsPath String 路径
	 */
	public void setJsPath(String jsPath){
		this.jsPath=jsPath;
	}
	
	/*
	 * 将当前页转换为字节数组
	 */
	public byte[] convertToHtml(int pageNo,boolean isSvg){
		// pageNo is passed as the file index argument of saveToByteHtml.
		return convert.saveToByteHtml(zoom, pageNo, jsPath, isSvg);
	}
	
	/*
	 * 将doc转换为html格式
	 */
	public void convertToHtml(String targetPath, int pageNo){
		convert.saveToHtml(sourceFileName, targetPath, zoom, pageNo, jsPath);
	}

	/*
	 * 关闭流
	 */
	public void close(){
		convert.close("yozo");
		// Any later call on this object throws NullPointerException, so close only once, after the
		// last conversion.
		convert=null;
	}
}
