package b4j.udxlog_win;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.objects.ComboBoxWrapper;
import anywheresoftware.b4j.objects.SQL;
import anywheresoftware.b4j.objects.TextInputControlWrapper;

public class b4xmainpage extends B4AClass.ImplB4AClass implements BA.SubDelegator {

	public Common __c = null;
	public B4XViewWrapper.XUI _xui = null;
	public TextInputControlWrapper.TextFieldWrapper _lbl_datum = null;
	public ComboBoxWrapper _spinner1 = null;
	public TextInputControlWrapper.TextFieldWrapper _lbl_vomberg = null;
	public TextInputControlWrapper.TextFieldWrapper _lbl_zumberg = null;
	/**
	 * Each step overwrites this with the query it is about to run.
	 */
	public String _query = "";
	public String[] _datumsplit = null;
	public main _main = null;
	public servicemodul _servicemodul = null;
	public dbutils _dbutils = null;
	public starter _starter = null;
	public b4xpages _b4xpages = null;

	// Counts the QSOs logged for the references entered in the "vomBerg" or "zumBerg" field and shows the result.
	@SuppressWarnings({"RedundantCast", "RedundantSuppression"})
	public static class ResumableSub_CountGearbeitet_new extends BA.ResumableSub {
		public ResumableSub_CountGearbeitet_new(b4j.udxlog_win.b4xmainpage parent,String _feld,String _vartitel) {
			this.parent = parent;
			this._feld = _feld;
			this._vartitel = _vartitel;
		}
		b4j.udxlog_win.b4xmainpage parent;
		String _feld;
		String _vartitel;
		String _varpfad = "";
		String _vardatei = "";
		String _varberg = "";
		String _varbergorg = "";
		String _varbergorg_2 = "";
		String _varbergnew = "";
		String _varbergnew_2 = "";
		String _varbergreferenz = "";
		Map _varcount_all = null;
		Map _varcount_ref = null;
		Map _varcount_berg2 = null;
		int _varcount_temp = 0;
		int _varcount_uniqe = 0;
		int _varcount_uniqe_all = 0;
		int _varcount_call_ref = 0;
		String _varbergtitel = "";
		String _query_temp = "";
		String _reftoname = "";
		SQL _sql_c = null;
		anywheresoftware.b4a.keywords.StringBuilderWrapper _sb_msg = null;
		String _var_bergref[] = null;
		int _x = 0;
		int _z = 0;
		anywheresoftware.b4a.keywords.StringBuilderWrapper _sb_b = null;
		anywheresoftware.b4a.objects.collections.List _bandliste_source = null;
		String _spinner1_item = "";
		anywheresoftware.b4a.objects.collections.List _listereferenz = null;
		anywheresoftware.b4a.objects.collections.List _bandliste = null;
		int _i = 0;
		String _varband = "";
		anywheresoftware.b4a.keywords.StringBuilderWrapper _sb_q = null;
		String _vartoband = "";
		boolean _varcount_diff = false;
		String _vardatum = "";
		int _varcount_uniqe_td = 0;
		SQL.ResultSetWrapper _cur = null;
		anywheresoftware.b4a.keywords.StringBuilderWrapper _sb = null;
		int step42;
		int limit42;
		int step62;
		int limit62;
		int step117;
		int limit117;
		int step127;
		int limit127;
		int step180;
		int limit180;
		int step186;
		int limit186;

		// Doubles single quotes so a value can sit inside a single-quoted SQL literal; it's
		// becomes it''s.
		private static String sqlText(String s) {
			return s.replace("'", "''");
		}

