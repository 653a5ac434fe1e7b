/*
 * Static helper module for a radio logbook, shared by its pages. It classifies and completes
 * reference codes typed into text fields, maps frequencies to band names and contest band labels,
 * formats and validates dates in a layout taken from the system date format, and splits ADIF-style
 * tagged text. It also builds HTML and shows it in dialogs, drives three progress dialogs, and
 * reads and writes an encrypted key/value setup store. All state is static: _process_globals must
 * create the shared choosers, dialogs, labels, web view and SQL object before other methods use
 * them, and the date helpers need _datumformatservice to have filled the separator and position
 * fields in starter. Methods that show dialogs or wait for a result are resumable subs: the public
 * method builds a state-machine object, runs it until its first wait and returns a wrapper the
 * caller can wait on, while the progress dialogs keep their running flags in starter so a show
 * call either opens a dialog or updates the open one.
 */
package b4j.udxlog_win;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4j.agraham.reflection.Reflection;
import anywheresoftware.b4j.object.JavaObject;
import anywheresoftware.b4j.objects.DirectoryChooserWrapper;
import anywheresoftware.b4j.objects.FileChooserWrapper;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.ListViewWrapper;
import anywheresoftware.b4j.objects.ProgressIndicatorWrapper;
import anywheresoftware.b4j.objects.SQL;
import anywheresoftware.b4j.objects.TextInputControlWrapper;
import anywheresoftware.b4j.objects.WebViewWrapper;
import anywheresoftware.b4x.object.B4XEncryption;

import b4j.example.cssutils;
import b4j.example.customlistview;
import b4j.example.dateutils;

import java.lang.reflect.Method;
import java.util.Arrays;

import javafx.scene.text.Font;
import javafx.scene.text.TextBoundsType;

public class servicemodul {
	/**
	 * Instance handle kept next to the static members; every resumable sub below is built with a
	 * null parent and reads the static fields of this class directly.
	 */
	public static servicemodul mostCurrent = new servicemodul();
	/**
	 * Runtime context of this module, passed to every resume call, event wait and dialog
	 * initializer in this class.
	 */
	public static BA ba;

	static {
		// Builds the module context when the class loads and registers this class's subs with it;
		// when the context is a shell variant, it also raises SHELL and CREATE with this module's
		// name and context.
		ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.servicemodul", null);
		ba.loadHtSubs(servicemodul.class);
		if (ba.getClass().getName().endsWith("ShellBA")) {
			ba.raiseEvent2(null, true, "SHELL", false);
			ba.raiseEvent2(null, true, "CREATE", true, "b4j.udxlog_win.servicemodul", ba);
		}
	}

	public static Class<?> getObject() {
		return servicemodul.class;
	}

	public static Common __c = null;
	public static B4XViewWrapper.XUI _xui = null;
	public static JFX _fx = null;
	/**
	 * Three-slot buffer reused by both date formatters and created in _process_globals; slots are
	 * written by index, not appended, so each call overwrites the previous parts.
	 */
	public static String[] _datumanzeiger = null;
	/**
	 * Last date string built by a date formatter, which is also the value that formatter returns.
	 */
	public static String _datumanzeige = "";
	/**
	 * File and folder choosers shared by the browse methods; each call re-initializes them, which
	 * drops any filter or start folder left by an earlier call.
	 */
	public static FileChooserWrapper _fc = null;
	public static DirectoryChooserWrapper _dc = null;
	/**
	 * Label, circular bar and dialog of the spinner progress dialog; they persist between calls so
	 * _progdiagspin_change can update the open dialog instead of building a new one.
	 */
	public static LabelWrapper _lbl_progdiagspin = null;
	public static circularprogressbar _cpb = null;
	public static b4xdialog _cld_progdiagspin = null;
	public static b4xdialog _cld_progdiagalt = null;
	public static b4xloadingindicator _b4xloadingindicator1 = null;
	/**
	 * Label of the alternative progress dialog, set on open and on every update, and also read by
	 * the two _value subs when they reopen a dialog.
	 */
	public static LabelWrapper _lbl_progdiagalt = null;
	/**
	 * Web view that both msgbox methods fill with HTML after loading the WebView layout into their
	 * panel.
	 */
	public static WebViewWrapper _webview1 = null;
	/**
	 * Dialog colors set in _process_globals: _bgc is the opaque light gray background,
	 * _buttoncolor and _textcolor style buttons, titles and list text.
	 */
	public static int _bgc = 0;
	public static int _buttoncolor = 0;
	public static int _textcolor = 0;
	/**
	 * Single SQLite connection shared by _readsetupmapencoded and _writesetupmapencodet; each
	 * re-initializes it on the setup database before use.
	 */
	public static SQL _sql = null;
	/**
	 * Service folder under the application data directory, recomputed by the setup read and write
	 * methods on each call.
	 */
	public static String _fold = "";
	public static ProgressIndicatorWrapper.ProgressBarWrapper _progbar = null;
	public static LabelWrapper _lbl_progdiagbar = null;
	public static b4xdialog _cld_progdiagbar = null;
	public static cssutils _cssutils = null;
	public static dateutils _dateutils = null;
	public static main _main = null;
	public static dbutils _dbutils = null;
	public static service_zusatz_info _service_zusatz_info = null;
	public static comaputilities _comaputilities = null;
	public static dxcc_modul _dxcc_modul = null;
	public static eqsl_upload _eqsl_upload = null;
	public static get_gma_refs _get_gma_refs = null;
	public static gpx_service _gpx_service = null;
	public static karte _karte = null;
	public static loc_service _loc_service = null;
	public static logcheck _logcheck = null;
	public static merge_service _merge_service = null;
	public static setup _setup = null;
	public static starter _starter = null;
	public static b4xcollections _b4xcollections = null;
	public static b4xpages _b4xpages = null;
	public static httputils2service _httputils2service = null;
	public static xuiviewsutils _xuiviewsutils = null;

	public static int _abrunden(double _number) throws Exception {
		// NumberFormat with no fraction digits rounds the value, and commas are removed so the
		// text parses as a double, e.g. 2.3 becomes "2" and then 2.0.
		double _tempzah = Double.parseDouble(Common.NumberFormat(_number, 1, 0).replace(",", ""));
		Common.LogImpl("610944515", "TempZah: " + Common.SmartStringFormatter("", Double.valueOf(_tempzah)) + "", 0);
		// Rounding went down or hit the value exactly, so the rounded whole number is returned;
		// for 2.3, 2.3 - 2.0 = 0.3 is at least 0 and the result is 2.
		if (_number - _tempzah >= 0.0) {
			return (int) _tempzah;
		}
		return (int) (_number + (_number - _tempzah));
	}

	public static boolean _bintobool(int _v) throws Exception {
		try {
			// Exactly 1 maps to true; 0 and every other value map to false.
			return _v == 1;
		} catch (Exception e) {
			ba.setLastException(e);
			return false;
		}
	}

	/**
	 * Shows a folder chooser owned by _zielform, which must be a Form. The start folder is set
	 * only when _initdir exists as a folder, so a stale path falls back to the chooser's default;
	 * the chooser's result is returned as is.
	 */
	public static String _browse_dir(String _title, String _initdir, Object _zielform) throws Exception {
		_dc.Initialize();
		if (File.Exists(_initdir, "")) {
			_dc.setInitialDirectory(_initdir);
		}
		return _dc.Show((Form) _zielform);
	}

	/**
	 * Starts the file chooser sub at once and returns its wrapper; the chosen path arrives as the
	 * wrapper's completion value.
	 */
	public static Common.ResumableSubWrapper _browse_file(String _initdir, String _extension, boolean _save, Object _zielform) throws Exception {
		ResumableSub_Browse_File rsub = new ResumableSub_Browse_File(null, _initdir, _extension, _save, _zielform);
		rsub.resume(ba, null);
		return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
	}

	/**
	 * State machine for _browse_file: state starts at 0, each case does one step, sets the next
	 * state and loops, and -1 ends the sub. _save selects ShowSave (state 9) or ShowOpen (state
	 * 11), and state 12 returns _path.
	 */
	public static class ResumableSub_Browse_File extends BA.ResumableSub {
		servicemodul parent;
		String _initdir;
		String _extension;
		boolean _save;
		Object _zielform;
		String _path = "";

		public ResumableSub_Browse_File(servicemodul parent, String _initdir, String _extension, boolean _save, Object _zielform) {
			this.parent = parent;
			this._initdir = _initdir;
			this._extension = _extension;
			this._save = _save;
			this._zielform = _zielform;
		}

		@Override
		public void resume(BA ba, Object[] result) throws Exception {
			while (true) {
				switch (state) {
				case -1:
					Common.ReturnFromResumableSub(this, null);
					return;
				case 0:
					state = 1;
					servicemodul._fc.Initialize();
					continue;
				case 1:
					state = 6;
					// _initdir is treated as a file path: its parent folder becomes the start
					// folder, and only when the path itself exists.
					if (File.Exists(_initdir, "")) {
						state = 3;
					}
					continue;
				case 3:
					state = 6;
					servicemodul._fc.setInitialDirectory(File.GetFileParent(_initdir));
					continue;
				case 6:
					state = 7;
					// The filter shows only files with the given extension, passed without the
					// dot, e.g. "adi" gives the pattern *.adi.
					servicemodul._fc.SetExtensionFilter(_extension,
							Common.ArrayToList(new Object[]{"*." + Common.SmartStringFormatter("", _extension) + ""}));
					_path = "";
					continue;
				case 7:
					state = 12;
					if (_save) {
						state = 9;
						continue;
					}
					state = 11;
					continue;
				case 9:
					state = 12;
					_path = servicemodul._fc.ShowSave((Form) _zielform);
					continue;
				case 11:
					state = 12;
					_path = servicemodul._fc.ShowOpen((Form) _zielform);
					continue;
				case 12:
					state = -1;
					Common.ReturnFromResumableSub(this, _path);
					return;
				default:
					continue;
				}
			}
		}
	}

	/**
	 * Same chooser setup as _browse_file, but opens a multi-selection dialog synchronously and
	 * returns the list of chosen paths.
	 */
	public static List _browse_file_multi(String _initdir, String _extension, Object _zielform) throws Exception {
		_fc.Initialize();
		if (File.Exists(_initdir, "")) {
			_fc.setInitialDirectory(File.GetFileParent(_initdir));
		}
		_fc.SetExtensionFilter(_extension, Common.ArrayToList(new Object[]{"*." + Common.SmartStringFormatter("", _extension) + ""}));
		return _fc.ShowOpenMultiple((Form) _zielform);
	}

	/**
	 * Decides which separator to append to a typed reference prefix. The branch is picked by the
	 * length of _alt, where lengths 2 to 7 map to cases 0 to 5; any other length falls to default
	 * and returns _alt unchanged. '/' is appended for prefixes in the association-style lists of
	 * starter and '-' for list or FF-ending forms. Example: _neu "xy" with a three-character _alt
	 * selects case 1, and if "XY" is in one of the _varrefprefix_2 lists the result is "XY/".
	 */
	public static String _check_referenz(String _neu, String _alt) throws Exception {
		String _return = "";
		Common.LogImpl("67274497", "check_Referenz", 0);
		Common.LogImpl("67274498", BA.NumberToString(_alt.length()), 0);
		switch (BA.switchObjectToInt(_alt.length(), 2, 3, 4, 5, 6, 7)) {
		case 0:
			// Case 0 (_alt of length 2) covers one-character prefixes; a hit returns the
			// uppercased prefix plus '/'.
			if (starter._varrefprefix_1.IndexOf(_neu.toUpperCase()) >= 0) {
				_return = _neu.toUpperCase() + "/";
			}
			break;
		case 1:
			// Case 1: the '/'-lists are tested before the IOTA-style list, so a prefix found in
			// both gets '/'.
			if (starter._varrefprefix_2.IndexOf(_neu.toUpperCase()) >= 0 || starter._varrefprefix_2_a.IndexOf(_neu.toUpperCase()) >= 0 || starter._varrefprefix_2_b.IndexOf(_neu.toUpperCase()) >= 0) {
				_return = _neu.toUpperCase() + "/";
			} else if (starter._variotalist.IndexOf(_neu.toUpperCase()) >= 0) {
				_return = _neu.toUpperCase() + "-";
			}
			break;
		case 2:
			// Case 2: after the '/'-lists and the COTA-style list, any prefix ending in FF, e.g.
			// "XYFF", gets '-'.
			if (starter._varrefprefix_3.IndexOf(_neu.toUpperCase()) >= 0 || starter._varrefprefix_3_a.IndexOf(_neu.toUpperCase()) >= 0 || starter._varrefprefix_3_b.IndexOf(_neu.toUpperCase()) >= 0) {
				_return = _neu.toUpperCase() + "/";
			} else if (starter._varcotadllist.IndexOf(_neu.toUpperCase()) >= 0) {
				_return = _neu.toUpperCase() + "-";
			} else if (_neu.toUpperCase().endsWith("FF")) {
				_return = _neu.toUpperCase() + "-";
			}
			break;
		case 3:
			// Case 3: later tests overwrite earlier ones, but every one appends '-', so the order
			// does not change the result. This first test needs a known one-character prefix at
			// the start and exactly two characters after '/', e.g. "X/AB".
			if (starter._varrefprefix_1.IndexOf(_neu.substring(0, 1).toUpperCase()) >= 0 && _neu.length() - _neu.indexOf("/") - 1 == 2) {
				_return = _neu.toUpperCase() + "-";
			}
			// Prefix starting with G, '/' past the second character, three characters after it and
			// "/H" right at the slash, e.g. "GX/HAB" gives "GX/HAB-".
			if (_neu.toUpperCase().startsWith("G") && _neu.indexOf("/") > 1 && _neu.length() - _neu.indexOf("/") - 1 == 3 && _neu.toUpperCase().substring(_neu.indexOf("/"), _neu.indexOf("/") + 2).equals("/H")) {
				_return = _neu.toUpperCase() + "-";
			}
			if (_neu.toUpperCase().endsWith("FF")) {
				_return = _neu.toUpperCase() + "-";
			}
			if (starter._vartplist.IndexOf(_neu.toUpperCase()) >= 0) {
				_return = _neu.toUpperCase() + "-";
			}
			break;
		case 4:
		case 5:
			// Cases 4 and 5 (_alt of length 6 or 7) only act when _neu has a '/' after its first
			// character, and both rules append '-'.
			if (_neu.indexOf("/") > 0) {
				if (_neu.toUpperCase().startsWith("G") && _neu.indexOf("/") > 0 && _neu.length() - _neu.indexOf("/") - 1 == 3 && _neu.toUpperCase().substring(_neu.indexOf("/"), _neu.indexOf("/") + 2).equals("/H")) {
					_return = _neu.toUpperCase() + "-";
				}
				// Exactly two characters after '/', e.g. "XY/AB" gives "XY/AB-".
				if (_neu.length() - _neu.indexOf("/") - 1 == 2) {
					_return = _neu.toUpperCase() + "-";
				}
			}
			break;
		default:
			break;
		}
		// No rule matched, so the caller gets _alt back exactly as it came in.
		if (_return.equals("")) {
			Common.LogImpl("67274575", "varReturn leer, Return = neu", 0);
			return _alt;
		}
		Common.LogImpl("67274578", "Return: " + _return, 0);
		return _return;
	}

