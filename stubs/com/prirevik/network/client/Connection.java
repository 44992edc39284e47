// Stand-in for the maker's network client library, which can't be had. It connects over TCP to the
// game server that the settings name and frames each message as an int32 LE length, then the type
// name and body that the message framework writes (com.prirevik.grunt.core).
package com.prirevik.network.client;

import com.badlogic.gdx.Gdx;
import com.prirevik.grunt.core.Message;
import com.prirevik.grunt.core.MessageDecoder;
import com.prirevik.grunt.core.io.ByteCodec;
import com.prirevik.grunt.core.io.ByteReader;
import com.prirevik.grunt.core.io.ByteWriter;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * A connection to the game server. It reads the server's messages on its own thread and hands each,
 * on the render thread, first to the listener that the oldest sent request still waiting registered
 * for its class, then to the listener registered here for its class.
 */
public class Connection {
    private static final Log log = LogFactory.getLog(Connection.class);
    private final Map<Class<?>, MessageListener<?>> listeners = new HashMap<>();
    private final List<Message> pending = new ArrayList<>();
    private volatile Socket socket;
    private volatile OutputStream out;
    private Runnable lost;

    public <T extends Message> void addListener(Class<T> type, MessageListener<? super T> listener) {
        listeners.put(type, listener);
    }

    /**
     * Connects to the server and starts reading its messages with the decoder. When the connection is
     * refused, or drops later, lost runs once (on the thread that saw it).
     */
    public void connect(String host, int port, MessageDecoder decoder, Runnable lost) {
        this.lost = lost;
        Socket opened = new Socket();
        try {
            opened.connect(new InetSocketAddress(host, port), 5000);
            out = opened.getOutputStream();
            socket = opened;
        } catch (IOException e) {
            log.info("cannot connect to " + host + ":" + port + ": " + e.getMessage());
            close(opened);
            return;
        }
        Thread reader = new Thread(() -> read(opened, decoder), "connection");
        reader.setDaemon(true);
        reader.start();
    }

    /** Sends a message to the server; while not connected, it is dropped. */
    public void send(Message message) {
        if (message.hasListeners()) {
            pending.add(message);
        }
        Socket current = socket;
        OutputStream stream = out;
        if (current == null || stream == null) {
            log.info("not connected, dropped " + message.getName());
            return;
        }
        try {
            writeFrame(stream, message);
        } catch (IOException e) {
            log.info("send failed: " + e.getMessage());
            close(current);
        }
    }

    /** Delivers a message from the server to its listeners on the render thread; others are dropped. */
    public void receive(Message message) {
        Gdx.app.postRunnable(() -> deliver(message));
    }

    @SuppressWarnings("unchecked")
    private void deliver(Message message) {
        pending.removeIf(request -> !request.hasListeners());
        for (Message request : pending) {
            MessageListener<Message> own = (MessageListener<Message>) request.getListener(message.getClass());
            if (own != null) {
                own.onMessage(this, message);
                break;
            }
        }
        MessageListener<Message> listener = (MessageListener<Message>) listeners.get(message.getClass());
        if (listener != null) {
            listener.onMessage(this, message);
        }
    }

    /** The reading thread: each frame is decoded and received; a frame of an unknown type is dropped. */
    private void read(Socket from, MessageDecoder decoder) {
        try {
            DataInputStream in = new DataInputStream(from.getInputStream());
            while (true) {
                Message message = decoder.readMessage(new ByteReader(readFrame(in)));
                if (message == null) {
                    log.info("dropped a message of an unknown type");
                } else {
                    receive(message);
                }
            }
        } catch (IOException e) {
            log.info("connection lost: " + e);
            close(from);
        }
    }

    /** Closes the socket and, the first time for the current one, tells the game the connection is lost. */
    private synchronized void close(Socket closing) {
        try {
            closing.close();
        } catch (IOException ignored) {
        }
        if (socket == closing || socket == null) {
            socket = null;
            out = null;
            Runnable told = lost;
            lost = null;
            if (told != null) {
                told.run();
            }
        }
    }

    /** Writes one frame: int32 LE length, then the type name and the body. */
    public static void writeFrame(OutputStream out, Message message) throws IOException {
        ByteWriter writer = new ByteWriter();
        ByteCodec.writeString(writer, message.getName());
        message.write(writer);
        byte[] frame = writer.toByteArray();
        ByteWriter length = new ByteWriter();
        ByteCodec.writeInt(length, frame.length);
        synchronized (out) {
            out.write(length.toByteArray());
            out.write(frame);
            out.flush();
        }
    }

    /** Reads one frame's bytes (type name and body); EOFException when the stream ends. */
    public static byte[] readFrame(InputStream in) throws IOException {
        DataInputStream data = in instanceof DataInputStream ? (DataInputStream) in : new DataInputStream(in);
        byte[] length = new byte[4];
        data.readFully(length);
        int size = ByteCodec.readInt(new ByteReader(length));
        if (size < 0) {
            throw new EOFException("bad frame length " + size);
        }
        byte[] frame = new byte[size];
        data.readFully(frame);
        return frame;
    }
}
