/*
 * Checks one or more SQLite log databases for suspect contact rows and leads the user through each
 * one in the log view. LogCheck_start asks whether to check one generated file name or to pick
 * several files, and fills a map of folder and file pairs. It hands that map to runLogCheck, which
 * opens each file in turn through CheckLog and waits for its CheckLog_Fin code. CheckLog queries
 * rows into lists: repeated contacts, rows missing mode, band or call, rows with equal from and to
 * references or a call that starts or ends with a slash, and repeats across parsed references in a
 * rebuilt LogCheck table. For each listed row it sets a shared filter, builds the log table and
 * waits for a dups_weiter answer. The connection, current file, position counters and result lists
 * are static and shared by all three resumable subs, and RunLogCheck_fin lets LogCheck_start turn
 * the result lists into one summary dialog.
 */
package b4j.udxlog_win;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.SQL;

import b4j.example.cssutils;
import b4j.example.dateutils;

import javafx.scene.image.Image;

/**
 * Every field that carries state is static; mostCurrent and the parent fields of the resumable
 * subs hold no data of their own.
 */
public class logcheck {
public static logcheck mostCurrent = new logcheck();
/**
 * The BA for this module; it is the target for the Sleep, Wait For and CallSubDelayed2 calls
 * below.
 */
public static BA ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.logcheck", null);
static {
// Loads this class's subs into ba, so they can be reached by name, as CallSubDelayed2 does with
// CheckLog_Fin and RunLogCheck_fin.
ba.loadHtSubs(logcheck.class);
// The SHELL and CREATE events are raised only when the BA's class name ends in ShellBA; otherwise
// the static block only loads the subs.
if (ba.getClass().getName().endsWith("ShellBA")) {
ba.raiseEvent2(null, true, "SHELL", false);
ba.raiseEvent2(null, true, "CREATE", true, "b4j.udxlog_win.logcheck", ba);
}
}
/**
 * Returns the class itself, not an instance; CallSubDelayed2 uses it as the target so the events
 * come back to this static module.
 */
public static Class<?> getObject() {
    return logcheck.class;
}
	public static Common __c = null;
public static JFX _fx = null;
public static B4XViewWrapper.XUI _xui = null;
/**
 * One connection shared by every step: LogCheck_start closes it before a run, CheckLog opens it on
 * the current file and closes it on each way out.
 */
public static SQL _sql_check = null;
/**
 * Folder of the file being checked, set by runLogCheck before each CheckLog call and shown in its
 * log lines.
 */
public static String _mypfad = "";
/**
 * Name of the file being checked, paired with _mypfad.
 */
public static String _myfile = "";
/**
 * Entries of the form "folder; file" for files whose check returned code 0.
 */
public static anywheresoftware.b4a.objects.collections.List _l_0 = null;
/**
 * Entries of the form "folder; file" for files whose check returned code 1.
 */
public static anywheresoftware.b4a.objects.collections.List _l_err = null;
/**
 * Entries of the form "folder; file" for files whose check returned code 2 or 4.
 */
public static anywheresoftware.b4a.objects.collections.List _l_suc = null;
/**
 * True while a run started by LogCheck_start is active; runLogCheck only opens a file while it is
 * true, and LogCheck_start clears it at the end.
 */
public static boolean _varchecklogrun = false;
/**
 * Row index where the next walk of a check list starts; CheckLog writes each visited index here,
 * and the walks and runLogCheck set it back to 0.
 */
public static int _poslogcheck = 0;
/**
 * The selected files, each value a two-element array of folder and file name.
 */
public static anywheresoftware.b4a.objects.collections.Map _listelogcheck = null;
/**
 * Index in the file map where runLogCheck starts and which it updates for each file it reaches.
 */
public static int _poslogcheckfile = 0;
public static cssutils _cssutils = null;
public static dateutils _dateutils = null;
public static b4j.udxlog_win.main _main = null;
public static b4j.udxlog_win.servicemodul _servicemodul = null;
public static b4j.udxlog_win.dbutils _dbutils = null;
public static b4j.udxlog_win.service_zusatz_info _service_zusatz_info = null;
public static b4j.udxlog_win.comaputilities _comaputilities = null;
public static b4j.udxlog_win.dxcc_modul _dxcc_modul = null;
public static b4j.udxlog_win.eqsl_upload _eqsl_upload = null;
public static b4j.udxlog_win.get_gma_refs _get_gma_refs = null;
public static b4j.udxlog_win.gpx_service _gpx_service = null;
public static b4j.udxlog_win.karte _karte = null;
public static b4j.udxlog_win.loc_service _loc_service = null;
public static b4j.udxlog_win.merge_service _merge_service = null;
public static b4j.udxlog_win.setup _setup = null;
public static b4j.udxlog_win.starter _starter = null;
public static b4j.udxlog_win.b4xcollections _b4xcollections = null;
public static b4j.udxlog_win.b4xpages _b4xpages = null;
public static b4j.udxlog_win.httputils2service _httputils2service = null;
public static b4j.udxlog_win.xuiviewsutils _xuiviewsutils = null;
/**
 * Starts the check of the file in _mypfad and _myfile. It runs at once up to its first Sleep or
 * Wait For and then returns a wrapper; the actual outcome is the int code sent later as the
 * CheckLog_Fin event.
 */
public static Common.ResumableSubWrapper _checklog() throws Exception{
// The parent is null; every member read through parent is static, so Java resolves it by type and
// no instance is needed.
ResumableSub_CheckLog rsub = new ResumableSub_CheckLog(null);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * Each case is one step of CheckLog. resume keeps looping until a step returns to wait; state
 * names the next step and catchState the step that handles an exception from the current try
 * block, with 0 meaning the exception is rethrown.
 */
public static class ResumableSub_CheckLog extends BA.ResumableSub {
public ResumableSub_CheckLog(b4j.udxlog_win.logcheck parent) {
this.parent = parent;
}
b4j.udxlog_win.logcheck parent;
/**
 * Rows from the repeat query; each is a String array in SELECT order, so 0 is Datum, 1 Zeit, 2
 * Call, 7 vomBerg and 8 zumBerg, which the filters below rely on.
 */
anywheresoftware.b4a.objects.collections.List _listedups = null;
/**
 * Rows missing mode, band or call, in the same column order as _listedups.
 */
anywheresoftware.b4a.objects.collections.List _listefehlt = null;
/**
 * Rows with equal references or a slash at either end of the call, in the same column order as
 * _listedups.
 */
anywheresoftware.b4a.objects.collections.List _listetief = null;
/**
 * Groups from the LogCheck table; here 0 is Datum, 1 Call, 4 to 12 the V_ columns and 13 to 21 the
 * Z_ columns.
 */
anywheresoftware.b4a.objects.collections.List _listegt = null;
anywheresoftware.b4a.objects.collections.List _listetmp = null;
/**
 * Set by a failed open, a failed repeat query or an exception during a walk; it blocks later walks
 * and leads to code 1.
 */
boolean _varerr = false;
/**
 * Set to true in state 30 just before it is tested, so the LogCheck block is entered every time
 * the file opened.
 */
boolean _tiefepruefung = false;
/**
 * Rows with any reference: 0 trimmed vomBerg, 1 trimmed zumBerg, 2 ID, 3 Datum, 4 Call, 5 Band, 6
 * Mode.
 */
anywheresoftware.b4a.objects.collections.List _listevon = null;
/**
 * Index of the loops over _listevon and of the outer loops over the missing and reference lists.
 */
int _a = 0;
String[] _str = null;
anywheresoftware.b4a.objects.collections.Map _vonmap = null;
anywheresoftware.b4a.objects.collections.Map _zummap = null;
String _vongma = "";
String _zumgma = "";
/**
 * Index of the walks that show rows one by one; it starts at _poslogcheck.
 */
int _d = 0;
String[] _varstr = null;
/**
 * Boolean result of the table build awaited through the complete event.
 */
boolean _tbl_res = false;
/**
 * Boolean answer awaited through the dups_weiter event; false stops the check with code 3.
 */
boolean _success = false;
/**
 * First non-empty from reference of a LogCheck group row, used inside a LIKE pattern.
 */
String _vberg = "";
/**
 * First non-empty to reference of a LogCheck group row.
 */
String _zberg = "";
int _z = 0;
/**
 * Each stepN and limitN pair holds a for loop's step and last index, fixed once when the loop
 * starts, so the bound survives the returns to the caller between steps.
 */
int step1;
int limit1;
int step21;
int limit21;
int step38;
int limit38;
int step44;
int limit44;
int step50;
int limit50;
int step56;
int limit56;
int step66;
int limit66;
int step70;
int limit70;
int step76;
int limit76;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
try {
        switch (state) {
            case -1:
// Completes the resumable sub with no value; callers learn the outcome only from CheckLog_Fin.
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, null);
return;

case 0:
this.state = 1;
anywheresoftware.b4a.keywords.Common.LogImpl("6110624769","CheckLog: "+parent._mypfad+"; "+parent._myfile,0);
// The lists are only created here and initialized in state 6, which runs after both the open and
// its failure, so the counts in state 61 work even for a file that did not open.
_listedups = new anywheresoftware.b4a.objects.collections.List();
_listefehlt = new anywheresoftware.b4a.objects.collections.List();
_listetief = new anywheresoftware.b4a.objects.collections.List();
_listegt = new anywheresoftware.b4a.objects.collections.List();
_listetmp = new anywheresoftware.b4a.objects.collections.List();
_varerr = anywheresoftware.b4a.keywords.Common.False;
if (true) break;

case 1:
//try
this.state = 6;
// The try around the open starts here; state 3 runs the open and state 5 is its catch.
this.catchState = 5;
this.state = 3;
if (true) break;

case 3:
this.state = 6;
this.catchState = 5;
anywheresoftware.b4a.keywords.Common.LogImpl("6110624781","Init...",0);
// The false argument means a missing file is not created; the open then fails and state 5 marks
// the error.
parent._sql_check.InitializeSQLite(parent._mypfad,parent._myfile,anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.LogImpl("6110624783","...erfolgt",0);
 if (true) break;

case 5:
this.state = 6;
this.catchState = 0;
// Logs the exception stored by the catch handler at the end of resume.
anywheresoftware.b4a.keywords.Common.LogImpl("6110624785",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
_varerr = anywheresoftware.b4a.keywords.Common.True;
 if (true) break;

case 6:
this.state = 7;
this.catchState = 0;
// All five lists become empty and usable here, whatever happened to the open.
_listefehlt.Initialize();
_listedups.Initialize();
_listetief.Initialize();
_listegt.Initialize();
_listetmp.Initialize();
 if (true) break;

case 7:
//if
this.state = 61;
// Only an opened file is queried; after a failed open control jumps straight to the counts in
// state 61.
if (_varerr==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 10;
if (true) break;

case 10:
//try
this.state = 15;
this.catchState = 14;
this.state = 12;
if (true) break;

case 12:
this.state = 15;
this.catchState = 14;
anywheresoftware.b4a.keywords.Common.LogImpl("6110624797","Fülle Liste Dups",0);
// Groups rows by date, call, band, mode and both references and keeps one row for each group with
// more than one member; the other columns come from whichever row of the group SQLite picks. Two
// rows that differ only in time or comment give one entry.
_listedups.Initialize2(parent._dbutils._executememorytable(parent._sql_check,"Select Datum, Zeit, Call, Send, Recive, Band, Mode, vomBerg, zumBerg, Kommentar FROM Log GROUP BY Datum, Call, Band, Mode, vomBerg, zumBerg HAVING COUNT(*) > 1",(String[])(anywheresoftware.b4a.keywords.Common.Null),(int)(0)));
 if (true) break;

case 14:
this.state = 15;
this.catchState = 0;
// Only a failure of this query sets _varerr; the other queries below just log.
anywheresoftware.b4a.keywords.Common.LogImpl("6110624800",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
_varerr = anywheresoftware.b4a.keywords.Common.True;
 if (true) break;

case 15:
//try
this.state = 20;
this.catchState = 0;
this.catchState = 19;
this.state = 17;
if (true) break;

case 17:
this.state = 20;
this.catchState = 19;
anywheresoftware.b4a.keywords.Common.LogImpl("6110624805","Fülle Liste Fehlt",0);
// Rows where mode, band or call is an empty string; a failure only logs and leaves the list empty.
_listefehlt.Initialize2(parent._dbutils._executememorytable(parent._sql_check,"Select Datum, Zeit, Call, Send, Recive, Band, Mode, vomBerg, zumBerg, Kommentar FROM Log WHERE Mode='' OR Band ='' OR Call =''",(String[])(anywheresoftware.b4a.keywords.Common.Null),(int)(0)));
 if (true) break;

case 19:
this.state = 20;
this.catchState = 0;
// The list stays empty, so its walk is skipped.
anywheresoftware.b4a.keywords.Common.LogImpl("6110624808",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
 if (true) break;

case 20:
//try
this.state = 25;
this.catchState = 0;
this.catchState = 24;
this.state = 22;
if (true) break;

case 22:
this.state = 25;
this.catchState = 24;
anywheresoftware.b4a.keywords.Common.LogImpl("6110624812","Fülle Liste Tiefenprüfung ",0);
// Compares the two reference columns ignoring letter case, so equal texts in upper and lower case
// still match.
_listetief.Initialize2(parent._dbutils._executememorytable(parent._sql_check,"Select Datum, Zeit, Call, Send, Recive, Band, Mode, vomBerg, zumBerg, Kommentar  FROM Log WHERE LOWER(vomBerg) = LOWER(zumBerg)",(String[])(anywheresoftware.b4a.keywords.Common.Null),(int)(0)));
 if (true) break;

case 24:
this.state = 25;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("6110624815",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
 if (true) break;

case 25:
//try
this.state = 30;
this.catchState = 0;
this.catchState = 29;
this.state = 27;
if (true) break;

case 27:
this.state = 30;
this.catchState = 29;
anywheresoftware.b4a.keywords.Common.LogImpl("6110624819","Ergänze Liste Tiefenprüfung ",0);
// Rows whose call starts or ends with a slash; _listetief is passed as the target list, so these
// rows go into the same walk as the equal-reference rows.
parent._dbutils._executememorytable_add(parent._sql_check,"Select Datum, Zeit, Call, Send, Recive, Band, Mode, vomBerg, zumBerg, Kommentar FROM Log WHERE Call LIKE '%/' OR Call LIKE '/%'",(String[])(anywheresoftware.b4a.keywords.Common.Null),(int)(0),_listetief);
 if (true) break;

case 29:
this.state = 30;
this.catchState = 0;
// Only logged; the rows already in _listetief still get walked.
anywheresoftware.b4a.keywords.Common.LogImpl("6110624825",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
 if (true) break;

case 30:
this.state = 31;
this.catchState = 0;
// The flag is forced true here, so state 31 always goes on to the LogCheck block.
_tiefepruefung = anywheresoftware.b4a.keywords.Common.True;
if (true) break;

case 31:
//if
this.state = 60;
if (_tiefepruefung==anywheresoftware.b4a.keywords.Common.True) { 
this.state = 33;
}if (true) break;

case 33:
this.state = 34;
if (true) break;

case 34:
//try
this.state = 59;
this.catchState = 58;
this.state = 36;
if (true) break;

case 36:
this.state = 37;
this.catchState = 58;
_listevon = new anywheresoftware.b4a.objects.collections.List();
// Reads every row with a from or a to reference, trimming both texts before they are parsed.
_listevon.Initialize2(parent._dbutils._executememorytable(parent._sql_check,"SELECT trim(vomBerg), trim(zumBerg), ID, Datum, Call, Band, Mode FROM Log WHERE vomBerg <>'' or zumBerg <>''",(String[])(anywheresoftware.b4a.keywords.Common.Null),(int)(0)));
// The LogCheck table lives in the checked database file itself and is dropped and rebuilt on every
// check, so it only ever holds rows from this run.
parent._sql_check.ExecNonQuery("DROP TABLE IF EXISTS [LogCheck]");
// A 100 ms pause that returns control to the caller; the step resumes at state 226.
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,(int) (100));
this.state = 226;
return;
case 226:
this.state = 37;
// Creates LogCheck with ID as its key column and one text column per reference category for the
// from side (V_) and the to side (Z_).
parent._dbutils._createtable(parent._sql_check,"LogCheck",anywheresoftware.b4a.keywords.Common.createMap(new Object[] {(Object)("ID"),(Object)(parent._dbutils._db_integer),(Object)("Datum"),(Object)(parent._dbutils._db_text),(Object)("Call"),(Object)(parent._dbutils._db_text),(Object)("Band"),(Object)(parent._dbutils._db_text),(Object)("Mode"),(Object)(parent._dbutils._db_text),(Object)("V_IOTA"),(Object)(parent._dbutils._db_text),(Object)("V_WCA"),(Object)(parent._dbutils._db_text),(Object)("V_WLOTA"),(Object)(parent._dbutils._db_text),(Object)("V_ILLW"),(Object)(parent._dbutils._db_text),(Object)("V_WWFF"),(Object)(parent._dbutils._db_text),(Object)("V_COTA"),(Object)(parent._dbutils._db_text),(Object)("V_ARLHS"),(Object)(parent._dbutils._db_text),(Object)("V_STPW"),(Object)(parent._dbutils._db_text),(Object)("V_GMA"),(Object)(parent._dbutils._db_text),(Object)("Z_IOTA"),(Object)(parent._dbutils._db_text),(Object)("Z_WCA"),(Object)(parent._dbutils._db_text),(Object)("Z_WLOTA"),(Object)(parent._dbutils._db_text),(Object)("Z_ILLW"),(Object)(parent._dbutils._db_text),(Object)("Z_WWFF"),(Object)(parent._dbutils._db_text),(Object)("Z_COTA"),(Object)(parent._dbutils._db_text),(Object)("Z_ARLHS"),(Object)(parent._dbutils._db_text),(Object)("Z_STPW"),(Object)(parent._dbutils._db_text),(Object)("Z_GMA"),(Object)(parent._dbutils._db_text)}),"ID");
if (true) break;

case 37:
//for
this.state = 56;
step1 = 1;
// With an empty _listevon the limit is -1, the loop test fails at once and control goes to state
// 56.
limit1 = _listevon.getSize()-1;
_a = (int) (0) ;
this.state = 227;
if (true) break;

case 227:
this.state = 56;
// The loop test shared by every for loop here; with step 1 it runs while the index is at most the
// limit.
if ((step1 > 0 && _a <= limit1) || (step1 < 0 && _a >= limit1)) this.state = 39;
if (true) break;

case 228:
this.state = 227;
_a = ((int)(0 + _a + step1)) ;
if (true) break;

case 39:
this.state = 40;
// str(0) = from reference, str(1) = to reference
_str = (String[])(_listevon.Get(_a));
_vonmap = new anywheresoftware.b4a.objects.collections.Map();
// Each side's reference text is parsed into a map keyed by category names, which the lookups below
// read as IOTA, WCA, WLOTA, ILLW, WWFF, COTA, ARLHS, STPW, SOTA and GMA.
_vonmap = parent._servicemodul._ext_ref_map(_str[(int) (0)]);
_zummap = new anywheresoftware.b4a.objects.collections.Map();
_zummap = parent._servicemodul._ext_ref_map(_str[(int) (1)]);
if (true) break;

case 40:
//if
this.state = 55;
// A row whose texts yield no entry in either map is left out of LogCheck.
if (_vonmap.getSize()>0 || _zummap.getSize()>0) { 
this.state = 42;
}if (true) break;

case 42:
this.state = 43;
_vongma = "";
if (true) break;

case 43:
//if
this.state = 48;
// A SOTA entry goes into the V_GMA column and wins over a GMA entry; a map holding both keys
// stores the SOTA value, and a map with neither stores "".
if (_vonmap.ContainsKey((Object)("SOTA"))) { 
this.state = 45;
}else {
this.state = 47;
}if (true) break;

case 45:
this.state = 48;
_vongma = BA.ObjectToString(_vonmap.Get((Object)("SOTA")));
 if (true) break;

case 47:
this.state = 48;
_vongma = BA.ObjectToString(_vonmap.GetDefault((Object)("GMA"),(Object)("")));
 if (true) break;

case 48:
this.state = 49;
_zumgma = "";
if (true) break;

case 49:
//if
this.state = 54;
// The to side follows the same rule: SOTA first, then GMA, else "".
if (_zummap.ContainsKey((Object)("SOTA"))) { 
this.state = 51;
}else {
this.state = 53;
}if (true) break;

case 51:
this.state = 54;
_zumgma = BA.ObjectToString(_zummap.Get((Object)("SOTA")));
 if (true) break;

case 53:
this.state = 54;
_zumgma = BA.ObjectToString(_zummap.GetDefault((Object)("GMA"),(Object)("")));
 if (true) break;

case 54:
this.state = 55;
// Writes one row per log row with references: ID, Datum, Call, Band and Mode come from elements 2
// to 6, and each category missing from a map is stored as "".
parent._sql_check.ExecNonQuery2("Insert INTO LogCheck (ID, Datum, Call, Band, Mode,V_IOTA,V_WCA,V_WLOTA,V_ILLW,V_WWFF,V_COTA,V_ARLHS,V_STPW,V_GMA,Z_IOTA,Z_WCA,Z_WLOTA,Z_ILLW,Z_WWFF,Z_COTA,Z_ARLHS,Z_STPW,Z_GMA)\n\tVALUES (?,?,?,?,?\n\t\t\t\t\t\t,?,?,?,?\n\t\t\t\t\t\t,?,?,?,?,?\n\t\t\t\t\t\t,?,?,?,?\n\t\t\t\t\t\t,?,?,?,?,?)",
anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[] {
anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_str[(int) (2)])),
anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_str[(int) (3)])),
anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_str[(int) (4)])),
anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_str[(int) (5)])),
anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_str[(int) (6)])),
anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_vonmap.GetDefault((Object)("IOTA"),(Object)(""))),
anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_vonmap.GetDefault((Object)("WCA"),(Object)(""))),
anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_vonmap.GetDefault((Object)("WLOTA"),(Object)(""))),
anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_vonmap.GetDefault((Object)("ILLW"),(Object)(""))),
anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_vonmap.GetDefault((Object)("WWFF"),(Object)(""))),
anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_vonmap.GetDefault((Object)("COTA"),(Object)(""))),
anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_vonmap.GetDefault((Object)("ARLHS"),(Object)(""))),
anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_vonmap.GetDefault((Object)("STPW"),(Object)(""))),
anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_vongma)),
anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_zummap.GetDefault((Object)("IOTA"),(Object)(""))),
anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_zummap.GetDefault((Object)("WCA"),(Object)(""))),
anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_zummap.GetDefault((Object)("WLOTA"),(Object)(""))),
anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_zummap.GetDefault((Object)("ILLW"),(Object)(""))),
anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_zummap.GetDefault((Object)("WWFF"),(Object)(""))),
anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_zummap.GetDefault((Object)("COTA"),(Object)(""))),
anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_zummap.GetDefault((Object)("ARLHS"),(Object)(""))),
anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_zummap.GetDefault((Object)("STPW"),(Object)(""))),
anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_zumgma))}));
 if (true) break;

