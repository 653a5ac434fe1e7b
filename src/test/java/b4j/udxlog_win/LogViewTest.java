/*
 * Creates SQLite log files from the QSOS table, with yesterday's and today's dates, and opens them
 * in the running program. It drives the log view, edit and filter pages, the merge service and the
 * log check. The table rows shown or the file contents are compared with counts worked out from
 * QSOS. Dates are read from the main page label and turned into the stored yyyyMMdd form using
 * starter's separator and position fields, so the data follows the program's own date format.
 * Pages and starter._varfilter are shared program state: tests restore the paths they change, and
 * the pages are closed after every test.
 */
package b4j.udxlog_win;

import static b4j.udxlog_win.ProgramRun.fx;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.regex.Pattern;
import javafx.scene.control.TableView;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** J16 log view and edit, J17 log filter, J20 merge, J21 log check, on log files made here. */
class LogViewTest {
    /** Day (1 = yesterday, 2 = today), Zeit, Call, Band, Mode, vomBerg, zumBerg. Row 4 duplicates row 2, row 6 has no band. */
    static final String[][] QSOS = {
            {"1", "10:00", "DL1AAA", "2m", "FM", "DL/AM-001", ""},
            {"1", "10:05", "DL2BBB", "2m", "FM", "DL/AM-001", "DL/HE-002"},
            {"1", "10:10", "OE5CCC", "70cm", "FM", "DL/AM-001", ""},
            {"1", "10:15", "DL2BBB", "2m", "FM", "DL/AM-001", "DL/HE-002"},
            {"1", "10:20", "DL3DDD", "70cm", "SSB", "DL/AM-001", ""},
            {"1", "10:25", "DL4EEE", "", "FM", "DL/AM-001", ""},
            {"2", "09:00", "DL1AAA", "70cm", "FM", "DL/AM-002", ""},
            {"2", "09:10", "OE6FFF", "2m", "FM", "DL/AM-002", ""},
            {"2", "09:20", "DL5GGG", "2m", "FM", "DL/AM-002", "DL/BW-003"},
            {"2", "09:30", "HB9HHH", "70cm", "FM", "DL/AM-002", ""},
            {"2", "09:40", "DL6III", "2m", "CW", "DL/AM-002", ""},
            {"2", "09:50", "DL7JJJ", "70cm", "FM", "DL/AM-002", ""}};
    static Path dir;
    /**
     * day1 and day2 are stored yyyyMMdd dates; shown1 and shown2 are the same dates as the pages
     * display them.
     */
    static String day1, day2, shown1, shown2;

    @BeforeAll
    static void setUp() throws Exception {
        ProgramRun.start();
        dir = Files.createDirectories(Path.of("lvtest").toAbsolutePath());
        // today as the main page shows it, and back in the stored form yyyyMMdd
        ProgramRun.waitUntil(() -> b4xpages._mainpage()._lbl_datum.getText().split(Pattern.quote(starter._vardatumtrenn)).length == 3, 30);
        shown2 = fx(() -> b4xpages._mainpage()._lbl_datum.getText());
        day2 = stored(shown2);
        // LocalDate handles month and year ends, e.g. 20010301 gives 20010228.
        day1 = LocalDate.parse(day2, DateTimeFormatter.BASIC_ISO_DATE).minusDays(1).format(DateTimeFormatter.BASIC_ISO_DATE);
        // Yesterday's display form comes from the program's own formatter, so it matches what the
        // pages show.
        shown1 = fx(() -> servicemodul._datumformatieren(day1));
    }

    /** Leaves the main page on top again (its timer only runs then). */
    @AfterEach
    void closePages() throws Exception {
        // The edit and filter pages are closed before the log view; only the last result is
        // returned, because the lambda must yield a value.
        fx(() -> {
            b4xpages._closepage(main._page_logedit);
            b4xpages._closepage(main._page_logfilter);
            return b4xpages._closepage(main._page_logview);
        });
    }

