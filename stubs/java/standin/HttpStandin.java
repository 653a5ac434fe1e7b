// Stand-in for the web servers the program asks (version/update, reference server, single-reference look-up, eQSL import, GPX files), on 127.0.0.1.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Properties;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Answers the paths the program requests, computed from the request and the data under
 * stubs/data. Start: {@code java ... standin.HttpStandin [port]} (default 18080), or
 * {@link #start(int)} from a test.
 */
public class HttpStandin {
    private static HttpServer server;
    /** Records already uploaded to the eQSL import (user|call|date|time|band|mode). */
    private static final Set<String> uploaded = new HashSet<>();

    public static void main(String[] args) throws IOException {
        HttpServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 18080);
        System.out.println("HTTP stand-in on http://127.0.0.1:" + s.getAddress().getPort() + ", data " + dataDir());
    }

    /** Starts the server on 127.0.0.1 (port 0 = a free port); a second call returns the running one. */
    public static synchronized HttpServer start(int port) throws IOException {
        if (server != null)
            return server;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", HttpStandin::handle);
        server.start();
        return server;
    }

    /** stubs/data of the project: searched from the working folder upwards. */
    static File dataDir() {
        for (File d = new File(System.getProperty("user.dir")).getAbsoluteFile(); d != null; d = d.getParentFile()) {
            File f = new File(d, "stubs/data");
            if (f.isDirectory())
                return f;
        }
        throw new IllegalStateException("stubs/data not found above " + System.getProperty("user.dir"));
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath();
            java.util.Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            System.out.println("HTTP stand-in: " + ex.getRequestMethod() + " " + ex.getRequestURI());
            Properties upd = props("update.properties");
            switch (path) {
                case "/UDXLog_Win/getVersion.php" -> send(ex, 200, "text/plain", "Version " + upd.getProperty("version"));
                case "/UDXLog_Win/getLink.php" -> send(ex, 200, "text/plain", upd.getProperty("file"));
                case "/refs/Get_COTA_LH_AR.php" -> send(ex, 200, "text/html", arList(q.getOrDefault("Tabelle", "")));
                case "/refs/Get_COTA_LH.php" -> send(ex, 200, "application/json",
                        filter(q.getOrDefault("Tabelle", ""), "dxcc", q.get("dxcc"), null, null).toString());
                case "/refs/Get_MILLS.php" -> send(ex, 200, "application/json",
                        filter("mills", "dxcc", q.get("dxcc"), "regio", q.get("regio")).toString());
                case "/refs/Get_Sumits.php" -> send(ex, 200, "application/json", summits(q.getOrDefault("Ref", "")).toString());
                case "/all_read.php" -> send(ex, 200, "application/json", singleRef(q.getOrDefault("ref", "")));
                case "/qslcard/ImportADIF.cfm" -> send(ex, 200, "text/html", importAdif(ex));
                default -> {
                    File gpx = new File(dataDir(), "gpx/" + path.substring(path.lastIndexOf('/') + 1));
                    if (path.equals("/UDXLog_Win/" + upd.getProperty("file")))
                        sendSlowly(ex, updateFile(upd));
                    else if (path.toLowerCase().endsWith(".gpx") && gpx.isFile())
                        send(ex, 200, "application/gpx+xml", Files.readString(gpx.toPath()));
                    else
                        send(ex, 404, "text/plain", "not found");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", e.toString());
        } finally {
            ex.close();
        }
    }

    private static java.util.Map<String, String> query(String raw) {
        java.util.Map<String, String> m = new HashMap<>();
        if (raw != null)
            for (String p : raw.split("&")) {
                int i = p.indexOf('=');
                if (i > 0)
                    m.put(URLDecoder.decode(p.substring(0, i), StandardCharsets.UTF_8), URLDecoder.decode(p.substring(i + 1), StandardCharsets.UTF_8));
            }
        return m;
    }

    private static Properties props(String name) throws IOException {
        Properties p = new Properties();
        try (FileReader r = new FileReader(new File(dataDir(), name), StandardCharsets.UTF_8)) {
            p.load(r);
        }
        return p;
    }

    private static JSONArray table(String name) throws IOException {
        File f = new File(dataDir(), "refs/" + name.toLowerCase() + ".json");
        return f.isFile() && !name.contains("/") && !name.contains("\\") && !name.contains("..")
                ? new JSONArray(Files.readString(f.toPath())) : new JSONArray();
    }

    /** The update file: its name repeated up to the size in update.properties. */
    private static byte[] updateFile(Properties upd) {
        byte[] b = new byte[Integer.parseInt(upd.getProperty("size"))];
        byte[] text = ("stand-in update " + upd.getProperty("file") + "\n").getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < b.length; i++)
            b[i] = text[i % text.length];
        return b;
    }

    /** The areas of a table, separated by <br>: dxcc, and "dxcc - regio" where a region is given. */
    private static String arList(String tabelle) throws IOException {
        Set<String> s = new LinkedHashSet<>();
        JSONArray a = table(tabelle);
        for (int i = 0; i < a.length(); i++) {
            JSONObject o = a.getJSONObject(i);
            String r = o.optString("regio");
            s.add(o.optString("dxcc") + (r.isEmpty() ? "" : " - " + r));
        }
        return String.join("<br>", s);
    }

    /** The entries of a table whose fields equal the given values (ignoring case); a null value matches all. */
    private static JSONArray filter(String tabelle, String k1, String v1, String k2, String v2) throws IOException {
        JSONArray a = table(tabelle), out = new JSONArray();
        for (int i = 0; i < a.length(); i++) {
            JSONObject o = a.getJSONObject(i);
            if ((v1 == null || o.optString(k1).equalsIgnoreCase(v1)) && (v2 == null || o.optString(k2).equalsIgnoreCase(v2)))
                out.put(o);
        }
        return out;
    }

    /** Summits whose reference starts with Ref (an association, a region or one reference). */
    private static JSONArray summits(String ref) throws IOException {
        JSONArray a = table("summits"), out = new JSONArray();
        for (int i = 0; i < a.length(); i++)
            if (!ref.isEmpty() && a.getJSONObject(i).optString("ref").toUpperCase().startsWith(ref.trim().toUpperCase()))
                out.put(a.getJSONObject(i));
        return out;
    }

    /** The summit whose reference (or WWFF, COTA, WCA, WLOTA or IOTA number) is the text, as one object; else "failed". */
    private static String singleRef(String ref) throws IOException {
        JSONArray a = table("summits");
        for (int i = 0; i < a.length(); i++) {
            JSONObject o = a.getJSONObject(i);
            for (String k : new String[] {"ref", "wff", "cota", "wca", "wlota", "iota"})
                if (!o.optString(k).isEmpty() && o.optString(k).equalsIgnoreCase(ref.trim())) {
                    JSONObject r = new JSONObject();
                    for (String f : new String[] {"latitude", "longitude", "height", "ref", "wca", "wlota", "iota", "cota", "name", "locator"})
                        r.put(f, o.optString(f));
                    r.put("wwff", o.optString("wff"));
                    return r.toString();
                }
        }
        return "failed";
    }

    /**
     * The eQSL import: checks EQSL_USER/EQSL_PSWD against eqsl_accounts.properties, reads the
     * records of the uploaded ADIF file and adds those not uploaded before.
     */
    private static String importAdif(HttpExchange ex) throws IOException {
        java.util.Map<String, String> parts = multipart(ex);
        String user = parts.getOrDefault("EQSL_USER", ""), pw = parts.getOrDefault("EQSL_PSWD", "");
        StringBuilder sb = new StringBuilder("<HTML><HEAD><TITLE>eQSL ImportADIF</TITLE></HEAD><BODY>\n");
        if (user.isEmpty() || !pw.equals(props("eqsl_accounts.properties").getProperty(user.toUpperCase())))
            return sb.append("Error: No match on eQSL_User/eQSL_Pswd for account ").append(user).append("<br>\n</BODY></HTML>").toString();
        java.util.List<java.util.Map<String, String>> recs = adif(parts.getOrDefault("Filename", ""));
        StringBuilder dups = new StringBuilder();
        int added = 0;
        for (java.util.Map<String, String> r : recs) {
            String key = user + "|" + r.get("CALL") + "|" + r.get("QSO_DATE") + "|" + r.getOrDefault("TIME_ON", "").replaceAll("^(\\d{4}).*", "$1")
                    + "|" + r.get("BAND") + "|" + r.get("MODE");
            // The set of uploaded records lives only in this process's memory, so after a restart
            // every record counts as new again, unlike the eQSL service, which keeps the QSOs it
            // has accepted between sessions.
            synchronized (uploaded) {
                if (uploaded.add(key.toUpperCase()))
                    added++;
                else
                    dups.append("Error: ").append(r.get("CALL")).append(" ").append(r.get("QSO_DATE")).append(" Bad record: Duplicate<br>\n");
            }
        }
        return sb.append("Result: ").append(added).append(" out of ").append(recs.size()).append(" records added<br>\n")
                .append(dups).append("</BODY></HTML>").toString();
    }

    /** The parts of a multipart/form-data body by name (the file part's content as text). */
    private static java.util.Map<String, String> multipart(HttpExchange ex) throws IOException {
        java.util.Map<String, String> m = new HashMap<>();
        Matcher bm = Pattern.compile("boundary=\"?([^\";]+)").matcher(String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")));
        if (!bm.find())
            return m;
        byte[] body;
        try (InputStream in = ex.getRequestBody()) {
            body = in.readAllBytes();
        }
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split(Pattern.quote("--" + bm.group(1)))) {
            int h = part.indexOf("\r\n\r\n");
            Matcher nm = Pattern.compile("name=\"([^\"]*)\"").matcher(h < 0 ? "" : part.substring(0, h));
            if (!nm.find())
                continue;
            String v = part.substring(h + 4);
            if (v.endsWith("\r\n"))
                v = v.substring(0, v.length() - 2);
            m.put(nm.group(1), new String(v.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
        return m;
    }

    /** The records of an ADIF text (after <EOH>), each a map of upper-case field names to values. */
    private static java.util.List<java.util.Map<String, String>> adif(String text) {
        java.util.List<java.util.Map<String, String>> recs = new java.util.ArrayList<>();
        java.util.Map<String, String> cur = new HashMap<>();
        Matcher m = Pattern.compile("<([A-Za-z0-9_]+)(?::(\\d+)(?::[A-Za-z])?)?>").matcher(text);
        int pos = 0;
        while (m.find(pos)) {
            String tag = m.group(1).toUpperCase();
            pos = m.end();
            if (tag.equals("EOH")) {
                cur = new HashMap<>();
            } else if (tag.equals("EOR")) {
                if (!cur.isEmpty())
                    recs.add(cur);
                cur = new HashMap<>();
            } else if (m.group(2) != null) {
                int end = Math.min(text.length(), pos + Integer.parseInt(m.group(2)));
                cur.put(tag, text.substring(pos, end));
                pos = end;
            }
        }
        return recs;
    }

    /** The update file as a real download arrives, 16 KB every 60 ms, so the program can show its progress. */
    private static void sendSlowly(HttpExchange ex, byte[] b) throws Exception {
        ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
        ex.sendResponseHeaders(200, b.length);
        for (int i = 0; i < b.length; i += 16384) {
            ex.getResponseBody().write(b, i, Math.min(16384, b.length - i));
            ex.getResponseBody().flush();
            Thread.sleep(60);
        }
    }

    private static void send(HttpExchange ex, int code, String type, String body) throws IOException {
        byte[] b = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        ex.sendResponseHeaders(code, b.length == 0 ? -1 : b.length);
        if (b.length > 0)
            ex.getResponseBody().write(b);
    }
}