case 55:
// Moves on to the next _listevon row.
this.state = 228;
if (true) break;

case 56:
this.state = 59;
if (true) break;

case 58:
// the LogCheck table may be missing, so its list is not read
this.state = 60;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("6110624875",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
 if (true) break;

case 59:
this.state = 60;
this.catchState = 0;
// Groups LogCheck rows by date, call, band, mode and all 18 reference columns and keeps groups
// with more than one row. Two contacts on the same day with the same call, band, mode and
// references land in one group even when their times differ.
_listegt.Initialize2(parent._dbutils._executememorytable(parent._sql_check,"Select Datum, Call, Band, Mode, V_IOTA,V_WCA,V_WLOTA,V_ILLW,V_WWFF,V_COTA,V_ARLHS,V_STPW,V_GMA,Z_IOTA,Z_WCA,Z_WLOTA,Z_ILLW,Z_WWFF,Z_COTA,Z_ARLHS,Z_STPW,Z_GMA FROM LogCheck GROUP BY  Datum,Call,Band,Mode,V_IOTA,V_WCA,V_WLOTA,V_ILLW,V_WWFF,V_COTA,V_ARLHS,V_STPW,V_GMA,Z_IOTA,Z_WCA,Z_WLOTA,Z_ILLW,Z_WWFF,Z_COTA,Z_ARLHS,Z_STPW,Z_GMA HAVING COUNT(*) > 1",(String[])(anywheresoftware.b4a.keywords.Common.Null),(int)(0)));
if (true) break;

case 60:
this.state = 61;
// Reached from the LogCheck block, from its catch, and directly when the block is skipped.
anywheresoftware.b4a.keywords.Common.LogImpl("6110624882","+-+-++-+-+-++-+-+-+-+",0);
 if (true) break;

case 61:
this.state = 62;
// Only the repeat, missing and reference list sizes are logged; the LogCheck group list is not
// counted here.
anywheresoftware.b4a.keywords.Common.LogImpl("6110624898","Anzahl Dups: "+BA.NumberToString(_listedups.getSize()),0);
anywheresoftware.b4a.keywords.Common.LogImpl("6110624899","Anzahl Fehlt Liste: "+BA.NumberToString(_listefehlt.getSize()),0);
anywheresoftware.b4a.keywords.Common.LogImpl("6110624900","Anzahl Tiefenprüfung: "+BA.NumberToString(_listetief.getSize()),0);
 if (true) break;

case 62:
//if
this.state = 65;
// Nothing to show in any list of an opened file: code 0, and the check ends here.
if (_varerr==anywheresoftware.b4a.keywords.Common.False && _listedups.getSize()+_listefehlt.getSize()+_listetief.getSize()+_listegt.getSize()==0) { 
this.state = 64;
}if (true) break;

case 64:
this.state = 65;
anywheresoftware.b4a.keywords.Common.LogImpl("6110624904","Call CheckLogFin 0",0);
// The event is queued, so Close below runs and this sub ends before runLogCheck resumes with code
// 0.
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,logcheck.getObject(),"CheckLog_Fin",(Object)(0));
parent._sql_check.Close();
// State -1 returns from the resumable sub on the next pass of the loop.
this.state = -1;
 if (true) break;

