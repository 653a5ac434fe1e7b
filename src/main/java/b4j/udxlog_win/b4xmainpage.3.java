package b4j.udxlog_win;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.TextInputControlWrapper;

public class b4xmainpage extends B4AClass.ImplB4AClass implements BA.SubDelegator{

    public anywheresoftware.b4a.keywords.Common __c = null;

public B4XViewWrapper _root = null;
public B4XViewWrapper.XUI _xui = null;
public anywheresoftware.b4j.objects.JFX _fx = null;
public TextInputControlWrapper.TextFieldWrapper _lbl_datum = null;
public TextInputControlWrapper.TextFieldWrapper _lbl_call = null;
public boolean _setupactive = false;
public boolean _checkwb4_running = false;
public main _main = null;
public servicemodul _servicemodul = null;
public starter _starter = null;
public b4xpages _b4xpages = null;
public void  _jobdone(httpjob _job) throws Exception{
}
public void  _msgbox_result(int _result) throws Exception{
}
public String  _b4xpage_resize(int _width,int _height) throws Exception{
__c.LogImpl("67077889","=> Resize MainPage: "+BA.NumberToString(_width)+", "+BA.NumberToString(_height),0);
// The form state is saved under this page's id on every resize.
_starter._formtomap_save(_b4xpages._getnativeparent(this),_b4xpages._getpageid(this));
return "";
}
public String  _btn_add_call_click() throws Exception{
__c.LogImpl("64063234","btn_add_Call_Click",0);
// Needs at least 3 characters; ";" is then appended as a separator and the caret is moved to the
// end for the next call.
if (_lbl_call.getText().length()>2) { 
__c.LogImpl("64063236",_lbl_call.getText(),0);
_lbl_call.setText(_lbl_call.getText()+";");
__c.LogImpl("64063240",_lbl_call.getText(),0);
_lbl_call.RequestFocus();
_lbl_call.SetSelection(_lbl_call.getText().length(),_lbl_call.getText().length());
// Skipped while _checkwb4_running is set, so _checkzumberg_first is not started again while it is
// running.
if (_main._setuppage._varsetup3_fillzumberg==__c.True && _checkwb4_running==__c.False) { 
_checkzumberg_first();
 };
 };
return "";
}
public String  _btn_call_export_click() throws Exception{
_b4xpages._showpage("Export Page");
return "";
}
public void  _btn_call_import_click() throws Exception{
ResumableSub_btn_Call_import_Click rsub = new ResumableSub_btn_Call_import_Click(this);
rsub.resume(ba, null);
}
public static class ResumableSub_btn_Call_import_Click extends BA.ResumableSub {
public ResumableSub_btn_Call_import_Click(b4xmainpage parent) {
this.parent = parent;
}
b4xmainpage parent;
List _items = null;
int _impwas = 0;
int _ret = 0;
String _ziel = "";
String _filetype = "";
String _targetfile = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
parent.__c.LogImpl("63473409","btn_Call_Import_Click",0);
_items = new List();
_items = anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{((Object)("ADIF")),((Object)("SQL"))});
_impwas = parent._fx.InputList(parent._b4xpages._getnativeparent(parent),_items,"Zu Importierendes Format wählen","Import",-1);
if (true) break;

case 1:
this.state = 33;
// Only a non-negative index from the format list goes on; any other value skips straight to state
// 33 and ends the sub.
if (_impwas>=0) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
_filetype = "";
if (true) break;

case 4:
this.state = 9;
// Index 0 maps to "ADI" and 1 to "db"; any other index leaves _filetype empty.
switch (_impwas) {
case 0:
this.state = 6;
break;
case 1:
this.state = 8;
break;
}
if (true) break;

case 6:
this.state = 9;
_filetype = "ADI";
if (true) break;

case 8:
this.state = 9;
_filetype = "db";
 if (true) break;

case 9:
this.state = 10;
// The chooser's result comes back through resume as result[0] in state 34, which stores it in
// _targetfile and goes on to state 10.
parent.__c.WaitFor("complete",ba,this,parent._servicemodul._browse_file(parent._main._page_logview._varlogtoload_pfad,_filetype,anywheresoftware.b4a.keywords.Common.False,parent._b4xpages._getnativeparent(parent)));
this.state = 34;
return;

case 10:
this.state = 32;
// An empty path ends the import without changes, the same as a cancelled chooser.
if ((_targetfile).equals("") == false) { 
this.state = 12;
}if (true) break;

case 12:
this.state = 13;
parent._main._page_import._import_pfad /*String*/  = parent.__c.File.GetFileParent(_targetfile);
parent._main._page_import._import_datei /*String*/  = parent.__c.File.GetName(_targetfile);
// Holds the format index as text, "0" for ADIF or "1" for SQL.
parent._main._page_import._import_was /*String*/  = BA.NumberToString(_impwas);
_items = new List();
_items.Initialize2(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{parent._main._loc._localize("txt_rbtn_aktuell"),parent._main._loc._localize("txt_rbtn_bestehend"),parent._main._loc._localize("txt_rbtn_neu")}));
_ret = parent._fx.InputList(parent._b4xpages._getnativeparent(parent),_items,"","Import",-1);
if (true) break;

