package b4j.udxlog_win;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.objects.CheckboxWrapper;
import anywheresoftware.b4j.objects.ComboBoxWrapper;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.ListViewWrapper;
import anywheresoftware.b4j.objects.SQL;
import anywheresoftware.b4j.objects.TextInputControlWrapper;
import b4j.example.dateutils;

/**
 * Main page: holds the main window's controls and state. Its startup runs in
 * ResumableSub_B4XPage_Created.
 */
public class b4xmainpage extends B4AClass.ImplB4AClass implements BA.SubDelegator{
public Common __c = null;
public B4XViewWrapper _root = null;
public B4XViewWrapper.XUI _xui = null;
public JFX _fx = null;
public Form _form = null;
public Timer _timer1 = null;
public Timer _checkalive = null;
public TextInputControlWrapper.TextFieldWrapper _lbl_send = null;
public TextInputControlWrapper.TextFieldWrapper _lbl_qrg = null;
public LabelWrapper _lbl_khz = null;
public TextInputControlWrapper.TextFieldWrapper _lbl_recive = null;
public ComboBoxWrapper _spinner1 = null;
public ComboBoxWrapper _spinner2 = null;
public CheckboxWrapper _view_karte = null;
public CheckboxWrapper _view_profil = null;
public ComboBoxWrapper _spn_qsl_s = null;
public ListViewWrapper _listview_vberg = null;
public ListViewWrapper _listview_zberg = null;
public ListViewWrapper _listview1 = null;
public Map _hidemap = null;
public TextInputControlWrapper.TextFieldWrapper _txtip = null;
public String _myip = "";
public String _myipbase = "";
public String _rapportoldmode = "";
public CheckboxWrapper _chk_alwaysontop = null;
public boolean _savestatusprofil = false;
public String _setup_smalllayout = "";
public dateutils _dateutils = null;
public main _main = null;
public servicemodul _servicemodul = null;
public starter _starter = null;
public b4xpages _b4xpages = null;

// Startup sequence of the main page: prepares the setup and window position files, registers the
// sub-pages, restores the view state, checks for a new version and the screen size, and starts the timers.
public static class ResumableSub_B4XPage_Created extends BA.ResumableSub {
b4j.udxlog_win.b4xmainpage parent;
B4XViewWrapper _root1;
String _fold = "";
SQL _sql_l = null;
String _setup_layout_changed = "";
String[] _mode_list = null;
anywheresoftware.b4j.agraham.reflection.Reflection _r = null;
B4XViewWrapper _v = null;
anywheresoftware.b4j.agraham.reflection.Reflection _r_v = null;
anywheresoftware.b4j.agraham.reflection.Reflection _r_z = null;
anywheresoftware.b4j.agraham.reflection.Reflection _r_c = null;
anywheresoftware.b4a.objects.collections.Map _m = null;
long _timelastcheck = 0L;
b4j.example.dateutils._period _p = null;
long _timetocheck = 0L;
httpjob _getremoteversion = null;
String _tempstring = "";
String[] _txtsplit = null;
String _remoteversion = "";
int _ret = 0;
String _phat = "";
anywheresoftware.b4j.objects.JFX.ScreenWrapper _fx_screen = null;
int _ret_2 = 0;
BA.IterableList group119;
int index119;
int groupLen119;

@Override
public void resume(BA ba, Object[] result) throws Exception{

// Each case sets the next state and breaks back into this loop. WaitFor calls return, and their
// results arrive in states 119 to 122.
while (true) {
try {

switch (state) {
case -1:
return;

case 0:
this.state = 1;
parent._root = _root1;
_fold = "";
_sql_l = new SQL();
anywheresoftware.b4a.keywords.Common.LogImpl("6327686","Main Page Create Start",0);
if (true) break;

case 1:
this.state = 4;
boolean _exists = anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.DirData("UDXLog_Win"),"Service");
if (anywheresoftware.b4a.keywords.Common.Not(_exists)) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
anywheresoftware.b4a.keywords.Common.File.MakeDir(anywheresoftware.b4a.keywords.Common.File.DirData("UDXLog_Win"),"Service");
if (true) break;

case 4:
this.state = 5;
// Built with a backslash separator, so this path has the Windows form.
_fold = anywheresoftware.b4a.keywords.Common.File.DirData("UDXLog_Win")+"\\Service";
if (true) break;

case 5:
this.state = 10;
if (anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.keywords.Common.File.Exists(_fold,"Setup_UDX.db"))) { 
this.state = 7;
}else {
this.state = 9;
}if (true) break;

case 7:
this.state = 10;
anywheresoftware.b4a.keywords.Common.LogImpl("6327696","SetUpFile wird angelegt",0);
// A missing file is created and given the key/value Setup table; an existing file is opened
// without the create flag.
_sql_l.InitializeSQLite(_fold,"Setup_UDX.db",anywheresoftware.b4a.keywords.Common.True);
_sql_l.ExecNonQuery("CREATE TABLE IF NOT EXISTS Setup (key TEXT PRIMARY KEY, value TEXT)");
if (true) break;

case 9:
this.state = 10;
anywheresoftware.b4a.keywords.Common.LogImpl("6327700","Open Setup File",0);
_sql_l.InitializeSQLite(_fold,"Setup_UDX.db",anywheresoftware.b4a.keywords.Common.False);
if (true) break;

case 10:
this.state = 11;
// COALESCE gives '-' when no row matches, so only a stored '1' selects the small layout. LIKE
// without wildcards compares case-insensitively for ASCII letters.
parent._setup_smalllayout = _sql_l.ExecQuerySingleResult("SELECT COALESCE((SELECT value FROM Setup WHERE key like 'SetUp3_Layout'),'-')");
_setup_layout_changed = _sql_l.ExecQuerySingleResult("SELECT COALESCE((SELECT value FROM Setup WHERE key like 'SetUp3_Layout_Changed'),'nein')");
anywheresoftware.b4a.keywords.Common.LogImpl("6327706","Rückgabe kleines Layout: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",parent._setup_smalllayout)+"",0);
anywheresoftware.b4a.keywords.Common.LogImpl("6327707","Rückgabe Changed Layout: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_setup_layout_changed)+"",0);
// The changed flag is read first and only then reset to 'nein'. This way the asset default window
// positions of the 'ja' branch apply only on the first start after the flag was set; later starts
// use the saved WindowPos.udx again.
_sql_l.ExecNonQuery2("INSERT OR REPLACE INTO Setup VALUES (?, ?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)("SetUp3_Layout_Changed"),(Object)("nein")}));
_sql_l.Close();
if (true) break;

case 11:
this.state = 16;
if (parent._setup_smalllayout.equals(BA.NumberToString(1))) { 
this.state = 13;
}else {
this.state = 15;
}if (true) break;

case 13:
this.state = 16;
parent._root.LoadLayout("Layout1_small",ba);
if (true) break;

case 15:
this.state = 16;
parent._root.LoadLayout("Layout1",ba);
if (true) break;

case 16:
this.state = 17;
parent._form = parent._b4xpages._getnativeparent(parent);
parent._b4xpages._settitle(parent,"UDXLog Win, Vers. "+parent._main._varversion);
anywheresoftware.b4a.keywords.Common.LogImpl("6327732","++++++",0);
anywheresoftware.b4a.keywords.Common.LogImpl("6327733",parent._b4xpages._getpageid(parent),0);
anywheresoftware.b4a.keywords.Common.LogImpl("6327735","Call ReadSetup",0);
// The pages are initialized here, before they are added and created in state 45.
parent._main._setuppage._initialize(ba);
parent._main._page_logview._initialize(ba);
parent._main._page_logfilter._initialize(ba);
parent._main._page_logedit._initialize(ba);
parent._main._page_sbw_abrechung._initialize(ba);
parent._main._page_export._initialize(ba);
parent._main._page_import._initialize(ba);
parent._main._page_kartenview._initialize(ba);
parent._main._page_info._initialize(ba);
parent._main._page_osm_karte._initialize(ba);
parent._main._page_streckenprofil._initialize(ba);
parent._main._page_qsl._initialize(ba);
// Both maps start empty; one of the branches below always replaces windowposm and windowposd.
parent._starter._windowposm.Initialize();
parent._starter._windowposd.Initialize();
if (true) break;

case 17:
this.state = 40;
// 'ja' skips the saved WindowPos.udx and loads the asset defaults for the current layout instead.
if ((_setup_layout_changed).equals("ja")) { 
this.state = 19;
}else {
this.state = 27;
}if (true) break;

case 19:
this.state = 20;
if (true) break;

case 20:
this.state = 25;
if (parent._setup_smalllayout.equals(BA.NumberToString(1))) { 
this.state = 22;
}else {
this.state = 24;
}if (true) break;

case 22:
this.state = 25;
parent._starter._windowposm = anywheresoftware.b4a.keywords.Common.File.ReadMap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"WindowPos_small_default.udx");
if (true) break;

case 24:
this.state = 25;
parent._starter._windowposm = anywheresoftware.b4a.keywords.Common.File.ReadMap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"WindowPos_default.udx");
if (true) break;

case 25:
this.state = 40;
if (true) break;

case 27:
this.state = 28;
if (true) break;

case 28:
this.state = 39;
if (anywheresoftware.b4a.keywords.Common.File.Exists(parent._starter._pfad_service,"WindowPos.udx")) { 
this.state = 30;
}else {
this.state = 32;
}if (true) break;

case 30:
this.state = 39;
anywheresoftware.b4a.keywords.Common.LogImpl("6327765","Lade \"eigene\" Window Pos Datei von: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",parent._starter._pfad_service)+"",0);
parent._starter._windowposm = anywheresoftware.b4a.keywords.Common.File.ReadMap(parent._starter._pfad_service,"WindowPos.udx");
if (true) break;

case 32:
this.state = 33;
if (true) break;

case 33:
this.state = 38;
if (parent._setup_smalllayout.equals(BA.NumberToString(1))) { 
this.state = 35;
}else {
this.state = 37;
}if (true) break;

case 35:
this.state = 38;
anywheresoftware.b4a.keywords.Common.LogImpl("6327770","Lade WindowPos_small Defaut",0);
parent._starter._windowposm = anywheresoftware.b4a.keywords.Common.File.ReadMap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"WindowPos_small_default.udx");
if (true) break;

case 37:
this.state = 38;
anywheresoftware.b4a.keywords.Common.LogImpl("6327773","Lade WindowPos Defaut",0);
parent._starter._windowposm = anywheresoftware.b4a.keywords.Common.File.ReadMap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"WindowPos_default.udx");
if (true) break;

