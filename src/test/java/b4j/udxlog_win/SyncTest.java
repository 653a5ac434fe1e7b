/*
 * Tests the main page's network work against local servers: the update check and download from
 * HttpStandin, and log syncing with DeviceStandin on port 51042, with the connect dialogs,
 * duplicate choice, live writes both ways, and an address search that runs only inside a Linux
 * network namespace by starting this class's main there. Dialogs are answered by their text
 * through ProgramRun's answer and press, while fresh, exec, rows and count build and read the
 * SQLite files directly. The connect test changes the setup store and restores it in finally, so
 * later tests see the first log path.
 */
package b4j.udxlog_win;

import static b4j.udxlog_win.ProgramRun.answer;
import static b4j.udxlog_win.ProgramRun.fx;
import static b4j.udxlog_win.ProgramRun.press;
import static b4j.udxlog_win.ProgramRun.waitUntil;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.Comparator;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;
import javafx.event.Event;
import javafx.scene.Node;
import javafx.scene.control.Label;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.stage.Window;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import standin.DeviceStandin;
import standin.HttpStandin;

/** The network jobs of the main page: update check and download (J3), syncing with the logbook device (J26). */
class SyncTest {
    static b4xmainpage mp;

    @BeforeAll
    static void start() throws Exception {
        ProgramRun.start();
        mp = fx(b4xpages::_mainpage);
    }

    @Test
    void versionCheckAndDownloadIntoTheChosenFolder() throws Exception {
        // the start-up check asked the stand-in: its version 2.5 differs from 1.0
        assertTrue(fx(() -> main._mainform.stage.getTitle()).endsWith("Update auf Vers. 2.5 ist verfügbar"));
        // The target folder is empty, so the file size checked later is from this download only.
        Path dir = fresh("update");
        // The program reads the server address from standin.http; the previous value comes back in
        // finally.
        String old = System.setProperty("standin.http", "http://127.0.0.1:" + HttpStandin.start(18080).getAddress().getPort());
        try {
            fx(() -> {
                mp._download_new_version(dir.toString());
                return null;
            });
            // An array so the lambda can raise it; it keeps the highest progress seen while the
            // bar dialog runs, and a value between 0 and 1 shows an intermediate step was drawn.
            double[] seen = {0};
            waitUntil(() -> {
                if (starter._progdialogbar_run)
                    seen[0] = Math.max(seen[0], ((javafx.scene.control.ProgressIndicator) servicemodul._progbar.getObject()).getProgress());
                return ProgramRun.hasDialog("installieren?");
            }, 30);
            // Declining the install leaves the downloaded file in place.
            answer("installieren?", "Nein");
            assertTrue(seen[0] > 0 && seen[0] < 1, "progress " + seen[0]);
            // 262144 bytes, 256 KiB, the full size served.
            assertEquals(262144, Files.size(dir.resolve("UDXLog_Win_Setup_2.5.exe")));
            assertFalse(fx(() -> starter._progdialogalt_run || starter._progdialogbar_run));
            // no answer for the link: the error is shown, nothing is written
            System.setProperty("standin.http", "http://127.0.0.1:1");
            fx(() -> {
                mp._download_new_version(fresh("update2").toString());
                return null;
            });
            answer("beim Abruf des Links", "OK");
            assertFalse(fx(() -> starter._progdialogalt_run));
            // The failed download leaves update2 empty.
            assertEquals(0, Files.list(dir.resolveSibling("update2")).count());
        } finally {
            System.setProperty("standin.http", old);
        }
    }

