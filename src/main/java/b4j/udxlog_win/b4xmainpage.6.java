package b4j.udxlog_win;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.objects.ComboBoxWrapper;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.NodeWrapper;
import anywheresoftware.b4j.objects.SQL;
import anywheresoftware.b4j.objects.TextInputControlWrapper;

import b4j.example.cssutils;

import javafx.scene.Node;

public class b4xmainpage extends B4AClass.ImplB4AClass implements BA.SubDelegator  {
    public Common __c = null;
    public B4XViewWrapper.XUI _xui = null;
    public JFX _fx = null;
    public TextInputControlWrapper.TextFieldWrapper _lbl_qrg = null;
    public TextInputControlWrapper.TextFieldWrapper _lbl_datum = null;
    public ComboBoxWrapper _spinner1 = null;
    public LabelWrapper _label8 = null;
    public TextInputControlWrapper.TextFieldWrapper _lbl_vomberg = null;
    public TextInputControlWrapper.TextFieldWrapper _lbl_call = null;
    public TextInputControlWrapper.TextFieldWrapper _lbl_zumberg = null;
    public String _query = "";
    public byte _contestmode = 0;
    public String[] _datumsplit = null;
    public cssutils _cssutils = null;
    public main _main = null;
    public servicemodul _servicemodul = null;
    public starter _starter = null;

public String  _checkworked() throws Exception{
String _varuhrzeit = "";
long _varzeit = 0L;
String _querycall = "";
String _quervomberg = "";
String _queryzumberg = "";
Object _varband = null;
String[] _range = null;
String _rangestring = "";
Object _vartyp = null;
int[] _cnta = null;
String _varpfad = "";
String _vardatei = "";
String _vardatum = "";
StringBuilderWrapper _sb = null;
String _qs = "";
__c.LogImpl("62686977","CheckWorked: "+_lbl_call.getText(),0);
_varuhrzeit = "";
_querycall = "";
_quervomberg = "";
_queryzumberg = "";
_varband = null;
_range = null;
_rangestring = "";
_vartyp = null;
_cnta = new int[(int) (3)];
_varpfad = "";
_vardatei = "";
_vardatei = _servicemodul._gendateiname();
_varpfad = _main._setuppage._varlogpfad;
try {
if (__c.File.Exists(_varpfad,_vardatei)==__c.True) { 
__c.LogImpl("62686993","Datei wird ge\u00f6ffnet, in Check Worked",0);
// The connection lives in starter and is opened only once; later calls reuse it.
if (_starter._sql_t.IsInitialized()==__c.False) { 
_starter._sql_t.InitializeSQLite(_varpfad,_vardatei,__c.True);
_starter._sql_t_datei = _vardatei;
 };
__c.LogImpl("62687000","varSetUp3_WorkB4_Zeit",0);
__c.LogImpl("62687001",BA.NumberToString(_main._setuppage._varsetup3_workb4_zeit),0);
// search start: now minus the configured minutes, shifted by the time zone offset
_varzeit = (long) (__c.DateTime.getNow()-(60000L*_main._setuppage._varsetup3_workb4_zeit)-DateTime.getTimeZoneOffset()*60*60*1000);
__c.LogImpl("62687004","ZeitSuch:",0);
__c.LogImpl("62687005",BA.NumberToString(_varzeit),0);
__c.LogImpl("62687006",__c.DateTime.Time(_varzeit),0);
_datumsplit = __c.Regex.Split("\\"+_starter._vardatumtrenn,_lbl_datum.getText());
_vardatum = "";
// Date parts are rejoined as year, month, day with no separator, whatever order the field uses.
// Too few parts throw and land in the catch.
_vardatum = (_datumsplit[_starter._vardatumposy]+_datumsplit[_starter._vardatumposm]+_datumsplit[_starter._vardatumposd]).replace("'","''");
_sb = new StringBuilderWrapper();
_sb.Initialize();
// Contest mode drops the time window and the zumBerg filter, and counts only rows whose Send is
// longer than three characters.
if (_contestmode==1) { 
_sb.Append("SELECT COUNT (*) FROM log WHERE (Call LIKE '%"+_lbl_call.getText().replace("'","''")+"%' AND Datum = '"+_vardatum+"' AND length(Send) > 3 ");
 }else {
_sb.Append("SELECT COUNT (*) FROM log WHERE (Call LIKE '%"+_lbl_call.getText().replace("'","''")+"%' AND Zeit > '"+__c.DateTime.Time(_varzeit)+"' AND Datum = '"+_vardatum+"'");
if ((_lbl_zumberg.getText()).equals("") == false) { 
_sb.Append(" AND zumBerg LIKE '%"+_lbl_zumberg.getText().replace("'","''")+"%'");
 };
 };
// query without the band restriction
_qs = _sb.ToString()+") COLLATE NOCASE";
// If label8 reads neither "Band" nor "QRG", _range stays null and the band clause below throws.
// The catch logs it and the call's style is left as it was.
if (_label8.getText().equals("Band")) { 
_range = _servicemodul._qrg_to_range("bq",BA.ObjectToString(_spinner1.getItems().Get(_spinner1.getSelectedIndex())));
 };
if (_label8.getText().equals("QRG")) { 
_range = _servicemodul._qrg_to_range("qb",_lbl_qrg.getText());
 };
// This clause is appended after _qs was taken, so only the call and summit queries carry it.
// _range[2] is matched as text, while _range[0] and _range[1] go in unquoted as numeric bounds.
_sb.Append(" AND (Band LIKE '%"+_range[(int) (2)]+"%' OR (Band > "+_range[(int) (0)]+" AND Band < "+_range[(int) (1)]+" AND BAND NOT Like '%m%'))");
_sb.Append(") COLLATE NOCASE");
_querycall = _sb.ToString();
// same query, additionally restricted to the current summits
_quervomberg = _sb.ToString().replace("(Call","(vomBerg LIKE '%"+_lbl_vomberg.getText().replace("'","''")+"%' AND zumBerg LIKE '%"+_lbl_zumberg.getText().replace("'","''")+"%' AND Call");
// Each single result is parsed as a double and truncated to int.
_cnta[(int) (0)] = (int) (Double.parseDouble(_starter._sql_t.ExecQuerySingleResult(_querycall)));
_cnta[(int) (1)] = (int) (Double.parseDouble(_starter._sql_t.ExecQuerySingleResult(_qs)));
_cnta[(int) (2)] = (int) (Double.parseDouble(_starter._sql_t.ExecQuerySingleResult(_quervomberg)));
__c.LogImpl("62687042","<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<"+__c.CRLF+__c.SmartStringFormatter("",(Object)(_cnta[(int) (0)]))+", "+__c.SmartStringFormatter("",(Object)(_querycall))+__c.CRLF+__c.SmartStringFormatter("",(Object)(_cnta[(int) (1)]))+", "+__c.SmartStringFormatter("",(Object)(_qs))+__c.CRLF+__c.SmartStringFormatter("",(Object)(_cnta[(int) (2)]))+", "+__c.SmartStringFormatter("",(Object)(_quervomberg))+__c.CRLF+">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>",0);
// Red means the call was worked on this band with these summits. The 32-bit colour means this band
// but other summits. Both are made bold.
if (_cnta[(int) (0)]>0) { 
if (_cnta[(int) (2)]>0) { 
_cssutils._setstyleproperty((NodeWrapper.ConcreteNodeWrapper)(AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(), (Node)(_lbl_call.getObject()))),"-fx-text-fill","RED");
 }else {
_cssutils._setstyleproperty((NodeWrapper.ConcreteNodeWrapper)(AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(), (Node)(_lbl_call.getObject()))),"-fx-text-fill",_cssutils._colortohex((JFX.PaintWrapper)(AbsObjectWrapper.ConvertToWrapper(new JFX.PaintWrapper(), ((javafx.scene.paint.Paint)(_fx.Colors.From32Bit((int) (0xffffffa5))))))));
 };
_cssutils._setstyleproperty((NodeWrapper.ConcreteNodeWrapper)(AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(), (Node)(_lbl_call.getObject()))),"-fx-font-weight","bold");
 }else if(_cnta[(int) (1)]>0) { 
if (_contestmode!=1) { 
_cssutils._setstyleproperty((NodeWrapper.ConcreteNodeWrapper)(AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(), (Node)(_lbl_call.getObject()))),"-fx-text-fill","GREEN");
_cssutils._setstyleproperty((NodeWrapper.ConcreteNodeWrapper)(AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(), (Node)(_lbl_call.getObject()))),"-fx-font-weight","bold");
 };
 }else {
_cssutils._setstyleproperty((NodeWrapper.ConcreteNodeWrapper)(AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(), (Node)(_lbl_call.getObject()))),"-fx-text-fill","black");
_cssutils._setstyleproperty((NodeWrapper.ConcreteNodeWrapper)(AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(), (Node)(_lbl_call.getObject()))),"-fx-font-weight","normal");
 };
 };
 } 
       catch (Exception e18) {
			ba.setLastException(e18);
__c.LogImpl("62687068","CheckWorked, Fehler",0);
__c.LogImpl("62687069",BA.ObjectToString(__c.LastException(ba)),0);
 };
