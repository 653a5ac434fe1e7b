/*
 * Keeps three separate call-to-value tables, chosen by the selector "QSL", "Locator" or "Name",
 * each in its own SQLite file under starter._pfad_service with one table Infos(id, key, value).
 * Each query method first calls _initialize, which points _dateiinternal at the matching file and
 * opens it into the shared _sql_n connection, and closes _sql_n when done. Writes, imports and
 * deletes also refresh the matching map in starter through _updatenamen and _readmapnamen. Lookup,
 * save and import are resumable subs that pause 100 ms before closing; lookup and import report
 * their results back to main.
 */
package b4j.udxlog_win;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.SQL;

import b4j.example.cssutils;
import b4j.example.dateutils;

public class service_zusatz_info {
	public static service_zusatz_info mostCurrent = new service_zusatz_info();
	public static Class<?> getObject() {
		return service_zusatz_info.class;
	}
	public static BA ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.service_zusatz_info", null);
	static {
		ba.loadHtSubs(service_zusatz_info.class);

		// The SHELL and CREATE events are raised only when the BA's class name ends in ShellBA,
		// passing this module's name and BA.
		if (ba.getClass().getName().endsWith("ShellBA")) {
			ba.raiseEvent2(null, true, "SHELL", false);
			ba.raiseEvent2(null, true, "CREATE", true,
					"b4j.udxlog_win.service_zusatz_info", ba);
		}
	}

	public static Common __c = null;
	/**
	 * One connection is shared by every method; _initialize reopens it on the file for the current
	 * selector, so only one of the three files is open through it at a time.
	 */
	public static SQL _sql_n = null;
	public static String _fold = "";
	public static String _dateiqsl = "";
	public static String _dateiloc = "";
	public static String _dateiname = "";
	/**
	 * Name of the currently selected file; an unrecognised selector makes the switch match no
	 * case, so this keeps its previous value.
	 */
	public static String _dateiinternal = "";
	public static String _ruecksprung = "";
	public static cssutils _cssutils = null;
	public static dateutils _dateutils = null;
	public static main _main = null;
	public static servicemodul _servicemodul = null;
	public static dbutils _dbutils = null;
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
	public static starter _starter = null;
	public static b4xcollections _b4xcollections = null;
	public static b4xpages _b4xpages = null;
	public static httputils2service _httputils2service = null;
	public static xuiviewsutils _xuiviewsutils = null;

