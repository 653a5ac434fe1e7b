package b4j.udxlog_win;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.randomaccessfile.B4XSerializator;
import anywheresoftware.b4j.objects.ButtonWrapper;
import anywheresoftware.b4j.objects.CheckboxWrapper;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.ListViewWrapper;
import anywheresoftware.b4j.objects.NodeWrapper;
import anywheresoftware.b4j.objects.TextInputControlWrapper;

import b4j.example.cssutils;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;

import javafx.scene.Node;

public class b4xmainpage extends B4AClass.ImplB4AClass implements BA.SubDelegator {

	public Common __c = null;
	public B4XViewWrapper _root = null;
	public JFX _fx = null;
	public Timer _checkalive = null;
	public TextInputControlWrapper.TextFieldWrapper _lbl_datum = null;
	public TextInputControlWrapper.TextFieldWrapper _lbl_zeit = null;
	public CheckboxWrapper _btn_updatetime = null;
	public CheckboxWrapper _view_profil = null;
	public ListViewWrapper _listview_vberg = null;
	public ListViewWrapper _listview_zberg = null;
	public ListViewWrapper _listview1 = null;
	public Map _hidemap = null;
	public B4XSerializator _ser = null;
	public boolean _connected = false;
	public boolean _varcheckconnection = false;
	public ButtonWrapper _btnconnect = null;
	public LabelWrapper _lblstatus = null;
	public LabelWrapper _lblstatuscol = null;
	public boolean _changesetup = false;
	public boolean _savestatusprofil = false;
	public cssutils _cssutils = null;
	public main _main = null;
	public servicemodul _servicemodul = null;
	public dbutils _dbutils = null;
	public loc_service _loc_service = null;
	public starter _starter = null;
	public b4xpages _b4xpages = null;
	public httputils2service _httputils2service = null;

public void  _getsavemode_fin(main._mymessage _msg) throws Exception{
}
public void  _getdateiname_fin(main._mymessage _mymsg) throws Exception{
}
public void  _syncdatein_fin() throws Exception{
}
public void  _getchangedjson_fin(main._mymessage _msg) throws Exception{
}
public String  _take_loc_checkedchange(boolean _checked) throws Exception{
if (_checked==__c.True) { 
_loc_set();
 };
return "";
}
public void  _tasktimeout(int _ms,boolean[] _stopme) throws Exception{
ResumableSub_TaskTimeout rsub = new ResumableSub_TaskTimeout(this,_ms,_stopme);
rsub.resume(ba, null);
}
public static class ResumableSub_TaskTimeout extends BA.ResumableSub {
public ResumableSub_TaskTimeout(b4xmainpage parent,int _ms,boolean[] _stopme) {
this.parent = parent;
this._ms = _ms;
this._stopme = _stopme;
}
b4xmainpage parent;
int _ms;
boolean[] _stopme;
main._mymessage _mm_out = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
Common.LogImpl("66488065","Task Timeout: "+Common.SmartStringFormatter("time",(Object)(DateTime.getNow()))+"",0);
Common.Sleep(ba,this,_ms);
this.state = 5;
return;

case 1:
this.state = 4;
if (_stopme[(int) (0)]==Common.False) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
Common.LogImpl("66488068","Stop: "+Common.SmartStringFormatter("time",(Object)(DateTime.getNow()))+"",0);
_mm_out = new main._mymessage();
_mm_out.Befehl = "Info_Return";
_mm_out.Success = Common.False;
Common.CallSubDelayed2(ba,(Object)(parent),"Info_Returns",(Object)(_mm_out));
 if (true) break;

case 4:
this.state = -1;
if (true) break;

case 5:
this.state = 1;
if (true) break;

            }
        }
    }
}
public String  _test_zeit(JFX.PaintWrapper _wpaint) throws Exception{
boolean _valid = false;
__c.LogImpl("61507329","Test_Zeit",0);
_valid = servicemodul._testtime(_lbl_zeit.getText());
__c.LogImpl("61507331",BA.ObjectToString(_valid),0);
if (_valid==__c.False) { 
cssutils._setbackgroundcolor((NodeWrapper.ConcreteNodeWrapper)(AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(), (Node)(_lbl_zeit.getObject()))),_wpaint);
 }else {
cssutils._setbackgroundcolor((NodeWrapper.ConcreteNodeWrapper)(AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(), (Node)(_lbl_zeit.getObject()))),(JFX.PaintWrapper)(AbsObjectWrapper.ConvertToWrapper(new JFX.PaintWrapper(), _fx.Colors.Transparent)));
 };
