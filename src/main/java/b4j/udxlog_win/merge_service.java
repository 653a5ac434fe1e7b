/*
 * Combines the log tables of several SQLite files into one target file. Service_start empties the
 * shared row lists and, by the mode in _merge_appnew, runs Merge_New or Merge_Append. Both read
 * every row of table log from each path in _mergefileliste into _datenall, one file at a time
 * through _sql_m_r, then hand off to Merge_verarbeiten. That step opens or creates the target
 * named by _mergephat and _mergefile through _sql_m, queues one insert per collected row and runs
 * the batch asynchronously, waiting for its completion event. It then closes the target, hides the
 * progress dialog and reports the success flag to the main page's Mergen_Fin.
 */
package b4j.udxlog_win;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.SQL;

import b4j.example.cssutils;
import b4j.example.dateutils;

import java.util.Arrays;

public class merge_service{

public static merge_service mostCurrent = new merge_service();
/**
 * Event and resumable-sub context for this module; every Sleep, WaitFor and CallSubNew2 below
 * passes it.
 */
public static BA ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.merge_service", null);
public static Common __c;
public static JFX _fx;
/**
 * Connection to the merge target; opened in Merge_verarbeiten and closed there after the batch
 * finishes.
 */
public static SQL _sql_m;
/**
 * Read connection to one source file at a time; reopened and closed for each path in the import
 * loops.
 */
public static SQL _sql_m_r;
/**
 * Target file name, paired with _mergephat as its folder in File.Exists and InitializeSQLite.
 */
public static String _mergefile;
public static String _mergephat;
/**
 * Full paths of the source files; each is split into folder and name with File.GetFileParent and
 * File.GetName before opening.
 */
public static List _mergefileliste;
/**
 * Selects the mode in _service_start: 1 runs Merge_New, 2 runs Merge_Append, and any other value
 * starts neither.
 */
public static byte _merge_appnew;
public static List _datenimport;
/**
 * Rows collected from all source files, read back in Merge_verarbeiten as String arrays of column
 * values.
 */
public static List _datenall;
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
public static loc_service _loc_service;
public static logcheck _logcheck;
public static setup _setup;
public static starter _starter;
public static b4xcollections _b4xcollections;
public static b4xpages _b4xpages;
public static httputils2service _httputils2service;
public static xuiviewsutils _xuiviewsutils;

static {
// Registers the module's subs with the framework; under a ShellBA the SHELL and CREATE events are
// raised as well.
ba.loadHtSubs(merge_service.class);
if (ba.getClass().getName().endsWith("ShellBA")) {
ba.raiseEvent2(null, true, "SHELL", false);
ba.raiseEvent2(null, true, "CREATE", true, "b4j.udxlog_win.merge_service", ba);
}
// Fields start null or empty here; the SQL objects and lists get instances only in
// _process_globals, which has to run before _service_start.
__c = null;
_fx = null;
_sql_m = null;
_sql_m_r = null;
_mergefile = "";
_mergephat = "";
_mergefileliste = null;
_merge_appnew = (byte)0;
_datenimport = null;
_datenall = null;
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
_loc_service = null;
_logcheck = null;
_setup = null;
_starter = null;
_b4xcollections = null;
_b4xpages = null;
_httputils2service = null;
_xuiviewsutils = null;
}

public static java.lang.Class<?> getObject() {
        return merge_service.class;
    }

/**
 * Target of the batch completion event raised with prefix SQL; the WaitFor in Merge_verarbeiten
 * takes its success flag from that same event.
 */
public static void _sql_nonquerycomplete(boolean _success) throws Exception{
}
/**
 * Coroutine behind Merge_Append: the switch on state replays a for loop over _mergefileliste,
 * returning at Sleep and resuming at case 7 when the 100 ms pause ends.
 */
public static class ResumableSub_Merge_Append extends BA.ResumableSub {
public ResumableSub_Merge_Append(b4j.udxlog_win.merge_service parent) {
this.parent = parent;
}
b4j.udxlog_win.merge_service parent;
int _varcount = 0;
int step1;
int limit1;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
Common.LogImpl("6110886913","Merge_Service \tMerge_Append",0);
if (true) break;

case 1:
//for
this.state = 4;
step1 = 1;
// limit1 is the last index; with three paths the loop visits 0, 1 and 2, and with an empty list
// limit1 is -1, so case 5 goes straight to case 4.
limit1 = parent._mergefileliste.getSize()-1;
_varcount = (int) (0) ;
this.state = 5;
if (true) break;

case 3:
this.state = 6;
// Opened with the create flag off, so each path has to name an existing SQLite file.
parent._sql_m_r.InitializeSQLite(Common.File.GetFileParent(BA.ObjectToString(parent._mergefileliste.Get(_varcount))),Common.File.GetName(BA.ObjectToString(parent._mergefileliste.Get(_varcount))),anywheresoftware.b4a.keywords.Common.False);
parent._datenimport = parent._dbutils._executememorytable(parent._sql_m_r,"SELECT * FROM log",(String[])(Common.Null),(int) (0));
// Rows accumulate in _datenall across files with no duplicate check, so a row present in two files
// is inserted twice.
parent._datenall.AddAll(parent._datenimport);
parent._datenimport.Clear();
// Sleep hands control back to the event loop; the source connection stays open until resume
// reaches case 7.
Common.Sleep(ba,this,(int) (100));
this.state = 7;
return;
case 7:
this.state = 6;
parent._sql_m_r.Close();
Common.LogImpl("6110886924",BA.NumberToString(_varcount),0);
 if (true) break;

case 5:
this.state = 4;
// The step test mirrors a general for loop; with step1 fixed at 1 only the first half applies.
if ((step1 > 0 && _varcount <= limit1) || (step1 < 0 && _varcount >= limit1)) this.state = 3;
if (true) break;

case 6:
this.state = 5;
_varcount = ((int)(0 + _varcount + step1)) ;
 if (true) break;

case 4:
this.state = -1;
// Runs once after all files are read, even when no rows were collected.
_merge_verarbeiten();
 if (true) break;
}
}
}
}
public static void _merge_append() throws Exception{
// parent is passed as null; every field read through it is static, so Java resolves it without an
// instance.
new ResumableSub_Merge_Append(null).resume(ba, null);
}
/**
 * Same steps as Merge_Append apart from log texts; the two modes differ only in which value of
 * _merge_appnew selects them.
 */
