/*
 * Backend stand-in (test code, not the product's server): wiki area. Users propose questions in a
 * category (P2/question/add); the proposal joins the pending list that other users of the quiz
 * review (P2/question/categories, P2/question/list, P2/question/correct): each review records
 * whether the reviewer picked the right answer and a 1..5 rating, and earns the reviewer the
 * world's question_review_points. Once a question has "reviews_to_decide" reviews it is accepted
 * (at least half picked the right answer and the average rating reaches "min_average_to_accept";
 * the author earns question_added_points and the question joins the world's game questions) or
 * rejected, and a QUESTION_ACCEPTED / QUESTION_REJECTED notice for its author is kept under
 * "notices" (for the push side). P2/question/statistics and P2/question/info answer from these
 * counts. State lives in World.data "wiki", seeded per world from stubs/server/standin-data-wiki.json.
 * Keys are those of webservices/services/wiki/*Parser, categories/CategoriesParser and JsonUtils.
 */
package com.zenmeren.standin;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class WikiHandler implements Area {

    public static final int PENDING = 0;
    public static final int ACCEPTED = 1;
    public static final int REJECTED = 2;

    private static Map<String, Object> seed;

    @Override
    public void register(Router r) {
        r.post("/api/v2/question/statistics/{token}", this::statistics);
        r.post("/api/v2/question/categories/{token}", this::categories);
        r.post("/api/v2/question/categories/{token}/{parentId}", this::subcategories);
        r.post("/api/v2/question/add", this::add);
        r.post("/api/v2/question/list", this::list);
        r.post("/api/v2/question/correct", this::correct);
        r.post("/api/v2/question/info", this::info);
    }

    // ------------------------------------------------------------------ requests

    /** StatisticsRequest: the user's proposals and reviews, and how many questions await them. */
    private Reply statistics(Call call) {
        Store.Member m = call.member(call.world(call.param("token")));
        Map<String, Object> result = totals(m);
        int accepted = 0, pending = 0, rejected = 0, rated = 0;
        double ratings = 0;
        for (Map<String, Object> q : questions(m.world)) {
            if (Json.num(q, "author", 0) != m.id) {
                continue;
            }
            int status = (int) Json.num(q, "status", PENDING);
            accepted += status == ACCEPTED ? 1 : 0;
            pending += status == PENDING ? 1 : 0;
            rejected += status == REJECTED ? 1 : 0;
            if (!reviews(q).isEmpty()) {
                rated++;
                ratings += average(q);
            }
        }
        result.put("total_questions_accepted", accepted);
        result.put("total_questions_pending", pending);
        result.put("total_questions_rejected", rejected);
        result.put("total_questions_created_points", accepted * addedPoints(m.world));
        result.put("total_questions_review_points", reviewsBy(m) * reviewPoints(m.world));
        result.put("total_questions_added_median", rated == 0 ? 0.0 : ratings / rated);
        result.put("total_pending_questions", reviewable(m, null).size());
        return Reply.ok(result);
    }

    /** RightCategoriesRequest(token): the top categories with the questions each has for this user to review. */
    private Reply categories(Call call) {
        Store.Member m = call.member(call.world(call.param("token")));
        List<Object> out = new ArrayList<>();
        for (Object o : m.world.categories()) {
            out.add(Json.obj("category", categoryJson(m, Json.map(o), true)));
        }
        return Reply.ok(Json.obj("categories", out));
    }

    /** RightCategoriesRequest(token, id), as the subcategory screen sends it: the subcategories of that category. */
    private Reply subcategories(Call call) {
        Store.Member m = call.member(call.world(call.param("token")));
        Map<String, Object> parent = m.world.category(call.paramLong("parentId"));
        if (parent == null) {
            return Reply.fail("Unknown category " + call.param("parentId"));
        }
        List<Object> out = new ArrayList<>();
        List<Object> subs = Json.list(parent, "subcategories");
        for (Object o : subs == null ? List.of() : subs) {
            out.add(Json.obj("category", categoryJson(m, Json.map(o), false)));
        }
        return Reply.ok(Json.obj("categories", out));
    }

    /** SendQuestionRequest: a new question, pending review, in a category of the quiz. */
    private Reply add(Call call) {
        Store.Member m = call.member();
        Map<String, Object> world = m.world.worldData();
        if (!Json.bool(world, "can_send_new_question", false)) {
            return Reply.fail("This quiz does not take new questions");
        }
        long categoryId = call.num("category_id", -1);
        if (m.world.category(categoryId) == null) {
            return Reply.fail("Unknown category " + categoryId);
        }
        Map<String, Object> sent = call.obj("question");
        String title = Json.str(sent, "title", "").trim();
        String correct = Json.str(sent, "correct_answer", "").trim();
        String answer2 = Json.str(sent, "answer2", "").trim();
        if (title.isEmpty() || correct.isEmpty() || answer2.isEmpty()) {
            return Reply.fail("A question needs a title, its right answer and one wrong answer");
        }
        long maxTitle = Json.num(world, "question_max_characters", Long.MAX_VALUE);
        long maxAnswer = Json.num(world, "answer_max_characters", Long.MAX_VALUE);
        String answer3 = Json.str(sent, "answer3", "").trim();
        String answer4 = Json.str(sent, "answer4", "").trim();
        if (title.length() > maxTitle || Math.max(Math.max(correct.length(), answer2.length()),
                Math.max(answer3.length(), answer4.length())) > maxAnswer) {
            return Reply.fail("The question or an answer is too long");
        }
        long id = call.store.nextId();
        while (question(m.world, id) != null) {
            id = call.store.nextId();
        }
        Map<String, Object> q = Json.obj(
                "id", id, "author", m.id, "category_id", categoryId, "status", PENDING,
                "title", title, "correct_answer", correct, "answer_2", answer2, "answer_3", answer3, "answer_4", answer4,
                "reviews", new ArrayList<>());
        questions(m.world).add(q);
        Map<String, Object> result = totals(m);
        result.put("question", questionJson(m.world, q));
        return Reply.ok(result);
    }

    /** PendingQuestionsRequest: up to limit questions of the category (0: any) this user can review. */
    private Reply list(Call call) {
        Store.Member m = call.member();
        long categoryId = call.num("category_id", 0);
        Map<String, Object> category = null;
        if (categoryId != 0) {
            category = m.world.category(categoryId);
            if (category == null) {
                return Reply.fail("Unknown category " + categoryId);
            }
        }
        long limit = call.num("limit", Long.MAX_VALUE);
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> q : reviewable(m, category)) {
            if (out.size() >= limit) {
                break;
            }
            out.add(Json.obj("question", questionJson(m.world, q)));
        }
        // The corrections that follow count as one batch (the resume the app shows).
        batches(m.world).put(String.valueOf(m.id), Json.obj("correct", 0L, "incorrect", 0L, "points", 0L));
        return Reply.ok(Json.obj("questions", out));
    }

    /** SendCorrectQuestionRequest: the user's reviews; answers with the batch so far and the user's totals. */
    private Reply correct(Call call) {
        Store.Member m = call.member();
        List<Object> sent = call.list("questions");
        if (sent == null || sent.isEmpty()) {
            return Reply.fail("No reviews sent");
        }
        List<Map<String, Object>> targets = new ArrayList<>();
        for (Object o : sent) {
            Map<String, Object> q = question(m.world, Json.num(Json.map(o), "id", -1));
            if (q == null || Json.num(q, "status", PENDING) != PENDING || Json.num(q, "author", 0) == m.id || reviewedBy(q, m)) {
                return Reply.fail("Question " + Json.str(Json.map(o), "id") + " cannot be reviewed");
            }
            targets.add(q);
        }
        Map<String, Object> batch = Json.map(batches(m.world).computeIfAbsent(String.valueOf(m.id),
                k -> Json.obj("correct", 0L, "incorrect", 0L, "points", 0L)));
        Map<String, Object> state = state(m.world);
        for (int i = 0; i < targets.size(); i++) {
            Map<String, Object> review = Json.map(sent.get(i));
            Map<String, Object> q = targets.get(i);
            boolean right = Json.bool(review, "is_correct", false);
            long rating = Math.max(1, Math.min(5, Json.num(review, "review_calification", 3)));
            reviews(q).add(Json.obj("reviewer", m.id, "is_correct", right, "review_calification", rating));
            m.points += reviewPoints(m.world);
            batch.put(right ? "correct" : "incorrect", Json.num(batch, right ? "correct" : "incorrect", 0) + 1);
            batch.put("points", Json.num(batch, "points", 0) + reviewPoints(m.world));
            if (reviews(q).size() >= Json.num(state, "reviews_to_decide", 1)) {
                decide(call.store, m.world, q);
            }
        }
        Map<String, Object> result = totals(m);
        result.put("correct_questions", Json.num(batch, "correct", 0));
        result.put("incorrect_questions", Json.num(batch, "incorrect", 0));
        result.put("user_points", Json.num(batch, "points", 0));
        return Reply.ok(result);
    }

    /** QuestionInfoRequest: the outcome of a question the user proposed. */
    private Reply info(Call call) {
        Store.Member m = call.member();
        Map<String, Object> q = question(m.world, call.num("question_id", -1));
        if (q == null || Json.num(q, "author", 0) != m.id) {
            return Reply.fail("Unknown question " + call.str("question_id"));
        }
        int status = (int) Json.num(q, "status", PENDING);
        return Reply.ok(Json.obj(
                "points", status == ACCEPTED ? addedPoints(m.world) : 0,
                "question_median", average(q),
                "question", Json.obj("title", Json.str(q, "title"), "question_status_type_id", status)));
    }

    // ------------------------------------------------------------------ rules

    /** Accepted when at least half the reviewers picked the right answer and the rating is high enough. */
    private static void decide(Store store, Store.World w, Map<String, Object> q) {
        List<Map<String, Object>> rs = reviews(q);
        int right = 0;
        for (Map<String, Object> r : rs) {
            right += Json.bool(r, "is_correct", false) ? 1 : 0;
        }
        long minAverage = Json.num(state(w), "min_average_to_accept", 3);
        boolean accepted = right * 2 >= rs.size() && average(q) >= minAverage;
        q.put("status", accepted ? ACCEPTED : REJECTED);
        Store.Member author = store.member(Json.num(q, "author", 0));
        if (accepted) {
            if (author != null) {
                author.points += addedPoints(w);
            }
            w.questions().add(Json.obj("id", q.get("id"), "category_id", q.get("category_id"), "qtype", 1,
                    "title", q.get("title"), "correct_answer", q.get("correct_answer"),
                    "answer_2", q.get("answer_2"), "answer_3", q.get("answer_3"), "answer_4", q.get("answer_4")));
        }
        notices(w).add(Json.obj(
                "user_world_id", Json.num(q, "author", 0),
                "type", accepted ? "QUESTION_ACCEPTED" : "QUESTION_REJECTED",
                "qI", Json.num(q, "id", 0),
                "t", Json.str(w.worldData(), "name", ""),
                "alert", (accepted ? "Your question was accepted: " : "Your question was rejected: ") + Json.str(q, "title")));
    }

    /** Pending questions of others, not yet reviewed by m, in category (and its subcategories; null: all). */
    private static List<Map<String, Object>> reviewable(Store.Member m, Map<String, Object> category) {
        List<Long> ids = category == null ? null : categoryIds(category);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> q : questions(m.world)) {
            if (Json.num(q, "status", PENDING) == PENDING && Json.num(q, "author", 0) != m.id && !reviewedBy(q, m)
                    && (ids == null || ids.contains(Json.num(q, "category_id", -1)))) {
                out.add(q);
            }
        }
        return out;
    }

    private static Map<String, Object> question(Store.World w, long id) {
        for (Map<String, Object> q : questions(w)) {
            if (Json.num(q, "id", -1) == id) {
                return q;
            }
        }
        return null;
    }

    private static List<Long> categoryIds(Map<String, Object> category) {
        List<Long> ids = new ArrayList<>();
        ids.add(Json.num(category, "id", -1));
        List<Object> subs = Json.list(category, "subcategories");
        if (subs != null) {
            for (Object s : subs) {
                ids.add(Json.num(Json.map(s), "id", -1));
            }
        }
        return ids;
    }

    private static boolean reviewedBy(Map<String, Object> q, Store.Member m) {
        for (Map<String, Object> r : reviews(q)) {
            if (Json.num(r, "reviewer", 0) == m.id) {
                return true;
            }
        }
        return false;
    }

    private static int reviewsBy(Store.Member m) {
        int n = 0;
        for (Map<String, Object> q : questions(m.world)) {
            n += reviewedBy(q, m) ? 1 : 0;
        }
        return n;
    }

    /** Mean of the 1..5 ratings; 0 without reviews. */
    private static double average(Map<String, Object> q) {
        List<Map<String, Object>> rs = reviews(q);
        double sum = 0;
        for (Map<String, Object> r : rs) {
            sum += Json.num(r, "review_calification", 0);
        }
        return rs.isEmpty() ? 0.0 : sum / rs.size();
    }

    private static long addedPoints(Store.World w) {
        return Json.num(w.worldData(), "question_added_points", 0);
    }

    private static long reviewPoints(Store.World w) {
        return Json.num(w.worldData(), "question_review_points", 0);
    }

    // ------------------------------------------------------------------ JSON the app reads

    /** The three user totals every wiki answer carries. */
    private static Map<String, Object> totals(Store.Member m) {
        int added = 0, accepted = 0;
        for (Map<String, Object> q : questions(m.world)) {
            if (Json.num(q, "author", 0) == m.id) {
                added++;
                accepted += Json.num(q, "status", PENDING) == ACCEPTED ? 1 : 0;
            }
        }
        int reviews = reviewsBy(m);
        Map<String, Object> t = new LinkedHashMap<>();
        t.put("total_question_points", accepted * addedPoints(m.world) + reviews * reviewPoints(m.world));
        t.put("total_questions_added", added);
        t.put("total_question_reviews", reviews);
        return t;
    }

    /** A category (JsonUtils.getCategory) with the questions m can review in it; subcategories too when asked. */
    private static Map<String, Object> categoryJson(Store.Member m, Map<String, Object> c, boolean withSubcategories) {
        Map<String, Object> out = Json.copy(c);
        out.put("subcategories", new ArrayList<>());
        List<Object> subs = Json.list(c, "subcategories");
        out.put("has_childrens", subs != null && !subs.isEmpty());
        out.put("pending_questions", reviewable(m, c).size());
        if (withSubcategories && subs != null) {
            List<Object> list = new ArrayList<>();
            for (Object s : subs) {
                list.add(categoryJson(m, Json.map(s), false));
            }
            out.put("subcategories", list);
        }
        return out;
    }

    /** A question (JsonUtils.getQuestion) with its category and current rating (0 before any review; the review screen reads it always). */
    private static Map<String, Object> questionJson(Store.World w, Map<String, Object> q) {
        Map<String, Object> out = Json.obj(
                "id", q.get("id"), "title", q.get("title"), "qtype", 1,
                "correct_answer", q.get("correct_answer"), "answer_2", q.get("answer_2"),
                "answer_3", q.get("answer_3"), "answer_4", q.get("answer_4"),
                "total_reviews", reviews(q).size(), "review_calification", average(q));
        Map<String, Object> category = w.category(Json.num(q, "category_id", -1));
        if (category != null) {
            Map<String, Object> c = Json.copy(category);
            c.put("subcategories", new ArrayList<>());
            out.put("category", c);
        }
        return out;
    }

    // ------------------------------------------------------------------ state

    /** This world's wiki state, kept in its World.data (so Store.reset() drops it), seeded on first use. */
    private static Map<String, Object> state(Store.World w) {
        Map<String, Object> s = Json.map(w.data, "wiki");
        if (s == null) {
            Map<String, Object> seeded = Json.map(Json.map(seed(), "worlds"), w.token);
            s = seeded != null ? Json.copy(seeded) : new LinkedHashMap<>();
            s.putIfAbsent("questions", new ArrayList<>());
            s.put("batches", new LinkedHashMap<>());
            s.put("notices", new ArrayList<>());
            w.data.put("wiki", s);
        }
        return s;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> questions(Store.World w) {
        return (List<Map<String, Object>>) (List<?>) Json.list(state(w), "questions");
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> reviews(Map<String, Object> q) {
        List<Object> rs = Json.list(q, "reviews");
        if (rs == null) {
            rs = new ArrayList<>();
            q.put("reviews", rs);
        }
        return (List<Map<String, Object>>) (List<?>) rs;
    }

    private static Map<String, Object> batches(Store.World w) {
        return Json.map(state(w), "batches");
    }

    /** Decisions for the authors, newest last: user_world_id, type, qI, t, alert (the push data keys). */
    @SuppressWarnings("unchecked")
    public static List<Map<String, Object>> notices(Store.World w) {
        return (List<Map<String, Object>>) (List<?>) Json.list(state(w), "notices");
    }

    private static synchronized Map<String, Object> seed() {
        if (seed == null) {
            try {
                seed = Json.parseObject(new String(Files.readAllBytes(
                        BackendServer.locate("standin.data.wiki", "standin-data-wiki.json")), StandardCharsets.UTF_8));
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return seed;
    }
}
