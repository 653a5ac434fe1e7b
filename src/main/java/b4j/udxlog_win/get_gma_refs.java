/*
 * Downloads reference lists from an HTTP server and stores them in the Berge table of BergePos.db,
 * a SQLite file in the service folder. The four bulk imports (COTA, lighthouse, summits, MILLS)
 * follow one path: open or create the database, fetch a JSON array, join each entry's reference
 * codes into one " ;"-separated name, upsert it, and report progress. Each of them ends by calling
 * GPX_Service_Fin on the Setup page. GetSingleRef, SingleRefToDB and RefInfo_Abfragen form a
 * second chain for one reference: look it up locally, fetch and store it if it is absent, then
 * return its row. COTA_LH_Get_AR feeds a plain list back to the Setup page instead. All of these
 * share one static SQL connection and the static progress counters, so two imports running at once
 * would share both.
 */
package b4j.udxlog_win;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.SQL;
import anywheresoftware.b4j.objects.collections.JSONParser;

import b4j.example.cssutils;
import b4j.example.dateutils;

/**
 * Module class whose members are all static; the one instance exists only so the resumable subs
 * can carry a parent reference.
 */
public class get_gma_refs {
	/**
	 * Instance handed out as the module's current object; the subs below still pass null as parent
	 * and reach only static members through it.
	 */
	public static get_gma_refs mostCurrent = new get_gma_refs();
	/**
	 * Runtime context shared by every sub in this module; each resumable sub is started and
	 * resumed on it.
	 */
	public static BA ba;
	static {
		// Builds the module's context and registers its subs by reflection, so events can be
		// delivered to them by name.
		ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.get_gma_refs", null);
		ba.loadHtSubs(get_gma_refs.class);
		// Only when running under the shell variant of the context are the SHELL and CREATE events
		// raised at class load time.
		if (ba.getClass().getName().endsWith("ShellBA"))  {
			ba.raiseEvent2(null, true, "SHELL", false);
			ba.raiseEvent2(null, true, "CREATE", true, "b4j.udxlog_win.get_gma_refs", ba);
		}
	}
	public static Common __c = null;

	/**
	 * Number of entries written by the import now running; reset to 0 at the start of each import
	 * and used as the numerator of the progress percentage.
	 */
	public static long _gpx_count = 0L;
	/**
	 * Entries written since the last progress update; the display is refreshed only after it
	 * reaches 20, and it is cleared only when the displayed percent rises.
	 */
	public static long _gpx_count_tmp = 0L;
	/**
	 * Last percent shown in the spinner dialog; a new value is pushed only if it is larger, so the
	 * bar never moves backwards within one import.
	 */
	public static byte _gpx_procount = (byte)0;
	/**
	 * Single connection to BergePos.db shared by all subs; it is created in _process_globals,
	 * opened on demand and closed after a successful write.
	 */
	public static SQL _sql_g_in = null;
	/**
	 * Holds the SQL text of the most recent statement; it is overwritten before each statement and
	 * is not read back anywhere else.
	 */
	public static String _query_gpx = "";
	/**
	 * Progress text for the dialog; it is set to "-" once an import has finished successfully.
	 */
	public static String _gpx_prog_txt = "";
	/**
	 * Handles to the other modules of the program; they are static, which is why access through
	 * the null parent reference works.
	 */
	public static cssutils _cssutils = null;
	public static dateutils _dateutils = null;
	public static main _main = null;
	public static servicemodul _servicemodul = null;
	public static dbutils _dbutils = null;
	public static service_zusatz_info _service_zusatz_info = null;
	public static comaputilities _comaputilities = null;
	public static dxcc_modul _dxcc_modul = null;
	public static eqsl_upload _eqsl_upload = null;
	public static gpx_service _gpx_service = null;
	public static karte _karte = null;
	public static loc_service _loc_service = null;
	public static logcheck _logcheck = null;
	public static merge_service _merge_service = null;
	public static setup _setup = null;
	public static starter _starter = null;
	public static b4xcollections _b4xcollections = null;
	public static b4xpages _b4xpages = null;
	public static httputils2service _httputils2service = null;
	public static xuiviewsutils _xuiviewsutils = null;

