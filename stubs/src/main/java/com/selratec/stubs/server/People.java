/*
 * Stand-in replacement for the app's REST server: doctors and customer service (with their
 * prices), experts (with their tags, descriptions and applications), and follows and fans.
 */
package com.selratec.stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.selratec.stubs.server.ApiServer.Req;
import com.selratec.stubs.server.Store.Article;
import com.selratec.stubs.server.Store.Expert;
import com.selratec.stubs.server.Store.Link;
import com.selratec.stubs.server.Store.Note;
import com.selratec.stubs.server.Store.User;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import static com.selratec.stubs.server.ApiServer.contains;
import static com.selratec.stubs.server.ApiServer.fail;

final class People {

    static void register(ApiServer s) {
        s.route("GET", "api/hosp_doctor/list", r -> staffList(r, 3));
        s.route("GET", "api/customer_service/list", r -> staffList(r, 1));
        s.route("GET", "api/hosp_doctor/item/{}", People::staffItem);
        s.route("GET", "api/customer_service/item/{}", People::staffItem);
        s.route("PUT", "api/hosp_doctor/update_cost", People::updateCost);
        s.route("GET", "api/expert/list", People::expertList);
        s.route("GET", "api/expert/item/{}", People::expertItem);
        s.route("POST", "api/expert/add", People::applyExpert);
        s.route("PUT", "api/expert/update_description", People::updateDescription);
        s.route("POST", "api/user_follow/add", People::follow);
        s.route("DELETE", "api/user_follow/delete/{}", People::unfollow);
        s.route("GET", "api/user_follow/list", People::followList);
    }

    /** A doctor or customer-service row (ExpertListData); id and user_id are the user's id. */
    static JsonObject staffRow(Store st, User u, User viewer) {
        JsonObject o = new JsonObject();
        o.addProperty("id", u.id);
        o.addProperty("user_id", u.id);
        o.addProperty("role", u.role);
        o.addProperty("name", u.nick_name);
        o.addProperty("face", u.headimgurl);
        o.addProperty("description", u.description);
        o.addProperty("proficient", u.proficient);
        o.addProperty("score", u.score);
        o.addProperty("status", 1);
        o.addProperty("type", 0);
        o.addProperty("cost", u.cost);
        o.addProperty("quick_cost", u.quick_cost);
        o.addProperty("is_unitary", u.is_unitary);
        o.addProperty("hospital", u.hospital);
        o.addProperty("division", u.division);
        o.addProperty("professional_title", u.professional_title);
        o.addProperty("sex", u.sex);
        o.addProperty("age", age(u));
        o.addProperty("is_follow", st.follows(viewer, u.id));
        return o;
    }

    /** An expert row: id is the expert record's id, user_id the expert's user. */
    static JsonObject expertRow(Store st, Expert e, User viewer) {
        User u = st.user(e.user_id);
        JsonObject o = new JsonObject();
        o.addProperty("id", e.id);
        o.addProperty("user_id", e.user_id);
        o.addProperty("role", 4);
        o.addProperty("name", u == null ? "" : u.nick_name);
        o.addProperty("face", u == null ? "" : u.headimgurl);
        o.addProperty("description", e.description);
        o.addProperty("proficient", e.proficient);
        o.addProperty("score", String.valueOf(e.score));
        o.addProperty("status", e.status);
        o.addProperty("is_follow", st.follows(viewer, e.user_id));
        return o;
    }

    private static int age(User u) {
        if (!u.birthday.matches("\\d{4}-.*") || u.birthday.startsWith("0000")) {
            return 0;
        }
        return Calendar.getInstance().get(Calendar.YEAR) - Integer.parseInt(u.birthday.substring(0, 4));
    }