	/**
	 * Removes each row whose key matches the call case-insensitively, so "dl1abc" matches a stored
	 * "DL1ABC", then rebuilds the cached map. The call is matched as given, without the
	 * servicemodul._getcall step that lookup and save apply.
	 */
	public static String _deletecall(String _was,String _call) throws Exception{
		_initialize(_was);
		_sql_n.ExecNonQuery2("DELETE FROM Infos WHERE UPPER(key)=?",__c.ArrayToList(new String[]{_call.toUpperCase()}));
		_updatenamen(_was);
		return "";
	}
	/**
	 * Deletes the whole file for the selector and empties its cached map in starter. It does not
	 * call _initialize, so the folder used is the _fold left by the last _initialize.
	 */
	public static String _deletedb(String _was) throws Exception{
		__c.LogImpl("617235969","deletDB",0);
		switch (BA.switchObjectToInt(_was,"QSL","Locator","Name")) {
		case 0: {
			_dateiinternal = _dateiqsl;
			_starter._callqsl.Clear();
			break; }
		case 1: {
			_dateiinternal = _dateiloc;
			_starter._callloc.Clear();
			break; }
		case 2: {
			_dateiinternal = _dateiname;
			_starter._callname.Clear();
			break; }
		}
		File.Delete(_fold,_dateiinternal);
		return "";
	}
	/**
	 * Writes each row as KEY:value, with the key upper-cased, after two # header lines, and
	 * overwrites any existing file because append is False. Returns true only if every row was
	 * written; on any exception it logs and returns false.
	 */
	public static boolean  _export(String _was,String _pfad,String _datei) throws Exception{
		boolean _back = false;
		File.TextWriterWrapper _tw = null;
		SQL.ResultSetWrapper _rs = null;
		int _i = 0;
		__c.LogImpl("617170433","Namen Service Export",0);
		_i = 0;
		_initialize(_was);
		try {
			_tw = new File.TextWriterWrapper();
			_tw.Initialize(File.OpenOutput(_pfad,_datei,__c.False).getObject());
			_tw.WriteLine("#Java Property File Format");
			_tw.WriteLine("#Call:Name");
			_rs = new SQL.ResultSetWrapper();
			_rs = _sql_n.ExecQuery("SELECT key, value FROM Infos");
			while (_rs.NextRow()) {
				_tw.WriteLine(_rs.GetString2((int) (0)).toUpperCase()+":"+_rs.GetString2((int) (1)));
			}
			_back = __c.True;
		} catch (Exception e5) {
			ba.setLastException(e5);
			__c.LogImpl("617170450",BA.ObjectToString(__c.LastException(ba)),0);
			_back = __c.False;
		}
		// These checks are needed because an exception can come before the writer or the result
		// set was created or initialized.
		if (_rs != null && _rs.IsInitialized()) _rs.Close();
		if (_tw != null && _tw.IsInitialized()) _tw.Close();
		_sql_n.Close();
		return _back;
	}
	/**
	 * Starts the lookup state machine, which runs synchronously up to the Sleep; the result goes
	 * later to main.get_Z_Info_Fin and is not returned here.
	 */
	public static void  _get_z_info(String _was,String _call) throws Exception{
ResumableSub_get_Z_Info rsub = new ResumableSub_get_Z_Info(null,_was,_call);
rsub.resume(ba, null);
	}
public static class ResumableSub_get_Z_Info extends BA.ResumableSub {
public ResumableSub_get_Z_Info(b4j.udxlog_win.service_zusatz_info parent,String _was,String _call) {
this.parent = parent;
this._was = _was;
this._call = _call;
}
b4j.udxlog_win.service_zusatz_info parent;
String _was;
String _call;
String _tmploc = "";
String _extcall = "";

@Override
public void resume(final BA ba, Object[] result) throws Exception{

    while (true) {
try {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
__c.LogImpl("616842753","get Z_Info:  "+__c.SmartStringFormatter("",(Object)(_was))+", "+__c.SmartStringFormatter("",(Object)(_call))+"",0);
_initialize(_was);
// The reset means that if the query throws, main receives an empty string rather than the "-"
// placeholder.
_tmploc = "";
if (true) break;

case 1:
//try
this.state = 6;
this.catchState = 5;
this.state = 3;
if (true) break;
case 3:
this.state = 6;
this.catchState = 5;
// The call is normalised by servicemodul._getcall before the lookup, so a match needs the stored
// key in that normalised form, compared case-insensitively.
_extcall = parent._servicemodul._getcall(_call);
__c.LogImpl("616842761",_call+"->"+_extcall,0);
// falls back to "-" when no entry exists for the call
_tmploc = parent._sql_n.ExecQuerySingleResult2("SELECT COALESCE((SELECT value FROM Infos WHERE UPPER(key)= ?), '-') AS ergebnis",new String[]{_extcall.toUpperCase()});
__c.LogImpl("616842763","Rückgabe tmpLoc: "+__c.SmartStringFormatter("",(Object)(_tmploc))+"",0);
if (true) break;

// Any exception in state 3 reaches this state through catchState; it is logged and flow still goes
// on to close the connection and report.
case 5:
this.state = 6;
this.catchState = 0;
__c.LogImpl("616842765","Get Info Error: "+BA.ObjectToString(__c.LastException(ba)),0);
if (true) break;

case 6:
this.state = -1;
this.catchState = 0;
;
// Yields for 100 ms; resume re-enters with state 7.
__c.Sleep(ba,this,100);
this.state = 7;
return;
case 7:
this.state = -1;
;
parent._sql_n.Close();
// Delivers the stored value, "-" when no row exists, or "" after an error.
__c.CallSubNew2(ba,(Object)(parent._main.getObject()),"get_Z_Info_Fin",(Object)(_tmploc));
if (true) break;

            }
} catch (Exception e) {
if (catchState == 0) throw e;
this.state = catchState;
ba.setLastException(e);
}
        }
        
    }
}
	/**
	 * Reads a key/value file with File.ReadMap, writes each entry as call to value into the
	 * selected table, then reports good and bad counts to main._setuppage.
	 */
	public static void  _import(String _was,String _pfad,String _datei) throws Exception{
ResumableSub_import rsub = new ResumableSub_import(null,_was,_pfad,_datei);
rsub.resume(ba, null);
	}
