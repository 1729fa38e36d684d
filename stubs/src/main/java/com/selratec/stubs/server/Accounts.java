/*
 * Stand-in replacement for the app's REST server: accounts (register, logins, session, profile,
 * phone and WeChat binding, passwords), feedback, uploads and messages.
 */
package com.selratec.stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.selratec.stubs.server.ApiServer.Part;
import com.selratec.stubs.server.ApiServer.Req;
import com.selratec.stubs.server.Store.Message;
import com.selratec.stubs.server.Store.Note;
import com.selratec.stubs.server.Store.User;

import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import static com.selratec.stubs.server.ApiServer.fail;

final class Accounts {

    private static final String[] MESSAGE_LABELS = {"", "系统通知", "达人通知", "医生通知"};

    static void register(ApiServer s) {
        s.route("POST", "api/user/login", Accounts::login);
        s.route("POST", "api/user/register", Accounts::register);
        s.route("GET", "api/user/session", r -> info(r.store, r.user()));
        s.route("PUT", "api/user/info", Accounts::updateInfo);
        s.route("PUT", "api/user/bind_phone", Accounts::bindPhone);
        s.route("PUT", "api/user/bind_we_open", Accounts::bindWechat);
        s.route("PUT", "api/user/update_password", Accounts::updatePassword);
        s.route("PUT", "api/user/forget_password", Accounts::forgetPassword);
        s.route("POST", "api/user_feedback/add", Accounts::feedback);
        s.route("POST", "upload/file", Accounts::upload);
        s.route("GET", "api/message/count", Accounts::messageCount);
        s.route("GET", "api/message/list", Accounts::messageList);
    }

    /** The UserInfoData fields of a user (no secrets). */
    static JsonObject info(Store st, User u) {
        JsonObject o = new JsonObject();
        o.addProperty("id", u.id);
        o.addProperty("create_time", u.create_time);
        o.addProperty("role", u.role);
        o.addProperty("phone", u.phone);
        o.addProperty("nick_name", u.nick_name);
        o.addProperty("sex", u.sex);
        o.addProperty("birthday", u.birthday);
        o.addProperty("headimgurl", u.headimgurl);
        o.addProperty("username", u.username);
        o.addProperty("is_bind_we_open", u.is_bind_we_open);
        o.addProperty("fans", st.fans(u.id));
        o.addProperty("amount", u.amount);
        o.addProperty("amount_status", u.amount_status);
        o.addProperty("amount_pay_password_status", u.amount_pay_password_status);
        o.addProperty("amount_pay_password_error_count", u.amount_pay_password_error_count);
        o.addProperty("amount_id_number", u.amount_id_number);
        o.addProperty("amount_real_name", u.amount_real_name);
        o.addProperty("location_name", u.location_name);
        o.addProperty("we_open_nick_name", u.we_open_nick_name);
        o.addProperty("location_id", u.location_id);
        return o;
    }

    /** A new session for the user: {"Authorization":token,"user_id":id}. */
    private static JsonObject session(Store st, User u) {
        String token = st.randomToken();
        st.tokens.put(token, u.id);
        JsonObject o = new JsonObject();
        o.addProperty("Authorization", token);
        o.addProperty("user_id", u.id);
        o.addProperty("role", u.role);
        return o;
    }

    private static User newUser(Store st, String phone, String password) {
        User u = new User();
        u.id = st.newId();
        u.phone = phone;
        u.username = phone;
        u.password = password;
        u.nick_name = "用户" + phone.substring(Math.max(0, phone.length() - 4));
        u.create_time = Store.now();
        st.users.add(u);
        return u;
    }

    private static JsonElement login(Req r) {
        Store st = r.store;
        switch (r.str("login_type")) {
            case "1": {
                User u = st.userByPhone(r.str("username"));
                if (u == null || u.password.isEmpty() || !u.password.equals(r.str("password"))) {
                    throw fail("账号或密码错误");
                }
                return session(st, u);
            }
            case "2": {
                String phone = r.str("phone");
                if (phone.isEmpty()) {
                    throw fail("请输入手机号");
                }
                if (r.str("code").isEmpty()) {
                    st.sendSms(phone);
                    return null;
                }
                if (!st.checkSms(phone, r.str("code"))) {
                    throw fail("验证码错误");
                }
                User u = st.userByPhone(phone);
                return session(st, u != null ? u : newUser(st, phone, ""));
            }
            case "3": {
                String code = r.str("code");
                for (User u : st.users) {
                    if (!code.isEmpty() && code.equals(u.we_open_code)) {
                        return session(st, u);
                    }
                }
                throw fail("该微信尚未绑定账号，请先用手机号登录后绑定");
            }
            default:
                throw fail("不支持的登录方式");
        }
    }

    private static JsonElement register(Req r) {
        Store st = r.store;
        String phone = r.str("phone");
        if (phone.isEmpty()) {
            throw fail("请输入手机号");
        }
        if (st.userByPhone(phone) != null) {
            throw fail("该手机号已注册");
        }
        if (r.str("code").isEmpty()) {
            st.sendSms(phone);
            return null;
        }
        if (r.str("password").length() < 6) {
            throw fail("密码至少6位");
        }
        if (!st.checkSms(phone, r.str("code"))) {
            throw fail("验证码错误");
        }
        return session(st, newUser(st, phone, r.str("password")));
    }

