/*
 * Backend stand-in (test code, not the product's server): what the stand-in holds in memory.
 * Seeded from stubs/server/standin-data.json (worlds with theme, tabs, categories, questions,
 * levels, legal texts; a few users), then changed only by what the app sends. Every handler runs
 * while holding this object's lock, so handlers may read and change it freely.
 *
 * World, Account (a person: login, password) and Member (an account inside one world: the
 * "user_world", whose id the app calls user_world_id / user oid) are the core; other areas keep
 * their own state in area(name) or in Member.extra / World.data without changing this class.
 */
package com.zenmeren.standin;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Store {

    public static final int ROLE_USER = 3000;
    public static final int ROLE_ADMIN = 4000;

    /** Membership validation states, as P3/login/exist reports them. */
    public static final int VALIDATION_PENDING = 1;
    public static final int VALIDATION_ACCEPTED = 2;
    public static final int VALIDATION_REJECTED = 3;

    private static final Pattern WSSE_FIELD = Pattern.compile("(\\w+)=\"([^\"]*)\"");
    private static final SecureRandom RANDOM = new SecureRandom();

    private final String baseUrl;
    private final Map<String, Object> seed;

    private Map<String, Object> config;
    private Map<String, Object> globalBackground;
    private final List<World> worlds = new ArrayList<>();
    private final Map<Long, Account> accounts = new LinkedHashMap<>();
    private final Map<Long, Member> members = new LinkedHashMap<>();
    private final Map<String, Map<String, Object>> areas = new LinkedHashMap<>();
    private final Map<String, byte[]> uploads = new LinkedHashMap<>();
    private final List<Map<String, Object>> outbox = new ArrayList<>();
    private final List<Map<String, Object>> requests = new ArrayList<>();
    private long nextId;

    /** @param seedJson the seed file's text; "{BASE}" in it becomes baseUrl */
    public Store(String seedJson, String baseUrl) {
        this.baseUrl = baseUrl;
        this.seed = Json.parseObject(seedJson.replace("{BASE}", baseUrl));
        reset();
    }

    /** Drops everything learned from requests and loads the seed again. */
    public synchronized void reset() {
        worlds.clear();
        accounts.clear();
        members.clear();
        areas.clear();
        uploads.clear();
        outbox.clear();
        requests.clear();
        nextId = 1000;

        Map<String, Object> s = Json.copy(seed);
        config = Json.map(s, "config") != null ? Json.map(s, "config") : new LinkedHashMap<>();
        globalBackground = Json.map(s, "global_background") != null ? Json.map(s, "global_background") : new LinkedHashMap<>();

        List<Object> seedWorlds = Json.list(s, "worlds");
        if (seedWorlds != null) {
            for (Object o : seedWorlds) {
                Map<String, Object> w = Json.map(o);
                World world = new World(Json.num(w, "id", 0), Json.str(w, "token"), w);
                List<Object> codes = Json.list(w, "codes");
                if (codes != null) {
                    for (Object c : codes) {
                        world.codes.add(String.valueOf(c));
                    }
                }
                worlds.add(world);
                bumpId(world.id);
            }
        }

        List<Object> seedUsers = Json.list(s, "users");
        if (seedUsers != null) {
            for (Object o : seedUsers) {
                Map<String, Object> u = Json.map(o);
                Account a = new Account(Json.num(u, "id", 0));
                bumpId(a.id);
                a.loginUsername = Json.str(u, "login_username");
                a.username = Json.str(u, "username", a.loginUsername);
                a.email = Json.str(u, "email", "");
                a.passwordMd5 = md5(Json.str(u, "password", ""));
                a.name = Json.str(u, "name", "");
                a.lastName = Json.str(u, "last_name", "");
                a.phone = Json.str(u, "phone", "");
                a.language = Json.str(u, "language");
                a.icon = Json.str(u, "icon", "");
                for (String network : new String[] {"facebook", "linkedin", "google"}) {
                    String socialId = Json.str(u, network + "_id");
                    if (socialId != null) {
                        a.socialIds.put(network, socialId);
                    }
                }
                a.validEmail = Json.bool(u, "valid_email", true);
                accounts.put(a.id, a);
                List<Object> memberships = Json.list(u, "worlds");
                if (memberships != null) {
                    for (Object mo : memberships) {
                        Map<String, Object> mj = Json.map(mo);
                        World w = findWorld(Json.str(mj, "token"));
                        if (w == null) {
                            continue;
                        }
                        Member m = new Member(Json.num(mj, "user_world_id", 0), a, w);
                        bumpId(m.id);
                        m.role = (int) Json.num(mj, "role", ROLE_USER);
                        m.points = Json.num(mj, "points", 0);
                        m.accessToken = Json.str(mj, "access_token", newToken());
                        a.accessTokens.add(m.accessToken);
                        members.put(m.id, m);
                    }
                }
            }
        }
    }

    private void bumpId(long used) {
        if (used >= nextId) {
            nextId = used + 1;
        }
    }

    /** A fresh id, unique among everything the store hands out. */
    public synchronized long nextId() {
        return nextId++;
    }

    public String baseUrl() {
        return baseUrl;
    }

    /** The seed file as loaded (after {BASE}), read-only by convention: areas may keep extra sections there. */
    public Map<String, Object> seed() {
        return seed;
    }

    public synchronized Map<String, Object> config() {
        return config;
    }

    public synchronized Map<String, Object> globalBackground() {
        return globalBackground;
    }

    /** A map that an area keeps its own state in; emptied by reset(). */
    public synchronized Map<String, Object> area(String name) {
        return areas.computeIfAbsent(name, k -> new LinkedHashMap<>());
    }

    // ---------------------------------------------------------------- worlds

    public synchronized List<World> worlds() {
        return worlds;
    }

    /** By token or by one of its codes (codes ignore case); null when none matches. */
    public synchronized World findWorld(String tokenOrCode) {
        if (tokenOrCode == null || tokenOrCode.isEmpty()) {
            return null;
        }
        for (World w : worlds) {
            if (tokenOrCode.equals(w.token)) {
                return w;
            }
        }
        for (World w : worlds) {
            for (String c : w.codes) {
                if (c.equalsIgnoreCase(tokenOrCode.trim())) {
                    return w;
                }
            }
        }
        return null;
    }

    public synchronized World worldById(long id) {
        for (World w : worlds) {
            if (w.id == id) {
                return w;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- accounts

    public synchronized List<Account> accounts() {
        return new ArrayList<>(accounts.values());
    }

    public synchronized Account account(long id) {
        return accounts.get(id);
    }

    public synchronized Account findAccountByLogin(String loginUsername) {
        if (loginUsername == null || loginUsername.isEmpty()) {
            return null;
        }
        for (Account a : accounts.values()) {
            if (loginUsername.equals(a.loginUsername)) {
                return a;
            }
        }
        return null;
    }

    public synchronized Account findAccountByEmail(String email) {
        if (email == null || email.isEmpty()) {
            return null;
        }
        for (Account a : accounts.values()) {
            if (email.equalsIgnoreCase(a.email)) {
                return a;
            }
        }
        return null;
    }

    public synchronized Account findAccountByUsername(String username) {
        if (username == null || username.isEmpty()) {
            return null;
        }
        for (Account a : accounts.values()) {
            if (username.equalsIgnoreCase(a.username)) {
                return a;
            }
        }
        return null;
    }

    public synchronized Account findAccountBySocialId(String network, String socialId) {
        if (socialId == null || socialId.isEmpty()) {
            return null;
        }
        for (Account a : accounts.values()) {
            if (socialId.equals(a.socialIds.get(network))) {
                return a;
            }
        }
        return null;
    }

    /** A new account; passwordMd5 may be null (guest or social accounts). */
    public synchronized Account createAccount(String loginUsername, String passwordMd5) {
        Account a = new Account(nextId());
        a.loginUsername = loginUsername;
        a.username = loginUsername;
        a.passwordMd5 = passwordMd5 == null ? null : passwordMd5.toLowerCase(Locale.ROOT);
        accounts.put(a.id, a);
        return a;
    }

    // ---------------------------------------------------------------- members

    public synchronized List<Member> members() {
        return new ArrayList<>(members.values());
    }

    public synchronized Member member(long userWorldId) {
        return members.get(userWorldId);
    }

    public synchronized Member findMember(Account a, World w) {
        if (a == null || w == null) {
            return null;
        }
        for (Member m : members.values()) {
            if (m.account == a && m.world == w) {
                return m;
            }
        }
        return null;
    }

    public synchronized List<Member> membersOf(World w) {
        List<Member> out = new ArrayList<>();
        for (Member m : members.values()) {
            if (m.world == w) {
                out.add(m);
            }
        }
        return out;
    }

    public synchronized List<Member> membershipsOf(Account a) {
        List<Member> out = new ArrayList<>();
        for (Member m : members.values()) {
            if (m.account == a) {
                out.add(m);
            }
        }
        return out;
    }

    /** Makes a the member of w (pending validation when the world validates sign-ups). */
    public synchronized Member join(Account a, World w) {
        Member m = findMember(a, w);
        if (m != null) {
            return m;
        }
        m = new Member(nextId(), a, w);
        m.validationStatus = w.registerValidation() ? VALIDATION_PENDING : VALIDATION_ACCEPTED;
        m.accessToken = newToken();
        a.accessTokens.add(m.accessToken);
        members.put(m.id, m);
        return m;
    }

    /** 1-based position by points among the world's members (ties keep sign-up order). */
    public synchronized int rank(Member m) {
        List<Member> list = membersOf(m.world);
        list.sort(Comparator.comparingLong((Member x) -> -x.points));
        return list.indexOf(m) + 1;
    }

    /** The world level whose points range holds the member's points; null when the world has none. */
    public synchronized Map<String, Object> levelOf(Member m) {
        List<Object> levels = m.world.levels();
        Map<String, Object> found = null;
        for (Object o : levels) {
            Map<String, Object> l = Json.map(o);
            if (m.points >= Json.num(l, "min_points", 0)) {
                found = l;
            }
        }
        if (found == null && !levels.isEmpty()) {
            found = Json.map(levels.get(0));
        }
        return found;
    }

    // ---------------------------------------------------------------- auth

    /**
     * Checks an X-WSSE header: UsernameToken Username, PasswordDigest, Nonce (base64 of the nonce
     * text), Created. The digest is base64 of the hex SHA-1 of nonce + created + secret, the
     * secret being the account's md5 password or one of its access tokens (LoginUtils.getXWSSEHeader*).
     * Returns the account, or null when the header is missing, malformed or matches no secret.
     */
    public synchronized Account authenticate(String xwsse) {
        if (xwsse == null || xwsse.isEmpty()) {
            return null;
        }
        Map<String, String> f = new LinkedHashMap<>();
        Matcher matcher = WSSE_FIELD.matcher(xwsse);
        while (matcher.find()) {
            f.put(matcher.group(1), matcher.group(2));
        }
        String username = f.get("Username");
        String digest = f.get("PasswordDigest");
        String nonce64 = f.get("Nonce");
        String created = f.get("Created");
        if (username == null || digest == null || nonce64 == null || created == null) {
            return null;
        }
        String nonce;
        try {
            nonce = new String(Base64.getDecoder().decode(nonce64), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
        Account a = findAccountByLogin(username);
        if (a == null) {
            a = findAccountByEmail(username);
        }
        if (a == null) {
            return null;
        }
        for (String secret : a.secrets()) {
            String hex = sha1Hex(nonce + created + secret);
            if (digest.equals(b64(hex)) || digest.equals(b64(hex.toUpperCase(Locale.ROOT)))) {
                return a;
            }
        }
        return null;
    }

    /** Builds an X-WSSE header the way the app does (for tests that call the stand-in directly). */
    public static String xwsse(String username, String secret) {
        String nonce = md5(Long.toString(RANDOM.nextLong()));
        String created = Long.toString(System.currentTimeMillis() / 1000);
        String digest = b64(sha1Hex(nonce + created + secret));
        return String.format("UsernameToken Username=\"%s\", PasswordDigest=\"%s\", Nonce=\"%s\", Created=\"%s\"",
                username, digest, b64(nonce), created);
    }

    // ---------------------------------------------------------------- JSON the app parses

    /** The "user" object (JsonUtils.getUser). */
    public synchronized Map<String, Object> userJson(Member m) {
        Account a = m.account;
        Map<String, Object> u = new LinkedHashMap<>();
        u.put("user_world_id", m.id);
        u.put("user_id", a.id);
        u.put("username", a.username);
        u.put("name", a.name);
        u.put("last_name", a.lastName);
        u.put("email", a.email);
        u.put("login_username", a.loginUsername);
        u.put("role", m.role);
        u.put("icon", a.icon);
        u.put("phone", a.phone);
        u.put("points", m.points);
        u.put("rank", rank(m));
        u.put("total_time", m.totalTime);
        u.put("num_games", m.numGames);
        u.put("num_correct_answers", m.numCorrectAnswers);
        u.put("num_invalid_answers", m.numInvalidAnswers);
        u.put("num_challenges_won", m.numChallengesWon);
        u.put("num_challenges_even", m.numChallengesEven);
        u.put("num_challenges_lost", m.numChallengesLost);
        u.put("facebook_id", a.socialIds.getOrDefault("facebook", ""));
        u.put("force_password_change", a.forcePasswordChange);
        u.put("email_notifications", a.emailNotifications);
        u.put("world_completed", m.worldCompleted);
        u.put("completed_percentage", m.completedPercentage);
        u.put("accepted_version_privacy_policy", m.acceptedVersionPrivacyPolicy);
        u.put("accepted_version_use_policy", m.acceptedVersionUsePolicy);
        u.put("valid_email", a.validEmail);
        u.put("language", a.language == null ? "" : a.language);
        List<Object> tokens = new ArrayList<>();
        for (Member other : membershipsOf(a)) {
            Map<String, Object> theme = other.world.theme();
            tokens.add(Json.obj(
                    "world_id", other.world.id,
                    "name", Json.str(other.world.worldData(), "name", ""),
                    "base_color", Json.str(theme, "color_1", ""),
                    "logo", Json.str(theme, "logo", ""),
                    "token", other.world.token,
                    "access_token", other.accessToken));
        }
        u.put("tokens", tokens);
        u.put("level", levelJson(m));
        return u;
    }

    /** The member's level (JsonUtils.getLevel), progress as a 0..1 fraction of its points range. */
    public synchronized Map<String, Object> levelJson(Member m) {
        Map<String, Object> l = levelOf(m);
        Map<String, Object> out = l == null ? new LinkedHashMap<>() : Json.copy(l);
        if (l != null) {
            long min = Json.num(l, "min_points", 0);
            long max = Json.num(l, "max_points", min);
            double progress = max > min ? Math.min(1.0, (m.points - min) / (double) (max - min)) : 1.0;
            out.put("progress", progress);
        } else {
            out.put("progress", 0.0);
        }
        out.put("user_level", true);
        return out;
    }

    // ---------------------------------------------------------------- uploads, mail, request log

    /** Keeps bytes the app sent (e.g. a base64 avatar) and returns the URL the stand-in serves them at. */
    public synchronized String putUpload(String suggestedName, byte[] bytes) {
        String name = nextId() + "-" + suggestedName.replaceAll("[^A-Za-z0-9._-]", "_");
        uploads.put(name, bytes);
        return baseUrl + "/uploads/" + name;
    }

    public synchronized byte[] upload(String name) {
        return uploads.get(name);
    }

    /** Mails the server "sent" (password reminders, quiz codes), newest last. */
    public synchronized List<Map<String, Object>> outbox() {
        return outbox;
    }

    public synchronized void sendMail(String to, String subject, String body) {
        outbox.add(Json.obj("to", to, "subject", subject, "body", body));
    }

    /** Every request received: method, path, query, headers (lower-case names), body (parsed). */
    public synchronized List<Map<String, Object>> requests() {
        return new ArrayList<>(requests);
    }

    synchronized void logRequest(Map<String, Object> entry) {
        requests.add(entry);
        if (requests.size() > 2000) {
            requests.remove(0);
        }
    }

    // ---------------------------------------------------------------- helpers

    public static String md5(String text) {
        return hex(digest("MD5", text));
    }

    public static String sha1Hex(String text) {
        return hex(digest("SHA-1", text));
    }

    /** A random lower-case hex token (lower case, as the app lower-cases stored secrets). */
    public static String newToken() {
        byte[] b = new byte[16];
        RANDOM.nextBytes(b);
        return hex(b);
    }

    private static String b64(String text) {
        return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }

    private static byte[] digest(String algorithm, String text) {
        try {
            return MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    // ================================================================ model

    /** A quiz ("world"): its seed entry is kept whole in data and may be changed by tests. */
    public static class World {
        public final long id;
        public String token;
        public final List<String> codes = new ArrayList<>();
        /** The seed entry: "world" (app JSON), "theme", "categories", "questions", "levels", ... */
        public final Map<String, Object> data;

        World(long id, String token, Map<String, Object> data) {
            this.id = id;
            this.token = token;
            this.data = data;
        }

        /** The "world" object as stored (app keys of JsonUtils.getWorld). */
        public Map<String, Object> worldData() {
            Map<String, Object> w = Json.map(data, "world");
            if (w == null) {
                w = new LinkedHashMap<>();
                data.put("world", w);
            }
            return w;
        }

        public Map<String, Object> theme() {
            Map<String, Object> t = Json.map(data, "theme");
            return t == null ? new LinkedHashMap<>() : t;
        }

        /** The "world" object the app receives: stored keys plus id, token and the versions. */
        public Map<String, Object> worldJson() {
            Map<String, Object> w = Json.copy(worldData());
            w.put("id", id);
            w.put("token", token);
            w.put("translation_version", Json.num(data, "translation_version", 0));
            w.put("icons_version", Json.num(data, "icons_version", 0));
            w.put("last_version_privacy_policy", Json.num(Json.map(data, "privacy_policy"), "version", -1));
            w.put("last_version_use_policy", Json.num(Json.map(data, "use_policy"), "version", -1));
            w.put("legal_info", Json.str(Json.map(data, "legal_info"), "body", ""));
            return w;
        }

        public Map<String, Object> themeJson() {
            return Json.copy(theme());
        }

        public boolean registerValidation() {
            return Json.bool(data, "register_validation", false);
        }

        public boolean guestAccess() {
            return Json.bool(data, "guest_access", false);
        }

        public boolean isPublic() {
            return Json.bool(worldData(), "is_public", false);
        }

        public List<String> locales() {
            List<String> out = new ArrayList<>();
            List<Object> l = Json.list(worldData(), "world_locales");
            if (l != null) {
                for (Object o : l) {
                    out.add(String.valueOf(o));
                }
            }
            return out;
        }

        /** Top categories as seeded (each may hold "subcategories"). */
        public List<Object> categories() {
            return listOf("categories");
        }

        /** Questions as seeded: id, category_id, qtype, title, correct_answer, answer_2..answer_4. */
        public List<Object> questions() {
            return listOf("questions");
        }

        /** Levels as seeded, ordered by min_points. */
        public List<Object> levels() {
            List<Object> l = new ArrayList<>(listOf("levels"));
            l.sort(Comparator.comparingLong(o -> Json.num(Json.map(o), "min_points", 0)));
            return l;
        }

        /** Category or subcategory by id; null when none. */
        public Map<String, Object> category(long categoryId) {
            for (Object o : categories()) {
                Map<String, Object> c = Json.map(o);
                if (Json.num(c, "id", -1) == categoryId) {
                    return c;
                }
                List<Object> subs = Json.list(c, "subcategories");
                if (subs != null) {
                    for (Object so : subs) {
                        Map<String, Object> sc = Json.map(so);
                        if (Json.num(sc, "id", -1) == categoryId) {
                            return sc;
                        }
                    }
                }
            }
            return null;
        }

        private List<Object> listOf(String key) {
            List<Object> l = Json.list(data, key);
            if (l == null) {
                l = new ArrayList<>();
                data.put(key, l);
            }
            return l;
        }
    }

    /** A person who can log in (one login for all the worlds they belong to). */
    public static class Account {
        public final long id;
        public String loginUsername;
        public String username;
        public String email = "";
        /** md5 hex of the password, lower case, as the app sends it; null for password-less accounts. */
        public String passwordMd5;
        public String name = "";
        public String lastName = "";
        public String phone = "";
        public long birthday;
        public String icon = "";
        public String language;
        public boolean emailNotifications;
        public boolean validEmail = true;
        public boolean forcePasswordChange;
        /** network ("facebook", "linkedin", "google") -> id on that network. */
        public final Map<String, String> socialIds = new LinkedHashMap<>();
        /** Secrets besides the password that sign X-WSSE headers (per-world access tokens). */
        public final Set<String> accessTokens = new LinkedHashSet<>();
        /** Anything an area wants to keep per account. */
        public final Map<String, Object> extra = new LinkedHashMap<>();

        Account(long id) {
            this.id = id;
        }

        public List<String> secrets() {
            List<String> s = new ArrayList<>();
            if (passwordMd5 != null && !passwordMd5.isEmpty()) {
                s.add(passwordMd5);
            }
            s.addAll(accessTokens);
            return Collections.unmodifiableList(s);
        }

        public boolean checkPassword(String plain) {
            return passwordMd5 != null && passwordMd5.equals(md5(plain));
        }
    }

    /** An account inside one world (the app's user_world); its id is the app's user oid. */
    public static class Member {
        public final long id;
        public final Account account;
        public final World world;
        public int role = ROLE_USER;
        public long points;
        public long totalTime;
        public int numGames;
        public int numCorrectAnswers;
        public int numInvalidAnswers;
        public int numChallengesWon;
        public int numChallengesEven;
        public int numChallengesLost;
        public boolean worldCompleted;
        public double completedPercentage;
        public int acceptedVersionPrivacyPolicy = -1;
        public int acceptedVersionUsePolicy = -1;
        public int validationStatus = VALIDATION_ACCEPTED;
        public int logins;
        /** Signs X-WSSE for this world (the "access_token" of the user's quiz list). */
        public String accessToken;
        /** Sign-up answers: extra checkbox ids and interest category ids. */
        public final List<String> checkboxes = new ArrayList<>();
        public final List<String> interests = new ArrayList<>();
        /** Push endpoints registered through P2/sns/*: token -> {device_type, is_local}. */
        public final Map<String, Map<String, Object>> pushTokens = new LinkedHashMap<>();
        /** Anything an area wants to keep per member. */
        public final Map<String, Object> extra = new LinkedHashMap<>();

        Member(long id, Account account, World world) {
            this.id = id;
            this.account = account;
            this.world = world;
        }
    }
}
