/*
 * Drives the running application's main page from JUnit 5 and checks what the entry form does:
 * validating and saving contacts, clearing, the shadow list, completion, worked-before colours,
 * statistics, contest serials, bands, locators, log cleanup, and the servicemodul rules behind
 * them. start launches the program once, shows the main page, copies the Service database files
 * and points the log folder at a fresh directory. emptyForm resets the form before each test, and
 * restore writes the copied files and settings back afterwards. Every read or change of the
 * application goes through fx or on, which run it on the JavaFX thread. The logs and the Service
 * files are checked straight through SQLite JDBC.
 */
package b4j.udxlog_win;

import static b4j.udxlog_win.ProgramRun.answer;
import static b4j.udxlog_win.ProgramRun.fx;
import static b4j.udxlog_win.ProgramRun.waitUntil;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4j.objects.ComboBoxWrapper;
import anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper;
import anywheresoftware.b4j.objects.TextInputControlWrapper;
import b4j.example.dateutils;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.concurrent.Callable;
import java.util.regex.Pattern;
import javafx.application.Platform;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonType;
import javafx.scene.control.DialogPane;
import javafx.scene.control.Label;
import javafx.scene.control.ListView;
import javafx.scene.control.TextInputControl;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.stage.Stage;
import javafx.stage.Window;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The main page's entry form (issue 5): J5-J13, J15, J28 and the rules they rest on. */
class MainPageTest {
    /**
     * The main page shared by every test; start sets it once and later steps change its fields in
     * place.
     */
    static b4xmainpage mp;
    /**
     * svc is the Service folder with forward slashes; logDir is this class's log folder; oldLog
     * and oldView hold the settings that restore puts back.
     */
    static String svc, logDir, oldLog, oldView;
    /** The Service files these tests write, kept to be put back afterwards. */
    static final java.util.Map<String, byte[]> KEPT = new java.util.HashMap<>();

    @BeforeAll
    static void start() throws Exception {
        // The program must be running before any fx call can reach its pages.
        ProgramRun.start();
        // fx runs the block on the JavaFX thread and hands the page back to this thread.
        mp = fx(() -> {
            b4xpages._showpage("MainPage"); // Timer1 works only while the main page is on top
            return b4xpages._mainpage();
        });
        // Backslashes are turned into slashes so that the "/" joins used below and the JDBC URLs
        // built from svc all use one separator.
        svc = starter._pfad_service.replace('\\', '/');
        // Every file is read in full before any test can change it.
        for (String f : new String[]{"calls.db", "CallName.db", "CallLoc.db", "QSL_Info.db", "BergePos.db"})
            KEPT.put(f, Files.exists(Path.of(svc, f)) ? Files.readAllBytes(Path.of(svc, f)) : null);
        // nanoTime makes a new folder name on each run, so no log from an earlier run is picked
        // up; the folder itself is created only when something is saved into it.
        File root = new File("mainpage_" + System.nanoTime()).getAbsoluteFile();
        on(() -> {
            oldLog = main._setuppage._get("LogPfad");
            oldView = main._page_logview._varlogtoload_pfad;
            // The setup stores the folder with backslashes; logFile turns them back into slashes.
            logDir = root + "\\Logs";
            main._setuppage._save("LogPfad", logDir);
        });
    }

    @AfterAll
    static void restore() throws Exception {
        // Files copied as null are removed; all the others get their earlier bytes back.
        for (var e : KEPT.entrySet())
            if (e.getValue() == null)
                Files.deleteIfExists(Path.of(svc, e.getKey()));
            else
                Files.write(Path.of(svc, e.getKey()), e.getValue());
        on(() -> {
            // The log connection is closed first so that it is not reused with the old folder.
            starter._sql_t.Close();
            main._setuppage._save("LogPfad", oldLog);
            main._page_logview._varlogtoload_pfad = oldView;
            // The name, locator and QSL maps are reloaded so that what is held in memory matches
            // the files just written back.
            for (String was : new String[]{"Name", "Locator", "QSL"})
                service_zusatz_info._updatenamen(was);
            starter._callliste();
        });
    }

    /** Each test starts from an emptied form with today's UTC time, band 2m and mode FM. */
    @BeforeEach
    void emptyForm() throws Exception {
        on(() -> {
            // Reading the setup again undoes setup changes a test made while it stays in memory,
            // such as autoclear or the work-before window.
            main._setuppage._read_setup(); // the stored settings, with the log folder of this class
            main._page_logview._varlogtoload_pfad = logDir;
            starter._sql_t.Close(); // the log connection is reused whatever folder it was opened in
            // Contest mode is switched off so that Clear and the report fields start from plain
            // reports.
            mp._contestmode = 0;
            mp._take_loc.setChecked(false);
            // Live time updating is switched on so that the date and time follow the clock; some
            // tests switch it off to type their own date.
            mp._btn_updatetime.setChecked(true);
            mp._lbl_qrg.setVisible(false);
            mp._spinner1.setVisible(true);
            mp._label8.setText("Band");
            // Two Clear clicks are made: the first with the current round, the second with round 1
            // forced, so that both the entry and the lasting fields such as band, mode and
            // references are reset; the round is set back to 0 so that each test's first Clear
            // starts from the beginning.
            mp._varclearaftersafe = true;
            mp._btn_clear_click();
            mp._varclearround = 1;
            mp._btn_clear_click();
            mp._lbl_vomberg.setText("");
            mp._varclearround = 0;
        });
        // The expected date is UTC: the local time zone offset in hours, times the ticks per hour,
        // is taken off the current time. With an offset of 2, two hours' worth of ticks are
        // subtracted before formatting. The wait ends once the date field shows that date.
        waitUntil(() -> mp._lbl_datum.getText().equals(DateTime.Date((long) (DateTime.getNow() - DateTime.TicksPerHour * DateTime.getTimeZoneOffset()))), 5);
    }

    static String logFile() throws Exception {
        // The path is the setup's log folder plus the file name that servicemodul builds for the
        // current date and save mode, read on the JavaFX thread because both are application
        // state.
        return fx(() -> main._setuppage._varlogpfad.replace('\\', '/') + "/" + servicemodul._gendateiname());
    }

    /** The rows of a query as "a|b|c" lines; "" when none. */
    static String q(String file, String sql) throws Exception {
        // Columns are joined with "|" and each row ends in a newline, so two rows of two columns
        // give "a|b\nc|d". An SQL NULL comes out as the text "null", and trim drops the last
        // newline and any spaces at the ends.
        StringBuilder sb = new StringBuilder();
        try (Connection c = DriverManager.getConnection("jdbc:sqlite:" + file); ResultSet rs = c.createStatement().executeQuery(sql)) {
            int n = rs.getMetaData().getColumnCount();
            while (rs.next())
                for (int i = 1; i <= n; i++)
                    sb.append(rs.getString(i)).append(i < n ? "|" : "\n");
        }
        return sb.toString().trim();
    }

