/*
 * Lets the user narrow the log view with combo boxes for vomBerg, zumBerg, Call, a date range,
 * Mode, Band and several status filters. It turns the selections into an SQL condition and refills
 * each box with the distinct log values that the condition still allows. Selection-change handlers
 * call fill_spinner_norm, which runs fill_spinner_filter once per box; each of those runs
 * gen_filter first, so every query uses the selections as they stand at that moment. gen_filter
 * copies the selections into filtersi and writes the condition text to starter._varfilter, which
 * the apply button hands on by switching the log page's filter on. Date changes first pass through
 * warncangedate, which snapshots every selection into mapfilter so the Datum handler can restore
 * them after clearing and refilling.
 */
package b4j.udxlog_win;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4j.objects.ButtonWrapper;
import anywheresoftware.b4j.objects.CheckboxWrapper;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.SQL;

import b4j.example.cssutils;
import b4j.example.dateutils;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Page class driven by B4XPages events. b4xpage_created must run before any filling, because it
 * initializes spn_merker, which fill_spinner_filter reads, and fills the two comparison-operator
 * boxes.
 */
public class tablogfilter extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    /**
     * Shared by all instances: the first innerInitialize fills it through loadHtSubs, and each
     * later FxBA is handed the same table instead of loading it again.
     */
    public static HashMap<String, Method> htSubs;

    /**
     * Creates the FxBA only on the first call, so repeated initialization keeps the existing one.
     * class_globals then runs every time, replacing all wrapper fields with new objects: in shell
     * mode it is invoked by reflection, otherwise through the class_globals event.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (this.ba == null) {
            this.ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.tablogfilter", this);
            if (htSubs == null) {
                this.ba.loadHtSubs(getClass());
                htSubs = this.ba.htSubs;
            }
            this.ba.htSubs = htSubs;
        }
        if (BA.isShellModeRuntimeCheck(this.ba)) {
            getClass().getMethod("_class_globals", tablogfilter.class).invoke(this, new Object[]{null});
        } else {
            this.ba.raiseEvent2(null, true, "class_globals", false);
        }
    }

    public Common __c = null;
    public B4XViewWrapper _root = null;
    public B4XViewWrapper.XUI _xui = null;
    public JFX _fx = null;
    public b4xcombobox _spn_vomberg = null;
    public b4xcombobox _spn_zumberg = null;
    public b4xcombobox _spn_band = null;
    public b4xcombobox _spn_mode = null;
    public b4xcombobox _spn_flt_von = null;
    public b4xcombobox _spn_flt_bis = null;
    public ButtonWrapper _btn_ed_today = null;
    public ButtonWrapper _btn_ed_actberg = null;
    public LabelWrapper _lbl_bzb_filter = null;
    public ButtonWrapper _btn_bzb_filter_hlp = null;
    public LabelWrapper _lbl_ed_gma_upload = null;
    public ButtonWrapper _btn_gma_upload_hlp = null;
    public LabelWrapper _lbl_ed_qsl_send = null;
    public CheckboxWrapper _chk_flt_qsl_rcvd = null;
    public ButtonWrapper _btn_anwenden = null;
    /**
     * fill_spinner_filter checks this map for the keys ed_<field> and m_<field> (vomBerg, zumBerg,
     * Call, Band); either key makes it append the previous selection to the refilled list.
     */
    public Map _spn_merker = null;
    /**
     * Field name to selection, rebuilt by gen_filter on each run: text items for vomBerg, zumBerg,
     * Call, Datum, BisDatum, Mode, Band and the two operators, and selected indexes for BzB,
     * GMA_UP and QSL_Send. logfiltereinstellen reads it back to restore the boxes.
     */
    public Map _filtersi = null;
    /**
     * Localized entry texts set in logfiltereinstellen; chosen in a box, _vartxtleer filters for
     * empty fields and _vartxtnichtleer for non-empty ones.
     */
    public String _vartxtleer = "";
    public String _vartxtnichtleer = "";
    public ButtonWrapper _btn_cancel = null;
    public b4xcombobox _spn_datum = null;
    public b4xcombobox _spn_bisdatum = null;
    public b4xcombobox _spn_call = null;
    public b4xcombobox _spn_bzb_filter = null;
    public b4xcombobox _spn_gma_upload = null;
    public b4xcombobox _spn_flt_qsl_send = null;
    public ButtonWrapper.RadioButtonWrapper _rb_sortdate_1 = null;
    public ButtonWrapper.RadioButtonWrapper _rb_sortdate_2 = null;
    /**
     * Snapshot of all selections written by warncangedate and read by resetspinner after a date
     * change, keyed by field name, with the end date under DatumBis and the GMA box under
     * GMA_Upload.
     */
    public Map _mapfilter = null;
    public ButtonWrapper _btn_clearfilter = null;
    /**
     * Minimum window height and width, set in b4xpage_created from the chosen layout and enforced
     * by b4xpage_resize.
     */
    public int _h = 0;
    public int _w = 0;
    public cssutils _cssutils = null;
    public dateutils _dateutils = null;
    public main _main = null;
    public servicemodul _servicemodul = null;
    public dbutils _dbutils = null;
    public service_zusatz_info _service_zusatz_info = null;
    public comaputilities _comaputilities = null;
    public dxcc_modul _dxcc_modul = null;
    public eqsl_upload _eqsl_upload = null;
    public get_gma_refs _get_gma_refs = null;
    public gpx_service _gpx_service = null;
    public karte _karte = null;
    public loc_service _loc_service = null;
    public logcheck _logcheck = null;
    public merge_service _merge_service = null;
    public setup _setup = null;
    public starter _starter = null;
    public b4xcollections _b4xcollections = null;
    public b4xpages _b4xpages = null;
    public httputils2service _httputils2service = null;
    public xuiviewsutils _xuiviewsutils = null;

    // Adds the wildcard and the "empty" / "not empty" entries to a spinner, keeping its selection
    public String _addspinnerdefault(b4xcombobox _c_spinner) throws Exception {
        Common.LogImpl("6116654081", "addSpinnerDefault", 0);
        List _liste = new List();
        _liste.Initialize();
        String _selitem = "";
        // The previous item is read only when the box has entries and a selection. Otherwise "" is
        // kept, and indexof("") later finds the blank first entry that fill_spinner_filter puts in
        // every list.
        if (_c_spinner._getsize() > 0 && _c_spinner._getselectedindex() >= 0) {
            _selitem = _c_spinner._getselecteditem();
        }
        int _last = _c_spinner._getsize() - 1;
        for (int _i = 0; _i <= _last; _i++) {
            _liste.Add(_c_spinner._getitem(_i));
        }
        // Each entry is added only when it is absent. A special selection that fill_spinner_filter
        // already re-appended is therefore not added twice.
        if (_liste.IndexOf("*") < 0) {
            _liste.Add("*");
        }
        if (_liste.IndexOf(_vartxtleer) < 0) {
            _liste.Add(_vartxtleer);
        }
        if (_liste.IndexOf(_vartxtnichtleer) < 0) {
            _liste.Add(_vartxtnichtleer);
        }
        // Setting the items replaces the selection, so it is restored by text afterwards; a
        // failure there is logged instead of propagated to the caller.
        _c_spinner._setitems(_liste);
        try {
            _c_spinner._setselectedindex(_c_spinner._indexof(_selitem));
        } catch (Exception e) {
            ba.setLastException(e);
            Common.LogImpl("6116654109", BA.ObjectToString(Common.LastException(ba)), 0);
        }
        return "";
    }

    /**
     * These lifecycle handlers only log the page id, except disappear, which also saves the form
     * state.
     */
    public String _b4xpage_appear() throws Exception {
        Common.LogImpl("6118226945", "Page: " + b4xpages._getpageid(this) + " Appear", 0);
        return "";
    }

    public String _b4xpage_background() throws Exception {
        Common.LogImpl("6118358017", "Page: " + b4xpages._getpageid(this) + " Background", 0);
        return "";
    }

    public Common.ResumableSubWrapper _b4xpage_closerequest() throws Exception {
        // The close-request body runs straight through. It saves the form state under the page id
        // and completes with true, which lets B4XPages close the page.
        ResumableSub_B4XPage_CloseRequest rsub = new ResumableSub_B4XPage_CloseRequest(this);
        rsub.resume(ba, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
    }

    public static class ResumableSub_B4XPage_CloseRequest extends BA.ResumableSub {
        tablogfilter parent;

        public ResumableSub_B4XPage_CloseRequest(tablogfilter parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            // Single-pass state machine: state 0 logs, saves and completes with true; state -1
            // completes with null.
            while (true) {
                switch (state) {
                    case -1:
                        Common.ReturnFromResumableSub(this, null);
                        return;
                    case 0:
                        state = -1;
                        Common.LogImpl("6118489089", "Page: " + b4xpages._getpageid(parent) + " CloseRequest", 0);
                        // Same save as in b4xpage_disappear: the native form and the page id are
                        // passed to starter._formtomap_save.
                        starter._formtomap_save(b4xpages._getnativeparent(parent), b4xpages._getpageid(parent));
                        Common.ReturnFromResumableSub(this, true);
                        return;
                    default:
                        continue;
                }
            }
        }
    }

    public String _b4xpage_created(B4XViewWrapper _root1) throws Exception {
        Common.LogImpl("6116457473", "=== TabLogFilter Created ===", 0);
        _root = _root1;
        Form _form = b4xpages._getnativeparent(this);
        // The window icon is loaded from the assets folder before the layout, so it is set even if
        // a layout load fails.
        _form.setIcon(JFX.LoadImage(File.getDirAssets(), "logo.png").getObject());
        // The main page's setup_smalllayout text "1" selects the compact layout with a 520 x 590
        // minimum; any other value loads the full layout with a 550 x 670 minimum.
        if (b4xpages._mainpage()._setup_smalllayout.equals(BA.NumberToString(1))) {
            _w = 520;
            _h = 590;
            _root.LoadLayout("LogFilter_small", ba);
        } else {
            _w = 550;
            _h = 670;
            _root.LoadLayout("LogFilter", ba);
        }
        // The stored form settings under "logfilter" are applied before the minimum check, so a
        // restored size below the minimum is still enlarged by the steps that follow.
        starter._setformfrommap(starter._windowposm, _form, "logfilter");
        Common.LogImpl("6116457493", "Setze auf.... " + Common.SmartStringFormatter("", Integer.valueOf(_w)) + ", "
                + Common.SmartStringFormatter("", Integer.valueOf(_h)) + "", 0);
        boolean _resized = false;
        // Example: a form restored at 500 x 700 with the small layout becomes 520 x 700. Only the
        // width is raised, but _resized is set, so resize runs and the root view is sized to 520 x
        // 700.
        if (_form.getWindowWidth() < _w) {
            _form.setWindowWidth(_w);
            _resized = true;
        }
        if (_form.getWindowHeight() < _h) {
            _form.setWindowHeight(_h);
            _resized = true;
        }
        if (_resized) {
            _b4xpage_resize((int) _form.getWindowWidth(), (int) _form.getWindowHeight());
            _root.setWidth(_form.getWindowWidth());
            _root.setHeight(_form.getWindowHeight());
        }
        // class_globals creates these maps without initializing them. They are initialized here,
        // and fill_spinner_filter reads spn_merker, so no box may be filled before this point.
        _spn_merker.Initialize();
        _filtersi.Initialize();
        // The operator boxes hold SQL comparison operators that gen_filter inserts directly
        // between Datum and the date string, for example Datum>='YYYYMMDD'.
        _spn_flt_von._setitems(Common.ArrayToList(new String[]{"=", ">="}));
        _spn_flt_bis._setitems(Common.ArrayToList(new String[]{"=", "<="}));
        Common.LogImpl("6116457519", "=== TabLogFilter Created finish ===", 0);
        return "";
    }

    public String _b4xpage_disappear() throws Exception {
        Common.LogImpl("6118423553", "Page: " + b4xpages._getpageid(this) + " Disappear", 0);
        starter._formtomap_save(b4xpages._getnativeparent(this), b4xpages._getpageid(this));
        return "";
    }

    public String _b4xpage_foreground() throws Exception {
        Common.LogImpl("6118292481", "Page: " + b4xpages._getpageid(this) + " Foreground", 0);
        return "";
    }

    public String _b4xpage_resize(int _width, int _height) throws Exception {
        Common.LogImpl("6118554625", "=> Resize Export: " + BA.NumberToString(_width) + ", " + BA.NumberToString(_height), 0);
        Form _form = b4xpages._getnativeparent(this);
        // Only enforces the minimum: a smaller requested size sets the window back to _h or _w,
        // while larger sizes are left alone. Width and height are checked separately.
        if (_height < _h) {
            _form.setWindowHeight(_h);
        }
        if (_width < _w) {
            _form.setWindowWidth(_w);
        }
        return "";
    }

    public String _btn_anwenden_click() throws Exception {
        // The filter is rebuilt first, so starter._varfilter holds the current selections before
        // the log page's switch is set and its filter is turned on.
        _gen_filter((byte) 0);
        main._page_logview._switch_filter._setvalue(true);
        main._page_logview._filter_on_off(true);
        return "";
    }

    public void _btn_bzb_filter_hlp_click() throws Exception {
        // Starts the help dialog as a resumable sub; the click handler returns as soon as the
        // dialog is shown.
        new ResumableSub_btn_BzB_Filter_Hlp_Click(this).resume(ba, null);
    }

    public static class ResumableSub_btn_BzB_Filter_Hlp_Click extends BA.ResumableSub {
        tablogfilter parent;

        public ResumableSub_btn_BzB_Filter_Hlp_Click(tablogfilter parent) {
            this.parent = parent;
        }

        List _liste = null;
        int _complete = 0;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        state = -1;
                        _liste = new List();
                        _liste.Initialize();
                        // Four localized help texts, each paired with "-", are passed as the rows
                        // of the message box from servicemodul._msgbox_html.
                        _liste.Add(new String[]{main._loc._localize("txt_BzB_hlp_1"), "-"});
                        _liste.Add(new String[]{main._loc._localize("txt_BzB_hlp_2"), "-"});
                        _liste.Add(new String[]{main._loc._localize("txt_BzB_hlp_3"), "-"});
                        _liste.Add(new String[]{main._loc._localize("txt_BzB_hlp_4"), "-"});
                        // Suspends until the message box completes; on resume its integer result
                        // is stored in _complete.
                        Common.WaitFor("complete", ba, this,
                                servicemodul._msgbox_html(_liste,
                                        main._loc._localize("txt_BzB_lbl") + " " + main._loc._localize("txt_menue_4"),
                                        "o.K.", "", "", "", parent._root));
                        state = 1;
                        return;
                    case 1:
                        state = -1;
                        _complete = (Integer) result[0];
                        continue;
                    default:
                        continue;
                }
            }
        }
    }

    public void _complete(int _result) throws Exception {}

    public String _btn_cancel_click() throws Exception {
        // Closes the page without rebuilding the filter, so the last condition in
        // starter._varfilter stays as it was.
        b4xpages._closepage(this);
        return "";
    }

    /**
     * flt_von goes back to "=" and flt_bis to no selection, which gen_filter also reads as "=".
     * The lists are refilled without the old filter, and the filter is rebuilt from the cleared
     * spinners.
     */
    public String _btn_clearfilter_click() throws Exception {
        // killspinner leaves the two date boxes and the operator boxes alone, so those are reset
        // separately here before the refill.
        _killspinner();
        _spn_datum._setselectedindex(-1);
        _spn_bisdatum._setselectedindex(-1);
        _spn_flt_bis._setselectedindex(-1);
        _spn_flt_von._setselectedindex(0);
        _fill_spinner_norm();
        _gen_filter((byte) 0);
        return "";
    }

    public String _btn_ed_actberg_click() throws Exception {
        // Selects the entry equal to the main page's vomBerg label. If no entry matches, the index
        // from _indexof is passed through unchanged.
        _spn_vomberg._setselectedindex(_spn_vomberg._indexof(b4xpages._mainpage()._lbl_vomberg.getText()));
        return "";
    }

    public String _btn_ed_today_click() throws Exception {
        // Matches only when the main page's date label equals an entry exactly; 8-character stored
        // dates are listed in the form that servicemodul._datumformatieren produces.
        _spn_datum._setselectedindex(_spn_datum._indexof(b4xpages._mainpage()._lbl_datum.getText()));
        return "";
    }

    public String _btn_gma_upload_hlp_click() throws Exception {
        // Four localized texts are joined with line breaks. MsgboxAsync shows them without
        // waiting, so the handler returns immediately.
        String _message = "" + Common.SmartStringFormatter("", main._loc._localize("txt_Exp_GMA_hlp")) + "\n"
                + Common.SmartStringFormatter("", main._loc._localize("txt_Exp_GMA_hlp_1")) + "\n"
                + Common.SmartStringFormatter("", main._loc._localize("txt_Exp_GMA_hlp_2")) + "\n"
                + Common.SmartStringFormatter("", main._loc._localize("txt_Exp_GMA_hlp_3")) + "\n";
        B4XViewWrapper.XUI.MsgboxAsync(ba, _message, main._loc._localize("txt_menue_4"));
        return "";
    }

    public String _class_globals() throws Exception {
        // Resets every view and map field to a new object. The maps are not initialized here; that
        // happens in b4xpage_created, and for filtersi also in gen_filter.
        _root = new B4XViewWrapper();
        _xui = new B4XViewWrapper.XUI();
        _fx = new JFX();
        _spn_vomberg = new b4xcombobox();
        _spn_zumberg = new b4xcombobox();
        _spn_band = new b4xcombobox();
        _spn_mode = new b4xcombobox();
        _spn_flt_von = new b4xcombobox();
        _spn_flt_bis = new b4xcombobox();
        _btn_ed_today = new ButtonWrapper();
        _btn_ed_actberg = new ButtonWrapper();
        _lbl_bzb_filter = new LabelWrapper();
        _btn_bzb_filter_hlp = new ButtonWrapper();
        _lbl_ed_gma_upload = new LabelWrapper();
        _btn_gma_upload_hlp = new ButtonWrapper();
        _lbl_ed_qsl_send = new LabelWrapper();
        _chk_flt_qsl_rcvd = new CheckboxWrapper();
        _btn_anwenden = new ButtonWrapper();
        _spn_merker = new Map();
        _filtersi = new Map();
        _vartxtleer = "";
        _vartxtnichtleer = "";
        _btn_cancel = new ButtonWrapper();
        _spn_datum = new b4xcombobox();
        _spn_bisdatum = new b4xcombobox();
        _spn_call = new b4xcombobox();
        _spn_bzb_filter = new b4xcombobox();
        _spn_gma_upload = new b4xcombobox();
        _spn_flt_qsl_send = new b4xcombobox();
        _rb_sortdate_1 = new ButtonWrapper.RadioButtonWrapper();
        _rb_sortdate_2 = new ButtonWrapper.RadioButtonWrapper();
        _mapfilter = new Map();
        _btn_clearfilter = new ButtonWrapper();
        _h = 0;
        _w = 0;
        return "";
    }

    public String _fill_spinner_filter(SQL _db_con, b4xcombobox _c_spinner, String _feld_name, String _d_where,
            boolean _command) throws Exception {
        // Refills one box with the distinct values of one log column that match the filter built
        // from all current selections, then reselects the previous item by its text. _command
        // selects upper-cased values, which fill_spinner_norm uses for Call.
        Common.LogImpl("6116719617", "------------------------", 0);
        Common.LogImpl("6116719618", "fill_Spinner_Filter", 0);
        Common.LogImpl("6116719619", "Spinner (Feld): " + _feld_name, 0);
        Common.LogImpl("6116719620", "Selected Index: " + BA.NumberToString(_c_spinner._getselectedindex()), 0);
        String _selitem = "";
        StringBuilderWrapper _sb_2 = new StringBuilderWrapper();
        boolean _flg_old_vom_filter = false;
        // The previous item is captured before the refill. The flag decides whether it is appended
        // again, because the query below cannot return it.
        if (_c_spinner._getsize() > 0 && _c_spinner._getselectedindex() >= 0) {
            _selitem = _c_spinner._getselecteditem();
            // Wildcard and special entries are not in the query result and must be kept
            if (_c_spinner._getselecteditem().contains("%") || _c_spinner._getselecteditem().contains("*")
                    || _c_spinner._getselecteditem().equals(_vartxtleer)
                    || _c_spinner._getselecteditem().equals(_vartxtnichtleer)) {
                _flg_old_vom_filter = true;
            }
        }
        Common.LogImpl("6116719632", "selItem: " + _selitem, 0);
        // For these four fields, a marker key in spn_merker (ed_<field> or m_<field>) also keeps
        // the old selection. Datum and Mode keep it only through the special-entry test above.
        switch (BA.switchObjectToInt(_feld_name, "vomBerg", "zumBerg", "Call", "Band")) {
            case 0:
                if (_spn_merker.ContainsKey("ed_vomBerg")) {
                    _flg_old_vom_filter = true;
                }
                if (_spn_merker.ContainsKey("m_vomBerg")) {
                    _flg_old_vom_filter = true;
                }
                break;
            case 1:
                if (_spn_merker.ContainsKey("ed_zumBerg")) {
                    _flg_old_vom_filter = true;
                }
                if (_spn_merker.ContainsKey("m_zumBerg")) {
                    _flg_old_vom_filter = true;
                }
                break;
            case 2:
                if (_spn_merker.ContainsKey("ed_Call")) {
                    _flg_old_vom_filter = true;
                }
                if (_spn_merker.ContainsKey("m_Call")) {
                    _flg_old_vom_filter = true;
                }
                break;
            case 3:
                if (_spn_merker.ContainsKey("ed_Band")) {
                    _flg_old_vom_filter = true;
                }
                if (_spn_merker.ContainsKey("m_Band")) {
                    _flg_old_vom_filter = true;
                }
                break;
            default:
                break;
        }
        _sb_2.Initialize();
        // gen_filter runs for every box being filled, so the query reflects every current
        // selection, including this box's own. For example, vomBerg set to XY lists only vomBerg
        // values that start with XY.
        _gen_filter((byte) 0);
        if (_command) {
            _sb_2.Append("SELECT DISTINCT UPPER(" + _feld_name + ") FROM log");
        } else {
            _sb_2.Append("SELECT DISTINCT " + _feld_name + " FROM log");
        }
        // Date lists are never restricted by the filter, so both date boxes offer every non-blank
        // date in the log. All other fields get the current condition whenever it is not empty.
        if (!starter._varfilter.equals("") && !_feld_name.equals("Datum")) {
            _sb_2.Append(" WHERE " + starter._varfilter + " COLLATE NOCASE");
        }
        // Example: field Mode with filter (Band='20m' ) gives SELECT DISTINCT Mode FROM log WHERE
        // (Band='20m' ) COLLATE NOCASE ORDER By UPPER(Mode) asc. Only Datum follows the sort radio
        // buttons, and the first button gives ascending order.
        _sb_2.Append(" ORDER By UPPER(" + _feld_name);
        if (_feld_name.equals("Datum")) {
            if (_rb_sortdate_1.getSelected()) {
                _sb_2.Append(") asc");
            } else {
                _sb_2.Append(") desc");
            }
        } else {
            _sb_2.Append(") asc");
        }
        Common.LogImpl("6116719677", "fill_Spinner query: " + _sb_2.ToString(), 0);
        List _liste = new List();
        _liste.Initialize();
        // Every list starts with a blank entry, so index 0 means no filter. logfiltereinstellen
        // relies on this by restoring only above index 0, and warncangedate by treating field
        // indexes up to 0 as unset.
        _liste.Add("");
        SQL.ResultSetWrapper _rs2 = _db_con.ExecQuery(_sb_2.ToString());
        while (_rs2.NextRow()) {
            String _entry = _rs2.GetString2(0);
            // Blank and single-space values are dropped. An 8-character Datum value is converted
            // for display by servicemodul._datumformatieren, and gen_filter later splits that
            // display form back into stored order.
            if (!_entry.equals("") && !_entry.equals(" ")) {
                if (_entry.length() == 8 && _feld_name.equals("Datum")) {
                    _liste.Add(servicemodul._datumformatieren(_rs2.GetString2(0)));
                    continue;
                }
                _liste.Add(_rs2.GetString2(0));
            }
        }
        _rs2.Close();
        // Special or marked selections are appended at the end because the query cannot return
        // them. For example, a vomBerg selection of "*" becomes the last entry and is reselected.
        if (_flg_old_vom_filter) {
            _liste.Add(_selitem);
        }
        _c_spinner._setitems(_liste);
        // Reselection is by text: if the old item no longer appears, the index from _indexof is
        // used as is. Any exception is logged and the refill still completes.
        try {
            _c_spinner._setselectedindex(_c_spinner._indexof(_selitem));
        } catch (Exception e) {
            ba.setLastException(e);
            Common.LogImpl("6116719704", BA.ObjectToString(Common.LastException(ba)), 0);
        }
        return "";
    }

    public String _fill_spinner_norm() throws Exception {
        // Fill order matters: each call rebuilds the filter from the boxes as they are at that
        // moment, so a selection lost in an earlier box already widens the later queries. Only
        // vomBerg, zumBerg and Mode receive the wildcard and empty/not-empty entries; the BzB, GMA
        // and QSL boxes are not filled here.
        Common.LogImpl("6116588545", "Fill_Spinner_Norm", 0);
        _fill_spinner_filter(main._page_logview._sql_lv, _spn_vomberg, "vomBerg", starter._varfilter, false);
        _addspinnerdefault(_spn_vomberg);
        _fill_spinner_filter(main._page_logview._sql_lv, _spn_zumberg, "zumBerg", starter._varfilter, false);
        _addspinnerdefault(_spn_zumberg);
        _fill_spinner_filter(main._page_logview._sql_lv, _spn_call, "Call", starter._varfilter, true);
        _fill_spinner_filter(main._page_logview._sql_lv, _spn_datum, "Datum", starter._varfilter, false);
        _fill_spinner_filter(main._page_logview._sql_lv, _spn_bisdatum, "Datum", starter._varfilter, false);
        _fill_spinner_filter(main._page_logview._sql_lv, _spn_mode, "Mode", starter._varfilter, false);
        _addspinnerdefault(_spn_mode);
        _fill_spinner_filter(main._page_logview._sql_lv, _spn_band, "Band", starter._varfilter, false);
        return "";
    }

    public String _gen_filter(byte _modus) throws Exception {
        // Rebuilds filtersi and starter._varfilter from scratch on every call. The SQL text is
        // assembled in _sb as one parenthesized AND group of field conditions, followed by the
        // GMA, QSL and BzB additions.
        Common.LogImpl("6116785153", "gen_Filter " + BA.NumberToString(_modus), 0);
        StringBuilderWrapper _sb = new StringBuilderWrapper();
        String _feld_name = "";
        _filtersi.Initialize();
        _sb.Initialize();
        starter._varfilter = "";
        String _selitem = "";
        boolean _flg_error = false;
        // Each box's selection is read once up front. A box whose read throws is logged and
        // cleared to no selection before the values are copied below. _selitem keeps only the last
        // value read, which is then logged.
        try {
            Common.LogImpl("6116785172", BA.NumberToString(_spn_vomberg._getselectedindex()), 0);
            Common.LogImpl("6116785173", _spn_vomberg._getselecteditem(), 0);
            _selitem = _spn_vomberg._getselecteditem();
        } catch (Exception e) {
            ba.setLastException(e);
            Common.LogImpl("6116785176", "Fehler, vomBerg", 0);
            _spn_vomberg._setselectedindex(-1);
            _flg_error = true;
        }
        try {
            _selitem = _spn_zumberg._getselecteditem();
        } catch (Exception e) {
            ba.setLastException(e);
            Common.LogImpl("6116785180", "Fehler, zumBerg", 0);
            _spn_zumberg._setselectedindex(-1);
            _flg_error = true;
        }
        try {
            _selitem = _spn_datum._getselecteditem();
        } catch (Exception e) {
            ba.setLastException(e);
            Common.LogImpl("6116785181", "Fehler, Datum", 0);
            _spn_datum._setselectedindex(-1);
            _flg_error = true;
        }
        try {
            _selitem = _spn_bisdatum._getselecteditem();
        } catch (Exception e) {
            ba.setLastException(e);
            Common.LogImpl("6116785182", "Fehler, bisDatum", 0);
            _spn_bisdatum._setselectedindex(-1);
            _flg_error = true;
        }
        try {
            _selitem = _spn_mode._getselecteditem();
        } catch (Exception e) {
            ba.setLastException(e);
            Common.LogImpl("6116785183", "Fehler, Mode", 0);
            _spn_mode._setselectedindex(-1);
            _flg_error = true;
        }
        try {
            _selitem = _spn_band._getselecteditem();
        } catch (Exception e) {
            ba.setLastException(e);
            Common.LogImpl("6116785184", "Fehler, Band", 0);
            _spn_band._setselectedindex(-1);
            _flg_error = true;
        }
        try {
            _selitem = _spn_flt_von._getselecteditem();
        } catch (Exception e) {
            ba.setLastException(e);
            Common.LogImpl("6116785185", "Fehler, flt_von", 0);
            _spn_flt_von._setselectedindex(-1);
            _flg_error = true;
        }
        try {
            _selitem = _spn_flt_bis._getselecteditem();
        } catch (Exception e) {
            ba.setLastException(e);
            Common.LogImpl("6116785186", "Fehler, flt_bis", 0);
            _spn_flt_bis._setselectedindex(-1);
            _flg_error = true;
        }
        try {
            _selitem = _spn_bzb_filter._getselecteditem();
        } catch (Exception e) {
            ba.setLastException(e);
            Common.LogImpl("6116785187", "Fehler, spn_BzB_Filter", 0);
            _spn_bzb_filter._setselectedindex(-1);
            _flg_error = true;
        }
        try {
            _selitem = _spn_gma_upload._getselecteditem();
        } catch (Exception e) {
            ba.setLastException(e);
            Common.LogImpl("6116785188", "Fehler, spn_GMA_Upload", 0);
            _spn_gma_upload._setselectedindex(-1);
            _flg_error = true;
        }
        try {
            _selitem = _spn_flt_qsl_send._getselecteditem();
        } catch (Exception e) {
            ba.setLastException(e);
            Common.LogImpl("6116785189", "Fehler, spn_flt_QSL_Send", 0);
            _spn_flt_qsl_send._setselectedindex(-1);
            _flg_error = true;
        }
        Common.LogImpl("6116785190", _selitem, 0);
        // BzB defaults to -1, so the BzB checks further down see no BzB filter unless modus 0
        // stores an index.
        _filtersi.Put("BzB", -1);
        switch (BA.switchObjectToInt(_modus, (byte) 0, (byte) 1)) {
            // Only modus 0 copies the selections. A failing read stores "" for a text field, which
            // the SQL steps skip, or -1 for an index field.
            case 0:
                try {
                    _filtersi.Put("vomBerg", _spn_vomberg._getselecteditem());
                } catch (Exception e) {
                    ba.setLastException(e);
                    Common.LogImpl("6116785200", "Fehler Put vomBerg", 0);
                    _filtersi.Put("vomBerg", "");
                    _flg_error = true;
                }
                try {
                    _filtersi.Put("zumBerg", _spn_zumberg._getselecteditem());
                } catch (Exception e) {
                    ba.setLastException(e);
                    Common.LogImpl("6116785204", "Fehler Put zumBerg", 0);
                    _filtersi.Put("zumBerg", "");
                    _flg_error = true;
                }
                try {
                    _filtersi.Put("Call", _spn_call._getselecteditem());
                } catch (Exception e) {
                    ba.setLastException(e);
                    Common.LogImpl("6116785205", "Fehler Put Call", 0);
                    _filtersi.Put("Call", "");
                    _flg_error = true;
                }
                try {
                    _filtersi.Put("Datum", _spn_datum._getselecteditem());
                } catch (Exception e) {
                    ba.setLastException(e);
                    Common.LogImpl("6116785206", "Fehler Put Datum", 0);
                    _filtersi.Put("Datum", "");
                    _flg_error = true;
                }
                try {
                    _filtersi.Put("BisDatum", _spn_bisdatum._getselecteditem());
                } catch (Exception e) {
                    ba.setLastException(e);
                    Common.LogImpl("6116785207", "Fehler Put BisDatum", 0);
                    _filtersi.Put("BisDatum", "");
                    _flg_error = true;
                }
                try {
                    _filtersi.Put("Mode", _spn_mode._getselecteditem());
                } catch (Exception e) {
                    ba.setLastException(e);
                    Common.LogImpl("6116785208", "Fehler Put Mode", 0);
                    _filtersi.Put("Mode", "");
                    _flg_error = true;
                }
                try {
                    _filtersi.Put("Band", _spn_band._getselecteditem());
                } catch (Exception e) {
                    ba.setLastException(e);
                    Common.LogImpl("6116785209", "Fehler Put Band", 0);
                    _filtersi.Put("Band", "");
                    _flg_error = true;
                }
                // No operator selected counts as "=". With nothing chosen in flt_von and flt_bis,
                // a start and an end date give two Datum='...' conditions, which match only one
                // exact day.
                if (_spn_flt_von._getselectedindex() < 0) {
                    _filtersi.Put("flt_von", "=");
                } else {
                    _filtersi.Put("flt_von", _spn_flt_von._getselecteditem());
                }
                if (_spn_flt_bis._getselectedindex() < 0) {
                    _filtersi.Put("flt_bis", "=");
                } else {
                    _filtersi.Put("flt_bis", _spn_flt_bis._getselecteditem());
                }
                try {
                    _filtersi.Put("BzB", _spn_bzb_filter._getselectedindex());
                } catch (Exception e) {
                    ba.setLastException(e);
                    Common.LogImpl("6116785216", "Fehler Put spn_BzB_Filter", 0);
                    _filtersi.Put("BzB", -1);
                    _flg_error = true;
                }
                try {
                    _filtersi.Put("GMA_UP", _spn_gma_upload._getselectedindex());
                } catch (Exception e) {
                    ba.setLastException(e);
                    Common.LogImpl("6116785217", "Fehler Put spn_GMA_Upload", 0);
                    _filtersi.Put("GMA_UP", -1);
                    _flg_error = true;
                }
                try {
                    _filtersi.Put("QSL_Send", _spn_flt_qsl_send._getselectedindex());
                } catch (Exception e) {
                    ba.setLastException(e);
                    Common.LogImpl("6116785218", "Fehler Put spn_flt_QSL_Send", 0);
                    _filtersi.Put("QSL_Send", -1);
                    _flg_error = true;
                }
                break;
            default:
                break;
        }
        Common.LogImpl("6116785235", "FilterSI....", 0);
        Common.LogImpl("6116785236", BA.ObjectToString(_filtersi), 0);
        // Fields 1..3: vomBerg, zumBerg, Call; with the BzB filter only Call is used
        for (int _pos = 1; _pos <= 3; _pos++) {
            // A BzB index above 0 first adds the condition that vomberg and zumBerg are non-empty
            // and moves _pos to 3, so only Call is taken in this pass and the loop then ends.
            if (BA.ObjectToNumber(_filtersi.Get("BzB")) > 0.0) {
                _sb.Append("(").Append("vomberg <>'' AND zumBerg <>'' ");
                _pos = 3;
            }
            switch (_pos) {
                case 1:
                    _feld_name = "vomBerg";
                    break;
                case 2:
                    _feld_name = "zumBerg";
                    break;
                case 3:
                    _feld_name = "Call";
                    break;
                default:
                    break;
            }
            // Empty text means no condition for that field. "*" maps to LIKE '%', the empty and
            // not-empty texts map to ='' and <>'', and any other value becomes a prefix match.
            if (!_filtersi.Get(_feld_name).equals("")) {
                String _sql;
                switch (BA.switchObjectToInt(_filtersi.Get(_feld_name), "*", _vartxtleer, _vartxtnichtleer)) {
                    case 0:
                        _sql = _feld_name + " LIKE '%' ";
                        break;
                    case 1:
                        _sql = _feld_name + " ='' ";
                        break;
                    case 2:
                        _sql = _feld_name + " <>'' ";
                        break;
                    default:
                        {
                            String _value = BA.ObjectToString(_filtersi.Get(_feld_name));
                            // Example: "AB*C" becomes vomBerg LIKE 'AB%C%'. "AB*" first becomes
                            // 'AB%%', and the final replace collapses it to 'AB%'. Single quotes
                            // are doubled so they stay inside the SQL string.
                            if (_value.contains("*")) {
                                _sql = (_feld_name + " LIKE '" + _value.replace("*", "%").replace("'", "''") + "%' ")
                                        .replace("%%", "%");
                                break;
                            }
                            // Plain values are prefix matches: Call XY gives Call LIKE 'XY%', so
                            // any call that starts with XY is included.
                            _sql = _feld_name + " LIKE '"
                                    + BA.ObjectToString(_filtersi.Get(_feld_name)).replace("'", "''") + "%' ";
                            break;
                        }
                }
                if (!_sql.equals("")) {
                    // The first condition opens the group with "(", and every later one is joined
                    // with " AND ". The group is closed once, after the date conditions.
                    if (_sb.getLength() > 0) {
                        _sb.Append(" AND ");
                    } else {
                        _sb.Append("(");
                    }
                    _sb.Append(_sql);
                }
            }
        }
        // Mode uses exact equality for ordinary values, unlike the prefix match of the three
        // fields above.
        if (!_filtersi.Get("Mode").equals("")) {
            String _sql;
            switch (BA.switchObjectToInt(_filtersi.Get("Mode"), "*", _vartxtleer, _vartxtnichtleer)) {
                case 0:
                    _sql = "Mode LIKE '%' ";
                    break;
                case 1:
                    _sql = "Mode ='' ";
                    break;
                case 2:
                    _sql = "Mode <>'' ";
                    break;
                default:
                    _sql = "Mode='" + BA.ObjectToString(_filtersi.Get("Mode")).replace("'", "''") + "' ";
                    break;
            }
            if (!_sql.equals("")) {
                if (_sb.getLength() > 0) {
                    _sb.Append(" AND ");
                } else {
                    _sb.Append("(");
                }
                _sb.Append(_sql);
            }
        }
        if (!_filtersi.Get("Band").equals("")) {
            String _value = BA.ObjectToString(_filtersi.Get("Band"));
            String _sql;
            // Band has no empty/not-empty handling here: "*" matches all rows, and a value
            // containing ";" is split into alternatives.
            if (_filtersi.Get("Band").equals("*")) {
                _sql = "Band LIKE '%' ";
            } else if (_value.contains(";")) {
                // Several bands separated by ";" are combined with OR
                String[] _strnr = Regex.Split(";", _value);
                StringBuilderWrapper _builder = new StringBuilderWrapper();
                _builder.Initialize();
                int _last = _strnr.length - 1;
                for (int _i = 0; _i <= _last; _i++) {
                    _builder.Append("Band='").Append(_strnr[_i].replace("'", "''")).Append("' OR ");
                }
                // Removes the trailing " OR " (4 characters). Example: "20m;40m" gives Band='20m'
                // OR Band='40m'.
                _builder.Remove(_builder.getLength() - 4, _builder.getLength());
                _sql = _builder.ToString();
            } else {
                _sql = "Band='" + BA.ObjectToString(_filtersi.Get("Band")).replace("'", "''") + "' ";
            }
            if (!_sql.equals("")) {
                // A multi-band OR group needs its own parentheses so the AND does not bind to its
                // last term. It sits inside the open "(" of the first condition, which the closing
                // step below balances. Example: "(Mode='CW'  AND (Band='20m' OR Band='40m')".
                if (_value.contains(";")) {
                    if (_sb.getLength() > 0) {
                        _sb.Append(" AND (");
                        _sb.Append(_sql).Append(")");
                    } else {
                        _sb.Append("((");
                        _sb.Append(_sql).Append(")");
                    }
                } else {
                    if (_sb.getLength() > 0) {
                        _sb.Append(" AND ");
                    } else {
                        _sb.Append("(");
                    }
                    _sb.Append(_sql);
                }
            }
        }
        if (!_filtersi.Get("Datum").equals("")) {
            // The display date is split at starter._vardatumtrenn, escaped with a backslash so a
            // separator such as "." is matched literally by the regex. The parts are then
            // reordered by the configured positions: for day, month, year order, posy is 2, posm 1
            // and posd 0, which turns DD.MM.YYYY into YYYYMMDD.
            String[] _strnr = Regex.Split("\\" + starter._vardatumtrenn, BA.ObjectToString(_filtersi.Get("Datum")));
            String _datumstring = _strnr[starter._vardatumposy] + _strnr[starter._vardatumposm]
                    + _strnr[starter._vardatumposd];
            if (_sb.getLength() > 0) {
                _sb.Append(" AND ");
            } else {
                _sb.Append("(");
            }
            // The start date uses the flt_von operator, giving for example Datum>='YYYYMMDD'; the
            // end date below uses flt_bis.
            _sb.Append("Datum" + BA.ObjectToString(_filtersi.Get("flt_von")) + "'" + _datumstring + "' ");
        }
        if (!_filtersi.Get("BisDatum").equals("")) {
            // Same conversion for the end date. With ">=" and "<=", the two conditions form an
            // inclusive range.
            String[] _strnr = Regex.Split("\\" + starter._vardatumtrenn, BA.ObjectToString(_filtersi.Get("BisDatum")));
            String _datumstring = _strnr[starter._vardatumposy] + _strnr[starter._vardatumposm]
                    + _strnr[starter._vardatumposd];
            if (_sb.getLength() > 0) {
                _sb.Append(" AND ");
            } else {
                _sb.Append("(");
            }
            _sb.Append("Datum" + BA.ObjectToString(_filtersi.Get("flt_bis")) + "'" + _datumstring + "' ");
        }
        // Closes the group opened by the first condition. The GMA, QSL and BzB clauses below are
        // appended after this closing parenthesis.
        if (_sb.ToString().length() > 0) {
            _sb.Append(")");
        }
        try {
            // GMA_UP holds an index, not text, so the empty-text check passes. Index 1, 2 and 3
            // select empty, non-empty, or a value ending in E with at least one character before
            // it, since "_" is a single-character LIKE wildcard; 0 and -1 add nothing. Errors are
            // logged.
            if (!_filtersi.Get("GMA_UP").equals("")) {
                if (_sb.getLength() > 0 && BA.ObjectToNumber(_filtersi.GetDefault("GMA_UP", -1)) > 0.0) {
                    _sb.Append(" AND ");
                }
                switch (BA.switchObjectToInt(_filtersi.GetDefault("GMA_UP", -1), 1, 2, 3)) {
                    case 0:
                        _sb.Append(" GMA_Upload = ''");
                        break;
                    case 1:
                        _sb.Append(" GMA_Upload <> ''");
                        break;
                    case 2:
                        _sb.Append(" GMA_Upload LIKE '%_E'");
                        break;
                    default:
                        break;
                }
            }
        } catch (Exception e) {
            ba.setLastException(e);
            Common.LogImpl("6116785382", "Fehler bei FilterSI.GET, GMA_UP", 0);
            Common.LogImpl("6116785383", BA.ObjectToString(Common.LastException(ba)), 0);
        }
        try {
            // The " AND " depends on the QSL_Send index being above 0. The clause uses the text
            // before the first ";" of the selected item, trimmed and upper-cased, as a substring
            // match: "ab; x" gives QSL_SND LIKE '%AB%'.
            if (_sb.getLength() > 0 && BA.ObjectToNumber(_filtersi.GetDefault("QSL_Send", -1)) > 0.0) {
                _sb.Append(" AND ");
            }
            String[] _strnr = Regex.Split(";", _spn_flt_qsl_send._getselecteditem());
            if (_strnr.length < 0) {
                _strnr[0] = "";
            }
            if (_strnr[0].trim().length() > 0) {
                _sb.Append(" QSL_SND LIKE '%" + _strnr[0].trim().toUpperCase().replace("'", "''") + "%'");
            }
        } catch (Exception e) {
            // Errors in the QSL step are logged, and the filter keeps whatever was appended up to
            // that point.
            ba.setLastException(e);
            Common.LogImpl("6116785397", "Fehler bei FilterSI.GET, QSL SEND", 0);
            Common.LogImpl("6116785398", BA.ObjectToString(Common.LastException(ba)), 0);
        }
        try {
            Common.LogImpl("6116785402",
                    "FLT QSL Rcvd: " + BA.ObjectToString(Boolean.valueOf(_chk_flt_qsl_rcvd.getChecked())), 0);
            // " AND " joins the clause only to a condition that is already there.
            if (_chk_flt_qsl_rcvd.getChecked()) {
                if (_sb.getLength() > 0) {
                    _sb.Append(" AND ");
                }
                _sb.Append(" QSL_RCV <>''");
            }
        } catch (Exception e) {
            ba.setLastException(e);
            Common.LogImpl("6116785407", "Fehler bei FilterSI.GET, QSL RCVD", 0);
            Common.LogImpl("6116785408", BA.ObjectToString(Common.LastException(ba)), 0);
        }
        // BzB index 2 appends a GROUP BY on vomBerg and zumBerg to the condition text itself. A
        // query that places starter._varfilter after WHERE then returns one row per
        // vomBerg/zumBerg pair.
        if (2.0 == BA.ObjectToNumber(_filtersi.Get("BzB"))) {
            _sb.Append(" GROUP by vomBerg,zumBerg ");
        }
        // Published in starter._varfilter, where fill_spinner_filter reads it back. If no step
        // appended anything, it stays empty and fill_spinner_filter then omits the WHERE clause.
        starter._varfilter = _sb.ToString();
        Common.LogImpl("6116785418", "Filter:", 0);
        Common.LogImpl("6116785419", starter._varfilter, 0);
        return "";
    }

    public Object _initialize(BA _ba) throws Exception {
        innerInitialize(_ba);
        return this;
    }

    public String _killspinner() throws Exception {
        // Clears every field box except the two date boxes and the operator boxes. Callers refill
        // afterwards, so the lists are rebuilt without these filters.
        _spn_call._setselectedindex(-1);
        _spn_vomberg._setselectedindex(-1);
        _spn_zumberg._setselectedindex(-1);
        _spn_band._setselectedindex(-1);
        _spn_mode._setselectedindex(-1);
        _spn_bzb_filter._setselectedindex(-1);
        _spn_gma_upload._setselectedindex(-1);
        _spn_flt_qsl_send._setselectedindex(-1);
        return "";
    }

    public String _logfiltereinstellen() throws Exception {
        Common.LogImpl("6116523009", "LogFilterEinstellen", 0);
        // The special texts are loaded before filling, so addspinnerdefault adds the localized
        // entries and fill_spinner_filter recognizes them as selections to keep.
        _vartxtleer = main._loc._localize("txt_leer");
        _vartxtnichtleer = main._loc._localize("txt_nicht_leer");
        _fill_spinner_norm();
        // Each box is restored from filtersi only when the stored text is found above index 0.
        // Index 0 is the blank entry, so a blank or absent value leaves the box unselected.
        if (_spn_vomberg._indexof(BA.ObjectToString(_filtersi.Get("vomBerg"))) > 0) {
            _spn_vomberg._setselectedindex(_spn_vomberg._indexof(BA.ObjectToString(_filtersi.Get("vomBerg"))));
        } else {
            _spn_vomberg._setselectedindex(-1);
        }
        if (_spn_zumberg._indexof(BA.ObjectToString(_filtersi.Get("zumBerg"))) > 0) {
            _spn_zumberg._setselectedindex(_spn_zumberg._indexof(BA.ObjectToString(_filtersi.Get("zumBerg"))));
        } else {
            _spn_zumberg._setselectedindex(-1);
        }
        if (_spn_call._indexof(BA.ObjectToString(_filtersi.Get("Call"))) > 0) {
            _spn_call._setselectedindex(_spn_call._indexof(BA.ObjectToString(_filtersi.Get("Call"))));
        } else {
            _spn_call._setselectedindex(-1);
        }
        if (_spn_datum._indexof(BA.ObjectToString(_filtersi.Get("Datum"))) > 0) {
            _spn_datum._setselectedindex(_spn_datum._indexof(BA.ObjectToString(_filtersi.Get("Datum"))));
        } else {
            _spn_datum._setselectedindex(-1);
        }
        if (_spn_bisdatum._indexof(BA.ObjectToString(_filtersi.Get("BisDatum"))) > 0) {
            _spn_bisdatum._setselectedindex(_spn_bisdatum._indexof(BA.ObjectToString(_filtersi.Get("BisDatum"))));
        } else {
            _spn_bisdatum._setselectedindex(-1);
        }
        if (_spn_mode._indexof(BA.ObjectToString(_filtersi.Get("Mode"))) > 0) {
            _spn_mode._setselectedindex(_spn_mode._indexof(BA.ObjectToString(_filtersi.Get("Mode"))));
        } else {
            _spn_mode._setselectedindex(-1);
        }
        if (_spn_band._indexof(BA.ObjectToString(_filtersi.Get("Band"))) > 0) {
            _spn_band._setselectedindex(_spn_band._indexof(BA.ObjectToString(_filtersi.Get("Band"))));
        } else {
            _spn_band._setselectedindex(-1);
        }
        // flt_von falls back to index 0, which is "=", while flt_bis falls back to no selection,
        // which gen_filter also reads as "=". Example: a stored "=" for flt_bis sits at index 0,
        // fails the > 0 test and ends as no selection.
        if (_spn_flt_von._indexof(BA.ObjectToString(_filtersi.Get("flt_von"))) > 0) {
            _spn_flt_von._setselectedindex(_spn_flt_von._indexof(BA.ObjectToString(_filtersi.Get("flt_von"))));
        } else {
            _spn_flt_von._setselectedindex(0);
        }
        if (_spn_flt_bis._indexof(BA.ObjectToString(_filtersi.Get("flt_bis"))) > 0) {
            _spn_flt_bis._setselectedindex(_spn_flt_bis._indexof(BA.ObjectToString(_filtersi.Get("flt_bis"))));
        } else {
            _spn_flt_bis._setselectedindex(-1);
        }
        return "";
    }

    public String _rb_sortdate_1_selectedchange(boolean _selected) throws Exception {
        // Refills all lists so the date boxes pick up the new order. It runs on every change of
        // the button, whatever the value of _selected.
        _fill_spinner_norm();
        return "";
    }

    public String _rb_sortdate_2_selectedchange(boolean _selected) throws Exception {
        _fill_spinner_norm();
        return "";
    }

    public String _resetspinner() throws Exception {
        // Reselects each field box by the text saved in mapfilter; dates and operators are not
        // restored here. A text absent from the refilled list is passed on as whatever index
        // _indexof returns.
        _spn_call._setselectedindex(_spn_call._indexof(BA.ObjectToString(_mapfilter.Get("Call"))));
        _spn_vomberg._setselectedindex(_spn_vomberg._indexof(BA.ObjectToString(_mapfilter.Get("vomBerg"))));
        _spn_zumberg._setselectedindex(_spn_zumberg._indexof(BA.ObjectToString(_mapfilter.Get("zumBerg"))));
        _spn_band._setselectedindex(_spn_band._indexof(BA.ObjectToString(_mapfilter.Get("Band"))));
        _spn_mode._setselectedindex(_spn_mode._indexof(BA.ObjectToString(_mapfilter.Get("Mode"))));
        _spn_bzb_filter._setselectedindex(_spn_bzb_filter._indexof(BA.ObjectToString(_mapfilter.Get("BzB"))));
        _spn_gma_upload._setselectedindex(_spn_gma_upload._indexof(BA.ObjectToString(_mapfilter.Get("GMA_Upload"))));
        _spn_flt_qsl_send._setselectedindex(_spn_flt_qsl_send._indexof(BA.ObjectToString(_mapfilter.Get("QSL_Send"))));
        return "";
    }

    public String _spn_band_selectedindexchanged(int _index) throws Exception {
        // Any change of a field box refills all lists, so the other boxes narrow to values that
        // fit the new selection.
        _fill_spinner_norm();
        return "";
    }

    public void _spn_bisdatum_selectedindexchanged(int _index) throws Exception {
        // End-date changes first run warncangedate; the lists are refilled only after it completes
        // with true.
        new ResumableSub_spn_bisDatum_SelectedIndexChanged(this, _index).resume(ba, null);
    }

    public static class ResumableSub_spn_bisDatum_SelectedIndexChanged extends BA.ResumableSub {
        tablogfilter parent;
        int _position;

        public ResumableSub_spn_bisDatum_SelectedIndexChanged(tablogfilter parent, int _index) {
            this.parent = parent;
            _position = _index;
        }

        boolean _r = false;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        state = 1;
                        // Suspends until warncangedate completes. Its shown body always completes
                        // with true, so the branch to state 3 is always taken.
                        Common.WaitFor("complete", ba, this, parent._warncangedate());
                        state = 7;
                        return;
                    case 1:
                        state = 6;
                        if (_r) {
                            state = 3;
                        }
                        continue;
                    case 3:
                        state = 6;
                        // Unlike the start-date handler, this keeps the current field selections;
                        // the refill narrows the other boxes to the new end date.
                        parent._fill_spinner_norm();
                        continue;
                    case 6:
                        state = -1;
                        continue;
                    // Resume point: the awaited result is stored in _r, and state 1 then chooses
                    // between the refill (3) and the end (6).
                    case 7:
                        state = 1;
                        _r = (Boolean) result[0];
                        continue;
                    default:
                        continue;
                }
            }
        }
    }

    public String _spn_call_selectedindexchanged(int _index) throws Exception {
        _fill_spinner_norm();
        return "";
    }

    public void _spn_datum_selectedindexchanged(int _index) throws Exception {
        // After the warning, a start-date change clears the field filters, refills the lists for
        // the new date and then restores the earlier selections.
        new ResumableSub_spn_Datum_SelectedIndexChanged(this, _index).resume(ba, null);
    }

    public static class ResumableSub_spn_Datum_SelectedIndexChanged extends BA.ResumableSub {
        tablogfilter parent;
        int _position;

        public ResumableSub_spn_Datum_SelectedIndexChanged(tablogfilter parent, int _index) {
            this.parent = parent;
            _position = _index;
        }

        boolean _r = false;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        state = 1;
                        Common.WaitFor("complete", ba, this, parent._warncangedate());
                        state = 5;
                        return;
                    case 1:
                        state = 4;
                        if (_r) {
                            state = 3;
                        }
                        continue;
                    case 3:
                        state = 4;
                        // Clearing first keeps the cleared field selections out of the refill
                        // queries. resetspinner then reselects the saved values that still appear
                        // in the new lists, and mapfilter is emptied after that.
                        parent._killspinner();
                        parent._fill_spinner_norm();
                        parent._resetspinner();
                        parent._mapfilter.Clear();
                        continue;
                    case 4:
                        state = -1;
                        continue;
                    case 5:
                        state = 1;
                        _r = (Boolean) result[0];
                        continue;
                    default:
                        continue;
                }
            }
        }
    }

    public void _spn_flt_bis_selectedindexchanged(int _index) throws Exception {
        // An operator change for the end date runs the same warn-then-refill sequence as the
        // end-date box.
        new ResumableSub_spn_flt_bis_SelectedIndexChanged(this, _index).resume(ba, null);
    }

    public static class ResumableSub_spn_flt_bis_SelectedIndexChanged extends BA.ResumableSub {
        tablogfilter parent;
        int _position;

        public ResumableSub_spn_flt_bis_SelectedIndexChanged(tablogfilter parent, int _index) {
            this.parent = parent;
            _position = _index;
        }

        boolean _r = false;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        state = 1;
                        Common.WaitFor("complete", ba, this, parent._warncangedate());
                        state = 7;
                        return;
                    case 1:
                        state = 6;
                        if (_r) {
                            state = 3;
                        }
                        continue;
                    case 3:
                        state = 6;
                        parent._fill_spinner_norm();
                        continue;
                    case 6:
                        state = -1;
                        continue;
                    case 7:
                        state = 1;
                        _r = (Boolean) result[0];
                        continue;
                    default:
                        continue;
                }
            }
        }
    }

    public String _spn_flt_von_selectedindexchanged(int _index) throws Exception {
        // Choosing ">=" also switches flt_bis to "<=", so together with an end date the two
        // conditions bound a range. "=" leaves flt_bis as it is.
        if (_spn_flt_von._getselecteditem().equals(">=")) {
            _spn_flt_bis._setselectedindex(_spn_flt_bis._indexof("<="));
        }
        _fill_spinner_norm();
        return "";
    }

    public String _spn_mode_selectedindexchanged(int _index) throws Exception {
        _fill_spinner_norm();
        return "";
    }

    public String _spn_vomberg_selectedindexchanged(int _index) throws Exception {
        _fill_spinner_norm();
        return "";
    }

    public String _spn_zumberg_selectedindexchanged(int _index) throws Exception {
        _fill_spinner_norm();
        return "";
    }

    public Common.ResumableSubWrapper _warncangedate() throws Exception {
        // Runs straight through to its completion, because the message box inside is shown
        // asynchronously and not awaited.
        ResumableSub_WarnCangeDate rsub = new ResumableSub_WarnCangeDate(this);
        rsub.resume(ba, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
    }

    // Warns when other filters are set and stores the current selections in mapfilter
    public static class ResumableSub_WarnCangeDate extends BA.ResumableSub {
        tablogfilter parent;

        public ResumableSub_WarnCangeDate(tablogfilter parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        Common.ReturnFromResumableSub(this, null);
                        return;
                    case 0:
                        state = 1;
                        continue;
                    case 1:
                        state = 4;
                        // Field boxes count as set only above index 0, the blank entry. The BzB,
                        // GMA and QSL boxes, which fill_spinner_norm does not fill, count as set
                        // at any index from 0 up.
                        if (parent._spn_call._getselectedindex() <= 0 && parent._spn_vomberg._getselectedindex() <= 0
                                && parent._spn_zumberg._getselectedindex() <= 0
                                && parent._spn_band._getselectedindex() <= 0
                                && parent._spn_mode._getselectedindex() <= 0
                                && parent._spn_bzb_filter._getselectedindex() < 0
                                && parent._spn_gma_upload._getselectedindex() < 0
                                && parent._spn_flt_qsl_send._getselectedindex() < 0) {
                            continue;
                        }
                        state = 3;
                        continue;
                    case 3:
                        state = 4;
                        // Shows a notice that the filters are being reset, without waiting for it,
                        // so the snapshot below runs right away.
                        B4XViewWrapper.XUI.MsgboxAsync(ba, "Filter werden zur\u00fcck gesetzt", "");
                        continue;
                    case 4:
                        state = -1;
                        // Initialize replaces any previous snapshot. The selected item of every
                        // box is stored under the keys resetspinner reads, with the end date under
                        // DatumBis.
                        parent._mapfilter.Initialize();
                        parent._mapfilter.Put("Datum", parent._spn_datum._getselecteditem());
                        parent._mapfilter.Put("DatumBis", parent._spn_bisdatum._getselecteditem());
                        parent._mapfilter.Put("Call", parent._spn_call._getselecteditem());
                        parent._mapfilter.Put("BzB", parent._spn_bzb_filter._getselecteditem());
                        parent._mapfilter.Put("GMA_Upload", parent._spn_gma_upload._getselecteditem());
                        parent._mapfilter.Put("QSL_Send", parent._spn_flt_qsl_send._getselecteditem());
                        parent._mapfilter.Put("vomBerg", parent._spn_vomberg._getselecteditem());
                        parent._mapfilter.Put("zumBerg", parent._spn_zumberg._getselecteditem());
                        parent._mapfilter.Put("Band", parent._spn_band._getselecteditem());
                        parent._mapfilter.Put("Mode", parent._spn_mode._getselecteditem());
                        parent._mapfilter.Put("flt_von", parent._spn_flt_von._getselecteditem());
                        parent._mapfilter.Put("flt_bis", parent._spn_flt_bis._getselecteditem());
                        Common.ReturnFromResumableSub(this, true);
                        return;
                    default:
                        continue;
                }
            }
        }
    }

    @Override
    public Object callSub(String s, Object sender, Object[] args) throws Exception {
        // The sender is stored for the Sender keyword before dispatch. Only B4XPAGE_CREATED is
        // routed here; every other name returns SubNotFound.
        BA.senderHolder.set(sender);
        if (BA.fastSubCompare(s, "B4XPAGE_CREATED")) {
            return _b4xpage_created((B4XViewWrapper) args[0]);
        }
        return BA.SubDelegator.SubNotFound;
    }
}
