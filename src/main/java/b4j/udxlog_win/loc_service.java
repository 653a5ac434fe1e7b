/*
 * Converts between Maidenhead locators and latitude/longitude, computes great-circle distance and
 * bearing on a sphere of radius 6378.137 km, and resolves place names to positions. _searchloc
 * tries the BergePos.db SQLite file first, then starter's GMA list, then the name itself as a
 * locator, and sets the FoundInDB flag only when the database supplied the answer. The resumable
 * _setlocstatus ties these together. It reads the from and to positions from the main and setup
 * pages, may wait for get_gma_refs to store a missing reference and then search again, and finally
 * fills the distance label, map line and elevation profile, or clears map and profile.
 */
package b4j.udxlog_win;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.JFX;

import b4j.example.cssutils;
import b4j.example.dateutils;

/**
 * Static module; every method is called through the class name, and the only per-call state lives
 * in the fields of ResumableSub_setLocStatus.
 */
public class loc_service {
    /**
     * Single instance of the module, created when the class loads.
     */
    public static loc_service mostCurrent = new loc_service();
    /**
     * Context used to store and read the last exception and to register the wait inside
     * _setlocstatus.
     */
    public static BA ba;
    public static anywheresoftware.b4a.keywords.Common __c;
    public static JFX _fx;
    public static cssutils _cssutils;
    public static dateutils _dateutils;
    public static main _main;
    public static servicemodul _servicemodul;
    public static dbutils _dbutils;
    public static service_zusatz_info _service_zusatz_info;
    public static comaputilities _comaputilities;
    public static dxcc_modul _dxcc_modul;
    public static eqsl_upload _eqsl_upload;
    public static get_gma_refs _get_gma_refs;
    public static gpx_service _gpx_service;
    public static karte _karte;
    public static logcheck _logcheck;
    public static merge_service _merge_service;
    public static setup _setup;
    public static starter _starter;
    public static b4xcollections _b4xcollections;
    public static b4xpages _b4xpages;
    public static httputils2service _httputils2service;
    public static xuiviewsutils _xuiviewsutils;
    static {
        // The context is created once in the static initializer, so it exists before any method
        // can log or wait through it.
        ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.loc_service", null);
        ba.loadHtSubs(loc_service.class);
        // The SHELL and CREATE events are raised only when the context class name ends with
        // ShellBA; otherwise construction alone readies the module.
        if (ba.getClass().getName().endsWith("ShellBA")) {
            ba.raiseEvent2(null, true, "SHELL", false);
            ba.raiseEvent2(null, true, "CREATE", true, "b4j.udxlog_win.loc_service", ba);
        }
        // Each reference to another module starts as null; the methods below reach those modules
        // through their class names, not through these fields.
        __c = null;
        _fx = null;
        _cssutils = null;
        _dateutils = null;
        _main = null;
        _servicemodul = null;
        _dbutils = null;
        _service_zusatz_info = null;
        _comaputilities = null;
        _dxcc_modul = null;
        _eqsl_upload = null;
        _get_gma_refs = null;
        _gpx_service = null;
        _karte = null;
        _logcheck = null;
        _merge_service = null;
        _setup = null;
        _starter = null;
        _b4xcollections = null;
        _b4xpages = null;
        _httputils2service = null;
        _xuiviewsutils = null;
	}

    /**
     * Returns the class itself, since the module has only static members.
     */
    public static Class<?> getObject() {
        return loc_service.class;
    }

