/*
 * Stand-in replacement for the app's REST server: questions to customer service (type 1), doctors
 * (type 2) and experts (type 3, with a reward), their answers and follow-ups, scores, adoption,
 * doctors' notes on questions and on patients.
 */
package com.selratec.stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.selratec.stubs.server.ApiServer.Req;
import com.selratec.stubs.server.Store.Answer;
import com.selratec.stubs.server.Store.Note;
import com.selratec.stubs.server.Store.Question;
import com.selratec.stubs.server.Store.User;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import static com.selratec.stubs.server.ApiServer.contains;
import static com.selratec.stubs.server.ApiServer.fail;
import static com.selratec.stubs.server.ApiServer.inList;

final class Questions {

    static void register(ApiServer s) {
        s.route("GET", "api/question/item/{}", r -> row(r.store, find(r, r.pathId()), r.viewer));
        s.route("GET", "api/question/answer/{}", Questions::thread);
        s.route("GET", "api/question/list", Questions::list);
        s.route("POST", "api/question/add", Questions::add);
        s.route("POST", "api/question/reply", Questions::reply);
        s.route("POST", "api/question/score_add", Questions::score);
        s.route("PUT", "api/question/adopt/{}", Questions::adopt);
        s.route("POST", "api/question_remark/add", Questions::addRemark);
        s.route("GET", "api/question_remark/list", Questions::remarks);
        s.route("POST", "api/user_remark/add", Questions::addPatientRemark);
    }

    /** Paid (or free) and reviewed. */
    static boolean isPublic(Question q) {
        return q.status > 0 && q.review == 1;
    }

    private static Question find(Req r, int id) {
        Question q = r.store.question(id);
        if (q == null) {
            throw fail("问题不存在");
        }
        return q;
    }

    static JsonObject person(User u) {
        JsonObject o = new JsonObject();
        o.addProperty("id", u == null ? 0 : u.id);
        o.addProperty("name", u == null ? "" : u.nick_name);
        o.addProperty("face", u == null ? "" : u.headimgurl);
        return o;
    }

    /** A question row with its asker, addressee, answer count and adopted answer. */
    static JsonObject row(Store st, Question q, User viewer) {
        JsonObject o = ApiServer.tree(q);
        o.remove("tag_ids");
        o.addProperty("article_category_id", 0);
        o.addProperty("is_answer", 0);
        o.add("user", person(st.user(q.user_id)));
        o.addProperty("is_collect", st.collected(viewer, q.type, q.id));
        int answers = st.answerCount(q.id);
        o.addProperty("answer_count", answers);
        o.addProperty("is_temp_reply", answers > 0 ? 1 : 0);
        User to = st.user(q.reply_id);
        if (to != null && q.type == 1) {
            o.add("reply_customer_service", person(to));
        } else if (to != null && q.type == 2) {
            JsonObject d = person(to);
            d.addProperty("professional_title", to.professional_title);
            o.add("reply_hosp_doctor", d);
        }
        for (Answer a : st.thread(q.id)) {
            if (a.adopt == 1) {
                JsonObject ans = new JsonObject();
                ans.addProperty("content", a.content);
                ans.addProperty("images", a.images);
                o.add("adopt_answer", ans);
                o.add("adopt_answer_user", person(st.user(a.user_id)));
            }
        }
        return o;
    }

    /** Answers and follow-ups, oldest first, without the question itself. */
    private static JsonElement thread(Req r) {
        Question q = find(r, r.pathId());
        List<JsonObject> rows = new ArrayList<>();
        for (Answer a : r.store.thread(q.id)) {
            JsonObject o = ApiServer.tree(a);
            o.addProperty("top_id", q.id);
            o.addProperty("type", q.type);
            o.add("user", person(r.store.user(a.user_id)));
            rows.add(o);
        }
        return ApiServer.all(rows);
    }

    private static long ageHours(String time) {
        try {
            return (System.currentTimeMillis() - new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime()) / 3600000L;
        } catch (ParseException e) {
            return Long.MAX_VALUE;
        }
    }