	/**
	 * Returns the class itself, which is passed to httpjob as the target that receives the jobdone
	 * event.
	 */
	public static Class<?> getObject() {
		return get_gma_refs.class;
	}

/**
 * Starts the AR list fetch for the given table and returns a wrapper the caller can wait on; the
 * first resume runs synchronously up to the HTTP wait.
 */
public static Common.ResumableSubWrapper _cota_lh_get_ar(String _tabelle) throws Exception{
ResumableSub_COTA_LH_Get_AR rsub = new ResumableSub_COTA_LH_Get_AR(null,_tabelle);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * State machine for the AR list fetch: a download, a split on <br>, and a loop that collects the
 * non-empty trimmed lines.
 */
public static class ResumableSub_COTA_LH_Get_AR extends BA.ResumableSub {
/**
 * Callers pass null for parent; every member reached through it is static, so no instance is
 * needed.
 */
public ResumableSub_COTA_LH_Get_AR(get_gma_refs parent,String _tabelle) {
this.parent = parent;
this._tabelle = _tabelle;
}
get_gma_refs parent;
String _tabelle;
List _ar_list = null;
httpjob _getrefsinfo = null;
String _tempstring = "";
String[] _tmparry = null;
int _i = 0;
/**
 * Step and upper limit of the index loop over the split lines, kept as fields so the loop survives
 * across resume calls.
 */
int step17;
int limit17;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    // Each case sets the next state and breaks out of the switch, so the loop runs on until a case
    // returns to wait or to finish.
    while (true) {
        switch (state) {
            case -1:
// State -1 ends the sub and signals completion with no value.
Common.ReturnFromResumableSub(this, null);
return;

case 0:
this.state = 1;
Common.LogImpl("6107282433","COTA_LH_Get_AR",0);
// Initialised at once so the failure branch can still hand an empty list to the Setup page.
_ar_list = new List();
_ar_list.Initialize();
// Changes the text of the progress dialog that is already shown; this sub never opens or closes
// the dialog itself.
parent._servicemodul._progdiagalt_change(parent._main._loc._localize("txt_Load_from_DB"),parent._main._setuppage._root);
_getrefsinfo = new httpjob();
// Registers this module as the event target, so the job's completion arrives as jobdone here.
_getrefsinfo._initialize(ba,"",get_gma_refs.getObject());
// The table name is inserted into the query string as it is, without any encoding.
_getrefsinfo._download("https://refserver.example/refs/Get_COTA_LH_AR.php?Tabelle="+Common.SmartStringFormatter("",_tabelle)+"");
// Suspends this sub until the job raises jobdone; resume is then called again with the job in
// result[0], and state 17 picks it up.
Common.WaitFor("jobdone", ba, this, _getrefsinfo);
this.state = 17;
return;

case 17:
this.state = 1;
// The job delivered by the event replaces the local reference before its success flag is checked.
_getrefsinfo = (httpjob) result[0];
if (true) break;

case 1:
this.state = 16;
// A failed download skips parsing and goes straight to state 15, which reports false.
if (_getrefsinfo._success) { 
this.state = 3;
}else {
this.state = 15;
}if (true) break;

case 3:
this.state = 4;
_tempstring = _getrefsinfo._getstring();
Common.LogImpl("6107282451","Rückmeldung: "+Common.SmartStringFormatter("",_tempstring)+"",0);
Common.LogImpl("6107282452",BA.NumberToString(_tempstring.length()),0);
_ar_list = new List();
_ar_list.Initialize();
// The server returns the entries separated by <br>
_tmparry = Regex.Split("<br>",_tempstring);
Common.LogImpl("6107282457",BA.NumberToString(_tmparry.length),0);
if (true) break;

case 4:
this.state = 13;
step17 = 1;
// Inclusive limit: the loop runs from 0 to length-1, so with three parts it visits indexes 0, 1
// and 2.
limit17 = _tmparry.length-1;
_i = 0;
this.state = 18;
if (true) break;

case 18:
this.state = 13;
// Loop test for either step direction; the step is fixed at 1 here, so only the first half
// applies.
if ((step17 > 0 && _i <= limit17) || (step17 < 0 && _i >= limit17)) this.state = 6;
if (true) break;

case 19:
this.state = 18;
// Advances the index, then returns to the loop test in state 18.
_i = 0 + _i + step17;
if (true) break;

case 6:
this.state = 7;
if (true) break;

case 7:
this.state = 12;
// Blank or whitespace-only parts are skipped; "A<br> <br>B" yields the list A, B.
if ((_tmparry[_i].trim()).equals("") == false) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 12;
_ar_list.Add(_tmparry[_i].trim());
if (true) break;

case 12:
this.state = 19;
if (true) break;

case 13:
this.state = 16;
// The job is released before the callback on both branches, so the page never sees an unreleased
// job.
_getrefsinfo._release();
// Calls GetDatenDB_AR_List_Fin on the Setup page with true and the collected list.
Common.CallSubNew3(ba,parent._b4xpages._getpage("Setup Page"),"GetDatenDB_AR_List_Fin",true,_ar_list);
if (true) break;

case 15:
this.state = 16;
_getrefsinfo._release();
// Failure path: the same callback with false and the empty list created in state 0.
Common.CallSubNew3(ba,parent._b4xpages._getpage("Setup Page"),"GetDatenDB_AR_List_Fin",false,_ar_list);
if (true) break;

case 16:
this.state = -1;
if (true) break;

default:
if (true) break;
            }
        }
    }
}
/**
 * Has no body; the waits for jobdone receive the finished job through result instead.
 */
public static void _jobdone(httpjob _job) throws Exception{
}
/**
 * Starts the COTA import for one DXCC value and returns a wrapper the caller can wait on.
 */
public static Common.ResumableSubWrapper _cota_update(String _dxcc) throws Exception{
ResumableSub_COTA_Update rsub = new ResumableSub_COTA_Update(null,_dxcc);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * State machine for the COTA import. Per-field try regions keep one bad field from stopping the
 * loop over the entries.
 */
public static class ResumableSub_COTA_Update extends BA.ResumableSub {
public ResumableSub_COTA_Update(get_gma_refs parent,String _dxcc) {
this.parent = parent;
this._dxcc = _dxcc;
}
get_gma_refs parent;
String _dxcc;
/**
 * Error text passed to GPX_Service_Fin on failure; nothing in this sub assigns it after the reset,
 * so the failure callbacks send an empty string.
 */
String _tmperr = "";
httpjob _getrefsinfo = null;
String _tempstring = "";
JSONParser _parser = null;
List _jroot = null;
/**
 * Number of array entries from the server, used as the denominator of the progress percentage.
 */
int _varcountresult = 0;
Map _coljroot = null;
String _ref = "";
String _latitude = "";
String _ref_name = "";
String _locator = "";
String _cota2 = "";
String _longitude = "";
String _cota1 = "";
StringBuilderWrapper _sb = null;
String _name = "";
/**
 * Progress percentage narrowed to a byte; values from 0 to 100 fit.
 */
byte _varbyte = (byte)0;
/**
 * Iteration state over the parsed array (list, current index, length), kept as fields so the loop
 * can pause for Sleep.
 */
BA.IterableList group35;
int index35;
int groupLen35;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        // The outer try routes an exception to catchState when one is set; with catchState 0 the
        // exception leaves resume.
        try {
        while (true) {
            switch (state) {
                case -1:
Common.ReturnFromResumableSub(this, null);
return;

case 0:
this.state = 1;
Common.LogImpl("6107479041","GetDatenDB_COTA",0);
_tmperr = "";
// Opens the progress dialog, whereas the summits import only changes the text of one already
// shown.
parent._servicemodul._progdiagalt(parent._main._loc._localize("txt_Load_from_DB"),parent._main._setuppage._root);
if (true) break;

case 1:
this.state = 12;
// Creates the database file and table on first use; otherwise it opens the connection only if it
// is not already open.
if (File.Exists(parent._starter._pfad_service,"BergePos.db")==false) { 
this.state = 3;
}else {
this.state = 5;
}if (true) break;

case 3:
this.state = 12;
Common.LogImpl("6107479049","Datei wird angelegt (BergePos.db)",0);
// Passing true allows the file to be created; the CREATE TABLE that follows runs only on this
// branch, so an existing file keeps its rows.
parent._sql_g_in.InitializeSQLite(parent._starter._pfad_service,"BergePos.db",true);
parent._query_gpx = "CREATE TABLE Berge (id INTEGER PRIMARY KEY, Berg TEXT, Lat TEXT, Lon TEXT, Cmt TEXT, Loc Text, Ele Text)";
parent._sql_g_in.ExecNonQuery(parent._query_gpx);
if (true) break;

case 5:
this.state = 6;
Common.LogImpl("6107479054","Datei wird geöffnet",0);
if (true) break;

case 6:
this.state = 11;
// A connection left open by an earlier call is reused rather than opened a second time.
if (parent._sql_g_in.IsInitialized()==false) { 
this.state = 8;
}if (true) break;

case 8:
this.state = 11;
parent._sql_g_in.InitializeSQLite(parent._starter._pfad_service,"BergePos.db",true);
if (true) break;

case 11:
this.state = 12;
if (true) break;

case 12:
this.state = 13;
// Counters are shared statics, so they are reset before each download to start the percentage at
// zero.
parent._gpx_count = 0L;
parent._gpx_count_tmp = 0L;
parent._gpx_procount = (byte) (0);
Common.LogImpl("6107479061","Sub COTA, Rufe php auf:"+Common.CRLF+"https://refserver.example/refs/Get_COTA_LH.php?Tabelle=tv_cota&dxcc="+Common.SmartStringFormatter("",_dxcc)+"",0);
_getrefsinfo = new httpjob();
_getrefsinfo._initialize(ba,"",get_gma_refs.getObject());
// The DXCC value is inserted into the query string as it is; the table parameter selects the COTA
// list.
_getrefsinfo._download("https://refserver.example/refs/Get_COTA_LH.php?Tabelle=tv_cota&dxcc="+Common.SmartStringFormatter("",_dxcc)+"");
Common.WaitFor("jobdone", ba, this, _getrefsinfo);
this.state = 89;
return;

case 89:
this.state = 13;
_getrefsinfo = (httpjob) result[0];
if (true) break;

case 13:
this.state = 88;
// A failed download goes to state 87, which releases the job and reports false.
if (_getrefsinfo._success) { 
this.state = 15;
}else {
this.state = 87;
}if (true) break;

case 15:
this.state = 16;
_tempstring = _getrefsinfo._getstring();
Common.LogImpl("6107479073","Rückmeldung: "+Common.SmartStringFormatter("",_tempstring)+"",0);
if (true) break;

case 16:
this.state = 85;
// A reply of 20 characters or fewer, or one containing "failed", counts as no data and goes to
// state 84.
if (_tempstring.length()>20 && _tempstring.contains("failed")==false) { 
this.state = 18;
}else {
this.state = 84;
}if (true) break;

case 18:
this.state = 19;
Common.LogImpl("6107479076","Query: sugcess 3",0);
_parser = new JSONParser();
_parser.Initialize(_tempstring);
_jroot = new List();
// The reply must be a JSON array of objects; a parse error here is outside any try region and so
// leaves resume.
_jroot = _parser.NextArray();
_varcountresult = _jroot.getSize();
Common.LogImpl("6107479084","StarteSpinner",0);
parent._gpx_prog_txt = parent._main._loc._localizeparams("txt_GPX_Save",Common.ArrayToList(new String[]{BA.NumberToString(_varcountresult),parent._main._loc._localize("txt_GPX_Save_COTA")}));
// Replaces the dialog with a spinner that starts at 0 and shows the entry count in its text.
parent._servicemodul._progdiagspin(parent._gpx_prog_txt,0L,parent._main._setuppage._root);
Common.LogImpl("6107479087","gestartet 3",0);
Common.LogImpl("6107479088",parent._gpx_prog_txt,0);
// A zero-length sleep yields to the message loop so the dialog can paint before the import loop
// starts.
Common.Sleep(ba,this,0);
this.state = 90;
return;

case 90:
this.state = 19;
if (true) break;

case 19:
this.state = 76;
_coljroot = new Map();
// The parsed array is iterated by index; each element is wrapped as a Map in state 91.
group35 = _jroot;
index35 = 0;
groupLen35 = group35.getSize();
this.state = 91;
if (true) break;

case 91:
this.state = 76;
if (index35 < groupLen35) {
this.state = 21;
// Each element must be a JSON object; the cast fails on anything else.
_coljroot = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap) group35.Get(index35));
}if (true) break;

case 92:
this.state = 91;
index35++;
if (true) break;

case 21:
this.state = 22;
// Every field is read through ObjectToString, so a missing key gives a string instead of an
// exception here.
_ref = BA.ObjectToString(_coljroot.Get("ref"));
_latitude = BA.ObjectToString(_coljroot.Get("latitude"));
_ref_name = BA.ObjectToString(_coljroot.Get("name"));
_locator = BA.ObjectToString(_coljroot.Get("locator"));
_cota2 = BA.ObjectToString(_coljroot.Get("cota2"));
_longitude = BA.ObjectToString(_coljroot.Get("longitude"));
_cota1 = BA.ObjectToString(_coljroot.Get("cota1"));
// All references of an entry are joined with " ;"
_sb = new StringBuilderWrapper();
_sb.Initialize();
if (true) break;

case 22:
this.state = 37;
// Opens a try region for the ref field; an exception here is logged in state 36 and the loop goes
// on with cota1.
this.catchState = 36;
this.state = 24;
if (true) break;

case 24:
this.state = 25;
this.catchState = 36;
if (true) break;

case 25:
this.state = 34;
// Skipped when empty, when "null" in any case, or when its text already occurs in the name; if ref
// were "XY-01" and the name already held "XY-01", it would not be added twice.
if ((_ref).equals("") == false && (_ref.toLowerCase()).equals("null") == false && _sb.ToString().contains(_ref)==false) { 
this.state = 27;
}if (true) break;

case 27:
this.state = 28;
if (true) break;

case 28:
this.state = 33;
// The separator goes only between parts, so the first part added has none in front of it.
if (_sb.getLength()>0) { 
this.state = 30;
}if (true) break;

case 30:
this.state = 33;
_sb.Append(" ;");
if (true) break;

case 33:
this.state = 34;
_sb.Append(_ref);
if (true) break;

case 34:
this.state = 37;
if (true) break;

case 36:
this.state = 37;
this.catchState = 0;
// LastException holds the exception that the outer catch stored with setLastException.
Common.LogImpl("6107479111","Error bei ref, "+_sb.ToString()+", "+Common.LastException(ba).getMessage(),0);
if (true) break;

case 37:
this.state = 52;
this.catchState = 0;
// The catch target changes from 36 to 51, so a failure in cota1 is logged under its own label.
this.catchState = 51;
this.state = 39;
if (true) break;

case 39:
this.state = 40;
this.catchState = 51;
if (true) break;

case 40:
this.state = 49;
// Same three checks as for ref; because containment is tested on the joined text, a cota1 that
// equals a substring of ref is also skipped.
if ((_cota1).equals("") == false && (_cota1.toLowerCase()).equals("null") == false && _sb.ToString().contains(_cota1)==false) { 
this.state = 42;
}if (true) break;

case 42:
this.state = 43;
if (true) break;

case 43:
this.state = 48;
if (_sb.getLength()>0) { 
this.state = 45;
}if (true) break;

case 45:
this.state = 48;
_sb.Append(" ;");
if (true) break;

case 48:
this.state = 49;
_sb.Append(_cota1);
if (true) break;

case 49:
this.state = 52;
if (true) break;

case 51:
this.state = 52;
this.catchState = 0;
Common.LogImpl("6107479120","Error bei cota1, "+_sb.ToString()+", "+Common.LastException(ba).getMessage(),0);
if (true) break;

case 52:
this.state = 67;
this.catchState = 0;
this.catchState = 66;
this.state = 54;
if (true) break;

case 54:
this.state = 55;
this.catchState = 66;
if (true) break;

case 55:
this.state = 64;
// The cota2 check mirrors cota1 and is the last part joined for this import.
if ((_cota2).equals("") == false && (_cota2.toLowerCase()).equals("null") == false && _sb.ToString().contains(_cota2)==false) { 
this.state = 57;
}if (true) break;

case 57:
this.state = 58;
if (true) break;

case 58:
this.state = 63;
if (_sb.getLength()>0) { 
this.state = 60;
}if (true) break;

case 60:
this.state = 63;
_sb.Append(" ;");
if (true) break;

case 63:
this.state = 64;
_sb.Append(_cota2);
if (true) break;

case 64:
this.state = 67;
if (true) break;

case 66:
this.state = 67;
this.catchState = 0;
Common.LogImpl("6107479129","Error bei cota2, "+_sb.ToString()+", "+Common.LastException(ba).getMessage(),0);
if (true) break;

case 67:
this.state = 68;
this.catchState = 0;
// The joined text is the key of the row, so an entry whose three fields are all empty or "null" is
// stored with an empty name.
_name = _sb.ToString();
// The subquery finds the id of a row whose upper-cased Berg equals the new name; with a match that
// row is replaced, and without one the id is NULL, so SQLite assigns a fresh rowid.
parent._query_gpx = "INSERT OR REPLACE INTO Berge (id, Berg, Lat, Lon, Cmt, Loc, Ele) VALUES ((SELECT id FROM Berge WHERE UPPER(Berg)=?),?,?,?,?,?,?)";
// The first argument is the upper-cased name for the lookup; COTA stores the name in Cmt and
// passes an empty elevation.
parent._sql_g_in.ExecNonQuery2(parent._query_gpx,Common.ArrayToList(new Object[]{_name.toUpperCase(),_name,_latitude,_longitude,_ref_name,_locator,""}));
// Yields after every insert, so a long list does not block the message loop.
Common.Sleep(ba,this,0);
this.state = 93;
return;

case 93:
this.state = 68;
// Counters rise only after the insert has returned without an exception.
parent._gpx_count = parent._gpx_count+1;
parent._gpx_count_tmp = parent._gpx_count_tmp+1;
if (true) break;

case 68:
// The progress display is updated every 20 entries
this.state = 75;
// Batches of 20 inserts trigger a recalculation; with 200 entries the first check comes at 20
// inserts.
if (parent._gpx_count_tmp>=20) { 
this.state = 70;
}if (true) break;

case 70:
this.state = 71;
// With 20 of 200 inserted, 20*100/200 = 10, so the spinner moves to 10; 7 of 30 would give 23.33,
// rounded to 23.
_varbyte = (byte) (Common.Round2(parent._gpx_count*100/(double)_varcountresult,0));
if (true) break;

case 71:
this.state = 74;
// When the rounded percent has not risen, count_tmp is not cleared, so every following insert
// checks again until it does.
if (_varbyte>parent._gpx_procount) { 
this.state = 73;
}if (true) break;

case 73:
this.state = 74;
// Sends the new percent to the spinner; the stored value and the reset keep the next update 20
// inserts away.
parent._servicemodul._progdiagspin_value(_varbyte,parent._main._setuppage._root);
parent._gpx_procount = _varbyte;
parent._gpx_count_tmp = 0L;
// Yields again so the new percent is painted before the next insert.
Common.Sleep(ba,this,0);
this.state = 94;
return;

case 94:
this.state = 74;
if (true) break;

case 74:
this.state = 75;
if (true) break;

case 75:
this.state = 92;
if (true) break;

case 76:
this.state = 77;
// After the loop the dialog shows the number actually written, which can differ from the count
// from the server.
parent._gpx_prog_txt = parent._main._loc._localizeparams("txt_GPX_Save",Common.ArrayToList(new String[]{BA.NumberToString(parent._gpx_count),parent._main._loc._localize("txt_GPX_Save_COTA")}));
parent._servicemodul._progdiagalt_change(parent._gpx_prog_txt,parent._main._setuppage._root);
if (true) break;

case 77:
this.state = 82;
this.catchState = 81;
this.state = 79;
if (true) break;

case 79:
this.state = 82;
this.catchState = 81;
// Writes the starter module's map to gma_locator.txt in its folder; a failure is caught in state
// 81 and only logged.
File.WriteMap(parent._starter._liste_gma_pos,"gma_locator.txt",parent._starter._liste_gma);
if (true) break;

case 81:
this.state = 82;
this.catchState = 0;
Common.LogImpl("6107479165","Save GMA_Locator.txt fehlgeschlagen",0);
if (true) break;

case 82:
this.state = 85;
this.catchState = 0;
// A 100 ms pause comes before the connection is closed.
Common.Sleep(ba,this,100);
this.state = 95;
return;

case 95:
this.state = 85;
// Only the success path closes the connection; on the failure paths it stays open and the next
// call finds it initialised.
parent._sql_g_in.Close();
parent._gpx_prog_txt = "-";
_getrefsinfo._release();
// Reports success with an empty message; the page is looked up by its id "Setup Page".
Common.CallSubNew3(ba,parent._b4xpages._getpage("Setup Page"),"GPX_Service_Fin",true,"");
if (true) break;

case 84:
this.state = 85;
_getrefsinfo._release();
// Reached when the reply was too short or contained "failed"; the message is the empty _tmperr.
Common.CallSubNew3(ba,parent._b4xpages._getpage("Setup Page"),"GPX_Service_Fin",false,_tmperr);
if (true) break;

case 85:
this.state = 88;
if (true) break;

case 87:
this.state = 88;
_getrefsinfo._release();
// Reached when the download itself failed.
Common.CallSubNew3(ba,parent._b4xpages._getpage("Setup Page"),"GPX_Service_Fin",false,_tmperr);
if (true) break;

case 88:
this.state = -1;
if (true) break;

default:
if (true) break;
            }
        }
        } catch (Exception e) {
            // With no active try region the exception propagates to the caller of resume.
            if (this.catchState == 0) {
                throw e;
            }
            // Jumps to the catch state and stores the exception, so the catch case can read
            // LastException on the next pass of the loop.
            this.state = this.catchState;
            ba.setLastException(e);
        }
    }
}
}
/**
 * Starts the summits import for one reference pattern and returns a wrapper the caller can wait
 * on.
 */
