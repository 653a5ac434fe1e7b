/*
 * Draws an elevation profile of the path between two positions as an SVG page in a WebView.
 * _vlatd, _vlond, _zlatd, _zlond, _strecke (km) and _winkel must hold their values before
 * _zeichneprofil runs, since it only reads them. It looks up both end heights through _hoehe,
 * samples the earth's bulge along the path and checks whether the straight line between the
 * heights clears it. All values are mapped by _px and _py onto a fixed 700 x 300 drawing.
 * _loescheprofil empties the view and _html again.
 */
package b4j.udxlog_win;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.SQL;
import anywheresoftware.b4j.objects.WebViewWrapper;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * The elevation profile page ("StreckenProfil") of the path between the two positions.
 */
public class page_streckenprofil extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    public static HashMap<String, Method> htSubs;

    private void innerInitialize(BA _ba) throws Exception {
        if (this.ba == null) {
            this.ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.page_streckenprofil", this);
            if (htSubs == null) {
                this.ba.loadHtSubs(getClass());
                htSubs = this.ba.htSubs;
            }
            this.ba.htSubs = htSubs;
        }
        if (BA.isShellModeRuntimeCheck(this.ba)) {
            getClass().getMethod("_class_globals", page_streckenprofil.class).invoke(this, new Object[]{null});
        } else {
            this.ba.raiseEvent2(null, true, "class_globals", false);
        }
    }

    public Common __c = null;
    public B4XViewWrapper _root = null;
    /**
     * _vlatd/_vlond are the start position and _zlatd/_zlond the end position, in the same degrees
     * as the Lat and Lon columns of BergePos.db.
     */
    public double _vlatd = 0;
    public double _vlond = 0;
    public double _zlatd = 0;
    public double _zlond = 0;
    public double _strecke = 0;
    public int _winkel = 0;
    public LabelWrapper _lbl_chart = null;
    public WebViewWrapper _wv_profil = null;
    public String _html = "";

    public String _b4xpage_created(B4XViewWrapper _root1) throws Exception {
        _root = _root1;
        Form _form = b4xpages._getnativeparent(this);
        _form.setIcon(JFX.LoadImage(File.getDirAssets(), "logo.png").getObject());
        _root.LoadLayout("StreckenProfil", ba);
        starter._setformfrommap(starter._windowposm, _form, "streckenprofil");
        return "";
    }

    public String _b4xpage_disappear() throws Exception {
        starter._formtomap_save(b4xpages._getnativeparent(this), b4xpages._getpageid(this));
        return "";
    }

    public String _class_globals() throws Exception {
        _root = new B4XViewWrapper();
        _vlatd = 0;
        _vlond = 0;
        _zlatd = 0;
        _zlond = 0;
        _strecke = 0;
        _winkel = 0;
        _lbl_chart = new LabelWrapper();
        _wv_profil = new WebViewWrapper();
        _html = "";
        return "";
    }

    public Object _initialize(BA _ba) throws Exception {
        innerInitialize(_ba);
        return this;
    }

    /**
     * Draws the path from the two points as an SVG chart: the earth's curvature between them (bulge
     * d1*d2/2R over the chord, R as in loc_service._getdist, no refraction), the straight sight
     * line between the end points' heights (BergePos.db, else 0 m), the distance axis and the
     * bearing.
     */
    public String _zeichneprofil() throws Exception {
        Common.LogImpl("6203001", "Zeichne Profil: " + BA.NumberToString(_strecke) + " km, " + BA.NumberToString(_winkel), 0);
        String _txt = "Strecke: " + Common.NumberFormat2(_strecke, 1, 1, 1, false) + " km, Richtung: " + BA.NumberToString(_winkel) + "°";
        double _hv = _hoehe(_vlatd, _vlond);
        double _hz = _hoehe(_zlatd, _zlond);
        double _r = 6378.137;
        // _d is at least 0.1 km, so _px never divides by zero and a zero distance still draws.
        double _d = Common.Max(_strecke, 0.1);
        // the bulge is highest halfway: (d/2)^2 / 2R, in m
        double _hmax = Common.Max(Common.Max(_hv, _hz), _d * _d / (8 * _r) * 1000) * 1.2 + 10;
        StringBuilderWrapper _erde = new StringBuilderWrapper();
        _erde.Initialize();
        // _frei starts far above any real value, so the first sample sets it. It ends as the
        // smallest gap between the sight line and the bulge over 41 samples (i = 0 to 40), with
        // the sight line rising linearly from _hv to _hz.
        double _frei = 1e9;
        for (int _i = 0; _i <= 40; _i++) {
            double _x = _d * _i / 40;
            // With d = 100 km, at i = 20 we get x = 50 and b = 50 × 50 / 12756.274 × 1000 ≈ 196 m,
            // the same peak as in _hmax. At both ends b is 0.
            double _b = _x * (_d - _x) / (2 * _r) * 1000;
            _erde.Append(_px(_x, _d) + "," + _py(_b, _hmax) + " ");
            _frei = Common.Min(_frei, _hv + (_hz - _hv) * _i / 40 - _b);
        }
        StringBuilderWrapper _sb = new StringBuilderWrapper();
        _sb.Initialize();
        _sb.Append("<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body style=\"margin:0;font-family:sans-serif\">\n");
        _sb.Append("<svg xmlns=\"http://www.w3.org/2000/svg\" width=\"100%\" viewBox=\"0 0 700 300\">\n");
        _sb.Append("<text x=\"60\" y=\"18\" font-size=\"14\">" + _txt + "</text>\n");
        // The polygon closes the curve down to the baseline at x = 60 and x = 660, which fills the
        // earth between them.
        _sb.Append("<polygon fill=\"#C8E0B0\" stroke=\"#507030\" points=\"60,270 " + _erde.ToString() + "660,270\"/>\n");
        _sb.Append("<line x1=\"60\" y1=\"270\" x2=\"660\" y2=\"270\" stroke=\"black\"/>\n");
        _sb.Append("<line x1=\"60\" y1=\"30\" x2=\"60\" y2=\"270\" stroke=\"black\"/>\n");
        // Five distance labels sit at 0, 1/4, 1/2, 3/4 and all of d; for d = 100 km they read 0,
        // 25, 50, 75 and 100 km.
        for (int _i = 0; _i <= 4; _i++) {
            _sb.Append("<text x=\"" + _px(_d * _i / 4, _d) + "\" y=\"288\" font-size=\"11\" text-anchor=\"middle\">"
                    + Common.NumberFormat2(_d * _i / 4, 1, 1, 0, false) + " km</text>\n");
        }
        _sb.Append("<text x=\"55\" y=\"34\" font-size=\"11\" text-anchor=\"end\">" + Common.NumberFormat2(_hmax, 1, 0, 0, false) + " m</text>\n");
        _sb.Append("<line x1=\"60\" y1=\"" + _py(_hv, _hmax) + "\" x2=\"660\" y2=\"" + _py(_hz, _hmax) + "\" stroke=\"red\" stroke-width=\"2\"/>\n");
        _sb.Append("<text x=\"64\" y=\"" + (_py(_hv, _hmax) - 6) + "\" font-size=\"12\">" + Common.NumberFormat2(_hv, 1, 0, 0, false) + " m</text>\n");
        _sb.Append("<text x=\"656\" y=\"" + (_py(_hz, _hmax) - 6) + "\" font-size=\"12\" text-anchor=\"end\">" + Common.NumberFormat2(_hz, 1, 0, 0, false) + " m</text>\n");
        // A negative gap at any sample means the bulge rises above the sight line. With both
        // heights at 0 m this always happens, since every inner sample has b > 0.
        if (_frei < 0) {
            _sb.Append("<text x=\"370\" y=\"50\" font-size=\"13\" text-anchor=\"middle\" fill=\"red\">Keine Sicht: die Erdkrümmung liegt dazwischen</text>\n");
        } else {
            _sb.Append("<text x=\"370\" y=\"50\" font-size=\"13\" text-anchor=\"middle\">Sicht über die Erdkrümmung frei</text>\n");
        }
        _sb.Append("</svg></body></html>");
        _html = _sb.ToString();
        _wv_profil.LoadHtml(_html);
        _lbl_chart.setText(_txt);
        return "";
    }

    private double _px(double _x, double _d) {
        // Maps 0..d onto 60..660, rounded to whole pixels; x = 50 of d = 100 gives 360.
        return Math.round(60 + _x / _d * 600);
    }

    private double _py(double _h, double _hmax) {
        // Maps 0..hmax onto 270 up to 30, because SVG y grows downward; h = hmax/2 gives 150.
        return Math.round(270 - _h / _hmax * 240);
    }

    /**
     * The height (Ele) of the BergePos.db entry at this position, 0 when there is none.
     */
    public double _hoehe(double _lat, double _lon) throws Exception {
        // Without BergePos.db every height is 0, and the file is not created here.
        if (!File.Exists(starter._pfad_service, "BergePos.db")) {
            return 0;
        }
        SQL _sqlb = new SQL();
        _sqlb.InitializeSQLite(starter._pfad_service, "BergePos.db", false);
        // A row matches when both Lat and Lon lie within 0.0001 degrees of the position. With
        // several matches the first row SQLite returns is used. The CAST turns a NULL or empty Ele
        // into 0.0.
        String _ele = _sqlb.ExecQuerySingleResult2("SELECT CAST(IFNULL(Ele,'') AS REAL) FROM Berge WHERE ABS(Lat - ?) < 0.0001 AND ABS(Lon - ?) < 0.0001",
                Common.ArrayToList(new Object[]{_lat, _lon}));
        _sqlb.Close();
        // No matching row gives null, and so a height of 0 m.
        if (_ele == null) {
            return 0;
        }
        return Double.parseDouble(_ele);
    }

    public String _loescheprofil() throws Exception {
        // _html is cleared even before the page is created, so it never keeps an old chart.
        _html = "";
        // loc_service may clear before the page is created
        if (!_wv_profil.IsInitialized()) {
            return "";
        }
        _wv_profil.LoadHtml("");
        _lbl_chart.setText("");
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