    /**
     * _fx stays null until this runs; the empty string return carries no meaning.
     */
    public static String  _process_globals() throws Exception{
loc_service._fx = new anywheresoftware.b4j.objects.JFX();
return "";
}
/**
 * Expects both maps to hold "lat" and "lon" in degrees, as numbers or numeric strings, because
 * each value goes through BA.ObjectToNumber. Returns "E" (distance in km, one decimal) and "R"
 * (bearing in whole degrees) as formatted strings and also writes them to lbl_dist. If either map
 * is uninitialized, the label stays blank and the map comes back empty.
 */
public static Map  _getdist(anywheresoftware.b4a.objects.collections.Map _m1,anywheresoftware.b4a.objects.collections.Map _m2) throws Exception{
double _r = 0;
double _b1 = 0;
double _dist = 0;
double _tc = 0;
double _deg = 0;
anywheresoftware.b4a.objects.collections.Map _m = null;
anywheresoftware.b4a.keywords.Common.LogImpl("6109576193","getDist",0);
_m = new anywheresoftware.b4a.objects.collections.Map();
_m.Initialize();
// The label is cleared before the checks, so a failed or skipped calculation leaves it blank
// rather than showing the previous pair.
b4xpages._mainpage()._lbl_dist.setText("");
if (_m1.IsInitialized() && _m2.IsInitialized()) { 
try { 
// Erdradius in km
_r = 6378.137;
// Winkel zwischen beiden Punkten auf dem Großkreis (Bogenmaß)
_b1 = anywheresoftware.b4a.keywords.Common.ACos(anywheresoftware.b4a.keywords.Common.SinD(BA.ObjectToNumber(_m1.Get((Object)("lat"))))*anywheresoftware.b4a.keywords.Common.SinD(BA.ObjectToNumber(_m2.Get((Object)("lat"))))+anywheresoftware.b4a.keywords.Common.CosD(BA.ObjectToNumber(_m1.Get((Object)("lat"))))*anywheresoftware.b4a.keywords.Common.CosD(BA.ObjectToNumber(_m2.Get((Object)("lat"))))*anywheresoftware.b4a.keywords.Common.CosD(BA.ObjectToNumber(_m1.Get((Object)("lon")))-BA.ObjectToNumber(_m2.Get((Object)("lon")))));
// Arc angle times radius gives km. Example: (0,0) to (0,90) gives an angle of acos(0) = π/2, so
// the distance is 6378.137 × 1.5708 ≈ 10018.8 km.
_dist = _r*_b1;
// NumberFormat with at least one integer digit and at most one decimal; callers that need a number
// must strip the grouping separator first.
_m.Put((Object)("E"),(Object)(anywheresoftware.b4a.keywords.Common.NumberFormat(_dist,(int) (1),(int) (1))));
// Richtung vom ersten zum zweiten Punkt
if (anywheresoftware.b4a.keywords.Common.SinD(BA.ObjectToNumber(_m2.Get((Object)("lon")))-BA.ObjectToNumber(_m1.Get((Object)("lon"))))>=0) { 
// A non-negative sine of the longitude difference means the target lies east, so acos gives a
// course between 0 and π directly. For the example above, the numerator and sin(π/2)·cos 0 give
// acos(0) = π/2, which is 90°.
_tc = anywheresoftware.b4a.keywords.Common.ACos((anywheresoftware.b4a.keywords.Common.SinD(BA.ObjectToNumber(_m2.Get((Object)("lat"))))-anywheresoftware.b4a.keywords.Common.SinD(BA.ObjectToNumber(_m1.Get((Object)("lat"))))*anywheresoftware.b4a.keywords.Common.Cos(_b1))/(anywheresoftware.b4a.keywords.Common.Sin(_b1)*anywheresoftware.b4a.keywords.Common.CosD(BA.ObjectToNumber(_m1.Get((Object)("lat"))))));
 }else {
// For a target to the west, acos is mirrored as 2π minus the angle, so the course covers the range
// π to 2π (180° to 360°).
_tc = 6.283185307179586-anywheresoftware.b4a.keywords.Common.ACos((anywheresoftware.b4a.keywords.Common.SinD(BA.ObjectToNumber(_m2.Get((Object)("lat"))))-anywheresoftware.b4a.keywords.Common.SinD(BA.ObjectToNumber(_m1.Get((Object)("lat"))))*anywheresoftware.b4a.keywords.Common.Cos(_b1))/(anywheresoftware.b4a.keywords.Common.Sin(_b1)*anywheresoftware.b4a.keywords.Common.CosD(BA.ObjectToNumber(_m1.Get((Object)("lat"))))));
 };
// Bogenmaß in Grad
_deg = _tc*57.29577951308232*10/10;
// The bearing is rounded to whole degrees, and "R" stays within 0 to 360. It therefore never gets
// a grouping separator, which _setlocstatus relies on when it converts it to int.
_m.Put((Object)("R"),(Object)(anywheresoftware.b4a.keywords.Common.NumberFormat(_deg,(int) (1),(int) (0))));
// The label reads, for example, "10,018.8km, 90°".
b4xpages._mainpage()._lbl_dist.setText(""+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(anywheresoftware.b4a.keywords.Common.NumberFormat(_dist,(int) (1),(int) (1))))+"km, "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(anywheresoftware.b4a.keywords.Common.NumberFormat(_deg,(int) (1),(int) (0))))+"°");
 } 
       catch (Exception e17) {
			// An exception after "E" is stored leaves "E" in the returned map without "R". It is
			// logged and not rethrown.
			ba.setLastException(e17);
anywheresoftware.b4a.keywords.Common.LogImpl("6109576227",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
 };
 };
return _m;
}
/**
 * Distance between two locators, using the subsquare centres from _loc2latlon and the same
 * spherical formula as _getdist. A locator shorter than six characters converts to 0/0, so its
 * distance is measured from that point rather than failing. Any exception leaves the distance at
 * 0.
 */
