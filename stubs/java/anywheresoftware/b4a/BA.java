// Stand-in for the B4J runtime's module context: event dispatch, sub table, conversions (written from its callers in this project).
package anywheresoftware.b4a;

import anywheresoftware.b4a.keywords.Common;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;
import javafx.application.Platform;

/**
 * The context of one module (class instance or static module). Events and subs are found by
 * lower-cased name; everything runs on the JavaFX Application Thread.
 */
public abstract class BA {
    /** Subs of the module by lower-cased name without the leading underscore. */
    public HashMap<String, Method> htSubs;
    /** The sender of the event being handled (read by the generated callSub). */
    public static ThreadLocal<Object> senderHolder = new ThreadLocal<>();

    private final String className;
    private final Object instance;
    private Class<?> moduleClass;
    private Throwable lastException;
    private final HashMap<String, ArrayList<Waiter>> waiters = new HashMap<>();

    private record Waiter(ResumableSub rs, Object filter) {
    }

    protected BA(String className, Object instance) {
        this.className = className;
        this.instance = instance;
    }

    /** A generated resumable sub (state machine). */
    public abstract static class ResumableSub {
        public int state;
        public int catchState;
        /** The BA on which a caller waits for this sub's "complete" event. */
        public BA waitForBA;

        public abstract void resume(BA ba, Object[] result) throws Exception;
    }

    /** Implemented by class modules: a fast, name-switched call of their subs. */
    public interface SubDelegator {
        Object SubNotFound = new Object();

        Object callSub(String sub, Object sender, Object[] args) throws Exception;
    }

    /** What For Each loops iterate over. */
    public interface IterableList {
        Object Get(int index);

        int getSize();
    }

    // ---------------------------------------------------------------- module, subs, events

    /** The instance (class module) or the Class (static module) behind this BA. */
    public Object eventTarget() {
        return instance != null ? instance : moduleClass();
    }

    private Class<?> moduleClass() {
        if (moduleClass == null) {
            try {
                moduleClass = instance != null ? instance.getClass() : Class.forName(className);
            } catch (ClassNotFoundException e) {
                throw new RuntimeException(e);
            }
        }
        return moduleClass;
    }

    public void loadHtSubs(Class<?> c) {
        HashMap<String, Method> subs = new HashMap<>();
        for (Method m : c.getMethods()) {
            String n = m.getName();
            if (n.startsWith("_") && n.length() > 1)
                subs.putIfAbsent(n.substring(1).toLowerCase(Locale.ROOT), m);
        }
        htSubs = subs;
    }

    public static boolean isShellModeRuntimeCheck(BA ba) {
        // Always false in this stub. The B4J runtime returns true when the app runs in the rapid
        // debugger's shell mode.
        return false;
    }

    public static boolean fastSubCompare(String s1, String s2) {
        return s1 == s2 || (s1 != null && s1.equalsIgnoreCase(s2));
    }

    public void setLastException(Throwable e) {
        lastException = e;
    }

    public Throwable getLastException() {
        return lastException;
    }

    public Object raiseEvent2(Object sender, boolean b1, String event, boolean b2, Object... params) {
        // Both flags are ignored here. In the runtime the second flag makes a missing sub an
        // error, while this stub always skips a missing sub and returns null.
        return raiseEvent(sender, event, params);
    }

    /**
     * Raises an event (full sub name, any case): a resumable sub waiting for it (and its sender) is
     * resumed, else the sub is called; a missing sub is skipped.
     */
    public Object raiseEvent(Object sender, String event, Object... params) {
        if (event == null)
            return null;
        String name = event.toLowerCase(Locale.ROOT);
        if (params == null)
            params = new Object[0];
        try {
            ResumableSub rs = takeWaiter(name, sender);
            if (rs != null) {
                senderHolder.set(sender);
                rs.resume(this, params);
                return null;
            }
            if (instance instanceof SubDelegator d) {
                Object r = d.callSub(name.toUpperCase(Locale.ROOT), sender, params);
                if (r != SubDelegator.SubNotFound)
                    return r;
            }
            if (htSubs == null)
                loadHtSubs(moduleClass());
            Method m = htSubs.get(name);
            if (m == null)
                return null;
            senderHolder.set(sender);
            return m.invoke(Modifier.isStatic(m.getModifiers()) ? null : instance, adaptArgs(m, params));
        } catch (InvocationTargetException e) {
            logError(name, e.getCause());
        } catch (Throwable e) {
            logError(name, e);
        }
        return null;
    }

