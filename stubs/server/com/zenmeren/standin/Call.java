/*
 * Backend stand-in (test code, not the product's server): one request as a handler sees it, with
 * the lookups most handlers need (world from world_token, user from X-WSSE, language).
 */
package com.zenmeren.standin;

import java.util.List;
import java.util.Map;

public final class Call {

    public final String method;
    public final String path;
    public final Map<String, String> params;
    public final Map<String, String> query;
    /** Request headers, names in lower case. */
    public final Map<String, String> headers;
    /** The JSON body (empty map when there was none). */
    public final Map<String, Object> body;
    public final Store store;

    private Store.Account account;
    private boolean accountLooked;

    Call(String method, String path, Map<String, String> params, Map<String, String> query,
         Map<String, String> headers, Map<String, Object> body, Store store) {
        this.method = method;
        this.path = path;
        this.params = params;
        this.query = query;
        this.headers = headers;
        this.body = body;
        this.store = store;
    }

    public String param(String name) {
        return params.get(name);
    }

    /** A path segment as a number; a non-number answers "success false". */
    public long paramLong(String name) {
        try {
            return Long.parseLong(params.get(name));
        } catch (RuntimeException e) {
            throw Failure.fail("Bad " + name + ": " + params.get(name));
        }
    }

    public String header(String name) {
        return headers.get(name.toLowerCase());
    }

    public String str(String key) {
        return Json.str(body, key);
    }

    public long num(String key, long def) {
        return Json.num(body, key, def);
    }

    public boolean bool(String key, boolean def) {
        return Json.bool(body, key, def);
    }

    public Map<String, Object> obj(String key) {
        return Json.map(body, key);
    }

    public List<Object> list(String key) {
        return Json.list(body, key);
    }

    /** The "Language" header (null when the app sent none). */
    public String language() {
        String l = header("Language");
        return l == null || l.isEmpty() ? null : l;
    }

    /** world_token of the body, else the world-token header; null when neither is set. */
    public String worldToken() {
        String t = str("world_token");
        if (t == null || t.isEmpty()) {
            t = header("world-token");
        }
        return t == null || t.isEmpty() ? null : t;
    }

    /** The world named by worldToken(); answers "success false" when there is none. */
    public Store.World world() {
        return world(worldToken());
    }

    /** The world with this token or code; answers "success false" when there is none. */
    public Store.World world(String tokenOrCode) {
        Store.World w = store.findWorld(tokenOrCode);
        if (w == null) {
            throw Failure.fail("No quiz found for code " + (tokenOrCode == null ? "" : tokenOrCode));
        }
        return w;
    }

    /** The account the X-WSSE header signs for, or null. */
    public Store.Account accountOrNull() {
        if (!accountLooked) {
            accountLooked = true;
            account = store.authenticate(header("X-WSSE"));
        }
        return account;
    }

    /** The signed-in account; a missing or wrong X-WSSE answers success false + logout. */
    public Store.Account account() {
        Store.Account a = accountOrNull();
        if (a == null) {
            throw Failure.logout(header("X-WSSE") == null ? "Authentication required" : "Invalid credentials");
        }
        return a;
    }

    /** The signed-in account's membership in world(); logout answer when it has none. */
    public Store.Member member() {
        return member(world());
    }

    public Store.Member member(Store.World w) {
        Store.Account a = account();
        Store.Member m = store.findMember(a, w);
        if (m == null) {
            throw Failure.logout("User " + a.loginUsername + " does not belong to this quiz");
        }
        return m;
    }
}
