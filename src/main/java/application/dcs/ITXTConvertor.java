package application.dcs;

/**
 * 文档转文本的转换器
 */
public interface ITXTConvertor {

	int resultCode();

	int getPageCount();

	/**
	 * 将起始页到结束页(包含)的文字写入目标文件
	 */
	int convertToTXT(int startPage, int endPage, String targetFile, String codeType);

	void close();
}