    static String stored(String shown) {
        String[] p = shown.split(Pattern.quote(starter._vardatumtrenn));
        // The parts are reordered by the configured positions. For example, with "." as the
        // separator and day, month and year at 0, 1 and 2, "05.01.2001" gives "20010105".
        return p[starter._vardatumposy] + p[starter._vardatumposm] + p[starter._vardatumposd];
    }

    /** A log file with the QSOS of the given days ("12" = both). */
    static Path log(String name, String days) throws Exception {
        Path f = dir.resolve(name);
        // Deleting the file first means each test starts with exactly the QSOS rows.
        Files.deleteIfExists(f);
        try (Connection c = DriverManager.getConnection("jdbc:sqlite:" + f)) {
            // The table is built with the program's own create statement, so the column layout is
            // the one the program uses.
            c.createStatement().execute(starter._tablegenquery);
            // NULL goes to the first column, both reports are 59, and the last five columns are
            // left empty.
            PreparedStatement ps = c.prepareStatement("INSERT INTO log VALUES (NULL,?,?,?,'59','59',?,?,?,?,'','','','','')");
            for (String[] q : QSOS) {
                // days is a set of digits: "12" keeps both days, "1" only yesterday, and "" keeps
                // no row, giving an empty log to fill by hand.
                if (!days.contains(q[0]))
                    continue;
                ps.setString(1, q[0].equals("1") ? day1 : day2);
                // Parameters 2 to 7 take Zeit, Call, Band, Mode, vomBerg and zumBerg from columns
                // 1 to 6 of the QSOS row.
                for (int i = 1; i < 7; i++)
                    ps.setString(i + 1, q[i]);
                ps.execute();
            }
        }
        return f;
    }

    static String one(Path f, String sql) throws Exception {
        try (Connection c = DriverManager.getConnection("jdbc:sqlite:" + f); ResultSet rs = c.createStatement().executeQuery(sql)) {
            // Returns only the first column of the first row, or null when the query gives no row.
            return rs.next() ? rs.getString(1) : null;
        }
    }

    @SuppressWarnings("unchecked")
    static java.util.List<String[]> rows() throws Exception {
        // The table items are copied so that later page changes can't alter a list being checked.
        // The tests read index 1 as the shown date, 3 as the call and 6 as the band.
        return fx(() -> new ArrayList<>(((TableView<String[]>) main._page_logview._tbl_log.getObject()).getItems()));
    }

    /** Chooses an item as the user does, so that SelectedIndexChanged is raised. */
    static void pick(b4xcombobox c, String item) throws Exception {
        fx(() -> {
            int i = c._indexof(item);
            // Fails with the missing item named, instead of selecting index -1.
            assertTrue(i >= 0, item + " not offered");
            c._cmbbox.getObject().getSelectionModel().select(i);
            return null;
        });
    }

    static int filtered(Runnable choose) throws Exception {
        fx(() -> {
            main._page_logfilter._btn_clearfilter_click();
            return null;
        });
        // Because the filter is cleared first, each count reflects only the choice made here.
        choose.run();
        fx(() -> main._page_logfilter._btn_anwenden_click());
        return rows().size();
    }

