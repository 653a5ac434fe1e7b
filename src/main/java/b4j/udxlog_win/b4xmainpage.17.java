package b4j.udxlog_win;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.randomaccessfile.B4XSerializator;
import anywheresoftware.b4j.objects.ComboBoxWrapper;
import anywheresoftware.b4j.objects.SQL;
import anywheresoftware.b4j.objects.TextInputControlWrapper;
import b4j.example.dateutils;
import javafx.scene.image.Image;

public class b4xmainpage extends B4AClass.ImplB4AClass implements BA.SubDelegator {

	public Common __c = null;

	// UI
	public B4XViewWrapper.XUI _xui;
	public anywheresoftware.b4j.objects.JFX _fx;

	public TextInputControlWrapper.TextFieldWrapper _lbl_send;
	public TextInputControlWrapper.TextFieldWrapper _lbl_qrg;
	public TextInputControlWrapper.TextFieldWrapper _lbl_datum;
	public TextInputControlWrapper.TextFieldWrapper _lbl_zeit;
	public TextInputControlWrapper.TextFieldWrapper _lbl_recive;
	public ComboBoxWrapper _spinner1;
	public ComboBoxWrapper _spinner2;
	public TextInputControlWrapper.TextFieldWrapper _lbl_bemerkung;
	public TextInputControlWrapper.TextFieldWrapper _lbl_vomberg;
	public TextInputControlWrapper.TextFieldWrapper _lbl_locator_in;
	public TextInputControlWrapper.TextFieldWrapper _box_name;
	public ComboBoxWrapper _spn_qsl_s;
	public TextInputControlWrapper.TextFieldWrapper _lbl_call;
	public TextInputControlWrapper.TextFieldWrapper _lbl_zumberg;

	// Flags / State
	public boolean _varsavecalls;
	public SQL _sql_s_tmp;
	public byte _varclearround;
	public boolean _varclearaftersafe;
	public boolean _varcallenter;
	public byte _contestmode; // 0/1/2
	public String[] _datumsplit;

	// Transport / Netzwerk
	public B4XSerializator _ser;
	public boolean _connected;

	// Abhängige Module
	public dateutils _dateutils;
	public main _main;
	public servicemodul _servicemodul;
	public dbutils _dbutils;
	public service_zusatz_info _service_zusatz_info;
	public starter _starter;

	public static class ResumableSub_saveQSO extends BA.ResumableSub {
		b4xmainpage parent;
		String _varpfad = "";
		String _vardatei = "";
		String _datumzumspeichern = "";
		String _vardateinachdatum = "";
		int _r = 0;
		String _varpfadroot = "";
		String _query_save = "";
		main._mymessage _mm_out = null;
		Map _m = null;
		String _querycall = "";
		long _timediff = 0L;
		String _basecall = "";
		long _id = 0L;
		String _spinner1_item = "";
		String _spinner2_item = "";
		String _spn_qsl_s_item = "";
		StringBuilderWrapper _tempbemerkung = null;
		String[] _varqsl_s_sel = null;
		String _varsaveqrg = "";
		String _varqsl_s_date = "";
		String[] _calls_split = null;
		int _i = 0;
		String _rst_send_old = "";
		int _callvorhanden = 0;
		int _counter = 0;
		long _lastheard = 0L;
		int _varreturnmsg = 0;
		String _newrst = "";
		String _tmplocator = "";
		int step124;
		int limit124;

