/*
 * Stand-in base (test code, not a product server): a plain HTTP server on the loopback address at
 * a free port, for the library stand-ins (SyncServer, AccountServer, FileServer). The URL it
 * listens on (url()) is what a test puts in the setting the library reads. It serves the files
 * put with putFile (GET and HEAD, with Content-Length) and hands every other request to answer().
 * It keeps each request it was sent (path and body) in requests().
 */
package com.zenmeren.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class PlainServer {

    /** What answer() gives back: a status, a content type and the body. */
    protected static final class Answer {
        final int status;
        final String type;
        final byte[] body;

        Answer(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        static Answer text(String text) {
            return new Answer(200, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        }

        static Answer xml(String xml) {
            return new Answer(200, "text/xml; charset=utf-8", xml.getBytes(StandardCharsets.UTF_8));
        }

        static Answer status(int status) {
            return new Answer(status, "text/plain", new byte[0]);
        }
    }

    /**
     * A value stops at either quote mark, so title="it's" gives "it". An XML parser would read the
     * whole value, apostrophe included.
     */
    private static final Pattern ATTRIBUTE = Pattern.compile("([\\w-]+)=[\"']([^\"']*)[\"']");

    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    private HttpServer server;
    private ExecutorService executor;

    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
        server.createContext("/", this::exchange);
        server.start();
        return url();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Serves bytes at this path (GET, HEAD). */
    public void putFile(String path, byte[] content) {
        files.put(path, content);
    }

    public byte[] file(String path) {
        return files.get(path);
    }

    /** Every request so far, as "path body". */
    public List<String> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    protected abstract Answer answer(String path, String contentType, byte[] body) throws Exception;

    private void exchange(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] body = read(ex.getRequestBody());
            requests.add(path + " " + new String(body, StandardCharsets.UTF_8));
            byte[] file = files.get(path);
            Answer a;
            if (ex.getRequestMethod().equals("GET") || ex.getRequestMethod().equals("HEAD"))
                a = file != null ? new Answer(200, "application/octet-stream", file) : Answer.status(404);
            else
                a = answer(path, ex.getRequestHeaders().getFirst("Content-Type"), body);
            ex.getResponseHeaders().set("Content-Type", a.type);
            if (ex.getRequestMethod().equals("HEAD")) {
                ex.getResponseHeaders().set("Content-Length", String.valueOf(a.body.length));
                ex.sendResponseHeaders(a.status, -1);
            } else {
                ex.sendResponseHeaders(a.status, a.body.length == 0 ? -1 : a.body.length);
                try (OutputStream out = ex.getResponseBody()) {
                    out.write(a.body);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            ex.sendResponseHeaders(500, -1);
        } finally {
            ex.close();
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    /** The attributes of the first element named tag in xml (null when there is none). */
    protected static Map<String, String> attributes(String xml, String tag) {
        Matcher m = Pattern.compile("<" + Pattern.quote(tag) + "(\\s[^>]*?)?/?>").matcher(xml);
        if (!m.find()) return null;
        Map<String, String> out = new java.util.LinkedHashMap<>();
        Matcher a = ATTRIBUTE.matcher(m.group(1) == null ? "" : m.group(1));
        while (a.find()) out.put(a.group(1), unescape(a.group(2)));
        return out;
    }

    /** Every element named tag in xml, as its attributes. */
    protected static List<Map<String, String>> allAttributes(String xml, String tag) {
        List<Map<String, String>> out = new ArrayList<>();
        Matcher m = Pattern.compile("<" + Pattern.quote(tag) + "\\s[^>]*?/?>").matcher(xml);
        while (m.find()) out.add(attributes(m.group(), tag));
        return out;
    }

    protected static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /**
     * Only these five named entities are decoded. Numeric references such as &#39; stay as
     * written, where an XML parser would decode them.
     */
    protected static String unescape(String s) {
        return s.replace("&quot;", "\"").replace("&apos;", "'").replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&");
    }
}