		@Override
		public void resume(final BA ba, final Object[] result) throws Exception {

            // Each case sets the next state before breaking out of the switch. A return after
            // WaitFor or Sleep suspends the sub until resume is called again with the stored
            // state.
            while (true) {
                switch (state) {
                    case -1:
return;

case 0:
this.state = 1;
anywheresoftware.b4a.keywords.Common.LogImpl("64718593","Count gearbeitet",0);
anywheresoftware.b4a.keywords.Common.LogImpl("64718594","Feld: "+(String)(_feld),0);
anywheresoftware.b4a.keywords.Common.LogImpl("64718595","Vom: "+parent._lbl_vomberg.getText(),0);
anywheresoftware.b4a.keywords.Common.LogImpl("64718596","Zum: "+parent._lbl_zumberg.getText(),0);
_varpfad = "";
_vardatei = "";
_varberg = "";
_varbergorg = "";
_varbergorg_2 = "";
_varbergnew = "";
_varbergnew_2 = "";
_varbergreferenz = "";
_varcount_all = new Map();
_varcount_ref = new Map();
_varcount_berg2 = new Map();
_varcount_temp = (int) (0);
_varcount_uniqe = (int) (0);
_varcount_uniqe_all = (int) (0);
_varcount_call_ref = (int) (0);
_varbergtitel = "";
_query_temp = "";
_reftoname = "";
_sql_c = new SQL();
_varcount_all.Initialize();
_varcount_all.Clear();
_varcount_ref.Initialize();
_varcount_ref.Clear();
_varcount_berg2.Initialize();
_varcount_berg2.Clear();
_sb_msg = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_sb_msg.Initialize();
_reftoname = "";
anywheresoftware.b4a.keywords.Common.LogImpl("64718626","A",0);
anywheresoftware.b4a.keywords.Common.LogImpl("64718627","B: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_reftoname.length()))+"",0);
anywheresoftware.b4a.keywords.Common.LogImpl("64718628","C: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_reftoname))+"",0);
_varberg = "";
if (true) break;

case 1:
this.state = 6;
// _feld selects which field is read, and it is also inserted as the column name in every query
// below.
switch (BA.switchObjectToInt(_feld,"vomBerg","zumBerg")) {
case 0: {
this.state = 3;
break;
}
case 1: {
this.state = 5;
break;
}
}
if (true) break;

case 3:
this.state = 6;
_var_bergref = anywheresoftware.b4a.keywords.Common.Regex.Split(";",parent._lbl_vomberg.getText());
// resolves the reference to a readable name
anywheresoftware.b4a.keywords.Common.WaitFor("complete",ba,this,parent._servicemodul._reftoname_3(parent._lbl_vomberg.getText()));
// Returning suspends the sub. resume is called again with state 188 and the resolved name in
// result[0].
this.state = 188;
return;

case 188:
this.state = 6;
_reftoname = (String) result[0];
anywheresoftware.b4a.keywords.Common.LogImpl("64718635",_reftoname,0);
if (true) break;

case 5:
this.state = 6;
_var_bergref = anywheresoftware.b4a.keywords.Common.Regex.Split(";",parent._lbl_zumberg.getText());
anywheresoftware.b4a.keywords.Common.WaitFor("complete",ba,this,parent._servicemodul._reftoname_3(parent._lbl_zumberg.getText()));
this.state = 189;
return;

case 189:
this.state = 6;
_reftoname = (String) result[0];
if (true) break;

case 6:
this.state = 7;
anywheresoftware.b4a.keywords.Common.LogImpl("64718641","var_BergRef.lengt: "+BA.NumberToString(_var_bergref.length),0);
if (true) break;

case 7:
this.state = 10;
step42 = 1;
// With an empty array the limit is -1, so the loop body never runs.
limit42 = (int) (_var_bergref.length-1);
_x = (int) (0) ;
this.state = 190;
if (true) break;

case 190:
this.state = 10;
if ((step42 > 0 && _x <= limit42) || (step42 < 0 && _x >= limit42)) this.state = 9;
if (true) break;

case 191:
this.state = 190;
_x = _x + step42 ;
if (true) break;

case 9:
this.state = 191;
anywheresoftware.b4a.keywords.Common.LogImpl("64718643",""+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_x))+": "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_var_bergref[(int) (_x)]))+"",0);
if (true) break;

case 10:
this.state = 182;
// Counting needs at least one entry. Otherwise the message stays empty and the "nothing" dialog
// follows.
if (_var_bergref.length>0) { 
this.state = 12;
}if (true) break;

case 12:
this.state = 13;
anywheresoftware.b4a.keywords.Common.LogImpl("64718647","A1",0);
_vardatei = parent._servicemodul._gendateiname();
_varpfad = parent._main._page_logview._varlogtoload_pfad;
anywheresoftware.b4a.keywords.Common.LogImpl("64718651","A2:\n"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_varpfad))+"\n"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_vardatei))+"",0);
if (true) break;

case 13:
this.state = 181;
// Without the log database file there is nothing to count, so the resolved name with a "no
// entries" note is shown instead.
if (anywheresoftware.b4a.keywords.Common.File.Exists(_varpfad,_vardatei)!=anywheresoftware.b4a.keywords.Common.True) { 
this.state = 15;
}else {
this.state = 17;
}if (true) break;

case 15:
this.state = 181;
anywheresoftware.b4a.keywords.Common.LogImpl("64718655","M1",0);
_sb_msg.Append(_reftoname).Append("\n");
_sb_msg.Append("Keine Eintr\u00e4ge vorhanden");
if (true) break;

