package b4j.udxlog_win;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class b4xmainpage extends B4AClass.ImplB4AClass implements BA.SubDelegator{

 public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.B4XViewWrapper.XUI _xui = null;
public anywheresoftware.b4j.objects.JFX _fx = null;
public anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper _lbl_datum = null;
public anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper _lbl_zeit = null;
public anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper _lbl_vomberg = null;
public anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper _lbl_locator_in = null;
public anywheresoftware.b4j.objects.ListViewWrapper _listview_vberg = null;
public anywheresoftware.b4a.objects.collections.Map _hidemap = null;
public int _poscursorvom = 0;
public b4j.udxlog_win.main _main = null;
public b4j.udxlog_win.servicemodul _servicemodul = null;
public b4j.udxlog_win.loc_service _loc_service = null;
public b4j.udxlog_win.starter _starter = null;
public String  _lbl_datum_textchanged(String _old,String _new) throws Exception{
String _s_dp = "";
int _i = 0;
String[] _listseption = null;
byte _i_pos = (byte) 0;
String _sfirst = "";
String _ssecond = "";
String _smm = "";
// Runs only when the text grows, so deletions are never reformatted. Each setText below fires this
// handler again with longer text. The resulting lengths (3, 5, 6, 7, 8, 10) either match no case
// or reach the separator-append case, so the chain stops after at most one extra step.
if (_new.length()>_old.length()) { 
 // find the date separator and the length of the first date field
{
final int step16 = 1;
final int limit16 = (int) (5);
for (_i = (int) (1) ; (step16 > 0 && _i <= limit16) || (step16 < 0 && _i >= limit16); _i = ((int)(0 + _i + step16)) ) {
_s_dp = anywheresoftware.b4a.keywords.DateTime.getDateFormat().substring((int) (_i-1),_i);
if (_s_dp.equals(".") || _s_dp.equals("/")) { 
// The separator is escaped because Regex.Split takes a pattern, and "." alone would match any
// character.
_listseption = anywheresoftware.b4a.keywords.Regex.Split("\\"+anywheresoftware.b4a.keywords.DateTime.getDateFormat().substring((int) (_i-1),_i),anywheresoftware.b4a.keywords.DateTime.getDateFormat());
_i_pos = (byte) (_listseption[(int) (0)].length());
if (true) break;
 };
 }
};
// Case 0 is a format whose first field has two letters (day or month first). Case 1 is a format
// with a four-letter year first. If no "." or "/" occurs in the first five format characters,
// _i_pos stays 0 and the text is left as typed.
final int switchVar18 = BA.switchObjectToInt(_i_pos,(byte) (2),(byte) (4));
switch (switchVar18) {
case 0: {
_sfirst = anywheresoftware.b4a.keywords.DateTime.getDateFormat().substring((int) (0),(int) (1));
_smm = anywheresoftware.b4a.keywords.DateTime.getDateFormat().substring((int) (3),(int) (4));
// Lengths 1 and 4 hold the first digit of the first and second field, and lengths 2 and 5 complete
// those fields. A month can only start with 0 or 1 and a day with 0 to 3, so a larger first digit
// is zero-padded at once, e.g. "5" becomes "05" plus the separator.
final int switchVar21 = BA.switchObjectToInt(_new.length(),(int) (1),(int) (2),(int) (4),(int) (5));
switch (switchVar21) {
case 0: {
if (_sfirst.toLowerCase().equals("m")) { 
// Double.parseDouble throws NumberFormatException when a non-digit is typed at a checked position,
// and nothing here catches it.
if ((double)(Double.parseDouble(_new))>1) { 
_lbl_datum.setText("0"+_new+_s_dp);
_lbl_datum.SetSelection(_lbl_datum.getText().length(),_lbl_datum.getText().length());
 };
 };
if (_sfirst.toLowerCase().equals("d")) { 
if ((double)(Double.parseDouble(_new))>3) { 
_lbl_datum.setText("0"+_new+_s_dp);
_lbl_datum.SetSelection(_lbl_datum.getText().length(),_lbl_datum.getText().length());
 };
 };
 break; }
case 1: {
_lbl_datum.setText(_new+_s_dp);
_lbl_datum.SetSelection(_lbl_datum.getText().length(),_lbl_datum.getText().length());
 break; }
case 2: {
if (_sfirst.toLowerCase().equals("m")) { 
if ((double)(Double.parseDouble(_new.substring((int) (3))))>1) { 
// Pads the digit after the separator, e.g. "12.5" becomes "12.05". The re-fired event at length 5
// then appends the separator, giving "12.05.". The limit is chosen by the letter in _sfirst, as in
// the one-digit case.
_lbl_datum.setText(_new.substring((int) (0),(int) (3))+"0"+_new.substring((int) (3)));
_lbl_datum.SetSelection(_lbl_datum.getText().length(),_lbl_datum.getText().length());
 };
 };
if (_sfirst.toLowerCase().equals("d")) { 
if ((double)(Double.parseDouble(_new.substring((int) (3))))>3) { 
_lbl_datum.setText(_new.substring((int) (0),(int) (3))+"0"+_new.substring((int) (3)));
_lbl_datum.SetSelection(_lbl_datum.getText().length(),_lbl_datum.getText().length());
 };
 };
 break; }
case 3: {
_lbl_datum.setText(_new+_s_dp);
_lbl_datum.SetSelection(_lbl_datum.getText().length(),_lbl_datum.getText().length());
 break; }
}
;
 break; }
case 1: {
// Characters 5 and 8 are taken as the first letters of the second and third fields, which fits a
// format shaped like yyyy.MM.dd.
_sfirst = anywheresoftware.b4a.keywords.DateTime.getDateFormat().substring((int) (5),(int) (6));
_ssecond = anywheresoftware.b4a.keywords.DateTime.getDateFormat().substring((int) (8),(int) (9));
// Lengths 4 and 7 end the year and the second field, and lengths 6 and 9 are the first digits of
// the second and third field. For example, "2024.5" becomes "2024.05" and then "2024.05.".
final int switchVar59 = BA.switchObjectToInt(_new.length(),(int) (4),(int) (6),(int) (7),(int) (9));
switch (switchVar59) {
case 0: {
_lbl_datum.setText(_new+_s_dp);
_lbl_datum.SetSelection(_lbl_datum.getText().length(),_lbl_datum.getText().length());
 break; }
case 1: {
if (_sfirst.toLowerCase().equals("m")) { 
if ((double)(Double.parseDouble(_new.substring((int) (5))))>1) { 
_lbl_datum.setText(_new.substring((int) (0),(int) (5))+"0"+_new.substring((int) (5)));
_lbl_datum.SetSelection(_lbl_datum.getText().length(),_lbl_datum.getText().length());
 };
 };
if (_sfirst.toLowerCase().equals("d")) { 
if ((double)(Double.parseDouble(_new.substring((int) (5))))>3) { 
_lbl_datum.setText(_new.substring((int) (0),(int) (5))+"0"+_new.substring((int) (5)));
_lbl_datum.SetSelection(_lbl_datum.getText().length(),_lbl_datum.getText().length());
 };
 };
 break; }
case 2: {
_lbl_datum.setText(_new+_s_dp);
_lbl_datum.SetSelection(_lbl_datum.getText().length(),_lbl_datum.getText().length());
 break; }
case 3: {
if (_ssecond.toLowerCase().equals("m")) { 
if ((double)(Double.parseDouble(_new.substring((int) (8))))>1) { 
_lbl_datum.setText(_new.substring((int) (0),(int) (8))+"0"+_new.substring((int) (8)));
_lbl_datum.SetSelection(_lbl_datum.getText().length(),_lbl_datum.getText().length());
 };
 };
if (_ssecond.toLowerCase().equals("d")) { 
if ((double)(Double.parseDouble(_new.substring((int) (8))))>3) { 
_lbl_datum.setText(_new.substring((int) (0),(int) (8))+"0"+_new.substring((int) (8)));
_lbl_datum.SetSelection(_lbl_datum.getText().length(),_lbl_datum.getText().length());
 };
 };
 break; }
}
;
 break; }
}
;
 };
return "";
}
public String  _lbl_locator_in_textchanged(String _old,String _new) throws Exception{
if (_new.length()>_old.length()) { 
// Uppercasing keeps the length, so the re-fired event sees equal lengths and does not uppercase
// again. _loc_check and the status update still run on every change, deletions included.
_lbl_locator_in.setText(_new.toUpperCase());
_lbl_locator_in.SetSelection(_lbl_locator_in.getText().length(),_lbl_locator_in.getText().length());
 };
_loc_check();
_loc_service._setlocstatus();
return "";
}
public String  _lbl_log_vom_mouseclicked(anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper _eventdata) throws Exception{
_countgearbeitet_new("vomBerg",_main._loc._localize("txt_lbl_log_vom"));
return "";
}
public String  _lbl_log_zum_mouseclicked(anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper _eventdata) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("64587521","lbl_log zum click",0);
_countgearbeitet_new("zumBerg",_main._loc._localize("txt_lbl_log_zum"));
anywheresoftware.b4a.keywords.Common.LogImpl("64587523","lbl_log zum click.....fertig",0);
return "";
}
public void  _lbl_sysdatein_mouseclicked(anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper _eventdata) throws Exception{
ResumableSub_lbl_SysDatein_MouseClicked rsub = new ResumableSub_lbl_SysDatein_MouseClicked(this,_eventdata);
rsub.resume(ba, null);
}
public static class ResumableSub_lbl_SysDatein_MouseClicked extends BA.ResumableSub {
public ResumableSub_lbl_SysDatein_MouseClicked(b4j.udxlog_win.b4xmainpage parent,anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper _eventdata) {
this.parent = parent;
this._eventdata = _eventdata;
}
b4j.udxlog_win.b4xmainpage parent;
anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper _eventdata;
anywheresoftware.b4a.objects.collections.List _filesfilter = null;
long _filesize = 0L;
anywheresoftware.b4a.keywords.StringBuilderWrapper _sb = null;
boolean _success = false;
anywheresoftware.b4a.objects.collections.List _files = null;
int _i = 0;
String _filename = "";
boolean _exit_for = false;
int _z = 0;
int _ret = 0;
int _c = 0;
int step8;
int limit8;
int step19;
int limit19;
int step29;
int limit29;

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
_filesize = 0L;
_sb = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_sb.Initialize();
// Execution leaves here and resumes in state 43 with the success flag and the file list from the
// "complete" event.
anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, anywheresoftware.b4a.keywords.Common.File.ListFilesAsync(ba,parent._starter._pfad_syslog));
this.state = 43;
return;
case 43:
this.state = 1;
_success = (Boolean) result[0];
_files = (anywheresoftware.b4a.objects.collections.List) result[1];
;
if (true) break;