case 65:
this.state = 66;
// Shows the log view in its repeat mode, marks it as showing this folder and file, and turns its
// filter switch on. This also runs when the open or the repeat query failed; the walks are then
// skipped and state 216 sends code 1.
parent._b4xpages._showpage("Logview Page");
parent._main._page_logview._settodups();
parent._main._page_logview._alterlogfile = anywheresoftware.b4a.keywords.Common.True;
parent._main._page_logview._alterphat = parent._mypfad;
parent._main._page_logview._alterfile = parent._myfile;
parent._main._page_logview._switch_filter._setvalue(anywheresoftware.b4a.keywords.Common.True);
if (true) break;

case 66:
//if
this.state = 101;
// The repeat walk runs only when the repeat query returned rows and no error is set.
if (_listedups.getSize()>0) { 
this.state = 68;
}if (true) break;

case 68:
this.state = 69;
if (true) break;

case 69:
//if
this.state = 96;
if (_varerr==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 71;
}if (true) break;

case 71:
this.state = 72;
if (true) break;

case 72:
//try
this.state = 95;
this.catchState = 94;
this.state = 74;
if (true) break;

case 74:
this.state = 75;
this.catchState = 94;
if (true) break;

case 75:
//for
this.state = 92;
step21 = 1;
limit21 = _listedups.getSize()-1;
// Starts at _poslogcheck, which is 0 on a first file because LogCheck_start and runLogCheck reset
// it.
_d = parent._poslogcheck ;
this.state = 229;
if (true) break;

case 229:
this.state = 92;
if ((step21 > 0 && _d <= limit21) || (step21 < 0 && _d >= limit21)) this.state = 77;
if (true) break;

case 230:
this.state = 229;
_d = ((int)(0 + _d + step21)) ;
if (true) break;