		@Override
		public void resume(BA _ba, Object[] result) throws Exception {
			while (true) {
				try {
				switch (state) {
					case -1: {
						return;
					}
					case 0: {
						this.state = 1;
						// Log tag
						anywheresoftware.b4a.keywords.Common.LogImpl("63932161", "SaveQSO", 0);

						// SQL schließen
						parent._starter._sql_t.Close();

						// Pfad via Setup ermitteln
						_varpfad = parent._main._setuppage._varlogpfad;

						// Generischer Logname
						_vardatei = parent._servicemodul._gendateiname();

						if (true) break;
					}
					case 1: {
						// try
						this.state = 16;
						this.catchState = 15;
						this.state = 3;
						continue;
					}
					case 3: {
						// C: true
						this.state = 4;
						this.catchState = 15;

						anywheresoftware.b4a.keywords.Common.LogImpl("63932170", "Datum: " + parent._lbl_datum.getText(), 0);
						anywheresoftware.b4a.keywords.Common.LogImpl("63932171", "Trenner: " + parent._starter._vardatumtrenn, 0);
						anywheresoftware.b4a.keywords.Common.LogImpl("63932172",
								"Positionen: " + anywheresoftware.b4a.keywords.Common.SmartStringFormatter("", (Object)parent._starter._vardatumposy) + ","
										+ anywheresoftware.b4a.keywords.Common.SmartStringFormatter("", (Object)parent._starter._vardatumposm) + ","
										+ anywheresoftware.b4a.keywords.Common.SmartStringFormatter("", (Object)parent._starter._vardatumposd) + ",", 0);

						parent._datumsplit = Regex.Split("\\" + parent._starter._vardatumtrenn, parent._lbl_datum.getText());

						_datumzumspeichern = parent._datumsplit[parent._starter._vardatumposy] + parent._datumsplit[parent._starter._vardatumposm] + parent._datumsplit[parent._starter._vardatumposd];
						_vardateinachdatum = parent._servicemodul._gendateiname2(
								parent._dateutils._setdate((int)(Double.parseDouble(parent._datumsplit[parent._starter._vardatumposy])),
										(int)(Double.parseDouble(parent._datumsplit[parent._starter._vardatumposm])),
										(int)(Double.parseDouble(parent._datumsplit[parent._starter._vardatumposd]))));

						if (true) break;
					}
					case 4: {
						// C: if <>
						this.state = 13;
						if (BA.ObjectToBoolean(!(_vardatei.equals(_vardateinachdatum)))) {
							this.state = 6;
						}
						if (true) break;
					}
					case 6: {
						// C: true
						this.state = 7;

						anywheresoftware.b4a.keywords.Common.LogImpl("63932179", "Datum und Logdatei passen nicht zueinander", 0);
						// Rückfrage, welche Logdatei verwendet wird
						parent._xui.Msgbox2Async(_ba, "Das QSO soll in die Logdatei (1) \"" + anywheresoftware.b4a.keywords.Common.SmartStringFormatter("", (Object)(_vardatei))
								+ "\" gespeichert werden.\nNach Setup Einstellungen und EINGEGEBENEM Datum sollte es die Logdatei (2) \""
								+ anywheresoftware.b4a.keywords.Common.SmartStringFormatter("", (Object)(_vardateinachdatum)) + "\" sein.",
								"Logdatei", _vardatei, "Cancel", _vardateinachdatum, (Image) anywheresoftware.b4a.keywords.Common.Null);
						anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", _ba, this, null);
						this.state = 205;
						return;
					}
					case 7: {
						// C: after mbx-result
						this.state = 12;
						switch (BA.switchObjectToInt(_r, parent._xui.DialogResponse_Positive, parent._xui.DialogResponse_Negative)) {
							case 0: {
								this.state = 9;
								break;
							}
							case 1: {
								this.state = 11;
								break;
							}
						}
						if (true) break;

					}
					case 9: {
						// C: Positive
						this.state = 12;
						;
						anywheresoftware.b4a.keywords.Common.LogImpl("63932185", "Datei bleibt", 0);
						if (true) break;

					}
					case 11: {
						// C: Negative
						this.state = 12;
						;
						anywheresoftware.b4a.keywords.Common.LogImpl("63932188", "Datei neu", 0);
						_vardatei = _vardateinachdatum;
						if (true) break;

					}
					case 12: {
						// C: End If
						this.state = 13;
						;
						anywheresoftware.b4a.keywords.Common.LogImpl("63932191", "Datei neu nach Abfrage: " + _vardatei, 0);
						if (true) break;

					}
					case 13: {
						// C: End If
						this.state = 16;

						if (true) break;
					}
					case 15: {
						// C: catch
						this.state = 16;
						this.catchState = 0;
						anywheresoftware.b4a.keywords.Common.LogImpl("63932194", "Fehler bei der Vergleichsermittlung", 0);
						if (true) break;
					}
					case 16: {
						// C: try-end
						this.state = 37;
						this.catchState = 0;

						// Ordner prüfen / ggf. anlegen
						this.catchState = 36;
						this.state = 18;
						continue;
					}
					case 18: {
						// C: true
						this.state = 19;
						this.catchState = 36;

						if (true) break;
					}
					case 19: {
						// C: true
						this.state = 34;
						if (BA.ObjectToBoolean(!(anywheresoftware.b4a.keywords.Common.File.Exists(_varpfad, "")))) {
							this.state = 21;
						}
						if (true) break;

					}
					case 21: {
						// C: then
						this.state = 22;
						;
						anywheresoftware.b4a.keywords.Common.LogImpl("63932202", "Ordner nicht vorhanden", 0);
						if (true) break;

					}
					case 22: {
						// C: if Pfad endet auf \Logs
						this.state = 33;
						if (BA.ObjectToBoolean(_varpfad.endsWith("\\Logs"))) {
							this.state = 24;
						} else  {
							this.state = 32;
						}
						if (true) break;

					}
					case 24: {
						// C: then
						this.state = 25;
						;
						_varpfadroot = _varpfad.substring(0,_varpfad.lastIndexOf("\\"));
						anywheresoftware.b4a.keywords.Common.LogImpl("63932205", "varPfadRoot: " + _varpfadroot, 0);
						if (true) break;

					}
					case 25: {
						// C: if Exists(varPfadRoot)
						this.state = 30;
						if (BA.ObjectToBoolean(anywheresoftware.b4a.keywords.Common.File.Exists(_varpfadroot, ""))) {
							this.state = 27;
						} else  {
							this.state = 29;
						}
						if (true) break;

					}
					case 27: {
						// C: then
						this.state = 30;
						;
						anywheresoftware.b4a.keywords.Common.File.MakeDir(_varpfadroot, "Logs");
						if (true) break;

					}
					case 29: {
						// C: else
						this.state = 30;
						parent._main._setuppage._varlogpfad = anywheresoftware.b4a.keywords.Common.File.getDirApp() + "\\Logs";
						_varpfad = parent._main._setuppage._varlogpfad;
						anywheresoftware.b4a.keywords.Common.File.MakeDir(_varpfad, "Logs");
						if (true) break;
					}
					case 30: {
						// C: End If
						this.state = 33;
						;
						if (true) break;
					}
					case 32: {
						// C: else
						this.state = 33;
						parent._main._setuppage._varlogpfad = anywheresoftware.b4a.keywords.Common.File.getDirApp() + "\\Logs";
						_varpfad = parent._main._setuppage._varlogpfad;
						anywheresoftware.b4a.keywords.Common.File.MakeDir(_varpfad, "Logs");
						if (true) break;
					}
					case 33: {
						// C: End If
						this.state = 34;
						;
						if (true) break;
					}
					case 34: {
						// C: End If
						this.state = 37;
						;

						_query_save = "";
						_tempbemerkung = new StringBuilderWrapper();
						_tempbemerkung.Initialize();
						_rst_send_old = "";
						parent._varclearround = (byte)(0);
						parent._varsavecalls = false;

						if (true) break;
					}
					case 36: {
            // C: catch
            this.state = 37;
            this.catchState = 0;
						anywheresoftware.b4a.keywords.Common.LogImpl("63932230", "Fehler bei Dateiermittlung", 0);
						anywheresoftware.b4a.keywords.Common.LogImpl("63932231", anywheresoftware.b4a.keywords.Common.LastException(_ba).toString(), 0);
						if (true) break;

					}
					case 37: {
						// C: try-end
						this.state = 38;
						this.catchState = 0;

						anywheresoftware.b4a.keywords.Common.LogImpl("63932235", "in Save QSO", 0);
						anywheresoftware.b4a.keywords.Common.LogImpl("63932236", "Pfad: " + _varpfad, 0);
						anywheresoftware.b4a.keywords.Common.LogImpl("63932237", "Datei: " + _vardatei, 0);

						if (true) break;
					}
					case 38: {
						// try
						this.state = 53;
						this.catchState = 52;
						this.state = 40;
						continue;
					}
					case 40: {
						// C: true
						this.state = 41;
						this.catchState = 52;

						if (true) break;
					}
					case 41: {
						// C: true
						this.state = 50;
						if (BA.ObjectToBoolean(!(anywheresoftware.b4a.keywords.Common.File.Exists(_varpfad, _vardatei)))) {
							this.state = 43;
						} else  {
							this.state = 49;
						}
						if (true) break;
					}
					case 43: {
						// C: then
						this.state = 44;
						;

						anywheresoftware.b4a.keywords.Common.LogImpl("63932248", "Datei wird angelegt", 0);
						if (true) break;
					}
					case 44: {
						// C: true
						this.state = 47;
						if (BA.ObjectToBoolean(!(parent._starter._sql_t.IsInitialized()))) {
							this.state = 46;
						}
						if (true) break;
					}
					case 46: {
						// C: then
						this.state = 47;

						parent._starter._sql_t.InitializeSQLite(_varpfad, _vardatei, true);
						parent._starter._sql_t.ExecNonQuery("PRAGMA journal_mode = wal");
						parent._starter._sql_t_datei = _vardatei;

						if (true) break;
					}
					case 47: {
						// C: End If
						this.state = 50;
						;
						parent._starter._sql_t.ExecNonQuery(parent._starter._tablegenquery);
						if (true) break;

					}
					case 49: {
						// C: else
						this.state = 50;
						anywheresoftware.b4a.keywords.Common.LogImpl("63932257", "Datei wird geöffnet", 0);
						parent._starter._sql_t.InitializeSQLite(_varpfad, _vardatei, true);
						parent._starter._sql_t_datei = _vardatei;

						parent._dbutils._addcolumnstotable(
								parent._starter._sql_t,
								"log",
								anywheresoftware.b4a.keywords.Common.createMap(
										new Object[] { (Object)("GMA_Upload"), (Object)("TEXT"),
												(Object)("QSL_SND"), (Object)("TEXT"),
												(Object)("QSL_SND_Date"), (Object)("TEXT"),
												(Object)("QSL_RCV"), (Object)("TEXT") }));
						if (true) break;
					}
					case 50: {
						// C: End If
						this.state = 53;
						;
						if (true) break;
					}
					case 52: {
						// C: catch
						this.state = 53;
						this.catchState = 0;
						anywheresoftware.b4a.keywords.Common.LogImpl("63932272", "Fehler bei DB open...", 0);
						anywheresoftware.b4a.keywords.Common.LogImpl("63932273", anywheresoftware.b4a.keywords.Common.LastException(_ba).toString(), 0);
						if (true) break;
					}
					case 53: {
						// C: try-end
						this.state = 100;
						this.catchState = 0;

						// Vorbereiten
						this.state = 100;
						this.catchState = 99;
						this.state = 55;
						continue;
					}
					case 55: {
						// C: true
						this.state = 56;
						this.catchState = 99;


						_id = BA.ObjectToLongNumber(DateTime.Add(DateTime.getNow(), -30, 0, 0));
						_spinner1_item = BA.ObjectToString(parent._spinner1.getItems().Get(parent._spinner1.getSelectedIndex()));
						_spinner2_item = BA.ObjectToString(parent._spinner2.getItems().Get(parent._spinner2.getSelectedIndex()));
						_spn_qsl_s_item = BA.ObjectToString(parent._spn_qsl_s.getItems().Get(parent._spn_qsl_s.getSelectedIndex()));
						if (true) break;
					}
					case 56: {
						// C: true
						this.state = 59;

						if (BA.ObjectToBoolean(!(parent._lbl_bemerkung.getText().equals("")))) {
							this.state = 58;
						}
						if (true) break;
					}
					case 58: {
						// C: then
						this.state = 59;
						;
						_tempbemerkung.Append("<comment:" + BA.NumberToString(parent._lbl_bemerkung.getText().length()) + ">" + parent._lbl_bemerkung.getText());
						if (true) break;
					}
					case 59: {
						// C: true
						this.state = 66;
						if (BA.ObjectToBoolean((!(parent._box_name.getText().equals("")) && !(parent._lbl_call.getText().contains(";"))))) {
							this.state = 61;
						}
						if (true) break;
					}
					case 61: {
						// C: then
						this.state = 62;
						;
						_tempbemerkung.Append("<name:" + BA.NumberToString(parent._box_name.getText().length()) + ">" + parent._box_name.getText());

						if (true) break;
					}
					case 62: {
						// C: true
						this.state = 65;
						if (BA.ObjectToBoolean(parent._main._setuppage._varsetup3_save_namen)) {
							this.state = 64;
						}
						if (true) break;
					}
					case 64: {
						// C: then
						this.state = 65;
						;
						// Optional: Name in DB speichern
						anywheresoftware.b4a.keywords.Common.LogImpl("63932301", "Save Name in DB", 0);
						parent._service_zusatz_info._save_z_info("Name", parent._lbl_call.getText(), parent._box_name.getText());
						parent._service_zusatz_info._updatenamen("Name");
						if (true) break;
					}
					case 65: {
						// C: End If
						this.state = 66;
						;
						if (true) break;
					}
					case 66: {
						// C: true
						this.state = 79;

						if (BA.ObjectToBoolean((parent._spn_qsl_s.getSelectedIndex() >= 0 && parent._main._setuppage._varsetup3_save_qsl))) {
							this.state = 68;
						}
						if (true) break;
					}
					case 68: {
						// C: then
						this.state = 69;
						;

						_varqsl_s_sel = Regex.Split(";", _spn_qsl_s_item.toUpperCase());
						if (true) break;
					}
					case 69: {
						// C: QSL Status prüfen
						this.state = 74;

						if (BA.ObjectToBoolean(_varqsl_s_sel.length < 0)) {
							this.state = 71;
						}
						if (true) break;

					}
					case 71: {
						// C: then
						this.state = 74;
						;
						_varqsl_s_sel[0] = "";
						if (true) break;

					}
					case 74: {
						// C: End If
						this.state = 75;
						;

						if (true) break;
					}
					case 75: {
						// C: True
						this.state = 78;
						if (BA.ObjectToBoolean((_varqsl_s_sel[0].trim().equals("-")) || (_varqsl_s_sel[0].trim().equals("C")))) {
							this.state = 77;
						}
						if (true) break;
					}
					case 77: {
						// C: QSL-Info speichern
						this.state = 78;
						;
						parent._service_zusatz_info._save_z_info("QSL", parent._lbl_call.getText(), _varqsl_s_sel[0].trim());
						parent._service_zusatz_info._updatenamen("QSL");
						if (true) break;
					}
					case 78: {
						// C: End If
						this.state = 79;
						;

						if (true) break;
					}
					case 79: {
						// C: End If
						this.state = 80;
						;

						_varsaveqrg = "";
						if (true) break;
					}
					case 80: {
						// C: true
						this.state = 85;

						if (BA.ObjectToBoolean(parent._lbl_qrg.getVisible())) {
							this.state = 82;
						} else  {
							this.state = 84;
						}
						if (true) break;
					}
					case 82: {
						// C: then
						this.state = 85;
						;
						_varsaveqrg = parent._lbl_qrg.getText().replace(",",".");
						if (true) break;
					}
					case 84: {
						// C: else
						this.state = 85;
						_varsaveqrg = _spinner1_item;
						if (true) break;
					}
					case 85: {
						// C: End If
						this.state = 86;
						;

						_varqsl_s_date = "";
						// QSL-Status Date bei direktem Sent
						_varqsl_s_sel = Regex.Split(";", _spn_qsl_s_item.toUpperCase());
						if (true) break;
					}
					case 86: {
						// C: QSL Status prüfen
						this.state = 91;

						if (BA.ObjectToBoolean(_varqsl_s_sel.length < 0)) {
							this.state = 88;
						}
						if (true) break;
					}
					case 88: {
						// C: then
						this.state = 91;
						;
						_varqsl_s_sel[0] = "";
						if (true) break;

					}
					case 91: {
						// C: End If
						this.state = 92;
						;

						if (true) break;

					}
					case 92: {
						// C: if "Y" or "Y_C"
						this.state = 97;
						if (BA.ObjectToBoolean((_varqsl_s_sel[0].trim().equals("Y")) || (_varqsl_s_sel[0].trim().equals("Y_C")))) {
							this.state = 94;
						} else  {
							this.state = 96;
						}
						if (true) break;
					}
					case 94: {
						// C: then
						this.state = 97;
						_varqsl_s_date = BA.NumberToString(DateTime.GetYear(DateTime.getNow())) +
											anywheresoftware.b4a.keywords.Common.NumberFormat2(DateTime.GetMonth(DateTime.getNow()),(int)(2),(int)(0),(int)(0),false) +
											anywheresoftware.b4a.keywords.Common.NumberFormat2(DateTime.GetDayOfMonth(DateTime.getNow()),(int)(2),(int)(0),(int)(0),false);
						if (true) break;

					}
					case 96: {
						// C: else
						this.state = 97;
						_varqsl_s_date = "";
						if (true) break;
					}
					case 97: {
						// C: End If
						this.state = 100;
						;
						if (true) break;
					}
					case 99: {
						// C: catch (prepare)
						this.state = 100;
						this.catchState = 0;
						anywheresoftware.b4a.keywords.Common.LogImpl("63932337", "Fehler beim vorbereiten", 0);
						anywheresoftware.b4a.keywords.Common.LogImpl("63932338", anywheresoftware.b4a.keywords.Common.LastException(_ba).toString(), 0);
						if (true) break;
					}
					case 100: {
						// C: try-end
						this.state = 119;
						this.catchState = 0;

						this.state = 119;
						this.catchState = 118;
						this.state = 102;
						continue;
					}
					case 102: {
						// C: true
						this.state = 103;
						this.catchState = 118;

						if (true) break;
					}
					case 103: {
						// C: if Multi Call
						this.state = 116;
						if (BA.ObjectToBoolean((parent._lbl_call.getText().contains(";")))) {
							this.state = 105;
						} else  {
							this.state = 115;
						}
						if (true) break;
					}
					case 105: {
						// C: then
						this.state = 106;
						;
						_calls_split = Regex.Split(";", parent._lbl_call.getText());
						if (true) break;
					}
					case 106: {
						// C: for i = 0 to ...
						this.state = 113;
						step124 = 1;
						limit124 = _calls_split.length - 1;
						_i = 0;
						this.state = 206;
						continue;
					}
					case 108: {
						// C: for-body
						this.state = 109;

						_id = BA.ObjectToLongNumber(DateTime.Add(DateTime.getNow(), -30, 0, 0));
						// Hochkommas in Texten verdoppeln, damit das SQL-Literal gültig bleibt
						_query_save = "INSERT INTO log " +
										"(ID , Datum, Zeit, Call, Send, Recive, Band, Mode, vomBerg, zumBerg, Kommentar, QSL_SND, QSL_SND_Date) " +
										"VALUES (" + BA.NumberToString(_id) + ",'" + _datumzumspeichern.replace("'", "''") + "','" + parent._lbl_zeit.getText().replace("'", "''") + "','" + _calls_split[_i].trim().replace("'", "''") + "','" + parent._lbl_send.getText().replace("'", "''") + "','" + parent._lbl_recive.getText().replace("'", "''") + "','" + _varsaveqrg.replace("'", "''") + "','" + _spinner2_item.replace("'", "''") + "','" +
										parent._lbl_vomberg.getText().replace("'", "''") + "','" + parent._lbl_zumberg.getText().replace("'", "''") + "','" + _tempbemerkung.ToString().replace("'", "''") + "','" + _varqsl_s_sel[0].trim().replace("'", "''") + "','" + _varqsl_s_date.replace("'", "''") + "')";

						anywheresoftware.b4a.keywords.Common.LogImpl("63932352", "----", 0);
						anywheresoftware.b4a.keywords.Common.LogImpl("63932353", _query_save, 0);

						parent._starter._sql_t.ExecNonQuery(_query_save);
						anywheresoftware.b4a.keywords.Common.Sleep(_ba, this, 200);
						this.state = 208;
						return;
					}
					case 109: {
						// C: true
						this.state = 112;

						// Bei bestehender Verbindung weitersenden
						if (BA.ObjectToBoolean(parent._connected)) {
							this.state = 111;
						}
						if (true) break;
					}
					case 111: {
						// C: then
						this.state = 112;
						;
						_mm_out = new main._mymessage();
						_mm_out.Befehl = "WriteSingle";
						_mm_out.DatenS = _query_save;
						_m = new Map();
						_m = anywheresoftware.b4a.keywords.Common.createMap(new Object[]{
								(Object)("Datei"), (Object)(parent._main._page_logview._varlogtoload_file)
						});
						_mm_out.DatenM = _m;
						parent._senddata(parent._ser.ConvertObjectToBytes((Object)(_mm_out)));
						if (true) break;
					}
					case 112: {
						// C: End If
						this.state = 207;
						;
						if (true) break;

					}
					case 113: {
						// C: for-end
						this.state = 116;
						if (true) break;
					}
					case 115: {
						// C: single call
						this.state = 116;

						_query_save = "INSERT INTO log " +
										"(ID , Datum, Zeit, Call, Send, Recive, Band, Mode, vomBerg, zumBerg, Kommentar, QSL_SND, QSL_SND_Date) " +
										"VALUES (" + BA.NumberToString(_id) + ",'" + _datumzumspeichern.replace("'", "''") + "','" + parent._lbl_zeit.getText().replace("'", "''") + "','" + parent._lbl_call.getText().replace("'", "''") + "','" + parent._lbl_send.getText().replace("'", "''") + "','" + parent._lbl_recive.getText().replace("'", "''") + "','" + _varsaveqrg.replace("'", "''") + "','" + _spinner2_item.replace("'", "''") + "','" +
										parent._lbl_vomberg.getText().replace("'", "''") + "','" + parent._lbl_zumberg.getText().replace("'", "''") + "','" + _tempbemerkung.ToString().replace("'", "''") + "','" + _varqsl_s_sel[0].trim().replace("'", "''") + "','" + _varqsl_s_date.replace("'", "''") + "')";

						anywheresoftware.b4a.keywords.Common.LogImpl("63932374", "----", 0);
						anywheresoftware.b4a.keywords.Common.LogImpl("63932375", _query_save, 0);

						parent._starter._sql_t.ExecNonQuery(_query_save);
						if (true) break;
					}
					case 116: {
						// C: End If
						this.state = 119;
						;

						anywheresoftware.b4a.keywords.Common.Sleep(_ba, this, 100);
						this.state = 209;
						return;
					}
					case 118: {
						// C: catch (save)
						this.state = 119;
						this.catchState = 0;
						anywheresoftware.b4a.keywords.Common.LogImpl("63932385", "Fehler beim Save", 0);
						anywheresoftware.b4a.keywords.Common.LogImpl("63932386", anywheresoftware.b4a.keywords.Common.LastException(_ba).toString(), 0);
						parent._xui.MsgboxAsync(_ba, "Fehler beim Speichern des QSO's!\nQSO wurde (wahrschienlich) NICHT gespeichert!!", "Fehler");

						if (true) break;
					}
					case 119: {
						// C: try-end
						this.state = 128;
						this.catchState = 0;

						this.state = 128;
						this.catchState = 127;
						this.state = 121;
						continue;
					}
					case 121: {
						// C: true
						this.state = 122;
						this.catchState = 127;

						anywheresoftware.b4a.keywords.Common.LogImpl("63932396", "Löschen eines Calls aus der Schattenliste", 0);
						parent._sql_s_tmp.InitializeSQLite(anywheresoftware.b4a.keywords.Common.File.getDirApp(), "Tmp_QSO_Save.db", true);
						parent._sql_s_tmp.ExecNonQuery("CREATE TABLE IF NOT EXISTS log_tmp " +
														"(id INTEGER PRIMARY KEY, Timer INTEGER, Datum TEXT, Zeit TEXT, Call TEXT, " +
														"Send TEXT, Recive TEXT, Band TEXT, QRG TEXT, Mode TEXT, vomBerg TEXT, " +
														"zumBerg TEXT, Kommentar TEXT, QSL_SND TEXT, Locator TEXT, Name TEXT)");
						parent._sql_s_tmp.ExecNonQuery2("DELETE FROM log_tmp WHERE " + " Call = ?", anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(parent._lbl_call.getText())}));

						if (true) break;
					}
					case 122: {
						// C: Multicall -> Multi-OP rückspeichern
						this.state = 125;
						if (BA.ObjectToBoolean(parent._lbl_call.getText().contains(";"))) {
							this.state = 124;
						}
						if (true) break;
					}
					case 124: {
						// C: then
						this.state = 125;
						parent._sql_s_tmp.ExecNonQuery("CREATE TABLE IF NOT EXISTS log_MultiOP " +
														"(id INTEGER PRIMARY KEY, Timer INTEGER, Datum TEXT, Zeit TEXT, Call TEXT, " +
														"Send TEXT, Recive TEXT, Band TEXT, QRG TEXT, Mode TEXT, vomBerg TEXT, " +
														"zumBerg TEXT, Kommentar TEXT, QSL_SND TEXT, Locator TEXT, Name TEXT)");
						parent._sql_s_tmp.ExecNonQuery2("INSERT INTO log_MultiOP " +
														"(id, Timer , Datum, Zeit, Call, Send, Recive, Band, QRG, Mode, vomBerg, zumBerg, Kommentar, QSL_SND, Locator, Name)" +
														"\n\t\t\t\t\t\t\t\t\t\tVALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
														anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{
																(Object)(_id),
																(Object)(DateTime.getNow()),
																(Object)(_datumzumspeichern),
																(Object)(parent._lbl_zeit.getText()),
																(Object)(parent._lbl_call.getText()),
																(Object)(parent._lbl_send.getText()),
																(Object)(parent._lbl_recive.getText()),
																(Object)(_spinner1_item),
																(Object)(parent._lbl_qrg.getText()),
																(Object)(_spinner2_item),
																(Object)(parent._lbl_vomberg.getText()),
																(Object)(parent._lbl_zumberg.getText()),
																(Object)(parent._lbl_bemerkung.getText()),
																(Object)(_spn_qsl_s_item),
																(Object)(parent._lbl_locator_in.getText()),
																(Object)(parent._box_name.getText())
														}));
						if (true) break;
					}
					case 125: {
						// C: End If
						this.state = 128;
						;

						parent._sql_s_tmp.Close();
						if (true) break;
					}
					case 127: {
						// C: catch (shadow)
						this.state = 128;
						this.catchState = 0;
						anywheresoftware.b4a.keywords.Common.LogImpl("63932421", "Fehler beim Löschen aus der Schattenliste", 0);
						anywheresoftware.b4a.keywords.Common.LogImpl("63932422", anywheresoftware.b4a.keywords.Common.LastException(_ba).toString(), 0);
						if (true) break;
					}
					case 128: {
						// C: try-end
						this.state = 139;
						this.catchState = 0;

						this.state = 139;
						this.catchState = 138;
						this.state = 130;
						continue;
					}
					case 130: {
						// C: true
						this.state = 131;
						this.catchState = 138;

						anywheresoftware.b4a.keywords.Common.LogImpl("63932430", "=C== bei Save", 0);
						parent._starter._sql_calls.InitializeSQLite(parent._starter._pfad_service, "calls.db", false);
						_querycall = "";
						_timediff = BA.ObjectToLongNumber(DateTime.getNow()) - 3600000L;
						_basecall = parent._servicemodul._getcall(parent._lbl_call.getText());
						// Hochkommas verdoppeln, da _basecall in SQL-Literale eingesetzt wird
						if (_basecall != null) _basecall = _basecall.replace("'", "''");
						_callvorhanden = (int)(Double.parseDouble(parent._starter._sql_calls.ExecQuerySingleResult("SELECT COUNT (*) FROM Calls WHERE Call LIKE '%" + _basecall + "%'")));
						if (true) break;
					}
					case 131: {
						// C: If _callvorhanden > 0
						this.state = 136;
						if (BA.ObjectToBoolean(_callvorhanden > 0)) {
							this.state = 133;
						} else  {
							this.state = 135;
						}
						if (true) break;
					}
					case 133: {
						// C: then
						this.state = 136;
						_counter = (int)(Double.parseDouble(parent._starter._sql_calls.ExecQuerySingleResult("SELECT Counter FROM Calls WHERE Call LIKE '%" + _basecall + "%'")));
						_lastheard = (long) (Double.parseDouble(parent._starter._sql_calls.ExecQuerySingleResult("SELECT LastHeard FROM Calls WHERE Call LIKE '%" + _basecall + "%'")));
						anywheresoftware.b4a.keywords.Common.LogImpl("63932440", "Counter vorher: " + BA.NumberToString(_counter), 0);
						anywheresoftware.b4a.keywords.Common.LogImpl("63932441", "---" + "\n" + "Aktuell: " + anywheresoftware.b4a.keywords.Common.SmartStringFormatter("datetime",(Object)(DateTime.getNow())) + "\n" +
																				"LastHeard: " + anywheresoftware.b4a.keywords.Common.SmartStringFormatter("datetime",(Object)(_lastheard)) + "\n" +
																				"TimeDiff: " + anywheresoftware.b4a.keywords.Common.SmartStringFormatter("datetime",(Object)(_timediff)) + "\n---", 0);

						_querycall = "UPDATE Calls SET " + "\n" +
										"LastHeard = " + anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(DateTime.getNow())) + ", " + "\n" +
										"Counter = CASE " + "\n" +
										"\tWHEN LastHeard < " + anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_timediff)) + " THEN " + "\n" +
										"\t\tCounter + 1" + "\n" +
										"\tELSE " + "\n" +
										"\t\tCounter " + "\n" +
										"\tEND" + "\n" +
										"WHERE Call LIKE '%" + anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_basecall)) + "%'";
						if (true) break;

					}
					case 135: {
						// C: else
						this.state = 136;
						_querycall = "INSERT INTO Calls (Call ,LastHeard, Counter) VALUES ('" + anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_basecall)) + "', " + anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(DateTime.getNow())) + ", 1)";
						if (true) break;
					}
					case 136: {
						// C: End If
						this.state = 139;
						;

						parent._starter._sql_calls.ExecNonQuery(_querycall);
						_callvorhanden = (int)(Double.parseDouble(parent._starter._sql_calls.ExecQuerySingleResult("SELECT Counter FROM Calls WHERE Call LIKE '%" + _basecall + "%'")));
						anywheresoftware.b4a.keywords.Common.LogImpl("63932474", "Counter nachher: " + BA.NumberToString(_callvorhanden), 0);
						anywheresoftware.b4a.keywords.Common.LogImpl("63932478", "=C== Fertig", 0);
						parent._starter._callliste();
						if (true) break;
					}
					case 138: {
						// C: catch (callliste)
						this.state = 139;
						this.catchState = 0;
						anywheresoftware.b4a.keywords.Common.LogImpl("63932482", "=C== Fehler beim Speichern der Call Liste", 0);
						anywheresoftware.b4a.keywords.Common.LogImpl("63932483", anywheresoftware.b4a.keywords.Common.LastException(_ba).toString(), 0);
						if (true) break;
					}
					case 139: {
						// C: try-end
						this.state = 140;
						this.catchState = 0;

						parent._starter._sql_calls.Close();

						_rst_send_old = parent._lbl_send.getText();
						if (true) break;
					}
					case 140: {
						// C: true
						this.state = 151;

						if (BA.ObjectToBoolean(parent._main._setuppage._varsetup3_autoclear)) {
							this.state = 142;
						} else  {
							this.state = 144;
						}
						if (true) break;
					}
					case 142: {
						// C: then
						this.state = 151;
						parent._xui.MsgboxAsync(_ba,parent._main._loc._localize("txt_saved_line"),parent._main._loc._localize("txt_saved"));
						this.state = 210;
						anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", _ba, this, null);
						return;
					}
					case 144: {
						// C: else
						this.state = 145;

						parent._xui.Msgbox2Async(_ba,parent._main._loc._localize("txt_saved_line"),parent._main._loc._localize("txt_saved"),"","OK","Clear",(Image) anywheresoftware.b4a.keywords.Common.Null);
						this.state = 211;
						anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", _ba, this, null);
						return;
					}
					case 145: {
						// C: after mbx2
						this.state = 150;
						if (_r == parent._xui.DialogResponse_Negative) {
							this.state = 147;
						} else  {
							this.state = 149;
						}
						if (true) break;
					}
					case 147: {
						// C: then
						this.state = 150;
						parent._varclearaftersafe = true;
						parent._btn_clear_click();
						if (true) break;
					}
					case 149: {
						// C: else
						this.state = 150;
						parent._lbl_call.SelectAll();
						if (true) break;
					}
					case 150: {
						// C: End If
						this.state = 151;
						;

						// CONTEST
						if (true) break;
					}
					case 151: {
						// C: true
						this.state = 181;

						if (BA.ObjectToBoolean(_rst_send_old.length() > 4)) {
							this.state = 153;
						}
						if (true) break;
					}
					case 153: {
						// C: then
						this.state = 154;
						;

						if (true) break;
					}
					case 154: {
						// C: true
						this.state = 163;
						if (BA.ObjectToBoolean(parent._contestmode == 0)) {
							this.state = 156;
						}
						if (true) break;
					}
					case 156: {
						// C: then
						this.state = 157;
						;
						_varreturnmsg = 0;
						parent._xui.Msgbox2Async(_ba,parent._main._loc._localize("txt_ContestMode_1"),"ContestMode?",parent._main._loc._localize("txt_nein"),"",parent._main._loc._localize("txt_ja"),(Image) anywheresoftware.b4a.keywords.Common.Null);
						this.state = 212;
						anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", _ba, this, null);
						return;
					}
					case 157: {
						// C: after mbx2 contest
						this.state = 162;
						if (_varreturnmsg == parent._xui.DialogResponse_Negative) {
							this.state = 159;
						} else  {
							this.state = 161;
						}
						if (true) break;
					}
					case 159: {
						// C: then
						this.state = 162;
						anywheresoftware.b4a.keywords.Common.LogImpl("63932518", "Starte Contest Mode", 0);
						parent._contestmode = 1;
						if (true) break;
					}
					case 161: {
						// C: else
						this.state = 162;
						anywheresoftware.b4a.keywords.Common.LogImpl("63932521", "Contest Mode wird NICHT aktiviert", 0);
						parent._contestmode = 2;
						parent._rapport(_spinner2_item);
						if (true) break;
					}
					case 162: {
						// C: End If
						this.state = 163;
						;

						if (true) break;
					}
					case 163: {
						// C: End If
						this.state = 180;

						if (BA.ObjectToBoolean(parent._contestmode == 1)) {
							this.state = 165;
						}
						if (true) break;
					}
					case 165: {
						// C: then
						this.state = 166;
						;

						_newrst = "";
						if (true) break;
					}
					case 166: {
						// C: If FM or SSB then
						this.state = 179;
						if (BA.ObjectToBoolean((_spinner2_item.toUpperCase().equals("FM")) || (_spinner2_item.toUpperCase().equals("SSB")))) {
							this.state = 168;
						} else  {
							this.state = 174;
						}
						if (true) break;
					}
					case 168: {
						// C: then
						this.state = 169;
						;
						_newrst = "59" + anywheresoftware.b4a.keywords.Common.NumberFormat(Double.parseDouble(_rst_send_old.substring(2,5)) + 1, 3,0);

						if (true) break;
					}
					case 169: {
						// C: true
						this.state = 172;

						if (BA.ObjectToBoolean(_rst_send_old.length() > 5)) {
							this.state = 171;
						}
						if (true) break;
					}
					case 171: {
						// C: then
						this.state = 172;
						_newrst = _newrst + _rst_send_old.substring(5);
						if (true) break;
					}
					case 172: {
						// C: End If
						this.state = 179;
						;
						if (true) break;
					}
					case 174: {
						// C: else
						this.state = 175;
						_newrst = "599" + anywheresoftware.b4a.keywords.Common.NumberFormat(Double.parseDouble(_rst_send_old.substring(3,6)) + 1, 3,0);
						if (true) break;
					}
					case 175: {
						// C: true
						this.state = 178;

						if (BA.ObjectToBoolean(_rst_send_old.length() > 6)) {
							this.state = 177;
						}
						if (true) break;
					}
					case 177: {
						// C: then
						this.state = 178;
						_newrst = _newrst + _rst_send_old.substring(6);
						if (true) break;
					}
					case 178: {
						// C: End If
						this.state = 179;
						;
						if (true) break;

					}
					case 179: {
						// C: End If
						this.state = 180;
						;

						parent._lbl_send.setText(_newrst);
						if (true) break;
					}
					case 180: {
						// C: End If
						this.state = 181;
						;
						if (true) break;
					}
					case 181: {
						// C: true
						this.state = 186;

						if (BA.ObjectToBoolean(_rst_send_old.length() <= 3)) {
							this.state = 183;
						}
						if (true) break;
					}
					case 183: {
						// C: then
						this.state = 186;
						parent._contestmode = 0;
						if (true) break;

					}
					case 186: {
						// C: End If
						this.state = 187;
						;

						if (true) break;
					}
					case 187: {
						// C: true
						this.state = 204;

						if (BA.ObjectToBoolean(!(parent._lbl_locator_in.getText().equals("")))) {
							this.state = 189;
						}
						if (true) break;
					}
					case 189: {
						// C: then
						this.state = 190;
						;
						_tempbemerkung.Append("<gridsquare:" + BA.NumberToString(parent._lbl_locator_in.getText().length()) + ">" + parent._lbl_locator_in.getText());
						if (true) break;
					}
					case 190: {
						// C: true
						this.state = 203;

						if (BA.ObjectToBoolean(parent._main._setuppage._varsetup3_save_locator && !(parent._lbl_call.getText().contains("/")))) {
							this.state = 192;
						}
						if (true) break;
					}
					case 192: {
						// C: then
						this.state = 193;
						;

						// Falls gleich -> dann nicht nochmal speichern...
						parent._service_zusatz_info._get_z_info("Locator", parent._lbl_call.getText());
						anywheresoftware.b4a.keywords.Common.WaitFor("get_z_info_fin", _ba, this, null);
						this.state = 213;
						return;
					}
					case 193: {
						// C: true
						this.state = 202;

						if (BA.ObjectToBoolean((_tmplocator.length() > 1) && !(parent._lbl_locator_in.getText().toUpperCase().equals(_tmplocator.toUpperCase())))) {
							this.state = 195;
						} else  {
							this.state = 201;
						}
						if (true) break;
					}
					case 195: {
						// C: then
						this.state = 196;
						;
						// Dialog Overwrite? Locator
						parent._xui.Msgbox2Async(_ba,parent._main._loc._localizeparams("txt_Overwrite_Loc",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(parent._servicemodul._getcall(parent._lbl_call.getText())),(Object)(_tmplocator),(Object)(parent._lbl_locator_in.getText())})),parent._main._loc._localize("txt_overwrite") + "?",parent._main._loc._localize("txt_ja"),"",parent._main._loc._localize("txt_nein"),(Image) anywheresoftware.b4a.keywords.Common.Null);
						this.state = 214;
						anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", _ba, this, null);
						return;
					}
					case 196: {
						// C: after dlg
						this.state = 199;
						// -1 = Positive
						if (_r == -1) {
							this.state = 198;
						}
						if (true) break;
					}
					case 198: {
						// C: then
						this.state = 199;
						parent._service_zusatz_info._save_z_info("Locator", parent._lbl_call.getText(), parent._lbl_locator_in.getText());
						parent._service_zusatz_info._updatenamen("Locator");
						if (true) break;

					}
					case 199: {
						// C: End If
						this.state = 202;
						;
						if (true) break;

					}
					case 201: {
						// C: Else
						this.state = 202;
						parent._service_zusatz_info._save_z_info("Locator", parent._lbl_call.getText(), parent._lbl_locator_in.getText());
						parent._service_zusatz_info._updatenamen("Locator");
						if (true) break;
					}
					case 202: {
						// C: End If
						this.state = 203;
						;

						if (true) break;
					}
					case 203: {
						// C: End If
						this.state = 204;
						;
						if (true) break;
					}
					case 204: {
						// C: fokus
						this.state = -1;

						parent._varcallenter = false;
						parent._lbl_call.RequestFocus();
						parent._lbl_call.SelectAll();
						if (true) break;
					}
					case 205: {
						// C: mbx-result (local)
						this.state = 7;
						_r = (Integer) result[0];
						continue;
					}
					case 206: {
						// C: for-cond
						this.state = 113;
						if (step124 > 0 && _i <= limit124 || step124 < 0 && _i >= limit124) {
							this.state = 108;
						}
						if (true) break;
					}
					case 207: {
						// C: for-step
						this.state = 206;
						_i = 0 + _i + step124;
						continue;
					}
					case 208: {
						// C: resume after sleep
						this.state = 109;
						continue;
					}
					case 209: {
						// C: resume after final sleep
						this.state = 119;

						parent._starter._sql_t.Close();
						if (true) break;
					}
					case 210: {
						// C: mbx_result (autoclear)
						this.state = 151;
						_r = (Integer) result[0];
						parent._varclearaftersafe = true;
						parent._btn_clear_click();
						continue;
					}
					case 211: {
						// C: mbx_result (clear-yes/cancel)
						this.state = 145;
						_r = (Integer) result[0];
						continue;
					}
					case 212: {
						// C: mbx_result (contest ask)
						this.state = 157;
						_varreturnmsg = (Integer) result[0];
						continue;
					}
					case 213: {
						// C: get_z_info_fin (tmplocator loaded)
						this.state = 193;
						_tmplocator = (String) result[0];
						continue;
					}
					case 214: {
						// C: mbx_result (overwrite loc)
						this.state = 196;
						_r = (Integer) result[0];
						continue;
					}
				}
				} catch (Exception e) {
					if (catchState == 0)
						throw e;
					state = catchState;
					_ba.setLastException(e);
				}
			}
		}
	}
}
