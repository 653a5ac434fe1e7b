/*
 * Shows one path between two positions on an OpenLayers map in a WebView and clears it again.
 * _zeichne_karte_line reads the points and names from a map. It builds the feature script with
 * karte helpers, has karte._html wrap that script into a page, loads the page into _wv_karte and
 * puts a caption in _lbl_karte. _loesche_karte empties both views, and _html holds the last page
 * loaded. On creation the window is set up from starter._windowposm under the key osm_page, and on
 * disappear it is handed to starter._formtomap_save.
 */
package b4j.udxlog_win;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.WebViewWrapper;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * The OSM map page ("OSM_Page"): the line between the two positions of the QSO.
 */
public class page_osm_karte extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    /**
     * Loaded once for the class and then shared by the BA of every instance, so the sub lookup is
     * built only once.
     */
    public static HashMap<String, Method> htSubs;

    /**
     * Builds the BA once per instance and reuses the class's cached sub table. It then runs
     * _class_globals, by reflection in shell mode and otherwise as the class_globals event, so
     * every field holds a fresh wrapper before any page event arrives.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (this.ba == null) {
            this.ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.page_osm_karte", this);
            if (htSubs == null) {
                this.ba.loadHtSubs(getClass());
                htSubs = this.ba.htSubs;
            }
            this.ba.htSubs = htSubs;
        }
        if (BA.isShellModeRuntimeCheck(this.ba)) {
            getClass().getMethod("_class_globals", page_osm_karte.class).invoke(this, new Object[]{null});
        } else {
            this.ba.raiseEvent2(null, true, "class_globals", false);
        }
    }

    public Common __c = null;
    public B4XViewWrapper _root = null;
    public WebViewWrapper _wv_karte = null;
    public LabelWrapper _lbl_karte = null;
    public String _html = "";

    public String _b4xpage_created(B4XViewWrapper _root1) throws Exception {
        _root = _root1;
        Form _form = b4xpages._getnativeparent(this);
        _form.setIcon(JFX.LoadImage(File.getDirAssets(), "logo.png").getObject());
        // LoadLayout binds _wv_karte and _lbl_karte to the layout's views. Until then they are the
        // uninitialized wrappers from _class_globals, which is what _loesche_karte checks for.
        _root.LoadLayout("OSM_Karte", ba);
        starter._setformfrommap(starter._windowposm, _form, "osm_page");
        return "";
    }

    public String _b4xpage_disappear() throws Exception {
        starter._formtomap_save(b4xpages._getnativeparent(this), b4xpages._getpageid(this));
        return "";
    }

    public String _class_globals() throws Exception {
        _root = new B4XViewWrapper();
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
     * Draws the line of _maposm (LatVon, LonVon, LatZum, LonZum, NameLine, NameVon, NameZum, Entfernung, Band).
     */
    public String _zeichne_karte_line(Map _maposm) throws Exception {
        Common.LogImpl("6202001", "Zeichne Karte: " + BA.ObjectToString(_maposm.Get("NameLine")), 0);
        double _latv = BA.ObjectToNumber(_maposm.Get("LatVon"));
        double _lonv = BA.ObjectToNumber(_maposm.Get("LonVon"));
        double _latz = BA.ObjectToNumber(_maposm.Get("LatZum"));
        double _lonz = BA.ObjectToNumber(_maposm.Get("LonZum"));
        String _linie = BA.ObjectToString(_maposm.Get("NameLine"));
        String _info = _linie + ", " + BA.ObjectToString(_maposm.Get("Band"));
        // The LineString refers to pv and pz, the names passed as the first argument of the two
        // karte._punkt calls, so the point script must come before it in _features. The line name
        // and the info text go through karte._js before they enter the script.
        String _features = karte._punkt("pv", _latv, _lonv, BA.ObjectToString(_maposm.Get("NameVon")), "", "icon0")
                + karte._punkt("pz", _latz, _lonz, BA.ObjectToString(_maposm.Get("NameZum")),
                        BA.ObjectToString(_maposm.Get("Entfernung")) + " km", "r_r")
                + "    VectorLayer.addFeatures([new OpenLayers.Feature.Vector(new OpenLayers.Geometry.LineString([pv, pz]), {title: "
                + karte._js(_linie) + ", description: " + karte._js(_info)
                + "}, {strokeColor: '#FF0000', strokeWidth: 3})]);\n";
        // centred halfway between the two points
        _html = karte._html(_features, (_latv + _latz) / 2, (_lonv + _lonz) / 2);
        // _html keeps the page just built. For points at 50,8 and 52,10 the map centre passed to
        // karte._html is 51,9.
        _wv_karte.LoadHtml(_html);
        _lbl_karte.setText(_info);
        return "";
    }

    public String _loesche_karte() throws Exception {
        // _html is cleared even when the views do not exist yet, so it never keeps an old page.
        _html = "";
        // loc_service may clear before the page is created
        if (!_wv_karte.IsInitialized()) {
            return "";
        }
        _wv_karte.LoadHtml("");
        _lbl_karte.setText("");
        return "";
    }

    @Override
    public Object callSub(String s, Object sender, Object[] args) throws Exception {
        // Only B4XPAGE_CREATED is dispatched here. Any other sub name returns SubNotFound and is
        // left to the BA's lookup through htSubs.
        BA.senderHolder.set(sender);
        if (BA.fastSubCompare(s, "B4XPAGE_CREATED")) {
            return _b4xpage_created((B4XViewWrapper) args[0]);
        }
        return BA.SubDelegator.SubNotFound;
    }
}
