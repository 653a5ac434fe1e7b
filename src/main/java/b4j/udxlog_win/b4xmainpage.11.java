package b4j.udxlog_win;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4j.objects.ButtonWrapper;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.Shell;
import javafx.scene.image.Image;

public class b4xmainpage extends B4AClass.ImplB4AClass implements BA.SubDelegator{
public Common __c = null;
public B4XViewWrapper _root = null;
public B4XViewWrapper.XUI _xui = null;
public ButtonWrapper.RadioButtonWrapper _rb_remote = null;
public ButtonWrapper.RadioButtonWrapper _rb_local = null;
public LabelWrapper _lbl_id = null;
public LabelWrapper _lbl_datei = null;
public boolean _escapeactive = false;
public main _main = null;
public servicemodul _servicemodul = null;
public starter _starter = null;
public httputils2service _httputils2service = null;

public static class _itemvalue {
public boolean IsInitialized;
public ButtonWrapper.RadioButtonWrapper rb_remote;
public ButtonWrapper.RadioButtonWrapper rb_local;
public LabelWrapper lbl_id;
public LabelWrapper lbl_datei;
public void Initialize() {
IsInitialized = true;
rb_remote = new ButtonWrapper.RadioButtonWrapper();
rb_local = new ButtonWrapper.RadioButtonWrapper();
lbl_id = new LabelWrapper();
lbl_datei = new LabelWrapper();
}
@Override
public String toString() {
return BA.TypeToString(this, false);
}
}

public static class _dupsdata {
public boolean IsInitialized;
public Map r_Map;
public String r_str;
public Map l_map;
public String l_str;
public String id;
public String datei;
public void Initialize() {
IsInitialized = true;
r_Map = new Map();
r_str = "";
l_map = new Map();
l_str = "";
id = "";
datei = "";
}
@Override
public String toString() {
return BA.TypeToString(this, false);
}
}

public static class _dupsmaps {
public boolean IsInitialized;
public Map r_map;
public Map l_map;
public void Initialize() {
IsInitialized = true;
r_map = new Map();
l_map = new Map();
}
@Override
public String toString() {
return BA.TypeToString(this, false);
}
}

public B4XViewWrapper _createitem(_itemvalue _iv) throws Exception{
B4XViewWrapper _p = new B4XViewWrapper();
_p = B4XViewWrapper.XUI.CreatePanel(ba, "");
_p.SetLayoutAnimated(0, 0.0, 0.0, 350.0, 120.0);
_p.LoadLayout("rb_xclv", ba);
// the loaded layout fills the page's view fields
_iv.rb_local = _rb_local;
_iv.rb_remote = _rb_remote;
_iv.lbl_id = _lbl_id;
_iv.lbl_datei = _lbl_datei;
return _p;
}

// deletes every file of the list except the last five, returns the count or -1 after an error
public int _del_sysdatein(List _list) throws Exception{
int _deleted = 0;
int _last = _list.getSize() - 6;
for (int _i = 0; _i <= _last; _i++) {
try {
File.Delete(starter._pfad_syslog, BA.ObjectToString(_list.Get(_i)));
_deleted++;
} catch (Exception e) {
ba.setLastException(e);
_deleted = -1;
Common.LogImpl("6524296", "Fehler beim L\u00f6schen", 0);
starter._toast._show("Fehler beim L\u00f6schen aufgetreten");
}
}
return _deleted;
}

public String _disconnect() throws Exception{
Common.LogImpl("65636097", "Disconnect", 0);
_closeexistingconnection();
return "";
}

public void _download_new_version(String _zielordner) throws Exception{
new ResumableSub_Download_New_Version(this, _zielordner).resume(ba, null);
}
public static class ResumableSub_Download_New_Version extends BA.ResumableSub {
public ResumableSub_Download_New_Version(b4xmainpage parent, String _zielordner) {
this.parent = parent;
this._zielordner = _zielordner;
}
b4xmainpage parent;
String _zielordner;
httpjob _h_dl_nv = null;
httpjob _getremotelink = null;
String _tempstring = "";
boolean _success = false;
File.InputStreamWrapper _instr = null;
File.OutputStreamWrapper _out = null;
int _ret = 0;
Shell _sh = null;
String _pathtoexe = "";
String _sreturn = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
        switch (state) {
            case -1:
return;
case 0:
this.state = 1;
_h_dl_nv = new httpjob();
_getremotelink = new httpjob();
servicemodul._progdiagalt("Lade neue Version von UDXLog Windwos herunter", parent._root);
// ask the server for the file name of the current setup
_getremotelink._initialize(ba, "", parent);
_getremotelink._download("http://updates.example/UDXLog_Win/getLink.php");
parent.__c.WaitFor("jobdone", ba, this, _getremotelink);
this.state = 23;
return;
case 1:
this.state = 22;
if (_getremotelink._success) {
this.state = 3;
} else {
this.state = 21;
}
continue;
case 3:
this.state = 4;
_tempstring = _getremotelink._getstring();
parent.__c.LogImpl("6589838", "Remote Link R\u00fcckmeldung: " + parent.__c.SmartStringFormatter("", _tempstring) + "", 0);
_getremotelink._release();
servicemodul._progdiagbar("Download " + _tempstring, 0L, parent._root);
parent.__c.WaitFor("complete", ba, this, parent._downloadandtrackprogress("http://updates.example/UDXLog_Win/" + _tempstring));
this.state = 24;
return;
case 4:
this.state = 19;
if (_h_dl_nv._success) {
this.state = 6;
} else {
this.state = 18;
}
continue;
case 6:
this.state = 7;
parent.__c.LogImpl("6589850", "DL Success!", 0);
_instr = new File.InputStreamWrapper();
_instr = _h_dl_nv._getinputstream();
_out = new File.OutputStreamWrapper();
_out = File.OpenOutput(_zielordner, _tempstring, false);
File.Copy2(_instr.getObject(), _out.getObject());
_out.Close();
parent.__c.Sleep(ba, this, 0);
this.state = 26;
return;
case 7:
this.state = 16;
if (_ret == B4XViewWrapper.XUI.DialogResponse_Positive) {
this.state = 9;
}
continue;
case 9:
this.state = 10;
_sh = new Shell();
continue;
case 10:
this.state = 15;
this.catchState = 14;
this.state = 12;
continue;
case 12:
this.state = 15;
this.catchState = 14;
// start the downloaded setup without arguments
_pathtoexe = File.Combine(_zielordner, _tempstring);
_sh.Initialize("Install", _pathtoexe, (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List) parent.__c.Null));
_sh.Run(ba, -1L);
continue;
case 14:
this.state = 15;
this.catchState = 0;
parent.__c.LogImpl("6589873", "Error bei Start Shell", 0);
continue;
case 15:
this.state = 16;
this.catchState = 0;
parent.__c.Sleep(ba, this, 2000);
this.state = 28;
return;
case 16:
this.state = 19;
continue;
case 18:
this.state = 19;
servicemodul._progdiagbar_off();
_sreturn = _h_dl_nv._errormessage;
parent.__c.LogImpl("6589884", "GPX Service Error: " + _sreturn, 0);
_h_dl_nv._release();
starter._toast._show("Download der neuen Version FEHLGESCHLAGEN");
continue;
case 19:
this.state = 22;
continue;
case 21:
this.state = 22;
servicemodul._progdiagalt_off();
_sreturn = _getremotelink._errormessage;
parent.__c.LogImpl("6589892", "GPX Service Error: " + _sreturn, 0);
_getremotelink._release();
B4XViewWrapper.XUI.MsgboxAsync(ba, "Fehler (" + parent.__c.SmartStringFormatter("", _sreturn) + ") beim Abruf des Links.", "Fehler");
continue;
case 22:
this.state = -1;
continue;
case 23:
this.state = 1;
_getremotelink = (httpjob) result[0];
continue;
case 24:
this.state = 4;
_success = (Boolean) result[0];
parent.__c.WaitFor("jobdone", ba, this, _h_dl_nv);
this.state = 25;
return;
case 25:
this.state = 4;
_h_dl_nv = (httpjob) result[0];
continue;
case 26:
this.state = 7;
parent.__c.LogImpl("6589856", "Stream/Copy Fin", 0);
servicemodul._progdiagbar_off();
B4XViewWrapper.XUI.Msgbox2Async(ba, "Download erfolgt, installieren?\nBei _Ja_ wird die Installationsdatei gestartet und UDXLog Win nach 2 sec. beendet. \nSollte das nicht klappen, bitte manuell starten.", "Install?", main._loc._localize("txt_ja"), "", main._loc._localize("txt_nein"), (Image) parent.__c.Null);
parent.__c.WaitFor("msgbox_result", ba, this, null);
this.state = 27;
return;
case 27:
this.state = 7;
_ret = (Integer) result[0];
continue;
case 28:
this.state = 16;
parent.__c.LogImpl("6589878", "Beenden f\u00fcr Install", 0);
parent.__c.ExitApplication();
continue;
default:
continue;
            }
        } catch (Exception e) {
if (this.catchState == 0) {
throw e;
}
this.state = this.catchState;
ba.setLastException(e);
        }
    }
}
}

