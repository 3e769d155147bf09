package application.dcs;

/**
 * MSHtmlConvertor reads zoom and the JS path at conversion time, so set them before calling
 * convertToHtml.
 */
public interface IHtmlConvertor {
	
	/**
	 * 获取doc转换的页数
	 * @return int 页数
	 */
	int getPageCount();
	
	/**
	 * 设置图片放大倍数
	 * @param zoom float 图片要放大的倍数
	 */
	void setZoom(float zoom);
	
	/**
	 * 设置js路径
	 * @param jsPath String 路径
	 */
	void setJsPath(String jsPath);
	
	/**
	 * 将当前页转换为字节数组
	 * @param pageNo int 页码
	 * @param isSvg 是否为SVG图片
	 * @return 字节数组
	 */
	byte[] convertToHtml(int pageNo,boolean isSvg);
	
	/**
	 * 转为HTML
	 * @param targetPath 存放目录路径
	 * @param pageNo 第几页
	 */
	void convertToHtml(String targetPath, int pageNo);

	/**
	 * 关闭流
	 */
	void close();

}
