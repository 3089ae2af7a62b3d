/*
 * Backend stand-in (test code, not the product's server): play area. Categories, individual games
 * (new, complete), assessment tries, challenges (new, accept, rematch, complete, info, pending,
 * history), documentation quizzes (new, complete) and the chart token. Points, results and
 * winners come from the answers the app sends; keys are those the app's parsers read
 * (webservices/services/...Parser, utils/JsonUtils).
 *
 * State lives in Store.area("play") ("games": game id -> game) and in Member.extra (wildcard
 * stock, assessment tries, documentation tries, questions answered right). Seeds of its own, per
 * world token, in stubs/server/standin-data-play.json: "wildcards" (stock a member starts with)
 * and "documents" (document id -> "question_ids" of its quiz, its tries and pass mark);
 * documentQuizJson gives the documentation area the quiz keys to send with such a document.
 */
package com.zenmeren.standin;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PlayHandler implements Area {

    static final int PENDING = 0, WON = 1, TIE = 2, LOST = 3;
    private static final String[] WILDCARDS = {"wildcard_time_extra", "wildcard_simplify", "wildcard_resolve"};

    private static Map<String, Object> seed;

    private static synchronized Map<String, Object> seed() {
        if (seed == null) {
            try {
                seed = Json.parseObject(new String(Files.readAllBytes(
                        BackendServer.locate("standin.data.play", "standin-data-play.json")), StandardCharsets.UTF_8));
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return seed;
    }

    /**
     * The quiz keys of a document as the documentation tree sends them (model/Document: has_questions,
     * has_test, maximum_tries, tries, minimum_qualification, test_points); empty for a document
     * without a quiz. For the documentation area to add to its documents.
     */
    public static Map<String, Object> documentQuizJson(Store.Member m, long docId) {
        Map<String, Object> doc = document(m.world, docId);
        if (doc == null) {
            return new LinkedHashMap<>();
        }
        return Json.obj("has_questions", true, "has_test", Json.num(doc, "maximum_tries", 0) > 0,
                "maximum_tries", Json.num(doc, "maximum_tries", 0), "tries", documentTries(m, docId),
                "minimum_qualification", doc.getOrDefault("minimum_qualification", 5), "test_points", Json.num(doc, "test_points", 0));
    }

    @Override
    public void register(Router r) {
        r.post("/api/v2/world/categories/{token}", this::categories);
        r.post("/api/v2/world/categories/{token}/{parentId}", this::categories);

        r.post("/api/v2/game/new", this::newGame);
        r.post("/api/v2/game/complete", this::completeGame);
        r.post("/api/v2/game/tries", this::tries);

        r.post("/api/v2/game/challenge", this::newChallenge);
        r.post("/api/v2/game/challenge/rematch", this::rematch);
        r.post("/api/v2/game/challenge/complete", this::completeChallenge);
        r.post("/api/v2/game/challenge/info", this::challengeInfo);
        r.post("/api/v2/challenges/pending/{token}", this::pending);
        r.post("/api/v2/challenges/history", this::history);

        r.post("/api/v3/world/documentation/game/new", this::newDocumentationGame);
        r.post("/api/v3/world/documentation/game/complete", this::completeDocumentationGame);

        r.get("/api/v3/chart/token/{token}", this::chartToken);
    }

    // ------------------------------------------------------------------ categories

    /** CategoriesRequest: the top categories (with their subcategories), or the subcategories of parentId. */
    private Reply categories(Call call) {
        Store.World w = call.world(call.param("token"));
        Store.Member m = call.member(w);
        List<Object> out = new ArrayList<>();
        if (call.param("parentId") == null) {
            for (Object o : w.categories()) {
                out.add(Json.obj("category", categoryJson(m, Json.map(o))));
            }
        } else {
            Map<String, Object> parent = w.category(call.paramLong("parentId"));
            List<Object> subs = parent == null ? null : Json.list(parent, "subcategories");
            if (subs != null) {
                for (Object o : subs) {
                    out.add(Json.obj("category", categoryJson(m, Json.map(o))));
                }
            }
        }
        return Reply.ok(Json.obj("categories", out));
    }

    /** A category as seeded, "progress" being the share (0..1) of its questions this member has answered right. */
    private Map<String, Object> categoryJson(Store.Member m, Map<String, Object> c) {
        Map<String, Object> out = Json.copy(c);
        List<Object> subs = Json.list(c, "subcategories");
        out.put("has_childrens", subs != null && !subs.isEmpty());
        List<Object> subsOut = new ArrayList<>();
        if (subs != null) {
            for (Object o : subs) {
                subsOut.add(categoryJson(m, Json.map(o)));
            }
        }
        out.put("subcategories", subsOut);
        List<Map<String, Object>> qs = questionsOf(m.world, Json.num(c, "id", 0));
        int right = 0;
        for (Map<String, Object> q : qs) {
            if (rightAnswered(m).contains(Json.num(q, "id", 0))) {
                right++;
            }
        }
        out.put("progress", qs.isEmpty() ? 0.0 : right / (double) qs.size());
        return out;
    }

    /** The "random category" (id 0) the app shows for games without a category, themed like the world. */
    private static Map<String, Object> randomCategory(Store.World w) {
        Map<String, Object> t = w.theme();
        return Json.obj("id", 0, "name", "", "order", 0,
                "color", Json.str(t, "color_1", ""), "dark_color", Json.str(t, "color_3", ""),
                "icon", Json.str(t, "random_category_icon", ""), "icon_list", Json.str(t, "random_category_icon_list", ""),
                "subcategories", new ArrayList<>());
    }

    private static Map<String, Object> categoryOrRandom(Store.World w, long categoryId) {
        Map<String, Object> c = categoryId == 0 ? null : w.category(categoryId);
        if (c == null) {
            return randomCategory(w);
        }
        Map<String, Object> out = Json.copy(c);
        out.put("subcategories", new ArrayList<>());
        return out;
    }

    // ------------------------------------------------------------------ questions

    /** The seeded questions of a category and its subcategories; all of them for category 0. */
    private static List<Map<String, Object>> questionsOf(Store.World w, long categoryId) {
        Set<Long> ids = new LinkedHashSet<>();
        if (categoryId != 0) {
            ids.add(categoryId);
            Map<String, Object> c = w.category(categoryId);
            List<Object> subs = c == null ? null : Json.list(c, "subcategories");
            if (subs != null) {
                for (Object o : subs) {
                    ids.add(Json.num(Json.map(o), "id", -1));
                }
            }
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (Object o : w.questions()) {
            Map<String, Object> q = Json.map(o);
            if (categoryId == 0 || ids.contains(Json.num(q, "category_id", -1))) {
                out.add(q);
            }
        }
        return out;
    }

    private static Map<String, Object> question(Store.World w, long id) {
        for (Object o : w.questions()) {
            if (Json.num(Json.map(o), "id", -1) == id) {
                return Json.map(o);
            }
        }
        return null;
    }

    /** Up to num_game_questions of these, in random order. */
    private static List<Object> pick(Store.World w, List<Map<String, Object>> from) {
        List<Map<String, Object>> qs = new ArrayList<>(from);
        Collections.shuffle(qs);
        long n = Json.num(w.worldData(), "num_game_questions", qs.size());
        List<Object> ids = new ArrayList<>();
        for (int i = 0; i < qs.size() && i < n; i++) {
            ids.add(Json.num(qs.get(i), "id", 0));
        }
        return ids;
    }

    /** The "questions" array of a game: [{question: {.., category}}]. */
    private static List<Object> questionsJson(Store.World w, List<Object> ids) {
        List<Object> out = new ArrayList<>();
        for (Object id : ids) {
            Map<String, Object> q = Json.copy(question(w, ((Number) id).longValue()));
            q.put("category", categoryOrRandom(w, Json.num(q, "category_id", 0)));
            out.add(Json.obj("question", q));
        }
        return out;
    }

    // ------------------------------------------------------------------ individual games

    /** NewIndividualGameRequest: questions of the category (any when none is sent) and the wildcard stock. */
    private Reply newGame(Call call) {
        Store.Member m = call.member();
        long categoryId = call.num("category_id", 0);
        if (categoryId != 0 && m.world.category(categoryId) == null) {
            return Reply.fail("Unknown category " + categoryId);
        }
        Map<String, Object> game = newGameRecord(call.store, "individual", m);
        game.put("category_id", categoryId);
        game.put("question_ids", pick(m.world, questionsOf(m.world, categoryId)));
        game.put("assessment", isAssessment(m.world));
        return Reply.ok(gameStart(m, game, categoryOrRandom(m.world, categoryId)));
    }

    /** SendIndividualGameResultsRequest: scores the answers sent, adds the points to the member. */
    private Reply completeGame(Call call) {
        Store.Member m = call.member();
        Map<String, Object> game = ownGame(call, m, "individual");
        Score s = score(game, call);
        m.points = Math.max(0, m.points + s.total);
        countStats(m, s);
        useWildcards(m, call.obj("wildcards"));
        if (Json.bool(game, "assessment", false)) {
            m.extra.put("assessment_tries", assessmentTries(m) + 1);
            if (s.correct >= Json.num(m.world.worldData(), "min_correct_answers", 0)) {
                m.extra.put("assessment_completed", true);
            }
        }
        game.put("completed", true);
        return Reply.ok(Json.obj("user", call.store.userJson(m),
                "game", Json.obj("total_points", s.total, "correct_answers", s.correct, "incorrect_answers", s.incorrect)));
    }

    /** AssessmentInfoRequest: assessment games played and whether one reached min_correct_answers. */
    private Reply tries(Call call) {
        Store.Member m = call.member();
        return Reply.ok(Json.obj("tries", assessmentTries(m), "game_completed", m.extra.getOrDefault("assessment_completed", false)));
    }

    private static boolean isAssessment(Store.World w) {
        return "ASSESSMENT".equals(Json.str(w.worldData(), "world_mode"));
    }

    private static int assessmentTries(Store.Member m) {
        return ((Number) m.extra.getOrDefault("assessment_tries", 0)).intValue();
    }

    // ------------------------------------------------------------------ documentation quizzes

    /** NewDocumentationGameRequest: the document's quiz questions, refused once its tries are used up. */
    private Reply newDocumentationGame(Call call) {
        Store.Member m = call.member();
        long docId = call.num("document_id", 0);
        Map<String, Object> doc = document(m.world, docId);
        if (doc == null) {
            return Reply.fail("This document has no questions");
        }
        long maxTries = Json.num(doc, "maximum_tries", 0);
        if (maxTries > 0 && documentTries(m, docId) >= maxTries) {
            return Reply.fail("MAX_TRIES_REACHED");
        }
        Map<String, Object> game = newGameRecord(call.store, "document", m);
        game.put("document_id", docId);
        game.put("question_ids", Json.copy(Json.list(doc, "question_ids")));
        Map<String, Object> result = gameStart(m, game, randomCategory(m.world));
        result.put("document_id", docId);
        return Reply.ok(result);
    }

    /**
     * SendDocumentationGameResultsRequest: scores the answers; the qualification is the share of
     * right answers out of 10, and the document's test_points are won the first time it reaches
     * minimum_qualification. Answers with this game and the member's best one.
     */
    private Reply completeDocumentationGame(Call call) {
        Store.Member m = call.member();
        Map<String, Object> game = ownGame(call, m, "document");
        long docId = Json.num(game, "document_id", 0);
        Map<String, Object> doc = document(m.world, docId);
        Score s = score(game, call);
        int asked = Json.list(game, "question_ids").size();
        double qualification = asked == 0 ? 0 : Math.round(s.correct * 100.0 / asked) / 10.0;
        long points = s.total;
        Map<String, Map<String, Object>> best = bestDocumentGames(m);
        boolean passedBefore = best.containsKey(String.valueOf(docId))
                && Json.num(best.get(String.valueOf(docId)), "passed", 0) == 1;
        boolean passed = qualification >= ((Number) doc.getOrDefault("minimum_qualification", 5)).doubleValue();
        if (passed && !passedBefore) {
            points += Json.num(doc, "test_points", 0);
        }
        m.points = Math.max(0, m.points + points);
        countStats(m, s);
        useWildcards(m, call.obj("wildcards"));
        long tries = documentTries(m, docId) + 1;
        documentTriesMap(m).put(String.valueOf(docId), tries);
        game.put("completed", true);

        Map<String, Object> resume = Json.obj("tries", tries, "qualification", qualification, "total_points", points,
                "correct_answers", s.correct, "incorrect_answers", s.incorrect, "end_date", System.currentTimeMillis(),
                "passed", passed || passedBefore ? 1 : 0);
        Map<String, Object> previous = best.get(String.valueOf(docId));
        if (previous == null || qualification > ((Number) previous.get("qualification")).doubleValue()) {
            best.put(String.valueOf(docId), resume);
        } else {
            previous.put("passed", resume.get("passed"));
            previous.put("tries", tries);
        }
        return Reply.ok(Json.obj("user", call.store.userJson(m), "document_id", docId,
                "game", resume, "best_game", Json.copy(best.get(String.valueOf(docId)))));
    }

    private static Map<String, Object> worldSeed(Store.World w) {
        return Json.map(Json.map(seed(), "worlds"), w.token);
    }

    private static Map<String, Object> document(Store.World w, long docId) {
        return Json.map(Json.map(worldSeed(w), "documents"), String.valueOf(docId));
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> documentTriesMap(Store.Member m) {
        return (Map<String, Object>) m.extra.computeIfAbsent("document_tries", k -> new LinkedHashMap<String, Object>());
    }

    private static long documentTries(Store.Member m, long docId) {
        return Json.num(documentTriesMap(m), String.valueOf(docId), 0);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Map<String, Object>> bestDocumentGames(Store.Member m) {
        return (Map<String, Map<String, Object>>) m.extra.computeIfAbsent("document_best_games", k -> new LinkedHashMap<String, Map<String, Object>>());
    }

    // ------------------------------------------------------------------ challenges

    /** NewChallengeRequest: with game_id the opponent accepts that challenge; else a new one against challenge_user_id. */
    private Reply newChallenge(Call call) {
        Store.Member m = call.member();
        long gameId = call.num("game_id", 0);
        if (gameId != 0) {
            Map<String, Object> game = game(call.store, gameId);
            if (game == null || !"challenge".equals(game.get("type")) || Json.num(game, "opponent", 0) != m.id
                    || answered(game, Json.num(game, "creator", 0)) == null) {
                return Reply.fail("Challenge " + gameId + " is not waiting for you");
            }
            if (answered(game, m.id) != null) {
                return Reply.fail("You have already played this challenge");
            }
            Map<String, Object> result = gameStart(m, game, categoryOrRandom(m.world, Json.num(game, "category_id", 0)));
            Json.map(result, "game").put("opponent_points", total(game, Json.num(game, "creator", 0)));
            return Reply.ok(result);
        }
        Store.Member opponent = call.store.member(call.num("challenge_user_id", 0));
        if (opponent == null || opponent.world != m.world || opponent == m) {
            return Reply.fail("Unknown opponent " + call.num("challenge_user_id", 0));
        }
        return createChallenge(call, m, opponent, (int) call.num("bet_stars", 1), call.num("category_id", 0));
    }

    /** The rematch: a new challenge of the same bet and category against the other player of game_id. */
    private Reply rematch(Call call) {
        Store.Member m = call.member();
        Map<String, Object> old = game(call.store, call.num("game_id", 0));
        if (old == null || !"challenge".equals(old.get("type")) || other(old, m.id) == 0) {
            return Reply.fail("Challenge " + call.num("game_id", 0) + " not found");
        }
        return createChallenge(call, m, call.store.member(other(old, m.id)), (int) Json.num(old, "stars", 1), Json.num(old, "category_id", 0));
    }

    private Reply createChallenge(Call call, Store.Member m, Store.Member opponent, int stars, long categoryId) {
        long bet = betPoints(m.world, stars);
        if (bet < 0) {
            return Reply.fail("Unknown bet " + stars);
        }
        if (m.points < bet) {
            return Reply.fail("INSUFFICIENT_POINTS");
        }
        if (opponent.points < bet) {
            return Reply.fail("OPPONENT_INSUFFICIENT_POINTS");
        }
        if (categoryId != 0 && m.world.category(categoryId) == null) {
            return Reply.fail("Unknown category " + categoryId);
        }
        Map<String, Object> game = newGameRecord(call.store, "challenge", m);
        game.put("creator", m.id);
        game.put("opponent", opponent.id);
        game.put("stars", stars);
        game.put("points", bet);
        game.put("category_id", categoryId);
        game.put("question_ids", pick(m.world, questionsOf(m.world, categoryId)));
        game.put("answers", new LinkedHashMap<String, Object>());
        game.put("checked", new LinkedHashMap<String, Object>());
        return Reply.ok(gameStart(m, game, categoryOrRandom(m.world, categoryId)));
    }

    /** The points of the world's bet with this many stars; -1 when there is none. */
    private static long betPoints(Store.World w, int stars) {
        List<Object> bets = Json.list(w.worldData(), "game_bets");
        if (bets != null) {
            for (Object o : bets) {
                Map<String, Object> b = Json.map(Json.map(o), "game_bet");
                if (Json.num(b, "stars", -1) == stars) {
                    return Json.num(b, "points", 0);
                }
            }
        }
        return -1;
    }

    /**
     * SendChallengeGameResultsRequest: keeps this player's points per question; once both have
     * played, the higher total wins the bet from the other (equal totals: a tie, no points move).
     */
    private Reply completeChallenge(Call call) {
        Store.Member m = call.member();
        Map<String, Object> game = game(call.store, Json.num(call.obj("game"), "game_id", 0));
        if (game == null || !"challenge".equals(game.get("type")) || other(game, m.id) == 0) {
            return Reply.fail("Challenge not found");
        }
        if (answered(game, m.id) != null) {
            return Reply.fail("You have already played this challenge");
        }
        Score s = score(game, call);
        Json.map(game, "answers").put(String.valueOf(m.id), s.perQuestion);
        countStats(m, s);
        useWildcards(m, call.obj("wildcards"));
        Store.Member o = call.store.member(other(game, m.id));
        if (answered(game, o.id) != null) {
            game.put("finished", System.currentTimeMillis());
            long bet = Json.num(game, "points", 0);
            int result = result(game, m.id);
            if (result == TIE) {
                m.numChallengesEven++;
                o.numChallengesEven++;
            } else {
                Store.Member winner = result == WON ? m : o;
                Store.Member loser = result == WON ? o : m;
                winner.points += bet;
                loser.points = Math.max(0, loser.points - bet);
                winner.numChallengesWon++;
                loser.numChallengesLost++;
            }
            // The one who finishes sees the result now; the other one when opening it.
            Json.map(game, "checked").put(String.valueOf(m.id), true);
        }
        return Reply.ok(Json.obj("game", resumeJson(call.store, game, m)));
    }

    /** ChallengeInfoRequest: the challenge as this player sees it; a finished one counts as seen. */
    private Reply challengeInfo(Call call) {
        Store.Member m = call.member();
        Map<String, Object> game = game(call.store, call.num("game_id", 0));
        if (game == null || !"challenge".equals(game.get("type")) || other(game, m.id) == 0) {
            return Reply.fail("Challenge not found");
        }
        if (game.containsKey("finished")) {
            Json.map(game, "checked").put(String.valueOf(m.id), true);
        }
        return Reply.ok(Json.obj("game", resumeJson(call.store, game, m)));
    }

    /** ChallengesPendingRequest: challenges the creator has played and the opponent not yet, both ways. */
    private Reply pending(Call call) {
        Store.Member m = call.member(call.world(call.param("token")));
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> g : challengesOf(call.store, m)) {
            if (!g.containsKey("finished") && answered(g, Json.num(g, "creator", 0)) != null) {
                out.add(Json.obj("game", listJson(call.store, g, m)));
            }
        }
        Collections.reverse(out);
        return Reply.ok(Json.obj("challenges", out));
    }

    /** ChallengesHistoryRequest: finished challenges, last finished first, limit/offset. */
    private Reply history(Call call) {
        Store.Member m = call.member();
        List<Map<String, Object>> done = new ArrayList<>();
        for (Map<String, Object> g : challengesOf(call.store, m)) {
            if (g.containsKey("finished")) {
                done.add(g);
            }
        }
        done.sort((a, b) -> Long.compare(Json.num(b, "finished", 0), Json.num(a, "finished", 0)));
        int offset = (int) Math.max(0, call.num("offset", 0));
        int limit = (int) call.num("limit", done.size());
        List<Object> out = new ArrayList<>();
        for (int i = offset; i < done.size() && i < offset + limit; i++) {
            out.add(Json.obj("game", listJson(call.store, done.get(i), m)));
        }
        return Reply.ok(Json.obj("games", out));
    }

    private static List<Map<String, Object>> challengesOf(Store store, Store.Member m) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Object o : games(store).values()) {
            Map<String, Object> g = Json.map(o);
            if ("challenge".equals(g.get("type")) && other(g, m.id) != 0) {
                out.add(g);
            }
        }
        return out;
    }

    /** A challenge as the lists show it (JsonUtils.getGame), seen by m. */
    private static Map<String, Object> listJson(Store store, Map<String, Object> g, Store.Member m) {
        boolean finished = g.containsKey("finished");
        int result = finished ? result(g, m.id) : PENDING;
        return Json.obj("game_id", g.get("id"), "user_world_creator_id", g.get("creator"),
                "stars", g.get("stars"), "points", g.get("points"), "points_result", pointsResult(g, result),
                "game_result", result, "start_date", g.get("start_date"),
                "checked_resume", !finished || Json.bool(Json.map(g, "checked"), String.valueOf(m.id), false) ? 1 : 0,
                "category", categoryOrRandom(m.world, Json.num(g, "category_id", 0)),
                "opponent", store.userJson(store.member(other(g, m.id))));
    }

    /** A challenge's resume (JsonUtils.getChallengeGameResume), seen by m. */
    private static Map<String, Object> resumeJson(Store store, Map<String, Object> g, Store.Member m) {
        Store.Member o = store.member(other(g, m.id));
        int result = g.containsKey("finished") ? result(g, m.id) : PENDING;
        Map<String, Object> r = Json.obj("game_id", g.get("id"), "user_world_creator_id", g.get("creator"),
                "stars", g.get("stars"), "points", g.get("points"), "points_result", pointsResult(g, result),
                "game_result", result, "start_date", g.get("start_date"),
                "user_points_total", m.points, "opponent_points_total", o.points,
                "user", store.userJson(m), "opponent", store.userJson(o),
                "category", categoryOrRandom(m.world, Json.num(g, "category_id", 0)));
        if (answered(g, m.id) != null) {
            r.put("user_points", total(g, m.id));
            r.put("user_question_points", answered(g, m.id));
        }
        if (answered(g, o.id) != null) {
            r.put("opponent_points", total(g, o.id));
            r.put("opponent_question_points", answered(g, o.id));
        }
        return r;
    }

    private static long other(Map<String, Object> g, long memberId) {
        long creator = Json.num(g, "creator", 0), opponent = Json.num(g, "opponent", 0);
        return memberId == creator ? opponent : memberId == opponent ? creator : 0;
    }

    /** The points per question m got in this challenge; null before m has played it. */
    private static List<Object> answered(Map<String, Object> g, long memberId) {
        return Json.list(Json.map(g, "answers"), String.valueOf(memberId));
    }

    private static long total(Map<String, Object> g, long memberId) {
        long sum = 0;
        for (Object p : answered(g, memberId)) {
            sum += ((Number) p).longValue();
        }
        return sum;
    }

    private static int result(Map<String, Object> g, long memberId) {
        long mine = total(g, memberId), theirs = total(g, other(g, memberId));
        return mine > theirs ? WON : mine < theirs ? LOST : TIE;
    }

    private static long pointsResult(Map<String, Object> g, int result) {
        long bet = Json.num(g, "points", 0);
        return result == WON ? bet : result == LOST ? -bet : 0;
    }

    // ------------------------------------------------------------------ chart

    /** ChartTokenRequest: a token for chart.html, kept with the member it was issued to. */
    private Reply chartToken(Call call) {
        Store.Member m = call.member(call.world(call.param("token")));
        String token = Store.newToken();
        call.store.area("play").put("chart:" + token, m.id);
        return Reply.ok().with("token", token);
    }

    // ------------------------------------------------------------------ shared

    @SuppressWarnings("unchecked")
    private static Map<String, Object> games(Store store) {
        return (Map<String, Object>) store.area("play").computeIfAbsent("games", k -> new LinkedHashMap<String, Object>());
    }

    private static Map<String, Object> game(Store store, long id) {
        return Json.map(games(store).get(String.valueOf(id)));
    }

    private static Map<String, Object> newGameRecord(Store store, String type, Store.Member m) {
        long id = store.nextId();
        Map<String, Object> g = Json.obj("id", id, "type", type, "member", m.id, "start_date", System.currentTimeMillis() / 1000);
        games(store).put(String.valueOf(id), g);
        return g;
    }

    /** The member's own uncompleted game of this type named by game.game_id; answers "success false" otherwise. */
    private static Map<String, Object> ownGame(Call call, Store.Member m, String type) {
        long id = Json.num(call.obj("game"), "game_id", 0);
        Map<String, Object> g = game(call.store, id);
        if (g == null || !type.equals(g.get("type")) || Json.num(g, "member", 0) != m.id) {
            throw Failure.fail("Game " + id + " not found");
        }
        if (Json.bool(g, "completed", false)) {
            throw Failure.fail("Game " + id + " is already completed");
        }
        return g;
    }

    /** result of every new game: {game: {game_id, category, questions}, wildcards: the member's stock}. */
    private Map<String, Object> gameStart(Store.Member m, Map<String, Object> game, Map<String, Object> category) {
        Map<String, Object> g = Json.obj("game_id", game.get("id"), "category", category,
                "questions", questionsJson(m.world, Json.list(game, "question_ids")));
        return Json.obj("game", g, "wildcards", Json.copy(wildcards(m)));
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> wildcards(Store.Member m) {
        return (Map<String, Object>) m.extra.computeIfAbsent("wildcards", k -> {
            Map<String, Object> stock = new LinkedHashMap<>();
            Map<String, Object> seeded = Json.map(worldSeed(m.world), "wildcards");
            for (String w : WILDCARDS) {
                stock.put(w, Json.num(seeded, w, 0));
            }
            return stock;
        });
    }

    /** Takes the wildcards the app reports used from the member's stock. */
    private void useWildcards(Store.Member m, Map<String, Object> used) {
        Map<String, Object> stock = wildcards(m);
        for (String w : WILDCARDS) {
            stock.put(w, Math.max(0, Json.num(stock, w, 0) - Math.max(0, Json.num(used, w, 0))));
        }
    }

    /** The answers sent for this game's questions (one per question, the first sent), as points and counts. */
    private static final class Score {
        long total;
        int correct, incorrect;
        final List<Object> perQuestion = new ArrayList<>();
        final List<Long> rightIds = new ArrayList<>();
    }

    private static Score score(Map<String, Object> game, Call call) {
        Map<Long, Map<String, Object>> byQuestion = new LinkedHashMap<>();
        List<Object> sent = Json.list(call.obj("game"), "questions");
        if (sent != null) {
            for (Object o : sent) {
                Map<String, Object> a = Json.map(o);
                if (a != null) {
                    byQuestion.putIfAbsent(Json.num(a, "question_id", 0), a);
                }
            }
        }
        Score s = new Score();
        double sum = 0;
        for (Object id : Json.list(game, "question_ids")) {
            long qid = ((Number) id).longValue();
            Map<String, Object> a = byQuestion.get(qid);
            double points = 0;
            if (a != null) {
                // Assessment games send fractions (PointsManager's 0..1 per answer).
                Object p = a.get("points");
                points = p instanceof Number ? ((Number) p).doubleValue() : 0;
                if (Json.num(a, "answer_type", 0) == 1) {
                    s.correct++;
                    s.rightIds.add(qid);
                } else {
                    s.incorrect++;
                }
            }
            sum += points;
            s.perQuestion.add(Math.round(points));
        }
        s.total = Math.round(sum);
        return s;
    }

    private static void countStats(Store.Member m, Score s) {
        m.numGames++;
        m.numCorrectAnswers += s.correct;
        m.numInvalidAnswers += s.incorrect;
        Set<Long> right = rightAnswered(m);
        right.addAll(s.rightIds);
        int all = m.world.questions().size();
        m.completedPercentage = all == 0 ? 0 : Math.round(right.size() * 1000.0 / all) / 10.0;
    }

    @SuppressWarnings("unchecked")
    private static Set<Long> rightAnswered(Store.Member m) {
        return (Set<Long>) m.extra.computeIfAbsent("right_questions", k -> new LinkedHashSet<Long>());
    }
}