	/**
	 * Classifies one reference by its shape and returns a type label, or "" when nothing matches.
	 * Regex.IsMatch tests the whole trimmed string, so extra words make a candidate fail. Order
	 * matters where patterns overlap: the COTA list is tried before the generic three-letter ARLHS
	 * pattern, so "BBN-123" is COTA, and the WWFF and WCA patterns run before the association
	 * pattern.
	 */
	public static String _chk_ref(String _ref) throws Exception {
		String _rtn = "";
		// IOTA and the other uppercased tests match regardless of case, e.g. "eu-123" gives IOTA.
		if (Regex.IsMatch("(EU|AS|AF|NA|SA|OC|AN)-\\d{3}", _ref.trim().toUpperCase())) {
			_rtn = "IOTA";
		} else if (Regex.IsMatch("[A-Za-z]{2}-\\d{5}", _ref.trim())) {
			_rtn = "WCA";
		} else if (Regex.IsMatch("\\d{1}[A-Za-z]{1}-\\d{5}", _ref.trim())) {
			_rtn = "WCA";
		} else if (Regex.IsMatch("\\d{1}[A-Za-z]{1}\\d{1}-\\d{5}", _ref.trim())) {
			_rtn = "WCA";
		} else if (Regex.IsMatch("[A-Za-z]{1}\\d{1}-\\d{5}", _ref.trim()) && _ref.trim().length() == 8) {
			_rtn = "WCA";
		} else if (Regex.IsMatch("[A-Za-z]{2}\\d{1}-\\d{5}", _ref.trim())) {
			_rtn = "WCA";
		} else if (Regex.IsMatch("[A-Za-z]{2}\\d{4}", _ref.trim())) {
			_rtn = "WLOTA";
		} else if (Regex.IsMatch("(L|l)\\d{4}", _ref.trim())) {
			_rtn = "ILLW";
		} else if (Regex.IsMatch("(L|l)\\s\\d{4}", _ref.trim())) {
			_rtn = "ILLW";
		} else if (Regex.IsMatch("[A-Za-z]{2}(FF|ff)-\\d{4}", _ref.trim())) {
			_rtn = "WWFF";
		} else if (Regex.IsMatch("\\d{1}[A-Za-z]{1}(FF|ff)-\\d{4}", _ref.trim())) {
			_rtn = "WWFF";
		} else if (Regex.IsMatch("[A-Za-z]{1}(FF|ff)-\\d{4}", _ref.trim())) {
			_rtn = "WWFF";
		} else if (Regex.IsMatch("\\d{1}[A-Za-z]{1}\\d{1}(FF|ff)-\\d{4}", _ref.trim())) {
			_rtn = "WWFF";
		} else if (Regex.IsMatch("[A-Za-z]{1}\\d{1}(FF|ff)-\\d{4}", _ref.trim()) && _ref.trim().length() == 9) {
			_rtn = "WWFF";
		} else if (Regex.IsMatch("[A-Za-z]{2}\\d{1}(FF|ff)-\\d{4}", _ref.trim())) {
			_rtn = "WWFF";
		} else if (Regex.IsMatch("(BBN|BLB|BOB|BRB|FBN|HBN|HHB|KAB|MVB|NBN|NRB|NSB|OBB|RBN|RPB|SAB|SAR|SAX|SHB|SWB|THB|WBB|WNB|WSB)-\\d{3}", _ref.trim().toUpperCase())) {
			_rtn = "COTA";
		} else if (Regex.IsMatch("[A-Za-z]{3}\\s\\d{3}", _ref.trim())) {
			_rtn = "ARLHS";
		} else if (Regex.IsMatch("[A-Za-z]{3}-\\d{3}", _ref.trim())) {
			_rtn = "ARLHS";
		} else if (Regex.IsMatch("TP[A-Za-z]{2}-\\d{3}", _ref.trim().toUpperCase())) {
			_rtn = "STPW";
		} else if (Regex.IsMatch("([A-Za-z]{1,3}|[A-Za-z]{1,3}\\d{1}|[A-Za-z]{1}\\d{2}|\\d{1}[A-Za-z]{1}\\d{1}|[A-Za-z]{1,2}\\d{1}[A-Za-z]{1}|\\d{1}[A-Za-z]{1})/[A-Za-z]{1,3}-\\d{3,4}", _ref.trim().toUpperCase())) {
			// Element 0 is the association part before '/', looked up as typed (trimmed, not
			// uppercased) in starter._sota_assoz.
			String[] _tmp = Regex.Split("/", _ref.trim());
			try {
				// Known SOTA association prefixes, everything else counts as GMA
				if (starter._sota_assoz.ContainsKey(_tmp[0])) {
					_rtn = "SOTA";
				} else {
					_rtn = "GMA";
				}
			} catch (Exception e) {
				ba.setLastException(e);
				Common.LogImpl("69371694", "chk_Ref Error", 0);
				Common.LogImpl("69371695", BA.ObjectToString(Common.LastException(ba)), 0);
				_rtn = "GMA";
			}
		} else if (Regex.IsMatch("(X|x)\\d{5}", _ref.trim())) {
			_rtn = "MOTA";
		}
		return _rtn;
	}

	/**
	 * Auto-completes the reference being typed into _txt, working on ';'-separated lists: _neu is
	 * the new field text and _alt the old one. Only the last segment is checked: when _neu holds
	 * ';' but does not end with it, _return collects every earlier segment of _alt followed by
	 * ';', and the last segments become _neu_ and _alt_. Always returns ""; the effect is the text
	 * written to _txt.
	 */
	public static String _chk_refs(String _neu, String _alt, TextInputControlWrapper.TextFieldWrapper _txt) throws Exception {
		Common.LogImpl("67208961",
				"Chk_Refs:\n\talt: +" + Common.SmartStringFormatter("", _alt) + "+ "
				+ Common.SmartStringFormatter("", Integer.valueOf(_alt.length())) + "\n\tneu: +"
				+ Common.SmartStringFormatter("", _neu) + "+ "
				+ Common.SmartStringFormatter("", Integer.valueOf(_neu.length())) + "", 0);
		String _neu_ = "";
		String _alt_ = "";
		String _entry = "";
		String _return = "";
		if (_neu.contains(";")) {
			Common.LogImpl("67208968", "neu Contains ;", 0);
			if (!_neu.endsWith(";")) {
				Common.LogImpl("67208970", "end with ; false", 0);
				String[] _listneu = Regex.Split(";", _neu);
				String[] _listalt = Regex.Split(";", _alt);
				_neu_ = _listneu[_listneu.length - 1];
				_alt_ = _listalt[_listalt.length - 1];
				Common.LogImpl("67208977", "Neu", 0);
				for (int _i = 0; _i <= _listneu.length - 1; _i++) {
					Common.LogImpl("67208979",
							"" + Common.SmartStringFormatter("", Integer.valueOf(_i)) + ", "
							+ Common.SmartStringFormatter("", _listneu[_i]) + "", 0);
				}
				Common.LogImpl("67208982", "alt", 0);
				// All earlier references stay unchanged, only the last one is checked
				StringBuilderWrapper _sb = new StringBuilderWrapper();
				_sb.Initialize();
				for (int _i = 0; _i <= _listalt.length - 2; _i++) {
					_sb.Append(_listalt[_i]).Append(";");
					Common.LogImpl("67208987",
							"" + Common.SmartStringFormatter("", Integer.valueOf(_i)) + ", "
							+ Common.SmartStringFormatter("", _listalt[_i]) + "", 0);
				}
				_return = _sb.ToString();
			} else {
				// A trailing ';' means a segment was just closed, and nothing is checked because
				// _neu_ and _alt_ stay empty.
				_return = _neu;
			}
		} else {
			_neu_ = _neu;
			_alt_ = _alt;
		}
		Common.LogImpl("67208998",
				"Chk_Refs, txt_:\n\talt: +" + Common.SmartStringFormatter("", _alt_) + "+ "
				+ Common.SmartStringFormatter("", Integer.valueOf(_alt_.length())) + "\n\tneu: +"
				+ Common.SmartStringFormatter("", _neu_) + "+ "
				+ Common.SmartStringFormatter("", Integer.valueOf(_neu_.length())) + "\n\tvorhanden: +"
				+ Common.SmartStringFormatter("", _return) + "+ "
				+ Common.SmartStringFormatter("", Integer.valueOf(_return.length())) + "", 0);
		// Checks only when the typed segment ends with a space and is at most 7 characters long.
		// _alt_ goes in as the candidate and _neu_ as the text whose length picks the rule, e.g.
		// old "xy" and new "xy " select the three-character case.
		if (_neu_.endsWith(" ") && _neu_.length() <= 7 && _alt_.length() >= 1) {
			_entry = _check_referenz(_alt_, _neu_);
		}
		// _check_referenz returns its second argument when no rule applies, so in that case the
		// field is rewritten with the unchanged typed segment.
		if (!_entry.equals("") && !_entry.equals(" ")) {
			Common.LogImpl("67209046", "txt_replace <>''", 0);
			// With a list, the kept earlier segments are put back in front, e.g. old "A;xy" and
			// new "A;xy " become "A;" followed by the completed segment.
			if (_alt.contains(";")) {
				Common.LogImpl("67209048", "alt contains ;", 0);
				_txt.setText(_return + _entry);
			} else {
				Common.LogImpl("67209051", "lbl=replace ;", 0);
				_txt.setText(_entry);
			}
		}
		return "";
	}

	/**
	 * True when the text contains at least one ADIF-style tag such as "<name:12>" anywhere; Find
	 * searches inside the text, unlike a whole-string match.
	 */
	public static boolean _chkcommentcontadif(String _c) throws Exception {
		Regex.MatcherWrapper _matcher = new Regex.MatcherWrapper();
		_matcher = Regex.Matcher("<[A-Za-z]+:\\d{1,3}>", _c);
		if (_matcher.Find()) {
			return true;
		}
		return false;
	}

