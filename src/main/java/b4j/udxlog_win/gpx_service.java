/*
 * Imports a GPX file of summits into the local SQLite database BergePos.db, either from a
 * downloaded URL or from a given file, and reports the result to main through GPX_Service_Fin
 * (true, or false with an error text). Service_Start reads _dowhat and either hands
 * _gpx_target_neu to get_gma_refs or parses _parsfile_pfad/_parsfile_datei, while StartDownload
 * fetches _gpx_target into a temp file and then parses that. ParseGPXFile turns each waypoint into
 * a batched upsert of the Berge table and fills starter._liste_gma with name-to-locator pairs. A
 * one-second timer copies the shared _gpx_prog_txt into the progress dialog, so long steps show
 * their progress there.
 */
package b4j.udxlog_win;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.SQL;

import b4j.example.cssutils;
import b4j.example.dateutils;

public class gpx_service {
	public static gpx_service mostCurrent = new gpx_service();
	public static BA ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.gpx_service", null);
	public static Common __c;
	/**
	 * Drives the progress dialog once per second while enabled; StartDownload enables it, and
	 * _endtimer disables it.
	 */
	public static Timer _timer_dl;
	public static String _parsfile_pfad;
	public static String _parsfile_datei;
	/**
	 * Chooses the Service_Start action: "Download" or "Parse"; any other value makes the start do
	 * nothing.
	 */
	public static String _dowhat;
	/**
	 * Counts waypoints queued in the current run, while _gpx_count_tmp counts those since the last
	 * progress log and is reset at 10.
	 */
	public static long _gpx_count;
	public static long _gpx_count_tmp;
	/**
	 * Shared handle to BergePos.db; created in _process_globals, opened by ParseGPXFile and closed
	 * at the end of a successful parse.
	 */
	public static SQL _sql_g_in;
	public static String _query_gpx;
	public static String _gpx_target;
	public static String _gpx_target_neu;
	/**
	 * Progress text shared between the parser and the timer; an empty value makes the timer show
	 * "Download File".
	 */
	public static String _gpx_prog_txt;
	/**
	 * Last text the timer sent to the dialog, so the same text is not sent again.
	 */
	public static String _msg_txt_old;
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
	public static karte _karte;
	public static loc_service _loc_service;
	public static logcheck _logcheck;
	public static merge_service _merge_service;
	public static setup _setup;
	public static starter _starter;
	public static b4xcollections _b4xcollections;
	public static b4xpages _b4xpages;
	public static httputils2service _httputils2service;
	public static xuiviewsutils _xuiviewsutils;