case 38:
this.state = 39;
if (true) break;

case 39:
this.state = 40;
if (true) break;

case 40:
this.state = 45;
// The default map always comes from the assets for the current layout, independent of any saved
// positions.
if (parent._setup_smalllayout.equals(BA.NumberToString(1))) { 
this.state = 42;
}else {
this.state = 44;
}if (true) break;

case 42:
this.state = 45;
parent._starter._windowposd = anywheresoftware.b4a.keywords.Common.File.ReadMap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"WindowPos_small_default.udx");
if (true) break;

case 44:
this.state = 45;
parent._starter._windowposd = anywheresoftware.b4a.keywords.Common.File.ReadMap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"WindowPos_default.udx");
if (true) break;

case 45:
this.state = 46;
parent._b4xpages._addpageandcreate("Setup Page",parent._main._setuppage);
parent._b4xpages._addpageandcreate("LogFilter",parent._main._page_logfilter);
parent._b4xpages._addpageandcreate("LogEdit Page",parent._main._page_logedit);
parent._b4xpages._addpageandcreate("SBW Page",parent._main._page_sbw_abrechung);
parent._b4xpages._addpageandcreate("Export Page",parent._main._page_export);
parent._b4xpages._addpageandcreate("import Page",parent._main._page_import);
parent._b4xpages._addpageandcreate("KartenView Page",parent._main._page_kartenview);
parent._b4xpages._addpageandcreate("Info Page",parent._main._page_info);
parent._b4xpages._addpageandcreate("Logview Page",parent._main._page_logview);
parent._b4xpages._addpageandcreate("StreckenProfil",parent._main._page_streckenprofil);
parent._b4xpages._addpageandcreate("QSL Page",parent._main._page_qsl);
// The setup store is initialized and read before the OSM page is added, while all other pages are
// added before the read.
parent._main._setuppage._kvs._initialize(ba);
parent._main._setuppage._read_setup();
parent._b4xpages._addpageandcreate("OSM_Page",parent._main._page_osm_karte);
// If Modes is missing, this comma list is used; its first entry becomes the initial mode below.
_mode_list = anywheresoftware.b4a.keywords.Common.Regex.Split(",",BA.ObjectToString(parent._main._setuppage._kvs._setupkey.GetDefault((Object)("Modes"),(Object)("FM,SSB,CW,RTTY,PSK,FT8"))));
parent._main._page_logedit._spinner2_e.getItems().AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(_mode_list));
// A missing key defaults to 0 before bintobool converts it.
parent._view_karte.setChecked(parent._servicemodul._bintobool((int)(BA.ObjectToNumber(parent._main._setuppage._kvs._osm_key.GetDefault((Object)("View"),(Object)(0))))));
parent._view_profil.setChecked(parent._servicemodul._bintobool((int)(BA.ObjectToNumber(parent._main._setuppage._kvs._osm_key.GetDefault((Object)("View_Profil"),(Object)(0))))));
parent._savestatusprofil = parent._view_profil.getChecked();
parent._chk_alwaysontop.setChecked(parent._servicemodul._bintobool((int)(BA.ObjectToNumber(parent._main._setuppage._kvs._osm_key.GetDefault((Object)("OnTop"),(Object)(0))))));
if (true) break;

