/* Stand-in for the maker's modified dom4j: a thin facade over dom4j with the members the exporters call. */
package org.dom4jyz.io;

import java.io.IOException;
import java.io.OutputStream;

import org.dom4jyz.Document;

public class HTMLWriter {

	private org.dom4j.io.HTMLWriter writer;

	public HTMLWriter(OutputStream out, OutputFormat format) throws IOException {
		writer = new org.dom4j.io.HTMLWriter(out, format.format);
	}

	public void write(Document document) throws IOException {
		writer.write(document.getDocument());
	}

	/**
	 * Flushes what was written; the stream itself stays open for its owner to close.
	 */
	public void dispose() throws IOException {
		writer.flush();
		writer = null;
	}
}
