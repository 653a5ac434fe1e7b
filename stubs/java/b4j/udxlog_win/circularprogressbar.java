// Stand-in for the B4X library class CircularProgressBar (XUI custom view) (written from its callers in this project).
package b4j.udxlog_win;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.objects.LabelWrapper;
import javafx.scene.control.ProgressIndicator;

/** A round progress view; the value runs from 0 to 100. */
public class circularprogressbar {
    private ProgressIndicator pi;
    private float value;

    public String _initialize(BA _ba, Object _callback, String _eventname) {
        return "";
    }

    public String _designercreateview(Object _base, LabelWrapper _lbl, Map _props) {
        pi = new ProgressIndicator(value / 100.0);
        xuiviewsutils.fill(_base, pi);
        return "";
    }

    /**
     * The new value is shown at once here, while CircularProgressBar animates from the old value
     * to the new one.
     */
    public void _setvalue(float _newvalue) {
        value = Math.max(0, Math.min(100, _newvalue));
        if (pi != null)
            pi.setProgress(value / 100.0);
    }
}
