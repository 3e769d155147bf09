package application.dcs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import com.github.junrar.Archive;
import com.github.junrar.exception.RarException;
import com.github.junrar.rarfile.FileHeader;

/**
 * 解压 .rar 与 .zip 文件，保留压缩包内的目录结构
 */
public class RarDecompressionUtil {

	/**
	 * 解压rar文件到目录dir
	 * @param password 未使用，可为null
	 */
	public static void unrar(String rarFile, String dir, String password) throws IOException {
		try (Archive archive = new Archive(new File(rarFile))) {
			FileHeader header;
			while ((header = archive.nextFileHeader()) != null) {
				File out = new File(dir, header.getFileName().replace('\\', '/'));
				if (header.isDirectory()) {
					out.mkdirs();
					continue;
				}
				out.getParentFile().mkdirs();
				try (OutputStream os = new FileOutputStream(out)) {
					archive.extractFile(header, os);
				}
			}
		} catch (RarException e) {
			throw new IOException(e);
		}
	}

	/**
	 * 解压zip文件到目录dir
	 */
	public static void unZipFile(String zipFile, String dir) throws IOException {
		try (ZipInputStream zis = new ZipInputStream(Files.newInputStream(new File(zipFile).toPath()))) {
			ZipEntry entry;
			while ((entry = zis.getNextEntry()) != null) {
				File out = new File(dir, entry.getName());
				if (entry.isDirectory()) {
					out.mkdirs();
					continue;
				}
				out.getParentFile().mkdirs();
				try (OutputStream os = new FileOutputStream(out)) {
					zis.transferTo(os);
				}
			}
		}
	}

}