public static Common.ResumableSubWrapper _getdatendb(String _referenz) throws Exception{
ResumableSub_GetDatenDB rsub = new ResumableSub_GetDatenDB(null,_referenz);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * State machine for the summits import. It matches the COTA import but joins seven reference
 * fields, stores the height as elevation, and has no try region per field.
 */
public static class ResumableSub_GetDatenDB extends BA.ResumableSub {
public ResumableSub_GetDatenDB(get_gma_refs parent,String _referenz) {
this.parent = parent;
this._referenz = _referenz;
}
get_gma_refs parent;
String _referenz;
String _tmperr = "";
httpjob _getrefsinfo = null;
String _tempstring = "";
JSONParser _parser = null;
List _jroot = null;
int _varcountresult = 0;
Map _coljroot = null;
String _gca = "";
String _ref = "";
String _wca = "";
String _wlota = "";
String _height = "";
String _longitude = "";
String _iota = "";
String _ref_name = "";
String _locator = "";
String _latitude = "";
String _gna = "";
String _wff = "";
String _cota = "";
StringBuilderWrapper _sb = null;
String _name = "";
byte _varbyte = (byte)0;
BA.IterableList group36;
int index36;
int groupLen36;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
        while (true) {
            switch (state) {
                case -1:
Common.ReturnFromResumableSub(this, null);
return;

case 0:
this.state = 1;
Common.LogImpl("6107347969","GetDatenDB",0);
_tmperr = "";
// Only changes the dialog text; state 18 turns that dialog off before the spinner starts.
parent._servicemodul._progdiagalt_change(parent._main._loc._localize("txt_Load_from_DB"),parent._main._setuppage._root);
if (true) break;

case 1:
this.state = 12;
if (File.Exists(parent._starter._pfad_service,"BergePos.db")==false) { 
this.state = 3;
}else {
this.state = 5;
}if (true) break;

case 3:
this.state = 12;
Common.LogImpl("6107347979","Datei wird angelegt (BergePos.db)",0);
parent._sql_g_in.InitializeSQLite(parent._starter._pfad_service,"BergePos.db",true);
parent._query_gpx = "CREATE TABLE Berge (id INTEGER PRIMARY KEY, Berg TEXT, Lat TEXT, Lon TEXT, Cmt TEXT, Loc Text, Ele Text)";
parent._sql_g_in.ExecNonQuery(parent._query_gpx);
if (true) break;

case 5:
this.state = 6;
Common.LogImpl("6107347984","Datei wird geöffnet",0);
if (true) break;

case 6:
this.state = 11;
if (parent._sql_g_in.IsInitialized()==false) { 
this.state = 8;
}if (true) break;

case 8:
this.state = 11;
parent._sql_g_in.InitializeSQLite(parent._starter._pfad_service,"BergePos.db",true);
if (true) break;

case 11:
this.state = 12;
if (true) break;

case 12:
this.state = 13;
parent._gpx_count = 0L;
parent._gpx_count_tmp = 0L;
parent._gpx_procount = (byte) (0);
Common.LogImpl("6107347992","Sub GetDatenDB, Rufe Get_Sumits.php auf:"+Common.CRLF+"https://refserver.example/refs/Get_Sumits.php?Ref="+Common.SmartStringFormatter("",_referenz)+"",0);
_getrefsinfo = new httpjob();
_getrefsinfo._initialize(ba,"",get_gma_refs.getObject());
// The reference argument is inserted into the query string as it is.
_getrefsinfo._download("https://refserver.example/refs/Get_Sumits.php?Ref="+Common.SmartStringFormatter("",_referenz)+"");
Common.WaitFor("jobdone", ba, this, _getrefsinfo);
this.state = 107;
return;

case 107:
this.state = 13;
_getrefsinfo = (httpjob) result[0];
if (true) break;

case 13:
this.state = 106;
if (_getrefsinfo._success) { 
this.state = 15;
}else {
this.state = 105;
}if (true) break;

case 15:
this.state = 16;
_tempstring = _getrefsinfo._getstring();
if (true) break;

case 16:
this.state = 103;
// Same validity rule as the other imports: more than 20 characters and no "failed" anywhere in the
// text.
if (_tempstring.length()>20 && _tempstring.contains("failed")==false) { 
this.state = 18;
}else {
this.state = 102;
}if (true) break;

case 18:
this.state = 19;
Common.LogImpl("6107348011","Query: sugcess 3",0);
_parser = new JSONParser();
_parser.Initialize(_tempstring);
_jroot = new List();
// The array size sets the denominator for the progress percentage; an empty array skips the loop
// and still reports success.
_jroot = _parser.NextArray();
_varcountresult = _jroot.getSize();
// The earlier dialog is closed before the spinner opens, with a yield between them.
parent._servicemodul._progdiagalt_off();
Common.Sleep(ba,this,0);
this.state = 108;
return;

case 108:
this.state = 19;
Common.LogImpl("6107348021","StarteSpinner",0);
parent._gpx_prog_txt = parent._main._loc._localizeparams("txt_GPX_Save",Common.ArrayToList(new String[]{BA.NumberToString(_varcountresult),parent._main._loc._localize("txt_GPX_Save_Summits")}));
parent._servicemodul._progdiagspin(parent._gpx_prog_txt,0L,parent._main._setuppage._root);
Common.LogImpl("6107348024","gestartet 3",0);
Common.LogImpl("6107348025",parent._gpx_prog_txt,0);
Common.Sleep(ba,this,0);
this.state = 109;
return;

case 109:
this.state = 19;
if (true) break;

case 19:
this.state = 94;
_coljroot = new Map();
group36 = _jroot;
index36 = 0;
groupLen36 = group36.getSize();
this.state = 110;
if (true) break;

case 110:
this.state = 94;
if (index36 < groupLen36) {
this.state = 21;
_coljroot = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap) group36.Get(index36));
}if (true) break;

case 111:
this.state = 110;
index36++;
if (true) break;

case 21:
this.state = 22;
_gca = BA.ObjectToString(_coljroot.Get("gca"));
_ref = BA.ObjectToString(_coljroot.Get("ref"));
_wca = BA.ObjectToString(_coljroot.Get("wca"));
_wlota = BA.ObjectToString(_coljroot.Get("wlota"));
_height = BA.ObjectToString(_coljroot.Get("height"));
_longitude = BA.ObjectToString(_coljroot.Get("longitude"));
_iota = BA.ObjectToString(_coljroot.Get("iota"));
_ref_name = BA.ObjectToString(_coljroot.Get("name"));
_locator = BA.ObjectToString(_coljroot.Get("locator"));
_latitude = BA.ObjectToString(_coljroot.Get("latitude"));
_gna = BA.ObjectToString(_coljroot.Get("gna"));
_wff = BA.ObjectToString(_coljroot.Get("wff"));
_cota = BA.ObjectToString(_coljroot.Get("cota"));
// All references of an entry are joined with " ;"
_sb = new StringBuilderWrapper();
_sb.Initialize();
// The ref field always starts the name, even when it is empty or "null"; the later fields are
// checked before they are appended.
_sb.Append(_ref);
if (true) break;

case 22:
this.state = 31;
// The "null" check here is case-sensitive, unlike in the COTA and MILLS imports; an empty name at
// this point means no separator goes in front.
if ((_wff).equals("") == false && (_wff).equals("null") == false && _sb.ToString().contains(_wff)==false) { 
this.state = 24;
}if (true) break;

case 24:
this.state = 25;
if (true) break;

case 25:
this.state = 30;
if (_sb.getLength()>0) { 
this.state = 27;
}if (true) break;

case 27:
this.state = 30;
_sb.Append(" ;");
if (true) break;

case 30:
this.state = 31;
_sb.Append(_wff);
if (true) break;

case 31:
this.state = 40;
// Joined in the order wff, gna, cota, wca, gca, wlota, iota, so the same entry always gives the
// same name and hits the same row.
if ((_gna).equals("") == false && (_gna).equals("null") == false && _sb.ToString().contains(_gna)==false) { 
this.state = 33;
}if (true) break;

case 33:
this.state = 34;
if (true) break;

case 34:
this.state = 39;
if (_sb.getLength()>0) { 
this.state = 36;
}if (true) break;

case 36:
this.state = 39;
_sb.Append(" ;");
if (true) break;

case 39:
this.state = 40;
_sb.Append(_gna);
if (true) break;

case 40:
this.state = 49;
if ((_cota).equals("") == false && (_cota).equals("null") == false && _sb.ToString().contains(_cota)==false) { 
this.state = 42;
}if (true) break;

case 42:
this.state = 43;
if (true) break;

case 43:
this.state = 48;
if (_sb.getLength()>0) { 
this.state = 45;
}if (true) break;

case 45:
this.state = 48;
_sb.Append(" ;");
if (true) break;

case 48:
this.state = 49;
_sb.Append(_cota);
if (true) break;

case 49:
this.state = 58;
if ((_wca).equals("") == false && (_wca).equals("null") == false && _sb.ToString().contains(_wca)==false) { 
this.state = 51;
}if (true) break;

case 51:
this.state = 52;
if (true) break;

case 52:
this.state = 57;
if (_sb.getLength()>0) { 
this.state = 54;
}if (true) break;

case 54:
this.state = 57;
_sb.Append(" ;");
if (true) break;

case 57:
this.state = 58;
_sb.Append(_wca);
if (true) break;

case 58:
this.state = 67;
if ((_gca).equals("") == false && (_gca).equals("null") == false && _sb.ToString().contains(_gca)==false) { 
this.state = 60;
}if (true) break;

case 60:
this.state = 61;
if (true) break;

case 61:
this.state = 66;
if (_sb.getLength()>0) { 
this.state = 63;
}if (true) break;

case 63:
this.state = 66;
_sb.Append(" ;");
if (true) break;

case 66:
this.state = 67;
_sb.Append(_gca);
if (true) break;

case 67:
this.state = 76;
if ((_wlota).equals("") == false && (_wlota).equals("null") == false && _sb.ToString().contains(_wlota)==false) { 
this.state = 69;
}if (true) break;

case 69:
this.state = 70;
if (true) break;

case 70:
this.state = 75;
if (_sb.getLength()>0) { 
this.state = 72;
}if (true) break;

case 72:
this.state = 75;
_sb.Append(" ;");
if (true) break;

case 75:
this.state = 76;
_sb.Append(_wlota);
if (true) break;

case 76:
this.state = 85;
if ((_iota).equals("") == false && (_iota).equals("null") == false && _sb.ToString().contains(_iota)==false) { 
this.state = 78;
}if (true) break;

case 78:
this.state = 79;
if (true) break;

case 79:
this.state = 84;
if (_sb.getLength()>0) { 
this.state = 81;
}if (true) break;

case 81:
this.state = 84;
_sb.Append(" ;");
if (true) break;

case 84:
this.state = 85;
_sb.Append(_iota);
if (true) break;

case 85:
this.state = 86;
_name = _sb.ToString();
parent._query_gpx = "INSERT OR REPLACE INTO Berge (id, Berg, Lat, Lon, Cmt, Loc, Ele) VALUES ((SELECT id FROM Berge WHERE UPPER(Berg)=?),?,?,?,?,?,?)";
// Unlike the other bulk imports, the height field fills the Ele column.
parent._sql_g_in.ExecNonQuery2(parent._query_gpx,Common.ArrayToList(new Object[]{_name.toUpperCase(),_name,_latitude,_longitude,_ref_name,_locator,_height}));
Common.Sleep(ba,this,0);
this.state = 112;
return;

case 112:
this.state = 86;
parent._gpx_count = parent._gpx_count+1;
parent._gpx_count_tmp = parent._gpx_count_tmp+1;
if (true) break;

case 86:
// The progress display is updated every 20 entries
this.state = 93;
if (parent._gpx_count_tmp>=20) { 
this.state = 88;
}if (true) break;

case 88:
this.state = 89;
// Percentage as in the COTA import; the divisor is at least 1 here because the loop body ran.
_varbyte = (byte) (Common.Round2(parent._gpx_count*100/(double)_varcountresult,0));
if (true) break;

case 89:
this.state = 92;
if (_varbyte>parent._gpx_procount) { 
this.state = 91;
}if (true) break;

case 91:
this.state = 92;
parent._servicemodul._progdiagspin_value(_varbyte,parent._main._setuppage._root);
parent._gpx_procount = _varbyte;
parent._gpx_count_tmp = 0L;
Common.Sleep(ba,this,0);
this.state = 113;
return;

case 113:
this.state = 92;
if (true) break;

case 92:
this.state = 93;
if (true) break;

case 93:
this.state = 111;
if (true) break;

case 94:
this.state = 95;
parent._gpx_prog_txt = parent._main._loc._localizeparams("txt_GPX_Save",Common.ArrayToList(new String[]{BA.NumberToString(parent._gpx_count),parent._main._loc._localize("txt_GPX_Save_Summits")}));
parent._servicemodul._progdiagalt_change(parent._gpx_prog_txt,parent._main._setuppage._root);
if (true) break;

case 95:
this.state = 100;
this.catchState = 99;
this.state = 97;
if (true) break;

case 97:
this.state = 100;
this.catchState = 99;
// The same save as in the COTA and lighthouse imports (MILLS has none); failures are only logged.
File.WriteMap(parent._starter._liste_gma_pos,"gma_locator.txt",parent._starter._liste_gma);
if (true) break;

case 99:
this.state = 100;
this.catchState = 0;
Common.LogImpl("6107348168","Save GMA_Locator.txt fehlgeschlagen",0);
if (true) break;

case 100:
this.state = 103;
this.catchState = 0;
Common.Sleep(ba,this,100);
this.state = 114;
return;

case 114:
this.state = 103;
parent._sql_g_in.Close();
parent._gpx_prog_txt = "-";
_getrefsinfo._release();
// Success is reported only after the database has been closed.
Common.CallSubNew3(ba,parent._b4xpages._getpage("Setup Page"),"GPX_Service_Fin",true,"");
if (true) break;

case 102:
this.state = 103;
_getrefsinfo._release();
Common.CallSubNew3(ba,parent._b4xpages._getpage("Setup Page"),"GPX_Service_Fin",false,_tmperr);
if (true) break;

case 103:
this.state = 106;
if (true) break;

case 105:
this.state = 106;
_getrefsinfo._release();
Common.CallSubNew3(ba,parent._b4xpages._getpage("Setup Page"),"GPX_Service_Fin",false,_tmperr);
if (true) break;

case 106:
this.state = -1;
if (true) break;

default:
if (true) break;
            }
        }
        } catch (Exception e) {
            if (this.catchState == 0) {
                throw e;
            }
            this.state = this.catchState;
            ba.setLastException(e);
        }
    }
}
}
/**
 * Starts a lookup of one reference on a second server and returns a wrapper whose result is a Map.
 */
