package b4j.udxlog_win;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4j.objects.JFX;

public class b4xmainpage extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    public anywheresoftware.b4a.keywords.Common __c = null;
    public JFX _fx = null;
public anywheresoftware.b4a.objects.Timer _timer1 = null;
public anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper _lbl_vomberg = null;
public anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper _lbl_locator_in = null;
public anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper _lbl_call = null;
public anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper _lbl_zumberg = null;
public anywheresoftware.b4j.objects.ListViewWrapper _listview_vberg = null;
public anywheresoftware.b4j.objects.ListViewWrapper _listview_zberg = null;
public anywheresoftware.b4j.objects.ListViewWrapper _listview1 = null;
public boolean _varcallenter = false;
public anywheresoftware.b4a.objects.collections.Map _hidemap = null;
public int _poscursorcall = 0;
public int _poscursorzum = 0;
public boolean _checkwb4_running = false;
public b4j.example.cssutils _cssutils = null;
public b4j.udxlog_win.main _main = null;
public b4j.udxlog_win.servicemodul _servicemodul = null;
public b4j.udxlog_win.dbutils _dbutils = null;
public b4j.udxlog_win.loc_service _loc_service = null;
public b4j.udxlog_win.starter _starter = null;
/**
 * Runs on every edit of the field. The caret position is taken before anything else touches the
 * text so it can be put back at the end.
 */
public String  _lbl_zumberg_textchanged(String _old,String _new) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("61966081","lbl_zumBerg Cange",0);
_poscursorzum = _lbl_zumberg.getSelectionStart();
// only a single typed character triggers the reference check
if (_new.length()>_old.length() && _new.length()-_old.length()<=1) { 
_servicemodul._chk_refs(_new,_old,_lbl_zumberg);
 };
_servicemodul._executelistview_1(_lbl_zumberg.getText(),_starter._liste_berge,_listview_zberg);
if (_lbl_zumberg.getText().length()>0) { 
if (_lbl_zumberg.getText().length()>0) { 
// An empty filter result hides the list instead of showing an empty box.
switch (BA.switchObjectToInt(_listview_zberg.getItems().getSize(),(int) (0))) {
case 0: {
_listview_zberg.setVisible(anywheresoftware.b4a.keywords.Common.False);
 break; }
default: {
_listview_zberg.setVisible(anywheresoftware.b4a.keywords.Common.True);
// Height is 33 per item, kept between 50 and 300. For example, 1 item gives 50, 4 items give 132,
// and 10 items give 330, capped to 300.
_listview_zberg.setPrefHeight(anywheresoftware.b4a.keywords.Common.Min(300,anywheresoftware.b4a.keywords.Common.Max((double) (50),_listview_zberg.getItems().getSize()*33)));
 break; }
}
;
 }else {
_listview_zberg.setVisible(anywheresoftware.b4a.keywords.Common.False);
 };
 };
// The locator is only set while typing forward, on text longer than 5 characters that holds a '/'.
// Deleting characters never triggers it.
if (_lbl_zumberg.getText().length()>5 && _lbl_zumberg.getText().contains("/") && _new.length()>_old.length()) { 
_loc_set();
 };
// The locator status is refreshed on every change, including deletions.
_loc_service._setlocstatus();
// The caret is restored only when text was added. On deletions the field keeps its own caret.
if (_new.length()>_old.length()) { 
_lbl_zumberg.SetSelection(_poscursorzum,_poscursorzum);
 };
return "";
}
public void  _listview_vberg_click() throws Exception{
// The resumable sub runs right away up to its Sleep. The rest continues in a later pass of the
// message loop.
ResumableSub_ListView_vBerg_Click rsub = new ResumableSub_ListView_vBerg_Click(this);
rsub.resume(ba, null);
}
public static class ResumableSub_ListView_vBerg_Click extends BA.ResumableSub {
public ResumableSub_ListView_vBerg_Click(b4j.udxlog_win.b4xmainpage parent) {
this.parent = parent;
}
b4j.udxlog_win.b4xmainpage parent;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:

return;

case 0:
this.state = -1;
// State 0 copies the selected item and then yields. State 1 hides the list and records it in
// _hidemap before _checkworked runs.
parent._lbl_vomberg.setText(BA.ObjectToString(parent._listview_vberg.getSelectedItem()));
// let the UI update before hiding the list
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,0);
this.state = 1;
return;
case 1:
this.state = -1;
parent._listview_vberg.setVisible(anywheresoftware.b4a.keywords.Common.False);
parent._hidemap.Put((Object)("LVvb"),(Object)(2));
parent._checkworked();
 if (true) break;

            }
        }
    }
}
/**
 * The timer is paused while the list has focus and resumes once focus leaves.
 */
