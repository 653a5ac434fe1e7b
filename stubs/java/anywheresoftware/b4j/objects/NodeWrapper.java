// Stand-in for the B4J runtime's node wrapper base and its event wrappers (written from its callers in this project).
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.AbsObjectWrapper;
import javafx.event.Event;
import javafx.scene.Node;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.Region;

/** Members shared by the wrappers of JavaFX nodes. */
public class NodeWrapper<T extends Node> extends AbsObjectWrapper<T> {

    public boolean getVisible() {
        return getObject().isVisible();
    }

    public void setVisible(boolean visible) {
        getObject().setVisible(visible);
    }

    public void setEnabled(boolean enabled) {
        getObject().setDisable(!enabled);
    }

    public double getTop() {
        return getObject().getLayoutY();
    }

    public void RequestFocus() {
        getObject().requestFocus();
    }

    public void setPrefHeight(double height) {
        setSize(getObject(), Double.NaN, height);
    }

    /** Places and sizes the node at once (the duration is not animated). */
    public void SetLayoutAnimated(int duration, double left, double top, double width, double height) {
        // B4J moves and resizes the node gradually over duration milliseconds, but this stub jumps
        // straight to the new layout whatever the duration.
        setLayout(getObject(), left, top, width, height);
    }

    public static void setLayout(Node n, double left, double top, double width, double height) {
        n.relocate(left, top);
        setSize(n, width, height);
    }

    /** Sets the preferred (and minimal) size of a region; NaN leaves a dimension as it is. */
    public static void setSize(Node n, double width, double height) {
        if (!(n instanceof Region r))
            return;
        if (!Double.isNaN(width)) {
            r.setMinWidth(Region.USE_PREF_SIZE);
            r.setPrefWidth(width);
        }
        if (!Double.isNaN(height)) {
            r.setMinHeight(Region.USE_PREF_SIZE);
            r.setPrefHeight(height);
        }
    }

    /** A wrapper of any node. */
    public static class ConcreteNodeWrapper extends NodeWrapper<Node> {
    }

    /** A wrapper of an event (e.g. the key events of Reflection.AddEventFilter, a form's close request). */
    public static class ConcreteEventWrapper extends AbsObjectWrapper<Event> {
        public void Consume() {
            getObject().consume();
        }
    }

    /** The parameter of the MouseClicked events. */
    public static class MouseEventWrapper extends AbsObjectWrapper<MouseEvent> {
        public int getClickCount() {
            return getObject().getClickCount();
        }

        public void Consume() {
            getObject().consume();
        }
    }
}