	/**
	 * Returns true when the maps differ and false when they hold the same keys with equal values.
	 * Sizes are compared first, so the loop only has to check that each key of _map1 exists in
	 * _map2 with an equal value. equals is called on the _map2 value, so a null value stored there
	 * would throw.
	 */
	public static boolean _comp_map(Map _map1, Map _map2) throws Exception {
		if (_map1.getSize() != _map2.getSize()) {
			return true;
		}
		for (int _i = 0; _i <= _map1.getSize() - 1; _i++) {
			if (!_map2.ContainsKey(_map1.GetKeyAt(_i))) {
				return true;
			}
			if (!_map2.Get(_map1.GetKeyAt(_i)).equals(_map1.GetValueAt(_i))) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Current local date and time as "Date" (yyyyMMdd), "Time" (HH:mm) and "All", which joins both
	 * with _trenner, e.g. a "-" separator gives yyyyMMdd-HH:mm.
	 */
	public static Map _datum_ymd(String _trenner) throws Exception {
		Map _ret = new Map();
		// The tick value is read once and every field is taken from it, so date and time cannot
		// straddle a minute or day change between reads.
		String _jetzt = BA.NumberToString(DateTime.getNow());
		String _jahr = BA.NumberToString(DateTime.GetYear((long) Double.parseDouble(_jetzt)));
		// NumberFormat2 pads to two digits without grouping, so month 3 becomes "03".
		String _monat = Common.NumberFormat2(DateTime.GetMonth((long) Double.parseDouble(_jetzt)), 2, 0, 0, false);
		String _tag = Common.NumberFormat2(DateTime.GetDayOfMonth((long) Double.parseDouble(_jetzt)), 2, 0, 0, false);
		String _stunden = Common.NumberFormat2(DateTime.GetHour((long) Double.parseDouble(_jetzt)), 2, 0, 0, false);
		String _minuten = Common.NumberFormat2(DateTime.GetMinute((long) Double.parseDouble(_jetzt)), 2, 0, 0, false);
		_ret.Initialize();
		_ret.Put("Date", _jahr + _monat + _tag);
		_ret.Put("Time", _stunden + ":" + _minuten);
		_ret.Put("All", _jahr + _monat + _tag + _trenner + _stunden + ":" + _minuten);
		return _ret;
	}

	/**
	 * Turns a yyyyMMdd string into the display order chosen by _datumformatservice: each part goes
	 * to the slot index stored in starter, then the slots are joined with the detected separator.
	 * Example: with positions d=0, m=1, y=2 and separator ".", yyyyMMdd becomes dd.MM.yyyy. Input
	 * shorter than 6 characters makes substring throw.
	 */
	public static String _datumformatieren(String _datum) throws Exception {
		_datumanzeiger[starter._vardatumposy] = _datum.substring(0, 4);
		_datumanzeiger[starter._vardatumposm] = _datum.substring(4, 6);
		_datumanzeiger[starter._vardatumposd] = _datum.substring(6);
		_datumanzeige = _datumanzeiger[0] + starter._vardatumtrenn + _datumanzeiger[1] + starter._vardatumtrenn + _datumanzeiger[2];
		return _datumanzeige;
	}

	/**
	 * Variant with a fixed day, month, year slot order; only the separator comes from the system
	 * format.
	 */
	public static String _datumformatieren_sbw(String _datum) throws Exception {
		_datumanzeiger[2] = _datum.substring(0, 4);
		_datumanzeiger[1] = _datum.substring(4, 6);
		_datumanzeiger[0] = _datum.substring(6);
		_datumanzeige = _datumanzeiger[0] + starter._vardatumtrenn + _datumanzeiger[1] + starter._vardatumtrenn + _datumanzeiger[2];
		return _datumanzeige;
	}

	/**
	 * Derives the date layout from DateTime.DateFormat and stores it in starter as _vardatumtrenn,
	 * _vardatumposy, _vardatumposm and _vardatumposd. It must run before _datumformatieren and
	 * _testdate, which read those fields.
	 */
	public static String _datumformatservice() throws Exception {
		byte _datumslen = 0;
		String _tv = "";
		String _datums = DateTime.getDateFormat();
		// Find the separator and the length of the first date part
		for (int _i = 1; _i <= 5; _i++) {
			// Each of the first five characters is tried in turn as the separator; the loop stops
			// at the first '.' or '/'.
			starter._vardatumtrenn = _datums.substring(_i - 1, _i);
			if (starter._vardatumtrenn.equals(".") || starter._vardatumtrenn.equals("/")) {
				// The separator is escaped for the regex split, e.g. "dd.MM.yyyy" has "." at index
				// 2, so the first part "dd" has length 2.
				_datumslen = (byte) Regex.Split("\\" + _datums.substring(_i - 1, _i), DateTime.getDateFormat())[0].length();
				break;
			}
		}
		// A first part of length 2 means the year comes last and length 4 means it comes first;
		// any other length, including no separator found, leaves the positions unchanged.
		switch (BA.switchObjectToInt(_datumslen, (byte) 2, (byte) 4)) {
		case 0:
			// With the year last, the first letter tells day-first from month-first, e.g.
			// "dd.MM.yyyy" gives d=0, m=1, y=2.
			_tv = DateTime.getDateFormat().substring(0, 1);
			starter._vardatumposy = 2;
			switch (BA.switchObjectToInt(_tv.toLowerCase(), "d", "m")) {
			case 0:
				starter._vardatumposd = 0;
				starter._vardatumposm = 1;
				break;
			case 1:
				starter._vardatumposd = 1;
				starter._vardatumposm = 0;
				break;
			default:
				break;
			}
			break;
		case 1:
			// With the year first, index 5 is the first letter after "yyyy" and the separator,
			// e.g. "yyyy/MM/dd" gives "M", so m=1 and d=2.
			_tv = DateTime.getDateFormat().substring(5, 6);
			starter._vardatumposy = 0;
			switch (BA.switchObjectToInt(_tv.toLowerCase(), "d", "m")) {
			case 0:
				starter._vardatumposd = 1;
				starter._vardatumposm = 2;
				break;
			case 1:
				starter._vardatumposd = 2;
				starter._vardatumposm = 1;
				break;
			default:
				break;
			}
			break;
		default:
			break;
		}
		return "";
	}

	/**
	 * Refills the list view with the entries of _org that contain _search, ignoring case. An empty
	 * _search keeps every entry
	 */
	public static String _executelistview_1(String _search, List _org, ListViewWrapper _lv) throws Exception {
		Common.LogImpl("67340033", "Execute List View, Main: " + _search, 0);
		_lv.getItems().Clear();
		for (int _o = 0; _o <= _org.getSize() - 1; _o++) {
			// Entries are compared through their string form, and contains("") is true for any
			// entry, which lets an empty search keep them all.
			String _entry = BA.ObjectToString(_org.Get(_o));
			if (_entry.toUpperCase().contains(_search.toUpperCase())) {
				_lv.getItems().Add(_entry);
			}
		}
		return "";
	}

	/**
	 * Returns the first association/region-number reference found anywhere in _rec, e.g. "worked
	 * from XY/AB-001 today" gives "XY/AB-001", or "" when none is present; unlike _chk_ref, Find
	 * searches inside the text.
	 */
	public static String _ext_gma_ref(String _rec) throws Exception {
		String _ret = "";
		Regex.MatcherWrapper _matcher = new Regex.MatcherWrapper();
		_matcher = Regex.Matcher("([A-Za-z]{1,3}|[A-Za-z]{1,3}\\d{1}|[A-Za-z]{1}\\d{2}|\\d{1}[A-Za-z]{1}\\d{1}|[A-Za-z]{1,2}\\d{1}[A-Za-z]{1}|\\d{1}[A-Za-z]{1})/[A-Za-z]{1,3}-\\d{3,4}", _rec);
		while (_matcher.Find()) {
			_ret = _matcher.getMatch().trim();
			if (!_ret.equals("")) {
				break;
			}
		}
		return _ret;
	}

	/**
	 * Returns the first candidate in _ref that _chk_ref recognizes, or "". Candidates come in
	 * order: each whole ';' entry, then each of its space-separated words. For "XY/AB-001
	 * top;EU-123" the list is "XY/AB-001 top", "XY/AB-001", "top", "EU-123", "EU-123", and the
	 * second one is returned.
	 */
	public static String _ext_ref(String _ref) throws Exception {
		// Room for up to 200 candidates; _c counts how many slots were filled.
		String[] _candidates = new String[200];
		Arrays.fill(_candidates, "");
		byte _c = 0;
		// Collect every ';'-separated entry and each of its space-separated words
		String[] _parts = Regex.Split(";", _ref);
		for (int _i = 0; _i <= _parts.length - 1; _i++) {
			_candidates[_c] = _parts[_i].trim();
			_c++;
			String[] _words = Regex.Split(" ", _parts[_i].trim());
			for (int _t = 0; _t <= _words.length - 1; _t++) {
				_candidates[_c] = _words[_t].trim();
				_c++;
			}
		}
		String _return = "";
		// Only the first _c slots are tested; the rest keep their "" default.
		for (int _i = 0; _i <= _c - 1; _i++) {
			if (!_chk_ref(_candidates[_i]).equals("")) {
				_return = _candidates[_i];
				break;
			}
		}
		return _return;
	}

	/**
	 * Like _ext_ref, but collects every recognized candidate into a map from type label to
	 * reference, where a later candidate of the same type replaces an earlier one. For "XY/AB-001
	 * top;EU-123" the map holds the association entry (SOTA or GMA) with "XY/AB-001" and IOTA with
	 * "EU-123".
	 */
	public static Map _ext_ref_map(String _ref) throws Exception {
		String[] _candidates = new String[200];
		Arrays.fill(_candidates, "");
		byte _c = 0;
		String[] _parts = Regex.Split(";", _ref);
		Map _map = new Map();
		_map.Initialize();
		_map.Clear();
		for (int _i = 0; _i <= _parts.length - 1; _i++) {
			_candidates[_c] = _parts[_i].trim();
			_c++;
			String[] _words = Regex.Split(" ", _parts[_i].trim());
			for (int _t = 0; _t <= _words.length - 1; _t++) {
				_candidates[_c] = _words[_t].trim();
				_c++;
			}
		}
		for (int _i = 0; _i <= _c - 1; _i++) {
			String _return = _chk_ref(_candidates[_i]);
			if (!_return.equals("")) {
				_map.Put(_return, _candidates[_i]);
			}
		}
		return _map;
	}

	public static String _gendateiname() throws Exception {
		// The local zone offset in hours times TicksPerHour is subtracted from now, so the date
		// fields are read as UTC wall time.
		return _gendateiname2((long) (DateTime.getNow() - DateTime.TicksPerHour * DateTime.getTimeZoneOffset()));
	}

	/**
	 * Chooses the database file name from the save mode of the setup page spinner.
	 * switchObjectToInt maps index 3 to daily, 2 to weekly, 1 to monthly, 0 to yearly and 4 to a
	 * user-given name, and any other index returns "". Within the first three modes, only the
	 * exact format text listed keeps the first layout; every other text gives the second.
	 */
	public static String _gendateiname2(long _datum) throws Exception {
		String _name = "";
		String _jahr = BA.NumberToString(DateTime.GetYear(_datum));
		String _monat = Common.NumberFormat2(DateTime.GetMonth(_datum), 2, 0, 0, false);
		String _tag = Common.NumberFormat2(DateTime.GetDayOfMonth(_datum), 2, 0, 0, false);
		// The week number is not zero-padded, unlike month and day, e.g. week 5 in year-first
		// weekly mode gives "UDXLog_" plus the year and "_5.db".
		String _woche = BA.NumberToString(_getweekofyear(_datum));
		switch (BA.switchObjectToInt(main._setuppage._spinnersavemode._getselectedindex(), 3, 2, 1, 0, 4)) {
		case 0:
			switch (BA.switchObjectToInt(main._setuppage._spn_dateiformat._getselecteditem(), "UDXLog_dd_mm_yyyy")) {
			case 0:
				// Daily mode, day first: day 5 of month 3 gives "UDXLog_05_03_" plus the
				// four-digit year and ".db".
				_name = "UDXLog_" + _tag + "_" + _monat + "_" + _jahr + ".db";
				break;
			default:
				_name = "UDXLog_" + _jahr + "_" + _monat + "_" + _tag + ".db";
				break;
			}
			break;
		case 1:
			switch (BA.switchObjectToInt(main._setuppage._spn_dateiformat._getselecteditem(), "UDXLog_yyyy_ww")) {
			case 0:
				_name = "UDXLog_" + _jahr + "_" + _woche + ".db";
				break;
			default:
				_name = "UDXLog_" + _woche + "_" + _jahr + ".db";
				break;
			}
			break;
		case 2:
			switch (BA.switchObjectToInt(main._setuppage._spn_dateiformat._getselecteditem(), "UDXLog_yyyy_mm")) {
			case 0:
				_name = "UDXLog_" + _jahr + "_" + _monat + ".db";
				break;
			default:
				_name = "UDXLog_" + _monat + "_" + _jahr + ".db";
				break;
			}
			break;
		case 3:
			_name = "UDXLog_" + _jahr + ".db";
			break;
		case 4:
			// Custom mode takes the name from the setup label and adds ".db" unless it already
			// ends with it in any case, e.g. "Field" becomes "Field.db" and "Field.DB" stays; an
			// empty label gives the fixed default name.
			if (!main._setuppage._lbl_dateinamein.getText().equals("")) {
				if (main._setuppage._lbl_dateinamein.getText().toLowerCase().endsWith(".db")) {
					_name = main._setuppage._lbl_dateinamein.getText();
				} else {
					_name = main._setuppage._lbl_dateinamein.getText() + ".db";
				}
			} else {
				_name = "UDXLog_Logfile.db";
			}
			break;
		default:
			break;
		}
		return _name;
	}

	/**
	 * Picks the callsign part out of a '/'-separated call: each segment is tested against two
	 * whole-string callsign shapes and the last matching one wins, or "" if none fits. A segment
	 * such as "P" never matches because both shapes need a digit.
	 */
	public static String _getcall(String _c) throws Exception {
		String _ret = "";
		String[] _o = Regex.Split("/", _c.trim());
		for (int _j = 0; _j <= _o.length - 1; _j++) {
			if (Regex.IsMatch("[A-Za-z]{1,2}\\d{1,2}[A-Za-z]{1,4}", _o[_j]) || Regex.IsMatch("\\d{1}[A-Za-z]{1}\\d{1}[A-Za-z]{1,4}", _o[_j])) {
				_ret = _o[_j];
			}
		}
		return _ret;
	}

	/**
	 * Reads the country of the JVM's default Locale through reflection and returns its getCountry
	 * text, which is empty when the locale has no country.
	 */
	public static String _getcountry() throws Exception {
		Reflection _r = new Reflection();
		_r.Target = _r.RunStaticMethod("java.util.Locale", "getDefault", (Object[]) Common.Null, (String[]) Common.Null);
		String _country = BA.ObjectToString(_r.RunMethod("getCountry"));
		_r = (Reflection) Common.Null;
		return _country;
	}

	/**
	 * Returns the gridsquare value from an ADIF-style record, or "" when that tag is absent.
	 * Parsing matches _trennadif: keys are lowercased, and a value is all text after its tag's '>'
	 * up to the next '<'.
	 */
	public static String _getlocator(String _rec) throws Exception {
		Map _m = new Map();
		_m.Initialize();
		String[] _tmp = Regex.Split("<", _rec);
		for (int _i = 1; _i <= _tmp.length - 1; _i++) {
			_m.Put(_tmp[_i].substring(0, _tmp[_i].indexOf(":")).toLowerCase(), _tmp[_i].substring(_tmp[_i].indexOf(">") + 1));
		}
		return BA.ObjectToString(_m.GetDefault("gridsquare", ""));
	}

	/**
	 * Week of year with weeks starting on day-of-week value 1 (Sunday), where week 1 holds the
	 * start of the year. _offset is the weekday value of what dateutils._setdate returns for
	 * (year, 1, 1), minus 1. Example: a weekday value of 4 gives offset 3, and day of year 5 gives
	 * floor((5 - 1 + 3) / 7) + 1 = 2.
	 */
	public static int _getweekofyear(long _datum) throws Exception {
		int _offset = DateTime.GetDayOfWeek(dateutils._setdate(DateTime.GetYear(_datum), 1, 1)) - 1;
		return (int) (Common.Floor((DateTime.GetDayOfYear(_datum) - 1 + _offset) / 7.0) + 1.0);
	}

	/**
	 * Turns a raw HTTP error text into a localized message, chosen by substrings of the lowercased
	 * error. The "GPX_DL" category gets its own newline-prefixed texts for handshake and
	 * host-resolution errors, and every other category gets the general codes. Unrecognized errors
	 * give the txt_err_code_5 text.
	 */
	public static String _http_err_check(String _err, String _pcat) throws Exception {
		StringBuilderWrapper _r = new StringBuilderWrapper();
		_r.Initialize();
		if (_err.toLowerCase().contains("sslhandshakeexception")) {
			switch (BA.switchObjectToInt(_pcat, "GPX_DL")) {
			case 0:
				_r.Append("\n");
				_r.Append(main._loc._localize("txt_err_code_1")).Append("\n");
				_r.Append(main._loc._localize("txt_err_code_2"));
				break;
			default:
				_r.Append(main._loc._localize("txt_err_code_6"));
				break;
			}
		} else if (_err.toLowerCase().contains("unable to resolve host")) {
			switch (BA.switchObjectToInt(_pcat, "GPX_DL")) {
			case 0:
				_r.Append("\n");
				_r.Append(main._loc._localize("txt_err_code_3"));
				break;
			default:
				_r.Append(main._loc._localize("txt_err_code_4"));
				break;
			}
		} else if (_err.toLowerCase().contains("permission denied")) {
			_r.Append(main._loc._localize("txt_err_code_7"));
		} else if (_err.toLowerCase().contains("assets folder")) {
			_r.Append("Assets Folder, keine Schreibrechte");
		} else {
			_r.Append(main._loc._localize("txt_err_code_5"));
		}
		return _r.ToString();
	}

	/**
	 * Builds an HTML page from _msg without showing it and returns "" for an empty list. Entries
	 * are either strings, shown as "<br>" lines, or two-element String arrays {text, marker},
	 * where marker "-" puts the text into a bulleted list. Text is inserted as given, so markup
	 * inside entries is rendered. Example: {"a","-"}, {"b","-"}, "c" gives one <ul> with two <li>
	 * items, then "</ul>" and "<br>c".
	 */
	public static String _list_to_html(List _msg, String _titel) throws Exception {
		Common.LogImpl("610682369", "list_to_html", 0);
		boolean _vargentable = false;
		StringBuilderWrapper _sbn = new StringBuilderWrapper();
		_sbn.Initialize();
		if (_msg.getSize() > 0) {
			_sbn.Append("\n<!DOCTYPE html Public \"-//W3C//DTD HTML 4.01//EN\" \"http://www.w3.org/TR/html4/strict.dtd\">\n   <html>\n\t\t<head>\n\t\t<meta content=\"text/html; charset=UTF-8\" http-equiv=\"content-type\">\n\t\t<title>UDXLog "
					+ Common.SmartStringFormatter("", _titel) + "</title>\n\t\t</head>\n\t<body>\n");
			for (int _x = 0; _x <= _msg.getSize() - 1; _x++) {
				String _text = "";
				String[] _str = new String[2];
				Arrays.fill(_str, "");
				// Entries are either plain strings or {text, marker}; marker "-" renders a list item
				if (Common.GetType(_msg.Get(_x)).startsWith("[")) {
					String[] _org = (String[]) _msg.Get(_x);
					// A null or literal "null" text leaves _text empty, because _str[0] is set
					// from _text after this block anyway.
					if (_org[0] != null && !_org[0].toLowerCase().equals("null")) {
						_text = _org[0];
					} else {
						_str[0] = "";
					}
					if (_org[1] != null && !_org[1].toLowerCase().equals("null")) {
						_str[1] = _org[1];
					} else {
						_str[1] = "";
					}
				} else {
					_text = BA.ObjectToString(_msg.Get(_x));
					_str[1] = "";
				}
				_str[0] = _text;
				// A non-list line closes an open list first, so consecutive "-" entries share one
				// <ul>.
				if (!_str[1].trim().equals("-") && _vargentable) {
					_sbn.Append("</ul>");
					_vargentable = false;
				}
				if (_str[1] == null) {
					_sbn.Append("<br>").Append(_str[0]).Append("\n");
				} else {
					switch (BA.switchObjectToInt(_str[1].trim(), "-")) {
					case 0:
						if (!_vargentable) {
							_sbn.Append("<ul>").Append("\n");
						}
						_sbn.Append("  <li>" + Common.SmartStringFormatter("", _str[0]) + "</li>").Append("\n");
						_vargentable = true;
						break;
					default:
						_sbn.Append("<br>").Append(_str[0]).Append("\n");
						break;
					}
				}
			}
			// Closes a list that is still open after the last entry.
			if (_vargentable) {
				_sbn.Append("</ul>").Append("\n");
				_vargentable = false;
			}
			_sbn.Append("</body>").Append("\n");
			_sbn.Append("</html>");
			Common.LogImpl("610682443", "msgbox_html, Lade html", 0);
			Common.LogImpl("610682444", "HTML zum Anzeigen:", 0);
			Common.LogImpl("610682445", _sbn.ToString(), 0);
			Common.LogImpl("610682446", "--------------------------------------", 0);
		}
		return _sbn.ToString();
	}

	/**
	 * Measures the height _text needs when wrapped to _maxwidth in _font. It wraps this class in a
	 * JavaObject, calls the static MeasureMultilineTextHeight by name with the native font, and
	 * converts the result to a number.
	 */
	public static double _measuremultilinetextheight(JFX.FontWrapper _font, double _maxwidth, String _text) throws Exception {
		JavaObject _jo = new JavaObject();
		_jo = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), getObject());
		return BA.ObjectToNumber(_jo.RunMethod("MeasureMultilineTextHeight", new Object[]{_font.getObject(), _text, _maxwidth}));
	}

