/*
 * MDF sync server stand-in (test code, not the product's server): the paths mdf.sync's
 * DatabaseSyncManager posts to under its sync base URL, speaking the XML those classes send and
 * parse. It holds server rows (table, time changed, row XML as SyncChangesServerChangesParser
 * reads it, the device that sent it), a user id per username and the last device id given; a
 * device is let in when its <auth>/<data>/<lastChange>/<ack> password attribute is the one set
 * with setPassword.
 *   timestamp.php          -> the server clock in seconds (plain text)
 *   sync.php               <- <data lastSync deviceId user password ...> with the changed rows
 *                          -> <data lastsync syncToken> rows changed since lastSync but those this
 *                             deviceId sent, <keyChanges> giving each row sent with a negative key
 *                             its new key
 *   ack.php                <- <ack syncToken>          -> OK (the token of the last sync) or KO
 *   partial-sync.php       <- <data deviceId><mdf-sync-filter><table name lastSync/>...
 *                          -> each of those tables' rows changed since its own lastSync (as sync.php)
 *   last-change-user.php   <- <lastChange ...>         -> <response code lastChange currentTimestamp/>
 *   auth.php               <- <auth username password> -> <response login="OK" id deviceid/> or login="KO":
 *                             id is the username's (1, 2... in order of first login), deviceid a new
 *                             one for each login (1, 2...)
 *   upload.php             <- multipart (file, tablename, pathfield, idvalues) -> the file's URL
 * Sent rows are appended as rows of the server (with the new key), so other devices get them; the
 * device that sent one does not get it back.
 */
package com.zenmeren.standin;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SyncServer extends PlainServer {

    private static final class Row {
        final String table;
        final long changed;
        final String xml;
        final String device; // the deviceId that sent it; null for addRow's

        Row(String table, long changed, String xml, String device) {
            this.table = table;
            this.changed = changed;
            this.xml = xml;
            this.device = device;
        }
    }

    private static final Pattern ROW = Pattern.compile("<(\\w+) act=\"(\\w+)\"[^>]*>(.*?)</\\1>", Pattern.DOTALL);

    private final List<Row> rows = new ArrayList<>();
    private final List<String> sent = new ArrayList<>();
    private final Map<String, Long> users = new HashMap<>();
    private long devices;
    private long clock = 1_700_000_000L;
    private long nextKey = 1000;
    private String password = "";
    private String token;
    private int tokens;

    public synchronized void setPassword(String password) {
        this.password = password;
    }

    /** Adds a server row, changed one second after every timestamp given so far. */
    public synchronized void addRow(String table, String rowXml) {
        rows.add(new Row(table, ++clock, rowXml, null));
    }

    /** The row elements devices sent, in order. */
    public synchronized List<String> sentRows() {
        return new ArrayList<>(sent);
    }

    @Override
    protected synchronized Answer answer(String path, String contentType, byte[] body) {
        String xml = new String(body, StandardCharsets.UTF_8);
        switch (path) {
            case "/timestamp.php":
                return Answer.text(String.valueOf(clock));
            case "/auth.php": {
                Map<String, String> a = attributes(xml, "auth");
                if (!password.equals(a.get("password"))) return Answer.xml("<response login=\"KO\"/>");
                long user = users.computeIfAbsent(a.get("username"), u -> users.size() + 1L);
                return Answer.xml("<response login=\"OK\" id=\"" + user + "\" deviceid=\"" + ++devices + "\"/>");
            }
            case "/last-change-user.php": {
                if (!password.equals(attributes(xml, "lastChange").get("password")))
                    return Answer.xml("<response code=\"AUTH_ERROR\"/>");
                long last = rows.isEmpty() ? 0 : rows.get(rows.size() - 1).changed;
                return Answer.xml("<response code=\"SUCCESS\" lastChange=\"" + last + "\" currentTimestamp=\"" + clock + "\"/>");
            }
            case "/ack.php": {
                Map<String, String> a = attributes(xml, "ack");
                boolean ok = password.equals(a.get("password")) && a.get("syncToken").equals(token);
                token = null;
                return Answer.text(ok ? "OK" : "KO");
            }
            case "/sync.php":
            case "/partial-sync.php":
                return sync(path, xml);
            case "/upload.php": {
                Map<String, Object> form = Multipart.parse(contentType, body);
                String file = "/files/" + form.get("tablename") + "-" + form.get("idvalues") + "-" + form.get("pathfield");
                putFile(file, Base64.getDecoder().decode((String) ((Map<?, ?>) form.get("file")).get("base64")));
                return Answer.text(url() + file);
            }
            default:
                return Answer.status(404);
        }
    }

    private Answer sync(String path, String xml) {
        Map<String, String> data = attributes(xml, "data");
        if (!password.equals(data.get("password")))
            return Answer.xml("<result resultCode=\"AUTH_ERROR\"/>");
        String device = data.get("deviceId");
        long since = data.get("lastSync") == null ? 0 : Long.parseLong(data.get("lastSync"));
        StringBuilder keyChanges = new StringBuilder();
        Map<String, Long> tables = null; // partial sync: each table asked and its own lastSync
        if (path.equals("/partial-sync.php")) {
            tables = new HashMap<>();
            for (Map<String, String> t : allAttributes(xml, "table"))
                tables.put(t.get("name"), Long.parseLong(t.get("lastSync")));
        } else {
            Matcher m = ROW.matcher(xml);
            while (m.find()) {
                String row = m.group();
                Matcher id = Pattern.compile("<id>(-?\\d+)</id>").matcher(row);
                if (id.find() && id.group(1).startsWith("-")) {
                    long key = nextKey++;
                    keyChanges.append("<keyChange table=\"").append(m.group(1)).append("\" oldPk=\"").append(id.group(1))
                            .append("\" newPk=\"").append(key).append("\"/>");
                    row = row.replace(id.group(), "<id>" + key + "</id>");
                }
                sent.add(row);
                rows.add(new Row(m.group(1), clock, row, device));
            }
        }
        StringBuilder out = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><data lastsync=\"" + clock
                + "\" syncToken=\"" + (token = "token-" + ++tokens) + "\">");
        for (Row r : rows)
            if (r.changed <= clock && (tables == null ? r.changed > since : tables.containsKey(r.table) && r.changed > tables.get(r.table))
                    && (r.device == null || !r.device.equals(device)))
                out.append(r.xml);
        if (keyChanges.length() > 0) out.append("<keyChanges>").append(keyChanges).append("</keyChanges>");
        clock++;
        return Answer.xml(out.append("</data>").toString());
    }
}