    private static JsonElement list(Req r) {
        Store st = r.store;
        User me = r.viewer;
        boolean isMe = r.flag("is_me") == 1;
        boolean expertReply = r.flag("is_expert_reply") == 1;
        if ((isMe || expertReply) && me == null) {
            r.user();
        }
        // The doctor and customer-service app's own lists name no addressee: they are the caller's.
        int replyId = r.num("reply_id", -1);
        if (replyId < 0 && me != null && (me.role == 1 || me.role == 3) && !isMe && !r.has("review")
                && !(r.has("type") && inList(r.str("type"), 3))) {
            replyId = me.id;
        }
        List<Question> sorted = new ArrayList<>(st.questions);
        sorted.sort((x, y) -> x.create_time.equals(y.create_time) ? y.id - x.id : y.create_time.compareTo(x.create_time));
        List<JsonObject> rows = new ArrayList<>();
        String q = r.str("q");
        for (Question x : sorted) {
            int answers = st.answerCount(x.id);
            boolean mine = me != null && x.user_id == me.id;
            boolean answeredByMe = false;
            boolean myAnswerAdopted = false;
            if (expertReply) {
                for (Answer a : st.thread(x.id)) {
                    if (a.is_answer == 1 && a.user_id == me.id) {
                        answeredByMe = true;
                        myAnswerAdopted |= a.adopt == 1;
                    }
                }
            }
            boolean ok = inList(r.str("type"), x.type)
                    && (mine || x.status > 0)
                    && (!isMe || mine)
                    && (replyId < 0 || x.reply_id == replyId)
                    && (!r.has("review") || x.review == r.num("review", 1))
                    && (r.flag("is_temp_reply") < 0 || (answers > 0 ? 1 : 0) == r.flag("is_temp_reply"))
                    && (!expertReply || answeredByMe)
                    && (r.flag("adopt") < 0 || (expertReply ? (myAnswerAdopted ? 1 : 0) : x.adopt) == r.flag("adopt"))
                    && (!r.has("tag_id") || x.tag_ids.contains(r.num("tag_id", -1)))
                    && (q.isEmpty() || contains(x.content, q))
                    && (!r.str("hour24").equals("lte") || ageHours(x.create_time) < 24)
                    && (!r.str("hour24").equals("gt") || ageHours(x.create_time) >= 24);
            if (ok) {
                rows.add(row(st, x, me));
            }
        }
        return ApiServer.page(r, rows);
    }

    /** top_id 0 asks a new question; otherwise the asker's follow-up on question top_id. */
    private static JsonElement add(Req r) {
        Store st = r.store;
        User u = r.user();
        if (r.str("content").trim().isEmpty()) {
            throw fail("请输入问题内容");
        }
        int topId = r.num("top_id", 0);
        if (topId > 0) {
            Question q = find(r, topId);
            if (q.user_id != u.id) {
                throw fail("只有提问者可以追问");
            }
            if (q.status <= 0) {
                throw fail("问题尚未支付");
            }
            if (q.additional_question_total >= 2) {
                throw fail("追问次数已用完");
            }
            Answer a = new Answer();
            a.id = st.newId();
            a.question_id = q.id;
            a.is_answer = 0;
            a.user_id = u.id;
            a.content = r.str("content");
            a.images = r.str("images");
            a.create_time = Store.now();
            st.answers.add(a);
            q.additional_question_total++;
            st.notify(q.reply_id, 3, "您回答的问题有新的追问", 1, q.id);
            return row(st, q, u);
        }
        int type = r.num("type", 0);
        Question q = new Question();
        q.type = type;
        if (type == 1 || type == 2) {
            User to = st.user(r.num("reply_id", -1));
            if (to == null || to.role != (type == 1 ? 1 : 3)) {
                throw fail(type == 1 ? "客服不存在" : "医生不存在");
            }
            q.reply_id = to.id;
            q.status = type == 1 ? 1 : 0;
        } else if (type != 3) {
            throw fail("问题类型错误");
        }
        q.id = st.newId();
        q.user_id = u.id;
        q.content = r.str("content");
        q.images = r.str("images");
        q.age = r.num("age", 0);
        q.sex = r.num("sex", 0);
        q.create_time = Store.now();
        st.questions.add(q);
        if (q.status > 0) {
            st.notify(q.reply_id, 3, "您有新的咨询问题", 1, q.id);
        }
        return row(st, q, u);
    }

    /** An answer: by the addressee for types 1 and 2, by anyone but the asker for type 3. */
    private static JsonElement reply(Req r) {
        Store st = r.store;
        User u = r.user();
        Question q = find(r, r.num("top_id", -1));
        if (r.str("content").trim().isEmpty()) {
            throw fail("请输入回答内容");
        }
        if (q.status <= 0) {
            throw fail("问题尚未支付");
        }
        if (q.type == 3 ? q.user_id == u.id || q.adopt == 1 : q.reply_id != u.id) {
            throw fail("您不能回答这个问题");
        }
        Answer a = new Answer();
        a.id = st.newId();
        a.question_id = q.id;
        a.is_answer = 1;
        a.user_id = u.id;
        a.content = r.str("content");
        a.images = r.str("images");
        a.create_time = Store.now();
        st.answers.add(a);
        st.notify(q.user_id, q.type == 3 ? 2 : 1, "您的问题有了新的回答", 1, q.id);
        return ApiServer.tree(a);
    }

