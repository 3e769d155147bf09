package app.export.html;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import app.export.model.PageState;

/**
 * Local copies of sources given by URL.
 */
public class CacheFiles {

  /**
   * Fetches url into the cache folder under the system temp folder, keeping its file name, and
   * gives the local path; null when it cannot be fetched.
   */
  public static String getSystemCacheFilePath(String url) {
      try {
          URL u = new URL(url);
          String name = new File(u.getPath()).getName();
          File dir = new File(System.getProperty("java.io.tmpdir"), "dcs-cache" + File.separator
                  + Integer.toHexString(url.hashCode()));
          dir.mkdirs();
          File file = new File(dir, name.length() > 0 ? name : "index.html");
          try (InputStream in = u.openStream()) {
              Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
          }
          return file.getAbsolutePath();
      } catch (Exception e) {
          PageState.logError(e);
          return null;
      }
  }
}