public static Common.ResumableSubWrapper _getsingleref(String _reference) throws Exception{
ResumableSub_GetSingleRef rsub = new ResumableSub_GetSingleRef(null,_reference);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * State machine for the single-reference lookup. It fills a Map that carries the key Success only
 * when the reply was parsed.
 */
public static class ResumableSub_GetSingleRef extends BA.ResumableSub {
public ResumableSub_GetSingleRef(get_gma_refs parent,String _reference) {
this.parent = parent;
this._reference = _reference;
}
get_gma_refs parent;
String _reference;
/**
 * Returned on every path that reaches state 44; after a failed download, a short reply or a parse
 * error it is empty.
 */
Map _retmap = null;
httpjob _getrefinfo = null;
String _tempstring = "";
JSONParser _parser = null;
Map _jroot = null;
String _lat = "";
String _lon = "";
String _ele = "";
String _ref = "";
String _wca = "";
String _wwff = "";
String _wlota = "";
String _iota = "";
String _cota = "";
String _ref_name = "";
String _locator = "";
StringBuilderWrapper _sb = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
        while (true) {
            switch (state) {
                case -1:
Common.ReturnFromResumableSub(this, null);
return;

case 0:
this.state = 1;
Common.LogImpl("6107085825","GetSingleRef für "+_reference,0);
_retmap = new Map();
_retmap.Initialize();
_getrefinfo = new httpjob();
_getrefinfo._initialize(ba,"",get_gma_refs.getObject());
// This request goes to a different server over plain http, with the reference inserted as it is.
_getrefinfo._download("http://www.cqgma.org/all_read.php?ref="+Common.SmartStringFormatter("",_reference)+"");
Common.WaitFor("jobdone", ba, this, _getrefinfo);
this.state = 45;
return;

case 45:
this.state = 1;
_getrefinfo = (httpjob) result[0];
if (true) break;

case 1:
this.state = 44;
// There is no else branch: a failed download goes straight to state 44 and returns the empty map.
if (_getrefinfo._success) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
_tempstring = _getrefinfo._getstring();
Common.LogImpl("6107085839","Rückmeldung: "+Common.SmartStringFormatter("",_tempstring)+"",0);
if (true) break;

case 4:
this.state = 43;
// A short or failed reply also falls through to state 44 with the map still empty.
if (_tempstring.length()>20 && _tempstring.contains("failed")==false) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
if (true) break;

case 7:
this.state = 42;
// Parsing and field reads run inside a try region; an exception goes to state 41 and the map stays
// empty.
this.catchState = 41;
this.state = 9;
if (true) break;

case 9:
this.state = 10;
this.catchState = 41;
_parser = new JSONParser();
_parser.Initialize(_tempstring);
_jroot = new Map();
// This reply is a single JSON object, not an array as in the bulk imports.
_jroot = _parser.NextObject();
_lat = BA.ObjectToString(_jroot.Get("latitude"));
_lon = BA.ObjectToString(_jroot.Get("longitude"));
_ele = BA.ObjectToString(_jroot.Get("height"));
_ref = BA.ObjectToString(_jroot.Get("ref"));
_wca = BA.ObjectToString(_jroot.Get("wca"));
_wwff = BA.ObjectToString(_jroot.Get("wwff"));
_wlota = BA.ObjectToString(_jroot.Get("wlota"));
_iota = BA.ObjectToString(_jroot.Get("iota"));
_cota = BA.ObjectToString(_jroot.Get("cota"));
_ref_name = BA.ObjectToString(_jroot.Get("name"));
_locator = BA.ObjectToString(_jroot.Get("locator"));
_sb = new StringBuilderWrapper();
_sb.Initialize();
_sb.Append(_ref);
if (true) break;

case 10:
this.state = 15;
// Only emptiness is tested here, with no "null" or duplicate checks, and the parts follow ref in
// the order wwff, cota, wca, wlota, iota.
if ((_wwff).equals("") == false) { 
this.state = 12;
}if (true) break;

case 12:
this.state = 15;
_sb.Append(" ;").Append(_wwff);
if (true) break;

case 15:
this.state = 16;
if (true) break;

case 16:
this.state = 21;
if ((_cota).equals("") == false) { 
this.state = 18;
}if (true) break;

case 18:
this.state = 21;
_sb.Append(" ;").Append(_cota);
if (true) break;

case 21:
this.state = 22;
if (true) break;

case 22:
this.state = 27;
if ((_wca).equals("") == false) { 
this.state = 24;
}if (true) break;

case 24:
this.state = 27;
_sb.Append(" ;").Append(_wca);
if (true) break;

case 27:
this.state = 28;
if (true) break;

case 28:
this.state = 33;
if ((_wlota).equals("") == false) { 
this.state = 30;
}if (true) break;

case 30:
this.state = 33;
_sb.Append(" ;").Append(_wlota);
if (true) break;

case 33:
this.state = 34;
if (true) break;

case 34:
this.state = 39;
if ((_iota).equals("") == false) { 
this.state = 36;
}if (true) break;

case 36:
this.state = 39;
_sb.Append(" ;").Append(_iota);
if (true) break;

case 39:
this.state = 42;
// The keys written here are the ones SingleRefToDB reads: Referenzen, lat, lon, Ref_Name, locator
// and ele.
_retmap.Put("Referenzen",_sb.ToString());
_retmap.Put("lat",_lat);
_retmap.Put("lon",_lon);
_retmap.Put("Ref_Name",_ref_name);
_retmap.Put("locator",_locator);
_retmap.Put("ele",_ele);
// Success is the last key written, so it is present only when every read above completed.
_retmap.Put("Success",true);
if (true) break;

case 41:
this.state = 42;
this.catchState = 0;
// Logs the failure and the stored exception; the caller sees only the missing Success key.
Common.LogImpl("6107085892","Feler bei GetSingleRef",0);
Common.LogImpl("6107085893",BA.ObjectToString(Common.LastException(ba)),0);
if (true) break;

case 42:
this.state = 43;
this.catchState = 0;
if (true) break;

case 43:
this.state = 44;
if (true) break;

case 44:
this.state = -1;
// The job is released on every path before the map is returned.
_getrefinfo._release();
Common.ReturnFromResumableSub(this, _retmap);
return;

default:
if (true) break;
            }
        }
        } catch (Exception e) {
            if (this.catchState == 0) {
                throw e;
            }
            this.state = this.catchState;
            ba.setLastException(e);
        }
    }
}
}
/**
 * Starts the lighthouse import for one DXCC value and returns a wrapper the caller can wait on.
 */
