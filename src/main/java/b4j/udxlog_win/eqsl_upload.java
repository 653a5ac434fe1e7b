/*
 * Uploads two lists of ADIF log records, the "Home" list and the "Port" list, to the eQSL import
 * service, and reports the counts to the main module. eQSL_Service_Start resets the shared
 * counters and runs Upload_Liste for the home list, then for the port list if the home upload
 * succeeded. Upload_Liste writes records into one temp file under the ADIF header and hands each
 * batch of 200 to UploadFile. UploadFile posts the file and passes the reply to ParseHTML, which
 * adds to the shared success and duplicate counters. Each step reports back through a delayed
 * "…_Fin" event that the caller awaits with Wait For.
 */
package b4j.udxlog_win;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.JFX;

import b4j.example.cssutils;
import b4j.example.dateutils;

public class eqsl_upload {
    public static eqsl_upload mostCurrent = new eqsl_upload();
    public static BA ba;
    static {
        // The module's BA links this static class to the runtime; loadHtSubs registers its subs so
        // they can be reached by name through CallSubDelayed.
        ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.eqsl_upload", null);
        ba.loadHtSubs(eqsl_upload.class);
        if (ba.getClass().getName().endsWith("ShellBA")) {
            ba.raiseEvent2(null, true, "SHELL", false);
			ba.raiseEvent2(null, true, "CREATE", true, "b4j.udxlog_win.eqsl_upload", ba);
		}
    }
	
