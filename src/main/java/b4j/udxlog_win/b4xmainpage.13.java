package b4j.udxlog_win;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4j.object.JavaObject;
import anywheresoftware.b4j.objects.ButtonWrapper;
import anywheresoftware.b4j.objects.ComboBoxWrapper;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.ListViewWrapper;
import anywheresoftware.b4j.objects.NodeWrapper;
import anywheresoftware.b4j.objects.SQL;
import anywheresoftware.b4j.objects.TextInputControlWrapper;

import b4j.example.cssutils;

import javafx.scene.Node;

/**
 * Main page: builds the log entry form, drives keyboard navigation between its fields and reloads
 * recent calls from a temporary SQLite store.
 */
public class b4xmainpage extends B4AClass.ImplB4AClass implements BA.SubDelegator {
public Common __c;
public B4XViewWrapper _root;
public JFX _fx;
public TextInputControlWrapper.TextFieldWrapper _lbl_send;
public TextInputControlWrapper.TextFieldWrapper _lbl_qrg;
public TextInputControlWrapper.TextFieldWrapper _lbl_datum;
public TextInputControlWrapper.TextFieldWrapper _lbl_zeit;
public TextInputControlWrapper.TextFieldWrapper _lbl_recive;
public ButtonWrapper _btn_save;
public ComboBoxWrapper _spinner1;
public ComboBoxWrapper _spinner2;
public TextInputControlWrapper.TextFieldWrapper _lbl_bemerkung;
public TextInputControlWrapper.TextFieldWrapper _lbl_vomberg;
public TextInputControlWrapper.TextFieldWrapper _lbl_locator_in;
public TextInputControlWrapper.TextFieldWrapper _box_name;
public ComboBoxWrapper _spn_qsl_s;
public TextInputControlWrapper.TextFieldWrapper _lbl_call;
public TextInputControlWrapper.TextFieldWrapper _lbl_zumberg;
public ListViewWrapper _listview_vberg;
public ListViewWrapper _listview_zberg;
public ListViewWrapper _listview1;
public SQL _sql_s_tmp;
public boolean _escapeactive;
public cssutils _cssutils;
public dbutils _dbutils;
public b4xpages _b4xpages;

public String _getip() throws Exception{
JavaObject _jo = null;
String _correctip = "";
String _ip = "";
__c.LogImpl("66619137","GetIP",0);
// getIp is called on this class itself
_jo = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), this);
_correctip = "";
_ip = "";
try {
// Both lookups share one try block. If the eth0 call throws, wlan0 is never queried and the method
// returns an empty string.
_ip = BA.ObjectToString(_jo.RunMethod("getIp",new Object[]{(Object)("eth0")}));
_correctip = BA.ObjectToString(_jo.RunMethod("getIp",new Object[]{(Object)("wlan0")}));
 } 
       catch (Exception e10) {
			ba.setLastException(e10);
__c.LogImpl("66619147","Fehler beim Ermitteln der IP",0);
__c.LogImpl("66619148",BA.ObjectToString(__c.LastException(ba)),0);
 };
__c.LogImpl("66619151","CORRECT IP from wlan0 is :"+_correctip,0);
__c.LogImpl("66619152","CORRECT IP from eth0 is :"+_ip,0);
// wlan0 is preferred over eth0
if ((_correctip).equals("") == false) { 
return _correctip;
 };
