package b4j.udxlog_win;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.randomaccessfile.B4XSerializator;
import anywheresoftware.b4j.objects.CheckboxWrapper;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.NodeWrapper;
import anywheresoftware.b4j.objects.TextInputControlWrapper;

import b4j.example.customlistview;

import javafx.scene.Node;
import javafx.scene.image.Image;

public class b4xmainpage extends B4AClass.ImplB4AClass implements BA.SubDelegator{
/**
 * This holds the controls of one customlistview1 row. Initialize creates fresh, empty wrappers and
 * sets IsInitialized.
 */
public static class _itemvalue{
public boolean IsInitialized;
public anywheresoftware.b4j.objects.ButtonWrapper.RadioButtonWrapper rb_remote;
public anywheresoftware.b4j.objects.ButtonWrapper.RadioButtonWrapper rb_local;
public anywheresoftware.b4j.objects.LabelWrapper lbl_id;
public anywheresoftware.b4j.objects.LabelWrapper lbl_datei;

public void Initialize() {
IsInitialized = true;
rb_remote = new anywheresoftware.b4j.objects.ButtonWrapper.RadioButtonWrapper();
rb_local = new anywheresoftware.b4j.objects.ButtonWrapper.RadioButtonWrapper();
lbl_id = new anywheresoftware.b4j.objects.LabelWrapper();
lbl_datei = new anywheresoftware.b4j.objects.LabelWrapper();
}
@Override
 public String toString() {
return BA.TypeToString(this, false);
 }
}
public Common __c = null;
public B4XViewWrapper.XUI _xui = null;
public TextInputControlWrapper.TextFieldWrapper _lbl_datum = null;
public TextInputControlWrapper.TextFieldWrapper _lbl_zeit = null;
public CheckboxWrapper _btn_updatetime = null;
public TextInputControlWrapper.TextFieldWrapper _lbl_call = null;
public B4XSerializator _ser = null;
public boolean _connected = false;
public boolean _varcheckconnection = false;
public TextInputControlWrapper.TextFieldWrapper _txtip = null;
public String _txtip_old = "";
public LabelWrapper _lblconnect = null;
public customlistview _customlistview1 = null;
public LabelWrapper _lbl_sysdatein = null;
public b4j.example.cssutils _cssutils = null;
public b4j.udxlog_win.main _main = null;
public b4j.udxlog_win.servicemodul _servicemodul = null;
public b4j.udxlog_win.starter _starter = null;
public b4j.udxlog_win.b4xpages _b4xpages = null;
public String  _btn_qsl_click() throws Exception{
__c.LogImpl("63538945","btn_QSL_click",0);
_b4xpages._showpage("QSL Page");
_main._page_qsl._btn_qsl_snd_mnu_click();
return "";
}
public void  _btn_save_click() throws Exception{
ResumableSub_btn_Save_Click rsub = new ResumableSub_btn_Save_Click(this);
rsub.resume(ba, null);
}
public static class ResumableSub_btn_Save_Click extends BA.ResumableSub {
public ResumableSub_btn_Save_Click(b4j.udxlog_win.b4xmainpage parent) {
this.parent = parent;
}
b4j.udxlog_win.b4xmainpage parent;
anywheresoftware.b4a.keywords.StringBuilderWrapper _varabfragetxt = null;
boolean _varerr = false;
int _r = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
parent.__c.LogImpl("63866625","btn_Save_Click",0);
_varabfragetxt = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_varerr = parent.__c.False;
_varabfragetxt.Initialize();
if (true) break;

case 1:
this.state = 4;
// A date rejected by _testdate flags the error first, so its text needs no leading "; " separator.
if (parent._servicemodul._testdate(parent._lbl_datum.getText())==parent.__c.False) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
_varerr = parent.__c.True;
_varabfragetxt.Append(parent._main._loc._localize("txt_QSO_Data_1"));
 if (true) break;

case 4:
this.state = 13;
if (parent._servicemodul._testtime(parent._lbl_zeit.getText())==parent.__c.False) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
_varerr = parent.__c.True;
 if (true) break;

case 7:
this.state = 12;
// The "; " separator is added only when an earlier message is already in the builder, so the text
// never starts with a separator.
if (_varabfragetxt.getLength() > 0) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 12;
_varabfragetxt.Append("; ");
 if (true) break;

case 12:
this.state = 13;
_varabfragetxt.Append(parent._main._loc._localize("txt_QSO_Data_2"));
 if (true) break;

case 13:
this.state = 22;
// The call is checked after trimming, so "  AB " (two characters) counts as too short while "DL1"
// passes.
if (parent._lbl_call.getText().trim().length() < 3) { 
this.state = 15;
}if (true) break;

case 15:
this.state = 16;
_varerr = parent.__c.True;
 if (true) break;

case 16:
this.state = 21;
if (_varabfragetxt.getLength() > 0) { 
this.state = 18;
}if (true) break;

case 18:
this.state = 21;
_varabfragetxt.Append("; ");
 if (true) break;

case 21:
this.state = 22;
_varabfragetxt.Append(parent._main._loc._localize("txt_QSO_Data_3"));
 if (true) break;

case 22:
this.state = 23;
// This closing text is appended on every path, but it is only shown when _varerr is set.
_varabfragetxt.Append(parent._main._loc._localize("txt_QSO_Data_F"));
 if (true) break;

case 23:
this.state = 34;
if (_varerr) { 
this.state = 25;
}else {
this.state = 33;
}if (true) break;

case 25:
this.state = 26;
// The positive button text is empty, so only "txt_nein" (cancel) and "txt_ja" (negative) are
// offered. Saving despite the errors therefore hangs on the negative result.
parent._xui.Msgbox2Async(ba,_varabfragetxt.ToString(),parent._main._loc._localize("txt_QSO_Data_T"),"",parent._main._loc._localize("txt_nein"),parent._main._loc._localize("txt_ja"),(Image)(parent.__c.Null));
parent.__c.WaitFor("msgbox_result", ba, this, null);
this.state = 35;
return;
case 35:
this.state = 26;
// result[0] is the button code delivered with msgbox_result.
_r = (Integer) result[0];
if (true) break;

case 26:
this.state = 31;
// -2: negative button, labelled "txt_ja"
if (_r==-2) { 
this.state = 28;
}if (true) break;

case 28:
this.state = 31;
parent._saveqso();
 if (true) break;

case 31:
this.state = 34;
 if (true) break;

// With no error, the QSO is saved without asking.
case 33:
this.state = 34;
parent._saveqso();
 if (true) break;

case 34:
this.state = -1;
if (true) break;
}
}
}
}
public String  _btn_setall_local_click() throws Exception{
_itemvalue _item = null;
// An empty list gives limit -1, so the loop does not run.
int limit = (int) (_customlistview1._getsize()-1);
for (int _i = 0; _i <= limit; _i++) {
_item = new _itemvalue();
// Every value stored in customlistview1 must be an _itemvalue, or this cast throws.
_item = (_itemvalue)(_customlistview1._getvalue(_i));
// Both radio buttons are set together so that each row keeps exactly one of local and remote
// selected.
_item.rb_local.setSelected(__c.True);
_item.rb_remote.setSelected(__c.False);
}
return "";
}
public String  _btn_setall_remote_click() throws Exception{
_itemvalue _item = null;
int limit = (int) (_customlistview1._getsize()-1);
for (int _i = 0; _i <= limit; _i++) {
_item = new _itemvalue();
_item = (_itemvalue)(_customlistview1._getvalue(_i));
_item.rb_local.setSelected(__c.False);
_item.rb_remote.setSelected(__c.True);
}
return "";
}
public String  _btn_test_click() throws Exception{
return "";
}
public String  _btn_updatetime_checkedchange(boolean _checked) throws Exception{
if (_checked) { 
// Checked clears the background; unchecked marks the control red.
_cssutils._setstyleproperty((NodeWrapper.ConcreteNodeWrapper) AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(), (Node)(_btn_updatetime.getObject())),"-fx-background-color","Transparent");
 }else {
_cssutils._setstyleproperty((NodeWrapper.ConcreteNodeWrapper) AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(), (Node)(_btn_updatetime.getObject())),"-fx-background-color","RED");
 };
