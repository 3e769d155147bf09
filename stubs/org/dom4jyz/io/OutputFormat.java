/* Stand-in for the maker's modified dom4j: a thin facade over dom4j with the members the exporters call. */
package org.dom4jyz.io;

public class OutputFormat {

	final org.dom4j.io.OutputFormat format;

	public OutputFormat(String indent, boolean newlines) {
		format = new org.dom4j.io.OutputFormat(indent, newlines);
	}

	public void setEncoding(String encoding) {
		format.setEncoding(encoding);
	}
}
