// Stand-in for the B4X library class xCustomListView (written from its callers in this project).
package b4j.example;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.LabelWrapper;
import b4j.udxlog_win.xuiviewsutils;
import java.util.ArrayList;
import javafx.geometry.Insets;
import javafx.scene.Node;
import javafx.scene.control.Label;
import javafx.scene.control.ScrollPane;
import javafx.scene.layout.Background;
import javafx.scene.layout.BackgroundFill;
import javafx.scene.layout.Pane;
import javafx.scene.layout.Region;
import javafx.scene.layout.VBox;

/**
 * A vertical list of item panels in a scroll pane, each with a value. A click on an item raises
 * <eventName>_ItemClick(Index, Value) on the callback.
 */
public class customlistview {
    public int _defaulttextcolor = 0xFF000000;
    public int _defaulttextbackgroundcolor = 0xFFFFFFFF;
    public int _pressedcolor = 0xFF7EB4FA;
    public LabelWrapper _designerlabel = new LabelWrapper();
    public B4XViewWrapper _sv = new B4XViewWrapper();
    public Object _mcallback = null;
    public String _meventname = "";
    private final VBox items = new VBox();
    private final ArrayList<Object> values = new ArrayList<>();

    public String _initialize(BA _ba, Object _callback, String _eventname) {
        _mcallback = _callback;
        _meventname = _eventname;
        return "";
    }

    /**
     * _props is not read here; xCustomListView takes settings such as PressedColor and
     * DividerColor from the designer properties.
     */
    public String _designercreateview(Object _base, LabelWrapper _lbl, Map _props) {
        _designerlabel = _lbl;
        ScrollPane sv = new ScrollPane(items);
        sv.setFitToWidth(true);
        sv.setHbarPolicy(ScrollPane.ScrollBarPolicy.NEVER);
        _sv = AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), sv);
        xuiviewsutils.fill(_base, sv);
        return "";
    }

    /** Appends a panel (stretched to the list's width, its own height) with its value. */
    public void _add(B4XViewWrapper _pnl, Object _value) {
        Region p = (Region) _pnl.getObject();
        double h = p.getPrefHeight() > 0 ? p.getPrefHeight() : p.getHeight();
        Pane item = new Pane(p);
        item.setMinHeight(Region.USE_PREF_SIZE);
        item.setPrefHeight(h);
        p.relocate(0, 0);
        p.prefWidthProperty().bind(item.widthProperty());
        p.setPrefHeight(h);
        // A click raises ItemClick without showing _pressedcolor; xCustomListView paints the
        // pressed item in PressedColor.
        item.setOnMouseClicked(e -> {
            int i = items.getChildren().indexOf(item);
            xuiviewsutils.raise(_mcallback, this, _meventname, "itemclick", i, values.get(i));
        });
        items.getChildren().add(item);
        values.add(_value);
    }

    /** Appends a label item in the default colours, aligned like the designer label. */
    public void _addtextitem(Object _text, Object _value) {
        Label l = new Label(BA.ObjectToString(_text));
        l.setTextFill(JFX.color(_defaulttextcolor));
        l.setWrapText(true);
        l.setPadding(new Insets(0, 10, 0, 10));
        if (_designerlabel.IsInitialized())
            l.setAlignment(_designerlabel.getObject().getAlignment());
        Pane p = new Pane();
        p.setBackground(new Background(new BackgroundFill(JFX.color(_defaulttextbackgroundcolor), null, null)));
        p.setPrefHeight(40);
        l.prefWidthProperty().bind(p.widthProperty());
        l.prefHeightProperty().bind(p.heightProperty());
        p.getChildren().add(l);
        _add(AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), p), _value);
    }

    public int _getsize() {
        return values.size();
    }

    public Object _getvalue(int _index) {
        return values.get(_index);
    }

    /** The panel of an item. */
    public B4XViewWrapper _getpanel(int _index) {
        Node p = ((Pane) items.getChildren().get(_index)).getChildren().get(0);
        return AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), p);
    }

    public void _resizeitem(int _index, int _itemheight) {
        Pane item = (Pane) items.getChildren().get(_index);
        item.setPrefHeight(_itemheight);
        ((Region) item.getChildren().get(0)).setPrefHeight(_itemheight);
    }

    public void _clear() {
        items.getChildren().clear();
        values.clear();
    }
}