return "";
}
public void  _btnconnect_click() throws Exception{
ResumableSub_btnConnect_Click rsub = new ResumableSub_btnConnect_Click(this);
rsub.resume(ba, null);
}
public static class ResumableSub_btnConnect_Click extends BA.ResumableSub {
public ResumableSub_btnConnect_Click(b4j.udxlog_win.b4xmainpage parent) {
this.parent = parent;
}
b4j.udxlog_win.b4xmainpage parent;
int _r = 0;
boolean _success = false;
String _ip = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
parent.__c.LogImpl("65767169","btnConnect_Click",0);
// The text is saved before the search can overwrite the field, so a failed search can restore it.
parent._txtip_old = parent._txtip.getText();
if (true) break;

case 1:
this.state = 22;
if (parent._connected==parent.__c.False) { 
this.state = 3;
;}else {
this.state = 21;
}if (true) break;

case 3:
this.state = 4;
 if (true) break;

case 4:
this.state = 19;
// The empty check comes first and short-circuits, so _isvalidip is never called with an empty
// string.
if (parent._txtip.getText().length()==0 || parent._isvalidip(parent._txtip.getText())==parent.__c.False) { 
this.state = 6;
;}else {
this.state = 18;
}if (true) break;

case 6:
this.state = 7;
// Here "Ja" is the positive button, unlike the save dialog, so the check below compares with -1.
parent._xui.Msgbox2Async(ba,"IP nicht korrekt, soll nach dem Ger\u00e4t gesucht werden?","Falsche IP","Ja","","Nein",(Image)(parent.__c.Null));
parent.__c.WaitFor("msgbox_result", ba, this, null);
this.state = 23;
return;
case 23:
this.state = 7;
_r = (Integer) result[0];
if (true) break;

case 7:
this.state = 16;
// -1: positive button ("Ja")
if (_r==-1) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 10;
parent._sucheserver();
parent.__c.WaitFor("sucheserver_fin", ba, this, null);
this.state = 24;
return;
case 24:
this.state = 10;
// The sucheserver_fin event delivers two values: a success flag and the IP that was found.
_success = (Boolean) result[0];
_ip = (String) result[1];
if (true) break;

case 10:
this.state = 15;
if (_success) { 
this.state = 12;
}else {
this.state = 14;
}if (true) break;

case 12:
this.state = 15;
parent._txtip.setText(_ip);
parent._syncdb();
 if (true) break;

case 14:
this.state = 15;
parent._txtip.setText(parent._txtip_old);
 if (true) break;

case 15:
this.state = 16;
 if (true) break;

case 16:
this.state = 19;
 if (true) break;

case 18:
this.state = 19;
parent._connecttoserver(parent._txtip.getText());
 if (true) break;

case 19:
this.state = 22;
 if (true) break;

case 21:
this.state = 22;
parent._disconnect();
 if (true) break;

// Every branch ends here, so the label and the editable field are reset after connect, search and
// disconnect alike.
case 22:
this.state = -1;
parent._lblconnect.setText("Connect to IP:");
parent._txtip.setEditable(parent.__c.True);
if (true) break;
}
}
}
}
/**
 * The body is empty because the event is received by the Wait For in btnConnect_Click.
 */