    @Test
    void j16_logViewShowsCurrentOrOtherFileAndEditsRow() throws Exception {
        Path cur = log("cur.db", "12"), other = log("other.db", "1");
        page_logview lv = main._page_logview;
        String[] old = fx(() -> new String[]{lv._varlogtoload_pfad, lv._varlogtoload_file});
        try {
            fx(() -> {
                lv._varlogtoload_pfad = dir.toString();
                lv._varlogtoload_file = "cur.db";
                // Setting index 0 before the view opens makes it start with only today's QSOs.
                main._setuppage._spn_setup3_logv.setSelectedIndex(0);
                return b4xpages._mainpage()._btn_call_logview_click();
            });
            // index 0 of the setting: only today's QSOs
            assertEquals(6, rows().size());
            assertTrue(rows().stream().allMatch(r -> r[1].equals(shown2)));
            // Turning the filter off shows all twelve rows of both days.
            fx(() -> lv._filter_on_off(false));
            assertEquals(12, rows().size());
            // another file, as after its chooser
            fx(() -> {
                // These are the same calls the file chooser ends with; other.db holds day 1 only,
                // which is six rows.
                lv._settologview();
                return lv._sel_other_logfile(other.toString());
            });
            assertEquals(6, rows().size());

            // edit the row without band
            String id = fx(() -> {
                TableView<?> tv = (TableView<?>) lv._tbl_log.getObject();
                // The loop selects the only DL4EEE row, the QSO stored with an empty band.
                for (int i = 0; i < tv.getItems().size(); i++)
                    if (((String[]) tv.getItems().get(i))[3].equals("DL4EEE"))
                        tv.getSelectionModel().select(i);
                lv._btn_edit_click();
                page_logedit le = main._page_logedit;
                assertEquals("DL4EEE", le._txt_call.getText());
                // The edit page shows the date in display form; saving must store it back as day1.
                assertEquals(shown1, le._txt_datum.getText());
                le._spinner1_e.setSelectedIndex(le._spinner1_e.getItems().IndexOf("2m"));
                le._txt_zeit.setText("10:26");
                le._btn_save_click();
                return le._varid;
            });
            // Band and time have changed, while the stored date keeps its yyyyMMdd form.
            assertEquals("2m|10:26|" + day1, one(other, "SELECT Band||'|'||Zeit||'|'||Datum FROM log WHERE id=" + id));
            // group_concat over all ChangedIDs equals the id, so exactly this one row was recorded
            // as changed.
            assertEquals(id, one(other, "SELECT group_concat(ChangedID) FROM ChangedIDs"));
            assertTrue(rows().stream().anyMatch(r -> r[3].equals("DL4EEE") && r[6].equals("2m")));
        } finally {
            fx(() -> {
                lv._varlogtoload_pfad = old[0];
                lv._varlogtoload_file = old[1];
                return null;
            });
        }
    }

