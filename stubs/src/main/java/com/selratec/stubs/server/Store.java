/*
 * Stand-in replacement for the app's REST server: the in-memory state. Operator content comes from
 * seed.json beside this class; everything else is made by the requests.
 */
package com.selratec.stubs.server;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class Store {

    static final class User {
        int id, role, sex, is_bind_we_open, amount, amount_status, amount_pay_password_status,
                amount_pay_password_error_count, cost, quick_cost, is_unitary;
        String phone = "", username = "", password = "", nick_name = "", headimgurl = "",
                birthday = "0000-01-01", location_id = "", location_name = "", we_open_nick_name = "",
                we_open_code = "", amount_real_name = "", amount_id_number = "", amount_pay_password = "",
                create_time = "",
                // doctor (role 3) and customer service (role 1) profile
                hospital = "", division = "", professional_title = "", proficient = "", description = "",
                score = "5.0";
        List<Integer> tag_ids = new ArrayList<>();
    }

    /** An expert (role 4) record, or an application for one (status 0). */
    static final class Expert {
        int id, user_id, status, score = 5;
        String description = "", proficient = "", id_number = "", id_number_image = "", reason = "",
                create_time = "";
        List<Integer> tag_ids = new ArrayList<>();
    }

    static final class Article {
        int id, article_category_id, expert_id, hosp_doctor_id, view, remark;
        String title = "", title_image = "", description = "", content = "", video = "", create_time = "";
        List<Integer> tag_ids = new ArrayList<>();
    }

    static final class Question {
        int id, type, reply_id, user_id, age, sex, status, reward, adopt, score, review = 1,
                question_type, additional_question_total;
        String content = "", images = "", create_time = "";
        List<Integer> tag_ids = new ArrayList<>();
    }

    /** A thread item of a question: an answer (is_answer 1) or the asker's follow-up (0). */
    static final class Answer {
        int id, question_id, is_answer, user_id, adopt;
        String content = "", images = "", create_time = "";
    }

    static final class Tag {
        int id, parent;
        String name = "", icon = "", parent_name = "";
    }

    static final class Note {            // question remark, patient remark, article comment, feedback
        int id, user_id, target_id, type;
        String content = "", create_time = "";
    }

    static final class Link {            // collect or follow
        int user_id, type, target_id;
        String create_time = "";
    }

    static final class Message {
        int id, user_id, message_type, target_type, target_id, is_read;
        String content = "", create_time = "";
    }

    static final class Bill {
        int id, user_id, money;
        String content = "", mtype = "", create_time = "";
    }

    static final class Order {
        int id, user_id, type, target_id, doctor_id, money, paid;
        String channel = "", create_time = "";
    }

    static final class Upload {
        final String contentType;
        final byte[] bytes;

        Upload(String contentType, byte[] bytes) {
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    /** The shape of seed.json. */
    static final class Seed {
        Map<String, String> categories = new HashMap<>();
        List<Tag> tags = new ArrayList<>();
        List<Tag> expert_tags = new ArrayList<>();
        List<User> users = new ArrayList<>();
        List<Expert> experts = new ArrayList<>();
        List<Article> articles = new ArrayList<>();
        List<Question> questions = new ArrayList<>();
        List<Answer> answers = new ArrayList<>();
    }

    final Map<Integer, String> categories = new HashMap<>();
    final List<Tag> tags, expertTags;
    final List<User> users;
    final List<Expert> experts;
    final List<Article> articles;
    final List<Question> questions;
    final List<Answer> answers;
    final List<Note> questionRemarks = new ArrayList<>(), patientRemarks = new ArrayList<>(),
            comments = new ArrayList<>(), feedback = new ArrayList<>();
    final List<Link> collects = new ArrayList<>(), follows = new ArrayList<>();
    final List<Message> messages = new ArrayList<>();
    final List<Bill> bills = new ArrayList<>();
    final List<Order> orders = new ArrayList<>();
    final Map<String, Upload> uploads = new HashMap<>();
    final Map<String, Integer> tokens = new HashMap<>();
    final Map<String, String> smsCodes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int nextId = 100000;

    Store() {
        Seed seed;
        try (Reader in = new InputStreamReader(Store.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8)) {
            seed = new Gson().fromJson(in, Seed.class);
        } catch (Exception e) {
            throw new IllegalStateException("cannot read seed.json", e);
        }
        for (Map.Entry<String, String> e : seed.categories.entrySet()) {
            categories.put(Integer.valueOf(e.getKey()), e.getValue());
        }
        tags = seed.tags;
        expertTags = seed.expert_tags;
        users = seed.users;
        experts = seed.experts;
        articles = seed.articles;
        questions = seed.questions;
        answers = seed.answers;
    }

    int newId() {
        return ++nextId;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    String randomToken() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 32; i++) {
            sb.append(Integer.toHexString(random.nextInt(16)));
        }
        return sb.toString();
    }

    /** Makes a new 4-digit SMS code for the phone, logs it and keeps it for the check. */
    String sendSms(String phone) {
        String code = String.format("%04d", random.nextInt(10000));
        smsCodes.put(phone, code);
        System.out.println("SMS code for " + phone + ": " + code);
        return code;
    }

    /** Checks and uses up the phone's SMS code. */
    boolean checkSms(String phone, String code) {
        String kept = smsCodes.get(phone);
        if (kept == null || !kept.equals(code)) {
            return false;
        }
        smsCodes.remove(phone);
        return true;
    }

    User user(int id) {
        for (User u : users) {
            if (u.id == id) {
                return u;
            }
        }
        return null;
    }

    User userByPhone(String phone) {
        for (User u : users) {
            if (!phone.isEmpty() && (phone.equals(u.phone) || phone.equals(u.username))) {
                return u;
            }
        }
        return null;
    }

    Expert expertOfUser(int userId) {
        for (Expert e : experts) {
            if (e.user_id == userId && e.status == 1) {
                return e;
            }
        }
        return null;
    }

    Article article(int id) {
        for (Article a : articles) {
            if (a.id == id) {
                return a;
            }
        }
        return null;
    }

    Question question(int id) {
        for (Question q : questions) {
            if (q.id == id) {
                return q;
            }
        }
        return null;
    }

    List<Answer> thread(int questionId) {
        List<Answer> list = new ArrayList<>();
        for (Answer a : answers) {
            if (a.question_id == questionId) {
                list.add(a);
            }
        }
        return list;
    }

    int answerCount(int questionId) {
        int n = 0;
        for (Answer a : thread(questionId)) {
            n += a.is_answer;
        }
        return n;
    }

    boolean collected(User viewer, int type, int targetId) {
        return viewer != null && findLink(collects, viewer.id, type, targetId) != null;
    }

    boolean follows(User viewer, int targetId) {
        return viewer != null && findLink(follows, viewer.id, -1, targetId) != null;
    }

    int fans(int userId) {
        int n = 0;
        for (Link l : follows) {
            if (l.target_id == userId) {
                n++;
            }
        }
        return n;
    }

    /** type -1 matches any type. */
    static Link findLink(List<Link> links, int userId, int type, int targetId) {
        for (Link l : links) {
            if (l.user_id == userId && l.target_id == targetId && (type == -1 || l.type == type)) {
                return l;
            }
        }
        return null;
    }

    /** message_type 1 system, 2 expert, 3 doctor side. */
    void notify(int userId, int messageType, String content, int targetType, int targetId) {
        Message m = new Message();
        m.id = newId();
        m.user_id = userId;
        m.message_type = messageType;
        m.content = content;
        m.target_type = targetType;
        m.target_id = targetId;
        m.create_time = now();
        messages.add(m);
    }

    /** Moves money (fen) in or out of a balance and writes the bill line. */
    void book(User u, int money, boolean add, String content) {
        u.amount += add ? money : -money;
        Bill b = new Bill();
        b.id = newId();
        b.user_id = u.id;
        b.money = money;
        b.mtype = add ? "add" : "del";
        b.content = content;
        b.create_time = now();
        bills.add(b);
    }
}