public String  _listview_vberg_focuschanged(boolean _hasfocus) throws Exception{
if (_hasfocus) { 
_timer1.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 }else {
_timer1.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
public String  _listview_vberg_mouseclicked(anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper _event) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("61835009","ListView_vBerg_ItemClick",0);
// The event is consumed so it does not travel on to the parent nodes, then the click logic runs
// directly.
_event.Consume();
_listview_vberg_click();
return "";
}
public void  _listview_zberg_click() throws Exception{
ResumableSub_ListView_zBerg_Click rsub = new ResumableSub_ListView_zBerg_Click(this);
rsub.resume(ba, null);
}
public static class ResumableSub_ListView_zBerg_Click extends BA.ResumableSub {
public ResumableSub_ListView_zBerg_Click(b4j.udxlog_win.b4xmainpage parent) {
this.parent = parent;
}
b4j.udxlog_win.b4xmainpage parent;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:

return;

case 0:
this.state = -1;
parent._lbl_zumberg.setText(BA.ObjectToString(parent._listview_zberg.getSelectedItem()));
// let the UI update before hiding the list
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,0);
this.state = 1;
return;
case 1:
this.state = -1;
parent._listview_zberg.setVisible(anywheresoftware.b4a.keywords.Common.False);
parent._hidemap.Put((Object)("LVzb"),(Object)(0));
parent._checkworked();
 if (true) break;

            }
        }
    }
}
public String  _listview_zberg_focuschanged(boolean _hasfocus) throws Exception{
if (_hasfocus) { 
_timer1.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 }else {
_timer1.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
public String  _listview_zberg_mouseclicked(anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper _event) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("62097153","ListView_zBerg_ItemClick",0);
_event.Consume();
_listview_zberg_click();
return "";
}
public String  _listview1_click() throws Exception{
String _catchline = "";
String _newline = "";
String _zusatzline = "";
anywheresoftware.b4a.keywords.Common.LogImpl("62621441","listview1 Clicked, "+BA.ObjectToString(_listview1.getSelectedItem()),0);
_catchline = "";
_newline = "";
_zusatzline = "";
_zusatzline = "";
_catchline = "";
// split the call field into the part after the last ';' and the prefix up to it
if (anywheresoftware.b4a.keywords.Common.Not(_lbl_call.getText().contains(";"))) { 
_catchline = _lbl_call.getText();
_zusatzline = "";
 }else {
// "AB;CD/EF" gives catchline "CD/EF" and zusatzline "AB;". With no ';', the whole text is the
// catchline and the prefix is empty. A trailing ';' gives an empty catchline.
_catchline = _lbl_call.getText().substring(_lbl_call.getText().lastIndexOf(";")+1,_lbl_call.getText().length());
_zusatzline = _lbl_call.getText().substring((int) (0),_lbl_call.getText().lastIndexOf(";"))+";";
 };
anywheresoftware.b4a.keywords.Common.LogImpl("62621453","++++",0);
anywheresoftware.b4a.keywords.Common.LogImpl("62621454",_catchline,0);
anywheresoftware.b4a.keywords.Common.LogImpl("62621455",_zusatzline,0);
anywheresoftware.b4a.keywords.Common.LogImpl("62621456","+++++",0);
// A catchline longer than 2 characters with a '/' keeps everything up to and including the first
// '/' and appends the selection. So "AB;CD/EF" with item "GH" becomes "AB;CD/GH". This path does
// not set _varcallenter.
if ((_catchline.length()>2) && (_catchline.contains("/"))) { 
_lbl_call.setText(_zusatzline+_catchline.substring((int) (0),_catchline.indexOf("/")+1)+BA.ObjectToString(_listview1.getSelectedItem()));
 }else {
// Otherwise the selection replaces the catchline completely. The call counts as entered.
_lbl_call.setText(_zusatzline+BA.ObjectToString(_listview1.getSelectedItem()));
_varcallenter = anywheresoftware.b4a.keywords.Common.True;
_listview1.setVisible(anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.LogImpl("62621464","Visible 6: "+BA.ObjectToString(_listview1.getVisible()),0);
if (_lbl_call.getText().contains(";")==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.LogImpl("62621466","aufruf aus ListView1_ItemClick",0);
if (_lbl_call.getText().contains(";")==anywheresoftware.b4a.keywords.Common.False) { 
// The first check runs only with the setup flag on, while _checkwb4_running is false, and only
// when the call holds no ';'.
if (_main._setuppage._varsetup3_fillzumberg) { 
if (_checkwb4_running==anywheresoftware.b4a.keywords.Common.False) { 
_checkzumberg_first();
 };
 };
_checkworked();
 };
 };
 };
// Hidden on both paths. The '/' branch relies on this line.
_listview1.setVisible(anywheresoftware.b4a.keywords.Common.False);
// The caret moves to the end, and _poscursorcall is kept equal to it.
_lbl_call.SetSelection(_lbl_call.getText().length(),_lbl_call.getText().length());
_poscursorcall = _lbl_call.getText().length();
return "";
}
public String  _listview1_focuschanged(boolean _hasfocus) throws Exception{
if (_hasfocus) { 
_timer1.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 }else {
_timer1.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
public String  _listview1_mouseclicked(anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper _event) throws Exception{
_event.Consume();
_listview1_click();
return "";
}
/**
 * Sets the background of the locator field. White means it matches the stored locator, red means
 * it does not or the reference is unknown, and yellow is the cache case below. An empty field is
 * white. The field is left unchanged when the text in the other field lacks either '/' or '-'.
 */
public String  _loc_check() throws Exception{
String _result = "";
int _c = 0;
anywheresoftware.b4a.objects.collections.Map _lasdberg = null;
anywheresoftware.b4j.objects.SQL _lasdsql = null;
String _refcall = "";
_result = "";
_c = 0;
// -1 means no count has been read. It is only replaced in the database branch.
_c = (int) (-1);
_lasdberg = new anywheresoftware.b4a.objects.collections.Map();
_lasdsql = new anywheresoftware.b4j.objects.SQL();
anywheresoftware.b4a.keywords.Common.LogImpl("65111809","Loc_Check",0);
if (_lbl_locator_in.getText().equalsIgnoreCase("")) { 
_cssutils._setbackgroundcolor((anywheresoftware.b4j.objects.NodeWrapper.ConcreteNodeWrapper) (anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.objects.NodeWrapper.ConcreteNodeWrapper(),(javafx.scene.Node)(_lbl_locator_in.getObject()))),(anywheresoftware.b4j.objects.JFX.PaintWrapper) (anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.objects.JFX.PaintWrapper(),(javafx.scene.paint.Paint)(_fx.Colors.White))));
 }else if(_lbl_zumberg.getText().contains("/") && _lbl_zumberg.getText().contains("-")) { 
anywheresoftware.b4a.keywords.Common.LogImpl("65111813","Potenzielle Referenz",0);
_refcall = _servicemodul._ext_gma_ref(_lbl_zumberg.getText());
// with the local database: white if the locator matches the stored one, red otherwise
if (anywheresoftware.b4a.keywords.Common.File.Exists(_starter._pfad_service,"BergePos.db")) { 
anywheresoftware.b4a.keywords.Common.LogImpl("65111817","1",0);
try { _lasdsql.InitializeSQLite(_starter._pfad_service,"BergePos.db",anywheresoftware.b4a.keywords.Common.False);
// LIKE with '%' on both sides matches the reference anywhere in the name.
_lasdberg = _dbutils._executemap(_lasdsql,"SELECT Loc FROM Berge WHERE Berg LIKE ?",new String[]{"%"+_refcall+"%"});
_c = (int)(Double.parseDouble(_lasdsql.ExecQuerySingleResult2("SELECT count(Loc) FROM Berge WHERE Berg LIKE ?",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{"%"+_refcall+"%"}))));
// Only exactly one matching row changes the colour. Zero or several matches leave the previous
// background as it was.
if (_c==(double)(Double.parseDouble("1"))) { 
anywheresoftware.b4a.keywords.Common.LogImpl("65111824","C: "+BA.NumberToString(_c),0);
if (_lbl_locator_in.getText().equals(BA.ObjectToString(_lasdberg.GetDefault((Object)("loc"),(Object)(""))))) { 
anywheresoftware.b4a.keywords.Common.LogImpl("65111826","1a",0);
_cssutils._setbackgroundcolor((anywheresoftware.b4j.objects.NodeWrapper.ConcreteNodeWrapper) (anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.objects.NodeWrapper.ConcreteNodeWrapper(),(javafx.scene.Node)(_lbl_locator_in.getObject()))),(anywheresoftware.b4j.objects.JFX.PaintWrapper) (anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.objects.JFX.PaintWrapper(),(javafx.scene.paint.Paint)(_fx.Colors.White))));
 }else {
anywheresoftware.b4a.keywords.Common.LogImpl("65111830","1b",0);
_cssutils._setbackgroundcolor((anywheresoftware.b4j.objects.NodeWrapper.ConcreteNodeWrapper) (anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.objects.NodeWrapper.ConcreteNodeWrapper(),(javafx.scene.Node)(_lbl_locator_in.getObject()))),(anywheresoftware.b4j.objects.JFX.PaintWrapper) (anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.objects.JFX.PaintWrapper(),(javafx.scene.paint.Paint)(_fx.Colors.Red))));
 };
 };
 } 
       catch (Exception e30) {
			// A database error is logged and the field colour stays unchanged.
			ba.setLastException(e30);
anywheresoftware.b4a.keywords.Common.LogImpl("65111836",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
 };
// Called after the try/catch so the connection is closed whether or not the query failed.
_lasdsql.Close();
 }else {
// without the database: compare against the cached list of references
if (_lbl_locator_in.getText().equals(BA.ObjectToString(_starter._liste_gma.Get((Object)(_refcall))))) { 
anywheresoftware.b4a.keywords.Common.LogImpl("65111840","2",0);
_cssutils._setbackgroundcolor((anywheresoftware.b4j.objects.NodeWrapper.ConcreteNodeWrapper) (anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.objects.NodeWrapper.ConcreteNodeWrapper(),(javafx.scene.Node)(_lbl_locator_in.getObject()))),(anywheresoftware.b4j.objects.JFX.PaintWrapper) (anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.objects.JFX.PaintWrapper(),(javafx.scene.paint.Paint)(_fx.Colors.White))));
 }else {
// A reference missing from the cached list is red.
if (_starter._liste_gma.ContainsKey((Object)(_refcall))==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.LogImpl("65111844","3",0);
_cssutils._setbackgroundcolor((anywheresoftware.b4j.objects.NodeWrapper.ConcreteNodeWrapper) (anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.objects.NodeWrapper.ConcreteNodeWrapper(),(javafx.scene.Node)(_lbl_locator_in.getObject()))),(anywheresoftware.b4j.objects.JFX.PaintWrapper) (anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.objects.JFX.PaintWrapper(),(javafx.scene.paint.Paint)(_fx.Colors.Red))));
 }else if(_c<=1 && _c!=0) { 
anywheresoftware.b4a.keywords.Common.LogImpl("65111852","5",0);
_cssutils._setbackgroundcolor((anywheresoftware.b4j.objects.NodeWrapper.ConcreteNodeWrapper) (anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.objects.NodeWrapper.ConcreteNodeWrapper(),(javafx.scene.Node)(_lbl_locator_in.getObject()))),(anywheresoftware.b4j.objects.JFX.PaintWrapper) (anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.objects.JFX.PaintWrapper(),(javafx.scene.paint.Paint)(_fx.Colors.Yellow))));
 }else {
anywheresoftware.b4a.keywords.Common.LogImpl("65111848","4",0);
_cssutils._setbackgroundcolor((anywheresoftware.b4j.objects.NodeWrapper.ConcreteNodeWrapper) (anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.objects.NodeWrapper.ConcreteNodeWrapper(),(javafx.scene.Node)(_lbl_locator_in.getObject()))),(anywheresoftware.b4j.objects.JFX.PaintWrapper) (anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.objects.JFX.PaintWrapper(),(javafx.scene.paint.Paint)(_fx.Colors.Red))));
 };
 };
 };
 };
return "";
}
public void  _loc_set() throws Exception{
// Runs synchronously until its first wait. Callers like the text-changed handler continue before
// it finishes.
ResumableSub_Loc_Set rsub = new ResumableSub_Loc_Set(this);
rsub.resume(ba, null);
}

}
