// Stand-in for the B4X library class Xml2Map (written from its callers in this project).
package b4j.udxlog_win;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import java.io.InputStream;
import java.util.ArrayList;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Parses XML into nested maps: the root element's name maps to its value. An element without
 * attributes and child elements is its trimmed text; otherwise a Map.MyMap with "Attributes" (a
 * map of the attributes, when it has any) and one entry per child element name, a java.util.List
 * when the name repeats.
 */
public class xml2map {

    public String _initialize(BA _ba) {
        return "";
    }

    public Map _parse2(File.InputStreamWrapper _in) throws Exception {
        Element root;
        try (InputStream in = _in.getObject()) {
            root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
        }
        Map.MyMap m = new Map.MyMap();
        m.put(root.getNodeName(), value(root));
        return AbsObjectWrapper.ConvertToWrapper(new Map(), m);
    }

    @SuppressWarnings("unchecked")
    private static Object value(Element e) {
        Map.MyMap m = new Map.MyMap();
        NamedNodeMap attrs = e.getAttributes();
        if (attrs.getLength() > 0) {
            Map.MyMap a = new Map.MyMap();
            for (int i = 0; i < attrs.getLength(); i++)
                a.put(attrs.item(i).getNodeName(), attrs.item(i).getNodeValue());
            m.put("Attributes", a);
        }
        StringBuilder text = new StringBuilder();
        boolean children = false;
        NodeList nodes = e.getChildNodes();
        for (int i = 0; i < nodes.getLength(); i++) {
            Node n = nodes.item(i);
            if (n instanceof Element c) {
                children = true;
                Object v = value(c);
                String name = c.getNodeName();
                if (!m.containsKey(name)) {
                    m.put(name, v);
                } else if (m.get(name) instanceof ArrayList<?> l) {
                    ((ArrayList<Object>) l).add(v);
                } else {
                    ArrayList<Object> l = new ArrayList<>();
                    l.add(m.get(name));
                    l.add(v);
                    m.put(name, l);
                }
            } else if (n.getNodeType() == Node.TEXT_NODE || n.getNodeType() == Node.CDATA_SECTION_NODE) {
                text.append(n.getNodeValue());
            }
        }
        // Text that sits beside attributes or child elements is dropped here, since only the map
        // is returned; Xml2Map keeps such text under a "Text" key.
        return !children && attrs.getLength() == 0 ? text.toString().trim() : m;
    }
}
