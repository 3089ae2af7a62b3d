/*
 * Backend stand-in (test code, not the product's server): social area. Rankings and their details
 * (by category and inside a group), friends and their search, profiles, e-mail validation, levels
 * and level progress, achievements, completeness, knowledge by category, the user's notifications
 * and help screens. Keys are those the app's parsers read (webservices/services/...
 * Parser, utils/JsonUtils, ranking/model/*, levels/model/*, completeness/CompletenessCategory).
 *
 * What is ranked and measured comes from what the stand-in holds: members' points and challenge
 * counts, and the answers held per member (the seeded ones of stubs/server/standin-data-social.json
 * plus every question of the game results the app sent: P2/game/complete, P2/game/challenge/complete,
 * answer_type 1 being a right answer). Rankings, groups, achievements and help screens per quiz
 * are in that file too; reset() brings them back (they live in store.area("social")).
 * A member's pushes, if another area keeps them, are read from Member.extra "notifications"
 * (a list of FCM payload maps, JsonUtils.getNotification keys, plus "date" in seconds).
 */
package com.zenmeren.standin;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class SocialHandler implements Area {

    /** Paths of the game results whose answers count. */
    private static final Set<String> RESULT_PATHS = Set.of("/api/v2/game/complete", "/api/v2/game/challenge/complete");

    /** The seed file's text; "{BASE}" in it becomes the stand-in's base URL. */
    private final String seed;

    public SocialHandler() {
        try {
            seed = new String(Files.readAllBytes(
                    BackendServer.locate("standin.data.social", "standin-data-social.json")), StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void register(Router r) {
        r.post("/api/v2/ranking/{token}", this::rankings);
        r.post("/api/v2/rankingdetail/category", this::rankingCategory);
        r.post("/api/v2/rankingdetail/category/group", this::rankingGroup);

        r.post("/api/v2/user/friends", this::friends);
        r.post("/api/v2/user/profile", this::profile);
        r.post("/api/v2/user/profile/base", this::baseProfile);
        r.get("/api/v3/user/email-validation/request/{token}", this::emailValidationRequest);
        r.get("/email/validate/{code}", this::emailValidate);

        r.post("/api/v2/world/levels/{token}", this::levels);
        r.get("/api/v2/user/level/progress/{token}", this::levelProgress);
        r.post("/api/v2/user/level", this::level);

        r.post("/api/v2/world/achievements/{token}", this::achievements);
        r.post("/api/v2/user/achievement", this::achievement);

        r.post("/api/v3/user/completion", this::completion);
        r.post("/api/v3/categories/info", this::categoriesInfo);

        r.post("/api/v2/user/notifications", this::notifications);
        r.post("/api/v2/world/help/screens/{token}", this::helpScreens);
    }

    // ------------------------------------------------------------------ rankings

    /** RankingGeneralRequest: every ranking with its top three users and its categories. */
    private Reply rankings(Call call) {
        Store.World w = call.world(call.param("token"));
        call.member(w);
        List<Object> out = new ArrayList<>();
        for (Object o : list(social(call, w), "rankings")) {
            Map<String, Object> rk = Json.map(o);
            List<Object> categories = list(rk, "categories");
            List<Object> top = new ArrayList<>();
            if (!categories.isEmpty()) {
                Map<String, Object> first = Json.map(categories.get(0));
                List<Store.Member> ranked = rankedMembers(call, w, metric(first));
                for (int i = 0; i < ranked.size() && i < 3; i++) {
                    top.add(Json.obj("user", rankingUser(call, ranked.get(i), metric(first))));
                }
            }
            List<Object> cats = new ArrayList<>();
            for (Object c : categories) {
                Map<String, Object> cm = Json.map(c);
                cats.add(Json.obj("ranking_category", Json.obj("id", Json.num(cm, "id", 0), "name", Json.str(cm, "name", ""))));
            }
            out.add(Json.obj("ranking", Json.obj(
                    "ranking_id", Json.num(rk, "ranking_id", 0),
                    "title", Json.str(rk, "title", ""),
                    "subtitle", Json.str(rk, "subtitle", ""),
                    "icon", Json.str(rk, "icon", ""),
                    "selected_icon", Json.str(rk, "selected_icon", ""),
                    "top", top,
                    "ranking_categories", cats)));
        }
        return Reply.ok(Json.obj("rankings", out));
    }

    /** RankingCategoryRequest: one page (limit, offset) of a ranking category, users or groups. */
    private Reply rankingCategory(Call call) {
        Store.World w = call.world();
        Store.Member me = call.member(w);
        Map<String, Object> rk = ranking(call, w, call.num("ranking_id", -1));
        Map<String, Object> cat = category(rk, call.num("ranking_category_id", -1));
        String metric = metric(cat);
        int offset = (int) Math.max(0, call.num("offset", 0));
        int limit = (int) call.num("limit", 20);

        Map<String, Object> result = info(rk, cat);
        List<Object> top = new ArrayList<>();
        if ("group_points".equals(metric)) {
            List<Map<String, Object>> groups = rankedGroups(call, w);
            Map<String, Object> mine = groupOf(call, w, me);
            for (int i = offset; i < groups.size() && i < offset + limit; i++) {
                top.add(Json.obj("group", groupJson(call, w, groups.get(i))));
            }
            result.put("total", groups.size());
            result.put("user_position", mine == null ? 0 : groups.indexOf(mine) + 1);
            if (mine != null) {
                result.put("group_id", Json.num(mine, "id", 0));
                result.put("group_name", Json.str(mine, "name", ""));
            }
        } else {
            List<Store.Member> ranked = rankedMembers(call, w, metric);
            for (int i = offset; i < ranked.size() && i < offset + limit; i++) {
                top.add(Json.obj("user", rankingUser(call, ranked.get(i), metric)));
            }
            result.put("total", ranked.size());
            result.put("user_position", ranked.indexOf(me) + 1);
        }
        result.put("top", top);
        return Reply.ok(result);
    }

    /** RankingGroupRequest: the users of one group, ranked by points. */
    private Reply rankingGroup(Call call) {
        Store.World w = call.world();
        Store.Member me = call.member(w);
        Map<String, Object> rk = ranking(call, w, call.num("ranking_id", -1));
        Map<String, Object> cat = category(rk, call.num("ranking_category_id", -1));
        Map<String, Object> group = null;
        for (Object o : list(social(call, w), "groups")) {
            if (Json.num(Json.map(o), "id", -1) == call.num("group_id", -2)) {
                group = Json.map(o);
            }
        }
        if (group == null) {
            return Reply.fail("Unknown group " + call.str("group_id"));
        }
        Map<String, Object> g = group;
        List<Store.Member> ranked = rankedMembers(call, w, "points");
        ranked.removeIf(m -> !inGroup(g, m));
        List<Object> top = new ArrayList<>();
        for (Store.Member m : ranked) {
            top.add(Json.obj("user", rankingUser(call, m, "points")));
        }
        Map<String, Object> result = info(rk, cat);
        result.put("group_id", Json.num(group, "id", 0));
        result.put("group_name", Json.str(group, "name", ""));
        result.put("total", ranked.size());
        result.put("user_position", ranked.indexOf(me) + 1);
        result.put("top", top);
        return Reply.ok(result);
    }

    private static Map<String, Object> info(Map<String, Object> rk, Map<String, Object> cat) {
        return Json.obj(
                "ranking_id", Json.num(rk, "ranking_id", 0),
                "ranking_name", Json.str(rk, "title", ""),
                "ranking_category_id", Json.num(cat, "id", 0),
                "ranking_category_name", Json.str(cat, "name", ""));
    }

    private Map<String, Object> ranking(Call call, Store.World w, long rankingId) {
        for (Object o : list(social(call, w), "rankings")) {
            if (Json.num(Json.map(o), "ranking_id", -1) == rankingId) {
                return Json.map(o);
            }
        }
        throw Failure.fail("Unknown ranking " + rankingId);
    }

    private static Map<String, Object> category(Map<String, Object> rk, long categoryId) {
        for (Object o : list(rk, "categories")) {
            if (Json.num(Json.map(o), "id", -1) == categoryId) {
                return Json.map(o);
            }
        }
        throw Failure.fail("Unknown ranking category " + categoryId);
    }

    private static String metric(Map<String, Object> cat) {
        return Json.str(cat, "metric", "points");
    }

    /** The world's members, best first by the metric (ties keep sign-up order). */
    private List<Store.Member> rankedMembers(Call call, Store.World w, String metric) {
        List<Store.Member> list = call.store.membersOf(w);
        Map<Long, Stats> stats = stats(call, w);
        list.sort(Comparator.comparingDouble((Store.Member m) -> -value(m, stats.get(m.id), metric)));
        return list;
    }

    private static double value(Store.Member m, Stats s, String metric) {
        switch (metric) {
            case "challenges_won":
                return m.numChallengesWon;
            case "correct_answers":
                return s.correct;
            case "ratio":
                return s.answers == 0 ? 0 : s.correct * 100.0 / s.answers;
            default:
                return m.points;
        }
    }

    private static String unit(String metric) {
        switch (metric) {
            case "challenges_won":
                return "CHALLENGES";
            case "correct_answers":
                return "QUESTIONS";
            case "ratio":
                return "RATIO";
            default:
                return "POINTS";
        }
    }

    /** The "user" of a ranking's top (ranking/model/RankingUser). */
    private Map<String, Object> rankingUser(Call call, Store.Member m, String metric) {
        Map<String, Object> level = call.store.levelOf(m);
        return Json.obj(
                "id", m.id,
                "name", m.account.username,
                "icon", m.account.icon,
                "points", value(m, stats(call, m.world).get(m.id), metric),
                "level", Json.num(level, "level", 1),
                "level_icon", Json.str(level, "icon", ""),
                "level_color", Json.str(level, "color", ""),
                "pointsUnit", unit(metric));
    }

    // ------------------------------------------------------------------ groups

    private List<Map<String, Object>> rankedGroups(Call call, Store.World w) {
        List<Map<String, Object>> groups = new ArrayList<>();
        for (Object o : list(social(call, w), "groups")) {
            groups.add(Json.map(o));
        }
        groups.sort(Comparator.comparingLong((Map<String, Object> g) -> -groupPoints(call, w, g)));
        return groups;
    }

    private static long groupPoints(Call call, Store.World w, Map<String, Object> group) {
        long sum = 0;
        for (Store.Member m : call.store.membersOf(w)) {
            if (inGroup(group, m)) {
                sum += m.points;
            }
        }
        return sum;
    }

    private static boolean inGroup(Map<String, Object> group, Store.Member m) {
        for (Object id : list(group, "members")) {
            if (id instanceof Number && ((Number) id).longValue() == m.id) {
                return true;
            }
        }
        return false;
    }

    private Map<String, Object> groupOf(Call call, Store.World w, Store.Member m) {
        for (Object o : list(social(call, w), "groups")) {
            if (inGroup(Json.map(o), m)) {
                return Json.map(o);
            }
        }
        return null;
    }

    /** A group in a ranking (ranking/model/RankingGroup). */
    private static Map<String, Object> groupJson(Call call, Store.World w, Map<String, Object> g) {
        return Json.obj(
                "id", Json.num(g, "id", 0),
                "name", Json.str(g, "name", ""),
                "value", Json.str(g, "kind", ""),
                "points", groupPoints(call, w, g),
                "pointsUnit", "POINTS");
    }

    // ------------------------------------------------------------------ friends and profiles

    /** FriendsRequest: the quiz's other players, filtered by friend_username, one page at a time. */
    private Reply friends(Call call) {
        Store.World w = call.world();
        Store.Member me = call.member(w);
        String search = call.str("friend_username");
        List<Object> friends = new ArrayList<>();
        for (Store.Member m : call.store.membersOf(w)) {
            if (m == me) {
                continue;
            }
            if (search != null && !search.isEmpty() && !matches(m.account, search)) {
                continue;
            }
            friends.add(Json.obj("friend", Json.obj(
                    "user_world_id", m.id,
                    "username", m.account.username,
                    "name", m.account.name,
                    "last_name", m.account.lastName,
                    "phone", m.account.phone,
                    "email", m.account.email,
                    "user_icon", m.account.icon,
                    "user_points", m.points,
                    "user_rank", call.store.rank(m),
                    "level", call.store.levelJson(m))));
        }
        int offset = (int) Math.max(0, Math.min(call.num("offset", 0), friends.size()));
        int limit = (int) call.num("limit", friends.size());
        return Reply.ok(Json.obj("friends", new ArrayList<>(friends.subList(offset, Math.min(friends.size(), offset + Math.max(0, limit))))));
    }

    private static boolean matches(Store.Account a, String search) {
        String s = search.trim().toLowerCase(Locale.ROOT);
        for (String field : new String[] {a.username, a.name, a.lastName}) {
            if (field != null && field.toLowerCase(Locale.ROOT).contains(s)) {
                return true;
            }
        }
        return false;
    }

    /** ProfileRequest: a player's data (one's own without user_world_id), knowledge, rankings, groups. */
    private Reply profile(Call call) {
        Store.World w = call.world();
        Store.Member me = call.member(w);
        Store.Member m = other(call, w, me, "user_world_id");
        List<Object> rankings = new ArrayList<>();
        for (Object o : list(social(call, w), "rankings")) {
            Map<String, Object> rk = Json.map(o);
            List<Object> cats = list(rk, "categories");
            if (cats.isEmpty() || "group_points".equals(metric(Json.map(cats.get(0))))) {
                continue;
            }
            String metric = metric(Json.map(cats.get(0)));
            rankings.add(Json.obj("ranking", Json.obj(
                    "ranking_id", Json.num(rk, "ranking_id", 0),
                    "title", Json.str(rk, "title", ""),
                    "subtitle", Json.str(rk, "subtitle", ""),
                    "position", rankedMembers(call, w, metric).indexOf(m) + 1,
                    "icon", Json.str(rk, "icon", ""),
                    "points", value(m, stats(call, w).get(m.id), metric),
                    "pointsUnit", unit(metric))));
        }
        List<Object> groups = new ArrayList<>();
        for (Object o : list(social(call, w), "groups")) {
            Map<String, Object> g = Json.map(o);
            if (inGroup(g, m)) {
                groups.add(Json.obj("group", Json.obj("id", Json.num(g, "id", 0), "name", Json.str(g, "kind", ""), "value", Json.str(g, "name", ""))));
            }
        }
        List<Object> categories = new ArrayList<>();
        for (Object c : w.categories()) {
            categories.add(categoryJson(call, w, m, Json.map(c)));
        }
        return Reply.ok(Json.obj(
                "user", userJson(call, me, m),
                "categories", categories,
                "rankings", rankings,
                "groups", groups,
                "total_players", call.store.membersOf(w).size()));
    }

    /** BaseProfileRequest: the user (one's own without user_id). */
    private Reply baseProfile(Call call) {
        Store.World w = call.world();
        Store.Member me = call.member(w);
        return Reply.ok(Json.obj("user", userJson(call, me, other(call, w, me, "user_id"))));
    }

    /** The member the body names under key (in the same quiz), else the caller. */
    private static Store.Member other(Call call, Store.World w, Store.Member me, String key) {
        long id = call.num(key, me.id);
        Store.Member m = call.store.member(id);
        if (m == null || m.world != w) {
            throw Failure.fail("Unknown user " + id);
        }
        return m;
    }

    /** Another player's "user" goes without "tokens": the app would store them as its own quizzes. */
    private static Map<String, Object> userJson(Call call, Store.Member me, Store.Member m) {
        Map<String, Object> u = call.store.userJson(m);
        if (m != me) {
            u.remove("tokens");
        }
        return u;
    }

    /** EmailValidationRequest: mails the user a link that validates the address. */
    private Reply emailValidationRequest(Call call) {
        Store.Member m = call.member(call.world(call.param("token")));
        String code = Store.newToken();
        call.store.area("social.email").put(code, m.account.id);
        call.store.sendMail(m.account.email, "Validate your e-mail", call.store.baseUrl() + "/email/validate/" + code);
        return Reply.ok();
    }

    /** The link of that mail, as the user's browser opens it. */
    private Reply emailValidate(Call call) {
        Object accountId = call.store.area("social.email").remove(call.param("code"));
        Store.Account a = accountId == null ? null : call.store.account((Long) accountId);
        if (a == null) {
            return Reply.fail("This link is no longer valid");
        }
        a.validEmail = true;
        return Reply.ok();
    }

    // ------------------------------------------------------------------ levels

    /** LevelsRequest: the quiz's levels, the user's marked. */
    private Reply levels(Call call) {
        Store.World w = call.world(call.param("token"));
        Store.Member m = call.member(w);
        long mine = Json.num(call.store.levelOf(m), "level", -1);
        List<Object> out = new ArrayList<>();
        for (Object o : w.levels()) {
            Map<String, Object> l = Json.copy(Json.map(o));
            l.put("user_level", Json.num(l, "level", 0) == mine);
            out.add(l);
        }
        return Reply.ok(Json.obj("levels", out));
    }

    /** MyLevelRequest: progress in the level, the level and the next, answers and ratio by category. */
    private Reply levelProgress(Call call) {
        Store.World w = call.world(call.param("token"));
        Store.Member m = call.member(w);
        Map<String, Object> level = call.store.levelJson(m);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("user_progress", level.get("progress"));
        result.put("level", level);
        Map<String, Object> next = nextLevel(w, Json.num(level, "level", 0));
        if (next != null) {
            result.put("next_level", next);
        }
        Stats s = stats(call, w).get(m.id);
        List<Object> categories = new ArrayList<>();
        for (Object o : w.categories()) {
            Map<String, Object> c = Json.map(o);
            int[] cs = s.byCategory(w, Json.num(c, "id", 0));
            categories.add(Json.obj("category", Json.obj(
                    "id", Json.num(c, "id", 0),
                    "name", Json.str(c, "name", ""),
                    "color", Json.str(c, "color", ""),
                    "icon_list", Json.str(c, "icon_list", ""),
                    "total_answers", cs[0],
                    "correct_ratio_progress", cs[0] == 0 ? 0 : cs[1] * 100 / cs[0])));
        }
        result.put("categories", categories);
        return Reply.ok(result);
    }

    /** LevelUpRequest: the level with this number and the one after it. */
    private Reply level(Call call) {
        Store.World w = call.world();
        call.member(w);
        long number = call.num("level_id", -1);
        Map<String, Object> level = null;
        for (Object o : w.levels()) {
            if (Json.num(Json.map(o), "level", -1) == number) {
                level = Json.copy(Json.map(o));
            }
        }
        if (level == null) {
            return Reply.fail("Unknown level " + number);
        }
        Map<String, Object> result = Json.obj("level", level);
        Map<String, Object> next = nextLevel(w, number);
        if (next != null) {
            result.put("next_level", next);
        }
        return Reply.ok(result);
    }

    private static Map<String, Object> nextLevel(Store.World w, long number) {
        for (Object o : w.levels()) {
            if (Json.num(Json.map(o), "level", 0) > number) {
                return Json.copy(Json.map(o));
            }
        }
        return null;
    }

    // ------------------------------------------------------------------ achievements

    private Reply achievements(Call call) {
        Store.World w = call.world(call.param("token"));
        Store.Member m = call.member(w);
        List<Object> out = new ArrayList<>();
        for (Object o : list(social(call, w), "achievements")) {
            out.add(Json.obj("achievement", achievementJson(call, m, Json.map(o))));
        }
        return Reply.ok(Json.obj("achievements", out));
    }

    private Reply achievement(Call call) {
        Store.World w = call.world();
        Store.Member m = call.member(w);
        for (Object o : list(social(call, w), "achievements")) {
            if (Json.num(Json.map(o), "id", -1) == call.num("achievement_id", -2)) {
                return Reply.ok(Json.obj("achievement", achievementJson(call, m, Json.map(o))));
            }
        }
        return Reply.fail("Unknown achievement " + call.str("achievement_id"));
    }

    /** Got when the member's figure named by "rule" reaches "min". */
    private Map<String, Object> achievementJson(Call call, Store.Member m, Map<String, Object> a) {
        long min = Json.num(a, "min", 0);
        long figure;
        switch (Json.str(a, "rule", "")) {
            case "correct_answers":
                figure = stats(call, m.world).get(m.id).correctQuestions.size();
                break;
            case "level":
                figure = Json.num(call.store.levelOf(m), "level", 0);
                break;
            default:
                figure = m.points;
                break;
        }
        return Json.obj(
                "id", Json.num(a, "id", 0),
                "name", Json.str(a, "name", ""),
                "icon", Json.str(a, "icon", ""),
                "text", Json.str(a, "text", ""),
                "user_achievement", figure >= min);
    }

    // ------------------------------------------------------------------ completeness and knowledge

    /** CompletenessRequest: how much of the quiz's questions the user answered, and right. */
    private Reply completion(Call call) {
        Store.World w = call.world();
        Store.Member m = call.member(w);
        Stats s = stats(call, w).get(m.id);
        int total = w.questions().size();
        int correct = s.correctQuestions.size();
        int answered = s.answeredQuestions.size();
        List<Object> categories = new ArrayList<>();
        for (Object o : w.categories()) {
            Map<String, Object> c = Json.map(o);
            long id = Json.num(c, "id", 0);
            int questions = questionsIn(w, id);
            categories.add(Json.obj(
                    "id", id,
                    "name", Json.str(c, "name", ""),
                    "color", Json.str(c, "color", ""),
                    "icon", Json.str(c, "icon", ""),
                    "progress", questions == 0 ? 0 : s.correctIn(w, id) * 100 / questions));
        }
        return Reply.ok(Json.obj(
                "progress", total == 0 ? 0 : correct * 100 / total,
                "total_questions", total,
                "total_answers", answered,
                "correct_answers", correct,
                "incorrect_answers", answered - correct,
                "categories", categories));
    }

    /** CategoriesInfoRequest: the quiz's categories with the user's knowledge and level in each. */
    private Reply categoriesInfo(Call call) {
        Store.World w = call.world();
        Store.Member me = call.member(w);
        Store.Member m = other(call, w, me, "user_world_id");
        List<Object> out = new ArrayList<>();
        for (Object o : w.categories()) {
            out.add(Json.obj("category", categoryJson(call, w, m, Json.map(o))));
        }
        return Reply.ok(Json.obj("categories_user", out));
    }

    /** A category (JsonUtils.getCategory) with "progress" 0..1 and "level", its subcategories likewise (none: empty). */
    private Map<String, Object> categoryJson(Call call, Store.World w, Store.Member m, Map<String, Object> c) {
        Map<String, Object> out = Json.copy(c);
        long id = Json.num(c, "id", 0);
        Stats s = stats(call, w).get(m.id);
        int questions = questionsIn(w, id);
        out.put("progress", questions == 0 ? 0.0 : s.correctIn(w, id) / (double) questions);
        int[] cs = s.byCategory(w, id);
        long level = 1;
        for (Object o : w.levels()) {
            Map<String, Object> l = Json.map(o);
            if (cs[0] >= Json.num(l, "min_answer", 0) && (cs[0] == 0 ? 0 : cs[1] * 100 / cs[0]) >= Json.num(l, "min_ratio", 0)) {
                level = Json.num(l, "level", level);
            }
        }
        out.put("level", level);
        List<Object> outSubs = new ArrayList<>();
        for (Object so : list(c, "subcategories")) {
            outSubs.add(categoryJson(call, w, m, Json.map(so)));
        }
        out.put("subcategories", outSubs);
        out.put("has_childrens", !outSubs.isEmpty());
        return out;
    }

    // ------------------------------------------------------------------ notifications and help

    /** NotificationsRequest: the user's pushes since min_date (seconds), newest first, one page. */
    private Reply notifications(Call call) {
        Store.Member m = call.member();
        long minDate = call.num("min_date", 0);
        List<Object> held = Json.list(m.extra.get("notifications"));
        List<Map<String, Object>> found = new ArrayList<>();
        if (held != null) {
            for (Object o : held) {
                Map<String, Object> n = Json.map(o);
                if (n != null && Json.num(n, "date", 0) >= minDate) {
                    found.add(n);
                }
            }
        }
        found.sort(Comparator.comparingLong((Map<String, Object> n) -> -Json.num(n, "date", 0)));
        int offset = (int) Math.max(0, Math.min(call.num("offset", 0), found.size()));
        int limit = (int) call.num("limit", found.size());
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> n : found.subList(offset, Math.min(found.size(), offset + Math.max(0, limit)))) {
            out.add(Json.obj("notification", Json.copy(n)));
        }
        return Reply.ok(Json.obj("notifications", out));
    }

    private Reply helpScreens(Call call) {
        Store.World w = call.world(call.param("token"));
        return Reply.ok(Json.obj("world_help_screens", Json.copy(list(social(call, w), "help_screens"))));
    }

    // ------------------------------------------------------------------ what is held

    /** The quiz's social data (rankings, groups, achievements, help screens); back to the seed on reset. */
    private Map<String, Object> social(Call call, Store.World w) {
        Map<String, Object> area = call.store.area("social");
        if (area.isEmpty()) {
            area.putAll(Json.parseObject(seed.replace("{BASE}", call.store.baseUrl())));
        }
        Map<String, Object> mine = Json.map(Json.map(area, "worlds"), w.token);
        return mine == null ? new LinkedHashMap<>() : mine;
    }

    private static List<Object> list(Map<String, Object> m, String key) {
        List<Object> l = Json.list(m, key);
        return l == null ? new ArrayList<>() : l;
    }

    /** Answers of one member: counted by question, and the questions answered (right at least once). */
    private static final class Stats {
        final Map<Long, int[]> byQuestion = new LinkedHashMap<>();
        final Set<Long> answeredQuestions = new LinkedHashSet<>();
        final Set<Long> correctQuestions = new LinkedHashSet<>();
        int answers;
        int correct;

        void add(long questionId, boolean right) {
            int[] q = byQuestion.computeIfAbsent(questionId, k -> new int[2]);
            q[0]++;
            answers++;
            answeredQuestions.add(questionId);
            if (right) {
                q[1]++;
                correct++;
                correctQuestions.add(questionId);
            }
        }

        /** {answers, right answers} to the questions of a category (and its subcategories). */
        int[] byCategory(Store.World w, long categoryId) {
            int[] out = new int[2];
            for (Map.Entry<Long, int[]> e : byQuestion.entrySet()) {
                if (belongs(w, e.getKey(), categoryId)) {
                    out[0] += e.getValue()[0];
                    out[1] += e.getValue()[1];
                }
            }
            return out;
        }

        int correctIn(Store.World w, long categoryId) {
            int n = 0;
            for (Long q : correctQuestions) {
                if (belongs(w, q, categoryId)) {
                    n++;
                }
            }
            return n;
        }
    }

    /** Each member of the quiz with the answers held: the seeded ones, then those of the results sent. */
    private Map<Long, Stats> stats(Call call, Store.World w) {
        Map<Long, Stats> out = new LinkedHashMap<>();
        for (Store.Member m : call.store.membersOf(w)) {
            out.put(m.id, new Stats());
        }
        social(call, w);
        Map<String, Object> seeded = Json.map(call.store.area("social"), "answers");
        if (seeded != null) {
            for (Map.Entry<String, Object> e : seeded.entrySet()) {
                Stats s = out.get(Long.parseLong(e.getKey()));
                for (Object a : Json.list(e.getValue()) == null ? new ArrayList<>() : Json.list(e.getValue())) {
                    List<Object> pair = Json.list(a);
                    if (s != null && pair != null && pair.size() == 2) {
                        s.add(((Number) pair.get(0)).longValue(), Boolean.TRUE.equals(pair.get(1)));
                    }
                }
            }
        }
        for (Map<String, Object> req : call.store.requests()) {
            if (!RESULT_PATHS.contains(Json.str(req, "path"))) {
                continue;
            }
            Map<String, Object> body = Json.map(req, "body");
            Store.World rw = call.store.findWorld(Json.str(body, "world_token"));
            Store.Account a = call.store.authenticate(Json.str(Json.map(req, "headers"), "x-wsse"));
            Store.Member m = rw == w ? call.store.findMember(a, w) : null;
            if (m == null) {
                continue;
            }
            for (Object q : list(Json.map(body, "game"), "questions")) {
                Map<String, Object> qm = Json.map(q);
                long questionId = Json.num(qm, "question_id", -1);
                if (qm != null && question(w, questionId) != null) {
                    out.get(m.id).add(questionId, Json.num(qm, "answer_type", 0) == 1);
                }
            }
        }
        return out;
    }

    private static Map<String, Object> question(Store.World w, long questionId) {
        for (Object o : w.questions()) {
            if (Json.num(Json.map(o), "id", -1) == questionId) {
                return Json.map(o);
            }
        }
        return null;
    }

    /** Whether the question is of the category or of one of its subcategories. */
    private static boolean belongs(Store.World w, long questionId, long categoryId) {
        long qc = Json.num(question(w, questionId), "category_id", -1);
        if (qc == categoryId) {
            return true;
        }
        Map<String, Object> c = w.category(categoryId);
        for (Object so : list(c, "subcategories")) {
            if (Json.num(Json.map(so), "id", -2) == qc) {
                return true;
            }
        }
        return false;
    }

    private static int questionsIn(Store.World w, long categoryId) {
        int n = 0;
        for (Object o : w.questions()) {
            if (belongs(w, Json.num(Json.map(o), "id", -1), categoryId)) {
                n++;
            }
        }
        return n;
    }
}
