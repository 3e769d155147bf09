/* Stand-in for the maker's HTML parser: parses an HTML file with jsoup into an org.dom4jyz.Document. */
package org.html;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.dom4j.io.DOMReader;
import org.dom4jyz.Document;
import org.jsoup.Jsoup;
import org.jsoup.helper.W3CDom;

public class HTMLParser {

	/**
	 * The file's tree; the empty body that jsoup adds to a file without one is left out.
	 */
	public Document parse(String path) throws IOException {
		org.jsoup.nodes.Document html = Jsoup.parse(new File(path), null);
		String text = new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.ISO_8859_1);
		if (html.body().childNodeSize() == 0 && !text.toLowerCase().contains("<body")) {
			html.body().remove();
		}
		return new Document(new DOMReader().read(new W3CDom().namespaceAware(false).fromJsoup(html)));
	}
}