__c.LogImpl("62687072","CheckWorked Fin",0);
return "";
}
public static class  ResumableSub_CheckContestNummer extends BA.ResumableSub {
public ResumableSub_CheckContestNummer(b4j.udxlog_win.b4xmainpage parent) {
this.parent = parent;
}
b4j.udxlog_win.b4xmainpage parent;
long _starttime = 0L;
String _varpfad = "";
String _vardatei = "";
SQL _sql_c = null;
Map _m = null;
String _vardatum = "";
SQL.ResultSetWrapper _cur = null;

@Override
public void resume(BA ba, Object[] result)  throws Exception{

    while (true) {
        switch (state) {
            case -1:
                return;

            case 0:
this.state = 1;
parent.__c.LogImpl("66946817","Check Contest Nummer",0);
_starttime = parent.__c.DateTime.getNow();
_varpfad = "";
_vardatei = "";
_sql_c = new SQL();
_m = new Map();
_m.Initialize();
_vardatei = parent._servicemodul._gendateiname();
// Reads from the log-view path, not the setup path that CheckWorked uses.
_varpfad = parent._main._page_logview._varlogtoload_pfad;
if (true) break;

case 1:
this.state = 10;
if (parent.__c.File.Exists(_varpfad,_vardatei)==parent.__c.False) { 
this.state = 3;
}else {
this.state = 5;
}if (true) break;

case 3:
this.state = 10;
parent._xui.MsgboxAsync(ba,parent._main._loc._localize("txt_noEntr"),parent._main._loc._localize("txt_noEntr_T"));
 if (true) break;

case 5:
this.state = 6;
// Opened without creating, since the file's existence was checked before.
_sql_c.InitializeSQLite(_varpfad,_vardatei,parent.__c.False);
parent._datumsplit = parent.__c.Regex.Split("\\"+parent._starter._vardatumtrenn,parent._lbl_datum.getText());
_vardatum = "";
_vardatum = parent._datumsplit[parent._starter._vardatumposy]+parent._datumsplit[parent._starter._vardatumposm]+parent._datumsplit[parent._starter._vardatumposd];
// QSO count per band for the selected date
parent._query = "SELECT Band, count(*) FROM log WHERE length(Send) > 3 AND DATUM = '"+_vardatum.replace("'","''")+"' GROUP by Band";
_cur = new SQL.ResultSetWrapper();
_cur = _sql_c.ExecQuery(parent._query);
 if (true) break;

case 6:
this.state = 9;
while (_cur.NextRow()) {
this.state = 8;
if (true) break;
}
if (true) break;

case 8:
this.state = 6;
_m.Put(_cur.GetString2((int) (0)),(Object)(_cur.GetString2((int) (1))));
 if (true) break;

case 9:
this.state = 10;
_cur.Close();
// Cursor and database are closed with 100 ms pauses. Each Sleep returns here and resume continues
// at the state set just before.
parent.__c.Sleep(ba,this,100);
this.state = 11;
return;
case 11:
this.state = 10;
_sql_c.Close();
parent.__c.Sleep(ba,this,100);
this.state = 12;
return;
case 12:
this.state = 10;
 if (true) break;

case 10:
this.state = -1;
parent.__c.LogImpl("66946858","Laufzeit: "+parent.__c.SmartStringFormatter("",(Object)(parent.__c.DateTime.getNow()-_starttime))+"ms",0);
// Always runs, even when the file is missing, in which case the map is empty. Keys are band values
// and values are counts as text.
parent.__c.CallSubNew2(ba,parent,"CheckContestNummer_Fin",(Object)(_m));
if (true) break;

            }
        }
    }
}
}
