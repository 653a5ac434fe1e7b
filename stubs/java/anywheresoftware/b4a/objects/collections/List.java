// Stand-in for the B4J runtime's List collection (written from its callers in this project).
package anywheresoftware.b4a.objects.collections;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import java.util.ArrayList;
import java.util.Comparator;

public class List extends AbsObjectWrapper<java.util.List<Object>> implements BA.IterableList {

    public void Initialize() {
        setObject(new ArrayList<Object>());
    }

    /** Wraps the same underlying list as the given one. */
    public void Initialize2(List other) {
        setObject(other.getObject());
    }

    public void Add(Object item) {
        getObject().add(item);
    }

    public void AddAll(List other) {
        getObject().addAll(other.getObject());
    }

    public void InsertAt(int index, Object item) {
        getObject().add(index, item);
    }

    public Object Get(int index) {
        return getObject().get(index);
    }

    public int getSize() {
        return getObject().size();
    }

    public int IndexOf(Object item) {
        return getObject().indexOf(item);
    }

    public void RemoveAt(int index) {
        getObject().remove(index);
    }

    public void Clear() {
        getObject().clear();
    }

    /** Numbers are compared by value, everything else by its text. */
    public void Sort(boolean ascending) {
        sort((a, b) -> compareValues(a, b, false), ascending);
    }

    public void SortCaseInsensitive(boolean ascending) {
        sort((a, b) -> compareValues(a, b, true), ascending);
    }

    /** Sorts objects of a custom type by one of their public fields. */
    public void SortTypeCaseInsensitive(String field, boolean ascending) {
        sort((a, b) -> compareValues(fieldOf(a, field), fieldOf(b, field), true), ascending);
    }

    private void sort(Comparator<Object> c, boolean ascending) {
        getObject().sort(ascending ? c : c.reversed());
    }

    private static Object fieldOf(Object o, String field) {
        try {
            return o.getClass().getField(field).get(o);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static int compareValues(Object a, Object b, boolean ignoreCase) {
        if (a instanceof Number && b instanceof Number)
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        if (a instanceof String || b instanceof String || !(a instanceof Comparable)) {
            String sa = String.valueOf(a), sb = String.valueOf(b);
            return ignoreCase ? sa.compareToIgnoreCase(sb) : sa.compareTo(sb);
        }
        return ((Comparable) a).compareTo(b);
    }
}
