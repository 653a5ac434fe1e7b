/*
 * Lists the HTML map files found in starter._pfad_karten and shows a chosen one in a web view.
 * _updatefiles fills the list. A click on an entry passes its name to _zeigekarte, which loads the
 * file's text into the web view and the label. _btn_karte_neu_click makes a new map from the
 * current log and runs the same two steps for it. The last loaded HTML stays in _html.
 */
package b4j.udxlog_win;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.ListViewWrapper;
import anywheresoftware.b4j.objects.NodeWrapper;
import anywheresoftware.b4j.objects.WebViewWrapper;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * The map files page ("KartenView Page").
 */
public class page_kartenview extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    public static HashMap<String, Method> htSubs;

    /**
     * Creates the BA once per instance, with the sub table shared through htSubs, then resets the
     * class globals.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (this.ba == null) {
            this.ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.page_kartenview", this);
            if (htSubs == null) {
                this.ba.loadHtSubs(getClass());
                htSubs = this.ba.htSubs;
            }
            this.ba.htSubs = htSubs;
        }
        if (BA.isShellModeRuntimeCheck(this.ba)) {
            getClass().getMethod("_class_globals", page_kartenview.class).invoke(this, new Object[]{null});
        } else {
            this.ba.raiseEvent2(null, true, "class_globals", false);
        }
    }

    public Common __c = null;
    public B4XViewWrapper _root = null;
    public ListViewWrapper _lv_karten = null;
    public WebViewWrapper _wv_karte = null;
    public LabelWrapper _lbl_karte = null;
    public String _html = "";

    public String _b4xpage_created(B4XViewWrapper _root1) throws Exception {
        _root = _root1;
        Form _form = b4xpages._getnativeparent(this);
        _form.setIcon(JFX.LoadImage(File.getDirAssets(), "logo.png").getObject());
        // Loading the layout binds _lv_karten, _wv_karte and _lbl_karte, which the methods below
        // use.
        _root.LoadLayout("KartenView", ba);
        starter._setformfrommap(starter._windowposm, _form, "kartenview_page");
        return "";
    }

    public String _b4xpage_disappear() throws Exception {
        starter._formtomap_save(b4xpages._getnativeparent(this), b4xpages._getpageid(this));
        return "";
    }

    public String _class_globals() throws Exception {
        _root = new B4XViewWrapper();
        _lv_karten = new ListViewWrapper();
        _wv_karte = new WebViewWrapper();
        _lbl_karte = new LabelWrapper();
        _html = "";
        return "";
    }

    public Object _initialize(BA _ba) throws Exception {
        innerInitialize(_ba);
        return this;
    }

    /**
     * Lists the map files (.html) in starter._pfad_karten, sorted by name.
     */
    public String _updatefiles() throws Exception {
        List _dateien = new List();
        _dateien.Initialize();
        // The extension test is made on the lowercased name, so MAP.HTML is listed too; all other
        // files are skipped.
        List _alle = File.ListFiles(starter._pfad_karten);
        for (int _i = 0; _i <= _alle.getSize() - 1; _i++) {
            if (BA.ObjectToString(_alle.Get(_i)).toLowerCase().endsWith(".html")) {
                _dateien.Add(_alle.Get(_i));
            }
        }
        // Sorted ascending, ignoring case; the list's items are then replaced as a whole.
        _dateien.SortCaseInsensitive(true);
        _lv_karten.getItems().Clear();
        _lv_karten.getItems().AddAll(_dateien);
        return "";
    }

    public String _lv_karten_mouseclicked(NodeWrapper.MouseEventWrapper _eventdata) throws Exception {
        // Every click with a selected entry reloads that map, including a click on the map already
        // shown; with nothing selected, a click does nothing.
        if (_lv_karten.getSelectedItem() != null) {
            _zeigekarte(BA.ObjectToString(_lv_karten.getSelectedItem()));
        }
        return "";
    }

    public String _zeigekarte(String _datei) throws Exception {
        Common.LogImpl("6205001", "Zeige Karte: " + _datei, 0);
        // The whole file is read as text and handed to the web view as an HTML string, not as a
        // file location.
        _html = File.ReadString(starter._pfad_karten, _datei);
        _wv_karte.LoadHtml(_html);
        _lbl_karte.setText(_datei);
        return "";
    }

    /**
     * Makes the map file of the current log (module karte), lists and shows it.
     */
    public String _btn_karte_neu_click() throws Exception {
        String _datei = servicemodul._gendateiname();
        // If the current log file, named by servicemodul._gendateiname in the setup page's log
        // folder, does not exist, an error message is shown and no map is made.
        if (!File.Exists(main._setuppage._varlogpfad, _datei)) {
            B4XViewWrapper.XUI.MsgboxAsync(ba, main._loc._localize("txt_keinLogFile"), main._loc._localize("txt_err"));
            return "";
        }
        String _name = karte._karte_erstellen(main._setuppage._varlogpfad, _datei);
        // The list is refreshed before selecting, so the file name returned by
        // karte._karte_erstellen is already an item and can be selected.
        _updatefiles();
        _lv_karten.getObject().getSelectionModel().select(_name);
        _zeigekarte(_name);
        return "";
    }

    @Override
    public Object callSub(String s, Object sender, Object[] args) throws Exception {
        BA.senderHolder.set(sender);
        if (BA.fastSubCompare(s, "B4XPAGE_CREATED")) {
            return _b4xpage_created((B4XViewWrapper) args[0]);
        }
        return BA.SubDelegator.SubNotFound;
    }
}