    private static JsonElement staffList(Req r, int role) {
        String q = r.str("q");
        List<JsonObject> rows = new ArrayList<>();
        for (User u : r.store.users) {
            if (u.role == role
                    && (r.flag("is_unitary") < 0 || u.is_unitary == r.num("is_unitary", 0))
                    && (!r.has("tag_id") || u.tag_ids.contains(r.num("tag_id", -1)))
                    && (q.isEmpty() || contains(u.nick_name, q) || contains(u.hospital, q)
                    || contains(u.proficient, q) || contains(u.division, q))) {
                rows.add(staffRow(r.store, u, r.viewer));
            }
        }
        return ApiServer.page(r, rows);
    }

    /** The path id is the user id of a doctor or a customer-service account. */
    private static JsonElement staffItem(Req r) {
        User u = r.store.user(r.pathId());
        if (u == null || (u.role != 1 && u.role != 3)) {
            throw fail("医生不存在");
        }
        return staffRow(r.store, u, r.viewer);
    }

    private static JsonElement updateCost(Req r) {
        User u = r.user();
        if (u.role != 3 && u.role != 1) {
            throw fail("只有医生可以设置价格");
        }
        int cost = r.num("cost", 0);
        int quick = r.num("quick_cost", 0);
        if (cost <= 0 || quick <= 0) {
            throw fail("价格必须大于0");
        }
        if (u.is_unitary == 1 && cost != u.cost) {
            throw fail("统一收费，不允许修改");
        }
        u.cost = cost;
        u.quick_cost = quick;
        return staffRow(r.store, u, u);
    }

    /** By tag_id, or by a keyword q in the name, the fields of expertise or the description. */
    private static JsonElement expertList(Req r) {
        String q = r.str("q");
        List<JsonObject> rows = new ArrayList<>();
        for (Expert e : r.store.experts) {
            User u = r.store.user(e.user_id);
            if (e.status == 1 && (!r.has("tag_id") || e.tag_ids.contains(r.num("tag_id", -1)))
                    && (q.isEmpty() || (u != null && contains(u.nick_name, q)) || contains(e.proficient, q)
                    || contains(e.description, q))) {
                rows.add(expertRow(r.store, e, r.viewer));
            }
        }
        return ApiServer.page(r, rows);
    }