	/**
	 * Shows _msg as an HTML page in a dialog over _target and returns a wrapper whose completion
	 * value is the pressed button's response code; entries follow the {text, marker} rules of
	 * _list_to_html.
	 */
	public static Common.ResumableSubWrapper _msgbox_html(List _msg, String _titel, String _pos, String _can, String _neg, String _showprog, B4XViewWrapper _target) throws Exception {
		ResumableSub_msgbox_html rsub = new ResumableSub_msgbox_html(null, _msg, _titel, _pos, _can, _neg, _showprog, _target);
		rsub.resume(ba, null);
		return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
	}

	/**
	 * State machine for _msgbox_html: states 0 to 18 turn empty button texts into a single space,
	 * 21 to 68 build the page, 69 shows the dialog and waits, and 73 returns the response. In the
	 * entry loop, 71 tests the bound, 24 to 65 handle one entry and 72 advances _i. An empty _msg
	 * goes straight to state 70 and ends with a null completion value without showing anything.
	 */
	public static class ResumableSub_msgbox_html extends BA.ResumableSub {
		servicemodul parent;
		List _msg;
		String _titel;
		String _pos;
		String _can;
		String _neg;
		String _showprog;
		B4XViewWrapper _target;

		public ResumableSub_msgbox_html(servicemodul parent, List _msg, String _titel, String _pos, String _can, String _neg, String _showprog, B4XViewWrapper _target) {
			this.parent = parent;
			this._msg = _msg;
			this._titel = _titel;
			this._pos = _pos;
			this._can = _can;
			this._neg = _neg;
			this._showprog = _showprog;
			this._target = _target;
		}

		boolean _vargentable = false;
		StringBuilderWrapper _sbn = null;
		int _i = 0;
		String _text = "";
		String[] _str = null;
		String[] _org = null;
		b4xdialog _dialog = null;
		B4XViewWrapper _pwv = null;
		Common.ResumableSubWrapper _rs = null;
		int _ret = 0;
		/**
		 * Step and last index of the entry loop, kept as fields so the loop survives across
		 * states.
		 */
		int step10;
		int limit10;

		@Override
		public void resume(BA ba, Object[] result) throws Exception {
			while (true) {
				switch (state) {
				case -1:
					Common.ReturnFromResumableSub(this, null);
					return;
				case 0:
					state = 1;
					Common.LogImpl("610551297", "msgbox_html", 0);
					continue;
				case 1:
					state = 6;
					if (_pos.equals("")) {
						state = 3;
					}
					continue;
				case 3:
					state = 6;
					_pos = " ";
					continue;
				case 6:
					state = 7;
					continue;
				case 7:
					state = 12;
					if (_neg.equals("")) {
						state = 9;
					}
					continue;
				case 9:
					state = 12;
					_neg = " ";
					continue;
				case 12:
					state = 13;
					continue;
				case 13:
					state = 18;
					if (_can.equals("")) {
						state = 15;
					}
					continue;
				case 15:
					state = 18;
					_can = " ";
					continue;
				case 18:
					state = 19;
					continue;
				case 19:
					state = 70;
					if (_msg.getSize() > 0) {
						state = 21;
					}
					continue;
				case 21:
					state = 22;
					_vargentable = false;
					_sbn = new StringBuilderWrapper();
					_sbn.Initialize();
					_sbn.Append("\n<!DOCTYPE html Public \"-//W3C//DTD HTML 4.01//EN\" \"http://www.w3.org/TR/html4/strict.dtd\">\n   <html>\n\t\t<head>\n\t\t<meta content=\"text/html; charset=UTF-8\" http-equiv=\"content-type\">\n\t\t<title>UDXLog "
							+ Common.SmartStringFormatter("", _titel) + "</title>\n\t\t</head>\n\t<body>\n");
					continue;
				case 22:
					state = 66;
					step10 = 1;
					limit10 = _msg.getSize() - 1;
					_i = 0;
					state = 71;
					continue;
				case 24:
					state = 25;
					_text = "";
					_str = new String[2];
					Arrays.fill(_str, "");
					continue;
				case 25:
					state = 46;
					if (Common.GetType(_msg.Get(_i)).startsWith("[")) {
						state = 27;
						continue;
					}
					state = 45;
					continue;
				case 27:
					state = 28;
					_org = (String[]) _msg.Get(_i);
					continue;
				case 28:
					state = 35;
					if (_org[0] != null && !_org[0].toLowerCase().equals("null")) {
						state = 32;
						continue;
					}
					state = 30;
					continue;
				case 30:
					state = 35;
					_str[0] = "";
					continue;
				case 32:
					state = 35;
					_text = _org[0];
					continue;
				case 35:
					state = 36;
					continue;
				case 36:
					state = 43;
					if (_org[1] != null && !_org[1].toLowerCase().equals("null")) {
						state = 40;
						continue;
					}
					state = 38;
					continue;
				case 38:
					state = 43;
					_str[1] = "";
					continue;
				case 40:
					state = 43;
					_str[1] = _org[1];
					continue;
				case 43:
					state = 46;
					continue;
				case 45:
					state = 46;
					_text = BA.ObjectToString(_msg.Get(_i));
					_str[1] = "";
					continue;
				case 46:
					state = 47;
					// Unlike _list_to_html, '<' and '>' are escaped here, so entry text shows
					// literally instead of as markup.
					_str[0] = _text.replace("<", "&lt;").replace(">", "&gt;");
					continue;
				case 47:
					state = 50;
					if (!_str[1].trim().equals("-") && _vargentable) {
						state = 49;
					}
					continue;
				case 49:
					state = 50;
					_sbn.Append("</ul>");
					_vargentable = false;
					continue;
				case 50:
					state = 65;
					if (_str[1] == null) {
						state = 52;
						continue;
					}
					state = 54;
					continue;
				case 52:
					state = 65;
					_sbn.Append("<br>").Append(_str[0]).Append("\n");
					continue;
				case 54:
					state = 55;
					continue;
				case 55:
					state = 64;
					switch (BA.switchObjectToInt(_str[1].trim(), "-")) {
					case 0:
						state = 57;
						continue;
					default:
						state = 63;
						continue;
					}
				case 57:
					state = 58;
					continue;
				case 58:
					state = 61;
					if (!_vargentable) {
						state = 60;
					}
					continue;
				case 60:
					state = 61;
					_sbn.Append("<ul>").Append("\n");
					continue;
				case 61:
					state = 64;
					_sbn.Append("  <li>" + Common.SmartStringFormatter("", _str[0]) + "</li>").Append("\n");
					_vargentable = true;
					continue;
				case 63:
					state = 64;
					_sbn.Append("<br>").Append(_str[0]).Append("\n");
					continue;
				case 64:
					state = 65;
					continue;
				case 65:
					state = 72;
					continue;
				case 66:
					state = 69;
					if (_vargentable) {
						state = 68;
					}
					continue;
				case 68:
					state = 69;
					_sbn.Append("</ul>").Append("\n");
					_vargentable = false;
					continue;
				case 69:
					state = 70;
					_sbn.Append("</body>").Append("\n");
					_sbn.Append("</html>");
					Common.LogImpl("610551379", "msgbox_html, Lade html", 0);
					Common.LogImpl("610551380", "HTML zum Anzeigen:", 0);
					Common.LogImpl("610551381", _sbn.ToString(), 0);
					Common.LogImpl("610551382", "--------------------------------------", 0);
					_dialog = new b4xdialog();
					_dialog._initialize(ba, _target);
					_dialog._putattop = true;
					Common.LogImpl("610551388", "Create Panel und Load Layout", 0);
					_pwv = new B4XViewWrapper();
					_pwv = B4XViewWrapper.XUI.CreatePanel(ba, "");
					// 400 by 500 panel that receives the WebView layout and becomes the dialog's
					// content.
					_pwv.SetLayoutAnimated(0, 0.0, 0.0, 400.0, 500.0);
					_pwv.LoadLayout("WebView", ba);
					Common.LogImpl("610551395", "Show Custom", 0);
					_rs = new Common.ResumableSubWrapper();
					_rs = _dialog._showcustom(_pwv, _pos, _neg, _can);
					// Buttons are placed by hand after the dialog is shown: positive at the left
					// edge, negative at 200 with width 200 and left-aligned text.
					_dialog._getbutton(B4XViewWrapper.XUI.DialogResponse_Positive).setLeft(0.0);
					_dialog._getbutton(B4XViewWrapper.XUI.DialogResponse_Negative).setLeft(200.0);
					_dialog._getbutton(B4XViewWrapper.XUI.DialogResponse_Negative).setWidth(200.0);
					_dialog._getbutton(B4XViewWrapper.XUI.DialogResponse_Negative).SetTextAlignment("CENTER", "LEFT");
					_dialog._buttonscolor = servicemodul._buttoncolor;
					_dialog._buttonstextcolor = servicemodul._textcolor;
					_dialog._buttonsheight = Common.DipToCurrent(30);
					Common.LogImpl("610551408", "Lade HTML String", 0);
					// The page is loaded into the shared _webview1 after the dialog appears.
					servicemodul._webview1.LoadHtml(_sbn.ToString());
					Common.LogImpl("610551417", "Warte auf Entscheidung", 0);
					// Suspends until the dialog's wrapper completes; the runtime resumes at state
					// 73 with result[0] holding the response code.
					Common.WaitFor("complete", ba, this, _rs);
					state = 73;
					return;
				case 70:
					state = -1;
					continue;
				case 71:
					state = 66;
					if (step10 > 0 && _i <= limit10 || step10 < 0 && _i >= limit10) {
						state = 24;
					}
					continue;
				case 72:
					state = 71;
					_i = 0 + _i + step10;
					continue;
				case 73:
					state = 70;
					_ret = (Integer) result[0];
					Common.ReturnFromResumableSub(this, _ret);
					return;
				default:
					continue;
				}
			}
		}
	}

	public static void _complete(int _result) throws Exception {
	}

	/**
	 * Shows an already complete HTML string in a 600 by 500 dialog and returns a wrapper that
	 * completes with the pressed button's response code. Unlike _msgbox_html, empty button texts
	 * are passed unchanged and the HTML is neither built nor escaped.
	 */
	public static Common.ResumableSubWrapper _msgbox_webview(String _msg, String _titel, String _pos, String _can, String _neg, String _showprog, B4XViewWrapper _target) throws Exception {
		ResumableSub_msgbox_WebView rsub = new ResumableSub_msgbox_WebView(null, _msg, _titel, _pos, _can, _neg, _showprog, _target);
		rsub.resume(ba, null);
		return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
	}

	public static class ResumableSub_msgbox_WebView extends BA.ResumableSub {
		servicemodul parent;
		String _msg;
		String _titel;
		String _pos;
		String _can;
		String _neg;
		String _showprog;
		B4XViewWrapper _target;

		public ResumableSub_msgbox_WebView(servicemodul parent, String _msg, String _titel, String _pos, String _can, String _neg, String _showprog, B4XViewWrapper _target) {
			this.parent = parent;
			this._msg = _msg;
			this._titel = _titel;
			this._pos = _pos;
			this._can = _can;
			this._neg = _neg;
			this._showprog = _showprog;
			this._target = _target;
		}

		b4xdialog _dialog = null;
		B4XViewWrapper _p = null;
		Common.ResumableSubWrapper _rs = null;
		int _ret = 0;

		@Override
		public void resume(BA ba, Object[] result) throws Exception {
			while (true) {
				switch (state) {
				case -1:
					Common.ReturnFromResumableSub(this, null);
					return;
				case 0:
					state = 1;
					Common.LogImpl("610616833", "msgbox_WebView", 0);
					Common.LogImpl("610616834",
							"Pos: " + Common.SmartStringFormatter("", _pos) + "\nNeg: "
							+ Common.SmartStringFormatter("", _neg) + "\nCan: "
							+ Common.SmartStringFormatter("", _can) + "", 0);
					_dialog = new b4xdialog();
					_dialog._initialize(ba, _target);
					Common.LogImpl("610616843", "Create Panel und Load Layout", 0);
					_p = new B4XViewWrapper();
					_p = B4XViewWrapper.XUI.CreatePanel(ba, "");
					_p.SetLayoutAnimated(0, 0.0, 0.0, 600.0, 500.0);
					_p.LoadLayout("WebView", ba);
					Common.LogImpl("610616850", "Show Custom", 0);
					_rs = new Common.ResumableSubWrapper();
					_rs = _dialog._showcustom(_p, _pos, _neg, _can);
					_dialog._getbutton(B4XViewWrapper.XUI.DialogResponse_Positive).setLeft(0.0);
					continue;
				case 1:
					state = 4;
					// The negative button is positioned only when a text was given for it.
					if (!_neg.equals("")) {
						state = 3;
					}
					continue;
				case 3:
					state = 4;
					_dialog._getbutton(B4XViewWrapper.XUI.DialogResponse_Negative).setLeft(200.0);
					_dialog._getbutton(B4XViewWrapper.XUI.DialogResponse_Negative).setWidth(200.0);
					_dialog._getbutton(B4XViewWrapper.XUI.DialogResponse_Negative).SetTextAlignment("CENTER", "LEFT");
					continue;
				case 4:
					state = -1;
					_dialog._buttonscolor = servicemodul._buttoncolor;
					_dialog._buttonstextcolor = servicemodul._textcolor;
					_dialog._buttonsheight = Common.DipToCurrent(30);
					Common.LogImpl("610616865", "Lade HTML String", 0);
					servicemodul._webview1.LoadHtml(_msg);
					Common.LogImpl("610616874", "Warte auf Entscheidung", 0);
					Common.WaitFor("complete", ba, this, _rs);
					state = 5;
					return;
				case 5:
					state = -1;
					// Resumed after the dialog closes; result[0] is the response code handed on to
					// the caller.
					_ret = (Integer) result[0];
					Common.ReturnFromResumableSub(this, _ret);
					return;
				default:
					continue;
				}
			}
		}
	}