case 17:
this.state = 18;
anywheresoftware.b4a.keywords.Common.LogImpl("64718660","Count: \""+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_varpfad))+", "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_vardatei))+"",0);
// False means the database file is not created if it is absent.
_sql_c.InitializeSQLite(_varpfad,_vardatei,anywheresoftware.b4a.keywords.Common.False);
_varbergorg = "";
_varbergnew = "";
_varbergorg_2 = "";
_varbergnew_2 = "";
_varbergreferenz = "";
if (true) break;

case 18:
this.state = 35;
step62 = 1;
limit62 = (int) (_var_bergref.length-1);
_z = (int) (0) ;
this.state = 192;
if (true) break;

case 192:
this.state = 35;
if ((step62 > 0 && _z <= limit62) || (step62 < 0 && _z >= limit62)) this.state = 20;
if (true) break;

case 193:
this.state = 192;
_z = _z + step62 ;
if (true) break;

case 20:
this.state = 21;
// Trimmed so that "a; b" matches the same way as "a;b".
_varberg = _var_bergref[(int) (_z)].trim();
anywheresoftware.b4a.keywords.Common.LogImpl("64718671",""+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_z))+": "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_varberg))+"",0);
if (true) break;

// sort each entry: umlaut spelling, spelled-out umlauts, reference, WWFF/COTA or plain name
case 21:
this.state = 34;
// The order of these tests decides the slot for each entry. contains is case-sensitive, so only
// lowercase "ae", "oe" and "ue" match. An entry with both "/" and "-" that also holds one of those
// pairs or an umlaut is therefore treated as a name, not as a reference. A later entry overwrites
// what an earlier one wrote into the same slot.
if (_varberg.contains("\u00f6") || _varberg.contains("\u00e4")|| _varberg.contains("\u00fc")|| _varberg.contains("\u00df")) { 
this.state = 23;
}else if (_varberg.contains("ae") || _varberg.contains("oe")|| _varberg.contains("ue")) { 
this.state = 25;
}else if (_varberg.contains("/") && _varberg.contains("-")) { 
this.state = 27;
}else if (parent._servicemodul._chk_ref(_varberg).equals("WWFF") && _var_bergref.length>1) { 
this.state = 29;
}else if (parent._servicemodul._chk_ref(_varberg).equals("COTA") && _var_bergref.length>1) { 
this.state = 31;
}else {
this.state = 33;
}if (true) break;

case 23:
this.state = 34;
anywheresoftware.b4a.keywords.Common.LogImpl("64718673","Replace \u00e4\u00f6\u00fc->",0);
// An umlaut name fills both slots, so both spellings are searched. For example, "Höhe" gives
// _varbergnew "Hoehe" and _varbergorg "Höhe".
_varbergnew = _varberg.replace("\u00e4","ae").replace("\u00f6","oe").replace("\u00fc","ue").replace("\u00df","ss");
_varbergorg = _varberg;
if (true) break;

case 25:
this.state = 34;
anywheresoftware.b4a.keywords.Common.LogImpl("64718677","Replace ->\u00e4\u00f6\u00fc",0);
// The reverse mapping does not turn "ss" back into "ß". For example, "Hoehe" gives "Höhe".
_varbergnew_2 = _varberg.replace("ae","\u00e4").replace("oe","\u00f6").replace("ue","\u00fc");
_varbergorg_2 = _varberg;
if (true) break;

case 27:
this.state = 34;
anywheresoftware.b4a.keywords.Common.LogImpl("64718681","Ref gefunden",0);
_varbergreferenz = _varberg;
if (true) break;

case 29:
this.state = 34;
anywheresoftware.b4a.keywords.Common.LogImpl("64718684","WWFF erkannt, soll nicht gez\u00e4hlt werden, au\u00dfer es ist Solo",0);
if (true) break;

case 31:
this.state = 34;
anywheresoftware.b4a.keywords.Common.LogImpl("64718686","COTA erkannt, soll nicht gez\u00e4hlt werden, au\u00dfer es ist Solo",0);
if (true) break;

case 33:
this.state = 34;
anywheresoftware.b4a.keywords.Common.LogImpl("64718688","else org",0);
_varbergorg = _varberg;
if (true) break;

case 34:
this.state = 193;
if (true) break;

case 35:
this.state = 40;
// Without a reference entry, the plain name stands in as the reference, so the per-band reference
// counts and the unique counts still have a term. The same LIKE term can then appear twice in the
// WHERE clause.
if (_varbergreferenz.equals("")) { 
this.state = 37;
}if (true) break;

case 37:
this.state = 40;
_varbergreferenz = _varbergorg;
if (true) break;

