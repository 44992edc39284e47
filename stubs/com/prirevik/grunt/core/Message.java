// Stand-in for the maker's message framework (grunt), which can't be had: the base of every message.
package com.prirevik.grunt.core;

import com.prirevik.grunt.core.io.ByteReader;
import com.prirevik.grunt.core.io.ByteWriter;
import com.prirevik.network.client.MessageListener;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * A named message. The body starts with 2A 00 00 00 (legacy layout, written by writeLegacy) or
 * 2B (tagged layout, written by writeTagged); an empty body keeps the defaults.
 */
public abstract class Message {
    private final String name;
    private GruntVersion version = GruntVersion.V2;
    /** Listeners this request registered for the replies to it, by reply class. */
    private final Map<Class<?>, MessageListener<?>> listeners = new HashMap<>();

    protected Message(String name) {
        this.name = name;
    }

    /** The base header is empty: the subclass reads the body from the first byte. */
    protected Message(String name, ByteReader reader) throws IOException {
        this(name);
    }

    /** The type name the wire gives before the body, e.g. "BootData1". */
    public String getName() {
        return name;
    }

    /** Writes the body in the message's layout: legacy for V1, else 2B and the tagged fields. */
    public void write(ByteWriter writer) throws IOException {
        if (version == GruntVersion.V1) {
            writeLegacy(writer);
        } else {
            writer.write(43);
            writeTagged(writer);
        }
    }

    protected void setVersion(GruntVersion version) {
        this.version = version;
    }

    /** Reads one field marker: 16 = a value follows, 32 = the field is absent, anything else ends the message. */
    protected ReadResult nextField(int kind, ByteReader reader) throws IOException {
        int marker = reader.read();
        if (marker == 16) {
            return ReadResult.READ;
        }
        return marker == 32 ? ReadResult.SKIP : ReadResult.RETURN;
    }

    public abstract void writeTagged(ByteWriter writer) throws IOException;

    public abstract void writeLegacy(ByteWriter writer) throws IOException;

    protected abstract void readLegacy(ByteReader reader, boolean markerConsumed) throws IOException;

    /** Registers a listener for a reply of the given class to this request, once it is sent. */
    public <T extends Message> void addListener(Class<T> type, MessageListener<? super T> listener) {
        listeners.put(type, listener);
    }

    public void removeListener(Class<?> type) {
        listeners.remove(type);
    }

    /** The listener this request registered for a reply of the given class, or null. */
    public MessageListener<?> getListener(Class<?> type) {
        return listeners.get(type);
    }

    /** True while this request still waits for some reply. */
    public boolean hasListeners() {
        return !listeners.isEmpty();
    }
}