public static double  _getdistloc(String _loc1,String _loc2,boolean _abrunden) throws Exception{
anywheresoftware.b4a.objects.collections.Map _m1 = null;
anywheresoftware.b4a.objects.collections.Map _m2 = null;
double _dis = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("6109510657","getDistLoc",0);
_m1 = new anywheresoftware.b4a.objects.collections.Map();
_m2 = new anywheresoftware.b4a.objects.collections.Map();
_dis = 0;
try { 
_m1.Initialize();
// The map initialized on the previous line is replaced by the one _loc2latlon returns. That map is
// always initialized, so the check below passes whenever no exception occurs.
_m1 = _loc2latlon(_loc1);
_m2.Initialize();
_m2 = _loc2latlon(_loc2);
if (_m1.IsInitialized() && _m2.IsInitialized()) { 
// Großkreisentfernung in km
_dis = 6378.137*anywheresoftware.b4a.keywords.Common.ACos(anywheresoftware.b4a.keywords.Common.SinD(BA.ObjectToNumber(_m1.Get((Object)("b"))))*anywheresoftware.b4a.keywords.Common.SinD(BA.ObjectToNumber(_m2.Get((Object)("b"))))+anywheresoftware.b4a.keywords.Common.CosD(BA.ObjectToNumber(_m1.Get((Object)("b"))))*anywheresoftware.b4a.keywords.Common.CosD(BA.ObjectToNumber(_m2.Get((Object)("b"))))*anywheresoftware.b4a.keywords.Common.CosD(BA.ObjectToNumber(_m1.Get((Object)("l")))-BA.ObjectToNumber(_m2.Get((Object)("l")))));
 };
 } 
       catch (Exception e15) {
			ba.setLastException(e15);
anywheresoftware.b4a.keywords.Common.LogImpl("6109510688","getDistLoc Error",0);
anywheresoftware.b4a.keywords.Common.LogImpl("6109510689",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
 };
// When _abrunden is true, the km value is passed to servicemodul._abrunden and one is added to its
// result.
if (_abrunden==anywheresoftware.b4a.keywords.Common.True) { 
return (double)(servicemodul._abrunden(_dis)+1);
 }else {
// Rounded to whole km, with commas removed so Double.parseDouble accepts the grouped text.
// Example: 1234.6 becomes "1,235", then "1235", then 1235.0.
return (double)(Double.parseDouble(anywheresoftware.b4a.keywords.Common.NumberFormat(_dis,(int) (1),(int) (0)).replace(",","")));
 }
}
/**
 * Returns "norm" (six characters) and "fine" (ten characters). The fine locator continues the same
 * builder, so it always starts with the six-character value.
 */
public static Map  _latlon2loc(double _lat,double _lon) throws Exception{
double _a = 0;
double _b = 0;
anywheresoftware.b4a.objects.collections.Map _locator = null;
anywheresoftware.b4a.keywords.StringBuilderWrapper _s = null;
_locator = new anywheresoftware.b4a.objects.collections.Map();
_locator.Initialize();
_s = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_s.Initialize();
// Shifts longitude to 0..360 and latitude to 0..180, so every step below works on non-negative
// values.
_a = _lon+180;
_b = _lat+90;
// Feld (A-R)
_a = _a/20+1/(double)10000000;
_b = _b/10+1/(double)10000000;
_s.Append(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (65+_a)))).Append(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (65+_b))));
// Quadrat (0-9)
_a = _a-anywheresoftware.b4a.keywords.Common.Floor(_a);
_b = _b-anywheresoftware.b4a.keywords.Common.Floor(_b);
_a = _a*10;
_b = _b*10;
_s.Append(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (48+_a)))).Append(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (48+_b))));
// Unterquadrat (A-X)
_a = _a-anywheresoftware.b4a.keywords.Common.Floor(_a);
_b = _b-anywheresoftware.b4a.keywords.Common.Floor(_b);
_a = _a*24;
_b = _b*24;
_s.Append(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (65+_a)))).Append(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (65+_b))));
_locator.Put((Object)("norm"),(Object)(_s.ToString()));
// erweiterter 10-stelliger Locator
_a = _a-anywheresoftware.b4a.keywords.Common.Floor(_a);
_b = _b-anywheresoftware.b4a.keywords.Common.Floor(_b);
_a = _a*10;
_b = _b*10;
_s.Append(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (48+_a)))).Append(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (48+_b))));
_a = _a-anywheresoftware.b4a.keywords.Common.Floor(_a);
_b = _b-anywheresoftware.b4a.keywords.Common.Floor(_b);
_a = _a*24;
_b = _b*24;
_s.Append(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (65+_a)))).Append(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (65+_b))));
_locator.Put((Object)("fine"),(Object)(_s.ToString()));
return _locator;
}
/**
 * Reads only the first six characters and returns "l" (longitude) and "b" (latitude) in degrees at
 * the centre of the subsquare. Input shorter than six characters returns 0/0. A character outside
 * the expected range matches no loop and adds nothing.
 */