case 40:
this.state = 41;
anywheresoftware.b4a.keywords.Common.LogImpl("64718695","\nvarBergOrg: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_varbergorg))+"\nvarBergNew: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_varbergnew))+"\nvarBergOrg_2: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_varbergorg_2))+"\nvarBergNew_2: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_varbergnew_2))+"\nvarBergReferenz: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_varbergreferenz))+"",0);
if (true) break;

case 41:
this.state = 180;
// With no name, no reference and no spelled-out umlaut there is nothing to search, so all queries
// are skipped. _sb_msg is still empty at this point, which leads to the "nothing" dialog.
if (_varbergorg.equals("")&& _varbergreferenz.equals("")&& _varbergnew_2.equals("")) { 
this.state = 180;
}else {
this.state = 43;
}if (true) break;

// build the WHERE clause over every spelling that was found
case 43:
this.state = 44;
_sb_b = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_sb_b.Initialize();
// The parenthesis opened here stays open inside _sb_b. The band list query, each per-band query
// and the unique-all query each close it in their own way, so _sb_b must stay open until those
// steps have run.
_sb_b.Append("SELECT UPPER(Call) FROM log WHERE (");
if (true) break;

case 44:
this.state = 57;
if (_varbergorg.equals("") == false) { 
this.state = 46;
}if (true) break;

case 46:
this.state = 47;
_varbergtitel = _varbergorg;
_sb_b.Append(_feld).Append(" LIKE '%").Append(sqlText(_varbergorg)).Append("%'");
if (true) break;

case 47:
this.state = 56;
if (_varbergnew.equals("") == false) { 
this.state = 49;
}if (true) break;

case 49:
this.state = 50;
if (true) break;

case 50:
this.state = 55;
// " OR " is written only after a term already in the clause. _varbergnew is always set together
// with _varbergorg, so the orig term precedes it.
if (_varbergorg.equals("") == false) { 
this.state = 52;
}if (true) break;

case 52:
this.state = 55;
_sb_b.Append(" OR ");
if (true) break;

case 55:
this.state = 56;
_sb_b.Append(_feld).Append(" LIKE '%").Append(sqlText(_varbergnew)).Append("%'");
if (true) break;

case 56:
this.state = 57;
if (true) break;

case 57:
this.state = 82;
if (_varbergorg_2.equals("") == false) { 
this.state = 59;
}if (true) break;

case 59:
this.state = 60;
if (true) break;

case 60:
this.state = 65;
// The title takes the first non-empty value of _varbergorg, _varbergorg_2 and _varbergreferenz, in
// that order.
if (_varbergtitel.equals("")) { 
this.state = 62;
}if (true) break;

case 62:
this.state = 65;
_varbergtitel = _varbergorg_2;
if (true) break;

case 65:
this.state = 66;
if (true) break;

case 66:
this.state = 71;
if (_varbergorg.equals("") == false) { 
this.state = 68;
}if (true) break;

case 68:
this.state = 71;
_sb_b.Append(" OR ");
if (true) break;

case 71:
this.state = 72;
_sb_b.Append(_feld).Append(" LIKE '%").Append(sqlText(_varbergorg_2)).Append("%'");
if (true) break;

case 72:
this.state = 81;
if (_varbergnew_2.equals("") == false) { 
this.state = 74;
}if (true) break;

case 74:
this.state = 75;
if (true) break;

case 75:
this.state = 80;
// _varbergorg_2 is always set together with _varbergnew_2, so once the orig_2 term is written this
// separator is needed.
if (_varbergorg.equals("") == false || _varbergorg_2.equals("") == false) { 
this.state = 77;
}if (true) break;

case 77:
this.state = 80;
_sb_b.Append(" OR ");
if (true) break;

case 80:
this.state = 81;
_sb_b.Append(_feld).Append(" LIKE '%").Append(sqlText(_varbergnew_2)).Append("%'");
if (true) break;

case 81:
this.state = 82;
if (true) break;

case 82:
this.state = 97;
if (_varbergreferenz.equals("") == false) { 
this.state = 84;
}if (true) break;

case 84:
this.state = 85;
if (true) break;

case 85:
this.state = 90;
if (_varbergtitel.equals("")) { 
this.state = 87;
}if (true) break;

case 87:
this.state = 90;
_varbergtitel = _varbergreferenz;
if (true) break;

case 90:
this.state = 91;
if (true) break;

case 91:
this.state = 96;
if (_varbergorg.equals("") == false ||_varbergnew_2.equals("") == false) { 
this.state = 93;
}if (true) break;

case 93:
this.state = 96;
_sb_b.Append(" OR ");
if (true) break;