case 1:
this.state = 42;
if (_success) { 
this.state = 3;
}else {
this.state = 41;
}if (true) break;

case 3:
this.state = 4;
if (true) break;

case 4:
this.state = 11;
step8 = 1;
limit8 = (int) (_files.getSize()-1);
_i = (int) (0) ;
this.state = 44;
if (true) break;

case 44:
this.state = 11;
if ((step8 > 0 && _i <= limit8) || (step8 < 0 && _i >= limit8)) this.state = 6;
if (true) break;

case 45:
this.state = 44;
_i = ((int)(0 + _i + step8)) ;
if (true) break;

case 6:
this.state = 7;
_filename = BA.ObjectToString(_files.Get(_i));
if (true) break;

case 7:
this.state = 10;
// Only names with this prefix are collected, and their sizes are summed into _filesize alongside.
if (_filename.startsWith("UDXLog_Loggin_20")) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 10;
_filesfilter.Add((Object)(_filename));
_filesize = (long) (_filesize+anywheresoftware.b4a.keywords.Common.File.Size(parent._starter._pfad_syslog,_filename));
 if (true) break;

case 10:
this.state = 45;
;
if (true) break;

case 11:
this.state = 39;
// With five or fewer matching log files, no dialog is shown at all.
if (_filesfilter.getSize()>5) { 
this.state = 13;
}if (true) break;