return "";
}
public String  _timer1_tick() throws Exception{
String _tt = "";
String _td = "";
int _i = 0;
if (b4xpages._getmanager()._gettoppage().Id.equals("mainpage")) { 
if (main._setuppage._varchangedateform==__c.True) { 
DateTime.setDateFormat(main._setuppage._vardateformat);
main._setuppage._varchangedateform = __c.False;
 };
if (_btn_updatetime.getChecked()==__c.True) { 
// Time and date are shown without the local time zone offset
_tt = DateTime.Time((long) (DateTime.getNow()-DateTime.TicksPerHour*DateTime.getTimeZoneOffset()));
_td = DateTime.Date((long) (DateTime.getNow()-DateTime.TicksPerHour*DateTime.getTimeZoneOffset()));
if (_lbl_zeit.getText().equals(_tt)==__c.False) { 
_lbl_zeit.setText(_tt);};
if (_lbl_datum.getText().equals(_td)==__c.False) { 
_lbl_datum.setText(_td);};
cssutils._setstyleproperty((NodeWrapper.ConcreteNodeWrapper)(AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(), (Node)(_lbl_zeit.getObject()))),"-fx-background-color","Transparent");
 };
// Entries at 0 hide their list view, entries at 1 are counted down to 0
{
final int step14 = 1;
final int limit14 = (int) (_hidemap.getSize()-1);
for (_i = (int) (0); (step14 > 0 && _i <= limit14) || (step14 < 0 && _i >= limit14); _i = ((int)(0 + _i + step14))  ) {
if (BA.ObjectToNumber(_hidemap.GetValueAt(_i))<2) { 
if (0==BA.ObjectToNumber(_hidemap.GetValueAt(_i))) { 
switch (BA.switchObjectToInt(_hidemap.GetKeyAt(_i),"LV2","LVvb","LVzb")) {
case 0: {
_listview1.setVisible(__c.False);
 break; }
case 1: {
_listview_vberg.setVisible(__c.False);
 break; }
case 2: {
_listview_zberg.setVisible(__c.False);
 break; }
}
;
 }else {
_hidemap.Put(_hidemap.GetKeyAt(_i),(Object)(0));
 };
 };
 }
};
 };