public static Common.ResumableSubWrapper _lh_update(String _dxcc) throws Exception{
ResumableSub_LH_Update rsub = new ResumableSub_LH_Update(null,_dxcc);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * State machine for the lighthouse import. It follows the COTA import with the lh table, joins
 * wlota, arlhs and illw, and has no try region per field.
 */
public static class ResumableSub_LH_Update extends BA.ResumableSub {
public ResumableSub_LH_Update(get_gma_refs parent,String _dxcc) {
this.parent = parent;
this._dxcc = _dxcc;
}
get_gma_refs parent;
String _dxcc;
String _tmperr = "";
httpjob _getrefsinfo = null;
String _tempstring = "";
JSONParser _parser = null;
List _jroot = null;
int _varcountresult = 0;
Map _coljroot = null;
String _latitude = "";
String _longitude = "";
String _wlota = "";
String _ref_name = "";
String _arlhs = "";
String _locator = "";
String _illw = "";
StringBuilderWrapper _sb = null;
String _name = "";
byte _varbyte = (byte)0;
BA.IterableList group35;
int index35;
int groupLen35;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
        while (true) {
            switch (state) {
                case -1:
Common.ReturnFromResumableSub(this, null);
return;

case 0:
this.state = 1;
Common.LogImpl("6107413505","GetDatenDB LH",0);
_tmperr = "";
parent._servicemodul._progdiagalt(parent._main._loc._localize("txt_Load_from_DB"),parent._main._setuppage._root);
if (true) break;

case 1:
this.state = 12;
if (File.Exists(parent._starter._pfad_service,"BergePos.db")==false) { 
this.state = 3;
}else {
this.state = 5;
}if (true) break;

case 3:
this.state = 12;
Common.LogImpl("6107413513","Datei wird angelegt (BergePos.db)",0);
parent._sql_g_in.InitializeSQLite(parent._starter._pfad_service,"BergePos.db",true);
parent._query_gpx = "CREATE TABLE Berge (id INTEGER PRIMARY KEY, Berg TEXT, Lat TEXT, Lon TEXT, Cmt TEXT, Loc Text, Ele Text)";
parent._sql_g_in.ExecNonQuery(parent._query_gpx);
if (true) break;

case 5:
this.state = 6;
Common.LogImpl("6107413518","Datei wird geöffnet",0);
if (true) break;

case 6:
this.state = 11;
if (parent._sql_g_in.IsInitialized()==false) { 
this.state = 8;
}if (true) break;

case 8:
this.state = 11;
parent._sql_g_in.InitializeSQLite(parent._starter._pfad_service,"BergePos.db",true);
if (true) break;

case 11:
this.state = 12;
if (true) break;

case 12:
this.state = 13;
parent._gpx_count = 0L;
parent._gpx_count_tmp = 0L;
parent._gpx_procount = (byte) (0);
// The same endpoint as the COTA import, with the table parameter set to lh.
Common.LogImpl("6107413526","Sub LH_Update, Rufe php auf:"+Common.CRLF+"https://refserver.example/refs/Get_COTA_LH.php?Tabelle=lh&dxcc="+Common.SmartStringFormatter("",_dxcc)+"",0);
_getrefsinfo = new httpjob();
_getrefsinfo._initialize(ba,"",get_gma_refs.getObject());
_getrefsinfo._download("https://refserver.example/refs/Get_COTA_LH.php?Tabelle=lh&dxcc="+Common.SmartStringFormatter("",_dxcc)+"");
Common.WaitFor("jobdone", ba, this, _getrefsinfo);
this.state = 71;
return;

case 71:
this.state = 13;
_getrefsinfo = (httpjob) result[0];
if (true) break;

case 13:
this.state = 70;
if (_getrefsinfo._success) { 
this.state = 15;
}else {
this.state = 69;
}if (true) break;

case 15:
this.state = 16;
_tempstring = _getrefsinfo._getstring();
Common.LogImpl("6107413538","Rückmeldung: "+Common.SmartStringFormatter("",_tempstring)+"",0);
if (true) break;

case 16:
this.state = 67;
if (_tempstring.length()>20 && _tempstring.contains("failed")==false) { 
this.state = 18;
}else {
this.state = 66;
}if (true) break;

case 18:
this.state = 19;
Common.LogImpl("6107413541","Query: sugcess 3",0);
_parser = new JSONParser();
_parser.Initialize(_tempstring);
_jroot = new List();
_jroot = _parser.NextArray();
_varcountresult = _jroot.getSize();
Common.LogImpl("6107413549","StarteSpinner",0);
parent._gpx_prog_txt = parent._main._loc._localizeparams("txt_GPX_Save",Common.ArrayToList(new String[]{BA.NumberToString(_varcountresult),parent._main._loc._localize("txt_GPX_Save_LH")}));
parent._servicemodul._progdiagspin(parent._gpx_prog_txt,0L,parent._main._setuppage._root);
Common.LogImpl("6107413552","gestartet 3",0);
Common.LogImpl("6107413553",parent._gpx_prog_txt,0);
Common.Sleep(ba,this,0);
this.state = 72;
return;

case 72:
this.state = 19;
if (true) break;

case 19:
this.state = 58;
_coljroot = new Map();
group35 = _jroot;
index35 = 0;
groupLen35 = group35.getSize();
this.state = 73;
if (true) break;

case 73:
this.state = 58;
if (index35 < groupLen35) {
this.state = 21;
_coljroot = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap) group35.Get(index35));
}if (true) break;

case 74:
this.state = 73;
index35++;
if (true) break;

case 21:
this.state = 22;
_latitude = BA.ObjectToString(_coljroot.Get("latitude"));
_longitude = BA.ObjectToString(_coljroot.Get("longitude"));
_wlota = BA.ObjectToString(_coljroot.Get("wlota"));
_ref_name = BA.ObjectToString(_coljroot.Get("name"));
_arlhs = BA.ObjectToString(_coljroot.Get("arlhs"));
_locator = BA.ObjectToString(_coljroot.Get("locator"));
_illw = BA.ObjectToString(_coljroot.Get("illw"));
// All references of an entry are joined with " ;"
_sb = new StringBuilderWrapper();
_sb.Initialize();
if (true) break;

case 22:
this.state = 31;
// No ref field is read in this import, so the name is built only from wlota, arlhs and illw; the
// "null" check is case-sensitive.
if ((_wlota).equals("") == false && (_wlota).equals("null") == false && _sb.ToString().contains(_wlota)==false) { 
this.state = 24;
}if (true) break;

case 24:
this.state = 25;
if (true) break;

case 25:
this.state = 30;
if (_sb.getLength()>0) { 
this.state = 27;
}if (true) break;

case 27:
this.state = 30;
_sb.Append(" ;");
if (true) break;

case 30:
this.state = 31;
_sb.Append(_wlota);
if (true) break;

case 31:
this.state = 40;
if ((_arlhs).equals("") == false && (_arlhs).equals("null") == false && _sb.ToString().contains(_arlhs)==false) { 
this.state = 33;
}if (true) break;

case 33:
this.state = 34;
if (true) break;

case 34:
this.state = 39;
if (_sb.getLength()>0) { 
this.state = 36;
}if (true) break;

case 36:
this.state = 39;
_sb.Append(" ;");
if (true) break;

case 39:
this.state = 40;
_sb.Append(_arlhs);
if (true) break;

case 40:
this.state = 49;
if ((_illw).equals("") == false && (_illw).equals("null") == false && _sb.ToString().contains(_illw)==false) { 
this.state = 42;
}if (true) break;

case 42:
this.state = 43;
if (true) break;

case 43:
this.state = 48;
if (_sb.getLength()>0) { 
this.state = 45;
}if (true) break;

case 45:
this.state = 48;
_sb.Append(" ;");
if (true) break;

case 48:
this.state = 49;
_sb.Append(_illw);
if (true) break;

case 49:
this.state = 50;
_name = _sb.ToString();
parent._query_gpx = "INSERT OR REPLACE INTO Berge (id, Berg, Lat, Lon, Cmt, Loc, Ele) VALUES ((SELECT id FROM Berge WHERE UPPER(Berg)=?),?,?,?,?,?,?)";
// The elevation column is empty for lighthouses.
parent._sql_g_in.ExecNonQuery2(parent._query_gpx,Common.ArrayToList(new Object[]{_name.toUpperCase(),_name,_latitude,_longitude,_ref_name,_locator,""}));
Common.Sleep(ba,this,0);
this.state = 75;
return;

case 75:
this.state = 50;
parent._gpx_count = parent._gpx_count+1;
parent._gpx_count_tmp = parent._gpx_count_tmp+1;
if (true) break;

case 50:
// The progress display is updated every 20 entries
this.state = 57;
// Percentage update as in the COTA import: the first check after 20 inserts, with a repeat after
// each insert until the percent rises.
if (parent._gpx_count_tmp>=20) { 
this.state = 52;
}if (true) break;

case 52:
this.state = 53;
_varbyte = (byte) (Common.Round2(parent._gpx_count*100/(double)_varcountresult,0));
if (true) break;

case 53:
this.state = 56;
if (_varbyte>parent._gpx_procount) { 
this.state = 55;
}if (true) break;

case 55:
this.state = 56;
parent._servicemodul._progdiagspin_value(_varbyte,parent._main._setuppage._root);
parent._gpx_procount = _varbyte;
parent._gpx_count_tmp = 0L;
Common.Sleep(ba,this,0);
this.state = 76;
return;

case 76:
this.state = 56;
if (true) break;

case 56:
this.state = 57;
if (true) break;

case 57:
this.state = 74;
if (true) break;

case 58:
this.state = 59;
parent._gpx_prog_txt = parent._main._loc._localizeparams("txt_GPX_Save",Common.ArrayToList(new String[]{BA.NumberToString(parent._gpx_count),parent._main._loc._localize("txt_GPX_Save_LH")}));
parent._servicemodul._progdiagalt_change(parent._gpx_prog_txt,parent._main._setuppage._root);
if (true) break;

case 59:
this.state = 64;
this.catchState = 63;
this.state = 61;
if (true) break;

case 61:
this.state = 64;
this.catchState = 63;
// The same save as in the other imports, with failures only logged in state 63.
File.WriteMap(parent._starter._liste_gma_pos,"gma_locator.txt",parent._starter._liste_gma);
if (true) break;

case 63:
this.state = 64;
this.catchState = 0;
Common.LogImpl("6107413618","Save GMA_Locator.txt fehlgeschlagen",0);
if (true) break;

case 64:
this.state = 67;
this.catchState = 0;
Common.Sleep(ba,this,100);
this.state = 77;
return;

case 77:
this.state = 67;
parent._sql_g_in.Close();
parent._gpx_prog_txt = "-";
_getrefsinfo._release();
Common.CallSubNew3(ba,parent._b4xpages._getpage("Setup Page"),"GPX_Service_Fin",true,"");
if (true) break;

case 66:
this.state = 67;
_getrefsinfo._release();
Common.CallSubNew3(ba,parent._b4xpages._getpage("Setup Page"),"GPX_Service_Fin",false,_tmperr);
if (true) break;

case 67:
this.state = 70;
if (true) break;

case 69:
this.state = 70;
_getrefsinfo._release();
Common.CallSubNew3(ba,parent._b4xpages._getpage("Setup Page"),"GPX_Service_Fin",false,_tmperr);
if (true) break;

case 70:
this.state = -1;
if (true) break;

default:
if (true) break;
            }
        }
        } catch (Exception e) {
            if (this.catchState == 0) {
                throw e;
            }
            this.state = this.catchState;
            ba.setLastException(e);
        }
    }
}
}
/**
 * Starts the MILLS import for a DXCC value that may also name a region, and returns a wrapper the
 * caller can wait on.
 */