    @Test
    void j17_filterNarrowsByCallBandDateReferenceAndClears() throws Exception {
        Path f = log("filter.db", "12");
        tablogfilter lf = main._page_logfilter;
        fx(() -> {
            main._page_logview._settologview();
            main._page_logview._sel_other_logfile(f.toString());
            return main._page_logview._btn_logfilter_click();
        });
        // Worked counts from QSOS: DL2BBB appears twice (rows 2 and 4), 70cm five times over both
        // days, and DL/HE-002 twice.
        assertEquals(2, filtered(() -> uncheck(() -> pick(lf._spn_call, "DL2BBB"))));
        assertEquals(5, filtered(() -> uncheck(() -> pick(lf._spn_band, "70cm"))));
        assertEquals(2, filtered(() -> uncheck(() -> pick(lf._spn_zumberg, "DL/HE-002"))));
        // the range of day 1 only, then "today" from the main page
        assertEquals(6, filtered(() -> uncheck(() -> {
            // With ">=" and both start and end set to yesterday, the view holds day 1's six QSOs;
            // the "today" button that follows gives day 2's six.
            pick(lf._spn_flt_von, ">=");
            pick(lf._spn_datum, shown1);
            pick(lf._spn_bisdatum, shown1);
        })));
        assertEquals(6, filtered(() -> uncheck(() -> fx(() -> lf._btn_ed_today_click()))));
        assertTrue(rows().stream().allMatch(r -> r[1].equals(shown2)));
        // summit to summit: all such QSOs, then each pair once
        assertEquals(3, filtered(() -> uncheck(() -> fx(() -> { lf._spn_bzb_filter._setselectedindex(1); return null; }))));
        assertEquals(2, filtered(() -> uncheck(() -> fx(() -> { lf._spn_bzb_filter._setselectedindex(2); return null; }))));
        // received QSLs alone, then together with a band
        try (Connection c = DriverManager.getConnection("jdbc:sqlite:" + f)) {
            // OE5CCC and HB9HHH are on 70cm and OE6FFF on 2m, so the counts are 3 alone and 2
            // together with 70cm.
            c.createStatement().execute("UPDATE log SET QSL_RCV = 'eQSL' WHERE Call IN ('OE5CCC', 'OE6FFF', 'HB9HHH')");
        }
        // The following counts expect the checkbox to stay set through the clears in filtered,
        // until it is unset again here.
        fx(() -> { lf._chk_flt_qsl_rcvd.setChecked(true); return null; });
        assertEquals(3, filtered(() -> {}));
        assertEquals(2, filtered(() -> uncheck(() -> pick(lf._spn_band, "70cm"))));
        fx(() -> { lf._chk_flt_qsl_rcvd.setChecked(false); return null; });
        assertEquals(12, filtered(() -> {}));
        // a band entry of several bands (set as the page restores a kept choice) together with a date
        try (Connection c = DriverManager.getConnection("jdbc:sqlite:" + f)) {
            // This adds a thirteenth row for today with a combined band value; with today and this
            // band chosen, the test expects six of today's seven rows.
            c.createStatement().execute("INSERT INTO log VALUES (NULL,'" + day2 + "','11:00','DL8KKK','59','59','2m;70cm','FM','','','','','','','')");
        }
        assertEquals(6, filtered(() -> uncheck(() -> fx(() -> {
            lf._btn_ed_today_click();
            // The band is set by index, the way the page restores a kept choice, not through the
            // user's selection as pick does.
            lf._spn_band._setselectedindex(lf._spn_band._indexof("2m;70cm"));
            return null;
        }))));
        // Both help buttons open dialogs; the second dialog is closed with its "o.K." button.
        fx(() -> lf._btn_gma_upload_hlp_click());
        ProgramRun.answer("GMA-Upload-Filter", "OK");
        fx(() -> {
            lf._btn_bzb_filter_hlp_click();
            return null;
        });
        ProgramRun.press("o.K.");
    }

    @Test
    void j20_mergeNewFileThenAppend() throws Exception {
        Path a = log("m1.db", "1"), b = log("m2.db", "2"), target = dir.resolve("merged.db");
        Files.deleteIfExists(target);
        // Mode 1 writes a new merged.db from both one-day files, 6 + 6 rows.
        merge(1, target, a, b);
        assertEquals("12", one(target, "SELECT count(*) FROM log"));
        merge(2, target, a);
        // Appending day 1 again gives 18 rows, all with distinct ids. DL2BBB now occurs twice in
        // each of the two copies of day 1, so four times.
        assertEquals("18|18|4", one(target, "SELECT count(*)||'|'||count(DISTINCT id)||'|'||sum(Call='DL2BBB') FROM log"));
        // a source of 14 columns (without QSL_RCV) keeps its QSL columns
        Path old = log("m3.db", "2");
        try (Connection c = DriverManager.getConnection("jdbc:sqlite:" + old)) {
            c.createStatement().execute("UPDATE log SET QSL_SND = 'Y', QSL_SND_Date = '" + day2 + "'");
            // Dropping QSL_RCV gives the older layout; its six rows must arrive with QSL_SND and
            // its date intact, for 24 rows in all.
            c.createStatement().execute("ALTER TABLE log DROP COLUMN QSL_RCV");
        }
        merge(2, target, old);
        assertEquals("24|6", one(target, "SELECT count(*)||'|'||sum(QSL_SND='Y' AND QSL_SND_Date='" + day2 + "') FROM log"));
    }