public static class ResumableSub_Merge_New extends BA.ResumableSub {
public ResumableSub_Merge_New(b4j.udxlog_win.merge_service parent) {
this.parent = parent;
}
b4j.udxlog_win.merge_service parent;
int _varcount = 0;
int step1;
int limit1;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
Common.LogImpl("6110952449","Merge_Service Merge_New",0);
if (true) break;

case 1:
//for
this.state = 4;
step1 = 1;
limit1 = parent._mergefileliste.getSize()-1;
_varcount = (int) (0) ;
this.state = 5;
if (true) break;

case 3:
this.state = 6;
parent._sql_m_r.InitializeSQLite(Common.File.GetFileParent(BA.ObjectToString(parent._mergefileliste.Get(_varcount))),Common.File.GetName(BA.ObjectToString(parent._mergefileliste.Get(_varcount))),anywheresoftware.b4a.keywords.Common.False);
parent._datenimport = parent._dbutils._executememorytable(parent._sql_m_r,"SELECT * FROM log",(String[])(Common.Null),(int) (0));
parent._datenall.AddAll(parent._datenimport);
parent._datenimport.Clear();
Common.Sleep(ba,this,(int) (100));
this.state = 7;
return;
case 7:
this.state = 6;
parent._sql_m_r.Close();
Common.LogImpl("6110952462",BA.NumberToString(_varcount),0);
 if (true) break;

case 5:
this.state = 4;
if ((step1 > 0 && _varcount <= limit1) || (step1 < 0 && _varcount >= limit1)) this.state = 3;
if (true) break;

case 6:
this.state = 5;
_varcount = ((int)(0 + _varcount + step1)) ;
 if (true) break;

case 4:
this.state = -1;
_merge_verarbeiten();
 if (true) break;
}
}
}
}
public static void _merge_new() throws Exception{
new ResumableSub_Merge_New(null).resume(ba, null);
}
/**
 * Coroutine that writes _datenall into the target. catchState is 27 only around the value check
 * for columns from index 11 on, so an exception there blanks that value and the loop goes on.
 */