    private static JsonElement updateInfo(Req r) {
        User u = r.user();
        if (r.has("nick_name")) {
            u.nick_name = r.str("nick_name");
        }
        if (r.has("headimgurl")) {
            u.headimgurl = r.str("headimgurl");
        }
        if (r.has("sex")) {
            u.sex = r.num("sex", u.sex);
        }
        if (r.str("birthday").matches("\\d{4}-\\d{2}-\\d{2}")) {
            u.birthday = r.str("birthday");
        }
        if (r.has("location_id")) {
            u.location_id = r.str("location_id");
        }
        if (r.has("location_name")) {
            u.location_name = r.str("location_name");
        }
        return info(r.store, u);
    }

    private static JsonElement bindPhone(Req r) {
        User u = r.user();
        String phone = r.str("phone");
        if (phone.isEmpty()) {
            throw fail("请输入手机号");
        }
        User other = r.store.userByPhone(phone);
        if (other != null && other != u) {
            throw fail("该手机号已被其他账号绑定");
        }
        if (r.str("code").isEmpty()) {
            r.store.sendSms(phone);
            return null;
        }
        if (!r.store.checkSms(phone, r.str("code"))) {
            throw fail("验证码错误");
        }
        if (u.username.equals(u.phone)) {
            u.username = phone;
        }
        u.phone = phone;
        return info(r.store, u);
    }

    private static JsonElement bindWechat(Req r) {
        User u = r.user();
        String code = r.str("code");
        if (code.isEmpty()) {
            throw fail("微信授权失败");
        }
        u.is_bind_we_open = 1;
        u.we_open_code = code;
        u.we_open_nick_name = "微信用户";
        return info(r.store, u);
    }

    private static void dropSessions(Store st, User u) {
        for (Iterator<Map.Entry<String, Integer>> it = st.tokens.entrySet().iterator(); it.hasNext(); ) {
            if (it.next().getValue() == u.id) {
                it.remove();
            }
        }
    }

    private static JsonElement updatePassword(Req r) {
        User u = r.user();
        if (!u.password.equals(r.str("old_password"))) {
            throw fail("原密码错误");
        }
        if (r.str("password").length() < 6) {
            throw fail("密码至少6位");
        }
        u.password = r.str("password");
        dropSessions(r.store, u);
        return null;
    }

    private static JsonElement forgetPassword(Req r) {
        Store st = r.store;
        User u = st.userByPhone(r.str("phone"));
        if (u == null) {
            throw fail("该手机号未注册");
        }
        if (r.str("code").isEmpty()) {
            st.sendSms(u.phone);
            return null;
        }
        if (r.str("password").length() < 6) {
            throw fail("密码至少6位");
        }
        if (!st.checkSms(u.phone, r.str("code"))) {
            throw fail("验证码错误");
        }
        u.password = r.str("password");
        dropSessions(st, u);
        return null;
    }

    private static JsonElement feedback(Req r) {
        if (r.str("content").trim().isEmpty()) {
            throw fail("请输入反馈内容");
        }
        Note n = new Note();
        n.id = r.store.newId();
        n.user_id = r.viewer == null ? 0 : r.viewer.id;
        n.content = r.str("content");
        n.create_time = Store.now();
        r.store.feedback.add(n);
        return null;
    }

    /** Stores the "filename" part and answers {"url":IMAGE_HOST/uploads/..}, served by GET. */
    private static JsonElement upload(Req r) {
        r.user();
        Part p = r.parts.get("filename");
        if (p == null || p.bytes.length == 0) {
            throw fail("请选择文件");
        }
        String name = p.filename == null ? "file" : p.filename.replaceAll("[^A-Za-z0-9._-]", "_");
        String path = "/uploads/" + r.store.newId() + "/" + name;
        String type = URLConnection.guessContentTypeFromName(name);
        if (type == null) {
            type = r.str("is_image").equals("false") ? "video/mp4" : "application/octet-stream";
        }
        r.store.uploads.put(path, new Store.Upload(type, p.bytes));
        JsonObject o = new JsonObject();
        o.addProperty("url", ApiServer.IMAGE_HOST + path);
        return o;
    }

    private static JsonElement messageCount(Req r) {
        int n = 0;
        if (r.viewer != null) {
            for (Message m : r.store.messages) {
                if (m.user_id == r.viewer.id && m.is_read == 0) {
                    n++;
                }
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("count", n);
        return o;
    }

    /** Newest first; the messages of the page are marked read once listed. */
    private static JsonElement messageList(Req r) {
        User u = r.user();
        int type = r.num("message_type", 0);
        List<Message> mine = new ArrayList<>();
        for (int i = r.store.messages.size() - 1; i >= 0; i--) {
            Message m = r.store.messages.get(i);
            if (m.user_id == u.id && (type == 0 || m.message_type == type)) {
                mine.add(m);
            }
        }
        List<JsonObject> rows = new ArrayList<>();
        for (Message m : mine) {
            JsonObject o = new JsonObject();
            o.addProperty("id", m.id);
            o.addProperty("message_type", m.message_type < MESSAGE_LABELS.length ? MESSAGE_LABELS[m.message_type] : "");
            o.addProperty("content", m.content);
            o.addProperty("user_id", m.user_id);
            o.addProperty("target_type", m.target_type);
            o.addProperty("target_id", m.target_id);
            o.addProperty("is_read", m.is_read);
            o.addProperty("create_time", m.create_time);
            rows.add(o);
        }
        JsonObject page = ApiServer.page(r, rows);
        int first = (Math.max(1, r.num("page", 1)) - 1) * page.get("pageSize").getAsInt();
        for (int i = first; i < mine.size() && i < first + page.get("pageSize").getAsInt(); i++) {
            mine.get(i).is_read = 1;
        }
        return page;
    }
}
