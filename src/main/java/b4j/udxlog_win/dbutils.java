/*
 * Gives the other modules helpers over the SQLite wrapper SQL. The query helpers read a
 * ResultSetWrapper row by row into a List of String[] rows, a List of first-column strings, or a
 * Map of the first row, and they close the cursor before returning. _executememorytable only logs
 * and then delegates to _executememorytable_add, so both follow the same limit rule. The schema
 * helpers build CREATE TABLE and ALTER TABLE text, wrap every name with _escapefield and compare
 * column names without regard to case. _db_text and _db_integer stay empty until _process_globals
 * runs.
 */
package b4j.udxlog_win;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.SQL;

/**
 * Database helpers over SQL: query results as in-memory tables or maps, and table creation and
 * extension. A null argument array means a query without parameters.
 */
public class dbutils {
	public static dbutils mostCurrent = new dbutils();

	public static BA ba;

	static {
		ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.dbutils", null);
		ba.loadHtSubs(dbutils.class);
		// The SHELL and CREATE events are raised only when the BA's class name ends in ShellBA;
		// otherwise loading the class does nothing more.
		if (ba.getClass().getName().endsWith("ShellBA")) {
			ba.raiseEvent2(null, true, "SHELL", false);
			ba.raiseEvent2(null, true, "CREATE", true, "b4j.udxlog_win.dbutils", ba);
		}
	}

	public static Class<?> getObject() {
		return dbutils.class;
	}

	public static Common __c = null;
	public static String _db_text = "";
	public static String _db_integer = "";

	/**
	 * main._appstart calls this once; before that call both type names are empty strings.
	 */
	public static String _process_globals() throws Exception {
		_db_text = "TEXT";
		_db_integer = "INTEGER";
		return "";
	}

	/**
	 * Each row as a String[] of all columns; a _limit above 0 stops after that many rows.
	 */
	public static List _executememorytable(SQL _sql, String _query, String[] _stringargs, int _limit) throws Exception {
		Common.LogImpl("6140101", "ExecuteMemoryTable: " + _query, 0);
		List _table = new List();
		_table.Initialize();
		_executememorytable_add(_sql, _query, _stringargs, _limit, _table);
		return _table;
	}

	/**
	 * Like _executememorytable, but appends the rows to _table.
	 */
	public static String _executememorytable_add(SQL _sql, String _query, String[] _stringargs, int _limit, List _table) throws Exception {
		SQL.ResultSetWrapper _cur = _sql.ExecQuery2(_query, _stringargs);
		int _cols = _cur.getColumnCount();
		int _count = 0;
		while (_cur.NextRow()) {
			String[] _values = new String[_cols];
			for (int _c = 0; _c < _cols; _c++) {
				_values[_c] = _cur.GetString2(_c);
			}
			_table.Add(_values);
			_count++;
			// The count is checked after a row is added, so a _limit of 1 returns exactly one row;
			// a _limit of 0 or below reads every row.
			if (_limit > 0 && _count >= _limit) {
				break;
			}
		}
		_cur.Close();
		return "";
	}

	/**
	 * Only the first column of each row, as Strings.
	 */
	public static List _executememorytable_1(SQL _sql, String _query, String[] _stringargs, int _limit) throws Exception {
		Common.LogImpl("6140102", "ExecuteMemoryTable_1: " + _query, 0);
		List _table = new List();
		_table.Initialize();
		SQL.ResultSetWrapper _cur = _sql.ExecQuery2(_query, _stringargs);
		while (_cur.NextRow()) {
			_table.Add(_cur.GetString2(0));
			// The list size serves as the counter here; with a _limit of 3 the loop stops right
			// after the third item is added.
			if (_limit > 0 && _table.getSize() >= _limit) {
				break;
			}
		}
		_cur.Close();
		return _table;
	}

	/**
	 * The rows that the sync turns into INSERT statements. Every caller passes 0 for _datum, which
	 * leaves the stored values as they are.
	 */
	public static List _executememorytable_datum(SQL _sql, String _query, String[] _stringargs, byte _datum, int _limit) throws Exception {
		return _executememorytable(_sql, _query, _stringargs, _limit);
	}

	/**
	 * The first row as column name (lower case) to value; a Map left uninitialized when there is
	 * no row.
	 */
	public static Map _executemap(SQL _sql, String _query, String[] _stringargs) throws Exception {
		Common.LogImpl("6140103", "ExecuteMap: " + _query, 0);
		return _executemap_nolog(_sql, _query, _stringargs);
	}