public static class ResumableSub_Merge_verarbeiten extends BA.ResumableSub {
public ResumableSub_Merge_verarbeiten(b4j.udxlog_win.merge_service parent) {
this.parent = parent;
}
b4j.udxlog_win.merge_service parent;
String[] _value = null;
int _i1 = 0;
StringBuilderWrapper _sbt = null;
int _x = 0;
Object _senderfilter = null;
boolean _success = false;
int step7;
int limit7;
int step10;
int limit10;
int step16;
int limit16;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
Common.LogImpl("6111017985","Merge_Service Merge_Verarbeiten",0);
if (true) break;

case 1:
//if
this.state = 6;
// File.Exists chooses between creating the schema and extending an existing table; both branches
// open with the create flag set.
if (Common.File.Exists(parent._mergephat,parent._mergefile)==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 3;
}else {
this.state = 5;
}if (true) break;

case 3:
// new target file: create the log table
this.state = 6;
parent._sql_m.InitializeSQLite(parent._mergephat,parent._mergefile,anywheresoftware.b4a.keywords.Common.True);
// The table layout comes from the starter module, so the new table's columns are defined there.
parent._sql_m.ExecNonQuery(parent._starter._tablegenquery);
 if (true) break;

case 5:
// existing target file: make sure the newer columns exist
this.state = 6;
parent._sql_m.InitializeSQLite(parent._mergephat,parent._mergefile,anywheresoftware.b4a.keywords.Common.True);
parent._dbutils._addcolumnstotable(parent._sql_m,"log",Common.createMap(new Object[]{"GMA_Upload","TEXT","QSL_SND","TEXT","QSL_SND_Date","TEXT","QSL_RCV","TEXT"}));
 if (true) break;

case 6:
this.state = 7;
_value = new String[(int) (0)];
Arrays.fill(_value,"");
if (true) break;

case 7:
//for
this.state = 38;
step7 = 1;
limit7 = parent._datenall.getSize()-1;
_i1 = (int) (0) ;
this.state = 43;
if (true) break;

case 9:
this.state = 10;
// Rows are cast back to String arrays as they were stored by the import loops.
_value = (String[])(parent._datenall.Get(_i1));
_sbt = new StringBuilderWrapper();
_sbt.Initialize();
 if (true) break;

case 10:
//for
this.state = 13;
step10 = 1;
limit10 = _value.length-1;
_x = (int) (0) ;
this.state = 45;
if (true) break;

case 12:
this.state = 46;
_sbt.Append(BA.NumberToString(_x)).Append(":").Append(_value[_x]).Append(";");
 if (true) break;

case 13:
this.state = 30;
// Only rows longer than 10 columns have values from index 11 on to clean up.
if (_value.length > 10) this.state = 15;
if (true) break;

case 15:
this.state = 16;
if (true) break;

case 16:
//for
this.state = 29;
step16 = 1;
limit16 = _value.length-1;
// Cleanup starts at index 11; columns 1 to 10 go into the insert unchanged.
_x = (int) (11) ;
this.state = 47;
if (true) break;

case 18:
this.state = 19;
if (true) break;

case 19:
//try
this.state = 28;
this.catchState = 27;
this.state = 21;
if (true) break;

case 21:
this.state = 22;
this.catchState = 27;
if (true) break;

case 22:
//if
this.state = 25;
// Java null, an empty string and the text null in any letter case all become an empty string; for
// a 13-column row, indexes 11 and 12 are checked.
if (_value[_x]== null || _value[_x].length()==0 || _value[_x].toLowerCase().equals("null")) { 
this.state = 24;
}if (true) break;

case 24:
this.state = 25;
_value[_x] = "";
 if (true) break;

case 25:
this.state = 28;
 if (true) break;

// An exception while checking the value also leaves it as an empty string.
case 27:
this.state = 28;
this.catchState = 0;
_value[_x] = "";
 if (true) break;

case 28:
this.state = 48;
this.catchState = 0;
 if (true) break;

case 29:
this.state = 30;
 if (true) break;

case 30:
// pick the insert by how many columns the source row has
this.state = 37;
// Each insert gives 15 values: SQL NULL for the first column and 14 parameters, so source column 0
// is never copied. With more than 14 source columns, columns 1 to 14 are copied. With 12 to 14,
// columns 1 to 13 as far as present are copied and padded with blanks. Otherwise columns 1 to 10
// are copied with four blanks.
if (_value.length > 14) {
this.state = 32;
} else if (_value.length > 11) {
this.state = 34;
} else {
this.state = 36;
}
if (true) break;

case 32:
this.state = 37;
parent._sql_m.AddNonQueryToBatch("INSERT INTO log VALUES ("+BA.ObjectToString(Common.Null)+", ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",Common.ArrayToList(new Object[]{_value[(int) (1)],_value[(int) (2)],_value[(int) (3)],_value[(int) (4)],_value[(int) (5)],_value[(int) (6)],_value[(int) (7)],_value[(int) (8)],_value[(int) (9)],_value[(int) (10)],_value[(int) (11)],_value[(int) (12)],_value[(int) (13)],_value[(int) (14)]}));
 if (true) break;

case 34:
this.state = 37;
// For a 12-column row the parameters are columns 1 to 11 followed by three blanks; for 13 columns,
// columns 1 to 12 and two blanks.
parent._sql_m.AddNonQueryToBatch("INSERT INTO log VALUES ("+BA.ObjectToString(Common.Null)+", ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",Common.ArrayToList(new Object[]{_value[(int) (1)],_value[(int) (2)],_value[(int) (3)],_value[(int) (4)],_value[(int) (5)],_value[(int) (6)],_value[(int) (7)],_value[(int) (8)],_value[(int) (9)],_value[(int) (10)],_value[(int) (11)],(_value.length > 12 ? _value[(int) (12)] : ""),(_value.length > 13 ? _value[(int) (13)] : ""),""}));
 if (true) break;

case 36:
this.state = 37;
parent._sql_m.AddNonQueryToBatch("INSERT INTO log VALUES ("+BA.ObjectToString(Common.Null)+", ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",Common.ArrayToList(new Object[]{_value[(int) (1)],_value[(int) (2)],_value[(int) (3)],_value[(int) (4)],_value[(int) (5)],_value[(int) (6)],_value[(int) (7)],_value[(int) (8)],_value[(int) (9)],_value[(int) (10)],"","","",""}));
 if (true) break;

case 37:
this.state = 44;
 if (true) break;

case 38:
this.state = 39;
// The queued inserts run as one batch in the background; the returned object limits WaitFor to
// this batch's completion event.
this._senderfilter = parent._sql_m.ExecNonQueryBatch(ba,"SQL");
Common.WaitFor("sql_nonquerycomplete", ba, this, this._senderfilter);
this.state = 49;
return;
case 49:
this.state = 39;
// result[0] carries the completion event's success flag.
_success = (Boolean) result[0];
Common.LogImpl("6111018043","Merge NonQuery success: "+BA.ObjectToString(_success),0);
 if (true) break;

case 39:
//if
this.state = 42;
if (_success==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 41;
}if (true) break;

case 41:
this.state = 42;
// On failure the last exception is only logged; the target is still closed and the main page still
// notified below.
Common.LogImpl("6111018045",BA.ObjectToString(Common.LastException(ba)),0);
 if (true) break;

case 42:
this.state = -1;
Common.Sleep(ba,this,(int) (100));
this.state = 50;
return;
case 50:
this.state = -1;
parent._sql_m.Close();
parent._servicemodul._progdiagalt_off();
// Mergen_Fin on the main page receives the batch success flag.
Common.CallSubNew2(ba,parent._b4xpages._mainpage(),"Mergen_Fin",(Object)(_success));
 if (true) break;

case 43:
this.state = 38;
if ((step7 > 0 && _i1 <= limit7) || (step7 < 0 && _i1 >= limit7)) this.state = 9;
if (true) break;

case 44:
this.state = 43;
_i1 = ((int)(0 + _i1 + step7)) ;
 if (true) break;

case 45:
this.state = 13;
if ((step10 > 0 && _x <= limit10) || (step10 < 0 && _x >= limit10)) this.state = 12;
if (true) break;

case 46:
this.state = 45;
_x = ((int)(0 + _x + step10)) ;
 if (true) break;

case 47:
this.state = 29;
if ((step16 > 0 && _x <= limit16) || (step16 < 0 && _x >= limit16)) this.state = 18;
if (true) break;

case 48:
this.state = 47;
_x = ((int)(0 + _x + step16)) ;
 if (true) break;
}
        } catch (Exception e) {
// With catchState 0 the exception ends the coroutine and propagates; otherwise state jumps to the
// catch case and the exception is stored for LastException.
if (this.catchState == 0) throw e;
else {
state = catchState; 
ba.setLastException(e);}
        }
    }
}
}
public static void _merge_verarbeiten() throws Exception{
new ResumableSub_Merge_verarbeiten(null).resume(ba, null);
}

/**
 * Creates the SQL objects and lists that _service_start and the merge coroutines use.
 */
public static String _process_globals() throws Exception{
_fx = new JFX();
_sql_m = new SQL();
_sql_m_r = new SQL();
_mergefile = "";
_mergephat = "";
_mergefileliste = new List();
_merge_appnew = (byte)(0);
_datenimport = new List();
_datenall = new List();
return "";
}
public static String  _service_start() throws Exception{
Common.LogImpl("6110821377","Merg_Service Start",0);
// Shows the progress dialog on the main page's root; Merge_verarbeiten turns it off at the end.
_servicemodul._progdiagalt("Starte zusammenf\u00fcgen der Datein",_b4xpages._mainpage()._root);
_datenall.Initialize();
_datenimport.Initialize();
// Both lists are emptied so rows from an earlier merge are not written again.
_datenall.Clear();
_datenimport.Clear();
// merge_appnew: 1 = new merge, 2 = append
switch (BA.switchObjectToInt(_merge_appnew,(byte)(1),(byte)(2))) {
case 0:
_merge_new();
 break;
case 1:
_merge_append();
 break;
default:
 break;
}
return "";
}
}
