/*
 * Edits one QSO of the log file that the log view has open, using that page's connection _sql_lv.
 * _editqso must run first: it stores the row id in _varid and fills the text fields and the band
 * and mode lists. _btn_save_click writes the fields back under that id, records the id in
 * ChangedIDs, closes the page and has the log view rebuild its table. Cancel closes the page
 * without writing.
 */
package b4j.udxlog_win;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4j.objects.ButtonWrapper;
import anywheresoftware.b4j.objects.ComboBoxWrapper;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.SQL;
import anywheresoftware.b4j.objects.TextInputControlWrapper;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * The edit page of single QSO rows ("LogEdit Page"), opened from a row of the log view. A saved
 * row's id goes into table ChangedIDs, which the sync reads.
 */
public class page_logedit extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    public static HashMap<String, Method> htSubs;

    /**
     * Creates the BA once per instance, reusing the static sub table, then resets the class
     * globals.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (this.ba == null) {
            this.ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.page_logedit", this);
            if (htSubs == null) {
                this.ba.loadHtSubs(getClass());
                htSubs = this.ba.htSubs;
            }
            this.ba.htSubs = htSubs;
        }
        if (BA.isShellModeRuntimeCheck(this.ba)) {
            getClass().getMethod("_class_globals", page_logedit.class).invoke(this, new Object[]{null});
        } else {
            this.ba.raiseEvent2(null, true, "class_globals", false);
        }
    }

    public Common __c = null;
    public B4XViewWrapper _root = null;
    public ComboBoxWrapper _spinner1_e = null;
    public ComboBoxWrapper _spinner2_e = null;
    public TextInputControlWrapper.TextFieldWrapper _txt_datum = null;
    public TextInputControlWrapper.TextFieldWrapper _txt_zeit = null;
    public TextInputControlWrapper.TextFieldWrapper _txt_call = null;
    public TextInputControlWrapper.TextFieldWrapper _txt_send = null;
    public TextInputControlWrapper.TextFieldWrapper _txt_recive = null;
    public TextInputControlWrapper.TextFieldWrapper _txt_vomberg = null;
    public TextInputControlWrapper.TextFieldWrapper _txt_zumberg = null;
    public TextInputControlWrapper.TextFieldWrapper _txt_kommentar = null;
    public ButtonWrapper _btn_save = null;
    public ButtonWrapper _btn_cancel = null;
    /**
     * Row id of the QSO being edited: set by _editqso, used as the key of the UPDATE, and empty
     * until then.
     */
    public String _varid = "";

    public String _b4xpage_created(B4XViewWrapper _root1) throws Exception {
        _root = _root1;
        Form _form = b4xpages._getnativeparent(this);
        _form.setIcon(JFX.LoadImage(File.getDirAssets(), "logo.png").getObject());
        _root.LoadLayout("LogEdit", ba);
        starter._setformfrommap(starter._windowposm, _form, "logedit_page");
        return "";
    }

    public String _b4xpage_disappear() throws Exception {
        starter._formtomap_save(b4xpages._getnativeparent(this), b4xpages._getpageid(this));
        return "";
    }

    public String _class_globals() throws Exception {
        _root = new B4XViewWrapper();
        _spinner1_e = new ComboBoxWrapper();
        _spinner2_e = new ComboBoxWrapper();
        _txt_datum = new TextInputControlWrapper.TextFieldWrapper();
        _txt_zeit = new TextInputControlWrapper.TextFieldWrapper();
        _txt_call = new TextInputControlWrapper.TextFieldWrapper();
        _txt_send = new TextInputControlWrapper.TextFieldWrapper();
        _txt_recive = new TextInputControlWrapper.TextFieldWrapper();
        _txt_vomberg = new TextInputControlWrapper.TextFieldWrapper();
        _txt_zumberg = new TextInputControlWrapper.TextFieldWrapper();
        _txt_kommentar = new TextInputControlWrapper.TextFieldWrapper();
        _btn_save = new ButtonWrapper();
        _btn_cancel = new ButtonWrapper();
        _varid = "";
        return "";
    }

    public Object _initialize(BA _ba) throws Exception {
        innerInitialize(_ba);
        return this;
    }

    /**
     * Shows the row with that id of the file open in the log view. A band or mode that the lists
     * do not offer is added to them; an empty one leaves the list without selection.
     */
    public String _editqso(String _id) throws Exception {
        _varid = _id;
        // Reads through the log view's open connection, so the file edited is the one that table
        // currently shows.
        SQL.ResultSetWrapper _rs = main._page_logview._sql_lv.ExecQuery2(
                "SELECT Datum, Zeit, Call, Send, Recive, Band, Mode, vomBerg, zumBerg, Kommentar FROM log WHERE id = ?",
                new String[]{_id});
        // An unknown id leaves the fields as they were, but _varid and the window title still take
        // the new id.
        if (_rs.NextRow()) {
            String _datum = _wert(_rs, 0);
            // An eight-character stored date such as 20231224 is shown in the user's format via
            // servicemodul._datumformatieren; dates of other lengths are shown as stored.
            _txt_datum.setText(_datum.length() == 8 ? servicemodul._datumformatieren(_datum) : _datum);
            _txt_zeit.setText(_wert(_rs, 1));
            _txt_call.setText(_wert(_rs, 2));
            _txt_send.setText(_wert(_rs, 3));
            _txt_recive.setText(_wert(_rs, 4));
            _setspinner(_spinner1_e, _wert(_rs, 5));
            _setspinner(_spinner2_e, _wert(_rs, 6));
            _txt_vomberg.setText(_wert(_rs, 7));
            _txt_zumberg.setText(_wert(_rs, 8));
            _txt_kommentar.setText(_wert(_rs, 9));
        }
        _rs.Close();
        b4xpages._getnativeparent(this).setTitle("QSO bearbeiten (ID " + _id + ")");
        return "";
    }

    private static String _wert(SQL.ResultSetWrapper _rs, int _i) throws Exception {
        // NULL columns read as "", so the fields never show null.
        return _rs.GetString2(_i) == null ? "" : _rs.GetString2(_i);
    }

    private void _setspinner(ComboBoxWrapper _spn, String _item) {
        // An empty value is never added; its index is then -1, which clears the selection, unless
        // the list already holds an empty entry.
        if (!_item.equals("") && _spn.getItems().IndexOf(_item) < 0) {
            _spn.getItems().Add(_item);
        }
        _spn.setSelectedIndex(_spn.getItems().IndexOf(_item));
    }

    private static String _spinnertext(ComboBoxWrapper _spn) {
        // No selection gives "", which the save then writes into Band or Mode.
        return _spn.getSelectedIndex() < 0 ? "" : BA.ObjectToString(_spn.getItems().Get(_spn.getSelectedIndex()));
    }

    public String _btn_cancel_click() throws Exception {
        b4xpages._closepage(this);
        return "";
    }

    /**
     * A date that servicemodul._testdate rejects stops the save, as on the main page; the shown
     * date goes back to yyyyMMdd as in tablogfilter._gen_filter.
     */
    public String _btn_save_click() throws Exception {
        // The trimmed date text is checked before anything is written.
        if (!servicemodul._testdate(_txt_datum.getText().trim())) {
            B4XViewWrapper.XUI.MsgboxAsync(ba, main._loc._localize("txt_QSO_Data_1"), main._loc._localize("txt_err"));
            return "";
        }
        // The separator is escaped with a backslash because Regex.Split takes a pattern. For
        // example, with separator "." and positions day 0, month 1, year 2, the text 24.12.2023
        // splits into 24, 12 and 2023 and is joined to 20231224.
        String[] _strnr = Regex.Split("\\" + starter._vardatumtrenn, _txt_datum.getText().trim());
        String _datum = _strnr[starter._vardatumposy] + _strnr[starter._vardatumposm] + _strnr[starter._vardatumposd];
        SQL _sql = main._page_logview._sql_lv;
        // Call is uppercased and every field except Kommentar is trimmed; Kommentar is written
        // exactly as typed, tags included.
        _sql.ExecNonQuery2("UPDATE log SET Datum = ?, Zeit = ?, Call = ?, Send = ?, Recive = ?, Band = ?, Mode = ?, vomBerg = ?, zumBerg = ?, Kommentar = ? WHERE id = ?",
                Common.ArrayToList(new Object[]{_datum, _txt_zeit.getText().trim(), _txt_call.getText().trim().toUpperCase(),
                        _txt_send.getText().trim(), _txt_recive.getText().trim(), _spinnertext(_spinner1_e),
                        _spinnertext(_spinner2_e), _txt_vomberg.getText().trim(),
                        _txt_zumberg.getText().trim(), _txt_kommentar.getText(), _varid}));
        // The table is created on first use; ChangedID is the primary key, and INSERT OR IGNORE
        // keeps each id only once however often the row is saved.
        _sql.ExecNonQuery("CREATE TABLE IF NOT EXISTS ChangedIDs (ChangedID INTEGER PRIMARY KEY)");
        _sql.ExecNonQuery2("INSERT OR IGNORE INTO ChangedIDs (ChangedID) VALUES (?)", Common.ArrayToList(new Object[]{_varid}));
        Common.LogImpl("6122000001", "QSO gespeichert, ID " + _varid, 0);
        // The page is closed first, and then the log view reloads from the file so the edited row
        // shows its new values.
        b4xpages._closepage(this);
        main._page_logview._generate_tbl();
        return "";
    }

    @Override
    public Object callSub(String s, Object sender, Object[] args) throws Exception {
        // Only B4XPAGE_CREATED is dispatched here; other names return SubNotFound.
        BA.senderHolder.set(sender);
        if (BA.fastSubCompare(s, "B4XPAGE_CREATED")) {
            return _b4xpage_created((B4XViewWrapper) args[0]);
        }
        return BA.SubDelegator.SubNotFound;
    }
}