public Common.ResumableSubWrapper _downloadandtrackprogress(String _url) throws Exception{
ResumableSub_DownloadAndTrackProgress rsub = new ResumableSub_DownloadAndTrackProgress(this,_url);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_DownloadAndTrackProgress extends BA.ResumableSub {
public ResumableSub_DownloadAndTrackProgress(b4xmainpage parent,String _url) {
this.parent = parent;
this._url = _url;
}
b4xmainpage parent;
String _url;
httpjob _j = null;
int _taskid = 0;
boolean[] _b = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
{
parent.__c.ReturnFromResumableSub(this,null);return;}
case 0:
this.state = -1;
_j = new httpjob();
_j._initialize(ba,"",parent);
_j._download(_url);
parent.__c.WaitFor("complete", ba, this, parent._findtaskid(_j));
this.state = 1;
return;
case 1:
this.state = -1;
_taskid = (Integer) result[0];
// b(0) tells TrackProgress when the download is finished
_b = new boolean[(int) (1)];
_b[(int) (0)] = parent.__c.False;
parent._trackprogress(_j,_b,_taskid);
parent.__c.WaitFor("jobdone", ba, this, _j);
this.state = 2;
return;
case 2:
this.state = -1;
_j = (httpjob) result[0];
_b[(int) (0)] = parent.__c.True;
_j._release();
parent.__c.ReturnFromResumableSub(this,_j._success);
return;
default:
continue;
            }
        }
}
}

