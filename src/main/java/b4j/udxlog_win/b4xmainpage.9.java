package b4j.udxlog_win;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.SocketWrapper;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.randomaccessfile.AsyncStreams;
import anywheresoftware.b4a.randomaccessfile.B4XSerializator;
import anywheresoftware.b4j.objects.ButtonWrapper;
import anywheresoftware.b4j.objects.CheckboxWrapper;
import anywheresoftware.b4j.objects.ComboBoxWrapper;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.ListViewWrapper;
import anywheresoftware.b4j.objects.ProgressIndicatorWrapper;
import anywheresoftware.b4j.objects.SQL;
import anywheresoftware.b4j.objects.SplitPaneWrapper;
import anywheresoftware.b4j.objects.TextInputControlWrapper;
import b4j.example.customlistview;

import java.io.InputStream;
import java.util.Arrays;

/**
 * Main page of the app. It holds the log entry form, the database handles, and the socket client
 * and server used to exchange data with another instance.
 */
public class b4xmainpage extends B4AClass.ImplB4AClass implements BA.SubDelegator {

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
public double _counterprogress = 0;
public double _counterprogressinc = 0;
public ProgressIndicatorWrapper.ProgressBarWrapper _progbarsync = null;
public customlistview _customlistview1 = null;
public ButtonWrapper.RadioButtonWrapper _rb_remote = null;
public String _myip = "";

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
    _cols_band[1] = -16777216;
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
                        InputStream inputStream = this.parent._client.getInputStream();
                        // Prefix mode frames every message with a length header, here not big
                        // endian. The peer must read and write in prefix mode with the same byte
                        // order, or messages will not line up. Events arrive under the prefix
                        // "astream".
                        this.parent._astream.InitializePrefix(ba, inputStream, false,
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
                        StringBuilder builder = new StringBuilder().append("Failed to connect: ");
                        Common.LogImpl("65570581",
                                builder.append(BA.ObjectToString(Common.LastException(ba))).toString(), 0);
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

/**
 * The locals live in fields so their values survive between resume calls while the sub waits.
 */
public static class ResumableSub_CountGearbeitet_new extends BA.ResumableSub {
    b4xmainpage parent;
    String _feld;
    String _vartitel;

    public ResumableSub_CountGearbeitet_new(b4xmainpage parent, String feld, String vartitel) {
        this.parent = parent;
        _feld = feld;
        _vartitel = vartitel;
    }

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
    StringBuilderWrapper _sb_msg = null;
    String[] _var_bergref = null;
    int _x = 0;
    int _z = 0;
    StringBuilderWrapper _sb_b = null;
    List _bandliste_source = null;
    String _spinner1_item = "";
    List _listereferenz = null;
    List _bandliste = null;
    int _i = 0;
    String _varband = "";
    StringBuilderWrapper _sb_q = null;
    String _vartoband = "";
    boolean _varcount_diff = false;
    String _vardatum = "";
    int _varcount_uniqe_td = 0;
    SQL.ResultSetWrapper _cur = null;
    StringBuilderWrapper _sb = null;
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
}
}
