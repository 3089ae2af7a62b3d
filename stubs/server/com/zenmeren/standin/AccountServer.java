/*
 * Account server stand-in (test code, not the product's server): the coaf-* paths that
 * codroidaccount's CODAccountService posts to. It reads the <request> XML of CODAccountSerializer
 * (userId, username, email, password attributes; <field name=...> children for register and
 * update) and answers with the XML CODAccountXMLParser reads: <result code="OK"/> or an error code,
 * plus the account's fields. Accounts are kept in memory by id; "deleted" ones can't log in.
 */
package com.zenmeren.standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AccountServer extends PlainServer {

    public static final class Account {
        public long id;
        public String username, email, password;
        public boolean deleted;
        public final Map<String, String> fields = new LinkedHashMap<>();
    }

    private static final Pattern FIELD = Pattern.compile("<field\\s[^>]*name=\"([^\"]*)\"[^>]*?(/>|>([^<]*)</field>)");

    private final List<Account> accounts = new ArrayList<>();
    /** E-mail addresses a recover-password request mailed. */
    public final List<String> mailed = new ArrayList<>();

    public synchronized Account find(String username) {
        for (Account a : accounts) if (a.username.equals(username)) return a;
        return null;
    }

    @Override
    protected synchronized Answer answer(String path, String contentType, byte[] body) {
        String xml = new String(body, java.nio.charset.StandardCharsets.UTF_8);
        Map<String, String> r = attributes(xml, "request");
        if (r == null) return Answer.status(400);
        Account a = r.containsKey("userId") ? byId(Long.parseLong(r.get("userId"))) : find(String.valueOf(r.get("username")));
        switch (path) {
            case "/coaf-user-register":
                if (find(r.get("username")) != null) return result("USER_ALREADY_EXISTS", "The user already exists");
                a = new Account();
                a.id = 100 + accounts.size();
                a.username = r.get("username");
                a.email = r.get("email");
                a.password = r.get("password");
                readFields(xml, a);
                accounts.add(a);
                return account(a);
            case "/coaf-login":
                if (a == null || a.deleted) return result("USER_INVALID", "Unknown user");
                if (!a.password.equals(r.get("password"))) return result("PASSWORD_INVALID", "Wrong password");
                return account(a);
            case "/coaf-recover-password":
                if (a == null && r.get("email") != null)
                    for (Account each : accounts) if (each.email.equals(r.get("email"))) a = each;
                if (a == null || a.deleted) return result("USER_INVALID", "Unknown user");
                mailed.add(a.email);
                return result("OK", null);
            case "/coaf-update-user":
            case "/coaf-delete-user":
                if (a == null || a.deleted) return result("USER_INVALID", "Unknown user");
                if (!a.password.equals(r.get("password"))) return result("PASSWORD_INVALID", "Wrong password");
                if (path.equals("/coaf-delete-user")) {
                    a.deleted = true;
                    return result("OK", null);
                }
                if (r.get("email") != null) a.email = r.get("email");
                readFields(xml, a);
                return account(a);
            default:
                return Answer.status(404);
        }
    }

    private Account byId(long id) {
        for (Account a : accounts) if (a.id == id) return a;
        return null;
    }

    private static void readFields(String xml, Account a) {
        Matcher m = FIELD.matcher(xml);
        while (m.find()) if (m.group(3) != null) a.fields.put(m.group(1), unescape(m.group(3)));
    }

    private static Answer result(String code, String message) {
        return Answer.xml("<?xml version=\"1.0\" encoding=\"UTF-8\"?><response><result code=\"" + code + "\""
                + (message == null ? "" : " message=\"" + escape(message) + "\"") + "/></response>");
    }

    private static Answer account(Account a) {
        return Answer.xml("<?xml version=\"1.0\" encoding=\"UTF-8\"?><response><result code=\"OK\"/>"
                + "<field name=\"id\" type=\"PKINT\">" + a.id + "</field>"
                + "<field name=\"username\" type=\"VARCHAR\">" + escape(a.username) + "</field>"
                + "<field name=\"email\" type=\"EMAIL\">" + escape(a.email) + "</field></response>");
    }
}
