// Stand-in for the B4J runtime's File keyword object and its stream wrappers (written from its callers in this project).
package anywheresoftware.b4a.objects.streams;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Properties;

/**
 * Folders are joined with "\\" by the program; every path given here has its backslashes turned
 * into "/". DirAssets is a marker: files there are read from "Files/" on the class path.
 */
public class File {
    private static final String ASSETS = "AssetsDir";

    public static String getDirApp() {
        return System.getProperty("user.dir");
    }

    public static String DirData(String appName) {
        // Here DirData is always appName under user.home. The B4J DirData gives a folder under
        // AppData\Roaming on Windows, and the same path as DirApp on other systems.
        return new java.io.File(System.getProperty("user.home"), appName).getPath();
    }

    public static String getDirTemp() {
        return System.getProperty("java.io.tmpdir");
    }

    public static String getDirAssets() {
        return ASSETS;
    }

    private static String norm(String path) {
        return path.replace('\\', '/');
    }

    /** The file, or the folder itself when name is "". */
    private static java.io.File file(String dir, String name) {
        return name.isEmpty() ? new java.io.File(norm(dir)) : new java.io.File(norm(dir), norm(name));
    }

    private static String asset(String name) {
        return "Files/" + norm(name);
    }

    private static InputStream open(String dir, String name) throws IOException {
        if (ASSETS.equals(dir)) {
            InputStream in = File.class.getClassLoader().getResourceAsStream(asset(name));
            if (in == null)
                throw new FileNotFoundException(asset(name));
            return in;
        }
        return new java.io.FileInputStream(file(dir, name));
    }

    public static boolean Exists(String dir, String name) {
        if (ASSETS.equals(dir))
            return File.class.getClassLoader().getResource(asset(name)) != null;
        return file(dir, name).exists();
    }

    public static void MakeDir(String parent, String name) {
        file(parent, name).mkdirs();
    }

    public static boolean Delete(String dir, String name) {
        return file(dir, name).delete();
    }

    public static long Size(String dir, String name) {
        return file(dir, name).length();
    }

    public static String Combine(String dir, String name) {
        return file(dir, name).getPath();
    }

    public static String GetName(String path) {
        return new java.io.File(norm(path)).getName();
    }

    public static String GetFileParent(String path) {
        String p = new java.io.File(norm(path)).getParent();
        return p == null ? "" : p;
    }

    public static String GetUri(String dir, String name) {
        return file(dir, name).toURI().toString();
    }