	static {
		ba.loadHtSubs(gpx_service.class);
		// Only under a ShellBA are the SHELL and CREATE events raised, with this module's name,
		// before the fields below get their defaults.
		if (ba.getClass().getName().endsWith("ShellBA")) {
			ba.raiseEvent2(null, true, "SHELL", false);
			ba.raiseEvent2(null, true, "CREATE", true, "b4j.udxlog_win.gpx_service", ba);
		}
		// Fields start as null or empty here; the Timer and SQL objects are only created by
		// _process_globals.
		__c = null;
		_timer_dl = null;
		_parsfile_pfad = "";
		_parsfile_datei = "";
		_dowhat = "";
		_gpx_count = 0L;
		_gpx_count_tmp = 0L;
		_sql_g_in = null;
		_query_gpx = "";
		_gpx_target = "";
		_gpx_target_neu = "";
		_gpx_prog_txt = "";
		_msg_txt_old = "";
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
		_karte = null;
		_loc_service = null;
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
	 * Used as the callback target for CallSubDelayed and for the httpjob, so their events reach
	 * this module.
	 */
	public static Class<?> getObject() {
		return gpx_service.class;
	}

public static String  _endtimer() throws Exception{
_timer_dl.setEnabled(false);
return "";
}
/**
 * Runs for _dowhat "Download": shows the localized connect text, then passes _gpx_target_neu to
 * get_gma_refs._getdatendb, which does the rest.
 */
public static String  _get_data_from_db() throws Exception{
Common.LogImpl("6108068865","Get Data from DB",0);
servicemodul._progdiagalt_change(main._loc._localize("txt_connect_DB"),main._setuppage._root);
get_gma_refs._getdatendb(_gpx_target_neu);
return "";
}
/**
 * Returns at the first wait inside the parse; callers learn the outcome only through main's
 * GPX_Service_Fin.
 */
public static void  _parsegpxfile(String _gpx_pfad,String _gpx_file) throws Exception{
new ResumableSub_ParseGPXFile(null,_gpx_pfad,_gpx_file).resume(ba, null);
}
/**
 * Locals live in fields so they survive each wait, and state and catchState pick the step to run
 * when resume is called again.
 */
public static class ResumableSub_ParseGPXFile extends BA.ResumableSub {
public ResumableSub_ParseGPXFile(gpx_service parent,String _gpx_pfad,String _gpx_file) {
this.parent = parent;
this._gpx_pfad = _gpx_pfad;
this._gpx_file = _gpx_file;
}
gpx_service parent;
String _gpx_pfad;
String _gpx_file;
String _tmperr = "";
long _varmesstime = 0L;
xml2map _xm = null;
boolean _fehler = false;
Map _parseddata = null;
String _lon = "";
String _lat = "";
String _name = "";
String _cmt = "";
String _ele = "";
Map _gpx = null;
List _wpt = null;
Map _colwpt = null;
Map _attributes = null;
Regex.MatcherWrapper _matcher1 = null;
String _loc = "";
Map _loc_m = null;
long _varmesstimediff = 0L;
long _varmessende = 0L;
Object _senderfilter = null;
boolean _success = false;
BA.IterableList _wptgroup;
int _wptindex;
int _wptgrouplen;

    @Override
public void resume(BA ba, Object[] result) throws Exception{

    // state machine; failing states jump to catchState when it is set
    while (true) {
    try {
    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
Common.LogImpl("6108134401","GPX Service ParseGPXFile",0);
_tmperr = "";
servicemodul._progdiagalt_change(main._loc._localize("txt_GPX_Verarbeite"),main._setuppage._root);
if (true) break;

case 1:
this.state = 12;
// InitializeSQLite with true creates the file, so a missing database is created here together with
// its Berge table.
if (!File.Exists(starter._pfad_service,"BergePos.db")) { 
this.state = 3;
}else {
this.state = 5;
}if (true) break;

case 3:
this.state = 12;
Common.LogImpl("6108134409","Datei wird angelegt (BergePos.db)",0);
_sql_g_in.InitializeSQLite(starter._pfad_service,"BergePos.db",true);
// id is INTEGER PRIMARY KEY, so inserting a NULL id makes SQLite assign a new one, which the
// upsert below relies on.
_query_gpx = "CREATE TABLE Berge (id INTEGER PRIMARY KEY, Berg TEXT, Lat TEXT, Lon TEXT, Cmt TEXT, Loc Text, Ele Text)";
_sql_g_in.ExecNonQuery(_query_gpx);
 if (true) break;

case 5:
this.state = 6;
Common.LogImpl("6108134414","Datei wird geöffnet",0);
 if (true) break;

case 6:
this.state = 11;
// An already open handle is reused; otherwise the existing file is opened.
if (!_sql_g_in.IsInitialized()) { 
this.state = 8;
}if (true) break;

case 8:
this.state = 11;
_sql_g_in.InitializeSQLite(starter._pfad_service,"BergePos.db",true);
 if (true) break;

case 11:
this.state = 12;
 if (true) break;

case 12:
this.state = 13;
_gpx_count = 0L;
_gpx_count_tmp = 0L;
_varmesstime = DateTime.getNow();
Common.LogImpl("6108134422","StartTime: "+BA.NumberToString(_varmesstime),0);
_xm = new xml2map();
_xm._initialize(ba);
_fehler = false;
if (true) break;

case 13:
//try
this.state = 18;
// Failures while reading or parsing, such as a missing file or bad XML, jump to case 17 instead of
// leaving resume.
this.catchState = 17;
this.state = 15;
if (true) break;

case 15:
this.state = 18;
this.catchState = 17;
_parseddata = new Map();
_parseddata = _xm._parse2(File.OpenInput(_gpx_pfad,_gpx_file));
_fehler = false;
 if (true) break;

case 17:
this.state = 18;
this.catchState = 0;
_fehler = true;
Common.LogImpl("6108134434","Fehler bei Parsing",0);
// Keeps the exception text so case 60 can pass it to GPX_Service_Fin.
_tmperr = BA.ObjectToString(Common.LastException(ba));
Common.LogImpl("6108134436",_tmperr,0);
 if (true) break;

case 18:
this.state = 61;
this.catchState = 0;
if (!_fehler) { 
this.state = 20;
}else {
this.state = 60;
}if (true) break;

case 20:
this.state = 21;
Common.LogImpl("6108134440","Parsen Finish",0);
_lon = "";
_lat = "";
_name = "";
_cmt = "";
_ele = "";
_gpx = new Map();
// The root gpx element as a map of its child elements by name.
_gpx.setObject((Map.MyMap)(_parseddata.Get((Object)("gpx"))));
_wpt = new List();
// Xml2Map gives a list only for repeated elements: one waypoint comes as a map, none as null.
if (_gpx.Get((Object)("wpt")) instanceof java.util.List) { 
_wpt.setObject((java.util.List)(_gpx.Get((Object)("wpt"))));
 }else { 
_wpt.Initialize();
if (_gpx.Get((Object)("wpt")) != null) _wpt.Add(_gpx.Get((Object)("wpt")));
 };
 if (true) break;

case 21:
//for each waypoint
this.state = 52;
_colwpt = new Map();
// The loop runs through cases 62 and 63: 62 checks the index and loads the current waypoint, and
// 63 advances it.
_wptgroup = _wpt;
_wptindex = 0;
_wptgrouplen = _wptgroup.getSize();
this.state = 62;
if (true) break;

case 23:
this.state = 24;
_attributes = new Map();
// lat and lon come from the waypoint's XML attributes, while name, cmt and ele are child elements.
_attributes.setObject((Map.MyMap)(_colwpt.Get((Object)("Attributes"))));
_lon = BA.ObjectToString(_attributes.Get((Object)("lon")));
_lat = BA.ObjectToString(_attributes.Get((Object)("lat")));
_name = BA.ObjectToString(_colwpt.Get((Object)("name")));
_cmt = BA.ObjectToString(_colwpt.Get((Object)("cmt")));
_ele = BA.ObjectToString(_colwpt.Get((Object)("ele")));
_matcher1 = new Regex.MatcherWrapper();
_loc = "";
// locator like AB12CD inside the comment
_matcher1 = Regex.Matcher("[A-Z]{2}\\d{2}[A-Z]{2}",_cmt);
if (true) break;

case 24:
//do while
this.state = 27;
// Find repeats until it fails, so _loc keeps the last match: a cmt of "AB12CD near XY34EF" gives
// XY34EF.
if (_matcher1.Find()) {
this.state = 26;
}
if (true) break;

case 26:
this.state = 24;
_loc = _matcher1.getMatch();
 if (true) break;

case 27:
this.state = 30;
// With no locator in the comment, it is computed from the coordinates and the "norm" entry is
// used.
if ((_loc).equals("")) { 
this.state = 29;
}if (true) break;

case 29:
this.state = 30;
_loc_m = new Map();
_loc_m.Initialize();
_loc_m = loc_service._latlon2loc(Double.parseDouble(_lat),Double.parseDouble(_lon));
_loc = BA.ObjectToString(_loc_m.Get((Object)("norm")));
 if (true) break;

case 30:
this.state = 35;
if ((_loc).equals("") == false) { 
this.state = 32;
}if (true) break;

case 32:
this.state = 35;
// Keyed by name, so a duplicate name overwrites the earlier locator; the whole map is saved to
// gma_locator.txt after the batch.
starter._liste_gma.Put((Object)(_name),(Object)(_loc));
 if (true) break;

case 35:
this.state = 36;
if (true) break;

case 36:
//try
this.state = 47;
this.catchState = 46;
this.state = 38;
if (true) break;

case 38:
this.state = 39;
this.catchState = 46;
if (true) break;

case 39:
this.state = 44;
// minimum height 1 m
if (Double.parseDouble(_ele)<=1.0) { 
this.state = 41;
}if (true) break;

case 41:
this.state = 44;
// An elevation of 1 or less, such as "0" or "0.8", is stored as empty text.
_ele = "";
 if (true) break;

case 44:
this.state = 47;
 if (true) break;

case 46:
this.state = 47;
this.catchState = 0;
// Reached when ele is empty or not a number; the waypoint is logged and still stored, with an
// empty elevation.
Common.LogImpl("6108134480","Fehler Höhe bei Datensatz #"+BA.NumberToString(_gpx_count),0);
Common.LogImpl("6108134481",_name+", "+_lat+", "+_lon+", "+_cmt.replace(_loc,"")+", "+_loc,0);
_ele = "";
 if (true) break;

case 47:
this.state = 48;
this.catchState = 0;
// The subquery returns the id of a row whose name matches without regard to case, so that row is
// replaced; for a new name it returns NULL and a new row is added.
_query_gpx = "INSERT OR REPLACE INTO Berge (id, Berg, Lat, Lon, Cmt, Loc, Ele) VALUES ((SELECT id FROM Berge WHERE UPPER(Berg)=?),?,?,?,?,?,?)";
// The locator is cut out of the comment and stored on its own: cmt "Summit AB12CD" becomes "Summit
// " with Loc "AB12CD".
_sql_g_in.AddNonQueryToBatch(_query_gpx,Common.ArrayToList(new Object[]{(Object)(_name.toUpperCase()),(Object)(_name),(Object)(_lat),(Object)(_lon),(Object)(_cmt.replace(_loc,"")),(Object)(_loc),(Object)(_ele)}));
_gpx_count = _gpx_count+1L;
_gpx_count_tmp = _gpx_count_tmp+1L;
if (true) break;

case 48:
this.state = 51;
// Logs progress every tenth waypoint, for example "Lade Summit # 10", then restarts the ten-count.
if (_gpx_count_tmp>=10L) { 
this.state = 50;
}if (true) break;

case 50:
this.state = 51;
_gpx_prog_txt = "Lade Summit # "+BA.NumberToString(_gpx_count);
_gpx_count_tmp = 0L;
Common.LogImpl("6108134494",_gpx_prog_txt,0);
 if (true) break;

case 51:
this.state = 63;
 if (true) break;

case 52:
this.state = 53;
_varmesstimediff = DateTime.getNow()-_varmesstime;
_varmessende = DateTime.getNow();
Common.LogImpl("6108134505","EndTime: "+BA.NumberToString(_varmessende),0);
Common.LogImpl("6108134506","DiffTime: "+BA.NumberToString(_varmesstimediff),0);
// Set before the batch runs, so the timer shows the save message while SQLite writes.
_gpx_prog_txt = main._loc._localizeparams("txt_GPX_Save",Common.ArrayToList(new String[]{BA.NumberToString(_gpx_count),main._loc._localize("txt_GPX_Save_Summits")}));
// The batch runs in the background, and the wait resumes at case 64 only for the completion event
// of this sender.
_senderfilter = _sql_g_in.ExecNonQueryBatch(ba,"SQL");
Common.WaitFor("sql_nonquerycomplete", ba, this, _senderfilter);
this.state = 64;
return;

case 53:
//try
this.state = 58;
this.catchState = 57;
this.state = 55;
if (true) break;

case 55:
this.state = 58;
this.catchState = 57;
// A failure to write the locator file is only logged; the run still continues and ends as a
// success.
File.WriteMap(starter._liste_gma_pos,"gma_locator.txt",starter._liste_gma);
if (true) break;

case 57:
this.state = 58;
this.catchState = 0;
Common.LogImpl("6108134519","Save GMA_Locator.txt fehlgeschlagen",0);
Common.LogImpl("6108134520",servicemodul._http_err_check(Common.LastException(ba).getMessage(),"GPX_Save_GMA_Locator"),0);
 if (true) break;

case 58:
this.state = 61;
this.catchState = 0;
// Waits 100 ms, then case 65 closes the database and reports success.
Common.Sleep(ba,this,100);
this.state = 65;
return;

case 60:
this.state = 61;
Common.CallSubNew3(ba,main.getObject(),"GPX_Service_Fin",false,_tmperr);
 if (true) break;

case 61:
this.state = -1;
if (true) break;

case 62:
this.state = 52;
if (_wptindex < _wptgrouplen) {
this.state = 23;
_colwpt = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap)(_wptgroup.Get(_wptindex)));
}
if (true) break;

case 63:
this.state = 62;
_wptindex++;
if (true) break;

case 64:
this.state = 53;
// The first event argument is the batch result; it is only logged, and a false value does not
// change the outcome.
_success = (Boolean) result[0];
Common.LogImpl("6108134513","NonQuery: "+BA.ObjectToString(_success),0);
if (true) break;

case 65:
this.state = 61;
_sql_g_in.Close();
// "-" replaces the save message, so the timer's next tick shows it.
_gpx_prog_txt = "-";
_varmesstimediff = DateTime.getNow()-_varmesstime;
_varmessende = DateTime.getNow();
Common.LogImpl("6108134531","EndTime_2: "+BA.NumberToString(_varmessende),0);
Common.LogImpl("6108134532","DiffTime_2: "+BA.NumberToString(_varmesstimediff),0);
Common.CallSubNew3(ba,main.getObject(),"GPX_Service_Fin",true,"");
 if (true) break;

            }
        }
    }
    catch (Exception e) {
        // With catchState 0 there is no active try, so the exception leaves resume; otherwise it
        // runs the catch state and is kept for LastException.
        if (this.catchState == 0) {
            throw e;
        }
        this.state = this.catchState;
        ba.setLastException(e);
    }
    }
}
}
public static void  _sql_nonquerycomplete(boolean _success) throws Exception{
}
/**
 * Must run before Service_Create, because that initializes the Timer created here.
 */