public static Map  _loc2latlon(String _l) throws Exception{
String[] _lc = null;
double _lon = 0;
int _i = 0;
double _lat = 0;
anywheresoftware.b4a.objects.collections.Map _o = null;
if (_l.length()>=6) { 
_lon = 0;
_lat = 0;
// The string is split into single upper-case characters, so lower-case locators convert the same
// way.
_lc = new String[_l.length()];
java.util.Arrays.fill(_lc,"");
{
final int step7 = 1;
final int limit7 = (int) (_l.length()-1);
for (_i = (int) (0); (step7 > 0 && _i <= limit7) || (step7 < 0 && _i >= limit7); _i = ((int)(0 + _i + step7))) {
_lc[_i] = _l.toUpperCase().substring(_i,(int) (_i+1));
 }
};
// Feld: A-R
{
final int step9 = 1;
final int limit9 = (int) (17);
// Each comparison loop matches at most one value, because the candidate characters are distinct.
// The field letter sets the south-west corner: 'J' (9) gives longitude -180 + 180 = 0, and 'N'
// (13) gives latitude -90 + 130 = 40.
for (_i = (int) (0); (step9 > 0 && _i <= limit9) || (step9 < 0 && _i >= limit9); _i = ((int)(0 + _i + step9))) {
if ((_lc[(int) (0)]).equals(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (65+_i)))) ) { 
_lon = -180+_i*20;};
 }
};
{
final int step10 = 1;
final int limit10 = (int) (17);
for (_i = (int) (0); (step10 > 0 && _i <= limit10) || (step10 < 0 && _i >= limit10); _i = ((int)(0 + _i + step10))) {
if ((_lc[(int) (1)]).equals(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (65+_i)))) ) { 
_lat = -90+_i*10;};
 }
};
// Quadrat: 0-9
{
final int step11 = 1;
final int limit11 = (int) (9);
// A square spans 2° of longitude and 1° of latitude: '5' adds 10 and '8' adds 8, giving 10/48.
for (_i = (int) (0); (step11 > 0 && _i <= limit11) || (step11 < 0 && _i >= limit11); _i = ((int)(0 + _i + step11))) {
if ((_lc[(int) (2)]).equals(BA.NumberToString(_i)) ) { 
_lon = _lon+_i*2;};
 }
};
{
final int step12 = 1;
final int limit12 = (int) (9);
for (_i = (int) (0); (step12 > 0 && _i <= limit12) || (step12 < 0 && _i >= limit12); _i = ((int)(0 + _i + step12))) {
if ((_lc[(int) (3)]).equals(BA.NumberToString(_i)) ) { 
_lat = _lat+_i;};
 }
};
// Unterquadrat: A-X, Mitte des Feldes
{
final int step13 = 1;
final int limit13 = (int) (23);
// A subsquare spans 2/24 = 1/12° of longitude and 1/24° of latitude, and half a span is added to
// reach its centre. "JN58MA" ends at about 11.042/48.021, which is the centre of the cell
// containing lat 48, lon 11.
for (_i = (int) (0); (step13 > 0 && _i <= limit13) || (step13 < 0 && _i >= limit13); _i = ((int)(0 + _i + step13))) {
if ((_lc[(int) (4)]).equals(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (65+_i)))) ) { 
_lon = _lon+_i/(double)12+(1.0/(double)24);};
 }
};
{
final int step14 = 1;
final int limit14 = (int) (23);
for (_i = (int) (0); (step14 > 0 && _i <= limit14) || (step14 < 0 && _i >= limit14); _i = ((int)(0 + _i + step14))) {
if ((_lc[(int) (5)]).equals(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (65+_i)))) ) { 
_lat = _lat+_i/(double)24+(1.0/(double)48);};
 }
};
// Both branches return an initialized map, so callers can read "l" and "b" without checking.
_o = new anywheresoftware.b4a.objects.collections.Map();
_o.Initialize();
// l = Länge (X), b = Breite (Y)
_o.Put((Object)("l"),(Object)(_lon));
_o.Put((Object)("b"),(Object)(_lat));
return _o;
 }else {
_o = new anywheresoftware.b4a.objects.collections.Map();
_o.Initialize();
_o.Put((Object)("l"),(Object)(0));
_o.Put((Object)("b"),(Object)(0));
return _o;
 }
}
/**
 * B4X Regex.IsMatch requires the whole string to match, so only six-character locators pass:
 * "jn58ma" is accepted after upper-casing, and a ten-character locator is rejected. Empty input
 * returns false without touching the regex, and any exception is logged and also returns false.
 */