public static Common.ResumableSubWrapper _mills_update(String _dxcc) throws Exception{
ResumableSub_MILLS_Update rsub = new ResumableSub_MILLS_Update(null,_dxcc);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * State machine for the MILLS import. It chooses between two query forms, joins ref, wff and iota
 * with try regions per field, and skips the gma_locator.txt save.
 */
public static class ResumableSub_MILLS_Update extends BA.ResumableSub {
public ResumableSub_MILLS_Update(get_gma_refs parent,String _dxcc) {
this.parent = parent;
this._dxcc = _dxcc;
}
get_gma_refs parent;
String _dxcc;
String _tmperr = "";
String[] _tmpstr = null;
httpjob _getrefsinfo = null;
String _tempstring = "";
JSONParser _parser = null;
List _jroot = null;
int _varcountresult = 0;
Map _coljroot = null;
String _iota = "";
String _latitude = "";
String _ref = "";
String _wff = "";
String _ref_name = "";
String _locator = "";
String _longitude = "";
StringBuilderWrapper _sb = null;
String _name = "";
byte _varbyte = (byte)0;
BA.IterableList group41;
int index41;
int groupLen41;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
        while (true) {
            switch (state) {
                case -1:
Common.ReturnFromResumableSub(this, null);
return;

case 0:
this.state = 1;
Common.LogImpl("6107544577","GetDatenDB_MILLS",0);
_tmperr = "";
parent._servicemodul._progdiagalt(parent._main._loc._localize("txt_Load_from_DB"),parent._main._setuppage._root);
if (true) break;

case 1:
this.state = 12;
if (File.Exists(parent._starter._pfad_service,"BergePos.db")==false) { 
this.state = 3;
}else {
this.state = 5;
}if (true) break;

case 3:
this.state = 12;
Common.LogImpl("6107544585","Datei wird angelegt (BergePos.db)",0);
parent._sql_g_in.InitializeSQLite(parent._starter._pfad_service,"BergePos.db",true);
parent._query_gpx = "CREATE TABLE Berge (id INTEGER PRIMARY KEY, Berg TEXT, Lat TEXT, Lon TEXT, Cmt TEXT, Loc Text, Ele Text)";
parent._sql_g_in.ExecNonQuery(parent._query_gpx);
if (true) break;

case 5:
this.state = 6;
Common.LogImpl("6107544590","Datei wird geöffnet",0);
if (true) break;

case 6:
this.state = 11;
if (parent._sql_g_in.IsInitialized()==false) { 
this.state = 8;
}if (true) break;

case 8:
this.state = 11;
parent._sql_g_in.InitializeSQLite(parent._starter._pfad_service,"BergePos.db",true);
if (true) break;

case 11:
this.state = 12;
if (true) break;

case 12:
this.state = 13;
parent._gpx_count = 0L;
parent._gpx_count_tmp = 0L;
parent._gpx_procount = (byte) (0);
// The DXCC value may carry a region, separated by the configured separator
_tmpstr = Regex.Split(parent._starter._liste_gma_ar_trenner,_dxcc);
Common.LogImpl("6107544600",BA.NumberToString(_tmpstr.length),0);
_getrefsinfo = new httpjob();
_getrefsinfo._initialize(ba,"",get_gma_refs.getObject());
Common.LogImpl("6107544605","Sub MILLS Update, Rufe php auf",0);
if (true) break;

case 13:
this.state = 18;
// With two or more parts the first is sent as dxcc and the second as regio, and any further parts
// are ignored; with one part the whole value is sent as dxcc.
if (_tmpstr.length>1) { 
this.state = 15;
}else {
this.state = 17;
}if (true) break;

case 15:
this.state = 18;
_getrefsinfo._download("https://refserver.example/refs/Get_MILLS.php?dxcc="+Common.SmartStringFormatter("",_tmpstr[0])+"&regio="+Common.SmartStringFormatter("",_tmpstr[1])+"");
if (true) break;

case 17:
this.state = 18;
_getrefsinfo._download("https://refserver.example/refs/Get_MILLS.php?dxcc="+Common.SmartStringFormatter("",_dxcc)+"");
if (true) break;

case 18:
this.state = 19;
// The download is started in state 15 or 17, and only then does this wait register for jobdone.
Common.WaitFor("jobdone", ba, this, _getrefsinfo);
this.state = 89;
return;

case 89:
this.state = 19;
_getrefsinfo = (httpjob) result[0];
if (true) break;

case 19:
this.state = 88;
if (_getrefsinfo._success) { 
this.state = 21;
}else {
this.state = 87;
}if (true) break;

case 21:
this.state = 22;
_tempstring = _getrefsinfo._getstring();
Common.LogImpl("6107544618","Rückmeldung: "+Common.SmartStringFormatter("",_tempstring)+"",0);
if (true) break;

case 22:
this.state = 85;
if (_tempstring.length()>20 && _tempstring.contains("failed")==false) { 
this.state = 24;
}else {
this.state = 84;
}if (true) break;

case 24:
this.state = 25;
Common.LogImpl("6107544621","Query: sugcess 3",0);
_parser = new JSONParser();
_parser.Initialize(_tempstring);
_jroot = new List();
_jroot = _parser.NextArray();
_varcountresult = _jroot.getSize();
Common.LogImpl("6107544628","StarteSpinner",0);
parent._gpx_prog_txt = parent._main._loc._localizeparams("txt_GPX_Save",Common.ArrayToList(new String[]{BA.NumberToString(_varcountresult),parent._main._loc._localize("txt_GPX_Save_MILLS")}));
parent._servicemodul._progdiagspin(parent._gpx_prog_txt,0L,parent._main._setuppage._root);
Common.LogImpl("6107544631","gestartet 3",0);
Common.LogImpl("6107544632",parent._gpx_prog_txt,0);
Common.Sleep(ba,this,0);
this.state = 90;
return;

case 90:
this.state = 25;
if (true) break;

case 25:
this.state = 82;
_coljroot = new Map();
group41 = _jroot;
index41 = 0;
groupLen41 = group41.getSize();
this.state = 91;
if (true) break;

case 91:
this.state = 82;
if (index41 < groupLen41) {
this.state = 27;
_coljroot = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap) group41.Get(index41));
}if (true) break;

case 92:
this.state = 91;
index41++;
if (true) break;

case 27:
this.state = 28;
_iota = BA.ObjectToString(_coljroot.Get("iota"));
_latitude = BA.ObjectToString(_coljroot.Get("latitude"));
_ref = BA.ObjectToString(_coljroot.Get("ref"));
_wff = BA.ObjectToString(_coljroot.Get("wff"));
_ref_name = BA.ObjectToString(_coljroot.Get("name"));
_locator = BA.ObjectToString(_coljroot.Get("locator"));
_longitude = BA.ObjectToString(_coljroot.Get("longitude"));
// All references of an entry are joined with " ;"
_sb = new StringBuilderWrapper();
_sb.Initialize();
if (true) break;

case 28:
this.state = 43;
this.catchState = 42;
this.state = 30;
if (true) break;

case 30:
this.state = 31;
this.catchState = 42;
if (true) break;

case 31:
this.state = 40;
// The "null" check ignores case here, so "NULL" or "Null" are also skipped.
if ((_ref).equals("") == false && (_ref.toLowerCase()).equals("null") == false && _sb.ToString().contains(_ref)==false) { 
this.state = 33;
}if (true) break;

case 33:
this.state = 34;
if (true) break;

case 34:
this.state = 39;
if (_sb.getLength()>0) { 
this.state = 36;
}if (true) break;

case 36:
this.state = 39;
_sb.Append(" ;");
if (true) break;

case 39:
this.state = 40;
_sb.Append(_ref);
if (true) break;

case 40:
this.state = 43;
if (true) break;

case 42:
this.state = 43;
this.catchState = 0;
Common.LogImpl("6107544671","Error bei ref, "+_sb.ToString()+", "+Common.LastException(ba).getMessage(),0);
if (true) break;

case 43:
this.state = 58;
this.catchState = 0;
this.catchState = 57;
this.state = 45;
if (true) break;

case 45:
this.state = 46;
this.catchState = 57;
if (true) break;

case 46:
this.state = 55;
if ((_wff).equals("") == false && (_wff.toLowerCase()).equals("null") == false && _sb.ToString().contains(_wff)==false) { 
this.state = 48;
}if (true) break;

case 48:
this.state = 49;
if (true) break;

case 49:
this.state = 54;
if (_sb.getLength()>0) { 
this.state = 51;
}if (true) break;

case 51:
this.state = 54;
_sb.Append(" ;");
if (true) break;

case 54:
this.state = 55;
_sb.Append(_wff);
if (true) break;

case 55:
this.state = 58;
if (true) break;

case 57:
this.state = 58;
this.catchState = 0;
Common.LogImpl("6107544681","Error bei wff, "+_sb.ToString()+", "+Common.LastException(ba).getMessage(),0);
if (true) break;

case 58:
this.state = 73;
this.catchState = 0;
this.catchState = 72;
this.state = 60;
if (true) break;

case 60:
this.state = 61;
this.catchState = 72;
if (true) break;

case 61:
this.state = 70;
if ((_iota).equals("") == false && (_iota.toLowerCase()).equals("null") == false && _sb.ToString().contains(_iota)==false) { 
this.state = 63;
}if (true) break;

case 63:
this.state = 64;
if (true) break;

case 64:
this.state = 69;
if (_sb.getLength()>0) { 
this.state = 66;
}if (true) break;

case 66:
this.state = 69;
_sb.Append(" ;");
if (true) break;

case 69:
this.state = 70;
_sb.Append(_iota);
if (true) break;

case 70:
this.state = 73;
if (true) break;

case 72:
this.state = 73;
this.catchState = 0;
Common.LogImpl("6107544690","Error bei iota, "+_sb.ToString()+", "+Common.LastException(ba).getMessage(),0);
if (true) break;

case 73:
this.state = 74;
this.catchState = 0;
_name = _sb.ToString();
parent._query_gpx = "INSERT OR REPLACE INTO Berge (id, Berg, Lat, Lon, Cmt, Loc, Ele) VALUES ((SELECT id FROM Berge WHERE UPPER(Berg)=?),?,?,?,?,?,?)";
// Same upsert as the other imports, with an empty elevation column.
parent._sql_g_in.ExecNonQuery2(parent._query_gpx,Common.ArrayToList(new Object[]{_name.toUpperCase(),_name,_latitude,_longitude,_ref_name,_locator,""}));
Common.Sleep(ba,this,0);
this.state = 93;
return;

case 93:
this.state = 74;
parent._gpx_count = parent._gpx_count+1;
parent._gpx_count_tmp = parent._gpx_count_tmp+1;
if (true) break;

case 74:
// The progress display is updated every 20 entries
this.state = 81;
if (parent._gpx_count_tmp>=20) { 
this.state = 76;
}if (true) break;

case 76:
this.state = 77;
_varbyte = (byte) (Common.Round2(parent._gpx_count*100/(double)_varcountresult,0));
if (true) break;

case 77:
this.state = 80;
if (_varbyte>parent._gpx_procount) { 
this.state = 79;
}if (true) break;

case 79:
this.state = 80;
parent._servicemodul._progdiagspin_value(_varbyte,parent._main._setuppage._root);
parent._gpx_procount = _varbyte;
parent._gpx_count_tmp = 0L;
Common.Sleep(ba,this,0);
this.state = 94;
return;

case 94:
this.state = 80;
if (true) break;

case 80:
this.state = 81;
if (true) break;

case 81:
this.state = 92;
if (true) break;

case 82:
this.state = 85;
// After the loop this import goes straight to the 100 ms pause, without the final dialog text or
// the file save.
Common.Sleep(ba,this,100);
this.state = 95;
return;

case 95:
this.state = 85;
parent._sql_g_in.Close();
parent._gpx_prog_txt = "-";
_getrefsinfo._release();
Common.CallSubNew3(ba,parent._b4xpages._getpage("Setup Page"),"GPX_Service_Fin",true,"");
if (true) break;

case 84:
this.state = 85;
_getrefsinfo._release();
Common.CallSubNew3(ba,parent._b4xpages._getpage("Setup Page"),"GPX_Service_Fin",false,_tmperr);
if (true) break;

case 85:
this.state = 88;
if (true) break;

case 87:
this.state = 88;
_getrefsinfo._release();
Common.CallSubNew3(ba,parent._b4xpages._getpage("Setup Page"),"GPX_Service_Fin",false,_tmperr);
if (true) break;

case 88:
this.state = -1;
if (true) break;

default:
if (true) break;
            }
        }
        } catch (Exception e) {
            if (this.catchState == 0) {
                throw e;
            }
            this.state = this.catchState;
            ba.setLastException(e);
        }
    }
}
}
/**
 * Resets the shared counters and texts and creates the SQL object; it must run before any sub here
 * uses _sql_g_in.
 */