case 77:
this.state = 78;
// This is the same static field as parent._poslogcheck; the resumable sub has no field of that
// name.
_poslogcheck = _d;
anywheresoftware.b4a.keywords.Common.LogImpl("6110624927","Runde a: "+BA.NumberToString(_d),0);
_varstr = (String[])(_listedups.Get(_d));
// Builds the filter from the row's date, call and both references, with each value passed through
// _sqltext so a quote inside a value cannot end the SQL string. A call a'b becomes Call LIKE
// 'a''b'. The LIKE tests keep any % or _ in a value as wildcards.
parent._starter._varfilter = "Datum = '"+_sqltext(anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_varstr[(int) (0)])))+"' AND Call LIKE '"+_sqltext(anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_varstr[(int) (2)])))+"' AND vomBerg  LIKE '"+_sqltext(anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_varstr[(int) (7)])))+"' AND ZumBerg LIKE '"+_sqltext(anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_varstr[(int) (8)])))+"'";
// The sort order read by the log view when it builds its table.
parent._main._page_logview._varsort = "Datum, Zeit";
if (true) break;

case 78:
//if
this.state = 91;
// When the filter matches no row, the row is passed over without showing a table or waiting for an
// answer.
if (parent._count_cl()>0) { 
this.state = 80;
}if (true) break;

case 80:
this.state = 81;
// Builds the log view table and waits for it; the progress dialog is switched off once it is done.
anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, parent._main._page_logview._generate_tbl());
this.state = 231;
return;
case 231:
this.state = 81;
// True when the table was built; false ends the check with code 1 in state 89.
_tbl_res = (Boolean) result[0];
parent._servicemodul._progdiagalt_off();
 if (true) break;

case 81:
//if
this.state = 90;
if (_tbl_res==anywheresoftware.b4a.keywords.Common.True) { 
this.state = 83;
}else {
this.state = 89;
}if (true) break;

case 83:
this.state = 84;
anywheresoftware.b4a.keywords.Common.LogImpl("6110624938","GenTable Sucess: "+BA.ObjectToString(_tbl_res),0);
// Waits for a dups_weiter event raised elsewhere. A false result posts code 3 and ends the check.
// A failed table build instead posts code 1 and ends the check as well.
anywheresoftware.b4a.keywords.Common.WaitFor("dups_weiter", ba, this, null);
this.state = 232;
return;
case 232:
this.state = 84;
_success = (Boolean) result[0];
// An answer of true goes on to the next row; false ends the check with code 3.
anywheresoftware.b4a.keywords.Common.LogImpl("6110624941","Dups Sucess: "+BA.ObjectToString(_success),0);
if (true) break;

case 84:
//if
this.state = 87;
if (_success==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 86;
}if (true) break;

case 86:
this.state = 87;
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,logcheck.getObject(),"CheckLog_Fin",(Object)(3));
// stop the check: close the file and end
parent._sql_check.Close();
// State -1 is set and the break leaves the switch, so the resumable sub ends on the next pass.
if (true) {
    this.state = -1;
    if (true) break;
}
 if (true) break;

case 87:
this.state = 90;
 if (true) break;

case 89:
this.state = 90;
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,logcheck.getObject(),"CheckLog_Fin",(Object)(1));
// one result per file: close the file and end
parent._sql_check.Close();
this.state = -1;
 if (true) break;

case 90:
this.state = 91;
 if (true) break;

case 91:
// Goes on to the next row of the repeat walk.
this.state = 230;
if (true) break;

case 92:
this.state = 95;
if (true) break;

case 94:
this.state = 95;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("6110624953",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
// An exception anywhere in the walk ends it; state 97 then sends code 1.
_varerr = anywheresoftware.b4a.keywords.Common.True;
if (true) break;

case 95:
this.state = 96;
this.catchState = 0;
 if (true) break;

case 96:
this.state = 97;
anywheresoftware.b4a.keywords.Common.LogImpl("6110624957","Ende Dups, Error aufgetreten?: "+BA.ObjectToString(_varerr),0);
if (true) break;

case 97:
//if
this.state = 100;
// Any error from the repeat walk stops the check with code 1 before the other lists are shown.
if (_varerr==anywheresoftware.b4a.keywords.Common.True) { 
this.state = 99;
}if (true) break;

case 99:
this.state = 100;
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,logcheck.getObject(),"CheckLog_Fin",(Object)(1));
// one result per file: close the file and end
parent._sql_check.Close();
this.state = -1;
 if (true) break;

case 100:
this.state = 101;
 if (true) break;

case 101:
this.state = 102;
anywheresoftware.b4a.keywords.Common.LogImpl("6110624965","Fehlt...",0);
if (true) break;

case 102:
//if
this.state = 137;
// The walk of rows missing mode, band or call.
if (_listefehlt.getSize()>0) { 
this.state = 104;
}if (true) break;

case 104:
this.state = 105;
anywheresoftware.b4a.keywords.Common.LogImpl("6110624967","...ja 1",0);
// Clears an error left from the repeat query, which skipped state 97, so this walk runs even when
// that query failed.
_varerr = anywheresoftware.b4a.keywords.Common.False;
// each list is walked from its first row
parent._poslogcheck = (int) (0);
if (true) break;

case 105:
//for
this.state = 136;
// With n rows the outer loop runs n times, but only its first pass walks rows 0 to n-1; the later
// passes only log their row, because state 131 moves _poslogcheck past the end.
step38 = 1;
limit38 = _listefehlt.getSize()-1;
_a = (int) (0) ;
this.state = 233;
if (true) break;

case 233:
this.state = 136;
if ((step38 > 0 && _a <= limit38) || (step38 < 0 && _a >= limit38)) this.state = 107;
if (true) break;

case 234:
this.state = 233;
_a = ((int)(0 + _a + step38)) ;
if (true) break;

case 107:
this.state = 108;
anywheresoftware.b4a.keywords.Common.LogImpl("6110624970",BA.ObjectToString(_listefehlt.Get(_a)),0);
if (true) break;

case 108:
//if
this.state = 135;
if (_varerr==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 110;
}if (true) break;

case 110:
this.state = 111;
if (true) break;

case 111:
//try
this.state = 134;
this.catchState = 133;
this.state = 113;
if (true) break;

case 113:
this.state = 114;
this.catchState = 133;
if (true) break;

case 114:
//for
this.state = 131;
step44 = 1;
limit44 = _listefehlt.getSize()-1;
_d = parent._poslogcheck ;
this.state = 235;
if (true) break;

case 235:
this.state = 131;
if ((step44 > 0 && _d <= limit44) || (step44 < 0 && _d >= limit44)) this.state = 116;
if (true) break;

case 236:
this.state = 235;
_d = ((int)(0 + _d + step44)) ;
if (true) break;

case 116:
this.state = 117;
_poslogcheck = _d;
anywheresoftware.b4a.keywords.Common.LogImpl("6110624976","Runde b: "+BA.NumberToString(_d),0);
_varstr = (String[])(_listefehlt.Get(_d));
// Unlike the repeat walk, this filter also matches the time exactly, so it selects the single row
// rather than the whole group.
parent._starter._varfilter = "Datum = '"+_sqltext(anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_varstr[(int) (0)])))+"' AND Zeit = '"+_sqltext(anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_varstr[(int) (1)])))+"' AND Call LIKE '"+_sqltext(anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_varstr[(int) (2)])))+"' AND vomBerg  LIKE '"+_sqltext(anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_varstr[(int) (7)])))+"' AND ZumBerg LIKE '"+_sqltext(anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_varstr[(int) (8)])))+"'";
parent._main._page_logview._varsort = "Datum, Zeit";
anywheresoftware.b4a.keywords.Common.LogImpl("6110624982","aa",0);
if (true) break;

case 117:
//if
this.state = 130;
// Rows that no longer match are passed over without a wait.
if (parent._count_cl()>0) { 
this.state = 119;
}if (true) break;

case 119:
this.state = 120;
anywheresoftware.b4a.keywords.Common.LogImpl("6110624984","bb",0);
anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, parent._main._page_logview._generate_tbl());
this.state = 237;
return;
case 237:
this.state = 120;
_tbl_res = (Boolean) result[0];
parent._servicemodul._progdiagalt_off();
 if (true) break;

case 120:
//if
this.state = 129;
if (_tbl_res==anywheresoftware.b4a.keywords.Common.True) { 
this.state = 122;
}else {
this.state = 128;
}if (true) break;

case 122:
this.state = 123;
anywheresoftware.b4a.keywords.Common.LogImpl("6110624990","GenTable Sucess: "+BA.ObjectToString(_tbl_res),0);
// The same dups_weiter wait as in the repeat walk: false ends with code 3, a failed build with
// code 1.
anywheresoftware.b4a.keywords.Common.WaitFor("dups_weiter", ba, this, null);
this.state = 238;
return;
case 238:
this.state = 123;
_success = (Boolean) result[0];
anywheresoftware.b4a.keywords.Common.LogImpl("6110624993","Fehlt Sucess: "+BA.ObjectToString(_success),0);
if (true) break;

case 123:
//if
this.state = 126;
if (_success==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 125;
}if (true) break;

case 125:
this.state = 126;
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,logcheck.getObject(),"CheckLog_Fin",(Object)(3));
// stop the check: close the file and end
parent._sql_check.Close();
if (true) {
    this.state = -1;
    if (true) break;
}
 if (true) break;

case 126:
this.state = 129;
 if (true) break;

case 128:
this.state = 129;
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,logcheck.getObject(),"CheckLog_Fin",(Object)(1));
// one result per file: close the file and end
parent._sql_check.Close();
this.state = -1;
 if (true) break;

case 129:
this.state = 130;
 if (true) break;

case 130:
this.state = 236;
if (true) break;