case 46:
this.state = 49;
boolean _checked = parent._view_karte.getChecked();
// Without the map view the profile checkbox is disabled, but it keeps its restored checked state.
if (anywheresoftware.b4a.keywords.Common.Not(_checked)) { 
this.state = 48;
}if (true) break;

case 48:
this.state = 49;
parent._view_profil.setEnabled(anywheresoftware.b4a.keywords.Common.False);
if (true) break;

case 49:
this.state = 50;
parent._listview_vberg.setVisible(anywheresoftware.b4a.keywords.Common.False);
parent._listview_zberg.setVisible(anywheresoftware.b4a.keywords.Common.False);
parent._lbl_khz.setVisible(anywheresoftware.b4a.keywords.Common.False);
parent._lbl_qrg.setVisible(anywheresoftware.b4a.keywords.Common.False);
_mode_list = anywheresoftware.b4a.keywords.Common.Regex.Split(",",BA.ObjectToString(parent._main._setuppage._kvs._setupkey.GetDefault((Object)("Modes"),(Object)("FM,SSB,CW,RTTY,PSK,FT8"))));
parent._spinner2.getItems().AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(_mode_list));
parent._spn_qsl_s.getItems().AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"","Y ; Gesendet","N ; Nein","- ; Nie","P ; Print/Export","C ; CBA","Y_C ; CBA Send"}));
// Index 0 requires items; spinner2 was filled above, and its first mode becomes _rapportoldmode.
parent._spinner1.setSelectedIndex((int) (0));
parent._spinner2.setSelectedIndex((int) (0));
parent._rapportoldmode = BA.ObjectToString(parent._spinner2.getItems().Get(parent._spinner2.getSelectedIndex()));
parent._spn_qsl_s.setSelectedIndex((int) (0));
parent._lbl_send.setText("59");
parent._lbl_recive.setText("59");
// Positions are applied per page under fixed keys, which requires the pages to have been created
// in state 45.
parent._starter._setformfrommap(parent._starter._windowposm,parent._b4xpages._getnativeparent(parent),"mainpage");
parent._starter._setformfrommap(parent._starter._windowposm,parent._b4xpages._getnativeparent(parent._main._page_logview),"logview_page");
parent._starter._setformfrommap(parent._starter._windowposm,parent._b4xpages._getnativeparent(parent._main._page_import),"import_page");
parent._starter._setformfrommap(parent._starter._windowposm,parent._b4xpages._getnativeparent(parent._main._page_kartenview),"kartenview_page");
parent._starter._setformfrommap(parent._starter._windowposm,parent._b4xpages._getnativeparent(parent._main._page_info),"info_page");
parent._starter._setformfrommap(parent._starter._windowposm,parent._b4xpages._getnativeparent(parent._main._page_osm_karte),"osm_page");
parent._starter._setformfrommap(parent._starter._windowposm,parent._b4xpages._getnativeparent(parent._main._page_streckenprofil),"streckenprofil");
// These DateTime formats are global and affect all later formatting.
DateTime.setTimeFormat("HH:mm");
DateTime.setDateFormat(parent._main._setuppage._vardateformat);
parent._hidemap.Initialize();
_r = new anywheresoftware.b4j.agraham.reflection.Reflection();
if (true) break;