    /** Adds rows (Datum, Zeit, Call, Send, Recive, Band, Mode, vomBerg, zumBerg) to the current log. */
    static void addRows(String values) throws Exception {
        File f = new File(logFile());
        // The log folder may not exist yet, for example after start gave only a name.
        f.getParentFile().mkdirs();
        // A new file gets the table from the application's own creation query, so the inserted
        // rows have the columns the application expects.
        if (!f.exists())
            sql(f.getPath(), starter._tablegenquery);
        // values is spliced in as written, so it may hold several "(...)" groups separated by
        // commas.
        sql(f.getPath(), "INSERT INTO log (Datum, Zeit, Call, Send, Recive, Band, Mode, vomBerg, zumBerg) VALUES " + values);
    }

    static void sql(String file, String... statements) throws Exception {
        // The SQLite driver creates the file when it is missing, so this also makes new databases;
        // the statements run in the given order on one connection.
        try (Connection c = DriverManager.getConnection("jdbc:sqlite:" + file)) {
            for (String s : statements)
                c.createStatement().execute(s);
        }
    }

    /** Today as stored in the log (yyyyMMdd), from the date field. */
    static String today() throws Exception {
        // The separator is quoted because it is used as a regular expression and may be a
        // character such as '.'. The date positions from starter reorder the parts: with "." and
        // day, month, year at 0, 1, 2, "07.01.2024" becomes "20240107".
        String[] p = fx(() -> mp._lbl_datum.getText()).split(Pattern.quote(starter._vardatumtrenn));
        return p[starter._vardatumposy] + p[starter._vardatumposm] + p[starter._vardatumposd];
    }

    /** Types the text character by character, as the keyboard does. */
    static void type(TextInputControlWrapper<?> field, String text) throws Exception {
        // appendText is called once per character, so the field's text listeners fire after every
        // character, as they do for key presses; one setText call would fire them only once.
        on(() -> {
            for (char c : text.toCharArray())
                ((TextInputControl) field.getObject()).appendText(String.valueOf(c));
        });
    }

    /**
     * Field text and node style are read on the JavaFX thread, like every other read of the form.
     */
    static String text(TextInputControlWrapper<?> field) throws Exception {
        return fx(field::getText);
    }

    static String style(Object node) throws Exception {
        return fx(() -> ((Node) node).getStyle());
    }