public static boolean  _chkloc(String _l) throws Exception{
try { 
if (_l.equals("")) { 
return anywheresoftware.b4a.keywords.Common.False;};
return anywheresoftware.b4a.keywords.Common.Regex.IsMatch("[A-R]{2}[0-9]{2}[A-X]{2}",_l.toUpperCase());
}
catch (Exception e22) {
			ba.setLastException(e22);
anywheresoftware.b4a.keywords.Common.LogImpl("6109707273","Error bei ChkLoc",0);
anywheresoftware.b4a.keywords.Common.LogImpl("6109707274",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
return anywheresoftware.b4a.keywords.Common.False;
 }
}
/**
 * The first resume call runs until the wait for "complete" or to the end, then returns. The caller
 * therefore does not wait for the map or profile to be drawn.
 */
public static void  _setlocstatus() throws Exception{
ResumableSub_setLocStatus rsub = new ResumableSub_setLocStatus(null);
rsub.resume(ba, null);
}
/**
 * Step machine: each case sets the next state and breaks back into the loop. The fields keep the
 * values the steps share, because local variables would not survive the suspension at the wait.
 */
public static class ResumableSub_setLocStatus extends BA.ResumableSub {
public ResumableSub_setLocStatus(b4j.udxlog_win.loc_service parent) {
this.parent = parent;
}
b4j.udxlog_win.loc_service parent;
/**
 * Target locator; it stays empty when neither a name nor a locator field supplies one, which later
 * clears map and profile.
 */
String _loczum = "";
/**
 * From position, read as "lat"/"lon" by _getdist and the drawing steps.
 */
anywheresoftware.b4a.objects.collections.Map _m_v = null;
/**
 * To position, with the same keys, plus "loc", "FoundInDB" and optional database columns when it
 * comes from _searchloc.
 */
anywheresoftware.b4a.objects.collections.Map _m_z = null;
anywheresoftware.b4a.objects.collections.Map _loc = null;
/**
 * Result of _getdist, holding the "E" and "R" strings.
 */
anywheresoftware.b4a.objects.collections.Map _m = null;
String _tmpref = "";
boolean _r = false;
anywheresoftware.b4a.objects.collections.Map _maposm = null;
double _tmpdbl = 0;
b4xset _pages = null;
anywheresoftware.b4a.objects.collections.List _pageslist = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
anywheresoftware.b4a.keywords.Common.LogImpl("6109445121","SetLocStatus",0);
_loczum = "";
_m_v = new anywheresoftware.b4a.objects.collections.Map();
_m_z = new anywheresoftware.b4a.objects.collections.Map();
_loc = new anywheresoftware.b4a.objects.collections.Map();
_m = new anywheresoftware.b4a.objects.collections.Map();
_m_v.Initialize();
_m_z.Initialize();
_loc.Initialize();
anywheresoftware.b4a.keywords.Common.LogImpl("6109445134","=>Pos Von",0);
if (true) break;

case 1:
this.state = 10;
// The from position comes from a name of more than five characters in lbl_vomberg, looked up by
// _searchloc. Otherwise it comes from the setup lat/lon boxes, but only when both are filled. If
// neither applies, _m_v stays empty, and the latitude check later skips all drawing.
if ((b4xpages._mainpage()._lbl_vomberg.getText()).equals("") == false && b4xpages._mainpage()._lbl_vomberg.getText().length()>5) { 
this.state = 3;
}else {
this.state = 5;
}if (true) break;

case 3:
this.state = 10;
anywheresoftware.b4a.keywords.Common.LogImpl("6109445136","von Pos aus GMA Locator Liste",0);
_m_v = loc_service._searchloc(b4xpages._mainpage()._lbl_vomberg.getText());
 if (true) break;

case 5:
this.state = 6;
anywheresoftware.b4a.keywords.Common.LogImpl("6109445140","von Pos aus Setup",0);
 if (true) break;

case 6:
this.state = 9;
if (main._setuppage._box_setup_lat.getText().equals("") == false && main._setuppage._box_setup_lon.getText().equals("") == false) { 
this.state = 8;
}if (true) break;

case 8:
this.state = 9;
// The setup values are stored as text; _getdist and the drawing steps convert them with
// BA.ObjectToNumber.
_m_v.Put((Object)("lat"),(Object)(main._setuppage._box_setup_lat.getText()));
_m_v.Put((Object)("lon"),(Object)(main._setuppage._box_setup_lon.getText()));
 if (true) break;

case 9:
this.state = 10;
 if (true) break;

case 10:
this.state = 11;
anywheresoftware.b4a.keywords.Common.LogImpl("6109445152","=>Pos Zum",0);
 if (true) break;

case 11:
this.state = 22;
// The target name in lbl_zumberg takes precedence over lbl_locator_in. The locator field is used
// only with six or more characters, and then only its first six count in _loc2latlon.
if (b4xpages._mainpage()._lbl_zumberg.getText().equals("") == false && b4xpages._mainpage()._lbl_zumberg.getText().length()>5) { 
this.state = 13;
}else if(b4xpages._mainpage()._lbl_locator_in.getText().length()>=6) { 
this.state = 21;
}if (true) break;

case 13:
this.state = 14;
_m_z = loc_service._searchloc(b4xpages._mainpage()._lbl_zumberg.getText());
_loczum = BA.ObjectToString(_m_z.Get((Object)("loc")));
 if (true) break;

case 14:
this.state = 19;
if (_m_z.ContainsKey((Object)("cmt"))) { 
this.state = 16;
}if (true) break;

case 16:
this.state = 19;
anywheresoftware.b4a.keywords.Common.LogImpl("6109445158",", nach Pos mit Lat/Lon aus BergePos.db",0);
 if (true) break;

case 19:
this.state = 22;
 if (true) break;

case 21:
this.state = 22;
anywheresoftware.b4a.keywords.Common.LogImpl("6109445161",", nach Pos aus Locator Feld",0);
_loczum = b4xpages._mainpage()._lbl_locator_in.getText();
_m = loc_service._loc2latlon(_loczum);
// The keys are renamed from the "b"/"l" of _loc2latlon to the "lat"/"lon" that _getdist and the
// map code read.
_m_z.Put((Object)("lat"),_m.Get((Object)("b")));
_m_z.Put((Object)("lon"),_m.Get((Object)("l")));
 if (true) break;

case 22:
this.state = 23;
anywheresoftware.b4a.keywords.Common.LogImpl("6109445169","locZum:"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_loczum))+"-",0);
anywheresoftware.b4a.keywords.Common.LogImpl("6109445170","m_z: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_m_z.getObject()))+"",0);
if (true) break;

case 23:
this.state = 26;
// When a target name is given but the database did not supply it, the reference is fetched and
// stored first. This also covers names resolved only from the GMA list or as a locator, because
// FoundInDB stays false for those.
if (_m_z.GetDefault((Object)("FoundInDB"),(Object)(anywheresoftware.b4a.keywords.Common.False)).equals((Object)(anywheresoftware.b4a.keywords.Common.False)) && b4xpages._mainpage()._lbl_zumberg.getText().equals("") == false && b4xpages._mainpage()._lbl_zumberg.getText().length()>5) { 
this.state = 25;
}if (true) break;

case 25:
this.state = 26;
anywheresoftware.b4a.keywords.Common.LogImpl("6109445173","bis jetzt nix gefunden, Abfrage bei GMA und Write in DB",0);
_tmpref = servicemodul._ext_gma_ref(b4xpages._mainpage()._lbl_zumberg.getText());
// wartet auf das Ereignis "complete" von SingleRefToDB
anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, get_gma_refs._singlereftodb(_tmpref));
// State 61 is saved before returning, so the resume triggered by "complete" continues there, with
// result[0] holding the event's Boolean.
this.state = 61;
return;
case 61:
this.state = 26;
_r = (Boolean) result[0];
// The search is repeated so the freshly stored database row, if any, replaces the earlier result.
_m_z = loc_service._searchloc(b4xpages._mainpage()._lbl_zumberg.getText());
_loczum = BA.ObjectToString(_m_z.Get((Object)("loc")));
anywheresoftware.b4a.keywords.Common.LogImpl("6109445178","Locator gefunden: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_loczum))+"",0);
 if (true) break;

case 26:
this.state = 27;
anywheresoftware.b4a.keywords.Common.LogImpl("6109445180","-----------------------------",0);
// The distance label is cleared before the locator check, so it stays blank whenever nothing is
// drawn.
b4xpages._mainpage()._lbl_dist.setText("");
 if (true) break;

case 27:
this.state = 60;
// Drawing runs only with a valid six-character target locator; any other value clears both map and
// profile.
if (_loczum.equals("")==false && loc_service._chkloc(_loczum)) { 
this.state = 29;
}else {
this.state = 59;
}if (true) break;

case 29:
this.state = 30;
if (true) break;

case 30:
this.state = 57;
// With catchState set to 56, an exception in the drawing steps jumps to the logging state instead
// of leaving resume. State 57 resets catchState to 0 for the steps after it.
this.catchState = 56;
this.state = 32;
if (true) break;

case 32:
this.state = 33;
this.catchState = 56;
if (true) break;

case 33:
this.state = 54;
// A missing from latitude reads as 0 and skips distance, map and profile. A from position exactly
// on the equator is skipped the same way.
if (0.0 != BA.ObjectToNumber(_m_v.GetDefault((Object)("lat"),(Object)(0)))) { 
this.state = 35;
}if (true) break;

case 35:
this.state = 36;
_m = new anywheresoftware.b4a.objects.collections.Map();
_m.Initialize();
// _getdist also writes the distance and bearing into lbl_dist.
_m = loc_service._getdist(_m_v,_m_z);
 if (true) break;

case 36:
this.state = 53;
if (b4xpages._mainpage()._view_karte.getChecked()) { 
this.state = 38;
}if (true) break;

case 38:
this.state = 39;
// Passes both end points as doubles, plus labels, distance and band, to the map page, which draws
// a line between them.
_maposm = new anywheresoftware.b4a.objects.collections.Map();
_maposm.Initialize();
_tmpdbl = 0;
_tmpdbl = (double)(BA.ObjectToNumber(_m_v.Get((Object)("lat"))));
_maposm.Put((Object)("LatVon"),(Object)(_tmpdbl));
_tmpdbl = (double)(BA.ObjectToNumber(_m_v.Get((Object)("lon"))));
_maposm.Put((Object)("LonVon"),(Object)(_tmpdbl));
_tmpdbl = (double)(BA.ObjectToNumber(_m_z.Get((Object)("lat"))));
_maposm.Put((Object)("LatZum"),(Object)(_tmpdbl));
_tmpdbl = (double)(BA.ObjectToNumber(_m_z.Get((Object)("lon"))));
_maposm.Put((Object)("LonZum"),(Object)(_tmpdbl));
_maposm.Put((Object)("NameLine"),(Object)("Home nach "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(b4xpages._mainpage()._lbl_zumberg.getText()))+", "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_m.Get((Object)("E")))+"km"));
_maposm.Put((Object)("NameVon"),(Object)("Ich"));
_maposm.Put((Object)("NameZum"),(Object)(servicemodul._ext_gma_ref(b4xpages._mainpage()._lbl_zumberg.getText())));
_maposm.Put((Object)("Entfernung"),_m.Get((Object)("E")));
_maposm.Put((Object)("Band"),(Object)(servicemodul._qrg_band_to_band()));
main._page_osm_karte._zeichne_karte_line(_maposm);
 if (true) break;

