// Stand-in for the B4J JSON parser (over org.json), written from its callers in this project.
package anywheresoftware.b4j.objects.collections;

import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;

/** Objects come back as Map.MyMap, arrays as java.util.List, JSON null as null. */
public class JSONParser {
    private JSONTokener tokener;

    public void Initialize(String text) {
        tokener = new JSONTokener(text);
    }

    public Map NextObject() {
        Map m = new Map();
        m.setObject((Map.MyMap) convert(new JSONObject(tokener)));
        return m;
    }

    public List NextArray() {
        List l = new List();
        l.setObject((java.util.List<Object>) convert(new JSONArray(tokener)));
        return l;
    }

    private static Object convert(Object v) {
        if (v instanceof JSONObject o) {
            Map.MyMap m = new Map.MyMap();
            for (String k : o.keySet())
                m.put(k, convert(o.get(k)));
            return m;
        }
        if (v instanceof JSONArray a) {
            java.util.List<Object> l = new ArrayList<>();
            for (Object x : a)
                l.add(convert(x));
            return l;
        }
        if (v == JSONObject.NULL)
            return null;
        if (v instanceof BigDecimal d)
            return d.doubleValue();
        if (v instanceof BigInteger i)
            return i.doubleValue();
        return v;
    }
}