	/**
	 * Shows _items in a multi-select list dialog titled _title. The wrapper completes with the
	 * selected items when OK is pressed, or with a new empty list otherwise.
	 */
	public static Common.ResumableSubWrapper _multilist(List _items, String _title, B4XViewWrapper _target) throws Exception {
		ResumableSub_MultiList rsub = new ResumableSub_MultiList(null, _items, _title, _target);
		rsub.resume(ba, null);
		return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
	}

	public static class ResumableSub_MultiList extends BA.ResumableSub {
		servicemodul parent;
		List _items;
		String _title;
		B4XViewWrapper _target;

		public ResumableSub_MultiList(servicemodul parent, List _items, String _title, B4XViewWrapper _target) {
			this.parent = parent;
			this._items = _items;
			this._title = _title;
			this._target = _target;
		}

		b4xdialog _dialog = null;
		b4xlisttemplate _options = null;
		Common.ResumableSubWrapper _rs = null;
		int _z = 0;
		int _result = 0;
		List _l = null;
		int step23;
		int limit23;

		@Override
		public void resume(BA ba, Object[] result) throws Exception {
			while (true) {
				switch (state) {
				case -1:
					Common.ReturnFromResumableSub(this, null);
					return;
				case 0:
					state = 1;
					_dialog = new b4xdialog();
					_dialog._initialize(ba, _target);
					_dialog._backgroundcolor = servicemodul._bgc;
					_dialog._putattop = true;
					_dialog._buttonsheight = Common.DipToCurrent(30);
					_dialog._buttonscolor = servicemodul._buttoncolor;
					_dialog._buttonstextcolor = servicemodul._textcolor;
					_dialog._title = _title;
					_dialog._titlebartextcolor = servicemodul._textcolor;
					_options = new b4xlisttemplate();
					_options._initialize(ba);
					_options._options = _items;
					// Multi-selection with a minimum of one selected item, as set on the template
					// before it is shown.
					_options._allowmultiselection = true;
					_options._multiselectionminimum = 1;
					customlistview _clv = _options._customlistview1;
					_clv._defaulttextcolor = servicemodul._textcolor;
					_clv._defaulttextbackgroundcolor = servicemodul._bgc;
					_clv._pressedcolor = B4XViewWrapper.XUI.Color_Red;
					_options._mbase.setColor(servicemodul._bgc);
					_options._customlistview1._designerlabel.setAlignment("CENTER_LEFT");
					_options._customlistview1._sv.setColor(servicemodul._bgc);
					_rs = new Common.ResumableSubWrapper();
					// Only OK and Cancel get texts; the middle button argument is empty.
					_rs = _dialog._showtemplate(_options, "OK", "", "Cancel");
					Common.LogImpl("610485786", BA.NumberToString(_options._customlistview1._getsize()), 0);
					continue;
				// After the dialog is shown, each row is resized to 40 dip before the sub waits;
				// states 11, 3 and 12 form that loop.
				case 1:
					state = 4;
					step23 = 1;
					limit23 = _options._customlistview1._getsize() - 1;
					_z = 0;
					state = 11;
					continue;
				case 3:
					state = 12;
					_options._customlistview1._resizeitem(_z, Common.DipToCurrent(40));
					continue;
				case 4:
					state = 5;
					Common.WaitFor("complete", ba, this, _rs);
					state = 13;
					return;
				case 5:
					state = 10;
					// Positive returns the template's selected items; any other response,
					// including Cancel, gives an empty, initialized list, so callers never receive
					// null.
					if (_result == B4XViewWrapper.XUI.DialogResponse_Positive) {
						state = 7;
						continue;
					}
					state = 9;
					continue;
				case 7:
					state = 10;
					Common.LogImpl("610485803", BA.NumberToString(_options._selecteditem.length()), 0);
					Common.ReturnFromResumableSub(this, _options._selecteditems);
					return;
				case 9:
					state = 10;
					_l = new List();
					_l.Initialize();
					Common.ReturnFromResumableSub(this, _l);
					return;
				case 10:
					state = -1;
					continue;
				case 11:
					state = 4;
					if (step23 > 0 && _z <= limit23 || step23 < 0 && _z >= limit23) {
						state = 3;
					}
					continue;
				case 12:
					state = 11;
					_z = 0 + _z + step23;
					continue;
				case 13:
					state = 5;
					_result = (Integer) result[0];
					continue;
				default:
					continue;
				}
			}
		}
	}

	/**
	 * Creates the shared module objects and colors; it must run before any other method here,
	 * because the choosers, dialogs, labels, web view and SQL object start as null.
	 */
	public static String _process_globals() throws Exception {
		_xui = new B4XViewWrapper.XUI();
		_fx = new JFX();
		_datumanzeiger = new String[3];
		Arrays.fill(_datumanzeiger, "");
		_datumanzeige = "";
		_fc = new FileChooserWrapper();
		_dc = new DirectoryChooserWrapper();
		_lbl_progdiagspin = new LabelWrapper();
		_cpb = new circularprogressbar();
		_cld_progdiagspin = new b4xdialog();
		_cld_progdiagalt = new b4xdialog();
		_b4xloadingindicator1 = new b4xloadingindicator();
		_lbl_progdiagalt = new LabelWrapper();
		_webview1 = new WebViewWrapper();
		_bgc = B4XViewWrapper.XUI.Color_ARGB(255, 245, 245, 245);
		_buttoncolor = B4XViewWrapper.XUI.Color_LightGray;
		_textcolor = B4XViewWrapper.XUI.Color_Black;
		_sql = new SQL();
		_fold = "";
		_progbar = new ProgressIndicatorWrapper.ProgressBarWrapper();
		_lbl_progdiagbar = new LabelWrapper();
		_cld_progdiagbar = new b4xdialog();
		return "";
	}

	/**
	 * Opens the alternative progress dialog with _text, or, if starter marks it as running,
	 * updates its label through _progdiagalt_change. It completes with true on both paths and
	 * leaves the running flag set.
	 */
	public static Common.ResumableSubWrapper _progdiagalt(String _text, B4XViewWrapper _target) throws Exception {
		ResumableSub_ProgDiagAlt rsub = new ResumableSub_ProgDiagAlt(null, _text, _target);
		rsub.resume(ba, null);
		return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
	}

	public static class ResumableSub_ProgDiagAlt extends BA.ResumableSub {
		servicemodul parent;
		String _text;
		B4XViewWrapper _target;

		public ResumableSub_ProgDiagAlt(servicemodul parent, String _text, B4XViewWrapper _target) {
			this.parent = parent;
			this._text = _text;
			this._target = _target;
		}

		B4XViewWrapper _p = null;

		@Override
		public void resume(BA ba, Object[] result) throws Exception {
			while (true) {
				switch (state) {
				case -1:
					Common.ReturnFromResumableSub(this, null);
					return;
				case 0:
					state = 1;
					Common.LogImpl("610223617", "ProgDiagAlt: " + _text, 0);
					continue;
				case 1:
					// starter._progdialogalt_run decides between opening (state 3) and updating
					// (state 9).
					state = 10;
					if (!starter._progdialogalt_run) {
						state = 3;
						continue;
					}
					state = 9;
					continue;
				case 3:
					state = 4;
					continue;
				case 4:
					state = 7;
					// The dialog object is initialized only once and reused afterwards, so later
					// calls keep the _target of the first one.
					if (!servicemodul._cld_progdiagalt.IsInitialized()) {
						state = 6;
					}
					continue;
				case 6:
					state = 7;
					servicemodul._cld_progdiagalt._initialize(ba, _target);
					continue;
				case 7:
					state = 10;
					_p = new B4XViewWrapper();
					_p = B4XViewWrapper.XUI.CreatePanel(ba, "");
					_p.SetLayoutAnimated(0, 0.0, 0.0, 300.0, 150.0);
					_p.LoadLayout("ProgDiagAlt", ba);
					_p.setColor(B4XViewWrapper.XUI.Color_White);
					servicemodul._lbl_progdiagalt.setText(_text);
					// Shown with no button texts and not awaited, so the sub goes on while the
					// dialog stays open until _progdiagalt_off closes it.
					servicemodul._cld_progdiagalt._showcustom(_p, "", "", "");
					continue;
				case 9:
					state = 10;
					servicemodul._progdiagalt_change(_text, _target);
					continue;
				case 10:
					state = -1;
					// Set on both paths, including the update path.
					starter._progdialogalt_run = true;
					Common.ReturnFromResumableSub(this, true);
					return;
				default:
					continue;
				}
			}
		}
	}

	/**
	 * Updates the label of the open alternative progress dialog, and reopens the dialog when the
	 * update fails with the uninitialized-object message.
	 */
	public static void _progdiagalt_change(String _text, B4XViewWrapper _target) throws Exception {
		new ResumableSub_ProgDiagAlt_Change(null, _text, _target).resume(ba, null);
	}

	/**
	 * Try/catch state machine: catchState names the state to jump to when a step throws, and 0
	 * means the exception is rethrown. Setting the label (state 3) is guarded by catchState 5, and
	 * state 6 inspects the caught message.
	 */
	public static class ResumableSub_ProgDiagAlt_Change extends BA.ResumableSub {
		servicemodul parent;
		String _text;
		B4XViewWrapper _target;

		public ResumableSub_ProgDiagAlt_Change(servicemodul parent, String _text, B4XViewWrapper _target) {
			this.parent = parent;
			this._text = _text;
			this._target = _target;
		}

		@Override
		public void resume(BA ba, Object[] result) throws Exception {
			while (true) {
				try {
					while (true) {
						switch (state) {
						case -1:
							return;
						case 0:
							state = 1;
							continue;
						case 1:
							state = 10;
							catchState = 5;
							state = 3;
							continue;
						case 3:
							state = 10;
							catchState = 5;
							servicemodul._lbl_progdiagalt.setText(_text);
							continue;
						case 5:
							state = 6;
							catchState = 0;
							continue;
						case 6:
							state = 9;
							// Dialog was closed in the meantime: open it again
							if (Common.LastException(ba).getMessage().contains("Object should first be initialized")) {
								state = 8;
							}
							continue;
						case 8:
							state = 9;
							// Clearing the flag first makes _progdiagalt take the opening path
							// instead of calling back into this update.
							starter._progdialogalt_run = false;
							servicemodul._progdiagalt(_text, _target);
							// Pauses 50 ms, resuming at state 11, before the sub ends.
							Common.Sleep(ba, this, 50);
							state = 11;
							return;
						case 9:
							state = 10;
							continue;
						case 10:
							state = -1;
							catchState = 0;
							continue;
						case 11:
							state = 9;
							continue;
						default:
							continue;
						}
					}
				} catch (Exception e) {
					// Outside a guarded step the exception propagates; inside one it is stored as
					// LastException and handling continues at catchState.
					if (catchState == 0) {
						throw e;
					}
					state = catchState;
					ba.setLastException(e);
				}
			}
		}
	}

	/**
	 * Closes the alternative progress dialog with result -1. The running flag is cleared only when
	 * closing succeeds; otherwise the error is logged and the flag stays set.
	 */
	public static String _progdiagalt_off() throws Exception {
		Common.LogImpl("610354689", "ProgDiagAlt_Off", 0);
		try {
			_cld_progdiagalt._close(-1);
			starter._progdialogalt_run = false;
		} catch (Exception e) {
			ba.setLastException(e);
			Common.LogImpl("610354694", BA.ObjectToString(Common.LastException(ba)), 0);
		}
		return "";
	}

	/**
	 * Shows the bar progress dialog or, when starter marks it as running, updates it through
	 * _progdiagbar_change; the label text, visibility and progress are then set directly and the
	 * flag is set. Unlike _progdiagalt it is not a resumable sub and returns "".
	 */
	public static String _progdiagbar(String _text, long _wert, B4XViewWrapper _target) throws Exception {
		Common.LogImpl("69961473", "ProgDiagBar", 0);
		if (!starter._progdialogbar_run) {
			if (!_cld_progdiagbar.IsInitialized()) {
				_cld_progdiagbar._initialize(ba, _target);
			}
			B4XViewWrapper _p = new B4XViewWrapper();
			_p = B4XViewWrapper.XUI.CreatePanel(ba, "");
			// 330 by 100 panel loaded with the ProgDiagBar layout.
			_p.SetLayoutAnimated(0, 0.0, 0.0, 330.0, 100.0);
			_p.LoadLayout("ProgDiagBar", ba);
			_p.setColor(B4XViewWrapper.XUI.Color_White);
			_cld_progdiagbar._showcustom(_p, "", "", "");
		} else {
			_progdiagbar_change(_text, _wert, _target);
		}
		_lbl_progdiagbar.setText(_text);
		_progbar.setVisible(true);
		_progbar.setProgress(_wert);
		starter._progdialogbar_run = true;
		return "";
	}

	/**
	 * Same update-or-reopen logic as _progdiagalt_change, applied to the bar's label and progress.
	 */
	public static void _progdiagbar_change(String _text, long _wert, B4XViewWrapper _target) throws Exception {
		new ResumableSub_ProgDiagBar_Change(null, _text, _wert, _target).resume(ba, null);
	}

	public static class ResumableSub_ProgDiagBar_Change extends BA.ResumableSub {
		servicemodul parent;
		String _text;
		long _wert;
		B4XViewWrapper _target;

		public ResumableSub_ProgDiagBar_Change(servicemodul parent, String _text, long _wert, B4XViewWrapper _target) {
			this.parent = parent;
			this._text = _text;
			this._wert = _wert;
			this._target = _target;
		}

		@Override
		public void resume(BA ba, Object[] result) throws Exception {
			while (true) {
				try {
					while (true) {
						switch (state) {
						case -1:
							return;
						case 0:
							state = 1;
							continue;
						case 1:
							state = 10;
							catchState = 5;
							state = 3;
							continue;
						case 3:
							state = 10;
							catchState = 5;
							servicemodul._lbl_progdiagbar.setText(_text);
							servicemodul._progbar.setProgress(_wert);
							continue;
						case 5:
							state = 6;
							catchState = 0;
							continue;
						case 6:
							state = 9;
							// Only this message triggers a reopen; any other caught error is
							// dropped and the sub ends.
							if (Common.LastException(ba).getMessage().contains("Object should first be initialized")) {
								state = 8;
							}
							continue;
						case 8:
							state = 9;
							starter._progdialogbar_run = false;
							servicemodul._progdiagbar(_text, _wert, _target);
							Common.Sleep(ba, this, 50);
							state = 11;
							return;
						case 9:
							state = 10;
							continue;
						case 10:
							state = -1;
							catchState = 0;
							continue;
						case 11:
							state = 9;
							continue;
						default:
							continue;
						}
					}
				} catch (Exception e) {
					if (catchState == 0) {
						throw e;
					}
					state = catchState;
					ba.setLastException(e);
				}
			}
		}
	}

