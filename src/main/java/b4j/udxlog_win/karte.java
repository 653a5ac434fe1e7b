/*
 * Turns one SQLite log into a map page. _karte_erstellen reads every QSO, and _sammle groups the
 * QSO lines by reference into two maps, one for worked references and one for own positions.
 * _punkte looks up each reference through loc_service._searchloc and writes a point feature via
 * _punkt. _html then wraps all features in the starter page parts. One double[3] passes through
 * both _punkte calls and collects the sums for the centre. The starter HTML parts and _pfad_karten
 * must be set before a map is built.
 */
package b4j.udxlog_win;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.SQL;

/**
 * Module karte: builds the OpenLayers pages of starter._karte_html_grund, _ende_1 and _ende_2.
 * The features go between the head and _ende_1, the center that _ende_2 uses between _ende_1 and
 * _ende_2. The map file of a log holds its references and is written into starter._pfad_karten.
 */
public class karte {
	public static karte mostCurrent = new karte();
	public static BA ba;
	static {
		ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.karte", null);
		ba.loadHtSubs(karte.class);
	}

	public static Class<?> getObject() {
		return karte.class;
	}

	public static Common __c = null;

	/**
	 * The whole page: head, the features' script, _ende_1, the center (EPSG:4326), _ende_2.
	 */
	public static String _html(String _features, double _lat, double _lon) throws Exception {
		StringBuilderWrapper _sb = new StringBuilderWrapper();
		_sb.Initialize();
		_sb.Append(starter._karte_html_grund);
		_sb.Append(_features);
		_sb.Append(starter._karte_html_ende_1);
		// OpenLayers.LonLat takes longitude first, so _lon is written before _lat.
		_sb.Append("\n    var center = new OpenLayers.LonLat(" + BA.NumberToString(_lon) + ", " + BA.NumberToString(_lat) + ");\n");
		_sb.Append(starter._karte_html_ende_2);
		return _sb.ToString();
	}

	/**
	 * One point feature on VectorLayer; _style is one of the pin or icon styles of the head
	 * ("r_r", "icon0", ...). The point stays in variable _var for a line.
	 */
	public static String _punkt(String _var, double _lat, double _lon, String _title, String _desc, String _style) throws Exception {
		// Geometry.Point also takes x as longitude and y as latitude. The transform converts the
		// point from PROJECTION_4326 into PROJECTION_MERC, both of which the head defines.
		return "    var " + _var + " = new OpenLayers.Geometry.Point(" + BA.NumberToString(_lon) + ", " + BA.NumberToString(_lat)
				+ ").transform(PROJECTION_4326, PROJECTION_MERC);\n"
				+ "    VectorLayer.addFeatures([new OpenLayers.Feature.Vector(" + _var + ", {title: " + _js(_title)
				+ ", description: " + _js(_desc) + "}, " + _style + ")]);\n";
	}