case 50:
// register a key filter on every text field of the layout
this.state = 57;
_v = new B4XViewWrapper();
group119 = parent._root.GetAllViewsRecursive();
index119 = 0;
groupLen119 = group119.getSize();
this.state = 117;
if (true) break;

case 52:
this.state = 53;
if (true) break;

case 53:
this.state = 56;
// Only JavaFX TextFields get the filter; a view without a native object fails instanceof and is
// skipped.
if (_v.getObjectOrNull() instanceof javafx.scene.control.TextField) { 
this.state = 55;
}if (true) break;

case 55:
this.state = 56;
_r.Target = (Object)(_v.getObject());
// KeyEvent.ANY routes pressed, released and typed events to the same keypressed handler. One
// Reflection object is reused, so Target must be set before each registration.
_r.AddEventFilter(ba,"keypressed","javafx.scene.input.KeyEvent.ANY");
if (true) break;

case 56:
this.state = 118;
if (true) break;

case 57:
this.state = 58;
// Each list view gets its own Reflection target and event prefix, so its keys reach keypressed_C,
// keypressed_V or keypressed_Z separately.
_r_v = new anywheresoftware.b4j.agraham.reflection.Reflection();
_r_z = new anywheresoftware.b4j.agraham.reflection.Reflection();
_r_c = new anywheresoftware.b4j.agraham.reflection.Reflection();
_r_c.Target = (Object)(parent._listview1.getObject());
_r_c.AddEventFilter(ba,"keypressed_C","javafx.scene.input.KeyEvent.ANY");
_r_v.Target = (Object)(parent._listview_vberg.getObject());
_r_v.AddEventFilter(ba,"keypressed_V","javafx.scene.input.KeyEvent.ANY");
_r_z.Target = (Object)(parent._listview_zberg.getObject());
_r_z.AddEventFilter(ba,"keypressed_Z","javafx.scene.input.KeyEvent.ANY");
parent._main._page_logview._varlogtoload_file = parent._servicemodul._gendateiname();
parent._main._page_logview._varlogtoload_pfad = parent._main._setuppage._varlogpfad;
parent._updatestate(anywheresoftware.b4a.keywords.Common.False);
_m = new anywheresoftware.b4a.objects.collections.Map();
_m.Initialize();
if (true) break;