	/**
	 * Closes the bar dialog with -1 and clears its flag only when closing does not throw.
	 */
	public static String _progdiagbar_off() throws Exception {
		try {
			_cld_progdiagbar._close(-1);
			starter._progdialogbar_run = false;
		} catch (Exception e) {
			ba.setLastException(e);
			Common.LogImpl("610158086", BA.ObjectToString(Common.LastException(ba)), 0);
		}
		return "";
	}

	/**
	 * Sets only the bar's progress value; on the uninitialized-object failure the bar dialog is
	 * reopened through _progdiagbar.
	 */
	public static void _progdiagbar_value(double _wert, B4XViewWrapper _target) throws Exception {
		new ResumableSub_ProgDiagBar_Value(null, _wert, _target).resume(ba, null);
	}

	public static class ResumableSub_ProgDiagBar_Value extends BA.ResumableSub {
		servicemodul parent;
		double _wert;
		B4XViewWrapper _target;

		public ResumableSub_ProgDiagBar_Value(servicemodul parent, double _wert, B4XViewWrapper _target) {
			this.parent = parent;
			this._wert = _wert;
			this._target = _target;
		}

		@Override
		public void resume(BA ba, Object[] result) throws Exception {
			while (true) {
				try {
					while (true) {
						switch (state) {
						case -1:
							return;
						case 0:
							state = 1;
							continue;
						case 1:
							state = 10;
							catchState = 5;
							state = 3;
							continue;
						case 3:
							state = 10;
							catchState = 5;
							servicemodul._progbar.setProgress(_wert);
							continue;
						case 5:
							state = 6;
							catchState = 0;
							Common.LogImpl("610092550", "Catch", 0);
							continue;
						case 6:
							state = 9;
							if (Common.LastException(ba).getMessage().contains("Object should first be initialized")) {
								state = 8;
							}
							continue;
						case 8:
							state = 9;
							starter._progdialogbar_run = false;
							servicemodul._progdiagbar(servicemodul._lbl_progdiagalt.getText(), (long) _wert, _target);
							Common.Sleep(ba, this, 50);
							state = 11;
							return;
						case 9:
							state = 10;
							continue;
						case 10:
							state = -1;
							catchState = 0;
							continue;
						case 11:
							state = 9;
							continue;
						default:
							continue;
						}
					}
				} catch (Exception e) {
					if (catchState == 0) {
						throw e;
					}
					state = catchState;
					ba.setLastException(e);
				}
			}
		}
	}

	/**
	 * Spinner counterpart of _progdiagbar: it shows a 300 by 150 ProgDiagSpin panel or updates the
	 * open one, then sets the label and the circular bar value and marks the dialog running.
	 */
	public static String _progdiagspin(String _text, long _wert, B4XViewWrapper _target) throws Exception {
		Common.LogImpl("69699329", "ProgDiagSpin", 0);
		if (!starter._progdialogspin_run) {
			if (!_cld_progdiagspin.IsInitialized()) {
				_cld_progdiagspin._initialize(ba, _target);
			}
			B4XViewWrapper _p = new B4XViewWrapper();
			_p = B4XViewWrapper.XUI.CreatePanel(ba, "");
			_p.SetLayoutAnimated(0, 0.0, 0.0, 300.0, 150.0);
			_p.LoadLayout("ProgDiagSpin", ba);
			_p.setColor(B4XViewWrapper.XUI.Color_White);
			_cld_progdiagspin._showcustom(_p, "", "", "");
		} else {
			_progdiagspin_change(_text, _wert, _target);
		}
		_lbl_progdiagspin.setText(_text);
		_cpb._setvalue(_wert);
		starter._progdialogspin_run = true;
		return "";
	}

	/**
	 * Updates the spinner label and value, and reopens the dialog through _progdiagspin when the
	 * update fails with the uninitialized-object message.
	 */
	public static void _progdiagspin_change(String _text, long _wert, B4XViewWrapper _target) throws Exception {
		new ResumableSub_ProgDiagSpin_Change(null, _text, _wert, _target).resume(ba, null);
	}

	public static class ResumableSub_ProgDiagSpin_Change extends BA.ResumableSub {
		servicemodul parent;
		String _text;
		long _wert;
		B4XViewWrapper _target;

		public ResumableSub_ProgDiagSpin_Change(servicemodul parent, String _text, long _wert, B4XViewWrapper _target) {
			this.parent = parent;
			this._text = _text;
			this._wert = _wert;
			this._target = _target;
		}

		@Override
		public void resume(BA ba, Object[] result) throws Exception {
			while (true) {
				try {
					while (true) {
						switch (state) {
						case -1:
							return;
						case 0:
							state = 1;
							continue;
						case 1:
							state = 10;
							catchState = 5;
							state = 3;
							continue;
						case 3:
							state = 10;
							catchState = 5;
							servicemodul._lbl_progdiagspin.setText(_text);
							servicemodul._cpb._setvalue(_wert);
							continue;
						case 5:
							state = 6;
							catchState = 0;
							continue;
						case 6:
							state = 9;
							if (Common.LastException(ba).getMessage().contains("Object should first be initialized")) {
								state = 8;
							}
							continue;
						case 8:
							state = 9;
							starter._progdialogspin_run = false;
							servicemodul._progdiagspin(_text, _wert, _target);
							Common.Sleep(ba, this, 50);
							state = 11;
							return;
						case 9:
							state = 10;
							continue;
						case 10:
							state = -1;
							catchState = 0;
							continue;
						case 11:
							state = 9;
							continue;
						default:
							continue;
						}
					}
				} catch (Exception e) {
					if (catchState == 0) {
						throw e;
					}
					state = catchState;
					ba.setLastException(e);
				}
			}
		}
	}

	/**
	 * Closes the spinner dialog with -1; its flag is cleared only if closing succeeds.
	 */
	public static String _progdiagspin_off() throws Exception {
		try {
			_cld_progdiagspin._close(-1);
			starter._progdialogspin_run = false;
		} catch (Exception e) {
			ba.setLastException(e);
			Common.LogImpl("69895942", BA.ObjectToString(Common.LastException(ba)), 0);
		}
		return "";
	}

	/**
	 * Sets only the circular bar value; on the uninitialized-object failure the spinner dialog is
	 * reopened through _progdiagspin.
	 */
	public static void _progdiagspin_value(byte _wert, B4XViewWrapper _target) throws Exception {
		new ResumableSub_ProgDiagSpin_Value(null, _wert, _target).resume(ba, null);
	}

	public static class ResumableSub_ProgDiagSpin_Value extends BA.ResumableSub {
		servicemodul parent;
		byte _wert;
		B4XViewWrapper _target;

		public ResumableSub_ProgDiagSpin_Value(servicemodul parent, byte _wert, B4XViewWrapper _target) {
			this.parent = parent;
			this._wert = _wert;
			this._target = _target;
		}

		@Override
		public void resume(BA ba, Object[] result) throws Exception {
			while (true) {
				try {
					while (true) {
						switch (state) {
						case -1:
							return;
						case 0:
							state = 1;
							continue;
						case 1:
							state = 10;
							catchState = 5;
							state = 3;
							continue;
						case 3:
							state = 10;
							catchState = 5;
							servicemodul._cpb._setvalue(_wert);
							continue;
						case 5:
							state = 6;
							catchState = 0;
							continue;
						case 6:
							state = 9;
							if (Common.LastException(ba).getMessage().contains("Object should first be initialized")) {
								state = 8;
							}
							continue;
						case 8:
							state = 9;
							starter._progdialogspin_run = false;
							servicemodul._progdiagspin(servicemodul._lbl_progdiagalt.getText(), _wert, _target);
							Common.Sleep(ba, this, 50);
							state = 11;
							return;
						case 9:
							state = 10;
							continue;
						case 10:
							state = -1;
							catchState = 0;
							continue;
						case 11:
							state = 9;
							continue;
						default:
							continue;
						}
					}
				} catch (Exception e) {
					if (catchState == 0) {
						throw e;
					}
					state = catchState;
					ba.setLastException(e);
				}
			}
		}
	}

	/**
	 * Maps a frequency in kHz, or MHz with a decimal point, to a band name, and returns "" for
	 * empty, non-numeric or out-of-band input. Both regex tests are whole-string, so text like
	 * "7050 kHz" is rejected. Bands are inclusive kHz ranges, e.g. "14.074" becomes "14074" and
	 * gives "20m".
	 */
	public static String _qrg_band(String _qrg) throws Exception {
		Common.LogImpl("68847361", "qrg_band", 0);
		Common.LogImpl("68847362", "QRG Org: " + _qrg, 0);
		if (_qrg.equals("")) {
			return "";
		}
		if (!Regex.IsMatch("\\d+", _qrg) && !Regex.IsMatch("\\d+\\.\\d+", _qrg)) {
			return "";
		}
		String _qrgs;
		// "7.050" and "7.05" (MHz) become "7050" (kHz)
		if (_qrg.contains(".")) {
			String[] _tmp = Regex.Split("\\.", _qrg);
			if (_tmp[1].length() >= 2) {
				// Appending "0" and cutting to three digits pads two-digit fractions and drops
				// digits past the third, e.g. "144.3001" becomes "144300".
				_qrgs = _tmp[0] + (_tmp[1] + "0").substring(0, 3);
			} else {
				_qrgs = _qrg;
			}
		} else {
			_qrgs = _qrg;
		}
		Common.LogImpl("68847377", "QRG 'Such': " + _qrgs, 0);
		double _f = Double.parseDouble(_qrgs);
		if (_f >= 3500.0 && _f <= 3900.0) {
			return "80m";
		}
		if (_f >= 5351.0 && _f <= 5367.0) {
			return "60m";
		}
		if (_f >= 7000.0 && _f <= 7200.0) {
			return "40m";
		}
		if (_f >= 10100.0 && _f <= 10150.0) {
			return "30m";
		}
		if (_f >= 14000.0 && _f <= 14350.0) {
			return "20m";
		}
		if (_f >= 18068.0 && _f <= 18168.0) {
			return "17m";
		}
		if (_f >= 21000.0 && _f <= 21450.0) {
			return "15m";
		}
		if (_f >= 24890.0 && _f <= 24990.0) {
			return "12m";
		}
		if (_f >= 28000.0 && _f <= 29700.0) {
			return "10m";
		}
		// No two ranges overlap, so their order does not matter and the first inclusive hit
		// returns.
		if (_f >= 70150.0 && _f <= 72800.0) {
			return "4m";
		}
		if (_f >= 50000.0 && _f <= 51000.0) {
			return "6m";
		}
		if (_f >= 144000.0 && _f <= 146000.0) {
			return "2m";
		}
		if (_f >= 430000.0 && _f <= 440000.0) {
			return "70cm";
		}
		if (_f >= 1260000.0 && _f <= 1300000.0) {
			return "23cm";
		}
		if (_f >= 2320000.0 && _f <= 2450000.0) {
			return "13cm";
		}
		if (_f >= 3400000.0 && _f <= 3475000.0) {
			return "9cm";
		}
		if (_f >= 10000000.0 && _f <= 10500000.0) {
			return "3cm";
		}
		if (_f >= 24000000.0 && _f <= 24250000.0) {
			return "1,2cm";
		}
		if (_f >= 47000000.0 && _f <= 47200000.0) {
			return "6mm";
		}
		if (_f >= 75500000.0 && _f <= 81000000.0) {
			return "4mm";
		}
		return "";
	}

	/**
	 * Current band of the main page: the spinner's value when the spinner is visible, otherwise
	 * the band of the frequency label, with a decimal comma turned into a point first.
	 */
	public static String _qrg_band_to_band() throws Exception {
		Common.LogImpl("68650753", "QRG_Band_to_Band", 0);
		if (b4xpages._mainpage()._spinner1.getVisible()) {
			return BA.ObjectToString(b4xpages._mainpage()._spinner1.getValue());
		}
		return _qrg_band(b4xpages._mainpage()._lbl_qrg.getText().replace(",", "."));
	}

	/**
	 * Band label for contest output. A value containing "m" is taken as a band name already (e.g.
	 * "70cm"); anything else goes through _qrg_band first. Labels come from a fixed table padded
	 * with leading spaces, and bands absent from it, such as 60m or 30m, give "".
	 */
	public static String _qrg_cbr(String _qrg) throws Exception {
		String _band;
		if (_qrg.toLowerCase().contains("m")) {
			_band = _qrg;
		} else {
			_band = _qrg_band(_qrg);
		}
		switch (BA.switchObjectToInt(_band, "80m", "40m", "20m", "15m", "10m", "6m", "4m", "2m", "70cm", "23cm", "13cm", "9cm", "3cm", "1,2cm", "6mm", "4mm")) {
		case 0:
			return " 3500";
		case 1:
			return " 7000";
		case 2:
			return "14000";
		case 3:
			return "21000";
		case 4:
			return "28000";
		case 5:
			return "   50";
		case 6:
			return "   70";
		case 7:
			return "  144";
		case 8:
			return "  432";
		case 9:
			return " 1.2G";
		case 10:
			return " 2.3G";
		case 11:
			return " 3.4G";
		case 12:
			return "  10G";
		case 13:
			return "  24G";
		case 14:
			return "   47G";
		case 15:
			return "   75G";
		default:
			return "";
		}
	}

	/**
	 * Band label for EDI output, covering only 6m and higher, e.g. "144.300" becomes "2m" and then
	 * "144MHz"; lower bands give "".
	 */
	public static String _qrg_edi(String _qrg) throws Exception {
		String _band;
		if (_qrg.toLowerCase().contains("m")) {
			_band = _qrg;
		} else {
			_band = _qrg_band(_qrg);
		}
		switch (BA.switchObjectToInt(_band, "6m", "4m", "2m", "70cm", "23cm", "13cm", "9cm", "3cm", "1,2cm", "6mm", "4mm")) {
		case 0:
			return "50MHz";
		case 1:
			return "70MHz";
		case 2:
			return "144MHz";
		case 3:
			return "432MHz";
		case 4:
			return "1,3GHz";
		case 5:
			return "2,3GHz";
		case 6:
			return "3,4GHz";
		case 7:
			return "10GHz";
		case 8:
			return "24GHz";
		case 9:
			return "47GHz";
		case 10:
			return "76GHz";
		default:
			return "";
		}
	}

