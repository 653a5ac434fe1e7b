// Stand-in for the B4X library code module CSSUtils (written from its callers in this project).
package b4j.example;

import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.NodeWrapper;
import javafx.scene.Node;
import javafx.scene.paint.Color;

/** Edits a node's inline style ("property: value;" pairs). */
public class cssutils {
    /** Replaces or adds one property of the node's inline style. */
    public static String _setstyleproperty(NodeWrapper.ConcreteNodeWrapper _n, String _key, String _value) {
        Node n = _n.getObject();
        StringBuilder sb = new StringBuilder();
        for (String part : n.getStyle().split(";")) {
            int colon = part.indexOf(':');
            if (part.isBlank() || colon >= 0 && part.substring(0, colon).trim().equalsIgnoreCase(_key))
                continue;
            sb.append(part.trim()).append("; ");
        }
        sb.append(_key).append(": ").append(_value).append(';');
        n.setStyle(sb.toString());
        return "";
    }

    public static String _setbackgroundcolor(NodeWrapper.ConcreteNodeWrapper _n, JFX.PaintWrapper _clr) {
        return _setstyleproperty(_n, "-fx-background-color", _colortohex(_clr));
    }

    /** "#rrggbbaa" of a colour (the alpha keeps Transparent transparent). */
    public static String _colortohex(JFX.PaintWrapper _clr) {
        Color c = (Color) _clr.getObject();
        return String.format("#%02x%02x%02x%02x", Math.round(c.getRed() * 255), Math.round(c.getGreen() * 255),
                Math.round(c.getBlue() * 255), Math.round(c.getOpacity() * 255));
    }
}
