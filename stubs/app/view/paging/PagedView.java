/* Stand-in for the office engine (plain, not rebuilt): a document laid out in pages, each with its size in points and its lines. */
package app.view.paging;

import java.util.ArrayList;
import java.util.List;

public class PagedView {

	private final List<float[]> sizes = new ArrayList<float[]>();
	private final List<List<String>> lines = new ArrayList<List<String>>();

	public void addPage(float width, float height, List<String> pageLines) {
		sizes.add(new float[] { width, height });
		lines.add(pageLines);
	}

	public int getPageCount() {
		return sizes.size();
	}

	public float[] getPageSize(int page) {
		return sizes.get(page);
	}

	public List<String> getLines(int page) {
		return lines.get(page);
	}
}
