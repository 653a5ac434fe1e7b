/*
 * Holds the process-wide state of the logging program and fills it at start-up. _process_globals
 * creates every shared list, map, SQL handle and HTML text, and _start_genlisten then loads prefix
 * lists, association maps, the mountain list, the call list and a character replacement table from
 * asset files or from the log folder. _callliste keeps a SQLite table of heard calls in calls.db,
 * prunes or seeds it, and chooses from a setup key which call list ends up in _liste2. Window
 * geometry is saved per window name into one key/value file and restored with checks against the
 * attached screens, and _modemaps_init fills three mode lookup tables. _process_globals must run
 * before the other methods, because they call Initialize and Put on objects it creates.
 */
package b4j.udxlog_win;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.object.JavaObject;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.SQL;

import b4j.example.cssutils;
import b4j.example.dateutils;

/**
 * All members are static, so every window and module reads and writes the same single copy of
 * these fields.
 */
public class starter {
	/**
	 * A single instance created on class load; since every field and method is static, it carries
	 * no state of its own.
	 */
	public static starter mostCurrent = new starter();
	
    /**
     * Runtime handle that raises events, resolves subs by name for CallSubNew and records the
     * exception of each catch block below through setLastException.
     */
    public static BA ba;
    
    static {
        // Builds the handle at class load and registers the subs of this class with it.
        ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.starter", null);
        ba.loadHtSubs(starter.class);
        // Only when the handle class name ends with ShellBA are the SHELL and CREATE events
        // raised, and CREATE passes this class name and the handle itself.
        if (ba.getClass().getName().endsWith("ShellBA")) {
            ba.raiseEvent2(null, true, "SHELL", false);
            ba.raiseEvent2(null, true, "CREATE", true, "b4j.udxlog_win.starter", ba);
        }
        
    }
		