case 96:
this.state = 97;
_sb_b.Append(_feld).Append(" LIKE '%").Append(sqlText(_varbergreferenz)).Append("%' ");
if (true) break;

case 97:
this.state = 98;
// Turns the call query into a band query: "SELECT UPPER(Call) FROM log WHERE (a OR b" becomes
// "SELECT  DISTINCT Band FROM log WHERE (a OR b)". _sb_b itself is left unchanged.
parent._query = _sb_b.ToString().replace(" %","%").replace("UPPER(Call)"," DISTINCT Band")+")";
anywheresoftware.b4a.keywords.Common.LogImpl("64718734","Query: "+parent._query,0);
_bandliste_source = new anywheresoftware.b4a.objects.collections.List();
_bandliste_source.Initialize2(parent._dbutils._executememorytable_1(_sql_c,parent._query,(String[])(anywheresoftware.b4a.keywords.Common.Null),(int) (0)));
if (true) break;

// add the bands offered in the spinner that are not in the log yet
case 98:
this.state = 105;
step117 = 1;
limit117 = (int) (parent._b4xpages._mainpage()._spinner1.getItems().getSize()-1);
_z = (int) (0) ;
this.state = 194;
if (true) break;

case 194:
this.state = 105;
if ((step117 > 0 && _z <= limit117) || (step117 < 0 && _z >= limit117)) this.state = 100;
if (true) break;

case 195:
this.state = 194;
_z = _z + step117 ;
if (true) break;

case 100:
this.state = 101;
_spinner1_item = BA.ObjectToString(parent._b4xpages._mainpage()._spinner1.getItems().Get(_z));
if (true) break;

case 101:
this.state = 104;
if (_bandliste_source.IndexOf((Object)(_spinner1_item))==-1) { 
this.state = 103;
}if (true) break;

case 103:
this.state = 104;
_bandliste_source.Add((Object)(_spinner1_item));
if (true) break;

case 104:
this.state = 195;
if (true) break;

case 105:
this.state = 106;
_listereferenz = new anywheresoftware.b4a.objects.collections.List();
// This fixed list is passed to _sortlistbyref as the reference order for the bands shown.
_listereferenz.Initialize2(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"2m","70cm","23cm","13cm","9cm","6cm","3cm","1,2cm","6mm","4mm","6m","10m","12m","15m","17m","20m","30m","40m","60m","80m","160m"}));
_bandliste = new anywheresoftware.b4a.objects.collections.List();
_bandliste.Initialize2(parent._servicemodul._sortlistbyref(_bandliste_source,_listereferenz));
if (true) break;

case 106:
this.state = 131;
step127 = 1;
limit127 = (int) (_bandliste.getSize()-1);
_i = (int) (0) ;
this.state = 196;
if (true) break;

case 196:
this.state = 131;
if ((step127 > 0 && _i <= limit127) || (step127 < 0 && _i >= limit127)) this.state = 108;
if (true) break;

case 197:
this.state = 196;
_i = _i + step127 ;
if (true) break;

case 108:
this.state = 109;
_varband = BA.ObjectToString(_bandliste.Get(_i));
anywheresoftware.b4a.keywords.Common.LogImpl("64718757","------",0);
anywheresoftware.b4a.keywords.Common.LogImpl("64718758","Band: "+_varband,0);
_sb_q = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_sb_q.Initialize();
_sb_q.Append(_sb_b.ToString());
// Closes the open clause on a copy, giving for example "... WHERE (a OR b) AND Band = '2m'". _sb_b
// itself stays open.
_sb_q.Append(") AND Band = '"+sqlText(_varband)+"'");
parent._query = _sb_q.ToString().replace(" %","%");
anywheresoftware.b4a.keywords.Common.LogImpl("64718767","Query: "+parent._query,0);
_vartoband = "";
if (true) break;

case 109:
this.state = 114;
// Values that contain "m" after lowercasing, such as "2m", "70cm" or "6mm", are used as band names
// directly. Any other value goes through _qrg_band.
if (_varband.toLowerCase().contains("m")) { 
this.state = 111;
}else {
this.state = 113;
}if (true) break;

case 111:
this.state = 114;
_vartoband = _varband;
if (true) break;

case 113:
this.state = 114;
_vartoband = parent._servicemodul._qrg_band(_varband);
if (true) break;

case 114:
this.state = 115;
anywheresoftware.b4a.keywords.Common.LogImpl("64718775","varToBand: "+_vartoband,0);
_varcount_temp = parent._countcalls(_sql_c,parent._query);
anywheresoftware.b4a.keywords.Common.LogImpl("64718778","2 - varCount_temp: "+BA.NumberToString(_varcount_temp),0);
if (true) break;

