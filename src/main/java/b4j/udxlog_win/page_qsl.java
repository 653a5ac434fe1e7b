/*
 * Keeps up to two eQSL logins and uploads the QSOs of the current log whose QSL is still open. On
 * creation the page loads the saved logins through servicemodul. _btn_qsl_snd_mnu_click reads the
 * log database into two lists of ADIF records, split by whether vomBerg is blank, and shows the
 * QSOs in _lv_qsl. _btn_eqsl_upload_click saves the logins, rebuilds those lists, copies logins,
 * header and lists into static fields of eqsl_upload and starts it with the button disabled.
 * _uploadtoeqsl_fin enables the button again and shows the summary that comes back.
 */
package b4j.udxlog_win;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4j.objects.ButtonWrapper;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.ListViewWrapper;
import anywheresoftware.b4j.objects.SQL;
import anywheresoftware.b4j.objects.TextInputControlWrapper;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * The QSL page ("QSL Page"): sending QSL information, among it the eQSL upload.
 */
public class page_qsl extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    /**
     * Loaded once for the class and then shared by the BA of every instance.
     */
    public static HashMap<String, Method> htSubs;

    /**
     * Creates the BA once per instance and then runs _class_globals, by reflection in shell mode
     * and otherwise as an event, so all wrappers exist before the page is created.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (this.ba == null) {
            this.ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.page_qsl", this);
            if (htSubs == null) {
                this.ba.loadHtSubs(getClass());
                htSubs = this.ba.htSubs;
            }
            this.ba.htSubs = htSubs;
        }
        if (BA.isShellModeRuntimeCheck(this.ba)) {
            getClass().getMethod("_class_globals", page_qsl.class).invoke(this, new Object[]{null});
        } else {
            this.ba.raiseEvent2(null, true, "class_globals", false);
        }
    }

    public Common __c = null;
    public B4XViewWrapper _root = null;
    public TextInputControlWrapper.TextFieldWrapper _txt_eqsl_user_1 = null;
    public TextInputControlWrapper.TextFieldWrapper _txt_eqsl_pw_1 = null;
    public TextInputControlWrapper.TextFieldWrapper _txt_eqsl_user_2 = null;
    public TextInputControlWrapper.TextFieldWrapper _txt_eqsl_pw_2 = null;
    public ButtonWrapper _btn_eqsl_upload = null;
    public ListViewWrapper _lv_qsl = null;
    public LabelWrapper _lbl_qsl = null;
    public LabelWrapper _lbl_eqsl_status = null;
    /**
     * Both lists hold ADIF record strings, one per QSO and each ending in <EOR>. Every listing
     * replaces them with new lists, and the upload hands the current ones to eqsl_upload by
     * reference.
     */
    public List _liste_home = null;
    public List _liste_port = null;

    public String _b4xpage_created(B4XViewWrapper _root1) throws Exception {
        _root = _root1;
        Form _form = b4xpages._getnativeparent(this);
        _form.setIcon(JFX.LoadImage(File.getDirAssets(), "logo.png").getObject());
        _root.LoadLayout("QSL", ba);
        starter._setformfrommap(starter._windowposm, _form, "qsl_page");
        // room for the result dialog of servicemodul._msgbox_webview (600 x 500 and its buttons)
        if (_form.getWindowWidth() < 640) {
            _form.setWindowWidth(640);
        }
        if (_form.getWindowHeight() < 620) {
            _form.setWindowHeight(620);
        }
        // The fields are filled only after LoadLayout has bound them to the layout's text fields.
        _konten_laden();
        return "";
    }

    public String _b4xpage_disappear() throws Exception {
        starter._formtomap_save(b4xpages._getnativeparent(this), b4xpages._getpageid(this));
        return "";
    }

    public String _class_globals() throws Exception {
        _root = new B4XViewWrapper();
        _txt_eqsl_user_1 = new TextInputControlWrapper.TextFieldWrapper();
        _txt_eqsl_pw_1 = new TextInputControlWrapper.TextFieldWrapper();
        _txt_eqsl_user_2 = new TextInputControlWrapper.TextFieldWrapper();
        _txt_eqsl_pw_2 = new TextInputControlWrapper.TextFieldWrapper();
        _btn_eqsl_upload = new ButtonWrapper();
        _lv_qsl = new ListViewWrapper();
        _lbl_qsl = new LabelWrapper();
        _lbl_eqsl_status = new LabelWrapper();
        _liste_home = new List();
        _liste_port = new List();
        return "";
    }

    public Object _initialize(BA _ba) throws Exception {
        innerInitialize(_ba);
        return this;
    }

    /**
     * The eQSL accounts, kept encrypted in table eQSL of UD_UDX.db.
     */
    public String _konten_laden() throws Exception {
        // GetDefault yields "" for any account key not yet stored, so on a first start the fields
        // are empty.
        Map _m = servicemodul._readsetupmapencoded("eQSL");
        _txt_eqsl_user_1.setText(BA.ObjectToString(_m.GetDefault("User_1", "")));
        _txt_eqsl_pw_1.setText(BA.ObjectToString(_m.GetDefault("PW_1", "")));
        _txt_eqsl_user_2.setText(BA.ObjectToString(_m.GetDefault("User_2", "")));
        _txt_eqsl_pw_2.setText(BA.ObjectToString(_m.GetDefault("PW_2", "")));
        return "";
    }

    public String _konten_speichern() throws Exception {
        // User names are trimmed, but passwords are stored exactly as typed, spaces included. All
        // four keys are written together in one map.
        servicemodul._writesetupmapencodet("eQSL", Common.createMap(new Object[]{"User_1", _txt_eqsl_user_1.getText().trim(),
                "PW_1", _txt_eqsl_pw_1.getText(), "User_2", _txt_eqsl_user_2.getText().trim(), "PW_2", _txt_eqsl_pw_2.getText()}));
        return "";
    }

    /**
     * Lists the QSOs of the current log whose QSL is not sent (QSL_SND not Y or Y_C) and not
     * refused ("-", Nie), as ADIF records: from home (no vomBerg) for login 1, portable for login 2.
     */
    public String _btn_qsl_snd_mnu_click() throws Exception {
        Common.LogImpl("6206001", "btn_QSL_Snd_Mnu_Click", 0);
        // New lists are made on every call, so a second click does not append to the previous
        // records.
        _liste_home = new List();
        _liste_home.Initialize();
        _liste_port = new List();
        _liste_port.Initialize();
        _lv_qsl.getItems().Clear();
        _lbl_eqsl_status.setText("");
        String _pfad = main._setuppage._varlogpfad;
        String _datei = servicemodul._gendateiname();
        // With no log file the lists stay empty, which _btn_eqsl_upload_click then reports as
        // nothing to upload.
        if (!File.Exists(_pfad, _datei)) {
            _lbl_qsl.setText(main._loc._localize("txt_keinLogFile"));
            return "";
        }
        SQL _sqllog = new SQL();
        _sqllog.InitializeSQLite(_pfad, _datei, false);
        // IFNULL maps a NULL QSL_SND to '', so QSOs that were never marked count as not sent. The
        // three values Y, Y_C and - are bound as parameters. The IFNULLs in the column list give
        // '' instead of null for vomBerg and Kommentar.
        SQL.ResultSetWrapper _rs = _sqllog.ExecQuery2("SELECT Datum, Zeit, Call, Send, Recive, Band, Mode, IFNULL(vomBerg,''), IFNULL(Kommentar,'') FROM log"
                + " WHERE IFNULL(QSL_SND,'') NOT IN (?, ?, ?) ORDER BY Datum, Zeit", Common.ArrayToList(new Object[]{"Y", "Y_C", "-"}));
        while (_rs.NextRow()) {
            // Column 7 (vomBerg) is not part of the record: it only chooses the list and appears
            // in the list view. Column 8 is passed as the comment.
            String _rec = _adif_record(_rs.GetString2(0), _rs.GetString2(1), _rs.GetString2(2), _rs.GetString2(3), _rs.GetString2(4),
                    _rs.GetString2(5), _rs.GetString2(6), _rs.GetString2(8));
            // A blank vomBerg, including one made only of spaces, means home and so goes to the
            // list for the first login.
            if (_rs.GetString2(7).trim().equals("")) {
                _liste_home.Add(_rec);
            } else {
                _liste_port.Add(_rec);
            }
            _lv_qsl.getItems().Add(servicemodul._datumformatieren(_rs.GetString2(0)) + "  " + _rs.GetString2(1) + "  " + _rs.GetString2(2)
                    + "  " + _rs.GetString2(5) + "  " + _rs.GetString2(6) + "  " + _rs.GetString2(7));
        }
        _rs.Close();
        _sqllog.Close();
        // For example, 3 home and 2 portable records show "5 QSOs nicht gesendet (Home 3, Portabel
        // 2)".
        _lbl_qsl.setText(_datei + ": " + BA.NumberToString(_liste_home.getSize() + _liste_port.getSize()) + " QSOs nicht gesendet (Home "
                + BA.NumberToString(_liste_home.getSize()) + ", Portabel " + BA.NumberToString(_liste_port.getSize()) + ")");
        return "";
    }

    /**
     * One ADIF record (Datum yyyyMMdd, Zeit HH:mm); the comment tags go into QSLMSG.
     */
    public String _adif_record(String _datum, String _zeit, String _call, String _send, String _recive, String _band, String _mode,
            String _kommentar) throws Exception {
        // If _trenncomment fails, _msg stays "" and _adif leaves the QSLMSG tag out. The exception
        // is kept in ba and logged, and the record is still built.
        String _msg = "";
        try {
            _msg = servicemodul._trenncomment(_kommentar, (byte) 3);
        } catch (Exception e) {
            ba.setLastException(e);
            Common.LogImpl("6206002", "Kommentar ohne ADIF: " + _kommentar, 0);
        }
        // A band text without an m in either case, such as a frequency, goes through
        // servicemodul._qrg_band. A value such as 20m is kept as it is.
        if (!_band.toLowerCase().contains("m")) {
            _band = servicemodul._qrg_band(_band);
        }
        // The tags come in a fixed order and empty fields drop out. For example, a time of 12:34
        // becomes <TIME_ON:4>1234.
        return _adif("CALL", _call) + _adif("QSO_DATE", _datum) + _adif("TIME_ON", _zeit.replace(":", "")) + _adif("BAND", _band)
                + _adif("MODE", _mode) + _adif("RST_SENT", _send) + _adif("RST_RCVD", _recive) + _adif("QSLMSG", _msg) + "<EOR>";
    }

    public String _adif(String _tag, String _wert) throws Exception {
        // A blank value gives "", so the tag is left out. Otherwise the length counts the
        // characters of the trimmed value: _adif("MODE", " SSB ") gives "<MODE:3>SSB " with a
        // trailing space as separator.
        if (_wert.trim().equals("")) {
            return "";
        }
        return "<" + _tag + ":" + BA.NumberToString(_wert.trim().length()) + ">" + _wert.trim() + " ";
    }

    /**
     * Keeps the accounts and uploads the listed QSOs through eqsl_upload; the summary comes back
     * through main to _uploadtoeqsl_fin.
     */
    public String _btn_eqsl_upload_click() throws Exception {
        // Only the first login is required. The password is checked untrimmed, so a password of
        // spaces passes while a blank user name does not.
        if (_txt_eqsl_user_1.getText().trim().equals("") || _txt_eqsl_pw_1.getText().equals("")) {
            B4XViewWrapper.XUI.MsgboxAsync(ba, "Bitte eQSL-Benutzer und Passwort eingeben.", "eQSL");
            return "";
        }
        // The logins are saved before the check for QSOs, so they are kept even when nothing is
        // uploaded. The listing is rebuilt here so the upload matches the log as it is now.
        _konten_speichern();
        _btn_qsl_snd_mnu_click();
        if (_liste_home.getSize() + _liste_port.getSize() == 0) {
            B4XViewWrapper.XUI.MsgboxAsync(ba, "Keine QSOs zum Hochladen.", "eQSL");
            return "";
        }
        // All static fields of eqsl_upload are set before _eqsl_service_start is called. In the
        // header, the 5 of <ADIF_VER:5> matches the five characters of 3.1.0.
        eqsl_upload._eqsl_user_1 = _txt_eqsl_user_1.getText().trim();
        eqsl_upload._eqsl_pw_1 = _txt_eqsl_pw_1.getText();
        eqsl_upload._eqsl_user_2 = _txt_eqsl_user_2.getText().trim();
        eqsl_upload._eqsl_pw_2 = _txt_eqsl_pw_2.getText();
        eqsl_upload._adif_header = Common.ArrayToList(new Object[]{"eQSL Upload", "<ADIF_VER:5>3.1.0", "<EOH>"});
        eqsl_upload._liste_home = _liste_home;
        eqsl_upload._liste_port = _liste_port;
        // The button stays disabled until _uploadtoeqsl_fin, the only place in this class that
        // enables it again.
        _btn_eqsl_upload.setEnabled(false);
        servicemodul._progdiagalt(main._loc._localize("txt_UpFile_eQSL"), _root);
        eqsl_upload._eqsl_service_start();
        return "";
    }

    /**
     * The summary of the eQSL upload, handed on by main.
     */
    public String _uploadtoeqsl_fin(String _html) throws Exception {
        _btn_eqsl_upload.setEnabled(true);
        // The label gets a one-line form of the summary. <BR> and tabs are dropped, the text is
        // trimmed, triple newlines become one and the remaining newlines become commas, so
        // "a\n\n\nb\nc" reads "a, b, c". The full HTML goes to the dialog.
        _lbl_eqsl_status.setText(_html.replace("<BR>", "").replace("\t", "").trim().replace("\n\n\n", "\n").replace("\n", ", "));
        servicemodul._msgbox_webview(_html, "eQSL", "OK", "", "", "", _root);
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