public static class ResumableSub_import extends BA.ResumableSub {
public ResumableSub_import(b4j.udxlog_win.service_zusatz_info parent,String _was,String _pfad,String _datei) {
this.parent = parent;
this._was = _was;
this._pfad = _pfad;
this._datei = _datei;
}
b4j.udxlog_win.service_zusatz_info parent;
String _was;
String _pfad;
String _datei;
Map _m = null;
/**
 * _gc counts entries written, and _bc counts entries skipped as blank or whose processing threw.
 */
int _gc = 0;
int _bc = 0;
String _extname = "";
int _i = 0;
String _extcall = "";
int step7;
int limit7;

@Override
public void resume(final BA ba, Object[] result) throws Exception{

    while (true) {
try {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
__c.LogImpl("616973825","Import Z_Info",0);
_m = new Map();
_gc = (int) (0);
_bc = (int) (0);
_initialize(_was);
_m = File.ReadMap(_pfad,_datei);
_extname = "";
if (true) break;

case 1:
//for
this.state = 14;
step7 = 1;
// For a map of 3 entries _i runs 0, 1, 2; for an empty map limit7 is -1, so state 22 goes straight
// to state 14 and nothing is written.
limit7 = (int) (_m.getSize()-1);
_i = (int) (0) ;
this.state = 22;
if (true) break;
case 3:
this.state = 4;
;
if (true) break;

case 4:
//try
this.state = 13;
this.catchState = 12;
this.state = 6;
if (true) break;
case 6:
this.state = 7;
this.catchState = 12;
_extname = BA.ObjectToString(_m.GetValueAt(_i));
_extcall = parent._servicemodul._getcall(BA.ObjectToString(_m.GetKeyAt(_i)));
if (true) break;

case 7:
//if
this.state = 10;
// Entries with a blank call or a blank value are skipped without writing and counted as bad.
if (_extcall.trim().equals("")==false && _extname.trim().equals("")==false) { 
this.state = 9;
}else {
_bc = (int) (_bc+1);
this.state = 13;
}if (true) break;

case 9:
// For a call already stored with id 7, the subquery gives 7 and the row is replaced; for a new
// call it gives NULL and SQLite assigns a new id. The key is stored trimmed in its original case,
// unlike save, which upper-cases it.
this.state = 10;
// reuses the existing id so the entry is replaced instead of duplicated
parent._sql_n.ExecNonQuery2("INSERT OR REPLACE INTO Infos (id, key, value) VALUES ((SELECT id FROM Infos WHERE UPPER(key)=?),?,?)",__c.ArrayToList(new String[]{_extcall.trim().toUpperCase(),_extcall.trim(),_extname.trim()}));
if (true) break;

case 10:
this.state = 13;
;
_gc = (int) (_gc+1);
__c.LogImpl("616973842","erfolgreich: "+__c.SmartStringFormatter("",(Object)(_gc))+": -"+__c.SmartStringFormatter("",(Object)(_extcall.trim()))+"-; -"+__c.SmartStringFormatter("",(Object)(_extname.trim()))+"-",0);
if (true) break;

case 12:
this.state = 13;
this.catchState = 0;
__c.LogImpl("616973844","Import Error: "+BA.ObjectToString(__c.LastException(ba)),0);
// _bc also counts entries whose processing threw.
_bc = (int) (_bc+1);
__c.LogImpl("616973846",""+__c.SmartStringFormatter("",(Object)(_bc))+": -"+__c.SmartStringFormatter("",(Object)(_extcall.trim()))+"-; -"+__c.SmartStringFormatter("",(Object)(_extname.trim()))+"-",0);
if (true) break;

case 13:
this.state = 23;
this.catchState = 0;
;
if (true) break;
// After the loop, the cached map for the selector is rebuilt once from the file.
case 14:
this.state = 21;
;
switch (BA.switchObjectToInt(_was,"QSL","Locator","Name")) {
case 0:
this.state = 16;
break;
case 1:
this.state = 18;
break;
case 2:
this.state = 20;
break;
}
if (true) break;

case 16:
this.state = 21;
parent._starter._callqsl.Clear();
parent._starter._callqsl = _readmapnamen("QSL");
if (true) break;

case 18:
this.state = 21;
parent._starter._callloc.Clear();
parent._starter._callloc = _readmapnamen("Locator");
if (true) break;

case 20:
this.state = 21;
parent._starter._callname.Clear();
parent._starter._callname = _readmapnamen("Name");
if (true) break;

case 21:
this.state = -1;
;
__c.Sleep(ba,this,100);
this.state = 24;
return;
case 22:
this.state = 14;
// The test covers either step sign; with step7 fixed at 1, only the first half applies.
if (step7 > 0 && _i <= limit7 || step7 < 0 && _i >= limit7) this.state = 3;
if (true) break;
case 23:
this.state = 22;
_i = ((int)(0 + _i + step7)) ;
if (true) break;
case 24:
this.state = -1;
;
parent._sql_n.Close();
// CallSubDelayed3 queues the call, so the setup page handles the counts from the message loop;
// get_Z_Info calls main directly instead.
__c.CallSubDelayed3(ba,(Object)(parent._main._setuppage),"Z_Info_Service_Import_Fin",(Object)(_gc),(Object)(_bc));
if (true) break;

            }
} catch (Exception e) {
if (catchState == 0) throw e;
this.state = catchState;
ba.setLastException(e);
}
        }
        
    }
}
	/**
	 * Picks the file for the selector and opens it into _sql_n. A missing file is created along
	 * with the Infos table, while an existing file is opened without create and taken to already
	 * hold the table. Each query method here calls this first.
	 */
	public static String _initialize(String _was) throws Exception{
		__c.LogImpl("616711681","Init Service Z_Info: "+_was,0);
		_fold = _starter._pfad_service;
		switch (BA.switchObjectToInt(_was,"QSL","Locator","Name")) {
		case 0: {
			_dateiinternal = _dateiqsl;
			break; }
		case 1: {
			_dateiinternal = _dateiloc;
			break; }
		case 2: {
			_dateiinternal = _dateiname;
			break; }
		}
		if (File.Exists(_fold,_dateiinternal)==__c.False) {
			__c.LogImpl("616711692",_dateiinternal+" wird angelegt",0);
			_sql_n.InitializeSQLite(_fold,_dateiinternal,__c.True);
			_sql_n.ExecNonQuery("CREATE TABLE IF NOT EXISTS Infos (id INTEGER PRIMARY KEY, key TEXT, value TEXT)");
		}
		else {
			__c.LogImpl("616711696","Open File: "+_dateiinternal,0);
			_sql_n.InitializeSQLite(_fold,_dateiinternal,__c.False);
		}
		return "";
	}
	/**
	 * Sets the fixed file names for the three selectors and creates a new SQL object for _sql_n.
	 */
	public static String _process_globals() throws Exception{
		_sql_n = new SQL();
		_fold = "";
		_dateiqsl = "QSL_Info.db";
		_dateiloc = "CallLoc.db";
		_dateiname = "CallName.db";
		_dateiinternal = "";
		_ruecksprung = "";
		return "";
	}
	/**
	 * Loads the selected table into a new map with upper-cased keys, read in key order, so keys
	 * differing only in case collapse into one entry and the last in sort order wins. After a
	 * query error the map holds what was read so far, and the connection is closed either way.
	 */
	public static Map  _readmapnamen(String _was) throws Exception{
		Object _key = null;
		Object _value = null;
		SQL.ResultSetWrapper _rs = null;
		__c.LogImpl("617104897","ReadMap:"+_was,0);
		final Map _back = new Map();
		_back.Initialize();
		_back.Clear();
		_initialize(_was);
		try {
			_rs = new SQL.ResultSetWrapper();
			_rs = _sql_n.ExecQuery("SELECT key, value FROM Infos ORDER BY key ASC");
			while (_rs.NextRow()) {
				_back.Put(_rs.GetString2((int) (0)).toUpperCase(), _rs.GetString2((int) (1)));
			}
			_rs.Close();
		} catch (Exception e11) {
			ba.setLastException(e11);__c.LogImpl("617104911","readMapNamen Error: "+BA.ObjectToString(__c.LastException(ba)),0);
		}
		_sql_n.Close();
		return _back;
	}
	/**
	 * Stores or replaces the value for the normalised call, with the key upper-cased, and
	 * refreshes the cache. Nothing is written when the call or the information is empty; unlike
	 * import, neither is trimmed first.
	 */
	public static void  _save_z_info(String _was,String _call,String _information) throws Exception{
ResumableSub_save_Z_Info rsub = new ResumableSub_save_Z_Info(null,_was,_call,_information);
rsub.resume(ba, null);
	}
