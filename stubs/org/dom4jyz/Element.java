/* Stand-in for the maker's modified dom4j: a thin facade over dom4j with the members the exporters call. */
package org.dom4jyz;

import java.util.ArrayList;
import java.util.List;

public class Element extends Node {

	private final org.dom4j.Element element;

	Element(org.dom4j.Element element) {
		super(element);
		this.element = element;
	}

	public Element addElement(String name) {
		return new Element(element.addElement(name));
	}

	public Element addAttribute(String name, String value) {
		element.addAttribute(name, value);
		return this;
	}

	/**
	 * The flag asks for no escaping beyond what the writer does; the value is stored as given.
	 */
	public Element addAttribute(String name, String value, boolean escape) {
		return addAttribute(name, value);
	}

	/**
	 * A null text adds nothing.
	 */
	public Element addText(String text) {
		if (text != null) {
			element.addText(text);
		}
		return this;
	}

	/**
	 * The flag asks for no escaping beyond what the writer does; the text is stored as given.
	 */
	public Element addText(String text, boolean escape) {
		return addText(text);
	}

	/**
	 * The child nodes, elements as Element.
	 */
	public List content() {
		List<Node> nodes = new ArrayList<Node>();
		for (org.dom4j.Node child : element.content()) {
			nodes.add(wrap(child));
		}
		return nodes;
	}

	/**
	 * The attribute's value, its name matched ignoring case when ignoreCase is true; null when absent.
	 */
	public String attributeValue(String name, boolean ignoreCase) {
		for (org.dom4j.Attribute attribute : element.attributes()) {
			String n = attribute.getName();
			if (ignoreCase ? n.equalsIgnoreCase(name) : n.equals(name)) {
				return attribute.getValue();
			}
		}
		return null;
	}
}
