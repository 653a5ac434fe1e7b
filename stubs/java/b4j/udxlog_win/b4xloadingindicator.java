// Stand-in for the B4X library class B4XLoadingIndicator of XUI Views (written from its callers in this project).
package b4j.udxlog_win;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.objects.LabelWrapper;
import javafx.scene.control.ProgressIndicator;

/** A spinning "busy" view. */
public class b4xloadingindicator {

    /**
     * Only returns here; the callback and event name are not kept, while B4XLoadingIndicator
     * stores them.
     */
    public String _initialize(BA _ba, Object _callback, String _eventname) {
        return "";
    }

    /**
     * The designer properties are ignored here and a JavaFX ProgressIndicator fills the base,
     * whereas B4XLoadingIndicator reads its colour and style from them and draws its own
     * animation.
     */
    public String _designercreateview(Object _base, LabelWrapper _lbl, Map _props) {
        xuiviewsutils.fill(_base, new ProgressIndicator(ProgressIndicator.INDETERMINATE_PROGRESS));
        return "";
    }
}