    /** Posts raiseEvent to the FX thread. */
    public void raiseEventFromDifferentThread(Object sender, String event, Object... params) {
        runOnMain(() -> raiseEvent(sender, event, params));
    }

    /** Registers a resumable sub that waits for an event (used by Common.WaitFor). */
    public void addWaiter(String event, ResumableSub rs, Object senderFilter) {
        waiters.computeIfAbsent(event.toLowerCase(Locale.ROOT), k -> new ArrayList<>()).add(new Waiter(rs, senderFilter));
    }

    private ResumableSub takeWaiter(String name, Object sender) {
        ArrayList<Waiter> list = waiters.get(name);
        if (list == null)
            return null;
        Object s = unwrap(sender);
        for (Iterator<Waiter> it = list.iterator(); it.hasNext();) {
            Waiter w = it.next();
            Object f = unwrap(w.filter);
            if (f == null || f == s || f.equals(s)) {
                it.remove();
                if (list.isEmpty())
                    waiters.remove(name);
                return w.rs;
            }
        }
        return null;
    }

    private static Object unwrap(Object o) {
        return o instanceof AbsObjectWrapper<?> w ? w.getObjectOrNull() : o;
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    private static Object[] adaptArgs(Method m, Object[] params) throws Exception {
        Class<?>[] types = m.getParameterTypes();
        Object[] args = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            Object p = i < params.length ? params[i] : null;
            Class<?> t = types[i];
            if (p == null) {
                if (t.isPrimitive())
                    p = t == boolean.class ? Boolean.FALSE : t == char.class ? (Object) (char) 0 : numberAs(t, 0);
            } else if (t.isPrimitive() || Number.class.isAssignableFrom(t)) {
                if (p instanceof Number n && t != boolean.class && t != char.class)
                    p = numberAs(t, n.doubleValue());
                else if (t == boolean.class && !(p instanceof Boolean))
                    p = ObjectToBoolean(p);
            } else if (!t.isInstance(p)) {
                if (AbsObjectWrapper.class.isAssignableFrom(t)) {
                    AbsObjectWrapper w = (AbsObjectWrapper) t.getDeclaredConstructor().newInstance();
                    w.setObject(p instanceof AbsObjectWrapper<?> pw ? pw.getObjectOrNull() : p);
                    p = w;
                } else if (t == String.class)
                    p = ObjectToString(p);
                else if (p instanceof AbsObjectWrapper<?> pw && t.isInstance(pw.getObjectOrNull()))
                    p = pw.getObjectOrNull();
            }
            args[i] = p;
        }
        return args;
    }

    private static Object numberAs(Class<?> t, double v) {
        if (t == int.class || t == Integer.class) return (int) v;
        if (t == long.class || t == Long.class) return (long) v;
        if (t == float.class || t == Float.class) return (float) v;
        if (t == short.class || t == Short.class) return (short) v;
        if (t == byte.class || t == Byte.class) return (byte) v;
        return v;
    }

    private static void logError(String name, Throwable e) {
        java.io.StringWriter sw = new java.io.StringWriter();
        e.printStackTrace(new java.io.PrintWriter(sw));
        Common.LogImpl("", "Error in sub " + name + ": " + sw, 0);
    }

    /** Logs an exception (with stack trace) that occurred outside an event, e.g. in a resumed sub. */
    public static void logException(String where, Throwable e) {
        logError(where, e instanceof InvocationTargetException ie && ie.getCause() != null ? ie.getCause() : e);
    }