public static String  _process_globals() throws Exception{
_gpx_count = 0L;
_gpx_count_tmp = 0L;
_gpx_procount = (byte) (0);
// Creates the object only; it stays unopened until a sub calls InitializeSQLite.
_sql_g_in = new SQL();
_query_gpx = "";
_gpx_prog_txt = "";
return "";
}
/**
 * Looks up a reference in the local table, fetches and stores it when it is absent, and returns
 * its row as a Map.
 */
public static Common.ResumableSubWrapper _refinfo_abfragen(String _referenzen) throws Exception{
ResumableSub_RefInfo_Abfragen rsub = new ResumableSub_RefInfo_Abfragen(null,_referenzen);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * State machine for the cached lookup. It chains into SingleRefToDB when the local search finds
 * nothing.
 */
public static class ResumableSub_RefInfo_Abfragen extends BA.ResumableSub {
public ResumableSub_RefInfo_Abfragen(get_gma_refs parent,String _referenzen) {
this.parent = parent;
this._referenzen = _referenzen;
}
get_gma_refs parent;
String _referenzen;
Map _mapreturn = null;
String _tmpref = "";
String _id = "";
/**
 * Set when the local search finds an id, or set from the result of the fetch otherwise.
 */
boolean _vorhanden = false;
boolean _r = false;
String _ele = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
        while (true) {
            switch (state) {
                case -1:
Common.ReturnFromResumableSub(this, null);
return;

case 0:
this.state = 1;
Common.LogImpl("6107216897","RefInfo Abfragen",0);
_mapreturn = new Map();
if (true) break;

case 1:
this.state = 12;
if (File.Exists(parent._starter._pfad_service,"BergePos.db")==false) { 
this.state = 3;
}else {
this.state = 5;
}if (true) break;

case 3:
this.state = 12;
Common.LogImpl("6107216901","Datei wird angelegt (BergePos.db)",0);
parent._sql_g_in.InitializeSQLite(parent._starter._pfad_service,"BergePos.db",true);
parent._query_gpx = "CREATE TABLE Berge (id INTEGER PRIMARY KEY, Berg TEXT, Lat TEXT, Lon TEXT, Cmt TEXT, Loc Text, Ele Text)";
parent._sql_g_in.ExecNonQuery(parent._query_gpx);
if (true) break;

case 5:
this.state = 6;
Common.LogImpl("6107216906","Datei wird geöffnet",0);
if (true) break;

case 6:
this.state = 11;
if (parent._sql_g_in.IsInitialized()==false) { 
this.state = 8;
}if (true) break;

case 8:
this.state = 11;
parent._sql_g_in.InitializeSQLite(parent._starter._pfad_service,"BergePos.db",true);
if (true) break;

case 11:
this.state = 12;
if (true) break;

case 12:
this.state = 13;
// The reference is first passed through _ext_gma_ref in the service module, and that result is
// used for every query and for the fetch.
_tmpref = parent._servicemodul._ext_gma_ref(_referenzen);
// The LIKE pattern matches the reference anywhere in the joined name, since names hold several
// references separated by " ;".
_id = parent._sql_g_in.ExecQuerySingleResult2("SELECT ID FROM Berge WHERE Berg LIKE ?",Common.ArrayToList(new Object[]{"%"+_tmpref+"%"}));
Common.LogImpl("6107216912","ID: "+Common.SmartStringFormatter("",_id)+"",0);
_vorhanden = false;
if (true) break;

case 13:
this.state = 24;
this.catchState = 23;
this.state = 15;
if (true) break;

case 15:
this.state = 16;
this.catchState = 23;
if (true) break;

case 16:
this.state = 21;
// A null or empty result is taken as absent; the check sits in a try region whose failures are
// only logged.
if (_id != null && _id.equals("") == false) { 
this.state = 18;
}if (true) break;

case 18:
this.state = 21;
_vorhanden = true;
if (true) break;

case 21:
this.state = 24;
if (true) break;

case 23:
this.state = 24;
this.catchState = 0;
Common.LogImpl("6107216919",BA.ObjectToString(Common.LastException(ba)),0);
if (true) break;

case 24:
this.state = 25;
this.catchState = 0;
Common.LogImpl("6107216922","vorhanden??"+BA.ObjectToString(_vorhanden),0);
if (true) break;

case 25:
this.state = 30;
// When absent, the single-reference chain runs first and the row is read only after it finishes.
if (Common.Not(_vorhanden)) { 
this.state = 27;
}else {
this.state = 29;
}if (true) break;

case 27:
this.state = 30;
// Waits for SingleRefToDB to finish; resume then gets its Boolean result in result[0].
Common.WaitFor("complete", ba, this, _singlereftodb(_tmpref));
this.state = 31;
return;

case 31:
this.state = 30;
// The Boolean from SingleRefToDB is false when the fetch gave no Success key.
_r = (Boolean) result[0];
_vorhanden = _r;
if (true) break;

case 29:
this.state = 30;
// The elevation read here is only logged, not returned separately.
_ele = parent._sql_g_in.ExecQuerySingleResult2("SELECT ele FROM Berge WHERE Berg LIKE ?",Common.ArrayToList(new Object[]{"%"+_tmpref+"%"}));
Common.LogImpl("6107216929","Ele: "+Common.SmartStringFormatter("",_ele)+"",0);
if (true) break;

case 30:
this.state = -1;
// _singlereftodb closes the connection after writing, so it is opened again here.
if (parent._sql_g_in.IsInitialized()==false) { 
parent._sql_g_in.InitializeSQLite(parent._starter._pfad_service,"BergePos.db",true);
}
// If more than one row matches the pattern, _executemap chooses which one is returned; with no
// match the result comes from that helper.
_mapreturn = parent._dbutils._executemap(parent._sql_g_in,"SELECT * FROM Berge WHERE Berg  LIKE ?",new String[]{"%"+_tmpref+"%"});
// Closes the connection before returning, so the next caller opens it again.
parent._sql_g_in.Close();
Common.ReturnFromResumableSub(this, _mapreturn);
return;

default:
if (true) break;
            }
        }
        } catch (Exception e) {
            if (this.catchState == 0) {
                throw e;
            }
            this.state = this.catchState;
            ba.setLastException(e);
        }
    }
}
}
/**
 * Has no body; the waits for complete receive their value through result instead.
 */
