/*
 * Drives the running program through its main page and checks what its start-up work leaves
 * behind: filled spinners and lists, the Setup_UDX.db and calls.db databases, WindowPos.udx,
 * timers, pages, syslog trimming and the news dialog. start runs once before all tests and keeps
 * the main page in mp, which every test shares. All page access goes through fx, and its result
 * comes back to the test. The helpers pos and count read the program's files under SVC directly,
 * so the checks see what was written to disk and not only what the page holds.
 */
package b4j.udxlog_win;

import static b4j.udxlog_win.ProgramRun.fx;
import static b4j.udxlog_win.ProgramRun.waitUntil;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.security.Permission;
import java.sql.Connection;
import java.sql.DriverManager;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;
import java.util.TimeZone;
import java.util.concurrent.ExecutionException;
import java.util.stream.Stream;
import javafx.event.Event;
import javafx.scene.Node;
import javafx.scene.control.TextField;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The start-up jobs: settings, lists, window positions, UTC time, keys, syslog housekeeping, news. */
class StartTest {
    /**
     * All file checks resolve against this folder, so they only hold when user.home is the same
     * home the started program uses.
     */
    static final Path SVC = Path.of(System.getProperty("user.home"), "UDXLog_Win", "Service");
    /**
     * Shared by all tests, so a change one test makes to the page stays for the next; the syslog
     * test resets its spinner for that reason.
     */
    static b4xmainpage mp;

    @BeforeAll
    static void start() throws Exception {
        // Must run before the page is requested; the page is shown and then fetched inside one fx
        // call.
        ProgramRun.start();
        mp = fx(() -> {
            b4xpages._showpage("MainPage");
            return b4xpages._mainpage();
        });
    }

    /** A value of WindowPos.udx, NaN when missing. */
    static double pos(String key) {
        // Reads the file again on each call, so waitUntil on pos polls what the program last
        // wrote.
        Properties p = new Properties();
        try (var r = Files.newBufferedReader(SVC.resolve("WindowPos.udx"))) {
            p.load(r);
        } catch (java.io.IOException e) {
            // A missing or unreadable file gives NaN, as does a missing key through the "NaN"
            // default, so isNaN tells whether a value was saved.
            return Double.NaN;
        }
        return Double.parseDouble(p.getProperty(key, "NaN"));
    }

    static int count(String db, String sql) throws Exception {
        try (Connection c = DriverManager.getConnection("jdbc:sqlite:" + SVC.resolve(db));
                var rs = c.createStatement().executeQuery(sql)) {
            // Returns the first column of the result, meant for a single COUNT(*).
            return rs.getInt(1);
        }
    }

    @Test
    void startFillsTheMainPageAndWritesItsFiles() throws Exception {
        // startsWith and not equals, because the start-up update check may append a notice to the
        // title.
        assertTrue(fx(() -> main._mainform.stage.getTitle()).startsWith("UDXLog Win, Vers. 1.0"));
        // The mode spinner must list exactly these six modes in this order.
        assertEquals("[FM, SSB, CW, RTTY, PSK, FT8]", fx(() -> mp._spinner2.getItems().getObject().toString()));
        assertTrue(fx(() -> mp._spinner1.getItems().getSize()) > 0);
        assertEquals(7, (int) fx(() -> mp._spn_qsl_s.getItems().getSize()));
        assertTrue(starter._liste_berge.getSize() > 0 && starter._liste2.getSize() > 0 && starter._liste_gma.getSize() > 0);
        // ä becomes "ae" and the macron ā becomes plain "a": M, ae, x, a, u gives "Maexau".
        assertEquals("Maexau", servicemodul._replace_umlaut("M\u00e4x\u0101u"));
        // Exactly one Modes row, so a second start must not add a duplicate key.
        assertTrue(count("Setup_UDX.db", "SELECT COUNT(*) FROM Setup WHERE key = 'Modes'") == 1);
        // calls.db must hold one row per non-blank line of the call list file, read relative to
        // the working folder.
        assertEquals(Files.readAllLines(Path.of("../classes/Files/callliste.txt")).stream().filter(l -> !l.isBlank()).count(),
                count("calls.db", "SELECT COUNT(*) FROM Calls"));
        for (String k : new String[] {"left", "top", "width", "height"})
            assertFalse(Double.isNaN(pos("mainpage_" + k)), k);
        assertTrue(Files.exists(SVC.resolve("Small_Layout.udx")));
        assertTrue(fx(() -> mp._timer1.getEnabled()));
        assertEquals("osm_page", fx(() -> b4xpages._getpageid(main._page_osm_karte)));
        // The info page window is placed at the left edge saved in WindowPos.udx.
        assertEquals(pos("info_page_left"), fx(() -> b4xpages._getnativeparent(main._page_info).getWindowLeft()));
    }