case 115:
this.state = 120;
// Several band values can map to the same band name, so counts under one key are summed; 5 and 3
// give 8. A summed value comes back as a double from ObjectToNumber, while a value stored first
// stays an int.
if (_varcount_all.ContainsKey((Object)(_vartoband))) { 
this.state = 117;
}else {
this.state = 119;
}if (true) break;

case 117:
this.state = 120;
_varcount_all.Put((Object)(_vartoband),(Object)(BA.ObjectToNumber(_varcount_all.Get((Object)(_vartoband)))+_varcount_temp));
if (true) break;

case 119:
this.state = 120;
_varcount_all.Put((Object)(_vartoband),(Object)(_varcount_temp));
if (true) break;

case 120:
this.state = 121;
anywheresoftware.b4a.keywords.Common.LogImpl("64718784","3 - Count All: "+BA.ObjectToString(_varcount_all.Get((Object)(_vartoband))),0);
if (true) break;

case 121:
this.state = 130;
if (_varbergreferenz.equals("") == false) { 
this.state = 123;
}if (true) break;

case 123:
this.state = 124;
_query_temp = "SELECT UPPER(Call) FROM log WHERE "+_feld+" LIKE '%"+sqlText(_varbergreferenz)+"%' AND Band = '"+sqlText(_varband)+"'";
parent._query = _query_temp.replace(" %","%");
anywheresoftware.b4a.keywords.Common.LogImpl("64718791","Query Referenz: "+parent._query,0);
_varcount_temp = parent._countcalls(_sql_c,parent._query);
if (true) break;

case 124:
this.state = 129;
if (_varcount_ref.ContainsKey((Object)(_vartoband))) { 
this.state = 126;
}else {
this.state = 128;
}if (true) break;

case 126:
this.state = 129;
_varcount_ref.Put((Object)(_vartoband),(Object)(BA.ObjectToNumber(_varcount_ref.Get((Object)(_vartoband)))+_varcount_temp));
if (true) break;

case 128:
this.state = 129;
_varcount_ref.Put((Object)(_vartoband),(Object)(_varcount_temp));
if (true) break;

case 129:
this.state = 130;
if (true) break;

case 130:
this.state = 197;
if (true) break;

case 131:
this.state = 132;
anywheresoftware.b4a.keywords.Common.LogImpl("64718802","------",0);
_varcount_diff = parent._servicemodul._comp_map(_varcount_all,_varcount_ref);
anywheresoftware.b4a.keywords.Common.LogImpl("64718806","Count diff: "+BA.ObjectToString(_varcount_diff),0);
anywheresoftware.b4a.keywords.Common.LogImpl("64718809","erstelle Ausgabe_GMA",0);
if (true) break;

case 132:
this.state = 137;
// The resolved name is preferred as the heading. The search title is used only when resolution
// gave an empty string.
if (_reftoname.length()>0) { 
this.state = 134;
}else {
this.state = 136;
}if (true) break;

case 134:
this.state = 137;
_sb_msg.Append(_reftoname+anywheresoftware.b4a.keywords.Common.Chr((int) (10)));
if (true) break;

case 136:
this.state = 137;
_sb_msg.Append(_varbergtitel+anywheresoftware.b4a.keywords.Common.Chr((int) (10)));
if (true) break;

case 137:
this.state = 138;
anywheresoftware.b4a.keywords.Common.LogImpl("64718819","2: "+_sb_msg.ToString(),0);
_sb_msg.Append(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10))));
if (true) break;

case 138:
this.state = 141;
if (_varbergreferenz.equals("") == false) { 
this.state = 140;
}if (true) break;

case 140:
this.state = 141;
_sb_msg.Append(parent._main._loc._localize("txt_Count_alle"));
_sb_msg.Append(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10))));
if (true) break;

case 141:
this.state = 142;
anywheresoftware.b4a.keywords.Common.LogImpl("64718826","3: "+_sb_msg.ToString(),0);
if (true) break;

case 142:
this.state = 145;
step180 = 1;
limit180 = (int) (_varcount_all.getSize()-1);
_x = (int) (0) ;
this.state = 198;
if (true) break;

case 198:
this.state = 145;
if ((step180 > 0 && _x <= limit180) || (step180 < 0 && _x >= limit180)) this.state = 144;
if (true) break;

case 199:
this.state = 198;
_x = _x + step180 ;
if (true) break;

