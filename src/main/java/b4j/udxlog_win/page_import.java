/*
 * Imports QSOs from an ADIF text file or from another log database into a SQLite log file chosen
 * on the page. _import_start drives the flow. It first reads every source row into memory, either
 * through _read_adif (which turns each record into a row with _adif_row, _val, _ref and _tag) or
 * through _read_db, and then opens the target and inserts all rows. The source path, the kind of
 * source and the target are held in the _import_ fields, which must be set before _import_start is
 * called. Every source row is a String[] of 14 values in the column order of the INSERT statement.
 */
package b4j.udxlog_win;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.SQL;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * The import page ("import Page"): ADIF or SQL (.db) files into a log file.
 */
public class page_import extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    public static HashMap<String, Method> htSubs;

    /**
     * Creates the BA only once per instance, reusing the sub table cached in the static htSubs for
     * all instances. The class globals are then reset: by reflection in shell mode and by a raised
     * event otherwise.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (this.ba == null) {
            this.ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.page_import", this);
            if (htSubs == null) {
                this.ba.loadHtSubs(getClass());
                htSubs = this.ba.htSubs;
            }
            this.ba.htSubs = htSubs;
        }
        if (BA.isShellModeRuntimeCheck(this.ba)) {
            getClass().getMethod("_class_globals", page_import.class).invoke(this, new Object[]{null});
        } else {
            this.ba.raiseEvent2(null, true, "class_globals", false);
        }
    }

    public Common __c = null;
    public B4XViewWrapper _root = null;
    /**
     * Source folder and file name; _import_z_pfad and _import_z_datei name the target log, which
     * is created if it does not exist.
     */
    public String _import_pfad = "";
    public String _import_datei = "";
    /**
     * Selects the reader: "1" reads a database, and any other value reads ADIF.
     */
    public String _import_was = "";
    public String _import_z_pfad = "";
    public String _import_z_datei = "";
    public LabelWrapper _lbl_import_info = null;

    /**
     * Sets the window icon, loads the layout that binds _lbl_import_info, and restores the window
     * position stored in starter._windowposm under the key import_page.
     */
    public String _b4xpage_created(B4XViewWrapper _root1) throws Exception {
        _root = _root1;
        Form _form = b4xpages._getnativeparent(this);
        _form.setIcon(JFX.LoadImage(File.getDirAssets(), "logo.png").getObject());
        _root.LoadLayout("Import", ba);
        starter._setformfrommap(starter._windowposm, _form, "import_page");
        return "";
    }

    /**
     * Saves the window position under the page id each time the page goes out of view.
     */
    public String _b4xpage_disappear() throws Exception {
        starter._formtomap_save(b4xpages._getnativeparent(this), b4xpages._getpageid(this));
        return "";
    }

    public String _class_globals() throws Exception {
        _root = new B4XViewWrapper();
        _import_pfad = "";
        _import_datei = "";
        _import_was = "";
        _import_z_pfad = "";
        _import_z_datei = "";
        _lbl_import_info = new LabelWrapper();
        return "";
    }

    public Object _initialize(BA _ba) throws Exception {
        innerInitialize(_ba);
        return this;
    }

    /**
     * Imports _import_pfad/_import_datei (_import_was "0" = ADIF, "1" = SQL) into _import_z_pfad/_import_z_datei.
     * A new target gets the table log. Closes the progress dialog and tells the result on the page and
     * in a message.
     */
    public String _import_start() throws Exception {
        Common.LogImpl("69100001", "Import: " + _import_datei + " -> " + _import_z_datei, 0);
        StringBuilder _fehler = new StringBuilder();
        String _text;
        int _neu = 0;
        SQL _sql = new SQL();
        try {
            // All source rows are read before the target is opened, so a failing read leaves the
            // target untouched and goes straight to the catch.
            List _rows = _import_was.equals("1") ? _read_db() : _read_adif(_fehler);
            _sql.InitializeSQLite(_import_z_pfad, _import_z_datei, true);
            // A target without table log gets the full table from starter._tablegenquery; an
            // existing one is passed to dbutils._addcolumnstotable with the four columns
            // GMA_Upload, QSL_SND, QSL_SND_Date and QSL_RCV that the INSERT below also writes.
            if (!dbutils._dbtableexists(_sql, "log")) {
                _sql.ExecNonQuery(starter._tablegenquery);
            } else {
                dbutils._addcolumnstotable(_sql, "log", Common.createMap(new Object[]{"GMA_Upload", "TEXT", "QSL_SND", "TEXT", "QSL_SND_Date", "TEXT", "QSL_RCV", "TEXT"}));
            }
            // All inserts run inside the one transaction begun here. Each row's 14 values bind to
            // the placeholders in order, so the array order of _adif_row and _read_db must match
            // this column list.
            _sql.BeginTransaction();
            for (int _i = 0; _i < _rows.getSize(); _i++) {
                String[] _r = (String[]) _rows.Get(_i);
                _sql.ExecNonQuery2("INSERT INTO log (Datum, Zeit, Call, Send, Recive, Band, Mode, vomBerg, zumBerg, Kommentar, GMA_Upload, QSL_SND, QSL_SND_Date, QSL_RCV) "
                        + "VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", Common.ArrayToList(_r));
                // Counts inserted rows; for example, 120 rows give "120 QSOs importiert nach ..."
                // in the result text.
                _neu++;
            }
            _sql.TransactionSuccessful();
            _text = _neu + " QSOs importiert nach " + _import_z_datei + ".";
            // Records that _read_adif could not read are listed after the count; the other records
            // are still imported.
            if (_fehler.length() > 0) {
                _text += "\nNicht lesbar:\n" + _fehler;
            }
        } catch (Exception e) {
            ba.setLastException(e);
            Common.LogImpl("69100002", e.toString(), 0);
            _text = "Fehler beim Import:\n" + e.getMessage();
        } finally {
            _sql.Close();
        }
        // Runs after both success and failure, so the progress dialog is closed and the result is
        // shown in the label and in a message box either way.
        servicemodul._progdiagalt_off();
        _lbl_import_info.setText(_import_datei + "\n" + _text);
        B4XViewWrapper.XUI.MsgboxAsync(ba, _text, "Import");
        return "";
    }

    /**
     * The rows of the ADIF file as String[] in the column order of the insert; each record that can't
     * be read (no tags, no call, no valid date or time) is added to _fehler with its number.
     */
    public List _read_adif(StringBuilder _fehler) throws Exception {
        List _rows = new List();
        _rows.Initialize();
        String _txt = File.ReadString(_import_pfad, _import_datei);
        // The header ends at the first <eoh> in any letter case, and 5 is the length of that tag,
        // so only the text after it is kept. A file without a header is split from its start.
        int _eoh = _txt.toLowerCase().indexOf("<eoh>");
        if (_eoh >= 0) {
            _txt = _txt.substring(_eoh + 5);
        }
        // Split on <eor> with flag 2, the Java case-insensitive flag, so <EOR> also ends a record.
        String[] _recs = Regex.Split2("<eor>", 2, _txt);
        for (int _i = 0; _i < _recs.length; _i++) {
            String _rec = _recs[_i].trim();
            // Empty parts are skipped but keep their place in the count, so record numbers in the
            // error list are 1-based positions in the split; for example, a bad third part is
            // reported as Datensatz 3.
            if (_rec.equals("")) {
                continue;
            }
            String[] _r = null;
            // An exception while parsing is stored and treated like a null row, so one bad record
            // never stops the rest.
            try {
                _r = _adif_row(_rec);
            } catch (Exception e) {
                ba.setLastException(e);
            }
            if (_r == null) {
                // Only the first 60 characters of the record are quoted.
                _fehler.append("Datensatz ").append(_i + 1).append(": ").append(_rec, 0, Math.min(60, _rec.length())).append("\n");
            } else {
                _rows.Add(_r);
            }
        }
        return _rows;
    }

    /**
     * One ADIF record as a row of the log, in the save path's formats (date yyyyMMdd, time HH:mm,
     * comment, name and locator as tags in Kommentar); null when the record can't be read.
     */
    public String[] _adif_row(String _rec) throws Exception {
        // Records that servicemodul._chkcommentcontadif rejects are not parsed at all.
        if (!servicemodul._chkcommentcontadif(_rec)) {
            return null;
        }
        Map _m = servicemodul._trennadif(_rec);
        String _call = _val(_m, "call").toUpperCase();
        String _datum = _val(_m, "qso_date");
        String _zeit = _val(_m, "time_on");
        // Each pattern must match the whole value: the call must be non-empty, qso_date exactly
        // eight digits, and time_on four or six digits. For example, time_on 123456 becomes 12:34
        // below, and the seconds are dropped.
        if (_call.equals("") || !Regex.IsMatch("\\d{8}", _datum) || !Regex.IsMatch("\\d{4}(\\d{2})?", _zeit)) {
            return null;
        }
        _zeit = _zeit.substring(0, 2) + ":" + _zeit.substring(2, 4);
        // The hour and minute are then range-checked by servicemodul._testtime.
        if (!servicemodul._testtime(_zeit)) {
            return null;
        }
        // Band is lowercased and 1.25cm is written as 1,2cm; when there is no band, the raw freq
        // value is used instead.
        String _band = _val(_m, "band").toLowerCase().replace("1.25cm", "1,2cm");
        if (_band.equals("")) {
            _band = _val(_m, "freq");
        }
        // Each non-empty value becomes a length-prefixed tag, for example comment "nice" gives
        // <comment:4>nice. The locator comes from servicemodul._getlocator on the raw record.
        String _kommentar = _tag("comment", _val(_m, "comment")) + _tag("name", _val(_m, "name"))
                + _tag("gridsquare", servicemodul._getlocator(_rec).trim());
        // The order matches the INSERT: my_ references fill vomBerg, the other station's
        // references fill zumBerg, and GMA_Upload is always empty.
        return new String[]{_datum, _zeit, _call, _val(_m, "rst_sent"), _val(_m, "rst_rcvd"), _band, _val(_m, "mode").toUpperCase(),
                _ref(_m, "my_"), _ref(_m, ""), _kommentar, "", _val(_m, "qsl_sent"), _val(_m, "qslsdate"), _val(_m, "qsl_rcvd")};
    }

    /** The first reference of the record's SIG, SOTA, WWFF or POTA tags (_pre "my_" for the own one). */
    public String _ref(Map _m, String _pre) throws Exception {
        // Keys are checked in this order, so a record with both sota_ref and pota_ref yields the
        // SOTA reference.
        for (String _k : new String[]{"sig_info", "sota_ref", "wwff_ref", "pota_ref"}) {
            if (!_val(_m, _pre + _k).equals("")) {
                return _val(_m, _pre + _k).toUpperCase();
            }
        }
        return "";
    }

    /**
     * A missing key gives "" and every value is trimmed, so callers only test for "" and never for
     * null.
     */
    public String _val(Map _m, String _key) throws Exception {
        return BA.ObjectToString(_m.GetDefault(_key, "")).trim();
    }

    /** A tag as the save path writes it into Kommentar, "" for an empty value. */
    public String _tag(String _key, String _value) throws Exception {
        // The length in the tag is that of the value in Java chars.
        return _value.equals("") ? "" : "<" + _key + ":" + _value.length() + ">" + _value;
    }

    /** The rows of table log of the source database; columns an older file lacks stay "". */
    public List _read_db() throws Exception {
        List _rows = new List();
        _rows.Initialize();
        SQL _src = new SQL();
        // Opened without create, so a missing source file fails here instead of producing an empty
        // database.
        _src.InitializeSQLite(_import_pfad, _import_datei, false);
        try {
            // Sorted by date, time and id, so the rows reach the target in that order.
            SQL.ResultSetWrapper _rs = _src.ExecQuery("SELECT * FROM log ORDER BY Datum, Zeit, id");
            java.util.List<String> _cols = new java.util.ArrayList<>();
            // Column names are lowercased once so that the lookup below ignores case.
            for (int _c = 0; _c < _rs.getColumnCount(); _c++) {
                _cols.add(_rs.GetColumnName(_c).toLowerCase());
            }
            while (_rs.NextRow()) {
                String[] _r = new String[14];
                for (int _c = 0; _c < 14; _c++) {
                    // Fields 0 to 9 use starter._colname at the same index, and fields 10 to 13
                    // use indices 11 to 14, so entry 10 of starter._colname is never read here. A
                    // column missing in the source, or a NULL value, gives "".
                    int _x = _cols.indexOf(starter._colname[_c < 10 ? _c : _c + 1].toLowerCase());
                    _r[_c] = _x < 0 || _rs.GetString2(_x) == null ? "" : _rs.GetString2(_x);
                }
                _rows.Add(_r);
            }
            _rs.Close();
        } finally {
            // The source is closed even if the query throws; the exception then reaches
            // _import_start.
            _src.Close();
        }
        return _rows;
    }

    @Override
    public Object callSub(String s, Object sender, Object[] args) throws Exception {
        // Only B4XPAGE_CREATED is dispatched here; every other name returns SubNotFound.
        BA.senderHolder.set(sender);
        if (BA.fastSubCompare(s, "B4XPAGE_CREATED")) {
            return _b4xpage_created((B4XViewWrapper) args[0]);
        }
        return BA.SubDelegator.SubNotFound;
    }
}
