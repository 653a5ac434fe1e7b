// Stand-in for the B4X library code module XUIViewsUtils of XUI Views (written from its callers in this project; the helpers serve the other view stand-ins).
package b4j.udxlog_win;

import anywheresoftware.b4a.BA;
import javafx.scene.layout.Pane;
import javafx.scene.layout.Region;

/** Shared helpers of the custom view stand-ins. */
public class xuiviewsutils {

    /** Puts child into the designer's base pane, sized to fill it. */
    public static void fill(Object base, Region child) {
        Pane p = (Pane) base;
        child.prefWidthProperty().bind(p.widthProperty());
        child.prefHeightProperty().bind(p.heightProperty());
        p.getChildren().add(child);
    }

    /** Raises <eventName>_<event> on the view's callback (a page instance or module class). */
    public static void raise(Object callback, Object sender, String eventName, String event, Object... params) {
        BA.targetBA(callback).raiseEvent(sender, eventName + "_" + event, params);
    }
}