return _ip;
}
public String  _initialize(BA ba) throws Exception{
innerInitialize(ba);
return "";
}
public String  _install_processcompleted(boolean _success,int _exitcode,String _stdoutput,String _erroroutput) throws Exception{
__c.LogImpl("6851969","Install Completed, Exit Code: "+BA.NumberToString(_exitcode),0);
__c.LogImpl("6851970",BA.ObjectToString(_success),0);
__c.ExitApplication();
return "";
}
public boolean  _isvalidip(String _ip) throws Exception{
Regex.MatcherWrapper _matcher = null;
int _i = 0;
// Find with both anchors forces the whole string to be four dotted digit groups. Signs, spaces or
// a fifth group fail here.
_matcher = Regex.Matcher("^(\\d+)\\.(\\d+)\\.(\\d+)\\.(\\d+)$",_ip);
if (_matcher.Find()==__c.False) { 
return __c.False;
 };
{
final int step11 = 1;
final int limit11 = (int) (4);
_i = (int) (1) ;
for (;_i <= limit11 ;_i = _i + step11 ) {
if ((Double.parseDouble(_matcher.Group(_i))>255) || (Double.parseDouble(_matcher.Group(_i))<0)) { 
return __c.False;
 };
 }
};
return __c.True;
}
public String  _keypressed_c_filter(NodeWrapper.ConcreteEventWrapper _event) throws Exception{
JavaObject _jo = null;
String _arg = "";
String _code = "";
_jo = (JavaObject) (AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _event.getObject()));
_arg = BA.ObjectToString(_jo.RunMethod("getEventType",(Object[])(__c.Null)));
_code = BA.ObjectToString(_jo.RunMethod("getCode",(Object[])(__c.Null)));
__c.LogImpl("6983044","Code: "+_code+", Type: "+_arg,0);
// Enter in the list applies the selection, then focus skips ahead to lbl_zumberg. Consuming the
// event keeps the list from handling Enter as well.
if ((_arg).equals("KEY_PRESSED")) { 
if ((_code).equals("ENTER")) { 
_listview1_click();
_event.Consume();
_lbl_zumberg.RequestFocus();
 };
 };
return "";
}
public String  _keypressed_filter(NodeWrapper.ConcreteEventWrapper _event) throws Exception{
JavaObject _jo = null;
String _arg = "";
String _code = "";
int _i = 0;
boolean _shift = false;
B4XViewWrapper _loopview = null;
B4XViewWrapper _source1 = null;
B4XViewWrapper _source = null;
_jo = (JavaObject) (AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _event.getObject()));
_arg = BA.ObjectToString(_jo.RunMethod("getEventType",(Object[])(__c.Null)));
_code = BA.ObjectToString(_jo.RunMethod("getCode",(Object[])(__c.Null)));
if ((_arg).equals("KEY_PRESSED")) { 
if ((_code).equals("TAB")) { 
_loopview = new B4XViewWrapper();
_source1 = (B4XViewWrapper) (B4XViewWrapper.ConvertToWrapper(new B4XViewWrapper(), _jo.RunMethod("getSource",(Object[])(__c.Null))));
_shift = BA.ObjectToBoolean(_jo.RunMethod("isShiftDown",(Object[])(__c.Null)));
// moves the focus to the previous or next view; after lbl_vomBerg it goes back to the first view
{
final int step11 = 1;
final int limit11 = (int) (_root.getNumberOfViews()-1);
_i = (int) (0) ;
for (;_i <= limit11 ;_i = _i + step11 ) {
if (_root.GetView(_i).equals((Object)(_source1))) { 
if (_shift) { 
// From the first view, Shift+Tab wraps to view 10 mod the view count. With 5 views that is 10 % 5
// = 0, so focus stays on the first view.
if (_i==0) { 
_loopview = _root.GetView((int) ((10)%_root.getNumberOfViews()));
 }else {
_loopview = _root.GetView((int) ((_i-1)%_root.getNumberOfViews()));
 };
 }else {
if (_root.GetView(_i).getTag().equals((Object)("lbl_vomBerg"))) { 
_loopview = _root.GetView((int) ((0)%_root.getNumberOfViews()));
 }else {
// The modulo wraps forward traversal from the last view back to view 0.
_loopview = _root.GetView((int) ((_i+1)%_root.getNumberOfViews()));
 };
 };
_loopview.RequestFocus();
break;
 };
 }
};
// The Tab is consumed so JavaFX focus traversal does not move focus a second time.
_event.Consume();
return "";
 }else 
{ 
if ((_code).equals("ESCAPE")) { 
// a second ESCAPE while escapeactive is set clears the whole entry
if (_escapeactive==__c.True) { 
_lbl_zumberg.setText("");
_lbl_bemerkung.setText("");
_lbl_locator_in.setText("");
_box_name.setText("");
_spn_qsl_s.setSelectedIndex((int) (0));
_lbl_call.setText("");
cssutils._setstyleproperty((NodeWrapper.ConcreteNodeWrapper) AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(), (Node) _lbl_call.getObject()),"-fx-text-fill","black");
cssutils._setstyleproperty((NodeWrapper.ConcreteNodeWrapper) AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(), (Node) _lbl_call.getObject()),"-fx-font-weight","normal");
_lbl_send.setText("59");
_lbl_recive.setText("59");
 }else {
_source = (B4XViewWrapper) (B4XViewWrapper.ConvertToWrapper(new B4XViewWrapper(), _jo.RunMethod("getSource",(Object[])(__c.Null))));
// On the first Escape, only the focused field is touched. The listed text fields are emptied,
// lbl_send and lbl_Recive go back to "59", and any other source keeps its text.
if ((_source.getTag()).equals("lbl_vomBerg") == false && (_source.getTag()).equals("lbl_zumBerg") == false && (_source.getTag()).equals("lbl_Call") == false && (_source.getTag()).equals("box_Name") == false && (_source.getTag()).equals("lbl_Bemerkung") == false && (_source.getTag()).equals("lbl_Locator_in") == false) { 
if ((_source.getTag()).equals("lbl_send") || (_source.getTag()).equals("lbl_Recive")) { 
_source.setText("59");
 };
 }else {
_source.setText("");
 };
_escapeactive = __c.True;
_escapeactive_counter();
 };
_event.Consume();
 }else 
{ 
if ((_code).equals("DOWN")) { 
_source1 = (B4XViewWrapper) (B4XViewWrapper.ConvertToWrapper(new B4XViewWrapper(), _jo.RunMethod("getSource",(Object[])(__c.Null))));
__c.LogImpl("61179725","DOWN->"+BA.ObjectToString(_source1.getTag()),0);
// Down opens the list that belongs to the focused field. The event is consumed even for other
// sources, so Down never reaches them.
switch (BA.switchObjectToInt(_source1.getTag(),"lbl_vomBerg","lbl_zumBerg","lbl_Call")) {
case 0: {
_listview_vberg.RequestFocus();
 break; }
case 1: {
_listview_zberg.RequestFocus();
 break; }
case 2: {
_listview1.RequestFocus();
 break; }
}
;
_event.Consume();
 };
 }