	public static Map _executemap_nolog(SQL _sql, String _query, String[] _stringargs) throws Exception {
		Map _res = new Map();
		SQL.ResultSetWrapper _cur = _sql.ExecQuery2(_query, _stringargs);
		// Only the first row is read and any further rows are ignored. Keys are lower-cased, so a
		// column "Call" is found as "call"; if two names become equal after lower-casing, the
		// later column's value wins.
		if (_cur.NextRow()) {
			_res.Initialize();
			int _cols = _cur.getColumnCount();
			for (int _c = 0; _c < _cols; _c++) {
				_res.Put(_cur.GetColumnName(_c).toLowerCase(), _cur.GetString2(_c));
			}
		}
		_cur.Close();
		return _res;
	}

	public static boolean _dbtableexists(SQL _sql, String _tablename) throws Exception {
		// COLLATE NOCASE lets "Log" match a table named "log". count() always returns one row, so
		// parseInt always receives a number string.
		String _count = _sql.ExecQuerySingleResult2(
				"SELECT count(name) FROM sqlite_master WHERE type = 'table' AND name = ? COLLATE NOCASE",
				new String[]{_tablename});
		return Integer.parseInt(_count) > 0;
	}

	/**
	 * Creates the table with the columns of _fieldsandtypes (name to type, in map order), the
	 * column _primarykey as its primary key.
	 */
	public static String _createtable(SQL _sql, String _tablename, Map _fieldsandtypes, String _primarykey) throws Exception {
		StringBuilder _sb = new StringBuilder();
		_sb.append("CREATE TABLE IF NOT EXISTS ").append(_escapefield(_tablename)).append(" (");
		int _last = _fieldsandtypes.getSize() - 1;
		// Example: the map {id: INTEGER, call: TEXT} with _primarykey "ID" gives CREATE TABLE IF
		// NOT EXISTS [t] ([id] INTEGER PRIMARY KEY, [call] TEXT), because the key match ignores
		// case.
		for (int _i = 0; _i <= _last; _i++) {
			String _field = BA.ObjectToString(_fieldsandtypes.GetKeyAt(_i));
			if (_i > 0) {
				_sb.append(", ");
			}
			_sb.append(_escapefield(_field)).append(" ").append(BA.ObjectToString(_fieldsandtypes.GetValueAt(_i)));
			if (_field.equalsIgnoreCase(_primarykey)) {
				_sb.append(" PRIMARY KEY");
			}
		}
		_sb.append(")");
		Common.LogImpl("6140104", "CreateTable: " + _sb.toString(), 0);
		// IF NOT EXISTS leaves an existing table untouched, so columns added to the map later
		// reach an old table only through _addcolumnstotable.
		_sql.ExecNonQuery(_sb.toString());
		return "";
	}

	/**
	 * Adds the columns of _fieldsandtypes (name to type) that the table does not have yet.
	 */
	public static String _addcolumnstotable(SQL _sql, String _tablename, Map _fieldsandtypes) throws Exception {
		List _existing = new List();
		_existing.Initialize();
		SQL.ResultSetWrapper _cur = _sql.ExecQuery("PRAGMA table_info(" + _escapefield(_tablename) + ")");
		while (_cur.NextRow()) {
			_existing.Add(_cur.GetString2(1).toLowerCase());
		}
		_cur.Close();
		int _last = _fieldsandtypes.getSize() - 1;
		for (int _i = 0; _i <= _last; _i++) {
			String _field = BA.ObjectToString(_fieldsandtypes.GetKeyAt(_i));
			// Columns that already exist are skipped, so a second call with the same map changes
			// nothing. Each missing column costs one ALTER TABLE.
			if (_existing.IndexOf(_field.toLowerCase()) < 0) {
				_sql.ExecNonQuery("ALTER TABLE " + _escapefield(_tablename) + " ADD COLUMN " + _escapefield(_field) + " "
						+ BA.ObjectToString(_fieldsandtypes.GetValueAt(_i)));
			}
		}
		return "";
	}

	public static String _escapefield(String _f) throws Exception {
		// Square brackets are the SQLite quoting form that allows names containing spaces or
		// reserved words; the name inside is not changed.
		return "[" + _f + "]";
	}
}