    /** The asker rates an answered question once; the addressee's score becomes the average. */
    private static JsonElement score(Req r) {
        Store st = r.store;
        User u = r.user();
        Question q = find(r, r.num("id", -1));
        int score = r.num("score", 0);
        if (q.user_id != u.id) {
            throw fail("只有提问者可以评价");
        }
        if (q.score > 0) {
            throw fail("已评价过");
        }
        if (score < 1 || score > 5) {
            throw fail("评分为1到5星");
        }
        if (st.answerCount(q.id) == 0) {
            throw fail("问题尚未回答");
        }
        q.score = score;
        User to = st.user(q.reply_id);
        if (to != null) {
            int sum = 0;
            int n = 0;
            for (Question x : st.questions) {
                if (x.reply_id == to.id && x.score > 0) {
                    sum += x.score;
                    n++;
                }
            }
            to.score = String.format("%.1f", sum / (double) n);
        }
        return null;
    }

    /** The path id is the answer's id; the asker adopts it and its author gets the reward. */
    private static JsonElement adopt(Req r) {
        Store st = r.store;
        User u = r.user();
        Answer a = null;
        for (Answer x : st.answers) {
            if (x.id == r.pathId() && x.is_answer == 1) {
                a = x;
            }
        }
        if (a == null) {
            throw fail("回答不存在");
        }
        Question q = st.question(a.question_id);
        if (q.user_id != u.id) {
            throw fail("只有提问者可以采纳");
        }
        if (q.adopt == 1) {
            throw fail("已采纳过答案");
        }
        a.adopt = 1;
        q.adopt = 1;
        User author = st.user(a.user_id);
        if (author != null && q.reward > 0) {
            st.book(author, q.reward, true, "悬赏答案被采纳");
        }
        st.notify(a.user_id, 2, "您的回答被采纳了", 1, q.id);
        return null;
    }

    private static JsonElement addRemark(Req r) {
        User u = r.user();
        Question q = find(r, r.num("question_id", -1));
        if (u.role != 1 && u.role != 3) {
            throw fail("只有医生可以备注");
        }
        if (r.str("content").trim().isEmpty()) {
            throw fail("请输入备注内容");
        }
        Note n = new Note();
        n.id = r.store.newId();
        n.user_id = u.id;
        n.target_id = q.id;
        n.content = r.str("content");
        n.create_time = Store.now();
        r.store.questionRemarks.add(n);
        return note(r.store, n);
    }

    static JsonObject note(Store st, Note n) {
        JsonObject o = new JsonObject();
        o.addProperty("id", n.id);
        o.addProperty("content", n.content);
        User author = st.user(n.user_id);
        o.addProperty("name", author == null ? "" : author.nick_name);
        o.addProperty("user_id", n.user_id);
        o.addProperty("create_time", n.create_time);
        return o;
    }

    private static JsonElement remarks(Req r) {
        User u = r.user();
        int author = r.num("user_id", u.id);
        List<JsonObject> rows = new ArrayList<>();
        for (Note n : r.store.questionRemarks) {
            if (n.target_id == r.num("question_id", -1) && n.user_id == author) {
                rows.add(note(r.store, n));
            }
        }
        return ApiServer.all(rows);
    }

    /** A doctor's note on a patient (user_id); shown in the doctor's patient list. */
    private static JsonElement addPatientRemark(Req r) {
        User u = r.user();
        User patient = r.store.user(r.num("user_id", -1));
        if (u.role != 1 && u.role != 3) {
            throw fail("只有医生可以备注");
        }
        if (patient == null) {
            throw fail("用户不存在");
        }
        if (r.str("content").trim().isEmpty()) {
            throw fail("请输入备注内容");
        }
        Note n = new Note();
        n.id = r.store.newId();
        n.user_id = u.id;
        n.target_id = patient.id;
        n.content = r.str("content");
        n.create_time = Store.now();
        r.store.patientRemarks.add(n);
        JsonObject o = note(r.store, n);
        o.addProperty("user_id", patient.id);
        return o;
    }
}