case 144:
this.state = 199;
// NumberFormat with at least one integer digit and no decimals prints int and double counts alike,
// so 8.0 appears as "8".
_sb_msg.Append(BA.ObjectToString(_varcount_all.GetKeyAt(_x))+": "+anywheresoftware.b4a.keywords.Common.NumberFormat(BA.ObjectToNumber(_varcount_all.GetValueAt(_x)),1,(int) (0))+"\n");
if (true) break;

case 145:
this.state = 152;
// The reference-only section appears only when _comp_map reports a difference and at least one
// band was counted for the reference.
if (_varcount_diff==anywheresoftware.b4a.keywords.Common.True && _varcount_ref.getSize()>0) { 
this.state = 147;
}if (true) break;

case 147:
this.state = 148;
_sb_msg.Append("\n"+_varbergreferenz+"\n");
_sb_msg.Append(parent._main._loc._localize("txt_Count_only_ref")).Append("\n");
if (true) break;

case 148:
this.state = 151;
step186 = 1;
limit186 = (int) (_varcount_ref.getSize()-1);
_x = (int) (0) ;
this.state = 200;
if (true) break;

case 200:
this.state = 151;
if ((step186 > 0 && _x <= limit186) || (step186 < 0 && _x >= limit186)) this.state = 150;
if (true) break;

case 201:
this.state = 200;
_x = _x + step186 ;
if (true) break;

case 150:
this.state = 201;
_sb_msg.Append(BA.ObjectToString(_varcount_ref.GetKeyAt(_x))+": "+BA.ObjectToString(_varcount_ref.GetValueAt(_x))+"\n");
if (true) break;

case 151:
this.state = 152;
if (true) break;

case 152:
this.state = 155;
if (_varbergreferenz.equals("") == false) { 
this.state = 154;
}if (true) break;

case 154:
this.state = 155;
parent._query = "SELECT UPPER(Call) FROM log WHERE "+_feld+" LIKE '%"+sqlText(_varbergreferenz)+"%'";
anywheresoftware.b4a.keywords.Common.LogImpl("64718844","Query Unique: "+parent._query,0);
_varcount_uniqe = parent._countcalls(_sql_c,parent._query);
if (true) break;

case 155:
this.state = 156;
// This closing parenthesis goes into _sb_b itself, not into a copy, so every later use of _sb_b
// sees a closed clause. The GROUP BY appended for the contest query relies on this step running
// first.
_sb_b.Append(")");
parent._query = _sb_b.ToString().replace(" %","%");
anywheresoftware.b4a.keywords.Common.LogImpl("64718850","Query Unique All: "+parent._query,0);
_varcount_uniqe_all = parent._countcalls(_sql_c,parent._query);
_sb_msg.Append("\n");
if (true) break;

case 156:
this.state = 161;
// Both unique counts are listed only when they differ and the reference alone matched something.
// Otherwise a single line shows the all-spellings count.
if (_varcount_uniqe!=_varcount_uniqe_all && _varcount_uniqe>0) { 
this.state = 158;
}else {
this.state = 160;
}if (true) break;

case 158:
this.state = 161;
_sb_msg.Append(parent._main._loc._localize("txt_Count_Unique_All")+" "+BA.NumberToString(_varcount_uniqe_all)).Append("\n");
_sb_msg.Append(parent._main._loc._localize("txt_Count_Unique")+" "+BA.NumberToString(_varcount_uniqe));
if (true) break;

case 160:
this.state = 161;
_sb_msg.Append(parent._main._loc._localize("txt_Count_Unique_E")+" "+BA.NumberToString(_varcount_uniqe_all));
if (true) break;

case 161:
this.state = 171;
if (parent._main._setuppage._spinnersavemode._getselectedindex()!=3) { 
this.state = 163;
}if (true) break;

case 163:
this.state = 164;
// The separator is escaped so that a regex metacharacter such as "." splits literally. The parts
// are joined as year, month, day using the configured positions: parts [D, M, Y] with y=2, m=1,
// d=0 give "YMD". The field must have more parts than the highest position, or the index is out of
// range.
parent._datumsplit = anywheresoftware.b4a.keywords.Common.Regex.Split("\\"+parent._starter._vardatumtrenn,parent._lbl_datum.getText());
_vardatum = parent._datumsplit[parent._starter._vardatumposy]+parent._datumsplit[parent._starter._vardatumposm]+parent._datumsplit[parent._starter._vardatumposd];
parent._query = "SELECT UPPER(Call) FROM log WHERE "+_feld+" LIKE '%"+sqlText(_varbergreferenz)+"%' AND DATUM = '"+sqlText(_vardatum)+"'";
anywheresoftware.b4a.keywords.Common.LogImpl("64718866","Query Unique Ref Today: "+parent._query,0);
_varcount_uniqe_td = parent._countcalls(_sql_c,parent._query);
parent._query = "SELECT COUNT(Call) FROM log WHERE "+_feld+" LIKE '%"+sqlText(_varbergreferenz)+"%' AND DATUM = '"+sqlText(_vardatum)+"'";
anywheresoftware.b4a.keywords.Common.LogImpl("64718870","Query Ref all QSOs Today: "+parent._query,0);
// COUNT always yields one row, so the single result is a number string. It is parsed as a double
// and truncated to int.
_varcount_call_ref = (int)(Double.parseDouble(_sql_c.ExecQuerySingleResult(parent._query)));
if (true) break;