case 58:
this.state = 61;
if (anywheresoftware.b4a.keywords.Common.File.Exists(parent._starter._pfad_service,"IP_Remote.udx")) { 
this.state = 60;
}if (true) break;

case 60:
this.state = 61;
anywheresoftware.b4a.keywords.Common.File.ReadMap2(parent._starter._pfad_service,"IP_Remote.udx",_m);
if (true) break;

case 61:
this.state = 62;
parent._myip = parent._getip();
if (true) break;

case 62:
this.state = 67;
if ((parent._myip).equals("") == false && parent._myip.contains(".")) { 
this.state = 64;
}else {
this.state = 66;
}if (true) break;

case 64:
this.state = 67;
parent._myipbase = parent._myip.substring((int) (0),parent._myip.lastIndexOf("."))+".";
if (true) break;

case 66:
this.state = 67;
parent._myipbase = "";
if (true) break;

case 67:
this.state = 68;
anywheresoftware.b4a.keywords.Common.LogImpl("6327928","IPs: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",parent._myip)+", "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",parent._myipbase)+"",0);
// A saved remote IP wins. Otherwise the field is prefilled with the local network prefix, or left
// empty when no IP was found.
parent._txtip.setText(BA.ObjectToString(_m.GetDefault((Object)("IP_Rem"),(Object)(parent._myipbase))));
_timelastcheck = 0L;
if (true) break;