	/**
	 * Returns the class object that CallSubNew in _start_genlisten uses to find _callliste by
	 * name.
	 */
	public static Class<?> getObject() {
		return starter.class;
	}
	public static Common __c;
	public static JFX _fx = null;
	public static bctoast _toast = null;
	/**
	 * Window geometry keyed as name_left, name_top, name_width, name_height and name_iconified;
	 * both save methods write the whole map to WindowPos.udx, so the entries for all windows are
	 * rewritten together.
	 */
	public static Map _windowposm = null;
	public static Map _windowposd = null;
	/**
	 * Schema text for a log table with an autoincrement id and 14 text columns; the same 14 names
	 * fill _colname, and nothing in this class executes it.
	 */
	public static String _tablegenquery = "";
	/**
	 * Two-letter call prefixes, filled with fixed values in _start_genlisten.
	 */
	public static List _varprefixlist = null;
	/**
	 * Seven prefix groups read from gma_references.txt; the group tag of each line (1, 2, 3, 2_a,
	 * 2_b, 3_a or 3_b) chooses the list that receives its prefix.
	 */
	public static List _varrefprefix_1 = null;
	public static List _varrefprefix_2 = null;
	public static List _varrefprefix_3 = null;
	public static List _varrefprefix_2_a = null;
	public static List _varrefprefix_2_b = null;
	public static List _varrefprefix_3_a = null;
	public static List _varrefprefix_3_b = null;
	public static Map _liste_gma = null;
	public static String _liste_gma_pos = "";
	public static List _liste_gma_ar = null;
	public static String _liste_gma_ar_trenner = "";
	public static Map _sota_assoz = null;
	public static List _liste_berge = null;
	/**
	 * Call list chosen in _callliste: read from the log folder, taken from calls.db, or read from
	 * the assets.
	 */
	public static List _liste2 = null;
	/**
	 * Label built from the version line of the mountain list, or a single space when the first
	 * line has no #.
	 */
	public static String _vers_bergliste = "";
	public static List _varcotadllist = null;
	public static List _variotalist = null;
	public static List _variotalist_2 = null;
	public static List _vartplist = null;
	public static Map _varcountryassoz = null;
	/**
	 * Per-call lookups loaded through _service_zusatz_info._readmapnamen with the keys Name,
	 * Locator and QSL.
	 */
	public static Map _callname = null;
	public static Map _callloc = null;
	public static Map _callqsl = null;
	public static String _varfilter = "";
	public static String _varfilterold = "";
	/**
	 * Second SQL handle, created in _process_globals; _sql_t_datei is reset alongside it.
	 */
	public static SQL _sql_t = null;
	public static String _sql_t_datei = "";
	public static String _pfad_syslog = "";
	public static String _pfad_service = "";
	public static String _pfad_karten = "";
	public static boolean _progdialogspin_run = false;
	public static boolean _progdialogalt_run = false;
	public static boolean _progdialogbar_run = false;
	public static String _vardatumtrenn = "";
	public static byte _vardatumposd = (byte)0;
	public static byte _vardatumposm = (byte)0;
	public static byte _vardatumposy = (byte)0;
	/**
	 * Header aliases taken from the localized txt_LogHead text split on semicolons; 11 slots.
	 */
	public static String[] _colnamealias = null;
	/**
	 * Column names of the log table by position; slot 10 is not assigned and keeps the empty fill
	 * value.
	 */
	public static String[] _colname = null;
	/**
	 * Maps a character to its replacement text: accented letters to ASCII, and printable ASCII to
	 * itself.
	 */
	public static Map _mreplace = null;
	/**
	 * Three pieces of an OpenLayers map page; the content placed between _karte_html_grund and the
	 * two endings completes the init function.
	 */
	public static String _karte_html_grund = "";
	public static String _karte_html_ende_1 = "";
	public static String _karte_html_ende_2 = "";
	/**
	 * Handle to calls.db, opened and closed inside _callliste.
	 */
	public static SQL _sql_calls = null;
	/**
	 * Mode lookup tables filled by _modemaps_init.
	 */
	public static Map _mode_map = null;
	public static Map _mode_cbr = null;
	public static Map _mode_edi = null;
	public static Map _data_edi = null;
	public static Map _data_cbr = null;
	public static cssutils _cssutils = null;
	public static dateutils _dateutils = null;
	public static main _main = null;
	public static servicemodul _servicemodul = null;
	public static dbutils _dbutils = null;
	public static service_zusatz_info _service_zusatz_info = null;
	public static comaputilities _comaputilities = null;
	public static dxcc_modul _dxcc_modul = null;
	public static eqsl_upload _eqsl_upload = null;
	public static get_gma_refs _get_gma_refs = null;
	public static gpx_service _gpx_service = null;
	public static karte _karte = null;
	public static loc_service _loc_service = null;
	public static logcheck _logcheck = null;
	public static merge_service _merge_service = null;
	public static setup _setup = null;
	public static b4xcollections _b4xcollections = null;
	public static b4xpages _b4xpages = null;
	public static httputils2service _httputils2service = null;
	public static xuiviewsutils _xuiviewsutils = null;
/**
 * Prepares calls.db in _pfad_service and fills _liste2, so both must already be set up before it
 * runs. The database is closed at the end, so each run reopens it; _start_genlisten runs it by
 * name through CallSubNew.
 */
public static String  _callliste() throws Exception{
long _dttime = 0L;
int _x = 0;
String _call = "";
int _modus = 0;
SQL.ResultSetWrapper _auto_liste = null;
anywheresoftware.b4a.objects.collections.List _calls = null;
anywheresoftware.b4a.keywords.Common.LogImpl("6115539969","=== Lade Call Liste ===",0);
// An existing database is trimmed; a missing one is created and seeded from the asset
// callliste.txt.
if (anywheresoftware.b4a.keywords.Common.File.Exists(_pfad_service,"calls.db")==anywheresoftware.b4a.keywords.Common.True) { 
anywheresoftware.b4a.keywords.Common.LogImpl("6115539972","=C== Existiert, Counter begrenzen und alte L\u00f6schen",0);
_sql_calls.InitializeSQLite(_pfad_service,"calls.db",anywheresoftware.b4a.keywords.Common.False);
// Capping keeps every stored Counter at 10 or below after start-up. The cutoff in the next
// statement is now minus 380 × 86,400,000 ms = 32,832,000,000 ms, and a row whose DontDelete is
// NULL is also kept, since NULL <> 1 is not true in SQL.
_sql_calls.ExecNonQuery("UPDATE Calls SET Counter = 10 WHERE Counter > 10");
 // remove calls not heard for 380 days unless flagged to keep
_sql_calls.ExecNonQuery("DELETE FROM Calls WHERE LastHeard < "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(anywheresoftware.b4a.keywords.Common.DateTime.getNow()-anywheresoftware.b4a.keywords.Common.DateTime.TicksPerDay*380L))+" AND DontDelete <> 1");
 }else {
anywheresoftware.b4a.keywords.Common.LogImpl("6115539977","=C== Wird angelegt",0);
// The true flag allows SQLite to create the file, which the branch above opens without it.
_sql_calls.InitializeSQLite(_pfad_service,"calls.db",anywheresoftware.b4a.keywords.Common.True);
// Call is the primary key, so the INSERT OR REPLACE below keeps one row per trimmed call, and a
// duplicate line in the asset just rewrites its row.
_sql_calls.ExecNonQuery("CREATE TABLE IF NOT EXISTS Calls (Call TEXT PRIMARY KEY,LastHeard INTEGER, Counter INTEGER, DontDelete INTEGER)");
_calls = new anywheresoftware.b4a.objects.collections.List();
_calls = anywheresoftware.b4a.keywords.Common.File.ReadList(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"callliste.txt");
// One timestamp is shared by all seeded rows as their LastHeard value.
_dttime = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
anywheresoftware.b4a.keywords.Common.LogImpl("6115539983",BA.NumberToString(_dttime),0);
{
final int step31 = 1;
final int limit31 = (int) (_calls.getSize()-1);
_x = (int) (0) ;
for (;_x <= limit31 ;_x = _x + step31 ) {
_call = BA.ObjectToString(_calls.Get(_x));
// Blank or whitespace-only lines are skipped. Seeded rows get Counter 5 and DontDelete 0, so on a
// fresh database the Auto query (Counter >= 5) returns the whole seeded list.
if (_call.trim().length()>0) { 
_sql_calls.ExecNonQuery2("INSERT OR REPLACE INTO Calls VALUES (?, ?, 5, 0)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_call.trim()),(Object)(_dttime)}));
 };
 }
};
 };
// _liste2 is reset to an empty list first; if a read below throws before assigning, that empty
// list is what remains.
_liste2.Initialize();
// _modus records that the Auto branch started, so the catch can fall back for that case only.
try { _modus = (int) (0);
// The key defaults to Intern. Extern selects case 0, Auto selects case 1, and any other value,
// Intern included, reads the asset list.
switch (BA.switchObjectToInt(_main._setuppage._kvs._setupkey.GetDefault((Object)("Setup_Pos_CallListe"),(Object)("Intern")),"Extern","Auto")) {
case 0: {
anywheresoftware.b4a.keywords.Common.LogImpl("6115540001","=C== Lade exteren Call Liste",0);
// Reads callliste.txt from the Listen subfolder of the log path, joined with a backslash.
_liste2 = anywheresoftware.b4a.keywords.Common.File.ReadList(_main._setuppage._varlogpfad +"\\Listen","callliste.txt");
 break; }
case 1: {
anywheresoftware.b4a.keywords.Common.LogImpl("6115540004","=C== Auto Liste laden....",0);
_modus = (int) (1);
_auto_liste = new SQL.ResultSetWrapper();
// Only calls whose Counter is 5 or more enter the list.
_auto_liste = _sql_calls.ExecQuery("SELECT Call FROM Calls WHERE Counter >=5");
while (_auto_liste.NextRow()) {
_liste2.Add(_auto_liste.GetString2(0));
 }
;
anywheresoftware.b4a.keywords.Common.LogImpl("6115540011","=C== Anzahl: "+BA.NumberToString(_liste2.getSize()),0);
 break; }
default: {
anywheresoftware.b4a.keywords.Common.LogImpl("6115540013","=C== Lade Interne Call Liste",0);
_liste2 = anywheresoftware.b4a.keywords.Common.File.ReadList(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"callliste.txt");
 break; }
}
;
 } 
       catch (Exception e17) {
			ba.setLastException(e17);
anywheresoftware.b4a.keywords.Common.LogImpl("6115540017","Fehler beim Einlesen der Call Liste_Berge, File.Exists erkennt es nicht, daher SOTA_assoz",0);
// Only an Auto failure falls back to the asset list; a failed Extern or Intern read leaves _liste2
// empty.
if (_modus==1) { 
anywheresoftware.b4a.keywords.Common.LogImpl("6115540019","Lade Interne Call Liste",0);
_liste2 = anywheresoftware.b4a.keywords.Common.File.ReadList(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"callliste.txt");
 };
 };
// Closes the handle at the end of each run, so the next run of _callliste reopens it through
// InitializeSQLite.
_sql_calls.Close();
return "";
}
/**
 * Records the geometry of a window under its name with spaces turned into underscores, then
 * rewrites WindowPos.udx with every entry of _windowposm. Example: the name "Log View" gives the
 * keys Log_View_left, Log_View_top, Log_View_width, Log_View_height and Log_View_iconified.
 */
public static String  _formtomap_save(anywheresoftware.b4j.objects.Form _wind,String _name) throws Exception{
boolean _iconified = false;
anywheresoftware.b4a.keywords.Common.LogImpl("6115343362","Write Window Pos nach: "+_pfad_service,0);
anywheresoftware.b4a.keywords.Common.LogImpl("6115343363","Target: : "+_name,0);
// Reads isIconified on the stage field of the form through JavaObject.
_iconified = BA.ObjectToBoolean(((JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _wind)).GetFieldJO("stage").RunMethod("isIconified",(Object[])(anywheresoftware.b4a.keywords.Common.Null)));
_windowposm.Put((Object)(_name.replace(" ","_")+"_iconified"),(Object)(_iconified));
// Position and size are stored only for a window that is not iconified, so a minimized window
// keeps its last stored geometry while its iconified flag is still updated.
if (_iconified==anywheresoftware.b4a.keywords.Common.False) { 
_windowposm.Put((Object)(_name.replace(" ","_")+"_left"),(Object)(_wind.getWindowLeft()));
_windowposm.Put((Object)(_name.replace(" ","_")+"_top"),(Object)(_wind.getWindowTop()));
_windowposm.Put((Object)(_name.replace(" ","_")+"_width"),(Object)(_wind.getWindowWidth()));
_windowposm.Put((Object)(_name.replace(" ","_")+"_height"),(Object)(_wind.getWindowHeight()));
 };
anywheresoftware.b4a.keywords.Common.LogImpl("6115343381",BA.ObjectToString(_windowposm),0);
// WriteMap stores values as text, so readers must convert them back to numbers, as _setformfrommap
// does with ObjectToNumber.
anywheresoftware.b4a.keywords.Common.File.WriteMap(_pfad_service,"WindowPos.udx",_windowposm);
return "";
}
/**
 * Writes the same keys as _formtomap_save from given numbers, with iconified forced to false. The
 * parameter order is left, top, height, width, so callers pass the height before the width.
 */
public static String  _formtomap_save2(double _l,double _t,double _h,double _w,String _name) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("6115408898","Write Window Pos 2 nach: "+_pfad_service,0);
_windowposm.Put((Object)(_name.replace(" ","_")+"_iconified"),(Object)(anywheresoftware.b4a.keywords.Common.False));
_windowposm.Put((Object)(_name.replace(" ","_")+"_left"),(Object)(_l));
_windowposm.Put((Object)(_name.replace(" ","_")+"_top"),(Object)(_t));
_windowposm.Put((Object)(_name.replace(" ","_")+"_width"),(Object)(_w));
_windowposm.Put((Object)(_name.replace(" ","_")+"_height"),(Object)(_h));
anywheresoftware.b4a.keywords.Common.LogImpl("6115408912",BA.ObjectToString(_windowposm),0);
anywheresoftware.b4a.keywords.Common.File.WriteMap(_pfad_service,"WindowPos.udx",_windowposm);
return "";
}
/**
 * Switches the stage of the form to full-screen mode through reflection on its stage field;
 * nothing is recorded in _windowposm.
 */