case 164:
this.state = 167;
if (_varcount_uniqe_td!=_varcount_uniqe && _varcount_uniqe_td>0) { 
this.state = 166;
}if (true) break;

case 166:
this.state = 167;
_sb_msg.Append("\n");
_sb_msg.Append(""+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(parent._main._loc._localize("txt_Count_Unique")))+" "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(parent._main._loc._localize("txt_Heute")))+": "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_varcount_uniqe_td))+"");
if (true) break;

case 167:
this.state = 170;
if (_varcount_call_ref>0) { 
this.state = 169;
}if (true) break;

case 169:
this.state = 170;
_sb_msg.Append("\n");
_sb_msg.Append(""+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(parent._main._loc._localize("txt_Count_Alle_from_ref")))+" "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(parent._main._loc._localize("txt_Heute")))+": "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_varcount_call_ref))+"");
if (true) break;

case 170:
this.state = 171;
if (true) break;

// per-band count of the contest QSOs of the selected day
case 171:
this.state = 172;
_sb_b.Append(" GROUP by Band");
// Rewrites the closed clause into "SELECT Band, count(*) FROM log WHERE length(Send) > 3 AND DATUM
// = 'd' AND (terms) GROUP by Band". _vardatum is only set in the save-mode branch above, so it is
// empty here when that branch was skipped.
parent._query = _sb_b.ToString().replace(" %","%").replace("UPPER(Call)","Band, count(*)").replace("WHERE","WHERE length(Send) > 3 AND DATUM = '"+sqlText(_vardatum)+"' AND");
anywheresoftware.b4a.keywords.Common.LogImpl("64718888",parent._query,0);
_cur = new SQL.ResultSetWrapper();
_cur = _sql_c.ExecQuery(parent._query);
_sb = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_sb.Initialize();
if (true) break;

case 172:
this.state = 175;
if (_cur.NextRow()) {
this.state = 174;
}if (true) break;

case 174:
this.state = 172;
_sb.Append(_cur.GetString2((int) (0))).Append(": ").Append(_cur.GetString2((int) (1))).Append("\n");
if (true) break;

case 175:
this.state = 176;
_cur.Close();
anywheresoftware.b4a.keywords.Common.LogImpl("64718897",_sb.ToString(),0);
if (true) break;

case 176:
this.state = 179;
if (_sb.getLength()>0) { 
this.state = 178;
}if (true) break;

case 178:
this.state = 179;
_sb_msg.Append("\n").Append("\n");
_sb_msg.Append("Contest QSO's:").Append("\n");
_sb_msg.Append(_sb.ToString());
if (true) break;

case 179:
this.state = 180;
// Sleep yields to the message loop. Execution resumes at state 202, which then closes the
// database.
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,(int) (100));
this.state = 202;
return;

case 202:
this.state = 180;
_sql_c.Close();
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,(int) (300));
this.state = 203;
return;

case 203:
this.state = 180;
if (true) break;

case 180:
this.state = 181;
if (true) break;

case 181:
this.state = 182;
if (true) break;

case 182:
this.state = 187;
// The dialog is shown when more than one character was collected. The "no entries" text from the
// missing-file branch also ends up here.
if (_sb_msg.getLength()>1) { 
this.state = 184;
}else {
this.state = 186;
}if (true) break;

case 184:
this.state = 187;
anywheresoftware.b4a.keywords.Common.LogImpl("64718912","M2",0);
// MsgboxAsync does not wait for the dialog, so the sub ends right after it.
parent._xui.MsgboxAsync(ba,_sb_msg.ToString(),_vartitel);
if (true) break;

case 186:
this.state = 187;
anywheresoftware.b4a.keywords.Common.LogImpl("64718915","M3",0);
parent._xui.MsgboxAsync(ba,parent._main._loc._localize("txt_Count_nix"),parent._main._loc._localize("txt_Count_nix_T"));
if (true) break;

case 187:
this.state = -1;
if (true) break;

default:
if (true) break;
}
        }
    }
	}
}