public void  _escapeactive_counter() throws Exception{
new ResumableSub_EscapeActive_Counter(this).resume(ba, null);
}
public static class ResumableSub_EscapeActive_Counter extends BA.ResumableSub {
public ResumableSub_EscapeActive_Counter(b4xmainpage parent) {
this.parent = parent;
}
b4xmainpage parent;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
{
return;}
case 0:
this.state = -1;
parent.__c.Sleep(ba,this,500);
this.state = 1;
return;
case 1:
this.state = -1;
parent._escapeactive = parent.__c.False;
continue;
default:
continue;
            }
        }
}
}

public Common.ResumableSubWrapper  _findtaskid(httpjob _job) throws Exception{
ResumableSub_FindTaskId rsub = new ResumableSub_FindTaskId(this,_job);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_FindTaskId extends BA.ResumableSub {
public ResumableSub_FindTaskId(b4xmainpage parent,httpjob _job) {
this.parent = parent;
this._job = _job;
}
b4xmainpage parent;
httpjob _job;
Map _tasktojob = null;
int _id = 0;
BA.IterableList group5;
int index5;
int groupLen5;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
{
parent.__c.ReturnFromResumableSub(this,null);return;}
case 0:
this.state = 1;
if (true) break;
case 1:
this.state = 18;
if (parent.__c.True) this.state = 3;
if (true) break;
case 3:
this.state = 4;
parent.__c.Sleep(ba,this,30);
this.state = 19;
return;
case 19:
this.state = 4;
if (true) break;

case 4:
this.state = 9;
if (parent._httputils2service._taskidtojob.IsInitialized()==parent.__c.False) { 
this.state = 6;
}
if (true) break;

case 6:
// task map not ready yet, wait again
this.state = 1;
if (true) break;

case 9:
this.state = 10;
_tasktojob = new Map();
_tasktojob = parent._httputils2service._taskidtojob;
if (true) break;

case 10:
this.state = 17;
group5 = _tasktojob.Keys();
index5 = 0;
groupLen5 = group5.getSize();
this.state = 20;
if (true) break;

case 12:
this.state = 13;
if (true) break;

case 13:
this.state = 16;
if (_tasktojob.Get(_id).equals(_job)) { 
this.state = 15;
}
if (true) break;

case 15:
this.state = 16;
parent.__c.ReturnFromResumableSub(this,_id);
return;

case 16:
this.state = 21;
if (true) break;

case 20:
this.state = 17;
if (index5 < groupLen5) {
this.state = 12;
_id = (int)(BA.ObjectToNumber(group5.Get(index5)));}
if (true) break;

case 21:
this.state = 20;
index5++;
if (true) break;

case 17:
this.state = 1;
if (true) break;

case 18:
this.state = -1;
parent.__c.ReturnFromResumableSub(this,-1);
return;
default:
continue;
}
}
}
}

public Common.ResumableSubWrapper  _fragedups(List _datenlist) throws Exception{
ResumableSub_FrageDups rsub = new ResumableSub_FrageDups(this,_datenlist);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_FrageDups extends BA.ResumableSub {
public ResumableSub_FrageDups(b4xmainpage parent,List _datenlist) {
this.parent = parent;
this._datenlist = _datenlist;
}
b4xmainpage parent;
List _datenlist;
Map _map_local = null;
Map _map_remote = null;
Map _map_dir = null;
b4xorderedmap _om_local = null;
b4xorderedmap _om_remote = null;
B4XViewWrapper _p = null;
int _z = 0;
_dupsdata _daten = null;
_itemvalue _iv = null;
_itemvalue _iv_set = null;
b4xdialog _diags = null;
Common.ResumableSubWrapper _rs = null;
int _result = 0;
int _x = 0;
_itemvalue _iv_get = null;
String _direction = "";
StringBuilderWrapper _sb_query = null;
List _l_tmp_l = null;
List _l_tmp_r = null;
String _str_old = "";
Object _k = null;
String[] _str_act = null;
_dupsmaps _retdata = null;
int step14;
int limit14;
int step31;
int limit31;
int step42;
int limit42;
BA.IterableList group68;
int index68;
int groupLen68;
BA.IterableList group80;
int index80;
int groupLen80;
}
}
