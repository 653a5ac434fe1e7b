// Stand-in for the B4J runtime's Map collection (written from its callers in this project).
package anywheresoftware.b4a.objects.collections;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;

/** A map that keeps insertion order, as B4X maps do. */
public class Map extends AbsObjectWrapper<Map.MyMap> {

    public static class MyMap extends LinkedHashMap<Object, Object> {
    }

    public void Initialize() {
        setObject(new MyMap());
    }

    public void Put(Object key, Object value) {
        getObject().put(key, value);
    }

    public Object Get(Object key) {
        return getObject().get(key);
    }

    public Object GetDefault(Object key, Object defaultValue) {
        MyMap m = getObject();
        return m.containsKey(key) ? m.get(key) : defaultValue;
    }

    public boolean ContainsKey(Object key) {
        return getObject().containsKey(key);
    }

    public void Clear() {
        getObject().clear();
    }

    public int getSize() {
        return getObject().size();
    }

    public Object GetKeyAt(int index) {
        return at(getObject().keySet().iterator(), index);
    }

    public Object GetValueAt(int index) {
        return at(getObject().values().iterator(), index);
    }

    /**
     * Each call walks from the first entry, so reading every index in turn costs quadratic time.
     * The B4X Map is built so that calls to GetKeyAt and GetValueAt in ascending order are cheap.
     */
    private static Object at(Iterator<Object> it, int index) {
        if (index < 0)
            throw new IndexOutOfBoundsException("Index: " + index);
        for (int i = 0; i < index; i++)
            it.next();
        return it.next();
    }

    /** A copy of the keys, in insertion order. */
    public BA.IterableList Keys() {
        return AbsObjectWrapper.ConvertToWrapper(new List(), new ArrayList<Object>(getObject().keySet()));
    }

    /** A copy of the values, in insertion order. */
    public BA.IterableList Values() {
        return AbsObjectWrapper.ConvertToWrapper(new List(), new ArrayList<Object>(getObject().values()));
    }
}
