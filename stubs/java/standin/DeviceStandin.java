// Stand-in for the remote logbook device the program syncs with: TCP on 127.0.0.1:51042, prefix-framed B4XSerializator messages of main._mymessage.
package standin;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.randomaccessfile.AsyncStreams;
import anywheresoftware.b4a.randomaccessfile.B4XSerializator;
import b4j.udxlog_win.main;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Keeps its own folder of log databases (table log as the program creates it) and its save
 * settings (settings.properties), seeded from stubs/data/device when the folder is new, and
 * answers the program's commands by running them on those databases. Each line typed on its
 * standard input ("[file.db ]SQL") is entered on the device: run on its current log file (or
 * the named one); an INSERT is sent to the program as WriteSingle, an UPDATE marks the rows in
 * ChangedIDs. Start: {@code java ... standin.DeviceStandin [port [folder]]} (default 51042,
 * target/standin-device), or {@link #start(int)} from a test.
 */
public class DeviceStandin {
    /** The device's folder of log databases. */
    private static File dir;
    private static ServerSocket server;
    private static final Object lock = new Object();
    private static final java.util.List<Conn> conns = new CopyOnWriteArrayList<>();
    private static final String CREATE_LOG = "CREATE TABLE IF NOT EXISTS log (id INTEGER PRIMARY KEY AUTOINCREMENT, Datum TEXT, Zeit TEXT, Call TEXT, Send TEXT, Recive TEXT,Band TEXT, Mode TEXT, vomBerg TEXT, zumBerg TEXT, Kommentar TEXT,GMA_Upload TEXT, QSL_SND TEXT, QSL_SND_Date TEXT, QSL_RCV TEXT)";

    public static void main(String[] args) throws Exception {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 51042, args.length > 1 ? new File(args[1]) : defaultDir());
        System.out.println("Device stand-in on 127.0.0.1:" + server.getLocalPort() + ", folder " + dir);
        BufferedReader r = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = r.readLine()) != null;)
            if (!line.isBlank()) {
                try {
                    enter(line.trim());
                } catch (Exception e) {
                    System.out.println("Device stand-in: " + e);
                }
            }
    }

    /** Starts on 127.0.0.1 with the folder target/standin-device of the project. */
    public static void start(int port) throws Exception {
        start(port, defaultDir());
    }

    /**
     * Starts on 127.0.0.1 (or the address in system property standin.device.host, for the server
     * search inside a network namespace) with the given folder (seeded when it has no settings); a
     * second call does nothing.
     */
    public static synchronized void start(int port, File folder) throws Exception {
        if (server != null)
            return;
        dir = folder.getAbsoluteFile();
        if (!new File(dir, "settings.properties").isFile())
            seed();
        server = new ServerSocket(port, 50, InetAddress.getByName(System.getProperty("standin.device.host", "127.0.0.1")));
        Thread t = new Thread(() -> {
            while (true) {
                try {
                    conns.add(new Conn(server.accept()));
                } catch (Exception e) {
                    System.out.println("Device stand-in: " + e);
                    return;
                }
            }
        }, "device-standin-accept");
        t.start();
    }

    private static File defaultDir() {
        return new File(HttpStandin.dataDir().getParentFile().getParentFile(), "target/standin-device");
    }

    /** Copies the settings and makes one log database per stubs/data/device/*.sql (one statement a line). */
    private static void seed() throws Exception {
        File src = new File(HttpStandin.dataDir(), "device");
        dir.mkdirs();
        Files.copy(new File(src, "settings.properties").toPath(), new File(dir, "settings.properties").toPath());
        File[] sqls = src.listFiles((d, n) -> n.endsWith(".sql"));
        for (File f : sqls)
            try (Connection c = open(f.getName().replace(".sql", ".db"), true); Statement s = c.createStatement()) {
                for (String line : Files.readAllLines(f.toPath(), StandardCharsets.UTF_8))
                    if (!line.isBlank() && !line.startsWith("--"))
                        s.executeUpdate(line);
            }
    }

    private static Properties settings() throws Exception {
        Properties p = new Properties();
        try (FileReader r = new FileReader(new File(dir, "settings.properties"), StandardCharsets.UTF_8)) {
            p.load(r);
        }
        return p;
    }

    /** The name of today's log file (UTC) by the device's save settings, as the program names its own. */
    static String currentFile() throws Exception {
        Properties p = settings();
        String f = p.getProperty("SaveFormat", "");
        ZonedDateTime d = ZonedDateTime.now(ZoneOffset.UTC);
        String y = String.valueOf(d.getYear()), m = String.format("%02d", d.getMonthValue()), t = String.format("%02d", d.getDayOfMonth());
        int w = (d.getDayOfYear() - 1 + d.withDayOfYear(1).getDayOfWeek().getValue() % 7) / 7 + 1;
        return switch (p.getProperty("SaveMode", "3")) {
            case "3" -> f.equals("UDXLog_dd_mm_yyyy") ? "UDXLog_" + t + "_" + m + "_" + y + ".db" : "UDXLog_" + y + "_" + m + "_" + t + ".db";
            case "2" -> f.equals("UDXLog_yyyy_ww") ? "UDXLog_" + y + "_" + w + ".db" : "UDXLog_" + w + "_" + y + ".db";
            case "1" -> f.equals("UDXLog_yyyy_mm") ? "UDXLog_" + y + "_" + m + ".db" : "UDXLog_" + m + "_" + y + ".db";
            case "0" -> "UDXLog_" + y + ".db";
            default -> {
                String n = p.getProperty("SaveName", "");
                yield n.isEmpty() ? "UDXLog_Logfile.db" : n.toLowerCase().endsWith(".db") ? n : n + ".db";
            }
        };
    }

    /** A log database of the folder; null for a name with a path in it, or a missing file unless create. */
    private static Connection open(String name, boolean create) throws Exception {
        File f = new File(dir, name);
        if (name.isEmpty() || name.contains("/") || name.contains("\\") || name.equals("..") || (!create && !f.isFile()))
            return null;
        Connection c = DriverManager.getConnection("jdbc:sqlite:" + f.getPath());
        if (create)
            try (Statement s = c.createStatement()) {
                s.executeUpdate(CREATE_LOG);
            }
        return c;
    }

    /** Runs a line entered on the device and tells the program about it (see the class comment). */
    public static void enter(String line) throws Exception {
        String file = currentFile(), sql = line;
        int sp = line.indexOf(' ');
        if (sp > 0 && line.substring(0, sp).toLowerCase().endsWith(".db")) {
            file = line.substring(0, sp);
            sql = line.substring(sp + 1).trim();
        }
        synchronized (lock) {
            try (Connection c = open(file, true); Statement s = c.createStatement()) {
                if (sql.toUpperCase().startsWith("UPDATE")) {
                    int wh = sql.toUpperCase().lastIndexOf(" WHERE ");
                    s.executeUpdate("CREATE TABLE IF NOT EXISTS ChangedIDs (ChangedID TEXT)");
                    s.executeUpdate("INSERT INTO ChangedIDs SELECT id FROM log" + (wh < 0 ? "" : sql.substring(wh)));
                }
                s.executeUpdate(sql);
            }
            System.out.println("Device stand-in: " + file + ": " + sql);
            if (sql.toUpperCase().startsWith("INSERT")) {
                main._mymessage m = message("WriteSingle", true);
                m.DatenS = sql;
                m.DatenM.Put("Datei", file);
                for (Conn k : conns)
                    k.send(m);
            }
        }
    }

    private static main._mymessage message(String befehl, boolean success) {
        main._mymessage m = new main._mymessage();
        m.Initialize();
        m.DatenM.Initialize();
        m.DatenL.Initialize();
        m.Befehl = befehl;
        m.Success = success;
        return m;
    }

    /** The rows of a query as a JSON array of objects keyed by column name (NULL as ""). */
    private static String json(Connection c, String sql) throws Exception {
        JSONArray a = new JSONArray();
        try (Statement s = c.createStatement(); ResultSet rs = s.executeQuery(sql)) {
            while (rs.next()) {
                JSONObject o = new JSONObject();
                for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++)
                    o.put(rs.getMetaData().getColumnName(i), rs.getString(i) == null ? "" : rs.getString(i));
                a.put(o);
            }
        }
        return a.toString();
    }

    /** The answer to one command of the program, or null where none is due. */
    static main._mymessage answer(main._mymessage in) throws Exception {
        java.util.Map<Object, Object> req = in.DatenM.IsInitialized() ? in.DatenM.getObject() : new java.util.HashMap<>();
        switch (in.Befehl) {
            case "Info_Request":
                return message("Info_Return", true);
            case "GetSaveMode": {
                main._mymessage m = message("GetSaveMode_Fin", true);
                Properties p = settings();
                for (String k : new String[] {"SaveMode", "SaveFormat", "SaveName"})
                    m.DatenM.Put(k, p.getProperty(k, ""));
                return m;
            }
            case "GetDateiNamenListe": {
                main._mymessage m = message("GetDateiNameListe_Fin", true);
                String[] names = dir.list((d, n) -> n.toLowerCase().endsWith(".db"));
                Arrays.sort(names);
                for (int i = 0; i < names.length; i++)
                    m.DatenM.Put("Datei_" + i, names[i]);
                return m;
            }
            case "LogView_Request_JSONBatch":
            case "GetChangedJSON":
            case "GetID_Batch_All": {
                boolean changed = in.Befehl.equals("GetChangedJSON");
                main._mymessage m = message(in.Befehl.equals("GetID_Batch_All") ? "GetID_Batch_Fin" : in.Befehl + "_Fin", true);
                Iterable<?> files = changed ? Arrays.asList(dir.list((d, n) -> n.toLowerCase().endsWith(".db"))) : req.keySet();
                for (Object k : files)
                    try (Connection c = open(String.valueOf(k), false)) {
                        if (in.Befehl.equals("LogView_Request_JSONBatch")) {
                            if (c != null)
                                m.DatenM.Put(k, json(c, String.valueOf(req.get(k))));
                        } else if (changed) {
                            if (c != null && c.getMetaData().getTables(null, null, "ChangedIDs", null).next())
                                m.DatenM.Put(k, json(c, "SELECT * FROM log WHERE id IN (SELECT ChangedID FROM ChangedIDs)"));
                        } else {
                            java.util.List<Object> ids = new ArrayList<>();
                            if (c != null)
                                try (Statement s = c.createStatement(); ResultSet rs = s.executeQuery("SELECT id FROM log")) {
                                    while (rs.next())
                                        ids.add(rs.getString(1));
                                }
                            m.DatenM.Put(k, ids);
                        }
                    }
                return m;
            }
            case "WriteBatch_All": {
                main._mymessage m = message("WriteBatch_All_Fin", true);
                for (java.util.Map.Entry<Object, Object> e : req.entrySet())
                    try (Connection c = open(String.valueOf(e.getKey()), true); Statement s = c.createStatement()) {
                        for (Object sql : e.getValue() instanceof java.util.List<?> l ? l : java.util.List.of(e.getValue()))
                            try {
                                s.execute(String.valueOf(sql));
                            } catch (Exception x) {
                                m.Success = false;
                                System.out.println("Device stand-in: " + e.getKey() + ": " + x);
                            }
                    }
                return m;
            }
            case "WriteSingle": {
                main._mymessage m = message("WriteSingle_Fin", true);
                try (Connection c = open(String.valueOf(req.getOrDefault("Datei", "")), true); Statement s = c.createStatement()) {
                    s.execute(in.DatenS);
                } catch (Exception x) {
                    m.Success = false;
                    m.DatenS = x.toString();
                }
                return m;
            }
            default:
                return null;
        }
    }

    /** One connection of the program, framed by the project's AsyncStreams (prefix mode, little-endian). */
    public static class Conn {
        private final Socket socket;
        private final AsyncStreams astream = new AsyncStreams();
        private final B4XSerializator ser = new B4XSerializator();

        Conn(Socket s) throws Exception {
            socket = s;
            System.out.println("Device stand-in: connected " + s.getRemoteSocketAddress());
            BA ba = new BA("standin.DeviceStandin", this) {
                @Override
                public void raiseEventFromDifferentThread(Object sender, String event, Object... params) {
                    synchronized (lock) {
                        raiseEvent(sender, event, params);
                    }
                }
            };
            astream.InitializePrefix(ba, s.getInputStream(), false, s.getOutputStream(), "astream");
        }

        void send(main._mymessage m) throws Exception {
            astream.Write(ser.ConvertObjectToBytes(m));
        }

        public void _astream_newdata(byte[] data) throws Exception {
            main._mymessage in = (main._mymessage) ser.ConvertBytesToObject(data);
            System.out.println("Device stand-in: " + in.Befehl + (in.Befehl.startsWith("WriteSingle") ? " " + in.DatenS : ""));
            main._mymessage out = answer(in);
            if (out != null)
                send(out);
        }

        public void _astream_error() throws Exception {
            _astream_terminated();
        }

        public void _astream_terminated() throws Exception {
            System.out.println("Device stand-in: disconnected");
            conns.remove(this);
            socket.close();
        }
    }
}