case 13:
this.state = 14;
// Sorted ascending, so the entries offered for deletion are all those before the last five.
_filesfilter.SortCaseInsensitive(anywheresoftware.b4a.keywords.Common.True);
_exit_for = anywheresoftware.b4a.keywords.Common.False;
_sb.Append("zu löschende Files:").Append(anywheresoftware.b4a.keywords.Common.CRLF);
if (true) break;

case 14:
this.state = 26;
step19 = 1;
// Indices 0 to size-6 are listed for deletion. With 20 files that is 0 to 14, printed as 1 to 15,
// and the listing is cut after entry 10.
limit19 = (int) (_filesfilter.getSize()-6);
_i = (int) (0) ;
this.state = 46;
if (true) break;

case 46:
this.state = 26;
if ((step19 > 0 && _i <= limit19) || (step19 < 0 && _i >= limit19)) this.state = 16;
if (true) break;

case 47:
this.state = 46;
_i = ((int)(0 + _i + step19)) ;
if (true) break;

case 16:
this.state = 17;
_sb.Append(""+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_i+1))+": "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_filesfilter.Get(_i))+"").Append(anywheresoftware.b4a.keywords.Common.CRLF);
if (true) break;

case 17:
 // after the first ten entries the rest of the list is only hinted at
this.state = 20;
if (_i>8 && _i<(_filesfilter.getSize()-6)) { 
this.state = 19;
}if (true) break;

