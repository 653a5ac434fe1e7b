/*
 * Shows the rows of table log of a SQLite log file in a JavaFX TableView and holds the connection
 * the edit page also uses. _fill_tbl, run through the resumable _generate_tbl, opens _sql_lv on
 * either the current log or a file chosen through _sel_other_logfile. It builds the query from the
 * filter switch, starter._varfilter and _varsort. _settologview and _settodups switch the buttons
 * between normal use and the log check, whose answers go back to logcheck as Dups_Weiter. Each
 * table row is a String[] whose index 0 is the hidden id passed to the edit page.
 */
package b4j.udxlog_win;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4j.objects.ButtonWrapper;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.NodeWrapper;
import anywheresoftware.b4j.objects.SQL;

import java.lang.reflect.Method;
import java.util.HashMap;

import javafx.beans.property.ReadOnlyStringWrapper;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;

/**
 * The log view ("Logview Page"): the QSOs of a log file as a table, with the filter switch; in
 * dups mode it shows the findings of the log check.
 */
public class page_logview extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    public static HashMap<String, Method> htSubs;

    /**
     * Creates the BA once per instance, reusing the static sub table, then resets the class
     * globals.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (this.ba == null) {
            this.ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.page_logview", this);
            if (htSubs == null) {
                this.ba.loadHtSubs(getClass());
                htSubs = this.ba.htSubs;
            }
            this.ba.htSubs = htSubs;
        }
        if (BA.isShellModeRuntimeCheck(this.ba)) {
            getClass().getMethod("_class_globals", page_logview.class).invoke(this, new Object[]{null});
        } else {
            this.ba.raiseEvent2(null, true, "class_globals", false);
        }
    }

    public Common __c = null;
    public B4XViewWrapper _root = null;
    /**
     * Path and name of the current log; _alterphat and _alterfile are used instead while
     * _alterlogfile is true.
     */
    public String _varlogtoload_pfad = "";
    public String _varlogtoload_file = "";
    public boolean _alterlogfile = false;
    public String _alterphat = "";
    public String _alterfile = "";
    /**
     * ORDER BY text appended to the query as it stands; an empty value means no ORDER BY.
     */
    public String _varsort = "";
    /**
     * Reopened by every _fill_tbl and shared with the edit page, which reads and writes through
     * it.
     */
    public SQL _sql_lv = null;
    public b4xswitch _switch_filter = null;
    public NodeWrapper.ConcreteNodeWrapper _tbl_log = null;
    public ButtonWrapper _btn_logfilter = null;
    public ButtonWrapper _btn_edit = null;
    public ButtonWrapper _btn_dups_weiter = null;
    public ButtonWrapper _btn_dups_abbruch = null;
    /**
     * True between _settodups and _settologview; closing the window in that state sends a stop to
     * the log check.
     */
    public boolean _dupsmodus = false;

    public String _b4xpage_created(B4XViewWrapper _root1) throws Exception {
        _root = _root1;
        Form _form = b4xpages._getnativeparent(this);
        _form.setIcon(JFX.LoadImage(File.getDirAssets(), "logo.png").getObject());
        _root.LoadLayout("LogView", ba);
        starter._setformfrommap(starter._windowposm, _form, "logview_page");
        // Row = id, then the eleven shown columns; the captions are set in generate_tbl, because
        // starter fills _colnamealias only after the pages are created.
        TableView<String[]> _tv = _table();
        // The columns read row indices 1 to 11; index 0 holds the id, which has no column.
        for (int _i = 1; _i <= 11; _i++) {
            final int _col = _i;
            TableColumn<String[], String> _c = new TableColumn<>();
            // Each cell wraps the string at index _col of the row array; the lambda captures the
            // copy _col because the loop variable itself is not effectively final.
            _c.setCellValueFactory(_cd -> new ReadOnlyStringWrapper(_cd.getValue()[_col]));
            _tv.getColumns().add(_c);
        }
        // The page starts in normal mode.
        _settologview();
        return "";
    }

    public String _b4xpage_disappear() throws Exception {
        starter._formtomap_save(b4xpages._getnativeparent(this), b4xpages._getpageid(this));
        // Closing the window during the log check stops the check.
        if (_dupsmodus) {
            Common.CallSubDelayed2(ba, logcheck.getObject(), "Dups_Weiter", false);
        }
        return "";
    }

    public String _class_globals() throws Exception {
        _root = new B4XViewWrapper();
        _varlogtoload_pfad = "";
        _varlogtoload_file = "";
        _alterlogfile = false;
        _alterphat = "";
        _alterfile = "";
        _varsort = "";
        _sql_lv = new SQL();
        _switch_filter = new b4xswitch();
        _tbl_log = new NodeWrapper.ConcreteNodeWrapper();
        _btn_logfilter = new ButtonWrapper();
        _btn_edit = new ButtonWrapper();
        _btn_dups_weiter = new ButtonWrapper();
        _btn_dups_abbruch = new ButtonWrapper();
        _dupsmodus = false;
        return "";
    }

    public Object _initialize(BA _ba) throws Exception {
        innerInitialize(_ba);
        return this;
    }

    @SuppressWarnings("unchecked")
    private TableView<String[]> _table() {
        // The layout's node is a TableView whose items are the String[] rows built in _fill_tbl.
        return (TableView<String[]>) _tbl_log.getObject();
    }

    /**
     * Normal mode: the current log, all rows until the filter is switched on, sorted by date and
     * time.
     */
    public String _settologview() throws Exception {
        // Clearing _alterlogfile makes the next _fill_tbl read the current log again, and the sort
        // goes back to date and time.
        _dupsmodus = false;
        _alterlogfile = false;
        _varsort = "Datum, Zeit";
        _switch_filter._setvalue(false);
        _btn_logfilter.setVisible(true);
        _btn_dups_weiter.setVisible(false);
        _btn_dups_abbruch.setVisible(false);
        return "";
    }

    /**
     * Dups mode: logcheck sets the file, the filter and the sort; "Weiter" and "Abbrechen" answer
     * its Wait For Dups_Weiter.
     */
    public String _settodups() throws Exception {
        // Only the buttons change here; the file, filter and sort stay as logcheck set them.
        _dupsmodus = true;
        _btn_logfilter.setVisible(false);
        _btn_dups_weiter.setVisible(true);
        _btn_dups_abbruch.setVisible(true);
        return "";
    }

    public String _btn_dups_weiter_click() throws Exception {
        // CallSubDelayed2 queues the call, so logcheck resumes after this click event ends; true
        // continues, while _btn_dups_abbruch_click sends false.
        Common.CallSubDelayed2(ba, logcheck.getObject(), "Dups_Weiter", true);
        return "";
    }

    public String _btn_dups_abbruch_click() throws Exception {
        Common.CallSubDelayed2(ba, logcheck.getObject(), "Dups_Weiter", false);
        return "";
    }

    public String _btn_logfilter_click() throws Exception {
        b4xpages._showpage("LogFilter");
        main._page_logfilter._logfiltereinstellen();
        return "";
    }

    public String _btn_edit_click() throws Exception {
        // Index 0 of the selected array is the id read in _fill_tbl.
        String[] _row = _table().getSelectionModel().getSelectedItem();
        if (_row == null) {
            B4XViewWrapper.XUI.MsgboxAsync(ba, "Bitte zuerst eine Zeile w\u00e4hlen.", "Bearbeiten");
            return "";
        }
        b4xpages._showpage("LogEdit Page");
        main._page_logedit._editqso(_row[0]);
        return "";
    }

    public String _tbl_log_mouseclicked(NodeWrapper.MouseEventWrapper _eventdata) throws Exception {
        // Only a double click opens the editor, and only when a row is selected.
        if (_eventdata.getClickCount() == 2 && _table().getSelectionModel().getSelectedItem() != null) {
            _btn_edit_click();
        }
        return "";
    }

    /**
     * A switch change rebuilds the table with or without the filter.
     */
    public String _switch_filter_valuechanged(boolean _value) throws Exception {
        _filter_on_off(_value);
        return "";
    }

    /**
     * (Re)builds the table from table log of the shown file; completes with a Boolean success.
     */
    public Common.ResumableSubWrapper _generate_tbl() throws Exception {
        // The sub has no wait, so it runs to completion in this first resume; the wrapper lets
        // callers Wait For its Boolean result.
        ResumableSub_Generate_Tbl rsub = new ResumableSub_Generate_Tbl(this);
        rsub.resume(ba, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
    }

    public static class ResumableSub_Generate_Tbl extends BA.ResumableSub {
        page_logview parent;

        public ResumableSub_Generate_Tbl(page_logview parent) {
            this.parent = parent;
        }

        boolean _success = false;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        Common.ReturnFromResumableSub(this, null);
                        return;
                    // State 0 is the only entry point; setting -1 first makes any later resume
                    // just return.
                    case 0:
                        state = -1;
                        _success = false;
                        try {
                            parent._fill_tbl();
                            _success = true;
                        } catch (Exception e) {
                            ba.setLastException(e);
                            Common.LogImpl("6121000001", BA.ObjectToString(Common.LastException(ba)), 0);
                        }
                        Common.ReturnFromResumableSub(this, _success);
                        return;
                    default:
                        continue;
                }
            }
        }
    }

    /**
     * Opens _sql_lv on the shown file (the current log, or _alterphat/_alterfile) and fills the
     * table with its rows, with starter._varfilter as WHERE while the switch is on.
     */
    public String _fill_tbl() throws Exception {
        String _pfad = _varlogtoload_pfad;
        String _datei = _varlogtoload_file;
        if (_alterlogfile) {
            _pfad = _alterphat;
            _datei = _alterfile;
        }
        Common.LogImpl("6121000002", "Generate_Tbl: " + _pfad + "; " + _datei, 0);
        // Opened without create, so a missing file throws here and _generate_tbl reports false.
        _sql_lv.InitializeSQLite(_pfad, _datei, false);
        StringBuilderWrapper _sb = new StringBuilderWrapper();
        _sb.Initialize();
        _sb.Append("SELECT id, Datum, Zeit, Call, Send, Recive, Band, Mode, vomBerg, zumBerg, Kommentar FROM log");
        // The text of starter._varfilter becomes the WHERE clause exactly as written, but only
        // while the switch is on and the text is not empty. For example, with filter Band = '2m'
        // and the default sort, the query ends WHERE Band = '2m' ORDER BY Datum, Zeit.
        if (_switch_filter._getvalue() && !starter._varfilter.equals("")) {
            _sb.Append(" WHERE " + starter._varfilter);
        }
        if (!_varsort.equals("")) {
            _sb.Append(" ORDER BY " + _varsort);
        }
        Common.LogImpl("6121000003", _sb.ToString(), 0);
        TableView<String[]> _tv = _table();
        // Captions are set on every fill, one per column, from entries 0 to 10 of
        // starter._colnamealias.
        for (int _i = 0; _i <= 10; _i++) {
            _tv.getColumns().get(_i).setText(starter._colnamealias[_i]);
        }
        java.util.ArrayList<String[]> _rows = new java.util.ArrayList<>();
        SQL.ResultSetWrapper _rs = _sql_lv.ExecQuery(_sb.ToString());
        while (_rs.NextRow()) {
            String[] _r = new String[12];
            // Query columns 0 to 9, id through zumBerg, go to the same array indices; NULL becomes
            // "".
            for (int _i = 0; _i <= 9; _i++) {
                _r[_i] = _rs.GetString2(_i) == null ? "" : _rs.GetString2(_i);
            }
            // Eight-character dates such as 20231224 are shown in the user's format.
            if (_r[1].length() == 8) {
                _r[1] = servicemodul._datumformatieren(_r[1]);
            }
            // Kommentar holds ADIF-like tags: the comment and the locator get their own columns.
            String _k = _rs.GetString2(10) == null ? "" : _rs.GetString2(10);
            _r[10] = _k;
            _r[11] = "";
            // Only a Kommentar starting with < is parsed; for example, <comment:5>hello puts hello
            // in column 10. Any other text stays whole in column 10 with an empty locator.
            if (_k.startsWith("<")) {
                try {
                    _r[10] = BA.ObjectToString(servicemodul._trennadif(_k).GetDefault("comment", ""));
                    _r[11] = servicemodul._getlocator(_k);
                } catch (Exception e) {
                    ba.setLastException(e);
                }
            }
            _rows.add(_r);
        }
        _rs.Close();
        // setAll replaces all rows at once; the title shows the file name and the row count.
        _tv.getItems().setAll(_rows);
        b4xpages._getnativeparent(this).setTitle("Log: " + _datei + " (" + BA.NumberToString(_rows.size()) + " QSOs)");
        return "";
    }

    public String _filter_on_off(boolean _on) throws Exception {
        // Sets the switch, then rebuilds the table whatever the previous state was.
        _switch_filter._setvalue(_on);
        _generate_tbl();
        return "";
    }

    /**
     * Shows another log file (from the file chooser of the main page).
     */
    public String _sel_other_logfile(String _pfaddatei) throws Exception {
        // The flag stays on until _settologview, so later rebuilds, for example after the filter
        // switch or an edit, keep showing this file.
        _alterlogfile = true;
        _alterphat = File.GetFileParent(_pfaddatei);
        _alterfile = File.GetName(_pfaddatei);
        _generate_tbl();
        return "";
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