    /** As btn_Merge after its choosers: mode 1 new file, 2 append. */
    static void merge(int mode, Path target, Path... files) throws Exception {
        fx(() -> {
            // This is the B4X List type that merge_service._mergefileliste holds, not
            // java.util.List.
            List l = new List();
            l.Initialize();
            for (Path p : files)
                l.Add(p.toString());
            merge_service._merge_appnew = (byte) mode;
            merge_service._mergefileliste = l;
            merge_service._mergephat = target.getParent().toString();
            merge_service._mergefile = target.getFileName().toString();
            return merge_service._service_start();
        });
        ProgramRun.answer("Zusammenf\u00fcgen abgeschlossen", "OK");
    }

    @Test
    void j21_logCheckWalksEveryFindingOnceStopsAndRunsAgain() throws Exception {
        // The name from _gendateiname is the file the log check picks up as today's log in dir.
        Path f = log(fx(() -> servicemodul._gendateiname()), "12");
        try (Connection c = DriverManager.getConnection("jdbc:sqlite:" + f)) {
            // A second OE6FFF QSO is added at 09:15, and both OE6FFF rows get the same zumBerg,
            // making them a duplicate pair by their references; HB9HHH loses its band.
            c.createStatement().execute("INSERT INTO log (Datum,Zeit,Call,Band,Mode,vomBerg,zumBerg) SELECT Datum,'09:15',Call,Band,Mode,vomBerg,'DL/BW-009' FROM log WHERE Call='OE6FFF'");
            c.createStatement().execute("UPDATE log SET zumBerg='DL/BW-009' WHERE Call='OE6FFF'");
            c.createStatement().execute("UPDATE log SET Band='' WHERE Call='HB9HHH'");
        }
        // Stopping at the first finding, the DL2BBB pair, must end in the abort summary.
        assertEquals(java.util.List.of("2:DL2BBB:2m", "abgebrochen"), check(1));
        // the duplicate pairs, the rows without band, the pairs again by their references
        assertEquals(java.util.List.of("2:DL2BBB:2m", "2:OE6FFF:2m", "1:DL4EEE:", "1:HB9HHH:", "2:DL2BBB:2m", "2:OE6FFF:2m",
                "bearbeitet in"), check(0));
        // The check leaves its entries in a LogCheck table inside the file.
        assertTrue(Integer.parseInt(one(f, "SELECT count(*) FROM LogCheck")) > 0);
    }

    @Test
    void j21_logCheckGivesOneResultPerFile() throws Exception {
        // fifty rows without band: the check shows them, it does not report "nothing found"
        Path f = log(fx(() -> servicemodul._gendateiname()), "");
        // The log starts empty and gets fifty rows without a band, at 10:10 to 10:59. The first
        // finding shows a single row, DL0X.
        try (Connection c = DriverManager.getConnection("jdbc:sqlite:" + f)) {
            for (int i = 0; i < 50; i++)
                c.createStatement().execute("INSERT INTO log (Datum,Zeit,Call,Band,Mode,vomBerg,zumBerg) VALUES ('" + day2 + "','10:" + (10 + i) + "','DL" + i + "X','','FM','DL/AM-001','')");
        }
        assertEquals(java.util.List.of("1:DL0X:", "abgebrochen"), check(1));
        // a .db without log, then a log with one finding: each file gets its own result
        Files.write(dir.resolve("nolog.db"), new byte[0]);
        Path one = log("one.db", "");
        try (Connection c = DriverManager.getConnection("jdbc:sqlite:" + one)) {
            c.createStatement().execute("INSERT INTO log (Datum,Zeit,Call,Band,Mode,vomBerg,zumBerg) VALUES ('" + day2 + "','10:00','DL9ZZZ','','FM','DL/AM-001','')");
        }
        // _runlogcheck is called directly with two files. The lists and positions are reset so
        // that results from earlier runs don't count in the total waited for below.
        fx(() -> {
            Map files = new Map();
            files.Initialize();
            // The map keys are positions; each value holds a folder and a file name.
            files.Put(0, new String[]{dir.toString(), "nolog.db"});
            files.Put(1, new String[]{dir.toString(), "one.db"});
            starter._varfilter = "";
            logcheck._varchecklogrun = true;
            logcheck._l_0.Initialize();
            logcheck._l_err.Initialize();
            logcheck._l_suc.Initialize();
            logcheck._poslogcheck = 0;
            logcheck._poslogcheckfile = 0;
            return logcheck._runlogcheck(files);
        });
        ProgramRun.waitUntil(() -> starter._varfilter.contains("DL9ZZZ"), 30);
        // one.db's finding has reached the filter; pressing continue lets the check finish that
        // file.
        fx(() -> main._page_logview._btn_dups_weiter_click());
        // Waits until the two files have given two results in all, whichever lists they are in.
        ProgramRun.waitUntil(() -> logcheck._l_0.getSize() + logcheck._l_err.getSize() + logcheck._l_suc.getSize() == 2, 30);
        assertEquals(dir + "; nolog.db|" + dir + "; one.db", fx(() -> {
            // The running flag is cleared so that the check is not left marked as running for
            // other tests.
            logcheck._varchecklogrun = false;
            // nolog.db must be in the error list and one.db in the success list, each written as
            // "folder; file".
            return logcheck._l_err.Get(0) + "|" + logcheck._l_suc.Get(0);
        }));
    }

