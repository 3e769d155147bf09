package application.dcs;

import java.io.File;

import emo.system.ConvertSettings;

/**
 * 转换服务的路径与文件检查
 */
public class DcsTools {

	/**
	 * The folder under the temporary path that convertToHtml writes into.
	 */
	public static final String HTMLPATH = "html";

	/**
	 * The same folder as seen from getBasePath().
	 */
	public static final String HTMLDIRECT = HTMLPATH + "/";

	/**
	 * The folder set through ConvertService.setTempPath, else the system temporary folder, ending
	 * in a separator.
	 */
	public static String getTempPath() {
		String path = ConvertSettings.getConvertPath();
		if (path == null) {
			path = System.getProperty("java.io.tmpdir");
		}
		return path.endsWith(File.separator) ? path : path + File.separator;
	}

	/**
	 * The temporary folder as a file: URL ending in "/".
	 */
	public static String getBasePath() {
		return new File(getTempPath()).toURI().toString();
	}

	/**
	 * "ok", or what is wrong with the source.
	 */
	public static String checkSourceFile(String path) {
		if (path == null || path.length() == 0) {
			return "no source file given";
		}
		File file = new File(path);
		if (!file.exists()) {
			return path + " doesn't exist";
		}
		if (file.isDirectory()) {
			return path + " is a folder";
		}
		return "ok";
	}

	/**
	 * "ok", or what is wrong with the target.
	 */
	public static String checkTargetFile(String path) {
		if (path == null || path.length() == 0) {
			return "no target file given";
		}
		File file = new File(path);
		if (file.isDirectory()) {
			return path + " is a folder";
		}
		if (file.getName().lastIndexOf('.') < 1) {
			return path + " has no suffix";
		}
		return "ok";
	}
}