	public static Common __c = null;
	public static JFX _fx = null;
	/**
	 * Set _1 is used for the home list and set _2 for the port list; an empty _2 value falls back
	 * to _1 when the service starts.
	 */
	public static String _eqsl_pw_1 = "";
	public static String _eqsl_user_1 = "";
	public static String _eqsl_pw_2 = "";
	public static String _eqsl_user_2 = "";
	/**
	 * Success and dup counts are summed by ParseHTML over every reply of one run, across both
	 * lists.
	 */
	public static int _successcounter = 0;
	public static int _dupcounter = 0;
	/**
	 * Number of records in the current batch file; reset to 0 after each batch uploads
	 * successfully.
	 */
	public static int _countqsos = 0;
	/**
	 * Total records in both lists, used as the denominator in the progress text.
	 */
	public static int _countmengeupload = 0;
	/**
	 * Running count of records written over both lists; it is not reset between the home and port
	 * lists, so progress covers the whole run.
	 */
	public static int _countuploaded = 0;
	/**
	 * Lines written at the top of every batch file before its records.
	 */
	public static List _adif_header = null;
	public static List _liste_home = null;
	public static List _liste_port = null;
	public static cssutils _cssutils = null;
	public static dateutils _dateutils = null;
	public static b4j.udxlog_win.main _main = null;
	public static b4j.udxlog_win.servicemodul _servicemodul = null;
	public static b4j.udxlog_win.dbutils _dbutils = null;
	public static b4j.udxlog_win.service_zusatz_info _service_zusatz_info = null;
	public static b4j.udxlog_win.comaputilities _comaputilities = null;
	public static b4j.udxlog_win.dxcc_modul _dxcc_modul = null;
	public static b4j.udxlog_win.get_gma_refs _get_gma_refs = null;
	public static b4j.udxlog_win.gpx_service _gpx_service = null;
	public static b4j.udxlog_win.karte _karte = null;
	public static b4j.udxlog_win.loc_service _loc_service = null;
	public static b4j.udxlog_win.logcheck _logcheck = null;
	public static b4j.udxlog_win.merge_service _merge_service = null;
	public static b4j.udxlog_win.setup _setup = null;
	public static b4j.udxlog_win.starter _starter = null;
	public static b4j.udxlog_win.b4xcollections _b4xcollections = null;
	public static b4j.udxlog_win.b4xpages _b4xpages = null;
	public static b4j.udxlog_win.httputils2service _httputils2service = null;
	public static b4j.udxlog_win.xuiviewsutils _xuiviewsutils = null;

public static Class<?> getObject() {
return eqsl_upload.class;
}
public static void  _eqsl_service_start() throws Exception{
// Resumable subs here are static state machines, so parent is null; each resume call runs cases
// until a WaitFor returns, and the event value later comes back in result.
ResumableSub_eQSL_Service_Start rsub = new ResumableSub_eQSL_Service_Start(null);
rsub.resume(ba, null);
}
public static class ResumableSub_eQSL_Service_Start extends BA.ResumableSub {
public ResumableSub_eQSL_Service_Start(b4j.udxlog_win.eqsl_upload parent) {
this.parent = parent;
}
b4j.udxlog_win.eqsl_upload parent;
boolean _erfolg = false;
StringBuilderWrapper _txtret = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
            switch (state) {
                case -1:
        return;

case 0:
//C
this.state = 1;
Common.LogImpl("6104005633", "Start Sevice eQSL", 0);
eqsl_upload._successcounter = 0;
eqsl_upload._dupcounter = 0;
eqsl_upload._countqsos = 0;
eqsl_upload._countuploaded = 0;
// Example: 150 home records and 60 port records give 210.
eqsl_upload._countmengeupload = (eqsl_upload._liste_home.getSize())+(eqsl_upload._liste_port.getSize());
if (true) break;

case 1:
//if
this.state = 6;
// Port credentials default to the home ones, so the port list can be sent to the same account when
// no second login is set.
if (eqsl_upload._eqsl_user_2.equals("")) { 
this.state = 3;
}if (true) break;

case 3:
//C
this.state = 6;
eqsl_upload._eqsl_user_2 = eqsl_upload._eqsl_user_1;
 if (true) break;

case 6:
//C
this.state = 7;
;
 if (true) break;

case 7:
//if
this.state = 12;
if (eqsl_upload._eqsl_pw_2.equals("")) { 
this.state = 9;
}if (true) break;

case 9:
//C
this.state = 12;
eqsl_upload._eqsl_pw_2 = eqsl_upload._eqsl_pw_1;
 if (true) break;

case 12:
//C
this.state = 13;
;
// CallSubDelayed3 queues Upload_Liste on the message loop, so the WaitFor below is registered
// before Upload_liste_Fin can be raised.
Common.CallSubDelayed3(ba, eqsl_upload.getObject(), "Upload_Liste",(Object)(eqsl_upload._liste_home),(Object)("Home"));
Common.WaitFor("upload_liste_fin", ba, this, null);
this.state = 21;
return;
case 21:
//C
this.state = 13;
_erfolg = (boolean) result[0];
;
Common.LogImpl("6104005654", " Upload Home erfolgt: " + BA.ObjectToString(_erfolg), 0);
 if (true) break;

case 13:
//if
this.state = 16;
// The port list is only sent when the home upload returned true; otherwise _erfolg stays false and
// the error text below is added.
if (_erfolg) { 
this.state = 15;
}if (true) break;

case 15:
//C
this.state = 16;
Common.CallSubDelayed3(ba, eqsl_upload.getObject(), "Upload_Liste",(Object)(eqsl_upload._liste_port),(Object)("Port"));
Common.WaitFor("upload_liste_fin", ba, this, null);
this.state = 22;
return;
case 22:
//C
this.state = 16;
_erfolg = (boolean) result[0];
;
Common.LogImpl("6104005658", " Upload Port erfolgt: " + BA.ObjectToString(_erfolg), 0);
 if (true) break;

case 16:
//C
this.state = 17;
_txtret = new StringBuilderWrapper();
_txtret.Initialize();
// Example: 12 added, 3 dups, lists of 8 and 12 give "Verarbeitet: 15 von 20". The counts come from
// the server replies, not from the records written.
_txtret.Append(Common.CRLF+"<BR>Add Success: "+Common.SmartStringFormatter("",(Object)(eqsl_upload._successcounter))+Common.CRLF+"<BR>Dups: "+Common.SmartStringFormatter("",(Object)(eqsl_upload._dupcounter))+Common.CRLF+"<BR>Verarbeitet: "+Common.SmartStringFormatter("",(Object)(eqsl_upload._dupcounter+eqsl_upload._successcounter))+" von "+Common.SmartStringFormatter("",(Object)(eqsl_upload._liste_home.getSize()+eqsl_upload._liste_port.getSize()))+"\t"+Common.CRLF);
 if (true) break;

case 17:
//if
this.state = 20;
// Any false final result adds the user/password message, including one caused by an HTTP failure.
if (_erfolg==false) { 
this.state = 19;
}if (true) break;

case 19:
//C
this.state = 20;
_txtret.Append(Common.CRLF).Append("<BR>");
_txtret.Append(Common.CRLF).Append("<BR>");
_txtret.Append(main._loc._localize("txt_UserPass_err"));
 if (true) break;

case 20:
//C
this.state = -1;
;
Common.CallSubDelayed2(ba, main.getObject(), "UploadToeQSL_Fin",(Object)(_txtret.ToString()));
Common.LogImpl("6104005675", "eQSL Upload Beendet", 0);
// Runs right after queueing UploadToeQSL_Fin, so the progress dialog is closed once the summary is
// sent.
servicemodul._progdiagalt_off();
 if (true) break;
            }
    }
}
}
/**
 * Named target for the Upload_liste_Fin event; eQSL_Service_Start gets the value through its Wait
 * For, and this body does nothing.
 */