public static String  _maximizeform(anywheresoftware.b4j.objects.Form _form) throws Exception{
JavaObject _x = null;
JavaObject _stage = null;
_x = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _form);
_stage = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _x.GetField("stage"));
_stage.RunMethod("setFullScreen",new Object[]{(Object)(anywheresoftware.b4a.keywords.Common.True)});
return "";
}
/**
 * Fills three mode tables. Each Initialize clears its map, so calling this again rebuilds the
 * tables from scratch, and the map objects must already exist from _process_globals.
 */
public static String  _modemaps_init() throws Exception{
_mode_map.Initialize();
// _mode_map puts AM, FM and SSB in group 1, and CW, RTTY and SSTV in group 2.
_mode_map.Put((Object)("AM"),(Object)(1));
_mode_map.Put((Object)("FM"),(Object)(1));
_mode_map.Put((Object)("SSB"),(Object)(1));
_mode_map.Put((Object)("CW"),(Object)(2));
_mode_map.Put((Object)("RTTY"),(Object)(2));
_mode_map.Put((Object)("SSTV"),(Object)(2));
// Two-letter codes; AM and SSB share PH, so this mapping cannot be reversed.
_mode_cbr.Initialize();
_mode_cbr.Put((Object)("AM"),(Object)("PH"));
_mode_cbr.Put((Object)("FM"),(Object)("FM"));
_mode_cbr.Put((Object)("SSB"),(Object)("PH"));
_mode_cbr.Put((Object)("CW"),(Object)("CW"));
_mode_cbr.Put((Object)("RTTY"),(Object)("RY"));
_mode_cbr.Put((Object)("SSTV"),(Object)("DG"));
// Only _mode_edi has ATV; looking up ATV in the other two tables finds no entry.
_mode_edi.Initialize();
_mode_edi.Put((Object)("SSB"),(Object)(1));
_mode_edi.Put((Object)("CW"),(Object)(2));
_mode_edi.Put((Object)("AM"),(Object)(5));
_mode_edi.Put((Object)("FM"),(Object)(6));
_mode_edi.Put((Object)("RTTY"),(Object)(7));
_mode_edi.Put((Object)("SSTV"),(Object)(8));
_mode_edi.Put((Object)("ATV"),(Object)(9));
return "";
}
/**
 * Creates every shared object and resets the scalar fields. The object fields are null until this
 * runs, so the Initialize and Put calls in the other methods depend on it running first.
 */
