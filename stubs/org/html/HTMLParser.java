/* Stand-in for the maker's HTML parser: parses an HTML file with jsoup into an org.dom4jyz.Document. */
package org.html;

import java.io.File;
import java.io.IOException;

import org.dom4j.io.DOMReader;
import org.dom4jyz.Document;
import org.jsoup.Jsoup;
import org.jsoup.helper.W3CDom;

public class HTMLParser {

	public Document parse(String path) throws IOException {
		org.jsoup.nodes.Document html = Jsoup.parse(new File(path), null);
		return new Document(new DOMReader().read(new W3CDom().namespaceAware(false).fromJsoup(html)));
	}
}
