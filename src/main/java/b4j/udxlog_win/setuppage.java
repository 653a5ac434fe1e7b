package b4j.udxlog_win;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4j.objects.ButtonWrapper;
import anywheresoftware.b4j.objects.CheckboxWrapper;
import anywheresoftware.b4j.objects.ComboBoxWrapper;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.TextInputControlWrapper;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * The Setup page ("Setup Page"): the settings views, the values the other modules read from them,
 * and the settings store _kvs (created with the page, opened by the main page).
 */
public class setuppage extends B4AClass.ImplB4AClass implements BA.SubDelegator {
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
    public CheckboxWrapper _chk_setup3_layout_small = null;
    public ComboBoxWrapper _spn_setup3_logv = null;
    public ComboBoxWrapper _spn_syslog_begrenzen = null;
    public b4xcombobox _spinnersavemode = null;
    public b4xcombobox _spn_dateiformat = null;
    public TextInputControlWrapper.TextFieldWrapper _lbl_dateinamein = null;
    public TextInputControlWrapper.TextFieldWrapper _box_setup_lat = null;
    public TextInputControlWrapper.TextFieldWrapper _box_setup_lon = null;
    public ButtonWrapper.RadioButtonWrapper _rb_listen_extern = null;

    public String _b4xpage_created(B4XViewWrapper _root1) throws Exception {
        _root = _root1;
        Form _form = b4xpages._getnativeparent(this);
        _form.setIcon(JFX.LoadImage(File.getDirAssets(), "logo.png").getObject());
        _root.LoadLayout("Setup", ba);
        starter._setformfrommap(starter._windowposm, _form, "setup_page");
        return "";
    }

    public String _b4xpage_disappear() throws Exception {
        starter._formtomap_save(b4xpages._getnativeparent(this), b4xpages._getpageid(this));
        return "";
    }

    public String _class_globals() throws Exception {
        _root = new B4XViewWrapper();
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
        _chk_setup3_layout_small = new CheckboxWrapper();
        _spn_setup3_logv = new ComboBoxWrapper();
        _spn_syslog_begrenzen = new ComboBoxWrapper();
        _spinnersavemode = new b4xcombobox();
        _spn_dateiformat = new b4xcombobox();
        _lbl_dateinamein = new TextInputControlWrapper.TextFieldWrapper();
        _box_setup_lat = new TextInputControlWrapper.TextFieldWrapper();
        _box_setup_lon = new TextInputControlWrapper.TextFieldWrapper();
        _rb_listen_extern = new ButtonWrapper.RadioButtonWrapper();
        return "";
    }

    public Object _initialize(BA _ba) throws Exception {
        innerInitialize(_ba);
        return this;
    }

    /**
     * Loads the stored settings from _kvs into the views and the _var fields.
     */
    public String _read_setup() throws Exception {
        throw new UnsupportedOperationException("_read_setup");
    }

    /**
     * Called when the page is shown; ends by raising UpdateValues_Fin on _callback.
     */
    public String _updatevalues(Object _callback) throws Exception {
        throw new UnsupportedOperationException("_updatevalues");
    }

    public String _getdatendb_ar_list_fin(boolean _success, List _ar_list) throws Exception {
        throw new UnsupportedOperationException("_getdatendb_ar_list_fin");
    }

    public String _gpx_service_fin(boolean _success, String _errtext) throws Exception {
        throw new UnsupportedOperationException("_gpx_service_fin");
    }

    public String _z_info_service_import_fin(int _good, int _bad) throws Exception {
        throw new UnsupportedOperationException("_z_info_service_import_fin");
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
