package b4j.udxlog_win;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4j.objects.ComboBoxWrapper;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.NodeWrapper;
import anywheresoftware.b4j.objects.SQL;
import anywheresoftware.b4j.objects.TextInputControlWrapper;

import b4j.example.cssutils;

import javafx.scene.Node;
import javafx.scene.image.Image;

public class b4xmainpage extends B4AClass.ImplB4AClass implements BA.SubDelegator {

    public Common __c = null;
    public B4XViewWrapper _root = null;
    public B4XViewWrapper.XUI _xui = null;
    public JFX _fx = null;
    public TextInputControlWrapper.TextFieldWrapper _lbl_send = null;
    public TextInputControlWrapper.TextFieldWrapper _lbl_qrg = null;
    public TextInputControlWrapper.TextFieldWrapper _lbl_datum = null;
    public TextInputControlWrapper.TextFieldWrapper _lbl_zeit = null;
    public TextInputControlWrapper.TextFieldWrapper _lbl_recive = null;
    public ComboBoxWrapper _spinner1 = null;
    public ComboBoxWrapper _spinner2 = null;
    public TextInputControlWrapper.TextFieldWrapper _lbl_bemerkung = null;
    public TextInputControlWrapper.TextFieldWrapper _lbl_vomberg = null;
    public TextInputControlWrapper.TextFieldWrapper _lbl_locator_in = null;
    public TextInputControlWrapper.TextFieldWrapper _box_name = null;
    public ComboBoxWrapper _spn_qsl_s = null;
    public TextInputControlWrapper.TextFieldWrapper _lbl_call = null;
    public TextInputControlWrapper.TextFieldWrapper _lbl_zumberg = null;
    public SQL _sql_s_tmp = null;
    /**
     * Position in the 0 to 3 clear cycle that advances once per clear click.
     */
    public byte _varclearround = 0;
    public boolean _varclearaftersafe = false;
    public boolean _varspinnerband = false;
    public boolean _change_user_qsl = false;
    public boolean _change_auto = false;
    public LabelWrapper _lbl_dist = null;
    public cssutils _cssutils = null;
    public main _main = null;
    public servicemodul _servicemodul = null;
    public logcheck _logcheck = null;
    public merge_service _merge_service = null;
    public starter _starter = null;
    public b4xpages _b4xpages = null;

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
}