;
 };
 };
return "";
}
public String  _keypressed_v_filter(NodeWrapper.ConcreteEventWrapper _event) throws Exception{
JavaObject _jo = null;
String _arg = "";
String _code = "";
_jo = (JavaObject) (AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _event.getObject()));
_arg = BA.ObjectToString(_jo.RunMethod("getEventType",(Object[])(__c.Null)));
_code = BA.ObjectToString(_jo.RunMethod("getCode",(Object[])(__c.Null)));
__c.LogImpl("61048580","Code: "+_code+", Type: "+_arg,0);
if ((_arg).equals("KEY_PRESSED")) { 
if ((_code).equals("ENTER")) { 
_listview_vberg_click();
_event.Consume();
_lbl_call.RequestFocus();
 };
 };
return "";
}
public String  _keypressed_z_filter(NodeWrapper.ConcreteEventWrapper _event) throws Exception{
JavaObject _jo = null;
String _arg = "";
String _code = "";
_jo = (JavaObject) (AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _event.getObject()));
_arg = BA.ObjectToString(_jo.RunMethod("getEventType",(Object[])(__c.Null)));
_code = BA.ObjectToString(_jo.RunMethod("getCode",(Object[])(__c.Null)));
__c.LogImpl("61114116","Code: "+_code+", Type: "+_arg,0);
if ((_arg).equals("KEY_PRESSED")) { 
if ((_code).equals("ENTER")) { 
_listview_zberg_click();
_event.Consume();
_btn_save.RequestFocus();
 };
 };