    /** Runs a step that opens a modal list (JFX.InputList) without waiting for it. */
    static void later(Callable<?> step) {
        // runLater returns at once, so the caller can go on to wait for the modal list with
        // choose; running the step through fx would block until the list closes. An exception from
        // the step is rethrown on the JavaFX thread and does not reach the test.
        Platform.runLater(() -> {
            try {
                step.call();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
    }

    /** Picks the item in the open list of that title and presses OK; returns the items offered. */
    static String choose(String title, String item) throws Exception {
        // The list must first be showing, which is polled for up to the given limit of 20.
        waitUntil(() -> list(title) != null, 20);
        return fx(() -> {
            ListView<?> lv = list(title);
            // The items are captured before the selection and OK, so the caller sees what was
            // offered.
            String items = lv.getItems().toString();
            // The item is matched by its string form, and its position in the items is the index
            // selected.
            lv.getSelectionModel().select(lv.getItems().stream().map(String::valueOf).toList().indexOf(item));
            ((Button) ((DialogPane) lv.getScene().getRoot()).lookupButton(ButtonType.OK)).fire();
            return items;
        });
    }

    static ListView<?> list(String title) {
        // Only showing Stages with exactly that title and a node with the list-view style class
        // count; the band list opened by a double click on label8 has an empty title. Gives null
        // when no such list is open.
        for (Window w : Window.getWindows())
            if (w.isShowing() && w instanceof Stage s && title.equals(s.getTitle()) && s.getScene().getRoot().lookup(".list-view") instanceof ListView<?> lv)
                return lv;
        return null;
    }

    /** The text of the open message dialog whose text contains the part. */
    static String dialogText(String part) throws Exception {
        // hasDialog is polled first. The content is then read on the JavaFX thread; null means the
        // dialog closed between the two checks.
        waitUntil(() -> ProgramRun.hasDialog(part), 20);
        return fx(() -> {
            for (Window w : Window.getWindows())
                if (w.isShowing() && w.getScene().getRoot() instanceof DialogPane p && p.getContentText().contains(part))
                    return p.getContentText();
            return null;
        });
    }

    static MouseEventWrapper click(int count) {
        // A synthetic primary-button click with the given click count and no modifier keys. The
        // handlers tell single from double clicks by this count: 2 opens the lists, 1 does not.
        return AbsObjectWrapper.ConvertToWrapper(new MouseEventWrapper(), new MouseEvent(MouseEvent.MOUSE_CLICKED, 0, 0, 0, 0,
                MouseButton.PRIMARY, count, false, false, false, false, true, false, false, false, false, false, null));
    }

    /**
     * Lets void lambdas throw checked exceptions, which Runnable does not allow.
     */
    interface Step {
        void run() throws Exception;
    }

    static void on(Step step) throws Exception {
        // Adapts a Step to fx, which needs a value, by returning null.
        fx(() -> {
            step.run();
            return null;
        });
    }

    static void pick(ComboBoxWrapper box, String item) throws Exception {
        on(() -> {
            // The index comes from the item's position in the box, so an item not in the box gives
            // -1.
            box.setSelectedIndex(box.getItems().IndexOf(item));
        });
    }

    static void save() throws Exception {
        on(() -> {
            // Only the click handler runs here; the tests then answer the dialogs it shows with
            // answer.
            mp._btn_save_click();
        });
    }

    /** Removes what earlier runs stored for these calls. */
    static void forget(String... calls) throws Exception {
        for (String c : calls) {
            // The three info databases are touched only if they exist, because an earlier run may
            // not have created them; calls.db is always written.
            for (String db : new String[]{"CallName.db", "CallLoc.db", "QSL_Info.db"})
                if (new File(svc, db).exists())
                    sql(svc + "/" + db, "DELETE FROM Infos WHERE key = '" + c + "'");
            sql(svc + "/calls.db", "DELETE FROM Calls WHERE Call = '" + c + "'");
        }
        on(() -> {
            // The maps are reloaded so that the rows just deleted are no longer found in memory.
            for (String was : new String[]{"Name", "Locator", "QSL"})
                service_zusatz_info._updatenamen(was);
        });
    }

    @Test
    void j5_savesOneAndSeveralCallsWithTheirListsAfterTheChecks() throws Exception {
        // DL1MP is forgotten as well, because the test checks that a shorter call gets its own
        // counter.
        forget("DL1MPA", "DL2MPA", "DL3MPA", "DL4MPA", "DL1MP");
        // A separate folder lets the check for "Logs" show whether a save created anything.
        File root = new File("mainpage_j5_" + System.nanoTime()).getAbsoluteFile();
        root.mkdirs();
        on(() -> main._setuppage._varlogpfad = root + "\\Logs");
        on(() -> mp._lbl_call.setText("AB"));
        save();
        // A call of two letters fails the length check, and the save waits for a yes or no.
        assertEquals("Call fehlt oder ist zu kurz\n\nQSO trotzdem speichern?", dialogText("zu kurz"));
        answer("zu kurz", "Nein");
        // With "Nein" no log folder and no file are created.
        assertFalse(new File(root, "Logs").exists(), "nothing saved");
        save();
        answer("zu kurz", "Ja"); // saves anyway
        answer("gespeichert", "OK");
        assertEquals("AB", q(logFile(), "SELECT Call FROM log"));
        on(() -> mp._lbl_call.setText(""));

        // Typed in lower case, stored upper case below.
        type(mp._lbl_call, "dl1mpa");
        on(() -> {
            mp._box_name.setText("Otto");
            mp._lbl_bemerkung.setText("Gipfel");
            // QSL choice at index 3, which is stored as "-" in the QSL file, as checked below.
            mp._spn_qsl_s.setSelectedIndex(3);
            mp._lbl_vomberg.setText("DM/BW-002");
            mp._lbl_locator_in.setText("JO62QM");
        });
        save();
        answer("gespeichert", "OK");
        String log = logFile(), t = today();
        assertTrue(new File(root, "Logs").isDirectory());
        // The comment column holds tagged pairs whose number is the length of the value:
        // "<comment:6>Gipfel" because "Gipfel" has six letters, "<name:4>Otto" because "Otto" has
        // four. zumBerg is an empty string, not NULL.
        assertEquals(t + "|DL1MPA|59|59|2m|FM|DM/BW-002||<comment:6>Gipfel<name:4>Otto<gridsquare:6>JO62QM|-",
                q(log, "SELECT Datum, Call, Send, Recive, Band, Mode, vomBerg, zumBerg, Kommentar, QSL_SND FROM log WHERE Call <> 'AB'"));
        // The log file is opened in WAL journal mode.
        assertEquals("wal", q(log, "PRAGMA journal_mode"));
        assertEquals("Otto", q(svc + "/CallName.db", "SELECT value FROM Infos WHERE key = 'DL1MPA'"));
        assertEquals("-", q(svc + "/QSL_Info.db", "SELECT value FROM Infos WHERE key = 'DL1MPA'"));
        // The first save of a call starts its counter at 1.
        assertEquals("1", q(svc + "/calls.db", "SELECT Counter FROM Calls WHERE Call = 'DL1MPA'"));
        // The locator map is updated a little later, so it is polled instead of read once.
        waitUntil(() -> "JO62QM".equals(starter._callloc.Get("DL1MPA")), 10);

        // a call heard more than an hour ago counts up; another locator for it is asked about
        sql(svc + "/calls.db", "UPDATE Calls SET LastHeard = " + (System.currentTimeMillis() - 7200000) + " WHERE Call = 'DL1MPA'");
        // Another locator for a call already stored with JO62QM leads to the overwrite question.
        on(() -> mp._lbl_locator_in.setText("JO62QN"));
        save();
        assertEquals("Für DL1MPA ist der Locator JO62QM gespeichert.\nMit JO62QN überschreiben?", dialogText("überschreiben"));
        answer("überschreiben", "Ja");
        answer("gespeichert", "OK");
        waitUntil(() -> "JO62QN".equals(starter._callloc.Get("DL1MPA")), 10);
        // LastHeard was set 7200000 ms, two hours, back, which is more than an hour, so this save
        // raises the counter from 1 to 2.
        assertEquals("2", q(svc + "/calls.db", "SELECT Counter FROM Calls WHERE Call = 'DL1MPA'"));
        // a call that is part of a stored call gets a counter of its own; Clear keeps its locator
        on(() -> {
            mp._lbl_call.setText("DL1MP");
            mp._lbl_locator_in.setText("JO62QP");
        });
        save();
        // "Clear" in the saved dialog, in place of "OK".
        answer("gespeichert", "Clear");
        // DL1MPA keeps 2, because a call that is only part of it counts on its own.
        assertEquals("DL1MP|1\nDL1MPA|2", q(svc + "/calls.db", "SELECT Call, Counter FROM Calls WHERE Call IN ('DL1MP', 'DL1MPA') ORDER BY Call"));
        waitUntil(() -> "JO62QP".equals(starter._callloc.Get("DL1MP")), 10);

        // several calls: a row each, the entry kept for Multi-OP, Clear empties the form
        on(() -> {
            mp._lbl_call.setText("");
            // The reference is shared by all the calls of the next save.
            mp._lbl_zumberg.setText("DM/NS-001");
        });
        // Calls separated by semicolons give one log row each.
        type(mp._lbl_call, "dl2mpa;dl3mpa;dl4mpa");
        // With more than one call no name is filled in.
        assertEquals("", text(mp._box_name));
        save();
        answer("gespeichert", "Clear");
        assertEquals("DL2MPA|DM/NS-001\nDL3MPA|DM/NS-001\nDL4MPA|DM/NS-001",
                q(log, "SELECT Call, zumBerg FROM log WHERE Call LIKE 'DL_MPA' AND Call <> 'DL1MPA' ORDER BY Call"));
        // Tmp_QSO_Save.db sits in the working directory; the newest Multi-OP entry keeps the whole
        // list of calls.
        assertEquals("DL2MPA;DL3MPA;DL4MPA|DM/NS-001", q("Tmp_QSO_Save.db", "SELECT Call, zumBerg FROM log_MultiOP ORDER BY Timer DESC LIMIT 1"));
        // Calls that were saved leave no row in the unsaved list.
        assertEquals("", q("Tmp_QSO_Save.db", "SELECT Call FROM log_tmp WHERE Call LIKE 'DL_MPA%'"));
        // After Clear only the send report comes back, reset to 59.
        assertEquals("||59", fx(() -> mp._lbl_call.getText() + "|" + mp._lbl_zumberg.getText() + "|" + mp._lbl_send.getText()));
        assertEquals("2", q(svc + "/calls.db", "SELECT Counter FROM Calls WHERE Call = 'DL1MPA'"));
        // The log folder is pointed back at this class's folder for the tests that follow.
        on(() -> main._setuppage._varlogpfad = logDir);
    }

    @Test
    void j5_olderFileGetsNewColumnsAndAnotherDateAsksForTheFileAutoClearEmpties() throws Exception {
        forget("DL5MPA");
        // Last year, so that a save dated 31 December of that year belongs in the yearly file
        // UDXLog_<year>.db.
        int year = Integer.parseInt(today().substring(0, 4)) - 1;
        String dir = fx(() -> main._setuppage._varlogpfad.replace('\\', '/'));
        String old = dir + "/UDXLog_" + year + ".db";
        new File(dir).mkdirs();
        Files.deleteIfExists(Path.of(old));
        // This table has no QSL or upload columns; the save must add them.
        sql(old, "CREATE TABLE log (id INTEGER PRIMARY KEY AUTOINCREMENT, Datum TEXT, Zeit TEXT, Call TEXT, Send TEXT, Recive TEXT, Band TEXT, Mode TEXT, vomBerg TEXT, zumBerg TEXT, Kommentar TEXT)");
        on(() -> {
            // With autoclear on the form empties after the save; with save_namen off the name is
            // not stored in the Service files.
            main._setuppage._varsetup3_autoclear = true;
            main._setuppage._varsetup3_save_namen = false;
            mp._box_name.setText("Fritz");
            // Live time updating is switched off so that the typed date and time are kept.
            mp._btn_updatetime.setChecked(false);
            mp._lbl_datum.setText("31.12." + year);
            mp._lbl_zeit.setText("23:58");
            mp._lbl_call.setText("DL5MPA");
        });
        save();
        // Cancelling the file choice stores nothing, and no saved dialog follows.
        answer("Logdatei (1)", "Cancel");
        // Half a second gives a saved dialog the time to appear, if one were shown.
        Thread.sleep(500);
        assertFalse(fx(() -> ProgramRun.hasDialog("gespeichert")));
        assertEquals("0", q(old, "SELECT COUNT(*) FROM log"));
        save();
        // The choice names the older file as option (2).
        assertTrue(dialogText("Logdatei (1)").contains("(2) \"UDXLog_" + year + ".db\""));
        answer("Logdatei (1)", "UDXLog_" + year + ".db");
        answer("gespeichert", "OK");
        // Autoclear empties the call after the save.
        waitUntil(() -> mp._lbl_call.getText().isEmpty(), 5);
        // The typed date is stored as yyyyMMdd.
        assertEquals(year + "1231|23:58|DL5MPA|<name:5>Fritz", q(old, "SELECT Datum, Zeit, Call, Kommentar FROM log"));
        assertEquals("", q(svc + "/CallName.db", "SELECT value FROM Infos WHERE key = 'DL5MPA'")); // the setup says not to
        // The missing columns were added at the end of the table.
        assertTrue(q(old, "SELECT name FROM pragma_table_info('log')").endsWith("GMA_Upload\nQSL_SND\nQSL_SND_Date\nQSL_RCV"));
    }

    @Test
    void j6_clearKeepsTheUnsavedCallAndClearsMoreEachRound() throws Exception {
        on(() -> {
            // The QRG field is shown so that Clear can be seen keeping and then clearing it.
            mp._lbl_qrg.setVisible(true);
            mp._lbl_qrg.setText("145,500");
            // Index 1 is 70cm and index 2 is CW, as the stored row below shows.
            mp._spinner1.setSelectedIndex(1);
            mp._spinner2.setSelectedIndex(2);
            mp._lbl_vomberg.setText("DM/BW-001");
            mp._lbl_call.setText("OE6MPB");
            mp._lbl_bemerkung.setText("nicht gespeichert");
            mp._lbl_send.setText("57");
            // An unsaved call with text in it is kept in log_tmp when the form is cleared.
            mp._btn_clear_click();
        });
        assertEquals("OE6MPB|70cm|145,500|CW|DM/BW-001|nicht gespeichert",
                q("Tmp_QSO_Save.db", "SELECT Call, Band, QRG, Mode, vomBerg, Kommentar FROM log_tmp WHERE Call = 'OE6MPB'"));
        String[] rounds = new String[4];
        // Each round records the form before the next click, so rounds[0] shows the state after
        // the click above.
        for (int i = 0; i < 4; i++)
            rounds[i] = fx(() -> {
                String r = mp._lbl_call.getText() + "|" + mp._lbl_send.getText() + "|" + mp._spinner1.getValue() + "|" + mp._spinner2.getValue()
                        + "|" + mp._lbl_vomberg.getText() + "|" + mp._lbl_qrg.getText();
                mp._btn_clear_click();
                return r;
            });
        // the first click set the reports for CW; the next ones reset band and mode, vomBerg, then QRG and report
        assertEquals("|599|70cm|CW|DM/BW-001|145,500", rounds[0]);
        assertEquals("|59|2m|FM|DM/BW-001|145,500", rounds[1]);
        assertEquals("|59|2m|FM||145,500", rounds[2]);
        assertEquals("|59|2m|FM||", rounds[3]);
        // The QRG field is hidden again, as emptyForm expects.
        on(() -> {
            mp._lbl_qrg.setVisible(false);
        });
    }

    @Test
    void j7_shadowListRestoresTheChosenEntry() throws Exception {
        on(() -> {
            mp._lbl_call.setText("DL6MPC");
            mp._lbl_zumberg.setText("DM/BM-001");
            mp._box_name.setText("Emil");
            mp._spn_qsl_s.setSelectedIndex(5);
            // Each Clear with a call puts the entry into the shadow list, the later one first.
            mp._btn_clear_click();
            mp._lbl_call.setText("DL7MPC");
            mp._btn_clear_click();
        });
        // A double click opens the modal list, so it is started with later and answered with
        // choose.
        later(() -> mp._label4_mouseclicked(click(2)));
        // An item reads "call, band,mode, zumBerg".
        String items = choose("Calls in der Schattenliste", "DL6MPC, 2m,FM, DM/BM-001");
        // The newest entry comes first, and an empty zumBerg leaves an empty part.
        assertTrue(items.startsWith("[DL7MPC, 2m,FM, , DL6MPC, 2m,FM, DM/BM-001"), items);
        waitUntil(() -> mp._lbl_call.getText().equals("DL6MPC"), 5);
        // Choosing the entry brings back its reference, name and QSL choice, not only the call.
        assertEquals("DM/BM-001|Emil|C ; CBA", fx(() -> mp._lbl_zumberg.getText() + "|" + mp._box_name.getText() + "|" + mp._spn_qsl_s.getValue()));
        fx(() -> mp._label4_mouseclicked(click(1))); // a single click opens nothing
        assertNull(list("Calls in der Schattenliste"));
    }

    @Test
    void j8_callFieldSuggestsCompletesAndFillsNameLocatorAndQsl() throws Exception {
        forget("DL8MPD", "DL9MPD");
        on(() -> {
            // The name, locator and QSL are stored and the maps reloaded, so that typing the call
            // can fill them.
            service_zusatz_info._save_z_info("Name", "DL8MPD", "Erna");
            service_zusatz_info._save_z_info("Locator", "DL8MPD", "JO40AB");
            service_zusatz_info._save_z_info("QSL", "DL8MPD", "-");
            for (String was : new String[]{"Name", "Locator", "QSL"})
                service_zusatz_info._updatenamen(was);
            // take_loc lets a found locator be written into the locator field.
            mp._take_loc.setChecked(true);
        });
        type(mp._lbl_call, "dl");
        // After "dl" the suggestion list shows and holds the stored calls starting with it.
        assertEquals("[DL1ABC, DL2BCD, DL3XYZ] true", fx(() -> mp._listview1.getItems().getObject() + " " + mp._listview1.getVisible()));
        type(mp._lbl_call, "8mpd");
        // Once the call is complete, name, locator and QSL are taken from the stored info.
        assertEquals("DL8MPD|Erna|Erna|JO40AB|- ; Nie", fx(() -> mp._lbl_call.getText() + "|" + mp._barname.getText() + "|"
                + mp._box_name.getText() + "|" + mp._lbl_locator_in.getText() + "|" + mp._spn_qsl_s.getValue()));
        // "#" at the end becomes "/p".
        type(mp._lbl_call, "#");
        assertEquals("DL8MPD/p", text(mp._lbl_call));
        on(() -> {
            mp._lbl_call.setText("DL8MPD");
            // Adding a call ends the field with ";" for the next one.
            mp._btn_add_call_click();
        });
        // A prefix followed by a space becomes the prefix with "/".
        type(mp._lbl_call, "oe ");
        assertEquals("DL8MPD;OE/", text(mp._lbl_call));
        // Text set directly is also changed to upper case, apart from the "/p" suffix.
        on(() -> mp._lbl_call.setText("DL8MPD;dl9mpd/p"));
        assertEquals("DL8MPD;DL9MPD/p", text(mp._lbl_call));
        // With two calls the name field stays empty.
        assertEquals("", text(mp._box_name));
        on(() -> mp._lbl_call.setText(""));
        // "l2b" also finds DL2BCD, so the match is not only at the start of the call.
        type(mp._lbl_call, "l2b");
        fx(() -> {
            mp._listview1.getObject().getSelectionModel().select("DL2BCD");
            return mp._listview1_click();
        });
        // Clicking an item takes it as the call and hides the list.
        assertEquals("DL2BCD false", fx(() -> mp._lbl_call.getText() + " " + mp._listview1.getVisible()));

        // a locator stored for the call but not in the loaded map comes through get_Z_Info_Fin
        sql(svc + "/CallLoc.db", "INSERT INTO Infos (key, value) VALUES ('DL9MPD', 'JO31CD')");
        on(() -> {
            mp._lbl_call.setText("");
            mp._lbl_locator_in.setText("");
        });
        type(mp._lbl_call, "dl9mpd");
        waitUntil(() -> mp._lbl_locator_in.getText().equals("JO31CD"), 10);

        // a QSL choice picked from the list stays when a call with a stored choice is typed
        on(() -> {
            // The popup is shown, used and hidden as a user would do, so the choice counts as
            // picked by hand.
            mp._spn_qsl_s.getObject().show();
            mp._spn_qsl_s.setSelectedIndex(1);
            mp._spn_qsl_s.getObject().hide();
            mp._lbl_call.setText("");
        });
        type(mp._lbl_call, "dl8mpd");
        // The name comes from the stored info, while the picked QSL choice stays in place of the
        // stored "-".
        assertEquals("Erna|Y ; Gesendet", fx(() -> mp._box_name.getText() + "|" + mp._spn_qsl_s.getValue()));
    }

    @Test
    void j9_referenceFieldsCompleteFilterSelectAndHide() throws Exception {
        // A known prefix and a space become "DM/", and the list offers every stored reference with
        // it.
        type(mp._lbl_vomberg, "dm ");
        assertEquals("DM/ [DM/BW-001, DM/BW-002, DM/BM-001, DM/NS-001] true",
                fx(() -> mp._lbl_vomberg.getText() + " " + mp._listview_vberg.getItems().getObject() + " " + mp._listview_vberg.getVisible()));
        // "bw" narrows the list; index 1 of what is left is DM/BW-002.
        type(mp._lbl_vomberg, "bw");
        on(() -> {
            mp._listview_vberg.getObject().getSelectionModel().select(1);
            mp._listview_vberg_click();
        });
        // The list hides after a selection, which may come a little later.
        waitUntil(() -> !mp._listview_vberg.getVisible(), 5);
        assertEquals("DM/BW-002", text(mp._lbl_vomberg));

        // With take_loc on, a complete reference also fills in its locator.
        on(() -> mp._take_loc.setChecked(true));
        // The space after "dm" still becomes "/", and only DM/NS-001 is left to suggest.
        type(mp._lbl_zumberg, "dm NS-00");
        assertEquals("DM/NS-00 [DM/NS-001] true", fx(() -> mp._lbl_zumberg.getText() + " " + mp._listview_zberg.getItems().getObject() + " " + mp._listview_zberg.getVisible()));
        type(mp._lbl_zumberg, "1");
        waitUntil(() -> mp._lbl_locator_in.getText().equals("JO51JT"), 5);
        // The handler is called as if the field lost focus.
        fx(() -> mp._lbl_zumberg_focuschanged(false));
        waitUntil(() -> !mp._listview_zberg.getVisible(), 5); // Timer1 hides it a tick after the focus left
    }

    @Test
    void j10_workedBeforeColoursAndTheLastSummitDialog() throws Exception {
        // One contact with DL1MPE at the current time, from DM/BW-001 to DM/BW-002 on 2m.
        addRows("('" + today() + "', '" + text(mp._lbl_zeit) + "', 'DL1MPE', '59', '59', '2m', 'FM', 'DM/BW-001', 'DM/BW-002')");
        String[] colours = new String[4];
        // Same own reference and band; another own reference; another band. The fourth round uses
        // a call that is not in the log with the last case.
        String[][] cases = {{"DM/BW-001", "2m"}, {"DM/BM-001", "2m"}, {"DM/BW-001", "70cm"}};
        for (int i = 0; i < 4; i++) {
            int k = i;
            colours[i] = fx(() -> {
                mp._lbl_call.setText(k < 3 ? "DL1MPE" : "DL2MPE");
                mp._lbl_zumberg.setText("DM/BW-002");
                mp._lbl_vomberg.setText(cases[Math.min(k, 2)][0]);
                mp._spinner1.setSelectedIndex(mp._spinner1.getItems().IndexOf(cases[Math.min(k, 2)][1]));
                // _checkworked is called directly so the colour depends only on the fields set
                // here.
                mp._checkworked();
                return ((Node) mp._lbl_call.getObject()).getStyle();
            });
        }
        // Same own reference and band gives red, another own reference gives yellow, another band
        // gives green, and an unworked call gives black with normal weight.
        assertEquals("-fx-text-fill: RED; -fx-font-weight: bold;", colours[0]);
        assertEquals("-fx-text-fill: #ffffa5ff; -fx-font-weight: bold;", colours[1]);
        assertEquals("-fx-text-fill: GREEN; -fx-font-weight: bold;", colours[2]);
        assertEquals("-fx-text-fill: black; -fx-font-weight: normal;", colours[3]);

        // another station holds the Multi-OP file locked: the own log is asked instead
        try (Connection lock = DriverManager.getConnection("jdbc:sqlite:Tmp_QSO_Save.db")) {
            // The exclusive transaction keeps Tmp_QSO_Save.db locked while the focus handler runs;
            // the lock ends when the try block closes the connection.
            lock.createStatement().execute("BEGIN EXCLUSIVE");
            fx(() -> {
                // With fillzumberg on, leaving the call field offers the reference logged for the
                // call.
                main._setuppage._varsetup3_fillzumberg = true;
                mp._spinner1.setSelectedIndex(0);
                mp._lbl_zumberg.setText("");
                mp._lbl_call.setText("DL1MPE");
                return mp._lbl_call_focuschanged(false);
            });
        }
        // The check is over by the time the handler returns.
        assertFalse(fx(() -> mp._checkwb4_running));
        // The button that takes band, call and reference.
        ProgramRun.press("Band, Call, QTH");
        assertEquals("DL1MPE wurde eben von DM/BW-002 geloggt. Diesen Berg übernehmen?|Aktuelles Band: 2m. Noch nicht geloggtes Band wählen:",
                fx(() -> mp._lbl.getText() + "|" + mp._lbl_band.getText()));
        waitUntil(() -> mp._lbl_zumberg.getText().equals("DM/BW-002"), 5);
        // The reference is taken, and the band switches from 2m, which is logged, to 70cm.
        assertEquals("DM/BW-002|70cm", fx(() -> mp._lbl_zumberg.getText() + "|" + mp._spinner1.getValue()));
    }

    @Test
    void j10_aWindowReachingIntoTheDayBeforeCountsTodayFromMidnight() throws Exception {
        // A contact at 00:00 today, which lies inside a window of a whole day.
        addRows("('" + today() + "', '00:00', 'DL3MPE', '59', '59', '2m', 'FM', 'DM/BW-001', 'DM/BW-002')");
        // Red shows that the midnight contact is counted, although the window begins on the day
        // before.
        assertEquals("-fx-text-fill: RED; -fx-font-weight: bold;", fx(() -> {
            main._setuppage._varsetup3_workb4_zeit = 1440; // the window always starts on the day before
            mp._lbl_call.setText("DL3MPE");
            mp._lbl_zumberg.setText("DM/BW-002");
            mp._lbl_vomberg.setText("DM/BW-001");
            mp._checkworked();
            return ((Node) mp._lbl_call.getObject()).getStyle();
        }));
    }

    @Test
    void j11_referenceStatisticsFromTheLog() throws Exception {
        // With no reference set and no rows, the statistics report that nothing was found.
        fx(() -> mp._lbl_log_zum_mouseclicked(click(1)));
        assertEquals("Keine QSOs mit dieser Referenz gefunden.", dialogText("Referenz"));
        answer("Referenz", "OK");
        String d = today();
        // To DM/BM-001: three today (two on 2m, one on 70cm) and one in 2020 on 2m, which gives
        // 2m: 3 and 70cm: 1. The calls DL1MPF, DL2MPF and DL3MPF give 3 different calls; today has
        // DL1MPF and DL2MPF, so 2 calls in 3 contacts.
        addRows("('" + d + "', '10:00', 'DL1MPF', '59', '59', '2m', 'FM', 'DM/BW-001', 'DM/BM-001'),"
                + "('" + d + "', '10:05', 'DL2MPF', '59', '59', '2m', 'FM', 'DM/BW-001', 'DM/BM-001'),"
                + "('" + d + "', '10:10', 'DL2MPF', '59', '59', '70cm', 'FM', 'DM/BW-001', 'DM/BM-001'),"
                + "('20200101', '10:00', 'DL3MPF', '59', '59', '2m', 'FM', 'DM/BW-001', 'DM/BM-001')");
        fx(() -> {
            mp._lbl_zumberg.setText("DM/BM-001");
            return mp._lbl_log_zum_mouseclicked(click(1));
        });
        String msg = dialogText("Verschiedene Calls");
        answer("Verschiedene Calls", "OK");
        assertTrue(msg.startsWith("DM/BM-001\n\nAlle QSOs mit dieser Referenz:\n2m: 3\n70cm: 1\n23cm: 0\n"), msg);
        assertTrue(msg.endsWith("\n\nVerschiedene Calls 3\nVerschiedene Calls heute: 2\nQSOs mit dieser Referenz heute: 3"), msg);
        // A reference that fits no known pattern is still counted.
        addRows("('" + d + "', '10:20', 'DL4MPF', '59', '59', '2m', 'FM', 'DM/BW-001', 'Hoehe')");
        fx(() -> {
            mp._lbl_zumberg.setText("Hoehe");
            return mp._lbl_log_zum_mouseclicked(click(1));
        });
        msg = dialogText("Verschiedene Calls");
        answer("Verschiedene Calls", "OK");
        assertTrue(msg.endsWith("\nQSOs mit dieser Referenz heute: 1"), msg);
    }

    @Test
    void j12_contestModeCountsTheSerialNumberPerBand() throws Exception {
        on(() -> {
            mp._lbl_call.setText("DL1MPG");
            // A send report with a serial after the 59.
            mp._lbl_send.setText("59001");
        });
        save();
        answer("gespeichert", "OK");
        // The save asks whether contest mode should start; "Ja" switches it on.
        answer("Contest", "Ja");
        // The serial goes up by one on this band.
        waitUntil(() -> mp._lbl_send.getText().equals("59002"), 5);
        pick(mp._spinner1, "70cm");
        // 70cm has no contact yet, so its serial starts at 001.
        waitUntil(() -> mp._lbl_send.getText().equals("59001"), 5);
        pick(mp._spinner1, "2m");
        // Back on 2m the serial follows the saved 001 again.
        waitUntil(() -> mp._lbl_send.getText().equals("59002"), 5);
        pick(mp._spinner2, "CW");
        // CW turns 59 into 599 in both reports and keeps the serial; contest mode is 1.
        assertEquals("599002|599|1", fx(() -> mp._lbl_send.getText() + "|" + mp._lbl_recive.getText() + "|" + mp._contestmode));
        // A plain report without a serial.
        on(() -> mp._lbl_send.setText("599"));
        on(() -> mp._lbl_call.setText("DL2MPG"));
        save();
        answer("gespeichert", "OK");
        waitUntil(() -> mp._contestmode == 0, 5); // a plain report ends contest mode
        // Each row keeps the report it was saved with, and both are on 2m.
        assertEquals("DL1MPG|59001|2m\nDL2MPG|599|2m", q(logFile(), "SELECT Call, Send, Band FROM log WHERE Call LIKE 'DL_MPG' ORDER BY Call"));
    }

    @Test
    void j13_bandListColoursAndQrgInput() throws Exception {
        // Saving the band setting changes the list at once, with no restart.
        fx(() -> main._setuppage._save("Band_13cm", true));
        assertTrue(fx(() -> mp._spinner1.getItems().IndexOf("13cm") >= 0));
        fx(() -> main._setuppage._save("Band_13cm", false));
        assertTrue(fx(() -> mp._spinner1.getItems().IndexOf("13cm") < 0));
        // The band list of the log editor follows the setting as well.
        assertTrue(fx(() -> main._page_logedit._spinner1_e.getItems().IndexOf("13cm") < 0));

        // A double click on label8 opens the band choice list, which has an empty title.
        later(() -> mp._label8_mouseclicked(click(2)));
        assertTrue(choose("", "4m").startsWith("[QRG, 2m, 70cm"));
        // The chosen band is shown, and its colour label turns grey.
        assertEquals("4m|Band|0x808080ff", fx(() -> mp._spinner1.getValue() + "|" + mp._label8.getText() + "|" + ((Label) mp._lbl_band_col.getObject()).getTextFill()));
        pick(mp._spinner1, "70cm");
        // On 70cm the colour label is red.
        assertEquals("0xff0000ff", fx(() -> ((Label) mp._lbl_band_col.getObject()).getTextFill().toString()));

        later(() -> mp._label8_mouseclicked(click(2)));
        // "QRG" swaps the band list for the frequency field.
        choose("", "QRG");
        assertEquals("true|false|QRG", fx(() -> mp._lbl_qrg.getVisible() + "|" + mp._spinner1.getVisible() + "|" + mp._label8.getText()));
        on(() -> {
            mp._lbl_qrg.setText("145,500");
            mp._lbl_call.setText("DL1MPH");
        });
        save();
        answer("gespeichert", "OK");
        // In QRG mode the frequency is stored in the Band column, with the comma turned into a
        // point.
        assertEquals("145.500", q(logFile(), "SELECT Band FROM log WHERE Call = 'DL1MPH'"));
        // The worked check also finds the contact by its frequency.
        assertEquals("-fx-text-fill: RED; -fx-font-weight: bold;", fx(() -> {
            mp._lbl_call.setText("DL1MPH");
            mp._checkworked();
            return ((Node) mp._lbl_call.getObject()).getStyle();
        }));
        later(() -> mp._label8_mouseclicked(click(2)));
        // "Band" brings the band list back.
        assertTrue(choose("", "Band").startsWith("[Band, 2m"));
        assertEquals("false|true|Band", fx(() -> mp._lbl_qrg.getVisible() + "|" + mp._spinner1.getVisible() + "|" + mp._label8.getText()));
    }

    @Test
    void j15_locatorColoursAndDistance() throws Exception {
        // The table is created if needed and earlier copies of the two test summits are removed
        // first, so a run can be repeated.
        sql(svc + "/BergePos.db", "CREATE TABLE IF NOT EXISTS Berge (id INTEGER PRIMARY KEY, Berg TEXT, Lat TEXT, Lon TEXT, Cmt TEXT, Loc Text, Ele Text)",
                "DELETE FROM Berge WHERE Berg LIKE 'DM/MP-00%'", "INSERT INTO Berge (Berg, Lat, Lon, Cmt, Loc, Ele) VALUES "
                + "('DM/MP-001', '50.06', '8.04', 'Testberg', 'JO40AB', '500'), ('DM/MP-002', '49.5', '7.5', 'Nachbar', 'JN49FM', '400')");
        on(() -> {
            mp._lbl_zumberg.setText("DM/MP-001");
            mp._lbl_locator_in.setText("JO40AB");
        });
        // A locator that matches the summit's stored one is shown in white, another one in red.
        assertTrue(style(mp._lbl_locator_in.getObject()).contains("#ffffffff"));
        on(() -> mp._lbl_locator_in.setText("JO40AC"));
        assertTrue(style(mp._lbl_locator_in.getObject()).contains("#ff0000ff"));
        on(() -> mp._lbl_vomberg.setText("DM/MP-002"));
        // The distance and bearing between the two summits are worked out by the application; the
        // test only compares its text.
        waitUntil(() -> mp._lbl_dist.getText().equals("73.4km, 32°"), 5);

        // with no summits the home position of the setup and the typed locator are taken
        on(() -> {
            main._setuppage._box_setup_lat.setText("50.0");
            main._setuppage._box_setup_lon.setText("8.0");
            mp._lbl_vomberg.setText("");
            mp._lbl_zumberg.setText("");
            mp._lbl_locator_in.setText("JO60AA");
        });
        // The home position is cleared in finally, so a failed check does not leave it in the
        // setup.
        try {
            waitUntil(() -> !mp._lbl_dist.getText().isEmpty(), 5);
            String d = fx(mp._lbl_dist::getText);
            // An incomplete locator gives no position, so the distance text becomes empty.
            on(() -> mp._lbl_locator_in.setText("JO6"));
            waitUntil(() -> mp._lbl_dist.getText().isEmpty(), 5);
            // Only the form is checked, since the value depends on the home position and the
            // locator square.
            assertTrue(d.matches("\\d+(\\.\\d)?km, \\d+°"), d);
        } finally {
            on(() -> {
                main._setuppage._box_setup_lat.setText("");
                main._setuppage._box_setup_lon.setText("");
            });
        }
    }

    @Test
    void j28_sysLogDialogDeletesAllButTheNewestFive() throws Exception {
        Path dir = Path.of(starter._pfad_syslog.replace('\\', '/'));
        // Six log files with different dates, so one more than the five that are kept.
        for (int i = 1; i <= 6; i++)
            Files.writeString(dir.resolve("UDXLog_Loggin_2019020" + i + "_000000.txt"), "x");
        on(() -> {
            mp._lbl_sysdatein_mouseclicked(click(1));
        });
        // The dialog lists the files to delete, oldest first.
        assertTrue(dialogText("zu löschende Files").startsWith("zu löschende Files:\n1: UDXLog_Loggin_2019020"));
        answer("zu löschende Files", "Abbrechen");
        // Cancelling deletes nothing.
        assertTrue(Files.exists(dir.resolve("UDXLog_Loggin_20190201_000000.txt")));
        on(() -> {
            mp._lbl_sysdatein_mouseclicked(click(1));
        });
        answer("zu löschende Files", "Löschen");
        // After deleting, five files with this prefix are left; a listing that fails counts as not
        // there yet.
        waitUntil(() -> {
            try (var s = Files.list(dir)) {
                return s.filter(f -> f.getFileName().toString().startsWith("UDXLog_Loggin_20")).count() == 5;
            } catch (Exception e) {
                return false;
            }
        }, 5);
    }

    @Test
    void rules_fileNamesBySaveMode() throws Exception {
        // Ticks for 7 January 2024, so every name below is built for that date.
        long t = fx(() -> dateutils._setdate(2024, 1, 7));
        String names = fx(() -> {
            setuppage s = main._setuppage;
            StringBuilder sb = new StringBuilder();
            // Save modes 0 to 3, each with every file format the setup offers for that mode.
            for (int mode = 0; mode < 4; mode++) {
                s._spinnersavemode._setselectedindex(mode);
                // The format list is filled for the mode by hand, in place of the setup page doing
                // it.
                s._spn_dateiformat._setitems(anywheresoftware.b4a.keywords.Common.ArrayToList(s._dateiformate(mode)));
                for (int k = 0; k < s._spn_dateiformat._getsize(); k++) {
                    s._spn_dateiformat._setselectedindex(k);
                    sb.append(servicemodul._gendateiname2(t)).append(' ');
                }
            }
            // Mode 4 takes the typed name: ".db" is added to "Fahrt", "Tour.DB" is kept as it is,
            // and an empty name gives UDXLog_Logfile.db.
            for (String n : new String[]{"Fahrt", "Tour.DB", ""}) {
                s._lbl_dateinamein.setText(n); // saved at once, which reloads the setup
                s._spinnersavemode._setselectedindex(4);
                sb.append(servicemodul._gendateiname2(t)).append(' ');
            }
            return sb.toString().trim();
        });
        // Mode 0 gives one name and modes 1 to 3 two names each, in the order of their format
        // lists.
        assertEquals("UDXLog_2024.db UDXLog_2024_01.db UDXLog_01_2024.db UDXLog_2024_2.db UDXLog_2_2024.db "
                + "UDXLog_2024_01_07.db UDXLog_07_01_2024.db Fahrt.db Tour.DB UDXLog_Logfile.db", names);
    }

    @Test
    void rules_dateAndTimeChecks() throws Exception {
        String year = today().substring(0, 4);
        assertEquals("true false false false false false false", fx(() -> {
            StringBuilder sb = new StringBuilder();
            // Only the first date passes: the others are 30 February, 1949, digits without leading
            // zeros, slashes, a date next year and letters.
            for (String d : new String[]{"01.03.2024", "30.02.2024", "01.01.1949", "1.3.2024", "01/03/2024", "31.12." + (Integer.parseInt(year) + 1), "xx.03.2024"})
                sb.append(servicemodul._testdate(d)).append(' ');
            return sb.toString().trim();
        }));
        assertEquals("true true false false false", fx(() -> {
            StringBuilder sb = new StringBuilder();
            // Hours 00 to 23 and minutes 00 to 59 with two digits each; 24:00, 9:30 and 12:60
            // fail.
            for (String z : new String[]{"00:00", "23:59", "24:00", "9:30", "12:60"})
                sb.append(servicemodul._testtime(z)).append(' ');
            return sb.toString().trim();
        }));
        on(() -> {
            mp._btn_updatetime.setChecked(false);
            mp._lbl_datum.setText("32.01.2024");
            mp._lbl_zeit.setText("25:00");
            // With the outer spaces the call is still too short.
            mp._lbl_call.setText(" AB ");
        });
        save();
        // Every failed check is listed, separated by "; ".
        assertEquals("Datum ungültig; Zeit ungültig; Call fehlt oder ist zu kurz\n\nQSO trotzdem speichern?", dialogText("ungültig"));
        answer("ungültig", "Nein");
        on(() -> mp._lbl_datum.setText(""));
        // Typing "122" inserts the separators and gives "12.02.".
        type(mp._lbl_datum, "122");
        assertEquals("12.02.", text(mp._lbl_datum));
        on(() -> {
            // A date with dashes fails the date check.
            mp._lbl_datum.setText("01-03-2024");
            mp._lbl_zeit.setText("10:00");
            mp._lbl_call.setText("DL1MPR");
        });
        save();
        // Even with "Ja" the contact is not saved; the dialog says so.
        answer("ungültig", "Ja");
        answer("NICHT gespeichert", "OK");
        // The log file may not exist yet; if it does, the call is not in it.
        assertTrue(!new File(logFile()).exists() || q(logFile(), "SELECT Call FROM log WHERE Call = 'DL1MPR'").isEmpty());
    }

    @Test
    void rules_referenceClassificationAndCompletion() throws Exception {
        String[] refs = {"EU-123", "DL-12345", "DL1234", "L1234", "DLFF-0123", "BBN-123", "ABC-123", "TPSX-123", "DM/BW-001", "DA/BW-001", "X12345", "DM/BW-01", "K1FF-0123"};
        // Each reference is matched to its programme; DM/BW-01 has one digit too few and matches
        // none.
        assertEquals("IOTA WCA WLOTA ILLW WWFF COTA ARLHS STPW SOTA GMA MOTA - WWFF", fx(() -> {
            StringBuilder sb = new StringBuilder();
            for (String r : refs)
                sb.append(servicemodul._chk_ref(r).isEmpty() ? "-" : servicemodul._chk_ref(r)).append(' ');
            return sb.toString().trim();
        }));
        StringBuilder done = new StringBuilder();
        // A known prefix followed by a space gains its separator, also after a reference and ";";
        // "xy " is left as typed.
        for (String typed : new String[]{"dm ", "eu ", "dlff ", "bbn ", "tpsx ", "f ", "DM/BW-001;da ", "xy "}) {
            on(() -> mp._lbl_zumberg.setText(""));
            type(mp._lbl_zumberg, typed);
            done.append(text(mp._lbl_zumberg)).append('|');
        }
        assertEquals("DM/|EU-|DLFF-|BBN-|TPSX-|F/|DM/BW-001;DA/|xy |", done.toString());
    }

    @Test
    void rules_bandRangesAndReports() throws Exception {
        // "qb" finds the range and band for a frequency in kHz and "bq" the range for a band;
        // outside every range both bounds are empty and the band is "-".
        assertEquals("14000-14350 20m|144000-146000 2m|430000-440000 70cm|- |- ", fx(() -> {
            StringBuilder sb = new StringBuilder();
            for (String[] a : new String[][]{{"qb", "14200"}, {"bq", "2m"}, {"qb", "435000"}, {"qb", "14500"}, {"bq", "11m"}}) {
                String[] r = servicemodul._qrg_to_range(a[0], a[1]);
                sb.append(r[0]).append('-').append(r[1]).append(' ').append(r[2]).append('|');
            }
            return sb.substring(0, sb.length() - 1);
        }));
        // a decimal comma: no band from the bare function, the band from the QRG field
        assertEquals("|2m", fx(() -> {
            // With the band list hidden, qrg_band_to_band reads the QRG field, here 145,500, which
            // gives 2m.
            mp._spinner1.setVisible(false);
            mp._lbl_qrg.setText("145,500");
            String r = servicemodul._qrg_band("7,050") + "|" + servicemodul._qrg_band_to_band();
            mp._spinner1.setVisible(true);
            // The band list and the QRG field are set back, since emptyForm expects them that way.
            mp._lbl_qrg.setText("");
            return r;
        }));
        // Outside contest mode the report becomes 59, or 599 for RTTY and CW. In contest mode the
        // serial is kept and only the front changes: "59123x" on CW becomes "599123x", "599123x"
        // on FM becomes "59123x", and "5" becomes 59.
        assertEquals("59 59|599 599|59 59|599123x 599|59123x 59|59 59", fx(() -> {
            StringBuilder sb = new StringBuilder();
            String[][] steps = {{"0", "57", "SSB"}, {"0", "57", "RTTY"}, {"0", "", "FM"}, {"1", "59123x", "CW"}, {"1", "599123x", "FM"}, {"1", "5", "SSB"}};
            for (String[] s : steps) {
                mp._contestmode = (byte) Integer.parseInt(s[0]);
                mp._lbl_send.setText(s[1]);
                mp._rapport(s[2]);
                sb.append(mp._lbl_send.getText()).append(' ').append(mp._lbl_recive.getText()).append('|');
            }
            // Contest mode off and FM reports, as the other tests expect.
            mp._contestmode = 0;
            mp._rapport("FM");
            return sb.substring(0, sb.length() - 1);
        }));
    }
}
