/*
 * Holds a single Map of texts. innerInitialize must run first, so that the BA exists and
 * class_globals creates an empty map; _initialize then replaces that map with the file's contents.
 * _localize looks up a key, and _localizeparams fills numbered placeholders into the result.
 */
package b4j.udxlog_win;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4j.objects.FxBA;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * The program's texts: key = text pairs read from a map file (strings.txt in the assets). An
 * unknown key comes back as itself, so a key can also serve as its own text.
 */
public class localizer extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    /**
     * Static, so the first instance loads the sub table and every later instance reuses it.
     */
    public static HashMap<String, Method> htSubs;

    private void innerInitialize(BA _ba) throws Exception {
        if (this.ba == null) {
            this.ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.localizer", this);
            if (htSubs == null) {
                this.ba.loadHtSubs(getClass());
                htSubs = this.ba.htSubs;
            }
            this.ba.htSubs = htSubs;
        }
        if (BA.isShellModeRuntimeCheck(this.ba)) {
            getClass().getMethod("_class_globals", localizer.class).invoke(this, new Object[]{null});
        } else {
            this.ba.raiseEvent2(null, true, "class_globals", false);
        }
    }

    public Common __c = null;
    public Map _strings = null;

    public String _class_globals() throws Exception {
        _strings = new Map();
        return "";
    }

    public String _getlanguage() throws Exception {
        // The language is fixed and does not depend on the loaded map.
        return "de";
    }

    /**
     * Reads the texts from the map file _dir/_filename (main passes File.DirAssets, "strings.txt").
     */
    public Object _initialize(BA _ba, String _dir, String _filename) throws Exception {
        innerInitialize(_ba);
        _strings = File.ReadMap(_dir, _filename);
        return this;
    }

    public String _localize(String _key) throws Exception {
        // Example: with no entry for "Speichern", the call returns "Speichern".
        return BA.ObjectToString(_strings.GetDefault(_key, _key));
    }

    /**
     * The text of _key with {1} ... {n} replaced by the items of _params.
     */
    public String _localizeparams(String _key, List _params) throws Exception {
        String _text = _localize(_key);
        int _last = _params.getSize() - 1;
        for (int _i = 0; _i <= _last; _i++) {
            // Placeholders are 1-based, so the first list item replaces {1} wherever it occurs. A
            // placeholder with no matching item, such as {3} with two params, stays in the text.
            _text = _text.replace("{" + (_i + 1) + "}", BA.ObjectToString(_params.Get(_i)));
        }
        return _text;
    }

    @Override
    public Object callSub(String s, Object sender, Object[] args) throws Exception {
        BA.senderHolder.set(sender);
        // No sub is delegated here, so every call by name reports SubNotFound.
        return BA.SubDelegator.SubNotFound;
    }
}
