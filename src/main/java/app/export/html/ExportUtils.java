package app.export.html;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.List;

import org.dom4jyz.Element;
import org.dom4jyz.Node;

import app.export.model.PageState;

public class ExportUtils {

  /**
   * Copies from to to, replacing it; with move the source is removed afterwards.
   */
  public static void copyFile(String from, String to, boolean move) {
      try {
          Files.copy(new File(from).toPath(), new File(to).toPath(), StandardCopyOption.REPLACE_EXISTING);
          if (move) {
              new File(from).delete();
          }
      } catch (IOException e) {
          PageState.logError(e);
      }
  }

  /**
   * The first child element of node with that name, null when none.
   */
  public static Node findChild(Node node, String name) {
      if (node instanceof Element) {
          for (Object child : ((Element) node).content()) {
              if (child instanceof Element && name.equals(((Element) child).getName())) {
                  return (Node) child;
              }
          }
      }
      return null;
  }

  public static boolean hasText(String s) {
      return s != null && s.trim().length() > 0;
  }

  /**
   * Derives the files folder from the target page ("a.html" gives "a.files") when none is set.
   */
  public static void prepare(ExportSettings settings) {
      if (settings.filesDir == null && settings.targetFile != null) {
          String path = settings.targetFile.getAbsolutePath();
          settings.filesDir = path.substring(0, path.lastIndexOf('.')) + ".files";
      }
      settings.filesPrefix = null;
  }
}
