package application.dcs;

/**
 * 转换服务
 */
public interface IConvertService {

	/**
	 * 批量转换
	 * @param sourcePath 源文件所在目录
	 * @param targetPath 转换后的文件所在目录
	 * @param targettype 转换的格式
	 */
	void convertMore(String sourcePath, String targetPath, String targettype);
}
