package app.export.html;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.dom4jyz.DocumentHelper;
import org.dom4jyz.Element;
import org.junit.jupiter.api.Test;

import app.draw.shape.ConnectorShape;
import app.export.model.DocumentModel;
import app.export.model.PageState;
import emo.interfaces.graphics.ISolidObject;

class ProxyLinkRulesTest {

	private static Element rules(String connector) {
		Element root = DocumentHelper.createDocument().addElement("DOC");
		Element r = root.addElement("RULES").addElement("R").addAttribute("idref", connector);
		r.addElement("PROXY").addAttribute("start", "true").addAttribute("idref", "s").addAttribute("connectloc", "2");
		r.addElement("PROXY").addAttribute("end", "true").addAttribute("idref", "e").addAttribute("connectloc", "3");
		return root;
	}

	@Test
	void topLevelConnectorsGoToTheLinksAndOthersAreAttached() {
		DocumentModel model = new DocumentModel();
		ConnectorShape line = new ConnectorShape(33);
		ISolidObject top = model.add("top", line, null, 0);
		ISolidObject start = model.add("s", new ConnectorShape(1), null, 4);
		ISolidObject end = model.add("e", new ConnectorShape(1), null, 7);
		ProxyLinkRules rules = new ProxyLinkRules();
		PageState state = new PageState();

		rules.load(rules("top"));
		rules.apply(1, model, state);
		assertArrayEquals(new int[] { 4, 7, 2, 3 }, (int[]) state.connectorLinks.get(top.getObjectID()));

		rules.load(rules("top"));
		rules.apply(0, model, state);
		assertSame(start, line.start);
		assertSame(end, line.end);
		assertEquals(2, line.startIndex);
		assertEquals(3, line.endIndex);

		line.start = null;
		rules.apply(0, model, state);
		assertNull(line.start);
	}

	@Test
	void shapesOutsideConnectorTypesAreSkippedAndClearDropsRules() {
		DocumentModel model = new DocumentModel();
		ConnectorShape box = new ConnectorShape(41);
		model.add("box", box, null, 0);
		model.add("s", new ConnectorShape(1), null, 0);
		ProxyLinkRules rules = new ProxyLinkRules();
		rules.load(rules("box"));
		rules.apply(0, model, new PageState());
		assertNull(box.start);

		ConnectorShape line = new ConnectorShape(40);
		model.add("grouped", line, null, 0);
		rules.load(rules("grouped"));
		rules.clear();
		rules.apply(0, model, new PageState());
		assertNull(line.start);
	}
}
