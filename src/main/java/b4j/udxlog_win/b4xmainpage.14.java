package b4j.udxlog_win;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.objects.CheckboxWrapper;
import anywheresoftware.b4j.objects.ComboBoxWrapper;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.ListViewWrapper;
import anywheresoftware.b4j.objects.NodeWrapper;
import anywheresoftware.b4j.objects.TextInputControlWrapper;

import javafx.scene.Node;

public class b4xmainpage extends B4AClass.ImplB4AClass implements BA.SubDelegator{

public Common __c = null;
public JFX _fx = null;
public TextInputControlWrapper.TextFieldWrapper _lbl_qrg = null;
public LabelWrapper _lbl_khz = null;
public LabelWrapper _lbl_band_col = null;
public TextInputControlWrapper.TextFieldWrapper _lbl_datum = null;
public ComboBoxWrapper _spinner1 = null;
public LabelWrapper _label8 = null;
public CheckboxWrapper _take_loc = null;
public TextInputControlWrapper.TextFieldWrapper _lbl_locator_in = null;
public TextInputControlWrapper.TextFieldWrapper _box_name = null;
public ComboBoxWrapper _spn_qsl_s = null;
public TextInputControlWrapper.TextFieldWrapper _lbl_call = null;
public LabelWrapper _barname = null;
public TextInputControlWrapper.TextFieldWrapper _lbl_zumberg = null;
public ListViewWrapper _listview_vberg = null;
public ListViewWrapper _listview_zberg = null;
public ListViewWrapper _listview1 = null;
public byte _varoffset = 0x0;
public boolean _varsavecalls = false;
public byte _varclearround = 0x0;
public boolean _varcallenter = false;
public boolean _varspinnerband = false;
public boolean _change_user_qsl = false;
public boolean _change_auto = false;
public Map _hidemap = null;
public int _poscursorcall = 0;
public boolean _checkwb4_running = false;
public b4j.example.cssutils _cssutils = null;
public b4j.udxlog_win.main _main = null;
public b4j.udxlog_win.servicemodul _servicemodul = null;
public b4j.udxlog_win.starter _starter = null;
public b4xpages _b4xpages = null;

public String  _label8_mouseclicked(NodeWrapper.MouseEventWrapper _ev) throws Exception{
String[] _mylist = null;
int _binput = 0;
// Only a double click opens the band list, and the click is consumed.
if (_ev.getClickCount()>=2) { 
anywheresoftware.b4a.keywords.Common.LogImpl("63997699","Label8_LongClick",0);
_ev.Consume();
_mylist = new String[(int) (0)];
java.util.Arrays.fill(_mylist,"");
// the first entry switches between QRG and band input
if (_lbl_qrg.getVisible()) { 
_mylist = new String[]{"Band","2m","70cm","23cm","13cm","9cm","6cm","3cm","1,2cm","6mm","4mm","6m","4m","10m","12m","15m","17m","20m","30m","40m","60m","80m","160m"};}
else {
_mylist = new String[]{"QRG","2m","70cm","23cm","13cm","9cm","6cm","3cm","1,2cm","6mm","4mm","6m","4m","10m","12m","15m","17m","20m","30m","40m","60m","80m","160m"};};
_binput = _fx.InputList(_b4xpages._getnativeparent(this),anywheresoftware.b4a.keywords.Common.ArrayToList(_mylist),_main._loc._localize("txt_btn_Baender"),"",-1);
if (_binput>=0) { 
if (_binput==0) { 
if (_lbl_qrg.getVisible()) { 
_lbl_qrg.setVisible(anywheresoftware.b4a.keywords.Common.False);
_lbl_khz.setVisible(anywheresoftware.b4a.keywords.Common.False);
_spinner1.setVisible(anywheresoftware.b4a.keywords.Common.True);
_lbl_band_col.setVisible(anywheresoftware.b4a.keywords.Common.True);
_label8.setText("Band");
// The value 3 is reset when switching to band input.
if (_varclearround==3) { 
_varclearround = (byte) (0);};
 }else {
_lbl_khz.setVisible(anywheresoftware.b4a.keywords.Common.True);
_lbl_qrg.setVisible(anywheresoftware.b4a.keywords.Common.True);
_spinner1.setVisible(anywheresoftware.b4a.keywords.Common.False);
_lbl_band_col.setVisible(anywheresoftware.b4a.keywords.Common.False);
_label8.setText("QRG");
 };
 }else {
_lbl_qrg.setVisible(anywheresoftware.b4a.keywords.Common.False);
_lbl_khz.setVisible(anywheresoftware.b4a.keywords.Common.False);
_spinner1.setVisible(anywheresoftware.b4a.keywords.Common.True);
_lbl_band_col.setVisible(anywheresoftware.b4a.keywords.Common.True);
_label8.setText("Band");
if (_varclearround==3) { 
_varclearround = (byte) (0);};
// A band not yet in the spinner is added before it is selected.
if ((_mylist[_binput]).equals("") == false && _spinner1.getItems().IndexOf((Object)(_mylist[_binput]))==-1) { 
_spinner1.getItems().Add((Object)(_mylist[_binput]));
_spinner1.setSelectedIndex(_spinner1.getItems().IndexOf((Object)(_mylist[_binput])));
 }else {
_spinner1.setSelectedIndex(_spinner1.getItems().IndexOf((Object)(_mylist[_binput])));
 };
_spinner1_setcol((Object)(_mylist[_binput]));
 };
 };
// This is set on every double click, even when the list is cancelled.
_varspinnerband = anywheresoftware.b4a.keywords.Common.True;
 };
return "";
}
public String  _lbl_call_cursortoend() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("62424833","lbl_Call_CourorToEnd",0);
try { 
// Failures are only logged, so a caret move never interrupts the caller.
_lbl_call.SetSelection(_lbl_call.getText().length(),_lbl_call.getText().length());
 } 
       catch (Exception e) {
			ba.setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("62424837",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
 };
return "";
}
public String  _lbl_call_focuschanged(boolean _hasfocus) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("62490369","lbl_Call_FocusChanged",0);
if (anywheresoftware.b4a.keywords.Common.Not(_hasfocus)) { 
anywheresoftware.b4a.keywords.Common.LogImpl("62490372","has NO Focus",0);
// "LV2" is set to 1 here and to 2 whenever the call field has text.
_hidemap.Put((Object)("LV2"),(Object)(1));
// Only a single call of at least 3 characters is checked. The first check runs only when its setup
// option is on and checkWB4 is not already running.
if (_lbl_call.getText().length()>=3) { 
if (_lbl_call.getText().contains(";")==anywheresoftware.b4a.keywords.Common.False) { 
if (_main._setuppage._varsetup3_fillzumberg==anywheresoftware.b4a.keywords.Common.True && _checkwb4_running==anywheresoftware.b4a.keywords.Common.False) { 
_checkzumberg_first();
 };
_checkworked();
 };
 };
 }else {
_listview_vberg.setVisible(anywheresoftware.b4a.keywords.Common.False);
_listview_zberg.setVisible(anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.LogImpl("62490389","SetSelection bei Call_FocusChanged",0);
_lbl_call.SetSelection(_lbl_call.getText().length(),_lbl_call.getText().length());
if (anywheresoftware.b4a.keywords.Common.Not(_lbl_call.getText().contains(";"))) { 
// For a single call the whole text is selected, so typing replaces it. With several calls the
// caret stays at the end for appending.
_lbl_call.SelectAll();
 };
_lbl_call.RequestFocus();
anywheresoftware.b4a.keywords.Common.LogImpl("62490394","Focus",0);
 };
return "";
}
public String  _lbl_call_textchanged(String _old,String _new) throws Exception{
boolean _enteron = false;
String _txt_new = "";
String _extra = "";
String _un = "";
String[] _calls = null;
String _call1 = "";
String _call2 = "";
String _checkcall = "";
String _prefix = "";
Regex.MatcherWrapper _mat = null;
anywheresoftware.b4a.keywords.Common.LogImpl("62359297","--------------------------------",0);
anywheresoftware.b4a.keywords.Common.LogImpl("62359298","lbl_Call TextCange -"+_old+"-"+_new+"-"+BA.NumberToString(_new.length()),0);
anywheresoftware.b4a.keywords.Common.LogImpl("62359299","Position: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_lbl_call.getSelectionStart())+", "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_lbl_call.getSelectionEnd())+"",0);
// A selection end of 0 leaves the saved caret position unchanged.
if (_lbl_call.getSelectionEnd()>0) { 
_poscursorcall = _lbl_call.getSelectionEnd();};
_enteron = anywheresoftware.b4a.keywords.Common.False;
// a line feed at the end of the text means Enter was pressed
if (_new.length()>_old.length() && anywheresoftware.b4a.keywords.Common.Asc(_lbl_call.getText().charAt((int) (_lbl_call.getText().length()-1)))==10) { 
_enteron = anywheresoftware.b4a.keywords.Common.True;
 };
// While varSaveCalls is set, all typing skips suggestion, name, locator and QSL handling. A second
// Enter then saves through the branch below.
if (_enteron==anywheresoftware.b4a.keywords.Common.False && _varsavecalls==anywheresoftware.b4a.keywords.Common.False) { 
_listview_vberg.setVisible(anywheresoftware.b4a.keywords.Common.False);
_listview_zberg.setVisible(anywheresoftware.b4a.keywords.Common.False);
_txt_new = "";
anywheresoftware.b4a.keywords.Common.LogImpl("62359327","S/M, lbl_call: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_lbl_call.getText())+"",0);
if (_lbl_call.getText().contains(";")) { 
anywheresoftware.b4a.keywords.Common.LogImpl("62359329","Mehrere Calls",0);
// several calls separated by ';': only the last one is edited
_calls = anywheresoftware.b4a.keywords.Common.Regex.Split(";",_new);
_txt_new = _calls[_calls.length-1];
 }else {
anywheresoftware.b4a.keywords.Common.LogImpl("62359333","Ein Calls",0);
_txt_new = _new;
 };
anywheresoftware.b4a.keywords.Common.LogImpl("62359337","txt_new: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_txt_new)+"",0);
if (_new.length()>_old.length() && _new.length()>=1) { 
if ((_txt_new.endsWith("#") || _txt_new.endsWith(".")) && _txt_new.length()>=2) { 
// The new text is built from the old text, not from the last call. Example: "DL1AB" plus "#"
// becomes "DL1AB/p". Setting the text raises this event again.
_lbl_call.setText(_old+"/p");
_lbl_call_cursortoend();
 }else if (_txt_new.endsWith(" ")) { 
// A typed space upper-cases the text and appends a slash. Example: "dl1ab " becomes "DL1AB/".
_lbl_call.setText(_old.toUpperCase()+"/");
_lbl_call_cursortoend();
 };
if (_main._setuppage._varsetup3_callup) { 
_mat = new Regex.MatcherWrapper();
_call1 = "";
_call2 = "";
_checkcall = _txt_new;
if (_txt_new.contains("/")) { 
// The split is at the last slash, and call2 keeps the slash. Example: "dl1ab/p" gives call1
// "dl1ab" and call2 "/p", so only "dl1ab" is checked for lower case.
_call1 = _txt_new.substring((int) (0),_txt_new.lastIndexOf("/"));
_call2 = _txt_new.substring(_txt_new.lastIndexOf("/"));
// lower-case suffixes like /p or /m are kept and not checked
if (_call2.equals("/p") || _call2.equals("/m") || _call2.equals("/mm") || _call2.equals("/a")) { 
_checkcall = _call1;
 };
 };
_prefix = "";
if (_old.contains(";")) { 
// This keeps every earlier call, up to and including the last ';' of the old text, so only the
// last call is upper-cased.
_prefix = _old.substring((int) (0),_old.lastIndexOf(";")+1);
 };
_mat = anywheresoftware.b4a.keywords.Common.Regex.Matcher("\\p{javaLowerCase}",_checkcall);
if (_mat.Find()) { 
if (anywheresoftware.b4a.keywords.Common.Not(_call2.equals("/p") || _call2.equals("/m") || _call2.equals("/mm") || _call2.equals("/a"))) { 
_lbl_call.setText(_prefix+_txt_new.toUpperCase());
 }else {
_lbl_call.setText(_call1.toUpperCase()+_call2);
 };
_lbl_call_cursortoend();
 };
if (_new.length()>_old.length()) { 
// Setting the text moves the caret, so the position saved from the previous event is restored.
_lbl_call.SetSelection(_poscursorcall,_poscursorcall);};
 };
_checkworked();
 };
_varoffset = (byte) (0);
if (_lbl_call.getText().length()>1) {
if (_txt_new.indexOf("/")>0) { 
// The offset is stored in a byte, so a slash at index 127 or later wraps to a negative value and
// the search falls back to the whole entry. Example: "OE/DL1AB" gives offset 3 and searches
// "DL1AB".
_varoffset = (byte) (_txt_new.indexOf("/")+1);}
;}
else {
_varoffset = (byte) (0);};
if (_new.length()<_old.length()) { 
// Deleting characters clears the Enter state, so the suggestion list can show again.
_varcallenter = anywheresoftware.b4a.keywords.Common.False;};
anywheresoftware.b4a.keywords.Common.LogImpl("62359415","Starte Liste",0);
anywheresoftware.b4a.keywords.Common.LogImpl("62359416","varOffset: "+BA.NumberToString(_varoffset),0);
if (_varoffset>1) { 
_servicemodul._executelistview_1(_txt_new.substring(_varoffset),_starter._liste2,_listview1);
 }else {
_servicemodul._executelistview_1(_txt_new,_starter._liste2,_listview1);
 };
if ((_txt_new.length()>0)) { 
_listview1.setVisible(anywheresoftware.b4a.keywords.Common.True);
_hidemap.Put((Object)("LV2"),(Object)(2));
 }else {
_listview1.setVisible(anywheresoftware.b4a.keywords.Common.False);
 };
switch (BA.switchObjectToInt(_listview1.getItems().getSize(),(int) (0))) {
case 0: {
_listview1.setVisible(anywheresoftware.b4a.keywords.Common.False);
 break; }
default: {
// Each item is allowed 33 pixels, capped at 300. Example: 5 items give 165, and 10 or more give
// 300.
_listview1.setPrefHeight((double) (anywheresoftware.b4a.keywords.Common.Min(300,_listview1.getItems().getSize()*33)));
 break; }
}
;
if (_varcallenter==anywheresoftware.b4a.keywords.Common.True && anywheresoftware.b4a.keywords.Common.Not(_lbl_call.getText().contains(";"))) { 
_listview1.setVisible(anywheresoftware.b4a.keywords.Common.False);
 };
_extra = "";
_un = "";
try { 
anywheresoftware.b4a.keywords.Common.LogImpl("62359459","->Name",0);
if (_lbl_call.getText().contains(";")) { 
anywheresoftware.b4a.keywords.Common.LogImpl("62359475","mit ;",0);
_barname.setText("");
_box_name.setText("");
 }else {
anywheresoftware.b4a.keywords.Common.LogImpl("62359461","Ohne ;",0);
_extra = _servicemodul._getcall(_txt_new);
// Names are looked up by the upper-cased result of getCall, and only when there is a single call.
if (_starter._callname.ContainsKey((Object)(_extra.toUpperCase()))) { 
_un = BA.ObjectToString(_starter._callname.Get((Object)(_extra.toUpperCase())));
 }else {
_un = "";
 };
if ((_barname.getText()).equals(_un) == false) { 
_barname.setText(_un.trim());
if (_main._setuppage._varsetup3_autofill_namen) { 
_box_name.setText(_un.trim());
 };
 };
 };
 } 
       catch (Exception e) {
			ba.setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("62359480","Chk Call<-> Name Error",0);
anywheresoftware.b4a.keywords.Common.LogImpl("62359481",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
 };
try { 
// The locator is filled only when Take Loc is checked and the field is empty. Portable calls,
// several calls and unknown calls go to Loc_Set.
if (_take_loc.getChecked() && (_lbl_locator_in.getText()).equals("")) {
if (anywheresoftware.b4a.keywords.Common.Not(_lbl_call.getText().contains("/"))) { 
if (anywheresoftware.b4a.keywords.Common.Not(_lbl_call.getText().contains(";"))) { 
if (_starter._callloc.ContainsKey((Object)(_extra.toUpperCase()))) { 
_un = BA.ObjectToString(_starter._callloc.Get((Object)(_extra.toUpperCase())));
 }else {
_un = "";
 };
_lbl_locator_in.setText(_un);
if (_un.equals("")) { 
_loc_set();
 };
 }else {
_loc_set();
 };
 }else {
_loc_set();
 };
 };
 } 
       catch (Exception e) {
			ba.setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("62359500","Chk Call<-> Loc Error",0);
anywheresoftware.b4a.keywords.Common.LogImpl("62359501",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
 };
try { 
if (_main._setuppage._varsetup3_autofill_qsl==anywheresoftware.b4a.keywords.Common.True && _change_user_qsl==anywheresoftware.b4a.keywords.Common.False) { 
if (anywheresoftware.b4a.keywords.Common.Not(_lbl_call.getText().contains(";"))) { 
if (_starter._callqsl.ContainsKey((Object)(_extra.toUpperCase()))) { 
_un = BA.ObjectToString(_starter._callqsl.Get((Object)(_extra.toUpperCase())));
 }else {
_un = "";
 };
// change_auto is true only while the selection is set from the stored QSL value. Values other than
// "-" and "C" leave the selection as it is.
_change_auto = anywheresoftware.b4a.keywords.Common.True;
switch (BA.switchObjectToInt(_un,"-","C")) {
case 0: {
_spn_qsl_s.setSelectedIndex(_spn_qsl_s.getItems().IndexOf((Object)(_main._loc._localize("txt_QSL_Never"))));
 break; }
case 1: {
_spn_qsl_s.setSelectedIndex(_spn_qsl_s.getItems().IndexOf((Object)(_main._loc._localize("C ; CBA"))));
 break; }
}
;
_change_auto = anywheresoftware.b4a.keywords.Common.False;
 };
 };
 } 
       catch (Exception e) {
			ba.setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("62359523","Chk Call<-> Loc Error",0);
anywheresoftware.b4a.keywords.Common.LogImpl("62359524",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
 };
 }else {
anywheresoftware.b4a.keywords.Common.LogImpl("62359312","Enter Press",0);
if (_varsavecalls==anywheresoftware.b4a.keywords.Common.True) { 
_btn_save_click();
 }else {
anywheresoftware.b4a.keywords.Common.LogImpl("62359316","es wurde Enter gedrückt",0);
// The first Enter only arms saving and strips the line feed. Stripping changes the text and raises
// this event again with a shorter text.
_varsavecalls = anywheresoftware.b4a.keywords.Common.True;
// remove the line feed that was typed with Enter
_lbl_call.setText(_lbl_call.getText().substring((int) (0),_lbl_call.getText().length()-1));
 };
 };
if (_txt_new.length()>3) { 
anywheresoftware.b4a.keywords.Common.LogImpl("62359531","txt_new länge >3",0);
if (_txt_new.substring((int) (_txt_new.length()-2)).toLowerCase().equals("/p")) {
if (_main._setuppage._varsetup3_jumpp) {
// With the /p jump option on, a growing entry ending in "/p" moves focus to the empty target
// field. The early return skips the refocus below.
if ((_lbl_zumberg.getText()).equals("") && _new.length()>_old.length()) { 
anywheresoftware.b4a.keywords.Common.LogImpl("62359533","Request Focus",0);
_lbl_zumberg.RequestFocus();
return "";
 };}}
;
anywheresoftware.b4a.keywords.Common.LogImpl("62359536","Request Focus & SetSelection",0);
_lbl_call.RequestFocus();
if (_new.length()>_old.length()) { 
_lbl_call.SetSelection(_poscursorcall,_poscursorcall);};
 };
return "";
}
public String  _lbl_datum_focuschanged(boolean _hasfocus) throws Exception{
// an invalid date is marked with a red background
if (_servicemodul._testdate(_lbl_datum.getText())==anywheresoftware.b4a.keywords.Common.False) { 
_cssutils._setstyleproperty((NodeWrapper.ConcreteNodeWrapper) AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(),(Node) _lbl_datum.getObject()),"-fx-background-color","RED");
 }else {
_cssutils._setstyleproperty((NodeWrapper.ConcreteNodeWrapper) AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(),(Node) _lbl_datum.getObject()),"-fx-background-color","Transparent");
 };
return "";
}
}