    public static void Copy(String dirSource, String nameSource, String dirTarget, String nameTarget) throws IOException {
        try (InputStream in = open(dirSource, nameSource)) {
            Files.copy(in, file(dirTarget, nameTarget).toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
    }

    /** Copies everything from in to out and closes in; out stays open. */
    public static void Copy2(InputStream in, OutputStream out) throws IOException {
        try (in) {
            in.transferTo(out);
        }
        out.flush();
    }

    public static InputStreamWrapper OpenInput(String dir, String name) throws IOException {
        InputStreamWrapper w = new InputStreamWrapper();
        w.setObject(open(dir, name));
        return w;
    }

    public static OutputStreamWrapper OpenOutput(String dir, String name, boolean append) throws IOException {
        OutputStreamWrapper w = new OutputStreamWrapper();
        w.setObject(new FileOutputStream(file(dir, name), append));
        return w;
    }

    public static byte[] ReadBytes(String dir, String name) throws IOException {
        try (InputStream in = open(dir, name)) {
            return in.readAllBytes();
        }
    }

    public static void WriteBytes(String dir, String name, byte[] data) throws IOException {
        Files.write(file(dir, name).toPath(), data);
    }

    public static String ReadString(String dir, String name) throws IOException {
        return new String(ReadBytes(dir, name), StandardCharsets.UTF_8);
    }

    public static void WriteString(String dir, String name, String text) throws IOException {
        WriteBytes(dir, name, text.getBytes(StandardCharsets.UTF_8));
    }

    /** One item per line (UTF-8). */
    public static List ReadList(String dir, String name) throws IOException {
        List l = new List();
        l.Initialize();
        try (BufferedReader r = new BufferedReader(new InputStreamReader(open(dir, name), StandardCharsets.UTF_8))) {
            String line;
            while ((line = r.readLine()) != null)
                l.Add(line);
        }
        return l;
    }

    /** Names of the files and folders in dir; an uninitialized List when dir can't be listed. */
    public static List ListFiles(String dir) {
        List l = new List();
        String[] names = file(dir, "").list();
        if (names != null)
            l.setObject(new ArrayList<Object>(Arrays.asList(names)));
        return l;
    }

    /** Lists dir on another thread and raises complete(success As Boolean, files As List) with the returned sender. */
    public static Object ListFilesAsync(BA ba, String dir) {
        Object sender = new Object();
        Thread t = new Thread(() -> {
            List l = ListFiles(dir);
            ba.raiseEventFromDifferentThread(sender, "complete", l.IsInitialized(), l);
        }, "ListFilesAsync");
        t.setDaemon(true);
        t.start();
        return sender;
    }

    /** Reads a map file (java.util.Properties text format, UTF-8), keeping the order of the file. */
    public static Map ReadMap(String dir, String name) throws IOException {
        Map m = new Map();
        m.Initialize();
        ReadMap2(dir, name, m);
        return m;
    }

    /** Like ReadMap, but adds the entries to the given map. */
    public static void ReadMap2(String dir, String name, Map target) throws IOException {
        Map.MyMap into = target.getObject();
        // Here the entries keep the order of the file. The B4X ReadMap does not promise to keep
        // that order.
        Properties p = new Properties() {
            @Override
            public synchronized Object put(Object key, Object value) {
                into.put(key, value);
                return null;
            }
        };
        try (Reader r = new InputStreamReader(open(dir, name), StandardCharsets.UTF_8)) {
            p.load(r);
        }
    }

    /** Writes key=value lines (UTF-8) with java.util.Properties escaping, in the map's order. */
    public static void WriteMap(String dir, String name, Map map) throws IOException {
        try (Writer w = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file(dir, name)), StandardCharsets.UTF_8))) {
            for (java.util.Map.Entry<Object, Object> e : map.getObject().entrySet()) {
                w.write(escape(BA.ObjectToString(e.getKey()), true));
                w.write('=');
                w.write(escape(BA.ObjectToString(e.getValue()), false));
                w.write('\n');
            }
        }
    }

    private static String escape(String s, boolean key) {
        StringBuilder b = new StringBuilder(s.length() + 8);
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case ' ': b.append(key || i == 0 ? "\\ " : " "); break;
                case '\t': b.append("\\t"); break;
                case '\n': b.append("\\n"); break;
                case '\r': b.append("\\r"); break;
                case '\f': b.append("\\f"); break;
                case '\\': case '=': case ':': case '#': case '!': b.append('\\').append(c); break;
                default: b.append(c);
            }
        }
        return b.toString();
    }

    public static class InputStreamWrapper extends AbsObjectWrapper<InputStream> {
    }

    public static class OutputStreamWrapper extends AbsObjectWrapper<OutputStream> {
        public void Close() throws IOException {
            getObject().close();
        }
    }

    /** Writes UTF-8 text lines ending with "\n". */
    public static class TextWriterWrapper extends AbsObjectWrapper<BufferedWriter> {
        public void Initialize(OutputStream out) {
            setObject(new BufferedWriter(new OutputStreamWriter(out, StandardCharsets.UTF_8)));
        }

        public void WriteLine(String text) throws IOException {
            getObject().write(text);
            getObject().write('\n');
        }

        public void WriteList(List list) throws IOException {
            for (int i = 0; i < list.getSize(); i++)
                WriteLine(String.valueOf(list.Get(i)));
        }

        public void Close() throws IOException {
            getObject().close();
        }
    }
}
