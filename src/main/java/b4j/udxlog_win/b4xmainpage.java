package b4j.udxlog_win;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.SocketWrapper;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.randomaccessfile.AsyncStreams;
import anywheresoftware.b4a.randomaccessfile.B4XSerializator;
import anywheresoftware.b4j.agraham.reflection.Reflection;
import anywheresoftware.b4j.objects.ButtonWrapper;
import anywheresoftware.b4j.objects.CheckboxWrapper;
import anywheresoftware.b4j.objects.ComboBoxWrapper;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.ListViewWrapper;
import anywheresoftware.b4j.objects.ProgressIndicatorWrapper;
import anywheresoftware.b4j.objects.SQL;
import anywheresoftware.b4j.objects.SplitPaneWrapper;
import anywheresoftware.b4j.objects.TextInputControlWrapper;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4j.object.JavaObject;
import anywheresoftware.b4j.objects.NodeWrapper;
import anywheresoftware.b4j.objects.Shell;
import anywheresoftware.b4j.objects.collections.JSONParser;

import b4j.example.cssutils;
import b4j.example.customlistview;
import b4j.example.dateutils;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;

import javafx.scene.Node;
import javafx.scene.image.Image;

/**
 * Main page of the app. It holds the log entry form, the database handles, and the socket client
 * and server used to exchange data with another instance.
 * <p>
 * Its startup runs in ResumableSub_B4XPage_Created. It also covers the band and mode choice, the
 * contest report sent, the search for the log server over TCP, keyboard navigation between the
 * form's fields, reloading recent calls from a temporary SQLite store, the look-up of a previous
 * "zumBerg" value for the call being entered (Multi-OP temp database first, current log file
 * second), and FrageDups, which lets the user pick the local or remote version of each duplicate
 * record and returns UPDATE statements grouped by file.
 */
public class b4xmainpage extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    public static HashMap<String, Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.b4xmainpage", this);
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            ba.htSubs = htSubs;
            
        }
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", b4xmainpage.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

public Common __c = null;
public B4XViewWrapper _root = null;
// UI
public B4XViewWrapper.XUI _xui = null;
public JFX _fx = null;
public Form _form = null;
public SQL _sql_i = null;
public Timer _timer1 = null;
public Timer _checkalive = null;
public TextInputControlWrapper.TextFieldWrapper _lbl_send = null;
public TextInputControlWrapper.TextFieldWrapper _lbl_qrg = null;
public LabelWrapper _lbl_khz = null;
public LabelWrapper _lbl_band_col = null;
public LabelWrapper _lbl_log_vom = null;
public LabelWrapper _lbl_log_datum = null;
public TextInputControlWrapper.TextFieldWrapper _lbl_datum = null;
public LabelWrapper _lbl_log_zeit = null;
public TextInputControlWrapper.TextFieldWrapper _lbl_zeit = null;
public LabelWrapper _label4 = null;
public LabelWrapper _lbl_rst_s = null;
public TextInputControlWrapper.TextFieldWrapper _lbl_recive = null;
public LabelWrapper _lbl_rst_r = null;
public LabelWrapper _lbl_log_zum = null;
public ButtonWrapper _btn_save = null;
public ButtonWrapper _btn_clear = null;
public ComboBoxWrapper _spinner1 = null;
public LabelWrapper _label8 = null;
public LabelWrapper _label9 = null;
public ComboBoxWrapper _spinner2 = null;
public LabelWrapper _lbl_comment = null;
public TextInputControlWrapper.TextFieldWrapper _lbl_bemerkung = null;
public CheckboxWrapper _btn_updatetime = null;
public CheckboxWrapper _take_loc = null;
public CheckboxWrapper _view_karte = null;
public CheckboxWrapper _view_profil = null;
public TextInputControlWrapper.TextFieldWrapper _lbl_vomberg = null;
public LabelWrapper _lbl_locator = null;
public TextInputControlWrapper.TextFieldWrapper _lbl_locator_in = null;
public LabelWrapper _lbl_name = null;
public TextInputControlWrapper.TextFieldWrapper _box_name = null;
public LabelWrapper _lbl_qsl_s = null;
public ComboBoxWrapper _spn_qsl_s = null;
public TextInputControlWrapper.TextFieldWrapper _lbl_call = null;
public LabelWrapper _barname = null;
public TextInputControlWrapper.TextFieldWrapper _lbl_zumberg = null;
public ListViewWrapper _listview_vberg = null;
public ListViewWrapper _listview_zberg = null;
public ListViewWrapper _listview1 = null;
public byte _varoffset = 0;
public ButtonWrapper _btn_call_sbw_abrechnung = null;
public ButtonWrapper _btn_end = null;
public ButtonWrapper _btn_call_setup = null;
public ButtonWrapper _btn_logcheck = null;
public ButtonWrapper _btn_call_logview = null;
public ButtonWrapper _btn_call_export = null;
public ButtonWrapper _btn_call_import = null;
public ButtonWrapper _btn_merge = null;
public ButtonWrapper _btn_qsl = null;
// Flags / State
public boolean _varsavecalls = false;
public ButtonWrapper _btn_logview_selfile = null;
public SQL _sql_s_tmp = null;
/**
 * Each step overwrites this with the query it is about to run.
 */
public String _query = "";
/**
 * Position in the 0 to 3 clear cycle that advances once per clear click.
 */
public byte _varclearround = 0;
public boolean _varclearaftersafe = false;
public boolean _varcallenter = false;
// 0/1/2
public byte _contestmode = 0;
public boolean _varspinnerband = false;
public boolean _change_user_qsl = false;
public boolean _change_auto = false;
public int[] _cols_band = null;
public String[] _datumsplit = null;
public Map _hidemap = null;
public ButtonWrapper _btn_call_karten_view = null;
public ButtonWrapper _btn_test = null;
public LabelWrapper _lbl = null;
public ComboBoxWrapper _spn = null;
public LabelWrapper _lbl_band = null;
public LabelWrapper _lbl_dist = null;
// Transport / Netzwerk
public B4XSerializator _ser = null;
public boolean _connected = false;
public boolean _varcheckconnection = false;
public SocketWrapper _client = null;
public SocketWrapper.ServerSocketWrapper _server = null;
public AsyncStreams _astream = null;
public int _port = 0;
public ButtonWrapper _btnconnect = null;
public TextInputControlWrapper.TextFieldWrapper _txtip = null;
public String _txtip_old = "";
public SplitPaneWrapper _splitpane1 = null;
public LabelWrapper _lblstatus = null;
public LabelWrapper _lblstatuscol = null;
public LabelWrapper _lblconnect = null;
public double _counterprogress = 0.0;
public double _counterprogressinc = 0.0;
public ProgressIndicatorWrapper.ProgressBarWrapper _progbarsync = null;
public customlistview _customlistview1 = null;
public ButtonWrapper.RadioButtonWrapper _rb_remote = null;
public ButtonWrapper.RadioButtonWrapper _rb_local = null;
public LabelWrapper _lbl_id = null;
public LabelWrapper _lbl_datei = null;
public ButtonWrapper _btn_setall_local = null;
public ButtonWrapper _btn_setall_remote = null;
public String _myip = "";
public String _myipbase = "";
public boolean _varsucheserver = false;
public int _poscursorcall = 0;
public int _poscursorvom = 0;
public int _poscursorzum = 0;
public boolean _setupactive = false;
public boolean _escapeactive = false;
public ButtonWrapper _btn_add_call = null;
public String _rapportoldmode = "";
public CheckboxWrapper _chk_alwaysontop = null;
public LabelWrapper _lbl_sysdatein = null;
public boolean _changesetup = false;
public boolean _savestatusprofil = false;
public boolean _checkwb4_running = false;
public String _setup_smalllayout = "";
// Abhängige Module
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

/**
 * Controls of one row in the duplicates list. This object is also the row's value in
 * customlistview1.
 * Initialize creates fresh, empty wrappers and sets IsInitialized.
 */
    public static class _itemvalue {
        public boolean IsInitialized;
        public ButtonWrapper.RadioButtonWrapper rb_remote;
        public ButtonWrapper.RadioButtonWrapper rb_local;
        public LabelWrapper lbl_id;
        public LabelWrapper lbl_datei;

        public void Initialize() {
            IsInitialized = true;
            rb_remote = new ButtonWrapper.RadioButtonWrapper();
            rb_local = new ButtonWrapper.RadioButtonWrapper();
            lbl_id = new LabelWrapper();
            lbl_datei = new LabelWrapper();
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

/**
 * One duplicate record: the local and remote field maps, their display texts, and the id and file
 * it belongs to.
 */
    public static class _dupsdata {
        public boolean IsInitialized;
        public Map r_Map;
        public String r_str;
        public Map l_map;
        public String l_str;
        public String id;
        public String datei;

        public void Initialize() {
            IsInitialized = true;
            r_Map = new Map();
            r_str = "";
            l_map = new Map();
            l_str = "";
            id = "";
            datei = "";
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

/**
 * Result of FrageDups. Each map goes from a file name to the UPDATE statements for that side.
 */
    public static class _dupsmaps {
        public boolean IsInitialized;
        public Map r_map;
        public Map l_map;

        public void Initialize() {
            IsInitialized = true;
            r_map = new Map();
            l_map = new Map();
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

    /**
     * One candidate server address. Found marks an address that answered; Timestamp is the
     * DateTime.Now of that answer, in milliseconds.
     */
    public static class _ip_kvs {
        public boolean IsInitialized;
        public String IP;
        public boolean Found;
        public long Timestamp;

        public void Initialize() {
            IsInitialized = true;
            IP = "";
            Found = false;
            Timestamp = 0L;
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

    public String _astream_error() throws Exception {
        Common.LogImpl("65308417", "==> AStream Error", 0);
        _updatestate(false);
        return "";
    }

    public String _astream_newdata(byte[] buffer) throws Exception {
        main._mymessage _message = (main._mymessage) _ser.ConvertBytesToObject(buffer);
        Common.LogImpl("65439492", "New Data: " + Common.SmartStringFormatter("", _message.Befehl) + ", "
                + Common.SmartStringFormatter("", _message.DatenS) + ", "
                + Common.SmartStringFormatter("", Boolean.valueOf(_message.Success)) + "", 0);
        switch (BA.switchObjectToInt(_message.Befehl, "Info_Return", "GetDateiName_Fin", "GetDateiNameListe_Fin",
                "GetSaveMode_Fin", "WriteSingle_Fin", "UpdateDataSet_Fin")) {
            case 0:
                if (_message.Success) {
                    // remember the remote address that answered
                    File.WriteMap(starter._pfad_service, "IP_Remote.udx",
                            Common.createMap(new Object[]{"IP_Rem", _txtip.getText()}));
                    if (_varsucheserver) {
                        Common.CallSubDelayed2(ba, this, "Info_Returns", _message);
                        break;
                    }
                    if (_varcheckconnection) {
                        Common.CallSubDelayed2(ba, this, "Info_Returns", _message);
                        break;
                    }
                    _syncdb();
                }
                break;
            case 1:
                Common.CallSubDelayed2(ba, this, "GetDateiName_Fin", _message);
                break;
            case 2:
                Common.CallSubDelayed2(ba, this, "GetDateiName_Fin", _message);
                break;
            case 3:
                Common.CallSubDelayed2(ba, this, "GetSaveMode_Fin", _message);
                break;
            case 4:
                Common.LogImpl("65439513",
                        "WriteSinge Fin: " + BA.ObjectToString(Boolean.valueOf(_message.Success)), 0);
                break;
            case 5:
                Common.LogImpl("65439515",
                        "UpdateDataSet Fin: " + BA.ObjectToString(Boolean.valueOf(_message.Success)), 0);
                break;
            default:
                // any other command is forwarded to the sub of the same name
                Common.CallSubDelayed2(ba, this, _message.Befehl, _message);
                break;
        }
        return "";
    }

    public String _astream_terminated() throws Exception {
        Common.LogImpl("65373953", "AStream Terminated", 0);
        _updatestate(false);
        return "";
    }

    public Common.ResumableSubWrapper _b4xpage_closerequest() throws Exception {
        ResumableSub_B4XPage_CloseRequest request = new ResumableSub_B4XPage_CloseRequest(this);
        request.resume(ba, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), request);
    }

    public static class ResumableSub_B4XPage_CloseRequest extends BA.ResumableSub {
        b4xmainpage parent;

        public ResumableSub_B4XPage_CloseRequest(b4xmainpage parent) {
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
                        state = -1;
                        Common.LogImpl("67012353",
                                "Page: " + b4xpages._getpageid(parent) + " CloseRequest (Main)", 0);
                        // store the window position and size before closing
                        starter._formtomap_save(b4xpages._getnativeparent(parent), b4xpages._getpageid(parent));
                        Common.ReturnFromResumableSub(this, true);
                        return;
                    default:
                        continue;
                }
            }
        }
    }

    public void _b4xpage_created(B4XViewWrapper root) throws Exception {
        new ResumableSub_B4XPage_Created(this, root).resume(ba, null);
    }

// Startup sequence of the main page: prepares the setup and window position files, registers the
// sub-pages, restores the view state, checks for a new version and the screen size, and starts the timers.
    public static class ResumableSub_B4XPage_Created extends BA.ResumableSub {
        b4xmainpage parent;
        B4XViewWrapper _root1;

        public ResumableSub_B4XPage_Created(b4xmainpage parent, B4XViewWrapper root) {
            this.parent = parent;
            _root1 = root;
        }

        String _fold = "";
        SQL _sql_l = null;
        String _setup_layout_changed = "";
        String[] _mode_list = null;
        Reflection _r = null;
        B4XViewWrapper _v = null;
        Reflection _r_v = null;
        Reflection _r_z = null;
        Reflection _r_c = null;
        Map _m = null;
        long _timelastcheck = 0L;
        dateutils._period _p = null;
        long _timetocheck = 0L;
        httpjob _getremoteversion = null;
        String _tempstring = "";
        String[] _txtsplit = null;
        String _remoteversion = "";
        int _ret = 0;
        String _phat = "";
        JFX.ScreenWrapper _fx_screen = null;
        int _ret_2 = 0;
        BA.IterableList group119;
        int index119;
        int groupLen119;

@Override
public void resume(BA ba, Object[] result) throws Exception{

// Each case sets the next state and breaks back into this loop. WaitFor calls return, and their
// results arrive in states 119 to 122.
while (true) {
try {

switch (state) {
case -1:
return;

case 0:
this.state = 1;
parent._root = _root1;
_fold = "";
_sql_l = new SQL();
anywheresoftware.b4a.keywords.Common.LogImpl("6327686","Main Page Create Start",0);
if (true) break;

case 1:
this.state = 4;
if (anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.DirData("UDXLog_Win"),"Service"))) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
anywheresoftware.b4a.keywords.Common.File.MakeDir(anywheresoftware.b4a.keywords.Common.File.DirData("UDXLog_Win"),"Service");
if (true) break;

case 4:
this.state = 5;
// Built with a backslash separator, so this path has the Windows form.
_fold = anywheresoftware.b4a.keywords.Common.File.DirData("UDXLog_Win")+"\\Service";
if (true) break;

case 5:
this.state = 10;
if (anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.keywords.Common.File.Exists(_fold,"Setup_UDX.db"))) { 
this.state = 7;
}else {
this.state = 9;
}if (true) break;

case 7:
this.state = 10;
anywheresoftware.b4a.keywords.Common.LogImpl("6327696","SetUpFile wird angelegt",0);
// A missing file is created and given the key/value Setup table; an existing file is opened
// without the create flag.
_sql_l.InitializeSQLite(_fold,"Setup_UDX.db",anywheresoftware.b4a.keywords.Common.True);
_sql_l.ExecNonQuery("CREATE TABLE IF NOT EXISTS Setup (key TEXT PRIMARY KEY, value TEXT)");
if (true) break;

case 9:
this.state = 10;
anywheresoftware.b4a.keywords.Common.LogImpl("6327700","Open Setup File",0);
_sql_l.InitializeSQLite(_fold,"Setup_UDX.db",anywheresoftware.b4a.keywords.Common.False);
if (true) break;

case 10:
this.state = 11;
// COALESCE gives '-' when no row matches, so only a stored '1' selects the small layout. LIKE
// without wildcards compares case-insensitively for ASCII letters.
parent._setup_smalllayout = _sql_l.ExecQuerySingleResult("SELECT COALESCE((SELECT value FROM Setup WHERE key like 'SetUp3_Layout'),'-')");
_setup_layout_changed = _sql_l.ExecQuerySingleResult("SELECT COALESCE((SELECT value FROM Setup WHERE key like 'SetUp3_Layout_Changed'),'nein')");
anywheresoftware.b4a.keywords.Common.LogImpl("6327706","Rückgabe kleines Layout: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",parent._setup_smalllayout)+"",0);
anywheresoftware.b4a.keywords.Common.LogImpl("6327707","Rückgabe Changed Layout: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_setup_layout_changed)+"",0);
// The changed flag is read first and only then reset to 'nein'. This way the asset default window
// positions of the 'ja' branch apply only on the first start after the flag was set; later starts
// use the saved WindowPos.udx again.
_sql_l.ExecNonQuery2("INSERT OR REPLACE INTO Setup VALUES (?, ?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)("SetUp3_Layout_Changed"),(Object)("nein")}));
_sql_l.Close();
if (true) break;

case 11:
this.state = 16;
if (parent._setup_smalllayout.equals(BA.NumberToString(1))) { 
this.state = 13;
}else {
this.state = 15;
}if (true) break;

case 13:
this.state = 16;
parent._root.LoadLayout("Layout1_small",ba);
if (true) break;

case 15:
this.state = 16;
parent._root.LoadLayout("Layout1",ba);
if (true) break;

case 16:
this.state = 17;
parent._form = parent._b4xpages._getnativeparent(parent);
parent._b4xpages._settitle(parent,"UDXLog Win, Vers. "+parent._main._varversion);
anywheresoftware.b4a.keywords.Common.LogImpl("6327732","++++++",0);
anywheresoftware.b4a.keywords.Common.LogImpl("6327733",parent._b4xpages._getpageid(parent),0);
anywheresoftware.b4a.keywords.Common.LogImpl("6327735","Call ReadSetup",0);
// The pages are initialized here, before they are added and created in state 45.
parent._main._setuppage._initialize(ba);
parent._main._page_logview._initialize(ba);
parent._main._page_logfilter._initialize(ba);
parent._main._page_logedit._initialize(ba);
parent._main._page_sbw_abrechung._initialize(ba);
parent._main._page_export._initialize(ba);
parent._main._page_import._initialize(ba);
parent._main._page_kartenview._initialize(ba);
parent._main._page_info._initialize(ba);
parent._main._page_osm_karte._initialize(ba);
parent._main._page_streckenprofil._initialize(ba);
parent._main._page_qsl._initialize(ba);
// Both maps start empty; one of the branches below always replaces windowposm and windowposd.
parent._starter._windowposm.Initialize();
parent._starter._windowposd.Initialize();
if (true) break;

case 17:
this.state = 40;
// 'ja' skips the saved WindowPos.udx and loads the asset defaults for the current layout instead.
if ((_setup_layout_changed).equals("ja")) { 
this.state = 19;
}else {
this.state = 27;
}if (true) break;

case 19:
this.state = 20;
if (true) break;

case 20:
this.state = 25;
if (parent._setup_smalllayout.equals(BA.NumberToString(1))) { 
this.state = 22;
}else {
this.state = 24;
}if (true) break;

case 22:
this.state = 25;
parent._starter._windowposm = anywheresoftware.b4a.keywords.Common.File.ReadMap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"WindowPos_small_default.udx");
if (true) break;

case 24:
this.state = 25;
parent._starter._windowposm = anywheresoftware.b4a.keywords.Common.File.ReadMap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"WindowPos_default.udx");
if (true) break;

case 25:
this.state = 40;
if (true) break;

case 27:
this.state = 28;
if (true) break;

case 28:
this.state = 39;
if (anywheresoftware.b4a.keywords.Common.File.Exists(parent._starter._pfad_service,"WindowPos.udx")) { 
this.state = 30;
}else {
this.state = 32;
}if (true) break;

case 30:
this.state = 39;
anywheresoftware.b4a.keywords.Common.LogImpl("6327765","Lade \"eigene\" Window Pos Datei von: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",parent._starter._pfad_service)+"",0);
parent._starter._windowposm = anywheresoftware.b4a.keywords.Common.File.ReadMap(parent._starter._pfad_service,"WindowPos.udx");
if (true) break;

case 32:
this.state = 33;
if (true) break;

case 33:
this.state = 38;
if (parent._setup_smalllayout.equals(BA.NumberToString(1))) { 
this.state = 35;
}else {
this.state = 37;
}if (true) break;

case 35:
this.state = 38;
anywheresoftware.b4a.keywords.Common.LogImpl("6327770","Lade WindowPos_small Defaut",0);
parent._starter._windowposm = anywheresoftware.b4a.keywords.Common.File.ReadMap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"WindowPos_small_default.udx");
if (true) break;

case 37:
this.state = 38;
anywheresoftware.b4a.keywords.Common.LogImpl("6327773","Lade WindowPos Defaut",0);
parent._starter._windowposm = anywheresoftware.b4a.keywords.Common.File.ReadMap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"WindowPos_default.udx");
if (true) break;

case 38:
this.state = 39;
if (true) break;

case 39:
this.state = 40;
if (true) break;

case 40:
this.state = 45;
// The default map always comes from the assets for the current layout, independent of any saved
// positions.
if (parent._setup_smalllayout.equals(BA.NumberToString(1))) { 
this.state = 42;
}else {
this.state = 44;
}if (true) break;

case 42:
this.state = 45;
parent._starter._windowposd = anywheresoftware.b4a.keywords.Common.File.ReadMap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"WindowPos_small_default.udx");
if (true) break;

case 44:
this.state = 45;
parent._starter._windowposd = anywheresoftware.b4a.keywords.Common.File.ReadMap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"WindowPos_default.udx");
if (true) break;

case 45:
this.state = 46;
parent._b4xpages._addpageandcreate("Setup Page",parent._main._setuppage);
parent._b4xpages._addpageandcreate("LogFilter",parent._main._page_logfilter);
parent._b4xpages._addpageandcreate("LogEdit Page",parent._main._page_logedit);
parent._b4xpages._addpageandcreate("SBW Page",parent._main._page_sbw_abrechung);
parent._b4xpages._addpageandcreate("Export Page",parent._main._page_export);
parent._b4xpages._addpageandcreate("import Page",parent._main._page_import);
parent._b4xpages._addpageandcreate("KartenView Page",parent._main._page_kartenview);
parent._b4xpages._addpageandcreate("Info Page",parent._main._page_info);
parent._b4xpages._addpageandcreate("Logview Page",parent._main._page_logview);
parent._b4xpages._addpageandcreate("StreckenProfil",parent._main._page_streckenprofil);
parent._b4xpages._addpageandcreate("QSL Page",parent._main._page_qsl);
// The setup store is initialized and read before the OSM page is added, while all other pages are
// added before the read.
parent._main._setuppage._kvs._initialize(ba);
parent._main._setuppage._read_setup();
parent._b4xpages._addpageandcreate("OSM_Page",parent._main._page_osm_karte);
// If Modes is missing, this comma list is used; its first entry becomes the initial mode below.
_mode_list = anywheresoftware.b4a.keywords.Common.Regex.Split(",",BA.ObjectToString(parent._main._setuppage._kvs._setupkey.GetDefault((Object)("Modes"),(Object)("FM,SSB,CW,RTTY,PSK,FT8"))));
parent._main._page_logedit._spinner2_e.getItems().AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(_mode_list));
// A missing key defaults to 0 before bintobool converts it.
parent._view_karte.setChecked(parent._servicemodul._bintobool((int)(BA.ObjectToNumber(parent._main._setuppage._kvs._osm_key.GetDefault((Object)("View"),(Object)(0))))));
parent._view_profil.setChecked(parent._servicemodul._bintobool((int)(BA.ObjectToNumber(parent._main._setuppage._kvs._osm_key.GetDefault((Object)("View_Profil"),(Object)(0))))));
parent._savestatusprofil = parent._view_profil.getChecked();
parent._chk_alwaysontop.setChecked(parent._servicemodul._bintobool((int)(BA.ObjectToNumber(parent._main._setuppage._kvs._osm_key.GetDefault((Object)("OnTop"),(Object)(0))))));
if (true) break;

case 46:
this.state = 49;
// Without the map view the profile checkbox is disabled, but it keeps its restored checked state.
if (anywheresoftware.b4a.keywords.Common.Not(parent._view_karte.getChecked())) { 
this.state = 48;
}if (true) break;

case 48:
this.state = 49;
parent._view_profil.setEnabled(anywheresoftware.b4a.keywords.Common.False);
if (true) break;

case 49:
this.state = 50;
parent._listview_vberg.setVisible(anywheresoftware.b4a.keywords.Common.False);
parent._listview_zberg.setVisible(anywheresoftware.b4a.keywords.Common.False);
parent._lbl_khz.setVisible(anywheresoftware.b4a.keywords.Common.False);
parent._lbl_qrg.setVisible(anywheresoftware.b4a.keywords.Common.False);
_mode_list = anywheresoftware.b4a.keywords.Common.Regex.Split(",",BA.ObjectToString(parent._main._setuppage._kvs._setupkey.GetDefault((Object)("Modes"),(Object)("FM,SSB,CW,RTTY,PSK,FT8"))));
parent._spinner2.getItems().AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(_mode_list));
parent._spn_qsl_s.getItems().AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"","Y ; Gesendet","N ; Nein","- ; Nie","P ; Print/Export","C ; CBA","Y_C ; CBA Send"}));
// Index 0 requires items; spinner2 was filled above, and its first mode becomes _rapportoldmode.
parent._spinner1.setSelectedIndex((int) (0));
parent._spinner2.setSelectedIndex((int) (0));
parent._rapportoldmode = BA.ObjectToString(parent._spinner2.getItems().Get(parent._spinner2.getSelectedIndex()));
parent._spn_qsl_s.setSelectedIndex((int) (0));
parent._lbl_send.setText("59");
parent._lbl_recive.setText("59");
// Positions are applied per page under fixed keys, which requires the pages to have been created
// in state 45.
parent._starter._setformfrommap(parent._starter._windowposm,parent._b4xpages._getnativeparent(parent),"mainpage");
parent._starter._setformfrommap(parent._starter._windowposm,parent._b4xpages._getnativeparent(parent._main._page_logview),"logview_page");
parent._starter._setformfrommap(parent._starter._windowposm,parent._b4xpages._getnativeparent(parent._main._page_import),"import_page");
parent._starter._setformfrommap(parent._starter._windowposm,parent._b4xpages._getnativeparent(parent._main._page_kartenview),"kartenview_page");
parent._starter._setformfrommap(parent._starter._windowposm,parent._b4xpages._getnativeparent(parent._main._page_info),"info_page");
parent._starter._setformfrommap(parent._starter._windowposm,parent._b4xpages._getnativeparent(parent._main._page_osm_karte),"osm_page");
parent._starter._setformfrommap(parent._starter._windowposm,parent._b4xpages._getnativeparent(parent._main._page_streckenprofil),"streckenprofil");
// These DateTime formats are global and affect all later formatting.
DateTime.setTimeFormat("HH:mm");
DateTime.setDateFormat(parent._main._setuppage._vardateformat);
parent._hidemap.Initialize();
_r = new anywheresoftware.b4j.agraham.reflection.Reflection();
if (true) break;

case 50:
// register a key filter on every text field of the layout
this.state = 57;
_v = new B4XViewWrapper();
group119 = parent._root.GetAllViewsRecursive();
index119 = 0;
groupLen119 = group119.getSize();
this.state = 117;
if (true) break;

case 52:
this.state = 53;
if (true) break;

case 53:
this.state = 56;
// Only JavaFX TextFields get the filter; a view without a native object fails instanceof and is
// skipped.
if (_v.getObjectOrNull() instanceof javafx.scene.control.TextField) { 
this.state = 55;
}if (true) break;

case 55:
this.state = 56;
_r.Target = (Object)(_v.getObject());
// KeyEvent.ANY routes pressed, released and typed events to the same keypressed handler. One
// Reflection object is reused, so Target must be set before each registration.
_r.AddEventFilter(ba,"keypressed","javafx.scene.input.KeyEvent.ANY");
if (true) break;

case 56:
this.state = 118;
if (true) break;

case 57:
this.state = 58;
// Each list view gets its own Reflection target and event prefix, so its keys reach keypressed_C,
// keypressed_V or keypressed_Z separately.
_r_v = new anywheresoftware.b4j.agraham.reflection.Reflection();
_r_z = new anywheresoftware.b4j.agraham.reflection.Reflection();
_r_c = new anywheresoftware.b4j.agraham.reflection.Reflection();
_r_c.Target = (Object)(parent._listview1.getObject());
_r_c.AddEventFilter(ba,"keypressed_C","javafx.scene.input.KeyEvent.ANY");
_r_v.Target = (Object)(parent._listview_vberg.getObject());
_r_v.AddEventFilter(ba,"keypressed_V","javafx.scene.input.KeyEvent.ANY");
_r_z.Target = (Object)(parent._listview_zberg.getObject());
_r_z.AddEventFilter(ba,"keypressed_Z","javafx.scene.input.KeyEvent.ANY");
parent._main._page_logview._varlogtoload_file = parent._servicemodul._gendateiname();
parent._main._page_logview._varlogtoload_pfad = parent._main._setuppage._varlogpfad;
parent._updatestate(anywheresoftware.b4a.keywords.Common.False);
_m = new anywheresoftware.b4a.objects.collections.Map();
_m.Initialize();
if (true) break;

case 58:
this.state = 61;
if (anywheresoftware.b4a.keywords.Common.File.Exists(parent._starter._pfad_service,"IP_Remote.udx")) { 
this.state = 60;
}if (true) break;

case 60:
this.state = 61;
anywheresoftware.b4a.keywords.Common.File.ReadMap2(parent._starter._pfad_service,"IP_Remote.udx",_m);
if (true) break;

case 61:
this.state = 62;
parent._myip = parent._getip();
if (true) break;

case 62:
this.state = 67;
if ((parent._myip).equals("") == false && parent._myip.contains(".")) { 
this.state = 64;
}else {
this.state = 66;
}if (true) break;

case 64:
this.state = 67;
parent._myipbase = parent._myip.substring((int) (0),parent._myip.lastIndexOf("."))+".";
if (true) break;

case 66:
this.state = 67;
parent._myipbase = "";
if (true) break;

case 67:
this.state = 68;
anywheresoftware.b4a.keywords.Common.LogImpl("6327928","IPs: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",parent._myip)+", "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",parent._myipbase)+"",0);
// A saved remote IP wins. Otherwise the field is prefilled with the local network prefix, or left
// empty when no IP was found.
parent._txtip.setText(BA.ObjectToString(_m.GetDefault((Object)("IP_Rem"),(Object)(parent._myipbase))));
_timelastcheck = 0L;
if (true) break;

case 68:
this.state = 71;
if (anywheresoftware.b4a.keywords.Common.File.Exists(parent._starter._pfad_service,"LastVersionCheck.udx")) { 
this.state = 70;
}if (true) break;

case 70:
this.state = 71;
// The file holds milliseconds as written by NumberToString. Content that does not parse throws
// here while catchState is 0, which ends the startup sequence.
_timelastcheck = (long) (Double.parseDouble(anywheresoftware.b4a.keywords.Common.File.ReadString(parent._starter._pfad_service,"LastVersionCheck.udx")));
if (true) break;

case 71:
// the version check asks at most once a day
this.state = 72;
_p = new b4j.example.dateutils._period();
_p.Initialize();
_p.Days = (int) (1);
// The request below runs on every start. Only the download prompt and the timestamp write wait
// until a day has passed. Without LastVersionCheck.udx the last check is 0, so the prompt is due
// at once.
_timetocheck = parent._dateutils._addperiod(_timelastcheck,_p);
anywheresoftware.b4a.keywords.Common.LogImpl("6327944","=== Check Version",0);
_getremoteversion = new httpjob();
_getremoteversion._initialize(ba,"",parent);
_getremoteversion._download("http://versions.example/UDXLog_Win/getVersion.php");
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", ba, this, _getremoteversion);
this.state = 119;
return;

case 72:
this.state = 102;
if (_getremoteversion._success) { 
this.state = 74;
}if (true) break;

case 74:
this.state = 75;
_tempstring = _getremoteversion._getstring();
anywheresoftware.b4a.keywords.Common.LogImpl("6327954","Remote Version Rückmeldung: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_tempstring)+"",0);
_getremoteversion._release();
// The reply is split on spaces and the second word is taken as the version, e.g. 'Version 2.5'
// gives '2.5'. A reply without a space makes index 1 throw, and catchState 79 turns that into an
// empty version.
_txtsplit = anywheresoftware.b4a.keywords.Common.Regex.Split(" ",_tempstring);
_remoteversion = "";
if (true) break;

case 75:
this.state = 80;
// While catchState is 79, any exception jumps to state 79 instead of leaving resume.
this.catchState = 79;
this.state = 77;
if (true) break;

case 77:
this.state = 80;
this.catchState = 79;
_remoteversion = _txtsplit[(int) (1)];
if (true) break;

case 79:
this.state = 80;
this.catchState = 0;
_remoteversion = "";
if (true) break;

case 80:
this.state = 81;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("6327968","Remote Version--"+_remoteversion+"--",0);
anywheresoftware.b4a.keywords.Common.LogImpl("6327969","Locale Version--"+parent._main._varversion+"--",0);
if (true) break;

case 81:
this.state = 84;
// Versions are compared as plain strings, so any difference, older or newer, counts as an update.
// A local version containing 'E' never shows the notice.
if ((_remoteversion).equals(parent._main._varversion) == false && parent._main._varversion.contains("E")==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 83;
}if (true) break;

case 83:
this.state = 84;
parent._b4xpages._settitle(parent,"UDXLog Win, Vers. "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",parent._main._varversion)+", Update auf Vers. "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_remoteversion)+" ist verfügbar");
if (true) break;

case 84:
this.state = 101;
if (_timetocheck<DateTime.getNow()) { 
this.state = 86;
}if (true) break;

case 86:
this.state = 87;
if (true) break;

case 87:
this.state = 100;
if ((_remoteversion).equals(parent._main._varversion) == false && parent._main._varversion.contains("E")==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 89;
}if (true) break;

case 89:
this.state = 90;
// The empty cancel text leaves only Download and Nein; the answer arrives in state 120.
B4XViewWrapper.XUI.Msgbox2Async(ba,"Neue Version "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_remoteversion)+" ist verfügbar, Download?"+"\n"+"(bei Ja bitte als nächstes einen Downloadordner wählen)","Neue Version","Download","","Nein",(javafx.scene.image.Image)(anywheresoftware.b4a.keywords.Common.Null));
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", ba, this, null);
this.state = 120;
return;

case 90:
this.state = 99;
if (_ret==parent._xui.DialogResponse_Positive) { 
this.state = 92;
}if (true) break;

case 92:
this.state = 93;
// The folder dialog starts in the user's Downloads folder; an empty path is treated as no folder
// chosen.
_phat = parent._servicemodul._browse_dir("Zielordner",anywheresoftware.b4a.keywords.Common.GetSystemProperty("user.home","")+"\\Downloads",parent._b4xpages._getnativeparent(parent));
if (true) break;

case 93:
this.state = 98;
if ((_phat).equals("") == false) { 
this.state = 95;
}else {
this.state = 97;
}if (true) break;

case 95:
this.state = 98;
parent._download_new_version(_phat);
if (true) break;

case 97:
this.state = 98;
parent._xui.MsgboxAsync(ba,"Kein Pfad gewählt, Download wird NICHT durchgeführt","kein Ordner");
if (true) break;

case 98:
this.state = 99;
if (true) break;

case 99:
this.state = 100;
if (true) break;

case 100:
this.state = 101;
// Both branches of the version comparison reach this write. So after a due check the timestamp is
// stored whether or not an update was found or downloaded, but never when the request failed.
anywheresoftware.b4a.keywords.Common.File.WriteString(parent._starter._pfad_service,"LastVersionCheck.udx",BA.NumberToString(DateTime.getNow()));
if (true) break;

case 101:
this.state = 102;
if (true) break;

case 102:
this.state = 103;
anywheresoftware.b4a.keywords.Common.LogImpl("6327996","== check Version Ende",0);
_fx_screen = new anywheresoftware.b4j.objects.JFX.ScreenWrapper();
_fx_screen = (anywheresoftware.b4j.objects.JFX.ScreenWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.objects.JFX.ScreenWrapper(), (javafx.stage.Screen)(parent._fx.getScreens().Get((int) (0))));
if (true) break;

case 103:
// on a small screen the small layout is offered once
this.state = 116;
// Either dimension below 1500 by 890 counts as small. Only the first screen from getScreens is
// measured.
if (_fx_screen.getMaxX()<1500 || _fx_screen.getMaxY()<890) { 
this.state = 105;
}if (true) break;

case 105:
this.state = 106;
if (true) break;

case 106:
this.state = 115;
// Small_Layout.udx is written for either answer, so the small-screen question is asked only once;
// removing the file makes it appear again.
if (anywheresoftware.b4a.keywords.Common.File.Exists(parent._starter._pfad_service,"Small_Layout.udx")==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 108;
}if (true) break;

case 108:
this.state = 109;
B4XViewWrapper.XUI.Msgbox2Async(ba,"Es wurde ein Bildschirm mit kleiner Auflösung gefunden."+"\n"+"Soll das \"kleine Layout\" eingestellt werden? (kann im Setup ein/ausgeschaltet werden","kleiner Bildschirm","Ja","Nein","",(javafx.scene.image.Image)(anywheresoftware.b4a.keywords.Common.Null));
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", ba, this, null);
this.state = 121;
return;

case 109:
this.state = 114;
if (_ret==parent._xui.DialogResponse_Positive) { 
this.state = 111;
}else {
this.state = 113;
}if (true) break;

case 111:
this.state = 114;
anywheresoftware.b4a.keywords.Common.LogImpl("6328007","Setze auf Small",0);
parent._main._setuppage._chk_setup3_layout_small.setChecked(anywheresoftware.b4a.keywords.Common.True);
// _m still holds any entries read from IP_Remote.udx, so they are passed to the setup save
// together with the two layout keys.
_m.Put((Object)("SetUp3_Layout"),(Object)(parent._main._setuppage._chk_setup3_layout_small.getChecked()));
_m.Put((Object)("SetUp3_Layout_Changed"),(Object)("ja"));
parent._main._setuppage._kvs._savesetupmap("Setup",_m);
anywheresoftware.b4a.keywords.Common.File.WriteString(parent._starter._pfad_service,"Small_Layout.udx",BA.NumberToString(DateTime.getNow()));
parent._xui.MsgboxAsync(ba,"Das kleine Layout wurde eingestellt, UDXLog wird beendet, bitte neu starten","Neustart");
// Once the restart notice is closed, state 122 exits with code 0. On this path the timers and the
// system file check are never started.
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", ba, this, null);
this.state = 122;
return;

case 113:
this.state = 114;
anywheresoftware.b4a.keywords.Common.LogImpl("6328019","Nein, Schreibe Small_Layout",0);
anywheresoftware.b4a.keywords.Common.File.WriteString(parent._starter._pfad_service,"Small_Layout.udx",BA.NumberToString(DateTime.getNow()));
if (true) break;

case 114:
this.state = 115;
if (true) break;

case 115:
this.state = 116;
if (true) break;

case 116:
this.state = -1;
// Timer1 ticks every second and is started here; CheckAlive is set to 20 s but left disabled.
parent._timer1.Initialize(ba,"Timer1",(long) (1000));
parent._checkalive.Initialize(ba,"CheckAlive",(long) (20000));
parent._timer1.setEnabled(anywheresoftware.b4a.keywords.Common.True);
parent._check_sys_files();
parent._servicemodul._shownews(parent._root);
if (true) break;

case 117:
this.state = 57;
if (index119 < groupLen119) {
this.state = 52;
_v = anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), group119.Get(index119));
}if (true) break;

case 118:
this.state = 117;
index119++;
if (true) break;

case 119:
this.state = 72;
_getremoteversion = (httpjob) result[0];
if (true) break;

case 120:
this.state = 90;
_ret = (Integer) result[0];
if (true) break;

case 121:
this.state = 109;
_ret = (Integer) result[0];
if (true) break;

case 122:
this.state = 114;
_ret_2 = (Integer) result[0];
anywheresoftware.b4a.keywords.Common.ExitApplication2(0);
if (true) break;
}
}
catch (Exception e) {
if (catchState == 0)
    throw e;
else {
    state = catchState;
    ba.setLastException(e);
}
}
}
}
    }
public void  _jobdone(httpjob _job) throws Exception{
}
public void  _msgbox_result(int _result) throws Exception{
}
public String  _b4xpage_resize(int _width,int _height) throws Exception{
__c.LogImpl("67077889","=> Resize MainPage: "+BA.NumberToString(_width)+", "+BA.NumberToString(_height),0);
// The form state is saved under this page's id on every resize.
_starter._formtomap_save(_b4xpages._getnativeparent(this),_b4xpages._getpageid(this));
return "";
}
public String  _btn_add_call_click() throws Exception{
__c.LogImpl("64063234","btn_add_Call_Click",0);
// Needs at least 3 characters; ";" is then appended as a separator and the caret is moved to the
// end for the next call.
if (_lbl_call.getText().length()>2) { 
__c.LogImpl("64063236",_lbl_call.getText(),0);
_lbl_call.setText(_lbl_call.getText()+";");
__c.LogImpl("64063240",_lbl_call.getText(),0);
_lbl_call.RequestFocus();
_lbl_call.SetSelection(_lbl_call.getText().length(),_lbl_call.getText().length());
// Skipped while _checkwb4_running is set, so _checkzumberg_first is not started again while it is
// running.
if (_main._setuppage._varsetup3_fillzumberg==__c.True && _checkwb4_running==__c.False) { 
_checkzumberg_first();
 };
 };
return "";
}
public String  _btn_call_export_click() throws Exception{
_b4xpages._showpage("Export Page");
return "";
}
public void  _btn_call_import_click() throws Exception{
ResumableSub_btn_Call_import_Click rsub = new ResumableSub_btn_Call_import_Click(this);
rsub.resume(ba, null);
}
public static class ResumableSub_btn_Call_import_Click extends BA.ResumableSub {
public ResumableSub_btn_Call_import_Click(b4xmainpage parent) {
this.parent = parent;
}
b4xmainpage parent;
List _items = null;
int _impwas = 0;
int _ret = 0;
String _ziel = "";
String _filetype = "";
String _targetfile = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
parent.__c.LogImpl("63473409","btn_Call_Import_Click",0);
_items = new List();
_items = anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{((Object)("ADIF")),((Object)("SQL"))});
_impwas = parent._fx.InputList(parent._b4xpages._getnativeparent(parent),_items,"Zu Importierendes Format wählen","Import",-1);
if (true) break;

case 1:
this.state = 33;
// Only a non-negative index from the format list goes on; any other value skips straight to state
// 33 and ends the sub.
if (_impwas>=0) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
_filetype = "";
if (true) break;

case 4:
this.state = 9;
// Index 0 maps to "ADI" and 1 to "db"; any other index leaves _filetype empty.
switch (_impwas) {
case 0:
this.state = 6;
break;
case 1:
this.state = 8;
break;
}
if (true) break;

case 6:
this.state = 9;
_filetype = "ADI";
if (true) break;

case 8:
this.state = 9;
_filetype = "db";
 if (true) break;

case 9:
this.state = 10;
// The chooser's result comes back through resume as result[0] in state 34, which stores it in
// _targetfile and goes on to state 10.
parent.__c.WaitFor("complete",ba,this,parent._servicemodul._browse_file(parent._main._page_logview._varlogtoload_pfad,_filetype,anywheresoftware.b4a.keywords.Common.False,parent._b4xpages._getnativeparent(parent)));
this.state = 34;
return;

case 10:
this.state = 32;
// An empty path ends the import without changes, the same as a cancelled chooser.
if ((_targetfile).equals("") == false) { 
this.state = 12;
}if (true) break;

case 12:
this.state = 13;
parent._main._page_import._import_pfad /*String*/  = parent.__c.File.GetFileParent(_targetfile);
parent._main._page_import._import_datei /*String*/  = parent.__c.File.GetName(_targetfile);
// Holds the format index as text, "0" for ADIF or "1" for SQL.
parent._main._page_import._import_was /*String*/  = BA.NumberToString(_impwas);
_items = new List();
_items.Initialize2(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{parent._main._loc._localize("txt_rbtn_aktuell"),parent._main._loc._localize("txt_rbtn_bestehend"),parent._main._loc._localize("txt_rbtn_neu")}));
_ret = parent._fx.InputList(parent._b4xpages._getnativeparent(parent),_items,"","Import",-1);
if (true) break;

case 13:
this.state = 31;
if (_ret != parent._xui.DialogResponse_Cancel) { 
this.state = 15;
}else {
this.state = 30;
}if (true) break;

case 15:
this.state = 16;
_ziel = "";
if (true) break;

case 16:
this.state = 23;
// 0 targets the currently loaded log, 1 and 2 browse for a db file and differ only in the flag
// passed to _browse_file; any other value leaves _ziel empty, so nothing is imported.
switch (_ret) {
case 0:
this.state = 18;
break;
case 1:
this.state = 20;
break;
case 2:
this.state = 22;
break;
}
if (true) break;

case 18:
this.state = 23;
_ziel = parent.__c.File.Combine(parent._main._page_logview._varlogtoload_pfad /*String*/ ,parent._main._page_logview._varlogtoload_file /*String*/ );
if (true) break;

case 20:
this.state = 23;
// The result resumes in state 35 and state 22's in 36; both store result[0] in _ziel and go on to
// state 23.
parent.__c.WaitFor("complete",ba,this,parent._servicemodul._browse_file(parent._main._page_logview._varlogtoload_pfad /*String*/ ,"db",anywheresoftware.b4a.keywords.Common.False,parent._b4xpages._getnativeparent(parent)));
this.state = 35;
return;

case 22:
this.state = 23;
parent.__c.WaitFor("complete",ba,this,parent._servicemodul._browse_file(parent._main._page_logview._varlogtoload_pfad /*String*/ ,"db",anywheresoftware.b4a.keywords.Common.True,parent._b4xpages._getnativeparent(parent)));
this.state = 36;
return;

case 23:
this.state = 28;
if ((_ziel).equals("") == false) { 
this.state = 25;
}else {
this.state = 27;
}if (true) break;

case 25:
this.state = 28;
parent._b4xpages._showpage("import Page");
parent._servicemodul._progdiagalt("Import",parent._main._page_import._root);
// _sql_t is closed before the target path is set and _import_start runs.
parent._starter._sql_t.Close();
// The target path and file are assigned before _import_start, so that call sees this run's values.
parent._main._page_import._import_z_pfad /*String*/  = parent.__c.File.GetFileParent(_ziel);
parent._main._page_import._import_z_datei /*String*/  = parent.__c.File.GetName(_ziel);
parent._main._page_import._import_start();
 if (true) break;

case 27:
this.state = 28;
 if (true) break;

case 28:
this.state = 31;
 if (true) break;

case 30:
this.state = 31;
 if (true) break;

case 31:
this.state = 32;
 if (true) break;

case 32:
this.state = 33;
 if (true) break;

case 33:
this.state = -1;
if (true) break;

case 34:
this.state = 10;
_targetfile = (String) result[0];
if (true) break;

case 35:
this.state = 23;
_ziel = (String) result[0];
if (true) break;

case 36:
this.state = 23;
_ziel = (String) result[0];
if (true) break;
}
}
}
}
/**
 * Event target named by WaitFor("complete"); the resumable sub takes the value from result[0], so
 * the body stays empty.
 */
public void  _complete(String _contents) throws Exception{
}
public String  _btn_call_karten_view_click() throws Exception{
_b4xpages._showpage("KartenView Page");
_main._page_kartenview._updatefiles();
return "";
}
public String  _btn_call_logview_click() throws Exception{
__c.LogImpl("63145729","btn_Call_LogView_Click",0);
if (__c.File.Exists(_main._page_logview._varlogtoload_pfad /*String*/ ,_main._page_logview._varlogtoload_file /*String*/ )) { 
_b4xpages._showpage("Logview Page");
_servicemodul._progdiagalt("Lade Log",_main._page_logview._root);
_main._page_logview._settologview();
_main._page_logview._generate_tbl();
// Index 0 clears every filter spinner to -1, then selects the date from _lbl_datum. The date is
// cleared first and then set, so it ends up as the only preset filter before _gen_filter runs.
if (_main._setuppage._spn_setup3_logv.getSelectedIndex()==0) { 
_main._page_logfilter._fill_spinner_norm();
_main._page_logfilter._spn_vomberg._setselectedindex(-1);
_main._page_logfilter._spn_zumberg._setselectedindex(-1);
_main._page_logfilter._spn_call._setselectedindex(-1);
_main._page_logfilter._spn_datum._setselectedindex(-1);
_main._page_logfilter._spn_bisdatum._setselectedindex(-1);
_main._page_logfilter._spn_mode._setselectedindex(-1);
_main._page_logfilter._spn_band._setselectedindex(-1);
_main._page_logfilter._spn_gma_upload._setselectedindex(-1);
_main._page_logfilter._spn_flt_qsl_send._setselectedindex(-1);
_main._page_logfilter._spn_datum._setselectedindex(_main._page_logfilter._spn_datum._indexof(_lbl_datum.getText()));
_main._page_logfilter._gen_filter((byte) (0));
_main._page_logview._switch_filter._setvalue(__c.True);
_main._page_logview._filter_on_off(__c.True);
 };
// The progress dialog is closed on this path only; the missing-file branch never opens it.
_servicemodul._progdiagalt_off();
 }else {
_xui.MsgboxAsync(ba,_main._loc._localize("txt_keinLogFile"),_main._loc._localize("txt_err"));
 };
return "";
}
public String  _btn_call_sbw_abrechnung_click() throws Exception{
_b4xpages._showpage("SBW Page");
_main._page_sbw_abrechung._sbw_einstieg();
return "";
}
public void  _btn_call_setup_click() throws Exception{
ResumableSub_btn_Call_Setup_Click rsub = new ResumableSub_btn_Call_Setup_Click(this);
rsub.resume(ba, null);
}
public static class ResumableSub_btn_Call_Setup_Click extends BA.ResumableSub {
public ResumableSub_btn_Call_Setup_Click(b4xmainpage parent) {
this.parent = parent;
}
b4xmainpage parent;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = -1;
parent._setupactive = parent.__c.True;
parent._b4xpages._showpage("Setup Page");
parent._main._setuppage._updatevalues(parent);
// Resumes at state 1 only when "updatevalues_fin" is raised.
parent.__c.WaitFor("updatevalues_fin",ba,this,null);
this.state = 1;
return;
case 1:
this.state = -1;
// Cleared only after _updatevalues has signalled that it finished, not when the page is shown.
parent._main._setuppage._varchange /*boolean*/  = parent.__c.False;
if (true) break;
}
}
}
}
public void  _updatevalues_fin() throws Exception{
}

    public String _btn_clear_click() throws Exception {
        String _qrgm = "";
        Common.LogImpl("63801089", "btn_Clear_Click", 0);
        try {
            _lbl_dist.setText("");
            // With no selection the index is -1 and Get throws. The catch below logs it, _qrgm
            // stays "" and the clearing after the try still runs.
            String _band = BA.ObjectToString(_spinner1.getItems().Get(_spinner1.getSelectedIndex()));
            _qrgm = BA.ObjectToString(_spinner2.getItems().Get(_spinner2.getSelectedIndex()));
            String _qslsnd = BA.ObjectToString(_spn_qsl_s.getItems().Get(_spn_qsl_s.getSelectedIndex()));
            // Only calls longer than two characters are buffered; shorter input is cleared without
            // a temporary copy.
            if (!_lbl_call.getText().equals("") && _lbl_call.getText().length() > 2) {
                // A true flag means this QSO was already saved, so no temporary copy is written.
                // The flag is reset below on every click.
                if (!_varclearaftersafe) {
                    // keep the unsaved QSO in a temporary database
                    Common.LogImpl("63801099", "in die Datenbank Zwischenspeichern, folgende Daten:", 0);
                    long _i = DateTime.getNow();
                    // The database file lives in the app folder, is created if missing, and is
                    // opened and closed again on each buffered clear.
                    _sql_s_tmp.InitializeSQLite(File.getDirApp(), "Tmp_QSO_Save.db", true);
                    _sql_s_tmp.ExecNonQuery("CREATE TABLE IF NOT EXISTS log_tmp (id INTEGER PRIMARY KEY, Timer INTEGER, Datum TEXT, Zeit TEXT, Call TEXT, Send TEXT, Recive TEXT, Band TEXT, QRG TEXT, Mode TEXT, vomBerg TEXT, zumBerg TEXT, Kommentar TEXT, QSL_SND TEXT, Locator TEXT, Name TEXT)");
                    _sql_s_tmp.ExecNonQuery("CREATE TABLE IF NOT EXISTS log_MultiOP (id INTEGER PRIMARY KEY, Timer INTEGER, Datum TEXT, Zeit TEXT, Call TEXT, Send TEXT, Recive TEXT, Band TEXT, QRG TEXT, Mode TEXT, vomBerg TEXT, zumBerg TEXT, Kommentar TEXT, QSL_SND TEXT, Locator TEXT, Name TEXT)");
                    // The id subquery reuses the row id of an existing entry with the same
                    // upper-cased call, so REPLACE overwrites that entry. With no match the id is
                    // NULL and SQLite assigns a new one, so each call keeps at most one buffered
                    // row.
                    _sql_s_tmp.ExecNonQuery2("INSERT OR REPLACE INTO log_tmp (id, Timer , Datum, Zeit, Call, Send, Recive, Band, QRG, Mode, vomBerg, zumBerg, Kommentar, QSL_SND, Locator, Name)\n\t\t\t\t\t\t\t\t\tVALUES ((SELECT id FROM log_tmp WHERE UPPER(Call)=?), ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                            Common.ArrayToList(new Object[]{_lbl_call.getText().toUpperCase(), Long.valueOf(_i),
                            _lbl_datum.getText(), _lbl_zeit.getText(), _lbl_call.getText(), _lbl_send.getText(),
                            _lbl_recive.getText(), _band, _lbl_qrg.getText(), _qrgm, _lbl_vomberg.getText(),
                            _lbl_zumberg.getText(), _lbl_bemerkung.getText(), _qslsnd, _lbl_locator_in.getText(),
                            _box_name.getText()}));
                    // drop entries older than 20 minutes
                    _i = DateTime.getNow() - 60000L * 20L;
                    _sql_s_tmp.ExecNonQuery("DELETE FROM log_tmp WHERE Timer < " + Common.SmartStringFormatter("", Long.valueOf(_i)) + "");
                    _sql_s_tmp.ExecNonQuery("DELETE FROM log_MultiOP WHERE Timer < " + Common.SmartStringFormatter("", Long.valueOf(_i)) + "");
                    _sql_s_tmp.Close();
                }
            }
        } catch (Exception e) {
            ba.setLastException(e);
            Common.LogImpl("63801129", BA.ObjectToString(Common.LastException(ba)), 0);
        }
        // These resets run whether or not buffering failed, so a database error never blocks
        // clearing the form.
        _varclearaftersafe = false;
        _lbl_zumberg.setText("");
        _lbl_bemerkung.setText("");
        // Receives the mode read from spinner2, or "" if reading the combo boxes threw.
        _rapport(_qrgm);
        _lbl_call.setText("");
        cssutils._setstyleproperty((NodeWrapper.ConcreteNodeWrapper) AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(),
                (Node) _lbl_call.getObject()), "-fx-text-fill", "black");
        cssutils._setstyleproperty((NodeWrapper.ConcreteNodeWrapper) AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(),
                (Node) _lbl_call.getObject()), "-fx-font-weight", "normal");
        _lbl_locator_in.setText("");
        _spn_qsl_s.setSelectedIndex(0);
        _box_name.setText("");
        _change_user_qsl = false;
        _change_auto = false;
        // each further click clears more fields
        switch (BA.switchObjectToInt(_varclearround, (byte) 0, (byte) 1, (byte) 2, (byte) 3)) {
            case 0:
                _varclearround = 1;
                break;
            case 1: {
                // The band list is rebuilt before index 0 is selected, so the first band is taken
                // from the refreshed list.
                if (_varspinnerband) {
                    _spinner1.getItems().Clear();
                    _spinner1_update();
                }
                _spinner1.setSelectedIndex(0);
                _spinner1_setcol(_spinner1.getItems().Get(_spinner1.getSelectedIndex()));
                _spinner2.setSelectedIndex(0);
                _spn_qsl_s.setSelectedIndex(0);
                _varclearround = 2;
                break;
            }
            case 2: {
                _lbl_vomberg.setText("");
                // If the QRG field is hidden there is nothing to clear in round 3, so the cycle
                // wraps straight to 0 and the sent report goes back to "59" here.
                if (_lbl_qrg.getVisible()) {
                    _varclearround = 3;
                } else {
                    _varclearround = 0;
                    _lbl_send.setText("59");
                }
                break;
            }
            case 3:
                _lbl_qrg.setText("");
                _lbl_send.setText("59");
                _varclearround = 0;
                break;
            // A value outside 0 to 3 leaves _varclearround unchanged, so later clicks repeat only
            // the per-QSO clearing.
            default:
                break;
        }
        Common.LogImpl("63801182", "btn_Clear_Click Finish", 0);
        return "";
    }

    public String _btn_end_click() throws Exception {
        Common.LogImpl("63211265", "btn_End_Click", 0);
        b4xset _mstackofpageids = b4xpages._getmanager()._mstackofpageids;
        Common.LogImpl("63211268", "Speichere Window Positionen", 0);
        // Window positions are saved for every page on the stack, in stack order, before the
        // process exits with code 0. An empty stack skips the loop.
        int limit = _mstackofpageids._aslist().getSize() - 1;
        for (int _i = 0; _i <= limit; _i++) {
            Common.LogImpl("63211270", "" + Common.SmartStringFormatter("", Integer.valueOf(_i)) + ": "
                    + Common.SmartStringFormatter("", _mstackofpageids._aslist().Get(_i)) + "", 0);
            String _pageid = BA.ObjectToString(_mstackofpageids._aslist().Get(_i));
            starter._formtomap_save(b4xpages._getnativeparent(b4xpages._getpage(_pageid)), _pageid);
        }
        Common.ExitApplication2(0);
        return "";
    }

    public String _btn_info_click() throws Exception {
        b4xpages._showpage("Info Page");
        main._page_info._lbl_vers_berg.setText(starter._vers_bergliste);
        main._page_info._lbl_info.setText(main._loc._localize("txt_lbl_info"));
        return "";
    }

    public String _btn_logcheck_click() throws Exception {
        logcheck._logcheck_start();
        return "";
    }

    public void _btn_logview_selfile_click() throws Exception {
        ResumableSub_btn_LogView_SelFile_Click rsub = new ResumableSub_btn_LogView_SelFile_Click(this);
        rsub.resume(ba, null);
    }

    /**
     * State machine for a sub that waits on a file dialog. Each WaitFor stores the next state and
     * returns, and the next resume call continues from that state with the event values in result.
     */
    public static class ResumableSub_btn_LogView_SelFile_Click extends BA.ResumableSub {
        public ResumableSub_btn_LogView_SelFile_Click(b4xmainpage parent) {
            this.parent = parent;
        }

        b4xmainpage parent;
        String _ziel = "";

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;

                    case 0:
                        this.state = 1;
                        Common.LogImpl("63604481", "btn_LogView_SelFile Click", 0);
                        // Waits for the "complete" event of the file browser. result[0] holds the
                        // chosen path, and an empty path ends the sub without loading.
                        Common.WaitFor("complete", ba, this, servicemodul._browse_file(main._page_logview._varlogtoload_pfad, "db", false, b4xpages._getnativeparent(parent)));
                        this.state = 5;
                        return;

                    case 5:
                        this.state = 1;
                        _ziel = (String) result[0];
                        continue;

                    case 1:
                        this.state = 4;
                        if (!_ziel.equals("")) {
                            this.state = 3;
                        }
                        continue;

                    case 3:
                        this.state = 4;
                        // The log view page is shown first so the progress dialog can be attached
                        // to its root while the file loads.
                        b4xpages._showpage("Logview Page");
                        servicemodul._progdiagalt("Lade Log", main._page_logview._root);
                        main._page_logview._settologview();
                        main._page_logview._sel_other_logfile(_ziel);
                        servicemodul._progdiagalt_off();
                        continue;

                    case 4:
                        this.state = -1;
                        continue;

                    default:
                        continue;
                }
            }
        }
    }

    public void _btn_merge_click() throws Exception {
        ResumableSub_btn_Merge_Click rsub = new ResumableSub_btn_Merge_Click(this);
        rsub.resume(ba, null);
    }

    /**
     * State machine for the merge dialog sequence. Every cancel path sets _abbruch and ends in
     * state 36, which either reports the abort or starts the merge service.
     */
    public static class ResumableSub_btn_Merge_Click extends BA.ResumableSub {
        public ResumableSub_btn_Merge_Click(b4xmainpage parent) {
            this.parent = parent;
        }

        b4xmainpage parent;
        boolean _abbruch = false;
        List _items = null;
        int _impwie = 0;
        String _varstrerg = "";
        Object _sf = null;
        int _result = 0;
        List _tmp = null;
        String _targetfile = "";

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;

                    case 0:
                        this.state = 1;
                        _abbruch = false;
                        _items = new List();
                        _items = Common.ArrayToList(new Object[]{"in neue Datei", "an bestehende Anf\u00fcgen"});
                        _impwie = JFX.InputList(b4xpages._getnativeparent(parent), _items, "Wie sollen die Datein Zusammengef\u00fcgt werden?", "Merge", -1);
                        continue;

                    case 1:
                        // a negative index means the selection was cancelled
                        this.state = 36;
                        if (_impwie >= 0) {
                            this.state = 3;
                        } else {
                            this.state = 35;
                        }
                        continue;

                    case 3:
                        this.state = 4;
                        // The list index maps to the merge mode: index 0 gives 1 (new file) and
                        // index 1 gives 2 (append to an existing file).
                        merge_service._merge_appnew = (byte) (_impwie + 1);
                        Common.LogImpl("63670024", "Merge wie: " + BA.NumberToString(merge_service._merge_appnew), 0);
                        _varstrerg = "";
                        continue;

                    case 4:
                        this.state = 9;
                        // The extra hint is added to the prompt only in mode 1.
                        if (merge_service._merge_appnew == 1) {
                            this.state = 6;
                        }
                        continue;

                    case 6:
                        this.state = 9;
                        _varstrerg = "OHNE die Datei an die angef\u00fcgt werden soll" + "\n" + "(wird sp\u00e4ter abgefragt)";
                        continue;

                    case 9:
                        this.state = 10;
                        _sf = B4XViewWrapper.XUI.Msgbox2Async(ba, "Die zusammenzuf\u00fcgenden Datein w\u00e4hlen \n" + Common.SmartStringFormatter("", _varstrerg) + "", "Merge", "", "", "o.k.", (Image) Common.Null);
                        Common.WaitFor("msgbox_result", ba, this, _sf);
                        this.state = 42;
                        return;

                    case 42:
                        this.state = 10;
                        // The message box has a single button, so its result does not affect the
                        // flow.
                        _result = (Integer) result[0];
                        _tmp = new List();
                        _tmp.Initialize();
                        // The multi-file chooser is called directly without WaitFor. An
                        // uninitialised list means no files were chosen and leads to the abort
                        // path.
                        _tmp = servicemodul._browse_file_multi(main._page_logview._varlogtoload_pfad, "db", b4xpages._getnativeparent(parent));
                        continue;

                    case 10:
                        this.state = 33;
                        if (_tmp.IsInitialized()) {
                            this.state = 12;
                        } else {
                            this.state = 32;
                        }
                        continue;

                    case 12:
                        this.state = 13;
                        merge_service._mergefileliste = _tmp;
                        continue;

                    case 13:
                        this.state = 30;
                        // Mode 1 passes true to the browser when asking for the file to be
                        // created. Mode 2 passes false and picks an existing file to append to.
                        if (merge_service._merge_appnew == 1) {
                            this.state = 15;
                        } else if (merge_service._merge_appnew == 2) {
                            this.state = 23;
                        }
                        continue;

                    case 15:
                        this.state = 16;
                        _sf = B4XViewWrapper.XUI.Msgbox2Async(ba, "Zu erstellende Datei w\u00e4hlen", "Merge", "", "", "o.k.", (Image) Common.Null);
                        Common.WaitFor("msgbox_result", ba, this, _sf);
                        this.state = 43;
                        return;

                    case 43:
                        this.state = 16;
                        _result = (Integer) result[0];
                        Common.WaitFor("complete", ba, this, servicemodul._browse_file(main._page_logview._varlogtoload_pfad, "db", true, b4xpages._getnativeparent(parent)));
                        this.state = 44;
                        return;

                    case 44:
                        this.state = 16;
                        _targetfile = (String) result[0];
                        continue;

                    case 16:
                        this.state = 21;
                        if (!_targetfile.equals("")) {
                            this.state = 18;
                        } else {
                            this.state = 20;
                        }
                        continue;

                    case 18:
                        this.state = 21;
                        // merge_service takes the target as separate folder and file name.
                        merge_service._mergephat = File.GetFileParent(_targetfile);
                        merge_service._mergefile = File.GetName(_targetfile);
                        continue;

                    case 20:
                        this.state = 21;
                        // An empty target path cancels the whole merge.
                        _abbruch = true;
                        continue;

                    case 21:
                        this.state = 30;
                        continue;

                    case 23:
                        this.state = 24;
                        _sf = B4XViewWrapper.XUI.Msgbox2Async(ba, "Datei w\u00e4hlen an die angef\u00fcgt werden soll", "Merge", "", "", "o.k.", (Image) Common.Null);
                        Common.WaitFor("msgbox_result", ba, this, _sf);
                        this.state = 45;
                        return;

                    case 45:
                        this.state = 24;
                        _result = (Integer) result[0];
                        Common.WaitFor("complete", ba, this, servicemodul._browse_file(main._page_logview._varlogtoload_pfad, "db", false, b4xpages._getnativeparent(parent)));
                        this.state = 46;
                        return;

                    case 46:
                        this.state = 24;
                        _targetfile = (String) result[0];
                        continue;

                    case 24:
                        this.state = 29;
                        if (!_targetfile.equals("")) {
                            this.state = 26;
                        } else {
                            this.state = 28;
                        }
                        continue;

                    case 26:
                        this.state = 29;
                        merge_service._mergephat = File.GetFileParent(_targetfile);
                        merge_service._mergefile = File.GetName(_targetfile);
                        continue;

                    case 28:
                        this.state = 29;
                        _abbruch = true;
                        continue;

                    case 29:
                        this.state = 30;
                        continue;

                    case 30:
                        this.state = 33;
                        continue;

                    case 32:
                        this.state = 33;
                        _abbruch = true;
                        continue;

                    case 33:
                        this.state = 36;
                        continue;

                    case 35:
                        this.state = 36;
                        _abbruch = true;
                        continue;

                    case 36:
                        this.state = 41;
                        if (_abbruch) {
                            this.state = 38;
                        } else {
                            this.state = 40;
                        }
                        continue;

                    case 38:
                        this.state = 41;
                        B4XViewWrapper.XUI.MsgboxAsync(ba, "Zusammenf\u00fcgen abgebrochen", "Mergen abgebrochen");
                        continue;

                    case 40:
                        this.state = 41;
                        merge_service._service_start();
                        continue;

                    case 41:
                        this.state = -1;
                        continue;

                    default:
                        continue;
                }
            }
        }
    }
public String  _btn_qsl_click() throws Exception{
__c.LogImpl("63538945","btn_QSL_click",0);
_b4xpages._showpage("QSL Page");
_main._page_qsl._btn_qsl_snd_mnu_click();
return "";
}
public void  _btn_save_click() throws Exception{
ResumableSub_btn_Save_Click rsub = new ResumableSub_btn_Save_Click(this);
rsub.resume(ba, null);
}
public static class ResumableSub_btn_Save_Click extends BA.ResumableSub {
public ResumableSub_btn_Save_Click(b4j.udxlog_win.b4xmainpage parent) {
this.parent = parent;
}
b4j.udxlog_win.b4xmainpage parent;
anywheresoftware.b4a.keywords.StringBuilderWrapper _varabfragetxt = null;
boolean _varerr = false;
int _r = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
parent.__c.LogImpl("63866625","btn_Save_Click",0);
_varabfragetxt = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_varerr = parent.__c.False;
_varabfragetxt.Initialize();
if (true) break;

case 1:
this.state = 4;
// A date rejected by _testdate flags the error first, so its text needs no leading "; " separator.
if (parent._servicemodul._testdate(parent._lbl_datum.getText())==parent.__c.False) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
_varerr = parent.__c.True;
_varabfragetxt.Append(parent._main._loc._localize("txt_QSO_Data_1"));
 if (true) break;

case 4:
this.state = 13;
if (parent._servicemodul._testtime(parent._lbl_zeit.getText())==parent.__c.False) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
_varerr = parent.__c.True;
 if (true) break;

case 7:
this.state = 12;
// The "; " separator is added only when an earlier message is already in the builder, so the text
// never starts with a separator.
if (_varabfragetxt.getLength() > 0) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 12;
_varabfragetxt.Append("; ");
 if (true) break;

case 12:
this.state = 13;
_varabfragetxt.Append(parent._main._loc._localize("txt_QSO_Data_2"));
 if (true) break;

case 13:
this.state = 22;
// The call is checked after trimming, so "  AB " (two characters) counts as too short while "DL1"
// passes.
if (parent._lbl_call.getText().trim().length() < 3) { 
this.state = 15;
}if (true) break;

case 15:
this.state = 16;
_varerr = parent.__c.True;
 if (true) break;

case 16:
this.state = 21;
if (_varabfragetxt.getLength() > 0) { 
this.state = 18;
}if (true) break;

case 18:
this.state = 21;
_varabfragetxt.Append("; ");
 if (true) break;

case 21:
this.state = 22;
_varabfragetxt.Append(parent._main._loc._localize("txt_QSO_Data_3"));
 if (true) break;

case 22:
this.state = 23;
// This closing text is appended on every path, but it is only shown when _varerr is set.
_varabfragetxt.Append(parent._main._loc._localize("txt_QSO_Data_F"));
 if (true) break;

case 23:
this.state = 34;
if (_varerr) { 
this.state = 25;
}else {
this.state = 33;
}if (true) break;

case 25:
this.state = 26;
// The positive button text is empty, so only "txt_nein" (cancel) and "txt_ja" (negative) are
// offered. Saving despite the errors therefore hangs on the negative result.
parent._xui.Msgbox2Async(ba,_varabfragetxt.ToString(),parent._main._loc._localize("txt_QSO_Data_T"),"",parent._main._loc._localize("txt_nein"),parent._main._loc._localize("txt_ja"),(Image)(parent.__c.Null));
parent.__c.WaitFor("msgbox_result", ba, this, null);
this.state = 35;
return;
case 35:
this.state = 26;
// result[0] is the button code delivered with msgbox_result.
_r = (Integer) result[0];
if (true) break;

case 26:
this.state = 31;
// -2: negative button, labelled "txt_ja"
if (_r==parent._xui.DialogResponse_Negative) { 
this.state = 28;
}if (true) break;

case 28:
this.state = 31;
parent._saveqso();
 if (true) break;

case 31:
this.state = 34;
 if (true) break;

// With no error, the QSO is saved without asking.
case 33:
this.state = 34;
parent._saveqso();
 if (true) break;

case 34:
this.state = -1;
if (true) break;
}
}
}
}
public String  _btn_setall_local_click() throws Exception{
_itemvalue _item = null;
// An empty list gives limit -1, so the loop does not run.
int limit = (int) (_customlistview1._getsize()-1);
for (int _i = 0; _i <= limit; _i++) {
_item = new _itemvalue();
// Every value stored in customlistview1 must be an _itemvalue, or this cast throws.
_item = (_itemvalue)(_customlistview1._getvalue(_i));
// Both radio buttons are set together so that each row keeps exactly one of local and remote
// selected.
_item.rb_local.setSelected(__c.True);
_item.rb_remote.setSelected(__c.False);
}
return "";
}
public String  _btn_setall_remote_click() throws Exception{
_itemvalue _item = null;
int limit = (int) (_customlistview1._getsize()-1);
for (int _i = 0; _i <= limit; _i++) {
_item = new _itemvalue();
_item = (_itemvalue)(_customlistview1._getvalue(_i));
_item.rb_local.setSelected(__c.False);
_item.rb_remote.setSelected(__c.True);
}
return "";
}
public String  _btn_test_click() throws Exception{
return "";
}
public String  _btn_updatetime_checkedchange(boolean _checked) throws Exception{
if (_checked) { 
// Checked clears the background; unchecked marks the control red.
_cssutils._setstyleproperty((NodeWrapper.ConcreteNodeWrapper) AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(), (Node)(_btn_updatetime.getObject())),"-fx-background-color","Transparent");
 }else {
_cssutils._setstyleproperty((NodeWrapper.ConcreteNodeWrapper) AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(), (Node)(_btn_updatetime.getObject())),"-fx-background-color","RED");
 };
return "";
}
public void  _btnconnect_click() throws Exception{
ResumableSub_btnConnect_Click rsub = new ResumableSub_btnConnect_Click(this);
rsub.resume(ba, null);
}
public static class ResumableSub_btnConnect_Click extends BA.ResumableSub {
public ResumableSub_btnConnect_Click(b4j.udxlog_win.b4xmainpage parent) {
this.parent = parent;
}
b4j.udxlog_win.b4xmainpage parent;
int _r = 0;
boolean _success = false;
String _ip = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
parent.__c.LogImpl("65767169","btnConnect_Click",0);
// The text is saved before the search can overwrite the field, so a failed search can restore it.
parent._txtip_old = parent._txtip.getText();
if (true) break;

case 1:
this.state = 22;
if (parent._connected==parent.__c.False) { 
this.state = 3;
;}else {
this.state = 21;
}if (true) break;

case 3:
this.state = 4;
 if (true) break;

case 4:
this.state = 19;
// The empty check comes first and short-circuits, so _isvalidip is never called with an empty
// string.
if (parent._txtip.getText().length()==0 || parent._isvalidip(parent._txtip.getText())==parent.__c.False) { 
this.state = 6;
;}else {
this.state = 18;
}if (true) break;

case 6:
this.state = 7;
// Here "Ja" is the positive button, unlike the save dialog, so the check below compares with -1.
parent._xui.Msgbox2Async(ba,"IP nicht korrekt, soll nach dem Ger\u00e4t gesucht werden?","Falsche IP","Ja","","Nein",(Image)(parent.__c.Null));
parent.__c.WaitFor("msgbox_result", ba, this, null);
this.state = 23;
return;
case 23:
this.state = 7;
_r = (Integer) result[0];
if (true) break;

case 7:
this.state = 16;
// -1: positive button ("Ja")
if (_r==parent._xui.DialogResponse_Positive) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 10;
parent._sucheserver();
parent.__c.WaitFor("sucheserver_fin", ba, this, null);
this.state = 24;
return;
case 24:
this.state = 10;
// The sucheserver_fin event delivers two values: a success flag and the IP that was found.
_success = (Boolean) result[0];
_ip = (String) result[1];
if (true) break;

case 10:
this.state = 15;
if (_success) { 
this.state = 12;
}else {
this.state = 14;
}if (true) break;

case 12:
this.state = 15;
parent._txtip.setText(_ip);
parent._syncdb();
 if (true) break;

case 14:
this.state = 15;
parent._txtip.setText(parent._txtip_old);
 if (true) break;

case 15:
this.state = 16;
 if (true) break;

case 16:
this.state = 19;
 if (true) break;

case 18:
this.state = 19;
parent._connecttoserver(parent._txtip.getText());
 if (true) break;

case 19:
this.state = 22;
 if (true) break;

case 21:
this.state = 22;
parent._disconnect();
 if (true) break;

// Every branch ends here, so the label and the editable field are reset after connect, search and
// disconnect alike.
case 22:
this.state = -1;
parent._lblconnect.setText("Connect to IP:");
parent._txtip.setEditable(parent.__c.True);
if (true) break;
}
}
}
}
/**
 * The body is empty because the event is received by the Wait For in btnConnect_Click.
 */
public void  _sucheserver_fin(boolean _success,String _ip) throws Exception{
}
public void  _check_sys_files() throws Exception{
ResumableSub_check_Sys_Files rsub = new ResumableSub_check_Sys_Files(this);
rsub.resume(ba, null);
}
public static class ResumableSub_check_Sys_Files extends BA.ResumableSub {
public ResumableSub_check_Sys_Files(b4j.udxlog_win.b4xmainpage parent) {
this.parent = parent;
}
b4j.udxlog_win.b4xmainpage parent;
anywheresoftware.b4a.objects.collections.List _filesfilter = null;
long _filesize = 0L;
String _auswahl = "";
boolean _success = false;
anywheresoftware.b4a.objects.collections.List _files = null;
int _i = 0;
String _filename = "";
int step11;
int limit11;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_filesfilter = new anywheresoftware.b4a.objects.collections.List();
_filesfilter.Initialize();
_filesize = (long) (0);
_auswahl = "";
if (true) break;

case 1:
this.state = 4;
// With no selection (index -1), _auswahl stays empty and no branch below runs.
if (parent._main._setuppage._spn_syslog_begrenzen.getSelectedIndex()>=0) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
_auswahl = BA.ObjectToString(parent._main._setuppage._spn_syslog_begrenzen.getItems().Get(parent._main._setuppage._spn_syslog_begrenzen.getSelectedIndex()));
 if (true) break;

case 4:
this.state = 32;
if (_auswahl.equals("Benachrichtigung") || _auswahl.equals("automatisches L\u00f6schen")) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
parent.__c.WaitFor("complete", ba, this, (Object)(parent.__c.File.ListFilesAsync(ba,parent._starter._pfad_syslog)));
this.state = 33;
return;
case 33:
this.state = 7;
_success = (Boolean) result[0];
_files = (anywheresoftware.b4a.objects.collections.List) result[1];
if (true) break;

case 7:
this.state = 31;
if (_success) { 
this.state = 9;
}else {
this.state = 30;
}if (true) break;

case 9:
this.state = 10;
if (true) break;

case 10:
this.state = 17;
step11 = 1;
limit11 = (int) (_files.getSize()-1);
_i = (int) (0) ;
this.state = 34;
if (true) break;

case 34:
this.state = 17;
if ((step11 > 0 && _i <= limit11) || (step11 < 0 && _i >= limit11)) this.state = 12;
if (true) break;

case 35:
this.state = 34;
_i = ((int)(0 + _i + step11)) ;
if (true) break;

case 12:
this.state = 13;
_filename = BA.ObjectToString(_files.Get(_i));
if (true) break;

case 13:
this.state = 16;
// Only names with this prefix are counted and summed. Other files in the folder are ignored.
if (_filename.startsWith("UDXLog_Loggin_20")) { 
this.state = 15;
}if (true) break;

case 15:
this.state = 16;
_filesfilter.Add((Object)(_filename));
_filesize = (long) (_filesize+parent.__c.File.Size(parent._starter._pfad_syslog,_filename));
 if (true) break;

case 16:
this.state = 35;
 if (true) break;

case 17:
this.state = 28;
// Notification or deletion only starts with more than five matching files. With five or fewer, the
// label is hidden.
if (_filesfilter.getSize() > 5) { 
this.state = 19;
}else {
this.state = 27;
}if (true) break;

case 19:
this.state = 20;
// The list is sorted ascending by name, ignoring case, before it is shown or passed to
// _del_sysdatein.
_filesfilter.SortCaseInsensitive(parent.__c.True);
if (true) break;

case 20:
this.state = 25;
switch (BA.switchObjectToInt(_auswahl,"Benachrichtigung","automatisches L\u00f6schen")) {
case 0: {
this.state = 22;
if (true) break;
}
case 1: {
this.state = 24;
if (true) break;
}
}
if (true) break;

case 22:
this.state = 25;
parent._lbl_sysdatein.setVisible(parent.__c.True);
// The size is shown in kB with no decimals and the grouping commas removed. For example, 2,560,000
// bytes / 1024 = 2500, so "2,500" is displayed as "2500".
parent._lbl_sysdatein.setText(" "+parent.__c.SmartStringFormatter("",(Object)(_filesfilter.getSize()))+" SysLog Files vorhanden. Diese belegen "+parent.__c.SmartStringFormatter("",parent.__c.NumberFormat((_filesize/(double)1024),0,0).replace(",",""))+" kB");
 if (true) break;

case 24:
this.state = 25;
parent._del_sysdatein(_filesfilter);
 if (true) break;

case 25:
this.state = 28;
if (true) break;

case 27:
this.state = 28;
parent._lbl_sysdatein.setVisible(parent.__c.False);
 if (true) break;

case 28:
this.state = 31;
 if (true) break;

case 30:
this.state = 31;
parent.__c.LogImpl("6393254","Fehler beim List der SysFile Datein",0);
 if (true) break;

case 31:
this.state = 32;
if (true) break;

case 32:
this.state = -1;
if (true) break;
}
}
}
}
public void  _checkalive_tick() throws Exception{
ResumableSub_CheckAlive_Tick rsub = new ResumableSub_CheckAlive_Tick(this);
rsub.resume(ba, null);
}
public static class ResumableSub_CheckAlive_Tick extends BA.ResumableSub {
public ResumableSub_CheckAlive_Tick(b4j.udxlog_win.b4xmainpage parent) {
this.parent = parent;
}
b4j.udxlog_win.b4xmainpage parent;
main._mymessage _mm_out = null;
boolean[] _stoptimeout = null;
main._mymessage _mm_in = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
parent._varcheckconnection = parent.__c.True;
parent.__c.LogImpl("66422530","CheckAlive_Tick",0);
_mm_out = new main._mymessage();
_mm_out.Initialize();
_mm_out.DatenL.Initialize();
_mm_out.DatenM.Initialize();
_mm_out.Befehl = "Info_Request";
parent._senddata(parent._ser.ConvertObjectToBytes((Object)(_mm_out)));
parent.__c.LogImpl("66422538","Starte Timeout",0);
// The stop flag is a one-element array so that the write in the final step changes the same object
// that was passed to _tasktimeout.
_stoptimeout = new boolean[(int) (1)];
_stoptimeout[(int) (0)] = parent.__c.False;
// The timeout is 5000 ms.
parent._tasktimeout((int) (5000),_stoptimeout);
parent.__c.LogImpl("66422542","warte auf R\u00fcckmeldung",0);
parent.__c.WaitFor("info_returns", ba, this, null);
this.state = 7;
return;
case 7:
this.state = 1;
_mm_in = (main._mymessage) result[0];
if (true) break;

case 1:
this.state = 6;
// A reply whose Success is false marks the connection as lost.
if (_mm_in.Success==parent.__c.True) { 
this.state = 3;
}else {
this.state = 5;
}if (true) break;

case 3:
this.state = 6;
parent.__c.LogImpl("66422545","Verbindung besteht",0);
 if (true) break;

case 5:
this.state = 6;
parent.__c.LogImpl("66422547","Verbindung Unterbrochen!!!",0);
parent._updatestate(parent.__c.False);
 if (true) break;

case 6:
this.state = -1;
// The flag is set on both outcomes, once a reply has arrived.
_stoptimeout[(int) (0)] = parent.__c.True;
if (true) break;
}
}
}
}
/**
 * The body is empty because the event is received by the Wait For in CheckAlive_Tick.
 */
public void  _info_returns(b4j.udxlog_win.main._mymessage _mm) throws Exception{
}
public void  _checkcontestnummer() throws Exception{
ResumableSub_CheckContestNummer rsub = new ResumableSub_CheckContestNummer(this);
rsub.resume(ba, null);
}
public static class  ResumableSub_CheckContestNummer extends BA.ResumableSub {
public ResumableSub_CheckContestNummer(b4j.udxlog_win.b4xmainpage parent) {
this.parent = parent;
}
b4j.udxlog_win.b4xmainpage parent;
long _starttime = 0L;
String _varpfad = "";
String _vardatei = "";
SQL _sql_c = null;
Map _m = null;
String _vardatum = "";
SQL.ResultSetWrapper _cur = null;

@Override
public void resume(BA ba, Object[] result)  throws Exception{

    while (true) {
        switch (state) {
            case -1:
                return;

            case 0:
this.state = 1;
parent.__c.LogImpl("66946817","Check Contest Nummer",0);
_starttime = parent.__c.DateTime.getNow();
_varpfad = "";
_vardatei = "";
_sql_c = new SQL();
_m = new Map();
_m.Initialize();
_vardatei = parent._servicemodul._gendateiname();
// Reads from the log-view path, not the setup path that CheckWorked uses.
_varpfad = parent._main._page_logview._varlogtoload_pfad;
if (true) break;

case 1:
this.state = 10;
if (parent.__c.File.Exists(_varpfad,_vardatei)==parent.__c.False) { 
this.state = 3;
}else {
this.state = 5;
}if (true) break;

case 3:
this.state = 10;
parent._xui.MsgboxAsync(ba,parent._main._loc._localize("txt_noEntr"),parent._main._loc._localize("txt_noEntr_T"));
 if (true) break;

case 5:
this.state = 6;
// Opened without creating, since the file's existence was checked before.
_sql_c.InitializeSQLite(_varpfad,_vardatei,parent.__c.False);
parent._datumsplit = parent.__c.Regex.Split("\\"+parent._starter._vardatumtrenn,parent._lbl_datum.getText());
_vardatum = "";
_vardatum = parent._datumsplit[parent._starter._vardatumposy]+parent._datumsplit[parent._starter._vardatumposm]+parent._datumsplit[parent._starter._vardatumposd];
// QSO count per band for the selected date
parent._query = "SELECT Band, count(*) FROM log WHERE length(Send) > 3 AND DATUM = '"+_vardatum.replace("'","''")+"' GROUP by Band";
_cur = new SQL.ResultSetWrapper();
_cur = _sql_c.ExecQuery(parent._query);
 if (true) break;

case 6:
this.state = 9;
while (_cur.NextRow()) {
this.state = 8;
if (true) break;
}
if (true) break;

case 8:
this.state = 6;
_m.Put(_cur.GetString2((int) (0)),(Object)(_cur.GetString2((int) (1))));
 if (true) break;

case 9:
this.state = 10;
_cur.Close();
// Cursor and database are closed with 100 ms pauses. Each Sleep returns here and resume continues
// at the state set just before.
parent.__c.Sleep(ba,this,100);
this.state = 11;
return;
case 11:
this.state = 10;
_sql_c.Close();
parent.__c.Sleep(ba,this,100);
this.state = 12;
return;
case 12:
this.state = 10;
 if (true) break;

case 10:
this.state = -1;
parent.__c.LogImpl("66946858","Laufzeit: "+parent.__c.SmartStringFormatter("",(Object)(parent.__c.DateTime.getNow()-_starttime))+"ms",0);
// Always runs, even when the file is missing, in which case the map is empty. Keys are band values
// and values are counts as text.
parent.__c.CallSubNew2(ba,parent,"CheckContestNummer_Fin",(Object)(_m));
if (true) break;

            }
        }
    }
}

public String  _checkworked() throws Exception{
String _varuhrzeit = "";
long _varzeit = 0L;
String _querycall = "";
String _quervomberg = "";
String _queryzumberg = "";
Object _varband = null;
String[] _range = null;
String _rangestring = "";
Object _vartyp = null;
int[] _cnta = null;
String _varpfad = "";
String _vardatei = "";
String _vardatum = "";
StringBuilderWrapper _sb = null;
String _qs = "";
__c.LogImpl("62686977","CheckWorked: "+_lbl_call.getText(),0);
_varuhrzeit = "";
_querycall = "";
_quervomberg = "";
_queryzumberg = "";
_varband = null;
_range = null;
_rangestring = "";
_vartyp = null;
_cnta = new int[(int) (3)];
_varpfad = "";
_vardatei = "";
_vardatei = _servicemodul._gendateiname();
_varpfad = _main._setuppage._varlogpfad;
try {
if (__c.File.Exists(_varpfad,_vardatei)==__c.True) { 
__c.LogImpl("62686993","Datei wird ge\u00f6ffnet, in Check Worked",0);
// The connection lives in starter and is opened only once; later calls reuse it.
if (_starter._sql_t.IsInitialized()==__c.False) { 
_starter._sql_t.InitializeSQLite(_varpfad,_vardatei,__c.True);
_starter._sql_t_datei = _vardatei;
 };
__c.LogImpl("62687000","varSetUp3_WorkB4_Zeit",0);
__c.LogImpl("62687001",BA.NumberToString(_main._setuppage._varsetup3_workb4_zeit),0);
// search start: now minus the configured minutes, shifted by the time zone offset
_varzeit = (long) (__c.DateTime.getNow()-(60000L*_main._setuppage._varsetup3_workb4_zeit)-DateTime.getTimeZoneOffset()*DateTime.TicksPerHour);
__c.LogImpl("62687004","ZeitSuch:",0);
__c.LogImpl("62687005",BA.NumberToString(_varzeit),0);
__c.LogImpl("62687006",__c.DateTime.Time(_varzeit),0);
_datumsplit = __c.Regex.Split("\\"+_starter._vardatumtrenn,_lbl_datum.getText());
_vardatum = "";
// Date parts are rejoined as year, month, day with no separator, whatever order the field uses.
// Too few parts throw and land in the catch.
_vardatum = (_datumsplit[_starter._vardatumposy]+_datumsplit[_starter._vardatumposm]+_datumsplit[_starter._vardatumposd]).replace("'","''");
_sb = new StringBuilderWrapper();
_sb.Initialize();
// Contest mode drops the time window and the zumBerg filter, and counts only rows whose Send is
// longer than three characters.
if (_contestmode==1) { 
_sb.Append("SELECT COUNT (*) FROM log WHERE (Call LIKE '%"+_lbl_call.getText().replace("'","''")+"%' AND Datum = '"+_vardatum+"' AND length(Send) > 3 ");
 }else {
_sb.Append("SELECT COUNT (*) FROM log WHERE (Call LIKE '%"+_lbl_call.getText().replace("'","''")+"%' AND Zeit > '"+_zeitab(_varzeit)+"' AND Datum = '"+_vardatum+"'");
if ((_lbl_zumberg.getText()).equals("") == false) { 
_sb.Append(" AND zumBerg LIKE '%"+_lbl_zumberg.getText().replace("'","''")+"%'");
 };
 };
// query without the band restriction
_qs = _sb.ToString()+") COLLATE NOCASE";
// If label8 reads neither "Band" nor "QRG", _range stays null and the band clause below throws.
// The catch logs it and the call's style is left as it was.
if (_label8.getText().equals("Band")) { 
_range = _servicemodul._qrg_to_range("bq",BA.ObjectToString(_spinner1.getItems().Get(_spinner1.getSelectedIndex())));
 };
if (_label8.getText().equals("QRG")) { 
_range = _servicemodul._qrg_to_range("bq",_servicemodul._qrg_band(_lbl_qrg.getText().replace(",",".")));
 };
// This clause is appended after _qs was taken, so only the call and summit queries carry it.
// _range[2] is matched as text, while _range[0] and _range[1] go in unquoted as numeric bounds.
_sb.Append(" AND (Band LIKE '%"+_range[(int) (2)]+"%' OR (Band > "+_range[(int) (0)]+" AND Band < "+_range[(int) (1)]+" AND BAND NOT Like '%m%'))");
_sb.Append(") COLLATE NOCASE");
_querycall = _sb.ToString();
// same query, additionally restricted to the current summits
_quervomberg = _sb.ToString().replace("(Call","(vomBerg LIKE '%"+_lbl_vomberg.getText().replace("'","''")+"%' AND zumBerg LIKE '%"+_lbl_zumberg.getText().replace("'","''")+"%' AND Call");
// Each single result is parsed as a double and truncated to int.
_cnta[(int) (0)] = (int) (Double.parseDouble(_starter._sql_t.ExecQuerySingleResult(_querycall)));
_cnta[(int) (1)] = (int) (Double.parseDouble(_starter._sql_t.ExecQuerySingleResult(_qs)));
_cnta[(int) (2)] = (int) (Double.parseDouble(_starter._sql_t.ExecQuerySingleResult(_quervomberg)));
__c.LogImpl("62687042","<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<"+__c.CRLF+__c.SmartStringFormatter("",(Object)(_cnta[(int) (0)]))+", "+__c.SmartStringFormatter("",(Object)(_querycall))+__c.CRLF+__c.SmartStringFormatter("",(Object)(_cnta[(int) (1)]))+", "+__c.SmartStringFormatter("",(Object)(_qs))+__c.CRLF+__c.SmartStringFormatter("",(Object)(_cnta[(int) (2)]))+", "+__c.SmartStringFormatter("",(Object)(_quervomberg))+__c.CRLF+">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>",0);
// Red means the call was worked on this band with these summits. The 32-bit colour means this band
// but other summits. Both are made bold.
if (_cnta[(int) (0)]>0) { 
if (_cnta[(int) (2)]>0) { 
_cssutils._setstyleproperty((NodeWrapper.ConcreteNodeWrapper)(AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(), (Node)(_lbl_call.getObject()))),"-fx-text-fill","RED");
 }else {
_cssutils._setstyleproperty((NodeWrapper.ConcreteNodeWrapper)(AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(), (Node)(_lbl_call.getObject()))),"-fx-text-fill",_cssutils._colortohex((JFX.PaintWrapper)(AbsObjectWrapper.ConvertToWrapper(new JFX.PaintWrapper(), ((javafx.scene.paint.Paint)(_fx.Colors.From32Bit((int) (0xffffffa5))))))));
 };
_cssutils._setstyleproperty((NodeWrapper.ConcreteNodeWrapper)(AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(), (Node)(_lbl_call.getObject()))),"-fx-font-weight","bold");
 }else if(_cnta[(int) (1)]>0) { 
if (_contestmode!=1) { 
_cssutils._setstyleproperty((NodeWrapper.ConcreteNodeWrapper)(AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(), (Node)(_lbl_call.getObject()))),"-fx-text-fill","GREEN");
_cssutils._setstyleproperty((NodeWrapper.ConcreteNodeWrapper)(AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(), (Node)(_lbl_call.getObject()))),"-fx-font-weight","bold");
 };
 }else {
_cssutils._setstyleproperty((NodeWrapper.ConcreteNodeWrapper)(AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(), (Node)(_lbl_call.getObject()))),"-fx-text-fill","black");
_cssutils._setstyleproperty((NodeWrapper.ConcreteNodeWrapper)(AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(), (Node)(_lbl_call.getObject()))),"-fx-font-weight","normal");
 };
 };
 } 
       catch (Exception e18) {
			ba.setLastException(e18);
__c.LogImpl("62687068","CheckWorked, Fehler",0);
__c.LogImpl("62687069",BA.ObjectToString(__c.LastException(ba)),0);
 };
__c.LogImpl("62687072","CheckWorked Fin",0);
return "";
}
// The search window's start as the text Zeit is compared with. A start on the day before gives "", so
// today's rows from 00:00 on count (the Datum clause leaves the day before out).
public String  _zeitab(long _start) throws Exception{
if (DateTime.Date(_start).equals(DateTime.Date((long) (DateTime.getNow()-DateTime.TicksPerHour*DateTime.getTimeZoneOffset())))) { 
return DateTime.Time(_start);
 };
return "";
}
/**
 * Sets _checkwb4_running only while this runs. It falls back to _checkzumberg_neu when the temp
 * file is missing, holds no matching call, or a query throws.
 */
public String  _checkzumberg_first() throws Exception{
String _multicall = "";
String _multizum = "";
List _retbands = null;
Map _retm = null;
long _tsnow = 0L;
String _datum = "";
String _bandquery = "";
__c.LogImpl("62752513","CheckZumBergFirst",0);
_checkwb4_running = __c.True;
if ((__c.File.Exists(__c.File.getDirApp(),"Tmp_QSO_Save.db"))) { 
try { 
// The table is created if missing, so the DELETE and SELECTs below never fail on a new or empty
// file.
_sql_s_tmp.InitializeSQLite(__c.File.getDirApp(),"Tmp_QSO_Save.db",__c.True);
_sql_s_tmp.ExecNonQuery("CREATE TABLE IF NOT EXISTS log_MultiOP (id INTEGER PRIMARY KEY, Timer INTEGER, Datum TEXT, Zeit TEXT, Call TEXT, Send TEXT, Recive TEXT, Band TEXT, QRG TEXT, Mode TEXT, vomBerg TEXT, zumBerg TEXT, Kommentar TEXT, QSL_SND TEXT, Locator TEXT, Name TEXT)");
// Multi-OP entries older than 20 minutes are dropped
_tsnow = (long) (DateTime.getNow()-1000*60*20);
// Timer holds epoch milliseconds, so this is a numeric cutoff of now minus 1,200,000 ms.
_sql_s_tmp.ExecNonQuery("DELETE FROM log_MultiOP WHERE Timer < "+__c.SmartStringFormatter("",(Object)(_tsnow))+"");
_multicall = "";
// Semicolons are removed and quotes doubled before the call is used inside LIKE '%…%'. No matching
// row yields null, which selects the fallback branch.
_multicall = _sql_s_tmp.ExecQuerySingleResult("SELECT Call FROM log_MultiOP WHERE Call LIKE '%"+__c.SmartStringFormatter("",(Object)(_lbl_call.getText().toUpperCase().replace(";","").replace("'","''")))+"%'");
if (_multicall!= null) { 
__c.LogImpl("62752532","MultiOP gefunden",0);
__c.LogImpl("62752533",_multicall,0);
_multizum = _sql_s_tmp.ExecQuerySingleResult("SELECT zumBerg FROM log_MultiOP WHERE Call LIKE '%"+__c.SmartStringFormatter("",(Object)(_lbl_call.getText().toUpperCase().replace(";","").replace("'","''")))+"%'");
_retbands = new List();
// 20 minutes back, shifted from local time to UTC
_tsnow = (long) (DateTime.getNow()-1000*60*20-DateTime.TicksPerHour*DateTime.getTimeZoneOffset());
// The separator is escaped so a "." or "/" splits literally. If the date has fewer parts than the
// configured positions, the index throws and the catch falls back.
_datumsplit = __c.Regex.Split("\\"+starter._vardatumtrenn,_lbl_datum.getText());
// Parts are rejoined as year, month, day with no separator, e.g. 2023, 05, 24 gives "20230524",
// matching the Datum column.
_datum = _datumsplit[starter._vardatumposy]+_datumsplit[starter._vardatumposm]+_datumsplit[starter._vardatumposd];
_bandquery = "SELECT DISTINCT Band FROM log_MultiOP WHERE (Call LIKE '%"+_multicall.replace("'","''")+"%' AND Zeit > '"+_zeitab(_tsnow)+"' AND Datum = '"+_datum.replace("'","''")+"')";
_retbands.Initialize2(_dbutils._executememorytable_1(_sql_s_tmp,_bandquery,(String[])(__c.Null),(int)(0)));
_retm = new Map();
_retm.Initialize();
_retm.Put((Object)("retZumBerg"),(Object)(_multizum));
_retm.Put((Object)("retZumBerg_Call"),(Object)(_multicall));
_retm.Put((Object)("retBands"),(Object)(_retbands.getObject()));
_retm.Put((Object)("MultiCall"),(Object)(__c.True));
// The panel opens only when the call contains no ";".
if (_lbl_call.getText().contains(";")==__c.False) { 
_checkzumberg_panel(_retm);
 };
 }else {
__c.LogImpl("62752552","Keine MultiOP",0);
_checkzumberg_neu();
 };
 } 
       catch (Exception e11) {
			ba.setLastException(e11);
__c.LogImpl("62752556","Fehler, CheckZumBerg_First",0);
__c.LogImpl("62752557",BA.ObjectToString(__c.LastException(ba)),0);
_checkzumberg_neu();
 };
 }else {
_checkzumberg_neu();
 };
__c.LogImpl("62752563","CheckZumBerg_First Fin",0);
_checkwb4_running = __c.False;
return "";
}
public String  _checkzumberg_neu() throws Exception{
List _retbands = null;
Map _retm = null;
String _multicallservice = "";
String _multicallservice_q = "";
String _bandquery = "";
String _datum = "";
String _logpfad = "";
String _dateiname = "";
long _tsnow = 0L;
__c.LogImpl("62818049","CheckZumBerg_Neu",0);
__c.LogImpl("62818050","lbl_Call: "+__c.SmartStringFormatter("",(Object)(_lbl_call.getText()))+"",0);
_multicallservice = "";
__c.LogImpl("62818062","+++++++++++++++++++++++ "+__c.CRLF+"1: "+__c.SmartStringFormatter("",(Object)(_lbl_zumberg.getText()))+__c.CRLF+"2: "+__c.SmartStringFormatter("",(Object)(main._setuppage._varsetup3_fillzumberg))+__c.CRLF+"3: "+__c.SmartStringFormatter("",(Object)(_lbl_call.getText()))+__c.CRLF+"4: "+__c.SmartStringFormatter("",(Object)(_lbl_call.getText().length()))+__c.CRLF+"5: "+__c.SmartStringFormatter("",(Object)(_lbl_call.getText().contains(";")))+__c.CRLF+"=======================",0);
// Runs only when zumBerg is still empty, the setup option is on, and the call has more than two
// characters.
if ((_lbl_zumberg.getText().equals("") && main._setuppage._varsetup3_fillzumberg && _lbl_call.getText().equals("")==__c.False && _lbl_call.getText().length()>2)) { 
if (_lbl_call.getText().contains(";")==__c.False) { 
// 20 minutes back, shifted from local time to UTC
_tsnow = (long) (DateTime.getNow()-1000*60*20-DateTime.TicksPerHour*DateTime.getTimeZoneOffset());
_datumsplit = __c.Regex.Split("\\"+starter._vardatumtrenn,_lbl_datum.getText());
_datum = _datumsplit[starter._vardatumposy]+_datumsplit[starter._vardatumposm]+_datumsplit[starter._vardatumposd];
_logpfad = main._setuppage._varlogpfad;
_dateiname = servicemodul._gendateiname();
if (__c.File.Exists(_logpfad,_dateiname)) { 
__c.LogImpl("62818085","Datei wird ge\u00f6ffnet, Check zum Berg Neu",0);
try { 
// The log connection is opened once and reused. Its file name is kept in starter._sql_t_datei.
if (starter._sql_t.IsInitialized()==__c.False) { 
starter._sql_t.InitializeSQLite(_logpfad,_dateiname,__c.True);
starter._sql_t_datei = _dateiname;
 };
_bandquery = "";
// tolerant search matches the call as a substring
if (main._setuppage._varsetup3_fillzumberg_tol) { 
_query = "SELECT DISTINCT zumBerg FROM log WHERE (Call LIKE '%"+_lbl_call.getText().replace("'","''")+"%' AND Zeit > '"+_zeitab(_tsnow)+"' AND Datum = '"+_datum.replace("'","''")+"')";
_multicallservice_q = "SELECT DISTINCT call FROM log WHERE (Call LIKE '%"+_lbl_call.getText().replace("'","''")+"%' AND Zeit > '"+_zeitab(_tsnow)+"' AND Datum = '"+_datum.replace("'","''")+"')";
_bandquery = "SELECT DISTINCT Band FROM log WHERE (Call LIKE '%"+_lbl_call.getText().replace("'","''")+"%' AND Zeit > '"+_zeitab(_tsnow)+"' AND Datum = '"+_datum.replace("'","''")+"')";
 }else {
_query = "SELECT DISTINCT zumBerg FROM log WHERE (Call = '"+_lbl_call.getText().replace("'","''")+"' AND Zeit > '"+_zeitab(_tsnow)+"' AND Datum = '"+_datum.replace("'","''")+"')";
_bandquery = "SELECT DISTINCT Band FROM log WHERE (Call = '"+_lbl_call.getText().replace("'","''")+"' AND Zeit > '"+_zeitab(_tsnow)+"' AND Datum = '"+_datum.replace("'","''")+"')";
 };
__c.LogImpl("62818103","Query: "+_query,0);
__c.LogImpl("62818104","Query Calls: "+_multicallservice_q,0);
__c.LogImpl("62818105","Query Bands: "+_bandquery,0);
String _retzumberg = starter._sql_t.ExecQuerySingleResult(_query);
// Only the tolerant query fills this, so exact mode leaves retZumBerg_Call empty.
if ((_multicallservice_q).equals("") == false) { 
_multicallservice = starter._sql_t.ExecQuerySingleResult(_multicallservice_q);
 };
_retbands = new List();
_retbands.Initialize2(_dbutils._executememorytable_1(starter._sql_t,_bandquery,(String[])(__c.Null),(int)(0)));
_retm = new Map();
_retm.Initialize();
_retm.Put((Object)("retZumBerg"),(Object)(_retzumberg));
_retm.Put((Object)("retZumBerg_Call"),(Object)(_multicallservice));
_retm.Put((Object)("retBands"),(Object)(_retbands.getObject()));
__c.LogImpl("62818118","retM: "+__c.SmartStringFormatter("",_retm.getObject())+"",0);
// No row gives null. Normalising it to "" means the panel opens only when a zumBerg value was
// actually found.
if (_retzumberg == null) { 
_retzumberg = "";
 };
if ((_retzumberg).equals("") == false) { 
if (_lbl_call.getText().contains(";")==__c.False) { 
_checkzumberg_panel(_retm);
 };
 };
 } 
       catch (Exception e46) {
			ba.setLastException(e46);
__c.LogImpl("62818128","CheckZumBerg_Neu, Fehler",0);
__c.LogImpl("62818129",BA.ObjectToString(__c.LastException(ba)),0);
 };
 };
 };
 };
__c.LogImpl("62818133","CheckZumBerg_Neu Fin",0);
return "";
}
public void  _checkzumberg_panel(Map _retm) throws Exception{
// The resumable sub returns to the caller at its first pause, so the caller goes on before the
// panel is closed.
new ResumableSub_CheckZumBerg_Panel(this,_retm).resume(ba, null);
}

    /**
     * Resumable state machine for CheckZumBerg_Panel. Each resume call runs from the saved state
     * until the dialog wait returns, then runs again at state 58 with the button result. rMap
     * supplies retBands, retZumBerg, retZumBerg_Call and an optional MultiCall that defaults to
     * False.
     */
    public static class ResumableSub_CheckZumBerg_Panel extends BA.ResumableSub {
        public ResumableSub_CheckZumBerg_Panel(b4j.udxlog_win.b4xmainpage parent,anywheresoftware.b4a.objects.collections.Map _rmap) {
            this.parent = parent;
            this._rmap = _rmap;
        }
        b4j.udxlog_win.b4xmainpage parent;
        anywheresoftware.b4a.objects.collections.Map _rmap;
        b4xdialog _cld_czb = null;
        anywheresoftware.b4a.objects.B4XViewWrapper _pnl = null;
        anywheresoftware.b4a.objects.collections.List _retbands = null;
        String _retzumberg = "";
        String _retzumberg_call = "";
        boolean _multicall = false;
        String _spinner1_item = "";
        int _i = 0;
        int _lbl_height = 0;
        int _lbl_band_height = 0;
        anywheresoftware.b4a.keywords.Common.ResumableSubWrapper _rs = null;
        int _r = 0;
        String _spn_item = "";
        int step33;
        int limit33;

        @Override
        public void resume(anywheresoftware.b4a.BA ba, Object[] result) throws Exception{

        while (true) {
            switch (state) {
                case -1:
return;

case 0:
//C
this.state = 1;
anywheresoftware.b4a.keywords.Common.LogImpl("62883587","CheckZumBerg_Panel",0);
 //BA.debugLine="Dim cld_czb As B4XDialog";
_cld_czb = new b4xdialog();
 //BA.debugLine="Dim pnl As B4XView";
_pnl = new anywheresoftware.b4a.objects.B4XViewWrapper();
 //BA.debugLine="pnl = xui.CreatePanel(\"\")";
_pnl = parent._xui.CreatePanel(ba,"");
 //BA.debugLine="Dim retBands As List";
_retbands = new anywheresoftware.b4a.objects.collections.List();
 //BA.debugLine="retBands = rMap.Get(\"retBands\")";
_retbands = (anywheresoftware.b4a.objects.collections.List) (anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List)(_rmap.Get((Object)("retBands")))));
 //BA.debugLine="retZumBerg = rMap.Get(\"retZumBerg\")";
_retzumberg = BA.ObjectToString(_rmap.Get((Object)("retZumBerg")));
 //BA.debugLine="retZumBerg_Call = rMap.Get(\"retZumBerg_Call\")";
_retzumberg_call = BA.ObjectToString(_rmap.Get((Object)("retZumBerg_Call")));
 //BA.debugLine="Dim MultiCall As Boolean = rMap.GetDefault(\"Mult";
_multicall = BA.ObjectToBoolean(_rmap.GetDefault((Object)("MultiCall"),(Object)(anywheresoftware.b4a.keywords.Common.False)));
 //BA.debugLine="Log(\"--------------\")";
anywheresoftware.b4a.keywords.Common.LogImpl("62883596","--------------",0);
 //BA.debugLine="Log(retZumBerg)";
anywheresoftware.b4a.keywords.Common.LogImpl("62883597",_retzumberg,0);
 //BA.debugLine="Log(retZumBerg_Call)";
anywheresoftware.b4a.keywords.Common.LogImpl("62883598",_retzumberg_call,0);
 //BA.debugLine="Log(\"chk...\" & varsetup3_fillzumberg_tol)";
anywheresoftware.b4a.keywords.Common.LogImpl("62883599","chk..."+BA.ObjectToString(parent._main._setuppage._varsetup3_fillzumberg_tol),0);
 //BA.debugLine="Log(\"Multicall \" & MultiCall)";
anywheresoftware.b4a.keywords.Common.LogImpl("62883600","Multicall "+BA.ObjectToString(_multicall),0);
 //BA.debugLine="Log(\"++++++++++++++\")";
anywheresoftware.b4a.keywords.Common.LogImpl("62883601","++++++++++++++",0);
 //BA.debugLine="cld_czb.Initialize(Root)";
_cld_czb._initialize(ba,parent._root);
 //BA.debugLine="pnl.SetLayoutAnimated(0, 0dip, 0, 400dip, 400dip";
_pnl.SetLayoutAnimated((int) (0),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (400)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (400)));
 //BA.debugLine="pnl.LoadLayout(\"zumBergGefunden\")";
_pnl.LoadLayout("zumBergGefunden",ba);
 //BA.debugLine="cld_czb.BorderCornersRadius = 5";
_cld_czb._bordercornersradius /*int*/  = (int) (5);
 //BA.debugLine="cld_czb.PutAtTop = True";
_cld_czb._putattop /*boolean*/  = anywheresoftware.b4a.keywords.Common.True;
 //BA.debugLine="cld_czb.Title = loc.Localize(\"txt_chk_SetUp3_Fill";
_cld_czb._title /*String*/  = parent._main._loc._localize("txt_chk_SetUp3_FillZumBerg_T");
 //BA.debugLine="spinner1_item = spinner1.Items.Get(spinner1.Sele";
_spinner1_item = BA.ObjectToString(parent._spinner1.getItems().Get(parent._spinner1.getSelectedIndex()));
 //BA.debugLine="If varsetup3_fillzumberg_tol Or MultiCall = True";
if (true) break;

case 1:
//if
this.state = 12;
// With the setup flag or MultiCall set, the text names the call from rMap; otherwise it names the
// call already in lbl_call. The same test later decides whether lbl_call is overwritten.
if (parent._main._setuppage._varsetup3_fillzumberg_tol || _multicall==anywheresoftware.b4a.keywords.Common.True) { 
this.state = 3;
}else {
this.state = 11;
}if (true) break;

case 3:
//C
this.state = 4;
 //BA.debugLine="If retZumBerg <> \"\" Then";
if (true) break;

case 4:
//if
this.state = 9;
// An empty retZumBerg selects the text variant that carries only the call.
if ((_retzumberg).equals("") == false) { 
this.state = 6;
}else {
this.state = 8;
}if (true) break;

case 6:
//C
this.state = 9;
 //BA.debugLine="lbl.Text = loc.LocalizeParams(\"txt_chk_SetUp3_F";
parent._lbl.setText(parent._main._loc._localizeparams("txt_chk_SetUp3_FillZumBerg_B",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{_retzumberg_call,_retzumberg})));
 if (true) break;

case 8:
//C
this.state = 9;
 //BA.debugLine="lbl.Text = loc.LocalizeParams(\"txt_chk_SetUp3_F";
parent._lbl.setText(parent._main._loc._localizeparams("txt_chk_SetUp3_FillZumBerg_C",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{_retzumberg_call})));
 if (true) break;

case 9:
//C
this.state = 12;
;
 if (true) break;

case 11:
//C
this.state = 12;
 //BA.debugLine="lbl.Text = loc.LocalizeParams(\"txt_chk_SetUp3_F";
parent._lbl.setText(parent._main._loc._localizeparams("txt_chk_SetUp3_FillZumBerg_A",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{parent._lbl_call.getText(),_retzumberg})));
 if (true) break;

case 12:
//C
this.state = 13;
// spn.Top is read here while spn is still where the loaded layout put it. spn is only moved below
// the measured labels further down, so the panel height is based on the layout position.
;
 //BA.debugLine="pnl.SetLayoutAnimated(0, 0, 0, 400, spn.Top + 40";
_pnl.SetLayoutAnimated((int) (0),(int) (0),(int) (0),400.0,parent._spn.getTop()+40.0);
 //BA.debugLine="lbl_band.Text = loc.LocalizeParams(\"txt_chk_Set";
parent._lbl_band.setText(parent._main._loc._localizeparams("txt_chk_SetUp3_FillzumBerg_BG",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{_spinner1_item})));
 //BA.debugLine="spn.Items.Add(\"\")";
parent._spn.getItems().Add((Object)(""));
 //BA.debugLine="For i = 0 To spinner1.Items.Size - 1";
if (true) break;

// Builds the band list. Index 0 is the blank entry added just above, followed by every spinner1
// item that is not in retBands.
case 13:
//for
this.state = 22;
step33 = 1;
// An empty spinner1 gives a limit of -1, so the loop body never runs and spn holds only the blank
// entry.
limit33 = (int) (parent._spinner1.getItems().getSize()-1);
_i = (int) (0) ;
this.state = 56;
if (true) break;

case 15:
//C
this.state = 16;
 //BA.debugLine="If retBands.IndexOf(spinner1.Items.Get(i)) <";
if (true) break;

case 16:
//if
this.state = 21;
// IndexOf returns -1 for items missing from retBands, and only those are offered.
if (_retbands.IndexOf(parent._spinner1.getItems().Get(_i))<0) { 
this.state = 18;
}if (true) break;

case 18:
//C
this.state = 21;
 //BA.debugLine="spn.Items.Add(spinner1.Items.Get(i))";
parent._spn.getItems().Add(parent._spinner1.getItems().Get(_i));
 if (true) break;

case 21:
//C
this.state = 57;
;
 if (true) break;

// Because of the blank at index 0, a size of 2 or more means at least one real band exists, and
// the first one is preselected.
case 22:
//if
this.state = 27;
 //BA.debugLine="If spn.Items.Size >= 2 Then";
if (parent._spn.getItems().getSize()>=2) { 
this.state = 24;
}if (true) break;

case 24:
//C
this.state = 27;
 //BA.debugLine="spn.SelectedIndex = 1";
parent._spn.setSelectedIndex((int) (1));
 if (true) break;

case 27:
//C
this.state = 28;
// Both labels are measured at a width of 400dip. lbl_band is placed 10dip below lbl, and spn 10dip
// below lbl_band. At scale 1, with lbl_height 40 and lbl_band_height 20, lbl_band.Top is 50 and
// spn.Top is 80.
;
 //BA.debugLine="Dim lbl_height As Int = servicemodul.MeasureMul";
_lbl_height = (int) (parent._servicemodul._measuremultilinetextheight(parent._lbl.getFont(),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (400)),parent._lbl.getText()));
 //BA.debugLine="Dim lbl_band_height As Int = servicemodul.Measu";
_lbl_band_height = (int) (parent._servicemodul._measuremultilinetextheight(parent._lbl_band.getFont(),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (400)),parent._lbl_band.getText()));
 //BA.debugLine="lbl_band.SetLayoutAnimated(0,5, lbl_height +";
parent._lbl_band.SetLayoutAnimated((int) (0),5.0,(int) (_lbl_height+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (400)),_lbl_band_height);
 //BA.debugLine="spn.SetLayoutAnimated(0,5, lbl_band.Top + lb";
parent._spn.SetLayoutAnimated((int) (0),5.0,parent._lbl_band.getTop()+_lbl_band_height+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (100)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40)));
 //BA.debugLine="Log(\"Spinner Size: \" & spn.Items.Size)";
anywheresoftware.b4a.keywords.Common.LogImpl("62883642","Spinner Size: "+BA.NumberToString(parent._spn.getItems().getSize()),0);
 //BA.debugLine="If spn.Items.Size <= 1 Then";
if (true) break;

case 28:
//if
this.state = 33;
// Only the blank entry means there is no band to offer, so the band row is hidden. The dialog then
// shows Ja and Nein and has no negative button.
if (parent._spn.getItems().getSize()<=1) { 
this.state = 30;
}else {
this.state = 32;
}if (true) break;

case 30:
//C
this.state = 33;
 //BA.debugLine="spn.Visible = False";
parent._spn.setVisible(anywheresoftware.b4a.keywords.Common.False);
 //BA.debugLine="lbl_band.Visible = False";
parent._lbl_band.setVisible(anywheresoftware.b4a.keywords.Common.False);
 //BA.debugLine="rs = cld_czb.ShowCustom(pnl, \"Ja\", \"\", \"N";
_rs = new anywheresoftware.b4a.keywords.Common.ResumableSubWrapper();
_rs = _cld_czb._showcustom(_pnl,"Ja","","Nein");
 if (true) break;

case 32:
//C
this.state = 33;
 //BA.debugLine="spn.Visible = True";
parent._spn.setVisible(anywheresoftware.b4a.keywords.Common.True);
 //BA.debugLine="lbl_band.Visible = True";
parent._lbl_band.setVisible(anywheresoftware.b4a.keywords.Common.True);
 //BA.debugLine="rs = cld_czb.ShowCustom(pnl, \"Band, Call,";
_rs = new anywheresoftware.b4a.keywords.Common.ResumableSubWrapper();
// Three buttons: positive takes band, call and QTH, negative takes call/QTH only, and cancel is
// Nein. The negative button is moved to x 155 so it sits right of the positive one.
_rs = _cld_czb._showcustom(_pnl,"Band, Call, QTH","Call/QTH","Nein");
 //BA.debugLine="cld_czb.GetButton(-2).";
_cld_czb._getbutton(-2).setLeft((int) (155));
 //BA.debugLine="cld_czb.GetButton(-2).";
_cld_czb._getbutton(-2).setWidth((int) (150));
 if (true) break;

case 33:
//C
this.state = 34;
;
 //BA.debugLine="cld_czb.GetButton(-1).";
_cld_czb._getbutton(-1).setLeft((int) (5));
 //BA.debugLine="cld_czb.GetButton(-1).";
_cld_czb._getbutton(-1).setWidth((int) (150));
 //BA.debugLine="Wait For (rs) Complete (Result As Int)";
anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, _rs);
// The state is set before returning so that WaitFor resumes this object at case 58 once rs
// completes.
this.state = 58;
return;
case 58:
//C
this.state = 34;
// The dialog result is -1 for positive, -2 for negative and -3 for cancel.
_r = (Integer) result[0];
;
 //BA.debugLine="Log(\"R: \" & Result)";
anywheresoftware.b4a.keywords.Common.LogImpl("62883669","R: "+BA.NumberToString(_r),0);
 //BA.debugLine="Dim spn_item As String =\"\"";
_spn_item = "";
 //BA.debugLine="If spn.SelectedIndex >= 0 Then";
if (true) break;

case 34:
//if
this.state = 39;
// A negative index means nothing is selected, which leaves spn_item empty.
if (parent._spn.getSelectedIndex()>=0) { 
this.state = 36;
}else {
this.state = 38;
}if (true) break;

case 36:
//C
this.state = 39;
 //BA.debugLine="spn_item = spn.Items.Get(spn.SelectedIndex)";
_spn_item = BA.ObjectToString(parent._spn.getItems().Get(parent._spn.getSelectedIndex()));
 if (true) break;

case 38:
//C
this.state = 39;
 //BA.debugLine="spn_item = \"\"";
_spn_item = "";
 if (true) break;

case 39:
//C
this.state = 55;
 //BA.debugLine="Select Result";
switch (BA.switchObjectToInt(_r,-2,-1)) {
case 0: {
this.state = 41;
if (true) break;
}
case 1: {
this.state = 47;
if (true) break;
}
}
;
 if (true) break;

case 41:
//C
this.state = 42;
 //BA.debugLine="If varsetup3_fillzumberg_tol Or MultiCall = Tru";
if (true) break;

case 42:
//if
this.state = 45;
if (parent._main._setuppage._varsetup3_fillzumberg_tol || _multicall==anywheresoftware.b4a.keywords.Common.True) { 
this.state = 44;
}if (true) break;

case 44:
//C
this.state = 45;
 //BA.debugLine="lbl_call.Text = retZumBerg_Call";
parent._lbl_call.setText(_retzumberg_call);
 if (true) break;

case 45:
//C
this.state = 55;
;
 //BA.debugLine="lbl_zumberg.Text = retZumBerg";
parent._lbl_zumberg.setText(_retzumberg);
 if (true) break;

case 47:
//C
this.state = 48;
 //BA.debugLine="If varsetup3_fillzumberg_tol Or MultiCall = Tru";
if (true) break;

case 48:
//if
this.state = 51;
if (parent._main._setuppage._varsetup3_fillzumberg_tol || _multicall==anywheresoftware.b4a.keywords.Common.True) { 
this.state = 50;
}if (true) break;

case 50:
//C
this.state = 51;
 //BA.debugLine="lbl_call.Text = retZumBerg_Call";
parent._lbl_call.setText(_retzumberg_call);
 if (true) break;

// spinner1 changes only when a real band was picked and it differs from the current one. spn items
// were copied from spinner1, so IndexOf finds the entry.
case 51:
//C
this.state = 54;
;
 //BA.debugLine="If spn_item <> \"\" And spn_item <> spinner1_item";
if ((_spn_item).equals("") == false && (_spn_item).equals(_spinner1_item) == false) { 
this.state = 53;
}if (true) break;

case 53:
//C
this.state = 54;
 //BA.debugLine="spinner1.SelectedIndex = spinner1.Items.IndexOf";
parent._spinner1.setSelectedIndex(parent._spinner1.getItems().IndexOf((Object)(_spn_item)));
 if (true) break;

case 54:
//C
this.state = 55;
;
 //BA.debugLine="lbl_zumberg.Text = retZumBerg";
parent._lbl_zumberg.setText(_retzumberg);
 if (true) break;

case 55:
//C
this.state = -1;
;
 //BA.debugLine="End Sub";
if (true) break;

case 56:
//for
this.state = 22;
// step33 is always 1, so only the upward test applies.
if ((step33 > 0 && _i <= limit33) || (step33 < 0 && _i >= limit33)) this.state = 15;
if (true) break;

case 57:
//C
this.state = 56;
_i = ((int)(0 + _i + step33));
;
 if (true) break;
}
        }
    }
}
/**
 * The OnTop choice is saved to the setup store first and then applied to the page's native Form.
 */
public String  _chk_alwaysontop_checkedchange(boolean _checked) throws Exception{
 //BA.debugLine="Private Sub chk_AlwaysOnTop_CheckedChange(Checked";
 //BA.debugLine="kvs.SaveSetupMap(\"OSM\", CreateMap(\"OnTop\": Che";
_main._setuppage._kvs._savesetupmap("OSM",anywheresoftware.b4a.keywords.Common.createMap(new Object[] {(Object)("OnTop"),(Object)(_checked)}));
 //BA.debugLine="Dim f As Form = B4XPages.GetNativeParent(Me)";
_form = new anywheresoftware.b4j.objects.Form();
_form = _b4xpages._getnativeparent(this);
 //BA.debugLine="f.AlwaysOnTop = Checked";
_form.setAlwaysOnTop(_checked);
 //BA.debugLine="End Sub";
return "";
}

/**
 * Resets every global to its starting value and returns "" like the other subs. Any new global
 * must get its default here too.
 */
public String _class_globals() throws Exception {
    _root = new B4XViewWrapper();
    _xui = new B4XViewWrapper.XUI();
    _fx = new JFX();
    _form = new Form();
    _sql_i = new SQL();
    _timer1 = new Timer();
    _checkalive = new Timer();
    _lbl_send = new TextInputControlWrapper.TextFieldWrapper();
    _lbl_qrg = new TextInputControlWrapper.TextFieldWrapper();
    _lbl_khz = new LabelWrapper();
    _lbl_band_col = new LabelWrapper();
    _lbl_log_vom = new LabelWrapper();
    _lbl_log_datum = new LabelWrapper();
    _lbl_datum = new TextInputControlWrapper.TextFieldWrapper();
    _lbl_log_zeit = new LabelWrapper();
    _lbl_zeit = new TextInputControlWrapper.TextFieldWrapper();
    _label4 = new LabelWrapper();
    _lbl_rst_s = new LabelWrapper();
    _lbl_recive = new TextInputControlWrapper.TextFieldWrapper();
    _lbl_rst_r = new LabelWrapper();
    _lbl_log_zum = new LabelWrapper();
    _btn_save = new ButtonWrapper();
    _btn_clear = new ButtonWrapper();
    _spinner1 = new ComboBoxWrapper();
    _label8 = new LabelWrapper();
    _label9 = new LabelWrapper();
    _spinner2 = new ComboBoxWrapper();
    _lbl_comment = new LabelWrapper();
    _lbl_bemerkung = new TextInputControlWrapper.TextFieldWrapper();
    _btn_updatetime = new CheckboxWrapper();
    _take_loc = new CheckboxWrapper();
    _view_karte = new CheckboxWrapper();
    _view_profil = new CheckboxWrapper();
    _lbl_vomberg = new TextInputControlWrapper.TextFieldWrapper();
    _lbl_locator = new LabelWrapper();
    _lbl_locator_in = new TextInputControlWrapper.TextFieldWrapper();
    _lbl_name = new LabelWrapper();
    _box_name = new TextInputControlWrapper.TextFieldWrapper();
    _lbl_qsl_s = new LabelWrapper();
    _spn_qsl_s = new ComboBoxWrapper();
    _lbl_call = new TextInputControlWrapper.TextFieldWrapper();
    _barname = new LabelWrapper();
    _lbl_zumberg = new TextInputControlWrapper.TextFieldWrapper();
    _listview_vberg = new ListViewWrapper();
    _listview_zberg = new ListViewWrapper();
    _listview1 = new ListViewWrapper();
    _varoffset = 0;
    _btn_call_sbw_abrechnung = new ButtonWrapper();
    _btn_end = new ButtonWrapper();
    _btn_call_setup = new ButtonWrapper();
    _btn_logcheck = new ButtonWrapper();
    _btn_call_logview = new ButtonWrapper();
    _btn_call_export = new ButtonWrapper();
    _btn_call_import = new ButtonWrapper();
    _btn_merge = new ButtonWrapper();
    _btn_qsl = new ButtonWrapper();
    _varsavecalls = false;
    _btn_logview_selfile = new ButtonWrapper();
    _sql_s_tmp = new SQL();
    _query = "";
    _varclearround = 0;
    _varclearaftersafe = false;
    _varcallenter = false;
    _contestmode = 0;
    _varspinnerband = false;
    _change_user_qsl = false;
    _change_auto = false;
    // Element 0 stays 0, which as an ARGB colour is fully transparent.
    _cols_band = new int[2];
    // second band colour is opaque black
    _cols_band[1] = _xui.Color_Black;
    _datumsplit = new String[0];
    Arrays.fill(_datumsplit, "");
    _hidemap = new Map();
    _btn_call_karten_view = new ButtonWrapper();
    _btn_test = new ButtonWrapper();
    _lbl = new LabelWrapper();
    _spn = new ComboBoxWrapper();
    _lbl_band = new LabelWrapper();
    _lbl_dist = new LabelWrapper();
    _ser = new B4XSerializator();
    _connected = false;
    _varcheckconnection = false;
    _client = new SocketWrapper();
    _server = new SocketWrapper.ServerSocketWrapper();
    _astream = new AsyncStreams();
    // Both connect subs dial this port, so the listening side must use the same number.
    _port = 51042;
    _btnconnect = new ButtonWrapper();
    _txtip = new TextInputControlWrapper.TextFieldWrapper();
    _txtip_old = "";
    _splitpane1 = new SplitPaneWrapper();
    _lblstatus = new LabelWrapper();
    _lblstatuscol = new LabelWrapper();
    _lblconnect = new LabelWrapper();
    _counterprogress = 0;
    _counterprogressinc = 0;
    _progbarsync = new ProgressIndicatorWrapper.ProgressBarWrapper();
    _customlistview1 = new customlistview();
    _rb_remote = new ButtonWrapper.RadioButtonWrapper();
    _rb_local = new ButtonWrapper.RadioButtonWrapper();
    _lbl_id = new LabelWrapper();
    _lbl_datei = new LabelWrapper();
    _btn_setall_local = new ButtonWrapper();
    _btn_setall_remote = new ButtonWrapper();
    _myip = "";
    _myipbase = "";
    _varsucheserver = false;
    _poscursorcall = 0;
    _poscursorvom = 0;
    _poscursorzum = 0;
    _setupactive = false;
    _escapeactive = false;
    _btn_add_call = new ButtonWrapper();
    _rapportoldmode = "";
    _chk_alwaysontop = new CheckboxWrapper();
    _lbl_sysdatein = new LabelWrapper();
    _changesetup = true;
    _savestatusprofil = false;
    _checkwb4_running = false;
    _setup_smalllayout = "";
    return "";
}

/**
 * Closes the stream before the socket because the AsyncStreams reads and writes through the
 * socket's streams. The IsInitialized checks let this run when nothing was ever opened. The state
 * is always set to disconnected, even if nothing was open.
 */
public String _closeexistingconnection() throws Exception {
    Common.LogImpl("65242881", "==> Close Existing Connection", 0);
    if (_astream.IsInitialized()) {
        _astream.Close();
    }
    if (_client.IsInitialized() && _client.getConnected()) {
        _client.Close();
    }
    _updatestate(false);
    return "";
}

/**
 * Fire and forget: the caller gets no result. Use _connecttoserver_suche when the outcome is
 * needed.
 */
public void _connecttoserver(String host) throws Exception {
    new ResumableSub_ConnectToServer(this, host).resume(ba, null);
}

/**
 * State flow: 0 starts the connect and waits, then 7 stores the result, then 1 branches to 3 on
 * success or 5 on failure, and both end at 6 and then -1.
 */
public static class ResumableSub_ConnectToServer extends BA.ResumableSub {
    b4xmainpage parent;
    String _host;

    public ResumableSub_ConnectToServer(b4xmainpage parent, String host) {
        this.parent = parent;
        _host = host;
    }

    boolean _successful = false;
    main._mymessage _mm_out = null;

    @Override
    public void resume(BA ba, Object[] result) throws Exception {
        // The loop keeps running states until one of them returns. A "continue" moves on to the
        // next state within the same call.
        while (true) {
            switch (state) {
                case -1:
                    return;
                case 0:
                    {
                        state = 1;
                        Common.LogImpl("65570561", "Host, Trying to connect to: " + _host, 0);
                        // Any previous stream and socket are closed first, so a new attempt never
                        // leaves two connections open.
                        this.parent._closeexistingconnection();
                        this.parent._client = new SocketWrapper();
                        // The event prefix "client" routes the Connected event to
                        // client_connected, which the WaitFor below listens for.
                        this.parent._client.Initialize("client");
                        // The timeout is in milliseconds: 10000 means 10 s before client_connected
                        // reports failure.
                        this.parent._client.Connect(ba, _host, this.parent._port, 10000);
                        this.parent._lblstatus.setText("Connecting...");
                        this.parent._lblstatuscol.setTextColor(this.parent._fx.Colors.Yellow);
                        this.parent._lblstatuscol.setVisible(true);
                        // continues in state 7 once client_connected fires
                        Common.WaitFor("client_connected", ba, this, null);
                        // The state is set after registering the wait, so the next resume call,
                        // which carries the event result, lands in state 7.
                        state = 7;
                        return;
                    }
                case 1:
                    state = 6;
                    if (_successful) {
                        state = 3;
                        continue;
                    }
                    state = 5;
                    continue;
                case 3:
                    {
                        state = 6;
                        Common.LogImpl("65570571", "==>sucess", 0);
                        // Prefix mode frames every message with a length header, here not big
                        // endian. The peer must read and write in prefix mode with the same byte
                        // order, or messages will not line up. Events arrive under the prefix
                        // "astream".
                        this.parent._astream.InitializePrefix(ba, this.parent._client.getInputStream(), false,
                                this.parent._client.getOutputStream(), "astream");
                        // The state is set to connected before the first send, so the UI already
                        // reflects the live connection.
                        this.parent._updatestate(true);
                        // ask the server for its info right after connecting
                        _mm_out = new main._mymessage();
                        _mm_out.Befehl = "Info_Request";
                        // The request is serialized with B4XSerializator, so the receiving side
                        // must deserialize it with the same serializer.
                        this.parent._senddata(this.parent._ser.ConvertObjectToBytes(_mm_out));
                        continue;
                    }
                case 5:
                    {
                        state = 6;
                        Common.LogImpl("65570579", "==> False", 0);
                        this.parent._updatestate(false);
                        Common.LogImpl("65570581",
                                "Failed to connect: " + BA.ObjectToString(Common.LastException(ba)), 0);
                        continue;
                    }
                case 6:
                    state = -1;
                    continue;
                case 7:
                    state = 1;
                    // result[0] is the boolean passed to client_connected.
                    _successful = (Boolean) result[0];
                    continue;
                default:
                    continue;
            }
        }
    }
}

// event target for the WaitFor calls in the connect subs
public void _client_connected(boolean successful) throws Exception {}

/**
 * Returns a wrapper so the caller can wait for completion and receive true or false.
 */
public Common.ResumableSubWrapper _connecttoserver_suche(String host) throws Exception {
    ResumableSub_ConnectToServer_Suche suche = new ResumableSub_ConnectToServer_Suche(this, host);
    suche.resume(ba, null);
    return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), suche);
}

public static class ResumableSub_ConnectToServer_Suche extends BA.ResumableSub {
    b4xmainpage parent;
    String _host;

    public ResumableSub_ConnectToServer_Suche(b4xmainpage parent, String host) {
        this.parent = parent;
        _host = host;
    }

    boolean _successful = false;

    @Override
    public void resume(BA ba, Object[] result) throws Exception {
        while (true) {
            switch (state) {
                case -1:
                    {
                        Common.ReturnFromResumableSub(this, null);
                        return;
                    }
                case 0:
                    {
                        state = -1;
                        Common.LogImpl("66553601", "Suche, Trying to connect to: " + _host, 0);
                        parent._closeexistingconnection();
                        parent._client = new SocketWrapper();
                        parent._client.Initialize("client");
                        // Uses a shorter 5 s timeout than the normal connect. Only the status text
                        // is changed; the status colour label is left alone.
                        parent._client.Connect(ba, _host, parent._port, 5000);
                        parent._lblstatus.setText("Suche...");
                        Common.WaitFor("client_connected", ba, this, null);
                        state = 1;
                        return;
                    }
                case 1:
                    {
                        state = -1;
                        _successful = (Boolean) result[0];
                        // Unlike ConnectToServer, no AsyncStreams is set up here. On success only
                        // the connected client socket is left, and the state is not updated.
                        Common.ReturnFromResumableSub(this, _successful);
                        return;
                    }
                default:
                    continue;
            }
        }
    }
}

// number of distinct calls returned by the query
public int _countcalls(SQL sql, String query) throws Exception {
    // Only column 0 of each row is used. It is uppercased and passed through
    // servicemodul._getcall, so rows that map to the same value count once. A null in column 0
    // throws.
    Common.LogImpl("64784129", "CountCalls", 0);
    List list = new List();
    list.Initialize2(dbutils._executememorytable(sql, query, (String[]) Common.Null, 0));
    Map map = new Map();
    map.Initialize();
    // With an empty result, lastIndex is -1, so the loop is skipped and 0 is returned.
    int lastIndex = list.getSize() - 1;
    for (int i = 0; i <= lastIndex; i++) {
        String[] row = (String[]) list.Get(i);
        map.Put(servicemodul._getcall(row[0].toUpperCase()), "-");
    }
    return map.getSize();
}

/**
 * Fire and forget: the counting runs as a resumable sub and returns nothing to the caller.
 */
public void _countgearbeitet_new(String feld, String vartitel) throws Exception {
    new ResumableSub_CountGearbeitet_new(this, feld, vartitel).resume(ba, null);
}

	// Counts the QSOs logged for the references entered in the "vomBerg" or "zumBerg" field and shows the result.
	public static class ResumableSub_CountGearbeitet_new extends BA.ResumableSub {
		public ResumableSub_CountGearbeitet_new(b4j.udxlog_win.b4xmainpage parent,String _feld,String _vartitel) {
			this.parent = parent;
			this._feld = _feld;
			this._vartitel = _vartitel;
		}
		/**
		 * The locals live in fields so their values survive between resume calls while the sub waits.
		 */
		b4j.udxlog_win.b4xmainpage parent;
		String _feld;
		String _vartitel;
		String _varpfad = "";
		String _vardatei = "";
		String _varberg = "";
		String _varbergorg = "";
		String _varbergorg_2 = "";
		String _varbergnew = "";
		String _varbergnew_2 = "";
		String _varbergreferenz = "";
		Map _varcount_all = null;
		Map _varcount_ref = null;
		Map _varcount_berg2 = null;
		int _varcount_temp = 0;
		int _varcount_uniqe = 0;
		int _varcount_uniqe_all = 0;
		int _varcount_call_ref = 0;
		String _varbergtitel = "";
		String _query_temp = "";
		String _reftoname = "";
		SQL _sql_c = null;
		anywheresoftware.b4a.keywords.StringBuilderWrapper _sb_msg = null;
		String _var_bergref[] = null;
		int _x = 0;
		int _z = 0;
		anywheresoftware.b4a.keywords.StringBuilderWrapper _sb_b = null;
		anywheresoftware.b4a.objects.collections.List _bandliste_source = null;
		String _spinner1_item = "";
		anywheresoftware.b4a.objects.collections.List _listereferenz = null;
		anywheresoftware.b4a.objects.collections.List _bandliste = null;
		int _i = 0;
		String _varband = "";
		anywheresoftware.b4a.keywords.StringBuilderWrapper _sb_q = null;
		String _vartoband = "";
		boolean _varcount_diff = false;
		String _vardatum = "";
		int _varcount_uniqe_td = 0;
		SQL.ResultSetWrapper _cur = null;
		anywheresoftware.b4a.keywords.StringBuilderWrapper _sb = null;
		/**
		 * Each stepN/limitN pair keeps the step and end of a For loop, so the loop can continue after
		 * a resume.
		 */
		int step42;
		int limit42;
		int step62;
		int limit62;
		int step117;
		int limit117;
		int step127;
		int limit127;
		int step180;
		int limit180;
		int step186;
		int limit186;

		// Doubles single quotes so a value can sit inside a single-quoted SQL literal; it's
		// becomes it''s.
		private static String sqlText(String s) {
			return s.replace("'", "''");
		}

		@Override
		public void resume(final BA ba, final Object[] result) throws Exception {

            // Each case sets the next state before breaking out of the switch. A return after
            // WaitFor or Sleep suspends the sub until resume is called again with the stored
            // state.
            while (true) {
                switch (state) {
                    case -1:
return;

case 0:
this.state = 1;
anywheresoftware.b4a.keywords.Common.LogImpl("64718593","Count gearbeitet",0);
anywheresoftware.b4a.keywords.Common.LogImpl("64718594","Feld: "+_feld,0);
anywheresoftware.b4a.keywords.Common.LogImpl("64718595","Vom: "+parent._lbl_vomberg.getText(),0);
anywheresoftware.b4a.keywords.Common.LogImpl("64718596","Zum: "+parent._lbl_zumberg.getText(),0);
_varpfad = "";
_vardatei = "";
_varberg = "";
_varbergorg = "";
_varbergorg_2 = "";
_varbergnew = "";
_varbergnew_2 = "";
_varbergreferenz = "";
_varcount_all = new Map();
_varcount_ref = new Map();
_varcount_berg2 = new Map();
_varcount_temp = (int) (0);
_varcount_uniqe = (int) (0);
_varcount_uniqe_all = (int) (0);
_varcount_call_ref = (int) (0);
_varbergtitel = "";
_query_temp = "";
_reftoname = "";
_sql_c = new SQL();
_varcount_all.Initialize();
_varcount_all.Clear();
_varcount_ref.Initialize();
_varcount_ref.Clear();
_varcount_berg2.Initialize();
_varcount_berg2.Clear();
_sb_msg = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_sb_msg.Initialize();
_reftoname = "";
anywheresoftware.b4a.keywords.Common.LogImpl("64718626","A",0);
anywheresoftware.b4a.keywords.Common.LogImpl("64718627","B: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_reftoname.length()))+"",0);
anywheresoftware.b4a.keywords.Common.LogImpl("64718628","C: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_reftoname))+"",0);
_varberg = "";
if (true) break;

case 1:
this.state = 6;
// _feld selects which field is read, and it is also inserted as the column name in every query
// below.
switch (BA.switchObjectToInt(_feld,"vomBerg","zumBerg")) {
case 0: {
this.state = 3;
break;
}
case 1: {
this.state = 5;
break;
}
}
if (true) break;

case 3:
this.state = 6;
_var_bergref = anywheresoftware.b4a.keywords.Common.Regex.Split(";",parent._lbl_vomberg.getText());
// resolves the reference to a readable name
anywheresoftware.b4a.keywords.Common.WaitFor("complete",ba,this,parent._servicemodul._reftoname_3(parent._lbl_vomberg.getText()));
// Returning suspends the sub. resume is called again with state 188 and the resolved name in
// result[0].
this.state = 188;
return;

case 188:
this.state = 6;
_reftoname = (String) result[0];
anywheresoftware.b4a.keywords.Common.LogImpl("64718635",_reftoname,0);
if (true) break;

case 5:
this.state = 6;
_var_bergref = anywheresoftware.b4a.keywords.Common.Regex.Split(";",parent._lbl_zumberg.getText());
anywheresoftware.b4a.keywords.Common.WaitFor("complete",ba,this,parent._servicemodul._reftoname_3(parent._lbl_zumberg.getText()));
this.state = 189;
return;

case 189:
this.state = 6;
_reftoname = (String) result[0];
if (true) break;

case 6:
this.state = 7;
anywheresoftware.b4a.keywords.Common.LogImpl("64718641","var_BergRef.lengt: "+BA.NumberToString(_var_bergref.length),0);
if (true) break;

case 7:
this.state = 10;
step42 = 1;
// With an empty array the limit is -1, so the loop body never runs.
limit42 = (int) (_var_bergref.length-1);
_x = (int) (0) ;
this.state = 190;
if (true) break;

case 190:
this.state = 10;
if ((step42 > 0 && _x <= limit42) || (step42 < 0 && _x >= limit42)) this.state = 9;
if (true) break;

case 191:
this.state = 190;
_x = _x + step42 ;
if (true) break;

case 9:
this.state = 191;
anywheresoftware.b4a.keywords.Common.LogImpl("64718643",""+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_x))+": "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_var_bergref[(int) (_x)]))+"",0);
if (true) break;

case 10:
this.state = 182;
// Counting needs at least one entry. Otherwise the message stays empty and the "nothing" dialog
// follows.
if (_var_bergref.length>0) { 
this.state = 12;
}if (true) break;

case 12:
this.state = 13;
anywheresoftware.b4a.keywords.Common.LogImpl("64718647","A1",0);
_vardatei = parent._servicemodul._gendateiname();
_varpfad = parent._main._page_logview._varlogtoload_pfad;
anywheresoftware.b4a.keywords.Common.LogImpl("64718651","A2:\n"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_varpfad))+"\n"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_vardatei))+"",0);
if (true) break;

case 13:
this.state = 181;
// Without the log database file there is nothing to count, so the resolved name with a "no
// entries" note is shown instead.
if (anywheresoftware.b4a.keywords.Common.File.Exists(_varpfad,_vardatei)!=anywheresoftware.b4a.keywords.Common.True) { 
this.state = 15;
}else {
this.state = 17;
}if (true) break;

case 15:
this.state = 181;
anywheresoftware.b4a.keywords.Common.LogImpl("64718655","M1",0);
_sb_msg.Append(_reftoname).Append("\n");
_sb_msg.Append("Keine Eintr\u00e4ge vorhanden");
if (true) break;

case 17:
this.state = 18;
anywheresoftware.b4a.keywords.Common.LogImpl("64718660","Count: \""+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_varpfad))+", "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_vardatei))+"",0);
// False means the database file is not created if it is absent.
_sql_c.InitializeSQLite(_varpfad,_vardatei,anywheresoftware.b4a.keywords.Common.False);
_varbergorg = "";
_varbergnew = "";
_varbergorg_2 = "";
_varbergnew_2 = "";
_varbergreferenz = "";
if (true) break;

case 18:
this.state = 35;
step62 = 1;
limit62 = (int) (_var_bergref.length-1);
_z = (int) (0) ;
this.state = 192;
if (true) break;

case 192:
this.state = 35;
if ((step62 > 0 && _z <= limit62) || (step62 < 0 && _z >= limit62)) this.state = 20;
if (true) break;

case 193:
this.state = 192;
_z = _z + step62 ;
if (true) break;

case 20:
this.state = 21;
// Trimmed so that "a; b" matches the same way as "a;b".
_varberg = _var_bergref[(int) (_z)].trim();
anywheresoftware.b4a.keywords.Common.LogImpl("64718671",""+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_z))+": "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_varberg))+"",0);
if (true) break;

// sort each entry: umlaut spelling, spelled-out umlauts, reference, WWFF/COTA or plain name
case 21:
this.state = 34;
// The order of these tests decides the slot for each entry. contains is case-sensitive, so only
// lowercase "ae", "oe" and "ue" match. An entry with both "/" and "-" that also holds one of those
// pairs or an umlaut is therefore treated as a name, not as a reference. A later entry overwrites
// what an earlier one wrote into the same slot.
if (_varberg.contains("\u00f6") || _varberg.contains("\u00e4")|| _varberg.contains("\u00fc")|| _varberg.contains("\u00df")) { 
this.state = 23;
}else if (_varberg.contains("ae") || _varberg.contains("oe")|| _varberg.contains("ue")) { 
this.state = 25;
}else if (_varberg.contains("/") && _varberg.contains("-")) { 
this.state = 27;
}else if (parent._servicemodul._chk_ref(_varberg).equals("WWFF") && _var_bergref.length>1) { 
this.state = 29;
}else if (parent._servicemodul._chk_ref(_varberg).equals("COTA") && _var_bergref.length>1) { 
this.state = 31;
}else {
this.state = 33;
}if (true) break;

case 23:
this.state = 34;
anywheresoftware.b4a.keywords.Common.LogImpl("64718673","Replace \u00e4\u00f6\u00fc->",0);
// An umlaut name fills both slots, so both spellings are searched. For example, "Höhe" gives
// _varbergnew "Hoehe" and _varbergorg "Höhe".
_varbergnew = _varberg.replace("\u00e4","ae").replace("\u00f6","oe").replace("\u00fc","ue").replace("\u00df","ss");
_varbergorg = _varberg;
if (true) break;

case 25:
this.state = 34;
anywheresoftware.b4a.keywords.Common.LogImpl("64718677","Replace ->\u00e4\u00f6\u00fc",0);
// The reverse mapping does not turn "ss" back into "ß". For example, "Hoehe" gives "Höhe".
_varbergnew_2 = _varberg.replace("ae","\u00e4").replace("oe","\u00f6").replace("ue","\u00fc");
_varbergorg_2 = _varberg;
if (true) break;

case 27:
this.state = 34;
anywheresoftware.b4a.keywords.Common.LogImpl("64718681","Ref gefunden",0);
_varbergreferenz = _varberg;
if (true) break;

case 29:
this.state = 34;
anywheresoftware.b4a.keywords.Common.LogImpl("64718684","WWFF erkannt, soll nicht gez\u00e4hlt werden, au\u00dfer es ist Solo",0);
if (true) break;

case 31:
this.state = 34;
anywheresoftware.b4a.keywords.Common.LogImpl("64718686","COTA erkannt, soll nicht gez\u00e4hlt werden, au\u00dfer es ist Solo",0);
if (true) break;

case 33:
this.state = 34;
anywheresoftware.b4a.keywords.Common.LogImpl("64718688","else org",0);
_varbergorg = _varberg;
if (true) break;

case 34:
this.state = 193;
if (true) break;

case 35:
this.state = 40;
// Without a reference entry, the plain name stands in as the reference (the name as typed, also
// when it spells out umlauts), so the per-band reference counts and the unique counts still have a
// term. The same LIKE term can then appear twice in the WHERE clause.
if (_varbergreferenz.equals("")) { 
this.state = 37;
}if (true) break;

case 37:
this.state = 40;
_varbergreferenz = _varbergorg.equals("") ? _varbergorg_2 : _varbergorg;
if (true) break;

case 40:
this.state = 41;
anywheresoftware.b4a.keywords.Common.LogImpl("64718695","\nvarBergOrg: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_varbergorg))+"\nvarBergNew: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_varbergnew))+"\nvarBergOrg_2: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_varbergorg_2))+"\nvarBergNew_2: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_varbergnew_2))+"\nvarBergReferenz: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_varbergreferenz))+"",0);
if (true) break;

case 41:
this.state = 180;
// With no name, no reference and no spelled-out umlaut there is nothing to search, so all queries
// are skipped and the database is closed. _sb_msg is still empty at this point, which leads to the
// "nothing" dialog.
if (_varbergorg.equals("")&& _varbergreferenz.equals("")&& _varbergnew_2.equals("")) { 
this.state = 202;
}else {
this.state = 43;
}if (true) break;

// build the WHERE clause over every spelling that was found
case 43:
this.state = 44;
_sb_b = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_sb_b.Initialize();
// The parenthesis opened here stays open inside _sb_b. The band list query, each per-band query
// and the unique-all query each close it in their own way, so _sb_b must stay open until those
// steps have run.
_sb_b.Append("SELECT UPPER(Call) FROM log WHERE (");
if (true) break;

case 44:
this.state = 57;
if (_varbergorg.equals("") == false) { 
this.state = 46;
}if (true) break;

case 46:
this.state = 47;
_varbergtitel = _varbergorg;
_sb_b.Append(_feld).Append(" LIKE '%").Append(sqlText(_varbergorg)).Append("%'");
if (true) break;

case 47:
this.state = 56;
if (_varbergnew.equals("") == false) { 
this.state = 49;
}if (true) break;

case 49:
this.state = 50;
if (true) break;

case 50:
this.state = 55;
// " OR " is written only after a term already in the clause. _varbergnew is always set together
// with _varbergorg, so the orig term precedes it.
if (_varbergorg.equals("") == false) { 
this.state = 52;
}if (true) break;

case 52:
this.state = 55;
_sb_b.Append(" OR ");
if (true) break;

case 55:
this.state = 56;
_sb_b.Append(_feld).Append(" LIKE '%").Append(sqlText(_varbergnew)).Append("%'");
if (true) break;

case 56:
this.state = 57;
if (true) break;

case 57:
this.state = 82;
if (_varbergorg_2.equals("") == false) { 
this.state = 59;
}if (true) break;

case 59:
this.state = 60;
if (true) break;

case 60:
this.state = 65;
// The title takes the first non-empty value of _varbergorg, _varbergorg_2 and _varbergreferenz, in
// that order.
if (_varbergtitel.equals("")) { 
this.state = 62;
}if (true) break;

case 62:
this.state = 65;
_varbergtitel = _varbergorg_2;
if (true) break;

case 65:
this.state = 66;
if (true) break;

case 66:
this.state = 71;
if (_varbergorg.equals("") == false) { 
this.state = 68;
}if (true) break;

case 68:
this.state = 71;
_sb_b.Append(" OR ");
if (true) break;

case 71:
this.state = 72;
_sb_b.Append(_feld).Append(" LIKE '%").Append(sqlText(_varbergorg_2)).Append("%'");
if (true) break;

case 72:
this.state = 81;
if (_varbergnew_2.equals("") == false) { 
this.state = 74;
}if (true) break;

case 74:
this.state = 75;
if (true) break;

case 75:
this.state = 80;
// _varbergorg_2 is always set together with _varbergnew_2, so once the orig_2 term is written this
// separator is needed.
if (_varbergorg.equals("") == false || _varbergorg_2.equals("") == false) { 
this.state = 77;
}if (true) break;

case 77:
this.state = 80;
_sb_b.Append(" OR ");
if (true) break;

case 80:
this.state = 81;
_sb_b.Append(_feld).Append(" LIKE '%").Append(sqlText(_varbergnew_2)).Append("%'");
if (true) break;

case 81:
this.state = 82;
if (true) break;

case 82:
this.state = 97;
if (_varbergreferenz.equals("") == false) { 
this.state = 84;
}if (true) break;

case 84:
this.state = 85;
if (true) break;

case 85:
this.state = 90;
if (_varbergtitel.equals("")) { 
this.state = 87;
}if (true) break;

case 87:
this.state = 90;
_varbergtitel = _varbergreferenz;
if (true) break;

case 90:
this.state = 91;
if (true) break;

case 91:
this.state = 96;
if (_varbergorg.equals("") == false ||_varbergnew_2.equals("") == false) { 
this.state = 93;
}if (true) break;

case 93:
this.state = 96;
_sb_b.Append(" OR ");
if (true) break;

case 96:
this.state = 97;
_sb_b.Append(_feld).Append(" LIKE '%").Append(sqlText(_varbergreferenz)).Append("%' ");
if (true) break;

case 97:
this.state = 98;
// Turns the call query into a band query: "SELECT UPPER(Call) FROM log WHERE (a OR b" becomes
// "SELECT  DISTINCT Band FROM log WHERE (a OR b)". _sb_b itself is left unchanged.
parent._query = _sb_b.ToString().replace(" %","%").replace("UPPER(Call)"," DISTINCT Band")+")";
anywheresoftware.b4a.keywords.Common.LogImpl("64718734","Query: "+parent._query,0);
_bandliste_source = new anywheresoftware.b4a.objects.collections.List();
_bandliste_source.Initialize2(parent._dbutils._executememorytable_1(_sql_c,parent._query,(String[])(anywheresoftware.b4a.keywords.Common.Null),(int) (0)));
if (true) break;

// add the bands offered in the spinner that are not in the log yet
case 98:
this.state = 105;
step117 = 1;
limit117 = (int) (parent._b4xpages._mainpage()._spinner1.getItems().getSize()-1);
_z = (int) (0) ;
this.state = 194;
if (true) break;

case 194:
this.state = 105;
if ((step117 > 0 && _z <= limit117) || (step117 < 0 && _z >= limit117)) this.state = 100;
if (true) break;

case 195:
this.state = 194;
_z = _z + step117 ;
if (true) break;

case 100:
this.state = 101;
_spinner1_item = BA.ObjectToString(parent._b4xpages._mainpage()._spinner1.getItems().Get(_z));
if (true) break;

case 101:
this.state = 104;
if (_bandliste_source.IndexOf((Object)(_spinner1_item))==-1) { 
this.state = 103;
}if (true) break;

case 103:
this.state = 104;
_bandliste_source.Add((Object)(_spinner1_item));
if (true) break;

case 104:
this.state = 195;
if (true) break;

case 105:
this.state = 106;
_listereferenz = new anywheresoftware.b4a.objects.collections.List();
// This fixed list is passed to _sortlistbyref as the reference order for the bands shown.
_listereferenz.Initialize2(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"2m","70cm","23cm","13cm","9cm","6cm","3cm","1,2cm","6mm","4mm","6m","10m","12m","15m","17m","20m","30m","40m","60m","80m","160m"}));
_bandliste = new anywheresoftware.b4a.objects.collections.List();
_bandliste.Initialize2(parent._servicemodul._sortlistbyref(_bandliste_source,_listereferenz));
if (true) break;

case 106:
this.state = 131;
step127 = 1;
limit127 = (int) (_bandliste.getSize()-1);
_i = (int) (0) ;
this.state = 196;
if (true) break;

case 196:
this.state = 131;
if ((step127 > 0 && _i <= limit127) || (step127 < 0 && _i >= limit127)) this.state = 108;
if (true) break;

case 197:
this.state = 196;
_i = _i + step127 ;
if (true) break;

case 108:
this.state = 109;
_varband = BA.ObjectToString(_bandliste.Get(_i));
anywheresoftware.b4a.keywords.Common.LogImpl("64718757","------",0);
anywheresoftware.b4a.keywords.Common.LogImpl("64718758","Band: "+_varband,0);
_sb_q = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_sb_q.Initialize();
_sb_q.Append(_sb_b.ToString());
// Closes the open clause on a copy, giving for example "... WHERE (a OR b) AND Band = '2m'". _sb_b
// itself stays open.
_sb_q.Append(") AND Band = '"+sqlText(_varband)+"'");
parent._query = _sb_q.ToString().replace(" %","%");
anywheresoftware.b4a.keywords.Common.LogImpl("64718767","Query: "+parent._query,0);
_vartoband = "";
if (true) break;

case 109:
this.state = 114;
// Values that contain "m" after lowercasing, such as "2m", "70cm" or "6mm", are used as band names
// directly. Any other value goes through _qrg_band.
if (_varband.toLowerCase().contains("m")) { 
this.state = 111;
}else {
this.state = 113;
}if (true) break;

case 111:
this.state = 114;
_vartoband = _varband;
if (true) break;

case 113:
this.state = 114;
_vartoband = parent._servicemodul._qrg_band(_varband);
if (true) break;

case 114:
this.state = 115;
anywheresoftware.b4a.keywords.Common.LogImpl("64718775","varToBand: "+_vartoband,0);
_varcount_temp = parent._countcalls(_sql_c,parent._query);
anywheresoftware.b4a.keywords.Common.LogImpl("64718778","2 - varCount_temp: "+BA.NumberToString(_varcount_temp),0);
if (true) break;

case 115:
this.state = 120;
// Several band values can map to the same band name, so counts under one key are summed; 5 and 3
// give 8. A summed value comes back as a double from ObjectToNumber, while a value stored first
// stays an int.
if (_varcount_all.ContainsKey((Object)(_vartoband))) { 
this.state = 117;
}else {
this.state = 119;
}if (true) break;

case 117:
this.state = 120;
_varcount_all.Put((Object)(_vartoband),(Object)(BA.ObjectToNumber(_varcount_all.Get((Object)(_vartoband)))+_varcount_temp));
if (true) break;

case 119:
this.state = 120;
_varcount_all.Put((Object)(_vartoband),(Object)(_varcount_temp));
if (true) break;

case 120:
this.state = 121;
anywheresoftware.b4a.keywords.Common.LogImpl("64718784","3 - Count All: "+BA.ObjectToString(_varcount_all.Get((Object)(_vartoband))),0);
if (true) break;

case 121:
this.state = 130;
if (_varbergreferenz.equals("") == false) { 
this.state = 123;
}if (true) break;

case 123:
this.state = 124;
_query_temp = "SELECT UPPER(Call) FROM log WHERE "+_feld+" LIKE '%"+sqlText(_varbergreferenz)+"%' AND Band = '"+sqlText(_varband)+"'";
parent._query = _query_temp.replace(" %","%");
anywheresoftware.b4a.keywords.Common.LogImpl("64718791","Query Referenz: "+parent._query,0);
_varcount_temp = parent._countcalls(_sql_c,parent._query);
if (true) break;

case 124:
this.state = 129;
if (_varcount_ref.ContainsKey((Object)(_vartoband))) { 
this.state = 126;
}else {
this.state = 128;
}if (true) break;

case 126:
this.state = 129;
_varcount_ref.Put((Object)(_vartoband),(Object)(BA.ObjectToNumber(_varcount_ref.Get((Object)(_vartoband)))+_varcount_temp));
if (true) break;

case 128:
this.state = 129;
_varcount_ref.Put((Object)(_vartoband),(Object)(_varcount_temp));
if (true) break;

case 129:
this.state = 130;
if (true) break;

case 130:
this.state = 197;
if (true) break;

case 131:
this.state = 132;
anywheresoftware.b4a.keywords.Common.LogImpl("64718802","------",0);
_varcount_diff = parent._servicemodul._comp_map(_varcount_all,_varcount_ref);
anywheresoftware.b4a.keywords.Common.LogImpl("64718806","Count diff: "+BA.ObjectToString(_varcount_diff),0);
anywheresoftware.b4a.keywords.Common.LogImpl("64718809","erstelle Ausgabe_GMA",0);
if (true) break;

case 132:
this.state = 137;
// The resolved name is preferred as the heading. The search title is used only when resolution
// gave an empty string.
if (_reftoname.length()>0) { 
this.state = 134;
}else {
this.state = 136;
}if (true) break;

case 134:
this.state = 137;
_sb_msg.Append(_reftoname+anywheresoftware.b4a.keywords.Common.Chr((int) (10)));
if (true) break;

case 136:
this.state = 137;
_sb_msg.Append(_varbergtitel+anywheresoftware.b4a.keywords.Common.Chr((int) (10)));
if (true) break;

case 137:
this.state = 138;
anywheresoftware.b4a.keywords.Common.LogImpl("64718819","2: "+_sb_msg.ToString(),0);
_sb_msg.Append(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10))));
if (true) break;

case 138:
this.state = 141;
if (_varbergreferenz.equals("") == false) { 
this.state = 140;
}if (true) break;

case 140:
this.state = 141;
_sb_msg.Append(parent._main._loc._localize("txt_Count_alle"));
_sb_msg.Append(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10))));
if (true) break;

case 141:
this.state = 142;
anywheresoftware.b4a.keywords.Common.LogImpl("64718826","3: "+_sb_msg.ToString(),0);
if (true) break;

case 142:
this.state = 145;
step180 = 1;
limit180 = (int) (_varcount_all.getSize()-1);
_x = (int) (0) ;
this.state = 198;
if (true) break;

case 198:
this.state = 145;
if ((step180 > 0 && _x <= limit180) || (step180 < 0 && _x >= limit180)) this.state = 144;
if (true) break;

case 199:
this.state = 198;
_x = _x + step180 ;
if (true) break;

case 144:
this.state = 199;
// NumberFormat with at least one integer digit and no decimals prints int and double counts alike,
// so 8.0 appears as "8".
_sb_msg.Append(BA.ObjectToString(_varcount_all.GetKeyAt(_x))+": "+anywheresoftware.b4a.keywords.Common.NumberFormat(BA.ObjectToNumber(_varcount_all.GetValueAt(_x)),1,(int) (0))+"\n");
if (true) break;

case 145:
this.state = 152;
// The reference-only section appears only when _comp_map reports a difference and at least one
// band was counted for the reference.
if (_varcount_diff==anywheresoftware.b4a.keywords.Common.True && _varcount_ref.getSize()>0) { 
this.state = 147;
}if (true) break;

case 147:
this.state = 148;
_sb_msg.Append("\n"+_varbergreferenz+"\n");
_sb_msg.Append(parent._main._loc._localize("txt_Count_only_ref")).Append("\n");
if (true) break;

case 148:
this.state = 151;
step186 = 1;
limit186 = (int) (_varcount_ref.getSize()-1);
_x = (int) (0) ;
this.state = 200;
if (true) break;

case 200:
this.state = 151;
if ((step186 > 0 && _x <= limit186) || (step186 < 0 && _x >= limit186)) this.state = 150;
if (true) break;

case 201:
this.state = 200;
_x = _x + step186 ;
if (true) break;

case 150:
this.state = 201;
_sb_msg.Append(BA.ObjectToString(_varcount_ref.GetKeyAt(_x))+": "+anywheresoftware.b4a.keywords.Common.NumberFormat(BA.ObjectToNumber(_varcount_ref.GetValueAt(_x)),1,(int) (0))+"\n");
if (true) break;

case 151:
this.state = 152;
if (true) break;

case 152:
this.state = 155;
if (_varbergreferenz.equals("") == false) { 
this.state = 154;
}if (true) break;

case 154:
this.state = 155;
parent._query = "SELECT UPPER(Call) FROM log WHERE "+_feld+" LIKE '%"+sqlText(_varbergreferenz)+"%'";
anywheresoftware.b4a.keywords.Common.LogImpl("64718844","Query Unique: "+parent._query,0);
_varcount_uniqe = parent._countcalls(_sql_c,parent._query);
if (true) break;

case 155:
this.state = 156;
// This closing parenthesis goes into _sb_b itself, not into a copy, so every later use of _sb_b
// sees a closed clause. The GROUP BY appended for the contest query relies on this step running
// first.
_sb_b.Append(")");
parent._query = _sb_b.ToString().replace(" %","%");
anywheresoftware.b4a.keywords.Common.LogImpl("64718850","Query Unique All: "+parent._query,0);
_varcount_uniqe_all = parent._countcalls(_sql_c,parent._query);
_sb_msg.Append("\n");
if (true) break;

case 156:
this.state = 161;
// Both unique counts are listed only when they differ and the reference alone matched something.
// Otherwise a single line shows the all-spellings count.
if (_varcount_uniqe!=_varcount_uniqe_all && _varcount_uniqe>0) { 
this.state = 158;
}else {
this.state = 160;
}if (true) break;

case 158:
this.state = 161;
_sb_msg.Append(parent._main._loc._localize("txt_Count_Unique_All")+" "+BA.NumberToString(_varcount_uniqe_all)).Append("\n");
_sb_msg.Append(parent._main._loc._localize("txt_Count_Unique")+" "+BA.NumberToString(_varcount_uniqe));
if (true) break;

case 160:
this.state = 161;
_sb_msg.Append(parent._main._loc._localize("txt_Count_Unique_E")+" "+BA.NumberToString(_varcount_uniqe_all));
if (true) break;

case 161:
this.state = 171;
if (parent._main._setuppage._spinnersavemode._getselectedindex()!=3) { 
this.state = 163;
}if (true) break;

case 163:
this.state = 164;
// The separator is escaped so that a regex metacharacter such as "." splits literally. The parts
// are joined as year, month, day using the configured positions: parts [D, M, Y] with y=2, m=1,
// d=0 give "YMD". The field must have more parts than the highest position, or the index is out of
// range.
parent._datumsplit = anywheresoftware.b4a.keywords.Common.Regex.Split("\\"+parent._starter._vardatumtrenn,parent._lbl_datum.getText());
_vardatum = parent._datumsplit[parent._starter._vardatumposy]+parent._datumsplit[parent._starter._vardatumposm]+parent._datumsplit[parent._starter._vardatumposd];
parent._query = "SELECT UPPER(Call) FROM log WHERE "+_feld+" LIKE '%"+sqlText(_varbergreferenz)+"%' AND DATUM = '"+sqlText(_vardatum)+"'";
anywheresoftware.b4a.keywords.Common.LogImpl("64718866","Query Unique Ref Today: "+parent._query,0);
_varcount_uniqe_td = parent._countcalls(_sql_c,parent._query);
parent._query = "SELECT COUNT(Call) FROM log WHERE "+_feld+" LIKE '%"+sqlText(_varbergreferenz)+"%' AND DATUM = '"+sqlText(_vardatum)+"'";
anywheresoftware.b4a.keywords.Common.LogImpl("64718870","Query Ref all QSOs Today: "+parent._query,0);
// COUNT always yields one row, so the single result is a number string. It is parsed as a double
// and truncated to int.
_varcount_call_ref = (int)(Double.parseDouble(_sql_c.ExecQuerySingleResult(parent._query)));
if (true) break;

case 164:
this.state = 167;
if (_varcount_uniqe_td!=_varcount_uniqe && _varcount_uniqe_td>0) { 
this.state = 166;
}if (true) break;

case 166:
this.state = 167;
_sb_msg.Append("\n");
_sb_msg.Append(""+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(parent._main._loc._localize("txt_Count_Unique")))+" "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(parent._main._loc._localize("txt_Heute")))+": "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_varcount_uniqe_td))+"");
if (true) break;

case 167:
this.state = 170;
if (_varcount_call_ref>0) { 
this.state = 169;
}if (true) break;

case 169:
this.state = 170;
_sb_msg.Append("\n");
_sb_msg.Append(""+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(parent._main._loc._localize("txt_Count_Alle_from_ref")))+" "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(parent._main._loc._localize("txt_Heute")))+": "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_varcount_call_ref))+"");
if (true) break;

case 170:
this.state = 171;
if (true) break;

// per-band count of the contest QSOs of the selected day
case 171:
this.state = 172;
_sb_b.Append(" GROUP by Band");
// Rewrites the closed clause into "SELECT Band, count(*) FROM log WHERE length(Send) > 3 AND DATUM
// = 'd' AND (terms) GROUP by Band". _vardatum is only set in the save-mode branch above, so it is
// empty here when that branch was skipped.
parent._query = _sb_b.ToString().replace(" %","%").replace("UPPER(Call)","Band, count(*)").replace("WHERE","WHERE length(Send) > 3 AND DATUM = '"+sqlText(_vardatum)+"' AND");
anywheresoftware.b4a.keywords.Common.LogImpl("64718888",parent._query,0);
_cur = new SQL.ResultSetWrapper();
_cur = _sql_c.ExecQuery(parent._query);
_sb = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_sb.Initialize();
if (true) break;

case 172:
this.state = 175;
if (_cur.NextRow()) {
this.state = 174;
}if (true) break;

case 174:
this.state = 172;
_sb.Append(_cur.GetString2((int) (0))).Append(": ").Append(_cur.GetString2((int) (1))).Append("\n");
if (true) break;

case 175:
this.state = 176;
_cur.Close();
anywheresoftware.b4a.keywords.Common.LogImpl("64718897",_sb.ToString(),0);
if (true) break;

case 176:
this.state = 179;
if (_sb.getLength()>0) { 
this.state = 178;
}if (true) break;

case 178:
this.state = 179;
_sb_msg.Append("\n").Append("\n");
_sb_msg.Append("Contest QSO's:").Append("\n");
_sb_msg.Append(_sb.ToString());
if (true) break;

case 179:
this.state = 180;
// Sleep yields to the message loop. Execution resumes at state 202, which then closes the
// database.
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,(int) (100));
this.state = 202;
return;

case 202:
this.state = 180;
_sql_c.Close();
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,(int) (300));
this.state = 203;
return;

case 203:
this.state = 180;
if (true) break;

case 180:
this.state = 181;
if (true) break;

case 181:
this.state = 182;
if (true) break;

case 182:
this.state = 187;
// The dialog is shown when more than one character was collected. The "no entries" text from the
// missing-file branch also ends up here.
if (_sb_msg.getLength()>1) { 
this.state = 184;
}else {
this.state = 186;
}if (true) break;

case 184:
this.state = 187;
anywheresoftware.b4a.keywords.Common.LogImpl("64718912","M2",0);
// MsgboxAsync does not wait for the dialog, so the sub ends right after it.
parent._xui.MsgboxAsync(ba,_sb_msg.ToString(),_vartitel);
if (true) break;

case 186:
this.state = 187;
anywheresoftware.b4a.keywords.Common.LogImpl("64718915","M3",0);
parent._xui.MsgboxAsync(ba,parent._main._loc._localize("txt_Count_nix"),parent._main._loc._localize("txt_Count_nix_T"));
if (true) break;

case 187:
this.state = -1;
if (true) break;

default:
if (true) break;
}
        }
    }
	}

public B4XViewWrapper _createitem(_itemvalue _iv) throws Exception{
B4XViewWrapper _p = new B4XViewWrapper();
_p = B4XViewWrapper.XUI.CreatePanel(ba, "");
_p.SetLayoutAnimated(0, 0.0, 0.0, 350.0, 120.0);
_p.LoadLayout("rb_xclv", ba);
// the loaded layout fills the page's view fields
_iv.rb_local = _rb_local;
_iv.rb_remote = _rb_remote;
_iv.lbl_id = _lbl_id;
_iv.lbl_datei = _lbl_datei;
return _p;
}

// deletes every file of the list except the last five, returns the count or -1 after an error
public int _del_sysdatein(List _list) throws Exception{
int _deleted = 0;
int _last = _list.getSize() - 6;
for (int _i = 0; _i <= _last; _i++) {
try {
File.Delete(starter._pfad_syslog, BA.ObjectToString(_list.Get(_i)));
_deleted++;
} catch (Exception e) {
ba.setLastException(e);
_deleted = -1;
Common.LogImpl("6524296", "Fehler beim L\u00f6schen", 0);
starter._toast._show("Fehler beim L\u00f6schen aufgetreten");
}
}
return _deleted;
}

public String _disconnect() throws Exception{
Common.LogImpl("65636097", "Disconnect", 0);
_closeexistingconnection();
return "";
}

public void _download_new_version(String _zielordner) throws Exception{
new ResumableSub_Download_New_Version(this, _zielordner).resume(ba, null);
}
public static class ResumableSub_Download_New_Version extends BA.ResumableSub {
public ResumableSub_Download_New_Version(b4xmainpage parent, String _zielordner) {
this.parent = parent;
this._zielordner = _zielordner;
}
b4xmainpage parent;
String _zielordner;
httpjob _h_dl_nv = null;
httpjob _getremotelink = null;
String _tempstring = "";
File.InputStreamWrapper _instr = null;
File.OutputStreamWrapper _out = null;
int _ret = 0;
Shell _sh = null;
String _pathtoexe = "";
String _sreturn = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
        switch (state) {
            case -1:
return;
case 0:
this.state = 1;
_h_dl_nv = new httpjob();
_getremotelink = new httpjob();
servicemodul._progdiagalt("Lade neue Version von UDXLog Windwos herunter", parent._root);
// ask the server for the file name of the current setup
_getremotelink._initialize(ba, "", parent);
_getremotelink._download("https://updates.example/UDXLog_Win/getLink.php");
parent.__c.WaitFor("jobdone", ba, this, _getremotelink);
this.state = 23;
return;
case 1:
this.state = 22;
if (_getremotelink._success) {
this.state = 3;
} else {
this.state = 21;
}
continue;
case 3:
this.state = 4;
_tempstring = _getremotelink._getstring();
parent.__c.LogImpl("6589838", "Remote Link R\u00fcckmeldung: " + parent.__c.SmartStringFormatter("", _tempstring) + "", 0);
_getremotelink._release();
servicemodul._progdiagalt_off();
servicemodul._progdiagbar("Download " + _tempstring, 0L, parent._root);
parent.__c.WaitFor("complete", ba, this, parent._downloadandtrackprogress("https://updates.example/UDXLog_Win/" + _tempstring));
this.state = 24;
return;
case 4:
this.state = 19;
if (_h_dl_nv._success) {
this.state = 6;
} else {
this.state = 18;
}
continue;
case 6:
this.state = 7;
parent.__c.LogImpl("6589850", "DL Success!", 0);
_instr = new File.InputStreamWrapper();
_instr = _h_dl_nv._getinputstream();
_out = new File.OutputStreamWrapper();
_out = File.OpenOutput(_zielordner, _tempstring, false);
File.Copy2(_instr.getObject(), _out.getObject());
_out.Close();
_h_dl_nv._release();
parent.__c.Sleep(ba, this, 0);
this.state = 26;
return;
case 7:
this.state = 16;
if (_ret == B4XViewWrapper.XUI.DialogResponse_Positive) {
this.state = 9;
}
continue;
case 9:
this.state = 10;
_sh = new Shell();
continue;
case 10:
this.state = 15;
this.catchState = 14;
this.state = 12;
continue;
case 12:
this.state = 15;
this.catchState = 14;
// start the downloaded setup without arguments
_pathtoexe = File.Combine(_zielordner, _tempstring);
_sh.Initialize("Install", _pathtoexe, (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List) parent.__c.Null));
_sh.Run(ba, -1L);
continue;
case 14:
this.state = 15;
this.catchState = 0;
parent.__c.LogImpl("6589873", "Error bei Start Shell", 0);
continue;
case 15:
this.state = 16;
this.catchState = 0;
parent.__c.Sleep(ba, this, 2000);
this.state = 28;
return;
case 16:
this.state = 19;
continue;
case 18:
this.state = 19;
servicemodul._progdiagbar_off();
_sreturn = _h_dl_nv._errormessage;
parent.__c.LogImpl("6589884", "GPX Service Error: " + _sreturn, 0);
_h_dl_nv._release();
starter._toast._show("Download der neuen Version FEHLGESCHLAGEN");
continue;
case 19:
this.state = 22;
continue;
case 21:
this.state = 22;
servicemodul._progdiagalt_off();
_sreturn = _getremotelink._errormessage;
parent.__c.LogImpl("6589892", "GPX Service Error: " + _sreturn, 0);
_getremotelink._release();
B4XViewWrapper.XUI.MsgboxAsync(ba, "Fehler (" + parent.__c.SmartStringFormatter("", _sreturn) + ") beim Abruf des Links.", "Fehler");
continue;
case 22:
this.state = -1;
continue;
case 23:
this.state = 1;
_getremotelink = (httpjob) result[0];
continue;
case 24:
this.state = 4;
_h_dl_nv = (httpjob) result[0];
continue;
case 26:
this.state = 7;
parent.__c.LogImpl("6589856", "Stream/Copy Fin", 0);
servicemodul._progdiagbar_off();
B4XViewWrapper.XUI.Msgbox2Async(ba, "Download erfolgt, installieren?\nBei _Ja_ wird die Installationsdatei gestartet und UDXLog Win nach 2 sec. beendet. \nSollte das nicht klappen, bitte manuell starten.", "Install?", main._loc._localize("txt_ja"), "", main._loc._localize("txt_nein"), (Image) parent.__c.Null);
parent.__c.WaitFor("msgbox_result", ba, this, null);
this.state = 27;
return;
case 27:
this.state = 7;
_ret = (Integer) result[0];
continue;
case 28:
this.state = 16;
parent.__c.LogImpl("6589878", "Beenden f\u00fcr Install", 0);
parent.__c.ExitApplication();
continue;
default:
continue;
            }
        } catch (Exception e) {
if (this.catchState == 0) {
throw e;
}
this.state = this.catchState;
ba.setLastException(e);
        }
    }
}
}

public Common.ResumableSubWrapper _downloadandtrackprogress(String _url) throws Exception{
ResumableSub_DownloadAndTrackProgress rsub = new ResumableSub_DownloadAndTrackProgress(this,_url);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_DownloadAndTrackProgress extends BA.ResumableSub {
public ResumableSub_DownloadAndTrackProgress(b4xmainpage parent,String _url) {
this.parent = parent;
this._url = _url;
}
b4xmainpage parent;
String _url;
httpjob _j = null;
int _taskid = 0;
boolean[] _b = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
{
parent.__c.ReturnFromResumableSub(this,null);return;}
case 0:
this.state = -1;
_j = new httpjob();
_j._initialize(ba,"",parent);
_j._download(_url);
parent.__c.WaitFor("complete", ba, this, parent._findtaskid(_j));
this.state = 1;
return;
case 1:
this.state = -1;
_taskid = (Integer) result[0];
// b(0) tells TrackProgress when the download is finished
_b = new boolean[(int) (1)];
_b[(int) (0)] = parent.__c.False;
parent._trackprogress(_j,_b,_taskid);
parent.__c.WaitFor("jobdone", ba, this, _j);
this.state = 2;
return;
case 2:
this.state = -1;
_j = (httpjob) result[0];
_b[(int) (0)] = parent.__c.True;
parent.__c.ReturnFromResumableSub(this,_j);
return;
default:
continue;
            }
        }
}
}

public void  _escapeactive_counter() throws Exception{
new ResumableSub_EscapeActive_Counter(this).resume(ba, null);
}
public static class ResumableSub_EscapeActive_Counter extends BA.ResumableSub {
public ResumableSub_EscapeActive_Counter(b4xmainpage parent) {
this.parent = parent;
}
b4xmainpage parent;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
{
return;}
case 0:
this.state = -1;
parent.__c.Sleep(ba,this,500);
this.state = 1;
return;
case 1:
this.state = -1;
parent._escapeactive = parent.__c.False;
continue;
default:
continue;
            }
        }
}
}

public Common.ResumableSubWrapper  _findtaskid(httpjob _job) throws Exception{
ResumableSub_FindTaskId rsub = new ResumableSub_FindTaskId(this,_job);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_FindTaskId extends BA.ResumableSub {
public ResumableSub_FindTaskId(b4xmainpage parent,httpjob _job) {
this.parent = parent;
this._job = _job;
}
b4xmainpage parent;
httpjob _job;
Map _tasktojob = null;
int _id = 0;
BA.IterableList group5;
int index5;
int groupLen5;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
{
parent.__c.ReturnFromResumableSub(this,null);return;}
case 0:
this.state = 1;
if (true) break;
case 1:
this.state = 18;
if (parent.__c.True) this.state = 3;
if (true) break;
case 3:
this.state = 4;
parent.__c.Sleep(ba,this,30);
this.state = 19;
return;
case 19:
this.state = 4;
if (true) break;

case 4:
this.state = 9;
if (parent._httputils2service._taskidtojob.IsInitialized()==parent.__c.False) { 
this.state = 6;
}
if (true) break;

case 6:
// task map not ready yet, wait again
this.state = 1;
if (true) break;

case 9:
this.state = 10;
_tasktojob = new Map();
_tasktojob = parent._httputils2service._taskidtojob;
if (true) break;

case 10:
this.state = 17;
group5 = _tasktojob.Keys();
index5 = 0;
groupLen5 = group5.getSize();
this.state = 20;
if (true) break;

case 12:
this.state = 13;
if (true) break;

case 13:
this.state = 16;
if (_tasktojob.Get(_id).equals(_job)) { 
this.state = 15;
}
if (true) break;

case 15:
this.state = 16;
parent.__c.ReturnFromResumableSub(this,_id);
return;

case 16:
this.state = 21;
if (true) break;

case 20:
this.state = 17;
if (index5 < groupLen5) {
this.state = 12;
_id = (int)(BA.ObjectToNumber(group5.Get(index5)));}
if (true) break;

case 21:
this.state = 20;
index5++;
if (true) break;

case 17:
this.state = 1;
if (true) break;

case 18:
this.state = -1;
parent.__c.ReturnFromResumableSub(this,-1);
return;
default:
continue;
}
}
}
}

public Common.ResumableSubWrapper  _fragedups(List _datenlist) throws Exception{
ResumableSub_FrageDups rsub = new ResumableSub_FrageDups(this,_datenlist);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * FrageDups as a resumable state machine. resume is called again after the dialog closes, so all
 * locals live in fields.
 */
public static class ResumableSub_FrageDups extends BA.ResumableSub {
public ResumableSub_FrageDups(b4j.udxlog_win.b4xmainpage parent,List _datenlist) {
this.parent = parent;
this._datenlist = _datenlist;
}
b4j.udxlog_win.b4xmainpage parent;
List _datenlist;
Map _map_local = null;
Map _map_remote = null;
Map _map_dir = null;
b4j.udxlog_win.b4xorderedmap _om_local = null;
b4j.udxlog_win.b4xorderedmap _om_remote = null;
B4XViewWrapper _p = null;
int _z = 0;
b4j.udxlog_win.b4xmainpage._dupsdata _daten = null;
b4j.udxlog_win.b4xmainpage._itemvalue _iv = null;
b4j.udxlog_win.b4xmainpage._itemvalue _iv_set = null;
b4j.udxlog_win.b4xdialog _diags = null;
Common.ResumableSubWrapper _rs = null;
int _result = 0;
int _x = 0;
b4j.udxlog_win.b4xmainpage._itemvalue _iv_get = null;
String _direction = "";
StringBuilderWrapper _sb_query = null;
List _l_tmp_l = null;
List _l_tmp_r = null;
String _str_old = "";
Object _k = null;
String[] _str_act = null;
b4j.udxlog_win.b4xmainpage._dupsmaps _retdata = null;
int step14;
int limit14;
int step31;
int limit31;
int step42;
int limit42;
anywheresoftware.b4a.BA.IterableList group68;
int index68;
int groupLen68;
anywheresoftware.b4a.BA.IterableList group80;
int index80;
int groupLen80;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            // Finishes with null. The normal end at state 46 returns the _dupsmaps instead.
            case -1:
Common.ReturnFromResumableSub(this, null);
return;

case 0:
this.state = 1;
_map_local = new Map();
_map_remote = new Map();
_map_dir = new Map();
_map_local.Initialize();
_map_remote.Initialize();
_map_dir.Initialize();
_om_local = new b4xorderedmap();
_om_remote = new b4xorderedmap();
_om_local._initialize(ba);
_om_remote._initialize(ba);
_p = new B4XViewWrapper();
_p = parent._xui.CreatePanel(ba,"");
_p.LoadLayout("xCLV",ba);
// Width is a fixed 600, while the height goes through DipToCurrent, so it scales with the screen.
_p.SetLayoutAnimated((int) (0),(int) (0),(int) (0),(int) (600.0),parent.__c.DipToCurrent((int) (500)));
if (true) break;

case 1:
// one list entry per duplicate record
this.state = 4;
step14 = 1;
// With an empty _datenlist the limit is -1 and the loop body never runs. The dialog is still
// shown.
limit14 = _datenlist.getSize()-1;
_z = (int) (0) ;
this.state = 47;
if (true) break;

case 47:
this.state = 4;
if (step14 > 0 && _z <= limit14) this.state = 3;
else if (step14 < 0 && _z >= limit14) this.state = 3;
if (true) break;

case 48:
this.state = 47;
_z = ((int)(0 + _z + step14)) ;
if (true) break;

case 3:
this.state = 48;
_daten = (_dupsdata)(_datenlist.Get(_z));
_iv = new _itemvalue();
_iv.Initialize();
parent._customlistview1._add(parent._createitem(_iv),(Object)(_iv));
_iv_set = new _itemvalue();
// Reads back the value of the row just added, assuming _add appends at the end so the last index
// is that row.
_iv_set = (_itemvalue)(parent._customlistview1._getvalue((int) (parent._customlistview1._getsize()-1)));
_iv_set.rb_local.setText(_daten.l_str);
_iv_set.rb_remote.setText(_daten.r_str);
_iv_set.lbl_id.setText(_daten.id);
_iv_set.lbl_datei.setText(_daten.datei);
if (true) break;

case 4:
this.state = 5;
_diags = new b4xdialog();
_diags._initialize(ba,parent._root);
_diags._title /*String*/  = "Dups (oben Remote, unten Local, bitte w\u00e4hlen)";
_rs = new Common.ResumableSubWrapper();
_rs = _diags._showcustom(_p,"","","Fertig");
// Suspends here. The dialog's "complete" event resumes at state 49 with the dialog result in
// result[0].
parent.__c.WaitFor("complete", ba, this, (Object)(_rs));
this.state = 49;
return;
case 49:
this.state = 5;
_result = (Integer) result[0];
if (true) break;

case 5:
// collect the chosen side per entry, keyed by "datei;id"
this.state = 14;
step31 = 1;
// Loops over every row in customlistview1, not only the rows added in the first loop.
limit31 = parent._customlistview1._getsize()-1;
_x = (int) (0) ;
this.state = 50;
if (true) break;

case 50:
this.state = 14;
if (step31 > 0 && _x <= limit31) this.state = 7;
else if (step31 < 0 && _x >= limit31) this.state = 7;
if (true) break;

case 51:
this.state = 50;
_x = ((int)(0 + _x + step31)) ;
if (true) break;

case 7:
this.state = 8;
_iv_get = new _itemvalue();
_iv_get = (_itemvalue)(parent._customlistview1._getvalue(_x));
if (true) break;

case 8:
this.state = 13;
// Local is checked first, so if both buttons report selected, the local record is taken.
if (_iv_get.rb_local.getSelected()) { 
this.state = 10;
}else if(_iv_get.rb_remote.getSelected()) { 
this.state = 12;
}if (true) break;

case 10:
this.state = 13;
parent.__c.LogImpl("66094893","Localen datensatz nehmen, ID: "+_iv_get.lbl_id.getText(),0);
// Rows with neither button selected get no entry here. Their direction later defaults to "",
// matches neither case, and stores no query; only an empty "Query:" line is logged.
_map_dir.Put((Object)(_iv_get.lbl_datei.getText()+";"+_iv_get.lbl_id.getText()),(Object)("local"));
if (true) break;

case 12:
this.state = 13;
parent.__c.LogImpl("66094896","Remote Datensatz nehmen, ID: "+_iv_get.lbl_id.getText(),0);
_map_dir.Put((Object)(_iv_get.lbl_datei.getText()+";"+_iv_get.lbl_id.getText()),(Object)("remote"));
if (true) break;

case 13:
this.state = 51;
if (true) break;

case 14:
// build an UPDATE query from the chosen side of each duplicate
this.state = 23;
step42 = 1;
limit42 = _datenlist.getSize()-1;
_z = (int) (0) ;
this.state = 52;
if (true) break;

case 52:
this.state = 23;
if (step42 > 0 && _z <= limit42) this.state = 16;
else if (step42 < 0 && _z >= limit42) this.state = 16;
if (true) break;

case 53:
this.state = 52;
_z = ((int)(0 + _z + step42)) ;
if (true) break;

case 16:
this.state = 17;
_daten = (_dupsdata)(_datenlist.Get(_z));
// The key must be built exactly as in the loop above. Records sharing both datei and id collapse
// into one key, and the last choice wins.
_direction = BA.ObjectToString(_map_dir.GetDefault((Object)(_daten.datei+";"+_daten.id),(Object)("")));
_sb_query = new StringBuilderWrapper();
_sb_query.Initialize();
if (true) break;

case 17:
this.state = 22;
switch (BA.switchObjectToInt(_direction,"local","remote")) {
case 0: {
this.state = 19;
if (true) break;
}
case 1: {
this.state = 21;
if (true) break;
}
}
if (true) break;

case 22:
this.state = 53;
parent.__c.LogImpl("66094947","Query:"+parent.__c.CRLF+_sb_query.ToString(),0);
if (true) break;

case 19:
this.state = 22;
// Values come from l_map, whose keys are lower case. Each value has single quotes doubled so it
// can sit inside quotes. Column index 10 is not written.
_sb_query.Append(("UPDATE log SET\n"+"\t\t\t'"+parent.__c.SmartStringFormatter("",(Object)(parent._starter._colname[(int) (0)]))+"' = '"+parent.__c.SmartStringFormatter("",_daten.l_map.Get((Object)("datum"))).replace("'", "''")+"',\n"+"\t\t\t'"+parent.__c.SmartStringFormatter("",(Object)(parent._starter._colname[(int) (1)]))+"' = '"+parent.__c.SmartStringFormatter("",_daten.l_map.Get((Object)("zeit"))).replace("'", "''")+"',\n"+"\t\t\t'"+parent.__c.SmartStringFormatter("",(Object)(parent._starter._colname[(int) (2)]))+"' = '"+parent.__c.SmartStringFormatter("",_daten.l_map.Get((Object)("call"))).replace("'", "''")+"',\n"+"\t\t\t'"+parent.__c.SmartStringFormatter("",(Object)(parent._starter._colname[(int) (3)]))+"' = '"+parent.__c.SmartStringFormatter("",_daten.l_map.Get((Object)("send"))).replace("'", "''")+"',\n"+"\t\t\t'"+parent.__c.SmartStringFormatter("",(Object)(parent._starter._colname[(int) (4)]))+"' = '"+parent.__c.SmartStringFormatter("",_daten.l_map.Get((Object)("recive"))).replace("'", "''")+"',\n"+"\t\t\t'"+parent.__c.SmartStringFormatter("",(Object)(parent._starter._colname[(int) (5)]))+"' = '"+parent.__c.SmartStringFormatter("",_daten.l_map.Get((Object)("band"))).replace("'", "''")+"',\n"+"\t\t\t'"+parent.__c.SmartStringFormatter("",(Object)(parent._starter._colname[(int) (6)]))+"' = '"+parent.__c.SmartStringFormatter("",_daten.l_map.Get((Object)("mode"))).replace("'", "''")+"',\n"+"\t\t\t'"+parent.__c.SmartStringFormatter("",(Object)(parent._starter._colname[(int) (7)]))+"' = '"+parent.__c.SmartStringFormatter("",_daten.l_map.Get((Object)("vomberg"))).replace("'", "''")+"',\n"+"\t\t\t'"+parent.__c.SmartStringFormatter("",(Object)(parent._starter._colname[(int) (8)]))+"' = '"+parent.__c.SmartStringFormatter("",_daten.l_map.Get((Object)("zumberg"))).replace("'", "''")+"',\n"+"\t\t\t'"+parent.__c.SmartStringFormatter("",(Object)(parent._starter._colname[(int) (9)]))+"' = '"+parent.__c.SmartStringFormatter("",_daten.l_map.Get((Object)("kommentar"))).replace("'", "''")+"',\n"+"\t\t\t'"+parent.__c.SmartStringFormatter("",(Object)(parent._starter._colname[(int) (11)]))+"' = '"+parent.__c.SmartStringFormatter("",_daten.l_map.Get((Object)("gma_upload"))).replace("'", "''")+"',\n"+"\t\t\t'"+parent.__c.SmartStringFormatter("",(Object)(parent._starter._colname[(int) (12)]))+"' = '"+parent.__c.SmartStringFormatter("",_daten.l_map.Get((Object)("qsl_snd"))).replace("'", "''")+"',\n"+"\t\t\t'"+parent.__c.SmartStringFormatter("",(Object)(parent._starter._colname[(int) (13)]))+"' = '"+parent.__c.SmartStringFormatter("",_daten.l_map.Get((Object)("qsl_snd_date"))).replace("'", "''")+"',\n"+"\t\t\t'"+parent.__c.SmartStringFormatter("",(Object)(parent._starter._colname[(int) (14)]))+"' = '"+parent.__c.SmartStringFormatter("",_daten.l_map.Get((Object)("qsl_rcv"))).replace("'", "''")+"'"));
// The id is quoted and escaped the same way, so an id of O'1 becomes 'O''1'.
_sb_query.Append(" WHERE id = '").Append(BA.ObjectToString(_daten.id).replace("'", "''")).Append("'");
// Keyed by "datei;id" so the queries can be sorted and grouped by file below.
_om_local._put(_daten.datei+";"+_daten.id,(Object)(_sb_query.ToString()));
if (true) break;

case 21:
this.state = 22;
// Same statement as the local branch, but read from r_Map, whose keys are capitalised ("Datum",
// "QSL_RCV").
_sb_query.Append(("UPDATE log SET\n"+"\t\t\t'"+parent.__c.SmartStringFormatter("",(Object)(parent._starter._colname[(int) (0)]))+"' = '"+parent.__c.SmartStringFormatter("",_daten.r_Map.Get((Object)("Datum"))).replace("'", "''")+"',\n"+"\t\t\t'"+parent.__c.SmartStringFormatter("",(Object)(parent._starter._colname[(int) (1)]))+"' = '"+parent.__c.SmartStringFormatter("",_daten.r_Map.Get((Object)("Zeit"))).replace("'", "''")+"',\n"+"\t\t\t'"+parent.__c.SmartStringFormatter("",(Object)(parent._starter._colname[(int) (2)]))+"' = '"+parent.__c.SmartStringFormatter("",_daten.r_Map.Get((Object)("Call"))).replace("'", "''")+"',\n"+"\t\t\t'"+parent.__c.SmartStringFormatter("",(Object)(parent._starter._colname[(int) (3)]))+"' = '"+parent.__c.SmartStringFormatter("",_daten.r_Map.Get((Object)("Send"))).replace("'", "''")+"',\n"+"\t\t\t'"+parent.__c.SmartStringFormatter("",(Object)(parent._starter._colname[(int) (4)]))+"' = '"+parent.__c.SmartStringFormatter("",_daten.r_Map.Get((Object)("Recive"))).replace("'", "''")+"',\n"+"\t\t\t'"+parent.__c.SmartStringFormatter("",(Object)(parent._starter._colname[(int) (5)]))+"' = '"+parent.__c.SmartStringFormatter("",_daten.r_Map.Get((Object)("Band"))).replace("'", "''")+"',\n"+"\t\t\t'"+parent.__c.SmartStringFormatter("",(Object)(parent._starter._colname[(int) (6)]))+"' = '"+parent.__c.SmartStringFormatter("",_daten.r_Map.Get((Object)("Mode"))).replace("'", "''")+"',\n"+"\t\t\t'"+parent.__c.SmartStringFormatter("",(Object)(parent._starter._colname[(int) (7)]))+"' = '"+parent.__c.SmartStringFormatter("",_daten.r_Map.Get((Object)("vomBerg"))).replace("'", "''")+"',\n"+"\t\t\t'"+parent.__c.SmartStringFormatter("",(Object)(parent._starter._colname[(int) (8)]))+"' = '"+parent.__c.SmartStringFormatter("",_daten.r_Map.Get((Object)("zumBerg"))).replace("'", "''")+"',\n"+"\t\t\t'"+parent.__c.SmartStringFormatter("",(Object)(parent._starter._colname[(int) (9)]))+"' = '"+parent.__c.SmartStringFormatter("",_daten.r_Map.Get((Object)("Kommentar"))).replace("'", "''")+"',\n"+"\t\t\t'"+parent.__c.SmartStringFormatter("",(Object)(parent._starter._colname[(int) (11)]))+"' = '"+parent.__c.SmartStringFormatter("",_daten.r_Map.Get((Object)("GMA_Upload"))).replace("'", "''")+"',\n"+"\t\t\t'"+parent.__c.SmartStringFormatter("",(Object)(parent._starter._colname[(int) (12)]))+"' = '"+parent.__c.SmartStringFormatter("",_daten.r_Map.Get((Object)("QSL_SND"))).replace("'", "''")+"',\n"+"\t\t\t'"+parent.__c.SmartStringFormatter("",(Object)(parent._starter._colname[(int) (13)]))+"' = '"+parent.__c.SmartStringFormatter("",_daten.r_Map.Get((Object)("QSL_SND_Date"))).replace("'", "''")+"',\n"+"\t\t\t'"+parent.__c.SmartStringFormatter("",(Object)(parent._starter._colname[(int) (14)]))+"' = '"+parent.__c.SmartStringFormatter("",_daten.r_Map.Get((Object)("QSL_RCV"))).replace("'", "''")+"'"));
_sb_query.Append(" WHERE id = '").Append(BA.ObjectToString(_daten.id).replace("'", "''")).Append("'");
_om_remote._put(_daten.datei+";"+_daten.id,(Object)(_sb_query.ToString()));
if (true) break;

case 23:
this.state = 24;
// The grouping loops below flush a group only when the file part of the key changes, so keys of
// the same file must be adjacent in the order _getkeys returns.
_om_local._getkeys().SortCaseInsensitive(parent.__c.True);
_om_remote._getkeys().SortCaseInsensitive(parent.__c.True);
_l_tmp_l = new List();
_l_tmp_r = new List();
_l_tmp_l.Initialize();
_l_tmp_r.Initialize();
// An empty _str_old means no file has been seen yet, so the first key never triggers a flush.
_str_old = "";
parent.__c.LogImpl("66094962","---------------",0);
parent.__c.LogImpl("66094963",BA.NumberToString(_om_local._getsize()),0);
parent.__c.LogImpl("66094964",BA.NumberToString(_om_remote._getsize()),0);
if (true) break;

case 24:
this.state = 35;
if (_om_local._getsize()>0) { 
this.state = 26;
} if (true) break;

case 26:
this.state = 27;
if (true) break;

case 27:
// group the local queries by file (first part of the key)
this.state = 34;
group68 = _om_local._getkeys();
index68 = 0;
groupLen68 = group68.getSize();
this.state = 54;
if (true) break;

case 54:
this.state = 34;
if (index68 < groupLen68) {
this.state = 29;
_k = group68.Get(index68);
}
if (true) break;

case 55:
this.state = 54;
index68++;
if (true) break;

case 29:
this.state = 30;
// Only element 0, the text before the first ";", is used as the file name. A datei containing ";"
// is therefore cut short.
_str_act = parent.__c.Regex.Split(";",BA.ObjectToString(_k));
if (true) break;

case 30:
this.state = 33;
// A group is stored under the previous file name when a new file name starts.
if (!_str_old.equals(_str_act[(int) (0)]) && !_str_old.equals("")) { 
this.state = 32;
} if (true) break;

case 32:
this.state = 33;
_map_local.Put((Object)(_str_old),(Object)(_l_tmp_l.getObject()));
// the next file's queries go into a list of their own
_l_tmp_l.Initialize();
if (true) break;

case 33:
this.state = 55;
_l_tmp_l.Add(_om_local._get(_k));
_str_old = _str_act[(int) (0)];
if (true) break;

case 34:
this.state = 35;
// Stores the last group, which the change check inside the loop never reaches. This step only runs
// when _om_local was non-empty, so an empty _om_local leaves _map_local empty.
_map_local.Put((Object)(_str_old),(Object)(_l_tmp_l.getObject()));
if (true) break;

case 35:
this.state = 46;
if (_om_remote._getsize()>0) { 
this.state = 37;
} if (true) break;

case 37:
this.state = 38;
// Reset because _str_old still holds the last local file name.
_str_old = "";
if (true) break;

case 38:
// group the remote queries by file (first part of the key)
this.state = 45;
group80 = _om_remote._getkeys();
index80 = 0;
groupLen80 = group80.getSize();
this.state = 56;
if (true) break;

case 56:
this.state = 45;
if (index80 < groupLen80) {
this.state = 40;
_k = group80.Get(index80);
}
if (true) break;

case 57:
this.state = 56;
index80++;
if (true) break;

case 40:
this.state = 41;
_str_act = parent.__c.Regex.Split(";",BA.ObjectToString(_k));
if (true) break;

case 41:
this.state = 44;
if (!_str_old.equals(_str_act[(int) (0)]) && !_str_old.equals("")) { 
this.state = 43;
} if (true) break;

case 43:
this.state = 44;
_map_remote.Put((Object)(_str_old),(Object)(_l_tmp_r.getObject()));
// the next file's queries go into a list of their own
_l_tmp_r.Initialize();
if (true) break;

case 44:
this.state = 57;
_l_tmp_r.Add(_om_remote._get(_k));
_str_old = _str_act[(int) (0)];
if (true) break;

case 45:
this.state = 46;
// Stores the last remote group. As on the local side, this step is skipped when _om_remote is
// empty.
_map_remote.Put((Object)(_str_old),(Object)(_l_tmp_r.getObject()));
if (true) break;

case 46:
this.state = -1;
_retdata = new _dupsmaps();
_retdata.Initialize();
_retdata.l_map = _map_local;
_retdata.r_map = _map_remote;
// l_map holds the local choices and r_map the remote ones. A side with no chosen rows comes back
// as an empty map.
Common.ReturnFromResumableSub(this, _retdata);
return;

            }
        }
    }
}

public String _getip() throws Exception{
JavaObject _jo = null;
String _correctip = "";
String _ip = "";
__c.LogImpl("66619137","GetIP",0);
// getIp is called on this class itself
_jo = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), this);
_correctip = "";
_ip = "";
try {
// Both lookups share one try block. If the eth0 call throws, wlan0 is never queried and the method
// returns an empty string.
_ip = BA.ObjectToString(_jo.RunMethod("getIp",new Object[]{(Object)("eth0")}));
_correctip = BA.ObjectToString(_jo.RunMethod("getIp",new Object[]{(Object)("wlan0")}));
 } 
       catch (Exception e10) {
			ba.setLastException(e10);
__c.LogImpl("66619147","Fehler beim Ermitteln der IP",0);
__c.LogImpl("66619148",BA.ObjectToString(__c.LastException(ba)),0);
 };
__c.LogImpl("66619151","CORRECT IP from wlan0 is :"+_correctip,0);
__c.LogImpl("66619152","CORRECT IP from eth0 is :"+_ip,0);
// wlan0 is preferred over eth0
if ((_correctip).equals("") == false) { 
return _correctip;
 };
return _ip;
}
public String  _initialize(BA ba) throws Exception{
innerInitialize(ba);
return "";
}
public String  _install_processcompleted(boolean _success,int _exitcode,String _stdoutput,String _erroroutput) throws Exception{
__c.LogImpl("6851969","Install Completed, Exit Code: "+BA.NumberToString(_exitcode),0);
__c.LogImpl("6851970",BA.ObjectToString(_success),0);
__c.ExitApplication();
return "";
}
public boolean  _isvalidip(String _ip) throws Exception{
Regex.MatcherWrapper _matcher = null;
int _i = 0;
// Find with both anchors forces the whole string to be four dotted digit groups. Signs, spaces or
// a fifth group fail here.
_matcher = Regex.Matcher("^(\\d+)\\.(\\d+)\\.(\\d+)\\.(\\d+)$",_ip);
if (_matcher.Find()==__c.False) { 
return __c.False;
 };
{
final int step11 = 1;
final int limit11 = (int) (4);
_i = (int) (1) ;
for (;_i <= limit11 ;_i = _i + step11 ) {
if ((Double.parseDouble(_matcher.Group(_i))>255) || (Double.parseDouble(_matcher.Group(_i))<0)) { 
return __c.False;
 };
 }
};
return __c.True;
}
public String  _keypressed_c_filter(NodeWrapper.ConcreteEventWrapper _event) throws Exception{
JavaObject _jo = null;
String _arg = "";
String _code = "";
_jo = (JavaObject) (AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _event.getObject()));
_arg = BA.ObjectToString(_jo.RunMethod("getEventType",(Object[])(__c.Null)));
_code = BA.ObjectToString(_jo.RunMethod("getCode",(Object[])(__c.Null)));
__c.LogImpl("6983044","Code: "+_code+", Type: "+_arg,0);
// Enter in the list applies the selection, then focus skips ahead to lbl_zumberg. Consuming the
// event keeps the list from handling Enter as well.
if ((_arg).equals("KEY_PRESSED")) { 
if ((_code).equals("ENTER")) { 
_listview1_click();
_event.Consume();
_lbl_zumberg.RequestFocus();
 };
 };
return "";
}
public String  _keypressed_filter(NodeWrapper.ConcreteEventWrapper _event) throws Exception{
JavaObject _jo = null;
String _arg = "";
String _code = "";
int _i = 0;
boolean _shift = false;
B4XViewWrapper _loopview = null;
B4XViewWrapper _source1 = null;
B4XViewWrapper _source = null;
_jo = (JavaObject) (AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _event.getObject()));
_arg = BA.ObjectToString(_jo.RunMethod("getEventType",(Object[])(__c.Null)));
_code = BA.ObjectToString(_jo.RunMethod("getCode",(Object[])(__c.Null)));
if ((_arg).equals("KEY_PRESSED")) { 
if ((_code).equals("TAB")) { 
_loopview = new B4XViewWrapper();
_source1 = (B4XViewWrapper) (B4XViewWrapper.ConvertToWrapper(new B4XViewWrapper(), _jo.RunMethod("getSource",(Object[])(__c.Null))));
_shift = BA.ObjectToBoolean(_jo.RunMethod("isShiftDown",(Object[])(__c.Null)));
// moves the focus to the previous or next view; after lbl_vomBerg it goes back to the first view
{
final int step11 = 1;
final int limit11 = (int) (_root.getNumberOfViews()-1);
_i = (int) (0) ;
for (;_i <= limit11 ;_i = _i + step11 ) {
if (_root.GetView(_i).equals((Object)(_source1))) { 
if (_shift) { 
// From the first view, Shift+Tab wraps to view 10 mod the view count. With 5 views that is 10 % 5
// = 0, so focus stays on the first view.
if (_i==0) { 
_loopview = _root.GetView((int) ((10)%_root.getNumberOfViews()));
 }else {
_loopview = _root.GetView((int) ((_i-1)%_root.getNumberOfViews()));
 };
 }else {
if (_root.GetView(_i).getTag().equals((Object)("lbl_vomBerg"))) { 
_loopview = _root.GetView((int) ((0)%_root.getNumberOfViews()));
 }else {
// The modulo wraps forward traversal from the last view back to view 0.
_loopview = _root.GetView((int) ((_i+1)%_root.getNumberOfViews()));
 };
 };
_loopview.RequestFocus();
break;
 };
 }
};
// The Tab is consumed so JavaFX focus traversal does not move focus a second time.
_event.Consume();
return "";
 }else 
{ 
if ((_code).equals("ESCAPE")) { 
// a second ESCAPE while escapeactive is set clears the whole entry
if (_escapeactive==__c.True) { 
_lbl_zumberg.setText("");
_lbl_bemerkung.setText("");
_lbl_locator_in.setText("");
_box_name.setText("");
_spn_qsl_s.setSelectedIndex((int) (0));
_lbl_call.setText("");
cssutils._setstyleproperty((NodeWrapper.ConcreteNodeWrapper) AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(), (Node) _lbl_call.getObject()),"-fx-text-fill","black");
cssutils._setstyleproperty((NodeWrapper.ConcreteNodeWrapper) AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(), (Node) _lbl_call.getObject()),"-fx-font-weight","normal");
_lbl_send.setText("59");
_lbl_recive.setText("59");
 }else {
_source = (B4XViewWrapper) (B4XViewWrapper.ConvertToWrapper(new B4XViewWrapper(), _jo.RunMethod("getSource",(Object[])(__c.Null))));
// On the first Escape, only the focused field is touched. The listed text fields are emptied,
// lbl_send and lbl_Recive go back to "59", and any other source keeps its text.
if ((_source.getTag()).equals("lbl_vomBerg") == false && (_source.getTag()).equals("lbl_zumBerg") == false && (_source.getTag()).equals("lbl_Call") == false && (_source.getTag()).equals("box_Name") == false && (_source.getTag()).equals("lbl_Bemerkung") == false && (_source.getTag()).equals("lbl_Locator_in") == false) { 
if ((_source.getTag()).equals("lbl_send") || (_source.getTag()).equals("lbl_Recive")) { 
_source.setText("59");
 };
 }else {
_source.setText("");
 };
_escapeactive = __c.True;
_escapeactive_counter();
 };
_event.Consume();
 }else 
{ 
if ((_code).equals("DOWN")) { 
_source1 = (B4XViewWrapper) (B4XViewWrapper.ConvertToWrapper(new B4XViewWrapper(), _jo.RunMethod("getSource",(Object[])(__c.Null))));
__c.LogImpl("61179725","DOWN->"+BA.ObjectToString(_source1.getTag()),0);
// Down opens the list that belongs to the focused field. The event is consumed even for other
// sources, so Down never reaches them.
switch (BA.switchObjectToInt(_source1.getTag(),"lbl_vomBerg","lbl_zumBerg","lbl_Call")) {
case 0: {
_listview_vberg.RequestFocus();
 break; }
case 1: {
_listview_zberg.RequestFocus();
 break; }
case 2: {
_listview1.RequestFocus();
 break; }
}
;
_event.Consume();
 };
 }
;
 };
 };
return "";
}
public String  _keypressed_v_filter(NodeWrapper.ConcreteEventWrapper _event) throws Exception{
JavaObject _jo = null;
String _arg = "";
String _code = "";
_jo = (JavaObject) (AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _event.getObject()));
_arg = BA.ObjectToString(_jo.RunMethod("getEventType",(Object[])(__c.Null)));
_code = BA.ObjectToString(_jo.RunMethod("getCode",(Object[])(__c.Null)));
__c.LogImpl("61048580","Code: "+_code+", Type: "+_arg,0);
if ((_arg).equals("KEY_PRESSED")) { 
if ((_code).equals("ENTER")) { 
_listview_vberg_click();
_event.Consume();
_lbl_call.RequestFocus();
 };
 };
return "";
}
public String  _keypressed_z_filter(NodeWrapper.ConcreteEventWrapper _event) throws Exception{
JavaObject _jo = null;
String _arg = "";
String _code = "";
_jo = (JavaObject) (AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _event.getObject()));
_arg = BA.ObjectToString(_jo.RunMethod("getEventType",(Object[])(__c.Null)));
_code = BA.ObjectToString(_jo.RunMethod("getCode",(Object[])(__c.Null)));
__c.LogImpl("61114116","Code: "+_code+", Type: "+_arg,0);
if ((_arg).equals("KEY_PRESSED")) { 
if ((_code).equals("ENTER")) { 
_listview_zberg_click();
_event.Consume();
_btn_save.RequestFocus();
 };
 };
return "";
}
public String  _label4_mouseclicked(NodeWrapper.MouseEventWrapper _eventdata) throws Exception{
long _mineago = 0L;
int _i = 0;
String _shrt1 = "";
String[] _values = null;
List _flist = null;
List _slist = null;
int _rett = 0;
// Only a double click opens the list; single clicks fall through untouched.
if (_eventdata.getClickCount()>=2) { 
__c.LogImpl("64128770","Label4 (Call) Click",0);
_eventdata.Consume();
_sql_s_tmp.InitializeSQLite(__c.File.getDirApp(),"Tmp_QSO_Save.db",__c.True);
_sql_s_tmp.ExecNonQuery("CREATE TABLE IF NOT EXISTS log_tmp (id INTEGER PRIMARY KEY, Timer INTEGER, Datum TEXT, Zeit TEXT, Call TEXT, Send TEXT, Recive TEXT, Band TEXT, QRG TEXT, Mode TEXT, vomBerg TEXT, zumBerg TEXT, Kommentar TEXT, QSL_SND TEXT, Locator TEXT, Name TEXT)");
// entries older than 20 minutes are deleted
_mineago = (long) (DateTime.getNow()-(60000L*20L));
__c.LogImpl("64128780","Now  :  "+BA.ObjectToString(DateTime.getNow())+"  "+BA.ObjectToString(DateTime.Time(DateTime.getNow())),0);
__c.LogImpl("64128781","ToDel:  "+BA.ObjectToString(_mineago)+"  "+BA.ObjectToString(DateTime.Time(_mineago)),0);
_sql_s_tmp.ExecNonQuery("DELETE FROM log_tmp WHERE Timer < "+BA.NumberToString(_mineago)+"");
_shrt1 = "";
_flist = new List();
_flist.Initialize();
_slist = new List();
// Column positions follow the CREATE TABLE order because of SELECT *: 2 Datum, 3 Zeit, 4 Call, 5
// Send, 6 Recive, 7 Band, 8 QRG, 9 Mode, 10 vomBerg, 11 zumBerg, 12 Kommentar, 13 QSL_SND, 14
// Locator, 15 Name.
_slist.Initialize2(dbutils._executememorytable(_sql_s_tmp,"SELECT * FROM log_tmp ORDER BY Timer DESC LIMIT 7",(String[])(__c.Null),(int) (0)));
{
final int step82 = 1;
// At most six rows are shown (indices 0 to 5) even though seven are fetched. An empty result gives
// a limit of -1, so the loop does not run.
final int limit82 = (int) __c.Min((double)(_slist.getSize()-1),5);
_i = (int) (0) ;
for (;_i <= limit82 ;_i = _i + step82 ) {
_values = (String[])(_slist.Get(_i));
_shrt1 = "";
// QRG takes precedence over band
if ((_values[(int) (7)]).equals("") == false) { 
_shrt1 = _values[(int) (7)];};
if ((_values[(int) (8)]).equals("") == false) { 
_shrt1 = _values[(int) (8)];};
// Each row reads like "Call, QRG,Mode, zumBerg".
_flist.Add((Object)(BA.ObjectToString(_values[(int) (4)])+", "+_shrt1+","+BA.ObjectToString(_values[(int) (9)])+", "+BA.ObjectToString(_values[(int) (11)])));
 }
};
if (_slist.getSize()>0) { 
_rett = JFX.InputList(b4xpages._getnativeparent(this),_flist,"","Calls in der Schattenliste",-1);
// A negative result means nothing was picked. Otherwise the index is valid for _slist too, because
// _flist was filled from it in the same order.
if (_rett>=0) { 
_values = (String[])(_slist.Get(_rett));
_lbl_datum.setText(_values[(int) (2)]);
_lbl_zeit.setText(_values[(int) (3)]);
_lbl_call.setText(_values[(int) (4)]);
_lbl_send.setText(_values[(int) (5)]);
_lbl_recive.setText(_values[(int) (6)]);
// A stored value missing from the combo items gives IndexOf -1.
_spinner1.setSelectedIndex(_spinner1.getItems().IndexOf(_values[(int) (7)]));
_lbl_qrg.setText(_values[(int) (8)]);
_spinner2.setSelectedIndex(_spinner2.getItems().IndexOf(_values[(int) (9)]));
_lbl_vomberg.setText(_values[(int) (10)]);
_lbl_zumberg.setText(_values[(int) (11)]);
_lbl_bemerkung.setText(_values[(int) (12)]);
_spn_qsl_s.setSelectedIndex(_spn_qsl_s.getItems().IndexOf(_values[(int) (13)]));
_lbl_locator_in.setText(_values[(int) (14)]);
_box_name.setText(_values[(int) (15)]);
 };
 };
// The database is opened and closed on each double click, so no connection stays open between
// clicks.
_sql_s_tmp.Close();
 };
return "";
}

public String  _label8_mouseclicked(NodeWrapper.MouseEventWrapper _ev) throws Exception{
String[] _mylist = null;
int _binput = 0;
// Only a double click opens the band list, and the click is consumed.
if (_ev.getClickCount()>=2) { 
anywheresoftware.b4a.keywords.Common.LogImpl("63997699","Label8_LongClick",0);
_ev.Consume();
_mylist = new String[(int) (0)];
java.util.Arrays.fill(_mylist,"");
// the first entry switches between QRG and band input
if (_lbl_qrg.getVisible()) { 
_mylist = new String[]{"Band","2m","70cm","23cm","13cm","9cm","6cm","3cm","1,2cm","6mm","4mm","6m","4m","10m","12m","15m","17m","20m","30m","40m","60m","80m","160m"};}
else {
_mylist = new String[]{"QRG","2m","70cm","23cm","13cm","9cm","6cm","3cm","1,2cm","6mm","4mm","6m","4m","10m","12m","15m","17m","20m","30m","40m","60m","80m","160m"};};
_binput = _fx.InputList(_b4xpages._getnativeparent(this),anywheresoftware.b4a.keywords.Common.ArrayToList(_mylist),_main._loc._localize("txt_btn_Baender"),"",-1);
if (_binput>=0) { 
if (_binput==0) { 
if (_lbl_qrg.getVisible()) { 
_lbl_qrg.setVisible(anywheresoftware.b4a.keywords.Common.False);
_lbl_khz.setVisible(anywheresoftware.b4a.keywords.Common.False);
_spinner1.setVisible(anywheresoftware.b4a.keywords.Common.True);
_lbl_band_col.setVisible(anywheresoftware.b4a.keywords.Common.True);
_label8.setText("Band");
// The value 3 is reset when switching to band input.
if (_varclearround==3) { 
_varclearround = (byte) (0);};
 }else {
_lbl_khz.setVisible(anywheresoftware.b4a.keywords.Common.True);
_lbl_qrg.setVisible(anywheresoftware.b4a.keywords.Common.True);
_spinner1.setVisible(anywheresoftware.b4a.keywords.Common.False);
_lbl_band_col.setVisible(anywheresoftware.b4a.keywords.Common.False);
_label8.setText("QRG");
 };
 }else {
_lbl_qrg.setVisible(anywheresoftware.b4a.keywords.Common.False);
_lbl_khz.setVisible(anywheresoftware.b4a.keywords.Common.False);
_spinner1.setVisible(anywheresoftware.b4a.keywords.Common.True);
_lbl_band_col.setVisible(anywheresoftware.b4a.keywords.Common.True);
_label8.setText("Band");
if (_varclearround==3) { 
_varclearround = (byte) (0);};
// A band not yet in the spinner is added before it is selected.
if ((_mylist[_binput]).equals("") == false && _spinner1.getItems().IndexOf((Object)(_mylist[_binput]))==-1) { 
_spinner1.getItems().Add((Object)(_mylist[_binput]));
_spinner1.setSelectedIndex(_spinner1.getItems().IndexOf((Object)(_mylist[_binput])));
 }else {
_spinner1.setSelectedIndex(_spinner1.getItems().IndexOf((Object)(_mylist[_binput])));
 };
_spinner1_setcol((Object)(_mylist[_binput]));
 };
 };
// This is set on every double click, even when the list is cancelled.
_varspinnerband = anywheresoftware.b4a.keywords.Common.True;
 };
return "";
}
public String  _lbl_call_cursortoend() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("62424833","lbl_Call_CourorToEnd",0);
try { 
// Failures are only logged, so a caret move never interrupts the caller.
_lbl_call.SetSelection(_lbl_call.getText().length(),_lbl_call.getText().length());
 } 
       catch (Exception e) {
			ba.setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("62424837",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
 };
return "";
}
public String  _lbl_call_focuschanged(boolean _hasfocus) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("62490369","lbl_Call_FocusChanged",0);
if (anywheresoftware.b4a.keywords.Common.Not(_hasfocus)) { 
anywheresoftware.b4a.keywords.Common.LogImpl("62490372","has NO Focus",0);
// "LV2" is set to 1 here and to 2 whenever the call field has text.
_hidemap.Put((Object)("LV2"),(Object)(1));
// Only a single call of at least 3 characters is checked. The first check runs only when its setup
// option is on and checkWB4 is not already running.
if (_lbl_call.getText().length()>=3) { 
if (_lbl_call.getText().contains(";")==anywheresoftware.b4a.keywords.Common.False) { 
if (_main._setuppage._varsetup3_fillzumberg==anywheresoftware.b4a.keywords.Common.True && _checkwb4_running==anywheresoftware.b4a.keywords.Common.False) { 
_checkzumberg_first();
 };
_checkworked();
 };
 };
 }else {
_listview_vberg.setVisible(anywheresoftware.b4a.keywords.Common.False);
_listview_zberg.setVisible(anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.LogImpl("62490389","SetSelection bei Call_FocusChanged",0);
_lbl_call.SetSelection(_lbl_call.getText().length(),_lbl_call.getText().length());
if (anywheresoftware.b4a.keywords.Common.Not(_lbl_call.getText().contains(";"))) { 
// For a single call the whole text is selected, so typing replaces it. With several calls the
// caret stays at the end for appending.
_lbl_call.SelectAll();
 };
_lbl_call.RequestFocus();
anywheresoftware.b4a.keywords.Common.LogImpl("62490394","Focus",0);
 };
return "";
}
public String  _lbl_call_textchanged(String _old,String _new) throws Exception{
boolean _enteron = false;
String _txt_new = "";
String _extra = "";
String _un = "";
String[] _calls = null;
String _call1 = "";
String _call2 = "";
String _checkcall = "";
String _prefix = "";
Regex.MatcherWrapper _mat = null;
anywheresoftware.b4a.keywords.Common.LogImpl("62359297","--------------------------------",0);
anywheresoftware.b4a.keywords.Common.LogImpl("62359298","lbl_Call TextCange -"+_old+"-"+_new+"-"+BA.NumberToString(_new.length()),0);
anywheresoftware.b4a.keywords.Common.LogImpl("62359299","Position: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_lbl_call.getSelectionStart())+", "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_lbl_call.getSelectionEnd())+"",0);
// A selection end of 0 leaves the saved caret position unchanged.
if (_lbl_call.getSelectionEnd()>0) { 
_poscursorcall = _lbl_call.getSelectionEnd();};
_enteron = anywheresoftware.b4a.keywords.Common.False;
// a line feed at the end of the text means Enter was pressed
if (_new.length()>_old.length() && anywheresoftware.b4a.keywords.Common.Asc(_lbl_call.getText().charAt((int) (_lbl_call.getText().length()-1)))==10) { 
_enteron = anywheresoftware.b4a.keywords.Common.True;
 };
// While varSaveCalls is set, all typing skips suggestion, name, locator and QSL handling. A second
// Enter then saves through the branch below.
if (_enteron==anywheresoftware.b4a.keywords.Common.False && _varsavecalls==anywheresoftware.b4a.keywords.Common.False) { 
_listview_vberg.setVisible(anywheresoftware.b4a.keywords.Common.False);
_listview_zberg.setVisible(anywheresoftware.b4a.keywords.Common.False);
_txt_new = "";
anywheresoftware.b4a.keywords.Common.LogImpl("62359327","S/M, lbl_call: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_lbl_call.getText())+"",0);
if (_lbl_call.getText().contains(";")) { 
anywheresoftware.b4a.keywords.Common.LogImpl("62359329","Mehrere Calls",0);
// several calls separated by ';': only the last one is edited
_calls = anywheresoftware.b4a.keywords.Common.Regex.Split(";",_new);
_txt_new = _calls[_calls.length-1];
 }else {
anywheresoftware.b4a.keywords.Common.LogImpl("62359333","Ein Calls",0);
_txt_new = _new;
 };
anywheresoftware.b4a.keywords.Common.LogImpl("62359337","txt_new: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_txt_new)+"",0);
if (_new.length()>_old.length() && _new.length()>=1) { 
if ((_txt_new.endsWith("#") || _txt_new.endsWith(".")) && _txt_new.length()>=2) { 
// The new text is built from the old text, not from the last call. Example: "DL1AB" plus "#"
// becomes "DL1AB/p". Setting the text raises this event again.
_lbl_call.setText(_old+"/p");
_lbl_call_cursortoend();
 }else if (_txt_new.endsWith(" ")) { 
// A typed space upper-cases the text and appends a slash. Example: "dl1ab " becomes "DL1AB/".
_lbl_call.setText(_old.toUpperCase()+"/");
_lbl_call_cursortoend();
 };
if (_main._setuppage._varsetup3_callup) { 
_mat = new Regex.MatcherWrapper();
_call1 = "";
_call2 = "";
_checkcall = _txt_new;
if (_txt_new.contains("/")) { 
// The split is at the last slash, and call2 keeps the slash. Example: "dl1ab/p" gives call1
// "dl1ab" and call2 "/p", so only "dl1ab" is checked for lower case.
_call1 = _txt_new.substring((int) (0),_txt_new.lastIndexOf("/"));
_call2 = _txt_new.substring(_txt_new.lastIndexOf("/"));
// lower-case suffixes like /p or /m are kept and not checked
if (_call2.equals("/p") || _call2.equals("/m") || _call2.equals("/mm") || _call2.equals("/a")) { 
_checkcall = _call1;
 };
 };
_prefix = "";
if (_old.contains(";")) { 
// This keeps every earlier call, up to and including the last ';' of the old text, so only the
// last call is upper-cased.
_prefix = _old.substring((int) (0),_old.lastIndexOf(";")+1);
 };
_mat = anywheresoftware.b4a.keywords.Common.Regex.Matcher("\\p{javaLowerCase}",_checkcall);
if (_mat.Find()) { 
if (anywheresoftware.b4a.keywords.Common.Not(_call2.equals("/p") || _call2.equals("/m") || _call2.equals("/mm") || _call2.equals("/a"))) { 
_lbl_call.setText(_prefix+_txt_new.toUpperCase());
 }else {
_lbl_call.setText(_prefix+_call1.toUpperCase()+_call2);
 };
_lbl_call_cursortoend();
 };
if (_new.length()>_old.length()) { 
// Setting the text moves the caret, so the position saved from the previous event is restored.
_lbl_call.SetSelection(_poscursorcall,_poscursorcall);};
 };
_checkworked();
 };
_varoffset = (byte) (0);
if (_lbl_call.getText().length()>1) {
if (_txt_new.indexOf("/")>0) { 
// The offset is stored in a byte, so a slash at index 127 or later wraps to a negative value and
// the search falls back to the whole entry. Example: "OE/DL1AB" gives offset 3 and searches
// "DL1AB".
_varoffset = (byte) (_txt_new.indexOf("/")+1);}
;}
else {
_varoffset = (byte) (0);};
if (_new.length()<_old.length()) { 
// Deleting characters clears the Enter state, so the suggestion list can show again.
_varcallenter = anywheresoftware.b4a.keywords.Common.False;};
anywheresoftware.b4a.keywords.Common.LogImpl("62359415","Starte Liste",0);
anywheresoftware.b4a.keywords.Common.LogImpl("62359416","varOffset: "+BA.NumberToString(_varoffset),0);
if (_varoffset>1) { 
_servicemodul._executelistview_1(_txt_new.substring(_varoffset),_starter._liste2,_listview1);
 }else {
_servicemodul._executelistview_1(_txt_new,_starter._liste2,_listview1);
 };
if ((_txt_new.length()>0)) { 
_listview1.setVisible(anywheresoftware.b4a.keywords.Common.True);
_hidemap.Put((Object)("LV2"),(Object)(2));
 }else {
_listview1.setVisible(anywheresoftware.b4a.keywords.Common.False);
 };
switch (BA.switchObjectToInt(_listview1.getItems().getSize(),(int) (0))) {
case 0: {
_listview1.setVisible(anywheresoftware.b4a.keywords.Common.False);
 break; }
default: {
// Each item is allowed 33 pixels, capped at 300. Example: 5 items give 165, and 10 or more give
// 300.
_listview1.setPrefHeight((double) (anywheresoftware.b4a.keywords.Common.Min(300,_listview1.getItems().getSize()*33)));
 break; }
}
;
if (_varcallenter==anywheresoftware.b4a.keywords.Common.True && anywheresoftware.b4a.keywords.Common.Not(_lbl_call.getText().contains(";"))) { 
_listview1.setVisible(anywheresoftware.b4a.keywords.Common.False);
 };
_extra = "";
_un = "";
try { 
anywheresoftware.b4a.keywords.Common.LogImpl("62359459","->Name",0);
if (_lbl_call.getText().contains(";")) { 
anywheresoftware.b4a.keywords.Common.LogImpl("62359475","mit ;",0);
_barname.setText("");
_box_name.setText("");
 }else {
anywheresoftware.b4a.keywords.Common.LogImpl("62359461","Ohne ;",0);
_extra = _servicemodul._getcall(_txt_new);
// Names are looked up by the upper-cased result of getCall, and only when there is a single call.
if (_starter._callname.ContainsKey((Object)(_extra.toUpperCase()))) { 
_un = BA.ObjectToString(_starter._callname.Get((Object)(_extra.toUpperCase())));
 }else {
_un = "";
 };
if ((_barname.getText()).equals(_un) == false) { 
_barname.setText(_un.trim());
if (_main._setuppage._varsetup3_autofill_namen) { 
_box_name.setText(_un.trim());
 };
 };
 };
 } 
       catch (Exception e) {
			ba.setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("62359480","Chk Call<-> Name Error",0);
anywheresoftware.b4a.keywords.Common.LogImpl("62359481",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
 };
try { 
// The locator is filled only when Take Loc is checked and the field is empty. Portable calls,
// several calls and unknown calls go to Loc_Set.
if (_take_loc.getChecked() && (_lbl_locator_in.getText()).equals("")) {
if (anywheresoftware.b4a.keywords.Common.Not(_lbl_call.getText().contains("/"))) { 
if (anywheresoftware.b4a.keywords.Common.Not(_lbl_call.getText().contains(";"))) { 
if (_starter._callloc.ContainsKey((Object)(_extra.toUpperCase()))) { 
_un = BA.ObjectToString(_starter._callloc.Get((Object)(_extra.toUpperCase())));
 }else {
_un = "";
 };
_lbl_locator_in.setText(_un);
if (_un.equals("")) { 
_loc_set();
 };
 }else {
_loc_set();
 };
 }else {
_loc_set();
 };
 };
 } 
       catch (Exception e) {
			ba.setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("62359500","Chk Call<-> Loc Error",0);
anywheresoftware.b4a.keywords.Common.LogImpl("62359501",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
 };
try { 
if (_main._setuppage._varsetup3_autofill_qsl==anywheresoftware.b4a.keywords.Common.True && _change_user_qsl==anywheresoftware.b4a.keywords.Common.False) { 
if (anywheresoftware.b4a.keywords.Common.Not(_lbl_call.getText().contains(";"))) { 
if (_starter._callqsl.ContainsKey((Object)(_extra.toUpperCase()))) { 
_un = BA.ObjectToString(_starter._callqsl.Get((Object)(_extra.toUpperCase())));
 }else {
_un = "";
 };
// change_auto is true only while the selection is set from the stored QSL value. Values other than
// "-" and "C" leave the selection as it is.
_change_auto = anywheresoftware.b4a.keywords.Common.True;
switch (BA.switchObjectToInt(_un,"-","C")) {
case 0: {
_spn_qsl_s.setSelectedIndex(_spn_qsl_s.getItems().IndexOf((Object)(_main._loc._localize("txt_QSL_Never"))));
 break; }
case 1: {
_spn_qsl_s.setSelectedIndex(_spn_qsl_s.getItems().IndexOf((Object)(_main._loc._localize("C ; CBA"))));
 break; }
}
;
_change_auto = anywheresoftware.b4a.keywords.Common.False;
 };
 };
 } 
       catch (Exception e) {
			ba.setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("62359523","Chk Call<-> Loc Error",0);
anywheresoftware.b4a.keywords.Common.LogImpl("62359524",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
 };
 }else if (_enteron) {
anywheresoftware.b4a.keywords.Common.LogImpl("62359312","Enter Press",0);
if (_varsavecalls==anywheresoftware.b4a.keywords.Common.True) { 
_btn_save_click();
 }else {
anywheresoftware.b4a.keywords.Common.LogImpl("62359316","es wurde Enter gedrückt",0);
// The first Enter only arms saving and strips the line feed. Stripping changes the text and raises
// this event again with a shorter text, which passes both branches, so only a second Enter saves.
_varsavecalls = anywheresoftware.b4a.keywords.Common.True;
// remove the line feed that was typed with Enter
_lbl_call.setText(_lbl_call.getText().substring((int) (0),_lbl_call.getText().length()-1));
 };
 };
if (_txt_new.length()>3) { 
anywheresoftware.b4a.keywords.Common.LogImpl("62359531","txt_new länge >3",0);
if (_txt_new.substring((int) (_txt_new.length()-2)).toLowerCase().equals("/p")) {
if (_main._setuppage._varsetup3_jumpp) {
// With the /p jump option on, a growing entry ending in "/p" moves focus to the empty target
// field. The early return skips the refocus below.
if ((_lbl_zumberg.getText()).equals("") && _new.length()>_old.length()) { 
anywheresoftware.b4a.keywords.Common.LogImpl("62359533","Request Focus",0);
_lbl_zumberg.RequestFocus();
return "";
 };}}
;
anywheresoftware.b4a.keywords.Common.LogImpl("62359536","Request Focus & SetSelection",0);
_lbl_call.RequestFocus();
if (_new.length()>_old.length()) { 
_lbl_call.SetSelection(_poscursorcall,_poscursorcall);};
 };
return "";
}
public String  _lbl_datum_focuschanged(boolean _hasfocus) throws Exception{
// an invalid date is marked with a red background
if (_servicemodul._testdate(_lbl_datum.getText())==anywheresoftware.b4a.keywords.Common.False) { 
_cssutils._setstyleproperty((NodeWrapper.ConcreteNodeWrapper) AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(),(Node) _lbl_datum.getObject()),"-fx-background-color","RED");
 }else {
_cssutils._setstyleproperty((NodeWrapper.ConcreteNodeWrapper) AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(),(Node) _lbl_datum.getObject()),"-fx-background-color","Transparent");
 };
return "";
}
public String  _lbl_datum_textchanged(String _old,String _new) throws Exception{
String _s_dp = "";
int _i = 0;
String[] _listseption = null;
byte _i_pos = (byte) 0;
String _sfirst = "";
String _ssecond = "";
String _smm = "";
// Runs only when the text grows, so deletions are never reformatted. Each setText below fires this
// handler again with longer text. The resulting lengths (3, 5, 6, 7, 8, 10) either match no case
// or reach the separator-append case, so the chain stops after at most one extra step.
if (_new.length()>_old.length()) { 
 // find the date separator and the length of the first date field
{
final int step16 = 1;
final int limit16 = (int) (5);
for (_i = (int) (1) ; (step16 > 0 && _i <= limit16) || (step16 < 0 && _i >= limit16); _i = ((int)(0 + _i + step16)) ) {
_s_dp = anywheresoftware.b4a.keywords.DateTime.getDateFormat().substring((int) (_i-1),_i);
if (_s_dp.equals(".") || _s_dp.equals("/")) { 
// The separator is escaped because Regex.Split takes a pattern, and "." alone would match any
// character.
_listseption = anywheresoftware.b4a.keywords.Regex.Split("\\"+anywheresoftware.b4a.keywords.DateTime.getDateFormat().substring((int) (_i-1),_i),anywheresoftware.b4a.keywords.DateTime.getDateFormat());
_i_pos = (byte) (_listseption[(int) (0)].length());
if (true) break;
 };
 }
};
// Case 0 is a format whose first field has two letters (day or month first). Case 1 is a format
// with a four-letter year first. If no "." or "/" occurs in the first five format characters,
// _i_pos stays 0 and the text is left as typed.
switch (BA.switchObjectToInt(_i_pos,(byte) (2),(byte) (4))) {
case 0: {
_sfirst = anywheresoftware.b4a.keywords.DateTime.getDateFormat().substring((int) (0),(int) (1));
_smm = anywheresoftware.b4a.keywords.DateTime.getDateFormat().substring((int) (3),(int) (4));
// Lengths 1 and 4 hold the first digit of the first and second field, and lengths 2 and 5 complete
// those fields. A month can only start with 0 or 1 and a day with 0 to 3, so a larger first digit
// is zero-padded at once, e.g. "5" becomes "05" plus the separator.
switch (BA.switchObjectToInt(_new.length(),(int) (1),(int) (2),(int) (4),(int) (5))) {
case 0: {
if (_sfirst.toLowerCase().equals("m")) { 
// Double.parseDouble throws NumberFormatException when a non-digit is typed at a checked position,
// and nothing here catches it.
if ((double)(Double.parseDouble(_new))>1) { 
_lbl_datum.setText("0"+_new+_s_dp);
_lbl_datum.SetSelection(_lbl_datum.getText().length(),_lbl_datum.getText().length());
 };
 };
if (_sfirst.toLowerCase().equals("d")) { 
if ((double)(Double.parseDouble(_new))>3) { 
_lbl_datum.setText("0"+_new+_s_dp);
_lbl_datum.SetSelection(_lbl_datum.getText().length(),_lbl_datum.getText().length());
 };
 };
 break; }
case 1: {
_lbl_datum.setText(_new+_s_dp);
_lbl_datum.SetSelection(_lbl_datum.getText().length(),_lbl_datum.getText().length());
 break; }
case 2: {
if (_smm.toLowerCase().equals("m")) { 
if ((double)(Double.parseDouble(_new.substring((int) (3))))>1) { 
// Pads the digit after the separator, e.g. "12.5" becomes "12.05". The re-fired event at length 5
// then appends the separator, giving "12.05.". The limit is chosen by the letter of the second
// field in _smm.
_lbl_datum.setText(_new.substring((int) (0),(int) (3))+"0"+_new.substring((int) (3)));
_lbl_datum.SetSelection(_lbl_datum.getText().length(),_lbl_datum.getText().length());
 };
 };
if (_smm.toLowerCase().equals("d")) { 
if ((double)(Double.parseDouble(_new.substring((int) (3))))>3) { 
_lbl_datum.setText(_new.substring((int) (0),(int) (3))+"0"+_new.substring((int) (3)));
_lbl_datum.SetSelection(_lbl_datum.getText().length(),_lbl_datum.getText().length());
 };
 };
 break; }
case 3: {
_lbl_datum.setText(_new+_s_dp);
_lbl_datum.SetSelection(_lbl_datum.getText().length(),_lbl_datum.getText().length());
 break; }
}
;
 break; }
case 1: {
// Characters 5 and 8 are taken as the first letters of the second and third fields, which fits a
// format shaped like yyyy.MM.dd.
_sfirst = anywheresoftware.b4a.keywords.DateTime.getDateFormat().substring((int) (5),(int) (6));
_ssecond = anywheresoftware.b4a.keywords.DateTime.getDateFormat().substring((int) (8),(int) (9));
// Lengths 4 and 7 end the year and the second field, and lengths 6 and 9 are the first digits of
// the second and third field. For example, "2024.5" becomes "2024.05" and then "2024.05.".
switch (BA.switchObjectToInt(_new.length(),(int) (4),(int) (6),(int) (7),(int) (9))) {
case 0: {
_lbl_datum.setText(_new+_s_dp);
_lbl_datum.SetSelection(_lbl_datum.getText().length(),_lbl_datum.getText().length());
 break; }
case 1: {
if (_sfirst.toLowerCase().equals("m")) { 
if ((double)(Double.parseDouble(_new.substring((int) (5))))>1) { 
_lbl_datum.setText(_new.substring((int) (0),(int) (5))+"0"+_new.substring((int) (5)));
_lbl_datum.SetSelection(_lbl_datum.getText().length(),_lbl_datum.getText().length());
 };
 };
if (_sfirst.toLowerCase().equals("d")) { 
if ((double)(Double.parseDouble(_new.substring((int) (5))))>3) { 
_lbl_datum.setText(_new.substring((int) (0),(int) (5))+"0"+_new.substring((int) (5)));
_lbl_datum.SetSelection(_lbl_datum.getText().length(),_lbl_datum.getText().length());
 };
 };
 break; }
case 2: {
_lbl_datum.setText(_new+_s_dp);
_lbl_datum.SetSelection(_lbl_datum.getText().length(),_lbl_datum.getText().length());
 break; }
case 3: {
if (_ssecond.toLowerCase().equals("m")) { 
if ((double)(Double.parseDouble(_new.substring((int) (8))))>1) { 
_lbl_datum.setText(_new.substring((int) (0),(int) (8))+"0"+_new.substring((int) (8)));
_lbl_datum.SetSelection(_lbl_datum.getText().length(),_lbl_datum.getText().length());
 };
 };
if (_ssecond.toLowerCase().equals("d")) { 
if ((double)(Double.parseDouble(_new.substring((int) (8))))>3) { 
_lbl_datum.setText(_new.substring((int) (0),(int) (8))+"0"+_new.substring((int) (8)));
_lbl_datum.SetSelection(_lbl_datum.getText().length(),_lbl_datum.getText().length());
 };
 };
 break; }
}
;
 break; }
}
;
 };
return "";
}
public String  _lbl_locator_in_textchanged(String _old,String _new) throws Exception{
if (_new.length()>_old.length()) { 
// Uppercasing keeps the length, so the re-fired event sees equal lengths and does not uppercase
// again. _loc_check and the status update still run on every change, deletions included.
_lbl_locator_in.setText(_new.toUpperCase());
_lbl_locator_in.SetSelection(_lbl_locator_in.getText().length(),_lbl_locator_in.getText().length());
 };
_loc_check();
_loc_service._setlocstatus();
return "";
}
public String  _lbl_log_vom_mouseclicked(anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper _eventdata) throws Exception{
_countgearbeitet_new("vomBerg",_main._loc._localize("txt_lbl_log_vom"));
return "";
}
public String  _lbl_log_zum_mouseclicked(anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper _eventdata) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("64587521","lbl_log zum click",0);
_countgearbeitet_new("zumBerg",_main._loc._localize("txt_lbl_log_zum"));
anywheresoftware.b4a.keywords.Common.LogImpl("64587523","lbl_log zum click.....fertig",0);
return "";
}
public void  _lbl_sysdatein_mouseclicked(anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper _eventdata) throws Exception{
ResumableSub_lbl_SysDatein_MouseClicked rsub = new ResumableSub_lbl_SysDatein_MouseClicked(this,_eventdata);
rsub.resume(ba, null);
}
public static class ResumableSub_lbl_SysDatein_MouseClicked extends BA.ResumableSub {
public ResumableSub_lbl_SysDatein_MouseClicked(b4j.udxlog_win.b4xmainpage parent,anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper _eventdata) {
this.parent = parent;
this._eventdata = _eventdata;
}
b4j.udxlog_win.b4xmainpage parent;
anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper _eventdata;
anywheresoftware.b4a.objects.collections.List _filesfilter = null;
long _filesize = 0L;
anywheresoftware.b4a.keywords.StringBuilderWrapper _sb = null;
boolean _success = false;
anywheresoftware.b4a.objects.collections.List _files = null;
int _i = 0;
String _filename = "";
boolean _exit_for = false;
int _z = 0;
int _ret = 0;
int _c = 0;
int step8;
int limit8;
int step19;
int limit19;
int step29;
int limit29;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_filesfilter = new anywheresoftware.b4a.objects.collections.List();
_filesfilter.Initialize();
_filesize = 0L;
_sb = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_sb.Initialize();
// Execution leaves here and resumes in state 43 with the success flag and the file list from the
// "complete" event.
anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, anywheresoftware.b4a.keywords.Common.File.ListFilesAsync(ba,parent._starter._pfad_syslog));
this.state = 43;
return;
case 43:
this.state = 1;
_success = (Boolean) result[0];
_files = (anywheresoftware.b4a.objects.collections.List) result[1];
;
if (true) break;

case 1:
this.state = 42;
if (_success) { 
this.state = 3;
}else {
this.state = 41;
}if (true) break;

case 3:
this.state = 4;
if (true) break;

case 4:
this.state = 11;
step8 = 1;
limit8 = (int) (_files.getSize()-1);
_i = (int) (0) ;
this.state = 44;
if (true) break;

case 44:
this.state = 11;
if ((step8 > 0 && _i <= limit8) || (step8 < 0 && _i >= limit8)) this.state = 6;
if (true) break;

case 45:
this.state = 44;
_i = ((int)(0 + _i + step8)) ;
if (true) break;

case 6:
this.state = 7;
_filename = BA.ObjectToString(_files.Get(_i));
if (true) break;

case 7:
this.state = 10;
// Only names with this prefix are collected, and their sizes are summed into _filesize alongside.
if (_filename.startsWith("UDXLog_Loggin_20")) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 10;
_filesfilter.Add((Object)(_filename));
_filesize = (long) (_filesize+anywheresoftware.b4a.keywords.Common.File.Size(parent._starter._pfad_syslog,_filename));
 if (true) break;

case 10:
this.state = 45;
;
if (true) break;

case 11:
this.state = 39;
// With five or fewer matching log files, no dialog is shown at all.
if (_filesfilter.getSize()>5) { 
this.state = 13;
}if (true) break;

case 13:
this.state = 14;
// Sorted ascending, so the entries offered for deletion are all those before the last five.
_filesfilter.SortCaseInsensitive(anywheresoftware.b4a.keywords.Common.True);
_exit_for = anywheresoftware.b4a.keywords.Common.False;
_sb.Append("zu löschende Files:").Append(anywheresoftware.b4a.keywords.Common.CRLF);
if (true) break;

case 14:
this.state = 26;
step19 = 1;
// Indices 0 to size-6 are listed for deletion. With 20 files that is 0 to 14, printed as 1 to 15,
// and the listing is cut after entry 10.
limit19 = (int) (_filesfilter.getSize()-6);
_i = (int) (0) ;
this.state = 46;
if (true) break;

case 46:
this.state = 26;
if ((step19 > 0 && _i <= limit19) || (step19 < 0 && _i >= limit19)) this.state = 16;
if (true) break;

case 47:
this.state = 46;
_i = ((int)(0 + _i + step19)) ;
if (true) break;

case 16:
this.state = 17;
_sb.Append(""+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_i+1))+": "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_filesfilter.Get(_i))+"").Append(anywheresoftware.b4a.keywords.Common.CRLF);
if (true) break;

case 17:
 // after the first ten entries the rest of the list is only hinted at
this.state = 20;
if (_i>8 && _i<(_filesfilter.getSize()-6)) { 
this.state = 19;
}if (true) break;

case 19:
this.state = 20;
_sb.Append("......").Append(anywheresoftware.b4a.keywords.Common.CRLF);
_exit_for = anywheresoftware.b4a.keywords.Common.True;
 if (true) break;

case 20:
this.state = 25;
if (_exit_for) { 
this.state = 22;
}if (true) break;

case 22:
this.state = 25;
this.state = 26;
if (true) break;

case 25:
this.state = 47;
;
if (true) break;

case 26:
this.state = 27;
_sb.Append(anywheresoftware.b4a.keywords.Common.CRLF);
_sb.Append("behalten werden:").Append(anywheresoftware.b4a.keywords.Common.CRLF);
if (true) break;

case 27:
 // the five last files of the sorted list are kept
this.state = 30;
step29 = 1;
limit29 = (int) (_filesfilter.getSize()-1);
// With 20 files, _z runs from 15 to 19, shown as entries 16 to 20.
_z = (int) (_filesfilter.getSize()-5) ;
this.state = 48;
if (true) break;

case 48:
this.state = 30;
if ((step29 > 0 && _z <= limit29) || (step29 < 0 && _z >= limit29)) this.state = 29;
if (true) break;

case 49:
this.state = 48;
_z = ((int)(0 + _z + step29)) ;
if (true) break;

case 29:
this.state = 49;
_sb.Append(""+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_z+1))+": "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_filesfilter.Get(_z))+"").Append(anywheresoftware.b4a.keywords.Common.CRLF);
 if (true) break;

case 30:
this.state = 31;
parent._xui.Msgbox2Async(ba,_sb.ToString(),"SysLog Files","Löschen","Abbrechen","Pfad öffnen",(javafx.scene.image.Image)(anywheresoftware.b4a.keywords.Common.Null));
// Resumes in state 50 with the button code. Positive is "Löschen", Negative is "Pfad öffnen" and
// Cancel is "Abbrechen".
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", ba, this, null);
this.state = 50;
return;
case 50:
this.state = 31;
_ret = (Integer) result[0];
;
if (true) break;

case 31:
this.state = 38;
switch (BA.switchObjectToInt(_ret,parent._xui.DialogResponse_Positive,parent._xui.DialogResponse_Cancel,parent._xui.DialogResponse_Negative)) {
case 0:
this.state = 33;
break;
case 1:
this.state = 35;
break;
case 2:
this.state = 37;
break;
}
if (true) break;

case 33:
this.state = 38;
anywheresoftware.b4a.keywords.Common.LogImpl("6458797","Positiv = Löschen",0);
// The whole sorted list is passed. The returned count is shown in the toast, and then the files
// are checked again.
_c = parent._del_sysdatein(_filesfilter);
parent._starter._toast._show(""+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_c))+" SysFiles gelöscht");
parent._check_sys_files();
 if (true) break;

case 35:
this.state = 38;
anywheresoftware.b4a.keywords.Common.LogImpl("6458802","Cancel = abbrechen",0);
 if (true) break;

case 37:
this.state = 38;
anywheresoftware.b4a.keywords.Common.LogImpl("6458804","Negativ = Pfad",0);
parent._fx.ShowExternalDocument(anywheresoftware.b4a.keywords.Common.File.GetUri(parent._starter._pfad_syslog,""));
 if (true) break;

case 38:
this.state = 39;
;
 if (true) break;

case 39:
this.state = 42;
;
 if (true) break;

case 41:
this.state = 42;
anywheresoftware.b4a.keywords.Common.LogImpl("6458810","Fehler beim List der SysFile Datein",0);
 if (true) break;

case 42:
this.state = -1;
;
if (true) break;

            }
        }
    }
}
public String  _lbl_vomberg_focuschanged(boolean _hasfocus) throws Exception{
if (_hasfocus) { 
// "LVvb" is set to 2 while the field has focus and to 1 after it loses focus. _checkworked runs
// only on focus loss.
_hidemap.Put((Object)("LVvb"),(Object)(2));
anywheresoftware.b4a.keywords.Common.LogImpl("61769476","vom Berg, Focus",0);
 }else {
_hidemap.Put((Object)("LVvb"),(Object)(1));
anywheresoftware.b4a.keywords.Common.LogImpl("61769479","vom Berg, NO Focus",0);
_checkworked();
 };
return "";
}
public String  _lbl_vomberg_textchanged(String _old,String _new) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("61703937","lbl_vomBerg Cange",0);
// The caret position is saved before _chk_refs may rewrite the text, and it is restored only when
// the text grew.
_poscursorvom = _lbl_vomberg.getSelectionStart();
// _chk_refs runs only for a single inserted character, not for pastes or deletions.
if (_new.length()>_old.length() && (_new.length()-_old.length())<=1) { 
_servicemodul._chk_refs(_new,_old,_lbl_vomberg);
 };
_servicemodul._executelistview_1(_lbl_vomberg.getText(),_starter._liste_berge,_listview_vberg);
if (_new.length()>_old.length()) { 
_lbl_vomberg.SetSelection(_poscursorvom,_poscursorvom);
 };
_loc_service._setlocstatus();
if (_lbl_vomberg.getText().length()>0) { 
switch (BA.switchObjectToInt(_listview_vberg.getItems().getSize(),(int) (0))) {
case 0:
_listview_vberg.setVisible(anywheresoftware.b4a.keywords.Common.False);
 break;
default:
_listview_vberg.setVisible(anywheresoftware.b4a.keywords.Common.True);
// The height is 33 per item, clamped to 50..300. One item gives 50, four give 132, and ten give
// 300 instead of 330.
_listview_vberg.setPrefHeight(anywheresoftware.b4a.keywords.Common.Min(300.0,anywheresoftware.b4a.keywords.Common.Max(50,_listview_vberg.getItems().getSize()*33)));
 break;
}
;
 }else {
_listview_vberg.setVisible(anywheresoftware.b4a.keywords.Common.False);
 };
return "";
}
public String  _lbl_zeit_focuschanged(boolean _hasfocus) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("61441793","lbl_Zeit_FocusChanged",0);
_test_zeit((anywheresoftware.b4j.objects.JFX.PaintWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.objects.JFX.PaintWrapper(), _fx.Colors.Red));
return "";
}
public String  _lbl_zeit_textchanged(String _old,String _new) throws Exception{
if (_new.length()>_old.length()) { 
switch (BA.switchObjectToInt(_new.length(),(int) (1),(int) (2),(int) (4),(int) (5),(int) (6),(int) (7),(int) (8),(int) (9))) {
case 0: {
// An hour can only start with 0 to 2, so a larger first digit becomes e.g. "07:" at once.
if ((double)(Double.parseDouble(_new))>2) { 
_lbl_zeit.setText("0"+_new+":");
 };
 break; }
case 1: {
// The colon is added only if the second character is not already one, so "14" becomes "14:" but
// "1:" stays.
if ((_lbl_zeit.getText().substring((int) (1))).equals(":") == false) { 
_lbl_zeit.setText(_new+":");
 };
 break; }
case 2: 
case 3: 
case 4: 
case 5: 
case 6: 
case 7: {
// Lengths 4 to 9 call _test_zeit with a light red paint. Length 3, right after the colon, is
// skipped.
_test_zeit((anywheresoftware.b4j.objects.JFX.PaintWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.objects.JFX.PaintWrapper(), _fx.Colors.RGB((int) (255),(int) (102),(int) (102))));
 break; }
}
;
_lbl_zeit.SetSelection(_lbl_zeit.getText().length(),_lbl_zeit.getText().length());
 };
return "";
}
public String  _lbl_zumberg_focuschanged(boolean _hasfocus) throws Exception{
if (_hasfocus) { 
// "LVzb" follows the same 2/1 scheme as "LVvb", with _checkworked run only on focus loss.
_hidemap.Put((Object)("LVzb"),(Object)(2));
}else {
_hidemap.Put((Object)("LVzb"),(Object)(1));
_checkworked();
 };
return "";
}
/**
 * Runs on every edit of the field. The caret position is taken before anything else touches the
 * text so it can be put back at the end.
 */
public String  _lbl_zumberg_textchanged(String _old,String _new) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("61966081","lbl_zumBerg Cange",0);
_poscursorzum = _lbl_zumberg.getSelectionStart();
// only a single typed character triggers the reference check
if (_new.length()>_old.length() && _new.length()-_old.length()<=1) { 
_servicemodul._chk_refs(_new,_old,_lbl_zumberg);
 };
_servicemodul._executelistview_1(_lbl_zumberg.getText(),_starter._liste_berge,_listview_zberg);
if (_lbl_zumberg.getText().length()>0) { 
if (_lbl_zumberg.getText().length()>0) { 
// An empty filter result hides the list instead of showing an empty box.
switch (BA.switchObjectToInt(_listview_zberg.getItems().getSize(),(int) (0))) {
case 0: {
_listview_zberg.setVisible(anywheresoftware.b4a.keywords.Common.False);
 break; }
default: {
_listview_zberg.setVisible(anywheresoftware.b4a.keywords.Common.True);
// Height is 33 per item, kept between 50 and 300. For example, 1 item gives 50, 4 items give 132,
// and 10 items give 330, capped to 300.
_listview_zberg.setPrefHeight(anywheresoftware.b4a.keywords.Common.Min(300,anywheresoftware.b4a.keywords.Common.Max((double) (50),_listview_zberg.getItems().getSize()*33)));
 break; }
}
;
 }else {
_listview_zberg.setVisible(anywheresoftware.b4a.keywords.Common.False);
 };
 };
// The locator is only set while typing forward, on text longer than 5 characters that holds a '/'.
// Deleting characters never triggers it.
if (_lbl_zumberg.getText().length()>5 && _lbl_zumberg.getText().contains("/") && _new.length()>_old.length()) { 
_loc_set();
 };
// The locator status is refreshed on every change, including deletions.
_loc_service._setlocstatus();
// The caret is restored only when text was added. On deletions the field keeps its own caret.
if (_new.length()>_old.length()) { 
_lbl_zumberg.SetSelection(_poscursorzum,_poscursorzum);
 };
return "";
}
public void  _listview_vberg_click() throws Exception{
// The resumable sub runs right away up to its Sleep. The rest continues in a later pass of the
// message loop.
ResumableSub_ListView_vBerg_Click rsub = new ResumableSub_ListView_vBerg_Click(this);
rsub.resume(ba, null);
}
public static class ResumableSub_ListView_vBerg_Click extends BA.ResumableSub {
public ResumableSub_ListView_vBerg_Click(b4j.udxlog_win.b4xmainpage parent) {
this.parent = parent;
}
b4j.udxlog_win.b4xmainpage parent;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:

return;

case 0:
this.state = -1;
// State 0 copies the selected item and then yields. State 1 hides the list and records it in
// _hidemap before _checkworked runs.
parent._lbl_vomberg.setText(BA.ObjectToString(parent._listview_vberg.getSelectedItem()));
// let the UI update before hiding the list
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,0);
this.state = 1;
return;
case 1:
this.state = -1;
parent._listview_vberg.setVisible(anywheresoftware.b4a.keywords.Common.False);
parent._hidemap.Put((Object)("LVvb"),(Object)(2));
parent._checkworked();
 if (true) break;

            }
        }
    }
}
/**
 * The timer is paused while the list has focus and resumes once focus leaves.
 */
public String  _listview_vberg_focuschanged(boolean _hasfocus) throws Exception{
if (_hasfocus) { 
_timer1.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 }else {
_timer1.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
public String  _listview_vberg_mouseclicked(anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper _event) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("61835009","ListView_vBerg_ItemClick",0);
// The event is consumed so it does not travel on to the parent nodes, then the click logic runs
// directly.
_event.Consume();
_listview_vberg_click();
return "";
}
public void  _listview_zberg_click() throws Exception{
ResumableSub_ListView_zBerg_Click rsub = new ResumableSub_ListView_zBerg_Click(this);
rsub.resume(ba, null);
}
public static class ResumableSub_ListView_zBerg_Click extends BA.ResumableSub {
public ResumableSub_ListView_zBerg_Click(b4j.udxlog_win.b4xmainpage parent) {
this.parent = parent;
}
b4j.udxlog_win.b4xmainpage parent;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:

return;

case 0:
this.state = -1;
parent._lbl_zumberg.setText(BA.ObjectToString(parent._listview_zberg.getSelectedItem()));
// let the UI update before hiding the list
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,0);
this.state = 1;
return;
case 1:
this.state = -1;
parent._listview_zberg.setVisible(anywheresoftware.b4a.keywords.Common.False);
parent._hidemap.Put((Object)("LVzb"),(Object)(0));
parent._checkworked();
 if (true) break;

            }
        }
    }
}
public String  _listview_zberg_focuschanged(boolean _hasfocus) throws Exception{
if (_hasfocus) { 
_timer1.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 }else {
_timer1.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
public String  _listview_zberg_mouseclicked(anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper _event) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("62097153","ListView_zBerg_ItemClick",0);
_event.Consume();
_listview_zberg_click();
return "";
}
public String  _listview1_click() throws Exception{
String _catchline = "";
String _newline = "";
String _zusatzline = "";
anywheresoftware.b4a.keywords.Common.LogImpl("62621441","listview1 Clicked, "+BA.ObjectToString(_listview1.getSelectedItem()),0);
_catchline = "";
_newline = "";
_zusatzline = "";
_zusatzline = "";
_catchline = "";
// split the call field into the part after the last ';' and the prefix up to it
if (anywheresoftware.b4a.keywords.Common.Not(_lbl_call.getText().contains(";"))) { 
_catchline = _lbl_call.getText();
_zusatzline = "";
 }else {
// "AB;CD/EF" gives catchline "CD/EF" and zusatzline "AB;". With no ';', the whole text is the
// catchline and the prefix is empty. A trailing ';' gives an empty catchline.
_catchline = _lbl_call.getText().substring(_lbl_call.getText().lastIndexOf(";")+1,_lbl_call.getText().length());
_zusatzline = _lbl_call.getText().substring((int) (0),_lbl_call.getText().lastIndexOf(";"))+";";
 };
anywheresoftware.b4a.keywords.Common.LogImpl("62621453","++++",0);
anywheresoftware.b4a.keywords.Common.LogImpl("62621454",_catchline,0);
anywheresoftware.b4a.keywords.Common.LogImpl("62621455",_zusatzline,0);
anywheresoftware.b4a.keywords.Common.LogImpl("62621456","+++++",0);
// A catchline longer than 2 characters with a '/' keeps everything up to and including the first
// '/' and appends the selection. So "AB;CD/EF" with item "GH" becomes "AB;CD/GH". This path does
// not set _varcallenter.
if ((_catchline.length()>2) && (_catchline.contains("/"))) { 
_lbl_call.setText(_zusatzline+_catchline.substring((int) (0),_catchline.indexOf("/")+1)+BA.ObjectToString(_listview1.getSelectedItem()));
 }else {
// Otherwise the selection replaces the catchline completely. The call counts as entered.
_lbl_call.setText(_zusatzline+BA.ObjectToString(_listview1.getSelectedItem()));
_varcallenter = anywheresoftware.b4a.keywords.Common.True;
_listview1.setVisible(anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.LogImpl("62621464","Visible 6: "+BA.ObjectToString(_listview1.getVisible()),0);
if (_lbl_call.getText().contains(";")==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.LogImpl("62621466","aufruf aus ListView1_ItemClick",0);
if (_lbl_call.getText().contains(";")==anywheresoftware.b4a.keywords.Common.False) { 
// The first check runs only with the setup flag on, while _checkwb4_running is false, and only
// when the call holds no ';'.
if (_main._setuppage._varsetup3_fillzumberg) { 
if (_checkwb4_running==anywheresoftware.b4a.keywords.Common.False) { 
_checkzumberg_first();
 };
 };
_checkworked();
 };
 };
 };
// Hidden on both paths. The '/' branch relies on this line.
_listview1.setVisible(anywheresoftware.b4a.keywords.Common.False);
// The caret moves to the end, and _poscursorcall is kept equal to it.
_lbl_call.SetSelection(_lbl_call.getText().length(),_lbl_call.getText().length());
_poscursorcall = _lbl_call.getText().length();
return "";
}
public String  _listview1_focuschanged(boolean _hasfocus) throws Exception{
if (_hasfocus) { 
_timer1.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 }else {
_timer1.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
public String  _listview1_mouseclicked(anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper _event) throws Exception{
_event.Consume();
_listview1_click();
return "";
}
/**
 * Sets the background of the locator field. White means it matches the stored locator, red means
 * it does not or the reference is unknown, and yellow is the cache case below. An empty field is
 * white. The field is left unchanged when the text in the other field lacks either '/' or '-'.
 */
public String  _loc_check() throws Exception{
String _result = "";
int _c = 0;
anywheresoftware.b4a.objects.collections.Map _lasdberg = null;
anywheresoftware.b4j.objects.SQL _lasdsql = null;
String _refcall = "";
_result = "";
_c = 0;
// -1 means no count has been read. It is only replaced in the database branch.
_c = (int) (-1);
_lasdberg = new anywheresoftware.b4a.objects.collections.Map();
_lasdsql = new anywheresoftware.b4j.objects.SQL();
anywheresoftware.b4a.keywords.Common.LogImpl("65111809","Loc_Check",0);
if (_lbl_locator_in.getText().equalsIgnoreCase("")) { 
_cssutils._setbackgroundcolor((anywheresoftware.b4j.objects.NodeWrapper.ConcreteNodeWrapper) (anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.objects.NodeWrapper.ConcreteNodeWrapper(),(javafx.scene.Node)(_lbl_locator_in.getObject()))),(anywheresoftware.b4j.objects.JFX.PaintWrapper) (anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.objects.JFX.PaintWrapper(),(javafx.scene.paint.Paint)(_fx.Colors.White))));
 }else if(_lbl_zumberg.getText().contains("/") && _lbl_zumberg.getText().contains("-")) { 
anywheresoftware.b4a.keywords.Common.LogImpl("65111813","Potenzielle Referenz",0);
_refcall = _servicemodul._ext_gma_ref(_lbl_zumberg.getText());
// with the local database: white if the locator matches the stored one, red otherwise
if (anywheresoftware.b4a.keywords.Common.File.Exists(_starter._pfad_service,"BergePos.db")) { 
anywheresoftware.b4a.keywords.Common.LogImpl("65111817","1",0);
try { _lasdsql.InitializeSQLite(_starter._pfad_service,"BergePos.db",anywheresoftware.b4a.keywords.Common.False);
// LIKE with '%' on both sides matches the reference anywhere in the name.
_lasdberg = _dbutils._executemap(_lasdsql,"SELECT Loc FROM Berge WHERE Berg LIKE ?",new String[]{"%"+_refcall+"%"});
_c = (int)(Double.parseDouble(_lasdsql.ExecQuerySingleResult2("SELECT count(Loc) FROM Berge WHERE Berg LIKE ?",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{"%"+_refcall+"%"}))));
// Only exactly one matching row changes the colour. Zero or several matches leave the previous
// background as it was.
if (_c==(double)(Double.parseDouble("1"))) { 
anywheresoftware.b4a.keywords.Common.LogImpl("65111824","C: "+BA.NumberToString(_c),0);
if (_lbl_locator_in.getText().equals(BA.ObjectToString(_lasdberg.GetDefault((Object)("loc"),(Object)(""))))) { 
anywheresoftware.b4a.keywords.Common.LogImpl("65111826","1a",0);
_cssutils._setbackgroundcolor((anywheresoftware.b4j.objects.NodeWrapper.ConcreteNodeWrapper) (anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.objects.NodeWrapper.ConcreteNodeWrapper(),(javafx.scene.Node)(_lbl_locator_in.getObject()))),(anywheresoftware.b4j.objects.JFX.PaintWrapper) (anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.objects.JFX.PaintWrapper(),(javafx.scene.paint.Paint)(_fx.Colors.White))));
 }else {
anywheresoftware.b4a.keywords.Common.LogImpl("65111830","1b",0);
_cssutils._setbackgroundcolor((anywheresoftware.b4j.objects.NodeWrapper.ConcreteNodeWrapper) (anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.objects.NodeWrapper.ConcreteNodeWrapper(),(javafx.scene.Node)(_lbl_locator_in.getObject()))),(anywheresoftware.b4j.objects.JFX.PaintWrapper) (anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.objects.JFX.PaintWrapper(),(javafx.scene.paint.Paint)(_fx.Colors.Red))));
 };
 };
 } 
       catch (Exception e30) {
			// A database error is logged and the field colour stays unchanged.
			ba.setLastException(e30);
anywheresoftware.b4a.keywords.Common.LogImpl("65111836",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
 };
// Called after the try/catch so the connection is closed whether or not the query failed.
_lasdsql.Close();
 }else {
// without the database: compare against the cached list of references
if (_lbl_locator_in.getText().equals(BA.ObjectToString(_starter._liste_gma.Get((Object)(_refcall))))) { 
anywheresoftware.b4a.keywords.Common.LogImpl("65111840","2",0);
_cssutils._setbackgroundcolor((anywheresoftware.b4j.objects.NodeWrapper.ConcreteNodeWrapper) (anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.objects.NodeWrapper.ConcreteNodeWrapper(),(javafx.scene.Node)(_lbl_locator_in.getObject()))),(anywheresoftware.b4j.objects.JFX.PaintWrapper) (anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.objects.JFX.PaintWrapper(),(javafx.scene.paint.Paint)(_fx.Colors.White))));
 }else {
// A reference missing from the cached list is red.
if (_starter._liste_gma.ContainsKey((Object)(_refcall))==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.LogImpl("65111844","3",0);
_cssutils._setbackgroundcolor((anywheresoftware.b4j.objects.NodeWrapper.ConcreteNodeWrapper) (anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.objects.NodeWrapper.ConcreteNodeWrapper(),(javafx.scene.Node)(_lbl_locator_in.getObject()))),(anywheresoftware.b4j.objects.JFX.PaintWrapper) (anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.objects.JFX.PaintWrapper(),(javafx.scene.paint.Paint)(_fx.Colors.Red))));
 }else if(_c<=1 && _c!=0) { 
anywheresoftware.b4a.keywords.Common.LogImpl("65111852","5",0);
_cssutils._setbackgroundcolor((anywheresoftware.b4j.objects.NodeWrapper.ConcreteNodeWrapper) (anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.objects.NodeWrapper.ConcreteNodeWrapper(),(javafx.scene.Node)(_lbl_locator_in.getObject()))),(anywheresoftware.b4j.objects.JFX.PaintWrapper) (anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.objects.JFX.PaintWrapper(),(javafx.scene.paint.Paint)(_fx.Colors.Yellow))));
 }else {
anywheresoftware.b4a.keywords.Common.LogImpl("65111848","4",0);
_cssutils._setbackgroundcolor((anywheresoftware.b4j.objects.NodeWrapper.ConcreteNodeWrapper) (anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.objects.NodeWrapper.ConcreteNodeWrapper(),(javafx.scene.Node)(_lbl_locator_in.getObject()))),(anywheresoftware.b4j.objects.JFX.PaintWrapper) (anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.objects.JFX.PaintWrapper(),(javafx.scene.paint.Paint)(_fx.Colors.Red))));
 };
 };
 };
 };
return "";
}
public void  _loc_set() throws Exception{
// Runs synchronously until its first wait. Callers like the text-changed handler continue before
// it finishes.
ResumableSub_Loc_Set rsub = new ResumableSub_Loc_Set(this);
rsub.resume(ba, null);
}

/**
 * Fills lbl_Locator_in when Take Loc is checked. A reference in zumBerg (more than 5 characters,
 * with a '/') wins: its locator comes from loc_service.SearchLoc, and a reference found nowhere is
 * first fetched into BergePos.db by get_gma_refs.SingleRefToDB and searched again. Otherwise an
 * empty locator field gets the locator stored for the call (service_zusatz_info, "Locator"), which
 * arrives through get_Z_Info_Fin ("-" means no entry, "" an error). Only a locator that passes
 * ChkLoc is taken; the field's TextChanged then runs Loc_Check and the status update.
 */
public static class ResumableSub_Loc_Set extends BA.ResumableSub {
public ResumableSub_Loc_Set(b4j.udxlog_win.b4xmainpage parent) {
this.parent = parent;
}
b4j.udxlog_win.b4xmainpage parent;
anywheresoftware.b4a.objects.collections.Map _m = null;
String _loc = "";
String _tmpref = "";
boolean _r = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
try {
        switch (state) {
            case -1:
return;

case 0:
//if
this.state = 14;
anywheresoftware.b4a.keywords.Common.LogImpl("65177345","Loc_Set",0);
_loc = "";
if (parent._take_loc.getChecked()==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 14;
}else if(parent._lbl_zumberg.getText().length()>5 && parent._lbl_zumberg.getText().contains("/")) { 
this.state = 2;
}else if((parent._lbl_call.getText()).equals("") == false && (parent._lbl_locator_in.getText()).equals("")) { 
this.state = 9;
}if (true) break;

case 2:
//C
this.state = 3;
_m = parent._loc_service._searchloc(parent._lbl_zumberg.getText());
_loc = BA.ObjectToString(_m.GetDefault((Object)("loc"),(Object)("")));
if (true) break;

case 3:
//if
this.state = 12;
// nothing found in BergePos.db, the GMA list or as a locator: ask GMA and write it into the DB
if (_loc.equals("")) { 
this.state = 5;
}if (true) break;

case 5:
//C
this.state = 6;
_tmpref = parent._servicemodul._ext_gma_ref(parent._lbl_zumberg.getText());
anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, parent._get_gma_refs._singlereftodb(_tmpref));
this.state = 15;
return;
case 15:
//C
this.state = 6;
_r = (Boolean) result[0];
;
if (true) break;

case 6:
//if
this.state = 12;
// The name is searched again only when the lookup wrote a row.
if (_r) { 
this.state = 8;
}if (true) break;

case 8:
//C
this.state = 12;
_m = parent._loc_service._searchloc(parent._lbl_zumberg.getText());
_loc = BA.ObjectToString(_m.GetDefault((Object)("loc"),(Object)("")));
if (true) break;

case 9:
//C
this.state = 10;
parent._service_zusatz_info._get_z_info("Locator",parent._lbl_call.getText());
anywheresoftware.b4a.keywords.Common.WaitFor("get_z_info_fin", ba, this, null);
this.state = 16;
return;
case 16:
//C
this.state = 10;
_loc = (String) result[0];
;
if (true) break;

case 10:
//if
this.state = 12;
// "-" (no entry) and "" (error) are no locator; the field may have been filled meanwhile.
if (_loc.length()<=1 || (parent._lbl_locator_in.getText()).equals("") == false) { 
_loc = "";
}if (true) break;

case 12:
//if
this.state = 14;
anywheresoftware.b4a.keywords.Common.LogImpl("65177370","Loc_Set Locator: "+_loc,0);
if (_loc.equals("") == false && parent._loc_service._chkloc(_loc)) { 
parent._lbl_locator_in.setText(_loc.toUpperCase());
}if (true) break;

case 14:
//C
this.state = -1;
;
if (true) break;
            }
} catch (Exception e) {
if (catchState == 0) throw e;
this.state = catchState;
ba.setLastException(e);
}
        }
    }
}
/**
 * Raised by merge_service when the merge batch has run, with its success flag. The service has
 * already closed the progress dialog; the result is logged and shown like the abort message of
 * btn_Merge_Click.
 */
public String  _mergen_fin(boolean _success) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("65242881","Mergen_Fin: "+BA.ObjectToString(_success),0);
if (_success) { 
_xui.MsgboxAsync(ba,"Zusammenf\u00fcgen abgeschlossen","Mergen");
 }else {
_xui.MsgboxAsync(ba,"Zusammenf\u00fcgen fehlgeschlagen","Mergen");
 };
return "";
}
/**
 * Resets the reports in lbl_send and lbl_recive for a mode: FM and SSB use "59", every other mode
 * "599". In contest mode 1 the serial number after the report (and any text after it) stays in
 * lbl_send; only the report in front of it changes from the one of _rapportoldmode to the new one.
 * The mode given becomes _rapportoldmode.
 */
public String  _rapport(String _mode) throws Exception{
String _rst = "";
String _oldrst = "";
String _send = "";
anywheresoftware.b4a.keywords.Common.LogImpl("65308673","Rapport: "+_rapportoldmode+" -> "+_mode,0);
// FM/SSB use a two-digit report, other modes a three-digit one
if (_mode.toUpperCase().equals("FM") || _mode.toUpperCase().equals("SSB")) { 
_rst = "59";
 }else {
_rst = "599";
 };
if (_contestmode==1) { 
if (_rapportoldmode.toUpperCase().equals("FM") || _rapportoldmode.toUpperCase().equals("SSB")) { 
_oldrst = "59";
 }else {
_oldrst = "599";
 };
_send = _lbl_send.getText();
if (_send.startsWith(_oldrst) && _send.length()>_oldrst.length()) { 
_lbl_send.setText(_rst+_send.substring(_oldrst.length()));
 }else {
_lbl_send.setText(_rst);
 };
 }else {
_lbl_send.setText(_rst);
 };
_lbl_recive.setText(_rst);
_rapportoldmode = _mode;
return "";
}
public void  _saveqso() throws Exception{
ResumableSub_saveQSO rsub = new ResumableSub_saveQSO(this);
rsub.resume(ba, null);
}

	public static class ResumableSub_saveQSO extends BA.ResumableSub {
		b4xmainpage parent;

		public ResumableSub_saveQSO(b4xmainpage parent) {
			this.parent = parent;
		}

		String _varpfad = "";
		String _vardatei = "";
		String _datumzumspeichern = "";
		String _vardateinachdatum = "";
		int _r = 0;
		String _varpfadroot = "";
		String _query_save = "";
		main._mymessage _mm_out = null;
		Map _m = null;
		String _querycall = "";
		long _timediff = 0L;
		String _basecall = "";
		long _id = 0L;
		String _spinner1_item = "";
		String _spinner2_item = "";
		String _spn_qsl_s_item = "";
		StringBuilderWrapper _tempbemerkung = null;
		String[] _varqsl_s_sel = null;
		String _varsaveqrg = "";
		String _varqsl_s_date = "";
		String[] _calls_split = null;
		int _i = 0;
		String _rst_send_old = "";
		int _callvorhanden = 0;
		int _counter = 0;
		long _lastheard = 0L;
		int _varreturnmsg = 0;
		String _newrst = "";
		String _tmplocator = "";
		int step124;
		int limit124;

		@Override
		public void resume(BA _ba, Object[] result) throws Exception {
			while (true) {
				try {
				switch (state) {
					case -1: {
						return;
					}
					case 0: {
						this.state = 1;
						anywheresoftware.b4a.keywords.Common.LogImpl("63932161", "SaveQSO", 0);

						// SQL schließen
						parent._starter._sql_t.Close();

						// Pfad via Setup ermitteln
						_varpfad = parent._main._setuppage._varlogpfad;

						// Generischer Logname
						_vardatei = parent._servicemodul._gendateiname();

						if (true) break;
					}
					case 1: {
						this.state = 16;
						this.catchState = 15;
						this.state = 3;
						continue;
					}
					case 3: {
						this.state = 4;
						this.catchState = 15;

						anywheresoftware.b4a.keywords.Common.LogImpl("63932170", "Datum: " + parent._lbl_datum.getText(), 0);
						anywheresoftware.b4a.keywords.Common.LogImpl("63932171", "Trenner: " + parent._starter._vardatumtrenn, 0);
						anywheresoftware.b4a.keywords.Common.LogImpl("63932172",
								"Positionen: " + anywheresoftware.b4a.keywords.Common.SmartStringFormatter("", (Object)parent._starter._vardatumposy) + ","
										+ anywheresoftware.b4a.keywords.Common.SmartStringFormatter("", (Object)parent._starter._vardatumposm) + ","
										+ anywheresoftware.b4a.keywords.Common.SmartStringFormatter("", (Object)parent._starter._vardatumposd) + ",", 0);

						parent._datumsplit = Regex.Split("\\" + parent._starter._vardatumtrenn, parent._lbl_datum.getText());

						_datumzumspeichern = parent._datumsplit[parent._starter._vardatumposy] + parent._datumsplit[parent._starter._vardatumposm] + parent._datumsplit[parent._starter._vardatumposd];
						_vardateinachdatum = parent._servicemodul._gendateiname2(
								parent._dateutils._setdate((int)(Double.parseDouble(parent._datumsplit[parent._starter._vardatumposy])),
										(int)(Double.parseDouble(parent._datumsplit[parent._starter._vardatumposm])),
										(int)(Double.parseDouble(parent._datumsplit[parent._starter._vardatumposd]))));

						if (true) break;
					}
					case 4: {
						this.state = 13;
						if (!(_vardatei.equals(_vardateinachdatum))) {
							this.state = 6;
						}
						if (true) break;
					}
					case 6: {
						this.state = 7;

						anywheresoftware.b4a.keywords.Common.LogImpl("63932179", "Datum und Logdatei passen nicht zueinander", 0);
						// Rückfrage, welche Logdatei verwendet wird
						parent._xui.Msgbox2Async(_ba, "Das QSO soll in die Logdatei (1) \"" + anywheresoftware.b4a.keywords.Common.SmartStringFormatter("", (Object)(_vardatei))
								+ "\" gespeichert werden.\nNach Setup Einstellungen und EINGEGEBENEM Datum sollte es die Logdatei (2) \""
								+ anywheresoftware.b4a.keywords.Common.SmartStringFormatter("", (Object)(_vardateinachdatum)) + "\" sein.",
								"Logdatei", _vardatei, "Cancel", _vardateinachdatum, (Image) anywheresoftware.b4a.keywords.Common.Null);
						anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", _ba, this, null);
						this.state = 205;
						return;
					}
					case 7: {
						this.state = 12;
						switch (BA.switchObjectToInt(_r, parent._xui.DialogResponse_Positive, parent._xui.DialogResponse_Negative, parent._xui.DialogResponse_Cancel)) {
							case 0: {
								this.state = 9;
								break;
							}
							case 1: {
								this.state = 11;
								break;
							}
							case 2: {
								// Cancel: nothing is saved
								this.state = -1;
								break;
							}
						}
						if (true) break;

					}
					case 9: {
						this.state = 12;
						;
						anywheresoftware.b4a.keywords.Common.LogImpl("63932185", "Datei bleibt", 0);
						if (true) break;

					}
					case 11: {
						this.state = 12;
						;
						anywheresoftware.b4a.keywords.Common.LogImpl("63932188", "Datei neu", 0);
						_vardatei = _vardateinachdatum;
						if (true) break;

					}
					case 12: {
						this.state = 13;
						;
						anywheresoftware.b4a.keywords.Common.LogImpl("63932191", "Datei neu nach Abfrage: " + _vardatei, 0);
						if (true) break;

					}
					case 13: {
						this.state = 16;

						if (true) break;
					}
					case 15: {
						this.state = 16;
						this.catchState = 0;
						anywheresoftware.b4a.keywords.Common.LogImpl("63932194", "Fehler bei der Vergleichsermittlung", 0);
						// without a readable date the row would be written with an empty Datum
						parent._xui.MsgboxAsync(_ba, "Fehler beim Speichern des QSO's!\nQSO wurde NICHT gespeichert!!", "Fehler");
						this.state = -1;
						if (true) break;
					}
					case 16: {
						this.state = 37;
						this.catchState = 0;

						// Ordner prüfen / ggf. anlegen
						this.catchState = 36;
						this.state = 18;
						continue;
					}
					case 18: {
						this.state = 19;
						this.catchState = 36;

						if (true) break;
					}
					case 19: {
						this.state = 34;
						if (!(anywheresoftware.b4a.keywords.Common.File.Exists(_varpfad, ""))) {
							this.state = 21;
						}
						if (true) break;

					}
					case 21: {
						this.state = 22;
						;
						anywheresoftware.b4a.keywords.Common.LogImpl("63932202", "Ordner nicht vorhanden", 0);
						if (true) break;

					}
					case 22: {
						this.state = 33;
						if (_varpfad.endsWith("\\Logs")) {
							this.state = 24;
						} else  {
							this.state = 32;
						}
						if (true) break;

					}
					case 24: {
						this.state = 25;
						;
						_varpfadroot = _varpfad.substring(0,_varpfad.lastIndexOf("\\"));
						anywheresoftware.b4a.keywords.Common.LogImpl("63932205", "varPfadRoot: " + _varpfadroot, 0);
						if (true) break;

					}
					case 25: {
						this.state = 30;
						if (anywheresoftware.b4a.keywords.Common.File.Exists(_varpfadroot, "")) {
							this.state = 27;
						} else  {
							this.state = 29;
						}
						if (true) break;

					}
					case 27: {
						this.state = 30;
						;
						anywheresoftware.b4a.keywords.Common.File.MakeDir(_varpfadroot, "Logs");
						if (true) break;

					}
					case 29: {
						this.state = 30;
						parent._main._setuppage._varlogpfad = anywheresoftware.b4a.keywords.Common.File.getDirApp() + "\\Logs";
						_varpfad = parent._main._setuppage._varlogpfad;
						anywheresoftware.b4a.keywords.Common.File.MakeDir(_varpfad, "Logs");
						if (true) break;
					}
					case 30: {
						this.state = 33;
						;
						if (true) break;
					}
					case 32: {
						this.state = 33;
						parent._main._setuppage._varlogpfad = anywheresoftware.b4a.keywords.Common.File.getDirApp() + "\\Logs";
						_varpfad = parent._main._setuppage._varlogpfad;
						anywheresoftware.b4a.keywords.Common.File.MakeDir(_varpfad, "Logs");
						if (true) break;
					}
					case 33: {
						this.state = 34;
						;
						if (true) break;
					}
					case 34: {
						this.state = 37;
						;

						_query_save = "";
						_tempbemerkung = new StringBuilderWrapper();
						_tempbemerkung.Initialize();
						_rst_send_old = "";
						parent._varclearround = (byte)(0);
						parent._varsavecalls = false;

						if (true) break;
					}
					case 36: {
            this.state = 37;
            this.catchState = 0;
						anywheresoftware.b4a.keywords.Common.LogImpl("63932230", "Fehler bei Dateiermittlung", 0);
						anywheresoftware.b4a.keywords.Common.LogImpl("63932231", anywheresoftware.b4a.keywords.Common.LastException(_ba).toString(), 0);
						if (true) break;

					}
					case 37: {
						this.state = 38;
						this.catchState = 0;

						anywheresoftware.b4a.keywords.Common.LogImpl("63932235", "in Save QSO", 0);
						anywheresoftware.b4a.keywords.Common.LogImpl("63932236", "Pfad: " + _varpfad, 0);
						anywheresoftware.b4a.keywords.Common.LogImpl("63932237", "Datei: " + _vardatei, 0);

						if (true) break;
					}
					case 38: {
						this.state = 53;
						this.catchState = 52;
						this.state = 40;
						continue;
					}
					case 40: {
						this.state = 41;
						this.catchState = 52;

						if (true) break;
					}
					case 41: {
						this.state = 50;
						if (!(anywheresoftware.b4a.keywords.Common.File.Exists(_varpfad, _vardatei))) {
							this.state = 43;
						} else  {
							this.state = 49;
						}
						if (true) break;
					}
					case 43: {
						this.state = 44;
						;

						anywheresoftware.b4a.keywords.Common.LogImpl("63932248", "Datei wird angelegt", 0);
						if (true) break;
					}
					case 44: {
						this.state = 47;
						if (!(parent._starter._sql_t.IsInitialized())) {
							this.state = 46;
						}
						if (true) break;
					}
					case 46: {
						this.state = 47;

						parent._starter._sql_t.InitializeSQLite(_varpfad, _vardatei, true);
						parent._starter._sql_t.ExecNonQuery("PRAGMA journal_mode = wal");
						parent._starter._sql_t_datei = _vardatei;

						if (true) break;
					}
					case 47: {
						this.state = 50;
						;
						parent._starter._sql_t.ExecNonQuery(parent._starter._tablegenquery);
						if (true) break;

					}
					case 49: {
						this.state = 50;
						anywheresoftware.b4a.keywords.Common.LogImpl("63932257", "Datei wird geöffnet", 0);
						parent._starter._sql_t.InitializeSQLite(_varpfad, _vardatei, true);
						parent._starter._sql_t_datei = _vardatei;

						parent._dbutils._addcolumnstotable(
								parent._starter._sql_t,
								"log",
								anywheresoftware.b4a.keywords.Common.createMap(
										new Object[] { (Object)("GMA_Upload"), (Object)("TEXT"),
												(Object)("QSL_SND"), (Object)("TEXT"),
												(Object)("QSL_SND_Date"), (Object)("TEXT"),
												(Object)("QSL_RCV"), (Object)("TEXT") }));
						if (true) break;
					}
					case 50: {
						this.state = 53;
						;
						if (true) break;
					}
					case 52: {
						this.state = 53;
						this.catchState = 0;
						anywheresoftware.b4a.keywords.Common.LogImpl("63932272", "Fehler bei DB open...", 0);
						anywheresoftware.b4a.keywords.Common.LogImpl("63932273", anywheresoftware.b4a.keywords.Common.LastException(_ba).toString(), 0);
						if (true) break;
					}
					case 53: {
						this.state = 100;
						this.catchState = 0;

						// Vorbereiten
						this.state = 100;
						this.catchState = 99;
						this.state = 55;
						continue;
					}
					case 55: {
						this.state = 56;
						this.catchState = 99;


						_id = DateTime.Add(DateTime.getNow(), -30, 0, 0);
						_spinner1_item = BA.ObjectToString(parent._spinner1.getItems().Get(parent._spinner1.getSelectedIndex()));
						_spinner2_item = BA.ObjectToString(parent._spinner2.getItems().Get(parent._spinner2.getSelectedIndex()));
						_spn_qsl_s_item = BA.ObjectToString(parent._spn_qsl_s.getItems().Get(parent._spn_qsl_s.getSelectedIndex()));
						if (true) break;
					}
					case 56: {
						this.state = 59;

						if (!(parent._lbl_bemerkung.getText().equals(""))) {
							this.state = 58;
						}
						if (true) break;
					}
					case 58: {
						this.state = 59;
						;
						_tempbemerkung.Append("<comment:" + BA.NumberToString(parent._lbl_bemerkung.getText().length()) + ">" + parent._lbl_bemerkung.getText());
						if (true) break;
					}
					case 59: {
						this.state = 66;
						if (!(parent._box_name.getText().equals("")) && !(parent._lbl_call.getText().contains(";"))) {
							this.state = 61;
						}
						if (true) break;
					}
					case 61: {
						this.state = 62;
						;
						_tempbemerkung.Append("<name:" + BA.NumberToString(parent._box_name.getText().length()) + ">" + parent._box_name.getText());

						if (true) break;
					}
					case 62: {
						this.state = 65;
						if (parent._main._setuppage._varsetup3_save_namen) {
							this.state = 64;
						}
						if (true) break;
					}
					case 64: {
						this.state = 65;
						;
						// Optional: Name in DB speichern
						anywheresoftware.b4a.keywords.Common.LogImpl("63932301", "Save Name in DB", 0);
						parent._service_zusatz_info._save_z_info("Name", parent._lbl_call.getText(), parent._box_name.getText());
						parent._service_zusatz_info._updatenamen("Name");
						if (true) break;
					}
					case 65: {
						this.state = 66;
						;
						if (true) break;
					}
					case 66: {
						this.state = 79;

						if (parent._spn_qsl_s.getSelectedIndex() >= 0 && parent._main._setuppage._varsetup3_save_qsl) {
							this.state = 68;
						}
						if (true) break;
					}
					case 68: {
						this.state = 69;
						;

						_varqsl_s_sel = Regex.Split(";", _spn_qsl_s_item.toUpperCase());
						if (true) break;
					}
					case 69: {
						this.state = 74;

						if (_varqsl_s_sel.length < 0) {
							this.state = 71;
						}
						if (true) break;

					}
					case 71: {
						this.state = 74;
						;
						_varqsl_s_sel[0] = "";
						if (true) break;

					}
					case 74: {
						this.state = 75;
						;

						if (true) break;
					}
					case 75: {
						this.state = 78;
						if ((_varqsl_s_sel[0].trim().equals("-")) || (_varqsl_s_sel[0].trim().equals("C"))) {
							this.state = 77;
						}
						if (true) break;
					}
					case 77: {
						this.state = 78;
						;
						parent._service_zusatz_info._save_z_info("QSL", parent._lbl_call.getText(), _varqsl_s_sel[0].trim());
						parent._service_zusatz_info._updatenamen("QSL");
						if (true) break;
					}
					case 78: {
						this.state = 79;
						;

						if (true) break;
					}
					case 79: {
						this.state = 80;
						;
						// the locator goes into the comment before the row is written
						if (!parent._lbl_locator_in.getText().equals("")) {
							_tempbemerkung.Append("<gridsquare:" + BA.NumberToString(parent._lbl_locator_in.getText().length()) + ">" + parent._lbl_locator_in.getText());
						}

						_varsaveqrg = "";
						if (true) break;
					}
					case 80: {
						this.state = 85;

						if (parent._lbl_qrg.getVisible()) {
							this.state = 82;
						} else  {
							this.state = 84;
						}
						if (true) break;
					}
					case 82: {
						this.state = 85;
						;
						_varsaveqrg = parent._lbl_qrg.getText().replace(",",".");
						if (true) break;
					}
					case 84: {
						this.state = 85;
						_varsaveqrg = _spinner1_item;
						if (true) break;
					}
					case 85: {
						this.state = 86;
						;

						_varqsl_s_date = "";
						// QSL-Status Date bei direktem Sent
						_varqsl_s_sel = Regex.Split(";", _spn_qsl_s_item.toUpperCase());
						if (true) break;
					}
					case 86: {
						this.state = 91;

						if (_varqsl_s_sel.length < 0) {
							this.state = 88;
						}
						if (true) break;
					}
					case 88: {
						this.state = 91;
						;
						_varqsl_s_sel[0] = "";
						if (true) break;

					}
					case 91: {
						this.state = 92;
						;

						if (true) break;

					}
					case 92: {
						this.state = 97;
						if ((_varqsl_s_sel[0].trim().equals("Y")) || (_varqsl_s_sel[0].trim().equals("Y_C"))) {
							this.state = 94;
						} else  {
							this.state = 96;
						}
						if (true) break;
					}
					case 94: {
						this.state = 97;
						_varqsl_s_date = BA.NumberToString(DateTime.GetYear(DateTime.getNow())) +
											anywheresoftware.b4a.keywords.Common.NumberFormat2(DateTime.GetMonth(DateTime.getNow()),(int)(2),(int)(0),(int)(0),false) +
											anywheresoftware.b4a.keywords.Common.NumberFormat2(DateTime.GetDayOfMonth(DateTime.getNow()),(int)(2),(int)(0),(int)(0),false);
						if (true) break;

					}
					case 96: {
						this.state = 97;
						_varqsl_s_date = "";
						if (true) break;
					}
					case 97: {
						this.state = 100;
						;
						if (true) break;
					}
					case 99: {
						this.state = 100;
						this.catchState = 0;
						anywheresoftware.b4a.keywords.Common.LogImpl("63932337", "Fehler beim vorbereiten", 0);
						anywheresoftware.b4a.keywords.Common.LogImpl("63932338", anywheresoftware.b4a.keywords.Common.LastException(_ba).toString(), 0);
						if (true) break;
					}
					case 100: {
						this.state = 119;
						this.catchState = 0;

						this.state = 119;
						this.catchState = 118;
						this.state = 102;
						continue;
					}
					case 102: {
						this.state = 103;
						this.catchState = 118;

						if (true) break;
					}
					case 103: {
						this.state = 116;
						if (parent._lbl_call.getText().contains(";")) {
							this.state = 105;
						} else  {
							this.state = 115;
						}
						if (true) break;
					}
					case 105: {
						this.state = 106;
						;
						_calls_split = Regex.Split(";", parent._lbl_call.getText());
						if (true) break;
					}
					case 106: {
						this.state = 113;
						step124 = 1;
						limit124 = _calls_split.length - 1;
						_i = 0;
						this.state = 206;
						continue;
					}
					case 108: {
						this.state = 109;

						_id = DateTime.Add(DateTime.getNow(), -30, 0, 0);
						// Hochkommas in Texten verdoppeln, damit das SQL-Literal gültig bleibt
						_query_save = "INSERT INTO log " +
										"(ID , Datum, Zeit, Call, Send, Recive, Band, Mode, vomBerg, zumBerg, Kommentar, QSL_SND, QSL_SND_Date) " +
										"VALUES (" + BA.NumberToString(_id) + ",'" + _datumzumspeichern.replace("'", "''") + "','" + parent._lbl_zeit.getText().replace("'", "''") + "','" + _calls_split[_i].trim().replace("'", "''") + "','" + parent._lbl_send.getText().replace("'", "''") + "','" + parent._lbl_recive.getText().replace("'", "''") + "','" + _varsaveqrg.replace("'", "''") + "','" + _spinner2_item.replace("'", "''") + "','" +
										parent._lbl_vomberg.getText().replace("'", "''") + "','" + parent._lbl_zumberg.getText().replace("'", "''") + "','" + _tempbemerkung.ToString().replace("'", "''") + "','" + _varqsl_s_sel[0].trim().replace("'", "''") + "','" + _varqsl_s_date.replace("'", "''") + "')";

						anywheresoftware.b4a.keywords.Common.LogImpl("63932352", "----", 0);
						anywheresoftware.b4a.keywords.Common.LogImpl("63932353", _query_save, 0);

						parent._starter._sql_t.ExecNonQuery(_query_save);
						anywheresoftware.b4a.keywords.Common.Sleep(_ba, this, 200);
						this.state = 208;
						return;
					}
					case 109: {
						this.state = 112;

						// Bei bestehender Verbindung weitersenden
						if (parent._connected) {
							this.state = 111;
						}
						if (true) break;
					}
					case 111: {
						this.state = 112;
						;
						_mm_out = new main._mymessage();
						_mm_out.Befehl = "WriteSingle";
						_mm_out.DatenS = _query_save;
						_m = new Map();
						_m = anywheresoftware.b4a.keywords.Common.createMap(new Object[]{
								(Object)("Datei"), (Object)(parent._main._page_logview._varlogtoload_file)
						});
						_mm_out.DatenM = _m;
						parent._senddata(parent._ser.ConvertObjectToBytes((Object)(_mm_out)));
						if (true) break;
					}
					case 112: {
						this.state = 207;
						;
						if (true) break;

					}
					case 113: {
						this.state = 116;
						if (true) break;
					}
					case 115: {
						this.state = 116;

						_query_save = "INSERT INTO log " +
										"(ID , Datum, Zeit, Call, Send, Recive, Band, Mode, vomBerg, zumBerg, Kommentar, QSL_SND, QSL_SND_Date) " +
										"VALUES (" + BA.NumberToString(_id) + ",'" + _datumzumspeichern.replace("'", "''") + "','" + parent._lbl_zeit.getText().replace("'", "''") + "','" + parent._lbl_call.getText().replace("'", "''") + "','" + parent._lbl_send.getText().replace("'", "''") + "','" + parent._lbl_recive.getText().replace("'", "''") + "','" + _varsaveqrg.replace("'", "''") + "','" + _spinner2_item.replace("'", "''") + "','" +
										parent._lbl_vomberg.getText().replace("'", "''") + "','" + parent._lbl_zumberg.getText().replace("'", "''") + "','" + _tempbemerkung.ToString().replace("'", "''") + "','" + _varqsl_s_sel[0].trim().replace("'", "''") + "','" + _varqsl_s_date.replace("'", "''") + "')";

						anywheresoftware.b4a.keywords.Common.LogImpl("63932374", "----", 0);
						anywheresoftware.b4a.keywords.Common.LogImpl("63932375", _query_save, 0);

						parent._starter._sql_t.ExecNonQuery(_query_save);
						// Bei bestehender Verbindung weitersenden, wie bei mehreren Calls
						if (parent._connected) {
							_mm_out = new main._mymessage();
							_mm_out.Befehl = "WriteSingle";
							_mm_out.DatenS = _query_save;
							_mm_out.DatenM = anywheresoftware.b4a.keywords.Common.createMap(new Object[]{
									(Object)("Datei"), (Object)(parent._main._page_logview._varlogtoload_file)
							});
							parent._senddata(parent._ser.ConvertObjectToBytes((Object)(_mm_out)));
						}
						if (true) break;
					}
					case 116: {
						this.state = 119;
						;

						anywheresoftware.b4a.keywords.Common.Sleep(_ba, this, 100);
						this.state = 209;
						return;
					}
					case 118: {
						this.state = 119;
						this.catchState = 0;
						anywheresoftware.b4a.keywords.Common.LogImpl("63932385", "Fehler beim Save", 0);
						anywheresoftware.b4a.keywords.Common.LogImpl("63932386", anywheresoftware.b4a.keywords.Common.LastException(_ba).toString(), 0);
						parent._xui.MsgboxAsync(_ba, "Fehler beim Speichern des QSO's!\nQSO wurde (wahrschienlich) NICHT gespeichert!!", "Fehler");

						if (true) break;
					}
					case 119: {
						this.state = 128;
						this.catchState = 0;

						this.state = 128;
						this.catchState = 127;
						this.state = 121;
						continue;
					}
					case 121: {
						this.state = 122;
						this.catchState = 127;

						anywheresoftware.b4a.keywords.Common.LogImpl("63932396", "Löschen eines Calls aus der Schattenliste", 0);
						parent._sql_s_tmp.InitializeSQLite(anywheresoftware.b4a.keywords.Common.File.getDirApp(), "Tmp_QSO_Save.db", true);
						parent._sql_s_tmp.ExecNonQuery("CREATE TABLE IF NOT EXISTS log_tmp " +
														"(id INTEGER PRIMARY KEY, Timer INTEGER, Datum TEXT, Zeit TEXT, Call TEXT, " +
														"Send TEXT, Recive TEXT, Band TEXT, QRG TEXT, Mode TEXT, vomBerg TEXT, " +
														"zumBerg TEXT, Kommentar TEXT, QSL_SND TEXT, Locator TEXT, Name TEXT)");
						parent._sql_s_tmp.ExecNonQuery2("DELETE FROM log_tmp WHERE " + " Call = ?", anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(parent._lbl_call.getText())}));

						if (true) break;
					}
					case 122: {
						this.state = 125;
						if (parent._lbl_call.getText().contains(";")) {
							this.state = 124;
						}
						if (true) break;
					}
					case 124: {
						this.state = 125;
						parent._sql_s_tmp.ExecNonQuery("CREATE TABLE IF NOT EXISTS log_MultiOP " +
														"(id INTEGER PRIMARY KEY, Timer INTEGER, Datum TEXT, Zeit TEXT, Call TEXT, " +
														"Send TEXT, Recive TEXT, Band TEXT, QRG TEXT, Mode TEXT, vomBerg TEXT, " +
														"zumBerg TEXT, Kommentar TEXT, QSL_SND TEXT, Locator TEXT, Name TEXT)");
						parent._sql_s_tmp.ExecNonQuery2("INSERT INTO log_MultiOP " +
														"(id, Timer , Datum, Zeit, Call, Send, Recive, Band, QRG, Mode, vomBerg, zumBerg, Kommentar, QSL_SND, Locator, Name)" +
														"\n\t\t\t\t\t\t\t\t\t\tVALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
														anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{
																(Object)(_id),
																(Object)(DateTime.getNow()),
																(Object)(_datumzumspeichern),
																(Object)(parent._lbl_zeit.getText()),
																(Object)(parent._lbl_call.getText()),
																(Object)(parent._lbl_send.getText()),
																(Object)(parent._lbl_recive.getText()),
																(Object)(_spinner1_item),
																(Object)(parent._lbl_qrg.getText()),
																(Object)(_spinner2_item),
																(Object)(parent._lbl_vomberg.getText()),
																(Object)(parent._lbl_zumberg.getText()),
																(Object)(parent._lbl_bemerkung.getText()),
																(Object)(_spn_qsl_s_item),
																(Object)(parent._lbl_locator_in.getText()),
																(Object)(parent._box_name.getText())
														}));
						if (true) break;
					}
					case 125: {
						this.state = 128;
						;

						parent._sql_s_tmp.Close();
						if (true) break;
					}
					case 127: {
						this.state = 128;
						this.catchState = 0;
						anywheresoftware.b4a.keywords.Common.LogImpl("63932421", "Fehler beim Löschen aus der Schattenliste", 0);
						anywheresoftware.b4a.keywords.Common.LogImpl("63932422", anywheresoftware.b4a.keywords.Common.LastException(_ba).toString(), 0);
						if (true) break;
					}
					case 128: {
						this.state = 139;
						this.catchState = 0;

						this.state = 139;
						this.catchState = 138;
						this.state = 130;
						continue;
					}
					case 130: {
						this.state = 131;
						this.catchState = 138;

						anywheresoftware.b4a.keywords.Common.LogImpl("63932430", "=C== bei Save", 0);
						parent._starter._sql_calls.InitializeSQLite(parent._starter._pfad_service, "calls.db", false);
						_querycall = "";
						_timediff = DateTime.getNow() - DateTime.TicksPerHour;
						_basecall = parent._servicemodul._getcall(parent._lbl_call.getText());
						// Hochkommas verdoppeln, da _basecall in SQL-Literale eingesetzt wird
						if (_basecall != null) _basecall = _basecall.replace("'", "''");
						_callvorhanden = (int)(Double.parseDouble(parent._starter._sql_calls.ExecQuerySingleResult("SELECT COUNT (*) FROM Calls WHERE Call LIKE '" + _basecall + "'")));
						if (true) break;
					}
					case 131: {
						this.state = 136;
						if (_callvorhanden > 0) {
							this.state = 133;
						} else  {
							this.state = 135;
						}
						if (true) break;
					}
					case 133: {
						this.state = 136;
						_counter = (int)(Double.parseDouble(parent._starter._sql_calls.ExecQuerySingleResult("SELECT Counter FROM Calls WHERE Call LIKE '" + _basecall + "'")));
						_lastheard = (long) (Double.parseDouble(parent._starter._sql_calls.ExecQuerySingleResult("SELECT LastHeard FROM Calls WHERE Call LIKE '" + _basecall + "'")));
						anywheresoftware.b4a.keywords.Common.LogImpl("63932440", "Counter vorher: " + BA.NumberToString(_counter), 0);
						anywheresoftware.b4a.keywords.Common.LogImpl("63932441", "---" + "\n" + "Aktuell: " + anywheresoftware.b4a.keywords.Common.SmartStringFormatter("datetime",(Object)(DateTime.getNow())) + "\n" +
																				"LastHeard: " + anywheresoftware.b4a.keywords.Common.SmartStringFormatter("datetime",(Object)(_lastheard)) + "\n" +
																				"TimeDiff: " + anywheresoftware.b4a.keywords.Common.SmartStringFormatter("datetime",(Object)(_timediff)) + "\n---", 0);

						_querycall = "UPDATE Calls SET " + "\n" +
										"LastHeard = " + anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(DateTime.getNow())) + ", " + "\n" +
										"Counter = CASE " + "\n" +
										"\tWHEN LastHeard < " + anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_timediff)) + " THEN " + "\n" +
										"\t\tCounter + 1" + "\n" +
										"\tELSE " + "\n" +
										"\t\tCounter " + "\n" +
										"\tEND" + "\n" +
										"WHERE Call LIKE '" + anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_basecall)) + "'";
						if (true) break;

					}
					case 135: {
						this.state = 136;
						_querycall = "INSERT INTO Calls (Call ,LastHeard, Counter) VALUES ('" + anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_basecall)) + "', " + anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(DateTime.getNow())) + ", 1)";
						if (true) break;
					}
					case 136: {
						this.state = 139;
						;

						parent._starter._sql_calls.ExecNonQuery(_querycall);
						_callvorhanden = (int)(Double.parseDouble(parent._starter._sql_calls.ExecQuerySingleResult("SELECT Counter FROM Calls WHERE Call LIKE '" + _basecall + "'")));
						anywheresoftware.b4a.keywords.Common.LogImpl("63932474", "Counter nachher: " + BA.NumberToString(_callvorhanden), 0);
						anywheresoftware.b4a.keywords.Common.LogImpl("63932478", "=C== Fertig", 0);
						parent._starter._callliste();
						if (true) break;
					}
					case 138: {
						this.state = 139;
						this.catchState = 0;
						anywheresoftware.b4a.keywords.Common.LogImpl("63932482", "=C== Fehler beim Speichern der Call Liste", 0);
						anywheresoftware.b4a.keywords.Common.LogImpl("63932483", anywheresoftware.b4a.keywords.Common.LastException(_ba).toString(), 0);
						if (true) break;
					}
					case 139: {
						// the locator is stored first, while a Clear after the save has not emptied the form
						this.state = 187;
						this.catchState = 0;

						parent._starter._sql_calls.Close();

						_rst_send_old = parent._lbl_send.getText();
						if (true) break;
					}
					case 140: {
						this.state = 151;

						if (parent._main._setuppage._varsetup3_autoclear) {
							this.state = 142;
						} else  {
							this.state = 144;
						}
						if (true) break;
					}
					case 142: {
						this.state = 151;
						parent._xui.MsgboxAsync(_ba,parent._main._loc._localize("txt_saved_line"),parent._main._loc._localize("txt_saved"));
						this.state = 210;
						anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", _ba, this, null);
						return;
					}
					case 144: {
						this.state = 145;

						parent._xui.Msgbox2Async(_ba,parent._main._loc._localize("txt_saved_line"),parent._main._loc._localize("txt_saved"),"","OK","Clear",(Image) anywheresoftware.b4a.keywords.Common.Null);
						this.state = 211;
						anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", _ba, this, null);
						return;
					}
					case 145: {
						this.state = 150;
						if (_r == parent._xui.DialogResponse_Negative) {
							this.state = 147;
						} else  {
							this.state = 149;
						}
						if (true) break;
					}
					case 147: {
						this.state = 150;
						parent._varclearaftersafe = true;
						parent._btn_clear_click();
						if (true) break;
					}
					case 149: {
						this.state = 150;
						parent._lbl_call.SelectAll();
						if (true) break;
					}
					case 150: {
						this.state = 151;
						;

						// CONTEST
						if (true) break;
					}
					case 151: {
						this.state = 181;

						if (_rst_send_old.length() > 4) {
							this.state = 153;
						}
						if (true) break;
					}
					case 153: {
						this.state = 154;
						;

						if (true) break;
					}
					case 154: {
						this.state = 163;
						if (parent._contestmode == 0) {
							this.state = 156;
						}
						if (true) break;
					}
					case 156: {
						this.state = 157;
						;
						_varreturnmsg = 0;
						parent._xui.Msgbox2Async(_ba,parent._main._loc._localize("txt_ContestMode_1"),"ContestMode?",parent._main._loc._localize("txt_nein"),"",parent._main._loc._localize("txt_ja"),(Image) anywheresoftware.b4a.keywords.Common.Null);
						this.state = 212;
						anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", _ba, this, null);
						return;
					}
					case 157: {
						this.state = 162;
						if (_varreturnmsg == parent._xui.DialogResponse_Negative) {
							this.state = 159;
						} else  {
							this.state = 161;
						}
						if (true) break;
					}
					case 159: {
						this.state = 162;
						anywheresoftware.b4a.keywords.Common.LogImpl("63932518", "Starte Contest Mode", 0);
						parent._contestmode = 1;
						if (true) break;
					}
					case 161: {
						this.state = 162;
						anywheresoftware.b4a.keywords.Common.LogImpl("63932521", "Contest Mode wird NICHT aktiviert", 0);
						parent._contestmode = 2;
						parent._rapport(_spinner2_item);
						if (true) break;
					}
					case 162: {
						this.state = 163;
						;

						if (true) break;
					}
					case 163: {
						this.state = 180;

						if (parent._contestmode == 1) {
							this.state = 165;
						}
						if (true) break;
					}
					case 165: {
						this.state = 166;
						;

						_newrst = "";
						if (true) break;
					}
					case 166: {
						this.state = 179;
						if ((_spinner2_item.toUpperCase().equals("FM")) || (_spinner2_item.toUpperCase().equals("SSB"))) {
							this.state = 168;
						} else  {
							this.state = 174;
						}
						if (true) break;
					}
					case 168: {
						this.state = 169;
						;
						_newrst = "59" + anywheresoftware.b4a.keywords.Common.NumberFormat(Double.parseDouble(_rst_send_old.substring(2,5)) + 1, 3,0);

						if (true) break;
					}
					case 169: {
						this.state = 172;

						if (_rst_send_old.length() > 5) {
							this.state = 171;
						}
						if (true) break;
					}
					case 171: {
						this.state = 172;
						_newrst = _newrst + _rst_send_old.substring(5);
						if (true) break;
					}
					case 172: {
						this.state = 179;
						;
						if (true) break;
					}
					case 174: {
						this.state = 175;
						_newrst = "599" + anywheresoftware.b4a.keywords.Common.NumberFormat(Double.parseDouble(_rst_send_old.substring(3,6)) + 1, 3,0);
						if (true) break;
					}
					case 175: {
						this.state = 178;

						if (_rst_send_old.length() > 6) {
							this.state = 177;
						}
						if (true) break;
					}
					case 177: {
						this.state = 178;
						_newrst = _newrst + _rst_send_old.substring(6);
						if (true) break;
					}
					case 178: {
						this.state = 179;
						;
						if (true) break;

					}
					case 179: {
						this.state = 180;
						;

						parent._lbl_send.setText(_newrst);
						if (true) break;
					}
					case 180: {
						this.state = 181;
						;
						if (true) break;
					}
					case 181: {
						this.state = 186;

						if (_rst_send_old.length() <= 3) {
							this.state = 183;
						}
						if (true) break;
					}
					case 183: {
						this.state = 186;
						parent._contestmode = 0;
						if (true) break;

					}
					case 186: {
						this.state = 204;
						;

						if (true) break;
					}
					case 187: {
						this.state = 140;

						if (!(parent._lbl_locator_in.getText().equals(""))) {
							this.state = 189;
						}
						if (true) break;
					}
					case 189: {
						this.state = 190;
						;
						if (true) break;
					}
					case 190: {
						this.state = 203;

						if (parent._main._setuppage._varsetup3_save_locator && !(parent._lbl_call.getText().contains("/"))) {
							this.state = 192;
						}
						if (true) break;
					}
					case 192: {
						this.state = 193;
						;

						// Falls gleich -> dann nicht nochmal speichern...
						parent._service_zusatz_info._get_z_info("Locator", parent._lbl_call.getText());
						anywheresoftware.b4a.keywords.Common.WaitFor("get_z_info_fin", _ba, this, null);
						this.state = 213;
						return;
					}
					case 193: {
						this.state = 202;

						if ((_tmplocator.length() > 1) && !(parent._lbl_locator_in.getText().toUpperCase().equals(_tmplocator.toUpperCase()))) {
							this.state = 195;
						} else  {
							this.state = 201;
						}
						if (true) break;
					}
					case 195: {
						this.state = 196;
						;
						// Dialog Overwrite? Locator
						parent._xui.Msgbox2Async(_ba,parent._main._loc._localizeparams("txt_Overwrite_Loc",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(parent._servicemodul._getcall(parent._lbl_call.getText())),(Object)(_tmplocator),(Object)(parent._lbl_locator_in.getText())})),parent._main._loc._localize("txt_overwrite") + "?",parent._main._loc._localize("txt_ja"),"",parent._main._loc._localize("txt_nein"),(Image) anywheresoftware.b4a.keywords.Common.Null);
						this.state = 214;
						anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", _ba, this, null);
						return;
					}
					case 196: {
						this.state = 199;
						if (_r == parent._xui.DialogResponse_Positive) {
							this.state = 198;
						}
						if (true) break;
					}
					case 198: {
						this.state = 199;
						parent._service_zusatz_info._save_z_info("Locator", parent._lbl_call.getText(), parent._lbl_locator_in.getText());
						parent._service_zusatz_info._updatenamen("Locator");
						if (true) break;

					}
					case 199: {
						this.state = 202;
						;
						if (true) break;

					}
					case 201: {
						this.state = 202;
						parent._service_zusatz_info._save_z_info("Locator", parent._lbl_call.getText(), parent._lbl_locator_in.getText());
						parent._service_zusatz_info._updatenamen("Locator");
						if (true) break;
					}
					case 202: {
						this.state = 203;
						;

						if (true) break;
					}
					case 203: {
						this.state = 140;
						;
						if (true) break;
					}
					case 204: {
						this.state = -1;

						parent._varcallenter = false;
						parent._lbl_call.RequestFocus();
						parent._lbl_call.SelectAll();
						if (true) break;
					}
					case 205: {
						this.state = 7;
						_r = (Integer) result[0];
						continue;
					}
					case 206: {
						this.state = 113;
						if (step124 > 0 && _i <= limit124 || step124 < 0 && _i >= limit124) {
							this.state = 108;
						}
						if (true) break;
					}
					case 207: {
						this.state = 206;
						_i = 0 + _i + step124;
						continue;
					}
					case 208: {
						this.state = 109;
						continue;
					}
					case 209: {
						this.state = 119;

						parent._starter._sql_t.Close();
						if (true) break;
					}
					case 210: {
						this.state = 151;
						_r = (Integer) result[0];
						parent._varclearaftersafe = true;
						parent._btn_clear_click();
						continue;
					}
					case 211: {
						this.state = 145;
						_r = (Integer) result[0];
						continue;
					}
					case 212: {
						this.state = 157;
						_varreturnmsg = (Integer) result[0];
						continue;
					}
					case 213: {
						this.state = 193;
						_tmplocator = (String) result[0];
						continue;
					}
					case 214: {
						this.state = 196;
						_r = (Integer) result[0];
						continue;
					}
				}
				} catch (Exception e) {
					if (catchState == 0)
						throw e;
					state = catchState;
					_ba.setLastException(e);
				}
			}
		}
	}
public void  _get_z_info_fin(String _call) throws Exception {
}
/**
 * Data is dropped, not queued, while no connection is up.
 */
public String  _senddata(byte[] _data) throws Exception {
Common.LogImpl("65701633","Send Data",0);
 if (_connected) {
_astream.Write(_data);
 }
return "";
}
public String  _spinner1_setcol(Object _text) throws Exception {
Common.LogImpl("64521985","Spinner1_SetCol",0);
 // A null text leaves the colour as it was. Any band other than the four listed turns gray.
 if (_text!= null){
switch (BA.switchObjectToInt(_text,"2m","70cm","23cm","13cm")) {
case 0:
_lbl_band_col.setTextColor(_fx.Colors.Blue);
break;
case 1:
_lbl_band_col.setTextColor(_fx.Colors.Red);
break;
case 2:
_lbl_band_col.setTextColor(_fx.Colors.Yellow);
break;
case 3:
_lbl_band_col.setTextColor(_fx.Colors.Magenta);
break;
default:
_lbl_band_col.setTextColor(_fx.Colors.Gray);
break;
}
}
return "";
}
public String  _spinner1_update() throws Exception {
String _org = "";
String _w = "";
String _k = "";
Common.LogImpl("64390913","Spinner1_Update",0);
_org = "";
// With no selection the index is -1, and org stays empty so that nothing is reselected later.
if (_spinner1.getSelectedIndex()>=0) { 
_org = BA.ObjectToString(_spinner1.getItems().Get(_spinner1.getSelectedIndex()));
 };
Common.LogImpl("64390921","Org: "+_org,0);
// Clearing the list loses the selection, so org has to be read first.
_spinner1.getItems().Clear();
// only bands switched on in the setup ("Band_xxx" = "1") are offered
{
final anywheresoftware.b4a.BA.IterableList group9 = _main._setuppage._kvs._setupkey.Keys();
final int groupLen9 = group9.getSize()
;int index9 = 0;
;
for (; index9 < groupLen9;index9++){
_k = BA.ObjectToString(group9.Get(index9));
if (_k.contains("Band_")) { 
_w = BA.ObjectToString(_main._setuppage._kvs._setupkey.Get((Object)(_k)));
switch (BA.switchObjectToInt(_k,"Band_2m","Band_70cm","Band_23cm","Band_13cm","Band_9cm","Band_6cm","Band_3cm","Band_1,2cm","Band_6mm","Band_4mm","Band_6m","Band_4m","Band_10m","Band_12m","Band_15m","Band_17m","Band_20m","Band_30m","Band_40m","Band_60m","Band_80m","Band_160m")) {
case 0:
// Only the exact value "1" switches a band on.
if ((_w).equals(BA.NumberToString(1))) { 
_spinner1.getItems().Add((Object)("2m"));};
break;
case 1:
if ((_w).equals(BA.NumberToString(1))) { 
_spinner1.getItems().Add((Object)("70cm"));};
break;
case 2:
if ((_w).equals(BA.NumberToString(1))) { 
_spinner1.getItems().Add((Object)("23cm"));};
break;
case 3:
if ((_w).equals(BA.NumberToString(1))) { 
_spinner1.getItems().Add((Object)("13cm"));};
break;
case 4:
if ((_w).equals(BA.NumberToString(1))) { 
_spinner1.getItems().Add((Object)("9cm"));};
break;
case 5:
if ((_w).equals(BA.NumberToString(1))) { 
_spinner1.getItems().Add((Object)("6cm"));};
break;
case 6:
if ((_w).equals(BA.NumberToString(1))) { 
_spinner1.getItems().Add((Object)("3cm"));};
break;
case 7:
if ((_w).equals(BA.NumberToString(1))) { 
_spinner1.getItems().Add((Object)("1,2cm"));};
break;
case 8:
if ((_w).equals(BA.NumberToString(1))) { 
_spinner1.getItems().Add((Object)("6mm"));};
break;
case 9:
if ((_w).equals(BA.NumberToString(1))) { 
_spinner1.getItems().Add((Object)("4mm"));};
break;
case 10:
if ((_w).equals(BA.NumberToString(1))) { 
_spinner1.getItems().Add((Object)("6m"));};
break;
case 11:
if ((_w).equals(BA.NumberToString(1))) { 
_spinner1.getItems().Add((Object)("4m"));};
break;
case 12:
if ((_w).equals(BA.NumberToString(1))) { 
_spinner1.getItems().Add((Object)("10m"));};
break;
case 13:
if ((_w).equals(BA.NumberToString(1))) { 
_spinner1.getItems().Add((Object)("12m"));};
break;
case 14:
if ((_w).equals(BA.NumberToString(1))) { 
_spinner1.getItems().Add((Object)("15m"));};
break;
case 15:
if ((_w).equals(BA.NumberToString(1))) { 
_spinner1.getItems().Add((Object)("17m"));};
break;
case 16:
if ((_w).equals(BA.NumberToString(1))) { 
_spinner1.getItems().Add((Object)("20m"));};
break;
case 17:
if ((_w).equals(BA.NumberToString(1))) { 
_spinner1.getItems().Add((Object)("30m"));};
break;
case 18:
if ((_w).equals(BA.NumberToString(1))) { 
_spinner1.getItems().Add((Object)("40m"));};
break;
case 19:
if ((_w).equals(BA.NumberToString(1))) { 
_spinner1.getItems().Add((Object)("60m"));};
break;
case 20:
if ((_w).equals(BA.NumberToString(1))) { 
_spinner1.getItems().Add((Object)("80m"));};
break;
case 21:
if ((_w).equals(BA.NumberToString(1))) { 
_spinner1.getItems().Add((Object)("160m"));};
break;
}
;
 };
 }
};
// If no band is switched on, the four bands with their own colours are offered.
if (_spinner1.getItems().getSize()<=0) { 
_spinner1.getItems().AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"2m","70cm","23cm","13cm"}));};
// keep the previous selection if that band is still offered
if (_spinner1.getItems().IndexOf((Object)(_org))>=0) { 
_spinner1.setSelectedIndex(_spinner1.getItems().IndexOf((Object)(_org)));
 };
// The edit page list is copied after the fallback, so both spinners always offer the same bands.
_main._page_logedit._spinner1_e.getItems().Clear();
_main._page_logedit._spinner1_e.getItems().AddAll(_spinner1.getItems());
return "";
}
public void  _spinner1_valuechanged(Object _value) throws Exception{
ResumableSub_Spinner1_ValueChanged rsub = new ResumableSub_Spinner1_ValueChanged(this,_value);
rsub.resume(ba, null);
}
public static class ResumableSub_Spinner1_ValueChanged extends BA.ResumableSub {
public ResumableSub_Spinner1_ValueChanged(b4xmainpage parent,Object _value) {
this.parent = parent;
this._value = _value;
}
b4xmainpage parent;
Object _value;
String _newrst = "";
String _rst_send_old = "";
anywheresoftware.b4a.objects.collections.Map _werte = null;
String _rst_check = "";
String _spinner2_value = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;
case 0:
//C
this.state = 1;
// Colour and location status are updated in every mode. CheckWorked at the end runs in every mode
// too.
parent._spinner1_setcol(_value);
parent._loc_service._setlocstatus();
if (true) break;

case 1:
//if
this.state = 18;
// Only contest mode 1 rewrites the report in lbl_send.
if (parent._contestmode==1) { 
this.state = 3;
}if (true) break;

case 3:
//C
this.state = 4;
_newrst = "";
_rst_send_old = parent._lbl_send.getText();
parent._checkcontestnummer();
// The map passed to CheckContestNummer_Fin resumes this sub at state 19 as result[0].
Common.WaitFor("checkcontestnummer_fin", ba, this, null);
this.state = 19;
return;
case 19:
//C
this.state = 4;
_werte = (anywheresoftware.b4a.objects.collections.Map) result[0];
;
// A band missing from the map counts as 0, so the next number is 001.
_rst_check = BA.ObjectToString(_werte.GetDefault(_value,(Object)(0)));
// This needs a selection in spinner2. An index of -1 would fail here.
_spinner2_value = BA.ObjectToString(parent._spinner2.getItems().Get(parent._spinner2.getSelectedIndex()));
if (true) break;

case 4:
//if
this.state = 17;
// FM/SSB use a two-digit report, other modes a three-digit one
if (_spinner2_value.toUpperCase().equals("FM") || _spinner2_value.toUpperCase().equals("SSB")) { 
this.state = 6;
}else {
this.state = 12;
}if (true) break;

case 6:
//C
this.state = 7;
// At least three digits and no decimals. Example: rst_check "41" gives "59042", five characters.
_newrst = "59"+anywheresoftware.b4a.keywords.Common.NumberFormat(Double.parseDouble(_rst_check)+1,3,0);
if (true) break;

case 7:
//if
this.state = 10;
if (_rst_send_old.length()>5) { 
this.state = 9;
}if (true) break;

case 9:
//C
this.state = 10;
// Text after the first five characters of the old report, such as an added locator, is kept.
_newrst = _newrst+_rst_send_old.substring((int) (5));
if (true) break;

case 10:
//C
this.state = 17;
;
if (true) break;

case 12:
//C
this.state = 13;
// A report such as "599" plus three digits is six characters. Example: "7" gives "599008".
_newrst = "599"+anywheresoftware.b4a.keywords.Common.NumberFormat(Double.parseDouble(_rst_check)+1,3,0);
if (true) break;

case 13:
//if
this.state = 16;
if (_rst_send_old.length()>6) { 
this.state = 15;
}if (true) break;

case 15:
//C
this.state = 16;
// As in the FM/SSB case, but after six characters.
_newrst = _newrst+_rst_send_old.substring((int) (6));
if (true) break;

case 16:
//C
this.state = 17;
;
if (true) break;

case 17:
//C
this.state = 18;
;
parent._lbl_send.setText(_newrst);
if (true) break;

case 18:
//C
this.state = -1;
;
parent._checkworked();
if (true) break;

            }
        }
    }
}
/**
 * The body stays empty. The map reaches the Wait For in Spinner1_ValueChanged.
 */
public void  _checkcontestnummer_fin(anywheresoftware.b4a.objects.collections.Map _werte) throws Exception{
}
public String  _spinner2_valuechanged(Object _value) throws Exception{
_rapport(BA.ObjectToString(_value));
return "";
}
public String  _spn_qsl_s_itemclick(int _position,Object _value) throws Exception{
// Only a non-empty choice counts as a user change. A change made while change_auto is set is
// ignored.
if (_change_auto==Common.False && (_value).equals((Object)("")) == false) { 
_change_user_qsl = Common.True;};
return "";
}
public anywheresoftware.b4a.keywords.Common.ResumableSubWrapper  _sucheserver() throws Exception{
ResumableSub_SucheServer rsub = new ResumableSub_SucheServer(this);
rsub.resume(ba, null);
// The wrapper lets callers Wait For the end of the search.
return (anywheresoftware.b4a.keywords.Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_SucheServer extends BA.ResumableSub {
public ResumableSub_SucheServer(b4xmainpage parent) {
this.parent = parent;
}
b4xmainpage parent;
b4xmainpage._ip_kvs _ip_map = null;
anywheresoftware.b4a.objects.collections.List _ip_liste = null;
int _z = 0;
boolean _success = false;
b4j.udxlog_win.main._mymessage _mm_out = null;
boolean[] _stoptimeout = null;
b4j.udxlog_win.main._mymessage _mm_in = null;
int step9;
int limit9;
int step17;
int limit17;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
Common.ReturnFromResumableSub(this, null);
return;
case 0:
//C
this.state = 1;
// This stays true from the start of the search until the list has been saved.
parent._varsucheserver = Common.True;
_ip_map = new b4xmainpage._ip_kvs();
_ip_map.Initialize();
_ip_liste = new anywheresoftware.b4a.objects.collections.List();
_ip_liste.Initialize();
if (true) break;

case 1:
//if
this.state = 10;
// use the saved address list if there is one, otherwise build one for the whole subnet
if (Common.File.Exists(parent._starter._pfad_service,"IP_Remote_Liste.udx")) { 
this.state = 3;
}else {
this.state = 5;
}if (true) break;

case 3:
//C
this.state = 10;
// The saved file holds a serialized list of _ip_kvs entries from an earlier search.
_ip_liste.setObject((java.util.List)(parent._ser.ConvertBytesToObject(Common.File.ReadBytes(parent._starter._pfad_service,"IP_Remote_Liste.udx"))));
if (true) break;

case 5:
//C
this.state = 6;
if (true) break;

case 6:
//for
this.state = 9;
// z runs from 1 to 255 inclusive, giving 255 candidates myipbase+"1" through myipbase+"255".
step9 = 1;
limit9 = 255;
_z = 1;
this.state = 31;
if (true) break;

case 8:
//C
this.state = 32;
_ip_map = new b4xmainpage._ip_kvs();
_ip_map.IP = parent._myipbase+BA.NumberToString(_z);
_ip_map.Found = Common.False;
_ip_liste.Add((Object)(_ip_map));
if (true) break;

case 9:
//C
this.state = 10;
if (true) break;

case 10:
//C
this.state = 11;
;
// addresses found earlier are tried first
_ip_liste.SortTypeCaseInsensitive("Found",Common.False);
if (true) break;

case 11:
//for
this.state = 24;
step17 = 1;
// An empty list skips the loop. success stays false and the result is reported as not found.
limit17 = _ip_liste.getSize()-1;
_z = 0;
this.state = 33;
if (true) break;

case 13:
//C
this.state = 14;
_ip_map = new b4xmainpage._ip_kvs();
_ip_map.Initialize();
_ip_map = (b4xmainpage._ip_kvs)(_ip_liste.Get(_z));
parent._lblconnect.setText("Test IP:");
parent._txtip.setText(_ip_map.IP);
parent._txtip.setEditable(Common.False);
// Resumes at state 35 with the Boolean from the connection attempt in result[0].
Common.WaitFor("complete", ba, this, parent._connecttoserver_suche(_ip_map.IP));
this.state = 35;
return;
case 35:
//C
this.state = 14;
_success = (Boolean) result[0];
;
Common.LogImpl("66357025",BA.ObjectToString(_success),0);
if (true) break;

case 14:
//if
this.state = 23;
if (_success) { 
this.state = 16;
}if (true) break;

case 16:
//C
this.state = 17;
// Prefix mode frames every message with its length, and the server has to use the same framing and
// byte order.
parent._astream.InitializePrefix(ba,parent._client.getInputStream(),Common.False,parent._client.getOutputStream(),"astream");
parent._updatestate(Common.True);
_mm_out = new b4j.udxlog_win.main._mymessage();
_mm_out.Initialize();
_mm_out.DatenL.Initialize();
_mm_out.DatenM.Initialize();
_mm_out.Befehl = "Info_Request";
parent._senddata(parent._ser.ConvertObjectToBytes((Object)(_mm_out)));
// A one-element array is passed by reference, so a later change to element 0 reaches the running
// TaskTimeout. The timeout is 5000 ms.
_stoptimeout = new boolean[(int) (1)];
_stoptimeout[(int) (0)] = Common.False;
parent._tasktimeout((int) (5000),_stoptimeout);
Common.WaitFor("info_returns", ba, this, null);
this.state = 36;
return;
case 36:
//C
this.state = 17;
_mm_in = (b4j.udxlog_win.main._mymessage) result[0];
;
if (true) break;

case 17:
//if
this.state = 22;
if (_mm_in.Success) { 
this.state = 19;
}else {
this.state = 21;
}if (true) break;

case 19:
//C
this.state = 22;
_ip_map.Found = Common.True;
_ip_map.Timestamp = DateTime.getNow();
// The entry goes back at the same index, so the positions the loop counts on are unchanged.
_ip_liste.RemoveAt(_z);
_ip_liste.InsertAt(_z,(Object)(_ip_map));
// server answered: stop searching
this.state = 24;
if (true) break;

case 21:
//C
this.state = 22;
// A connection with no valid info reply is marked as down, and the next address is tried.
parent._updatestate(Common.False);
_success = Common.False;
 if (true) break;

case 22:
//C
this.state = 23;
;
 if (true) break;

case 23:
//C
this.state = 34;
;
 if (true) break;

case 24:
//C
this.state = 25;
;
// The list is saved on every outcome. The next search reads it instead of scanning the subnet,
// with Found entries first.
Common.File.WriteBytes(parent._starter._pfad_service,"IP_Remote_Liste.udx",parent._ser.ConvertObjectToBytes(_ip_liste.getObject()));
parent._varsucheserver = Common.False;
Common.LogImpl("66357057","SucheServer Beendet",0);
if (true) break;

case 25:
//if
this.state = 30;
if (_success) { 
this.state = 27;
}else {
this.state = 29;
}if (true) break;

case 27:
//C
this.state = 30;
// CallSubDelayed runs SucheServer_Fin only after this sub has finished, with the address of the
// last candidate tried.
Common.CallSubDelayed3(ba,parent,"SucheServer_Fin",(Object)(Common.True),(Object)(_ip_map.IP));
 if (true) break;

case 29:
//C
this.state = 30;
Common.CallSubDelayed3(ba,parent,"SucheServer_Fin",(Object)(Common.False),(Object)(""));
 if (true) break;

case 30:
//C
this.state = -1;
;
if (true) break;

case 31:
//C
this.state = 9;
if (step9 > 0 && _z <= limit9 || step9 < 0 && _z >= limit9) {
this.state = 8;
}
 if (true) break;

case 32:
//C
this.state = 31;
_z = 0 + _z + step9;
 if (true) break;

case 33:
//C
this.state = 24;
if (step17 > 0 && _z <= limit17 || step17 < 0 && _z >= limit17) {
this.state = 13;
}
 if (true) break;

case 34:
this.state = 33;
_z = 0 + _z + step17;
 if (true) break;

            }
        }
    }
}
public void  _syncdateien(anywheresoftware.b4a.objects.collections.Map _dateien) throws Exception{
ResumableSub_SyncDateien rsub = new ResumableSub_SyncDateien(this,_dateien);
rsub.resume(ba, null);
}

	public static class ResumableSub_SyncDateien extends BA.ResumableSub {
		b4xmainpage parent;
		Map _dateien;

public ResumableSub_SyncDateien(b4xmainpage parent,anywheresoftware.b4a.objects.collections.Map _dateien) {
this.parent = parent;
this._dateien = _dateien;
}

		main._mymessage _mm_out = null;
		Map _m_tmp = null;
		Map _newold = null;
		String _k = "";
		String _dateiname = "";
		SQL.ResultSetWrapper _rs = null;
		StringBuilderWrapper _sb = null;
		main._mymessage _mm_in_batch = null;
		String _json_in = "";
		JSONParser _parser = null;
		List _rootlist = null;
		Map _col = null;
		List _values = null;
		main._mymessage _mm_in_idbatch = null;
		Map _m_tobatch = null;
		List _l_in_ids = null;
		int _i = 0;
		List _l_tmp_rs = null;
		List _l_tmp_out = null;
		int _z = 0;
		String[] _val_2 = null;
		BA.IterableList group9;
		int index9;
		int groupLen9;
		BA.IterableList group48;
		int index48;
		int groupLen48;
		BA.IterableList group57;
		int index57;
		int groupLen57;
		BA.IterableList group87;
		int index87;
		int groupLen87;
		int step92;
		int limit92;
		int step106;
		int limit106;

		private static String[] _idargs(List ids) {
			String[] args = new String[ids.getSize()];
			for (int j = 0; j < args.length; j++) {
				args[j] = Common.SmartStringFormatter("", ids.Get(j));
			}
			return args;
		}

		@Override
		public void resume(BA ba, Object[] result) throws Exception {
			while (true) {
				try {
					switch (state) {
					case -1:
						return;

					case 0:
						this.state = 1;
						_mm_out = new main._mymessage();
						_mm_out.Initialize();
						_mm_out.DatenM.Initialize();
						_mm_out.DatenL.Initialize();
						_m_tmp = new Map();
						_newold = new Map();
						_newold.Initialize();
						_m_tmp.Initialize();
						if (true) break;

					case 1:
						this.state = 23;
						group9 = _dateien.Keys();
						index9 = 0;
						groupLen9 = group9.getSize();
						this.state = 56;
						if (true) break;

					case 3:
						this.state = 4;
						if (true) break;

					case 4:
						this.state = 22;
						if (_k.startsWith("Datei_")) {
							this.state = 6;
						}
						if (true) break;

					case 6:
						this.state = 7;
						Common.LogImpl("65963793", "----------------------------------", 0);
						_dateiname = BA.ObjectToString(_dateien.Get(_k));
						Common.LogImpl("65963795", "Datei " + Common.SmartStringFormatter("", _dateiname) + " Öffnen oder Anlegen, Abfrage (neue Datensätze aus Remote abfragen) zusammenstellen", 0);
						if (true) break;

					case 7:
						this.state = 21;
						if (File.Exists(main._setuppage._varlogpfad, _dateiname)) {
							this.state = 9;
						} else {
							this.state = 20;
						}
						if (true) break;

					case 9:
						this.state = 10;
						Common.LogImpl("65963798", "Datei VORHANDEN", 0);
						_newold.Put(_dateiname, "Old");
						parent._sql_i.Close();
						starter._sql_t.Close();
						parent._sql_i.InitializeSQLite(main._setuppage._varlogpfad, _dateiname, Common.False);
						_rs = new SQL.ResultSetWrapper();
						_rs = parent._sql_i.ExecQuery("SELECT ID FROM Log");
						_sb = new StringBuilderWrapper();
						_sb.Initialize();
						if (true) break;

					case 10:
						this.state = 13;
						if (_rs.NextRow()) {
							this.state = 12;
						}
						if (true) break;

					case 12:
						this.state = 10;
						_sb.Append("'" + Common.SmartStringFormatter("", _rs.GetString2(0)) + "',");
						if (true) break;

					case 13:
						this.state = 18;
						if (_sb.ToString().length() > 3) {
							this.state = 15;
						} else {
							this.state = 17;
						}
						if (true) break;

					case 15:
						this.state = 18;
						// ask the remote only for rows whose IDs are not yet in the local file
						_m_tmp.Put(_dateiname, "SELECT * FROM Log WHERE ID NOT IN (" + _sb.ToString().substring(0, _sb.ToString().length() - 1) + ")");
						if (true) break;

					case 17:
						this.state = 18;
						_m_tmp.Put(_dateiname, "SELECT * FROM Log");
						if (true) break;

					case 18:
						this.state = 21;
						if (true) break;

					case 20:
						this.state = 21;
						Common.LogImpl("65963819", "Datei NEU", 0);
						_newold.Put(_dateiname, "New");
						parent._sql_i.InitializeSQLite(main._setuppage._varlogpfad, _dateiname, Common.True);
						parent._sql_i.ExecNonQuery(starter._tablegenquery);
						_m_tmp.Put(_dateiname, "SELECT * FROM Log");
						if (true) break;

					case 21:
						this.state = 22;
						parent._sql_i.Close();
						if (true) break;

					case 22:
						this.state = 57;
						if (true) break;

					case 23:
						this.state = 24;
						_mm_out.Befehl = "LogView_Request_JSONBatch";
						_mm_out.DatenM = _m_tmp;
						_mm_out.DatenS = "Clear_IDs_Changed";
						Common.LogImpl("65963836", "Fordere Logdaten (Batch Mode, nur neue, durch WHERE) von Remote an", 0);
						parent._senddata(parent._ser.ConvertObjectToBytes(_mm_out));
						Common.WaitFor("logview_request_jsonbatch_fin", ba, this, null);
						this.state = 58;
						return;

					case 24:
						this.state = 37;
						group48 = _mm_in_batch.DatenM.Keys();
						index48 = 0;
						groupLen48 = group48.getSize();
						this.state = 59;
						if (true) break;

					case 26:
						this.state = 27;
						Common.LogImpl("65963843", "--------------------------------------------------------", 0);
						Common.LogImpl("65963844", "Daten von " + Common.SmartStringFormatter("", _k) + " auslesen und in Locale Datei Schreiben", 0);
						_json_in = BA.ObjectToString(_mm_in_batch.DatenM.Get(_k));
						starter._sql_t.Close();
						parent._sql_i.InitializeSQLite(main._setuppage._varlogpfad, _k, Common.False);
						_parser = new JSONParser();
						_parser.Initialize(_json_in);
						_rootlist = new List();
						_rootlist = _parser.NextArray();
						if (true) break;

					case 27:
						this.state = 36;
						_col = new Map();
						group57 = _rootlist;
						index57 = 0;
						groupLen57 = group57.getSize();
						this.state = 61;
						if (true) break;

					case 29:
						this.state = 30;
						// values are bound as parameters so quotes in the data cannot break the statement
						parent._query = "INSERT INTO log (ID , Datum, Zeit, Call, Send, Recive, Band, Mode, vomBerg, zumBerg, Kommentar, GMA_Upload, QSL_SND, QSL_SND_Date, QSL_RCV ) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
						_values = Common.ArrayToList(new Object[] {
								Common.SmartStringFormatter("", _col.Get("id")),
								Common.SmartStringFormatter("", _col.Get("Datum")),
								Common.SmartStringFormatter("", _col.Get("Zeit")),
								Common.SmartStringFormatter("", _col.Get("Call")),
								Common.SmartStringFormatter("", _col.Get("Send")),
								Common.SmartStringFormatter("", _col.Get("Recive")),
								Common.SmartStringFormatter("", _col.Get("Band")),
								Common.SmartStringFormatter("", _col.Get("Mode")),
								Common.SmartStringFormatter("", _col.Get("vomBerg")),
								Common.SmartStringFormatter("", _col.Get("zumBerg")),
								Common.SmartStringFormatter("", _col.Get("Kommentar")),
								Common.SmartStringFormatter("", _col.Get("GMA_Upload")),
								Common.SmartStringFormatter("", _col.Get("QSL_SND")),
								Common.SmartStringFormatter("", _col.Get("QSL_SND_Date")),
								Common.SmartStringFormatter("", _col.Get("QSL_RCV"))});
						Common.LogImpl("65963857", parent._query, 0);
						if (true) break;

					case 30:
						this.state = 35;
						this.catchState = 34;
						this.state = 32;
						if (true) break;

					case 32:
						this.state = 35;
						this.catchState = 34;
						parent._sql_i.ExecNonQuery2(parent._query, _values);
						if (true) break;

					case 34:
						this.state = 35;
						this.catchState = 0;
						Common.LogImpl("65963861", BA.ObjectToString(Common.LastException(ba)), 0);
						if (true) break;

					case 35:
						this.state = 62;
						this.catchState = 0;
						if (true) break;

					case 36:
						this.state = 60;
						parent._counterprogress = parent._counterprogress + parent._counterprogressinc;
						Common.LogImpl("65963866", "counterProgressInc: " + BA.NumberToString(parent._counterprogressinc), 0);
						parent._progbarsync.setProgress(parent._counterprogress);
						Common.Sleep(ba, this, 10);
						this.state = 63;
						return;

					case 37:
						this.state = 38;
						Common.LogImpl("65963874", "Fordere ID's von Remote im Batch Mode an", 0);
						_mm_out.Initialize();
						_mm_out.DatenL.Initialize();
						_mm_out.DatenM.Initialize();
						_mm_out.DatenM = _mm_in_batch.DatenM;
						_mm_out.Befehl = "GetID_Batch_All";
						parent._senddata(parent._ser.ConvertObjectToBytes(_mm_out));
						Common.WaitFor("getid_batch_fin", ba, this, null);
						this.state = 64;
						return;

					case 38:
						this.state = 55;
						group87 = _mm_in_idbatch.DatenM.Keys();
						index87 = 0;
						groupLen87 = group87.getSize();
						this.state = 65;
						if (true) break;

					case 40:
						this.state = 41;
						Common.LogImpl("65963894", "IDs aus " + Common.SmartStringFormatter("", _k) + " auslesen und verarbeiten", 0);
						_sb = new StringBuilderWrapper();
						_sb.Initialize();
						_l_in_ids = new List();
						_l_in_ids = (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List) _mm_in_idbatch.DatenM.Get(_k));
						if (true) break;

					case 41:
						this.state = 44;
						step92 = 1;
						limit92 = _l_in_ids.getSize() - 1;
						_i = 0;
						this.state = 67;
						if (true) break;

					case 43:
						this.state = 68;
						_sb.Append("?,");
						if (true) break;

					case 44:
						this.state = 45;
						parent._sql_i.Close();
						starter._sql_t.Close();
						parent._sql_i.InitializeSQLite(main._setuppage._varlogpfad, _k, Common.False);
						_l_tmp_rs = new List();
						if (true) break;

					case 45:
						this.state = 50;
						if (_l_in_ids.getSize() > 0) {
							this.state = 47;
						} else {
							this.state = 49;
						}
						if (true) break;

					case 47:
						this.state = 50;
						// local rows whose IDs the remote does not have yet
						_l_tmp_rs.Initialize2(dbutils._executememorytable_datum(parent._sql_i, "SELECT * FROM Log WHERE ID NOT IN (" + _sb.ToString().substring(0, _sb.ToString().length() - 1) + ")", _idargs(_l_in_ids), (byte) 0, 0));
						if (true) break;

					case 49:
						this.state = 50;
						_l_tmp_rs.Initialize2(dbutils._executememorytable_datum(parent._sql_i, "SELECT * FROM Log", (String[]) Common.Null, (byte) 0, 0));
						if (true) break;

					case 50:
						this.state = 51;
						_l_tmp_out = new List();
						_l_tmp_out.Initialize();
						if (true) break;

					case 51:
						this.state = 54;
						step106 = 1;
						limit106 = _l_tmp_rs.getSize() - 1;
						_z = 0;
						this.state = 69;
						if (true) break;

					case 53:
						this.state = 70;
						_val_2 = (String[]) _l_tmp_rs.Get(_z);
						_l_tmp_out.Add("INSERT INTO log (ID , Datum, Zeit, Call, Send, Recive, Band, Mode, vomBerg, zumBerg, Kommentar, GMA_Upload, QSL_SND, QSL_SND_Date, QSL_RCV ) VALUES (" + Common.SmartStringFormatter("", _val_2[0]) + ",'" + Common.SmartStringFormatter("", _val_2[1]).replace("'", "''") + "','" + Common.SmartStringFormatter("", _val_2[2]).replace("'", "''") + "','" + Common.SmartStringFormatter("", _val_2[3]).replace("'", "''") + "','" + Common.SmartStringFormatter("", _val_2[4]).replace("'", "''") + "','" + Common.SmartStringFormatter("", _val_2[5]).replace("'", "''") + "','" + Common.SmartStringFormatter("", _val_2[6]).replace("'", "''") + "','" + Common.SmartStringFormatter("", _val_2[7]).replace("'", "''") + "','" + Common.SmartStringFormatter("", _val_2[8]).replace("'", "''") + "','" + Common.SmartStringFormatter("", _val_2[9]).replace("'", "''") + "','" + Common.SmartStringFormatter("", _val_2[10]).replace("'", "''") + "','" + Common.SmartStringFormatter("", _val_2[11]).replace("'", "''") + "','" + Common.SmartStringFormatter("", _val_2[12]).replace("'", "''") + "','" + Common.SmartStringFormatter("", _val_2[13]).replace("'", "''") + "','" + Common.SmartStringFormatter("", _val_2[14]).replace("'", "''") + "')");
						Common.LogImpl("65963921", "INSERT INTO log (ID , Datum, Zeit, Call, Send, Recive, Band, Mode, vomBerg, zumBerg, Kommentar, GMA_Upload, QSL_SND, QSL_SND_Date, QSL_RCV ) VALUES (" + Common.SmartStringFormatter("", _val_2[0]) + ",'" + Common.SmartStringFormatter("", _val_2[1]) + "','" + Common.SmartStringFormatter("", _val_2[2]) + "','" + Common.SmartStringFormatter("", _val_2[3]) + "','" + Common.SmartStringFormatter("", _val_2[4]) + "','" + Common.SmartStringFormatter("", _val_2[5]) + "','" + Common.SmartStringFormatter("", _val_2[6]) + "','" + Common.SmartStringFormatter("", _val_2[7]) + "','" + Common.SmartStringFormatter("", _val_2[8]) + "','" + Common.SmartStringFormatter("", _val_2[9]) + "','" + Common.SmartStringFormatter("", _val_2[10]) + "','" + Common.SmartStringFormatter("", _val_2[11]) + "','" + Common.SmartStringFormatter("", _val_2[12]) + "','" + Common.SmartStringFormatter("", _val_2[13]) + "','" + Common.SmartStringFormatter("", _val_2[14]) + "')", 0);
						if (true) break;

					case 54:
						this.state = 66;
						_m_tobatch.Put(_k, _l_tmp_out.getObject());
						if (true) break;

					case 55:
						this.state = -1;
						parent._sql_i.Close();
						_mm_out.Befehl = "WriteBatch_All";
						_mm_out.DatenM = _m_tobatch;
						Common.LogImpl("65963942", "==> Sende Daten an Remote", 0);
						parent._senddata(parent._ser.ConvertObjectToBytes(_mm_out));
						Common.WaitFor("writebatch_all_fin", ba, this, null);
						this.state = 71;
						return;

					case 56:
						this.state = 23;
						if (index9 < groupLen9) {
							this.state = 3;
							_k = BA.ObjectToString(group9.Get(index9));
						}
						if (true) break;

					case 57:
						this.state = 56;
						index9++;
						if (true) break;

					case 58:
						this.state = 24;
						_mm_in_batch = (main._mymessage) result[0];
						Common.LogImpl("65963840", "===> Logdaten (Batch) erhalten, Remote -> Local schreiben", 0);
						if (true) break;

					case 59:
						this.state = 37;
						if (index48 < groupLen48) {
							this.state = 26;
							_k = BA.ObjectToString(group48.Get(index48));
						}
						if (true) break;

					case 60:
						this.state = 59;
						index48++;
						if (true) break;

					case 61:
						this.state = 36;
						if (index57 < groupLen57) {
							this.state = 29;
							_col = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap) group57.Get(index57));
						}
						if (true) break;

					case 62:
						this.state = 61;
						index57++;
						if (true) break;

					case 63:
						this.state = 60;
						if (true) break;

					case 64:
						this.state = 38;
						_mm_in_idbatch = (main._mymessage) result[0];
						Common.LogImpl("65963882", "ID's von Remote im Batch Mode erhalten", 0);
						Common.LogImpl("65963883", "===> Daten aus Local auslesen", 0);
						_mm_out.Initialize();
						_mm_out.DatenL.Initialize();
						_mm_out.DatenM.Initialize();
						_m_tmp = new Map();
						_m_tobatch = new Map();
						_m_tmp.Initialize();
						_m_tobatch.Initialize();
						if (true) break;

					case 65:
						this.state = 55;
						if (index87 < groupLen87) {
							this.state = 40;
							_k = BA.ObjectToString(group87.Get(index87));
						}
						if (true) break;

					case 66:
						this.state = 65;
						index87++;
						if (true) break;

					case 67:
						this.state = 44;
						if ((step92 > 0 && _i <= limit92) || (step92 < 0 && _i >= limit92)) this.state = 43;
						if (true) break;

					case 68:
						this.state = 67;
						_i = 0 + _i + step92;
						if (true) break;

					case 69:
						this.state = 54;
						if ((step106 > 0 && _z <= limit106) || (step106 < 0 && _z >= limit106)) this.state = 53;
						if (true) break;

					case 70:
						this.state = 69;
						_z = 0 + _z + step106;
						if (true) break;

					case 71:
						this.state = -1;
						Common.LogImpl("65963945", "==> Beendet", 0);
						Common.CallSubDelayed(ba, this.parent, "SyncDatein_Fin");
						if (true) break;

					default:
						if (true) break;
					}
				} catch (Exception e) {
					if (this.catchState == 0)
						throw e;
					this.state = this.catchState;
					ba.setLastException(e);
				}
			}
		}
	}

	public void _logview_request_jsonbatch_fin(main._mymessage _mm_in) throws Exception {
	}

	public void _getid_batch_fin(main._mymessage _mm_in) throws Exception {
	}

	public void _writebatch_all_fin() throws Exception {
	}

	public void _syncdb() throws Exception {
		new ResumableSub_syncDB(this).resume(ba, null);
	}

	public static class ResumableSub_syncDB extends BA.ResumableSub {
		b4xmainpage parent;

		public ResumableSub_syncDB(b4xmainpage parent) {
			this.parent = parent;
		}

		main._mymessage _mm_out = null;
		main._mymessage _mm_in_tmp = null;
		byte _difference = 0;
		Object _sf = null;
		int _result = 0;
		Map _m_remotedatein = null;
		Map _m_localedatein = null;
		Map _m_tmp = null;
		List _l_tmp = null;
		List _dateiliste = null;
		_dupsdata _dups = null;
		String _k = "";
		String _json_in = "";
		JSONParser _parser_d = null;
		List _rootliste = null;
		Map _col_d = null;
		Map _m_t = null;
		StringBuilderWrapper _sb = null;
		SQL.ResultSetWrapper _rs = null;
		_dupsmaps _ret_dm = null;
		Map _map_local = null;
		Map _map_remote = null;
		List _l1 = null;
		int _i = 0;
		int _x = 0;
		List _dateinliste = null;
		int _z = 0;
		String _datei = "";
		List _l_remotedatein = null;
		String _strtmp = "";
		List _items = null;
		String _v = "";
		List _datein = null;
		main._mymessage _m_out = null;
		int _d = 0;
		List _l_tmp_rs = null;
		List _l_tmp_out = null;
		String[] _val_2 = null;
		BA.IterableList group72;
		int index72;
		int groupLen72;
		BA.IterableList group80;
		int index80;
		int groupLen80;
		BA.IterableList group108;
		int index108;
		int groupLen108;
		BA.IterableList group132;
		int index132;
		int groupLen132;
		BA.IterableList group141;
		int index141;
		int groupLen141;
		BA.IterableList group180;
		int index180;
		int groupLen180;
		int step186;
		int limit186;
		int step206;
		int limit206;
		int step215;
		int limit215;
		BA.IterableList group228;
		int index228;
		int groupLen228;
		int step233;
		int limit233;
		BA.IterableList group243;
		int index243;
		int groupLen243;
		int step252;
		int limit252;
		int step259;
		int limit259;

		private static boolean isPlainFileName(String name) {
			return name != null && name.length() > 0 && !name.equals(".") && !name.equals("..")
					&& name.indexOf('/') < 0 && name.indexOf('\\') < 0;
		}

		@Override
		public void resume(BA ba, Object[] result) throws Exception {
			while (true) {
				try {
					while (true) {
						switch (state) {
						case -1:
							return;
						case 0:
							// ask the remote side for its save settings
							state = 1;
							_mm_out = new main._mymessage();
							_mm_out.Initialize();
							_mm_out.DatenM.Initialize();
							_mm_out.DatenL.Initialize();
							_mm_out.Befehl = "GetSaveMode";
							parent._senddata(parent._ser.ConvertObjectToBytes(_mm_out));
							Common.WaitFor("getsavemode_fin", ba, this, null);
							state = 164;
							return;
						case 1:
							state = 25;
							if (_mm_in_tmp.Success) {
								state = 3;
							}
							continue;
						case 3:
							state = 4;
							continue;
						case 4:
							state = 17;
							if (!main._setuppage._kvs._setupkey.GetDefault("SaveMode", "")
									.equals(_mm_in_tmp.DatenM.GetDefault("SaveMode", ""))) {
								state = 6;
								continue;
							}
							state = 8;
							continue;
						case 6:
							state = 17;
							Common.LogImpl("65898264", "Unterschieblich!!!, SaveMode (Tag/Monat/Jahr/Eigene)", 0);
							_difference = 1;
							continue;
						case 8:
							state = 9;
							continue;
						case 9:
							state = 16;
							if (4.0 == BA.ObjectToNumber(main._setuppage._kvs._setupkey.GetDefault("SaveMode", ""))) {
								if (!main._setuppage._kvs._setupkey.GetDefault("SaveName", "")
										.equals(_mm_in_tmp.DatenM.GetDefault("SaveName", ""))) {
									state = 11;
									continue;
								}
							}
							if (!main._setuppage._kvs._setupkey.GetDefault("SaveMode", "").equals("0")) {
								if (!main._setuppage._kvs._setupkey.GetDefault("SaveFormat", "")
										.equals(_mm_in_tmp.DatenM.GetDefault("SaveFormat", ""))) {
									state = 13;
									continue;
								}
							}
							state = 15;
							continue;
						case 11:
							state = 16;
							Common.LogImpl("65898269", "Unterschieblich!!!, Dateiname", 0);
							_difference = 2;
							continue;
						case 13:
							state = 16;
							Common.LogImpl("65898273", "Unterschieblich!!!, muss Behandelt werden", 0);
							_difference = 3;
							continue;
						case 15:
							state = 16;
							Common.LogImpl("65898276", "Einstellungen stimmen \u00fcberein", 0);
							continue;
						case 16:
							state = 17;
							continue;
						case 17:
							state = 24;
							if (_difference > 0) {
								state = 19;
							}
							continue;
						case 19:
							state = 20;
							_sf = B4XViewWrapper.XUI.Msgbox2Async(ba,
									"Einstellungen unterschiedlich." + "\n" + "Remote Einstellungen \u00fcbernehmen?",
									"Einstellungen verschieden", main._loc._localize("txt_ja"), "",
									main._loc._localize("txt_nein"), (Image) Common.Null);
							Common.WaitFor("msgbox_result", ba, this, _sf);
							state = 165;
							return;
						case 20:
							state = 23;
							if (_result == B4XViewWrapper.XUI.DialogResponse_Positive) {
								state = 22;
							}
							continue;
						case 22:
							// take over the remote settings
							state = 23;
							main._setuppage._kvs._setupkey.Put("SaveMode", _mm_in_tmp.DatenM.GetDefault("SaveMode", ""));
							main._setuppage._kvs._setupkey.Put("SaveFormat", _mm_in_tmp.DatenM.GetDefault("SaveFormat", ""));
							main._setuppage._kvs._setupkey.Put("SaveName", _mm_in_tmp.DatenM.GetDefault("SaveName", ""));
							starter._sql_t.Close();
							main._setuppage._kvs._savesetup();
							main._setuppage._read_setup();
							continue;
						case 23:
							state = 24;
							continue;
						case 24:
							state = 25;
							continue;
						case 25:
							state = 26;
							Common.LogImpl("65898296", "Dateiliste Abfragen", 0);
							_mm_out.Befehl = "GetDateiNamenListe";
							parent._senddata(parent._ser.ConvertObjectToBytes(_mm_out));
							Common.WaitFor("getdateiname_fin", ba, this, null);
							state = 166;
							return;
						case 26:
							state = 39;
							group72 = _mm_in_tmp.DatenM.Keys();
							index72 = 0;
							groupLen72 = group72.getSize();
							state = 170;
							continue;
						case 28:
							state = 29;
							_dateiliste.Add(_k);
							parent._sql_i.Close();
							parent._sql_i.InitializeSQLite(main._setuppage._varlogpfad, _k, false);
							_json_in = BA.ObjectToString(_mm_in_tmp.DatenM.Get(_k));
							_parser_d = new JSONParser();
							_parser_d.Initialize(_json_in);
							_rootliste = new List();
							_rootliste = _parser_d.NextArray();
							continue;
						case 29:
							state = 38;
							_col_d = new Map();
							group80 = _rootliste;
							index80 = 0;
							groupLen80 = group80.getSize();
							state = 172;
							continue;
						case 31:
							// compare the remote record with the local one
							state = 32;
							_m_t = new Map();
							_m_t = dbutils._executemap(parent._sql_i, "SELECT * FROM Log WHERE id = ?",
									new String[] { BA.ObjectToString(_col_d.Get("id")) });
							_dups = new _dupsdata();
							_dups.Initialize();
							_dups.datei = _k;
							_dups.id = BA.ObjectToString(_col_d.Get("id"));
							_dups.r_str = new StringBuilder().append("'")
									.append(Common.SmartStringFormatter("", _col_d.Get("Datum"))).append("','")
									.append(Common.SmartStringFormatter("", _col_d.Get("Zeit"))).append("','")
									.append(Common.SmartStringFormatter("", _col_d.Get("Call"))).append("','")
									.append(Common.SmartStringFormatter("", _col_d.Get("Send"))).append("','")
									.append(Common.SmartStringFormatter("", _col_d.Get("Recive"))).append("','")
									.append(Common.SmartStringFormatter("", _col_d.Get("Band"))).append("','")
									.append(Common.SmartStringFormatter("", _col_d.Get("Mode"))).append("','")
									.append(Common.SmartStringFormatter("", _col_d.Get("vomBerg"))).append("','")
									.append(Common.SmartStringFormatter("", _col_d.Get("zumBerg"))).append("','")
									.append(Common.SmartStringFormatter("", _col_d.Get("Kommentar"))).append("','")
									.append(Common.SmartStringFormatter("", _col_d.Get("GMA_Upload"))).append("','")
									.append(Common.SmartStringFormatter("", _col_d.Get("QSL_SND"))).append("','")
									.append(Common.SmartStringFormatter("", _col_d.Get("QSL_SND_Date"))).append("','")
									.append(Common.SmartStringFormatter("", _col_d.Get("QSL_RCV"))).append("'").toString();
							_dups.l_str = new StringBuilder().append("'")
									.append(Common.SmartStringFormatter("", _m_t.Get("datum"))).append("','")
									.append(Common.SmartStringFormatter("", _m_t.Get("zeit"))).append("','")
									.append(Common.SmartStringFormatter("", _m_t.Get("call"))).append("','")
									.append(Common.SmartStringFormatter("", _m_t.Get("send"))).append("','")
									.append(Common.SmartStringFormatter("", _m_t.Get("recive"))).append("','")
									.append(Common.SmartStringFormatter("", _m_t.Get("band"))).append("','")
									.append(Common.SmartStringFormatter("", _m_t.Get("mode"))).append("','")
									.append(Common.SmartStringFormatter("", _m_t.Get("vomberg"))).append("','")
									.append(Common.SmartStringFormatter("", _m_t.Get("zumberg"))).append("','")
									.append(Common.SmartStringFormatter("", _m_t.Get("kommentar"))).append("','")
									.append(Common.SmartStringFormatter("", _m_t.Get("gma_upload"))).append("','")
									.append(Common.SmartStringFormatter("", _m_t.Get("qsl_snd"))).append("','")
									.append(Common.SmartStringFormatter("", _m_t.Get("qsl_snd_date"))).append("','")
									.append(Common.SmartStringFormatter("", _m_t.Get("qsl_rcv"))).append("'").toString();
							_dups.r_Map = _col_d;
							_dups.l_map = _m_t;
							Common.LogImpl("65898366", "######################", 0);
							Common.LogImpl("65898367", "-" + Common.SmartStringFormatter("", _dups.l_str) + "-", 0);
							Common.LogImpl("65898368", "-" + Common.SmartStringFormatter("", _dups.r_str) + "-", 0);
							continue;
						case 32:
							state = 37;
							if (!_dups.l_str.equals(_dups.r_str)) {
								state = 34;
								continue;
							}
							state = 36;
							continue;
						case 34:
							state = 37;
							Common.LogImpl("65898370", "Diff", 0);
							_l_tmp.Add(_dups);
							continue;
						case 36:
							state = 37;
							Common.LogImpl("65898373", "Same", 0);
							continue;
						case 37:
							state = 173;
							continue;
						case 38:
							state = 171;
							continue;
						case 39:
							state = 40;
							parent._sql_i.Close();
							_mm_out.Initialize();
							_mm_out.DatenL.Initialize();
							_mm_out.DatenM.Initialize();
							_mm_out.Befehl = "GetDateiNamenListe";
							parent._senddata(parent._ser.ConvertObjectToBytes(_mm_out));
							Common.WaitFor("getdateiname_fin", ba, this, null);
							state = 174;
							return;
						case 40:
							state = 61;
							group108 = _mm_in_tmp.DatenM.Keys();
							index108 = 0;
							groupLen108 = group108.getSize();
							state = 175;
							continue;
						case 42:
							state = 43;
							continue;
						case 43:
							state = 60;
							if (_k.startsWith("Datei_") && isPlainFileName(BA.ObjectToString(_mm_in_tmp.DatenM.Get(_k)))) {
								if (File.Exists(main._setuppage._varlogpfad, BA.ObjectToString(_mm_in_tmp.DatenM.Get(_k)))) {
									state = 45;
								}
							}
							continue;
						case 45:
							state = 46;
							Common.LogImpl("65898395", "---------------------------------- ChangedIDs", 0);
							Common.LogImpl("65898397", BA.ObjectToString(_mm_in_tmp.DatenM.Get(_k)), 0);
							parent._sql_i.Close();
							parent._sql_i.InitializeSQLite(main._setuppage._varlogpfad,
									BA.ObjectToString(_mm_in_tmp.DatenM.Get(_k)), false);
							continue;
						case 46:
							state = 59;
							if (dbutils._dbtableexists(parent._sql_i, "ChangedIDs")) {
								state = 48;
							}
							continue;
						case 48:
							state = 49;
							Common.LogImpl("65898401", "ja", 0);
							_sb = new StringBuilderWrapper();
							_sb.Initialize();
							_rs = new SQL.ResultSetWrapper();
							_rs = parent._sql_i.ExecQuery("SELECT ChangedID FROM ChangedIDs");
							continue;
						case 49:
							state = 58;
							if (_rs.NextRow()) {
								state = 51;
							}
							continue;
						case 51:
							state = 52;
							continue;
						case 52:
							state = 57;
							if (_sb.getLength() > 0) {
								state = 54;
							}
							continue;
						case 54:
							state = 57;
							_sb.Append(",");
							continue;
						case 57:
							state = 49;
							_sb.Append(_rs.GetString2(0));
							continue;
						case 58:
							state = 59;
							_rs.Close();
							_mm_out.DatenM.Put(_mm_in_tmp.DatenM.Get(_k),
									"SELECT * FROM Log WHERE id IN (" + _sb.ToString() + ")");
							continue;
						case 59:
							state = 60;
							continue;
						case 60:
							state = 176;
							continue;
						case 61:
							state = 84;
							if (_mm_out.DatenM.getSize() > 0) {
								state = 63;
								continue;
							}
							state = 83;
							continue;
						case 63:
							state = 64;
							Common.LogImpl("65898415", "Daten da.... LogView_Request_JSONBatch", 0);
							_mm_out.Befehl = "LogView_Request_JSONBatch";
							parent._senddata(parent._ser.ConvertObjectToBytes(_mm_out));
							Common.WaitFor("logview_request_jsonbatch_fin", ba, this, null);
							state = 177;
							return;
						case 64:
							state = 81;
							group132 = _mm_in_tmp.DatenM.Keys();
							index132 = 0;
							groupLen132 = group132.getSize();
							state = 178;
							continue;
						case 66:
							state = 67;
							continue;
						case 67:
							state = 80;
							if (isPlainFileName(_k) && File.Exists(main._setuppage._varlogpfad, _k)) {
								state = 69;
							}
							continue;
						case 69:
							state = 70;
							_dateiliste.Add(_k);
							parent._sql_i.Close();
							parent._sql_i.InitializeSQLite(main._setuppage._varlogpfad, _k, false);
							_json_in = BA.ObjectToString(_mm_in_tmp.DatenM.Get(_k));
							_parser_d = new JSONParser();
							_parser_d.Initialize(_json_in);
							_rootliste = new List();
							_rootliste = _parser_d.NextArray();
							continue;
						case 70:
							state = 79;
							_col_d = new Map();
							group141 = _rootliste;
							index141 = 0;
							groupLen141 = group141.getSize();
							state = 180;
							continue;
						case 72:
							state = 73;
							_m_t = new Map();
							_m_t = dbutils._executemap(parent._sql_i, "SELECT * FROM Log WHERE id = ?",
									new String[] { BA.ObjectToString(_col_d.Get("id")) });
							_dups = new _dupsdata();
							_dups.Initialize();
							_dups.datei = _k;
							_dups.id = BA.ObjectToString(_col_d.Get("id"));
							_dups.r_str = new StringBuilder().append("'")
									.append(Common.SmartStringFormatter("", _col_d.Get("Datum"))).append("','")
									.append(Common.SmartStringFormatter("", _col_d.Get("Zeit"))).append("','")
									.append(Common.SmartStringFormatter("", _col_d.Get("Call"))).append("','")
									.append(Common.SmartStringFormatter("", _col_d.Get("Send"))).append("','")
									.append(Common.SmartStringFormatter("", _col_d.Get("Recive"))).append("','")
									.append(Common.SmartStringFormatter("", _col_d.Get("Band"))).append("','")
									.append(Common.SmartStringFormatter("", _col_d.Get("Mode"))).append("','")
									.append(Common.SmartStringFormatter("", _col_d.Get("vomBerg"))).append("','")
									.append(Common.SmartStringFormatter("", _col_d.Get("zumBerg"))).append("','")
									.append(Common.SmartStringFormatter("", _col_d.Get("Kommentar"))).append("','")
									.append(Common.SmartStringFormatter("", _col_d.Get("GMA_Upload"))).append("','")
									.append(Common.SmartStringFormatter("", _col_d.Get("QSL_SND"))).append("','")
									.append(Common.SmartStringFormatter("", _col_d.Get("QSL_SND_Date"))).append("','")
									.append(Common.SmartStringFormatter("", _col_d.Get("QSL_RCV"))).append("'").toString();
							_dups.l_str = new StringBuilder().append("'")
									.append(Common.SmartStringFormatter("", _m_t.Get("datum"))).append("','")
									.append(Common.SmartStringFormatter("", _m_t.Get("zeit"))).append("','")
									.append(Common.SmartStringFormatter("", _m_t.Get("call"))).append("','")
									.append(Common.SmartStringFormatter("", _m_t.Get("send"))).append("','")
									.append(Common.SmartStringFormatter("", _m_t.Get("recive"))).append("','")
									.append(Common.SmartStringFormatter("", _m_t.Get("band"))).append("','")
									.append(Common.SmartStringFormatter("", _m_t.Get("mode"))).append("','")
									.append(Common.SmartStringFormatter("", _m_t.Get("vomberg"))).append("','")
									.append(Common.SmartStringFormatter("", _m_t.Get("zumberg"))).append("','")
									.append(Common.SmartStringFormatter("", _m_t.Get("kommentar"))).append("','")
									.append(Common.SmartStringFormatter("", _m_t.Get("gma_upload"))).append("','")
									.append(Common.SmartStringFormatter("", _m_t.Get("qsl_snd"))).append("','")
									.append(Common.SmartStringFormatter("", _m_t.Get("qsl_snd_date"))).append("','")
									.append(Common.SmartStringFormatter("", _m_t.Get("qsl_rcv"))).append("'").toString();
							_dups.r_Map = _col_d;
							_dups.l_map = _m_t;
							Common.LogImpl("65898441", "######################", 0);
							Common.LogImpl("65898442", "-" + Common.SmartStringFormatter("", _dups.l_str) + "-", 0);
							Common.LogImpl("65898443", "-" + Common.SmartStringFormatter("", _dups.r_str) + "-", 0);
							continue;
						case 73:
							state = 78;
							if (!_dups.l_str.equals(_dups.r_str)) {
								state = 75;
								continue;
							}
							state = 77;
							continue;
						case 75:
							state = 78;
							Common.LogImpl("65898445", "Diff", 0);
							_l_tmp.Add(_dups);
							continue;
						case 77:
							state = 78;
							Common.LogImpl("65898448", "Same", 0);
							continue;
						case 78:
							state = 181;
							continue;
						case 79:
							state = 80;
							continue;
						case 80:
							state = 179;
							continue;
						case 81:
							state = 84;
							continue;
						case 83:
							state = 84;
							Common.LogImpl("65898454", "No Changed Data", 0);
							_mm_out.Initialize();
							_mm_out.DatenL.Initialize();
							_mm_out.DatenM.Initialize();
							continue;
						case 84:
							state = 108;
							if (_l_tmp.getSize() > 0) {
								state = 86;
							}
							continue;
						case 86:
							state = 87;
							Common.LogImpl("65898462", "Starte Abfrage Dups", 0);
							Common.WaitFor("complete", ba, this, parent._fragedups(_l_tmp));
							state = 182;
							return;
						case 87:
							state = 90;
							if (_map_local.getSize() > 0) {
								state = 89;
							} else {
								// only remote versions chosen: the earlier SELECTs are no write batch
								_mm_out.DatenM = _map_local;
							}
							continue;
						case 89:
							state = 90;
							_mm_out.DatenM = _map_local;
							continue;
						case 90:
							state = 107;
							if (_map_remote.getSize() > 0) {
								state = 92;
							}
							continue;
						case 92:
							state = 93;
							continue;
						case 93:
							state = 106;
							group180 = _map_remote.Keys();
							index180 = 0;
							groupLen180 = group180.getSize();
							state = 183;
							continue;
						case 95:
							state = 96;
							if (!isPlainFileName(_k)) {
								state = 184;
							}
							continue;
						case 96:
							state = 105;
							catchState = 104;
							state = 98;
							continue;
						case 98:
							// run the statements for this file on the local database
							state = 99;
							catchState = 104;
							parent._sql_i.Close();
							parent._sql_i.InitializeSQLite(main._setuppage._varlogpfad, _k, false);
							_l1 = new List();
							_l1.Initialize2((List) AbsObjectWrapper.ConvertToWrapper(new List(),
									(java.util.List) _map_remote.Get(_k)));
							continue;
						case 99:
							state = 102;
							step186 = 1;
							limit186 = _l1.getSize() - 1;
							_i = 0;
							state = 185;
							continue;
						case 101:
							state = 186;
							Common.LogImpl("65898484", BA.ObjectToString(_l1.Get(_i)), 0);
							parent._sql_i.ExecNonQuery(BA.ObjectToString(_l1.Get(_i)));
							continue;
						case 102:
							state = 105;
							continue;
						case 104:
							state = 105;
							catchState = 0;
							Common.LogImpl("65898488", BA.ObjectToString(Common.LastException(ba)), 0);
							continue;
						case 105:
							state = 184;
							catchState = 0;
							continue;
						case 106:
							state = 107;
							continue;
						case 107:
							state = 108;
							_mm_out.Befehl = "WriteBatch_All";
							parent._senddata(parent._ser.ConvertObjectToBytes(_mm_out));
							Common.WaitFor("writebatch_all_fin", ba, this, null);
							state = 187;
							return;
						case 108:
							// drop the ChangedIDs table in every synced remote file
							state = 109;
							_mm_out.Initialize();
							_mm_out.DatenL.Initialize();
							_mm_out.DatenM.Initialize();
							_mm_out.Befehl = "WriteBatch_All";
							_l_tmp = new List();
							_l_tmp.Initialize();
							_l_tmp.Add("DROP TABLE IF EXISTS ChangedIDs");
							continue;
						case 109:
							state = 112;
							step206 = 1;
							limit206 = _dateiliste.getSize() - 1;
							_x = 0;
							state = 188;
							continue;
						case 111:
							state = 189;
							_mm_out.DatenM.Put(_dateiliste.Get(_x), _l_tmp.getObject());
							continue;
						case 112:
							state = 113;
							Common.LogImpl("65898513", "Sende Drop Table Batch Befehl", 0);
							parent._senddata(parent._ser.ConvertObjectToBytes(_mm_out));
							Common.WaitFor("writebatch_all_fin", ba, this, null);
							state = 190;
							return;
						case 113:
							state = 126;
							catchState = 125;
							state = 115;
							continue;
						case 115:
							state = 116;
							catchState = 125;
							_dateinliste = new List();
							_dateinliste = File.ListFiles(main._setuppage._varlogpfad);
							continue;
						case 116:
							state = 123;
							step215 = 1;
							limit215 = _dateinliste.getSize() - 1;
							_z = 0;
							state = 191;
							continue;
						case 118:
							state = 119;
							_datei = BA.ObjectToString(_dateinliste.Get(_z));
							continue;
						case 119:
							state = 122;
							if (_datei.toLowerCase().endsWith(".db")) {
								state = 121;
							}
							continue;
						case 121:
							state = 122;
							parent._sql_i.Close();
							parent._sql_i.InitializeSQLite(main._setuppage._varlogpfad, _datei, false);
							parent._sql_i.ExecNonQuery("DROP TABLE IF EXISTS ChangedIDs");
							continue;
						case 122:
							state = 192;
							continue;
						case 123:
							state = 126;
							continue;
						case 125:
							state = 126;
							catchState = 0;
							Common.LogImpl("65898530", BA.ObjectToString(Common.LastException(ba)), 0);
							continue;
						case 126:
							state = 127;
							catchState = 0;
							_l_remotedatein = new List();
							_l_remotedatein.Initialize();
							continue;
						case 127:
							state = 136;
							group228 = _m_remotedatein.Keys();
							index228 = 0;
							groupLen228 = group228.getSize();
							state = 193;
							continue;
						case 129:
							state = 130;
							continue;
						case 130:
							state = 135;
							if (_k.startsWith("Datei_")) {
								state = 132;
							}
							continue;
						case 132:
							state = 135;
							_l_remotedatein.Add(_m_remotedatein.Get(_k));
							continue;
						case 135:
							state = 194;
							continue;
						case 136:
							state = 137;
							_dateinliste = new List();
							_dateinliste.Initialize2(File.ListFiles(main._setuppage._varlogpfad));
							continue;
						case 137:
							state = 144;
							step233 = 1;
							limit233 = _dateinliste.getSize() - 1;
							_z = 0;
							state = 195;
							continue;
						case 139:
							state = 140;
							_strtmp = BA.ObjectToString(_dateinliste.Get(_z));
							continue;
						case 140:
							// local database files that the remote side does not have
							state = 143;
							if (_strtmp.toLowerCase().endsWith(".db") && _l_remotedatein.IndexOf(_strtmp) < 0) {
								state = 142;
							}
							continue;
						case 142:
							state = 143;
							_m_localedatein.Put("Datei_" + BA.NumberToString(_z), _strtmp);
							continue;
						case 143:
							state = 196;
							continue;
						case 144:
							state = 163;
							if (_m_localedatein.getSize() > 0) {
								state = 146;
							}
							continue;
						case 146:
							state = 147;
							Common.LogImpl("65898553", "Write Batch Locale Datein", 0);
							_items = new List();
							_items.Initialize();
							continue;
						case 147:
							state = 150;
							group243 = _m_localedatein.Values();
							index243 = 0;
							groupLen243 = group243.getSize();
							state = 197;
							continue;
						case 149:
							state = 198;
							_items.Add(_v);
							continue;
						case 150:
							state = 151;
							Common.WaitFor("complete", ba, this,
									servicemodul._multilist(_items, "Welche Datein zu Remote \u00fcbermitteln?", parent._root));
							state = 199;
							return;
						case 151:
							state = 162;
							if (_datein.getSize() > 0) {
								state = 153;
							}
							continue;
						case 153:
							state = 154;
							continue;
						case 154:
							state = 161;
							step252 = 1;
							limit252 = _datein.getSize() - 1;
							_d = 0;
							state = 200;
							continue;
						case 156:
							state = 157;
							parent._sql_i.Close();
							parent._sql_i.InitializeSQLite(main._setuppage._varlogpfad, BA.ObjectToString(_datein.Get(_d)),
									false);
							_l_tmp_rs = new List();
							_l_tmp_rs.Initialize2(dbutils._executememorytable_datum(parent._sql_i, "SELECT * FROM Log",
									(String[]) Common.Null, (byte) 0, 0));
							_l_tmp_out = new List();
							_l_tmp_out.Initialize();
							continue;
						case 157:
							state = 160;
							step259 = 1;
							limit259 = _l_tmp_rs.getSize() - 1;
							_z = 0;
							state = 202;
							continue;
						case 159:
							// build one INSERT statement per local row
							state = 203;
							_val_2 = (String[]) _l_tmp_rs.Get(_z);
							_l_tmp_out.Add(new StringBuilder()
									.append("INSERT INTO log (ID , Datum, Zeit, Call, Send, Recive, Band, Mode, vomBerg, zumBerg, Kommentar, GMA_Upload, QSL_SND, QSL_SND_Date, QSL_RCV ) VALUES (")
									.append(Common.SmartStringFormatter("", _val_2[0])).append(",'")
									.append(Common.SmartStringFormatter("", _val_2[1]).replace("'", "''")).append("','")
									.append(Common.SmartStringFormatter("", _val_2[2]).replace("'", "''")).append("','")
									.append(Common.SmartStringFormatter("", _val_2[3]).replace("'", "''")).append("','")
									.append(Common.SmartStringFormatter("", _val_2[4]).replace("'", "''")).append("','")
									.append(Common.SmartStringFormatter("", _val_2[5]).replace("'", "''")).append("','")
									.append(Common.SmartStringFormatter("", _val_2[6]).replace("'", "''")).append("','")
									.append(Common.SmartStringFormatter("", _val_2[7]).replace("'", "''")).append("','")
									.append(Common.SmartStringFormatter("", _val_2[8]).replace("'", "''")).append("','")
									.append(Common.SmartStringFormatter("", _val_2[9]).replace("'", "''")).append("','")
									.append(Common.SmartStringFormatter("", _val_2[10]).replace("'", "''")).append("','")
									.append(Common.SmartStringFormatter("", _val_2[11]).replace("'", "''")).append("','")
									.append(Common.SmartStringFormatter("", _val_2[12]).replace("'", "''")).append("','")
									.append(Common.SmartStringFormatter("", _val_2[13]).replace("'", "''")).append("','")
									.append(Common.SmartStringFormatter("", _val_2[14]).replace("'", "''")).append("')")
									.toString());
							Common.LogImpl("65898580", new StringBuilder()
									.append("INSERT INTO log (ID , Datum, Zeit, Call, Send, Recive, Band, Mode, vomBerg, zumBerg, Kommentar, GMA_Upload, QSL_SND, QSL_SND_Date, QSL_RCV ) VALUES (")
									.append(Common.SmartStringFormatter("", _val_2[0])).append(",'")
									.append(Common.SmartStringFormatter("", _val_2[1])).append("','")
									.append(Common.SmartStringFormatter("", _val_2[2])).append("','")
									.append(Common.SmartStringFormatter("", _val_2[3])).append("','")
									.append(Common.SmartStringFormatter("", _val_2[4])).append("','")
									.append(Common.SmartStringFormatter("", _val_2[5])).append("','")
									.append(Common.SmartStringFormatter("", _val_2[6])).append("','")
									.append(Common.SmartStringFormatter("", _val_2[7])).append("','")
									.append(Common.SmartStringFormatter("", _val_2[8])).append("','")
									.append(Common.SmartStringFormatter("", _val_2[9])).append("','")
									.append(Common.SmartStringFormatter("", _val_2[10])).append("','")
									.append(Common.SmartStringFormatter("", _val_2[11])).append("','")
									.append(Common.SmartStringFormatter("", _val_2[12])).append("','")
									.append(Common.SmartStringFormatter("", _val_2[13])).append("','")
									.append(Common.SmartStringFormatter("", _val_2[14])).append("')")
									.toString(), 0);
							continue;
						case 160:
							state = 201;
							_m_out.DatenM.Put(_datein.Get(_d), _l_tmp_out.getObject());
							continue;
						case 161:
							state = 162;
							continue;
						case 162:
							state = 163;
							parent._sql_i.Close();
							_m_out.Befehl = "WriteBatch_All";
							servicemodul._progdiagalt("Sende Daten", parent._root);
							parent._senddata(parent._ser.ConvertObjectToBytes(_m_out));
							Common.WaitFor("writebatch_all_fin", ba, this, null);
							state = 204;
							return;
						case 163:
							state = -1;
							parent._lblstatuscol.setTextColor(JFX.Colors.Green);
							parent._progbarsync.setVisible(false);
							continue;
						case 164:
							state = 1;
							_mm_in_tmp = (main._mymessage) result[0];
							Common.LogImpl("65898251", "Local:\nSaveMode: "
									+ Common.SmartStringFormatter("", main._setuppage._kvs._setupkey.GetDefault("SaveMode", ""))
									+ "\nSaveFormat: "
									+ Common.SmartStringFormatter("", main._setuppage._kvs._setupkey.GetDefault("SaveFormat", ""))
									+ "\nSaveName "
									+ Common.SmartStringFormatter("", main._setuppage._kvs._setupkey.GetDefault("SaveName", ""))
									+ "", 0);
							Common.LogImpl("65898256", "Remote:\nSaveMode: "
									+ Common.SmartStringFormatter("", _mm_in_tmp.DatenM.GetDefault("SaveMode", ""))
									+ "\nSaveFormat: "
									+ Common.SmartStringFormatter("", _mm_in_tmp.DatenM.GetDefault("SaveFormat", ""))
									+ "\nSaveName "
									+ Common.SmartStringFormatter("", _mm_in_tmp.DatenM.GetDefault("SaveName", ""))
									+ "", 0);
							_difference = 0;
							continue;
						case 165:
							state = 20;
							_result = (Integer) result[0];
							continue;
						case 166:
							state = 26;
							_mm_in_tmp = (main._mymessage) result[0];
							Common.LogImpl("65898300", "Dateiliste erhalten", 0);
							parent._counterprogressinc = (12.5 / _mm_in_tmp.DatenM.getSize() - 1.0) / 100.0;
							Common.LogImpl("65898306", "counterProgressInc: " + BA.NumberToString(parent._counterprogressinc), 0);
							parent._progbarsync.setVisible(true);
							Common.Sleep(ba, this, 0);
							state = 167;
							return;
						case 167:
							state = 26;
							Common.LogImpl("65898311", "===================", 0);
							_m_remotedatein = new Map();
							_m_remotedatein = _mm_in_tmp.DatenM;
							_m_localedatein = new Map();
							_m_localedatein.Initialize();
							parent._syncdateien(_m_remotedatein);
							Common.WaitFor("syncdatein_fin", ba, this, null);
							state = 168;
							return;
						case 168:
							state = 26;
							Common.LogImpl("65898320", "===================", 0);
							Common.LogImpl("65898321", "Abfrage der ge\u00e4nderten Datens\u00e4tze", 0);
							_mm_out.Initialize();
							_mm_out.DatenL.Initialize();
							_mm_out.DatenM.Initialize();
							_mm_out.Befehl = "GetChangedJSON";
							parent._senddata(parent._ser.ConvertObjectToBytes(_mm_out));
							Common.WaitFor("getchangedjson_fin", ba, this, null);
							state = 169;
							return;
						case 169:
							state = 26;
							_mm_in_tmp = (main._mymessage) result[0];
							_m_tmp = new Map();
							_m_tmp.Initialize();
							_l_tmp = new List();
							_l_tmp.Initialize();
							_dateiliste = new List();
							_dateiliste.Initialize();
							_dups = new _dupsdata();
							_mm_out.Initialize();
							_mm_out.DatenL.Initialize();
							_mm_out.DatenM.Initialize();
							continue;
						case 170:
							state = 39;
							if (index72 < groupLen72) {
								state = 28;
								_k = BA.ObjectToString(group72.Get(index72));
								if (!isPlainFileName(_k)) {
									state = 171;
								}
							}
							continue;
						case 171:
							state = 170;
							index72++;
							continue;
						case 172:
							state = 38;
							if (index80 < groupLen80) {
								state = 31;
								_col_d = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap) group80.Get(index80));
							}
							continue;
						case 173:
							state = 172;
							index80++;
							continue;
						case 174:
							state = 40;
							_mm_in_tmp = (main._mymessage) result[0];
							Common.LogImpl("65898387", "Dateiliste erhalten", 0);
							continue;
						case 175:
							state = 61;
							if (index108 < groupLen108) {
								state = 42;
								_k = BA.ObjectToString(group108.Get(index108));
							}
							continue;
						case 176:
							state = 175;
							index108++;
							continue;
						case 177:
							state = 64;
							_mm_in_tmp = (main._mymessage) result[0];
							continue;
						case 178:
							state = 81;
							if (index132 < groupLen132) {
								state = 66;
								_k = BA.ObjectToString(group132.Get(index132));
							}
							continue;
						case 179:
							state = 178;
							index132++;
							continue;
						case 180:
							state = 79;
							if (index141 < groupLen141) {
								state = 72;
								_col_d = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap) group141.Get(index141));
							}
							continue;
						case 181:
							state = 180;
							index141++;
							continue;
						case 182:
							state = 87;
							_ret_dm = (_dupsmaps) result[0];
							_map_local = new Map();
							_map_remote = new Map();
							_map_local = _ret_dm.l_map;
							_map_remote = _ret_dm.r_map;
							Common.LogImpl("65898469", BA.NumberToString(_map_local.getSize()), 0);
							Common.LogImpl("65898470", BA.NumberToString(_map_remote.getSize()), 0);
							continue;
						case 183:
							state = 106;
							if (index180 < groupLen180) {
								state = 95;
								_k = BA.ObjectToString(group180.Get(index180));
							}
							continue;
						case 184:
							state = 183;
							index180++;
							continue;
						case 185:
							state = 102;
							if (step186 > 0 && _i <= limit186 || step186 < 0 && _i >= limit186) {
								state = 101;
							}
							continue;
						case 186:
							state = 185;
							_i = 0 + _i + step186;
							continue;
						case 187:
							state = 108;
							continue;
						case 188:
							state = 112;
							if (step206 > 0 && _x <= limit206 || step206 < 0 && _x >= limit206) {
								state = 111;
							}
							continue;
						case 189:
							state = 188;
							_x = 0 + _x + step206;
							continue;
						case 190:
							state = 113;
							continue;
						case 191:
							state = 123;
							if (step215 > 0 && _z <= limit215 || step215 < 0 && _z >= limit215) {
								state = 118;
							}
							continue;
						case 192:
							state = 191;
							_z = 0 + _z + step215;
							continue;
						case 193:
							state = 136;
							if (index228 < groupLen228) {
								state = 129;
								_k = BA.ObjectToString(group228.Get(index228));
							}
							continue;
						case 194:
							state = 193;
							index228++;
							continue;
						case 195:
							state = 144;
							if (step233 > 0 && _z <= limit233 || step233 < 0 && _z >= limit233) {
								state = 139;
							}
							continue;
						case 196:
							state = 195;
							_z = 0 + _z + step233;
							continue;
						case 197:
							state = 150;
							if (index243 < groupLen243) {
								state = 149;
								_v = BA.ObjectToString(group243.Get(index243));
							}
							continue;
						case 198:
							state = 197;
							index243++;
							continue;
						case 199:
							state = 151;
							_datein = (List) result[0];
							_m_out = new main._mymessage();
							_m_out.Initialize();
							_m_out.DatenM.Initialize();
							_m_out.DatenL.Initialize();
							continue;
						case 200:
							state = 161;
							if (step252 > 0 && _d <= limit252 || step252 < 0 && _d >= limit252) {
								state = 156;
							}
							continue;
						case 201:
							state = 200;
							_d = 0 + _d + step252;
							continue;
						case 202:
							state = 160;
							if (step259 > 0 && _z <= limit259 || step259 < 0 && _z >= limit259) {
								state = 159;
							}
							continue;
						case 203:
							state = 202;
							_z = 0 + _z + step259;
							continue;
						case 204:
							state = 163;
							Common.LogImpl("65898593", "Fertig mit Senden der Daten an Remote", 0);
							servicemodul._progdiagalt_off();
							continue;
						default:
							continue;
						}
					}
				} catch (Exception e) {
					if (catchState == 0) {
						throw e;
					}
					state = catchState;
					ba.setLastException(e);
				}
			}
		}
	}

public void  _getsavemode_fin(main._mymessage _msg) throws Exception{
}
public void  _getdateiname_fin(main._mymessage _mymsg) throws Exception{
}
public void  _syncdatein_fin() throws Exception{
}
public void  _getchangedjson_fin(main._mymessage _msg) throws Exception{
}
public String  _take_loc_checkedchange(boolean _checked) throws Exception{
if (_checked==__c.True) { 
_loc_set();
 };
return "";
}
public void  _tasktimeout(int _ms,boolean[] _stopme) throws Exception{
ResumableSub_TaskTimeout rsub = new ResumableSub_TaskTimeout(this,_ms,_stopme);
rsub.resume(ba, null);
}
public static class ResumableSub_TaskTimeout extends BA.ResumableSub {
public ResumableSub_TaskTimeout(b4xmainpage parent,int _ms,boolean[] _stopme) {
this.parent = parent;
this._ms = _ms;
this._stopme = _stopme;
}
b4xmainpage parent;
int _ms;
boolean[] _stopme;
main._mymessage _mm_out = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
Common.LogImpl("66488065","Task Timeout: "+Common.SmartStringFormatter("time",(Object)(DateTime.getNow()))+"",0);
Common.Sleep(ba,this,_ms);
this.state = 5;
return;

case 1:
this.state = 4;
if (_stopme[(int) (0)]==Common.False) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
Common.LogImpl("66488068","Stop: "+Common.SmartStringFormatter("time",(Object)(DateTime.getNow()))+"",0);
_mm_out = new main._mymessage();
_mm_out.Befehl = "Info_Return";
_mm_out.Success = Common.False;
Common.CallSubDelayed2(ba,(Object)(parent),"Info_Returns",(Object)(_mm_out));
 if (true) break;

case 4:
this.state = -1;
if (true) break;

case 5:
this.state = 1;
if (true) break;

            }
        }
    }
}
public String  _test_zeit(JFX.PaintWrapper _wpaint) throws Exception{
boolean _valid = false;
__c.LogImpl("61507329","Test_Zeit",0);
_valid = servicemodul._testtime(_lbl_zeit.getText());
__c.LogImpl("61507331",BA.ObjectToString(_valid),0);
if (_valid==__c.False) { 
cssutils._setbackgroundcolor((NodeWrapper.ConcreteNodeWrapper)(AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(), (Node)(_lbl_zeit.getObject()))),_wpaint);
 }else {
cssutils._setbackgroundcolor((NodeWrapper.ConcreteNodeWrapper)(AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(), (Node)(_lbl_zeit.getObject()))),(JFX.PaintWrapper)(AbsObjectWrapper.ConvertToWrapper(new JFX.PaintWrapper(), _fx.Colors.Transparent)));
 };
return "";
}
public String  _timer1_tick() throws Exception{
String _tt = "";
String _td = "";
int _i = 0;
if (b4xpages._getmanager()._gettoppage().Id.equals("mainpage")) { 
if (main._setuppage._varchangedateform==__c.True) { 
DateTime.setDateFormat(main._setuppage._vardateformat);
main._setuppage._varchangedateform = __c.False;
 };
if (_btn_updatetime.getChecked()==__c.True) { 
// Time and date are shown without the local time zone offset
_tt = DateTime.Time((long) (DateTime.getNow()-DateTime.TicksPerHour*DateTime.getTimeZoneOffset()));
_td = DateTime.Date((long) (DateTime.getNow()-DateTime.TicksPerHour*DateTime.getTimeZoneOffset()));
if (_lbl_zeit.getText().equals(_tt)==__c.False) { 
_lbl_zeit.setText(_tt);};
if (_lbl_datum.getText().equals(_td)==__c.False) { 
_lbl_datum.setText(_td);};
cssutils._setstyleproperty((NodeWrapper.ConcreteNodeWrapper)(AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(), (Node)(_lbl_zeit.getObject()))),"-fx-background-color","Transparent");
 };
// Entries at 0 hide their list view, entries at 1 are counted down to 0
{
final int step14 = 1;
final int limit14 = (int) (_hidemap.getSize()-1);
for (_i = (int) (0); (step14 > 0 && _i <= limit14) || (step14 < 0 && _i >= limit14); _i = ((int)(0 + _i + step14))  ) {
if (BA.ObjectToNumber(_hidemap.GetValueAt(_i))<2) { 
if (0==BA.ObjectToNumber(_hidemap.GetValueAt(_i))) { 
switch (BA.switchObjectToInt(_hidemap.GetKeyAt(_i),"LV2","LVvb","LVzb")) {
case 0: {
_listview1.setVisible(__c.False);
 break; }
case 1: {
_listview_vberg.setVisible(__c.False);
 break; }
case 2: {
_listview_zberg.setVisible(__c.False);
 break; }
}
;
 }else {
_hidemap.Put(_hidemap.GetKeyAt(_i),(Object)(0));
 };
 };
 }
};
 };
return "";
}
public void  _trackprogress(httpjob _j,boolean[] _stop,int _taskid) throws Exception{
ResumableSub_TrackProgress rsub = new ResumableSub_TrackProgress(this,_j,_stop,_taskid);
rsub.resume(ba, null);
}
public static class ResumableSub_TrackProgress extends BA.ResumableSub {
public ResumableSub_TrackProgress(b4xmainpage parent,httpjob _j,boolean[] _stop,int _taskid) {
this.parent = parent;
this._j = _j;
this._stop = _stop;
this._taskid = _taskid;
}
b4xmainpage parent;
httpjob _j;
boolean[] _stop;
int _taskid;
long _totallength = 0L;
long _size = 0L;
long _prozent = 0L;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 14;
if (_stop[(int) (0)]==Common.False) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
if (true) break;

case 4:
this.state = 13;
if (_j._out.IsInitialized()) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
_totallength = _j._response.getContentLength();
_size = File.Size(httputils2service._tempfolder,BA.NumberToString(_taskid));
_prozent = (long) ((_size*100/(double)_totallength));
if (true) break;

case 7:
this.state = 12;
if (_prozent==100) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 12;
_prozent = (long) (99);
 if (true) break;

case 12:
this.state = 13;
servicemodul._progdiagbar_value(_prozent/(double)(100.0),parent._root);
 if (true) break;

case 13:
this.state = 1;
Common.Sleep(ba,this,(int) (100));
this.state = 15;
return;

case 14:
this.state = -1;
if (true) break;

case 15:
this.state = 1;
if (true) break;

            }
        }
    }
}
public String  _updatestate(boolean _status) throws Exception{
__c.LogImpl("65505025","Update State...",0);
_connected = _status;
if (_connected==__c.True) { 
_btnconnect.setText("Disconnect");
_lblstatus.setText("Connected");
_lblstatuscol.setTextColor(_fx.Colors.ARGB((int) (255),(int) (219),(int) (255),(int) (47)));
_lblstatuscol.setVisible(__c.True);
_checkalive.setEnabled(__c.True);
 }else {
_btnconnect.setText("Connect");
_lblstatus.setText("Disconnected");
_lblstatuscol.setVisible(__c.False);
_checkalive.setEnabled(__c.False);
_varcheckconnection = __c.False;
 };
return "";
}
public String  _view_karte_checkedchange(boolean _status) throws Exception{
__c.LogImpl("66684673","view_Karte_CheckedChange: "+BA.ObjectToString(_status),0);
main._setuppage._kvs._savesetupmap("OSM",__c.createMap(new Object[] {(Object)("View"),(Object)(_status)}));
if (_status==__c.True) { 
b4xpages._showpage("OSM_Page");
b4xpages._showpage(b4xpages._getpageid(b4xpages._mainpage()));
_view_profil.setEnabled(__c.True);
_view_profil.setChecked(_savestatusprofil);
loc_service._setlocstatus();
 }else {
_savestatusprofil = _view_profil.getChecked();
// Keeps the profile handler from saving while the box is cleared
_changesetup = __c.False;
_view_profil.setChecked(__c.False);
_view_profil.setEnabled(__c.False);
_changesetup = __c.True;
b4xpages._closepage(main._page_osm_karte);
 };
return "";
}
public String  _view_profil_checkedchange(boolean _status) throws Exception{
__c.LogImpl("66750209","view_Profil_CheckedChange: "+BA.ObjectToString(_status),0);
if (_changesetup==__c.True) { 
main._setuppage._kvs._savesetupmap("OSM",__c.createMap(new Object[] {(Object)("View_Profil"),(Object)(_status)}));
 };
if (_status==__c.True) { 
b4xpages._showpage("StreckenProfil");
b4xpages._showpage(b4xpages._getpageid(b4xpages._mainpage()));
loc_service._setlocstatus();
 }else {
b4xpages._closepage(main._page_streckenprofil);
 };
return "";
}
public String  _writesingle(main._mymessage _msg) throws Exception{
String _ok = "";
main._mymessage _msg_out = null;
String _datei = "";
_ok = "";
_msg_out = new main._mymessage();
_msg_out.Initialize();
_msg_out.DatenM.Initialize();
_msg_out.DatenL.Initialize();
_msg_out.Befehl = "WriteSingle_Fin";
try {
_datei = servicemodul._gendateiname();
if (_datei.equals(BA.ObjectToString(_msg.DatenM.GetDefault((Object)("Datei"),(Object)(""))))) { 
__c.LogImpl("66029325","Datei: "+_datei,0);
if (starter._sql_t.IsInitialized()==__c.False) { 
starter._sql_t.InitializeSQLite(main._setuppage._varlogpfad,_datei,__c.True);
starter._sql_t_datei = _datei;
if (dbutils._dbtableexists(starter._sql_t,"log")==__c.False) { 
starter._sql_t.ExecNonQuery(starter._tablegenquery);
 };
 };
__c.LogImpl("66029335","Query: "+_msg.DatenS,0);
starter._sql_t.ExecNonQuery(_msg.DatenS);
_msg_out.Success = __c.True;
 };
 } 
       catch (Exception e16) {
			ba.setLastException(e16);
_msg_out.Success = __c.False;
_msg_out.DatenS = BA.ObjectToString(__c.LastException(ba));
__c.LogImpl("66029342",BA.ObjectToString(__c.LastException(ba)),0);
 };
__c.LogImpl("66029344",BA.ObjectToString(_msg_out.Success),0);
_senddata(_ser.ConvertObjectToBytes(_msg_out));
return "";
}
@Override
public Object callSub(String _sub, Object _sender, Object[] _args) throws Exception{
BA.senderHolder.set(_sender);
if (BA.fastSubCompare(_sub, "MERGEN_FIN")) {
return _mergen_fin((Boolean) _args[0]);
}
return BA.SubDelegator.SubNotFound;
}
public static void  PrintAllInterfaces() throws Exception{
Enumeration _networkinterfaces = NetworkInterface.getNetworkInterfaces();
while (_networkinterfaces.hasMoreElements()) {
BA.Log(""+_networkinterfaces.nextElement());
}
}
public static String  getIp(String _interfacename) throws Exception{
Enumeration _networkinterfaces = null;
NetworkInterface _networkinterface = null;
Enumeration _inetaddresses = null;
InetAddress _inetaddress = null;
_networkinterfaces = NetworkInterface.getNetworkInterfaces();
while (_networkinterfaces.hasMoreElements()) {
_networkinterface = (NetworkInterface)(_networkinterfaces.nextElement());
if (_networkinterface.getName().equals(_interfacename)) { 
_inetaddresses = _networkinterface.getInetAddresses();
while (_inetaddresses.hasMoreElements()) {
_inetaddress = (InetAddress)(_inetaddresses.nextElement());
// First IPv4 address that is not a loopback address
if (!_inetaddress.isLoopbackAddress() && !(_inetaddress instanceof Inet6Address)) { 
return _inetaddress.getHostAddress();
 }
 }
 }
 }
return "";
}
public static void  listIF() throws SocketException{
for (Iterator _iterator = Collections.list(NetworkInterface.getNetworkInterfaces()).iterator(); _iterator.hasNext();) {
NetworkInterface _networkinterface = (NetworkInterface)(_iterator.next());
displayInterfaceInformation(_networkinterface);
}
}
static void  displayInterfaceInformation(NetworkInterface _networkinterface) throws SocketException{
BA.Log("Display name: "+_networkinterface.getDisplayName());
BA.Log("Name: "+_networkinterface.getName());
for (InetAddress _inetaddress : Collections.list(_networkinterface.getInetAddresses())) {
BA.Log("InetAddress: "+_inetaddress);
}
}
}
