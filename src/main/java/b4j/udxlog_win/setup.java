/*
 * Holds module-wide state for setup: a JFX instance, one boolean flag and two strings.
 * _process_globals creates the JFX object and resets the rest to false and empty strings. As in
 * service_zusatz_info, the static block loads the module's subs into its BA and raises SHELL and
 * CREATE only when that BA's class name ends in ShellBA.
 */
package b4j.udxlog_win;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.JFX;

import b4j.example.cssutils;
import b4j.example.dateutils;

public class setup {
	public static setup mostCurrent = new setup();
	/**
	 * getObject returns the class itself, the form service_zusatz_info passes to CallSubNew2 as a
	 * target.
	 */
	public static Class<?> getObject() {
		return setup.class;
	}
	public static BA ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.setup", null);
	static {
		ba.loadHtSubs(setup.class);

		if (ba.getClass().getName().endsWith("ShellBA")) {
			ba.raiseEvent2(null, true, "SHELL", false);
			ba.raiseEvent2(null, true, "CREATE", true,
					"b4j.udxlog_win.setup", ba);
		}
	}
	public static Common __c = null;
	public static JFX _fx = null;
	public static boolean _kvs_save = false;
	public static String _kvs_save_err = "";
	public static String _varsetup3_sortlogview = "";
	public static cssutils _cssutils = null;
	public static dateutils _dateutils = null;
	public static main _main = null;
	public static servicemodul _servicemodul = null;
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
	public static starter _starter = null;
	public static b4xcollections _b4xcollections = null;
	public static b4xpages _b4xpages = null;
	public static httputils2service _httputils2service = null;
	public static xuiviewsutils _xuiviewsutils = null;

	/**
	 * Fields are assigned through the class name, and each call replaces _fx with a new JFX
	 * object.
	 */
	public static String _process_globals() throws Exception{
		setup._fx = new JFX();
		setup._kvs_save = false;
		setup._kvs_save_err = "";
		setup._varsetup3_sortlogview = "";
		return "";
	}
}
