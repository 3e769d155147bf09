/* Stand-in for the office engine (plain, not rebuilt): a renderer writing one plain SVG per page of a PagedView. */
package app.export.render;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.util.List;

import app.export.model.PageState;
import app.view.paging.PagedView;
import emo.system.AppContext;

public class SvgPageRenderer {

	private int[][] sizes = new int[0][];

	public SvgPageRenderer(AppContext app, int mode) {
	}

	/**
	 * Writes the pages into the folder named by target less ".svg", as 1.svg, 2.svg..
	 */
	public void render(PagedView view, File target, boolean overwrite) {
		String path = target.getPath();
		File dir = new File(path.substring(0, path.length() - ".svg".length()));
		dir.mkdirs();
		sizes = new int[view.getPageCount()][];
		for (int i = 0; i < sizes.length; i++) {
			float[] size = view.getPageSize(i);
			sizes[i] = new int[] { Math.round(size[0]), Math.round(size[1]) };
			File file = new File(dir, (i + 1) + ".svg");
			if (!overwrite && file.exists()) {
				continue;
			}
			try (PrintWriter w = new PrintWriter(file, StandardCharsets.UTF_8)) {
				w.println("<svg xmlns=\"http://www.w3.org/2000/svg\" width=\"" + sizes[i][0] + "\" height=\""
						+ sizes[i][1] + "\" viewBox=\"0 0 " + sizes[i][0] + " " + sizes[i][1] + "\">");
				w.println("<rect width=\"100%\" height=\"100%\" fill=\"white\"/>");
				List<String> lines = view.getLines(i);
				for (int l = 0; l < lines.size(); l++) {
					w.println("<text x=\"72\" y=\"" + (72 + l * 17) + "\" font-size=\"12\">" + escape(lines.get(l))
							+ "</text>");
				}
				w.println("</svg>");
			} catch (IOException e) {
				PageState.logError(e);
			}
		}
	}

	private static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	public int getPageCount() {
		return sizes.length;
	}

	/**
	 * Each page's width and height in pixels.
	 */
	public int[][] getPageSizes() {
		return sizes;
	}
}
