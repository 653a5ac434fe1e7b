/*
 * Starts the program. main launches JavaFX, and app.start hands the stage to _appstart, which
 * first runs every module's _process_globals so their fields exist before anything uses them. It
 * then creates the data folders, sends every log line to a file for this run, loads the texts,
 * starts the services and creates the pages manager. The static page fields are the shared
 * instances that other modules reach through main. The _..._fin subs pass results from the
 * services on to the page waiting for them.
 */
package b4j.udxlog_win;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.JFX;

/**
 * The Main module: the program's start, the page objects, the localizer, the socket message type,
 * and the subs other modules raise on main by name, each handed on to the page that waits for it.
 */
public class main {
	public static main mostCurrent = new main();

	public static BA ba;

	static {
		ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.main", null);
		ba.loadHtSubs(main.class);
		// The SHELL and CREATE events are raised only when the BA's class name ends in ShellBA.
		if (ba.getClass().getName().endsWith("ShellBA")) {
			ba.raiseEvent2(null, true, "SHELL", false);
			ba.raiseEvent2(null, true, "CREATE", true, "b4j.udxlog_win.main", ba);
		}
	}

	/**
	 * The module class is the target when other modules call main's subs by name.
	 */
	public static Class<?> getObject() {
		return main.class;
	}

	/**
	 * The program's start: launches JavaFX, whose primary stage becomes the main form.
	 */
	public static void main(String[] args) throws Exception {
		javafx.application.Application.launch(app.class, args);
	}

	/**
	 * The JavaFX application that hands the primary stage to _appstart.
	 */
	public static class app extends javafx.application.Application {
		@Override
		public void start(javafx.stage.Stage _stage) throws Exception {
			_appstart(_stage);
		}
	}

	/**
	 * Runs every module's process globals once, sets the folders, the log file, the localizer and the
	 * toast, starts the lists and services, and creates the page manager, which creates b4xmainpage.
	 */
	public static void _appstart(javafx.stage.Stage _stage) throws Exception {
		// All process globals run before the starter paths are assigned below, so
		// starter._process_globals cannot overwrite those paths.
		_process_globals();
		starter._process_globals();
		setup._process_globals();
		servicemodul._process_globals();
		service_zusatz_info._process_globals();
		get_gma_refs._process_globals();
		gpx_service._process_globals();
		loc_service._process_globals();
		logcheck._process_globals();
		merge_service._process_globals();
		eqsl_upload._process_globals();
		dbutils._process_globals();
		_mainform.stage = _stage;
		_stage.setScene(new javafx.scene.Scene(new javafx.scene.layout.AnchorPane()));
		// DirData gives a per-user data folder named UDXLog_Win, and MakeDir creates the three
		// subfolders that the paths below point to.
		String _fold = Common.File.DirData("UDXLog_Win");
		for (String _sub : new String[] {"Service", "SysLog", "Karten"}) {
			Common.File.MakeDir(_fold, _sub);
		}
		// The paths are built with backslashes; the syslog path turns them into "/" before it is
		// passed to Paths.get.
		starter._pfad_service = _fold + "\\Service";
		starter._pfad_syslog = _fold + "\\SysLog";
		starter._pfad_karten = _fold + "\\Karten";
		starter._liste_gma_pos = starter._pfad_service;
		starter._liste_gma_ar_trenner = " - ";
		// The yyyyMMdd_HHmmss stamp gives every program start its own log file.
		java.nio.file.Path _syslog = java.nio.file.Paths.get(starter._pfad_syslog.replace("\\", "/"), "UDXLog_Loggin_"
				+ new java.text.SimpleDateFormat("yyyyMMdd_HHmmss").format(new java.util.Date()) + ".txt");
		// Each log line opens the file with CREATE and APPEND. A write error is printed to stderr
		// instead of thrown, so a failed log write never stops the code that logged.
		Common.logListener = _line -> {
			try {
				java.nio.file.Files.writeString(_syslog, _line + System.lineSeparator(), java.nio.charset.StandardCharsets.UTF_8,
						java.nio.file.StandardOpenOption.CREATE, java.nio.file.StandardOpenOption.APPEND);
			} catch (java.io.IOException e) {
				System.err.println(e);
			}
		};
		// The texts are loaded before the pages manager creates any page.
		_loc._initialize(ba, Common.File.getDirAssets(), "strings.txt");
		// The toast attaches to the main form's root pane, which exists once the scene is set
		// above.
		starter._toast._initialize(ba, _mainform.getRootPane());
		starter._modemaps_init();
		gpx_service._service_create();
		get_gma_refs._service_create();
		// The manager creates b4xmainpage; _start_genlisten runs only after that.
		new b4xpagesmanager()._initialize(ba, _mainform);
		starter._start_genlisten();
	}

