/*
 * Writes a small ADIF file into a scratch directory and runs the program's import and export pages
 * on it through ProgramRun. It then reads the resulting SQLite logs back with JDBC and compares
 * them row by row. importFile and export set the fields that the buttons would set, then answer
 * the closing message. rows turns the log table into pipe-joined strings, the form every assertion
 * compares. The tests share the directory and the program's current log, so the current log is
 * only checked for inclusion.
 */
package b4j.udxlog_win;

import static b4j.udxlog_win.ProgramRun.fx;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Import (ADIF, db) and export (ADIF, Cabrillo, EDI) of log files. */
class ImportExportTest {
    static final Path DIR = Path.of("impexp").toAbsolutePath();
    /**
     * These are the thirteen columns rows reads, in this order; the loop bound of 13 in rows must
     * match this count.
     */
    static final String COLS = "Datum, Zeit, Call, Send, Recive, Band, Mode, vomBerg, zumBerg, Kommentar, QSL_SND, QSL_SND_Date, QSL_RCV";
    /**
     * Record 3 has no CALL and is the one the import reports as unreadable; the other four records
     * become EXPECTED. Record 1 carries extra tags, record 2 a six-digit time and lower-case
     * values, and record 4 a FREQ instead of a BAND plus QSL fields.
     */
    static final String ADIF = """
            Testdatei
            <ADIF_VER:5>3.1.4 <EOH>
            <CALL:5>DL2XY <QSO_DATE:8>20010105 <TIME_ON:4>1205 <BAND:2>2m <MODE:2>FM <RST_SENT:5>59001 <RST_RCVD:5>59007
            <MY_SOTA_REF:9>DM/BW-001 <SIG_INFO:9>DM/BW-002 <COMMENT:5>Hallo <NAME:4>Hans <GRIDSQUARE:6>JN48QM <EOR>
            <CALL:6>oe5abc <QSO_DATE:8>20010105 <TIME_ON:6>121500 <BAND:4>70CM <MODE:3>ssb <RST_SENT:2>59 <RST_RCVD:2>57 <EOR>
            <QSO_DATE:8>20010105 <TIME_ON:4>1230 <BAND:2>2m <MODE:2>FM <EOR>
            <CALL:4>F5XY <QSO_DATE:8>20010106 <TIME_ON:4>0800 <FREQ:7>144.300 <MODE:2>CW <RST_SENT:3>599 <RST_RCVD:3>579
            <QSL_SENT:1>Y <QSLSDATE:8>20010107 <EOR>
            <CALL:5>DL1AB <QSO_DATE:8>20010106 <TIME_ON:4>0930 <BAND:3>20m <MODE:3>SSB <EOR>
            """;

    @BeforeAll
    static void start() throws Exception {
        ProgramRun.start();
        Files.createDirectories(DIR);
        // Leftover files are removed first so that the exact counts start from an empty directory;
        // an existing ziel.db would break the expected "4 QSOs" and the five rows.
        try (var s = Files.list(DIR)) {
            for (Path p : s.toList())
                Files.delete(p);
        }
        Files.writeString(DIR.resolve("test.adi"), ADIF);
    }

    /** As btn_Call_Import: progress dialog on, log connection closed, page fields set, _import_start. */
    static void importFile(String src, String was, String target) throws Exception {
        fx(() -> {
            page_import p = main._page_import;
            servicemodul._progdiagalt("Import", p._root);
            // The log connection is closed before the import, as the button does; the target can
            // be the current log itself, as in the second import of the first test.
            starter._sql_t.Close();
            // Source and target are each split into folder and file name, the form the page fields
            // hold.
            p._import_pfad = new java.io.File(src).getParent();
            p._import_datei = new java.io.File(src).getName();
            // The tests pass "0" here for an ADIF source and "1" for a db source.
            p._import_was = was;
            p._import_z_pfad = new java.io.File(target).getParent();
            p._import_z_datei = new java.io.File(target).getName();
            return p._import_start();
        });
        // By the time _import_start has returned, the progress dialog flag must be cleared again.
        assertFalse(starter._progdialogalt_run);
    }

    static String current() {
        // The stored folder may contain backslashes; they become slashes so that Path.of joins the
        // folder the same way on every platform.
        return Path.of(main._page_logview._varlogtoload_pfad.replace("\\", "/"), main._page_logview._varlogtoload_file).toString();
    }

    static List<String> rows(String db) throws Exception {
        List<String> l = new ArrayList<>();
        // Ordering by Datum, Zeit and then id gives a fixed order, so two files with the same QSOs
        // compare equal as lists.
        try (Connection c = DriverManager.getConnection("jdbc:sqlite:" + db);
                var rs = c.createStatement().executeQuery("SELECT " + COLS + " FROM log ORDER BY Datum, Zeit, id")) {
            while (rs.next()) {
                StringBuilder sb = new StringBuilder();
                // A NULL column becomes an empty field, so every row has 13 fields. For example,
                // the F5XY row ends "Y|20010107|" because QSL_RCV is empty.
                for (int i = 1; i <= 13; i++)
                    sb.append(rs.getString(i) == null ? "" : rs.getString(i)).append(i < 13 ? "|" : "");
                l.add(sb.toString());
            }
        }
        return l;
    }

