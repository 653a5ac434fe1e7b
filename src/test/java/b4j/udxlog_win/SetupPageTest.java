/*
 * Tests the program's setup page. Settings saved through the page must survive a re-read into a
 * fresh store and must act on file naming, the date format and the main page's band list.
 * Reference lists and GPX waypoints, read from files or from the local HTTP server named by
 * standin.http, must land in BergePos.db. The call name list is imported, exported and deleted.
 * Steps run on the FX thread through ProgramRun.fx, asynchronous work is awaited on the page's
 * status label, and results are read straight from the SQLite files in the service folder.
 */
package b4j.udxlog_win;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import anywheresoftware.b4a.objects.collections.Map;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.ArrayList;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class SetupPageTest {
    /**
     * This is the program's own setup page, taken once the program has started.
     */
    static setuppage page;

    @BeforeAll
    static void start() throws Exception {
        ProgramRun.start();
        page = main._setuppage;
    }

    static String svc() {
        // Forward slashes so the path works in JDBC URLs and with Files.
        return starter._pfad_service.replace('\\', '/');
    }

    /**
     * Returns the first column of every row as text, in the order the query gives.
     */
    static ArrayList<String> column(String db, String sql) throws Exception {
        ArrayList<String> r = new ArrayList<>();
        try (Connection c = DriverManager.getConnection("jdbc:sqlite:" + db); ResultSet rs = c.createStatement().executeQuery(sql)) {
            while (rs.next())
                r.add(rs.getString(1));
        }
        return r;
    }

    /** What the start does: a fresh store opened and read into the page. */
    static void restart() throws Exception {
        // A new setupkvs is initialized and read into the page as on a start, so the asserts see
        // only what was stored and not what the controls still hold.
        ProgramRun.fx(() -> {
            page._kvs = new setupkvs();
            page._kvs._initialize(page.ba);
            page._read_setup();
            return null;
        });
    }

    @Test
    void settingsAreKeptAndApplied() throws Exception {
        Path logs = Files.createTempDirectory("setup-logs");
        try {
            ProgramRun.fx(() -> {
                // The change handlers are called directly, as the selection events would call
                // them, so the values are stored before the restart.
                page._spinnersavemode_selectedindexchanged(3); // Tag
                page._spn_dateiformat._setselectedindex(1);
                page._spn_dateiformat_selectedindexchanged(1);
                // The log folder key is written straight to the store with the temp folder's path.
                page._save("LogPfad", logs.toString());
                page._chk_setup3_callup.setChecked(false);
                ((anywheresoftware.b4j.objects.CheckboxWrapper) page._bandchecks.Get(0)).setChecked(false); // 2m
                page._spn_dateformat.setSelectedIndex(4); // yyyy/MM/dd
                b4xpages._mainpage()._chk_alwaysontop.setChecked(true);
                return null;
            });
            restart();
            ProgramRun.fx(() -> {
                // After the restart every value here comes from the store.
                assertEquals(3, page._spinnersavemode._getselectedindex());
                assertEquals("UDXLog_dd_mm_yyyy", page._spn_dateiformat._getselecteditem());
                assertEquals(logs.toString(), page._varlogpfad);
                assertFalse(page._varsetup3_callup);
                assertFalse(page._chk_setup3_callup.getChecked());
                assertEquals("yyyy/MM/dd", page._vardateformat);
                // The date separator in starter follows the chosen format, so yyyy/MM/dd gives
                // '/'.
                assertEquals("/", starter._vardatumtrenn);
                // The always-on-top choice is kept as "1" under OnTop.
                assertEquals("1", page._kvs._osm_key.Get("OnTop"));
                // An unticked band drops out of the main page's band spinner, while the others
                // stay.
                assertFalse(b4xpages._mainpage()._spinner1.getItems().getObject().contains("2m"));
                assertTrue(b4xpages._mainpage()._spinner1.getItems().getObject().contains("70cm"));
                // The time zone offset is scaled to milliseconds by 3600000 and subtracted before
                // formatting; with the day mode and the UDXLog_dd_mm_yyyy format, the name is
                // 'UDXLog_' plus day, month, year and '.db'.
                long now = anywheresoftware.b4a.keywords.DateTime.getNow()
                        - 3600000L * (long) anywheresoftware.b4a.keywords.DateTime.getTimeZoneOffset();
                assertEquals(new java.text.SimpleDateFormat("'UDXLog_'dd_MM_yyyy'.db'").format(new java.util.Date(now)),
                        servicemodul._gendateiname());
                // Mode 4 takes the name from the name field, so Urlaub gives Urlaub.db.
                page._spinnersavemode_selectedindexchanged(4);
                page._lbl_dateinamein.setText("Urlaub");
                assertEquals("Urlaub.db", servicemodul._gendateiname());
                return null;
            });
            // shown from the main page: its values shown, the change flag cleared
            assertTrue(page._varchange);
            // Opening the setup from the main page is expected to clear _varchange, and the check
            // polls because that happens after the click.
            ProgramRun.fx(() -> {
                b4xpages._mainpage()._btn_call_setup_click();
                return null;
            });
            ProgramRun.waitUntil(() -> !page._varchange, 10);
            ProgramRun.fx(() -> b4xpages._closepage(page));
        } finally {
            ProgramRun.fx(() -> {
                // The finally block writes page._defaults back for every key this test changed and
                // resets the date format and on-top choice, so other tests see the usual setup.
                page._spn_dateformat.setSelectedIndex(0);
                for (String k : new String[]{"SaveMode", "SaveFormat", "SaveName", "LogPfad", "SetUp3_CallUp", "Band_2m"})
                    page._save(k, page._defaults.Get(k));
                b4xpages._mainpage()._chk_alwaysontop.setChecked(false);
                return null;
            });
        }
    }

    @Test
    void referenceListsLoadFromServer() throws Exception {
        // The locator file is deleted first, so its presence afterwards shows that the load wrote
        // it.
        Path locs = Path.of(starter._liste_gma_pos.replace('\\', '/'), "gma_locator.txt");
        Files.deleteIfExists(locs);
        // The click fills the DXCC spinner from the server, and the wait watches the spinner's
        // size.
        ProgramRun.fx(() -> page._btn_ref_ar_click());
        ProgramRun.waitUntil(() -> page._spn_ref_dxcc.getItems().getSize() > 0, 30);
        ProgramRun.fx(() -> {
            assertTrue(page._spn_ref_dxcc.getItems().getObject().contains("OE"));
            // With DL selected, the load must store Wartburg and Burg Hohenzollern but not Burg
            // Hochosterwitz.
            page._spn_ref_dxcc.setSelectedIndex(page._spn_ref_dxcc.getItems().IndexOf("DL"));
            // The status is cleared before each action, so the wait cannot match text left from
            // the previous one.
            page._lbl_status.setText("");
            return page._btn_ref_laden_click();
        });
        ProgramRun.waitUntil(() -> page._lbl_status.getText().equals("Referenzen gespeichert"), 30);
        ArrayList<String> berge = column(svc() + "/BergePos.db", "SELECT Cmt FROM Berge");
        assertTrue(berge.contains("Wartburg") && berge.contains("Burg Hohenzollern") && !berge.contains("Burg Hochosterwitz"));
        assertTrue(Files.exists(locs));
        // summits by the start of their reference
        ProgramRun.fx(() -> {
            // A reference prefix loads every summit whose reference starts with it.
            page._box_ref.setText("DM/SX");
            page._lbl_status.setText("");
            return page._btn_ref_berge_click();
        });
        ProgramRun.waitUntil(() -> page._lbl_status.getText().equals("Referenzen gespeichert"), 30);
        assertTrue(column(svc() + "/BergePos.db", "SELECT Cmt FROM Berge").contains("Fichtelberg"));
        // what is known of a stored summit, and of one not stored yet (fetched by the look-up first)
        try (Connection c = DriverManager.getConnection("jdbc:sqlite:" + svc() + "/BergePos.db")) {
            // DM/TH-004 is removed, so its info must come from a look-up instead of a stored row.
            c.createStatement().execute("DELETE FROM Berge WHERE Berg LIKE '%DM/TH-004%'");
        }
        // The expected status holds name, locator and height as 'name, locator, height m'.
        for (String[] ref : new String[][]{{"DM/SX-012", "Fichtelberg, JO60LK, 1215 m"}, {"DM/TH-004", "Schneekopf, JO50IQ, 978 m"}}) {
            ProgramRun.fx(() -> {
                page._box_ref.setText(ref[0]);
                page._lbl_status.setText("");
                page._btn_ref_info_click();
                return null;
            });
            ProgramRun.waitUntil(() -> page._lbl_status.getText().contains(ref[1]), 30);
        }
        // an unknown area fails and says so
        ProgramRun.fx(() -> {
            // XX is added to the spinner only for this step; loading it must end in a status
            // starting with 'Fehler beim Laden'.
            page._spn_ref_dxcc.getItems().Add("XX");
            page._spn_ref_dxcc.setSelectedIndex(page._spn_ref_dxcc.getItems().IndexOf("XX"));
            return page._btn_ref_laden_click();
        });
        ProgramRun.waitUntil(() -> page._lbl_status.getText().startsWith("Fehler beim Laden"), 30);
    }

    @Test
    void gpxWaypointsLandInBergePos() throws Exception {
        Path dir = Files.createTempDirectory("setup-gpx");
        // Three waypoints: the first comment starts with a locator, the second has none, and the
        // third has an elevation of 1.
        StringBuilder gpx = new StringBuilder("<?xml version=\"1.0\"?>\n<gpx version=\"1.1\">\n");
        String[][] wpt = {{"50.1", "10.1", "TST/AA-001", "JO50AB Testberg Eins", "801"},
                {"50.2", "10.2", "TST/AA-002", "Testberg Zwei", "702"}, {"50.3", "10.3", "TST/AA-003", "Testberg Drei", "1"}};
        for (String[] w : wpt)
            gpx.append(String.format("<wpt lat=\"%s\" lon=\"%s\"><ele>%s</ele><name>%s</name><cmt>%s</cmt></wpt>\n", w[0], w[1], w[4], w[2], w[3]));
        Files.writeString(dir.resolve("test.gpx"), gpx.append("</gpx>\n"));
        ProgramRun.fx(() -> {
            page._lbl_status.setText("");
            // _gpx_parse takes a folder and a file name and reports in the status label.
            return page._gpx_parse(dir.toString(), "test.gpx");
        });
        ProgramRun.waitUntil(() -> page._lbl_status.getText().equals("Referenzen gespeichert"), 30);
        ArrayList<String> rows = column(svc() + "/BergePos.db", "SELECT Berg||'|'||Loc||'|'||Ele FROM Berge WHERE Berg LIKE 'TST/%' ORDER BY Berg");
        assertEquals(3, rows.size(), rows.toString());
        assertEquals("TST/AA-001|JO50AB|801", rows.get(0)); // locator from the comment
        // The second waypoint still gets a JO50 locator though its comment has none, and the third
        // one's elevation of 1 comes back empty.
        assertTrue(rows.get(1).matches("TST/AA-002\\|JO50\\w\\w\\|702") && rows.get(2).endsWith("|"), rows.toString());
        // a file of one waypoint, and one of none
        for (String[] f : new String[][]{{"one.gpx", "<wpt lat=\"50.4\" lon=\"10.4\"><ele>604</ele><name>TSV/AA-004</name><cmt>JO50BC Testberg Vier</cmt></wpt>\n"}, {"empty.gpx", ""}}) {
            Files.writeString(dir.resolve(f[0]), "<?xml version=\"1.0\"?>\n<gpx version=\"1.1\">\n" + f[1] + "</gpx>\n");
            ProgramRun.fx(() -> {
                page._lbl_status.setText("");
                return page._gpx_parse(dir.toString(), f[0]);
            });
            ProgramRun.waitUntil(() -> page._lbl_status.getText().equals("Referenzen gespeichert"), 30);
        }
        assertTrue(column(svc() + "/BergePos.db", "SELECT Berg||'|'||Loc||'|'||Ele FROM Berge").contains("TSV/AA-004|JO50BC|604"));
        // the same from a URL, and a file the server doesn't hold
        ArrayList<String> seen = new ArrayList<>();
        for (String name : new String[]{"dm_he.gpx", "none.gpx"}) {
            // The task counter is read before and after each download, so the difference is the
            // number of HTTP jobs it made.
            int tasks = ProgramRun.fx(() -> httputils2service._taskcounter);
            ProgramRun.fx(() -> {
                page._box_gpx_url.setText(System.getProperty("standin.http") + "/gpx/" + name);
                page._lbl_status.setText("");
                return page._btn_gpx_download_click();
            });
            // The wait accepts either outcome, success or failure.
            ProgramRun.waitUntil(() -> page._lbl_status.getText().matches("Referenzen gespeichert|Fehler beim Laden.*"), 30);
            seen.add(page._lbl_status.getText() + " (" + (ProgramRun.fx(() -> httputils2service._taskcounter) - tasks) + " requests)");
        }
        seen.addAll(column(svc() + "/BergePos.db", "SELECT Berg||'|'||Loc||'|'||Ele FROM Berge WHERE Berg LIKE 'DM/HE-%' ORDER BY Berg"));
        // The file the server holds takes one request and stores three DM/HE summits with locator
        // and height; the missing one ends in 'not found' after two requests.
        assertEquals("[Referenzen gespeichert (1 requests), Fehler beim Laden not found (2 requests), DM/HE-003|JO40XL|950, DM/HE-004|JO50AK|925, DM/HE-005|JO40WN|835]",
                seen.toString());
    }

    @Test
    void namesExportAndImport() throws Exception {
        Path dir = Files.createTempDirectory("setup-zinfo");
        // Two lines in call:name form, the second call with /P.
        Files.writeString(dir.resolve("in.txt"), "DL1ABC:Hans\nDL2XYZ/P:Eva\n");
        ProgramRun.fx(() -> {
            page._spn_zinfo.setSelectedIndex(0); // Name
            return page._zinfo_import(dir.toString(), "in.txt");
        });
        // Both lines must be accepted and none counted as faulty.
        ProgramRun.waitUntil(() -> page._lbl_status.getText().equals("Import: 2 \u00fcbernommen, 0 fehlerhaft"), 30);
        ProgramRun.fx(() -> page._zinfo_export(dir.toString(), "out.txt"));
        String out = Files.readString(dir.resolve("out.txt"));
        // The export holds DL2XYZ without the /P.
        assertTrue(out.contains("DL1ABC:Hans") && out.contains("DL2XYZ:Eva"), out);
        // deleted, then imported back from the export
        ProgramRun.fx(() -> {
            page._box_zinfo_call.setText("DL1ABC");
            // Deleting one call removes its row from the Infos table of CallName.db.
            return page._btn_zinfo_deletecall_click();
        });
        assertFalse(column(svc() + "/CallName.db", "SELECT key FROM Infos").contains("DL1ABC"));
        ProgramRun.fx(() -> {
            page._lbl_status.setText("");
            return page._zinfo_import(dir.toString(), "out.txt");
        });
        // Any count is accepted, since the export may hold more names than the two imported.
        ProgramRun.waitUntil(() -> page._lbl_status.getText().matches("Import: \\d+ \u00fcbernommen, 0 fehlerhaft"), 30);
        assertTrue(column(svc() + "/CallName.db", "SELECT key||':'||value FROM Infos").contains("DL1ABC:Hans"));
        // deleting the locators empties their cache and keeps the names
        ProgramRun.fx(() -> {
            // _save_z_info also fills the locator cache starter._callloc.
            service_zusatz_info._save_z_info("Locator", "DL9LOC", "JO50AB");
            assertTrue(starter._callloc.ContainsKey("DL9LOC"));
            return service_zusatz_info._deletedb("Locator");
        });
        // Deleting the Locator store empties callloc, while callname still gives Hans.
        assertEquals("Hans false", ProgramRun.fx(() -> starter._callname.Get("DL1ABC") + " " + starter._callloc.ContainsKey("DL9LOC")));
        // a line without a call is reported
        Files.writeString(dir.resolve("bad.txt"), "DL3QQQ:Otto\nHans Meier\n");
        // The line without a call is counted as faulty, while the good line is still taken.
        ProgramRun.fx(() -> {
            page._lbl_status.setText("");
            return page._zinfo_import(dir.toString(), "bad.txt");
        });
        ProgramRun.waitUntil(() -> page._lbl_status.getText().equals("Import: 1 \u00fcbernommen, 1 fehlerhaft"), 30);
        // a missing file is reported, not thrown
        ProgramRun.fx(() -> page._zinfo_import(dir.toString(), "fehlt.txt"));
        assertTrue(ProgramRun.fx(() -> page._lbl_status.getText()).startsWith("Import fehlgeschlagen"));
    }
}