public static void  _upload_liste_fin(boolean _erfolg) throws Exception{
}
public static boolean  _parsehtml(String _bodyhtml) throws Exception{
String[] _partshtml = null;
String[] _split2 = null;
String[] _addparts = null;
int _i = 0;
boolean _suc = false;
// The result starts true and only a credential error line makes it false; a parse error leaves it
// as it stood.
_suc = __c.True;
Common.LogImpl("6104202241", "ParseHTML", 0);
Common.LogImpl("6104202242", _bodyhtml, 0);
try { 
// Option 2 is Regex.CASE_INSENSITIVE, so index 1 is the text between "<BODY>" and "</body>" in
// any case. Without that marker, the index throws and the catch below handles it.
_partshtml = Regex.Split2("BODY>",(int) (2),_bodyhtml);
// Case-insensitive again: one piece per "<br>"-ended line.
_split2 = Regex.Split2("br>",(int) (2),_partshtml[(int) (1)]);
{
final int step3 = 1;
final int limit3 = (int) (_split2.length-1);
_i = (int) (0) ;
for (;_i <= limit3 ;_i = _i + step3 ) {
// Each rejected duplicate is reported on its own line, so one match adds one.
if (_split2[_i].toLowerCase().contains("bad record: duplicate")) { 
_dupcounter = (int) (_dupcounter+1);
 };
if (_split2[_i].toLowerCase().contains("records add")) { 
// the count of added records precedes "out of"
_addparts = Regex.Split2("out of",(int) (2),_split2[_i]);
// Example: "Result: 5 out of 7 records added" gives piece "Result: 5 ", which becomes "5" and adds
// 5. A non-numeric piece throws, and the counts from earlier lines are kept.
_successcounter = (int) (_successcounter+Double.parseDouble(_addparts[(int) (0)].toLowerCase().replace("result:","").trim()));
 };
if (_split2[_i].toLowerCase().contains("no match on eqsl_user/eqsl_pswd")) { 
_suc = __c.False;
 };
 }
};
 } 
       catch (Exception e63) {
			ba.setLastException(e63);
Common.LogImpl("6104202261", "Fehler bei ParseHTML", 0);
Common.LogImpl("6104202262", BA.ObjectToString(Common.LastException(ba)), 0);
 };
Common.LogImpl("6104202265", BA.ObjectToString(_suc), 0);
return _suc;
}
public static String  _process_globals() throws Exception{
_fx = new JFX();
_eqsl_pw_1 = "";
_eqsl_user_1 = "";
_eqsl_pw_2 = "";
_eqsl_user_2 = "";
_successcounter = (int) (0);
_dupcounter = (int) (0);
_countqsos = (int) (0);
_countmengeupload = (int) (0);
_countuploaded = (int) (0);
_adif_header = new List();
_liste_home = new List();
_liste_port = new List();
return "";
}
/**
 * Returns a wrapper at once, but the caller gets the outcome through the Upload_liste_Fin event,
 * not this return value.
 */
