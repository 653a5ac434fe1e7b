// Stand-in for the B4X library class B4XComboBox of XUI Views (written from its callers in this project).
package b4j.udxlog_win;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.objects.ComboBoxWrapper;
import anywheresoftware.b4j.objects.LabelWrapper;
import java.util.Arrays;
import javafx.scene.control.ComboBox;

/**
 * A combo box of strings. SelectedIndexChanged(Index) is raised on the callback when the user
 * changes the selection, not when the code sets items or the index.
 */
public class b4xcombobox {
    public ComboBoxWrapper _cmbbox = new ComboBoxWrapper();
    public Object _mcallback = null;
    public String _meventname = "";
    private boolean codeChange;

    public String _initialize(BA _ba, Object _callback, String _eventname) {
        _mcallback = _callback;
        _meventname = _eventname;
        return "";
    }

    /** An optional designer property "Items" lists the items, separated by "|". */
    public String _designercreateview(Object _base, LabelWrapper _lbl, Map _props) {
        ComboBox<Object> cb = new ComboBox<>();
        _cmbbox.setObject(cb);
        xuiviewsutils.fill(_base, cb);
        if (_props.ContainsKey("Items"))
            cb.getItems().setAll(Arrays.asList((Object[]) BA.ObjectToString(_props.Get("Items")).split("\\|")));
        cb.getSelectionModel().selectedIndexProperty().addListener((o, was, now) -> {
            if (!codeChange)
                xuiviewsutils.raise(_mcallback, this, _meventname, "selectedindexchanged", now.intValue());
        });
        return "";
    }

    private ComboBox<Object> cb() {
        return _cmbbox.getObject();
    }

    public void _setitems(List _items) {
        codeChange = true;
        try {
            cb().getSelectionModel().clearSelection();
            cb().getItems().setAll(_items.getObject());
        } finally {
            codeChange = false;
        }
    }

    public int _getsize() {
        return cb().getItems().size();
    }

    public String _getitem(int _index) {
        return BA.ObjectToString(cb().getItems().get(_index));
    }

    public int _indexof(String _item) {
        return cb().getItems().indexOf(_item);
    }

    public int _getselectedindex() {
        return cb().getSelectionModel().getSelectedIndex();
    }

    /** -1 clears the selection. */
    public void _setselectedindex(int _index) {
        codeChange = true;
        try {
            if (_index < 0)
                cb().getSelectionModel().clearSelection();
            else
                cb().getSelectionModel().select(_index);
        } finally {
            codeChange = false;
        }
    }

    /** The selected item, "" when nothing is selected. */
    public String _getselecteditem() {
        int i = _getselectedindex();
        return i < 0 ? "" : _getitem(i);
    }
}
