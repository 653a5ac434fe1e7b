// Stand-in for the B4X AsyncStreams object (prefix mode), written from its callers in this project.
package anywheresoftware.b4a.randomaccessfile;

import anywheresoftware.b4a.BA;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Prefix mode: every message is a 4-byte length in the byte order asked for, then the payload.
 * A reader thread raises eventName_newdata(byte[]) once per message, eventName_terminated when
 * the peer closes and eventName_error on a failure, all on the FX thread; a closed stream raises
 * nothing. Writes are queued and sent in order on a writer thread.
 */
public class AsyncStreams {
    private BA ba;
    private String eventName;
    private InputStream in;
    private OutputStream out;
    private ByteOrder order;
    private ExecutorService writer;
    private volatile boolean closed = true;

    public void InitializePrefix(BA ba, InputStream in, boolean bigEndian, OutputStream out, String eventName) {
        this.ba = ba;
        this.eventName = eventName.toLowerCase();
        this.in = in;
        this.out = out;
        this.order = bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN;
        closed = false;
        writer = Executors.newSingleThreadExecutor(r -> {
            Thread t = new Thread(r, "astreams-writer");
            t.setDaemon(true);
            return t;
        });
        Thread reader = new Thread(this::readLoop, "astreams-reader");
        reader.setDaemon(true);
        reader.start();
    }

    public boolean IsInitialized() {
        return !closed;
    }

    /**
     * Here Write returns nothing and the writer queue has no limit. The B4X Write returns a
     * Boolean, which is false when its queue is full.
     */
    public void Write(byte[] data) {
        byte[] head = ByteBuffer.allocate(4).order(order).putInt(data.length).array();
        writer.execute(() -> {
            try {
                out.write(head);
                out.write(data);
                out.flush();
            } catch (IOException e) {
                fail(e);
            }
        });
    }

    public void Close() throws IOException {
        closed = true;
        writer.shutdown();
        in.close();
        out.close();
    }

    private void readLoop() {
        InputStream stream = in;
        byte[] head = new byte[4];
        try {
            while (true) {
                if (!readFully(stream, head)) {
                    if (!closed) {
                        closed = true;
                        ba.raiseEventFromDifferentThread(this, eventName + "_terminated");
                    }
                    return;
                }
                int len = ByteBuffer.wrap(head).order(order).getInt();
                if (len < 0)
                    throw new IOException("Bad message length: " + len);
                byte[] data = new byte[len];
                if (!readFully(stream, data))
                    throw new EOFException();
                if (closed)
                    return;
                ba.raiseEventFromDifferentThread(this, eventName + "_newdata", (Object) data);
            }
        } catch (IOException e) {
            fail(e);
        }
    }

    private void fail(IOException e) {
        if (closed)
            return;
        closed = true;
        ba.setLastException(e);
        ba.raiseEventFromDifferentThread(this, eventName + "_error");
    }

    /** false at a clean end of stream before the first byte. */
    private static boolean readFully(InputStream s, byte[] b) throws IOException {
        int n = 0;
        while (n < b.length) {
            int r = s.read(b, n, b.length - n);
            if (r < 0) {
                if (n == 0)
                    return false;
                throw new EOFException();
            }
            n += r;
        }
        return true;
    }
}
