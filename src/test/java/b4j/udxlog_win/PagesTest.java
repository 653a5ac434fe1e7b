/*
 * Drives the running program's secondary pages through their own click handlers and checks what
 * they show: the info labels, the SBW contact list, a generated map file, the OSM map and terrain
 * profile that follow the main page's target summit, and the eQSL upload. Tests that need log data
 * build a fresh SQLite log in a new folder with the program's own table query. withLog points the
 * setup page's log path at that folder for one step and then puts the old path back. Every read
 * and write of program state goes through ProgramRun.fx, and slow or networked work is awaited
 * with waitUntil.
 */
package b4j.udxlog_win;

import static b4j.udxlog_win.ProgramRun.fx;
import static b4j.udxlog_win.ProgramRun.waitUntil;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The QSL, info, SBW, map-files, OSM map and profile pages (issue 10). */
class PagesTest {

    /**
     * ProgramRun.start launches the program only for the first caller in the JVM, so every test
     * class can call it here.
     */
    @BeforeAll
    static void start() throws Exception {
        ProgramRun.start();
    }

    /** Runs SQL on a database file (the test's own setup of log and list files). */
    static void sql(String dir, String file, String... statements) throws Exception {
        // Backslashes become forward slashes before mkdirs and the JDBC URL, since the program's
        // folder fields may hold Windows separators; SQLite creates the database file on connect
        // if it is absent.
        dir = dir.replace('\\', '/');
        new File(dir).mkdirs();
        try (Connection c = DriverManager.getConnection("jdbc:sqlite:" + new File(dir, file)); Statement s = c.createStatement()) {
            // Statements run in order on one connection, so a CREATE can come before the DELETE
            // and INSERT that need its table; the first failing statement throws and skips the
            // rest.
            for (String q : statements)
                s.execute(q);
        }
    }

    /** Points the setup's log folder to a new folder holding the current log with these rows, runs the step, restores. */
    static <T> T withLog(String folder, String rows, java.util.concurrent.Callable<T> step) throws Exception {
        // System.nanoTime in the name gives every call its own folder, so two calls with the same
        // label never share a log file.
        String dir = new File("pages_" + folder + "_" + System.nanoTime()).getAbsolutePath();
        // The current path is read first so the finally block can restore it.
        String old = fx(() -> main._setuppage._varlogpfad);
        // The name comes from the program's own naming rule, so the program takes this file as its
        // current log once the path points to this folder.
        String file = fx(servicemodul::_gendateiname);
        // rows must be comma-joined parenthesized tuples of eleven values in the listed column
        // order; the table itself comes from the program's own create query.
        sql(dir, file, starter._tablegenquery, "INSERT INTO log (Datum, Zeit, Call, Send, Recive, Band, Mode, vomBerg, zumBerg, Kommentar, QSL_SND) VALUES " + rows);
        try {
            // Changing the path and running the step happen in one FX task, so no other FX event
            // runs between them.
            return fx(() -> {
                main._setuppage._varlogpfad = dir;
                return step.call();
            });
        } finally {
            // This runs even when the step throws, so later tests see the original log folder.
            fx(() -> main._setuppage._varlogpfad = old);
        }
    }

    @Test
    void infoShowsListVersion() throws Exception {
        // The click fills the info page, and the label is read in the same FX task.
        String v = fx(() -> {
            b4xpages._mainpage()._btn_info_click();
            return main._page_info._lbl_vers_berg.getText();
        });
        assertEquals(fx(() -> starter._vers_bergliste), v);
        assertTrue(v.endsWith("1.0"), v);
        assertTrue(fx(() -> main._page_info._lbl_info.getText()).startsWith("Logbuch"));
    }