    /**
     * Traced from ADIF: the time 121500 is cut to "12:15", "oe5abc" and "ssb" become upper case,
     * and "70CM" becomes "70cm". FREQ 144.300 lands in the Band column, and NAME, GRIDSQUARE and
     * COMMENT are kept as lower-case tags in Kommentar.
     */
    static final List<String> EXPECTED = List.of(
            "20010105|12:05|DL2XY|59001|59007|2m|FM|DM/BW-001|DM/BW-002|<comment:5>Hallo<name:4>Hans<gridsquare:6>JN48QM|||",
            "20010105|12:15|OE5ABC|59|57|70cm|SSB||||||",
            "20010106|08:00|F5XY|599|579|144.300|CW||||Y|20010107|",
            "20010106|09:30|DL1AB|||20m|SSB||||||");

    @Test
    void adifImportsIntoNewAndCurrentLogSkippingBrokenRecords() throws Exception {
        importFile(DIR + "/test.adi", "0", DIR + "/neu.db");
        // Four of the five records are imported; the one without CALL is reported as "Datensatz 3"
        // together with the start of its text.
        ProgramRun.answer("4 QSOs importiert nach neu.db.\nNicht lesbar:\nDatensatz 3: <QSO_DATE", "OK");
        assertEquals(EXPECTED, rows(DIR + "/neu.db"));
        importFile(DIR + "/test.adi", "0", current());
        ProgramRun.answer("importiert nach " + main._page_logview._varlogtoload_file, "OK");
        // The current log may already hold QSOs from other tests, so only inclusion is checked.
        assertTrue(rows(current()).containsAll(EXPECTED));
    }

    @Test
    void dbImportsIntoAnotherDbAlsoFromAnOlderFileAndReportsAFaultyOne() throws Exception {
        // This builds an older layout: eleven columns with no QSL columns, plus an unrelated table
        // x.
        try (Connection c = DriverManager.getConnection("jdbc:sqlite:" + DIR + "/alt.db")) {
            c.createStatement().execute("CREATE TABLE log (id INTEGER PRIMARY KEY AUTOINCREMENT, Datum TEXT, Zeit TEXT, Call TEXT, Send TEXT,"
                    + " Recive TEXT, Band TEXT, Mode TEXT, vomBerg TEXT, zumBerg TEXT, Kommentar TEXT)");
            c.createStatement().execute("INSERT INTO log VALUES (NULL, '20000101', '10:00', 'DK1AA', '59', '59', '2m', 'FM', 'DM/BW-001', '', '<name:3>Udo')");
            c.createStatement().execute("CREATE TABLE x (a)");
        }
        importFile(DIR + "/alt.db", "1", DIR + "/ziel.db");
        ProgramRun.answer("1 QSOs importiert nach ziel.db.", "OK");
        importFile(DIR + "/test.adi", "0", DIR + "/ziel.db");
        ProgramRun.answer("4 QSOs importiert nach ziel.db.", "OK");
        // At this point ziel.db holds 1 + 4 rows, and all five are copied to ziel2.db; the QSO
        // from 2000 sorts first.
        importFile(DIR + "/ziel.db", "1", DIR + "/ziel2.db");
        ProgramRun.answer("5 QSOs importiert nach ziel2.db.", "OK");
        List<String> r = rows(DIR + "/ziel2.db");
        assertEquals("20000101|10:00|DK1AA|59|59|2m|FM|DM/BW-001||<name:3>Udo|||", r.get(0));
        assertEquals(EXPECTED, r.subList(1, 5));
        // An ADIF file imported as a db must fail and leave ziel.db at five rows.
        importFile(DIR + "/test.adi", "1", DIR + "/ziel.db");
        ProgramRun.answer("Fehler beim Import:", "OK");
        assertEquals(5, rows(DIR + "/ziel.db").size());
    }

    static void export(String format, String file) throws Exception {
        fx(() -> {
            page_export p = main._page_export;
            b4xpages._showpage("Export Page");
            // Each format code selects exactly one of the three radio buttons.
            p._rb_exp_adif.setSelected(format.equals("adi"));
            p._rb_exp_cabrillo.setSelected(format.equals("cbr"));
            p._rb_exp_edi.setSelected(format.equals("edi"));
            p._txt_exp_call.setText("dl9tst");
            p._txt_exp_contest.setText("Test-Contest");
            p._txt_exp_locator.setText("jn48qm");
            p._txt_exp_name.setText("Jürgen");
            return p._export_start(DIR.toString(), file);
        });
        ProgramRun.answer("exportiert nach", "OK");
    }

