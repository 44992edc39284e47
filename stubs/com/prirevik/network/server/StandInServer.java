// Stand-in for the game server, which can't be had. It holds no game rules: it answers each request
// with the messages a script names (format: the top of stubs/server/sample.script).
package com.prirevik.network.server;

import com.prirevik.grunt.core.Message;
import com.prirevik.grunt.core.io.ByteReader;
import com.prirevik.network.client.Connection;
import com.prirevik.titanempires2.save.MessageFactory;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Listens on loopback and answers from a script: for each request type the script names, the
 * messages it lists are sent back in order. A request the script doesn't name is logged, unanswered.
 */
public class StandInServer {
    private static final Log log = LogFactory.getLog(StandInServer.class);
    private static final String SAVE = "com.prirevik.titanempires2.save.";
    /** The messages to send back, by the request's save/ class name. */
    private final Map<String, List<Message>> answers = new HashMap<>();
    private final ServerSocket server;
    /** The connected clients, which a stop drops as a stopped server's would be. */
    private final List<Socket> clients = new java.util.concurrent.CopyOnWriteArrayList<>();

    /** Reads the script and binds 127.0.0.1:port (0 picks a free port). */
    public StandInServer(Path script, int port) throws IOException, ReflectiveOperationException {
        List<Message> section = null;
        Message message = null;
        int number = 0;
        for (String raw : Files.readAllLines(script)) {
            number++;
            String line = raw.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            int eq = line.indexOf('=');
            if (line.startsWith("on ")) {
                section = answers.computeIfAbsent(line.substring(3).trim(), k -> new ArrayList<>());
                message = null;
            } else if (eq < 0 && section != null) {
                Constructor<?> make = Class.forName(SAVE + line).getDeclaredConstructor();
                make.setAccessible(true);
                message = (Message) make.newInstance();
                section.add(message);
            } else if (eq > 0 && message != null) {
                set(message, line.substring(0, eq).trim(), line.substring(eq + 1).trim());
            } else {
                throw new IOException(script + ":" + number + ": expected 'on Type', a type name or field=value: " + line);
            }
        }
        server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
    }

    public int getPort() {
        return server.getLocalPort();
    }

    /** Starts accepting clients, each served on its own thread. */
    public void start() {
        new Thread(() -> {
            while (!server.isClosed()) {
                try {
                    Socket client = server.accept();
                    clients.add(client);
                    new Thread(() -> serve(client), "client " + client.getPort()).start();
                } catch (IOException e) {
                    if (!server.isClosed()) {
                        log.info("accept failed: " + e.getMessage());
                    }
                }
            }
        }, "stand-in server").start();
        log.info("stand-in server on 127.0.0.1:" + getPort() + ", answering " + answers.keySet());
    }

    public void close() throws IOException {
        server.close();
        for (Socket client : clients) {
            client.close();
        }
    }

    private void serve(Socket client) {
        try (Socket socket = client) {
            InputStream in = socket.getInputStream();
            OutputStream out = socket.getOutputStream();
            while (true) {
                Message request = MessageFactory.getInstance().readMessage(new ByteReader(Connection.readFrame(in)));
                String type = request == null ? null : request.getClass().getSimpleName();
                List<Message> reply = answers.get(type);
                if (reply == null) {
                    log.info("no answer for " + (request == null ? "a message of unknown type" : type));
                    continue;
                }
                log.info(type + ": sending " + reply.size() + " message(s)");
                for (Message message : reply) {
                    Connection.writeFrame(out, message);
                }
            }
        } catch (IOException e) {
            log.info("client gone: " + e);
        }
    }

    /** Sets the field at a dotted path (fields, list indexes, map keys) from the script's text. */
    static void set(Object target, String path, String value) throws ReflectiveOperationException {
        String[] parts = path.split("\\.");
        Object current = target;
        Type type = target.getClass();
        for (int i = 0; i < parts.length; i++) {
            boolean last = i == parts.length - 1;
            String part = parts[i];
            if (current instanceof List) {
                @SuppressWarnings("unchecked")
                List<Object> list = (List<Object>) current;
                type = argument(type, 0);
                int index = Integer.parseInt(part);
                while (list.size() <= index) {
                    list.add(make(type));
                }
                if (last) {
                    list.set(index, parse(value, type));
                } else {
                    current = list.get(index);
                }
            } else if (current instanceof Map) {
                @SuppressWarnings("unchecked")
                Map<Object, Object> map = (Map<Object, Object>) current;
                Object key = parse(part, argument(type, 0));
                type = argument(type, 1);
                if (last) {
                    map.put(key, parse(value, type));
                } else {
                    if (!map.containsKey(key)) {
                        map.put(key, make(type));
                    }
                    current = map.get(key);
                }
            } else {
                Field field = current.getClass().getField(part);
                type = field.getGenericType();
                if (last) {
                    field.set(current, parse(value, type));
                } else {
                    if (field.get(current) == null) {
                        field.set(current, make(type));
                    }
                    current = field.get(current);
                }
            }
        }
    }

    private static Type argument(Type type, int index) {
        return ((ParameterizedType) type).getActualTypeArguments()[index];
    }

    private static Class<?> raw(Type type) {
        return (Class<?>) (type instanceof ParameterizedType ? ((ParameterizedType) type).getRawType() : type);
    }

    /** A new nested object, list or map; null for a plain value, which the script then sets. */
    private static Object make(Type type) throws ReflectiveOperationException {
        Class<?> kind = raw(type);
        if (List.class.isAssignableFrom(kind)) {
            return new ArrayList<>();
        }
        if (Map.class.isAssignableFrom(kind)) {
            return new HashMap<>();
        }
        if (kind.isEnum() || kind.getName().startsWith("java.")) {
            return null;
        }
        Constructor<?> make = kind.getDeclaredConstructor();
        make.setAccessible(true);
        return make.newInstance();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object parse(String text, Type type) {
        Class<?> kind = raw(type);
        if (kind == String.class) return text;
        if (kind == Integer.class || kind == int.class) return Integer.valueOf(text);
        if (kind == Long.class || kind == long.class) return Long.valueOf(text);
        if (kind == Float.class || kind == float.class) return Float.valueOf(text);
        if (kind == Double.class || kind == double.class) return Double.valueOf(text);
        if (kind == Boolean.class || kind == boolean.class) return Boolean.valueOf(text);
        if (kind == Short.class || kind == short.class) return Short.valueOf(text);
        if (kind == Byte.class || kind == byte.class) return Byte.valueOf(text);
        if (kind == Date.class) return new Date(Long.parseLong(text));
        if (kind.isEnum()) return Enum.valueOf((Class<? extends Enum>) kind, text);
        throw new IllegalArgumentException("no text form for " + type + ": " + text);
    }

    /** Starts the server on the settings' port with the script named on the command line. */
    public static void main(String[] args) throws Exception {
        if (args.length != 1) {
            System.err.println("usage: StandInServer <script>");
            System.exit(2);
        }
        Properties settings = new Properties();
        try (InputStream in = StandInServer.class.getResourceAsStream("/server.properties")) {
            settings.load(in);
        }
        int port = Integer.parseInt(System.getProperty("server.port", settings.getProperty("server.port")));
        new StandInServer(Path.of(args[0]), port).start();
    }
}