public static String  _process_globals() throws Exception{
_fx = new anywheresoftware.b4j.objects.JFX();
_toast = new b4j.udxlog_win.bctoast();
_windowposm = new anywheresoftware.b4a.objects.collections.Map();
_windowposd = new anywheresoftware.b4a.objects.collections.Map();
_tablegenquery = "CREATE TABLE log (id INTEGER PRIMARY KEY AUTOINCREMENT, Datum TEXT, Zeit TEXT, Call TEXT, Send TEXT, Recive TEXT,Band TEXT, Mode TEXT, vomBerg TEXT, zumBerg TEXT, Kommentar TEXT,GMA_Upload TEXT, QSL_SND TEXT, QSL_SND_Date TEXT, QSL_RCV TEXT)";
_varprefixlist = new anywheresoftware.b4a.objects.collections.List();
_varrefprefix_1 = new anywheresoftware.b4a.objects.collections.List();
_varrefprefix_2 = new anywheresoftware.b4a.objects.collections.List();
_varrefprefix_3 = new anywheresoftware.b4a.objects.collections.List();
_varrefprefix_2_a = new anywheresoftware.b4a.objects.collections.List();
_varrefprefix_2_b = new anywheresoftware.b4a.objects.collections.List();
_varrefprefix_3_a = new anywheresoftware.b4a.objects.collections.List();
_varrefprefix_3_b = new anywheresoftware.b4a.objects.collections.List();
_liste_gma = new anywheresoftware.b4a.objects.collections.Map();
_liste_gma_pos = "";
_liste_gma_ar = new anywheresoftware.b4a.objects.collections.List();
_liste_gma_ar_trenner = "";
_sota_assoz = new anywheresoftware.b4a.objects.collections.Map();
_liste_berge = new anywheresoftware.b4a.objects.collections.List();
_liste2 = new anywheresoftware.b4a.objects.collections.List();
_vers_bergliste = "";
_varcotadllist = new anywheresoftware.b4a.objects.collections.List();
_variotalist = new anywheresoftware.b4a.objects.collections.List();
_variotalist_2 = new anywheresoftware.b4a.objects.collections.List();
_vartplist = new anywheresoftware.b4a.objects.collections.List();
_varcountryassoz = new anywheresoftware.b4a.objects.collections.Map();
_callname = new anywheresoftware.b4a.objects.collections.Map();
_callloc = new anywheresoftware.b4a.objects.collections.Map();
_callqsl = new anywheresoftware.b4a.objects.collections.Map();
_varfilter = "";
_varfilterold = "";
_sql_t = new SQL();
_sql_t_datei = "";
_pfad_syslog = "";
_pfad_service = "";
_pfad_karten = "";
_progdialogspin_run = false;
_progdialogalt_run = false;
_progdialogbar_run = false;
_vardatumtrenn = "";
_vardatumposd = (byte)(0);
_vardatumposm = (byte)(0);
_vardatumposy = (byte)(0);
// Eleven alias slots, filled in _start_genlisten from the localized header text.
_colnamealias = new String[(int) (11)];
java.util.Arrays.fill(_colnamealias,"");
// Fifteen slots for the 14 schema columns; index 10 is skipped, so GMA_Upload to QSL_RCV sit at
// indexes 11 to 14.
_colname = new String[(int) (15)];
java.util.Arrays.fill(_colname,"");
_colname[(int) (0)] = "Datum";
_colname[(int) (1)] = "Zeit";
_colname[(int) (2)] = "Call";
_colname[(int) (3)] = "Send";
_colname[(int) (4)] = "Recive";
_colname[(int) (5)] = "Band";
_colname[(int) (6)] = "Mode";
_colname[(int) (7)] = "vomBerg";
_colname[(int) (8)] = "zumBerg";
_colname[(int) (9)] = "Kommentar";
_colname[(int) (11)] = "GMA_Upload";
_colname[(int) (12)] = "QSL_SND";
_colname[(int) (13)] = "QSL_SND_Date";
_colname[(int) (14)] = "QSL_RCV";
_mreplace = new anywheresoftware.b4a.objects.collections.Map();
// Head of the map page. It loads OpenLayers, adds an OpenStreetMap base layer and a vector layer
// named Berge, and defines 16 two-colour pin styles plus icon0 to icon4. The text stops inside
// init, so marker code can be appended after it.
_karte_html_grund = "\n<!DOCTYPE html>\n<html>\n<head>\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\">\n<title>Erstellt mit UDXLog</title>\n\n<script type=\"text/javascript\"\n   src=\"https://maps-host.example/OpenLayers/OpenLayers.js\"></script>\n\n<script type=\"text/javascript\">\n  PROJECTION_4326 = new OpenLayers.Projection(\"EPSG:4326\");\n  PROJECTION_MERC = new OpenLayers.Projection(\"EPSG:900913\");\n\n  function init() {\n     map = new OpenLayers.Map(\"map\", {\n      controls : [ new OpenLayers.Control.PanZoomBar(),\n        new OpenLayers.Control.Navigation(),\n        new OpenLayers.Control.LayerSwitcher(),\n        new OpenLayers.Control.MousePosition(),\n        new OpenLayers.Control.Attribution()],\n      maxExtent : new OpenLayers.Bounds(-20037508.34, -20037508.34, 20037508.34, 20037508.34),\n      numZoomLevels : 18,\n      maxResolution : 156543,\n      units : 'm',\n      projection : PROJECTION_MERC,\n      displayProjection : PROJECTION_4326\n    });\n\n    // OSM Layer\n    var osmLayer = new OpenLayers.Layer.OSM(\"OpenStreetMap\");\n    map.addLayer(osmLayer);\n\n    \n    // Vector Layer\n    var VectorLayer = new OpenLayers.Layer.Vector(\"Berge\");\n    map.addLayer(VectorLayer);\n\n\tvar b_b = {externalGraphic: 'https://www.cqgma.org/pins/b_b.png', graphicHeight: 37, graphicWidth: 32, graphicYOffset: -35, graphicXOffset: -16 };\n\tvar y_b = {externalGraphic: 'https://www.cqgma.org/pins/y_b.png', graphicHeight: 37, graphicWidth: 32, graphicYOffset: -35, graphicXOffset: -16 };\n\tvar r_b = {externalGraphic: 'https://www.cqgma.org/pins/r_b.png', graphicHeight: 37, graphicWidth: 32, graphicYOffset: -35, graphicXOffset: -16 };\n\tvar g_b = {externalGraphic: 'https://www.cqgma.org/pins/g_b.png', graphicHeight: 37, graphicWidth: 32, graphicYOffset: -35, graphicXOffset: -16 };\n\tvar b_y = {externalGraphic: 'https://www.cqgma.org/pins/b_y.png', graphicHeight: 37, graphicWidth: 32, graphicYOffset: -35, graphicXOffset: -16 };\n\tvar y_y = {externalGraphic: 'https://www.cqgma.org/pins/y_y.png', graphicHeight: 37, graphicWidth: 32, graphicYOffset: -35, graphicXOffset: -16 };\n\tvar r_y = {externalGraphic: 'https://www.cqgma.org/pins/r_y.png', graphicHeight: 37, graphicWidth: 32, graphicYOffset: -35, graphicXOffset: -16 };\n\tvar g_y = {externalGraphic: 'https://www.cqgma.org/pins/g_y.png', graphicHeight: 37, graphicWidth: 32, graphicYOffset: -35, graphicXOffset: -16 };\n\tvar b_r = {externalGraphic: 'https://www.cqgma.org/pins/b_r.png', graphicHeight: 37, graphicWidth: 32, graphicYOffset: -35, graphicXOffset: -16 };\n\tvar y_r = {externalGraphic: 'https://www.cqgma.org/pins/y_r.png', graphicHeight: 37, graphicWidth: 32, graphicYOffset: -35, graphicXOffset: -16 };\n\tvar r_r = {externalGraphic: 'https://www.cqgma.org/pins/r_r.png', graphicHeight: 37, graphicWidth: 32, graphicYOffset: -35, graphicXOffset: -16 };\n\tvar g_r = {externalGraphic: 'https://www.cqgma.org/pins/g_r.png', graphicHeight: 37, graphicWidth: 32, graphicYOffset: -35, graphicXOffset: -16 };\n\tvar b_g = {externalGraphic: 'https://www.cqgma.org/pins/b_g.png', graphicHeight: 37, graphicWidth: 32, graphicYOffset: -35, graphicXOffset: -16 };\n\tvar y_g = {externalGraphic: 'https://www.cqgma.org/pins/y_g.png', graphicHeight: 37, graphicWidth: 32, graphicYOffset: -35, graphicXOffset: -16 };\n\tvar r_g = {externalGraphic: 'https://www.cqgma.org/pins/r_g.png', graphicHeight: 37, graphicWidth: 32, graphicYOffset: -35, graphicXOffset: -16 };\n\tvar g_g = {externalGraphic: 'https://www.cqgma.org/pins/g_g.png', graphicHeight: 37, graphicWidth: 32, graphicYOffset: -35, graphicXOffset: -16 };\n\n\tvar icon0 = {externalGraphic: 'http://maps.google.com/mapfiles/ms/icons/green-dot.png', graphicHeight: 37, graphicWidth: 32, graphicYOffset: -35, graphicXOffset: -16 };\n\tvar icon1 = {externalGraphic: 'http://maps.google.com/mapfiles/ms/icons/red-dot.png', graphicHeight: 37, graphicWidth: 32, graphicYOffset: -35, graphicXOffset: -16 };\n\tvar icon2 = {externalGraphic: 'http://maps.google.com/mapfiles/ms/icons/yellow-dot.png', graphicHeight: 37, graphicWidth: 32, graphicYOffset: -35, graphicXOffset: -16 };\n\tvar icon3 = {externalGraphic: 'http://maps.google.com/mapfiles/ms/icons/blue-dot.png', graphicHeight: 37, graphicWidth: 32, graphicYOffset: -35, graphicXOffset: -16 };\n\tvar icon4 = {externalGraphic: 'http://maps.google.com/mapfiles/ms/icons/purple-dot.png', graphicHeight: 37, graphicWidth: 32, graphicYOffset: -35, graphicXOffset: -16 };\n\n";
// Adds a select control on the vector layer and wires the feature select and unselect events to
// the popup handlers defined in the last part.
_karte_html_ende_1 = "\n\t\t\n    // Interaction; not needed for initial display.\n    selectControl = new OpenLayers.Control.SelectFeature(VectorLayer);\n    map.addControl(selectControl);\n    selectControl.activate();\n\n    VectorLayer.events.on({\n\t'featureselected' : onFeatureSelect,\n\t'featureunselected' : onFeatureUnselect\n    });\n";
// Uses a variable named center that neither earlier part defines, so the text placed before this
// part must declare it in EPSG:4326 coordinates. The map then centers there at zoom 8, and this
// part closes init.
_karte_html_ende_2 = "\n    var centerAsMerc = center.transform(PROJECTION_4326, PROJECTION_MERC);\n    map.setCenter(centerAsMerc, 8);\n  }\n\n  // code of: http://docs.openlayers.org/library/overlays.html#displaying-popups\n\n  function onPopupClose(evt) {\n\t// 'this' is the popup.\n    selectControl.unselect(this.feature);\n  }\n\n  function onFeatureSelect(evt) {\n    feature = evt.feature;\n    popup = new OpenLayers.Popup.FramedCloud(\"featurePopup\",\n      feature.geometry.getBounds().getCenterLonLat(),\n        new OpenLayers.Size(5, 5), \"<br>\"\n          + feature.attributes.title + \"<br>\"\n          + feature.attributes.description, null, true,\n        onPopupClose);\n    feature.popup = popup;\n    popup.feature = feature;\n    map.addPopup(popup);\n  }\n\n  function onFeatureUnselect(evt) {\n    feature = evt.feature;\n    if (feature.popup) {\n      popup.feature = null;\n      map.removePopup(feature.popup);\n      feature.popup.destroy();\n      feature.popup = null;\n    }\n  }\n</script>\n\n<style type=\"text/css\">\nhtml,body,#map {\n  width: 100%;\n  height: 100%;\n  margin: 0;\n}\n</style>\n\n</head>\n<body onload=\"init()\">\n  <div id=\"map\"></div>\n</body>\n</html>\n";
_sql_calls = new SQL();
_mode_map = new anywheresoftware.b4a.objects.collections.Map();
_mode_cbr = new anywheresoftware.b4a.objects.collections.Map();
_mode_edi = new anywheresoftware.b4a.objects.collections.Map();
_data_edi = new anywheresoftware.b4a.objects.collections.Map();
_data_cbr = new anywheresoftware.b4a.objects.collections.Map();
return "";
}
/**
 * Applies the stored geometry of window _name from _f, then pulls the window back onto the
 * attached screens. Keys are read as _name plus a suffix with no space replacement, so _name must
 * already be in the underscore form that the save methods write.
 */
