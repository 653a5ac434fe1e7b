package b4j.udxlog_win;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.objects.ButtonWrapper;
import anywheresoftware.b4j.objects.LabelWrapper;

/**
 * Main page of the app. FrageDups lets the user pick the local or remote version of each duplicate
 * record, then returns UPDATE statements grouped by file.
 */
public class b4xmainpage extends B4AClass.ImplB4AClass implements BA.SubDelegator{

/**
 * Controls of one row in the duplicates list. This object is also the row's value in
 * customlistview1.
 */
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
		}}
/**
 * One duplicate record: the local and remote field maps, their display texts, and the id and file
 * it belongs to.
 */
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
		}}
/**
 * Result of FrageDups. Each map goes from a file name to the UPDATE statements for that side.
 */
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
		}}
/**
 * FrageDups as a resumable state machine. resume is called again after the dialog closes, so all
 * locals live in fields.
 */
public static class ResumableSub_FrageDups extends BA.ResumableSub {
public ResumableSub_FrageDups(b4j.udxlog_win.b4xmainpage parent,List _datenlist) {
this.parent = parent;
this._datenlist = _datenlist;
}
b4j.udxlog_win.b4xmainpage parent;
List _datenlist;
Map _map_local = null;
Map _map_remote = null;
Map _map_dir = null;
b4j.udxlog_win.b4xorderedmap _om_local = null;
b4j.udxlog_win.b4xorderedmap _om_remote = null;
B4XViewWrapper _p = null;
int _z = 0;
b4j.udxlog_win.b4xmainpage._dupsdata _daten = null;
b4j.udxlog_win.b4xmainpage._itemvalue _iv = null;
b4j.udxlog_win.b4xmainpage._itemvalue _iv_set = null;
b4j.udxlog_win.b4xdialog _diags = null;
Common.ResumableSubWrapper _rs = null;
int _result = 0;
int _x = 0;
b4j.udxlog_win.b4xmainpage._itemvalue _iv_get = null;
String _direction = "";
StringBuilderWrapper _sb_query = null;
List _l_tmp_l = null;
List _l_tmp_r = null;
String _str_old = "";
Object _k = null;
String[] _str_act = null;
b4j.udxlog_win.b4xmainpage._dupsmaps _retdata = null;
int step14;
int limit14;
int step31;
int limit31;
int step42;
int limit42;
anywheresoftware.b4a.BA.IterableList group68;
int index68;
int groupLen68;
anywheresoftware.b4a.BA.IterableList group80;
int index80;
int groupLen80;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            // Finishes with null. The normal end at state 46 returns the _dupsmaps instead.
            case -1:
Common.ReturnFromResumableSub(this, null);
return;

case 0:
this.state = 1;
_map_local = new Map();
_map_remote = new Map();
_map_dir = new Map();
_map_local.Initialize();
_map_remote.Initialize();
_map_dir.Initialize();
_om_local = new b4xorderedmap();
_om_remote = new b4xorderedmap();
_om_local._initialize(ba);
_om_remote._initialize(ba);
_p = new B4XViewWrapper();
_p = parent._xui.CreatePanel(ba,"");
_p.LoadLayout("xCLV",ba);
// Width is a fixed 600, while the height goes through DipToCurrent, so it scales with the screen.
_p.SetLayoutAnimated((int) (0),(int) (0),(int) (0),(int) (600.0),parent.__c.DipToCurrent((int) (500)));
if (true) break;

case 1:
// one list entry per duplicate record
this.state = 4;
step14 = 1;
// With an empty _datenlist the limit is -1 and the loop body never runs. The dialog is still
// shown.
limit14 = _datenlist.getSize()-1;
_z = (int) (0) ;
this.state = 47;
if (true) break;

case 47:
this.state = 4;
if (step14 > 0 && _z <= limit14) this.state = 3;
else if (step14 < 0 && _z >= limit14) this.state = 3;
if (true) break;

case 48:
this.state = 47;
_z = ((int)(0 + _z + step14)) ;
if (true) break;

case 3:
this.state = 48;
_daten = (_dupsdata)(_datenlist.Get(_z));
_iv = new _itemvalue();
_iv.Initialize();
parent._customlistview1._add(parent._createitem(_iv),(Object)(_iv));
_iv_set = new _itemvalue();
// Reads back the value of the row just added, assuming _add appends at the end so the last index
// is that row.
_iv_set = (_itemvalue)(parent._customlistview1._getvalue((int) (parent._customlistview1._getsize()-1)));
_iv_set.rb_local.setText(_daten.l_str);
_iv_set.rb_remote.setText(_daten.r_str);
_iv_set.lbl_id.setText(_daten.id);
_iv_set.lbl_datei.setText(_daten.datei);
if (true) break;

case 4:
this.state = 5;
_diags = new b4xdialog();
_diags._initialize(ba,parent._root);
_diags._title /*String*/  = "Dups (oben Remote, unten Local, bitte w\u00e4hlen)";
_rs = new Common.ResumableSubWrapper();
_rs = _diags._showcustom(_p,"","","Fertig");
// Suspends here. The dialog's "complete" event resumes at state 49 with the dialog result in
// result[0].
parent.__c.WaitFor("complete", ba, this, (Object)(_rs));
this.state = 49;
return;
case 49:
this.state = 5;
_result = (Integer) result[0];
if (true) break;

case 5:
// collect the chosen side per entry, keyed by "datei;id"
this.state = 14;
step31 = 1;
// Loops over every row in customlistview1, not only the rows added in the first loop.
limit31 = parent._customlistview1._getsize()-1;
_x = (int) (0) ;
this.state = 50;
if (true) break;

case 50:
this.state = 14;
if (step31 > 0 && _x <= limit31) this.state = 7;
else if (step31 < 0 && _x >= limit31) this.state = 7;
if (true) break;

case 51:
this.state = 50;
_x = ((int)(0 + _x + step31)) ;
if (true) break;

case 7:
this.state = 8;
_iv_get = new _itemvalue();
_iv_get = (_itemvalue)(parent._customlistview1._getvalue(_x));
if (true) break;

case 8:
this.state = 13;
// Local is checked first, so if both buttons report selected, the local record is taken.
if (_iv_get.rb_local.getSelected()) { 
this.state = 10;
}else if(_iv_get.rb_remote.getSelected()) { 
this.state = 12;
}if (true) break;

case 10:
this.state = 13;
parent.__c.LogImpl("66094893","Localen datensatz nehmen, ID: "+_iv_get.lbl_id.getText(),0);
// Rows with neither button selected get no entry here. Their direction later defaults to "",
// matches neither case, and stores no query; only an empty "Query:" line is logged.
_map_dir.Put((Object)(_iv_get.lbl_datei.getText()+";"+_iv_get.lbl_id.getText()),(Object)("local"));
if (true) break;

case 12:
this.state = 13;
parent.__c.LogImpl("66094896","Remote Datensatz nehmen, ID: "+_iv_get.lbl_id.getText(),0);
_map_dir.Put((Object)(_iv_get.lbl_datei.getText()+";"+_iv_get.lbl_id.getText()),(Object)("remote"));
if (true) break;

case 13:
this.state = 51;
if (true) break;

case 14:
// build an UPDATE query from the chosen side of each duplicate
this.state = 23;
step42 = 1;
limit42 = _datenlist.getSize()-1;
_z = (int) (0) ;
this.state = 52;
if (true) break;

case 52:
this.state = 23;
if (step42 > 0 && _z <= limit42) this.state = 16;
else if (step42 < 0 && _z >= limit42) this.state = 16;
if (true) break;

case 53:
this.state = 52;
_z = ((int)(0 + _z + step42)) ;
if (true) break;

case 16:
this.state = 17;
_daten = (_dupsdata)(_datenlist.Get(_z));
// The key must be built exactly as in the loop above. Records sharing both datei and id collapse
// into one key, and the last choice wins.
_direction = BA.ObjectToString(_map_dir.GetDefault((Object)(_daten.datei+";"+_daten.id),(Object)("")));
_sb_query = new StringBuilderWrapper();
_sb_query.Initialize();
if (true) break;

case 17:
this.state = 22;
switch (BA.switchObjectToInt(_direction,"local","remote")) {
case 0: {
this.state = 19;
if (true) break;
}
case 1: {
this.state = 21;
if (true) break;
}
}
if (true) break;

case 22:
this.state = 53;
parent.__c.LogImpl("66094947","Query:"+parent.__c.CRLF+_sb_query.ToString(),0);
if (true) break;

case 19:
this.state = 22;
// Values come from l_map, whose keys are lower case. Each value has single quotes doubled so it
// can sit inside quotes. Column index 10 is not written.
_sb_query.Append(("UPDATE log SET\n"+"\t\t\t'"+parent.__c.SmartStringFormatter("",(Object)(parent._starter._colname[(int) (0)]))+"' = '"+parent.__c.SmartStringFormatter("",_daten.l_map.Get((Object)("datum"))).replace("'", "''")+"',\n"+"\t\t\t'"+parent.__c.SmartStringFormatter("",(Object)(parent._starter._colname[(int) (1)]))+"' = '"+parent.__c.SmartStringFormatter("",_daten.l_map.Get((Object)("zeit"))).replace("'", "''")+"',\n"+"\t\t\t'"+parent.__c.SmartStringFormatter("",(Object)(parent._starter._colname[(int) (2)]))+"' = '"+parent.__c.SmartStringFormatter("",_daten.l_map.Get((Object)("call"))).replace("'", "''")+"',\n"+"\t\t\t'"+parent.__c.SmartStringFormatter("",(Object)(parent._starter._colname[(int) (3)]))+"' = '"+parent.__c.SmartStringFormatter("",_daten.l_map.Get((Object)("send"))).replace("'", "''")+"',\n"+"\t\t\t'"+parent.__c.SmartStringFormatter("",(Object)(parent._starter._colname[(int) (4)]))+"' = '"+parent.__c.SmartStringFormatter("",_daten.l_map.Get((Object)("recive"))).replace("'", "''")+"',\n"+"\t\t\t'"+parent.__c.SmartStringFormatter("",(Object)(parent._starter._colname[(int) (5)]))+"' = '"+parent.__c.SmartStringFormatter("",_daten.l_map.Get((Object)("band"))).replace("'", "''")+"',\n"+"\t\t\t'"+parent.__c.SmartStringFormatter("",(Object)(parent._starter._colname[(int) (6)]))+"' = '"+parent.__c.SmartStringFormatter("",_daten.l_map.Get((Object)("mode"))).replace("'", "''")+"',\n"+"\t\t\t'"+parent.__c.SmartStringFormatter("",(Object)(parent._starter._colname[(int) (7)]))+"' = '"+parent.__c.SmartStringFormatter("",_daten.l_map.Get((Object)("vomberg"))).replace("'", "''")+"',\n"+"\t\t\t'"+parent.__c.SmartStringFormatter("",(Object)(parent._starter._colname[(int) (8)]))+"' = '"+parent.__c.SmartStringFormatter("",_daten.l_map.Get((Object)("zumberg"))).replace("'", "''")+"',\n"+"\t\t\t'"+parent.__c.SmartStringFormatter("",(Object)(parent._starter._colname[(int) (9)]))+"' = '"+parent.__c.SmartStringFormatter("",_daten.l_map.Get((Object)("kommentar"))).replace("'", "''")+"',\n"+"\t\t\t'"+parent.__c.SmartStringFormatter("",(Object)(parent._starter._colname[(int) (11)]))+"' = '"+parent.__c.SmartStringFormatter("",_daten.l_map.Get((Object)("gma_upload"))).replace("'", "''")+"',\n"+"\t\t\t'"+parent.__c.SmartStringFormatter("",(Object)(parent._starter._colname[(int) (12)]))+"' = '"+parent.__c.SmartStringFormatter("",_daten.l_map.Get((Object)("qsl_snd"))).replace("'", "''")+"',\n"+"\t\t\t'"+parent.__c.SmartStringFormatter("",(Object)(parent._starter._colname[(int) (13)]))+"' = '"+parent.__c.SmartStringFormatter("",_daten.l_map.Get((Object)("qsl_snd_date"))).replace("'", "''")+"',\n"+"\t\t\t'"+parent.__c.SmartStringFormatter("",(Object)(parent._starter._colname[(int) (14)]))+"' = '"+parent.__c.SmartStringFormatter("",_daten.l_map.Get((Object)("qsl_rcv"))).replace("'", "''")+"'"));
// The id is quoted and escaped the same way, so an id of O'1 becomes 'O''1'.
_sb_query.Append(" WHERE id = '").Append(BA.ObjectToString(_daten.id).replace("'", "''")).Append("'");
// Keyed by "datei;id" so the queries can be sorted and grouped by file below.
_om_local._put(_daten.datei+";"+_daten.id,(Object)(_sb_query.ToString()));
if (true) break;

case 21:
this.state = 22;
// Same statement as the local branch, but read from r_Map, whose keys are capitalised ("Datum",
// "QSL_RCV").
_sb_query.Append(("UPDATE log SET\n"+"\t\t\t'"+parent.__c.SmartStringFormatter("",(Object)(parent._starter._colname[(int) (0)]))+"' = '"+parent.__c.SmartStringFormatter("",_daten.r_Map.Get((Object)("Datum"))).replace("'", "''")+"',\n"+"\t\t\t'"+parent.__c.SmartStringFormatter("",(Object)(parent._starter._colname[(int) (1)]))+"' = '"+parent.__c.SmartStringFormatter("",_daten.r_Map.Get((Object)("Zeit"))).replace("'", "''")+"',\n"+"\t\t\t'"+parent.__c.SmartStringFormatter("",(Object)(parent._starter._colname[(int) (2)]))+"' = '"+parent.__c.SmartStringFormatter("",_daten.r_Map.Get((Object)("Call"))).replace("'", "''")+"',\n"+"\t\t\t'"+parent.__c.SmartStringFormatter("",(Object)(parent._starter._colname[(int) (3)]))+"' = '"+parent.__c.SmartStringFormatter("",_daten.r_Map.Get((Object)("Send"))).replace("'", "''")+"',\n"+"\t\t\t'"+parent.__c.SmartStringFormatter("",(Object)(parent._starter._colname[(int) (4)]))+"' = '"+parent.__c.SmartStringFormatter("",_daten.r_Map.Get((Object)("Recive"))).replace("'", "''")+"',\n"+"\t\t\t'"+parent.__c.SmartStringFormatter("",(Object)(parent._starter._colname[(int) (5)]))+"' = '"+parent.__c.SmartStringFormatter("",_daten.r_Map.Get((Object)("Band"))).replace("'", "''")+"',\n"+"\t\t\t'"+parent.__c.SmartStringFormatter("",(Object)(parent._starter._colname[(int) (6)]))+"' = '"+parent.__c.SmartStringFormatter("",_daten.r_Map.Get((Object)("Mode"))).replace("'", "''")+"',\n"+"\t\t\t'"+parent.__c.SmartStringFormatter("",(Object)(parent._starter._colname[(int) (7)]))+"' = '"+parent.__c.SmartStringFormatter("",_daten.r_Map.Get((Object)("vomBerg"))).replace("'", "''")+"',\n"+"\t\t\t'"+parent.__c.SmartStringFormatter("",(Object)(parent._starter._colname[(int) (8)]))+"' = '"+parent.__c.SmartStringFormatter("",_daten.r_Map.Get((Object)("zumBerg"))).replace("'", "''")+"',\n"+"\t\t\t'"+parent.__c.SmartStringFormatter("",(Object)(parent._starter._colname[(int) (9)]))+"' = '"+parent.__c.SmartStringFormatter("",_daten.r_Map.Get((Object)("Kommentar"))).replace("'", "''")+"',\n"+"\t\t\t'"+parent.__c.SmartStringFormatter("",(Object)(parent._starter._colname[(int) (11)]))+"' = '"+parent.__c.SmartStringFormatter("",_daten.r_Map.Get((Object)("GMA_Upload"))).replace("'", "''")+"',\n"+"\t\t\t'"+parent.__c.SmartStringFormatter("",(Object)(parent._starter._colname[(int) (12)]))+"' = '"+parent.__c.SmartStringFormatter("",_daten.r_Map.Get((Object)("QSL_SND"))).replace("'", "''")+"',\n"+"\t\t\t'"+parent.__c.SmartStringFormatter("",(Object)(parent._starter._colname[(int) (13)]))+"' = '"+parent.__c.SmartStringFormatter("",_daten.r_Map.Get((Object)("QSL_SND_Date"))).replace("'", "''")+"',\n"+"\t\t\t'"+parent.__c.SmartStringFormatter("",(Object)(parent._starter._colname[(int) (14)]))+"' = '"+parent.__c.SmartStringFormatter("",_daten.r_Map.Get((Object)("QSL_RCV"))).replace("'", "''")+"'"));
_sb_query.Append(" WHERE id = '").Append(BA.ObjectToString(_daten.id).replace("'", "''")).Append("'");
_om_remote._put(_daten.datei+";"+_daten.id,(Object)(_sb_query.ToString()));
if (true) break;

case 23:
this.state = 24;
// The grouping loops below flush a group only when the file part of the key changes, so keys of
// the same file must be adjacent in the order _getkeys returns.
_om_local._getkeys().SortCaseInsensitive(parent.__c.True);
_om_remote._getkeys().SortCaseInsensitive(parent.__c.True);
_l_tmp_l = new List();
_l_tmp_r = new List();
_l_tmp_l.Initialize();
_l_tmp_r.Initialize();
// An empty _str_old means no file has been seen yet, so the first key never triggers a flush.
_str_old = "";
parent.__c.LogImpl("66094962","---------------",0);
parent.__c.LogImpl("66094963",BA.NumberToString(_om_local._getsize()),0);
parent.__c.LogImpl("66094964",BA.NumberToString(_om_remote._getsize()),0);
if (true) break;

case 24:
this.state = 35;
if (_om_local._getsize()>0) { 
this.state = 26;
} if (true) break;

case 26:
this.state = 27;
if (true) break;

case 27:
// group the local queries by file (first part of the key)
this.state = 34;
group68 = _om_local._getkeys();
index68 = 0;
groupLen68 = group68.getSize();
this.state = 54;
if (true) break;

case 54:
this.state = 34;
if (index68 < groupLen68) {
this.state = 29;
_k = group68.Get(index68);
}
if (true) break;

case 55:
this.state = 54;
index68++;
if (true) break;

case 29:
this.state = 30;
// Only element 0, the text before the first ";", is used as the file name. A datei containing ";"
// is therefore cut short.
_str_act = parent.__c.Regex.Split(";",BA.ObjectToString(_k));
if (true) break;

case 30:
this.state = 33;
// A group is stored under the previous file name when a new file name starts.
if (!_str_old.equals(_str_act[(int) (0)]) && !_str_old.equals("")) { 
this.state = 32;
} if (true) break;

case 32:
this.state = 33;
_map_local.Put((Object)(_str_old),(Object)(_l_tmp_l.getObject()));
if (true) break;

case 33:
this.state = 55;
_l_tmp_l.Add(_om_local._get(_k));
_str_old = _str_act[(int) (0)];
if (true) break;

case 34:
this.state = 35;
// Stores the last group, which the change check inside the loop never reaches. This step only runs
// when _om_local was non-empty, so an empty _om_local leaves _map_local empty.
_map_local.Put((Object)(_str_old),(Object)(_l_tmp_l.getObject()));
if (true) break;

case 35:
this.state = 46;
if (_om_remote._getsize()>0) { 
this.state = 37;
} if (true) break;

case 37:
this.state = 38;
// Reset because _str_old still holds the last local file name.
_str_old = "";
if (true) break;

case 38:
// group the remote queries by file (first part of the key)
this.state = 45;
group80 = _om_remote._getkeys();
index80 = 0;
groupLen80 = group80.getSize();
this.state = 56;
if (true) break;

case 56:
this.state = 45;
if (index80 < groupLen80) {
this.state = 40;
_k = group80.Get(index80);
}
if (true) break;

case 57:
this.state = 56;
index80++;
if (true) break;

case 40:
this.state = 41;
_str_act = parent.__c.Regex.Split(";",BA.ObjectToString(_k));
if (true) break;

case 41:
this.state = 44;
if (!_str_old.equals(_str_act[(int) (0)]) && !_str_old.equals("")) { 
this.state = 43;
} if (true) break;

case 43:
this.state = 44;
_map_remote.Put((Object)(_str_old),(Object)(_l_tmp_r.getObject()));
if (true) break;

case 44:
this.state = 57;
_l_tmp_r.Add(_om_remote._get(_k));
_str_old = _str_act[(int) (0)];
if (true) break;

case 45:
this.state = 46;
// Stores the last remote group. As on the local side, this step is skipped when _om_remote is
// empty.
_map_remote.Put((Object)(_str_old),(Object)(_l_tmp_r.getObject()));
if (true) break;

case 46:
this.state = -1;
_retdata = new _dupsmaps();
_retdata.Initialize();
_retdata.l_map = _map_local;
_retdata.r_map = _map_remote;
// l_map holds the local choices and r_map the remote ones. A side with no chosen rows comes back
// as an empty map.
Common.ReturnFromResumableSub(this, _retdata);
return;

            }
        }
    }
}
}