case 68:
this.state = 71;
if (anywheresoftware.b4a.keywords.Common.File.Exists(parent._starter._pfad_service,"LastVersionCheck.udx")) { 
this.state = 70;
}if (true) break;

case 70:
this.state = 71;
// The file holds milliseconds as written by NumberToString. Content that does not parse throws
// here while catchState is 0, which ends the startup sequence.
_timelastcheck = (long) (Double.parseDouble(anywheresoftware.b4a.keywords.Common.File.ReadString(parent._starter._pfad_service,"LastVersionCheck.udx")));
if (true) break;

case 71:
// the version check asks at most once a day
this.state = 72;
_p = new b4j.example.dateutils._period();
_p.Initialize();
_p.Days = (int) (1);
// The request below runs on every start. Only the download prompt and the timestamp write wait
// until a day has passed. Without LastVersionCheck.udx the last check is 0, so the prompt is due
// at once.
_timetocheck = parent._dateutils._addperiod(_timelastcheck,_p);
anywheresoftware.b4a.keywords.Common.LogImpl("6327944","=== Check Version",0);
_getremoteversion = new httpjob();
_getremoteversion._initialize(ba,"",parent);
_getremoteversion._download("http://versions.example/UDXLog_Win/getVersion.php");
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", ba, this, _getremoteversion);
this.state = 119;
return;

case 72:
this.state = 102;
if (_getremoteversion._success) { 
this.state = 74;
}if (true) break;