    @Test
    void sbwListsContactsWithDatesAndStations() throws Exception {
        // Both service databases get their tables if missing, so the SBW page can look up
        // positions and stations; only TPSX-123 is reset to one known station.
        sql(fx(() -> starter._pfad_service), "BergePos.db", "CREATE TABLE IF NOT EXISTS Berge (id INTEGER PRIMARY KEY, Berg TEXT, Lat TEXT, Lon TEXT, Cmt TEXT, Loc Text, Ele Text)");
        sql(fx(() -> starter._pfad_service), "TPSX_Abrechnung.db", "CREATE TABLE IF NOT EXISTS Ref_St (Ref TEXT, Station TEXT)",
                "DELETE FROM Ref_St WHERE Ref = 'TPSX-123'", "INSERT INTO Ref_St VALUES ('TPSX-123', 'Wache Lilienstein')");
        // Two contacts on consecutive days, with the later one inserted first; the asserts expect
        // the page to order them by date and time, not by insertion.
        java.util.List<Object> items = withLog("sbw", "('20240305','10:15','DL1SBW','59','57','2m','FM','','TPSX-123','',''),"
                + "('20240304','09:00','DL2SBW','59','59','70cm','FM','DM/NS-001','','','')", () -> {
                    b4xpages._mainpage()._btn_call_sbw_abrechnung_click();
                    // The items are copied inside the FX task, so the asserts never read the live
                    // list off the FX thread.
                    return new java.util.ArrayList<>(main._page_sbw_abrechung._lv_sbw.getItems().getObject());
                });
        assertEquals(2, items.size());
        // The stored yyyyMMdd date and the time come out as dd.MM.yyyy and HH:mm, followed by
        // call, band, mode and summit, each separated by two spaces.
        assertTrue(items.get(0).toString().startsWith("04.03.2024  09:00  DL2SBW  70cm  FM  DM/NS-001"), items.toString());
        assertTrue(items.get(1).toString().startsWith("05.03.2024  10:15  DL1SBW"), items.toString());
        // The reference in zumBerg is followed by its station from Ref_St.
        assertTrue(items.get(1).toString().contains("TPSX-123: Wache Lilienstein"), items.toString());
    }

    @Test
    void mapFileMadeListedAndShown() throws Exception {
        // One contact from DM/BW-001 to two summits joined by ';', so the map file must hold both.
        String name = withLog("karte", "('20240305','10:15','DL1MAP','59','57','2m','FM','DM/BW-001','DM/NS-001;DM/BM-001','','')", () -> {
            b4xpages._mainpage()._btn_call_karten_view_click();
            main._page_kartenview._btn_karte_neu_click();
            // The map file takes the log file's name with .html in place of .db.
            return servicemodul._gendateiname().replace(".db", ".html");
        });
        // The file must exist in the program's map folder, with separators normalized as in sql.
        assertTrue(new File(fx(() -> starter._pfad_karten).replace('\\', '/'), name).isFile());
        assertTrue(fx(() -> main._page_kartenview._lv_karten.getItems().IndexOf(name) >= 0));
        String html = fx(() -> main._page_kartenview._html);
        // The page HTML must start with the fixed head from starter and end with its fixed tail.
        assertTrue(html.startsWith(starter._karte_html_grund) && html.endsWith(starter._karte_html_ende_2));
        // both worked summits (red pins, positions of the GMA list) and the own position, centred between them
        assertTrue(html.contains("title: 'DM/NS-001") && html.contains("title: 'DM/BM-001'") && html.contains("r_r)]);"), html);
        assertTrue(html.contains("title: 'DM/BW-001'") && html.contains("icon0)]);") && html.contains("DL1MAP"), html);
        // The centre setting must come after the part starter._karte_html_ende_1.
        assertTrue(html.indexOf("var center = new OpenLayers.LonLat(") > html.indexOf(starter._karte_html_ende_1));
        assertEquals(name, fx(() -> main._page_kartenview._lbl_karte.getText()));
    }