case 19:
this.state = 20;
_sb.Append("......").Append(anywheresoftware.b4a.keywords.Common.CRLF);
_exit_for = anywheresoftware.b4a.keywords.Common.True;
 if (true) break;

case 20:
this.state = 25;
if (_exit_for) { 
this.state = 22;
}if (true) break;

case 22:
this.state = 25;
this.state = 26;
if (true) break;

case 25:
this.state = 47;
;
if (true) break;

case 26:
this.state = 27;
_sb.Append(anywheresoftware.b4a.keywords.Common.CRLF);
_sb.Append("behalten werden:").Append(anywheresoftware.b4a.keywords.Common.CRLF);
if (true) break;

case 27:
 // the five last files of the sorted list are kept
this.state = 30;
step29 = 1;
limit29 = (int) (_filesfilter.getSize()-1);
// With 20 files, _z runs from 15 to 19, shown as entries 16 to 20.
_z = (int) (_filesfilter.getSize()-5) ;
this.state = 48;
if (true) break;

case 48:
this.state = 30;
if ((step29 > 0 && _z <= limit29) || (step29 < 0 && _z >= limit29)) this.state = 29;
if (true) break;

case 49:
this.state = 48;
_z = ((int)(0 + _z + step29)) ;
if (true) break;

case 29:
this.state = 49;
_sb.Append(""+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_z+1))+": "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_filesfilter.Get(_z))+"").Append(anywheresoftware.b4a.keywords.Common.CRLF);
 if (true) break;

case 30:
this.state = 31;
parent._xui.Msgbox2Async(ba,_sb.ToString(),"SysLog Files","Löschen","Abbrechen","Pfad öffnen",(javafx.scene.image.Image)(anywheresoftware.b4a.keywords.Common.Null));
// Resumes in state 50 with the button code. Positive is "Löschen", Negative is "Pfad öffnen" and
// Cancel is "Abbrechen".
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", ba, this, null);
this.state = 50;
return;
case 50:
this.state = 31;
_ret = (Integer) result[0];
;
if (true) break;

case 31:
this.state = 38;
switch (BA.switchObjectToInt(_ret,parent._xui.DialogResponse_Positive,parent._xui.DialogResponse_Cancel,parent._xui.DialogResponse_Negative)) {
case 0:
this.state = 33;
break;
case 1:
this.state = 35;
break;
case 2:
this.state = 37;
break;
}
if (true) break;

case 33:
this.state = 38;
anywheresoftware.b4a.keywords.Common.LogImpl("6458797","Positiv = Löschen",0);
// The whole sorted list is passed. The returned count is shown in the toast, and then the files
// are checked again.
_c = parent._del_sysdatein(_filesfilter);
parent._starter._toast._show(""+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_c))+" SysFiles gelöscht");
parent._check_sys_files();
 if (true) break;

case 35:
this.state = 38;
anywheresoftware.b4a.keywords.Common.LogImpl("6458802","Cancel = abbrechen",0);
 if (true) break;

case 37:
this.state = 38;
anywheresoftware.b4a.keywords.Common.LogImpl("6458804","Negativ = Pfad",0);
parent._fx.ShowExternalDocument(anywheresoftware.b4a.keywords.Common.File.GetUri(parent._starter._pfad_syslog,""));
 if (true) break;

case 38:
this.state = 39;
;
 if (true) break;

case 39:
this.state = 42;
;
 if (true) break;

case 41:
this.state = 42;
anywheresoftware.b4a.keywords.Common.LogImpl("6458810","Fehler beim List der SysFile Datein",0);
 if (true) break;

