/*
 * Renders a paged view to SVG page files with SvgPageRenderer and writes an HTML page that embeds
 * each of them. export opens the output, prepares the caller's settings, creates the ".files"
 * folder and renders. It then reads the page count and sizes back from the renderer and builds the
 * markup: the template root or a head from addHead, then addStyles, then addPages. Errors are
 * logged through PageState rather than thrown, and close runs in finally. close drops the settings
 * reference without disposing it.
 */
package app.export.html;

import emo.system.AppContext;
import emo.system.SystemEnv;
import emo.system.info.DocumentInfo;

import java.io.File;
import java.io.FileOutputStream;

import app.export.model.PageState;
import app.export.render.SvgPageRenderer;
import app.view.paging.PagedView;

import org.dom4jyz.Document;
import org.dom4jyz.DocumentHelper;
import org.dom4jyz.Element;
import org.dom4jyz.io.HTMLWriter;
import org.dom4jyz.io.OutputFormat;
import org.html.HTMLParser;

public class SvgHtmlExporter
{
  private OutputFormat format;
  private String fileName;
  private ExportSettings settings;
  private FileOutputStream out;

  public void export(AppContext app,String html,ExportSettings settings,PagedView view)
  {
    try
    {
      // Returns before the output file is opened, so a null view creates nothing.
      if (view == null)
        return;
      // Opened before the folder is made and before rendering, so the file is created or truncated
      // even when a later step fails.
      out = new FileOutputStream(new File(html));
      ExportUtils.prepare(settings);
      int i = html.lastIndexOf('.');
      // The folder name replaces the extension after the last dot: "out/report.html" gives
      // "out/report.files". A path with no dot throws here, and the exception is caught and
      // logged.
      String filesDir = html.substring(0, i) + ".files";

      File filesFolder = new File(filesDir);
      if (filesFolder.exists() == false)
        filesFolder.mkdirs();

      SvgPageRenderer renderer = new SvgPageRenderer(app,2);

      // The page count and sizes are read only after render has run.
      renderer.render(view,new File(filesDir + ".svg"),true);

      int pageCount = renderer.getPageCount();
      int[][] pageSizes = renderer.getPageSizes();

      // Stored before addHead, which reads the encoding and resolves links through it.
      this.settings = settings;

      int start = html.lastIndexOf(File.separator);
      if (start > 0) {
        fileName = html.substring(start + 1);
      }
      format = new OutputFormat("  ", true);
      format.setEncoding(settings.encoding);
      File template = new File(getResourceDir() + File.separator + "doc.html");
      Document doc = null;
      Element root = null;
      if(template.exists()){
          HTMLParser parser = new HTMLParser();
          doc = parser.parse(template.getAbsolutePath());
          doc.addDocType("html", null, null);

          // The STYLE block and then the body are appended to the root html element, so the styles
          // come before the body.
          root = doc.getRootElement();

      }else{
          doc = DocumentHelper.createDocument();
          doc.addDocType("html", null, null);
          root = doc.addElement("html");
          addHead(root);
      }

      addStyles(root);

      // Only the folder's own name is passed, so the embed links are relative to the folder that
      // holds the HTML file.
      addPages(root, new File(filesDir).getName(), pageCount, pageSizes);

      HTMLWriter writer = new HTMLWriter(out, format);
      writer.write(doc);
      writer.dispose();
      doc.clearContent();
    }
    catch (Exception e)
    {
      PageState.logError(e);
    }
    finally
    {
      close();
    }
  }

