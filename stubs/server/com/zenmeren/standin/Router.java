/*
 * Backend stand-in (test code, not the product's server): method + path pattern -> Action.
 * Patterns are paths whose "{name}" segments match any one segment, e.g.
 * "/api/v2/world/theme/{code}"; the query string is not part of the match.
 */
package com.zenmeren.standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Router {

    private static final class Route {
        final String method;
        final String pattern;
        final String[] segments;
        final Action action;

        Route(String method, String pattern, Action action) {
            this.method = method;
            this.pattern = pattern;
            this.segments = split(pattern);
            this.action = action;
        }
    }

    /** A route found for a request, with the values of its {name} segments. */
    static final class Match {
        final Action action;
        final Map<String, String> params;

        Match(Action action, Map<String, String> params) {
            this.action = action;
            this.params = params;
        }
    }

    private final List<Route> routes = new ArrayList<>();

    public Router get(String pattern, Action action) {
        return route("GET", pattern, action);
    }

    public Router post(String pattern, Action action) {
        return route("POST", pattern, action);
    }

    public Router put(String pattern, Action action) {
        return route("PUT", pattern, action);
    }

    public Router delete(String pattern, Action action) {
        return route("DELETE", pattern, action);
    }

    public Router route(String method, String pattern, Action action) {
        routes.add(new Route(method, pattern, action));
        return this;
    }

    /** Literal segments win over {name} segments when two routes match the same path. */
    Match find(String method, String path) {
        String[] parts = split(path);
        Match best = null;
        int bestLiterals = -1;
        for (Route r : routes) {
            if (!r.method.equals(method) || r.segments.length != parts.length) {
                continue;
            }
            Map<String, String> params = new LinkedHashMap<>();
            int literals = 0;
            boolean ok = true;
            for (int i = 0; i < parts.length && ok; i++) {
                String seg = r.segments[i];
                if (seg.startsWith("{") && seg.endsWith("}")) {
                    params.put(seg.substring(1, seg.length() - 1), parts[i]);
                } else if (seg.equals(parts[i])) {
                    literals++;
                } else {
                    ok = false;
                }
            }
            if (ok && literals > bestLiterals) {
                best = new Match(r.action, params);
                bestLiterals = literals;
            }
        }
        return best;
    }

    /** True when some route has this path under another method. */
    boolean hasPath(String path) {
        for (String m : new String[] {"GET", "POST", "PUT", "DELETE"}) {
            if (find(m, path) != null) {
                return true;
            }
        }
        return false;
    }

    private static String[] split(String path) {
        List<String> out = new ArrayList<>();
        for (String s : path.split("/")) {
            if (!s.isEmpty()) {
                out.add(s);
            }
        }
        return out.toArray(new String[0]);
    }
}