public static Common.ResumableSubWrapper  _upload_liste(List _adif_liste_ul,String _homeport) throws Exception{
ResumableSub_Upload_Liste rsub = new ResumableSub_Upload_Liste(null,_adif_liste_ul,_homeport);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_Upload_Liste extends BA.ResumableSub {
public ResumableSub_Upload_Liste(b4j.udxlog_win.eqsl_upload parent,List _adif_liste_ul,String _homeport) {
this.parent = parent;
this._adif_liste_ul = _adif_liste_ul;
this._homeport = _homeport;
}
b4j.udxlog_win.eqsl_upload parent;
List _adif_liste_ul;
String _homeport;
File.TextWriterWrapper _tw = null;
byte _sucb = 0;
int _maxqsos = 0;
int step16;
int limit16;
int _z = 0;
boolean _suc = false;
String _txt_v = "";
String _txt = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
            switch (state) {
                case -1:
        Common.ReturnFromResumableSub(this, null);
        return;

case 0:
//C
this.state =1;
;
Common.LogImpl("6104071169", "Upload_Liste: " + _homeport + ", " + BA.NumberToString(_adif_liste_ul.getSize()), 0);
_tw = new File.TextWriterWrapper();
_sucb = 0;
// The test is countqsos > 199, so a batch is sent once it holds 200 records. Example: 450 records
// give batches of 200, 200 and a final 50.
_maxqsos = (int) (199);
if (true) break;

case 1:
//if
this.state = 34;
// An empty list uploads nothing and is reported as success, so the port list is still tried after
// an empty home list.
if (_adif_liste_ul.getSize()>0) { 
this.state = 3;
}else {
this.state = 33;
}if (true) break;

case 3:
//C
this.state = 4;
// The temp file is deleted and then opened with append false, so each run starts with a file
// holding only the header.
File.Delete(File.getDirTemp(),"UDXLog_eQSL_Upload_tmp.adi");
_tw.Initialize(File.OpenOutput(File.getDirTemp(),"UDXLog_eQSL_Upload_tmp.adi",false).getObject());
_tw.WriteList(parent._adif_header);
if (true) break;

case 4:
//for
this.state = 21;
step16 = 1;
limit16 = (int) (_adif_liste_ul.getSize()-1);
_z = (int) (0) ;
this.state = 35;
if (true) break;

case 35:
//C
this.state = 21;
// The loop is split into states so the body can suspend in WaitFor and resume at the same _z.
if ((step16 > 0 && _z <= limit16) || (step16 < 0 && _z >= limit16)) this.state = 6;
if (true) break;

case 36:
//C
this.state = 35;
_z = (int) (_z + step16);
if (true) break;

case 6:
//C
this.state = 7;
_tw.WriteLine(BA.ObjectToString(_adif_liste_ul.Get(_z)));
parent._countqsos = (int) (parent._countqsos+1);
parent._countuploaded = (int) (parent._countuploaded+1);
 if (true) break;

case 7:
//if
// once the batch exceeds the limit, upload it and start a new file
this.state = 20;
if (_countqsos>_maxqsos) { 
this.state = 9;
}if (true) break;

case 9:
//C
this.state = 10;
_tw.Close();
// The range shown is from the first record of this batch to the last. Example: countuploaded 200
// and countqsos 200 of 450 give "QSO 0 - 200/450".
_txt_v = BA.NumberToString(parent._countuploaded-parent._countqsos);
_txt = main._loc._localize("txt_UpFile_eQSL")+Common.CRLF+"QSO "+_txt_v+" - "+BA.NumberToString(parent._countuploaded)+"/"+BA.NumberToString(parent._countmengeupload);
Common.CallSubDelayed2(ba, main.getObject(), "ProgDiagAlt_Change",(Object)(_txt));
 if (true) break;

case 10:
//if
this.state = 15;
if (_homeport.equals("Home")) { 
this.state = 12;
}else {
this.state = 14;
}if (true) break;

case 12:
//C
this.state = 15;
Common.LogImpl("6104071197", "4-Upload Home", 0);
// UploadFile runs up to its own WaitFor and returns; its result comes later through the
// UploadFile_Fin event, which the WaitFor below receives.
_uploadfile(parent._eqsl_user_1,parent._eqsl_pw_1);
 if (true) break;

case 14:
//C
this.state = 15;
Common.LogImpl("6104071200", "5-Upload Port", 0);
_uploadfile(parent._eqsl_user_2,parent._eqsl_pw_2);
 if (true) break;

case 15:
//C
this.state = 16;
;
Common.WaitFor("uploadfile_fin", ba, this, null);
this.state = 37;
return;
case 37:
//C
this.state = 16;
_suc = (boolean) result[0];
;
if (true) break;

case 16:
//if
this.state = 19;
if (_suc==__c.False) { 
this.state = 18;
}if (true) break;

case 18:
//C
this.state = 19;
// Marks a failed batch and jumps to state 21, which closes the writer and leaves the loop. The
// final upload is skipped and false is reported.
_sucb = 1;
this.state = 21;
if (true) break;

case 19:
//C
this.state = 20;
// Reopening without append overwrites the file sent, so the next batch starts again with the
// header.
_tw.Initialize(File.OpenOutput(File.getDirTemp(),"UDXLog_eQSL_Upload_tmp.adi",false).getObject());
_tw.WriteList(parent._adif_header);
parent._countqsos = (int) (0);
 if (true) break;

case 20:
//C
this.state = 36;
;
 if (true) break;

case 21:
//C
this.state = 22;
;
_tw.Close();
 if (true) break;

case 22:
//if
this.state = 31;
// Sends the records left after the last full batch. When no batch failed, this runs even if that
// remainder is empty.
if (_suc==__c.True || _sucb==0) { 
this.state = 24;
}if (true) break;

case 24:
//C
this.state = 25;
_txt_v = BA.NumberToString(parent._countuploaded-parent._countqsos);
_txt = main._loc._localize("txt_UpFile_eQSL")+Common.CRLF+"QSO "+_txt_v+" - "+BA.NumberToString(parent._countuploaded)+"/"+BA.NumberToString(parent._countmengeupload);
Common.CallSubDelayed2(ba, main.getObject(), "ProgDiagAlt_Change",(Object)(_txt));
 if (true) break;

case 25:
//if
this.state = 30;
if (_homeport.equals("Home")) { 
this.state = 27;
}else {
this.state = 29;
}if (true) break;

case 27:
//C
this.state = 30;
Common.LogImpl("6104071225", "6-Upload Home", 0);
_uploadfile(parent._eqsl_user_1,parent._eqsl_pw_1);
 if (true) break;

case 29:
//C
this.state = 30;
Common.LogImpl("6104071228", "7-Upload Port", 0);
_uploadfile(parent._eqsl_user_2,parent._eqsl_pw_2);
 if (true) break;

case 30:
//C
this.state = 31;
;
Common.WaitFor("uploadfile_fin", ba, this, null);
this.state = 38;
return;
case 38:
//C
this.state = 31;
_suc = (boolean) result[0];
;
 if (true) break;

case 31:
//C
this.state = 34;
;
 if (true) break;

case 33:
//C
this.state = 34;
// An empty list is treated as success.
_suc = __c.True;
 if (true) break;

case 34:
//C
this.state = -1;
;
Common.LogImpl("6104071237", "Upload Liste Suc: " + BA.ObjectToString(_suc), 0);
// Raised delayed to this module, where eQSL_Service_Start waits for upload_liste_fin.
Common.CallSubDelayed2(ba, eqsl_upload.getObject(), "Upload_liste_Fin",(Object)(_suc));
 if (true) break;
            }
    }
}
}
/**
 * Named target for the UploadFile_Fin event; Upload_Liste receives the value through its Wait For.
 */
