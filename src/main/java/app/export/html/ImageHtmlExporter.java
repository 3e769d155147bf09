/*
 * Writes one HTML page that shows a run of images, one page block per image, and puts image copies
 * in a ".files" folder next to the target file. export derives that folder, opens the output
 * stream, then takes its root from a doc.html template or builds one with addHead, and calls
 * addPages to append the body. addPages picks between a numbered range and a path read from disk,
 * then hands each image to addImage, which wraps it in nested divs. resolveImagePath copies images
 * in as needed and turns each one into a prefixed link. setPageWidth and setPageHeight must be
 * called before export to affect the markup, and close runs in export's finally, so each instance
 * serves one export.
 */
package app.export.html;

import emo.system.SystemEnv;
import emo.system.info.DocumentInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.dom4jyz.Document;
import org.dom4jyz.DocumentHelper;
import org.dom4jyz.Element;
import org.dom4jyz.io.HTMLWriter;
import org.dom4jyz.io.OutputFormat;
import org.html.HTMLParser;

public class ImageHtmlExporter
{
  /**
   * Holds the target file, the files folder, the encoding and the link prefix for one export;
   * close disposes it and sets it to null.
   */
  private ExportSettings settings;
  private OutputFormat format;
  private FileOutputStream out;

  /**
   * -1 marks a size that was never set; addImage treats any value of 0 or less as unset.
   */
  private float pageWidth;
  private float pageHeight;

  public ImageHtmlExporter() {
      settings = new ExportSettings(1);
      pageWidth = -1.0f;
      pageHeight = -1.0f;
  }

  /**
   * html is the output path; bp and ep form an inclusive zero-based page range, and suffix is the
   * image extension used in numbered mode.
   */
  public void export(String imageSource, String html, int bp, int ep, String suffix) throws Exception {
      try {
          File destFile = new File(html);
          settings.targetFile = destFile;
          String destFileStr = destFile.getAbsolutePath();
          // The files folder replaces the extension after the last dot, so "/out/report.html"
          // gives "/out/report.files"; a path with no dot makes substring throw.
          settings.filesDir = destFileStr.substring(0, destFileStr.lastIndexOf(".")) + ".files";

          // Parent folders are created only when the target does not exist yet.
          if (!destFile.exists()) {
              destFile.getAbsoluteFile().getParentFile().mkdirs();
          }
          // Opening the stream creates or truncates the target before any markup is built.
          out = new FileOutputStream(new File(destFileStr));

          // Two-space indent with new lines; the encoding is the same one addMeta declares, so the
          // written bytes match the meta charset.
          format = new OutputFormat("  ", true);
          format.setEncoding(this.settings.encoding);
          File template = new File(getResourceDir() + File.separator + "doc.html");
          Document doc = null;
          Element root = null;
          // With a template, its root is reused as is and no head is added; the fallback path
          // builds the head with addHead.
          if (template.exists()) {
              HTMLParser parser = new HTMLParser();
              doc = parser.parse(template.getAbsolutePath());
              doc.addDocType("html", null, null);

              root = doc.getRootElement();

          } else {
              doc = DocumentHelper.createDocument();
              doc.addDocType("html", null, null);
              root = doc.addElement("html");
              addHead(root);
          }

          addPages(root, imageSource, bp, ep, suffix);
          HTMLWriter writer = new HTMLWriter(out, format);
          writer.write(doc);
          writer.dispose();
          // Frees the tree once it is written, since the document is not reused.
          doc.clearContent();
      } finally {
          // Runs on success and on failure, closing the stream and disposing the settings.
          close();
      }
  }

