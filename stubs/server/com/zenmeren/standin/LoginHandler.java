/*
 * Backend stand-in (test code, not the product's server): sign-in area. World code and theme,
 * global background, log in (X-WSSE), sign up, Facebook/LinkedIn/Google log in, "does this login
 * exist", login counter, custom translations and icons, quiz codes and password reminders by
 * mail, push endpoints, profile and password update, legal texts and policy acceptance; the
 * single sign-on page of third-party worlds ({BASE}/login/third_party), which signs the user in on
 * the app's socket.
 * Keys are those the app's parsers read (webservices/services/...Parser, utils/JsonUtils).
 */
package com.zenmeren.standin;

import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LoginHandler implements Area {

    @Override
    public void register(Router r) {
        r.post("/api/v2/world/theme/{code}", this::theme);
        r.post("/api/v2/global/background", this::globalBackground);

        r.post("/api/v2/login", this::login);
        r.post("/api/v2/register", this::register);
        r.post("/api/v2/login/facebook", c -> socialLogin(c, "facebook"));
        r.post("/api/v2/login/linkedin", c -> socialLogin(c, "linkedin"));
        r.post("/api/v2/login/google", c -> socialLogin(c, "google"));
        r.post("/api/v3/login/exist", this::userExists);
        r.get("/api/v2/user/add/login/{userWorldId}", this::incrementLogin);

        r.post("/api/v3/world/custom-translations/{token}/{version}/{userWorldId}", this::translations);
        r.get("/api/v3/world/custom-icons/{token}/{version}", this::icons);

        r.post("/api/v2/world/tokens", this::mailWorldTokens);
        r.post("/api/v2/", this::rememberPassword);

        r.post("/api/v2/sns/create_endpoint", this::snsCreate);
        r.post("/api/v2/sns/update_endpoint", this::snsUpdate);
        r.post("/api/v2/sns/remove_endpoint", this::snsRemove);

        r.post("/api/v2/user/update", this::updateUser);

        r.get("/api/v2/legal-info/{token}", this::legalInfo);
        r.post("/api/v3/accepted-privacy-policy", this::privacyPolicy);
        r.post("/api/v3/accepted-use-policy/{token}", this::usePolicy);
        r.post("/api/v3/privacy-policy-confirm", this::privacyConfirm);
        r.post("/api/v3/privacy-policy-reject", this::privacyReject);
        r.put("/api/v3/worlds/{token}/users/use-policies", this::usePolicyAccept);
        r.delete("/api/v3/worlds/{token}/users/use-policies", this::usePolicyReject);

        r.get("/login/third_party", this::signOnPage);
        r.post("/login/third_party", this::signOn);
    }

    // ------------------------------------------------------------------ world and theme

    /** GetThemeRequest: the quiz a code names, its theme; for guest worlds a new guest login. */
    private Reply theme(Call call) {
        Store.World w = call.world(call.param("code"));
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("theme", w.themeJson());
        result.put("world", w.worldJson());
        result.put("preferred_language", preferredLanguage(call, null, w));
        if (Json.str(w.data, "reset_password_url") != null) {
            result.put("reset_password_url", Json.str(w.data, "reset_password_url"));
        }
        putThirdParty(result, w);
        if (w.guestAccess()) {
            // Guest worlds log straight in: a new account signed by its access token.
            Store.Account guest = call.store.createAccount("guest-" + call.store.nextId(), null);
            guest.username = guest.loginUsername;
            guest.language = call.language();
            Store.Member m = call.store.join(guest, w);
            result.put("login_username", guest.loginUsername);
            result.put("world_token", m.accessToken);
        }
        return Reply.ok(result);
    }

    private Reply globalBackground(Call call) {
        return Reply.ok(Json.copy(call.store.globalBackground()));
    }

    // ------------------------------------------------------------------ log in and sign up

    /** LoginRequest: X-WSSE signs the user; world_token names the quiz. */
    private Reply login(Call call) {
        Store.Account a = call.accountOrNull();
        if (a == null) {
            return Reply.fail(call.header("X-WSSE") == null ? "Authentication required" : "Invalid username or password");
        }
        Store.World w = call.world();
        Store.Member m = call.store.findMember(a, w);
        if (m == null) {
            if (!w.isPublic()) {
                return Reply.fail("User " + a.loginUsername + " does not belong to this quiz");
            }
            m = call.store.join(a, w);
        }
        if (m.validationStatus == Store.VALIDATION_REJECTED) {
            return Reply.fail("Your sign-up request was rejected");
        }
        return Reply.ok(loginResult(call, m));
    }

    /** RegistryRequest: a new account (password as md5) that joins the quiz, answered as a login. */
    private Reply register(Call call) {
        Store.World w = call.world();
        Map<String, Object> u = call.obj("user");
        if (u == null) {
            return Reply.fail("Missing user");
        }
        String login = Json.str(u, "login_username", Json.str(u, "username", "")).trim();
        String username = Json.str(u, "username", login).trim();
        String password = Json.str(u, "password", "");
        String email = Json.str(u, "email", "").trim();
        if (login.isEmpty()) {
            return Reply.fail("Missing username");
        }
        if (password.isEmpty()) {
            return Reply.fail("Missing password");
        }
        if (call.store.findAccountByLogin(login) != null || call.store.findAccountByUsername(username) != null) {
            return Reply.fail("USERNAME_ALREADY_ON_USE");
        }
        if (!email.isEmpty() && call.store.findAccountByEmail(email) != null) {
            return Reply.fail("EMAIL_ALREADY_ON_USE");
        }
        Reply policies = checkPolicies(w, call.bool("privacy_policy", false), call.bool("use_policy", false));
        if (policies != null) {
            return policies;
        }
        Store.Account a = call.store.createAccount(login, password);
        a.username = username;
        a.email = email;
        fillPersonalData(a, u);
        a.language = call.language();
        String image = call.str("image");
        if (image != null && !image.isEmpty()) {
            a.icon = call.store.putUpload("avatar.png", decodeBase64(image));
        }
        Store.Member m = call.store.join(a, w);
        signUpAnswers(m, call.bool("privacy_policy", false), call.bool("use_policy", false), call.list("checkboxes"), call.list("categories"));
        return Reply.ok(loginResult(call, m));
    }

    /**
     * Facebook/LinkedIn/Google log in: the account with this network id (or, the first time,
     * with this login); with the sign-up fields it is created. "<network>_password" becomes one
     * of the account's secrets, as the app signs later requests with it.
     */
    private Reply socialLogin(Call call, String network) {
        Store.World w = call.world();
        Map<String, Object> u = call.obj("user");
        if (u == null) {
            return Reply.fail("Missing user");
        }
        String socialId = Json.str(u, network + "_id", "");
        if (socialId.isEmpty()) {
            return Reply.fail("Missing " + network + " id");
        }
        String login = Json.str(u, "login_username", "").trim();
        String socialPassword = Json.str(u, network + "_password", "");
        // Facebook sends the sign-up answers next to "user", LinkedIn inside it.
        Map<String, Object> answers = call.body.containsKey("privacy_policy") ? call.body : u;
        boolean signUp = answers.containsKey("privacy_policy");

        Store.Account a = call.store.findAccountBySocialId(network, socialId);
        if (a == null) {
            a = call.store.findAccountByLogin(login);
            if (a != null && a.socialIds.containsKey(network)) {
                return Reply.fail(network.toUpperCase() + "_ID_ALREADY_ON_USE");
            }
        }
        if (a == null) {
            if (!signUp) {
                return Reply.fail("USER_NOT_FOUND");
            }
            if (login.isEmpty()) {
                return Reply.fail("Missing username");
            }
            String email = Json.str(u, "email", "").trim();
            if (!email.isEmpty() && call.store.findAccountByEmail(email) != null) {
                return Reply.fail("EMAIL_ALREADY_ON_USE");
            }
            Reply policies = checkPolicies(w, Json.bool(answers, "privacy_policy", false), Json.bool(answers, "use_policy", false));
            if (policies != null) {
                return policies;
            }
            a = call.store.createAccount(login, null);
            a.username = Json.str(u, "username", login);
            a.email = email;
            a.language = call.language();
            fillPersonalData(a, u);
        }
        a.socialIds.put(network, socialId);
        if (!socialPassword.isEmpty()) {
            a.accessTokens.add(socialPassword.toLowerCase());
        }
        String icon = Json.str(u, "icon");
        if (icon != null && !icon.isEmpty() && (a.icon == null || a.icon.isEmpty())) {
            a.icon = icon;
        }

        Store.Member m = call.store.findMember(a, w);
        if (m == null) {
            if (!signUp && !w.isPublic()) {
                return Reply.fail("User " + a.loginUsername + " does not belong to this quiz");
            }
            m = call.store.join(a, w);
            signUpAnswers(m, Json.bool(answers, "privacy_policy", false), Json.bool(answers, "use_policy", false),
                    Json.list(answers, "checkboxes"), Json.list(answers, "categories"));
        }
        if (m.validationStatus == Store.VALIDATION_REJECTED) {
            return Reply.fail("Your sign-up request was rejected");
        }
        return Reply.ok(loginResult(call, m));
    }

    /** GetUserExistsRequest: whether this login belongs to the quiz, and its validation state. */
    private Reply userExists(Call call) {
        Store.World w = call.world();
        String login = Json.str(call.obj("user"), "login_username", "");
        Store.Member m = call.store.findMember(call.store.findAccountByLogin(login), w);
        return Reply.ok(Json.obj(
                "exists", m != null,
                "validation_status", m == null ? 0 : m.validationStatus));
    }

    /** IncrementLoginRequest: counts one more login of this user_world. */
    private Reply incrementLogin(Call call) {
        Store.Account a = call.account();
        Store.Member m = call.store.member(call.paramLong("userWorldId"));
        if (m == null || m.account != a) {
            return Reply.fail("Unknown user " + call.param("userWorldId"));
        }
        m.logins++;
        return Reply.ok(Json.obj("logins", m.logins));
    }

    // ------------------------------------------------------------------ translations and icons

    /** TranslationsRequest: the quiz's texts in the asked language, when newer than the app's. */
    private Reply translations(Call call) {
        Store.World w = call.world(call.param("token"));
        long since = call.paramLong("version");
        long version = Json.num(w.data, "translation_version", 0);
        Map<String, Object> all = Json.map(w.data, "translations");
        String lang = call.language();
        if (lang == null || Json.map(all, lang) == null) {
            Store.Member m = call.store.member(call.paramLong("userWorldId"));
            lang = m != null && m.account.language != null ? m.account.language : preferredLanguage(call, null, w);
        }
        Map<String, Object> texts = Json.map(all, lang);
        if (texts == null && !w.locales().isEmpty()) {
            texts = Json.map(all, w.locales().get(0));
        }
        Map<String, Object> out = since < version && texts != null ? Json.copy(texts) : new LinkedHashMap<>();
        return Reply.ok().with("translation_version", version).with("translations", out);
    }

    /** IconsRequest: the quiz's custom icons, when newer than the app's. */
    private Reply icons(Call call) {
        Store.World w = call.world(call.param("token"));
        long since = call.paramLong("version");
        long version = Json.num(w.data, "icons_version", 0);
        Map<String, Object> icons = Json.map(w.data, "icons");
        Map<String, Object> out = since < version && icons != null ? Json.copy(icons) : new LinkedHashMap<>();
        return Reply.ok().with("icons_version", version).with("icons", out);
    }

    // ------------------------------------------------------------------ mail

    /** WorldTokenRequest: mails the codes of the quizzes this e-mail belongs to. */
    private Reply mailWorldTokens(Call call) {
        String email = call.str("email");
        Store.Account a = call.store.findAccountByEmail(email);
        List<Store.Member> ms = a == null ? List.of() : call.store.membershipsOf(a);
        if (ms.isEmpty()) {
            return Reply.fail("No quiz found for " + (email == null ? "" : email));
        }
        StringBuilder body = new StringBuilder();
        for (Store.Member m : ms) {
            body.append(Json.str(m.world.worldData(), "name", "")).append(": ").append(m.world.token).append('\n');
        }
        call.store.sendMail(a.email, "Your quiz codes", body.toString());
        return Reply.ok().with("message", "The quiz codes have been sent to " + a.email);
    }

    /** RememberPasswordRequest: mails a reset link to the account with this e-mail. */
    private Reply rememberPassword(Call call) {
        String email = call.str("email");
        Store.Account a = call.store.findAccountByEmail(email);
        if (a == null) {
            return Reply.fail("No user found with e-mail " + (email == null ? "" : email));
        }
        String token = Store.newToken();
        a.extra.put("password_reset_token", token);
        call.store.sendMail(a.email, "Reset your password", call.store.baseUrl() + "/password/reset/" + token);
        return Reply.ok().with("message", "An e-mail to reset the password has been sent to " + a.email);
    }

    // ------------------------------------------------------------------ push endpoints

    private Reply snsCreate(Call call) {
        Store.Member m = call.member();
        String token = call.str("token");
        if (token == null || token.isEmpty()) {
            return Reply.fail("Missing token");
        }
        m.pushTokens.put(token, Json.obj("device_type", call.str("device_type"), "is_local", call.bool("is_local", false)));
        return Reply.ok();
    }

    private Reply snsUpdate(Call call) {
        Store.Member m = call.member();
        String token = call.str("token");
        if (token == null || token.isEmpty()) {
            return Reply.fail("Missing token");
        }
        Map<String, Object> old = m.pushTokens.remove(call.str("old_token"));
        m.pushTokens.put(token, old != null ? old : Json.obj("device_type", "android", "is_local", false));
        return Reply.ok();
    }

    private Reply snsRemove(Call call) {
        Store.Member m = call.member();
        String token = call.str("token");
        if (token == null || token.isEmpty()) {
            return Reply.fail("Missing token");
        }
        if (m.pushTokens.remove(token) == null) {
            return Reply.fail("Unknown token");
        }
        return Reply.ok();
    }

    // ------------------------------------------------------------------ profile

    /** UpdateUserRequest and ChangePasswordRequest: changes what "user" (and "image") carry. */
    private Reply updateUser(Call call) {
        Store.Member m = call.member();
        Store.Account a = m.account;
        Map<String, Object> u = call.obj("user");
        if (u == null) {
            u = new LinkedHashMap<>();
        }
        String username = Json.str(u, "username");
        if (username != null && !username.trim().isEmpty() && !username.trim().equalsIgnoreCase(a.username)) {
            Store.Account other = call.store.findAccountByUsername(username.trim());
            if (other != null && other != a) {
                return Reply.fail("USERNAME_ALREADY_ON_USE");
            }
        }
        String email = Json.str(u, "email");
        if (email != null && !email.trim().isEmpty() && !email.trim().equalsIgnoreCase(a.email)) {
            Store.Account other = call.store.findAccountByEmail(email.trim());
            if (other != null && other != a) {
                return Reply.fail("EMAIL_ALREADY_ON_USE");
            }
        }

        if (username != null && !username.trim().isEmpty()) {
            a.username = username.trim();
        }
        if (email != null && !email.trim().isEmpty() && !email.trim().equalsIgnoreCase(a.email)) {
            a.email = email.trim();
            a.validEmail = false;
        }
        if (u.containsKey("name")) {
            a.name = Json.str(u, "name", "");
        }
        if (u.containsKey("last_name")) {
            a.lastName = Json.str(u, "last_name", "");
        }
        if (u.containsKey("phone")) {
            a.phone = Json.str(u, "phone", "");
        }
        if (u.containsKey("icon")) {
            a.icon = Json.str(u, "icon", "");
        }
        String language = Json.str(u, "language");
        if (language != null && !language.isEmpty()) {
            a.language = language;
        }
        if (u.containsKey("webnotifications")) {
            a.emailNotifications = Json.bool(u, "webnotifications", a.emailNotifications);
        }
        String password = Json.str(u, "password");
        if (password != null && !password.isEmpty()) {
            a.passwordMd5 = password.toLowerCase();
            a.forcePasswordChange = false;
        }
        String image = call.str("image");
        if (image != null && !image.isEmpty()) {
            a.icon = call.store.putUpload("avatar-" + m.id + ".png", decodeBase64(image));
        }
        return Reply.ok(Json.obj("user", call.store.userJson(m)));
    }

    // ------------------------------------------------------------------ legal

    private Reply legalInfo(Call call) {
        Store.World w = call.world(call.param("token"));
        Map<String, Object> info = Json.map(w.data, "legal_info");
        if (info == null) {
            return Reply.fail("This quiz has no legal notice");
        }
        return Reply.ok(Json.obj("legal_info", Json.copy(info)));
    }

    /** GetLegalGdprRequest(0): the privacy policy, keys read straight under "result". */
    private Reply privacyPolicy(Call call) {
        Store.World w = call.world();
        Map<String, Object> pp = Json.map(w.data, "privacy_policy");
        if (pp == null) {
            return Reply.fail("This quiz has no privacy policy");
        }
        return Reply.ok(Json.copy(pp));
    }

    /** GetLegalGdprRequest(1): the use policy, under "data"."use_policy". */
    private Reply usePolicy(Call call) {
        Store.World w = call.world(call.param("token"));
        Map<String, Object> up = Json.map(w.data, "use_policy");
        if (up == null) {
            return Reply.fail("This quiz has no use policy");
        }
        return Reply.ok().with("data", Json.obj("use_policy", Json.copy(up)));
    }

    private Reply privacyConfirm(Call call) {
        Store.Member m = call.member();
        m.acceptedVersionPrivacyPolicy = (int) Json.num(Json.map(m.world.data, "privacy_policy"), "version", -1);
        return Reply.ok(Json.obj("accepted_version_privacy_policy", m.acceptedVersionPrivacyPolicy));
    }

    private Reply privacyReject(Call call) {
        Store.Member m = call.member();
        m.acceptedVersionPrivacyPolicy = -1;
        return Reply.ok(Json.obj("accepted_version_privacy_policy", m.acceptedVersionPrivacyPolicy));
    }

    private Reply usePolicyAccept(Call call) {
        Store.Member m = call.member(call.world(call.param("token")));
        m.acceptedVersionUsePolicy = (int) Json.num(Json.map(m.world.data, "use_policy"), "version", -1);
        return Reply.ok().with("data", Json.obj("accepted_version_use_policy", Json.obj("version", m.acceptedVersionUsePolicy)));
    }

    private Reply usePolicyReject(Call call) {
        Store.Member m = call.member(call.world(call.param("token")));
        m.acceptedVersionUsePolicy = -1;
        return Reply.ok().with("data", Json.obj("accepted_version_use_policy", Json.NULL));
    }

    // ------------------------------------------------------------------ single sign-on

    /** The form posts back to the page's own address (?world_token=...&socket_id=...). */
    private static final String SIGN_ON_FORM = "<form method=\"post\" enctype=\"multipart/form-data\">"
            + "<input name=\"username\" placeholder=\"Username\"><input name=\"password\" type=\"password\" placeholder=\"Password\">"
            + "<button type=\"submit\">Sign in</button></form>";

    /** The page IntegratedLoginactivity opens (world thirdPartyAuthenticationUrl + world_token, socket_id). */
    private Reply signOnPage(Call call) {
        call.world(call.query.get("world_token"));
        return page("<h1>Sign in</h1>" + SIGN_ON_FORM);
    }

    /** The form sent: a user of the quiz with this password is pushed to the app's socket (LOGGED_IN). */
    private Reply signOn(Call call) {
        Store.World w = call.world(call.query.get("world_token"));
        Store.Account a = call.store.findAccountByLogin(call.str("username"));
        Store.Member m = a != null && a.checkPassword(Json.str(call.body, "password", "")) ? call.store.findMember(a, w) : null;
        if (m == null) {
            return page("<p>Invalid username or password</p>" + SIGN_ON_FORM);
        }
        String socketId = call.query.get("socket_id");
        return page(socketId != null && SocketServer.signedIn(socketId, m) ? "<p>Signed in</p>" : "<p>No app is waiting for this sign-in</p>");
    }

    private static Reply page(String body) {
        return Reply.raw(200, "text/html; charset=UTF-8", ("<html><body>" + body + "</body></html>").getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    // ------------------------------------------------------------------ shared

    /** The "result" of every log in and sign up (LoginParser). */
    static Map<String, Object> loginResult(Call call, Store.Member m) {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("theme", m.world.themeJson());
        result.put("world", m.world.worldJson());
        result.put("user", call.store.userJson(m));
        result.put("login_username", m.account.loginUsername);
        result.put("auto_register_validation", m.validationStatus == Store.VALIDATION_PENDING);
        result.put("preferred_language", preferredLanguage(call, m.account, m.world));
        putThirdParty(result, m.world);
        return result;
    }

    /** The account's language, else the app's (Language header), else the quiz's first locale. */
    static String preferredLanguage(Call call, Store.Account a, Store.World w) {
        if (a != null && a.language != null && !a.language.isEmpty()) {
            return a.language;
        }
        if (call.language() != null) {
            return call.language();
        }
        return w.locales().isEmpty() ? "en" : w.locales().get(0);
    }

    private static void putThirdParty(Map<String, Object> result, Store.World w) {
        Map<String, Object> thirdParty = Json.map(w.data, "third_party_authentication");
        if (thirdParty != null) {
            result.put("third_party_authentication", Json.copy(thirdParty));
        }
    }

    /** Sign-up is refused when the quiz requires a policy the user did not accept. */
    private static Reply checkPolicies(Store.World w, boolean privacyAccepted, boolean useAccepted) {
        if (Json.bool(w.worldData(), "privacy_policy_enabled", false) && !privacyAccepted) {
            return Reply.fail("The privacy policy must be accepted");
        }
        if (Json.bool(w.worldData(), "use_policy_enabled", false) && !useAccepted) {
            return Reply.fail("The terms of use must be accepted");
        }
        return null;
    }

    private static void signUpAnswers(Store.Member m, boolean privacy, boolean use, List<Object> checkboxes, List<Object> interests) {
        if (privacy) {
            m.acceptedVersionPrivacyPolicy = (int) Json.num(Json.map(m.world.data, "privacy_policy"), "version", -1);
        }
        if (use) {
            m.acceptedVersionUsePolicy = (int) Json.num(Json.map(m.world.data, "use_policy"), "version", -1);
        }
        if (checkboxes != null) {
            for (Object o : checkboxes) {
                m.checkboxes.add(String.valueOf(o));
            }
        }
        if (interests != null) {
            for (Object o : interests) {
                m.interests.add(String.valueOf(o));
            }
        }
    }

    private static void fillPersonalData(Store.Account a, Map<String, Object> u) {
        a.name = Json.str(u, "name", a.name);
        a.lastName = Json.str(u, "last_name", a.lastName);
        a.phone = Json.str(u, "phone", a.phone);
        a.birthday = Json.num(u, "birthday", a.birthday);
    }

    /** Base64 as Android writes it (line breaks allowed), with or without a data: prefix. */
    static byte[] decodeBase64(String text) {
        int comma = text.startsWith("data:") ? text.indexOf(',') : -1;
        return Base64.getMimeDecoder().decode(text.substring(comma + 1));
    }
}