case 131:
this.state = 134;
// the list is done: the next rounds of the outer loop show nothing again
parent._poslogcheck = _listefehlt.getSize();
if (true) break;

case 133:
this.state = 134;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("6110625005",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
// An exception stops this walk and blocks all its later passes through the _varerr test in state
// 108.
_varerr = anywheresoftware.b4a.keywords.Common.True;
 if (true) break;

case 134:
this.state = 135;
this.catchState = 0;
 if (true) break;

case 135:
this.state = 234;
 if (true) break;

case 136:
this.state = 137;
anywheresoftware.b4a.keywords.Common.LogImpl("6110625010","Fin Fehlt",0);
 if (true) break;

case 137:
this.state = 138;
anywheresoftware.b4a.keywords.Common.LogImpl("6110625015","Tiefenprüfung...",0);
 if (true) break;

case 138:
//if
this.state = 173;
// The walk of rows with equal references or a slash in the call; it has the same structure as the
// missing-field walk.
if (_listetief.getSize()>0) { 
this.state = 140;
}if (true) break;

case 140:
this.state = 141;
anywheresoftware.b4a.keywords.Common.LogImpl("6110625017","...ja 2",0);
// As in the missing-field walk, any earlier error is cleared before this walk.
_varerr = anywheresoftware.b4a.keywords.Common.False;
parent._poslogcheck = (int) (0);
if (true) break;

case 141:
//for
this.state = 172;
step50 = 1;
limit50 = _listetief.getSize()-1;
_a = (int) (0) ;
this.state = 239;
if (true) break;

case 239:
this.state = 172;
if ((step50 > 0 && _a <= limit50) || (step50 < 0 && _a >= limit50)) this.state = 143;
if (true) break;

case 240:
this.state = 239;
_a = ((int)(0 + _a + step50)) ;
if (true) break;

case 143:
this.state = 144;
anywheresoftware.b4a.keywords.Common.LogImpl("6110625020",BA.ObjectToString(_listetief.Get(_a)),0);
if (true) break;

case 144:
//if
this.state = 171;
if (_varerr==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 146;
}if (true) break;

case 146:
this.state = 147;
if (true) break;

case 147:
//try
this.state = 170;
this.catchState = 169;
this.state = 149;
if (true) break;

case 149:
this.state = 150;
this.catchState = 169;
if (true) break;

case 150:
//for
this.state = 167;
step56 = 1;
limit56 = _listetief.getSize()-1;
_d = parent._poslogcheck ;
this.state = 241;
if (true) break;

case 241:
this.state = 167;
if ((step56 > 0 && _d <= limit56) || (step56 < 0 && _d >= limit56)) this.state = 152;
if (true) break;

case 242:
this.state = 241;
_d = ((int)(0 + _d + step56)) ;
if (true) break;

case 152:
this.state = 153;
_poslogcheck = _d;
anywheresoftware.b4a.keywords.Common.LogImpl("6110625026","Runde c: "+BA.NumberToString(_d),0);
_varstr = (String[])(_listetief.Get(_d));
// The filter matches date, time, call and both references from the row, each value quoted through
// _sqltext.
parent._starter._varfilter = "Datum = '"+_sqltext(anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_varstr[(int) (0)])))+"' AND Zeit = '"+_sqltext(anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_varstr[(int) (1)])))+"' AND Call LIKE '"+_sqltext(anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_varstr[(int) (2)])))+"' AND vomBerg  LIKE '"+_sqltext(anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_varstr[(int) (7)])))+"' AND ZumBerg LIKE '"+_sqltext(anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_varstr[(int) (8)])))+"'";
parent._main._page_logview._varsort = "Datum, Zeit";
if (true) break;

case 153:
//if
this.state = 166;
if (parent._count_cl()>0) { 
this.state = 155;
}if (true) break;

case 155:
this.state = 156;
anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, parent._main._page_logview._generate_tbl());
this.state = 243;
return;
case 243:
this.state = 156;
_tbl_res = (Boolean) result[0];
parent._servicemodul._progdiagalt_off();
 if (true) break;

case 156:
//if
this.state = 165;
if (_tbl_res==anywheresoftware.b4a.keywords.Common.True) { 
this.state = 158;
}else {
this.state = 164;
}if (true) break;

case 158:
this.state = 159;
anywheresoftware.b4a.keywords.Common.LogImpl("6110625038","GenTable Sucess: "+BA.ObjectToString(_tbl_res),0);
anywheresoftware.b4a.keywords.Common.WaitFor("dups_weiter", ba, this, null);
this.state = 244;
return;
case 244:
this.state = 159;
_success = (Boolean) result[0];
anywheresoftware.b4a.keywords.Common.LogImpl("6110625041","Fehlt Sucess: "+BA.ObjectToString(_success),0);
if (true) break;

case 159:
//if
this.state = 162;
if (_success==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 161;
}if (true) break;

case 161:
this.state = 162;
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,logcheck.getObject(),"CheckLog_Fin",(Object)(3));
// stop the check: close the file and end
parent._sql_check.Close();
if (true) {
    this.state = -1;
    if (true) break;
}
 if (true) break;

case 162:
this.state = 165;
 if (true) break;

case 164:
this.state = 165;
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,logcheck.getObject(),"CheckLog_Fin",(Object)(1));
// one result per file: close the file and end
parent._sql_check.Close();
this.state = -1;
 if (true) break;

case 165:
this.state = 166;
 if (true) break;

case 166:
this.state = 242;
if (true) break;

case 167:
this.state = 170;
// Moves the position past the end, so the later passes of the outer loop only log their row.
parent._poslogcheck = _listetief.getSize();
if (true) break;

case 169:
this.state = 170;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("6110625053",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
// An exception here sets _varerr, which also skips the group walk and leads to code 1 in state
// 218.
_varerr = anywheresoftware.b4a.keywords.Common.True;
 if (true) break;

case 170:
this.state = 171;
this.catchState = 0;
 if (true) break;

case 171:
this.state = 240;
 if (true) break;

case 172:
this.state = 173;
anywheresoftware.b4a.keywords.Common.LogImpl("6110625058","Fin Tiefenprüfung",0);
 if (true) break;

case 173:
//if
this.state = 215;
// The group walk runs only when no error is left from the earlier walks and LogCheck produced at
// least one group.
if (_varerr==anywheresoftware.b4a.keywords.Common.False && _listegt.getSize()>0) { 
this.state = 175;
}if (true) break;

case 175:
this.state = 176;
// Each group walk starts at its first row.
parent._poslogcheck = (int) (0);
if (true) break;

case 176:
//try
this.state = 214;
this.catchState = 213;
this.state = 178;
if (true) break;

case 178:
this.state = 179;
this.catchState = 213;
if (true) break;

case 179:
//for
this.state = 211;
step66 = 1;
limit66 = _listegt.getSize()-1;
_d = parent._poslogcheck ;
this.state = 245;
if (true) break;

case 245:
this.state = 211;
if ((step66 > 0 && _d <= limit66) || (step66 < 0 && _d >= limit66)) this.state = 181;
if (true) break;

case 246:
this.state = 245;
_d = ((int)(0 + _d + step66)) ;
if (true) break;

case 181:
this.state = 182;
_poslogcheck = _d;
anywheresoftware.b4a.keywords.Common.LogImpl("6110625067","Runde a: "+BA.NumberToString(_d),0);
_varstr = (String[])(_listegt.Get(_d));
// Both texts are reset for each group row, so an empty side stays "" rather than keeping the
// previous row's value.
_vberg = "";
_zberg = "";
if (true) break;

case 182:
//for
this.state = 189;
step70 = 1;
// Scans columns 4 to 12, the V_ columns, for the first non-empty value. When the first two are
// empty and the third holds X, _vberg becomes X and the scan stops.
limit70 = (int) (12);
_z = (int) (4) ;
this.state = 247;
if (true) break;

case 247:
this.state = 189;
if ((step70 > 0 && _z <= limit70) || (step70 < 0 && _z >= limit70)) this.state = 184;
if (true) break;

case 248:
this.state = 247;
_z = ((int)(0 + _z + step70)) ;
if (true) break;

case 184:
this.state = 185;
if (true) break;

case 185:
//if
this.state = 188;
if ((_varstr[_z]).equals("") == false) { 
this.state = 187;
}if (true) break;

case 187:
this.state = 188;
_vberg = _varstr[_z];
// Leaves the scan at the first value found.
if (true) {
    this.state = 189;
    if (true) break;
}
 if (true) break;

case 188:
this.state = 248;
 if (true) break;

case 189:
//for
this.state = 196;
step76 = 1;
// Scans columns 13 to 21, the Z_ columns, the same way for the to side.
limit76 = (int) (21);
_z = (int) (13) ;
this.state = 249;
if (true) break;

case 249:
this.state = 196;
if ((step76 > 0 && _z <= limit76) || (step76 < 0 && _z >= limit76)) this.state = 191;
if (true) break;

case 250:
this.state = 249;
_z = ((int)(0 + _z + step76)) ;
if (true) break;

case 191:
this.state = 192;
if (true) break;

case 192:
//if
this.state = 195;
if ((_varstr[_z]).equals("") == false) { 
this.state = 194;
}if (true) break;

case 194:
this.state = 195;
_zberg = _varstr[_z];
if (true) {
    this.state = 196;
    if (true) break;
}
 if (true) break;

case 195:
this.state = 250;
 if (true) break;

case 196:
this.state = 197;
// Here Datum and Call are elements 0 and 1, since the group rows have no Zeit column. The
// references are matched anywhere in the text by wrapping them in %; an empty side gives '%%',
// which matches any non-null reference.
parent._starter._varfilter = "Datum = '"+_sqltext(anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_varstr[(int) (0)])))+"' AND Call LIKE '"+_sqltext(anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_varstr[(int) (1)])))+"' AND vomBerg  LIKE '%"+_sqltext(anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_vberg)))+"%' AND zumBerg LIKE '%"+_sqltext(anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_zberg)))+"%'";
parent._main._page_logview._varsort = "Datum, Zeit";
if (true) break;

