package b4j.udxlog_win;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import anywheresoftware.b4a.objects.SocketWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.randomaccessfile.AsyncStreams;
import anywheresoftware.b4a.randomaccessfile.B4XSerializator;
import anywheresoftware.b4j.objects.ComboBoxWrapper;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.SQL;
import anywheresoftware.b4j.objects.TextInputControlWrapper;
import anywheresoftware.b4j.objects.collections.JSONParser;

/**
 * Main page: band and mode choice, the contest report sent, and the search for the log server over
 * TCP.
 */
public class b4xmainpage extends B4AClass.ImplB4AClass implements BA.SubDelegator{
public Common __c = null;
public JFX _fx = null;
public TextInputControlWrapper.TextFieldWrapper _lbl_send = null;
public LabelWrapper _lbl_band_col = null;
public ComboBoxWrapper _spinner1 = null;
public ComboBoxWrapper _spinner2 = null;
public byte _contestmode = (byte)0;
public boolean _change_user_qsl = false;
public boolean _change_auto = false;
public B4XSerializator _ser = null;
public boolean _connected = false;
public SocketWrapper _client = null;
public AsyncStreams _astream = null;
public TextInputControlWrapper.TextFieldWrapper _txtip = null;
public LabelWrapper _lblconnect = null;
public String _myipbase = "";
public boolean _varsucheserver = false;
public main _main = null;
public loc_service _loc_service = null;
public starter _starter = null;
    /**
     * One candidate server address. Found marks an address that answered; Timestamp is the
     * DateTime.Now of that answer, in milliseconds.
     */
    public static class _ip_kvs{
public boolean IsInitialized;
public String IP;
public boolean Found;
public long Timestamp;
public void Initialize() {
IsInitialized = true;
IP = "";
Found = false;
Timestamp = 0L;
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
public void  _get_z_info_fin(String _call) throws Exception {
}
/**
 * Data is dropped, not queued, while no connection is up.
 */
public String  _senddata(byte[] _data) throws Exception {
Common.LogImpl("65701633","Send Data",0);
 if (_connected) {
_astream.Write(_data);
 }
return "";
}
public String  _spinner1_setcol(Object _text) throws Exception {
Common.LogImpl("64521985","Spinner1_SetCol",0);
 // A null text leaves the colour as it was. Any band other than the four listed turns gray.
 if (_text!= null){
switch (BA.switchObjectToInt(_text,"2m","70cm","23cm","13cm")) {
case 0:
_lbl_band_col.setTextColor(_fx.Colors.Blue);
break;
case 1:
_lbl_band_col.setTextColor(_fx.Colors.Red);
break;
case 2:
_lbl_band_col.setTextColor(_fx.Colors.Yellow);
break;
case 3:
_lbl_band_col.setTextColor(_fx.Colors.Magenta);
break;
default:
_lbl_band_col.setTextColor(_fx.Colors.Gray);
break;
}
}
return "";
}
public String  _spinner1_update() throws Exception {
String _org = "";
String _w = "";
String _k = "";
Common.LogImpl("64390913","Spinner1_Update",0);
_org = "";
// With no selection the index is -1, and org stays empty so that nothing is reselected later.
if (_spinner1.getSelectedIndex()>=0) { 
_org = BA.ObjectToString(_spinner1.getItems().Get(_spinner1.getSelectedIndex()));
 };
Common.LogImpl("64390921","Org: "+_org,0);
// Clearing the list loses the selection, so org has to be read first.
_spinner1.getItems().Clear();
// only bands switched on in the setup ("Band_xxx" = "1") are offered
{
final anywheresoftware.b4a.BA.IterableList group9 = _main._setuppage._kvs._setupkey.Keys();
final int groupLen9 = group9.getSize()
;int index9 = 0;
;
for (; index9 < groupLen9;index9++){
_k = BA.ObjectToString(group9.Get(index9));
if (_k.contains("Band_")) { 
_w = BA.ObjectToString(_main._setuppage._kvs._setupkey.Get((Object)(_k)));
switch (BA.switchObjectToInt(_k,"Band_2m","Band_70cm","Band_23cm","Band_13cm","Band_9cm","Band_6cm","Band_3cm","Band_1,2cm","Band_6mm","Band_4mm","Band_6m","Band_4m","Band_10m","Band_12m","Band_15m","Band_17m","Band_20m","Band_30m","Band_40m","Band_60m","Band_80m","Band_160m")) {
case 0:
// Only the exact value "1" switches a band on.
if ((_w).equals(BA.NumberToString(1))) { 
_spinner1.getItems().Add((Object)("2m"));};
break;
case 1:
if ((_w).equals(BA.NumberToString(1))) { 
_spinner1.getItems().Add((Object)("70cm"));};
break;
case 2:
if ((_w).equals(BA.NumberToString(1))) { 
_spinner1.getItems().Add((Object)("23cm"));};
break;
case 3:
if ((_w).equals(BA.NumberToString(1))) { 
_spinner1.getItems().Add((Object)("13cm"));};
break;
case 4:
if ((_w).equals(BA.NumberToString(1))) { 
_spinner1.getItems().Add((Object)("9cm"));};
break;
case 5:
if ((_w).equals(BA.NumberToString(1))) { 
_spinner1.getItems().Add((Object)("6cm"));};
break;
case 6:
if ((_w).equals(BA.NumberToString(1))) { 
_spinner1.getItems().Add((Object)("3cm"));};
break;
case 7:
if ((_w).equals(BA.NumberToString(1))) { 
_spinner1.getItems().Add((Object)("1,2cm"));};
break;
case 8:
if ((_w).equals(BA.NumberToString(1))) { 
_spinner1.getItems().Add((Object)("6mm"));};
break;
case 9:
if ((_w).equals(BA.NumberToString(1))) { 
_spinner1.getItems().Add((Object)("4mm"));};
break;
case 10:
if ((_w).equals(BA.NumberToString(1))) { 
_spinner1.getItems().Add((Object)("6m"));};
break;
case 11:
if ((_w).equals(BA.NumberToString(1))) { 
_spinner1.getItems().Add((Object)("4m"));};
break;
case 12:
if ((_w).equals(BA.NumberToString(1))) { 
_spinner1.getItems().Add((Object)("10m"));};
break;
case 13:
if ((_w).equals(BA.NumberToString(1))) { 
_spinner1.getItems().Add((Object)("12m"));};
break;
case 14:
if ((_w).equals(BA.NumberToString(1))) { 
_spinner1.getItems().Add((Object)("15m"));};
break;
case 15:
if ((_w).equals(BA.NumberToString(1))) { 
_spinner1.getItems().Add((Object)("17m"));};
break;
case 16:
if ((_w).equals(BA.NumberToString(1))) { 
_spinner1.getItems().Add((Object)("20m"));};
break;
case 17:
if ((_w).equals(BA.NumberToString(1))) { 
_spinner1.getItems().Add((Object)("30m"));};
break;
case 18:
if ((_w).equals(BA.NumberToString(1))) { 
_spinner1.getItems().Add((Object)("40m"));};
break;
case 19:
if ((_w).equals(BA.NumberToString(1))) { 
_spinner1.getItems().Add((Object)("60m"));};
break;
case 20:
if ((_w).equals(BA.NumberToString(1))) { 
_spinner1.getItems().Add((Object)("80m"));};
break;
case 21:
if ((_w).equals(BA.NumberToString(1))) { 
_spinner1.getItems().Add((Object)("160m"));};
break;
}
;
 };
 }
};
// If no band is switched on, the four bands with their own colours are offered.
if (_spinner1.getItems().getSize()<=0) { 
_spinner1.getItems().AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"2m","70cm","23cm","13cm"}));};
// keep the previous selection if that band is still offered
if (_spinner1.getItems().IndexOf((Object)(_org))>=0) { 
_spinner1.setSelectedIndex(_spinner1.getItems().IndexOf((Object)(_org)));
 };
// The edit page list is copied after the fallback, so both spinners always offer the same bands.
_main._page_logedit._spinner1_e.getItems().Clear();
_main._page_logedit._spinner1_e.getItems().AddAll(_spinner1.getItems());
return "";
}
public void  _spinner1_valuechanged(Object _value) throws Exception{
ResumableSub_Spinner1_ValueChanged rsub = new ResumableSub_Spinner1_ValueChanged(this,_value);
rsub.resume(ba, null);
}
public static class ResumableSub_Spinner1_ValueChanged extends BA.ResumableSub {
public ResumableSub_Spinner1_ValueChanged(b4xmainpage parent,Object _value) {
this.parent = parent;
this._value = _value;
}
b4xmainpage parent;
Object _value;
String _newrst = "";
String _rst_send_old = "";
anywheresoftware.b4a.objects.collections.Map _werte = null;
String _rst_check = "";
String _spinner2_value = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;
case 0:
//C
this.state = 1;
// Colour and location status are updated in every mode. CheckWorked at the end runs in every mode
// too.
parent._spinner1_setcol(_value);
parent._loc_service._setlocstatus();
if (true) break;

case 1:
//if
this.state = 18;
// Only contest mode 1 rewrites the report in lbl_send.
if (parent._contestmode==1) { 
this.state = 3;
}if (true) break;

case 3:
//C
this.state = 4;
_newrst = "";
_rst_send_old = parent._lbl_send.getText();
parent._checkcontestnummer();
// The map passed to CheckContestNummer_Fin resumes this sub at state 19 as result[0].
Common.WaitFor("checkcontestnummer_fin", ba, this, null);
this.state = 19;
return;
case 19:
//C
this.state = 4;
_werte = (anywheresoftware.b4a.objects.collections.Map) result[0];
;
// A band missing from the map counts as 0, so the next number is 001.
_rst_check = BA.ObjectToString(_werte.GetDefault(_value,(Object)(0)));
// This needs a selection in spinner2. An index of -1 would fail here.
_spinner2_value = BA.ObjectToString(parent._spinner2.getItems().Get(parent._spinner2.getSelectedIndex()));
if (true) break;

case 4:
//if
this.state = 17;
// FM/SSB use a two-digit report, other modes a three-digit one
if (_spinner2_value.toUpperCase().equals("FM") || _spinner2_value.toUpperCase().equals("SSB")) { 
this.state = 6;
}else {
this.state = 12;
}if (true) break;

case 6:
//C
this.state = 7;
// At least three digits and no decimals. Example: rst_check "41" gives "59042", five characters.
_newrst = "59"+anywheresoftware.b4a.keywords.Common.NumberFormat(Double.parseDouble(_rst_check)+1,3,0);
if (true) break;

case 7:
//if
this.state = 10;
if (_rst_send_old.length()>5) { 
this.state = 9;
}if (true) break;

case 9:
//C
this.state = 10;
// Text after the first five characters of the old report, such as an added locator, is kept.
_newrst = _newrst+_rst_send_old.substring((int) (5));
if (true) break;

case 10:
//C
this.state = 17;
;
if (true) break;

case 12:
//C
this.state = 13;
// A report such as "599" plus three digits is six characters. Example: "7" gives "599008".
_newrst = "599"+anywheresoftware.b4a.keywords.Common.NumberFormat(Double.parseDouble(_rst_check)+1,3,0);
if (true) break;

case 13:
//if
this.state = 16;
if (_rst_send_old.length()>6) { 
this.state = 15;
}if (true) break;

case 15:
//C
this.state = 16;
// As in the FM/SSB case, but after six characters.
_newrst = _newrst+_rst_send_old.substring((int) (6));
if (true) break;

case 16:
//C
this.state = 17;
;
if (true) break;

case 17:
//C
this.state = 18;
;
parent._lbl_send.setText(_newrst);
if (true) break;

case 18:
//C
this.state = -1;
;
parent._checkworked();
if (true) break;

            }
        }
    }
}
/**
 * The body stays empty. The map reaches the Wait For in Spinner1_ValueChanged.
 */
