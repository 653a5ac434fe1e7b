package b4j.udxlog_win;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.objects.SQL;
import anywheresoftware.b4j.objects.TextInputControlWrapper;

/**
 * Main page that looks up a previous "zumBerg" value for the call being entered. It checks the
 * Multi-OP temp database first and the current log file second.
 */
public class b4xmainpage extends B4AClass.ImplB4AClass implements BA.SubDelegator{
public Common __c = null;
public TextInputControlWrapper.TextFieldWrapper _lbl_datum = null;
public TextInputControlWrapper.TextFieldWrapper _lbl_call = null;
public TextInputControlWrapper.TextFieldWrapper _lbl_zumberg = null;
public SQL _sql_s_tmp = null;
public String _query = "";
public String[] _datumsplit = null;
public boolean _checkwb4_running = false;
public main _main = null;
public servicemodul _servicemodul = null;
public dbutils _dbutils = null;
public starter _starter = null;
/**
 * Sets _checkwb4_running only while this runs. It falls back to _checkzumberg_neu when the temp
 * file is missing, holds no matching call, or a query throws.
 */
public String  _checkzumberg_first() throws Exception{
String _multicall = "";
String _multizum = "";
List _retbands = null;
Map _retm = null;
long _tsnow = 0L;
String _datum = "";
String _bandquery = "";
__c.LogImpl("62752513","CheckZumBergFirst",0);
_checkwb4_running = __c.True;
if ((__c.File.Exists(__c.File.getDirApp(),"Tmp_QSO_Save.db"))) { 
// The table is created if missing, so the DELETE and SELECTs below never fail on a new or empty
// file.
_sql_s_tmp.InitializeSQLite(__c.File.getDirApp(),"Tmp_QSO_Save.db",__c.True);
_sql_s_tmp.ExecNonQuery("CREATE TABLE IF NOT EXISTS log_MultiOP (id INTEGER PRIMARY KEY, Timer INTEGER, Datum TEXT, Zeit TEXT, Call TEXT, Send TEXT, Recive TEXT, Band TEXT, QRG TEXT, Mode TEXT, vomBerg TEXT, zumBerg TEXT, Kommentar TEXT, QSL_SND TEXT, Locator TEXT, Name TEXT)");
// Multi-OP entries older than 20 minutes are dropped
_tsnow = (long) (DateTime.getNow()-1000*60*20);
// Timer holds epoch milliseconds, so this is a numeric cutoff of now minus 1,200,000 ms.
_sql_s_tmp.ExecNonQuery("DELETE FROM log_MultiOP WHERE Timer < "+__c.SmartStringFormatter("",(Object)(_tsnow))+"");
_multicall = "";
// Semicolons are removed and quotes doubled before the call is used inside LIKE '%…%'. No matching
// row yields null, which selects the fallback branch.
_multicall = _sql_s_tmp.ExecQuerySingleResult("SELECT Call FROM log_MultiOP WHERE Call LIKE '%"+__c.SmartStringFormatter("",(Object)(_lbl_call.getText().toUpperCase().replace(";","").replace("'","''")))+"%'");
try { 
if (_multicall!= null) { 
__c.LogImpl("62752532","MultiOP gefunden",0);
__c.LogImpl("62752533",_multicall,0);
_multizum = _sql_s_tmp.ExecQuerySingleResult("SELECT zumBerg FROM log_MultiOP WHERE Call LIKE '%"+__c.SmartStringFormatter("",(Object)(_lbl_call.getText().toUpperCase().replace(";","").replace("'","''")))+"%'");
_retbands = new List();
// 20 minutes back, shifted from local time to UTC
_tsnow = (long) (DateTime.getNow()-1000*60*20-3600000*DateTime.getTimeZoneOffset());
// The separator is escaped so a "." or "/" splits literally. If the date has fewer parts than the
// configured positions, the index throws and the catch falls back.
_datumsplit = __c.Regex.Split("\\"+starter._vardatumtrenn,_lbl_datum.getText());
// Parts are rejoined as year, month, day with no separator, e.g. 2023, 05, 24 gives "20230524",
// matching the Datum column.
_datum = _datumsplit[starter._vardatumposy]+_datumsplit[starter._vardatumposm]+_datumsplit[starter._vardatumposd];
_bandquery = "SELECT DISTINCT Band FROM log_MultiOP WHERE (Call LIKE '%"+_multicall.replace("'","''")+"%' AND Zeit > '"+DateTime.Time(_tsnow)+"' AND Datum = '"+_datum.replace("'","''")+"')";
_retbands.Initialize2(_dbutils._executememorytable_1(_sql_s_tmp,_bandquery,(String[])(__c.Null),(int)(0)));
_retm = new Map();
_retm.Initialize();
_retm.Put((Object)("retZumBerg"),(Object)(_multizum));
_retm.Put((Object)("retZumBerg_Call"),(Object)(_multicall));
_retm.Put((Object)("retBands"),(Object)(_retbands.getObject()));
_retm.Put((Object)("MultiCall"),(Object)(__c.True));
// The panel opens only when the call contains no ";".
if (_lbl_call.getText().contains(";")==__c.False) { 
_checkzumberg_panel(_retm);
 };
 }else {
__c.LogImpl("62752552","Keine MultiOP",0);
_checkzumberg_neu();
 };
 } 
       catch (Exception e11) {
			ba.setLastException(e11);
__c.LogImpl("62752556","Fehler, CheckZumBerg_First",0);
__c.LogImpl("62752557",BA.ObjectToString(__c.LastException(ba)),0);
_checkzumberg_neu();
 };
 }else {
_checkzumberg_neu();
 };
__c.LogImpl("62752563","CheckZumBerg_First Fin",0);
_checkwb4_running = __c.False;
return "";
}
public String  _checkzumberg_neu() throws Exception{
List _retbands = null;
Map _retm = null;
String _multicallservice = "";
String _multicallservice_q = "";
String _bandquery = "";
String _datum = "";
String _logpfad = "";
String _dateiname = "";
long _tsnow = 0L;
__c.LogImpl("62818049","CheckZumBerg_Neu",0);
__c.LogImpl("62818050","lbl_Call: "+__c.SmartStringFormatter("",(Object)(_lbl_call.getText()))+"",0);
_multicallservice = "";
__c.LogImpl("62818062","+++++++++++++++++++++++ "+__c.CRLF+"1: "+__c.SmartStringFormatter("",(Object)(_lbl_zumberg.getText()))+__c.CRLF+"2: "+__c.SmartStringFormatter("",(Object)(main._setuppage._varsetup3_fillzumberg))+__c.CRLF+"3: "+__c.SmartStringFormatter("",(Object)(_lbl_call.getText()))+__c.CRLF+"4: "+__c.SmartStringFormatter("",(Object)(_lbl_call.getText().length()))+__c.CRLF+"5: "+__c.SmartStringFormatter("",(Object)(_lbl_call.getText().contains(";")))+__c.CRLF+"=======================",0);
// Runs only when zumBerg is still empty, the setup option is on, and the call has more than two
// characters.
if ((_lbl_zumberg.getText().equals("") && main._setuppage._varsetup3_fillzumberg && _lbl_call.getText().equals("")==__c.False && _lbl_call.getText().length()>2)) { 
if (_lbl_call.getText().contains(";")==__c.False) { 
// 20 minutes back, shifted from local time to UTC
_tsnow = (long) (DateTime.getNow()-1000*60*20-3600000*DateTime.getTimeZoneOffset());
_datumsplit = __c.Regex.Split("\\"+starter._vardatumtrenn,_lbl_datum.getText());
_datum = _datumsplit[starter._vardatumposy]+_datumsplit[starter._vardatumposm]+_datumsplit[starter._vardatumposd];
_logpfad = main._setuppage._varlogpfad;
_dateiname = servicemodul._gendateiname();
if (__c.File.Exists(_logpfad,_dateiname)) { 
__c.LogImpl("62818085","Datei wird ge\u00f6ffnet, Check zum Berg Neu",0);
try { 
// The log connection is opened once and reused. Its file name is kept in starter._sql_t_datei.
if (starter._sql_t.IsInitialized()==__c.False) { 
starter._sql_t.InitializeSQLite(_logpfad,_dateiname,__c.True);
starter._sql_t_datei = _dateiname;
 };
_bandquery = "";
// tolerant search matches the call as a substring
if (main._setuppage._varsetup3_fillzumberg_tol) { 
_query = "SELECT DISTINCT zumBerg FROM log WHERE (Call LIKE '%"+_lbl_call.getText().replace("'","''")+"%' AND Zeit > '"+DateTime.Time(_tsnow)+"' AND Datum = '"+_datum.replace("'","''")+"')";
_multicallservice_q = "SELECT DISTINCT call FROM log WHERE (Call LIKE '%"+_lbl_call.getText().replace("'","''")+"%' AND Zeit > '"+DateTime.Time(_tsnow)+"' AND Datum = '"+_datum.replace("'","''")+"')";
_bandquery = "SELECT DISTINCT Band FROM log WHERE (Call LIKE '%"+_lbl_call.getText().replace("'","''")+"%' AND Zeit > '"+DateTime.Time(_tsnow)+"' AND Datum = '"+_datum.replace("'","''")+"')";
 }else {
_query = "SELECT DISTINCT zumBerg FROM log WHERE (Call = '"+_lbl_call.getText().replace("'","''")+"' AND Zeit > '"+DateTime.Time(_tsnow)+"' AND Datum = '"+_datum.replace("'","''")+"')";
_bandquery = "SELECT DISTINCT Band FROM log WHERE (Call = '"+_lbl_call.getText().replace("'","''")+"' AND Zeit > '"+DateTime.Time(_tsnow)+"' AND Datum = '"+_datum.replace("'","''")+"')";
 };
__c.LogImpl("62818103","Query: "+_query,0);
__c.LogImpl("62818104","Query Calls: "+_multicallservice_q,0);
__c.LogImpl("62818105","Query Bands: "+_bandquery,0);
String _retzumberg = starter._sql_t.ExecQuerySingleResult(_query);
// Only the tolerant query fills this, so exact mode leaves retZumBerg_Call empty.
if ((_multicallservice_q).equals("") == false) { 
_multicallservice = starter._sql_t.ExecQuerySingleResult(_multicallservice_q);
 };
_retbands = new List();
_retbands.Initialize2(_dbutils._executememorytable_1(starter._sql_t,_bandquery,(String[])(__c.Null),(int)(0)));
_retm = new Map();
_retm.Initialize();
_retm.Put((Object)("retZumBerg"),(Object)(_retzumberg));
_retm.Put((Object)("retZumBerg_Call"),(Object)(_multicallservice));
_retm.Put((Object)("retBands"),(Object)(_retbands.getObject()));
__c.LogImpl("62818118","retM: "+__c.SmartStringFormatter("",_retm.getObject())+"",0);
// No row gives null. Normalising it to "" means the panel opens only when a zumBerg value was
// actually found.
if (_retzumberg == null) { 
_retzumberg = "";
 };
if ((_retzumberg).equals("") == false) { 
if (_lbl_call.getText().contains(";")==__c.False) { 
_checkzumberg_panel(_retm);
 };
 };
 } 
       catch (Exception e46) {
			ba.setLastException(e46);
__c.LogImpl("62818128","CheckZumBerg_Neu, Fehler",0);
__c.LogImpl("62818129",BA.ObjectToString(__c.LastException(ba)),0);
 };
 };
 };
 };
__c.LogImpl("62818133","CheckZumBerg_Neu Fin",0);
return "";
}
public void  _checkzumberg_panel(Map _retm) throws Exception{
// The resumable sub returns to the caller at its first pause, so the caller goes on before the
// panel is closed.
new ResumableSub_CheckZumBerg_Panel(this,_retm).resume(ba, null);
}
}