case 197:
//if
this.state = 210;
// Groups that match no log row are passed over.
if (parent._count_cl()>0) { 
this.state = 199;
}if (true) break;

case 199:
this.state = 200;
anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, parent._main._page_logview._generate_tbl());
this.state = 251;
return;
case 251:
this.state = 200;
_tbl_res = (Boolean) result[0];
parent._servicemodul._progdiagalt_off();
 if (true) break;

case 200:
//if
this.state = 209;
if (_tbl_res==anywheresoftware.b4a.keywords.Common.True) { 
this.state = 202;
}else {
this.state = 208;
}if (true) break;

case 202:
this.state = 203;
anywheresoftware.b4a.keywords.Common.LogImpl("6110625090","GenTable Sucess: "+BA.ObjectToString(_tbl_res),0);
anywheresoftware.b4a.keywords.Common.WaitFor("dups_weiter", ba, this, null);
this.state = 252;
return;
case 252:
this.state = 203;
_success = (Boolean) result[0];
anywheresoftware.b4a.keywords.Common.LogImpl("6110625093","Dups Sucess: "+BA.ObjectToString(_success),0);
if (true) break;

case 203:
//if
this.state = 206;
if (_success==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 205;
}if (true) break;

case 205:
this.state = 206;
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,logcheck.getObject(),"CheckLog_Fin",(Object)(3));
// stop the check: close the file and end
parent._sql_check.Close();
if (true) {
    this.state = -1;
    if (true) break;
}
 if (true) break;

case 206:
this.state = 209;
 if (true) break;

case 208:
this.state = 209;
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,logcheck.getObject(),"CheckLog_Fin",(Object)(1));
// one result per file: close the file and end
parent._sql_check.Close();
this.state = -1;
 if (true) break;

case 209:
this.state = 210;
 if (true) break;

case 210:
this.state = 246;
if (true) break;

case 211:
this.state = 214;
if (true) break;

case 213:
this.state = 214;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("6110625105",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
// An exception in the group walk leads to code 1 in state 218.
_varerr = anywheresoftware.b4a.keywords.Common.True;
 if (true) break;

case 214:
this.state = 215;
this.catchState = 0;
 if (true) break;

case 215:
this.state = 216;
anywheresoftware.b4a.keywords.Common.LogImpl("6110625109","Ende Dups, Error aufgetreten?: "+BA.ObjectToString(_varerr),0);
if (true) break;

case 216:
//if
this.state = 219;
// Any error left from the last walk that ran ends the check with code 1.
if (_varerr==anywheresoftware.b4a.keywords.Common.True) { 
this.state = 218;
}if (true) break;

case 218:
this.state = 219;
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,logcheck.getObject(),"CheckLog_Fin",(Object)(1));
// one result per file: close the file and end
parent._sql_check.Close();
this.state = -1;
 if (true) break;

case 219:
this.state = 220;
// A 100 ms pause before the connection is closed; the step resumes at state 253.
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,(int) (100));
this.state = 253;
return;
case 253:
this.state = 220;
parent._sql_check.Close();
if (true) break;

case 220:
//if
this.state = 225;
// Code 4 when the repeat, missing or reference list had rows, else code 0; a file whose only finds
// were LogCheck groups reports 0.
if (_listetief.getSize()+_listedups.getSize()+_listefehlt.getSize()>0) { 
this.state = 222;
}else {
this.state = 224;
}if (true) break;

case 222:
this.state = 225;
anywheresoftware.b4a.keywords.Common.LogImpl("6110625120","Call CheckLogFin 4",0);
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,logcheck.getObject(),"CheckLog_Fin",(Object)(4));
 if (true) break;

case 224:
this.state = 225;
anywheresoftware.b4a.keywords.Common.LogImpl("6110625123","Call CheckLogFin 0",0);
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,logcheck.getObject(),"CheckLog_Fin",(Object)(0));
 if (true) break;

case 225:
this.state = -1;
if (true) break;

            }
}
catch (Exception e) {
// With no handler set the exception leaves resume; otherwise control jumps to the handler step.
if (this.catchState == 0)
    throw e;
else {
    this.state = this.catchState;
// Stores the exception so the handler step can log it through LastException.
ba.setLastException(e);}
}
        }
    }
}
/**
 * Empty body; the table build result reaches CheckLog through its Wait For on this event name.
 */
public static void  _complete(boolean success) throws Exception{
}
/**
 * Empty body; the answer that lets CheckLog go on or stop arrives as this event's boolean.
 */
public static void  _dups_weiter(boolean success) throws Exception{
}
/**
 * Doubles each single quote so the value can sit between quotes in SQL; null gives "". For example
 * a'b becomes a''b.
 */
private static String _sqltext(String value) {
return value == null ? "" : value.replace("'", "''");
}
/**
 * Counts the Log rows that match the current filter; 0 when the filter matches nothing or the
 * query fails.
 */