public void  _checkcontestnummer_fin(anywheresoftware.b4a.objects.collections.Map _werte) throws Exception{
}
public String  _spinner2_valuechanged(Object _value) throws Exception{
_rapport(BA.ObjectToString(_value));
return "";
}
public String  _spn_qsl_s_itemclick(int _position,Object _value) throws Exception{
// Only a non-empty choice counts as a user change. A change made while change_auto is set is
// ignored.
if (_change_auto==Common.False && (_value).equals((Object)("")) == false) { 
_change_user_qsl = Common.True;};
return "";
}
public anywheresoftware.b4a.keywords.Common.ResumableSubWrapper  _sucheserver() throws Exception{
ResumableSub_SucheServer rsub = new ResumableSub_SucheServer(this);
rsub.resume(ba, null);
// The wrapper lets callers Wait For the end of the search.
return (anywheresoftware.b4a.keywords.Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_SucheServer extends BA.ResumableSub {
public ResumableSub_SucheServer(b4xmainpage parent) {
this.parent = parent;
}
b4xmainpage parent;
b4xmainpage._ip_kvs _ip_map = null;
anywheresoftware.b4a.objects.collections.List _ip_liste = null;
int _z = 0;
boolean _success = false;
b4j.udxlog_win.main._mymessage _mm_out = null;
boolean[] _stoptimeout = null;
b4j.udxlog_win.main._mymessage _mm_in = null;
int step9;
int limit9;
int step17;
int limit17;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
Common.ReturnFromResumableSub(this, null);
return;
case 0:
//C
this.state = 1;
// This stays true from the start of the search until the list has been saved.
parent._varsucheserver = Common.True;
_ip_map = new b4xmainpage._ip_kvs();
_ip_map.Initialize();
_ip_liste = new anywheresoftware.b4a.objects.collections.List();
_ip_liste.Initialize();
if (true) break;

case 1:
//if
this.state = 10;
// use the saved address list if there is one, otherwise build one for the whole subnet
if (Common.File.Exists(parent._starter._pfad_service,"IP_Remote_Liste.udx")) { 
this.state = 3;
}else {
this.state = 5;
}if (true) break;

case 3:
//C
this.state = 10;
// The saved file holds a serialized list of _ip_kvs entries from an earlier search.
_ip_liste.setObject((java.util.List)(parent._ser.ConvertBytesToObject(Common.File.ReadBytes(parent._starter._pfad_service,"IP_Remote_Liste.udx"))));
if (true) break;

case 5:
//C
this.state = 6;
if (true) break;

case 6:
//for
this.state = 9;
// z runs from 1 to 255 inclusive, giving 255 candidates myipbase+"1" through myipbase+"255".
step9 = 1;
limit9 = 255;
_z = 1;
this.state = 31;
if (true) break;

case 8:
//C
this.state = 32;
_ip_map = new b4xmainpage._ip_kvs();
_ip_map.IP = parent._myipbase+BA.NumberToString(_z);
_ip_map.Found = Common.False;
_ip_liste.Add((Object)(_ip_map));
if (true) break;

case 9:
//C
this.state = 10;
if (true) break;

case 10:
//C
this.state = 11;
;
// addresses found earlier are tried first
_ip_liste.SortTypeCaseInsensitive("Found",Common.False);
if (true) break;

case 11:
//for
this.state = 24;
step17 = 1;
// An empty list skips the loop. success stays false and the result is reported as not found.
limit17 = _ip_liste.getSize()-1;
_z = 0;
this.state = 33;
if (true) break;

case 13:
//C
this.state = 14;
_ip_map = new b4xmainpage._ip_kvs();
_ip_map.Initialize();
_ip_map = (b4xmainpage._ip_kvs)(_ip_liste.Get(_z));
parent._lblconnect.setText("Test IP:");
parent._txtip.setText(_ip_map.IP);
parent._txtip.setEditable(Common.False);
// Resumes at state 35 with the Boolean from the connection attempt in result[0].
Common.WaitFor("complete", ba, this, parent._connecttoserver_suche(_ip_map.IP));
this.state = 35;
return;
case 35:
//C
this.state = 14;
_success = (Boolean) result[0];
;
Common.LogImpl("66357025",BA.ObjectToString(_success),0);
if (true) break;

case 14:
//if
this.state = 23;
if (_success) { 
this.state = 16;
}if (true) break;

case 16:
//C
this.state = 17;
// Prefix mode frames every message with its length, and the server has to use the same framing and
// byte order.
parent._astream.InitializePrefix(ba,parent._client.getInputStream(),Common.False,parent._client.getOutputStream(),"astream");
parent._updatestate(Common.True);
_mm_out = new b4j.udxlog_win.main._mymessage();
_mm_out.Initialize();
_mm_out.DatenL.Initialize();
_mm_out.DatenM.Initialize();
_mm_out.Befehl = "Info_Request";
parent._senddata(parent._ser.ConvertObjectToBytes((Object)(_mm_out)));
// A one-element array is passed by reference, so a later change to element 0 reaches the running
// TaskTimeout. The timeout is 5000 ms.
_stoptimeout = new boolean[(int) (1)];
_stoptimeout[(int) (0)] = Common.False;
parent._tasktimeout((int) (5000),_stoptimeout);
Common.WaitFor("info_returns", ba, this, null);
this.state = 36;
return;
case 36:
//C
this.state = 17;
_mm_in = (b4j.udxlog_win.main._mymessage) result[0];
;
if (true) break;

case 17:
//if
this.state = 22;
if (_mm_in.Success) { 
this.state = 19;
}else {
this.state = 21;
}if (true) break;

case 19:
//C
this.state = 22;
_ip_map.Found = Common.True;
_ip_map.Timestamp = DateTime.getNow();
// The entry goes back at the same index, so the positions the loop counts on are unchanged.
_ip_liste.RemoveAt(_z);
_ip_liste.InsertAt(_z,(Object)(_ip_map));
// server answered: stop searching
this.state = 24;
if (true) break;

case 21:
//C
this.state = 22;
// A connection with no valid info reply is marked as down, and the next address is tried.
parent._updatestate(Common.False);
 if (true) break;

case 22:
//C
this.state = 23;
;
 if (true) break;

case 23:
//C
this.state = 34;
;
 if (true) break;

case 24:
//C
this.state = 25;
;
// The list is saved on every outcome. The next search reads it instead of scanning the subnet,
// with Found entries first.
Common.File.WriteBytes(parent._starter._pfad_service,"IP_Remote_Liste.udx",parent._ser.ConvertObjectToBytes(_ip_liste.getObject()));
parent._varsucheserver = Common.False;
Common.LogImpl("66357057","SucheServer Beendet",0);
if (true) break;

case 25:
//if
this.state = 30;
if (_success) { 
this.state = 27;
}else {
this.state = 29;
}if (true) break;

case 27:
//C
this.state = 30;
// CallSubDelayed runs SucheServer_Fin only after this sub has finished, with the address of the
// last candidate tried.
Common.CallSubDelayed3(ba,parent,"SucheServer_Fin",(Object)(Common.True),(Object)(_ip_map.IP));
 if (true) break;

case 29:
//C
this.state = 30;
Common.CallSubDelayed3(ba,parent,"SucheServer_Fin",(Object)(Common.False),(Object)(""));
 if (true) break;

case 30:
//C
this.state = -1;
;
if (true) break;

case 31:
//C
this.state = 9;
if (step9 > 0 && _z <= limit9 || step9 < 0 && _z >= limit9) {
this.state = 8;
}
 if (true) break;

case 32:
//C
this.state = 31;
_z = 0 + _z + step9;
 if (true) break;

case 33:
//C
this.state = 24;
if (step17 > 0 && _z <= limit17 || step17 < 0 && _z >= limit17) {
this.state = 13;
}
 if (true) break;

case 34:
this.state = 33;
_z = 0 + _z + step17;
 if (true) break;

            }
        }
    }
}
public void  _syncdateien(anywheresoftware.b4a.objects.collections.Map _dateien) throws Exception{
ResumableSub_SyncDateien rsub = new ResumableSub_SyncDateien(this,_dateien);
rsub.resume(ba, null);
}
public static class ResumableSub_SyncDateien extends BA.ResumableSub {
public ResumableSub_SyncDateien(b4xmainpage parent,anywheresoftware.b4a.objects.collections.Map _dateien) {
this.parent = parent;
this._dateien = _dateien;
}
b4xmainpage parent;
anywheresoftware.b4a.objects.collections.Map _dateien;
b4j.udxlog_win.main._mymessage _mm_out = null;
anywheresoftware.b4a.objects.collections.Map _m_tmp = null;
anywheresoftware.b4a.objects.collections.Map _newold = null;
String _k = "";
String _dateiname = "";
SQL.ResultSetWrapper _rs = null;
StringBuilderWrapper _sb = null;
b4j.udxlog_win.main._mymessage _mm_in_batch = null;
String _json_in = "";
JSONParser _parser = null;
anywheresoftware.b4a.objects.collections.List _rootlist = null;
anywheresoftware.b4a.objects.collections.Map _col = null;
b4j.udxlog_win.main._mymessage _mm_in_idbatch = null;
anywheresoftware.b4a.objects.collections.Map _m_tobatch = null;
anywheresoftware.b4a.objects.collections.List _l_in_ids = null;
int _i = 0;
anywheresoftware.b4a.objects.collections.List _l_tmp_rs = null;
anywheresoftware.b4a.objects.collections.List _l_tmp_out = null;
int _z = 0;
String[] _val_2 = null;
BA.IterableList group9;
int index9;
int groupLen9;
BA.IterableList group48;
int index48;
int groupLen48;
BA.IterableList group57;
int index57;
int groupLen57;
BA.IterableList group87;
int index87;
int groupLen87;
int step92;
int limit92;
int step106;
int limit106;
}
}
