package app.export.html;

import java.io.File;

import org.dom4jyz.Element;

import emo.system.SystemEnv;
import emo.system.as.FileManager;
import emo.system.info.DocumentInfo;

/**
 * The settings of one HTML export: the page, its ".files" folder and the encoding.
 */
public class ExportSettings {

  public File targetFile;
  public String filesDir;
  /**
   * The files folder as a prefix relative to the page, e.g. "a.files/".
   */
  public String filesPrefix;
  public String encoding;

  public ExportSettings(int type) {
      encoding = FileManager.getHtmlEncoding();
      if (encoding == null) {
          encoding = "UTF-8";
      }
  }

  public void ensureFilesDir() {
      new File(filesDir).mkdirs();
  }

  /**
   * The path in dir for the file of that path's name.
   */
  public String getCopyPath(String dir, String path) {
      return new File(dir, new File(path).getName()).getPath();
  }

  public void initFilesPrefix() {
      filesPrefix = new File(filesDir).getName() + "/";
  }

  /**
   * The text for an href or src: forward slashes.
   */
  public String toLink(String path) {
      return path.replace('\\', '/');
  }

  /**
   * Copies a head resource, when it exists, into the files folder and gives the path the page uses.
   */
  public String resolveUrl(String source, boolean copy, boolean absolute) {
      ensureFilesDir();
      if (copy && new File(source).isFile()) {
          ExportUtils.copyFile(source, getCopyPath(filesDir, source), false);
      }
      if (filesPrefix == null) {
          initFilesPrefix();
      }
      return filesPrefix + new File(source).getName();
  }

  /**
   * The title element: the HTML title when one is set, else the engine's default string.
   */
  public void addHeadExtras(Element head) {
      String title = DocumentInfo.getCustomTitle();
      head.addElement("title").addText(title != null ? title : SystemEnv.getString(36));
  }

  public void dispose() {
      targetFile = null;
      filesDir = null;
      filesPrefix = null;
  }
}
