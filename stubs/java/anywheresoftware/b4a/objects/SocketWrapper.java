// Stand-in for the B4X Socket object (TCP client), written from its callers in this project.
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.BA;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

public class SocketWrapper {
    private Socket socket;
    private String eventName;

    public void Initialize(String eventName) {
        this.eventName = eventName.toLowerCase();
        socket = new Socket();
    }

    public boolean IsInitialized() {
        return socket != null;
    }

    /** Connects on a background thread, then raises eventName_connected(successful) on the FX thread. */
    public void Connect(BA ba, String host, int port, int timeoutMs) {
        Socket s = socket;
        Thread t = new Thread(() -> {
            boolean ok;
            try {
                s.connect(new InetSocketAddress(host, port), timeoutMs);
                ok = true;
            } catch (IOException e) {
                ba.setLastException(e);
                ok = false;
            }
            ba.raiseEventFromDifferentThread(SocketWrapper.this, eventName + "_connected", ok);
        }, "socket-connect");
        t.setDaemon(true);
        t.start();
    }

    public boolean getConnected() {
        return socket != null && socket.isConnected() && !socket.isClosed();
    }

    public InputStream getInputStream() throws IOException {
        return socket.getInputStream();
    }

    public OutputStream getOutputStream() throws IOException {
        return socket.getOutputStream();
    }

    public void Close() throws IOException {
        socket.close();
    }

    /** Only constructed by the callers. */
    public static class ServerSocketWrapper {
    }
}