	public static Common __c = null;
	public static JFX _fx = null;
	public static Form _mainform = null;
	public static String _varversion = "";
	public static localizer _loc = null;
	public static setuppage _setuppage = null;
	public static page_logview _page_logview = null;
	public static tablogfilter _page_logfilter = null;
	public static page_logedit _page_logedit = null;
	public static page_sbw_abrechung _page_sbw_abrechung = null;
	public static page_export _page_export = null;
	public static page_import _page_import = null;
	public static page_kartenview _page_kartenview = null;
	public static page_info _page_info = null;
	public static page_osm_karte _page_osm_karte = null;
	public static page_streckenprofil _page_streckenprofil = null;
	public static page_qsl _page_qsl = null;

	/**
	 * One message of the socket protocol with the remote logbook. Initialize leaves DatenM and
	 * DatenL as uninitialized wrappers; the senders initialize them when they fill them.
	 */
	public static class _mymessage {
		public boolean IsInitialized;
		public String Befehl;
		public String DatenS;
		public Map DatenM;
		public List DatenL;
		public boolean Success;

		public void Initialize() {
			IsInitialized = true;
			Befehl = "";
			DatenS = "";
			DatenM = new Map();
			DatenL = new List();
			Success = false;
		}

		@Override
		public String toString() {
			// BA.TypeToString lists the field values, which is useful in log output.
			return BA.TypeToString(this, false);
		}
	}

	public static String _process_globals() throws Exception {
		_fx = new JFX();
		_mainform = new Form();
		_varversion = "1.0";
		_loc = new localizer();
		_setuppage = new setuppage();
		_page_logview = new page_logview();
		_page_logfilter = new tablogfilter();
		_page_logedit = new page_logedit();
		_page_sbw_abrechung = new page_sbw_abrechung();
		_page_export = new page_export();
		_page_import = new page_import();
		_page_kartenview = new page_kartenview();
		_page_info = new page_info();
		_page_osm_karte = new page_osm_karte();
		_page_streckenprofil = new page_streckenprofil();
		_page_qsl = new page_qsl();
		return "";
	}

	/**
	 * The summary of the eQSL upload goes to the QSL page, which started the upload.
	 */
	public static String _uploadtoeqsl_fin(String _html) throws Exception {
		// CallSubDelayed2 queues the call, so the QSL page handles the summary after the current
		// event has finished.
		Common.CallSubDelayed2(ba, _page_qsl, "UploadToeQSL_Fin", _html);
		return "";
	}

	/**
	 * The upload's progress text goes to the progress dialog shown on the QSL page.
	 */
	public static String _progdiagalt_change(String _text) throws Exception {
		// Unlike the other forwarders, this one calls directly, so the dialog on _page_qsl's root
		// updates at once.
		servicemodul._progdiagalt_change(_text, _page_qsl._root);
		return "";
	}

	/**
	 * The GPX parse or download ends on the Setup page, which started it.
	 */
	public static String _gpx_service_fin(boolean _success, String _errtext) throws Exception {
		Common.CallSubDelayed3(ba, _setuppage, "GPX_Service_Fin", _success, _errtext);
		return "";
	}

	/**
	 * The main page's saveQSO waits for this event, so it is raised on the main page.
	 */
	public static String _get_z_info_fin(String _tmploc) throws Exception {
		// The main page is looked up at call time, so the event reaches whichever main page
		// instance is current.
		Common.CallSubDelayed2(ba, b4xpages._mainpage(), "get_Z_Info_Fin", _tmploc);
		return "";
	}
}