case 39:
this.state = 52;
if (b4xpages._mainpage()._view_profil.getChecked()) { 
this.state = 41;
}if (true) break;

case 41:
this.state = 42;
anywheresoftware.b4a.keywords.Common.LogImpl("6109445222","Zeichne Höhenprofil",0);
main._page_streckenprofil._vlatd = BA.ObjectToNumber(_m_v.Get((Object)("lat")));
main._page_streckenprofil._vlond = BA.ObjectToNumber(_m_v.Get((Object)("lon")));
main._page_streckenprofil._zlatd = BA.ObjectToNumber(_m_z.Get((Object)("lat")));
main._page_streckenprofil._zlond = BA.ObjectToNumber(_m_z.Get((Object)("lon")));
// "E" is grouped from 1000 km on ("1,234.5")
main._page_streckenprofil._strecke = BA.ObjectToNumber(BA.ObjectToString(_m.Get((Object)("E"))).replace(",", ""));
// "R" never reaches 1000, so it has no grouping separator and converts directly.
main._page_streckenprofil._winkel = (int) (BA.ObjectToNumber(_m.Get((Object)("R"))));
// IDs der Seiten im Seitenstapel
_pages = new b4xset();
// The set created above is replaced by the manager's stack of page ids. The list copy exists so
// that IndexOf can be used on it.
_pages = b4xpages._getmanager()._mstackofpageids;
_pageslist = new anywheresoftware.b4a.objects.collections.List();
_pageslist.Initialize2(_pages._aslist());
 if (true) break;

