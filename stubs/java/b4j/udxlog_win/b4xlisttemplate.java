// Stand-in for the B4X library class B4XListTemplate of XUI Views (written from its callers in this project).
package b4j.udxlog_win;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.objects.LabelWrapper;
import b4j.example.customlistview;
import java.util.TreeSet;
import javafx.scene.Node;
import javafx.scene.control.Label;
import javafx.scene.layout.Pane;

/**
 * A list of options shown by b4xdialog._showtemplate. A click picks an item and closes the
 * dialog; with _allowmultiselection a click toggles the item (marked in the list's pressed colour),
 * and OK needs at least _multiselectionminimum items.
 */
public class b4xlisttemplate {
    public List _options = new List();
    public boolean _allowmultiselection = false;
    public int _multiselectionminimum = 0;
    public customlistview _customlistview1 = new customlistview();
    public B4XViewWrapper _mbase = new B4XViewWrapper();
    public String _selecteditem = "";
    public List _selecteditems = new List();
    private b4xdialog dialog;
    private final TreeSet<Integer> selected = new TreeSet<>();

    public String _initialize(BA _ba) {
        Pane base = new Pane();
        base.setPrefSize(300, 400);
        _mbase = AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), base);
        _customlistview1._initialize(_ba, this, "customlistview1");
        Map props = new Map();
        props.Initialize();
        _customlistview1._designercreateview(base, AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), new Label()), props);
        _options.Initialize();
        _selecteditems.Initialize();
        return "";
    }

    /** The content panel of the dialog. */
    public B4XViewWrapper _getpanel(b4xdialog _dialog) {
        return _mbase;
    }

    /** Fills the list when the dialog shows. */
    public void _show(b4xdialog _dialog) {
        dialog = _dialog;
        _selecteditem = "";
        _selecteditems.Initialize();
        selected.clear();
        _customlistview1._clear();
        for (int i = 0; i < _options.getSize(); i++)
            _customlistview1._addtextitem(_options.Get(i), _options.Get(i));
        updateOk();
    }

    public void _customlistview1_itemclick(int _index, Object _value) {
        if (!_allowmultiselection) {
            _selecteditem = BA.ObjectToString(_value);
            dialog._close(B4XViewWrapper.XUI.DialogResponse_Positive);
            return;
        }
        if (!selected.remove(_index))
            selected.add(_index);
        _customlistview1._getpanel(_index).setColor(selected.contains(_index) ? _customlistview1._pressedcolor
                : _customlistview1._defaulttextbackgroundcolor);
        updateOk();
    }

    private void updateOk() {
        if (_allowmultiselection)
            ((Node) dialog._getbutton(B4XViewWrapper.XUI.DialogResponse_Positive).getObject())
                    .setDisable(selected.size() < _multiselectionminimum);
    }

    /** On OK the chosen items (in list order) go to _selecteditems. */
    public void _dialogclosed(int _result) {
        if (_result == B4XViewWrapper.XUI.DialogResponse_Positive && _allowmultiselection)
            for (int i : selected)
                _selecteditems.Add(_options.Get(i));
    }
}
