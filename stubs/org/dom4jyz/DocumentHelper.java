/* Stand-in for the maker's modified dom4j: a thin facade over dom4j with the members the exporters call. */
package org.dom4jyz;

public class DocumentHelper {

	public static Document createDocument() {
		return new Document(org.dom4j.DocumentHelper.createDocument());
	}
}