public static void  _uploadfile_fin(boolean _suc) throws Exception{
}
public static Common.ResumableSubWrapper  _uploadfile(String _user,String _pw) throws Exception{
ResumableSub_UploadFile rsub = new ResumableSub_UploadFile(null,_user,_pw);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_UploadFile extends BA.ResumableSub {
public ResumableSub_UploadFile(b4j.udxlog_win.eqsl_upload parent,String _user,String _pw) {
this.parent = parent;
this._user = _user;
this._pw = _pw;
}
b4j.udxlog_win.eqsl_upload parent;
String _user;
String _pw;
httpjob _h_eqsl = null;
httpjob._multipartfiledata _fd = null;
boolean _sucret = false;
Map _nv = null;
String _sresult = "";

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
_h_eqsl = new httpjob();
_fd = new httpjob._multipartfiledata();
Common.LogImpl("6104136705", "Upload eQSL File", 0);
_sucret = __c.False;
// The job raises its done event on this module under the name "jobdone", which the WaitFor below
// matches.
_h_eqsl._initialize(ba,"",eqsl_upload.getObject());
_fd.Initialize();
_fd.Dir = File.getDirTemp();
_fd.FileName = "UDXLog_eQSL_Upload_tmp.adi";
// The batch file is sent as a multipart part named "Filename", with the login and the file name as
// form fields.
_fd.KeyName = "Filename";
_fd.ContentType = "application/octet-stream";
_nv = new Map();
_nv.Initialize();
_nv.Put((Object)("EQSL_USER"),(Object)(_user));
_nv.Put((Object)("EQSL_PSWD"),(Object)(_pw));
_nv.Put((Object)("FILE"),(Object)("UDXLog_eQSL_Upload_tmp.adi"));
_nv.Put((Object)("SUBMIT"),(Object)("Upload It"));
_h_eqsl._postmultipart("https://www.eQSL.cc/qslcard/ImportADIF.cfm",_nv,Common.ArrayToList(new Object[]{(Object)(_fd)}));
// The request timeout is 120000 ms, that is two minutes for the server to take and process a
// batch.
_h_eqsl._getrequest().setTimeout((int) (120000));
// Passing _h_eqsl as sender means only this job's completion resumes this sub.
Common.WaitFor("jobdone", ba, this, _h_eqsl);
this.state = 7;
return;
case 7:
//C
this.state = 1;
_h_eqsl = (httpjob) result[0];
;
if (true) break;

case 1:
//if
this.state = 6;
// An HTTP success alone is not enough; the HTML reply still decides the result through ParseHTML,
// for example when the login is rejected.
if (_h_eqsl._success) { 
this.state = 3;
}else {
this.state = 5;
}if (true) break;

case 3:
//C
this.state = 6;
_sresult = _h_eqsl._getstring();
_sucret = _parsehtml(_sresult);
 if (true) break;

case 5:
//C
this.state = 6;
_sucret = __c.False;
Common.LogImpl("6104136734", _h_eqsl._errormessage, 0);
 if (true) break;

case 6:
//C
this.state = -1;
;
Common.LogImpl("6104136737", "Upload File Fin: " + BA.ObjectToString(_sucret), 0);
// Raised delayed, so the WaitFor for uploadfile_fin in Upload_Liste is already registered when it
// arrives.
Common.CallSubDelayed2(ba, eqsl_upload.getObject(), "UploadFile_Fin",(Object)(_sucret));
if (true) break;
            }
    }
}
}
/**
 * Named target for the jobdone event of the HTTP job; UploadFile receives the job through its Wait
 * For.
 */
public static void  _jobdone(httpjob _job) throws Exception{
}
}
