/*
 * Stand-in replacement for the app's REST server: articles and videos, the home feed
 * (search/aggregation), disease and expert tags, article comments and collections.
 */
package com.selratec.stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.selratec.stubs.server.ApiServer.Req;
import com.selratec.stubs.server.Store.Article;
import com.selratec.stubs.server.Store.Link;
import com.selratec.stubs.server.Store.Note;
import com.selratec.stubs.server.Store.Question;
import com.selratec.stubs.server.Store.Tag;
import com.selratec.stubs.server.Store.User;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import static com.selratec.stubs.server.ApiServer.contains;
import static com.selratec.stubs.server.ApiServer.fail;
import static com.selratec.stubs.server.ApiServer.inList;

final class Content {

    static void register(ApiServer s) {
        s.route("GET", "api/article_post/list", Content::articleList);
        s.route("GET", "api/article_post/item/{}", r -> {
            Article a = r.store.article(r.pathId());
            if (a == null) {
                throw fail("文章不存在");
            }
            return row(r.store, a, r.viewer);
        });
        s.route("POST", "api/article_post/add", Content::addArticle);
        s.route("PUT", "api/article_post/add", Content::addArticle);
        s.route("DELETE", "api/article_post/delete/{}", Content::deleteArticle);
        s.route("GET", "api/search/aggregation", Content::aggregation);
        s.route("GET", "api/tag/list", r -> {
            JsonArray rows = new JsonArray();
            for (Tag t : r.store.tags) {
                rows.add(ApiServer.tree(t));
            }
            return rows;
        });
        s.route("GET", "api/expert_tags/list", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (Tag t : r.store.expertTags) {
                JsonObject o = new JsonObject();
                o.addProperty("id", t.id);
                o.addProperty("name", t.name);
                rows.add(o);
            }
            return ApiServer.all(rows);
        });
        s.route("POST", "api/remark/add", Content::addComment);
        s.route("POST", "api/user_collect/add", Content::addCollect);
        s.route("DELETE", "api/user_collect/delete/{}", Content::deleteCollect);
        s.route("GET", "api/user_collect/list", Content::collectList);
    }

    /** An article row as the list and feed adapters read it. */
    static JsonObject row(Store st, Article a, User viewer) {
        JsonObject o = ApiServer.tree(a);
        o.remove("tag_ids");
        String category = st.categories.get(a.article_category_id);
        o.addProperty("article_category_name", category == null ? "" : category);
        o.addProperty("is_collect", st.collected(viewer, a.article_category_id, a.id));
        User author = st.user(a.expert_id > 0 ? a.expert_id : a.hosp_doctor_id);
        o.addProperty("author", author == null ? "" : author.nick_name);
        o.addProperty("author_image", author == null ? "" : author.headimgurl);
        if (author != null && a.hosp_doctor_id > 0) {
            JsonObject d = new JsonObject();
            d.addProperty("user_id", author.id);
            d.addProperty("name", author.nick_name);
            d.addProperty("face", author.headimgurl);
            d.addProperty("professional_title", author.professional_title);
            o.add("hosp_doctor_info", d);
        } else if (author != null) {
            JsonObject e = new JsonObject();
            e.addProperty("name", author.nick_name);
            e.addProperty("face", author.headimgurl);
            o.add("expert_info", e);
        }
        return o;
    }

    /** Newest first. */
    private static List<Article> articles(Store st) {
        List<Article> list = new ArrayList<>(st.articles);
        list.sort((x, y) -> x.create_time.equals(y.create_time) ? y.id - x.id : y.create_time.compareTo(x.create_time));
        return list;
    }

    private static JsonElement articleList(Req r) {
        List<JsonObject> rows = new ArrayList<>();
        String q = r.str("q");
        for (Article a : articles(r.store)) {
            if (inList(r.str("article_category_id"), a.article_category_id)
                    && (!r.has("expert_id") || r.num("expert_id", -1) == a.expert_id)
                    && (!r.has("hosp_doctor_id") || r.num("hosp_doctor_id", -1) == a.hosp_doctor_id)
                    && (!r.has("tag_id") || a.tag_ids.contains(r.num("tag_id", -1)))
                    && (q.isEmpty() || contains(a.title, q) || contains(a.description, q) || contains(a.content, q))) {
                rows.add(row(r.store, a, r.viewer));
            }
        }
        return ApiServer.page(r, rows);
    }

    /** POST adds, PUT (with id) edits; the author is the caller (expert or doctor). */
    private static JsonElement addArticle(Req r) {
        User u = r.user();
        Article a;
        if (r.has("id")) {
            a = r.store.article(r.num("id", -1));
            if (a == null || (a.expert_id != u.id && a.hosp_doctor_id != u.id)) {
                throw fail("文章不存在");
            }
        } else {
            if (u.role != 4 && u.role != 3) {
                throw fail("只有达人和医生可以发布");
            }
            a = new Article();
            a.id = r.store.newId();
            a.create_time = Store.now();
            if (u.role == 4) {
                a.expert_id = u.id;
            } else {
                a.hosp_doctor_id = u.id;
            }
        }
        int category = r.num("article_category_id", a.article_category_id);
        if (!r.store.categories.containsKey(category)) {
            throw fail("分类不存在");
        }
        if (r.str("title").trim().isEmpty()) {
            throw fail("请输入标题");
        }
        a.article_category_id = category;
        a.title = r.str("title");
        a.title_image = r.has("title_image") ? r.str("title_image") : a.title_image;
        a.description = r.has("description") ? r.str("description") : a.description;
        a.content = r.has("content") ? r.str("content") : a.content;
        a.video = r.has("video") ? r.str("video") : a.video;
        if (!r.store.articles.contains(a)) {
            r.store.articles.add(a);
        }
        return row(r.store, a, u);
    }

    private static JsonElement deleteArticle(Req r) {
        User u = r.user();
        Article a = r.store.article(r.pathId());
        if (a == null || (a.expert_id != u.id && a.hosp_doctor_id != u.id)) {
            throw fail("文章不存在");
        }
        r.store.articles.remove(a);
        r.store.collects.removeIf(l -> l.type >= 14 && l.target_id == a.id);
        return null;
    }

    /** The home feed: articles of the categories and answered public questions, newest first. */
    private static JsonElement aggregation(Req r) {
        Store st = r.store;
        List<Object> items = new ArrayList<>();
        for (Article a : st.articles) {
            if (inList(r.str("article_category_id"), a.article_category_id)) {
                items.add(a);
            }
        }
        for (Question q : st.questions) {
            if (Questions.isPublic(q) && inList(r.str("type"), q.type) && st.answerCount(q.id) > 0) {
                items.add(q);
            }
        }
        items.sort((x, y) -> {
            String tx = x instanceof Article ? ((Article) x).create_time : ((Question) x).create_time;
            String ty = y instanceof Article ? ((Article) y).create_time : ((Question) y).create_time;
            return ty.compareTo(tx);
        });
        List<JsonObject> rows = new ArrayList<>();
        for (Object o : items) {
            rows.add(o instanceof Article ? row(st, (Article) o, r.viewer) : Questions.row(st, (Question) o, r.viewer));
        }
        return ApiServer.page(r, rows);
    }

    /** An article comment (type 1): the article's remark count goes up. */
    private static JsonElement addComment(Req r) {
        User u = r.user();
        Article a = r.store.article(r.num("target_id", -1));
        if (a == null) {
            throw fail("文章不存在");
        }
        if (r.str("content").trim().isEmpty()) {
            throw fail("请输入评论内容");
        }
        Note n = new Note();
        n.id = r.store.newId();
        n.type = r.num("type", 1);
        n.target_id = a.id;
        n.user_id = u.id;
        n.content = r.str("content");
        n.create_time = Store.now();
        r.store.comments.add(n);
        a.remark++;
        return null;
    }

    /** Collect type: the question's type (1..3) or the article's category (14..17). */
    private static boolean targetExists(Store st, int type, int id) {
        if (type >= 1 && type <= 3) {
            Question q = st.question(id);
            return q != null && q.type == type;
        }
        Article a = st.article(id);
        return a != null && a.article_category_id == type;
    }

    private static JsonElement addCollect(Req r) {
        User u = r.user();
        int type = r.num("type", -1);
        int target = r.num("target_id", -1);
        if (!targetExists(r.store, type, target)) {
            throw fail("收藏的内容不存在");
        }
        if (Store.findLink(r.store.collects, u.id, type, target) == null) {
            Link l = new Link();
            l.user_id = u.id;
            l.type = type;
            l.target_id = target;
            l.create_time = Store.now();
            r.store.collects.add(l);
        }
        return null;
    }

    /** The path id is the collected target's id; type as when added (question or article kind). */
    private static JsonElement deleteCollect(Req r) {
        User u = r.user();
        int target = r.pathId();
        boolean article = r.num("type", 1) >= 14;
        boolean removed = false;
        for (Iterator<Link> it = r.store.collects.iterator(); it.hasNext(); ) {
            Link l = it.next();
            if (l.user_id == u.id && l.target_id == target && (l.type >= 14) == article) {
                it.remove();
                removed = true;
            }
        }
        if (!removed) {
            throw fail("未收藏");
        }
        return null;
    }

    /**
     * List types: 0 the user's doctor and customer-service questions (1, 2), 3 expert questions,
     * 2 doctor questions (doctor side), 14..17 articles of that category, 42 doctor content (16, 17).
     */
    private static JsonElement collectList(Req r) {
        User u = r.user();
        Store st = r.store;
        int type = r.num("type", 0);
        List<JsonObject> rows = new ArrayList<>();
        for (int i = st.collects.size() - 1; i >= 0; i--) {
            Link l = st.collects.get(i);
            if (l.user_id != u.id) {
                continue;
            }
            boolean match = type == 0 ? l.type == 1 || l.type == 2
                    : type == 42 ? l.type == 16 || l.type == 17 : l.type == type;
            if (!match) {
                continue;
            }
            JsonObject o;
            User person;
            if (l.type <= 3) {
                Question q = st.question(l.target_id);
                if (q == null) {
                    continue;
                }
                o = Questions.row(st, q, u);
                person = st.user(q.user_id);
            } else {
                Article a = st.article(l.target_id);
                if (a == null) {
                    continue;
                }
                o = row(st, a, u);
                person = st.user(a.expert_id > 0 ? a.expert_id : a.hosp_doctor_id);
            }
            String face = person == null ? "" : person.headimgurl;
            String name = person == null ? "" : person.nick_name;
            o.addProperty("user_face", face);
            o.addProperty("user_name", name);
            o.addProperty("user_face0", face);
            o.addProperty("user_name0", name);
            rows.add(o);
        }
        return ApiServer.page(r, rows);
    }
}