public void  _sucheserver_fin(boolean _success,String _ip) throws Exception{
}
public void  _check_sys_files() throws Exception{
ResumableSub_check_Sys_Files rsub = new ResumableSub_check_Sys_Files(this);
rsub.resume(ba, null);
}
public static class ResumableSub_check_Sys_Files extends BA.ResumableSub {
public ResumableSub_check_Sys_Files(b4j.udxlog_win.b4xmainpage parent) {
this.parent = parent;
}
b4j.udxlog_win.b4xmainpage parent;
anywheresoftware.b4a.objects.collections.List _filesfilter = null;
long _filesize = 0L;
String _auswahl = "";
boolean _success = false;
anywheresoftware.b4a.objects.collections.List _files = null;
int _i = 0;
String _filename = "";
int step11;
int limit11;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_filesfilter = new anywheresoftware.b4a.objects.collections.List();
_filesfilter.Initialize();
_filesize = (long) (0);
_auswahl = "";
if (true) break;

case 1:
this.state = 4;
// With no selection (index -1), _auswahl stays empty and no branch below runs.
if (parent._main._setuppage._spn_syslog_begrenzen.getSelectedIndex()>=0) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
_auswahl = BA.ObjectToString(parent._main._setuppage._spn_syslog_begrenzen.getItems().Get(parent._main._setuppage._spn_syslog_begrenzen.getSelectedIndex()));
 if (true) break;

case 4:
this.state = 32;
if (_auswahl.equals("Benachrichtigung") || _auswahl.equals("automatisches L\u00f6schen")) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
parent.__c.WaitFor("complete", ba, this, (Object)(parent.__c.File.ListFilesAsync(ba,parent._starter._pfad_syslog)));
this.state = 33;
return;
case 33:
this.state = 7;
_success = (Boolean) result[0];
_files = (anywheresoftware.b4a.objects.collections.List) result[1];
if (true) break;

case 7:
this.state = 31;
if (_success) { 
this.state = 9;
}else {
this.state = 30;
}if (true) break;

case 9:
this.state = 10;
if (true) break;

case 10:
this.state = 17;
step11 = 1;
limit11 = (int) (_files.getSize()-1);
_i = (int) (0) ;
this.state = 34;
if (true) break;

case 34:
this.state = 17;
if ((step11 > 0 && _i <= limit11) || (step11 < 0 && _i >= limit11)) this.state = 12;
if (true) break;

case 35:
this.state = 34;
_i = ((int)(0 + _i + step11)) ;
if (true) break;

case 12:
this.state = 13;
_filename = BA.ObjectToString(_files.Get(_i));
if (true) break;

case 13:
this.state = 16;
// Only names with this prefix are counted and summed. Other files in the folder are ignored.
if (_filename.startsWith("UDXLog_Loggin_20")) { 
this.state = 15;
}if (true) break;

case 15:
this.state = 16;
_filesfilter.Add((Object)(_filename));
_filesize = (long) (_filesize+parent.__c.File.Size(parent._starter._pfad_syslog,_filename));
 if (true) break;

case 16:
this.state = 35;
 if (true) break;

case 17:
this.state = 28;
// Notification or deletion only starts with more than five matching files. With five or fewer, the
// label is hidden.
if (_filesfilter.getSize() > 5) { 
this.state = 19;
}else {
this.state = 27;
}if (true) break;

case 19:
this.state = 20;
// The list is sorted ascending by name, ignoring case, before it is shown or passed to
// _del_sysdatein.
_filesfilter.SortCaseInsensitive(parent.__c.True);
if (true) break;

case 20:
this.state = 25;
switch (BA.switchObjectToInt(_auswahl,"Benachrichtigung","automatisches L\u00f6schen")) {
case 0: {
this.state = 22;
if (true) break;
}
case 1: {
this.state = 24;
if (true) break;
}
}
if (true) break;

case 22:
this.state = 25;
parent._lbl_sysdatein.setVisible(parent.__c.True);
// The size is shown in kB with no decimals and the grouping commas removed. For example, 2,560,000
// bytes / 1024 = 2500, so "2,500" is displayed as "2500".
parent._lbl_sysdatein.setText(" "+parent.__c.SmartStringFormatter("",(Object)(_filesfilter.getSize()))+" SysLog Files vorhanden. Diese belegen "+parent.__c.SmartStringFormatter("",parent.__c.NumberFormat((_filesize/(double)1024),0,0).replace(",",""))+" kB");
 if (true) break;

case 24:
this.state = 25;
parent._del_sysdatein(_filesfilter);
 if (true) break;

case 25:
this.state = 28;
if (true) break;

case 27:
this.state = 28;
parent._lbl_sysdatein.setVisible(parent.__c.False);
 if (true) break;

case 28:
this.state = 31;
 if (true) break;

case 30:
this.state = 31;
parent.__c.LogImpl("6393254","Fehler beim List der SysFile Datein",0);
 if (true) break;

case 31:
this.state = 32;
if (true) break;

case 32:
this.state = -1;
if (true) break;
}
}
}
}
public void  _checkalive_tick() throws Exception{
ResumableSub_CheckAlive_Tick rsub = new ResumableSub_CheckAlive_Tick(this);
rsub.resume(ba, null);
}
public static class ResumableSub_CheckAlive_Tick extends BA.ResumableSub {
public ResumableSub_CheckAlive_Tick(b4j.udxlog_win.b4xmainpage parent) {
this.parent = parent;
}
b4j.udxlog_win.b4xmainpage parent;
main._mymessage _mm_out = null;
boolean[] _stoptimeout = null;
main._mymessage _mm_in = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
parent._varcheckconnection = parent.__c.True;
parent.__c.LogImpl("66422530","CheckAlive_Tick",0);
_mm_out = new main._mymessage();
_mm_out.Initialize();
_mm_out.DatenL.Initialize();
_mm_out.DatenM.Initialize();
_mm_out.Befehl = "Info_Request";
parent._senddata(parent._ser.ConvertObjectToBytes((Object)(_mm_out)));
parent.__c.LogImpl("66422538","Starte Timeout",0);
// The stop flag is a one-element array so that the write in the final step changes the same object
// that was passed to _tasktimeout.
_stoptimeout = new boolean[(int) (1)];
_stoptimeout[(int) (0)] = parent.__c.False;
// The timeout is 5000 ms.
parent._tasktimeout((int) (5000),_stoptimeout);
parent.__c.LogImpl("66422542","warte auf R\u00fcckmeldung",0);
parent.__c.WaitFor("info_returns", ba, this, null);
this.state = 7;
return;
case 7:
this.state = 1;
_mm_in = (main._mymessage) result[0];
if (true) break;

case 1:
this.state = 6;
// A reply whose Success is false marks the connection as lost.
if (_mm_in.Success==parent.__c.True) { 
this.state = 3;
}else {
this.state = 5;
}if (true) break;

case 3:
this.state = 6;
parent.__c.LogImpl("66422545","Verbindung besteht",0);
 if (true) break;

case 5:
this.state = 6;
parent.__c.LogImpl("66422547","Verbindung Unterbrochen!!!",0);
parent._updatestate(parent.__c.False);
 if (true) break;

case 6:
this.state = -1;
// The flag is set on both outcomes, once a reply has arrived.
_stoptimeout[(int) (0)] = parent.__c.True;
if (true) break;
}
}
}
}
/**
 * The body is empty because the event is received by the Wait For in CheckAlive_Tick.
 */
public void  _info_returns(b4j.udxlog_win.main._mymessage _mm) throws Exception{
}
public void  _checkcontestnummer() throws Exception{
ResumableSub_CheckContestNummer rsub = new ResumableSub_CheckContestNummer(this);
rsub.resume(ba, null);
}
}