case 42:
this.state = 47;
// The profile page is shown only when its id is not yet on the page stack.
if (_pageslist.IndexOf((Object)("streckenprofil"))<0) { 
this.state = 44;
}if (true) break;

case 44:
this.state = 47;
b4xpages._showpage("StreckenProfil");
 if (true) break;

case 47:
this.state = 48;
 if (true) break;

case 48:
this.state = 51;
// Drawing is skipped while the chart label still shows the loading text.
if (main._page_streckenprofil._lbl_chart.getText().equals("Lade Daten....")==false) { 
this.state = 50;
}if (true) break;

case 50:
this.state = 51;
anywheresoftware.b4a.keywords.Common.LogImpl("6109445242","Zeichne",0);
main._page_streckenprofil._zeichneprofil();
 if (true) break;

case 51:
this.state = 52;
 if (true) break;

case 52:
this.state = 53;
 if (true) break;

case 53:
this.state = 54;
 if (true) break;

case 54:
this.state = 57;
 if (true) break;

case 56:
this.state = 57;
this.catchState = 0;
// Logs the exception caught in the drawing steps; no other recovery happens.
anywheresoftware.b4a.keywords.Common.LogImpl("6109445249",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
 if (true) break;

case 57:
this.state = 60;
this.catchState = 0;
 if (true) break;

case 59:
this.state = 60;
// Without a valid target, the map and the profile are both cleared.
main._page_osm_karte._loesche_karte();
main._page_streckenprofil._loescheprofil();
 if (true) break;

case 60:
this.state = -1;
if (true) break;

default:
if (true) break;
}
}
catch (Exception e) {
    // With catchState 0, the exception leaves resume. Otherwise the machine jumps to the saved
    // catch state and keeps the exception for LastException.
    if (this.catchState == 0)
        throw e;
    this.state = this.catchState;
    ba.setLastException(e); }
    }
}
}
/**
 * Has an empty body; the argument is ignored.
 */
public static void  _complete(boolean _b) throws Exception{
}
/**
 * Several names may be given, separated by ";". The result always contains "FoundInDB" and, when a
 * source matched, "loc", "lat" and "lon". Sources are tried in order: the database, then
 * starter._liste_gma, then the input itself as a locator, and each later source runs only while
 * "loc" is still empty.
 */