    /** Runs r later on the FX Application Thread (starting the toolkit if needed). */
    public static void runOnMain(Runnable r) {
        try {
            Platform.runLater(r);
        } catch (IllegalStateException e) {
            Platform.startup(r);
        }
    }

    /** The BA of a call target: an instance's {@code ba} field, a module class's static {@code ba}, a BA itself. */
    public static BA targetBA(Object target) {
        if (target == null)
            return null;
        if (target instanceof BA b)
            return b;
        if (target instanceof B4AClass.ImplB4AClass c && c.ba != null)
            return c.ba;
        Class<?> c = target instanceof Class<?> k ? k : target.getClass();
        try {
            Field f = c.getField("ba");
            Object v = f.get(Modifier.isStatic(f.getModifiers()) ? null : target);
            if (v instanceof BA b)
                return b;
        } catch (ReflectiveOperationException e) {
            // no ba field: fall through
        }
        return SHADOW.computeIfAbsent(target, t -> new BA(c.getName(), t instanceof Class<?> ? null : t) {
        });
    }

    private static final ConcurrentHashMap<Object, BA> SHADOW = new ConcurrentHashMap<>();

    // ---------------------------------------------------------------- conversions

    public static void Log(String text) {
        Common.LogImpl("", text, 0);
    }

    public static String ObjectToString(Object o) {
        if (o == null)
            return "null";
        if (o instanceof Double || o instanceof Float)
            return NumberToString(((Number) o).doubleValue());
        return String.valueOf(o);
    }

    public static String NumberToString(double value) {
        if (value == Math.rint(value) && Math.abs(value) < 9e18)
            return Long.toString((long) value);
        return Double.toString(value);
    }

    public static String NumberToString(float value) {
        if (value == Math.rint(value) && Math.abs(value) < 9e18)
            return Long.toString((long) value);
        return Float.toString(value);
    }

    public static String NumberToString(int value) {
        return Integer.toString(value);
    }

    public static String NumberToString(long value) {
        return Long.toString(value);
    }

    public static double ObjectToNumber(Object o) {
        if (o instanceof Number n)
            return n.doubleValue();
        if (o instanceof Character c)
            return c;
        if (o instanceof Boolean)
            throw new NumberFormatException("Cannot convert boolean to number: " + o);
        return Double.parseDouble(String.valueOf(o).trim());
    }

    public static long ObjectToLongNumber(Object o) {
        if (o instanceof Long l)
            return l;
        if (o instanceof Number n)
            return (long) n.doubleValue();
        String s = String.valueOf(o).trim();
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException e) {
            return (long) Double.parseDouble(s);
        }
    }

    public static boolean ObjectToBoolean(Object o) {
        if (o instanceof Boolean b)
            return b;
        return "true".equalsIgnoreCase(String.valueOf(o).trim());
    }

    /** Index of the first value equal to test (numbers compared by value), or -1. */
    public static int switchObjectToInt(Object test, Object... values) {
        for (int i = 0; i < values.length; i++) {
            Object v = values[i];
            if (test instanceof Number a && v instanceof Number b) {
                if (a.doubleValue() == b.doubleValue())
                    return i;
            } else if (test == null ? v == null : test.equals(v)) {
                return i;
            } else if (test instanceof Character || v instanceof Character) {
                if (String.valueOf(test).equals(String.valueOf(v)))
                    return i;
            }
        }
        return -1;
    }

    /** "[field=value, ...]" of a custom type's public fields. */
    public static String TypeToString(Object o, boolean b) {
        StringBuilder sb = new StringBuilder("[");
        for (Field f : o.getClass().getFields()) {
            if (Modifier.isStatic(f.getModifiers()))
                continue;
            if (sb.length() > 1)
                sb.append(", ");
            Object v;
            try {
                v = f.get(o);
            } catch (IllegalAccessException e) {
                v = "?";
            }
            sb.append(f.getName()).append('=').append(v == o ? "(this)" : ObjectToString(v));
        }
        return sb.append(']').toString();
    }
}
