// Stand-in for the B4X library class B4XOrderedMap of B4XCollections (written from its callers in this project).
package b4j.udxlog_win;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;

/** A map whose keys keep their insertion order; _getkeys is the live key list (sortable in place). */
public class b4xorderedmap {
    public Map _map = new Map();
    public List _keys = new List();

    public String _initialize(BA _ba) {
        _map.Initialize();
        _keys.Initialize();
        return "";
    }

    public void _put(Object _key, Object _value) {
        if (!_map.ContainsKey(_key))
            _keys.Add(_key);
        _map.Put(_key, _value);
    }

    public Object _get(Object _key) {
        return _map.Get(_key);
    }

    public List _getkeys() {
        return _keys;
    }

    public int _getsize() {
        return _keys.getSize();
    }
}
