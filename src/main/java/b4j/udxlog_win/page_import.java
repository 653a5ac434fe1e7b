package b4j.udxlog_win;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.JFX;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * The import page ("import Page"): ADIF or SQL (.db) files into a log file.
 */
public class page_import extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    public static HashMap<String, Method> htSubs;

    private void innerInitialize(BA _ba) throws Exception {
        if (this.ba == null) {
            this.ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.page_import", this);
            if (htSubs == null) {
                this.ba.loadHtSubs(getClass());
                htSubs = this.ba.htSubs;
            }
            this.ba.htSubs = htSubs;
        }
        if (BA.isShellModeRuntimeCheck(this.ba)) {
            getClass().getMethod("_class_globals", page_import.class).invoke(this, new Object[]{null});
        } else {
            this.ba.raiseEvent2(null, true, "class_globals", false);
        }
    }

    public Common __c = null;
    public B4XViewWrapper _root = null;
    public String _import_pfad = "";
    public String _import_datei = "";
    public String _import_was = "";
    public String _import_z_pfad = "";
    public String _import_z_datei = "";

    public String _b4xpage_created(B4XViewWrapper _root1) throws Exception {
        _root = _root1;
        Form _form = b4xpages._getnativeparent(this);
        _form.setIcon(JFX.LoadImage(File.getDirAssets(), "logo.png").getObject());
        _root.LoadLayout("Import", ba);
        starter._setformfrommap(starter._windowposm, _form, "import_page");
        return "";
    }

    public String _b4xpage_disappear() throws Exception {
        starter._formtomap_save(b4xpages._getnativeparent(this), b4xpages._getpageid(this));
        return "";
    }

    public String _class_globals() throws Exception {
        _root = new B4XViewWrapper();
        _import_pfad = "";
        _import_datei = "";
        _import_was = "";
        _import_z_pfad = "";
        _import_z_datei = "";
        return "";
    }

    public Object _initialize(BA _ba) throws Exception {
        innerInitialize(_ba);
        return this;
    }

    /**
     * Imports _import_pfad/_import_datei (_import_was "0" = ADIF, "1" = SQL) into _import_z_pfad/_import_z_datei.
     */
    public String _import_start() throws Exception {
        throw new UnsupportedOperationException("_import_start");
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
