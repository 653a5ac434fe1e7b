// Stand-in for the B4J runtime's keyword class (written from its callers in this project).
package anywheresoftware.b4a.keywords;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

/** Keywords; every member is static (modules reach them through a never-assigned {@code __c} field). */
public class Common {
    public static final boolean True = true;
    public static final boolean False = false;
    public static Object Null = null;
    public static final String CRLF = "\n";
    public static anywheresoftware.b4a.objects.streams.File File = new anywheresoftware.b4a.objects.streams.File();
    public static DateTime DateTime = new DateTime();
    public static Regex Regex = new Regex();

    /** Receives every logged line (set by the program to write its log file). */
    public static Consumer<String> logListener;

    /** Daemon scheduler for Sleep and timers; the work itself is posted to the FX thread. */
    public static final ScheduledExecutorService SCHEDULER = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "main-thread-scheduler");
        t.setDaemon(true);
        return t;
    });

    /** The value of a resumable sub (waited for with WaitFor("complete", ..., sub())). */
    public static class ResumableSubWrapper extends AbsObjectWrapper<BA.ResumableSub> {
    }

    /** Result of LastException: the exception stored by BA.setLastException. */
    public static class ExceptionWrapper extends AbsObjectWrapper<Throwable> {
        public String getMessage() {
            Throwable t = getObjectOrNull();
            return t == null || t.getMessage() == null ? "" : t.getMessage();
        }
    }

    // ---------------------------------------------------------------- log

    public static void LogImpl(String id, String text, int color) {
        System.out.println(text);
        Consumer<String> l = logListener;
        if (l != null)
            l.accept(text);
    }

    public static ExceptionWrapper LastException(BA ba) {
        ExceptionWrapper w = new ExceptionWrapper();
        w.setObject(ba.getLastException());
        return w;
    }

    // ---------------------------------------------------------------- resumable subs

    public static void WaitFor(String event, BA ba, BA.ResumableSub rs, Object senderFilter) {
        ba.addWaiter(event, rs, senderFilter);
        Object f = senderFilter instanceof AbsObjectWrapper<?> w ? w.getObjectOrNull() : senderFilter;
        if (f instanceof BA.ResumableSub sub)
            sub.waitForBA = ba;
    }

    public static void Sleep(BA ba, BA.ResumableSub rs, int ms) {
        Runnable r = () -> resume(ba, rs, null);
        if (ms <= 0)
            BA.runOnMain(r);
        else
            SCHEDULER.schedule(() -> BA.runOnMain(r), ms, TimeUnit.MILLISECONDS);
    }

    private static void resume(BA ba, BA.ResumableSub rs, Object[] result) {
        try {
            rs.resume(ba, result);
        } catch (Throwable e) {
            BA.logException(rs.getClass().getSimpleName(), e);
        }
    }

    /** Raises "complete" (sender rs) on the BA that waits for rs; posted, as callers wait after the call. */
    public static void ReturnFromResumableSub(BA.ResumableSub rs, Object value) {
        BA.runOnMain(() -> {
            if (rs.waitForBA != null)
                rs.waitForBA.raiseEvent(rs, "complete", value);
        });
    }

    // ---------------------------------------------------------------- calling subs by name

    public static void CallSubDelayed(BA ba, Object target, String sub) {
        callDelayed(ba, target, sub);
    }

    public static void CallSubDelayed2(BA ba, Object target, String sub, Object arg) {
        callDelayed(ba, target, sub, arg);
    }

    public static void CallSubDelayed3(BA ba, Object target, String sub, Object arg1, Object arg2) {
        callDelayed(ba, target, sub, arg1, arg2);
    }

    private static void callDelayed(BA ba, Object target, String sub, Object... args) {
        Object sender = ba == null ? null : ba.eventTarget();
        BA.runOnMain(() -> {
            BA t = BA.targetBA(target);
            if (t != null)
                t.raiseEvent(sender, sub, args);
        });
    }

    public static Object CallSubNew(BA ba, Object target, String sub) {
        return callNow(ba, target, sub);
    }

    public static Object CallSubNew2(BA ba, Object target, String sub, Object arg) {
        return callNow(ba, target, sub, arg);
    }

    public static Object CallSubNew3(BA ba, Object target, String sub, Object arg1, Object arg2) {
        return callNow(ba, target, sub, arg1, arg2);
    }

    private static Object callNow(BA ba, Object target, String sub, Object... args) {
        BA t = BA.targetBA(target);
        return t == null ? null : t.raiseEvent(ba == null ? null : ba.eventTarget(), sub, args);
    }

    // ---------------------------------------------------------------- strings and numbers

    public static String SmartStringFormatter(String format, Object value) {
        // Only the datetime and time formatters are handled here. Any other formatter, such as
        // date, xml or a number pattern, falls back to plain ObjectToString, unlike the runtime,
        // which formats those too.
        switch (format.toLowerCase(Locale.ROOT)) {
            case "datetime":
                long t = BA.ObjectToLongNumber(value);
                return DateTime.Date(t) + " " + DateTime.Time(t);
            case "time":
                return DateTime.Time(BA.ObjectToLongNumber(value));
            default:
                return BA.ObjectToString(value);
        }
    }

    public static String NumberFormat(double number, int minInt, int maxFrac) {
        return NumberFormat2(number, minInt, maxFrac, 0, true);
    }

    public static String NumberFormat2(double number, int minInt, int maxFrac, int minFrac, boolean grouping) {
        DecimalFormat df = new DecimalFormat("", DecimalFormatSymbols.getInstance(Locale.US));
        df.setMinimumIntegerDigits(minInt);
        df.setMaximumFractionDigits(maxFrac);
        df.setMinimumFractionDigits(minFrac);
        df.setGroupingUsed(grouping);
        df.setGroupingSize(3);
        df.setRoundingMode(RoundingMode.HALF_EVEN);
        return df.format(number);
    }

    public static String BytesToString(byte[] data, int start, int length, String charset) throws java.io.UnsupportedEncodingException {
        return new String(data, start, length, charset);
    }

    public static char Chr(int code) {
        return (char) code;
    }

    public static int Asc(char c) {
        return c;
    }

    public static boolean Not(boolean b) {
        return !b;
    }

    public static String GetType(Object o) {
        return o == null ? "java.lang.Object" : o.getClass().getName();
    }

    public static String GetSystemProperty(String key, String defaultValue) {
        return System.getProperty(key, defaultValue);
    }

    public static int DipToCurrent(int length) {
        return length;
    }

    // ---------------------------------------------------------------- collections

    public static List ArrayToList(Object[] array) {
        return AbsObjectWrapper.ConvertToWrapper(new List(), new ArrayList<Object>(Arrays.asList(array)));
    }

    public static Map createMap(Object[] keysAndValues) {
        Map m = new Map();
        m.Initialize();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2)
            m.Put(keysAndValues[i], keysAndValues[i + 1]);
        return m;
    }

    // ---------------------------------------------------------------- math

    public static double Sin(double r) {
        return Math.sin(r);
    }

    public static double Cos(double r) {
        return Math.cos(r);
    }

    public static double SinD(double d) {
        return Math.sin(Math.toRadians(d));
    }

    public static double CosD(double d) {
        return Math.cos(Math.toRadians(d));
    }

    public static double ACos(double v) {
        return Math.acos(v);
    }

    public static double Floor(double v) {
        return Math.floor(v);
    }

    public static double Max(double a, double b) {
        return Math.max(a, b);
    }

    public static double Min(double a, double b) {
        return Math.min(a, b);
    }

    public static double Round2(double number, int digits) {
        return new java.math.BigDecimal(Double.toString(number)).setScale(digits, RoundingMode.HALF_UP).doubleValue();
    }

    // ---------------------------------------------------------------- application

    public static void ExitApplication() {
        ExitApplication2(0);
    }

    public static void ExitApplication2(int code) {
        System.exit(code);
    }
}
