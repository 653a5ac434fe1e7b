// Stand-in for the B4X library class B4XSet of B4XCollections (written from its callers in this project).
package b4j.udxlog_win;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

/** A set whose items keep their insertion order. */
public class b4xset {
    public List _items = new List();

    public String _initialize(BA _ba) {
        _items.Initialize();
        return "";
    }

    public void _add(Object _item) {
        if (_items.IndexOf(_item) < 0)
            _items.Add(_item);
    }

    public void _remove(Object _item) {
        int i = _items.IndexOf(_item);
        if (i >= 0)
            _items.RemoveAt(i);
    }

    /** The items as a live list. */
    public List _aslist() {
        return _items;
    }
}