public static int  _count_cl() throws Exception{
int _i = 0;
_i = (int) (0);
try {
// The count comes back as text and is parsed as a double, then cut to an int; a malformed filter
// raises an SQL exception, which the catch turns into 0.
_i = (int)(Double.parseDouble(_sql_check.ExecQuerySingleResult("SELECT COUNT (*) FROM log WHERE "+_starter._varfilter)));
 } 
       catch (Exception e6) {
			// Stores the exception so the log line below can read it through LastException.
			ba.setLastException(e6);
anywheresoftware.b4a.keywords.Common.LogImpl("6110690310",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
 };
return _i;
}
/**
 * Entry point of a check run; it returns nothing, and its work goes on after each wait.
 */
public static void  _logcheck_start() throws Exception{
ResumableSub_LogCheck_start rsub = new ResumableSub_LogCheck_start(null);
rsub.resume(ba, null);
}
/**
 * Steps of the run dialog and the final summary. This resume has no catch handling, so an
 * exception leaves the sub.
 */
public static class ResumableSub_LogCheck_start extends BA.ResumableSub {
public ResumableSub_LogCheck_start(b4j.udxlog_win.logcheck parent) {
this.parent = parent;
}
b4j.udxlog_win.logcheck parent;
boolean _success = false;
int _result = 0;
anywheresoftware.b4a.objects.collections.Map _listselect = null;
String _vardatei = "";
anywheresoftware.b4a.objects.collections.List _filelist = null;
String _tmppfad = "";
String _tmpdatei = "";
anywheresoftware.b4a.keywords.StringBuilderWrapper _sb = null;
int _i = 0;
String[] _tmpdaten = null;
int _r = 0;
int step9;
int limit9;
int step16;
int limit16;
int step34;
int limit34;
int step52;
int limit52;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_success = anywheresoftware.b4a.keywords.Common.False;
// The cancel text is empty, so only the positive and negative buttons are offered; the answer
// arrives through msgbox_result.
parent._xui.Msgbox2Async(ba,parent._main._loc._localize("txt_LogCheck_F"),parent._main._loc._localize("txt_LogCheck_T"),parent._main._loc._localize("txt_LogCheck_C"),"",parent._main._loc._localize("txt_LogCheck_A"),(Image)(anywheresoftware.b4a.keywords.Common.Null));
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", ba, this, null);
this.state = 107;
return;
case 107:
this.state = 1;
_result = (Integer) result[0];
// Shows the progress dialog over the log view before any file work; every way to the end switches
// it off again.
parent._servicemodul._progdiagalt("Lade Daten, suche Fehler",parent._main._page_logview._root);
// Closes any connection left open before the files are opened one by one.
parent._sql_check.Close();
_listselect = new Map();
_listselect.Initialize();
if (true) break;

case 1:
//if
this.state = 22;
// Any answer other than positive leads to the file picker.
if (_result==parent._xui.DialogResponse_Positive) { 
this.state = 3;
}else {
this.state = 11;
}if (true) break;

case 3:
this.state = 4;
// Only the generated file name in the log folder is checked, and only when that file exists.
_vardatei = parent._servicemodul._gendateiname();
if (true) break;

case 4:
//if
this.state = 9;
if (anywheresoftware.b4a.objects.streams.File.Exists(parent._main._setuppage._varlogpfad,_vardatei)) { 
this.state = 6;
}else {
this.state = 8;
}if (true) break;

case 6:
this.state = 9;
_success = anywheresoftware.b4a.keywords.Common.True;
// The key is 1, but runLogCheck reads values by position, so the key value does not matter.
_listselect.Put((Object)(1),(Object)(new String[]{parent._main._setuppage._varlogpfad,_vardatei}));
 if (true) break;

case 8:
this.state = 9;
_success = anywheresoftware.b4a.keywords.Common.False;
 if (true) break;

case 9:
this.state = 22;
 if (true) break;

case 11:
this.state = 12;
_filelist = new List();
// Lets the user pick several files with the db extension; a list that is not initialized means
// nothing was chosen.
_filelist = parent._servicemodul._browse_file_multi(parent._main._setuppage._varlogpfad,"db",parent._main._mainform);
if (true) break;

case 12:
//if
this.state = 21;
if (_filelist.IsInitialized()) { 
this.state = 14;
}else {
this.state = 20;
}if (true) break;

case 14:
this.state = 15;
_tmppfad = "";
_tmpdatei = "";
_sb = new StringBuilderWrapper();
_sb.Initialize();
if (true) break;

case 15:
//for
this.state = 18;
step9 = 1;
limit9 = _filelist.getSize()-1;
_i = (int) (0) ;
this.state = 108;
if (true) break;

case 108:
this.state = 18;
if ((step9 > 0 && _i <= limit9) || (step9 < 0 && _i >= limit9)) this.state = 17;
if (true) break;

case 109:
this.state = 108;
_i = ((int)(0 + _i + step9)) ;
if (true) break;

case 17:
this.state = 109;
// Splits each full path into its folder and file name.
_tmppfad = File.GetFileParent(BA.ObjectToString(_filelist.Get(_i)));
_tmpdatei = File.GetName(BA.ObjectToString(_filelist.Get(_i)));
anywheresoftware.b4a.keywords.Common.LogImpl("6110493731",_tmppfad+"; "+_tmpdatei,0);
// Keys are the list indexes 0 to n-1, in picker order.
_listselect.Put((Object)(_i),(Object)(new String[]{_tmppfad,_tmpdatei}));
if (true) break;

case 18:
this.state = 21;
// An initialized but empty list still counts as success; runLogCheck then loops zero times and the
// summary holds no file.
_success = anywheresoftware.b4a.keywords.Common.True;
 if (true) break;

case 20:
this.state = 21;
_success = anywheresoftware.b4a.keywords.Common.False;
 if (true) break;

case 21:
this.state = 22;
 if (true) break;

case 22:
//if
this.state = 106;
if (_success==anywheresoftware.b4a.keywords.Common.True) { 
this.state = 24;
}else {
this.state = 105;
}if (true) break;

case 24:
this.state = 25;
// Marks the run active and resets the result lists and both positions before the first file.
parent._varchecklogrun = anywheresoftware.b4a.keywords.Common.True;
parent._l_0.Initialize();
parent._l_err.Initialize();
parent._l_suc.Initialize();
parent._listelogcheck = _listselect;
parent._poslogcheck = (int) (0);
parent._poslogcheckfile = (int) (0);
// runLogCheck is not awaited through its wrapper; the wait below is for the RunLogCheck_fin event
// it sends at its end.
_runlogcheck(parent._listelogcheck);
anywheresoftware.b4a.keywords.Common.WaitFor("runlogcheck_fin", ba, this, null);
this.state = 110;
return;
case 110:
this.state = 25;
// true when the check was cancelled
_success = (Boolean) result[0];
_sb = new StringBuilderWrapper();
_sb.Initialize();
if (true) break;

case 25:
//if
this.state = 44;
if (parent._l_0.getSize()>0) { 
this.state = 27;
}if (true) break;

case 27:
this.state = 28;
_sb.Append(parent._main._loc._localize("txt_dups_noErr"));
_sb.Append(anywheresoftware.b4a.keywords.Common.CRLF);
_tmppfad = "";
// Sorting ascending puts entries of the same folder next to each other, which the loop needs to
// join them.
parent._l_0.Sort(anywheresoftware.b4a.keywords.Common.True);
if (true) break;

case 28:
//for
this.state = 43;
step16 = 1;
limit16 = parent._l_0.getSize()-1;
_i = (int) (0) ;
this.state = 111;
if (true) break;

case 111:
this.state = 43;
if ((step16 > 0 && _i <= limit16) || (step16 < 0 && _i >= limit16)) this.state = 30;
if (true) break;

case 112:
this.state = 111;
_i = ((int)(0 + _i + step16)) ;
if (true) break;

case 30:
this.state = 31;
// Splits "folder; file" at "; "; element 0 is the folder and the last element the file name.
_tmpdaten = anywheresoftware.b4a.keywords.Common.Regex.Split("; ",BA.ObjectToString(parent._l_0.Get(_i)));
if (true) break;

case 31:
//if
this.state = 42;
// A new folder starts a new line with the full entry; the same folder adds only ", file". The
// sorted entries "D; a.db", "D; b.db", "E; c.db" give the lines "D; a.db, b.db" and "E; c.db".
if ((_tmppfad).equals(_tmpdaten[(int) (0)]) == false) { 
this.state = 33;
}else {
this.state = 41;
}if (true) break;

case 33:
this.state = 34;
if (true) break;

case 34:
//if
this.state = 39;
if (_sb.getLength()>0) { 
this.state = 36;
}if (true) break;

case 36:
this.state = 39;
_sb.Append(anywheresoftware.b4a.keywords.Common.CRLF);
 if (true) break;

case 39:
this.state = 42;
_sb.Append(BA.ObjectToString(parent._l_0.Get(_i)));
 if (true) break;

case 41:
this.state = 42;
_sb.Append(", ").Append(_tmpdaten[(int) (_tmpdaten.length-1)]);
 if (true) break;

case 42:
this.state = 112;
// Remembers this entry's folder for the comparison with the next entry.
_tmppfad = _tmpdaten[(int) (0)];
 if (true) break;

case 43:
this.state = 44;
 if (true) break;

case 44:
//if
this.state = 69;
if (parent._l_suc.getSize()>0) { 
this.state = 46;
}if (true) break;

case 46:
this.state = 47;
if (true) break;

case 47:
//if
this.state = 52;
// More than one character means an earlier section was written, so a blank line separates the
// sections.
if (_sb.getLength()>1) { 
this.state = 49;
}if (true) break;

case 49:
this.state = 52;
_sb.Append(anywheresoftware.b4a.keywords.Common.CRLF).Append(anywheresoftware.b4a.keywords.Common.CRLF);
 if (true) break;

case 52:
this.state = 53;
_sb.Append(parent._main._loc._localize("txt_dups_Suc"));
_sb.Append(anywheresoftware.b4a.keywords.Common.CRLF);
// reset for the next file names
_tmppfad = "";
parent._l_suc.Sort(anywheresoftware.b4a.keywords.Common.True);
if (true) break;

case 53:
//for
this.state = 68;
step34 = 1;
limit34 = parent._l_suc.getSize()-1;
_i = (int) (0) ;
this.state = 113;
if (true) break;

case 113:
this.state = 68;
if ((step34 > 0 && _i <= limit34) || (step34 < 0 && _i >= limit34)) this.state = 55;
if (true) break;

case 114:
this.state = 113;
_i = ((int)(0 + _i + step34)) ;
if (true) break;

case 55:
this.state = 56;
_tmpdaten = anywheresoftware.b4a.keywords.Common.Regex.Split("; ",BA.ObjectToString(parent._l_suc.Get(_i)));
if (true) break;

case 56:
//if
this.state = 67;
if ((_tmppfad).equals(_tmpdaten[(int) (0)]) == false) { 
this.state = 58;
}else {
this.state = 66;
}if (true) break;

case 58:
this.state = 59;
if (true) break;

case 59:
//if
this.state = 64;
// The _i test keeps the first entry directly under the section heading.
if (_sb.getLength()>0 && _i>0) { 
this.state = 61;
}if (true) break;

case 61:
this.state = 64;
_sb.Append(anywheresoftware.b4a.keywords.Common.CRLF);
 if (true) break;

case 64:
this.state = 67;
_sb.Append(BA.ObjectToString(parent._l_suc.Get(_i)));
 if (true) break;

case 66:
this.state = 67;
_sb.Append(", ").Append(_tmpdaten[(int) (_tmpdaten.length-1)]);
 if (true) break;

case 67:
this.state = 114;
_tmppfad = _tmpdaten[(int) (0)];
 if (true) break;

case 68:
this.state = 69;
 if (true) break;

case 69:
//if
this.state = 94;
// The section for files whose check ended with an error.
if (parent._l_err.getSize()>0) { 
this.state = 71;
}if (true) break;

case 71:
this.state = 72;
if (true) break;

case 72:
//if
this.state = 77;
if (_sb.getLength()>1) { 
this.state = 74;
}if (true) break;

case 74:
this.state = 77;
_sb.Append(anywheresoftware.b4a.keywords.Common.CRLF).Append(anywheresoftware.b4a.keywords.Common.CRLF);
 if (true) break;

case 77:
this.state = 78;
_sb.Append(parent._main._loc._localize("txt_dups_err"));
_sb.Append(anywheresoftware.b4a.keywords.Common.CRLF);
// reset for the next file names
_tmppfad = "";
parent._l_err.Sort(anywheresoftware.b4a.keywords.Common.True);
if (true) break;

case 78:
//for
this.state = 93;
step52 = 1;
limit52 = parent._l_err.getSize()-1;
_i = (int) (0) ;
this.state = 115;
if (true) break;

case 115:
this.state = 93;
if ((step52 > 0 && _i <= limit52) || (step52 < 0 && _i >= limit52)) this.state = 80;
if (true) break;

case 116:
this.state = 115;
_i = ((int)(0 + _i + step52)) ;
if (true) break;

case 80:
this.state = 81;
_tmpdaten = anywheresoftware.b4a.keywords.Common.Regex.Split("; ",BA.ObjectToString(parent._l_err.Get(_i)));
if (true) break;

case 81:
//if
this.state = 92;
if ((_tmppfad).equals(_tmpdaten[(int) (0)]) == false) { 
this.state = 83;
}else {
this.state = 91;
}if (true) break;

case 83:
this.state = 84;
if (true) break;

case 84:
//if
this.state = 89;
if (_sb.getLength()>0 && _i>0) { 
this.state = 86;
}if (true) break;

case 86:
this.state = 89;
_sb.Append(anywheresoftware.b4a.keywords.Common.CRLF);
 if (true) break;

case 89:
this.state = 92;
_sb.Append(BA.ObjectToString(parent._l_err.Get(_i)));
 if (true) break;

case 91:
this.state = 92;
_sb.Append(", ").Append(_tmpdaten[(int) (_tmpdaten.length-1)]);
 if (true) break;

case 92:
this.state = 116;
_tmppfad = _tmpdaten[(int) (0)];
 if (true) break;

case 93:
this.state = 94;
 if (true) break;

case 94:
//if
this.state = 103;
// The cancel flag from runLogCheck adds the cancel text at the end of the summary.
if (_success==anywheresoftware.b4a.keywords.Common.True) { 
this.state = 96;
}if (true) break;

case 96:
this.state = 97;
if (true) break;

case 97:
//if
this.state = 102;
if (_sb.getLength()>0) { 
this.state = 99;
}if (true) break;

case 99:
this.state = 102;
_sb.Append(anywheresoftware.b4a.keywords.Common.CRLF).Append(anywheresoftware.b4a.keywords.Common.CRLF);
 if (true) break;

case 102:
this.state = 103;
_sb.Append(parent._main._loc._localize("txt_dups_abb"));
 if (true) break;

case 103:
this.state = 106;
parent._servicemodul._progdiagalt_off();
// Shows the summary and waits until the dialog is closed.
parent._xui.MsgboxAsync(ba,_sb.ToString(),parent._main._loc._localize("txt_dups_end"));
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", ba, this, null);
this.state = 117;
return;
case 117:
this.state = 106;
_r = (Integer) result[0];
 if (true) break;

case 105:
this.state = 106;
parent._servicemodul._progdiagalt_off();
// Neither an existing generated file nor a picked file was found, so only this message is shown.
parent._xui.MsgboxAsync(ba,parent._main._loc._localize("txt_dups_noSel"),parent._main._loc._localize("txt_noselect_file"));
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", ba, this, null);
this.state = 118;
return;
case 118:
this.state = 106;
_r = (Integer) result[0];
 if (true) break;

case 106:
this.state = -1;
anywheresoftware.b4a.keywords.Common.LogImpl("6110493824","Beende Dup Check",0);
// Both ways end here: the run flag is cleared and the log view page is closed.
parent._varchecklogrun = anywheresoftware.b4a.keywords.Common.False;
parent._b4xpages._closepage(parent._main._page_logview);
if (true) break;

            }
        }
    }
}
/**
 * Empty body; the dialog answer reaches LogCheck_start through its Wait For on this event name.
 */