    @Test
    void connectSyncBothWaysDupsAndWriteSingle() throws Exception {
        Path dev = fresh("sync-device"), log = fresh("sync-log");
        // Only the empty folder is removed before DeviceStandin.start gets that path.
        Files.delete(dev);
        DeviceStandin.start(51042, dev.toFile());
        // Columns in table order; Call is the 4th, Recive the 6th (%s, here 55) and QSL_SND the
        // 13th, the three that rows reads.
        String row1 = "(1714550400000,'20240501','08:12','DL2BCD','59','%s','2m','FM','DM/SX-012','DM/BW-001','<name:4>Karl','','N','','')";
        String row2 = "(1714550700000,'20240501','08:17','OE5XYZ','59','59','2m','SSB','DM/SX-012','OE/ST-010','','','N','','')";
        // row 1 changed here (ChangedIDs), row 2 changed on the device, one row and one file only here
        exec(log.resolve("UDXLog_2024_05_01.db"), starter._tablegenquery, "INSERT INTO log VALUES " + row1.formatted("55"),
                "INSERT INTO log VALUES " + row2, "INSERT INTO log VALUES (1714552000000,'20240501','08:40','DL1LOC','59','59','2m','FM','','','O''Brien','','N','','')",
                "CREATE TABLE ChangedIDs (ChangedID TEXT)", "INSERT INTO ChangedIDs VALUES ('1714550400000')");
        // A file only here, later picked for sending.
        exec(log.resolve("UDXLog_2024_04_30.db"), starter._tablegenquery,
                "INSERT INTO log VALUES (1714464000000,'20240430','10:00','F4ABC','59','59','2m','FM','','','','','N','','')");
        // A copy of the setup map, put back in finally.
        java.util.Map<Object, Object> setup = fx(() -> new java.util.HashMap<>(main._setuppage._kvs._setupkey.getObject()));
        fx(() -> {
            main._setuppage._kvs._setupkey.Put("LogPfad", log.toString());
            main._setuppage._varlogpfad = log.toString();
            // An incomplete address makes the program offer a search; "Nein" leaves the text
            // unchanged and the state Disconnected.
            mp._txtip.setText("127.0.0");
            mp._btnconnect_click();
            return null;
        });
        try {
            answer("gesucht werden?", "Nein"); // never search outside a namespace made for it
            assertEquals("127.0.0|Disconnected", fx(() -> mp._txtip.getText() + "|" + mp._lblstatus.getText()));
            fx(() -> {
                mp._txtip.setText("127.0.0.1");
                mp._btnconnect_click();
                return null;
            });
            // Taking the remote settings brings SaveMode 3 and format UDXLog_yyyy_mm_dd, checked
            // below.
            answer("Remote Einstellungen übernehmen?", "Ja");
            // "Alle Remote" picks the device side of every duplicate, then the loop sets row 1
            // back to the local side, so DL2BCD keeps 55 and OE5XYZ takes the device's Y.
            press("Alle Remote");
            fx(() -> {
                for (int i = 0; i < mp._customlistview1._getsize(); i++) {
                    b4xmainpage._itemvalue iv = (b4xmainpage._itemvalue) mp._customlistview1._getvalue(i);
                    if (iv.lbl_id.getText().equals("1714550400000"))
                        iv.rb_local.setSelected(true);
                }
                return mp._customlistview1._getsize();
            });
            press("Fertig");
            click("UDXLog_2024_04_30.db"); // the file only here goes to the device
            press("OK");
            // The hidden progress bar marks the end of the sync.
            waitUntil(() -> !mp._progbarsync.getVisible(), 30);
            assertEquals("Connected 3 UDXLog_yyyy_mm_dd", fx(() -> mp._lblstatus.getText() + " "
                    + main._setuppage._kvs._setupkey.Get("SaveMode") + " " + main._setuppage._kvs._setupkey.Get("SaveFormat")));
            // device rows and files here, own rows and files there, the chosen side of each dup on both
            assertEquals("DL2BCD 55 N,OE5XYZ 59 Y,DK4QRP 55 N,DL1LOC 59 N", rows(log.resolve("UDXLog_2024_05_01.db")));
            assertEquals("HB9ABC 59 N,DL3XYZ 58 N", rows(log.resolve("UDXLog_2024_05_02.db")));
            assertEquals("DL2BCD 55 N,OE5XYZ 59 Y,DK4QRP 55 N,DL1LOC 59 N", rows(dev.resolve("UDXLog_2024_05_01.db")));
            assertEquals("F4ABC 59 N", rows(dev.resolve("UDXLog_2024_04_30.db")));
            // After the sync no .db file on either side has a ChangedIDs table: "0 0".
            assertEquals("0 0", count(log, "sqlite_master WHERE name='ChangedIDs'") + " " + count(dev, "sqlite_master WHERE name='ChangedIDs'"));
            // The quote in O'Brien survives the transfer.
            assertEquals(1, count(dev, "log WHERE Call = 'DL1LOC' AND Kommentar = 'O''Brien'"));

            // a contact with several calls goes to the device, one entered on the device comes here
            String datei = fx(() -> {
                mp._lbl_call.setText("DL1AA;DL2BB");
                mp._btn_save_click();
                return main._page_logview._varlogtoload_file;
            });
            answer("Das QSO wurde gespeichert.", "OK");
            waitUntil(() -> rowsOrEmpty(dev.resolve(datei)).contains("DL1AA") && rowsOrEmpty(dev.resolve(datei)).contains("DL2BB"), 30);
            fx(() -> {
                mp._lbl_call.setText("DL3CC"); // a single call goes there too
                mp._btn_save_click();
                return null;
            });
            answer("Das QSO wurde gespeichert.", "OK");
            waitUntil(() -> rowsOrEmpty(dev.resolve(datei)).contains("DL3CC"), 30);
            // A row entered on the device must arrive in today's file here, named by
            // _gendateiname.
            DeviceStandin.enter("INSERT INTO log (id, Datum, Zeit, Call, Band, Mode) VALUES (1714999999000,'20240506','12:00','DK9DEV','2m','FM')");
            String today = fx(servicemodul::_gendateiname);
            waitUntil(() -> rowsOrEmpty(log.resolve(today)).contains("DK9DEV"), 30);
            // A second click while connected disconnects and sets the button back to Connect.
            fx(() -> {
                mp._btnconnect_click();
                return null;
            });
            assertEquals("Disconnected Connect", fx(() -> mp._lblstatus.getText() + " " + ((javafx.scene.control.Labeled) mp._btnconnect.getObject()).getText()));
        } finally {
            fx(() -> {
                // Disconnects, clears the call and restores and reloads the setup, so the changed
                // log path does not reach other tests.
                if (mp._connected)
                    mp._disconnect();
                mp._lbl_call.setText("");
                main._setuppage._kvs._setupkey.getObject().putAll(setup);
                main._setuppage._kvs._savesetup();
                starter._sql_t.Close();
                main._setuppage._read_setup();
                return null;
            });
        }
    }