case 13:
this.state = 31;
// -3 is the result of a cancelled dialog
if (_ret != -3) { 
this.state = 15;
}else {
this.state = 30;
}if (true) break;

case 15:
this.state = 16;
_ziel = "";
if (true) break;

case 16:
this.state = 23;
// 0 targets the currently loaded log, 1 and 2 browse for a db file and differ only in the flag
// passed to _browse_file; any other value leaves _ziel empty, so nothing is imported.
switch (_ret) {
case 0:
this.state = 18;
break;
case 1:
this.state = 20;
break;
case 2:
this.state = 22;
break;
}
if (true) break;

case 18:
this.state = 23;
_ziel = parent.__c.File.Combine(parent._main._page_logview._varlogtoload_pfad /*String*/ ,parent._main._page_logview._varlogtoload_file /*String*/ );
if (true) break;

case 20:
this.state = 23;
// The result resumes in state 35 and state 22's in 36; both store result[0] in _ziel and go on to
// state 23.
parent.__c.WaitFor("complete",ba,this,parent._servicemodul._browse_file(parent._main._page_logview._varlogtoload_pfad /*String*/ ,"db",anywheresoftware.b4a.keywords.Common.False,parent._b4xpages._getnativeparent(parent)));
this.state = 35;
return;

case 22:
this.state = 23;
parent.__c.WaitFor("complete",ba,this,parent._servicemodul._browse_file(parent._main._page_logview._varlogtoload_pfad /*String*/ ,"db",anywheresoftware.b4a.keywords.Common.True,parent._b4xpages._getnativeparent(parent)));
this.state = 36;
return;

case 23:
this.state = 28;
if ((_ziel).equals("") == false) { 
this.state = 25;
}else {
this.state = 27;
}if (true) break;

case 25:
this.state = 28;
parent._b4xpages._showpage("import Page");
parent._servicemodul._progdiagalt("Import",parent._main._page_import._root);
// _sql_t is closed before the target path is set and _import_start runs.
parent._starter._sql_t.Close();
// The target path and file are assigned before _import_start, so that call sees this run's values.
parent._main._page_import._import_z_pfad /*String*/  = parent.__c.File.GetFileParent(_ziel);
parent._main._page_import._import_z_datei /*String*/  = parent.__c.File.GetName(_ziel);
parent._main._page_import._import_start();
 if (true) break;

case 27:
this.state = 28;
 if (true) break;

case 28:
this.state = 31;
 if (true) break;

case 30:
this.state = 31;
 if (true) break;

case 31:
this.state = 32;
 if (true) break;

case 32:
this.state = 33;
 if (true) break;