case 42:
this.state = -1;
;
if (true) break;

            }
        }
    }
}
public String  _lbl_vomberg_focuschanged(boolean _hasfocus) throws Exception{
if (_hasfocus) { 
// "LVvb" is set to 2 while the field has focus and to 1 after it loses focus. _checkworked runs
// only on focus loss.
_hidemap.Put((Object)("LVvb"),(Object)(2));
anywheresoftware.b4a.keywords.Common.LogImpl("61769476","vom Berg, Focus",0);
 }else {
_hidemap.Put((Object)("LVvb"),(Object)(1));
anywheresoftware.b4a.keywords.Common.LogImpl("61769479","vom Berg, NO Focus",0);
_checkworked();
 };
return "";
}
public String  _lbl_vomberg_textchanged(String _old,String _new) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("61703937","lbl_vomBerg Cange",0);
// The caret position is saved before _chk_refs may rewrite the text, and it is restored only when
// the text grew.
_poscursorvom = _lbl_vomberg.getSelectionStart();
// _chk_refs runs only for a single inserted character, not for pastes or deletions.
if (_new.length()>_old.length() && (_new.length()-_old.length())<=1) { 
_servicemodul._chk_refs(_new,_old,_lbl_vomberg);
 };
_servicemodul._executelistview_1(_lbl_vomberg.getText(),_starter._liste_berge,_listview_vberg);
if (_new.length()>_old.length()) { 
_lbl_vomberg.SetSelection(_poscursorvom,_poscursorvom);
 };
_loc_service._setlocstatus();
if (_lbl_vomberg.getText().length()>0) { 
switch (BA.switchObjectToInt(_listview_vberg.getItems().getSize(),(int) (0))) {
case 0:
_listview_vberg.setVisible(anywheresoftware.b4a.keywords.Common.False);
 break;
default:
_listview_vberg.setVisible(anywheresoftware.b4a.keywords.Common.True);
// The height is 33 per item, clamped to 50..300. One item gives 50, four give 132, and ten give
// 300 instead of 330.
_listview_vberg.setPrefHeight(anywheresoftware.b4a.keywords.Common.Min(300.0,anywheresoftware.b4a.keywords.Common.Max(50,_listview_vberg.getItems().getSize()*33)));
 break;
}
;
 }else {
_listview_vberg.setVisible(anywheresoftware.b4a.keywords.Common.False);
 };
return "";
}
public String  _lbl_zeit_focuschanged(boolean _hasfocus) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("61441793","lbl_Zeit_FocusChanged",0);
_test_zeit((anywheresoftware.b4j.objects.JFX.PaintWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.objects.JFX.PaintWrapper(), _fx.Colors.Red));
return "";
}
public String  _lbl_zeit_textchanged(String _old,String _new) throws Exception{
if (_new.length()>_old.length()) { 
switch (BA.switchObjectToInt(_new.length(),(int) (1),(int) (2),(int) (4),(int) (5),(int) (6),(int) (7),(int) (8),(int) (9))) {
case 0: {
// An hour can only start with 0 to 2, so a larger first digit becomes e.g. "07:" at once.
if ((double)(Double.parseDouble(_new))>2) { 
_lbl_zeit.setText("0"+_new+":");
 };
 break; }
case 1: {
// The colon is added only if the second character is not already one, so "14" becomes "14:" but
// "1:" stays.
if ((_lbl_zeit.getText().substring((int) (1))).equals(":") == false) { 
_lbl_zeit.setText(_new+":");
 };
 break; }
case 2: 
case 3: 
case 4: 
case 5: 
case 6: 
case 7: {
// Lengths 4 to 9 call _test_zeit with a light red paint. Length 3, right after the colon, is
// skipped.
_test_zeit((anywheresoftware.b4j.objects.JFX.PaintWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.objects.JFX.PaintWrapper(), _fx.Colors.RGB((int) (255),(int) (102),(int) (102))));
 break; }
}
;
_lbl_zeit.SetSelection(_lbl_zeit.getText().length(),_lbl_zeit.getText().length());
 };
return "";
}
public String  _lbl_zumberg_focuschanged(boolean _hasfocus) throws Exception{
if (_hasfocus) { 
// "LVzb" follows the same 2/1 scheme as "LVvb", with _checkworked run only on focus loss.
_hidemap.Put((Object)("LVzb"),(Object)(2));
}else {
_hidemap.Put((Object)("LVzb"),(Object)(1));
_checkworked();
 };
return "";
}
}
