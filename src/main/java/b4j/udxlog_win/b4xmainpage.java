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

import b4j.example.cssutils;
import b4j.example.customlistview;
import b4j.example.dateutils;
import java.lang.reflect.Method;
import java.util.HashMap;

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
public boolean _varsavecalls = false;
public ButtonWrapper _btn_logview_selfile = null;
public SQL _sql_s_tmp = null;
public String _query = "";
public byte _varclearround = 0;
public boolean _varclearaftersafe = false;
public boolean _varcallenter = false;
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
                        Form form = b4xpages._getnativeparent(parent);
                        starter._formtomap_save(form, b4xpages._getpageid(parent));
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
    }
}