    /** The net of the search: eth0 10.77.0.1/24, and 10.77.0.2 and .3 (the device) as local addresses. */
    static final String NET = "ip link set lo up && ip link add eth0 type bridge && ip addr add 10.77.0.1/24 dev eth0"
            + " && ip link set eth0 up && ip addr add 10.77.0.2/32 dev lo && ip addr add 10.77.0.3/32 dev lo";

    /** The search tries every address of eth0's /24, so it runs only in a network namespace made for it (see main). */
    @Test
    void searchFindsTheDeviceInANetworkNamespace() throws Exception {
        // A first run of NET in a fresh user and network namespace; a non-zero exit skips the
        // test.
        assumeTrue(new ProcessBuilder("sh", "-c", "unshare -rn sh -c '" + NET + "'").start().waitFor() == 0, "no network namespace here");
        // The shell builds the net, then exec "$0" "$@" replaces it with java, $0 being the java
        // path and $@ the rest, to run main with its own user.home and the device on 10.77.0.3.
        Process p = new ProcessBuilder("unshare", "-rn", "sh", "-c", NET + " && exec \"$0\" \"$@\"",
                Path.of(System.getProperty("java.home"), "bin", "java").toString(), "-cp", System.getProperty("java.class.path"),
                "-Duser.home=" + fresh("ns-home"), "-Dstandin.http=" + System.getProperty("standin.http"),
                "-Dstandin.device.host=10.77.0.3", SyncTest.class.getName()).directory(fresh("ns-run").toFile())
                .redirectErrorStream(true).redirectOutput(Path.of("ns-run", "out.log").toFile()).start();
        // Up to 240 s; the exit code comes from main's System.exit.
        assertTrue(p.waitFor(240, TimeUnit.SECONDS), "search run ended");
        assertEquals(0, p.exitValue(), "search run failed, see target/run/ns-run/out.log");
    }