public static void  _msgbox_result(int result) throws Exception{
}
/**
 * Empty body; its flag, true when the run was cancelled, reaches LogCheck_start through its Wait
 * For.
 */
public static void  _runlogcheck_fin(boolean abgebrochen) throws Exception{
}
/**
 * Gives every shared field its starting value; the result lists are only created here and are
 * initialized when a run starts.
 */
public static String  _process_globals() throws Exception{
_fx = new anywheresoftware.b4j.objects.JFX();
_xui = new B4XViewWrapper.XUI();
_sql_check = new SQL();
_mypfad = "";
_myfile = "";
_l_0 = new anywheresoftware.b4a.objects.collections.List();
_l_err = new anywheresoftware.b4a.objects.collections.List();
_l_suc = new anywheresoftware.b4a.objects.collections.List();
_varchecklogrun = anywheresoftware.b4a.keywords.Common.False;
// position inside the current check lists
_poslogcheck = (int) (0);
_listelogcheck = new anywheresoftware.b4a.objects.collections.Map();
_poslogcheck = (int) (0);
// position inside the selected files
_poslogcheckfile = (int) (0);
return "";
}
/**
 * Starts the walk over the selected files; it runs up to its first wait and returns a wrapper,
 * while LogCheck_start waits for the RunLogCheck_fin event instead.
 */
public static Common.ResumableSubWrapper  _runlogcheck(anywheresoftware.b4a.objects.collections.Map _listselect) throws Exception{
ResumableSub_runLogCheck rsub = new ResumableSub_runLogCheck(null,_listselect);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * Steps of the file loop; like the other resumable subs it keeps its loop index in fields so it
 * can continue after each wait.
 */
public static class ResumableSub_runLogCheck extends BA.ResumableSub {
public ResumableSub_runLogCheck(b4j.udxlog_win.logcheck parent,anywheresoftware.b4a.objects.collections.Map _listselect) {
this.parent = parent;
this._listselect = _listselect;
}
b4j.udxlog_win.logcheck parent;
anywheresoftware.b4a.objects.collections.Map _listselect;
/**
 * Set only by code 3; it ends the file loop and is sent with RunLogCheck_fin.
 */
boolean _varabbruch = false;
int _z = 0;
String[] _varstr = null;
int _result = 0;
int step4;
int limit4;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, null);
return;

case 0:
this.state = 1;
_varabbruch = anywheresoftware.b4a.keywords.Common.False;
if (true) break;

case 1:
//for
this.state = 25;
step4 = 1;
limit4 = _listselect.getSize()-1;
// Starts at _poslogcheckfile, which LogCheck_start sets to 0 before the run.
_z = parent._poslogcheckfile ;
this.state = 26;
if (true) break;

case 26:
this.state = 25;
if ((step4 > 0 && _z <= limit4) || (step4 < 0 && _z >= limit4)) this.state = 3;
if (true) break;

case 27:
this.state = 26;
_z = ((int)(0 + _z + step4)) ;
if (true) break;

case 3:
this.state = 4;
parent._poslogcheckfile = _z;
if (true) break;

case 4:
//if
this.state = 19;
// When the run flag is false the file is passed over and the loop goes on to the next index.
if (parent._varchecklogrun==anywheresoftware.b4a.keywords.Common.True) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
// Reads the value by position in the map, not by key.
_varstr = (String[])(_listselect.GetValueAt(_z));
parent._mypfad = _varstr[(int) (0)];
parent._myfile = _varstr[(int) (1)];
// Starts the check and waits for its CheckLog_Fin code; the check reads the folder and file set
// just above.
_checklog();
anywheresoftware.b4a.keywords.Common.WaitFor("checklog_fin", ba, this, null);
this.state = 28;
return;
case 28:
this.state = 7;
_result = (Integer) result[0];
anywheresoftware.b4a.keywords.Common.LogImpl("6110559245","result: "+BA.NumberToString(_result),0);
if (true) break;

case 7:
//select
// CheckLog_Fin codes: 0 nothing found, 1 error, 2 and 4 finished, 3 cancelled
this.state = 18;
// The helper gives the index of the matching value, or -1 for any other code, which reaches no
// case and goes straight to state 18 without recording the file.
switch (BA.switchObjectToInt(_result,(int) (0),(int) (1),(int) (2),(int) (3),(int) (4))) {
case 0: {
this.state = 9;
if (true) break;
}
case 1: {
this.state = 11;
if (true) break;
}
case 2: {
this.state = 13;
if (true) break;
}
case 3: {
this.state = 15;
if (true) break;
}
case 4: {
this.state = 17;
if (true) break;
}
}
if (true) break;

case 9:
this.state = 18;
anywheresoftware.b4a.keywords.Common.LogImpl("6110559249","nix gefunden in : "+parent._mypfad+"; "+parent._myfile,0);
parent._l_0.Add((Object)(parent._mypfad+"; "+parent._myfile));
 if (true) break;

case 11:
this.state = 18;
anywheresoftware.b4a.keywords.Common.LogImpl("6110559253","Fehler gefunden bei verarbeiten: "+parent._mypfad+"; "+parent._myfile,0);
parent._l_err.Add((Object)(parent._mypfad+"; "+parent._myfile));
 if (true) break;

case 13:
this.state = 18;
anywheresoftware.b4a.keywords.Common.LogImpl("6110559257","(ohne Fehler beendet), nächste Datei",0);
parent._l_suc.Add((Object)(parent._mypfad+"; "+parent._myfile));
 if (true) break;

case 15:
this.state = 18;
anywheresoftware.b4a.keywords.Common.LogImpl("6110559261","Abbruch gedrückt",0);
// The file is not added to any list, and state 19 leaves the loop.
_varabbruch = anywheresoftware.b4a.keywords.Common.True;
this.state = 18;
if (true) break;

case 17:
this.state = 18;
anywheresoftware.b4a.keywords.Common.LogImpl("6110559266","ohne Fehler beendet bzw. korrigiert",0);
parent._l_suc.Add((Object)(parent._mypfad+"; "+parent._myfile));
 if (true) break;

case 18:
this.state = 19;
 if (true) break;

case 19:
//if
this.state = 24;
if (_varabbruch==anywheresoftware.b4a.keywords.Common.True) { 
this.state = 21;
}if (true) break;

case 21:
this.state = 24;
// leave the file loop
this.state = 25;
if (true) break;

case 24:
this.state = 27;
// reset
parent._poslogcheck = (int) (0);
 if (true) break;

case 25:
this.state = -1;
// Sends the cancel flag to LogCheck_start, both after the last file and after a cancel.
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,logcheck.getObject(),"RunLogCheck_fin",(Object)(_varabbruch));
if (true) break;

            }
        }
    }
}
/**
 * Empty body; the int code from CheckLog reaches runLogCheck through its Wait For on this event
 * name.
 */
public static void  _checklog_fin(int result) throws Exception{
}
}