public static String  _setformfrommap(anywheresoftware.b4a.objects.collections.Map _f,anywheresoftware.b4j.objects.Form _wind,String _name) throws Exception{
int _x = 0;
boolean _leftxok = false;
boolean _topyok = false;
anywheresoftware.b4j.objects.JFX.ScreenWrapper _screen = null;
BA.IterableList _screens = null;
anywheresoftware.b4a.keywords.Common.LogImpl("6115277828","+++++++++++++++++++++++++++++++++++++++\nSetFrom Map: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_name))+"\n"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_f.getObject())+"",0);
// A missing or non-numeric key throws, and the catch only logs, so the values already applied stay
// and the screen checks are skipped.
try { _wind.setWindowLeft((double)(BA.ObjectToNumber(_f.Get((Object)(_name+"_left")))));
_wind.setWindowTop((double)(BA.ObjectToNumber(_f.Get((Object)(_name+"_top")))));
_wind.setWindowWidth((double)(BA.ObjectToNumber(_f.Get((Object)(_name+"_width")))));
_wind.setWindowHeight((double)(BA.ObjectToNumber(_f.Get((Object)(_name+"_height")))));
_screen = new anywheresoftware.b4j.objects.JFX.ScreenWrapper();
 // check that the restored position lies on one of the screens and the size fits
_screens = anywheresoftware.b4j.objects.JFX.getScreens();
{
final int step25 = 1;
final int limit25 = (int) (_screens.getSize()-1);
_x = (int) (0) ;
for (;_x <= limit25 ;_x = _x + step25 ) {
_screen = (anywheresoftware.b4j.objects.JFX.ScreenWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.objects.JFX.ScreenWrapper(), (javafx.stage.Screen)(_screens.Get(_x)));
// Left and top are tested against each screen separately, so the left edge may match one screen
// and the top edge another; one match per axis is enough.
if (_wind.getWindowLeft()>=_screen.getMinX() && _wind.getWindowLeft()<=_screen.getMaxX()) { 
_leftxok = anywheresoftware.b4a.keywords.Common.True;
anywheresoftware.b4a.keywords.Common.LogImpl("6115277849","Left",0);
anywheresoftware.b4a.keywords.Common.LogImpl("6115277850","Screen min "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_screen.getMinX()))+", "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_screen.getMaxX()))+"",0);
 };
if (_wind.getWindowTop()>=_screen.getMinY() && _wind.getWindowTop()<=_screen.getMaxY()) { 
_topyok = anywheresoftware.b4a.keywords.Common.True;
anywheresoftware.b4a.keywords.Common.LogImpl("6115277855","Top",0);
anywheresoftware.b4a.keywords.Common.LogImpl("6115277856","Screen min "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_screen.getMinY()))+", "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_screen.getMaxY()))+"",0);
 };