    /** Inside the namespace: a wrong address, the search finds the device on 10.77.0.3 and the sync brings its files. */
    public static void main(String[] args) {
        try {
            // Stops before any search unless eth0 has the address NET gives it.
            if (!b4xmainpage.getIp("eth0").equals("10.77.0.1"))
                throw new IllegalStateException("not in the namespace of the search test"); // never search a real net
            DeviceStandin.start(51042, fresh("device").toFile());
            start();
            Path log = fresh("log");
            fx(() -> {
                main._setuppage._varlogpfad = log.toString();
                // "x" is no address, so the program offers the search.
                mp._txtip.setText("x");
                mp._btnconnect_click();
                return null;
            });
            answer("gesucht werden?", "Ja");
            // "Nein" keeps the local settings; the search alone must find the device.
            answer("Remote Einstellungen übernehmen?", "Nein");
            waitUntil(() -> Files.exists(log.resolve("UDXLog_2024_05_02.db")) && !mp._progbarsync.getVisible(), 60);
            assertEquals("10.77.0.3 Connected", fx(() -> mp._txtip.getText() + " " + mp._lblstatus.getText()));
            // The search stores the found address in IP_Remote_Liste.udx.
            assertTrue(Files.exists(StartTest.SVC.resolve("IP_Remote_Liste.udx")));
            assertEquals("HB9ABC 59 N,DL3XYZ 58 N", rows(log.resolve("UDXLog_2024_05_02.db")));
            System.exit(0);
        } catch (Throwable e) {
            e.printStackTrace();
            // Any failure, assertions included, ends with 1, which the outer test reports.
            System.exit(1);
        }
    }

    /** An empty folder of that name in the working folder. */
    static Path fresh(String name) throws Exception {
        // Resolved against the working folder; reverse order deletes files before their folders,
        // and delete results are ignored.
        Path p = Path.of(name).toAbsolutePath();
        if (Files.exists(p))
            try (Stream<Path> s = Files.walk(p)) {
                s.sorted(Comparator.reverseOrder()).forEach(f -> f.toFile().delete());
            }
        return Files.createDirectories(p);
    }

    static void exec(Path db, String... sql) throws Exception {
        // Statements run in order on one connection, so the table query comes before the inserts.
        try (Connection c = DriverManager.getConnection("jdbc:sqlite:" + db)) {
            for (String q : sql)
                c.createStatement().executeUpdate(q);
        }
    }

    /** Call, Recive and QSL_SND of each row, by id. */
    static String rows(Path db) throws Exception {
        // Rows are comma-joined in id order, e.g. "DL2BCD 55 N,OE5XYZ 59 Y".
        StringBuilder sb = new StringBuilder();
        try (Connection c = DriverManager.getConnection("jdbc:sqlite:" + db);
                ResultSet rs = c.createStatement().executeQuery("SELECT Call, Recive, QSL_SND FROM log ORDER BY id")) {
            while (rs.next())
                sb.append(sb.length() > 0 ? "," : "").append(rs.getString(1)).append(' ').append(rs.getString(2)).append(' ').append(rs.getString(3));
        }
        return sb.toString();
    }

    static String rowsOrEmpty(Path db) {
        // A missing file or a failed read gives "", so a waitUntil keeps polling until the rows
        // arrive.
        try {
            return Files.exists(db) ? rows(db) : "";
        } catch (Exception e) {
            return "";
        }
    }

    /** Rows of the query summed over the .db files of a folder. */
    static int count(Path dir, String from) throws Exception {
        int n = 0;
        try (Stream<Path> s = Files.list(dir)) {
            // Every .db file is queried and the first column of each result added; a file without
            // the queried table throws.
            for (Path db : s.filter(f -> f.toString().endsWith(".db")).toList())
                try (Connection c = DriverManager.getConnection("jdbc:sqlite:" + db);
                        ResultSet rs = c.createStatement().executeQuery("SELECT COUNT(*) FROM " + from)) {
                    n += rs.getInt(1);
                }
        }
        return n;
    }

    /** Clicks the shown label of that text (a list item). */
    static void click(String text) throws Exception {
        waitUntil(() -> label(text) != null, 30);
        fx(() -> {
            Node n = label(text);
            // A single primary-button click at 0,0 of the label, sent straight to it.
            Event.fireEvent(n, new MouseEvent(MouseEvent.MOUSE_CLICKED, 0, 0, 0, 0, MouseButton.PRIMARY, 1,
                    false, false, false, false, true, false, false, true, false, false, null));
            return null;
        });
    }

    static Label label(String text) {
        // Searches all showing windows and returns the first visible label whose text matches
        // exactly, or null.
        for (Window w : Window.getWindows())
            if (w.isShowing() && w.getScene() != null)
                for (Node n : w.getScene().getRoot().lookupAll(".label"))
                    if (n instanceof Label l && l.isVisible() && text.equals(l.getText()))
                        return l;
        return null;
    }
}