case 33:
this.state = -1;
if (true) break;

case 34:
this.state = 10;
_targetfile = (String) result[0];
if (true) break;

case 35:
this.state = 23;
_ziel = (String) result[0];
if (true) break;

case 36:
this.state = 23;
_ziel = (String) result[0];
if (true) break;
}
}
}
}
/**
 * Event target named by WaitFor("complete"); the resumable sub takes the value from result[0], so
 * the body stays empty.
 */
public void  _complete(String _contents) throws Exception{
}
public String  _btn_call_karten_view_click() throws Exception{
_b4xpages._showpage("KartenView Page");
_main._page_kartenview._updatefiles();
return "";
}
public String  _btn_call_logview_click() throws Exception{
__c.LogImpl("63145729","btn_Call_LogView_Click",0);
if (__c.File.Exists(_main._page_logview._varlogtoload_pfad /*String*/ ,_main._page_logview._varlogtoload_file /*String*/ )) { 
_b4xpages._showpage("Logview Page");
_servicemodul._progdiagalt("Lade Log",_main._page_logview._root);
_main._page_logview._settologview();
_main._page_logview._generate_tbl();
// Index 0 clears every filter spinner to -1, then selects the date from _lbl_datum. The date is
// cleared first and then set, so it ends up as the only preset filter before _gen_filter runs.
if (_main._setuppage._spn_setup3_logv.getSelectedIndex()==0) { 
_main._page_logfilter._fill_spinner_norm();
_main._page_logfilter._spn_vomberg._setselectedindex(-1);
_main._page_logfilter._spn_zumberg._setselectedindex(-1);
_main._page_logfilter._spn_call._setselectedindex(-1);
_main._page_logfilter._spn_datum._setselectedindex(-1);
_main._page_logfilter._spn_bisdatum._setselectedindex(-1);
_main._page_logfilter._spn_mode._setselectedindex(-1);
_main._page_logfilter._spn_band._setselectedindex(-1);
_main._page_logfilter._spn_gma_upload._setselectedindex(-1);
_main._page_logfilter._spn_flt_qsl_send._setselectedindex(-1);
_main._page_logfilter._spn_datum._setselectedindex(_main._page_logfilter._spn_datum._indexof(_lbl_datum.getText()));
_main._page_logfilter._gen_filter((byte) (0));
_main._page_logview._switch_filter._setvalue(__c.True);
_main._page_logview._filter_on_off(__c.True);
 };
// The progress dialog is closed on this path only; the missing-file branch never opens it.
_servicemodul._progdiagalt_off();
 }else {
_xui.MsgboxAsync(ba,_main._loc._localize("txt_keinLogFile"),_main._loc._localize("txt_err"));
 };
return "";
}
public String  _btn_call_sbw_abrechnung_click() throws Exception{
_b4xpages._showpage("SBW Page");
_main._page_sbw_abrechung._sbw_einstieg();
return "";
}
public void  _btn_call_setup_click() throws Exception{
ResumableSub_btn_Call_Setup_Click rsub = new ResumableSub_btn_Call_Setup_Click(this);
rsub.resume(ba, null);
}
public static class ResumableSub_btn_Call_Setup_Click extends BA.ResumableSub {
public ResumableSub_btn_Call_Setup_Click(b4xmainpage parent) {
this.parent = parent;
}
b4xmainpage parent;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = -1;
parent._setupactive = parent.__c.True;
parent._b4xpages._showpage("Setup Page");
parent._main._setuppage._updatevalues(parent);
// Resumes at state 1 only when "updatevalues_fin" is raised.
parent.__c.WaitFor("updatevalues_fin",ba,this,null);
this.state = 1;
return;
case 1:
this.state = -1;
// Cleared only after _updatevalues has signalled that it finished, not when the page is shown.
parent._main._setuppage._varchange /*boolean*/  = parent.__c.False;
if (true) break;
}
}
}
}
public void  _updatevalues_fin() throws Exception{
}
}