public static class ResumableSub_save_Z_Info extends BA.ResumableSub {
public ResumableSub_save_Z_Info(b4j.udxlog_win.service_zusatz_info parent,String _was,String _call,String _information) {
this.parent = parent;
this._was = _was;
this._call = _call;
this._information = _information;
}
b4j.udxlog_win.service_zusatz_info parent;
String _was;
String _call;
String _information;
String _extcall = "";

@Override
public void resume(final BA ba, Object[] result) throws Exception{

    while (true) {
try {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
__c.LogImpl("616777217","save Z_Info:  "+__c.SmartStringFormatter("",(Object)(_was))+", "+__c.SmartStringFormatter("",(Object)(_call))+", "+__c.SmartStringFormatter("",(Object)(_information))+"",0);
_initialize(_was);
if (true) break;

case 1:
//try
this.state = 10;
this.catchState = 9;
this.state = 3;
if (true) break;
case 3:
this.state = 4;
this.catchState = 9;
_extcall = parent._servicemodul._getcall(_call);
__c.LogImpl("616777223",_call+"->"+_extcall,0);
if (true) break;

case 4:
//if
this.state = 7;
if (_extcall.equals("")==false && _information.equals("")==false) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
parent._sql_n.ExecNonQuery2("INSERT OR REPLACE INTO Infos (id, key, value) VALUES ((SELECT id FROM Infos WHERE UPPER(key)=?),?,?)",__c.ArrayToList(new String[]{_extcall.toUpperCase(),_extcall.toUpperCase(),_information}));
// The refresh goes through _readmapnamen, which reopens the same file and closes it again before
// state 11 runs.
_updatenamen(_was);
if (true) break;

case 7:
this.state = 10;
;
if (true) break;

case 9:
this.state = 10;
this.catchState = 0;
__c.LogImpl("616777229","Save Error: "+BA.ObjectToString(__c.LastException(ba)),0);
if (true) break;

case 10:
this.state = -1;
this.catchState = 0;
;
__c.Sleep(ba,this,100);
this.state = 11;
return;
case 11:
this.state = -1;
;
parent._sql_n.Close();
if (true) break;

            }
} catch (Exception e) {
if (catchState == 0) throw e;
this.state = catchState;
ba.setLastException(e);
}
        }
        
    }
}
	/**
	 * Replaces starter's map for the selector with a fresh read of the file; an unrecognised
	 * selector changes nothing. Clear() empties the old map object, so code still holding it sees
	 * no entries.
	 */
	public static String _updatenamen(String _was) throws Exception{
		switch (BA.switchObjectToInt(_was,"QSL","Locator","Name")) {
		case 0: {
			_starter._callqsl.Clear();
			_starter._callqsl = _readmapnamen("QSL");
			break; }
		case 1: {
			_starter._callloc.Clear();
			_starter._callloc = _readmapnamen("Locator");
			break; }
		case 2: {
			_starter._callname.Clear();
			_starter._callname = _readmapnamen("Name");
			break; }
		}
		return "";
	}
}
