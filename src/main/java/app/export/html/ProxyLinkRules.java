/*
 * Reads connector link rules from a RULES child element and later binds connectors in a document
 * model to their start and end shapes. load turns each R element and its PROXY children into a
 * five-slot string entry. apply resolves those ids through ObjectIds and the locations through
 * IndexParser. For a top-level connector with flag 1, apply records the link in
 * PageState.connectorLinks, and for other connectors it attaches the ConnectorShape directly.
 * apply clears the rules in its finally block whatever the outcome, so load must run again before
 * every apply; clear discards loaded rules without applying them.
 */
package app.export.html;

import app.common.util.IndexParser;
import app.draw.shape.ConnectorShape;
import app.export.model.DocumentModel;
import app.export.model.PageState;
import emo.interfaces.graphics.IBaseShape;
import emo.interfaces.graphics.ISolidObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.dom4jyz.Element;
import org.dom4jyz.Node;

public class ProxyLinkRules {

    // each entry: connector id, start id, start location, end id, end location
    private ArrayList rules;

    public void load(Node node) {
        Node rulesNode = ExportUtils.findChild(node, "RULES");
        if (rulesNode != null && rulesNode.getNodeType() == Node.ELEMENT_NODE) {
            // content() also returns non-element nodes such as text, so the children are filtered
            // by name below.
            List ruleNodes = ((Element) rulesNode).content();
            if (ruleNodes == null) {
                return;
            }
            int size = ruleNodes.size();
            rules = new ArrayList(size);
            for (int i = 0; i < size; i++) {
                Node rule = (Node) ruleNodes.get(i);
                // Only children named R become rules; any other child is ignored.
                if (rule != null && "R".equals(rule.getName())) {
                    Element ruleElement = (Element) rule;
                    String conId = ruleElement.attributeValue("idref", true);
                    String[] entry = new String[5];
                    entry[0] = conId;
                    if (rule.getNodeType() == Node.ELEMENT_NODE) {
                        List items = ruleElement.content();
                        if (items == null) {
                            // An R with no content list is skipped and adds no entry.
                            continue;
                        }
                        int itemCount = items.size();
                        for (int itemIndex = 0; itemIndex < itemCount; itemIndex++) {
                            Node proxy = (Node) items.get(itemIndex);
                            if (proxy != null && "PROXY".equals(proxy.getName())) {
                                Element proxyE = (Element) proxy;
                                String start = proxyE.attributeValue("start", true);
                                String end = proxyE.attributeValue("end", true);

                                String idref = proxyE.attributeValue("idref", true);
                                String connectLoc = proxyE.attributeValue("connectloc", true);
                                // When both flags are "true", start wins; a later PROXY with the
                                // same role overwrites the slots of an earlier one.
                                if ("true".equals(start)) {
                                    entry[1] = idref;
                                    entry[2] = connectLoc;
                                } else if ("true".equals(end)) {
                                    entry[3] = idref;
                                    entry[4] = connectLoc;
                                }
                            }
                        }
                        // The entry is added even when no PROXY matched, leaving slots 1 to 4
                        // null; apply then sees no start or end.
                        rules.add(entry);
                    }
                }
            }
        }
    }

    /**
     * Rules are applied in load order. flag 1 defers top-level connectors into the page state
     * instead of attaching them.
     */
    public void apply(int flag, DocumentModel model, PageState state) {
        try {
            if (rules != null) {
                int size = rules.size();
                if (size < 1)
                    return;
                for (int i = 0; i < size; i++) {
                    String[] rule = (String[]) rules.get(i);
                    String conId = null;
                    if (ExportUtils.hasText(rule[0])) {
                        conId = rule[0];
                    } else
                        continue;
                    // -1 means the connector id is not known, so the rule is skipped.
                    int h_conId = ObjectIds.lookup(conId, null);
                    if (h_conId == -1) {
                        continue;
                    }
                    // A missing start or end keeps id -1 and location -1, which are passed on
                    // unchanged.
                    int h_s_id = -1;
                    int h_e_id = -1;
                    int s_loc = -1;
                    int e_loc = -1;

                    if (ExportUtils.hasText(rule[1])) {
                        h_s_id = ObjectIds.lookup(rule[1], null);
                        s_loc = IndexParser.parse(rule[2]);
                    }
                    if (ExportUtils.hasText(rule[3])) {
                        h_e_id = ObjectIds.lookup(rule[3], null);
                        e_loc = IndexParser.parse(rule[4]);
                    }

                    ISolidObject conn = model.getObject(h_conId);
                    IBaseShape con_shape = conn.getShapeByPointer();
                    int con_type = con_shape.getType();
                    // only shape types 32..40 are linked
                    if (con_type < 32 || con_type > 40) {
                        continue;
                    }

                    ISolidObject sp = model.getObject(h_s_id);
                    ISolidObject ep = model.getObject(h_e_id);

                    // A connector with no parent is not attached when flag is 1. Its start column,
                    // end column, start location and end location go into the map under its object
                    // id, with -1 for a missing end: {3, -1, 2, -1} means only a start shape in
                    // column 3 at location 2.
                    if (conn.getParentObject() == null && flag == 1) {
                        if (state.connectorLinks == null) {
                            state.connectorLinks = new HashMap();
                        }
                        int s_col = -1;
                        int e_col = -1;
                        if (sp != null)
                            s_col = sp.getColumnNumber();
                        if (ep != null)
                            e_col = ep.getColumnNumber();

                        state.connectorLinks.put(conn.getObjectID(), new int[] { s_col, e_col, s_loc, e_loc });

                        continue;
                    }

                    // Both ends are attached before their connection indices are set.
                    ConnectorShape con = (ConnectorShape) con_shape;
                    con.attachStart(conn, sp, false);
                    con.attachEnd(conn, ep, false);

                    con.setStartIndex(s_loc);
                    con.setEndIndex(e_loc);

                }
            } else
                return;
        } catch (Exception e) {
            return;
        } finally {
            if (rules != null) {
                rules.clear();
                rules = null;
            }
        }
    }

    public void clear() {
        if (rules != null) {
            rules.clear();
            rules = null;
        }

    }

}