    @Test
    void currentLogExportsToAdifCabrilloAndEdiAndTheAdifImportsBack() throws Exception {
        importFile(DIR + "/test.adi", "0", current());
        ProgramRun.answer("importiert nach", "OK");
        List<String> log = rows(current());
        export("adi", "log.adi");
        // The export page must show the current log as its source file.
        assertEquals(current(), fx(() -> main._page_export._txt_exp_logdatei.getText()).replace("\\", "/"));
        export("cbr", "log.cbr");
        export("edi", "log.edi");
        // The header and the records end in CRLF-terminated markers. After the split, element i is
        // record i, in the same order that rows returns.
        String[] adif = Files.readString(DIR.resolve("log.adi")).split("<EOH>\r\n")[1].split("<EOR>\r\n");
        List<String> cbr = Files.readAllLines(DIR.resolve("log.cbr"));
        assertTrue(cbr.containsAll(List.of("START-OF-LOG: 3.0", "CALLSIGN: DL9TST", "CONTEST: Test-Contest", "NAME: Juergen", "END-OF-LOG:")));
        cbr = cbr.stream().filter(l -> l.startsWith("QSO:")).toList();
        assertEquals(log.size(), adif.length);
        assertEquals(log.size(), cbr.size());
        for (int i = 0; i < log.size(); i++) {
            String[] r = log.get(i).split("\\|", -1);
            String t = r[1].replace(":", "");
            // Band values containing "m" must be written as a BAND tag; a frequency such as
            // 144.300 only needs to start a FREQ tag.
            String band = r[5].contains("m") ? "<BAND:" + r[5].length() + ">" + r[5] : "<FREQ:";
            assertTrue(adif[i].startsWith("<CALL:" + r[2].length() + ">" + r[2] + " <QSO_DATE:8>" + r[0] + " <TIME_ON:4>" + t + " " + band), adif[i]);
            assertTrue(adif[i].contains("<MODE:" + r[6].length() + ">" + r[6] + " "), adif[i]);
            // The stored yyyyMMdd date is turned into yyyy-MM-dd, e.g. 20010105 becomes
            // 2001-01-05.
            String d = r[0].substring(0, 4) + "-" + r[0].substring(4, 6) + "-" + r[0].substring(6);
            // Each QSO line is checked for date, time, own call and partner call; the partner call
            // is quoted so that regex characters in it match literally.
            assertTrue(cbr.get(i).matches("QSO: [ \\w.]{5} \\w\\w " + d + " " + t + " DL9TST .* " + Pattern.quote(r[2]) + "( .*)?"), cbr.get(i));
        }
        // Worked layout for DL2XY: 2m becomes 144, and the sent 59001 is split into 59 and 001.
        // For DL1AB, 20m becomes 14000, SSB becomes PH, and the missing reports leave blanks.
        assertTrue(cbr.contains("QSO:   144 FM 2001-01-05 1205 DL9TST        59  001    DL2XY         59  007"));
        assertTrue(cbr.contains("QSO: 14000 PH 2001-01-06 0930 DL9TST                   DL1AB"));
        // EDI is written one file per band. F5XY's 144.300 joins the 2m QSO in the 144MHz file,
        // and OE5ABC alone fills the 432MHz file.
        String edi2 = Files.readString(DIR.resolve("log_144MHz.edi"));
        assertTrue(edi2.startsWith("[REG1TEST;1]\r\nTName=Test-Contest\r\nTDate="), edi2);
        // The name "Jürgen" appears here as "Juergen", as in Cabrillo, and the locator appears in
        // upper case.
        assertTrue(edi2.contains("PCall=DL9TST\r\nPWWLo=JN48QM\r\nPSect=\r\nPBand=144MHz\r\nRName=Juergen\r\n[Remarks]\r\n[QSORecords;"), edi2);
        assertTrue(edi2.contains("\r\n010105;1205;DL2XY;6;59;001;59;007;;JN48QM;;;;;\r\n010106;0800;F5XY;2;599;;579;;;;;;;;\r\n"), edi2);
        assertTrue(Files.readString(DIR.resolve("log_432MHz.edi")).contains("PBand=432MHz\r\nRName=Juergen\r\n[Remarks]\r\n[QSORecords;1]\r\n010105;1215;OE5ABC;1;59;;57;;;;;;;;\r\n"));
        // Reading the exported ADIF back into a new db must give exactly the same rows.
        importFile(DIR + "/log.adi", "0", DIR + "/zurueck.db");
        ProgramRun.answer("QSOs importiert nach zurueck.db.", "OK");
        assertEquals(log, rows(DIR + "/zurueck.db"));
    }
}