case 74:
this.state = 75;
_tempstring = _getremoteversion._getstring();
anywheresoftware.b4a.keywords.Common.LogImpl("6327954","Remote Version Rückmeldung: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_tempstring)+"",0);
_getremoteversion._release();
// The reply is split on spaces and the second word is taken as the version, e.g. 'Version 2.5'
// gives '2.5'. A reply without a space makes index 1 throw, and catchState 79 turns that into an
// empty version.
_txtsplit = anywheresoftware.b4a.keywords.Common.Regex.Split(" ",_tempstring);
_remoteversion = "";
if (true) break;

case 75:
this.state = 80;
// While catchState is 79, any exception jumps to state 79 instead of leaving resume.
this.catchState = 79;
this.state = 77;
if (true) break;

case 77:
this.state = 80;
this.catchState = 79;
_remoteversion = _txtsplit[(int) (1)];
if (true) break;

case 79:
this.state = 80;
this.catchState = 0;
_remoteversion = "";
if (true) break;

case 80:
this.state = 81;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("6327968","Remote Version--"+_remoteversion+"--",0);
anywheresoftware.b4a.keywords.Common.LogImpl("6327969","Locale Version--"+parent._main._varversion+"--",0);
if (true) break;

case 81:
this.state = 84;
// Versions are compared as plain strings, so any difference, older or newer, counts as an update.
// A local version containing 'E' never shows the notice.
if ((_remoteversion).equals(parent._main._varversion) == false && parent._main._varversion.contains("E")==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 83;
}if (true) break;

case 83:
this.state = 84;
parent._b4xpages._settitle(parent,"UDXLog Win, Vers. "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",parent._main._varversion)+", Update auf Vers. "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_remoteversion)+" ist verfügbar");
if (true) break;

case 84:
this.state = 101;
if (_timetocheck<DateTime.getNow()) { 
this.state = 86;
}if (true) break;

case 86:
this.state = 87;
if (true) break;

case 87:
this.state = 100;
if ((_remoteversion).equals(parent._main._varversion) == false && parent._main._varversion.contains("E")==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 89;
}if (true) break;

case 89:
this.state = 90;
// The empty cancel text leaves only Download and Nein; the answer arrives in state 120.
B4XViewWrapper.XUI.Msgbox2Async(ba,"Neue Version "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_remoteversion)+" ist verfügbar, Download?"+"\n"+"(bei Ja bitte als nächstes einen Downloadordner wählen)","Neue Version","Download","","Nein",(javafx.scene.image.Image)(anywheresoftware.b4a.keywords.Common.Null));
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", ba, this, null);
this.state = 120;
return;

case 90:
this.state = 99;
if (_ret==parent._xui.DialogResponse_Positive) { 
this.state = 92;
}if (true) break;

case 92:
this.state = 93;
// The folder dialog starts in the user's Downloads folder; an empty path is treated as no folder
// chosen.
_phat = parent._servicemodul._browse_dir("Zielordner",anywheresoftware.b4a.keywords.Common.GetSystemProperty("user.home","")+"\\Downloads",parent._b4xpages._getnativeparent(parent));
if (true) break;

case 93:
this.state = 98;
if ((_phat).equals("") == false) { 
this.state = 95;
}else {
this.state = 97;
}if (true) break;

case 95:
this.state = 98;
parent._download_new_version(_phat);
if (true) break;

case 97:
this.state = 98;
parent._xui.MsgboxAsync(ba,"Kein Pfad gewählt, Download wird NICHT durchgeführt","kein Ordner");
if (true) break;

case 98:
this.state = 99;
if (true) break;

case 99:
this.state = 100;
if (true) break;

case 100:
this.state = 101;
// Both branches of the version comparison reach this write. So after a due check the timestamp is
// stored whether or not an update was found or downloaded, but never when the request failed.
anywheresoftware.b4a.keywords.Common.File.WriteString(parent._starter._pfad_service,"LastVersionCheck.udx",BA.NumberToString(DateTime.getNow()));
if (true) break;

case 101:
this.state = 102;
if (true) break;

case 102:
this.state = 103;
anywheresoftware.b4a.keywords.Common.LogImpl("6327996","== check Version Ende",0);
_fx_screen = new anywheresoftware.b4j.objects.JFX.ScreenWrapper();
_fx_screen = (anywheresoftware.b4j.objects.JFX.ScreenWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.objects.JFX.ScreenWrapper(), (javafx.stage.Screen)(parent._fx.getScreens().Get((int) (0))));
if (true) break;

case 103:
// on a small screen the small layout is offered once
this.state = 116;
// Either dimension below 1500 by 890 counts as small. Only the first screen from getScreens is
// measured.
if (_fx_screen.getMaxX()<1500 || _fx_screen.getMaxY()<890) { 
this.state = 105;
}if (true) break;

case 105:
this.state = 106;
if (true) break;

case 106:
this.state = 115;
// Small_Layout.udx is written for either answer, so the small-screen question is asked only once;
// removing the file makes it appear again.
if (anywheresoftware.b4a.keywords.Common.File.Exists(parent._starter._pfad_service,"Small_Layout.udx")==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 108;
}if (true) break;

case 108:
this.state = 109;
B4XViewWrapper.XUI.Msgbox2Async(ba,"Es wurde ein Bildschirm mit kleiner Auflösung gefunden."+"\n"+"Soll das \"kleine Layout\" eingestellt werden? (kann im Setup ein/ausgeschaltet werden","kleiner Bildschirm","Ja","Nein","",(javafx.scene.image.Image)(anywheresoftware.b4a.keywords.Common.Null));
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", ba, this, null);
this.state = 121;
return;

case 109:
this.state = 114;
if (_ret==parent._xui.DialogResponse_Positive) { 
this.state = 111;
}else {
this.state = 113;
}if (true) break;

case 111:
this.state = 114;
anywheresoftware.b4a.keywords.Common.LogImpl("6328007","Setze auf Small",0);
parent._main._setuppage._chk_setup3_layout_small.setChecked(anywheresoftware.b4a.keywords.Common.True);
// _m still holds any entries read from IP_Remote.udx, so they are passed to the setup save
// together with the two layout keys.
_m.Put((Object)("SetUp3_Layout"),(Object)(parent._main._setuppage._chk_setup3_layout_small.getChecked()));
_m.Put((Object)("SetUp3_Layout_Changed"),(Object)("ja"));
parent._main._setuppage._kvs._savesetupmap("Setup",_m);
anywheresoftware.b4a.keywords.Common.File.WriteString(parent._starter._pfad_service,"Small_Layout.udx",BA.NumberToString(DateTime.getNow()));
parent._xui.MsgboxAsync(ba,"Das kleine Layout wurde eingestellt, UDXLog wird beendet, bitte neu starten","Neustart");
// Once the restart notice is closed, state 122 exits with code 0. On this path the timers and the
// system file check are never started.
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", ba, this, null);
this.state = 122;
return;

case 113:
this.state = 114;
anywheresoftware.b4a.keywords.Common.LogImpl("6328019","Nein, Schreibe Small_Layout",0);
anywheresoftware.b4a.keywords.Common.File.WriteString(parent._starter._pfad_service,"Small_Layout.udx",BA.NumberToString(DateTime.getNow()));
if (true) break;

case 114:
this.state = 115;
if (true) break;

case 115:
this.state = 116;
if (true) break;

case 116:
this.state = -1;
// Timer1 ticks every second and is started here; CheckAlive is set to 20 s but left disabled.
parent._timer1.Initialize(ba,"Timer1",(long) (1000));
parent._checkalive.Initialize(ba,"CheckAlive",(long) (20000));
parent._timer1.setEnabled(anywheresoftware.b4a.keywords.Common.True);
parent._check_sys_files();
if (true) break;

case 117:
this.state = 57;
if (index119 < groupLen119) {
this.state = 52;
_v = anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), group119.Get(index119));
}if (true) break;

case 118:
this.state = 117;
index119++;
if (true) break;

case 119:
this.state = 72;
_getremoteversion = (httpjob) result[0];
if (true) break;

case 120:
this.state = 90;
_ret = (Integer) result[0];
if (true) break;

case 121:
this.state = 109;
_ret = (Integer) result[0];
if (true) break;

case 122:
this.state = 114;
_ret_2 = (Integer) result[0];
anywheresoftware.b4a.keywords.Common.ExitApplication2(0);
if (true) break;
}
}
catch (Exception e) {
if (catchState == 0)
    throw e;
else {
    state = catchState;
    ba.setLastException(e);
}
}
}
}
}
}