// MaxY and MaxX are absolute coordinates, not sizes. On each screen, a larger height becomes maxY
// - 50 and a larger width becomes maxX - 20, and later screens compare against the shrunk value.
// Example with screens ending at Y 1080 and 1440: a height of 1500 becomes 1030 on the first
// screen and stays 1030 on the second.
if (_wind.getWindowHeight()>_screen.getMaxY()) { 
_wind.setWindowHeight(_screen.getMaxY()-50);
anywheresoftware.b4a.keywords.Common.LogImpl("6115277861","Hight",0);
 };
if (_wind.getWindowWidth()>_screen.getMaxX()) { 
_wind.setWindowWidth(_screen.getMaxX()-20);
anywheresoftware.b4a.keywords.Common.LogImpl("6115277866","Width",0);
 };
 }
};
// A left edge that lies on no screen moves the window to x 0, and the next check does the same for
// the top edge.
if (anywheresoftware.b4a.keywords.Common.Not(_leftxok)) { 
_wind.setWindowLeft((double)(0));
anywheresoftware.b4a.keywords.Common.LogImpl("6115277871","Left 1",0);
 };
if (anywheresoftware.b4a.keywords.Common.Not(_topyok)) { 
_wind.setWindowTop((double)(0));
anywheresoftware.b4a.keywords.Common.LogImpl("6115277875","Top 1",0);
 };
 } 
       catch (Exception e63) {
			ba.setLastException(e63);
anywheresoftware.b4a.keywords.Common.LogImpl("6115277878","Fehler beim einlesen von "+_name,0);
anywheresoftware.b4a.keywords.Common.LogImpl("6115277879",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
 };
// Logs the height as well for the setup window only.
if ((_name).equals("setup_page")) { 
anywheresoftware.b4a.keywords.Common.LogImpl("6115277884","Info: "+BA.NumberToString(_wind.getWindowHeight()),0);
 };
anywheresoftware.b4a.keywords.Common.LogImpl("6115277887","-------------------------------------------------------",0);
return "";
}
/**
 * Fills the lookups the rest of the program uses, in this order: fixed prefix lists, asset maps,
 * per-call maps, reference prefixes, the mountain list, the call list, the locator map, column
 * aliases, the date format and the replacement table. It reads _main._setuppage and _main._loc, so
 * both must be available before it runs.
 */
public static String  _start_genlisten() throws Exception{
String[] _c = null;
anywheresoftware.b4a.objects.collections.List _tmpliste_gmaref = null;
int _y = 0;
String _temp = "";
String _firstline = "";
int _x = 0;
String _temps = "";
// Initialize empties each list first, so running this method again does not duplicate the fixed
// entries.
_varprefixlist.Initialize();
_varprefixlist.AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"da","db","dc","dd","de","df","dg","dh","dj","dk","dl","dm","dn","do","dq","dr","ok","ol","om","sp","sq","sn","so","hf","hg","oe","hb","pa","pe","pg","pi","pf","ph","pc","oz","sm","sk","sa","se","sc","si","sg","sj","sf"}));
_varcotadllist.Initialize();
_varcotadllist.AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"BBN","BLB","BOB","BRB","FBN","HBN","HHB","KAB","MVB","NBN","NRB","NSB","OBB","RBN","RPB","SAB","SAR","SAX","SHB","SWB","THB","WBB","WNB","WSB"}));
_vartplist.Initialize2(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"TPBM","TPDO","TPKA","TPLI","TPSA","TPSX","TPTH","TPUS"}));
_variotalist.Initialize();
_variotalist.AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"EU","AS","AF","NA","SA","OC","AN"}));
_variotalist.Initialize2(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"EU","AS","AF","NA","SA","OC","AN"}));
// The same continent codes, each with a trailing hyphen.
_variotalist_2.Initialize2(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"EU-","AS-","AF-","NA-","SA-","OC-","AN-"}));
_varcountryassoz.Initialize();
// When the asset is missing, ReadMap throws before the assignment and _varcountryassoz stays the
// empty map from the line above; _sota_assoz below behaves the same way.
try { anywheresoftware.b4a.keywords.Common.LogImpl("6115212310","Lese ContryAssoz File",0);
_varcountryassoz = anywheresoftware.b4a.keywords.Common.File.ReadMap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"countryassoz.txt");
 } 
       catch (Exception e15) {
			ba.setLastException(e15);
anywheresoftware.b4a.keywords.Common.LogImpl("6115212313","ContryAssoz File exestiert nicht",0);
 };
_sota_assoz.Initialize();
try { _sota_assoz = anywheresoftware.b4a.keywords.Common.File.ReadMap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"assoz_sota.txt");
 } 
       catch (Exception e17) {
			ba.setLastException(e17);
anywheresoftware.b4a.keywords.Common.LogImpl("6115212323","File assoz_SOTA existiert nicht",0);
 };