  /**
   * length is the page count and infos holds one size row per page; infos needs at least length
   * rows, and a zero count leaves the body with only the header.
   */
  private void addPages(Element root,String filesName,int length,int[][] infos)
  {
      Element body = root.addElement("body");
      addHeader(body);

      for(int i = 0;i < length;i++){
          Element body_content = body.addElement("DIV");
          body_content.addAttribute("class", "container-fluid container-fluid-content");
          Element row_fluid = body_content.addElement("DIV");
          row_fluid.addAttribute("class", "row-fluid");

          Element item = row_fluid.addElement("DIV");
          item.addAttribute("class", "span12");

          Element page = item.addElement("DIV");
          page.addAttribute("class", "word-page");

          // The first value of each size row sets the page's pixel max-width.
          page.addAttribute("STYLE", "max-width:"+infos[i][0]+"px");

          Element content = page.addElement("DIV");
          content.addAttribute("class", "word-content");

          Element embed = content.addElement("embed");
          // Page files are 1-based relative links: filesName "report.files" with i = 0 gives
          // "report.files/1.svg".
          embed.addAttribute("src", filesName+"/"+(i+1)+".svg");
          embed.addAttribute("width", "100%");
          embed.addAttribute("height", "100%");
          embed.addAttribute("type", "image/svg+xml");
      }

  }

  /**
   * As in the image exporter, the title "examplesoft" makes it return before the body class and
   * the navbar are added.
   */
  private void addHeader(Element body){

      String title = DocumentInfo.getTitle();
      if(title != null && title.equals("examplesoft")){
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

      Element item = container_fluid.addElement("DIV");
      item.addAttribute("class", "nav-collapse collapse");

      Element word_tab_title = item.addElement("ul");
      word_tab_title.addAttribute("class", "nav word-tab-title");

  }

  /**
   * One STYLE element holds every rule, each starting on its own CRLF line.
   */
  private void addStyles(Element root){

      Element style = root.addElement("STYLE");
      StringBuilder b = new StringBuilder();
      b.append("\r\n #container{min-width: 400px;min-height: 100px;border: 2px dotted #000;-moz-border-radius: 8px;}");
      b.append("\r\n.top-word{overflow: hidden;}");
      b.append("\r\n.top-word .rb,.top-word .lb,.top-word .rb_bottom,.top-word .lb_bottom{    height: 25px;   width: 25px;}");
      b.append("\r\n.rb{border-right: 1px solid #a9a9a9 ;border-bottom: 1px  solid #a9a9a9 ;float: left;}");
      b.append("\r\n.lb{border-left: 1px  solid #a9a9a9 ;border-bottom: 1px solid #a9a9a9 ;float: right;}");
      b.append("\r\n.rb_bottom{border-right: 1px solid #a9a9a9 ;border-top: 1px  solid #a9a9a9 ;float: left;}");
      b.append("\r\n.lb_bottom{border-left: 1px  solid #a9a9a9 ;border-top: 1px solid #a9a9a9 ;float: right;}");

      style.addText(b.toString(),false);

  }

  private void addHead(Element root) throws Exception {
      Element head = root.addElement("head");

      addMeta(head);

      // The extras from settings go in right after the meta tags, so they come before the
      // stylesheet and script links.
      settings.addHeadExtras(head);
      Element link = head.addElement("link");
      link.addAttribute("rel", "stylesheet");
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

  /**
   * Uses the config path, or else a "Config" folder under the class-path root; the result always
   * ends in "doc" plus a separator.
   */
  private String getResourceDir()
  {
    String path = SystemEnv.getConfigPath();
    if (path == null)
    {
      String url = SvgHtmlExporter.class.getClassLoader().getResource("").getFile();
      File dir = new File(url);
      if (dir.exists())
        path = dir.getAbsolutePath().concat(File.separator).concat("Config");
    }
    return path.concat(File.separator).concat("doc").concat(File.separator);
  }

  private void addMeta(Element head)
    throws Exception
  {
      Element meta = head.addElement("meta");
      meta.addAttribute("http-equiv", "Content-Type");
      meta.addAttribute("content", "text/html; charset=" + settings.encoding, false);

      Element meta2 = head.addElement("meta");
      meta2.addAttribute("Name", "viewport");
      meta2.addAttribute("content", "width=device-width, initial-scale=1.0");
  }

  /**
   * The settings came from the caller, so they are released here but not disposed. Any exception
   * while closing the stream is logged instead of thrown.
   */
  public void close()
  {
      try
      {
        this.settings = null;
        this.fileName = null;
        this.format = null;

        if (this.out != null)
        {
          this.out.close();
          this.out = null;
        }
      }
      catch (Exception e)
      {
        PageState.logError(e);
      }
  }
}