public static void _complete(boolean _success) throws Exception{
}
/**
 * Called when the service is created; it only writes a log line.
 */
public static String  _service_create() throws Exception{
Common.LogImpl("6107020289","create Service Get_GMA_Refs",0);
return "";
}
/**
 * Fetches one reference through GetSingleRef and upserts it, returning true on success and false
 * otherwise.
 */
public static Common.ResumableSubWrapper _singlereftodb(String _reference) throws Exception{
ResumableSub_SingleRefToDB rsub = new ResumableSub_SingleRefToDB(null,_reference);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * State machine for the single-reference store. The database is opened only after a successful
 * fetch.
 */
public static class ResumableSub_SingleRefToDB extends BA.ResumableSub {
public ResumableSub_SingleRefToDB(get_gma_refs parent,String _reference) {
this.parent = parent;
this._reference = _reference;
}
get_gma_refs parent;
String _reference;
Map _retm = null;
String _varsuchref = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
Common.ReturnFromResumableSub(this, null);
return;

case 0:
this.state = 1;
Common.LogImpl("6107151361","SingleRefToDB für: "+_reference,0);
// Waits for GetSingleRef; its Map arrives in result[0].
Common.WaitFor("complete", ba, this, _getsingleref(_reference));
this.state = 19;
return;

case 19:
this.state = 1;
_retm = (Map) result[0];
if (true) break;

case 1:
this.state = 18;
// GetDefault treats a missing Success key as false, which covers each failure path of
// GetSingleRef.
if (BA.ObjectToBoolean(_retm.GetDefault("Success",false))) { 
this.state = 3;
}else {
this.state = 17;
}if (true) break;

case 3:
this.state = 4;
if (true) break;

case 4:
this.state = 15;
if (File.Exists(parent._starter._pfad_service,"BergePos.db")==false) { 
this.state = 6;
}else {
this.state = 8;
}if (true) break;

case 6:
this.state = 15;
Common.LogImpl("6107151370","Datei wird angelegt (BergePos.db)",0);
parent._sql_g_in.InitializeSQLite(parent._starter._pfad_service,"BergePos.db",true);
parent._query_gpx = "CREATE TABLE Berge (id INTEGER PRIMARY KEY, Berg TEXT, Lat TEXT, Lon TEXT, Cmt TEXT, Loc Text, Ele Text)";
parent._sql_g_in.ExecNonQuery(parent._query_gpx);
if (true) break;

case 8:
this.state = 9;
Common.LogImpl("6107151375","Datei wird geöffnet",0);
if (true) break;

case 9:
this.state = 14;
if (parent._sql_g_in.IsInitialized()==false) { 
this.state = 11;
}if (true) break;

case 11:
this.state = 14;
parent._sql_g_in.InitializeSQLite(parent._starter._pfad_service,"BergePos.db",true);
if (true) break;

case 14:
this.state = 15;
if (true) break;

case 15:
this.state = 18;
// The joined reference text becomes the key of the row, just as the name does in the bulk imports.
_varsuchref = BA.ObjectToString(_retm.Get("Referenzen"));
parent._query_gpx = "INSERT OR REPLACE INTO Berge (id, Berg, Lat, Lon, Cmt, Loc, Ele) VALUES ((SELECT id FROM Berge WHERE UPPER(Berg)=?),?,?,?,?,?,?)";
// Values come straight from the Map; the upper-cased text drives the id subquery, so an existing
// row with the same name is replaced.
parent._sql_g_in.ExecNonQuery2(parent._query_gpx,Common.ArrayToList(new Object[]{_varsuchref.toUpperCase(),_retm.Get("Referenzen"),_retm.Get("lat"),_retm.Get("lon"),_retm.Get("Ref_Name"),_retm.Get("locator"),_retm.Get("ele")}));
// A 100 ms pause comes before the connection is closed.
Common.Sleep(ba,this,100);
this.state = 20;
return;

case 20:
this.state = 18;
// Closing here is why RefInfo_Abfragen checks again whether the connection is open.
parent._sql_g_in.Close();
Common.ReturnFromResumableSub(this, true);
return;

case 17:
this.state = 18;
// Returns false without touching the database.
Common.ReturnFromResumableSub(this, false);
return;

case 18:
this.state = -1;
if (true) break;

default:
if (true) break;
            }
        }
    }
}
}