    /** type 0: the path id is the expert id; type 1: it is the expert's user id. */
    private static JsonElement expertItem(Req r) {
        Store st = r.store;
        int id = r.pathId();
        Expert e = null;
        for (Expert x : st.experts) {
            if (x.status == 1 && (r.num("type", 0) == 1 ? x.user_id : x.id) == id) {
                e = x;
            }
        }
        if (e == null) {
            throw fail("达人不存在");
        }
        User u = st.user(e.user_id);
        int articles = 0;
        int videos = 0;
        for (Article a : st.articles) {
            if (a.expert_id == e.user_id) {
                articles += a.article_category_id == 14 ? 1 : 0;
                videos += a.article_category_id == 15 ? 1 : 0;
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("id", e.id);
        o.addProperty("user_id", e.user_id);
        o.addProperty("name", u == null ? "" : u.nick_name);
        o.addProperty("face", u == null ? "" : u.headimgurl);
        o.addProperty("phone", u == null ? "" : u.phone);
        o.addProperty("description", e.description);
        o.addProperty("proficient", e.proficient);
        o.addProperty("score", e.score);
        o.addProperty("status", e.status);
        o.addProperty("fans", st.fans(e.user_id));
        o.addProperty("subscribe", st.fans(e.user_id));
        o.addProperty("is_follow", st.follows(r.viewer, e.user_id));
        o.addProperty("article_post_count", articles);
        o.addProperty("article_post_video_count", videos);
        return o;
    }

    /** An application to become an expert; it waits (status 0) for the operator. */
    private static JsonElement applyExpert(Req r) {
        User u = r.user();
        for (Expert x : r.store.experts) {
            if (x.user_id == u.id) {
                throw fail(x.status == 1 ? "您已经是达人" : "您的申请正在审核中");
            }
        }
        if (r.str("id_number").trim().isEmpty() || r.str("id_number_image").trim().isEmpty()) {
            throw fail("请填写身份证号并上传证件照片");
        }
        Expert e = new Expert();
        e.id = r.store.newId();
        e.user_id = u.id;
        e.status = 0;
        e.id_number = r.str("id_number");
        e.id_number_image = r.str("id_number_image");
        e.reason = r.str("reason");
        e.create_time = Store.now();
        r.store.experts.add(e);
        JsonObject o = new JsonObject();
        o.addProperty("id", e.id);
        o.addProperty("status", e.status);
        return o;
    }

    private static JsonElement updateDescription(Req r) {
        Expert e = r.store.expertOfUser(r.user().id);
        if (e == null) {
            throw fail("您还不是达人");
        }
        e.description = r.str("description");
        return expertRow(r.store, e, r.viewer);
    }

    /** type 1 doctor or customer service, 2 expert; target_id is the followed user's id. */
    private static JsonElement follow(Req r) {
        Store st = r.store;
        User u = r.user();
        User target = st.user(r.num("target_id", -1));
        if (target == null) {
            throw fail("关注的用户不存在");
        }
        if (target.id == u.id) {
            throw fail("不能关注自己");
        }
        if (Store.findLink(st.follows, u.id, -1, target.id) == null) {
            Link l = new Link();
            l.user_id = u.id;
            l.type = r.num("type", target.role == 4 ? 2 : 1);
            l.target_id = target.id;
            l.create_time = Store.now();
            st.follows.add(l);
            st.notify(target.id, target.role == 4 ? 2 : 3, u.nick_name + " 关注了您", 2, u.id);
        }
        return null;
    }

    /** follow_type 0: stop following the path id; 1: remove that fan of mine. */
    private static JsonElement unfollow(Req r) {
        User u = r.user();
        int other = r.pathId();
        boolean fan = r.num("follow_type", 0) == 1;
        boolean removed = false;
        for (Iterator<Link> it = r.store.follows.iterator(); it.hasNext(); ) {
            Link l = it.next();
            if (fan ? l.user_id == other && l.target_id == u.id : l.user_id == u.id && l.target_id == other) {
                it.remove();
                removed = true;
            }
        }
        if (!removed) {
            throw fail("未关注");
        }
        return null;
    }

    /**
     * user_id: whom that user follows (rows of the followed, with target_id); target_id: who
     * follows that user (rows of the followers, with the doctor's notes on them).
     */
    private static JsonElement followList(Req r) {
        Store st = r.store;
        int type = r.num("type", -1);
        boolean fans = r.has("target_id");
        int who = fans ? r.num("target_id", 0) : r.num("user_id", 0);
        List<JsonObject> rows = new ArrayList<>();
        for (int i = st.follows.size() - 1; i >= 0; i--) {
            Link l = st.follows.get(i);
            if ((fans ? l.target_id : l.user_id) != who || (type >= 0 && l.type != type)) {
                continue;
            }
            User other = st.user(fans ? l.user_id : l.target_id);
            if (other == null) {
                continue;
            }
            JsonObject o;
            if (fans) {
                o = new JsonObject();
                o.addProperty("id", other.id);
                o.addProperty("user_id", other.id);
                o.addProperty("name", other.nick_name);
                o.addProperty("face", other.headimgurl);
                o.addProperty("sex", other.sex);
                o.addProperty("age", age(other));
                JsonArray notes = new JsonArray();
                for (Note n : st.patientRemarks) {
                    if (n.user_id == who && n.target_id == other.id) {
                        JsonObject note = Questions.note(st, n);
                        note.addProperty("user_id", other.id);
                        notes.add(note);
                    }
                }
                o.add("user_remark", notes);
            } else {
                Expert e = st.expertOfUser(other.id);
                o = e != null ? expertRow(st, e, r.viewer) : staffRow(st, other, r.viewer);
                o.addProperty("target_id", String.valueOf(other.id));
            }
            rows.add(o);
        }
        return ApiServer.page(r, rows);
    }
}