  private void addPages(Element root, String imageSource, int bp, int ep, String suffix) {
      // The body is appended after whatever the template root already holds.
      Element body = root.addElement("body");
      addHeader(body);

      // Any negative bound, or ep below bp, switches to path mode. imageSource is then either one
      // image file or a folder whose regular files are all added in listFiles order, with no
      // filtering by extension. These images are copied.
      if ((bp < 0) || (ep < 0) || (ep < bp)) {
          File dest = new File(imageSource);
          if (dest.isFile()) {
              addImage(body, imageSource, false);
          } else if (dest.isDirectory()) {
              File[] files = dest.listFiles();
              for (int i = 0, length = files.length; i < length; i++) {
                  if (files[i].isFile())
                      addImage(body, files[i].getAbsolutePath(), false);
              }
          }
      } else {
          // Accepts "png" or ".png". With bp = 0, ep = 2 and suffix "png", the page reads
          // imageSource/1.png, 2.png and 3.png, and these are not copied.
          if (!suffix.startsWith(".")) {
              suffix = "." + suffix;
          }
          // Inclusive bounds, so bp = ep still yields one image.
          for (int i = bp; i <= ep; i++) {
              StringBuilder builder = new StringBuilder();
              String imagePath = builder.append(imageSource).append(File.separator)
                                          .append(i + 1).append(suffix).toString();
              addImage(body, imagePath, true);
          }
      }
  }

  /**
   * When the document title equals "examplesoft", it returns before anything is added, so the body
   * gets no class and no navbar.
   */
  private void addHeader(Element body) {

      String title = DocumentInfo.getTitle();
      if (title != null && title.equals("examplesoft")) {
          return;
      }
      body.addAttribute("class", "word-body");

      Element navbar = body.addElement("DIV");
      navbar.addAttribute("class", "navbar navbar-inverse navbar-fixed-top");

      Element navbar_inner = navbar.addElement("DIV");
      navbar_inner.addAttribute("class", "navbar-inner");
      Element container_fluid = navbar_inner.addElement("DIV");
      container_fluid.addAttribute("class", "container-fluid");

      Element navbar_file = container_fluid.addElement("a");
      navbar_file.addAttribute("class", "brand lnk-file-title");
      navbar_file.addAttribute("STYLE", "text-decoration: none;");

      navbar_file.addAttribute("TITLE", title);

      navbar_file.addText(title);

      // The collapse div ends in an empty list, which leaves nothing to show there.
      Element item = container_fluid.addElement("DIV");
      item.addAttribute("class", "nav-collapse collapse");
      Element word_tab_title = item.addElement("ul");
      word_tab_title.addAttribute("class", "nav word-tab-title");

  }

  /**
   * Each image gets its own chain container-fluid, row-fluid, span12, word-page, word-content, and
   * then the img.
   */
  private void addImage(Element body, String imagePath, boolean isNew) {

      Element body_content = body.addElement("DIV");
      body_content.addAttribute("class", "container-fluid container-fluid-content");
      Element row_fluid = body_content.addElement("DIV");
      row_fluid.addAttribute("class", "row-fluid");

      Element item = row_fluid.addElement("DIV");
      item.addAttribute("class", "span12");

      Element page = item.addElement("DIV");
      page.addAttribute("class", "word-page");

      // The width is truncated to whole pixels: 612.7 gives "max-width:612px", and an unset -1
      // gives "max-width:-1px".
      page.addAttribute("STYLE", "max-width:" + (int) this.pageWidth + "px");

      Element content = page.addElement("DIV");
      content.addAttribute("class", "word-content");

      Element img = content.addElement("img");
      String src = resolveImagePath(imagePath, isNew);
      img.addAttribute("src", settings.toLink(src));

      // Scaling to 100% is added only for a positive size, so unset sizes leave the image at its
      // natural size.
      if (pageWidth > 0) {
          img.addAttribute("width", "100%");
      }
      if (pageHeight > 0) {
          img.addAttribute("height", "100%");
      }
  }

