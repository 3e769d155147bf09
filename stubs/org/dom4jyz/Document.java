/* Stand-in for the maker's modified dom4j: a thin facade over dom4j with the members the exporters call. */
package org.dom4jyz;

public class Document extends Node {

	final org.dom4j.Document document;

	public Document(org.dom4j.Document document) {
		super(document);
		this.document = document;
	}

	public void addDocType(String name, String publicId, String systemId) {
		document.addDocType(name, publicId, systemId);
	}

	public Element getRootElement() {
		return new Element(document.getRootElement());
	}

	public Element addElement(String name) {
		return new Element(document.addElement(name));
	}

	public void clearContent() {
		document.clearContent();
	}

	/**
	 * The dom4j document behind this one.
	 */
	public org.dom4j.Document getDocument() {
		return document;
	}
}
