/*
 * Runs the Setup page: it builds the views, loads every setting from _kvs into the views and into
 * public _var fields that other modules read, and writes each user change straight back. Each
 * change handler calls _save, which stores one key, sets _varchange and reruns _read_setup, so the
 * views and fields always show the stored values. While _read_setup fills the views it sets
 * _reading, so the change events it fires return from _save without storing. The page also starts
 * reference, GPX and extra-info jobs in other modules and shows their outcome in _lbl_status when
 * their _fin subs are called back.
 */
package b4j.udxlog_win;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4j.objects.ButtonWrapper;
import anywheresoftware.b4j.objects.CheckboxWrapper;
import anywheresoftware.b4j.objects.ComboBoxWrapper;
import anywheresoftware.b4j.objects.DirectoryChooserWrapper;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.FileChooserWrapper;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.TextInputControlWrapper;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * The Setup page ("Setup Page"): the settings views, the values the other modules read from them,
 * and the settings store _kvs (created with the page, opened by the main page). Every change is
 * saved at once through _kvs under the keys of _defaults.
 */
public class setuppage extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    /**
     * Static, so shared by every instance; it is loaded once by the first page instance.
     */
    public static HashMap<String, Method> htSubs;

    private void innerInitialize(BA _ba) throws Exception {
        if (this.ba == null) {
            this.ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.setuppage", this);
            if (htSubs == null) {
                this.ba.loadHtSubs(getClass());
                htSubs = this.ba.htSubs;
            }
            this.ba.htSubs = htSubs;
        }
        if (BA.isShellModeRuntimeCheck(this.ba)) {
            getClass().getMethod("_class_globals", setuppage.class).invoke(this, new Object[]{null});
        } else {
            this.ba.raiseEvent2(null, true, "class_globals", false);
        }
    }

    public Common __c = null;
    public B4XViewWrapper _root = null;
    public setupkvs _kvs = null;
    public String _varlogpfad = "";
    public String _vardateformat = "";
    public boolean _varchange = false;
    public boolean _varchangedateform = false;
    public boolean _varsetup3_autoclear = false;
    public boolean _varsetup3_autofill_namen = false;
    public boolean _varsetup3_autofill_qsl = false;
    public boolean _varsetup3_callup = false;
    public boolean _varsetup3_fillzumberg = false;
    public boolean _varsetup3_fillzumberg_tol = false;
    public boolean _varsetup3_jumpp = false;
    public boolean _varsetup3_save_locator = false;
    public boolean _varsetup3_save_namen = false;
    public boolean _varsetup3_save_qsl = false;
    public int _varsetup3_workb4_zeit = 0;
    /**
     * True only while _read_setup fills the views; it stops the change events fired by that
     * filling from saving values back.
     */
    public boolean _reading = false;
    /**
     * Holds every known key with its default string. _read_setup stores the missing ones, and _get
     * falls back to it. Flags are "1" or "0", and choices are stored as index strings such as "0".
     */
    public Map _defaults = null;
    public CheckboxWrapper _chk_setup3_layout_small = null;
    public CheckboxWrapper _chk_setup3_autoclear = null;
    public CheckboxWrapper _chk_setup3_autofill_namen = null;
    public CheckboxWrapper _chk_setup3_autofill_qsl = null;
    public CheckboxWrapper _chk_setup3_callup = null;
    public CheckboxWrapper _chk_setup3_fillzumberg = null;
    public CheckboxWrapper _chk_setup3_fillzumberg_tol = null;
    public CheckboxWrapper _chk_setup3_jumpp = null;
    public CheckboxWrapper _chk_setup3_save_locator = null;
    public CheckboxWrapper _chk_setup3_save_namen = null;
    public CheckboxWrapper _chk_setup3_save_qsl = null;
    public ComboBoxWrapper _spn_setup3_logv = null;
    public ComboBoxWrapper _spn_syslog_begrenzen = null;
    public ComboBoxWrapper _spn_dateformat = null;
    public ComboBoxWrapper _spn_callliste = null;
    public b4xcombobox _spinnersavemode = null;
    public b4xcombobox _spn_dateiformat = null;
    public TextInputControlWrapper.TextFieldWrapper _lbl_dateinamein = null;
    public TextInputControlWrapper.TextFieldWrapper _lbl_logpfad = null;
    public TextInputControlWrapper.TextFieldWrapper _box_setup3_workb4_zeit = null;
    public TextInputControlWrapper.TextFieldWrapper _box_modes = null;
    public TextInputControlWrapper.TextFieldWrapper _box_setup_lat = null;
    public TextInputControlWrapper.TextFieldWrapper _box_setup_lon = null;
    public ButtonWrapper.RadioButtonWrapper _rb_listen_extern = null;
    public ButtonWrapper.RadioButtonWrapper _rb_listen_intern = null;
    public ComboBoxWrapper _spn_ref_tabelle = null;
    public ComboBoxWrapper _spn_ref_dxcc = null;
    public ComboBoxWrapper _spn_zinfo = null;
    public TextInputControlWrapper.TextFieldWrapper _box_ref = null;
    public TextInputControlWrapper.TextFieldWrapper _box_gpx_url = null;
    public TextInputControlWrapper.TextFieldWrapper _box_zinfo_call = null;
    public LabelWrapper _lbl_status = null;
    public B4XViewWrapper _pnl_bands = null;
    /**
     * The wrapped band check boxes, filled in _b4xpage_created and read back in _read_setup
     * through their Tag keys.
     */
    public List _bandchecks = null;

    public String _b4xpage_created(B4XViewWrapper _root1) throws Exception {
        _root = _root1;
        Form _form = b4xpages._getnativeparent(this);
        _form.setIcon(JFX.LoadImage(File.getDirAssets(), "logo.png").getObject());
        // The layout is chosen by the main page's setting, compared with "1", so it has to be
        // known before the page is created; the views named in the fields come from whichever
        // layout is loaded.
        if (b4xpages._mainpage()._setup_smalllayout.equals(BA.NumberToString(1))) {
            _root.LoadLayout("Setup_small", ba);
        } else {
            _root.LoadLayout("Setup", ba);
        }
        // Restores the window position saved under "setup_page"; _b4xpage_disappear stores it
        // again.
        starter._setformfrommap(starter._windowposm, _form, "setup_page");
        // The order of these entries is the stored SaveMode index, matching the cases in
        // _dateiformate.
        _spinnersavemode._setitems(Common.ArrayToList(new Object[]{"Jahr", "Monat", "Woche", "Tag", "eigener Name"}));
        _spn_setup3_logv.getItems().AddAll(Common.ArrayToList(new Object[]{"Filter: heutiges Datum", "ohne Filter"}));
        _spn_syslog_begrenzen.getItems().AddAll(Common.ArrayToList(new Object[]{"keine", "Benachrichtigung", "automatisches L\u00f6schen"}));
        _spn_dateformat.getItems().AddAll(Common.ArrayToList(new Object[]{"dd.MM.yyyy", "dd/MM/yyyy", "MM/dd/yyyy", "yyyy.MM.dd", "yyyy/MM/dd"}));
        _spn_callliste.getItems().AddAll(Common.ArrayToList(new Object[]{"Intern", "Extern", "Auto"}));
        _spn_ref_tabelle.getItems().AddAll(Common.ArrayToList(new Object[]{"COTA", "Leuchtt\u00fcrme", "M\u00fchlen"}));
        _spn_ref_tabelle.setSelectedIndex(0);
        _spn_zinfo.getItems().AddAll(Common.ArrayToList(new Object[]{"Name", "Locator", "QSL"}));
        _spn_zinfo.setSelectedIndex(0);
        // the band check boxes carry their key ("Band_2m") as Tag
        _bandchecks.Initialize();
        // Only direct children of the band panel that are check boxes are picked up; other nodes
        // are skipped.
        for (javafx.scene.Node _n : ((javafx.scene.layout.Pane) _pnl_bands.getObject()).getChildren()) {
            if (_n instanceof javafx.scene.control.CheckBox _c) {
                CheckboxWrapper _cw = new CheckboxWrapper();
                _cw.setObject(_c);
                _bandchecks.Add(_cw);
                // The JavaFX listener also fires when _read_setup sets a box in code, which is why
                // _save checks _reading.
                _c.selectedProperty().addListener((o, was, now) -> _chk_band_checkedchange(_cw, now));
            }
        }
        return "";
    }

    public String _b4xpage_disappear() throws Exception {
        // Tells the main page the Setup page is closed, then saves the window position under the
        // page id.
        b4xpages._mainpage()._setupactive = false;
        starter._formtomap_save(b4xpages._getnativeparent(this), b4xpages._getpageid(this));
        return "";
    }

    public String _class_globals() throws Exception {
        _root = new B4XViewWrapper();
        // Created here but not opened; its maps are only usable after the main page calls its
        // _initialize.
        _kvs = new setupkvs();
        _varlogpfad = "";
        _vardateformat = "";
        _varchange = false;
        _varchangedateform = false;
        _varsetup3_autoclear = false;
        _varsetup3_autofill_namen = false;
        _varsetup3_autofill_qsl = false;
        _varsetup3_callup = false;
        _varsetup3_fillzumberg = false;
        _varsetup3_fillzumberg_tol = false;
        _varsetup3_jumpp = false;
        _varsetup3_save_locator = false;
        _varsetup3_save_namen = false;
        _varsetup3_save_qsl = false;
        _varsetup3_workb4_zeit = 0;
        _reading = false;
        // the settings a new user starts with
        _defaults = Common.createMap(new Object[]{"LogPfad", File.DirData("UDXLog_Win") + "\\Logs", "DateFormat", "dd.MM.yyyy",
                "SaveMode", "0", "SaveFormat", "UDXLog_yyyy", "SaveName", "", "SetUp3_Layout", "0", "SetUp3_LogV", "0",
                "SysLog_begrenzen", "1", "SetUp3_AutoClear", "0", "SetUp3_AutoFill_Namen", "1", "SetUp3_AutoFill_QSL", "1",
                "SetUp3_CallUp", "1", "SetUp3_FillZumBerg", "0", "SetUp3_FillZumBerg_Tol", "0", "SetUp3_JumpP", "0",
                "SetUp3_Save_Locator", "1", "SetUp3_Save_Namen", "1", "SetUp3_Save_QSL", "1", "SetUp3_WorkB4_Zeit", "60",
                "Modes", "FM,SSB,CW,RTTY,PSK,FT8", "Setup_Pos_CallListe", "Intern", "Setup_Pos_BergListe", "Intern",
                "Setup_Lat", "", "Setup_Lon", "",
                "Band_2m", "1", "Band_70cm", "1", "Band_23cm", "1", "Band_13cm", "0", "Band_9cm", "0", "Band_6cm", "0",
                "Band_3cm", "0", "Band_1,2cm", "0", "Band_6mm", "0", "Band_4mm", "0", "Band_6m", "1", "Band_4m", "0",
                "Band_10m", "1", "Band_12m", "1", "Band_15m", "1", "Band_17m", "1", "Band_20m", "1", "Band_30m", "1",
                "Band_40m", "1", "Band_60m", "0", "Band_80m", "1", "Band_160m", "0"});
        _chk_setup3_layout_small = new CheckboxWrapper();
        _chk_setup3_autoclear = new CheckboxWrapper();
        _chk_setup3_autofill_namen = new CheckboxWrapper();
        _chk_setup3_autofill_qsl = new CheckboxWrapper();
        _chk_setup3_callup = new CheckboxWrapper();
        _chk_setup3_fillzumberg = new CheckboxWrapper();
        _chk_setup3_fillzumberg_tol = new CheckboxWrapper();
        _chk_setup3_jumpp = new CheckboxWrapper();
        _chk_setup3_save_locator = new CheckboxWrapper();
        _chk_setup3_save_namen = new CheckboxWrapper();
        _chk_setup3_save_qsl = new CheckboxWrapper();
        _spn_setup3_logv = new ComboBoxWrapper();
        _spn_syslog_begrenzen = new ComboBoxWrapper();
        _spn_dateformat = new ComboBoxWrapper();
        _spn_callliste = new ComboBoxWrapper();
        _spinnersavemode = new b4xcombobox();
        _spn_dateiformat = new b4xcombobox();
        _lbl_dateinamein = new TextInputControlWrapper.TextFieldWrapper();
        _lbl_logpfad = new TextInputControlWrapper.TextFieldWrapper();
        _box_setup3_workb4_zeit = new TextInputControlWrapper.TextFieldWrapper();
        _box_modes = new TextInputControlWrapper.TextFieldWrapper();
        _box_setup_lat = new TextInputControlWrapper.TextFieldWrapper();
        _box_setup_lon = new TextInputControlWrapper.TextFieldWrapper();
        _rb_listen_extern = new ButtonWrapper.RadioButtonWrapper();
        _rb_listen_intern = new ButtonWrapper.RadioButtonWrapper();
        _spn_ref_tabelle = new ComboBoxWrapper();
        _spn_ref_dxcc = new ComboBoxWrapper();
        _spn_zinfo = new ComboBoxWrapper();
        _box_ref = new TextInputControlWrapper.TextFieldWrapper();
        _box_gpx_url = new TextInputControlWrapper.TextFieldWrapper();
        _box_zinfo_call = new TextInputControlWrapper.TextFieldWrapper();
        _lbl_status = new LabelWrapper();
        _pnl_bands = new B4XViewWrapper();
        _bandchecks = new List();
        return "";
    }

    /**
     * Only sets up the BA and the globals; the views exist after _b4xpage_created, and the values
     * after _read_setup.
     */
    public Object _initialize(BA _ba) throws Exception {
        innerInitialize(_ba);
        return this;
    }

    /** The stored value of the key, or its default. */
    public String _get(String _key) throws Exception {
        // Lookup order: the stored value, then the default, then "". For example, an unknown key
        // that is not stored gives "".
        return BA.ObjectToString(_kvs._setupkey.GetDefault(_key, _defaults.GetDefault(_key, "")));
    }

    /** Saves one setting and marks the settings as changed. */
    public String _save(String _key, Object _value) throws Exception {
        // Events fired while _read_setup fills the views arrive here and are dropped, so loading
        // never writes back.
        if (_reading) {
            return "";
        }
        // A Boolean value is stored as "1" or "0" by _kvs; other values are stored as their string
        // form.
        _kvs._savesetupmap("Setup", Common.createMap(new Object[]{_key, _value}));
        _varchange = true;
        // Re-reading refreshes every _var field and view from the store, so readers see the new
        // value at once.
        _read_setup();
        return "";
    }

    /**
     * Loads the stored settings from _kvs into the views and the _var fields; a new user gets the
     * defaults stored. The main page then rebuilds its band list.
     */
    public String _read_setup() throws Exception {
        // Collects the defaults whose keys are not stored yet, so that a new user, or a key added
        // later, gets them written once.
        Map _missing = new Map();
        _missing.Initialize();
        for (int _i = 0; _i < _defaults.getSize(); _i++) {
            if (!_kvs._setupkey.ContainsKey(_defaults.GetKeyAt(_i))) {
                _missing.Put(_defaults.GetKeyAt(_i), _defaults.GetValueAt(_i));
            }
        }
        // Stored before reading, so _kvs._setupkey holds every default key when the views are
        // filled.
        if (_missing.getSize() > 0) {
            _kvs._savesetupmap("Setup", _missing);
        }
        // From here until the finally block, view changes must not be saved; the finally block
        // clears the flag even when a step throws.
        _reading = true;
        try {
            _varlogpfad = _get("LogPfad");
            // Creates the log folder when it does not exist, so later log writes find it.
            File.MakeDir(_varlogpfad, "");
            _vardateformat = _get("DateFormat");
            _varsetup3_autoclear = _get("SetUp3_AutoClear").equals("1");
            _varsetup3_autofill_namen = _get("SetUp3_AutoFill_Namen").equals("1");
            _varsetup3_autofill_qsl = _get("SetUp3_AutoFill_QSL").equals("1");
            _varsetup3_callup = _get("SetUp3_CallUp").equals("1");
            _varsetup3_fillzumberg = _get("SetUp3_FillZumBerg").equals("1");
            _varsetup3_fillzumberg_tol = _get("SetUp3_FillZumBerg_Tol").equals("1");
            _varsetup3_jumpp = _get("SetUp3_JumpP").equals("1");
            _varsetup3_save_locator = _get("SetUp3_Save_Locator").equals("1");
            _varsetup3_save_namen = _get("SetUp3_Save_Namen").equals("1");
            _varsetup3_save_qsl = _get("SetUp3_Save_QSL").equals("1");
            // The stored text is parsed as a double and cut to an int; for example, "60" gives 60.
            // The text field handler stores only digits, so this text parses.
            _varsetup3_workb4_zeit = (int) Double.parseDouble(_get("SetUp3_WorkB4_Zeit"));
            _chk_setup3_layout_small.setChecked(_get("SetUp3_Layout").equals("1"));
            _chk_setup3_autoclear.setChecked(_varsetup3_autoclear);
            _chk_setup3_autofill_namen.setChecked(_varsetup3_autofill_namen);
            _chk_setup3_autofill_qsl.setChecked(_varsetup3_autofill_qsl);
            _chk_setup3_callup.setChecked(_varsetup3_callup);
            _chk_setup3_fillzumberg.setChecked(_varsetup3_fillzumberg);
            _chk_setup3_fillzumberg_tol.setChecked(_varsetup3_fillzumberg_tol);
            _chk_setup3_jumpp.setChecked(_varsetup3_jumpp);
            _chk_setup3_save_locator.setChecked(_varsetup3_save_locator);
            _chk_setup3_save_namen.setChecked(_varsetup3_save_namen);
            _chk_setup3_save_qsl.setChecked(_varsetup3_save_qsl);
            _lbl_logpfad.setText(_varlogpfad);
            _box_setup3_workb4_zeit.setText(BA.NumberToString(_varsetup3_workb4_zeit));
            _box_modes.setText(_get("Modes"));
            _box_setup_lat.setText(_get("Setup_Lat"));
            _box_setup_lon.setText(_get("Setup_Lon"));
            // A stored format that is not in the list gives index -1, which the format handler
            // ignores.
            _spn_dateformat.setSelectedIndex(_spn_dateformat.getItems().IndexOf(_vardateformat));
            _spn_setup3_logv.setSelectedIndex((int) Double.parseDouble(_get("SetUp3_LogV")));
            _spn_syslog_begrenzen.setSelectedIndex((int) Double.parseDouble(_get("SysLog_begrenzen")));
            // A value that is not in the list gives -1, which becomes 0 and selects "Intern".
            _spn_callliste.setSelectedIndex(Math.max(0, _spn_callliste.getItems().IndexOf(_get("Setup_Pos_CallListe"))));
            _rb_listen_extern.setSelected(_get("Setup_Pos_BergListe").equals("Extern"));
            // The two radio buttons are kept opposite, so exactly one of them is selected.
            _rb_listen_intern.setSelected(!_rb_listen_extern.getSelected());
            // The mode is read before the format list is built, because that list depends on it.
            int _mode = (int) Double.parseDouble(_get("SaveMode"));
            _spinnersavemode._setselectedindex(_mode);
            // The format list is rebuilt for the current mode before its stored entry is looked
            // up.
            _spn_dateiformat._setitems(Common.ArrayToList(_dateiformate(_mode)));
            // A stored format that is not in the new list selects the first entry instead.
            _spn_dateiformat._setselectedindex(Math.max(0, _spn_dateiformat._indexof(_get("SaveFormat"))));
            _lbl_dateinamein.setText(_get("SaveName"));
            // The own-name field can only be edited in mode 4, "eigener Name".
            _lbl_dateinamein.setEnabled(_mode == 4);
            // Each band box is checked when the value stored under its Tag key is "1".
            for (int _i = 0; _i < _bandchecks.getSize(); _i++) {
                CheckboxWrapper _c = (CheckboxWrapper) _bandchecks.Get(_i);
                _c.setChecked(_get(BA.ObjectToString(_c.getObject().getUserData())).equals("1"));
            }
        } finally {
            _reading = false;
        }
        // Runs after _reading is cleared, so the main page rebuilds its band list from the values
        // just loaded.
        b4xpages._mainpage()._spinner1_update();
        return "";
    }

    /** The file name formats offered for a save mode (0 year, 1 month, 2 week, 3 day, 4 own name). */
    public Object[] _dateiformate(int _mode) throws Exception {
        // Example: mode 1 offers "UDXLog_yyyy_mm" and "UDXLog_mm_yyyy". Mode 4 offers none,
        // because the name comes from the own-name field.
        switch (_mode) {
            case 1:
                return new Object[]{"UDXLog_yyyy_mm", "UDXLog_mm_yyyy"};
            case 2:
                return new Object[]{"UDXLog_yyyy_ww", "UDXLog_ww_yyyy"};
            case 3:
                return new Object[]{"UDXLog_yyyy_mm_dd", "UDXLog_dd_mm_yyyy"};
            case 4:
                return new Object[]{};
            default:
                // Mode 0 and any unknown mode get the single yearly format.
                return new Object[]{"UDXLog_yyyy"};
        }
    }

    /**
     * Called when the page is shown; ends by raising UpdateValues_Fin on _callback.
     */
    public String _updatevalues(Object _callback) throws Exception {
        _read_setup();
        // Delayed, so UpdateValues_Fin runs after the current event has finished rather than
        // inside it.
        Common.CallSubDelayed(ba, _callback, "UpdateValues_Fin");
        return "";
    }

    /**
     * Called by the listener added in _b4xpage_created; it catches and logs errors itself, because
     * a JavaFX listener cannot throw checked exceptions.
     */
    public void _chk_band_checkedchange(CheckboxWrapper _c, boolean _checked) {
        try {
            // The Tag key (for example "Band_2m") is the setting key; the Boolean becomes "1" or
            // "0".
            _save(BA.ObjectToString(_c.getObject().getUserData()), _checked);
        } catch (Exception e) {
            ba.setLastException(e);
            Common.LogImpl("6200001", BA.ObjectToString(Common.LastException(ba)), 0);
        }
    }

    public String _spinnersavemode_selectedindexchanged(int _index) throws Exception {
        Object[] _f = _dateiformate(_index);
        // SaveFormat is set to the first format of the new mode before _save re-reads, so the
        // reload finds a format that belongs to the new list; for example, index 3 stores
        // "UDXLog_yyyy_mm_dd", and index 4 stores "".
        _kvs._savesetupmap("Setup", Common.createMap(new Object[]{"SaveFormat", _f.length > 0 ? _f[0] : ""}));
        _save("SaveMode", BA.NumberToString(_index));
        return "";
    }

    public String _spn_dateiformat_selectedindexchanged(int _index) throws Exception {
        _save("SaveFormat", _spn_dateiformat._getselecteditem());
        return "";
    }

    public String _lbl_dateinamein_textchanged(String _old, String _new) throws Exception {
        _save("SaveName", _new);
        return "";
    }

    public String _btn_logpfad_click() throws Exception {
        DirectoryChooserWrapper _dc = new DirectoryChooserWrapper();
        _dc.Initialize();
        _dc.setInitialDirectory(_varlogpfad);
        String _p = _dc.Show(b4xpages._getnativeparent(this));
        if (!_p.equals("")) {
            _save("LogPfad", _p);
        }
        return "";
    }

    public String _spn_dateformat_selectedindexchanged(int _index) throws Exception {
        // Ignores the -1 that _read_setup selects for an unknown format, and the events fired
        // while loading.
        if (_reading || _index < 0) {
            return "";
        }
        _save("DateFormat", _spn_dateformat.getValue());
        // the main page's timer applies the format; the date split positions follow it now
        _varchangedateform = true;
        // _vardateformat already holds the new format here, because _save re-read the settings.
        DateTime.setDateFormat(_vardateformat);
        servicemodul._datumformatservice();
        return "";
    }

    public String _spn_setup3_logv_selectedindexchanged(int _index) throws Exception {
        _save("SetUp3_LogV", BA.NumberToString(_index));
        return "";
    }

    public String _spn_syslog_begrenzen_selectedindexchanged(int _index) throws Exception {
        _save("SysLog_begrenzen", BA.NumberToString(_index));
        return "";
    }

    public String _spn_callliste_selectedindexchanged(int _index) throws Exception {
        _save("Setup_Pos_CallListe", _spn_callliste.getValue());
        return "";
    }

    public String _rb_listen_extern_selectedchange(boolean _checked) throws Exception {
        _save("Setup_Pos_BergListe", _checked ? "Extern" : "Intern");
        return "";
    }

    public String _box_setup3_workb4_zeit_textchanged(String _old, String _new) throws Exception {
        // Only whole-number text is saved; for example, "" or "5a" leaves the stored value
        // unchanged.
        if (_new.matches("\\d+")) {
            _save("SetUp3_WorkB4_Zeit", _new);
        }
        return "";
    }

    public String _box_modes_textchanged(String _old, String _new) throws Exception {
        _save("Modes", _new);
        return "";
    }

    public String _box_setup_lat_textchanged(String _old, String _new) throws Exception {
        _save("Setup_Lat", _new);
        return "";
    }

    public String _box_setup_lon_textchanged(String _old, String _new) throws Exception {
        _save("Setup_Lon", _new);
        return "";
    }

    public String _chk_setup3_layout_small_checkedchange(boolean _checked) throws Exception {
        // The Boolean is stored as "1" or "0"; this setting takes effect through the layout choice
        // when the page is created.
        _save("SetUp3_Layout", _checked);
        return "";
    }

    public String _chk_setup3_autoclear_checkedchange(boolean _checked) throws Exception {
        _save("SetUp3_AutoClear", _checked);
        return "";
    }

    public String _chk_setup3_autofill_namen_checkedchange(boolean _checked) throws Exception {
        _save("SetUp3_AutoFill_Namen", _checked);
        return "";
    }

    public String _chk_setup3_autofill_qsl_checkedchange(boolean _checked) throws Exception {
        _save("SetUp3_AutoFill_QSL", _checked);
        return "";
    }

    public String _chk_setup3_callup_checkedchange(boolean _checked) throws Exception {
        _save("SetUp3_CallUp", _checked);
        return "";
    }

    public String _chk_setup3_fillzumberg_checkedchange(boolean _checked) throws Exception {
        _save("SetUp3_FillZumBerg", _checked);
        return "";
    }

    public String _chk_setup3_fillzumberg_tol_checkedchange(boolean _checked) throws Exception {
        _save("SetUp3_FillZumBerg_Tol", _checked);
        return "";
    }

    public String _chk_setup3_jumpp_checkedchange(boolean _checked) throws Exception {
        _save("SetUp3_JumpP", _checked);
        return "";
    }

    public String _chk_setup3_save_locator_checkedchange(boolean _checked) throws Exception {
        _save("SetUp3_Save_Locator", _checked);
        return "";
    }

    public String _chk_setup3_save_namen_checkedchange(boolean _checked) throws Exception {
        _save("SetUp3_Save_Namen", _checked);
        return "";
    }

    public String _chk_setup3_save_qsl_checkedchange(boolean _checked) throws Exception {
        _save("SetUp3_Save_QSL", _checked);
        return "";
    }

    /** The table of the reference server for the chosen kind. */
    public String _reftabelle() throws Exception {
        return new String[]{"tv_cota", "lh", "mills"}[Math.max(0, _spn_ref_tabelle.getSelectedIndex())];
    }

    /** Asks the reference server for the areas of the chosen kind (GetDatenDB_AR_List_Fin). */
    public String _btn_ref_ar_click() throws Exception {
        // The progress dialog stays open until _getdatendb_ar_list_fin turns it off.
        servicemodul._progdiagalt("Lade Gebiete", _root);
        get_gma_refs._cota_lh_get_ar(_reftabelle());
        return "";
    }

    /**
     * Called back with the area list; it hides the progress dialog first, so the dialog closes on
     * success and on failure.
     */
    public String _getdatendb_ar_list_fin(boolean _success, List _ar_list) throws Exception {
        servicemodul._progdiagalt_off();
        // Cleared first, so a failed load leaves no areas to choose from.
        _spn_ref_dxcc.getItems().Clear();
        if (_success) {
            _spn_ref_dxcc.getItems().AddAll(_ar_list);
            if (_ar_list.getSize() > 0) {
                _spn_ref_dxcc.setSelectedIndex(0);
            }
            _lbl_status.setText(_ar_list.getSize() + " Gebiete geladen");
        } else {
            _lbl_status.setText("Gebiete konnten nicht geladen werden");
        }
        return "";
    }

    /** Loads the references of the chosen area into BergePos.db (GPX_Service_Fin). */
    public String _btn_ref_laden_click() throws Exception {
        // The areas must have been loaded and one chosen, otherwise there is nothing to pass on.
        if (_spn_ref_dxcc.getSelectedIndex() < 0) {
            _lbl_status.setText("Erst Gebiete holen und eines w\u00e4hlen");
            return "";
        }
        String _dxcc = BA.ObjectToString(_spn_ref_dxcc.getValue());
        // The load is picked by the table of the chosen kind; "mills" and anything else go to
        // _mills_update.
        switch (_reftabelle()) {
            case "tv_cota":
                get_gma_refs._cota_update(_dxcc);
                break;
            case "lh":
                get_gma_refs._lh_update(_dxcc);
                break;
            default:
                get_gma_refs._mills_update(_dxcc);
                break;
        }
        return "";
    }

    /** Loads the summits whose reference starts with the text (e.g. "DM/SX") into BergePos.db. */
    public String _btn_ref_berge_click() throws Exception {
        // The request fields of gpx_service are filled before _service_start is called.
        gpx_service._dowhat = "Download";
        gpx_service._gpx_target_neu = _box_ref.getText().trim();
        servicemodul._progdiagalt("Lade Berge", _root);
        gpx_service._service_start();
        return "";
    }

    /** Shows what is known of one reference, fetching it when it is not in BergePos.db. */
    public void _btn_ref_info_click() throws Exception {
        // Runs as a resumable sub, so the page waits for the query without blocking the UI thread.
        new ResumableSub_RefInfo(this).resume(ba, null);
    }

    /**
     * State 0 starts the query and waits for its "complete" event; state 1 shows the result; -1
     * marks the end.
     */
    public static class ResumableSub_RefInfo extends BA.ResumableSub {
        setuppage parent;

        public ResumableSub_RefInfo(setuppage parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            switch (state) {
                case 0:
                    state = 1;
                    // The trimmed reference text is the query key.
                    Common.WaitFor("complete", ba, this, get_gma_refs._refinfo_abfragen(parent._box_ref.getText().trim()));
                    return;
                case 1:
                    state = -1;
                    // The result may arrive as a Map wrapper or as a raw map; the raw map is
                    // wrapped, so both cases are read the same way.
                    Map _m = result[0] instanceof Map _w ? _w : (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap) result[0]);
                    // An uninitialized or empty map means that the reference is unknown.
                    if (_m.IsInitialized() && _m.getSize() > 0) {
                        parent._lbl_status.setText(_m.Get("berg") + ": " + _m.Get("cmt") + ", " + _m.Get("loc") + ", " + _m.Get("ele") + " m");
                    } else {
                        parent._lbl_status.setText("Referenz nicht gefunden");
                    }
            }
        }
    }

    /** The end of a reference or GPX load (from get_gma_refs, or from gpx_service through main). */
    public String _gpx_service_fin(boolean _success, String _errtext) throws Exception {
        // Every progress dialog and the GPX timer are turned off, whichever job ended.
        servicemodul._progdiagalt_off();
        servicemodul._progdiagspin_off();
        gpx_service._endtimer();
        _lbl_status.setText(_success ? "Referenzen gespeichert" : "Fehler beim Laden " + _errtext);
        return "";
    }

    public String _btn_gpx_datei_click() throws Exception {
        FileChooserWrapper _fc = new FileChooserWrapper();
        _fc.Initialize();
        _fc.SetExtensionFilter("GPX", Common.ArrayToList(new Object[]{"*.gpx"}));
        String _p = _fc.ShowOpen(b4xpages._getnativeparent(this));
        if (!_p.equals("")) {
            // The chosen path is split into folder and file name, which is the form _gpx_parse
            // takes.
            _gpx_parse(File.GetFileParent(_p), File.GetName(_p));
        }
        return "";
    }

    /** Reads the waypoints of a GPX file into BergePos.db (GPX_Service_Fin). */
    public String _gpx_parse(String _pfad, String _datei) throws Exception {
        gpx_service._dowhat = "Parse";
        gpx_service._parsfile_pfad = _pfad;
        gpx_service._parsfile_datei = _datei;
        gpx_service._service_start();
        return "";
    }

    /** Downloads the GPX file of the URL and reads its waypoints (GPX_Service_Fin). */
    public String _btn_gpx_download_click() throws Exception {
        gpx_service._gpx_target = _box_gpx_url.getText().trim();
        servicemodul._progdiagalt("Download", _root);
        gpx_service._startdownload();
        return "";
    }

    /**
     * The chosen kind ("Name", "Locator" or "QSL") selects which extra-info data the export,
     * import and delete calls work on.
     */
    public String _zinfo_was() throws Exception {
        return BA.ObjectToString(_spn_zinfo.getValue());
    }

    public String _btn_zinfo_export_click() throws Exception {
        FileChooserWrapper _fc = new FileChooserWrapper();
        _fc.Initialize();
        String _p = _fc.ShowSave(b4xpages._getnativeparent(this));
        if (!_p.equals("")) {
            _zinfo_export(File.GetFileParent(_p), File.GetName(_p));
        }
        return "";
    }

    public String _zinfo_export(String _pfad, String _datei) throws Exception {
        // The status follows the Boolean returned by the export.
        boolean _ok = service_zusatz_info._export(_zinfo_was(), _pfad, _datei);
        _lbl_status.setText(_ok ? "Export gespeichert: " + _datei : "Export fehlgeschlagen");
        return "";
    }

    public String _btn_zinfo_import_click() throws Exception {
        FileChooserWrapper _fc = new FileChooserWrapper();
        _fc.Initialize();
        String _p = _fc.ShowOpen(b4xpages._getnativeparent(this));
        if (!_p.equals("")) {
            _zinfo_import(File.GetFileParent(_p), File.GetName(_p));
        }
        return "";
    }

    /** Imports a Call:Value file (Z_Info_Service_Import_Fin). */
    public String _zinfo_import(String _pfad, String _datei) throws Exception {
        // Only a failure to start shows here; the counts arrive later in
        // _z_info_service_import_fin.
        try {
            service_zusatz_info._import(_zinfo_was(), _pfad, _datei);
        } catch (Exception e) {
            ba.setLastException(e);
            _lbl_status.setText("Import fehlgeschlagen: " + Common.LastException(ba).getMessage());
        }
        return "";
    }

    /**
     * Reports how many lines were taken over and how many were rejected.
     */
    public String _z_info_service_import_fin(int _good, int _bad) throws Exception {
        _lbl_status.setText("Import: " + _good + " \u00fcbernommen, " + _bad + " fehlerhaft");
        return "";
    }

    /**
     * The same trimmed text is passed as the call and shown in the status.
     */
    public String _btn_zinfo_deletecall_click() throws Exception {
        service_zusatz_info._deletecall(_zinfo_was(), _box_zinfo_call.getText().trim());
        _lbl_status.setText(_box_zinfo_call.getText().trim() + " gel\u00f6scht");
        return "";
    }

    public void _btn_zinfo_deletedb_click() throws Exception {
        // Resumable, so the confirmation dialog can be awaited without blocking.
        new ResumableSub_DeleteDB(this).resume(ba, null);
    }

    public static class ResumableSub_DeleteDB extends BA.ResumableSub {
        setuppage parent;

        public ResumableSub_DeleteDB(setuppage parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            switch (state) {
                case 0:
                    state = 1;
                    // Asks before deleting every entry of the chosen kind; the result is awaited
                    // as "msgbox_result".
                    Object _sf = B4XViewWrapper.XUI.Msgbox2Async(ba, "Alle Eintr\u00e4ge (" + parent._zinfo_was() + ") l\u00f6schen?",
                            "L\u00f6schen", "Ja", "", "Nein", null);
                    Common.WaitFor("msgbox_result", ba, this, _sf);
                    return;
                case 1:
                    state = -1;
                    // Only the "Ja" answer deletes; "Nein", or closing the dialog, leaves the data
                    // as it is.
                    if ((Integer) result[0] == B4XViewWrapper.XUI.DialogResponse_Positive) {
                        service_zusatz_info._deletedb(parent._zinfo_was());
                        parent._lbl_status.setText("Alle Eintr\u00e4ge (" + parent._zinfo_was() + ") gel\u00f6scht");
                    }
            }
        }
    }

    @Override
    public Object callSub(String s, Object sender, Object[] args) throws Exception {
        BA.senderHolder.set(sender);
        // Only B4XPAGE_CREATED is dispatched here; any other name returns SubNotFound.
        if (BA.fastSubCompare(s, "B4XPAGE_CREATED")) {
            return _b4xpage_created((B4XViewWrapper) args[0]);
        }
        return BA.SubDelegator.SubNotFound;
    }
}