public static String  _process_globals() throws Exception{
_timer_dl = new Timer();
_parsfile_pfad = "";
_parsfile_datei = "";
_dowhat = "";
_gpx_count = 0L;
_gpx_count_tmp = 0L;
_sql_g_in = new SQL();
_query_gpx = "";
_gpx_target = "";
_gpx_target_neu = "";
_gpx_prog_txt = "";
_msg_txt_old = "";
return "";
}
public static String  _service_create() throws Exception{
// Event prefix timer_dl routes each one-second tick to _timer_dl_tick.
_timer_dl.Initialize(ba,"timer_dl",1000L);
return "";
}
public static String  _service_start() throws Exception{
Common.LogImpl("6107741185","GPX Service Start",0);
switch (BA.switchObjectToInt(_dowhat,"Download","Parse")) {
case 0:
_get_data_from_db();
 break;
case 1:
servicemodul._progdiagalt("Parse File",main._setuppage._root);
_parsegpxfile(_parsfile_pfad,_parsfile_datei);
 break;
default:
 break;
}
return "";
}
/**
 * Not reached from Service_Start; callers set _gpx_target and start it directly.
 */
public static void  _startdownload() throws Exception{
new ResumableSub_StartDownload(null).resume(ba, null);
}
public static class ResumableSub_StartDownload extends BA.ResumableSub {
public ResumableSub_StartDownload(gpx_service parent) {
this.parent = parent;
}
gpx_service parent;
httpjob _h_dl_gpx = null;
File.InputStreamWrapper _instr = null;
File.OutputStreamWrapper _out = null;
String _sreturn = "";