_callname.Initialize();
// Each assignment replaces the map just initialized with the one returned by _readmapnamen.
_callname = _service_zusatz_info._readmapnamen("Name");
_callloc.Initialize();
_callloc = _service_zusatz_info._readmapnamen("Locator");
_callqsl.Initialize();
_callqsl = _service_zusatz_info._readmapnamen("QSL");
_varrefprefix_1.Initialize();
_varrefprefix_2.Initialize();
_varrefprefix_3.Initialize();
_varrefprefix_2_a.Initialize();
_varrefprefix_2_b.Initialize();
_varrefprefix_3_a.Initialize();
_varrefprefix_3_b.Initialize();
_tmpliste_gmaref = new anywheresoftware.b4a.objects.collections.List();
try { anywheresoftware.b4a.keywords.Common.LogImpl("6115212349","Referenzliste wird geladen, File: gma_references.txt",0);
_tmpliste_gmaref = anywheresoftware.b4a.keywords.Common.File.ReadList(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"gma_references.txt");
 // each line is "prefix:group"
{
final int step42 = 1;
final int limit42 = (int) (_tmpliste_gmaref.getSize()-1);
_y = (int) (0) ;
for (;_y <= limit42 ;_y = _y + step42 ) {
_temp = BA.ObjectToString(_tmpliste_gmaref.Get(_y));
// Example: the line DL:2 adds DL to _varrefprefix_2. A line with no colon gives one part and is
// skipped, and an unknown group tag matches no case.
_c = anywheresoftware.b4a.keywords.Common.Regex.Split(":",_temp);
if (_c.length>1) { 
switch (BA.switchObjectToInt(_c[(int) (1)],"1","2","3","2_a","2_b","3_a","3_b")) {
case 0: {
_varrefprefix_1.Add((Object)(_c[(int) (0)]));
 break; }
case 1: {
_varrefprefix_2.Add((Object)(_c[(int) (0)]));
 break; }
case 2: {
_varrefprefix_3.Add((Object)(_c[(int) (0)]));
 break; }
case 3: {
_varrefprefix_2_a.Add((Object)(_c[(int) (0)]));
 break; }
case 4: {
_varrefprefix_2_b.Add((Object)(_c[(int) (0)]));
 break; }
case 5: {
_varrefprefix_3_a.Add((Object)(_c[(int) (0)]));
 break; }
case 6: {
_varrefprefix_3_b.Add((Object)(_c[(int) (0)]));
 break; }
}
;
 };
 }
};
 } 
       catch (Exception e40) {
			// The backup is appended without clearing the lists, so if the failure happens partway
			// through the file, the prefixes read before it remain alongside the built-in ones.
			ba.setLastException(e40);
anywheresoftware.b4a.keywords.Common.LogImpl("6115212366","Achtung, Referenzliste konnte nicht geladen werden!!!, Backup wird eingespielt",0);
_varrefprefix_1.AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"F","W","I","M","G"}));
_varrefprefix_2.AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"6K","9A","9H","9V","CT","CU","DA","DL","DM","EC","EI","ES","FA","FC","FK","FR","GD","GI","GM","GW","HA","HB","HG","HL","IT","JA","JW","LA","LB","LX","LZ","MM","MW","OD","OE","OF","OH","OK","OL","OM","ON","OV","OX","OY","OZ","PA","PB","SA","SM","SO","SP","SV","TF","TK","UT","XG","YO","YP","YU","ZS","ZT"}));
_varrefprefix_2_a.AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"E2","E5","E7","K1","K6","R1","R2","R3","R4","R5","R6","R7","R8","S5","V5","W1","W2","W3","W6","W9","Z3"}));
_varrefprefix_2_b.AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"6K","9A","9H","9V"}));
_varrefprefix_3.AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"KLA","KLF","KLS"}));
_varrefprefix_3_a.AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"AX2","AX3","AX4","CT3","EA1","EA2","EA3","EA4","EA5","EA6","EA7","EA8","EC1","EC2","EC3","EC4","EC6","EC7","EC8","EC9","HB0","HB9","IS0","JA5","JA6","JA8","KH6","KP4","OM0","OE0","OF0","S50","PJ2","PJ4","PJ5","PJ6","PJ7","VA7","VE1","VE2","VE6","VE7","VE9","VK1","VK2","VK3","VK4","VK5","VK6","VK7","VK8","VK9","VP8","ZL1","ZL3","ZL7","ZL8","ZL9"}));
_varrefprefix_3_b.AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"K0M","K4T","K5N","K5T","K4C","R9U","W4A","W4C","W4G","W4K","W4T","W4V","W5A","W5M","W5N","W5O","W5T","W0C","W0D","W0M","W0N","W7A","W7I","W7M","W7N","W7O","W7U","W7W","W7Y","W8M","W8O","W8V"}));
 };
_liste_berge.Initialize();
// The radio button picks the folder: when it is selected, bergliste.txt is read from the Listen
// subfolder of the log path, otherwise from the assets.
if (_main._setuppage._rb_listen_extern.getSelected()) { 
anywheresoftware.b4a.keywords.Common.LogImpl("6115212389","Lade Interne Berg Liste",0);
_liste_berge = anywheresoftware.b4a.keywords.Common.File.ReadList(_main._setuppage._varlogpfad +"\\Listen","bergliste.txt");
 }else {
anywheresoftware.b4a.keywords.Common.LogImpl("6115212392","Lade exteren Berg Liste",0);
_liste_berge = anywheresoftware.b4a.keywords.Common.File.ReadList(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"bergliste.txt");
 };
 // a first line containing "#" holds the list version
if (_liste_berge.getSize()>0) { 
_firstline = "";
// The version text is everything from index 2 on, so a first line "# x" gives x. That line is then
// removed, so the list holds only entries.
_firstline = BA.ObjectToString(_liste_berge.Get((int) (0)));
if (_firstline.contains("#")==anywheresoftware.b4a.keywords.Common.True) { 
_vers_bergliste = "Bergliste, Vers. "+_firstline.substring((int) (2));
_liste_berge.RemoveAt((int) (0));
 }else {
// Without a version line, all lines stay in the list and the label is a single space.
_vers_bergliste = " ";
 };
 };
// Runs _callliste by name through the runtime, which updates calls.db and fills _liste2.
anywheresoftware.b4a.keywords.Common.CallSubNew(ba,getObject(),"CallListe");
_liste_gma.Initialize();
// On failure, _liste_gma stays the empty map from the line above.
try { _liste_gma = anywheresoftware.b4a.keywords.Common.File.ReadMap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"gma_locator.txt");
 } 
       catch (Exception e52) {
			ba.setLastException(e52);
anywheresoftware.b4a.keywords.Common.LogImpl("6115212423","Err mit Liste gma_locator",0);
 };