return "";
}
public void  _trackprogress(httpjob _j,boolean[] _stop,int _taskid) throws Exception{
ResumableSub_TrackProgress rsub = new ResumableSub_TrackProgress(this,_j,_stop,_taskid);
rsub.resume(ba, null);
}
public static class ResumableSub_TrackProgress extends BA.ResumableSub {
public ResumableSub_TrackProgress(b4xmainpage parent,httpjob _j,boolean[] _stop,int _taskid) {
this.parent = parent;
this._j = _j;
this._stop = _stop;
this._taskid = _taskid;
}
b4xmainpage parent;
httpjob _j;
boolean[] _stop;
int _taskid;
long _totallength = 0L;
long _size = 0L;
long _prozent = 0L;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 14;
if (_stop[(int) (0)]==Common.False) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
if (true) break;

case 4:
this.state = 13;
if (_j._out.IsInitialized()) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
_totallength = _j._response.getContentLength();
_size = File.Size(httputils2service._tempfolder,BA.NumberToString(_taskid));
_prozent = (long) ((_size*100/(double)_totallength));
if (true) break;

case 7:
this.state = 12;
if (_prozent==100) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 12;
_prozent = (long) (99);
 if (true) break;

case 12:
this.state = 13;
servicemodul._progdiagbar_value(_prozent/(double)(100.0),parent._root);
 if (true) break;

case 13:
this.state = 1;
Common.Sleep(ba,this,(int) (100));
this.state = 15;
return;

case 14:
this.state = -1;
if (true) break;

case 15:
this.state = 1;
if (true) break;

            }
        }
    }
}
public String  _updatestate(boolean _status) throws Exception{
__c.LogImpl("65505025","Update State...",0);
_connected = _status;
if (_connected==__c.True) { 
_btnconnect.setText(BA.ObjectToString("Disconnect"));
_lblstatus.setText(BA.ObjectToString("Connected"));
_lblstatuscol.setTextColor(_fx.Colors.ARGB((int) (255),(int) (219),(int) (255),(int) (47)));
_lblstatuscol.setVisible(__c.True);
_checkalive.setEnabled(__c.True);
 }else {
_btnconnect.setText(BA.ObjectToString("Connect"));
_lblstatus.setText(BA.ObjectToString("Disconnected"));
_lblstatuscol.setVisible(__c.False);
_checkalive.setEnabled(__c.False);
_varcheckconnection = __c.False;
 };
return "";
}
public String  _view_karte_checkedchange(boolean _status) throws Exception{
__c.LogImpl("66684673","view_Karte_CheckedChange: "+BA.ObjectToString(_status),0);
main._setuppage._kvs._savesetupmap("OSM",__c.createMap(new Object[] {(Object)("View"),(Object)(_status)}));
if (_status==__c.True) { 
b4xpages._showpage("OSM_Page");
b4xpages._showpage(b4xpages._getpageid(b4xpages._mainpage()));
_view_profil.setEnabled(__c.True);
_view_profil.setChecked(_savestatusprofil);
loc_service._setlocstatus();
 }else {
_savestatusprofil = _view_profil.getChecked();
// Keeps the profile handler from saving while the box is cleared
_changesetup = __c.False;
_view_profil.setChecked(__c.False);
_view_profil.setEnabled(__c.False);
_changesetup = __c.True;
b4xpages._closepage(main._page_osm_karte);
 };
return "";
}
public String  _view_profil_checkedchange(boolean _status) throws Exception{
__c.LogImpl("66750209","view_Profil_CheckedChange: "+BA.ObjectToString(_status),0);
if (_changesetup==__c.True) { 
main._setuppage._kvs._savesetupmap("OSM",__c.createMap(new Object[] {(Object)("View_Profil"),(Object)(_status)}));
 };
if (_status==__c.True) { 
b4xpages._showpage("StreckenProfil");
b4xpages._showpage(b4xpages._getpageid(b4xpages._mainpage()));
loc_service._setlocstatus();
 }else {
b4xpages._closepage(main._page_streckenprofil);
 };
return "";
}
public String  _writesingle(main._mymessage _msg) throws Exception{
String _ok = "";
main._mymessage _msg_out = null;
String _datei = "";
_ok = "";
_msg_out = new main._mymessage();
_msg_out.Initialize();
_msg_out.DatenM.Initialize();
_msg_out.DatenL.Initialize();
_msg_out.Befehl = "WriteSingle_Fin";
try {
_datei = servicemodul._gendateiname();
if (_datei.equals(BA.ObjectToString(_msg.DatenM.GetDefault((Object)("Datei"),(Object)(""))))) { 
__c.LogImpl("66029325","Datei: "+_datei,0);
if (starter._sql_t.IsInitialized()==__c.False) { 
starter._sql_t.InitializeSQLite(main._setuppage._varlogpfad,_datei,__c.True);
starter._sql_t_datei = _datei;
if (dbutils._dbtableexists(starter._sql_t,"log")==__c.False) { 
starter._sql_t.ExecNonQuery(starter._tablegenquery);
 };
 };
__c.LogImpl("66029335","Query: "+_msg.DatenS,0);
starter._sql_t.ExecNonQuery(_msg.DatenS);
_msg_out.Success = __c.True;
 };
 } 
       catch (Exception e16) {
			ba.setLastException(e16);
_msg_out.Success = __c.False;
_msg_out.DatenS = BA.ObjectToString(__c.LastException(ba));
__c.LogImpl("66029342",BA.ObjectToString(__c.LastException(ba)),0);
 };
__c.LogImpl("66029344",BA.ObjectToString(_msg_out.Success),0);
_senddata(_ser.ConvertObjectToBytes(_msg_out));
return "";
}
@Override
public Object callSub(String _sub, Object _sender, Object[] _args) throws Exception{
BA.senderHolder.set(_sender);
if (BA.fastSubCompare(_sub, "MERGEN_FIN")) {
return _mergen_fin();
}
return BA.SubDelegator.SubNotFound;
}
public static void  PrintAllInterfaces() throws Exception{
Enumeration _networkinterfaces = NetworkInterface.getNetworkInterfaces();
while (_networkinterfaces.hasMoreElements()) {
BA.Log(""+_networkinterfaces.nextElement());
}
}
public static String  getIp(String _interfacename) throws Exception{
Enumeration _networkinterfaces = null;
NetworkInterface _networkinterface = null;
Enumeration _inetaddresses = null;
InetAddress _inetaddress = null;
_networkinterfaces = NetworkInterface.getNetworkInterfaces();
while (_networkinterfaces.hasMoreElements()) {
_networkinterface = (NetworkInterface)(_networkinterfaces.nextElement());
if (_networkinterface.getName().equals(_interfacename)) { 
_inetaddresses = _networkinterface.getInetAddresses();
while (_inetaddresses.hasMoreElements()) {
_inetaddress = (InetAddress)(_inetaddresses.nextElement());
// First IPv4 address that is not a loopback address
if (!_inetaddress.isLoopbackAddress() && !(_inetaddress instanceof Inet6Address)) { 
return _inetaddress.getHostAddress();
 }
 }
 }
 }
return "";
}
public static void  listIF() throws SocketException{
for (Iterator _iterator = Collections.list(NetworkInterface.getNetworkInterfaces()).iterator(); _iterator.hasNext();) {
NetworkInterface _networkinterface = (NetworkInterface)(_iterator.next());
displayInterfaceInformation(_networkinterface);
}
}
static void  displayInterfaceInformation(NetworkInterface _networkinterface) throws SocketException{
BA.Log("Display name: "+_networkinterface.getDisplayName());
BA.Log("Name: "+_networkinterface.getName());
for (InetAddress _inetaddress : Collections.list(_networkinterface.getInetAddresses())) {
BA.Log("InetAddress: "+_inetaddress);
}
}
}
