package com.galvino.core;

import java.io.Closeable;
import java.io.IOException;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.function.BiFunction;

import okhttp3.Response;
import okio.BufferedSource;

/**
 * Server-sent events read lazily from one open response while the caller iterates; each event's
 * name and data are turned into a message. It can be iterated once. The response is released when
 * the events end, when reading fails, or when close() is called to stop early.
 */
public final class Stream<T> implements Iterable<T>, Closeable {
    private final Response response;

    private final BufferedSource source;

    private final BiFunction<String, String, T> parser;

    private T next;

    private boolean closed;

    public Stream(Response response, BiFunction<String, String, T> parser) {
        this.response = response;
        // Events are read straight from the open body; nothing is buffered ahead.
        this.source = response.body().source();
        this.parser = parser;
    }

    @Override
    public Iterator<T> iterator() {
        return new Iterator<T>() {
            @Override
            public boolean hasNext() {
                // Once closed only an already read event is left; no more reading happens.
                if (next == null && !closed) {
                    next = readEvent();
                }
                return next != null;
            }

            @Override
            public T next() {
                if (!hasNext()) {
                    throw new NoSuchElementException();
                }
                T value = next;
                next = null;
                return value;
            }
        };
    }

    /**
     * The next event, or null at the end of the stream (which closes it).
     */
    private T readEvent() {
        // Events without an "event:" line are named "message", as in the SSE format.
        String event = "message";
        StringBuilder data = null;
        try {
            String line;
            while ((line = source.readUtf8Line()) != null) {
                // A blank line ends an event; one with no data lines is skipped and its name
                // reset.
                if (line.isEmpty()) {
                    if (data != null) {
                        return parser.apply(event, data.toString());
                    }
                    event = "message";
                } else if (line.startsWith("event:")) {
                    event = field(line);
                } else if (line.startsWith("data:")) {
                    // Several data lines are joined with '\n': "data: a" and "data: b" give
                    // "a\nb".
                    data = data == null ? new StringBuilder(field(line)) : data.append('\n').append(field(line));
                }
            }
        } catch (IOException e) {
            close();
            throw new LatticeException("Failed to read the event stream", e);
        }
        close();
        // A last event not followed by a blank line is still delivered.
        return data != null ? parser.apply(event, data.toString()) : null;
    }

    private static String field(String line) {
        String value = line.substring(line.indexOf(':') + 1);
        // Only one leading space is dropped: "data:  x" gives " x".
        return value.startsWith(" ") ? value.substring(1) : value;
    }

    @Override
    public void close() {
        // Set first so hasNext stops reading even if closing the response throws.
        closed = true;
        response.close();
    }
}
