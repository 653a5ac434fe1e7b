package b4j.udxlog_win;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.SQL;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * The log view ("Logview Page"): the QSOs of a log file as a table, with the filter switch; in
 * dups mode it shows the findings of the log check.
 */
public class page_logview extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    public static HashMap<String, Method> htSubs;

    private void innerInitialize(BA _ba) throws Exception {
        if (this.ba == null) {
            this.ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.page_logview", this);
            if (htSubs == null) {
                this.ba.loadHtSubs(getClass());
                htSubs = this.ba.htSubs;
            }
            this.ba.htSubs = htSubs;
        }
        if (BA.isShellModeRuntimeCheck(this.ba)) {
            getClass().getMethod("_class_globals", page_logview.class).invoke(this, new Object[]{null});
        } else {
            this.ba.raiseEvent2(null, true, "class_globals", false);
        }
    }

    public Common __c = null;
    public B4XViewWrapper _root = null;
    public String _varlogtoload_pfad = "";
    public String _varlogtoload_file = "";
    public boolean _alterlogfile = false;
    public String _alterphat = "";
    public String _alterfile = "";
    public String _varsort = "";
    public SQL _sql_lv = null;
    public b4xswitch _switch_filter = null;

    public String _b4xpage_created(B4XViewWrapper _root1) throws Exception {
        _root = _root1;
        Form _form = b4xpages._getnativeparent(this);
        _form.setIcon(JFX.LoadImage(File.getDirAssets(), "logo.png").getObject());
        _root.LoadLayout("LogView", ba);
        starter._setformfrommap(starter._windowposm, _form, "logview_page");
        return "";
    }

    public String _b4xpage_disappear() throws Exception {
        starter._formtomap_save(b4xpages._getnativeparent(this), b4xpages._getpageid(this));
        return "";
    }

    public String _class_globals() throws Exception {
        _root = new B4XViewWrapper();
        _varlogtoload_pfad = "";
        _varlogtoload_file = "";
        _alterlogfile = false;
        _alterphat = "";
        _alterfile = "";
        _varsort = "";
        _sql_lv = new SQL();
        _switch_filter = new b4xswitch();
        return "";
    }

    public Object _initialize(BA _ba) throws Exception {
        innerInitialize(_ba);
        return this;
    }

    public String _settologview() throws Exception {
        throw new UnsupportedOperationException("_settologview");
    }

    public String _settodups() throws Exception {
        throw new UnsupportedOperationException("_settodups");
    }

    /**
     * (Re)builds the table; completes with a Boolean success.
     */
    public Common.ResumableSubWrapper _generate_tbl() throws Exception {
        throw new UnsupportedOperationException("_generate_tbl");
    }

    public String _filter_on_off(boolean _on) throws Exception {
        throw new UnsupportedOperationException("_filter_on_off");
    }

    public String _sel_other_logfile(String _pfaddatei) throws Exception {
        throw new UnsupportedOperationException("_sel_other_logfile");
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
