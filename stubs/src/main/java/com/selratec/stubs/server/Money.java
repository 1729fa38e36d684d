/*
 * Stand-in replacement for the app's REST server: the balance account (open, pay password,
 * balance, bill, pay from balance, withdraw) and orders. WeChat Pay is billing that cannot be had
 * here: its order is created and stays unpaid.
 */
package com.selratec.stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.selratec.stubs.server.ApiServer.Req;
import com.selratec.stubs.server.Store.Bill;
import com.selratec.stubs.server.Store.Order;
import com.selratec.stubs.server.Store.Question;
import com.selratec.stubs.server.Store.User;

import java.util.ArrayList;
import java.util.List;

import static com.selratec.stubs.server.ApiServer.fail;

final class Money {

    static void register(ApiServer s) {
        s.route("PUT", "api/user/update_amount_status", Money::open);
        s.route("PUT", "api/user/update_amount_pay_password", Money::payPassword);
        s.route("GET", "api/user/amount", r -> {
            JsonObject o = new JsonObject();
            o.addProperty("amount", r.user().amount);
            return o;
        });
        s.route("GET", "api/detail_account/list", Money::bills);
        s.route("POST", "api/amount/unified_order", Money::payFromBalance);
        s.route("POST", "api/we_mch/unified_order_a", Money::wechatOrder);
        s.route("POST", "api/amount/withdraw", Money::withdraw);
    }

    /** An empty code sends an SMS to the user's phone; a right code opens the account. */
    private static JsonElement open(Req r) {
        Store st = r.store;
        User u = r.user();
        if (u.phone.isEmpty()) {
            throw fail("请先绑定手机号");
        }
        if (r.str("code").isEmpty()) {
            st.sendSms(u.phone);
            return null;
        }
        if (r.str("amount_real_name").trim().isEmpty() || r.str("amount_id_number").trim().isEmpty()) {
            throw fail("请填写真实姓名和身份证号");
        }
        if (!st.checkSms(u.phone, r.str("code"))) {
            throw fail("验证码错误");
        }
        u.amount_status = 1;
        u.amount_real_name = r.str("amount_real_name");
        u.amount_id_number = r.str("amount_id_number");
        return Accounts.info(st, u);
    }

    private static JsonElement payPassword(Req r) {
        User u = r.user();
        String pw = r.str("amount_pay_password");
        if (!pw.matches("\\d{6}")) {
            throw fail("支付密码为6位数字");
        }
        u.amount_pay_password = pw;
        u.amount_pay_password_status = 1;
        u.amount_pay_password_error_count = 0;
        return null;
    }

    private static JsonElement bills(Req r) {
        User u = r.user();
        List<JsonObject> rows = new ArrayList<>();
        for (int i = r.store.bills.size() - 1; i >= 0; i--) {
            Bill b = r.store.bills.get(i);
            if (b.user_id == u.id) {
                rows.add(ApiServer.tree(b));
            }
        }
        return ApiServer.page(r, rows);
    }

    private static void checkPayPassword(User u, String pw) {
        if (u.amount_status == 0) {
            throw fail("请先开通余额账户");
        }
        if (u.amount_pay_password_status == 0) {
            throw fail("请先设置支付密码");
        }
        if (u.amount_pay_password_error_count >= 5) {
            throw fail("支付密码错误次数过多，请重新设置支付密码");
        }
        if (!u.amount_pay_password.equals(pw)) {
            u.amount_pay_password_error_count++;
            throw fail("支付密码错误");
        }
        u.amount_pay_password_error_count = 0;
    }

    /**
     * An order: type 1/2 pays a question to a doctor (common / fast ask), 3 sets an expert
     * question's reward, 4 recharges, 5/6 tip the user target_id. Money is in fen.
     */
    private static Order order(Req r, User u, String channel) {
        Store st = r.store;
        Order o = new Order();
        o.type = r.num("type", 0);
        o.target_id = r.num("target_id", 0);
        o.doctor_id = r.num("doctor_id", 0);
        o.money = r.num("money", 0);
        if (o.money <= 0) {
            throw fail("金额错误");
        }
        if (o.type >= 1 && o.type <= 3) {
            Question q = st.question(o.target_id);
            if (q == null || q.user_id != u.id) {
                throw fail("问题不存在");
            }
            if (q.status > 0) {
                throw fail("问题已支付");
            }
        } else if (o.type == 5 || o.type == 6) {
            if (st.user(o.target_id) == null) {
                throw fail("收款用户不存在");
            }
        } else if (o.type != 4) {
            throw fail("订单类型错误");
        }
        o.id = st.newId();
        o.user_id = u.id;
        o.channel = channel;
        o.create_time = Store.now();
        st.orders.add(o);
        return o;
    }

    private static JsonElement payFromBalance(Req r) {
        Store st = r.store;
        User u = r.user();
        checkPayPassword(u, r.str("pay_password"));
        if (r.num("type", 0) == 4) {
            throw fail("余额不能用于充值");
        }
        int money = r.num("money", 0);
        if (money > u.amount) {
            throw fail("余额不足");
        }
        Order o = order(r, u, "amount");
        o.paid = 1;
        if (o.type >= 1 && o.type <= 3) {
            Question q = st.question(o.target_id);
            st.book(u, o.money, false, q.type == 3 ? "悬赏提问" : "问诊支付");
            q.status = 1;
            if (q.type == 3) {
                q.reward = o.money;
            } else {
                User doctor = st.user(q.reply_id);
                q.question_type = o.type == 2 ? 1 : 0;
                if (doctor != null) {
                    st.book(doctor, o.money, true, "问诊收入");
                    st.notify(doctor.id, 3, "您有新的咨询问题", 1, q.id);
                }
            }
        } else {
            User target = st.user(o.target_id);
            st.book(u, o.money, false, "打赏");
            st.book(target, o.money, true, "收到打赏");
            st.notify(target.id, 1, u.nick_name + " 打赏了您", 2, u.id);
        }
        st.notify(u.id, 1, String.format("余额支付 %.2f 元成功", o.money / 100.0), 3, o.id);
        JsonObject reply = new JsonObject();
        reply.addProperty("order_id", o.id);
        reply.addProperty("amount", u.amount);
        return reply;
    }

    /** WeChat Pay: the order is made and handed over, but it is never paid here. */
    private static JsonElement wechatOrder(Req r) {
        User u = r.user();
        Order o = order(r, u, "wechat");
        JsonObject reply = new JsonObject();
        reply.addProperty("order_id", o.id);
        // Unlike a real WeChat Pay unified order, no prepay order is placed with WeChat. The
        // appid, partnerid and sign values come back empty, and the prepayid is only a local
        // marker built from the order id, so these fields carry no valid signature to pay with.
        reply.addProperty("appid", "");
        reply.addProperty("partnerid", "");
        reply.addProperty("prepayid", "unpaid-" + o.id);
        reply.addProperty("package", "Sign=WXPay");
        reply.addProperty("noncestr", r.store.randomToken());
        reply.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        reply.addProperty("sign", "");
        return reply;
    }

    private static JsonElement withdraw(Req r) {
        User u = r.user();
        checkPayPassword(u, r.str("pay_password"));
        int money = r.num("money", 0);
        if (money < 100) {
            throw fail("提现金额最少1元");
        }
        if (money > u.amount) {
            throw fail("余额不足");
        }
        r.store.book(u, money, false, "提现");
        JsonObject reply = new JsonObject();
        reply.addProperty("amount", u.amount);
        return reply;
    }
}
