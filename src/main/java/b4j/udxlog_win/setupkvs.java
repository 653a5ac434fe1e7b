/*
 * Keeps two sections of settings as key/value pairs in a SQLite file and mirrors each in a map.
 * _initialize opens the file through _opendb, which creates both tables when needed. It then fills
 * _setupkey from table Setup and _osm_key from table OSM through _readtable, and closes the file.
 * Each _savesetupmap call opens the file again, upserts every entry and puts the same string into
 * the matching map, so the map stays equal to its table. A save reports its outcome in setup's
 * _kvs_save and _kvs_save_err instead of a return value.
 */
package b4j.udxlog_win;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.SQL;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * The settings store of the Setup page. Setup_UDX.db in the Service folder holds the general
 * settings in table Setup and the map and view settings (section "OSM") in table OSM, both
 * (key TEXT PRIMARY KEY, value TEXT). _setupkey and _osm_key are the in-memory copies.
 */
public class setupkvs extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    /**
     * Static, so shared by all instances: the first instance loads the sub table and every later
     * BA is handed the same one.
     */
    public static HashMap<String, Method> htSubs;

    private void innerInitialize(BA _ba) throws Exception {
        // The BA is built once per instance, so a second _initialize reuses it and only reruns
        // _class_globals.
        if (this.ba == null) {
            this.ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.setupkvs", this);
            if (htSubs == null) {
                this.ba.loadHtSubs(getClass());
                htSubs = this.ba.htSubs;
            }
            this.ba.htSubs = htSubs;
        }
        // Both branches run _class_globals, which must happen before the maps are touched.
        if (BA.isShellModeRuntimeCheck(this.ba)) {
            getClass().getMethod("_class_globals", setupkvs.class).invoke(this, new Object[]{null});
        } else {
            this.ba.raiseEvent2(null, true, "class_globals", false);
        }
    }

    public Common __c = null;
    public Map _setupkey = null;
    public Map _osm_key = null;

    /**
     * Creates the maps without initializing them; _initialize does that after this has run.
     */
    public String _class_globals() throws Exception {
        _setupkey = new Map();
        _osm_key = new Map();
        return "";
    }

    /**
     * Opens the store, creating the tables when missing, and loads both sections.
     */
    public Object _initialize(BA _ba) throws Exception {
        // Must come first, because it runs _class_globals, which replaces both maps with new ones;
        // initializing them earlier would be lost.
        innerInitialize(_ba);
        _setupkey.Initialize();
        _osm_key.Initialize();
        SQL _sql = _opendb();
        _readtable(_sql, "Setup", _setupkey);
        _readtable(_sql, "OSM", _osm_key);
        _sql.Close();
        return this;
    }

    /**
     * Opens Setup_UDX.db in starter._pfad_service, creating the file when it does not exist, and
     * makes sure both tables exist; the caller owns the returned connection and must close it.
     */
    public SQL _opendb() throws Exception {
        SQL _sql = new SQL();
        _sql.InitializeSQLite(starter._pfad_service, "Setup_UDX.db", true);
        _sql.ExecNonQuery("CREATE TABLE IF NOT EXISTS Setup (key TEXT PRIMARY KEY, value TEXT)");
        _sql.ExecNonQuery("CREATE TABLE IF NOT EXISTS OSM (key TEXT PRIMARY KEY, value TEXT)");
        return _sql;
    }

    public String _readtable(SQL _sql, String _table, Map _target) throws Exception {
        // The table name is joined into the statement, so only a fixed name may be passed; the
        // calls in this class pass Setup or OSM.
        SQL.ResultSetWrapper _rs = _sql.ExecQuery("SELECT key, value FROM " + _table);
        while (_rs.NextRow()) {
            // Both columns are read as strings, and the primary key keeps keys unique, so no row
            // overwrites another within one table.
            _target.Put(_rs.GetString2(0), _rs.GetString2(1));
        }
        _rs.Close();
        return "";
    }

    /**
     * Writes all of _setupkey to table Setup.
     */
    public String _savesetup() throws Exception {
        _savesetupmap("Setup", _setupkey);
        return "";
    }

    /**
     * Merges the entries of _m into the section (table) named _section, "OSM" or "Setup" in any
     * case, and into its in-memory map. Booleans are stored as 1 and 0. The result is left in
     * setup._kvs_save and setup._kvs_save_err.
     */
    public String _savesetupmap(String _section, Map _m) throws Exception {
        String _table = "Setup";
        Map _target = _setupkey;
        // Any other section name falls back to Setup; for example, "osm" selects OSM and "Map"
        // selects Setup.
        if (_section.equalsIgnoreCase("OSM")) {
            _table = "OSM";
            _target = _osm_key;
        }
        try {
            SQL _sql = _opendb();
            // An empty map writes nothing, yet still reports success.
            int _last = _m.getSize() - 1;
            for (int _i = 0; _i <= _last; _i++) {
                Object _key = _m.GetKeyAt(_i);
                Object _value = _m.GetValueAt(_i);
                // Example: true becomes "1", and the number 60 becomes "60", so the map later
                // holds the same string as the table.
                if (_value instanceof Boolean) {
                    _value = ((Boolean) _value) ? "1" : "0";
                } else {
                    _value = BA.ObjectToString(_value);
                }
                // Upsert: a new key is inserted, and an existing key only gets its value replaced.
                _sql.ExecNonQuery2("INSERT INTO " + _table + " VALUES (?, ?) ON CONFLICT(key) DO UPDATE SET value = excluded.value",
                        Common.ArrayToList(new Object[]{BA.ObjectToString(_key), _value}));
                // The map keeps the original key object, while the table gets its string form.
                _target.Put(_key, _value);
            }
            _sql.Close();
            setup._kvs_save = true;
            setup._kvs_save_err = "";
        } catch (Exception e) {
            ba.setLastException(e);
            setup._kvs_save = false;
            setup._kvs_save_err = BA.ObjectToString(Common.LastException(ba));
            Common.LogImpl("6140001", "SaveSetupMap " + _section + ": " + setup._kvs_save_err, 0);
        }
        return "";
    }

    @Override
    public Object callSub(String s, Object sender, Object[] args) throws Exception {
        BA.senderHolder.set(sender);
        return BA.SubDelegator.SubNotFound;
    }
}
