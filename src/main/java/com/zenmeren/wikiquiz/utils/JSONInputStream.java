/*
 * Serializes a JSONObjectExtra as a byte stream one key at a time, so the full JSON text is never
 * built at once. read() drains a small buffer and, when it runs dry, refills it. The opening "{"
 * is preloaded, loadNextToBuffer then supplies each key's entry with a leading comma after the
 * first, and loadNextToBuffer2 supplies the closing "}". The end field moves from 0 to 2 to choose
 * the loader, and isFinished latches the end of the stream.
 */
package com.zenmeren.wikiquiz.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Create an input stream to send a JSON of bigger <code>byte</code> array size
 */
public class JSONInputStream extends InputStream {

    private final JSONObjectExtra source;
    private final Charset charset;

    private final Iterator<String> keyIterator;

    /**
     * Preloaded with "{", encoded with the platform default charset rather than charset, so the
     * first read returns the opening brace.
     */
    private ByteArrayInputStream buffer = new ByteArrayInputStream("{".getBytes());
    private boolean isFinished = false;
    /**
     * False only until the first refill, so no comma precedes the first key.
     */
    private boolean addComma = false;
    private boolean returnDoc;
    private boolean key = false;
    private boolean isUrl;

    /**
     * Phase: 0 while keys are written, 1 once only the closing brace remains, 2 after it is
     * loaded; the next empty buffer at 2 ends the stream.
     */
    private int end = 0;

    public JSONInputStream(JSONObjectExtra source, final Charset charset, boolean isUrl) {
        // A null source or charset fails here rather than on the first read.
        if (source == null || charset == null) {
            throw new NullPointerException();
        }
        keyIterator = source.keys();
        this.source = source;
        this.charset = charset;
        this.isUrl = isUrl;
    }

    public JSONInputStream(JSONObjectExtra source) {
        this(source, Charset.defaultCharset(), false);
    }

    @Override
    public int read() throws IOException {
        if (isFinished) return -1;


        int result = buffer.read();
        if (result == -1) {
            // Trace for keys a then document: reads give "{", then a's entry, then one buffer of a
            // comma, the quoted "document", a colon and its value, which sets end to 1, then "}",
            // then -1.
            if (end == 0) {
                loadNextToBuffer();
            } else if (end == 1) {
                loadNextToBuffer2();
            } else {
                isFinished = true;
                return -1;
            }
            addComma = true;
            // A loader may set buffer to null when keys run out; the stream then ends with -1.
            result = buffer == null ? -1 : buffer.read();
            // A refill that produces zero bytes also ends the stream, even if keys remain.
            if (result == -1) {
                isFinished = true;
            }
        }
        return result;
    }

    private void loadNextToBuffer2() throws IOException {

        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        OutputStreamWriter writer = new OutputStreamWriter(bos, charset);
        writer.write("}");
        writer.flush();

        end = 2;

        buffer = new ByteArrayInputStream(bos.toByteArray());

    }

    private void loadNextToBufferB2() throws IOException {

        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        OutputStreamWriter writer = new OutputStreamWriter(bos, charset);
        writer.write("\"}");
        writer.flush();

        end = 2;

        buffer = new ByteArrayInputStream(bos.toByteArray());

    }

    private void loadNextToBufferB() throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        OutputStreamWriter writer = new OutputStreamWriter(bos, charset);
        if (!keyIterator.hasNext()) {
            buffer = null;
            return;
        }
        if (addComma) {
            writer.write(",");
        }
        Object currentKey = keyIterator.next();

        try {
            if (currentKey.equals("document")) {
                if (!isUrl){
                    writer.write(JSONObjectExtra.quote(currentKey.toString()));
                    writer.write(":\"");

                    Object value = source.map.get(currentKey);
                    if (value instanceof JSONObject) {
                        ((JSONObjectExtra) value).write(writer);
                    } else if(value instanceof ByteArrayOutputStream){
                        // Add the document content
                        ByteArrayOutputStream byteArrayOutputStream = (ByteArrayOutputStream)value;
                        bos = byteArrayOutputStream;
                    } else {
                        writer.write(JSONObjectExtra.valueToString(value));
                    }

                }
                else {
                    source.writeContent(writer,currentKey);
                    end = 1; // cerrar con }
                }
            } else {
                source.writeContent(writer, currentKey);
            }

        } catch (JSONException e) {
            throw new IOException("JSONException occurred when creating String from JSONObjectExtra", e);
        }

        writer.flush();

        buffer = new ByteArrayInputStream(bos.toByteArray());
    }

    private void loadNextToBuffer() throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        OutputStreamWriter writer = new OutputStreamWriter(bos, charset);
        // With no keys left the closing brace is loaded directly, so an empty source streams as
        // "{}".
        if (!keyIterator.hasNext()) {
            loadNextToBuffer2();
            return;
        }
        if (addComma) {
            writer.write(",");
        }
        Object currentKey = keyIterator.next();

        try {
            // Writing the document key sets end to 1, so the next refill closes the object and
            // keys the iterator still holds after it are not written.
            if (currentKey.equals("document")) {
                writer.write(JSONObjectExtra.quote(currentKey.toString()));
                writer.write(':');

                Object value = source.map.get(currentKey);
                // Nested JSON objects write themselves to the writer; any other value goes through
                // valueToString.
                if (value instanceof JSONObject) {
                    ((JSONObjectExtra) value).write(writer);
                } else {
                    writer.write(JSONObjectExtra.valueToString(value));
                }
                end = 1;
            } else {
                source.writeContent(writer, currentKey);
            }

        } catch (JSONException e) {
            throw new IOException("JSONException occurred when creating String from JSONObjectExtra", e);
        }

        // The flush is needed before toByteArray, since OutputStreamWriter buffers encoded
        // characters.
        writer.flush();

        buffer = new ByteArrayInputStream(bos.toByteArray());
    }

}