    @Test
    void mapLineAndProfileFollowTheTicks() throws Exception {
        // DM/NS-001 gets a known position and height, so the distance, bearing and profile peak
        // below are fixed numbers.
        sql(fx(() -> starter._pfad_service), "BergePos.db", "CREATE TABLE IF NOT EXISTS Berge (id INTEGER PRIMARY KEY, Berg TEXT, Lat TEXT, Lon TEXT, Cmt TEXT, Loc Text, Ele Text)",
                "DELETE FROM Berge WHERE Berg LIKE '%DM/NS-001%'",
                "INSERT INTO Berge (Berg, Lat, Lon, Cmt, Loc, Ele) VALUES ('DM/NS-001', '51.7996', '10.6154', 'Brocken', 'JO51JT', '1141')");
        // The home fields are saved here and put back at the end of the test.
        String[] old = fx(() -> new String[] {main._setuppage._box_setup_lat.getText(), main._setuppage._box_setup_lon.getText()});
        fx(() -> {
            // Home at 51.0, 10.0 with the summit at 51.7996, 10.6154 gives the 98.7 km and 25°
            // checked below.
            main._setuppage._box_setup_lat.setText("51.0");
            main._setuppage._box_setup_lon.setText("10.0");
            b4xmainpage mp = b4xpages._mainpage();
            // An empty start summit makes the line start at the home position, which is why the
            // map title reads 'Home nach DM/NS-001'.
            mp._lbl_vomberg.setText("");
            mp._lbl_zumberg.setText("DM/NS-001");
            // Ticking both boxes opens the map and profile windows, and their HTML is filled
            // later, hence the wait that follows.
            mp._view_karte.setChecked(true);
            mp._view_profil.setChecked(true);
            return null;
        });
        // Up to 20 seconds are allowed for the profile to hold an SVG and the map to hold a
        // LineString.
        waitUntil(() -> main._page_streckenprofil._html.contains("<svg") && main._page_osm_karte._html.contains("LineString"), 20);
        assertEquals("98.7km, 25°", fx(() -> b4xpages._mainpage()._lbl_dist.getText()));
        String osm = fx(() -> main._page_osm_karte._html);
        // OpenLayers points take longitude first, so the summit appears as (10.6154, 51.7996).
        assertTrue(osm.contains("title: 'Home nach DM/NS-001, 98.7km'") && osm.contains("new OpenLayers.Geometry.Point(10.6154, 51.7996)"), osm);
        assertEquals("Strecke: 98.7 km, Richtung: 25°", fx(() -> main._page_streckenprofil._lbl_chart.getText()));
        String svg = fx(() -> main._page_streckenprofil._html);
        // The profile's height axis runs from 0 m to the summit's 1141 m, and on this short path
        // it reports a clear line of sight.
        assertTrue(svg.contains(">1141 m<") && svg.contains(">0 m<") && svg.contains("Sicht über die Erdkrümmung frei"), svg);
        // Both windows must be showing after the ticks.
        assertTrue(fx(() -> b4xpages._getnativeparent(main._page_osm_karte).stage.isShowing()
                && b4xpages._getnativeparent(main._page_streckenprofil).stage.isShowing()));
        // from 1000 km on the distance comes grouped ("1,712.8")
        assertEquals("Strecke: 1712.8 km, Richtung: 35°", fx(() -> {
            // Moving home to 40.0, -3.7 and calling loc_service._setlocstatus recomputes the
            // values within this FX task, so the label can be read at once: 1712.8 km at 35°.
            main._setuppage._box_setup_lat.setText("40.0");
            main._setuppage._box_setup_lon.setText("-3.7");
            loc_service._setlocstatus();
            return main._page_streckenprofil._lbl_chart.getText();
        }));
        // At this distance the profile reports no line of sight.
        assertTrue(fx(() -> main._page_streckenprofil._html).contains("Keine Sicht"));
        fx(() -> {
            // Unticking the map and clearing the target is expected to close both windows; the
            // home fields get their saved values back.
            b4xpages._mainpage()._view_karte.setChecked(false);
            b4xpages._mainpage()._lbl_zumberg.setText("");
            main._setuppage._box_setup_lat.setText(old[0]);
            main._setuppage._box_setup_lon.setText(old[1]);
            return null;
        });
        assertFalse(fx(() -> b4xpages._getnativeparent(main._page_osm_karte).stage.isShowing()
                || b4xpages._getnativeparent(main._page_streckenprofil).stage.isShowing()));
    }