  /**
   * Returns the src value for one image; isNew true means the file is used where it is, false
   * means it is copied first.
   */
  private String resolveImagePath(String imagePath, boolean isNew) {
      // The folder must exist before getCopyPath and copyFile write into it.
      settings.ensureFilesDir();
      String path = imagePath;
      // images not yet in the files folder are copied there first
      if (!isNew) {
          path = settings.getCopyPath(settings.filesDir, imagePath);
          ExportUtils.copyFile(imagePath, path, false);
      }
      // The prefix is set up lazily, once per settings object, and then reused for every image.
      if (settings.filesPrefix == null) {
          settings.initFilesPrefix();
      }
      StringBuilder builder = new StringBuilder();
      // Only the name after the last separator is kept: "/in/3.png" with prefix P gives P +
      // "3.png". This holds in both modes, so numbered images are also linked by bare name under
      // the prefix. A path with no separator is kept whole, since index + 1 is 0.
      int index = path.lastIndexOf(File.separator);
      path = builder.append(settings.filesPrefix).append(path.substring(index + 1)).toString();

      return path;
  }

  private void addHead(Element root) throws Exception {
      Element head = root.addElement("head");

      addMeta(head);

      // The default title comes from SystemEnv and is replaced only by a non-null custom title.
      String title = SystemEnv.getString(36);
      String t = DocumentInfo.getCustomTitle();
      if (t != null) {
          title = t;
      }
      Element titleElement = head.addElement("title");
      titleElement.addText(title);

      Element link = head.addElement("link");
      link.addAttribute("rel", "stylesheet");
      // Each of the three resources (bootstrap.min.css, style1.css, jquery.min.js) is resolved
      // through settings.resolveUrl and then turned into a link, in the order the browser should
      // load them.
      String source = new File(getResourceDir() + "bootstrap.min.css").getAbsolutePath();
      String embedUrl = settings.resolveUrl(source, true, false);
      link.addAttribute("href", settings.toLink(embedUrl));

      Element link2 = head.addElement("link");
      link2.addAttribute("rel", "stylesheet");
      String source2 = new File(getResourceDir() + "style1.css").getAbsolutePath();
      embedUrl = settings.resolveUrl(source2, true, false);
      link2.addAttribute("href", settings.toLink(embedUrl));

      Element script = head.addElement("script");
      String source3 = new File(getResourceDir() + "jquery.min.js").getAbsolutePath();
      embedUrl = settings.resolveUrl(source3, true, false);
      script.addAttribute("src", settings.toLink(embedUrl));

  }

  private void addMeta(Element head) throws Exception {
      Element meta = head.addElement("meta");
      meta.addAttribute("http-equiv", "Content-Type");
      meta.addAttribute("content", "text/html; charset=" + settings.encoding, false);

      Element meta2 = head.addElement("meta");
      meta2.addAttribute("Name", "viewport");
      meta2.addAttribute("content", "width=device-width, initial-scale=1.0");
  }

  /**
   * Falls back to a "Config" folder under the class-path root when no config path is set; the
   * result always ends in "doc" plus a separator.
   */
  private String getResourceDir() {
      String path = SystemEnv.getConfigPath();
      if (path == null) {
        String url = ImageHtmlExporter.class.getClassLoader().getResource("").getFile();
        File resourceDir = new File(url);
        if (resourceDir.exists())
          path = resourceDir.getAbsolutePath().concat(File.separator).concat("Config");
      }
      return path.concat(File.separator).concat("doc").concat(File.separator);
    }

  public void setPageWidth(float pageWidth) {
      this.pageWidth = pageWidth;
  }

  public void setPageHeight(float pageHeight) {
      this.pageHeight = pageHeight;
  }

  /**
   * Drops each resource after releasing it; an IOException on close is swallowed and the stream
   * reference is still cleared.
   */
  private void close() {
    if (settings != null) {
      settings.dispose();
      settings = null;
    }
    try {
      if (out != null) {
        out.close();
        out = null;
      }
    } catch (IOException e) {
        out = null;
    }
    format = null;
  }
}