// The localized header is split on semicolons. More than 11 parts would run past _colnamealias,
// and fewer parts leave the remaining slots empty.
_c = anywheresoftware.b4a.keywords.Common.Regex.Split(";",_main._loc._localize("txt_LogHead"));
{
final int step59 = 1;
final int limit59 = (int) (_c.length-1);
_x = (int) (0) ;
for (;_x <= limit59 ;_x = _x + step59 ) {
_colnamealias[_x] = _c[_x];
 }
};
_servicemodul._datumformatservice();
// The createMap on the following statement replaces this map. German umlauts map to two letters (Ä
// to AE, ü to ue) and ß to ss, while other accented letters map to one base letter.
_mreplace.Initialize();
 // replacement table for accented characters
_mreplace = anywheresoftware.b4a.keywords.Common.createMap(new Object[]{"\u00c0", "A", "\u00c1", "A", "\u00c2", "A", "\u00c3", "A", "\u00c4",
        "AE", "\u00c5", "A", "\u0100", "A", "\u0102", "A", "\u0104", "A", "\u01cd", "A", "\u01fa", "A",
        "\u00c6", "AE", "\u01fc", "AE", "\u00c7", "C", "\u0106", "C", "\u0108", "C", "\u010a", "C", "\u010c",
        "C", "\u00d0", "D", "\u010e", "D", "\u0110", "D", "\u00c8", "E", "\u00c9", "E", "\u00ca", "E", "\u00cb",
        "E", "\u0112", "E", "\u0114", "E", "\u0116", "E", "\u0118", "E", "\u011a", "E", "\u011c", "G", "\u0120",
        "G", "\u0122", "G", "\u011e", "G", "\u0124", "H", "\u0126", "H", "\u00cc", "I", "\u00cd", "I", "\u00ce",
        "I", "\u00cf", "I", "\u0128", "I", "\u012a", "I", "\u012c", "I", "\u012e", "I", "\u0130", "I", "\u01cf",
        "I", "\u0132", "J", "\u0134", "J", "\u0136", "K", "\u0139", "L", "\u013b", "L", "\u013d", "L", "\u013f",
        "L", "\u0141", "L", "\u0143", "N", "\u0145", "N", "\u0147", "N", "\u00d1", "N", "\u00d2", "O", "\u00d3",
        "O", "\u00d4", "O", "\u00d5", "O", "\u00d6", "OE", "\u00d8", "O", "\u014c", "O", "\u014e", "O",
        "\u0150", "O", "\u01a0", "O", "\u01d1", "O", "\u01fe", "O", "\u0154", "R", "\u0156", "R", "\u0158", "R",
        "\u015a", "S", "\u015c", "S", "\u015e", "S", "\u0160", "S", "\u0162", "T", "\u0164", "T", "\u0166", "T",
        "\u0168", "U", "\u016a", "U", "\u016c", "U", "\u016e", "U", "\u0170", "U", "\u0172", "U", "\u00d9", "U",
        "\u00da", "U", "\u00db", "U", "\u00dc", "UE", "\u01af", "U", "\u01d3", "U", "\u01d5", "U", "\u01d7",
        "U", "\u01d9", "U", "\u01db", "U", "\u00df", "ss", "\u0174", "W", "\u00dd", "Y", "\u0176", "Y",
        "\u0178", "Y", "\u0179", "Z", "\u017b", "Z", "\u017d", "Z", "\u00e0", "a", "\u00e1", "a", "\u00e2", "a",
        "\u00e3", "a", "\u00e4", "ae", "\u00e5", "a", "\u0101", "a", "\u0103", "a", "\u0105", "a", "\u01ce",
        "a", "\u01fb", "a", "\u00e6", "ae", "\u0153", "oe", "\u01fd", "ae", "\u0107", "c", "\u0109", "c",
        "\u010b", "c", "\u010d", "c", "\u00e7", "c", "\u010f", "d", "\u0111", "d", "\u00e8", "e", "\u00e9", "e",
        "\u00ea", "e", "\u00eb", "e", "\u0113", "e", "\u0115", "e", "\u0117", "e", "\u0119", "e", "\u011b", "e",
        "\u017f", "f", "\u0192", "f", "\u011d", "g", "\u011f", "g", "\u0121", "g", "\u0123", "g", "\u0125", "h",
        "\u0127", "h", "\u00ec", "i", "\u00ed", "i", "\u00ee", "i", "\u00ef", "i", "\u0131", "i", "\u012f", "i",
        "\u012d", "i", "\u012b", "i", "\u0129", "i", "\u01d0", "i", "\u0133", "j", "\u0135", "j", "\u0137", "k",
        "\u0140", "l", "\u013e", "l", "\u013c", "l", "\u013a", "l", "\u0142", "l", "\u00f1", "n", "\u0148", "n",
        "\u0146", "n", "\u0144", "n", "\u0149", "n", "\u00f2", "o", "\u00f3", "o", "\u00f4", "o", "\u00f5", "o",
        "\u00f6", "oe", "\u00f8", "o", "\u01ff", "o", "\u014d", "o", "\u014f", "o", "\u0151", "o", "\u01a1",
        "o", "\u01d2", "o", "\u0155", "r", "\u0157", "r", "\u0159", "r", "\u015b", "s", "\u015d", "s", "\u015f",
        "s", "\u0161", "s", "\u0163", "t", "\u0165", "t", "\u0167", "t", "\u00f9", "u", "\u00fa", "u", "\u00fb",
        "u", "\u00fc", "ue", "\u016b", "u", "\u0169", "u", "\u016d", "u", "\u016f", "u", "\u0171", "u",
        "\u0173", "u", "\u01dc", "u", "\u01da", "u", "\u01d8", "u", "\u01d6", "u", "\u01d4", "u", "\u01b0", "u",
        "\u0175", "w", "\u0177", "y", "\u00fd", "y", "\u00ff", "y", "\u017a", "z", "\u017c", "z", "\u017e", "z",
        "\u0152", "OE"});
_temps = "";
 // printable ASCII characters map to themselves
{
final int step101 = 1;
// Codes 32 to 126 inclusive give 95 identity entries; for example, code 65 maps "A" to "A". With
// the accented pairs, every printable ASCII character has a value, and a lookup for any other
// character finds no entry.
final int limit101 = (int) (126);
_x = (int) (32) ;
for (;_x <= limit101 ;_x = _x + step101 ) {
_temps = BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(_x));
_mreplace.Put((Object)(_temps),(Object)(_temps));
 }
};
anywheresoftware.b4a.keywords.Common.LogImpl("6115212469","Ende starter",0);
return "";
}
}