    @Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
Common.LogImpl("6108003329","GPX Service StartDL",0);
Common.LogImpl("6108003330",_gpx_target,0);
_gpx_prog_txt = "Download File";
// Called delayed, so the timer is switched on from the message queue after this step.
Common.CallSubDelayed(ba,gpx_service.getObject(),"StartTimer");
servicemodul._progdiagalt_change("Download File",main._setuppage._root);
_h_dl_gpx = new httpjob();
_h_dl_gpx._initialize(ba,"",gpx_service.getObject());
_h_dl_gpx._download(_gpx_target);
Common.WaitFor("jobdone", ba, this, _h_dl_gpx);
this.state = 10;
return;

case 1:
this.state = 4;
if (!_h_dl_gpx._success) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
// retry once, falling back to plain http
_h_dl_gpx._release();
_h_dl_gpx._initialize(ba,"",gpx_service.getObject());
_h_dl_gpx._download(_gpx_target.replace("https","http"));
Common.WaitFor("jobdone", ba, this, _h_dl_gpx);
this.state = 11;
return;

case 4:
this.state = 9;
if (_h_dl_gpx._success) { 
this.state = 6;
}else {
this.state = 8;
}if (true) break;

case 6:
this.state = 9;
Common.LogImpl("6108003357","DL Success!",0);
_instr = new File.InputStreamWrapper();
_instr = _h_dl_gpx._getinputstream();
_out = new File.OutputStreamWrapper();
// Append is false, so each download overwrites the same temp file.
_out = File.OpenOutput(File.getDirTemp(),"DownloadGPXFile.gpx",false);
File.Copy2(_instr.getObject(),_out.getObject());
_out.Close();
Common.Sleep(ba,this,0);
this.state = 12;
return;

case 8:
this.state = 9;
// Reached when both attempts failed: the job is released, the timer stopped, and main gets false
// with the error text.
_sreturn = _h_dl_gpx._errormessage;
Common.LogImpl("6108003368","GPX Service Error: "+_sreturn,0);
_h_dl_gpx._release();
_endtimer();
Common.CallSubNew3(ba,main.getObject(),"GPX_Service_Fin",false,_sreturn);
 if (true) break;

case 9:
this.state = -1;
if (true) break;

case 10:
this.state = 1;
_h_dl_gpx = (httpjob) result[0];
 if (true) break;

case 11:
this.state = 4;
_h_dl_gpx = (httpjob) result[0];
 if (true) break;

case 12:
this.state = 9;
Common.LogImpl("6108003363","Stream/Copy Fin",0);
// Parsing runs on its own resumable sub; this sub ends without waiting for it.
_parsegpxfile(File.getDirTemp(),"DownloadGPXFile.gpx");
 if (true) break;

            }
        }
    }
}
public static void  _jobdone(httpjob _job) throws Exception{
}
public static String  _starttimer() throws Exception{
_timer_dl.setEnabled(true);
return "";
}
public static String  _timer_dl_tick() throws Exception{
String _txt = "";
try {
if (_gpx_prog_txt.length()<1) { 
_txt = "Download File";
 }else {
_txt = _gpx_prog_txt;
 }
 } 
       catch (Exception e) {
			ba.setLastException(e);
Common.LogImpl("6107806733",BA.ObjectToString(Common.LastException(ba)),0);
 }
// Sends text only when it changed, so steady progress does not update the dialog every second.
if ((_txt).equals(_msg_txt_old) == false) { 
servicemodul._progdiagalt_change(_txt,main._setuppage._root);
_msg_txt_old = _txt;
 }
return "";
}
}