	/**
	 * Looks up the band of a kHz frequency in a table of {low, high, name} rows with inclusive
	 * bounds; the first matching row wins and "" is returned when none does. Non-numeric _qrg
	 * makes Double.parseDouble throw. This table differs from _qrg_band's: it adds 160m and 6cm
	 * and starts 23cm at 1240000, e.g. "1800" gives "160m".
	 */
	public static String _qrg_to_band(String _qrg) throws Exception {
		String[] _tmp = new String[2];
		Arrays.fill(_tmp, "");
		boolean _valid = false;
		List _bnd = new List();
		_bnd.Initialize();
		_bnd.Add(new String[]{"1800", "2000", "160m"});
		_bnd.Add(new String[]{"3500", "3800", "80m"});
		_bnd.Add(new String[]{"5351", "5367", "60m"});
		_bnd.Add(new String[]{"7000", "7200", "40m"});
		_bnd.Add(new String[]{"10100", "10150", "30m"});
		_bnd.Add(new String[]{"14000", "14350", "20m"});
		_bnd.Add(new String[]{"18068", "18168", "17m"});
		_bnd.Add(new String[]{"21000", "21450", "15m"});
		_bnd.Add(new String[]{"24890", "24990", "12m"});
		_bnd.Add(new String[]{"28000", "29700", "10m"});
		_bnd.Add(new String[]{"50000", "51000", "6m"});
		_bnd.Add(new String[]{"70150", "72800", "4m"});
		_bnd.Add(new String[]{"144000", "146000", "2m"});
		_bnd.Add(new String[]{"430000", "440000", "70cm"});
		_bnd.Add(new String[]{"1240000", "1300000", "23cm"});
		_bnd.Add(new String[]{"2320000", "2450000", "13cm"});
		_bnd.Add(new String[]{"3400000", "3475000", "9cm"});
		_bnd.Add(new String[]{"5650000", "5850000", "6cm"});
		_bnd.Add(new String[]{"10000000", "10500000", "3cm"});
		_bnd.Add(new String[]{"24000000", "24250000", "1,2cm"});
		_bnd.Add(new String[]{"47000000", "47200000", "6mm"});
		_bnd.Add(new String[]{"75500000", "81000000", "4mm"});
		for (int _i = 0; _i <= _bnd.getSize() - 1; _i++) {
			_tmp = (String[]) _bnd.Get(_i);
			if (Double.parseDouble(_qrg) >= Double.parseDouble(_tmp[0]) && Double.parseDouble(_qrg) <= Double.parseDouble(_tmp[1])) {
				_valid = true;
				break;
			}
		}
		if (_valid) {
			// _tmp still holds the matching row because the loop stopped on it.
			return _tmp[2];
		}
		return "";
	}

	/**
	 * Returns the whole {low, high, name} row for a band. In "qb" mode _qrg is a kHz frequency; in
	 * any other mode it is a band name compared exactly, e.g. mode "b" with "20m" gives {"14000",
	 * "14350", "20m"}. The row array itself is returned, and a miss gives three empty strings.
	 */
	public static String[] _qrg_to_range(String _range, String _qrg) throws Exception {
		Common.LogImpl("68388609", "R:" + _range, 0);
		Common.LogImpl("68388610", "Q:" + _qrg, 0);
		String[] _tmp = new String[2];
		Arrays.fill(_tmp, "");
		boolean _valid = false;
		List _bnd = new List();
		_bnd.Initialize();
		_bnd.Add(new String[]{"1800", "2000", "160m"});
		_bnd.Add(new String[]{"3500", "3800", "80m"});
		_bnd.Add(new String[]{"5351", "5367", "60m"});
		_bnd.Add(new String[]{"7000", "7200", "40m"});
		_bnd.Add(new String[]{"10100", "10150", "30m"});
		_bnd.Add(new String[]{"14000", "14350", "20m"});
		_bnd.Add(new String[]{"18068", "18168", "17m"});
		_bnd.Add(new String[]{"21000", "21450", "15m"});
		_bnd.Add(new String[]{"24890", "24990", "12m"});
		_bnd.Add(new String[]{"28000", "29700", "10m"});
		_bnd.Add(new String[]{"50000", "51000", "6m"});
		_bnd.Add(new String[]{"70150", "72800", "4m"});
		_bnd.Add(new String[]{"144000", "146000", "2m"});
		_bnd.Add(new String[]{"430000", "440000", "70cm"});
		_bnd.Add(new String[]{"1240000", "1300000", "23cm"});
		_bnd.Add(new String[]{"2320000", "2450000", "13cm"});
		_bnd.Add(new String[]{"3400000", "3475000", "9cm"});
		_bnd.Add(new String[]{"5650000", "5850000", "6cm"});
		_bnd.Add(new String[]{"10000000", "10500000", "3cm"});
		_bnd.Add(new String[]{"24000000", "24250000", "1,2cm"});
		_bnd.Add(new String[]{"47000000", "47200000", "6mm"});
		_bnd.Add(new String[]{"75500000", "81000000", "4mm"});
		// "qb": look up by frequency, otherwise by band name
		if (_range.equals("qb")) {
			for (int _i = 0; _i <= _bnd.getSize() - 1; _i++) {
				_tmp = (String[]) _bnd.Get(_i);
				if (Double.parseDouble(_qrg) >= Double.parseDouble(_tmp[0]) && Double.parseDouble(_qrg) <= Double.parseDouble(_tmp[1])) {
					_valid = true;
					break;
				}
			}
		} else {
			for (int _i = 0; _i <= _bnd.getSize() - 1; _i++) {
				_tmp = (String[]) _bnd.Get(_i);
				if (_qrg.equals(_tmp[2])) {
					_valid = true;
					break;
				}
			}
		}
		// On a miss _tmp holds the last table row, so this log line shows that row rather than the
		// query.
		Common.LogImpl("68388658", _tmp[0] + "," + _tmp[1] + "," + _tmp[2], 0);
		if (_valid) {
			return _tmp;
		}
		return new String[]{"", "", ""};
	}

	/**
	 * Loads a setup table from the encrypted store as a map of key to string. The Service folder
	 * and the UD_UDX.db database are created on first use, and the table named by _inmap is
	 * created if missing, so a new table reads as an empty map. Each value blob is decrypted with
	 * B4XEncryption and a fixed password and decoded as UTF-8. Any error is logged and the entries
	 * read so far are returned.
	 */
	public static Map _readsetupmapencoded(String _inmap) throws Exception {
		Common.LogImpl("610813441", "ReadSetupMapEncoded, Table: " + _inmap, 0);
		_fold = File.DirData("UDXLog_Win") + "\\Service";
		B4XEncryption _cipher = new B4XEncryption();
		Map _m = new Map();
		_m.Initialize();
		_m.Clear();
		try {
			if (!File.Exists(File.DirData("UDXLog_Win"), "Service")) {
				File.MakeDir(File.DirData("UDXLog_Win"), "Service");
			}
			if (!File.Exists(_fold, "UD_UDX.db")) {
				Common.LogImpl("610813457", "SetUpFile wird angelegt", 0);
				_sql.InitializeSQLite(_fold, "UD_UDX.db", true);
			} else {
				Common.LogImpl("610813460", "Open Setup File", 0);
				_sql.InitializeSQLite(_fold, "UD_UDX.db", false);
			}
			// The table name is concatenated into the statement, so _inmap must be a valid SQL
			// identifier.
			_sql.ExecNonQuery("CREATE TABLE IF NOT EXISTS " + _inmap + " (key TEXT PRIMARY KEY, value BLOB)");
			SQL.ResultSetWrapper _rs = new SQL.ResultSetWrapper();
			_rs = _sql.ExecQuery("SELECT key, value FROM " + _inmap);
			while (_rs.NextRow()) {
				// Column 1 holds the encrypted value and column 0 the key; decryption needs the
				// same password _writesetupmapencodet encrypts with.
				byte[] _decrypted = _cipher.Decrypt(_rs.GetBlob2(1), "pwd");
				_m.Put(_rs.GetString2(0), Common.BytesToString(_decrypted, 0, _decrypted.length, "UTF8"));
			}
			_rs.Close();
		} catch (Exception e) {
			ba.setLastException(e);
			Common.LogImpl("610813476", "readMap Error: " + BA.ObjectToString(Common.LastException(ba)), 0);
		}
		return _m;
	}

	/**
	 * Looks up display names for the references in a ';'-separated list and returns them as "REF:
	 * name" lines, or "" when BergePos.db is missing or nothing is found. Association references
	 * are searched in the Berge table by substring, and the first entry with a non-empty ID stops
	 * the search. When the text contains "TP", STPW references are looked up in the Ref_St table
	 * of TPSX_Abrechnung.db for a second line.
	 */
	public static String _reftoname_2(String _referenz) throws Exception {
		String _nametmp = "";
		String _entry2 = "";
		Common.LogImpl("69437185", "RefToName_2: " + _referenz, 0);
		StringBuilderWrapper _tmpreturn = new StringBuilderWrapper();
		_tmpreturn.Initialize();
		if (File.Exists(starter._pfad_service, "BergePos.db")) {
			SQL _sqlref = new SQL();
			_sqlref.InitializeSQLite(starter._pfad_service, "BergePos.db", false);
			String[] _ref = Regex.Split(";", _referenz);
			for (int _x = 0; _x <= _ref.length - 1; _x++) {
				_nametmp = "";
				_entry2 = _ref[_x].trim().toUpperCase();
				// Only entries with both '/' and '-', such as "XY/AB-001", are looked up; LIKE
				// with '%' on both sides also finds rows whose Berg column merely contains the
				// entry.
				if (_entry2.contains("/") && _entry2.contains("-")) {
					_nametmp = _sqlref.ExecQuerySingleResult2("SELECT IFNULL(Cmt,'') FROM Berge WHERE Berg LIKE ?",
							Common.ArrayToList(new Object[]{"%" + _entry2 + "%"}));
					String _entry = _sqlref.ExecQuerySingleResult2("SELECT ID FROM Berge WHERE Berg LIKE ?",
							Common.ArrayToList(new Object[]{"%" + _entry2 + "%"}));
					Common.LogImpl("69437204",
							"" + Common.SmartStringFormatter("", Integer.valueOf(_x)) + ", "
							+ Common.SmartStringFormatter("", _entry2) + ", " + Common.SmartStringFormatter("", _nametmp) + ", "
							+ Common.SmartStringFormatter("", _entry) + "", 0);
					try {
						// ExecQuerySingleResult2 returns null when no row matches, so both values
						// are normalized to "" before they are tested.
						if (_entry == null) {
							_entry = "";
						}
						if (_nametmp == null) {
							_nametmp = "";
						}
					} catch (Exception e) {
						ba.setLastException(e);
						Common.LogImpl("69437210", BA.ObjectToString(Common.LastException(ba)), 0);
					}
					if (!_entry.equals("")) {
						Common.LogImpl("69437214", "ID Gefunden, verlasse Schleife", 0);
						break;
					}
				}
			}
			_sqlref.Close();
			// _entry2 and _nametmp hold the values of the last entry examined, which is the found
			// one when the loop broke early.
			if (!_nametmp.equals("")) {
				_tmpreturn.Append(_entry2).Append(": ").Append(_nametmp).Append("\n");
			}
			String _station = "";
			if (_referenz.toUpperCase().contains("TP")) {
				// The same SQL object is reused after Close by initializing it on a second
				// database.
				_sqlref.InitializeSQLite(starter._pfad_service, "TPSX_Abrechnung.db", false);
				for (int _x = 0; _x <= _ref.length - 1; _x++) {
					_station = "";
					_entry2 = _ref[_x].trim().toUpperCase();
					Common.LogImpl("69437235", "Teste: " + _entry2, 0);
					if (_chk_ref(_entry2).equals("STPW")) {
						// LIKE without wildcards matches the whole reference; in SQLite it ignores
						// case for ASCII letters.
						_station = _sqlref.ExecQuerySingleResult2("SELECT IFNULL(Station,'') FROM Ref_St WHERE Ref LIKE ?",
								Common.ArrayToList(new Object[]{_entry2}));
					}
					if (_station != null && !_station.equals("")) {
						break;
					}
				}
				_sqlref.Close();
			}
			try {
				if (_station == null) {
					_station = "";
				}
			} catch (Exception e) {
				ba.setLastException(e);
				Common.LogImpl("69437247", BA.ObjectToString(Common.LastException(ba)), 0);
			}
			if (!_station.equals("")) {
				_tmpreturn.Append(_entry2).Append(": ").Append(_station).Append("\n");
			}
			try {
				Common.LogImpl("69437259", "R\u00fcckgabe ist: " + _tmpreturn.ToString(), 0);
				return _tmpreturn.ToString();
			} catch (Exception e) {
				ba.setLastException(e);
				Common.LogImpl("69437262", "Catch", 0);
				return "";
			}
		}
		return "";
	}

	/**
	 * Name lookup with a download fallback: if _reftoname_2 finds nothing, the sub waits for
	 * get_gma_refs._singlereftodb and, when that completes with true, repeats the local lookup. It
	 * completes with the lookup text, or "" when the reference is still unknown.
	 */
	public static Common.ResumableSubWrapper _reftoname_3(String _referenz) throws Exception {
		ResumableSub_RefToName_3 rsub = new ResumableSub_RefToName_3(null, _referenz);
		rsub.resume(ba, null);
		return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
	}

	public static class ResumableSub_RefToName_3 extends BA.ResumableSub {
		servicemodul parent;
		String _referenz;

		public ResumableSub_RefToName_3(servicemodul parent, String _referenz) {
			this.parent = parent;
			this._referenz = _referenz;
		}

		String _tmpreturn = "";
		boolean _r = false;

		@Override
		public void resume(BA ba, Object[] result) throws Exception {
			while (true) {
				switch (state) {
				case -1:
					Common.ReturnFromResumableSub(this, null);
					return;
				case 0:
					state = 1;
					Common.LogImpl("69502721", "RefToName_3: " + _referenz, 0);
					_tmpreturn = servicemodul._reftoname_2(_referenz);
					continue;
				case 1:
					state = 10;
					if (_tmpreturn.equals("")) {
						state = 3;
					}
					continue;
				case 3:
					// Unknown reference: fetch it into the local database and look it up again
					state = 4;
					Common.WaitFor("complete", ba, this, get_gma_refs._singlereftodb(_referenz));
					state = 11;
					return;
				case 4:
					state = 9;
					if (_r) {
						state = 6;
					}
					continue;
				case 6:
					state = 9;
					_tmpreturn = servicemodul._reftoname_2(_referenz);
					continue;
				case 9:
					state = 10;
					continue;
				case 10:
					state = -1;
					Common.LogImpl("69502730", "Ref to Name 3 fertig, rufe Return auf", 0);
					Common.ReturnFromResumableSub(this, _tmpreturn);
					return;
				case 11:
					state = 4;
					// result[0] is the Boolean completion value of the awaited sub.
					_r = (Boolean) result[0];
					continue;
				default:
					continue;
				}
			}
		}
	}

	/**
	 * Replaces each character through the lookup map starter._mreplace, and any character without
	 * an entry becomes "_", so the map must also hold characters that should stay unchanged. E.g.
	 * with only "a" mapped to "a", "ab" becomes "a_".
	 */
	public static String _replace_umlaut(String _m) throws Exception {
		StringBuilderWrapper _sb = new StringBuilderWrapper();
		_sb.Initialize();
		for (int _x = 0; _x <= _m.length() - 1; _x++) {
			String _o = BA.ObjectToString(_m.charAt(_x));
			// Replacing the one-character string by its mapped value amounts to appending the
			// mapped value.
			_sb.Append(_o.replace(_o, BA.ObjectToString(starter._mreplace.GetDefault(_o, "_"))));
		}
		return _sb.ToString();
	}

	/**
	 * Shows the news entries not yet dismissed, in the current language or English, through
	 * _msgbox_html, and records the newest number when the user picks the negative button.
	 */
	public static void _shownews(B4XViewWrapper _target) throws Exception {
		new ResumableSub_ShowNews(null, _target).resume(ba, null);
	}

	public static class ResumableSub_ShowNews extends BA.ResumableSub {
		servicemodul parent;
		B4XViewWrapper _target;

		public ResumableSub_ShowNews(servicemodul parent, B4XViewWrapper _target) {
			this.parent = parent;
			this._target = _target;
		}

