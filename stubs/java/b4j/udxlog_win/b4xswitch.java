// Stand-in for the B4X library class B4XSwitch of XUI Views (the log view's filter switch) (written from its callers in this project).
package b4j.udxlog_win;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.objects.LabelWrapper;
import javafx.scene.control.CheckBox;

/** An on/off switch. ValueChanged(Value) is raised on the callback when the user toggles it, not when the code sets it. */
public class b4xswitch {
    public Object _mcallback = null;
    public String _meventname = "";
    private CheckBox box;
    private boolean value;

    public String _initialize(BA _ba, Object _callback, String _eventname) {
        _mcallback = _callback;
        _meventname = _eventname;
        return "";
    }

    /**
     * The designer properties, such as the initial value, are ignored here: the box starts at
     * whatever _setvalue stored. B4XSwitch instead reads its starting value from them.
     */
    public String _designercreateview(Object _base, LabelWrapper _lbl, Map _props) {
        box = new CheckBox();
        box.setSelected(value);
        xuiviewsutils.fill(_base, box);
        box.setOnAction(e -> xuiviewsutils.raise(_mcallback, this, _meventname, "valuechanged", value = box.isSelected()));
        return "";
    }

    public boolean _getvalue() {
        return value;
    }

    public void _setvalue(boolean _b) {
        value = _b;
        if (box != null)
            box.setSelected(_b);
    }
}
