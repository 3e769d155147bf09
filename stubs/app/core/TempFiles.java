/* Stand-in for the office engine (plain, not rebuilt): the engine's temporary files, in a folder under the conversion folder. */
package app.core;

import java.io.File;
import java.io.IOException;

import emo.system.ConvertSettings;

public class TempFiles {

	public static File folder() {
		String root = ConvertSettings.getConvertPath();
		return new File(root != null ? root : System.getProperty("java.io.tmpdir"), "eio-temp");
	}

	public static File create(String suffix) throws IOException {
		File folder = folder();
		folder.mkdirs();
		return File.createTempFile("eio", suffix, folder);
	}

	/**
	 * Removes what the engine left in its temporary folder.
	 */
	public static void deleteAll() {
		delete(folder());
	}

	private static void delete(File file) {
		File[] files = file.listFiles();
		if (files != null) {
			for (File f : files) {
				delete(f);
			}
		}
		file.delete();
	}
}
