// Stand-in for the B4J runtime's Shell object (runs a program over ProcessBuilder), written from its callers in this project.
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;

public class Shell {
    private String eventName;
    private final java.util.List<String> command = new ArrayList<>();

    /** args may be an uninitialized List: no arguments. */
    public void Initialize(String eventName, String executable, List args) {
        this.eventName = eventName.toLowerCase();
        command.clear();
        command.add(executable);
        if (args != null && args.getObjectOrNull() != null)
            for (Object a : args.getObject())
                command.add(String.valueOf(a));
    }

    /**
     * Starts the program now (a start failure throws); when it ends raises
     * eventName_processcompleted(success, exitCode, stdOut, stdErr). The project runs it without a timeout (-1).
     */
    public void Run(BA ba, long timeoutMs) throws Exception {
        // timeoutMs is never read in this stub, so the program always runs until it ends; B4J's
        // Shell stops it once the timeout passes, and -1 there means no limit.
        Process p = new ProcessBuilder(command).start();
        String event = eventName + "_processcompleted";
        Thread t = new Thread(() -> {
            ByteArrayOutputStream out = new ByteArrayOutputStream(), err = new ByteArrayOutputStream();
            Thread o = pump(p.getInputStream(), out), e = pump(p.getErrorStream(), err);
            boolean success;
            int exit;
            try {
                exit = p.waitFor();
                o.join();
                e.join();
                success = true;
            } catch (InterruptedException ex) {
                success = false;
                exit = -1;
            }
            Charset cs = Charset.defaultCharset();
            ba.raiseEventFromDifferentThread(Shell.this, event, success, exit, out.toString(cs), err.toString(cs));
        }, "shell");
        t.setDaemon(true);
        t.start();
    }

    private static Thread pump(InputStream in, ByteArrayOutputStream to) {
        Thread t = new Thread(() -> {
            try (in) {
                in.transferTo(to);
            } catch (Exception ignored) {
                // the stream ends with the process
            }
        });
        t.setDaemon(true);
        t.start();
        return t;
    }
}
