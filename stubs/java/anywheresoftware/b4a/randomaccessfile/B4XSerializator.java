// Stand-in for the B4X object serializer (its own byte format), written from its callers in this project.
package anywheresoftware.b4a.randomaccessfile;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.objects.collections.Map;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;

/**
 * Round-trips null, String, Integer, Long, Double, Float, Short, Byte, Character, Boolean, byte[],
 * java.util.List (read back as ArrayList), java.util.Map (read back as Map.MyMap) and B4X custom
 * types (classes with a public boolean IsInitialized field), stored as class name + public
 * instance fields. A wrapper (List, Map, ...) is stored as the object it wraps; a custom-type
 * field of a wrapper type gets a new wrapper around the read object.
 */
public class B4XSerializator {
    private static final byte NULL = 0, STRING = 1, INT = 2, LONG = 3, DOUBLE = 4, FLOAT = 5, SHORT = 6,
            BYTE = 7, CHAR = 8, BOOLEAN = 9, BYTES = 10, LIST = 11, MAP = 12, TYPE = 13;

    public byte[] ConvertObjectToBytes(Object o) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        write(out, o);
        // The bytes are not compressed here. The B4X serializator compresses its output, so
        // neither can read what the other writes.
        out.flush();
        return bytes.toByteArray();
    }

    public Object ConvertBytesToObject(byte[] data) throws Exception {
        return read(new DataInputStream(new ByteArrayInputStream(data)));
    }

    private static void write(DataOutputStream out, Object o) throws Exception {
        if (o instanceof AbsObjectWrapper<?> w)
            o = w.getObjectOrNull();
        if (o == null) {
            out.writeByte(NULL);
        } else if (o instanceof String s) {
            out.writeByte(STRING);
            writeString(out, s);
        } else if (o instanceof Integer v) {
            out.writeByte(INT);
            out.writeInt(v);
        } else if (o instanceof Long v) {
            out.writeByte(LONG);
            out.writeLong(v);
        } else if (o instanceof Double v) {
            out.writeByte(DOUBLE);
            out.writeDouble(v);
        } else if (o instanceof Float v) {
            out.writeByte(FLOAT);
            out.writeFloat(v);
        } else if (o instanceof Short v) {
            out.writeByte(SHORT);
            out.writeShort(v);
        } else if (o instanceof Byte v) {
            out.writeByte(BYTE);
            out.writeByte(v);
        } else if (o instanceof Character v) {
            out.writeByte(CHAR);
            out.writeChar(v);
        } else if (o instanceof Boolean v) {
            out.writeByte(BOOLEAN);
            out.writeBoolean(v);
        } else if (o instanceof byte[] b) {
            out.writeByte(BYTES);
            out.writeInt(b.length);
            out.write(b);
        } else if (o instanceof java.util.List<?> l) {
            out.writeByte(LIST);
            out.writeInt(l.size());
            for (Object x : l)
                write(out, x);
        } else if (o instanceof java.util.Map<?, ?> m) {
            out.writeByte(MAP);
            out.writeInt(m.size());
            for (java.util.Map.Entry<?, ?> e : m.entrySet()) {
                write(out, e.getKey());
                write(out, e.getValue());
            }
        } else if (isCustomType(o.getClass())) {
            out.writeByte(TYPE);
            writeString(out, o.getClass().getName());
            java.util.List<Field> fields = fields(o.getClass());
            out.writeInt(fields.size());
            for (Field f : fields) {
                writeString(out, f.getName());
                write(out, f.get(o));
            }
        } else {
            throw new IOException("Type not supported: " + o.getClass().getName());
        }
    }

    private static Object read(DataInputStream in) throws Exception {
        byte tag = in.readByte();
        switch (tag) {
            case NULL:
                return null;
            case STRING:
                return readString(in);
            case INT:
                return in.readInt();
            case LONG:
                return in.readLong();
            case DOUBLE:
                return in.readDouble();
            case FLOAT:
                return in.readFloat();
            case SHORT:
                return in.readShort();
            case BYTE:
                return in.readByte();
            case CHAR:
                return in.readChar();
            case BOOLEAN:
                return in.readBoolean();
            case BYTES: {
                byte[] b = new byte[in.readInt()];
                in.readFully(b);
                return b;
            }
            case LIST: {
                int n = in.readInt();
                java.util.List<Object> l = new ArrayList<>(n);
                for (int i = 0; i < n; i++)
                    l.add(read(in));
                return l;
            }
            case MAP: {
                int n = in.readInt();
                Map.MyMap m = new Map.MyMap();
                for (int i = 0; i < n; i++) {
                    Object k = read(in);
                    m.put(k, read(in));
                }
                return m;
            }
            case TYPE: {
                Class<?> c = Class.forName(readString(in));
                Object o = c.getDeclaredConstructor().newInstance();
                int n = in.readInt();
                for (int i = 0; i < n; i++) {
                    Field f = c.getField(readString(in));
                    Object v = read(in);
                    if (AbsObjectWrapper.class.isAssignableFrom(f.getType()))
                        v = AbsObjectWrapper.ConvertToWrapper(f.getType().getDeclaredConstructor().newInstance(), v);
                    f.set(o, v);
                }
                return o;
            }
            default:
                throw new IOException("Unknown tag: " + tag);
        }
    }

    private static boolean isCustomType(Class<?> c) {
        try {
            return c.getField("IsInitialized").getType() == boolean.class;
        } catch (NoSuchFieldException e) {
            return false;
        }
    }

    private static java.util.List<Field> fields(Class<?> c) {
        java.util.List<Field> l = new ArrayList<>();
        for (Field f : c.getFields())
            if (!Modifier.isStatic(f.getModifiers()))
                l.add(f);
        return l;
    }

    private static void writeString(DataOutputStream out, String s) throws IOException {
        byte[] b = s.getBytes(java.nio.charset.StandardCharsets.UTF_8);
        out.writeInt(b.length);
        out.write(b);
    }

    private static String readString(DataInputStream in) throws IOException {
        byte[] b = new byte[in.readInt()];
        in.readFully(b);
        return new String(b, java.nio.charset.StandardCharsets.UTF_8);
    }
}