    /** btn_LogCheck on today's file in dir: "Weiter" at each finding, "abbrechen" at finding stopAt; the findings seen and the summary. */
    static ArrayList<String> check(int stopAt) throws Exception {
        String old = fx(() -> main._setuppage._varlogpfad);
        ArrayList<String> seen = new ArrayList<>();
        try {
            fx(() -> {
                main._setuppage._varlogpfad = dir.toString();
                starter._varfilter = "";
                // Starting from an empty filter makes the first finding count as a change.
                return b4xpages._mainpage()._btn_logcheck_click();
            });
            ProgramRun.answer("heutige Log", "Heutiges Log");
            String last = "";
            while (true) {
                // Kept so that the wait can tell a new finding, where the filter changed, from the
                // end, where a summary dialog appears.
                String before = last;
                ProgramRun.waitUntil(() -> ProgramRun.hasDialog("bearbeitet in") || ProgramRun.hasDialog("abgebrochen")
                        || !starter._varfilter.equals(before), 30);
                last = fx(() -> starter._varfilter);
                // An unchanged filter means a summary dialog appeared and no finding is left.
                if (last.equals(before))
                    break;
                // Each finding is recorded as the shown row count, then the call and band of its
                // first row, e.g. "2:DL2BBB:2m".
                seen.add(rows().size() + ":" + rows().get(0)[3] + ":" + rows().get(0)[6]);
                // With stopAt 0 this never matches, since seen already has an entry, so the whole
                // check runs.
                if (seen.size() == stopAt) {
                    fx(() -> main._page_logview._btn_dups_abbruch_click());
                    ProgramRun.waitUntil(() -> ProgramRun.hasDialog("abgebrochen"), 30);
                    break;
                }
                fx(() -> main._page_logview._btn_dups_weiter_click());
            }
            // The kind of summary is added last, and then its dialog is closed.
            seen.add(fx(() -> ProgramRun.hasDialog("abgebrochen") ? "abgebrochen" : "bearbeitet in"));
            ProgramRun.answer(seen.get(seen.size() - 1), "OK");
        } finally {
            // The log folder is restored even when a wait fails.
            fx(() -> main._setuppage._varlogpfad = old);
        }
        return seen;
    }

    /**
     * A step that may throw checked exceptions, so pick and fx calls can be wrapped into the
     * Runnable that filtered takes.
     */
    interface Step {
        void run() throws Exception;
    }

    static void uncheck(Step s) {
        try {
            s.run();
        } catch (Exception e) {
            // Checked exceptions are rethrown unchecked, so they pass through the Runnable and
            // still fail the test.
            throw new RuntimeException(e);
        }
    }
}
