/*
 * Exports the QSOs of a chosen SQLite log file. The Browse and Export buttons both run
 * ResumableSub_Choose, which waits for servicemodul._browse_file and then either puts the chosen
 * log in the text field or calls _export_start with the target file. _export_start reads the rows
 * once through _read_rows and hands them to the ADIF, Cabrillo or EDI writer chosen by the radio
 * buttons. Each writer writes its file or files and returns a summary, which is shown in a message
 * box. Header fields pass through _kopf into starter maps, which each export clears first.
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
import anywheresoftware.b4j.objects.ButtonWrapper;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.SQL;
import anywheresoftware.b4j.objects.TextInputControlWrapper;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * The export page ("Export Page"): the rows of a log file to ADIF, Cabrillo or EDI, with the header
 * data entered on the page.
 */
public class page_export extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    /**
     * Static, so the first instance loads the sub table and later instances reuse it.
     */
    public static HashMap<String, Method> htSubs;

    private void innerInitialize(BA _ba) throws Exception {
        if (this.ba == null) {
            this.ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.page_export", this);
            if (htSubs == null) {
                this.ba.loadHtSubs(getClass());
                htSubs = this.ba.htSubs;
            }
            this.ba.htSubs = htSubs;
        }
        if (BA.isShellModeRuntimeCheck(this.ba)) {
            getClass().getMethod("_class_globals", page_export.class).invoke(this, new Object[]{null});
        } else {
            this.ba.raiseEvent2(null, true, "class_globals", false);
        }
    }

    public Common __c = null;
    public B4XViewWrapper _root = null;
    public TextInputControlWrapper.TextFieldWrapper _txt_exp_logdatei = null;
    public TextInputControlWrapper.TextFieldWrapper _txt_exp_call = null;
    public TextInputControlWrapper.TextFieldWrapper _txt_exp_contest = null;
    public TextInputControlWrapper.TextFieldWrapper _txt_exp_kategorie = null;
    public TextInputControlWrapper.TextFieldWrapper _txt_exp_locator = null;
    public TextInputControlWrapper.TextFieldWrapper _txt_exp_name = null;
    public ButtonWrapper.RadioButtonWrapper _rb_exp_adif = null;
    public ButtonWrapper.RadioButtonWrapper _rb_exp_cabrillo = null;
    public ButtonWrapper.RadioButtonWrapper _rb_exp_edi = null;

    public String _b4xpage_created(B4XViewWrapper _root1) throws Exception {
        _root = _root1;
        Form _form = b4xpages._getnativeparent(this);
        _form.setIcon(JFX.LoadImage(File.getDirAssets(), "logo.png").getObject());
        // LoadLayout fills the field wrappers declared above by their designer names; the window
        // position is then restored from starter._windowposm under the key export_page.
        _root.LoadLayout("Export", ba);
        starter._setformfrommap(starter._windowposm, _form, "export_page");
        return "";
    }

    /** The current log is the default source. */
    public String _b4xpage_appear() throws Exception {
        if (_txt_exp_logdatei.getText().equals("")) {
            // Only an empty field is filled, so a path picked earlier is kept when the page
            // appears again.
            _txt_exp_logdatei.setText(File.Combine(main._page_logview._varlogtoload_pfad, main._page_logview._varlogtoload_file));
        }
        return "";
    }

    public String _b4xpage_disappear() throws Exception {
        // Saves the window geometry under the page's id each time the page is hidden.
        starter._formtomap_save(b4xpages._getnativeparent(this), b4xpages._getpageid(this));
        return "";
    }

    public String _class_globals() throws Exception {
        _root = new B4XViewWrapper();
        _txt_exp_logdatei = new TextInputControlWrapper.TextFieldWrapper();
        _txt_exp_call = new TextInputControlWrapper.TextFieldWrapper();
        _txt_exp_contest = new TextInputControlWrapper.TextFieldWrapper();
        _txt_exp_kategorie = new TextInputControlWrapper.TextFieldWrapper();
        _txt_exp_locator = new TextInputControlWrapper.TextFieldWrapper();
        _txt_exp_name = new TextInputControlWrapper.TextFieldWrapper();
        _rb_exp_adif = new ButtonWrapper.RadioButtonWrapper();
        _rb_exp_cabrillo = new ButtonWrapper.RadioButtonWrapper();
        _rb_exp_edi = new ButtonWrapper.RadioButtonWrapper();
        return "";
    }

    public Object _initialize(BA _ba) throws Exception {
        innerInitialize(_ba);
        return this;
    }

    public void _btn_exp_logdatei_click() throws Exception {
        new ResumableSub_Choose(this, false).resume(ba, null);
    }

    /** Cabrillo and EDI need the own call in their header. */
    public void _btn_export_click() throws Exception {
        // Only the Cabrillo and EDI exports are blocked without a call. The text is trimmed, so a
        // call made only of spaces counts as empty.
        if (!_rb_exp_adif.getSelected() && _txt_exp_call.getText().trim().equals("")) {
            B4XViewWrapper.XUI.MsgboxAsync(ba, "Bitte das eigene Rufzeichen eingeben.", "Export");
            return;
        }
        new ResumableSub_Choose(this, true).resume(ba, null);
    }

    /** Asks for the log file (open) or the export file (save), then takes it or starts the export. */
    public static class ResumableSub_Choose extends BA.ResumableSub {
        page_export parent;
        boolean _save;

        public ResumableSub_Choose(page_export parent, boolean _save) {
            this.parent = parent;
            this._save = _save;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            // State 0 opens the dialog and returns. WaitFor resumes this object with the file name
            // in result[0] once "complete" is raised.
            if (state == 0) {
                state = 1;
                // The field's text is passed in both modes; the extension is the format's own when
                // saving and "db" when opening.
                Common.WaitFor("complete", ba, this, servicemodul._browse_file(parent._txt_exp_logdatei.getText(),
                        _save ? parent._endung() : "db", _save, b4xpages._getnativeparent(parent)));
                return;
            }
            String _datei = BA.ObjectToString(result[0]);
            // An empty result ends the sub without changing anything.
            if (_datei.equals("")) {
                return;
            }
            if (_save) {
                parent._export_start(File.GetFileParent(_datei), File.GetName(_datei));
            } else {
                parent._txt_exp_logdatei.setText(_datei);
            }
        }
    }

    public String _endung() throws Exception {
        // ADIF is the fallback when neither Cabrillo nor EDI is selected.
        return _rb_exp_cabrillo.getSelected() ? "cbr" : _rb_exp_edi.getSelected() ? "edi" : "adi";
    }

    /**
     * Exports the rows of the log file in _txt_exp_logdatei to _pfad/_datei in the chosen format; the
     * header data of the page go to starter._data_cbr / _data_edi. EDI gets one file per band
     * (_datei with the band added when there are several) and leaves out bands without an EDI band
     * name (those below 6m, and 6cm).
     */
    public String _export_start(String _pfad, String _datei) throws Exception {
        String _text;
        // Any exception from reading or writing is caught here, logged and shown in place of the
        // summary, so the page stays usable.
        try {
            List _rows = _read_rows();
            if (_rb_exp_cabrillo.getSelected()) {
                _text = _export_cbr(_rows, _pfad, _datei);
            } else if (_rb_exp_edi.getSelected()) {
                _text = _export_edi(_rows, _pfad, _datei);
            } else {
                _text = _export_adif(_rows, _pfad, _datei);
            }
        } catch (Exception e) {
            ba.setLastException(e);
            Common.LogImpl("69200001", e.toString(), 0);
            _text = "Fehler beim Export:\n" + e.getMessage();
        }
        B4XViewWrapper.XUI.MsgboxAsync(ba, _text, "Export");
        return "";
    }

    /**
     * The rows of the log as String[] {Datum, Zeit, Call, Send, Recive, Band, Mode, vomBerg, zumBerg,
     * Kommentar, QSL_SND, QSL_SND_Date, QSL_RCV}, by date and time.
     */
    public List _read_rows() throws Exception {
        String _f = _txt_exp_logdatei.getText();
        SQL _sql = new SQL();
        // The source is always the log path in the text field, never the chosen target file.
        _sql.InitializeSQLite(File.GetFileParent(_f), File.GetName(_f), false);
        try {
            // The four columns are added to logs that lack them, so the SELECT below also works on
            // such logs; this changes the source file's table.
            dbutils._addcolumnstotable(_sql, "log", Common.createMap(new Object[]{"GMA_Upload", "TEXT", "QSL_SND", "TEXT", "QSL_SND_Date", "TEXT", "QSL_RCV", "TEXT"}));
            List _rows = dbutils._executememorytable(_sql, "SELECT Datum, Zeit, Call, Send, Recive, Band, Mode, vomBerg, zumBerg, Kommentar, "
                    + "QSL_SND, QSL_SND_Date, QSL_RCV FROM log ORDER BY Datum, Zeit, id", null, 0);
            for (int _i = 0; _i < _rows.getSize(); _i++) {
                String[] _r = (String[]) _rows.Get(_i);
                for (int _c = 0; _c < _r.length; _c++) {
                    // NULL cells are replaced by "" in the arrays themselves, so every writer can
                    // call string methods on any cell.
                    _r[_c] = _r[_c] == null ? "" : _r[_c];
                }
            }
            return _rows;
        } finally {
            _sql.Close();
        }
    }

    /** ADIF: one line per QSO; the Kommentar tags go back out as NAME, GRIDSQUARE and COMMENT. */
    public String _export_adif(List _rows, String _pfad, String _datei) throws Exception {
        StringBuilder _sb = new StringBuilder();
        _sb.append("ADIF Export ").append(File.GetName(_txt_exp_logdatei.getText())).append("\r\n").append(_adif("ADIF_VER", "3.1.4")).append("<EOH>\r\n");
        for (int _i = 0; _i < _rows.getSize(); _i++) {
            String[] _r = (String[]) _rows.Get(_i);
            _sb.append(_adif("CALL", _r[2])).append(_adif("QSO_DATE", _r[0])).append(_adif("TIME_ON", _r[1].replace(":", "")));
            // A band value containing "m", such as "2m" or "70cm", is written as BAND, with
            // "1,2cm" rewritten as "1.25cm". A plain number is treated as a frequency, and any
            // other value gets neither tag.
            if (_r[5].toLowerCase().contains("m")) {
                _sb.append(_adif("BAND", _r[5].replace("1,2cm", "1.25cm")));
            } else if (Regex.IsMatch("\\d+(\\.\\d+)?", _r[5])) {
                // A number with a dot is used as it is. One without a dot is divided by 1000 and
                // formatted with 3 to 6 decimals and no grouping, so 144300 becomes 144.300.
                _sb.append(_adif("FREQ", _r[5].contains(".") ? _r[5] : Common.NumberFormat2(Double.parseDouble(_r[5]) / 1000, 1, 6, 3, false)));
            }
            _sb.append(_adif("MODE", _r[6])).append(_adif("RST_SENT", _r[3])).append(_adif("RST_RCVD", _r[4]));
            _sb.append(_adif("MY_SIG_INFO", _r[7])).append(_adif("SIG_INFO", _r[8]));
            if (servicemodul._chkcommentcontadif(_r[9])) {
                Map _m = servicemodul._trennadif(_r[9]);
                // _rest rebuilds the remaining tags in ADIF form for _trenncomment. The gridsquare
                // tag is skipped here because it is written through _getlocator.
                String _rest = "";
                for (int _k = 0; _k < _m.getSize(); _k++) {
                    String _key = BA.ObjectToString(_m.GetKeyAt(_k));
                    String _v = BA.ObjectToString(_m.GetValueAt(_k));
                    if (_key.equals("name")) {
                        _sb.append(_adif("NAME", _v));
                    } else if (!_key.equals("gridsquare")) {
                        _rest += "<" + _key + ":" + _v.length() + ">" + _v;
                    }
                }
                _sb.append(_adif("GRIDSQUARE", servicemodul._getlocator(_r[9])));
                _sb.append(_adif("COMMENT", servicemodul._trenncomment(_rest, (byte) 2)));
            } else {
                _sb.append(_adif("COMMENT", _r[9]));
            }
            _sb.append(_adif("QSL_SENT", _r[10])).append(_adif("QSLSDATE", _r[11])).append(_adif("QSL_RCVD", _r[12]));
            _sb.append("<EOR>\r\n");
        }
        File.WriteString(_pfad, _datei, _sb.toString());
        return _rows.getSize() + " QSOs exportiert nach " + _datei + ".";
    }

    public String _adif(String _tag, String _value) throws Exception {
        // An empty value produces no tag at all, and the length counts characters: ("MODE", "SSB")
        // gives "<MODE:3>SSB ".
        return _value.equals("") ? "" : "<" + _tag + ":" + _value.length() + ">" + _value + " ";
    }

    /** Cabrillo 3.0: the header of _data_cbr, one QSO line per row. */
    public String _export_cbr(List _rows, String _pfad, String _datei) throws Exception {
        // Initialize clears the shared map before each Cabrillo export; the header lines then come
        // out in Put order.
        starter._data_cbr.Initialize();
        starter._data_cbr.Put("CALLSIGN", _kopf(_txt_exp_call).toUpperCase());
        starter._data_cbr.Put("CONTEST", _kopf(_txt_exp_contest));
        starter._data_cbr.Put("CATEGORY-OPERATOR", _kopf(_txt_exp_kategorie));
        starter._data_cbr.Put("GRID-LOCATOR", _kopf(_txt_exp_locator).toUpperCase());
        starter._data_cbr.Put("NAME", _kopf(_txt_exp_name));
        StringBuilder _sb = new StringBuilder("START-OF-LOG: 3.0\r\n");
        for (int _i = 0; _i < starter._data_cbr.getSize(); _i++) {
            _sb.append(starter._data_cbr.GetKeyAt(_i)).append(": ").append(starter._data_cbr.GetValueAt(_i)).append("\r\n");
        }
        String _mycall = BA.ObjectToString(starter._data_cbr.Get("CALLSIGN"));
        for (int _i = 0; _i < _rows.getSize(); _i++) {
            String[] _r = (String[]) _rows.Get(_i);
            String[] _s = _rst(_r[3], _r[6]);
            String[] _e = _rst(_r[4], _r[6]);
            // Datum must have at least 8 characters (YYYYMMDD), because a shorter value throws and
            // ends in the error message. The mode falls back to DG, and trim removes the padding
            // when the last columns are empty.
            _sb.append(String.format("QSO: %5s %-2s %s-%s-%s %s %-13s %-3s %-6s %-13s %-3s %s", servicemodul._qrg_cbr(_r[5]),
                    starter._mode_cbr.GetDefault(_r[6].toUpperCase(), "DG"), _r[0].substring(0, 4), _r[0].substring(4, 6), _r[0].substring(6, 8),
                    _r[1].replace(":", ""), _mycall, _s[0], _s[1], _r[2], _e[0], _e[1]).trim()).append("\r\n");
        }
        _sb.append("END-OF-LOG:\r\n");
        File.WriteString(_pfad, _datei, _sb.toString());
        return _rows.getSize() + " QSOs exportiert nach " + _datei + ".";
    }

    /** EDI (REG1TEST): per band the header of _data_edi and one record per row. */
    public String _export_edi(List _rows, String _pfad, String _datei) throws Exception {
        starter._data_edi.Initialize();
        starter._data_edi.Put("TName", _kopf(_txt_exp_contest));
        starter._data_edi.Put("TDate", "");
        starter._data_edi.Put("PCall", _kopf(_txt_exp_call).toUpperCase());
        starter._data_edi.Put("PWWLo", _kopf(_txt_exp_locator).toUpperCase());
        starter._data_edi.Put("PSect", _kopf(_txt_exp_kategorie));
        starter._data_edi.Put("PBand", "");
        starter._data_edi.Put("RName", _kopf(_txt_exp_name));
        // LinkedHashMap keeps the bands in the order they first appear in the sorted rows, so the
        // files are written in log order.
        java.util.LinkedHashMap<String, java.util.List<String[]>> _baender = new java.util.LinkedHashMap<>();
        int _ohne = 0;
        for (int _i = 0; _i < _rows.getSize(); _i++) {
            String[] _r = (String[]) _rows.Get(_i);
            String _band = servicemodul._qrg_edi(_r[5]);
            // Rows for which _qrg_edi returns no band name are only counted, never written.
            if (_band.equals("")) {
                _ohne++;
            } else {
                _baender.computeIfAbsent(_band, k -> new java.util.ArrayList<>()).add(_r);
            }
        }
        StringBuilder _text = new StringBuilder();
        for (String _band : _baender.keySet()) {
            java.util.List<String[]> _qsos = _baender.get(_band);
            // With a single band the chosen name is used unchanged. With several, "contest.edi"
            // becomes "contest_<band>.edi" for each band, and the ".edi" match ignores case.
            String _name = _baender.size() == 1 ? _datei : _datei.replaceFirst("(?i)\\.edi$", "") + "_" + _band + ".edi";
            // Since the rows are sorted by date, the first and last QSO of the band give the
            // earliest and latest dates.
            starter._data_edi.Put("TDate", _qsos.get(0)[0] + ";" + _qsos.get(_qsos.size() - 1)[0]);
            starter._data_edi.Put("PBand", _band);
            StringBuilder _sb = new StringBuilder("[REG1TEST;1]\r\n");
            for (int _i = 0; _i < starter._data_edi.getSize(); _i++) {
                _sb.append(starter._data_edi.GetKeyAt(_i)).append("=").append(starter._data_edi.GetValueAt(_i)).append("\r\n");
            }
            _sb.append("[Remarks]\r\n[QSORecords;").append(_qsos.size()).append("]\r\n");
            for (String[] _r : _qsos) {
                String[] _s = _rst(_r[3], _r[6]);
                String[] _e = _rst(_r[4], _r[6]);
                // The date loses its first two digits and becomes YYMMDD, and the mode is the
                // number from _mode_edi with 0 as fallback. The empty strings keep the semicolon
                // positions of the record.
                _sb.append(String.join(";", _r[0].substring(2), _r[1].replace(":", ""), _r[2], BA.ObjectToString(starter._mode_edi.GetDefault(_r[6].toUpperCase(), 0)),
                        _s[0], _s[1], _e[0], _e[1], "", servicemodul._getlocator(_r[9]).toUpperCase(), "", "", "", "", "")).append("\r\n");
            }
            File.WriteString(_pfad, _name, _sb.toString());
            _text.append(_qsos.size()).append(" QSOs exportiert nach ").append(_name).append(".\n");
        }
        if (_ohne > 0) {
            _text.append(_ohne).append(" QSOs auf Bändern ohne EDI-Angabe nicht exportiert.");
        }
        // When no band was written and nothing was skipped, the summary falls back to "0 QSOs
        // exportiert."
        return _text.length() == 0 ? "0 QSOs exportiert." : _text.toString().trim();
    }

    /** A header value of the page, with umlauts and other non-ASCII letters replaced. */
    public String _kopf(TextInputControlWrapper.TextFieldWrapper _t) throws Exception {
        return servicemodul._replace_umlaut(_t.getText().trim());
    }

    /** Splits a report such as "59042" into {"59", "042"}: FM and SSB use two digits, other modes three. */
    public String[] _rst(String _send, String _mode) throws Exception {
        // Example: CW with "599001" gives {"599", "001"}. A report no longer than _n, such as SSB
        // "59", gives {"59", ""}.
        int _n = _mode.equalsIgnoreCase("FM") || _mode.equalsIgnoreCase("SSB") ? 2 : 3;
        if (_send.length() <= _n) {
            return new String[]{_send, ""};
        }
        return new String[]{_send.substring(0, _n), _send.substring(_n).trim()};
    }

    @Override
    public Object callSub(String s, Object sender, Object[] args) throws Exception {
        BA.senderHolder.set(sender);
        // Only B4XPAGE_CREATED is dispatched here; every other event name returns SubNotFound.
        if (BA.fastSubCompare(s, "B4XPAGE_CREATED")) {
            return _b4xpage_created((B4XViewWrapper) args[0]);
        }
        return BA.SubDelegator.SubNotFound;
    }
}
