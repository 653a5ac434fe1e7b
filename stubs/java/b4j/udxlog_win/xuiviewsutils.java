// Stand-in for the B4X library code module XUIViewsUtils of XUI Views (written from its callers in this project; the helpers serve the other view stand-ins).
package b4j.udxlog_win;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import javafx.scene.layout.Pane;
import javafx.scene.layout.Region;

/** Shared helpers of the custom view stand-ins. */
public class xuiviewsutils {

    /** The designer's base pane (given raw or wrapped). */
    public static Pane basePane(Object base) {
        return (Pane) (base instanceof AbsObjectWrapper<?> w ? w.getObject() : base);
    }

    /** Puts child into base, sized to fill it. */
    public static void fill(Pane base, Region child) {
        child.prefWidthProperty().bind(base.widthProperty());
        child.prefHeightProperty().bind(base.heightProperty());
        base.getChildren().add(child);
    }

    /** Raises <eventName>_<event> on the view's callback (a page instance or module class). */
    public static void raise(Object callback, Object sender, String eventName, String event, Object... params) {
        BA t = BA.targetBA(callback);
        if (t != null)
            t.raiseEvent(sender, eventName + "_" + event, params);
    }
}