    /** Uploads the current log's unsent QSOs with these logins; the summary shown on the page. */
    static String upload(String rows, String pw1) throws Exception {
        // Every call builds its own log folder, so the three uploads send the same rows from
        // separate files; the log path is restored as soon as the click returns.
        withLog("qsl", rows, () -> {
            page_qsl p = main._page_qsl;
            b4xpages._mainpage()._btn_qsl_click();
            // Login 1 is for home contacts and login 2, with /P, for portable ones; only password
            // 1 changes between calls.
            p._txt_eqsl_user_1.setText("DL1ABC");
            p._txt_eqsl_pw_1.setText(pw1);
            p._txt_eqsl_user_2.setText("DL1ABC/P");
            p._txt_eqsl_pw_2.setText("portabel");
            p._btn_eqsl_upload_click();
            return null;
        });
        // The upload finishes after the click, and its summary appears in the status label within
        // 30 seconds.
        waitUntil(() -> !main._page_qsl._lbl_eqsl_status.getText().isEmpty(), 30);
        return fx(() -> main._page_qsl._lbl_eqsl_status.getText());
    }

    @Test
    void eqslUploadAddsThenFindsDuplicatesAndRefusesWrongPassword() throws Exception {
        // against the HTTP stand-in of ProgramRun: three from home, two portable (login 2); one sent and one refused QSL stay out
        String rows = "('20240601','10:01','DL1QSA','59','59','2m','FM','','','',''),('20240601','10:02','DL2QSB','59','59','2m','FM','','','','N'),"
                + "('20240601','10:03','DL3QSC','599','599','20m','CW','','','<comment:3>tnx',''),"
                + "('20240601','11:01','DL4QSD','59','59','70cm','FM','DM/NS-001','','',''),('20240601','11:02','DL5QSE','59','59','145.500','SSB','DM/NS-001','','','P'),"
                + "('20240601','11:03','DL6QSF','59','59','2m','FM','','','','Y'),('20240601','11:04','DL7QSG','59','59','2m','FM','','','','-')";
        // Seven rows go in, but the page lists only the five that are uploaded.
        String first = upload(rows, "geheim");
        assertEquals(5, (int) fx(() -> main._page_qsl._lv_qsl.getItems().getSize()));
        assertTrue(first.contains("Add Success: 5") && first.contains("Dups: 0") && first.contains("Verarbeitet: 5 von 5"), first);
        // The same rows a second time: all five come back as duplicates and none is added.
        String second = upload(rows, "geheim");
        assertTrue(second.contains("Add Success: 0") && second.contains("Dups: 5"), second);
        // A wrong first password makes the upload report a failure and add nothing.
        String refused = upload(rows, "falsch");
        assertTrue(refused.contains("Add Success: 0") && refused.contains("Upload fehlgeschlagen"), refused);
        // the logins are kept encrypted and read back as after a restart
        String dir = fx(() -> servicemodul._fold).replace('\\', '/');
        try (Connection c = DriverManager.getConnection("jdbc:sqlite:" + new File(dir, "UD_UDX.db"));
                java.sql.ResultSet rs = c.createStatement().executeQuery("SELECT key, value FROM eQSL")) {
            int n = 0;
            while (rs.next()) {
                n++;
                // ISO-8859-1 maps every byte to one char, so plain text stored in any value would
                // be found by contains.
                String v = new String(rs.getBytes(2), java.nio.charset.StandardCharsets.ISO_8859_1);
                assertFalse(v.contains("DL1ABC") || v.contains("falsch") || v.contains("portabel"), rs.getString(1));
            }
            // Four rows: a user and a password for each of the two logins.
            assertEquals(4, n);
        }
        assertEquals("DL1ABC falsch DL1ABC/P portabel", fx(() -> {
            page_qsl p = main._page_qsl;
            // Two fields are cleared before _konten_laden, so it must refill them from the store;
            // the stored first password is the wrong one from the last upload.
            p._txt_eqsl_pw_1.setText("");
            p._txt_eqsl_user_2.setText("");
            p._konten_laden();
            return p._txt_eqsl_user_1.getText() + " " + p._txt_eqsl_pw_1.getText() + " " + p._txt_eqsl_user_2.getText() + " " + p._txt_eqsl_pw_2.getText();
        }));
    }
}
