// Stand-in for the B4J JavaObject library (written from its callers in this project).
package anywheresoftware.b4j.object;

import anywheresoftware.b4a.AbsObjectWrapper;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/** Reflection on the wrapped object; a wrapped Class reaches its static methods. */
public class JavaObject extends AbsObjectWrapper<Object> {

    /** Calls the method of that name whose parameters fit the arguments (null args: none). */
    public Object RunMethod(String name, Object[] args) throws Exception {
        Object o = getObject();
        Class<?> c = o instanceof Class<?> k ? k : o.getClass();
        Object[] a = args == null ? new Object[0] : args;
        for (Method m : c.getMethods()) {
            if (!m.getName().equals(name) || !fits(m.getParameterTypes(), a))
                continue;
            boolean isStatic = Modifier.isStatic(m.getModifiers());
            if (o instanceof Class<?> && !isStatic)
                continue;
            m.setAccessible(true);
            return m.invoke(isStatic ? null : o, a);
        }
        // When no method fits, the B4J JavaObject throws a RuntimeException saying the method was
        // not matched, while this stub throws NoSuchMethodException.
        throw new NoSuchMethodException(c.getName() + "." + name);
    }

    public Object GetField(String name) throws Exception {
        Object o = getObject();
        Class<?> c = o instanceof Class<?> k ? k : o.getClass();
        for (; c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(Modifier.isStatic(f.getModifiers()) ? null : o);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }

    public JavaObject GetFieldJO(String name) throws Exception {
        return AbsObjectWrapper.ConvertToWrapper(new JavaObject(), GetField(name));
    }

    private static boolean fits(Class<?>[] types, Object[] args) {
        if (types.length != args.length)
            return false;
        for (int i = 0; i < types.length; i++) {
            Class<?> t = types[i].isPrimitive() ? box(types[i]) : types[i];
            if (args[i] != null && !t.isInstance(args[i]))
                return false;
            if (args[i] == null && types[i].isPrimitive())
                return false;
        }
        return true;
    }

    private static Class<?> box(Class<?> p) {
        if (p == int.class) return Integer.class;
        if (p == double.class) return Double.class;
        if (p == boolean.class) return Boolean.class;
        if (p == long.class) return Long.class;
        if (p == float.class) return Float.class;
        if (p == short.class) return Short.class;
        if (p == byte.class) return Byte.class;
        return Character.class;
    }
}