return "";
}
public String  _label4_mouseclicked(NodeWrapper.MouseEventWrapper _eventdata) throws Exception{
long _mineago = 0L;
int _i = 0;
String _shrt1 = "";
String[] _values = null;
List _flist = null;
List _slist = null;
int _rett = 0;
// Only a double click opens the list; single clicks fall through untouched.
if (_eventdata.getClickCount()>=2) { 
__c.LogImpl("64128770","Label4 (Call) Click",0);
_eventdata.Consume();
_sql_s_tmp.InitializeSQLite(__c.File.getDirApp(),"Tmp_QSO_Save.db",__c.True);
_sql_s_tmp.ExecNonQuery("CREATE TABLE IF NOT EXISTS log_tmp (id INTEGER PRIMARY KEY, Timer INTEGER, Datum TEXT, Zeit TEXT, Call TEXT, Send TEXT, Recive TEXT, Band TEXT, QRG TEXT, Mode TEXT, vomBerg TEXT, zumBerg TEXT, Kommentar TEXT, QSL_SND TEXT, Locator TEXT, Name TEXT)");
// entries older than 20 minutes are deleted
_mineago = (long) (DateTime.getNow()-(60000L*20L));
__c.LogImpl("64128780","Now  :  "+BA.ObjectToString(DateTime.getNow())+"  "+BA.ObjectToString(DateTime.Time(DateTime.getNow())),0);
__c.LogImpl("64128781","ToDel:  "+BA.ObjectToString(_mineago)+"  "+BA.ObjectToString(DateTime.Time(_mineago)),0);
_sql_s_tmp.ExecNonQuery("DELETE FROM log_tmp WHERE Timer < "+BA.NumberToString(_mineago)+"");
_shrt1 = "";
_flist = new List();
_flist.Initialize();
_slist = new List();
// Column positions follow the CREATE TABLE order because of SELECT *: 2 Datum, 3 Zeit, 4 Call, 5
// Send, 6 Recive, 7 Band, 8 QRG, 9 Mode, 10 vomBerg, 11 zumBerg, 12 Kommentar, 13 QSL_SND, 14
// Locator, 15 Name.
_slist.Initialize2(dbutils._executememorytable(_sql_s_tmp,"SELECT * FROM log_tmp ORDER BY Timer DESC LIMIT 7",(String[])(__c.Null),(int) (0)));
{
final int step82 = 1;
// At most six rows are shown (indices 0 to 5) even though seven are fetched. An empty result gives
// a limit of -1, so the loop does not run.
final int limit82 = (int) __c.Min((double)(_slist.getSize()-1),5);
_i = (int) (0) ;
for (;_i <= limit82 ;_i = _i + step82 ) {
_values = (String[])(_slist.Get(_i));
_shrt1 = "";
// QRG takes precedence over band
if ((_values[(int) (7)]).equals("") == false) { 
_shrt1 = _values[(int) (7)];};
if ((_values[(int) (8)]).equals("") == false) { 
_shrt1 = _values[(int) (8)];};
// Each row reads like "Call, QRG,Mode, zumBerg".
_flist.Add((Object)(BA.ObjectToString(_values[(int) (4)])+", "+_shrt1+","+BA.ObjectToString(_values[(int) (9)])+", "+BA.ObjectToString(_values[(int) (11)])));
 }
};
if (_slist.getSize()>0) { 
_rett = JFX.InputList(b4xpages._getnativeparent(this),_flist,"","Calls in der Schattenliste",-1);
// A negative result means nothing was picked. Otherwise the index is valid for _slist too, because
// _flist was filled from it in the same order.
if (_rett>=0) { 
_values = (String[])(_slist.Get(_rett));
_lbl_datum.setText(_values[(int) (2)]);
_lbl_zeit.setText(_values[(int) (3)]);
_lbl_call.setText(_values[(int) (4)]);
_lbl_send.setText(_values[(int) (5)]);
_lbl_recive.setText(_values[(int) (6)]);
// A stored value missing from the combo items gives IndexOf -1.
_spinner1.setSelectedIndex(_spinner1.getItems().IndexOf(_values[(int) (7)]));
_lbl_qrg.setText(_values[(int) (8)]);
_spinner2.setSelectedIndex(_spinner2.getItems().IndexOf(_values[(int) (9)]));
_lbl_vomberg.setText(_values[(int) (10)]);
_lbl_zumberg.setText(_values[(int) (11)]);
_lbl_bemerkung.setText(_values[(int) (12)]);
_spn_qsl_s.setSelectedIndex(_spn_qsl_s.getItems().IndexOf(_values[(int) (13)]));
_lbl_locator_in.setText(_values[(int) (14)]);
_box_name.setText(_values[(int) (15)]);
 };
 };
// The database is opened and closed on each double click, so no connection stays open between
// clicks.
_sql_s_tmp.Close();
 };
return "";
}
}
