/* Stand-in for the maker's modified dom4j: a thin facade over dom4j with the members the exporters call. */
package org.dom4jyz;

public class Node {

	public static final short ELEMENT_NODE = org.dom4j.Node.ELEMENT_NODE;

	final org.dom4j.Node node;

	Node(org.dom4j.Node node) {
		this.node = node;
	}

	static Node wrap(org.dom4j.Node node) {
		return node instanceof org.dom4j.Element ? new Element((org.dom4j.Element) node) : new Node(node);
	}

	public short getNodeType() {
		return node.getNodeType();
	}

	public String getName() {
		return node.getName();
	}
}
