/*
 * Lists every QSO of the current log with the names that servicemodul._reftoname_2 finds for its
 * vomBerg and zumBerg references, and shows the count. _sbw_einstieg first makes sure
 * TPSX_Abrechnung.db has its Ref_St table. It then reads the log database in date and time order
 * into _lv_sbw. On creation the window is set up from starter under the key sbw_page, and on
 * disappear it is handed to starter._formtomap_save.
 */
package b4j.udxlog_win;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.ListViewWrapper;
import anywheresoftware.b4j.objects.SQL;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * The SBW page ("SBW Page").
 */
public class page_sbw_abrechung extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    /**
     * Loaded once for the class and then shared by the BA of every instance.
     */
    public static HashMap<String, Method> htSubs;

    /**
     * Creates the BA once per instance and then runs _class_globals, by reflection in shell mode
     * and otherwise as an event.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (this.ba == null) {
            this.ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.page_sbw_abrechung", this);
            if (htSubs == null) {
                this.ba.loadHtSubs(getClass());
                htSubs = this.ba.htSubs;
            }
            this.ba.htSubs = htSubs;
        }
        if (BA.isShellModeRuntimeCheck(this.ba)) {
            getClass().getMethod("_class_globals", page_sbw_abrechung.class).invoke(this, new Object[]{null});
        } else {
            this.ba.raiseEvent2(null, true, "class_globals", false);
        }
    }

    public Common __c = null;
    public B4XViewWrapper _root = null;
    public ListViewWrapper _lv_sbw = null;
    public LabelWrapper _lbl_sbw = null;

    public String _b4xpage_created(B4XViewWrapper _root1) throws Exception {
        _root = _root1;
        Form _form = b4xpages._getnativeparent(this);
        _form.setIcon(JFX.LoadImage(File.getDirAssets(), "logo.png").getObject());
        // LoadLayout binds _lv_sbw and _lbl_sbw, which _sbw_einstieg fills.
        _root.LoadLayout("SBW_Abrechnung", ba);
        starter._setformfrommap(starter._windowposm, _form, "sbw_page");
        return "";
    }

    public String _b4xpage_disappear() throws Exception {
        starter._formtomap_save(b4xpages._getnativeparent(this), b4xpages._getpageid(this));
        return "";
    }

    public String _class_globals() throws Exception {
        _root = new B4XViewWrapper();
        _lv_sbw = new ListViewWrapper();
        _lbl_sbw = new LabelWrapper();
        return "";
    }

    public Object _initialize(BA _ba) throws Exception {
        innerInitialize(_ba);
        return this;
    }

    /**
     * Lists the QSOs of the current log: date (day.month.year), time, call, band, mode, the
     * references and, where servicemodul._reftoname_2 finds them, their names and TP stations.
     */
    public String _sbw_einstieg() throws Exception {
        Common.LogImpl("6204001", "SBW Einstieg", 0);
        String _pfad = main._setuppage._varlogpfad;
        String _datei = servicemodul._gendateiname();
        // The list is cleared first, so a missing log file leaves it empty and only the message
        // shows.
        _lv_sbw.getItems().Clear();
        if (!File.Exists(_pfad, _datei)) {
            _lbl_sbw.setText(main._loc._localize("txt_keinLogFile"));
            return "";
        }
        // Nothing else creates TPSX_Abrechnung.db, which _reftoname_2 opens for TP references
        SQL _sqlst = new SQL();
        // The flag true lets SQLite create the file. CREATE TABLE IF NOT EXISTS leaves an existing
        // Ref_St and its rows untouched, and the connection is closed before the log is read.
        _sqlst.InitializeSQLite(starter._pfad_service, "TPSX_Abrechnung.db", true);
        _sqlst.ExecNonQuery("CREATE TABLE IF NOT EXISTS Ref_St (Ref TEXT, Station TEXT)");
        _sqlst.Close();
        SQL _sqllog = new SQL();
        // The flag false opens the log without creating it; the File.Exists check above has
        // already confirmed the file is there.
        _sqllog.InitializeSQLite(_pfad, _datei, false);
        SQL.ResultSetWrapper _rs = _sqllog.ExecQuery("SELECT Datum, Zeit, Call, Band, Mode, IFNULL(vomBerg,''), IFNULL(zumBerg,'') FROM log ORDER BY Datum, Zeit");
        int _n = 0;
        while (_rs.NextRow()) {
            // Each line holds the date from _datumformatieren_sbw, then time, call, band, mode and
            // the two references as "vom - zum", separated by two spaces.
            String _zeile = servicemodul._datumformatieren_sbw(_rs.GetString2(0)) + "  " + _rs.GetString2(1) + "  " + _rs.GetString2(2)
                    + "  " + _rs.GetString2(3) + "  " + _rs.GetString2(4) + "  " + _rs.GetString2(5) + " - " + _rs.GetString2(6);
            // Both references go in as one "vom;zum" string. The result is trimmed and its lines
            // are joined with commas, and an empty result adds nothing to the line.
            String _namen = servicemodul._reftoname_2(_rs.GetString2(5) + ";" + _rs.GetString2(6)).trim().replace("\n", ", ");
            if (!_namen.equals("")) {
                _zeile = _zeile + "  (" + _namen + ")";
            }
            _lv_sbw.getItems().Add(_zeile);
            // _n counts every row, so it always equals the number of list entries.
            _n = _n + 1;
        }
        _rs.Close();
        _sqllog.Close();
        _lbl_sbw.setText(_datei + ": " + BA.NumberToString(_n) + " QSOs");
        return "";
    }

    @Override
    public Object callSub(String s, Object sender, Object[] args) throws Exception {
        // Only B4XPAGE_CREATED is dispatched directly. Other names return SubNotFound and are left
        // to the BA's htSubs lookup.
        BA.senderHolder.set(sender);
        if (BA.fastSubCompare(s, "B4XPAGE_CREATED")) {
            return _b4xpage_created((B4XViewWrapper) args[0]);
        }
        return BA.SubDelegator.SubNotFound;
    }
}