	/**
	 * A text as a JavaScript string literal.
	 */
	public static String _js(String _t) throws Exception {
		// The backslash is escaped first, so the backslashes added for quotes are not doubled
		// again. Newlines become <br>, and "</" is split so that a text such as "</script>" cannot
		// close the script block. Example: O'Hara becomes 'O\'Hara'.
		return "'" + _t.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "<br>").replace("\r", "").replace("</", "<\\/") + "'";
	}

	/**
	 * Writes the map of the log _pfad\_datei (table log) into starter._pfad_karten as <log name>.html:
	 * a red pin per worked reference (zumBerg) and a green dot per own position (vomBerg), each
	 * with the QSOs made there; references without a position (loc_service._searchloc) are left
	 * out. The map is centred on the mean of the points. Returns the file name.
	 */
	public static String _karte_erstellen(String _pfad, String _datei) throws Exception {
		Common.LogImpl("6201001", "Karte erstellen: " + _datei, 0);
		Map _zum = new Map();
		Map _vom = new Map();
		_zum.Initialize();
		_vom.Initialize();
		SQL _sqllog = new SQL();
		_sqllog.InitializeSQLite(_pfad, _datei, false);
		// IFNULL turns missing references into '', which _sammle skips; ORDER BY keeps each
		// reference's QSO lines in date and time order.
		SQL.ResultSetWrapper _rs = _sqllog.ExecQuery("SELECT Datum, Zeit, Call, Band, Mode, IFNULL(vomBerg,''), IFNULL(zumBerg,'') FROM log ORDER BY Datum, Zeit");
		while (_rs.NextRow()) {
			String _qso = servicemodul._datumformatieren(_rs.GetString2(0)) + " " + _rs.GetString2(1) + " " + _rs.GetString2(2) + " "
					+ _rs.GetString2(3) + " " + _rs.GetString2(4);
			// Index 6 is zumBerg and index 5 is vomBerg, following the SELECT order.
			_sammle(_zum, _rs.GetString2(6), _qso);
			_sammle(_vom, _rs.GetString2(5), _qso);
		}
		_rs.Close();
		_sqllog.Close();
		StringBuilderWrapper _features = new StringBuilderWrapper();
		_features.Initialize();
		// _summe holds {sum of lat, sum of lon, point count} and is shared by both _punkte calls,
		// so the centre takes in worked and own points alike.
		double[] _summe = new double[3];
		_features.Append(_punkte(_zum, "z", "r_r", _summe));
		_features.Append(_punkte(_vom, "v", "icon0", _summe));
		double _lat = 0;
		double _lon = 0;
		// If no point was located, the count stays 0 and the centre remains 0,0, so no division by
		// zero occurs. Example: points at lat 48 and lat 50 give a centre lat of 49.
		if (_summe[2] > 0) {
			_lat = _summe[0] / _summe[2];
			_lon = _summe[1] / _summe[2];
		}
		// Every ".db" in the name is removed, so "tour.db" becomes "tour.html".
		String _name = _datei.replace(".db", "") + ".html";
		File.WriteString(starter._pfad_karten, _name, _html(_features.ToString(), _lat, _lon));
		Common.LogImpl("6201002", "Karte geschrieben: " + _name + ", Punkte: " + BA.NumberToString(_summe[2]), 0);
		return _name;
	}

	/**
	 * Adds the QSO line to every reference of the ';'-separated field.
	 */
	private static void _sammle(Map _m, String _refs, String _qso) throws Exception {
		// Splitting "A-1; a-1;;" gives pieces that become "A-1", "A-1" and "" after trim and
		// upper-case. Both "A-1" pieces therefore add to one entry, and empty pieces are skipped.
		String[] _ref = Regex.Split(";", _refs);
		for (int _i = 0; _i <= _ref.length - 1; _i++) {
			String _r = _ref[_i].trim().toUpperCase();
			if (!_r.equals("")) {
				// Each QSO line ends in a newline, which _js later turns into <br> in the
				// description.
				_m.Put(_r, BA.ObjectToString(_m.GetDefault(_r, "")) + _qso + "\n");
			}
		}
	}

	/**
	 * The point features of the references found, summing lat, lon and count into _summe.
	 */
	private static String _punkte(Map _m, String _prefix, String _style, double[] _summe) throws Exception {
		StringBuilderWrapper _sb = new StringBuilderWrapper();
		_sb.Initialize();
		for (int _i = 0; _i <= _m.getSize() - 1; _i++) {
			String _ref = BA.ObjectToString(_m.GetKeyAt(_i));
			Map _pos = loc_service._searchloc(_ref);
			if (_pos.ContainsKey("lat") && _pos.ContainsKey("lon")) {
				double _lat = BA.ObjectToNumber(_pos.Get("lat"));
				double _lon = BA.ObjectToNumber(_pos.Get("lon"));
				String _title = _ref;
				if (_pos.Get("cmt") != null && !BA.ObjectToString(_pos.Get("cmt")).equals("")) {
					_title = _ref + " " + BA.ObjectToString(_pos.Get("cmt"));
				}
				// Variable names use the map index, such as z0, z1 and v0. The prefixes keep
				// worked and own points apart, and skipped references leave gaps in the numbering
				// without causing clashes.
				_sb.Append(_punkt(_prefix + _i, _lat, _lon, _title, BA.ObjectToString(_m.GetValueAt(_i)), _style));
				_summe[0] += _lat;
				_summe[1] += _lon;
				_summe[2]++;
			}
		}
		return _sb.ToString();
	}
}