public static Map  _searchloc(String _ln) throws Exception{
String[] _list = null;
int _i = 0;
String _loc = "";
anywheresoftware.b4a.objects.collections.Map _m = null;
anywheresoftware.b4a.objects.collections.Map _tmpl = null;
anywheresoftware.b4j.objects.SQL _sqlite = null;
String _tmpstr = "";
int _j = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("6109379585","Searchloc",0);
_m = new anywheresoftware.b4a.objects.collections.Map();
_loc = "";
// mehrere Namen sind durch ";" getrennt
_list = anywheresoftware.b4a.keywords.Common.Regex.Split(";",_ln);
_m.Initialize();
_m.Put((Object)("FoundInDB"),(Object)(anywheresoftware.b4a.keywords.Common.False));
// The database is consulted only when BergePos.db exists in starter._pfad_service; otherwise the
// search falls through to the in-memory lists.
if (anywheresoftware.b4a.keywords.Common.File.Exists(starter._pfad_service,"BergePos.db")) { 
_sqlite = new anywheresoftware.b4j.objects.SQL();
_sqlite.InitializeSQLite(starter._pfad_service,"BergePos.db",anywheresoftware.b4a.keywords.Common.False);
{
final int step10 = 1;
final int limit10 = (int) (_list.length-1);
for (_j = (int) (0); (step10 > 0 && _j <= limit10) || (step10 < 0 && _j >= limit10); _j = ((int)(0 + _j + step10))) {
anywheresoftware.b4a.keywords.Common.LogImpl("6109379603","Suche: "+BA.NumberToString(_j)+":"+_list[_j].trim()+"-",0);
// nur übernehmen, wenn der Name genau einen Treffer hat
if ((servicemodul._chk_ref(_list[_j].trim())).equals("") == false && (int) (Double.parseDouble(_sqlite.ExecQuerySingleResult("SELECT COUNT(*) FROM Berge WHERE Berg LIKE '%"+_list[_j].trim().replace("'","''")+"%' COLLATE NOCASE")))==1) { 
_tmpl = dbutils._executemap_nolog(_sqlite,"SELECT * FROM Berge WHERE Berg LIKE '%"+_list[_j].trim().replace("'","''")+"%' COLLATE NOCASE",(String[])(anywheresoftware.b4a.keywords.Common.Null));
if (_tmpl.IsInitialized()) { 
anywheresoftware.b4a.keywords.Common.LogImpl("6109379609","Referenz gefunden in der BergePos.db",0);
_m.Put((Object)("loc"),_tmpl.Get((Object)("loc")));
_m.Put((Object)("lat"),_tmpl.Get((Object)("lat")));
_m.Put((Object)("lon"),_tmpl.Get((Object)("lon")));
_m.Put((Object)("cmt"),_tmpl.Get((Object)("cmt")));
_m.Put((Object)("ele"),_tmpl.Get((Object)("ele")));
// The flag is set only here, so _setlocstatus can tell database hits from the other sources.
_m.Put((Object)("FoundInDB"),(Object)(anywheresoftware.b4a.keywords.Common.True));
// Leaves the name loop at the first hit, so later names are never queried.
if (true) break;
 };
 };
 }
};
// The connection is closed after the loop whether or not a name matched.
_sqlite.Close();
 };
if ((_m.GetDefault((Object)("loc"),(Object)(""))).equals("")) { 
anywheresoftware.b4a.keywords.Common.LogImpl("6109379624","mp loc leer",0);
{
final int step23 = 1;
final int limit23 = (int) (starter._liste_berge.getSize()-1);
for (_i = (int) (0); (step23 > 0 && _i <= limit23) || (step23 < 0 && _i >= limit23); _i = ((int)(0 + _i + step23))) {
if (BA.ObjectToString(starter._liste_berge.Get(_i)).toLowerCase().contains(_ln.toLowerCase()) && (_ln.toLowerCase()).equals(BA.ObjectToString(starter._liste_berge.Get(_i)).toLowerCase())==false) { 
_tmpstr = _ln+";"+BA.ObjectToString(starter._liste_berge.Get(_i));
if (true) break;
 };
 }
};
{
final int step30 = 1;
final int limit30 = (int) (_list.length-1);
for (_i = (int) (0); (step30 > 0 && _i <= limit30) || (step30 < 0 && _i >= limit30); _i = ((int)(0 + _i + step30))) {
// This lookup uses each name untrimmed and exact, unlike the trimmed substring search in the
// database. Latitude and longitude are the subsquare centre of the stored locator.
if (starter._liste_gma.ContainsKey((Object)(_list[_i]))) { 
anywheresoftware.b4a.keywords.Common.LogImpl("6109379640","Locator aus GMA Liste, Lat/Lon Berechnet",0);
_loc = BA.ObjectToString(starter._liste_gma.Get((Object)(_list[_i])));
_tmpl = _loc2latlon(_loc);
_m.Put((Object)("loc"),(Object)(_loc));
_m.Put((Object)("lat"),_tmpl.Get((Object)("b")));
_m.Put((Object)("lon"),_tmpl.Get((Object)("l")));
if (true) break;
 };
 }
};
 };
if ((_m.GetDefault((Object)("loc"),(Object)(""))).equals("")) { 
anywheresoftware.b4a.keywords.Common.LogImpl("6109379653",_ln,0);
// The whole input is tested as a locator, so a ";"-joined list never passes this last fallback.
if (_chkloc(_ln)) { 
_tmpl = _loc2latlon(_ln);
_m.Put((Object)("loc"),(Object)(_ln));
_m.Put((Object)("lat"),_tmpl.Get((Object)("b")));
_m.Put((Object)("lon"),_tmpl.Get((Object)("l")));
 };
 };
return _m;
}
}