		SQL _sql_n = null;
		String _varlatest = "";
		String _varversionnews = "";
		String _lang = "";
		Map _lang_m = null;
		List _datenliste_neu = null;
		int _resnews = 0;

		@Override
		public void resume(BA ba, Object[] result) throws Exception {
			while (true) {
				try {
					while (true) {
						switch (state) {
						case -1:
							return;
						case 0:
							state = 1;
							Common.LogImpl("610747905", "====================================", 0);
							Common.LogImpl("610747906", "News", 0);
							_sql_n = new SQL();
							continue;
						// Outer guard: any exception while copying or reading the news database
						// lands in state 29, which logs it and ends the sub.
						case 1:
							state = 30;
							catchState = 29;
							state = 3;
							continue;
						case 3:
							state = 4;
							catchState = 29;
							// news.db is copied from the assets over the service-folder copy on
							// every call, so the bundled news replace any earlier file.
							File.Copy(File.getDirAssets(), "news.db", starter._pfad_service, "news.db");
							_varlatest = BA.NumberToString(0);
							_varversionnews = "";
							_lang = "";
							_lang_m = new Map();
							_lang_m.Initialize();
							continue;
						case 4:
							state = 13;
							// Show_News.udx holds the highest news number already dismissed;
							// without the file, or if reading it fails (state 11), the threshold
							// stays 0 and every entry counts as new.
							if (File.Exists(starter._pfad_service, "Show_News.udx")) {
								state = 6;
							}
							continue;
						case 6:
							state = 7;
							continue;
						case 7:
							state = 12;
							catchState = 11;
							state = 9;
							continue;
						case 9:
							state = 12;
							catchState = 11;
							_varlatest = File.ReadString(starter._pfad_service, "Show_News.udx");
							Common.LogImpl("610747925", "varLatest: " + _varlatest, 0);
							continue;
						case 11:
							state = 12;
							catchState = 29;
							Common.LogImpl("610747927", "Fehler beim Einlesen von Show_News.udx", 0);
							_varlatest = BA.NumberToString(0);
							continue;
						case 12:
							state = 13;
							catchState = 29;
							continue;
						case 13:
							state = 14;
							_sql_n = new SQL();
							_sql_n.InitializeSQLite(starter._pfad_service, "news.db", false);
							// The map returned by dbutils._executemap for the News query is
							// checked for a key equal to the current language code; a missing
							// language falls back to the "en" column.
							_lang_m = dbutils._executemap(_sql_n, "SELECT * FROM News", (String[]) Common.Null);
							continue;
						case 14:
							state = 19;
							if (_lang_m.ContainsKey(main._loc._getlanguage())) {
								state = 16;
								continue;
							}
							state = 18;
							continue;
						case 16:
							state = 19;
							_lang = main._loc._getlanguage();
							continue;
						case 18:
							state = 19;
							_lang = "en";
							continue;
						case 19:
							state = 20;
							_datenliste_neu = new List();
							_datenliste_neu.Initialize();
							// Selects the language text and the Format column of entries numbered
							// above the threshold, newest first, in the order of _msgbox_html's
							// text and marker slots.
							_datenliste_neu = dbutils._executememorytable(_sql_n,
									"SELECT " + _lang + ", Format FROM News WHERE Nummer > " + _varlatest
									+ " ORDER BY Nummer DESC", (String[]) Common.Null, 0);
							// Highest number in the table, written to Show_News.udx if the user
							// dismisses the news.
							_varversionnews = _sql_n.ExecQuerySingleResult("SELECT MAX(Nummer) FROM News");
							Common.LogImpl("610747954", "News Latest Version: " + _varversionnews, 0);
							Common.LogImpl("610747955", "DatenListe.Size: " + BA.NumberToString(_datenliste_neu.getSize()), 0);
							continue;
						case 20:
							state = 27;
							if (_datenliste_neu.getSize() > 0) {
								state = 22;
							}
							continue;
						case 22:
							state = 23;
							// Button texts go in as positive, cancel and negative, so "o.K." is
							// positive and the localized read text is the negative button; the
							// wait resumes at state 31.
							Common.WaitFor("complete", ba, this,
									servicemodul._msgbox_html(_datenliste_neu, "News", "o.K.", "",
									main._loc._localize("txt_news_gelesen"),
									main._loc._localizeparams("txt_Lade_x", Common.ArrayToList(new Object[]{"News"})),
									_target));
							state = 31;
							return;
						case 23:
							state = 26;
							// Negative button means "don't show again"
							if (_resnews == B4XViewWrapper.XUI.DialogResponse_Negative) {
								state = 25;
							}
							continue;
						case 25:
							state = 26;
							Common.LogImpl("610747966", "schreibe das nicht erneut anzeigen", 0);
							File.WriteString(starter._pfad_service, "Show_News.udx", _varversionnews);
							continue;
						case 26:
							state = 27;
							continue;
						case 27:
							state = 30;
							continue;
						case 29:
							state = 30;
							catchState = 0;
							Common.LogImpl("610747971", "Fehler bei Copy von News", 0);
							Common.LogImpl("610747972", BA.ObjectToString(Common.LastException(ba)), 0);
							continue;
						case 30:
							state = -1;
							catchState = 0;
							continue;
						case 31:
							state = 23;
							_resnews = (Integer) result[0];
							Common.LogImpl("610747959", "++++++++++++++++++", 0);
							continue;
						default:
							continue;
						}
					}
				} catch (Exception e) {
					if (catchState == 0) {
						throw e;
					}
					state = catchState;
					ba.setLastException(e);
				}
			}
		}
	}

	/**
	 * Reorders _in by _searchin: first the elements of _searchin that also occur in _in, in
	 * _searchin's order, then the elements of _in not yet taken, in their own order. Example: _in
	 * [c, a, x] and _searchin [a, b, c] give [a, c, x]. A value repeated in _searchin is added
	 * each time it appears there.
	 */
	public static List _sortlistbyref(List _in, List _searchin) throws Exception {
		Map _set = new Map();
		List _result = new List();
		_set.Initialize();
		_result.Initialize();
		BA.IterableList _group1 = _in;
		int _len1 = _group1.getSize();
		for (int _i = 0; _i < _len1; _i++) {
			_set.Put(_group1.Get(_i), "");
		}
		BA.IterableList _group2 = _searchin;
		int _len2 = _group2.getSize();
		for (int _i = 0; _i < _len2; _i++) {
			Object _el = _group2.Get(_i);
			// Map values are "" and never null, so a null Get means the element is absent from
			// _in.
			if (_set.Get(_el) != null) {
				_result.Add(_el);
			}
		}
		BA.IterableList _group3 = _in;
		int _len3 = _group3.getSize();
		for (int _i = 0; _i < _len3; _i++) {
			Object _el = _group3.Get(_i);
			if (_result.IndexOf(_el) < 0) {
				_result.Add(_el);
			}
		}
		return _result;
	}

	/**
	 * Validates a user date in the layout found by _datumformatservice. It returns false unless
	 * the text is 10 characters long, parses with DateTime.DateParse and splits into 3 parts at
	 * starter._vardatumtrenn. The year must be from 1950 to the current year, the month at most
	 * 12, the day within that month, and the date not in the future. Any exception, such as a
	 * parse failure, also gives false.
	 */
	public static boolean _testdate(String _s) throws Exception {
		Common.LogImpl("67995393", "TestDate", 0);
		Common.LogImpl("67995394",
				"To Test: " + Common.SmartStringFormatter("", _s) + ", len "
				+ Common.SmartStringFormatter("", Integer.valueOf(_s.length())) + "", 0);
		try {
			if (_s.length() != 10) {
				return false;
			}
			Common.LogImpl("67995399", "Test Parsen", 0);
			long _jetzt = DateTime.DateParse(_s);
			// The separator is escaped for the regex split, and the parts are then read by the
			// positions stored in starter.
			String[] _l = Regex.Split("\\" + starter._vardatumtrenn, _s);
			for (int _i = 0; _i <= _l.length - 1; _i++) {
				Common.LogImpl("67995409", _l[_i], 0);
			}
			if (_l.length != 3) {
				return false;
			}
			long _jahr = (long) Double.parseDouble(_l[starter._vardatumposy]);
			long _monat = (long) Double.parseDouble(_l[starter._vardatumposm]);
			long _tag = (long) Double.parseDouble(_l[starter._vardatumposd]);
			if (_jahr < 1950L) {
				return false;
			}
			if (_jahr > DateTime.GetYear(DateTime.getNow())) {
				return false;
			}
			if (_monat > 12L) {
				return false;
			}
			if (_tag > dateutils._numberofdaysinmonth((int) _monat, (int) _jahr)) {
				return false;
			}
			if (_tag > 31L) {
				return false;
			}
			Common.LogImpl("67995428", "in Zukunft?", 0);
			// The parsed date lies at the start of its day, so today's date passes and tomorrow's
			// fails.
			if (_jetzt > DateTime.getNow()) {
				return false;
			}
			Common.LogImpl("67995431", "alles o.k.", 0);
			return true;
		} catch (Exception e) {
			ba.setLastException(e);
			Common.LogImpl("67995435", "LastException: " + BA.ObjectToString(Common.LastException(ba)), 0);
			return false;
		}
	}

	public static boolean _testtime(String _s) throws Exception {
		// True only for 24-hour HH:mm with two-digit hours, matched against the whole string:
		// "09:05" and "23:59" pass, "9:05" and "24:00" fail.
		if (Regex.IsMatch("(0[0-9]|1[0-9]|2[0-3]):[0-5][0-9]", _s)) {
			return true;
		}
		return false;
	}

	/**
	 * Splits ADIF-style text into a map of lowercased tag name to value. Element 0, the text
	 * before the first '<', is skipped; for each later piece the key is the text before ':' and
	 * the value is everything after '>'. Example: "<Name:3>abc<gridsquare:4>AA00" gives name to
	 * abc and gridsquare to AA00. A piece without ':' makes substring throw, and a repeated tag
	 * keeps its last value.
	 */
	public static Map _trennadif(String _adiftag) throws Exception {
		Map _m = new Map();
		_m.Initialize();
		String[] _l = Regex.Split("<", _adiftag);
		for (int _i = 1; _i <= _l.length - 1; _i++) {
			_m.Put(_l[_i].substring(0, _l[_i].indexOf(":")).toLowerCase(), _l[_i].substring(_l[_i].indexOf(">") + 1));
		}
		return _m;
	}

	/**
	 * Renders ADIF-style comment text as one readable line: comment first, then gridsquare, then
	 * all other tags in map order. With _ausgabemodi 0 or 1, comment is labelled with
	 * starter._colnamealias[9] and gridsquare with "Loc: ". Mode 2 labels only the other tags with
	 * their key, and 3 or more prints values only. Example in mode 2:
	 * "<comment:2>hi<gridsquare:4>AA00<rig:1>x" gives "hi, AA00,rig: x".
	 */
	public static String _trenncomment(String _comments, byte _ausgabemodi) throws Exception {
		Map _map = new Map();
		StringBuilderWrapper _sb = new StringBuilderWrapper();
		_map.Initialize();
		_sb.Initialize();
		_map = _trennadif(_comments);
		if (_map.ContainsKey("comment")) {
			if (_ausgabemodi <= 1) {
				_sb.Append(starter._colnamealias[9]).Append(": ");
			}
			_sb.Append(BA.ObjectToString(_map.Get("comment")));
		}
		if (_map.ContainsKey("gridsquare")) {
			if (_sb.getLength() > 0) {
				_sb.Append(", ");
			}
			if (_ausgabemodi <= 1) {
				_sb.Append("Loc: ");
			}
			_sb.Append(BA.ObjectToString(_map.Get("gridsquare")));
		}
		for (int _jl = 0; _jl <= _map.getSize() - 1; _jl++) {
			if (!_map.GetKeyAt(_jl).equals("comment") && !_map.GetKeyAt(_jl).equals("gridsquare")) {
				if (_sb.getLength() > 0) {
					_sb.Append(",");
				}
				if (_ausgabemodi < 3) {
					_sb.Append(BA.ObjectToString(_map.GetKeyAt(_jl))).Append(": ");
				}
				_sb.Append(BA.ObjectToString(_map.GetValueAt(_jl)));
			}
		}
		return _sb.ToString();
	}

	/**
	 * Stores every entry of _m in the encrypted setup table _outmap, creating folder, database and
	 * table as needed. Values are turned into strings, encoded as UTF-8 and encrypted with the
	 * same fixed password _readsetupmapencoded uses. Each key is deleted before it is inserted,
	 * because key is the primary key, so an existing entry is replaced instead of failing the
	 * insert. Errors are not caught and reach the caller.
	 */
	public static String _writesetupmapencodet(String _outmap, Map _m) throws Exception {
		Common.LogImpl("610878977", "WriteSetupMapEncodet", 0);
		_fold = File.DirData("UDXLog_Win") + "\\Service";
		Common.LogImpl("610878981", "Folder: " + _fold, 0);
		Common.LogImpl("610878982", "Map: " + _outmap, 0);
		B4XEncryption _cipher = new B4XEncryption();
		if (!File.Exists(File.DirData("UDXLog_Win"), "Service")) {
			File.MakeDir(File.DirData("UDXLog_Win"), "Service");
		}
		if (!File.Exists(_fold, "UD_UDX.db")) {
			Common.LogImpl("610878993", "SetUpFile wird angelegt", 0);
			_sql.InitializeSQLite(_fold, "UD_UDX.db", true);
		} else {
			Common.LogImpl("610878996", "Open Setup File", 0);
			_sql.InitializeSQLite(_fold, "UD_UDX.db", false);
		}
		_sql.ExecNonQuery("CREATE TABLE IF NOT EXISTS " + _outmap + " (key TEXT PRIMARY KEY, value BLOB)");
		BA.IterableList _keys = _m.Keys();
		int _size = _keys.getSize();
		for (int _i = 0; _i < _size; _i++) {
			String _key = BA.ObjectToString(_keys.Get(_i));
			byte[] _data = _cipher.Encrypt(BA.ObjectToString(_m.Get(_key)).getBytes("UTF8"), "pwd");
			_sql.ExecNonQuery2("DELETE FROM " + _outmap + " WHERE key = ?", Common.ArrayToList(new Object[]{_key}));
			_sql.ExecNonQuery2("INSERT INTO " + _outmap + " VALUES(?, ?)", Common.ArrayToList(new Object[]{_key, _data}));
		}
		return "";
	}

	// Uses the internal JavaFX helper to measure wrapped text height
	public static double MeasureMultilineTextHeight(Font _f, String _labeltext, double _labelwidth) throws Exception {
		// computeTextHeight is looked up by its exact parameter types and made accessible; if the
		// class or method is not present, Class.forName or getDeclaredMethod throws and the
		// exception reaches the caller.
		Method _m = Class.forName("com.sun.javafx.scene.control.skin.Utils")
				.getDeclaredMethod("computeTextHeight", Font.class, String.class, double.class, TextBoundsType.class);
		_m.setAccessible(true);
		// LOGICAL_VERTICAL_CENTER selects the text bounds type for the measurement, and the boxed
		// Double is unboxed for the return.
		return (Double) _m.invoke(null, _f, _labeltext, _labelwidth, TextBoundsType.LOGICAL_VERTICAL_CENTER);
	}
}