    @Test
    void windowPositionsAreSavedOnResizeCloseAndEnd() throws Exception {
        fx(() -> {
            // A width change alone, with no close, must reach the file within five seconds.
            main._mainform.stage.setWidth(1001);
            return null;
        });
        waitUntil(() -> pos("mainpage_width") == 1001, 5);
        // The close request saves the position at once, as the assertion right after it has no
        // wait.
        fx(() -> {
            main._mainform.stage.setX(123);
            return mp._b4xpage_closerequest();
        });
        assertEquals(123, pos("mainpage_left"));
        // After the close request the window still takes moves, and the program must not put back
        // its old X in the next half second.
        Thread.sleep(500);
        fx(() -> {
            main._mainform.stage.setX(131);
            return null;
        });
        Thread.sleep(500);
        assertEquals(131.0, fx(() -> main._mainform.stage.getX()));
        // checkExit throws, so System.exit in the end button comes back as an exception instead of
        // ending the test JVM; the empty checkPermission lets every other action through.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            // The exception thrown inside fx arrives as the cause of an ExecutionException, and
            // its message "exit 0" shows the exit status was 0.
            ExecutionException e = org.junit.jupiter.api.Assertions.assertThrows(ExecutionException.class, () -> fx(mp::_btn_end_click));
            assertEquals("exit 0", e.getCause().getMessage());
        } finally {
            // Removed in finally so later tests and the JVM's own exit are not blocked.
            System.setSecurityManager(null);
        }
        // The end button saved the last position, 131, before it exited.
        assertEquals(131, pos("mainpage_left"));
    }

    @Test
    void utcTimeTicksWhileCheckedAndDateFieldsCheckThemselves() throws Exception {
        // Matches time and date as the two labels show them, joined by a space, e.g. "08:12
        // 01.05.2024" in UTC.
        SimpleDateFormat f = new SimpleDateFormat("HH:mm dd.MM.yyyy");
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        // Both labels are cleared so a match can only come from the timer writing them again.
        fx(() -> {
            mp._lbl_zeit.setText("");
            mp._lbl_datum.setText("");
            return null;
        });
        waitUntil(() -> (mp._lbl_zeit.getText() + " " + mp._lbl_datum.getText()).equals(f.format(new Date())), 5);
        fx(() -> {
            // Unchecked, the timer must leave the hand-entered time alone; 1.5 s later "11:11" is
            // still there.
            mp._btn_updatetime.setChecked(false);
            mp._lbl_zeit.setText("11:11");
            return null;
        });
        Thread.sleep(1500);
        assertEquals("11:11", fx(() -> mp._lbl_zeit.getText()));
        // The unchecked button is marked with a style containing RED.
        assertTrue(fx(() -> ((Node) mp._btn_updatetime.getObject()).getStyle()).contains("RED"));
        String red = fx(() -> {
            TextField d = (TextField) mp._lbl_datum.getObject();
            d.clear();
            // A typed "x" makes the date invalid; losing focus must keep the text and mark the
            // field red.
            Event.fireEvent(d, new KeyEvent(KeyEvent.KEY_TYPED, "x", "", KeyCode.UNDEFINED, false, false, false, false));
            mp._lbl_datum_focuschanged(false);
            return d.getText() + d.getStyle();
        });
        assertTrue(red.startsWith("x") && red.contains("RED"), red);
        fx(() -> {
            // Hour 25 and minute 70 are out of range, so the field is styled #ff0000ff on focus
            // loss; checking the button again must overwrite both labels and return the style to
            // Transparent.
            mp._lbl_zeit.setText("25:70");
            mp._lbl_zeit_focuschanged(false);
            mp._btn_updatetime.setChecked(true);
            return null;
        });
        assertTrue(fx(() -> ((Node) mp._lbl_zeit.getObject()).getStyle()).contains("#ff0000ff"));
        waitUntil(() -> (mp._lbl_zeit.getText() + " " + mp._lbl_datum.getText()).equals(f.format(new Date()))
                && ((Node) mp._lbl_zeit.getObject()).getStyle().contains("Transparent"), 5);
    }

    static void press(Object field, KeyCode code, boolean shift) {
        Node n = (Node) field;
        // The event goes straight to the node, so its key filters run without real keyboard focus;
        // shift gives Shift+Tab.
        Event.fireEvent(n, new KeyEvent(KeyEvent.KEY_PRESSED, "", "", code, shift, false, false, false));
    }

    @Test
    void keyFiltersMoveFocusClearAndOpenLists() throws Exception {
        // The user data of the focus owner names the field: Tab from call goes to send, Shift+Tab
        // from send back to call, Tab from vomberg to call.
        String r = fx(() -> {
            var scene = main._mainform.stage.getScene();
            StringBuilder sb = new StringBuilder();
            press(mp._lbl_call.getObject(), KeyCode.TAB, false);
            sb.append(((Node) scene.getFocusOwner()).getUserData()).append(' ');
            press(mp._lbl_send.getObject(), KeyCode.TAB, true);
            sb.append(((Node) scene.getFocusOwner()).getUserData()).append(' ');
            press(mp._lbl_vomberg.getObject(), KeyCode.TAB, false);
            sb.append(((Node) scene.getFocusOwner()).getUserData()).append(' ');
            mp._lbl_call.setText("DL1ABC");
            mp._box_name.setText("Hans");
            mp._lbl_send.setText("57");
            // The first Escape clears only the name ("|DL1ABC"); the second clears the call and
            // resets send to 59 ("|59").
            press(mp._box_name.getObject(), KeyCode.ESCAPE, false);
            sb.append(mp._box_name.getText()).append('|').append(mp._lbl_call.getText()).append(' ');
            press(mp._box_name.getObject(), KeyCode.ESCAPE, false);
            sb.append(mp._lbl_call.getText()).append('|').append(mp._lbl_send.getText()).append(' ');
            mp._lbl_call.setText("DL");
            // Down in the call field with text opens the list and moves the focus to it, giving
            // "true".
            press(mp._lbl_call.getObject(), KeyCode.DOWN, false);
            sb.append(scene.getFocusOwner() == mp._listview1.getObject());
            mp._lbl_call.RequestFocus(); // the list pauses Timer1 while it has the focus
            return sb.toString();
        });
        assertEquals("lbl_send lbl_Call lbl_Call |DL1ABC |59 true", r);
    }

    static long sysLogs() {
        // The folder is stored with backslashes, replaced so Path can read it; only files with the
        // UDXLog_Loggin_20 prefix count, and -1 on a read error never matches a wait.
        try (Stream<Path> s = Files.list(Path.of(starter._pfad_syslog.replace("\\", "/")))) {
            return s.filter(f -> f.getFileName().toString().startsWith("UDXLog_Loggin_20")).count();
        } catch (java.io.IOException e) {
            return -1;
        }
    }

    @Test
    void sysLogFilesAreCountedThenTrimmedToFive() throws Exception {
        Path dir = Path.of(starter._pfad_syslog.replace("\\", "/"));
        // Six files dated 2020-01-01 to 2020-01-06, older than real logs, so the trim removes
        // 20200101 first.
        for (int i = 1; i <= 6; i++)
            Files.writeString(dir.resolve("UDXLog_Loggin_2020010" + i + "_000000.txt"), "x");
        // Counted after writing, so n covers existing logs plus these six.
        long n = sysLogs();
        fx(() -> {
            // With index 1 the check only reports the count in the label.
            main._setuppage._spn_syslog_begrenzen.setSelectedIndex(1);
            mp._check_sys_files();
            return null;
        });
        waitUntil(() -> mp._lbl_sysdatein.getText().startsWith(" " + n + " SysLog Files vorhanden"), 10);
        fx(() -> {
            // With index 2 the check deletes files until five remain, the oldest first.
            main._setuppage._spn_syslog_begrenzen.setSelectedIndex(2);
            mp._check_sys_files();
            return null;
        });
        waitUntil(() -> sysLogs() == 5, 10);
        assertFalse(Files.exists(dir.resolve("UDXLog_Loggin_20200101_000000.txt")));
        fx(() -> {
            // Back to index 1 so later runs don't trim.
            main._setuppage._spn_syslog_begrenzen.setSelectedIndex(1);
            return null;
        });
    }

    @Test
    void newsShowUntilConfirmedAsRead() throws Exception {
        assertTrue(Files.exists(SVC.resolve("news.db")));
        // Without Show_News.udx the news are shown again.
        Files.deleteIfExists(SVC.resolve("Show_News.udx"));
        fx(() -> {
            servicemodul._shownews(mp._root);
            return null;
        });
        // Confirming writes "1" into Show_News.udx.
        ProgramRun.press("Gelesen, nicht mehr anzeigen");
        waitUntil(() -> Files.exists(SVC.resolve("Show_News.udx")), 5);
        assertEquals("1", Files.readString(SVC.resolve("Show_News.udx")));
        fx(() -> {
            servicemodul._shownews(mp._root);
            return null;
        });
        // With the file present a second call shows nothing, so after half a second no "o.K."
        // button exists.
        Thread.sleep(500);
        assertTrue(fx(() -> ProgramRun.button("o.K.") == null));
    }
}
