// Stand-in back-end for the tests and the README start command.
// This file: apply records (friend / family requests and the doctor requests of Doctors), friend and family
// relations (an agreed, valid apply record of type 4 / 5, either direction), adding a family member, and the
// system messages written when requests are sent or answered.
package stub;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static stub.StubServer.*;

class Social {
    static void register() {
        route("/userPatient/getMyFriends", r -> ok(members(r.get("fid"), "4")));
        route("/userPatient/getMyFamilys", r -> ok(members(r.get("fid"), "5")));
        route("/user/requestFriend", r -> request(r, "4"));
        route("/user/requestFamily", r -> request(r, "5"));
        route("/user/replyFriendRequest", r -> reply(r, "4"));
        route("/user/replyFamilyRequest", r -> reply(r, "5"));
        route("/userDoctor/getApplyRecordByReceiverId", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> a : table("applies")) {
                if (!String.valueOf(a.get("freceiver")).equals(r.get("freceiverID"))) continue;
                if (r.get("fapplyType") != null && !r.get("fapplyType").equals(a.get("fapplyType"))) continue;
                out.add(applyModel(a, (String) a.get("fsender")));
            }
            out.sort(Comparator.comparing((Map<String, Object> m) -> (String) m.get("fsendTime")).reversed());
            return ok(page(out, r.num("start", 0), r.num("pageSize", 10)));
        });
        route("/userPatient/saveFamilyPatient", Social::saveFamily);
        route("/user/getByTypeCode", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> m : table("messages")) {
                if (!String.valueOf(m.get("ftoUserId")).equals(r.get("userId"))) continue;
                if (r.get("messageType") != null && !r.get("messageType").equals(m.get("fmessageType"))) continue;
                out.add(0, m);
            }
            return ok(page(out, r.num("start", 0), r.num("pageSize", 10)));
        });
        route("/user/getThreeTypeLastMessage", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (String type : new String[]{"1", "2", "3"}) {
                Map<String, Object> last = null;
                for (Map<String, Object> m : table("messages")) {
                    if (String.valueOf(m.get("ftoUserId")).equals(r.get("userId")) && type.equals(m.get("fmessageType"))) last = m;
                }
                if (last != null) out.add(last);
            }
            return ok(out);
        });
        route("/user/updateMessageStateRead", r -> {
            for (Map<String, Object> m : table("messages")) if (String.valueOf(m.get("fid")).equals(r.get("fid"))) m.put("fstate", "1");
            return ok(null);
        });
    }

    /** Users in an agreed, valid relation of this type with the user. */
    static List<Map<String, Object>> related(String userId, String type) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> a : table("applies")) {
            if (!type.equals(a.get("fapplyType")) || !"AGREE".equals(a.get("fstate")) || !"1".equals(a.get("fvalid"))) continue;
            String other = String.valueOf(a.get("fsender")).equals(userId) ? (String) a.get("freceiver")
                    : String.valueOf(a.get("freceiver")).equals(userId) ? (String) a.get("fsender") : null;
            Map<String, Object> u = find("users", "fid", other);
            if (u != null && !l.contains(u)) l.add(u);
        }
        return l;
    }

    private static List<Map<String, Object>> members(String userId, String type) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> u : related(userId, type)) l.add(Users.returnPatientInfo(u, "AGREE"));
        return l;
    }

    /** Stores a new apply record and tells the receiver. */
    static Map<String, Object> apply(String sender, String receiver, String type, String state, String message) {
        Map<String, Object> a = rec("fid", newId(), "fsender", sender, "freceiver", receiver, "fapplyType", type,
                "fstate", state, "fvalid", "1", "fmessage", message, "fsendTime", isoNow(), "fcardTypeId", 0);
        table("applies").add(a);
        Map<String, Object> from = find("users", "fid", sender);
        String name = from == null ? "" : Users.str(from.get("fname")).isEmpty() ? (String) from.get("faccount") : (String) from.get("fname");
        String[] what = {"", "签约", "咨询", "关注", "好友", "家庭成员"};
        if ((type.equals("4") || type.equals("5")) && "PROCESSING".equals(state)) {
            message(receiver, from, type, a, name + "请求添加您为" + what[Integer.parseInt(type)]);
        }
        return a;
    }

    /** ApplyRecordModel, described by the other party (the sender for incoming lists, the receiver for outgoing). */
    static Map<String, Object> applyModel(Map<String, Object> a, String otherId) {
        Map<String, Object> m = rec("fid", a.get("fid"), "fsender", a.get("fsender"), "freceiver", a.get("freceiver"),
                "fapplyType", a.get("fapplyType"), "fstate", a.get("fstate"), "fvalid", a.get("fvalid"),
                "fmessage", a.get("fmessage"), "fsendTime", a.get("fsendTime"), "fcardTypeId", a.get("fcardTypeId"),
                "fsenderIden", "2", "freceiverIden", Doctors.byId((String) a.get("freceiver")) != null ? "1" : "2");
        Map<String, Object> sender = find("users", "fid", a.get("fsender"));
        if (sender != null) m.put("fsenderAccount", sender.get("faccount"));
        Map<String, Object> d = Doctors.byId(otherId);
        Map<String, Object> u = find("users", "fid", otherId);
        if (d != null) {
            for (String k : new String[]{"fname", "fsex", "foffi", "ftitle"}) m.put(k, d.get(k));
            m.put("ficon", d.get("favatar"));
            m.put("foffiName", d.get("foffi"));
            m.put("ftitleName", d.get("ftitle"));
            m.put("fcode", d.get("faccount"));
        } else if (u != null) {
            m.put("fname", Users.str(u.get("fname")).isEmpty() ? u.get("faccount") : u.get("fname"));
            m.put("fsex", u.get("fsex"));
            m.put("ficon", u.get("favatar"));
            m.put("fcode", u.get("faccount"));
            m.put("fage", age((String) u.get("fbdate")));
        }
        return m;
    }

    private static int age(String bdate) {
        try {
            return java.time.Period.between(java.time.LocalDate.parse(bdate.substring(0, 10)), java.time.LocalDate.now()).getYears();
        } catch (Exception e) {
            return 0;
        }
    }

    private static Map<String, Object> request(Req r, String type) {
        String sender = r.get("senderId"), receiver = r.get("receiverId");
        if (find("users", "fid", sender) == null || find("users", "fid", receiver) == null) return fail("用户不存在");
        if (sender.equals(receiver)) return fail("不能添加自己");
        boolean related = related(sender, type).contains(find("users", "fid", receiver));
        if ("0".equals(r.get("state"))) {
            for (Map<String, Object> a : table("applies")) {
                if (type.equals(a.get("fapplyType")) && "AGREE".equals(a.get("fstate")) && pair(a, sender, receiver)) Doctors.close(a);
            }
            return ok(null, "删除成功");
        }
        if (related) return fail(type.equals("4") ? "你们已经是好友" : "已是家庭成员");
        if (Doctors.active(sender, receiver, type) == null) apply(sender, receiver, type, "PROCESSING", null);
        return ok(null, "申请已发送");
    }

    private static boolean pair(Map<String, Object> a, String x, String y) {
        String s = String.valueOf(a.get("fsender")), t = String.valueOf(a.get("freceiver"));
        return (s.equals(x) && t.equals(y)) || (s.equals(y) && t.equals(x));
    }

    private static Map<String, Object> reply(Req r, String type) {
        String sender = r.get("senderId"), receiver = r.get("receiverId");
        Map<String, Object> a = null;
        for (Map<String, Object> x : table("applies")) {
            if (type.equals(x.get("fapplyType")) && "PROCESSING".equals(x.get("fstate")) && "1".equals(x.get("fvalid"))
                    && String.valueOf(x.get("fsender")).equals(sender) && String.valueOf(x.get("freceiver")).equals(receiver)) a = x;
        }
        if (a == null) return fail("申请不存在或已处理");
        boolean agree = "1".equals(r.get("agree"));
        a.put("fstate", agree ? "AGREE" : "REFUSE");
        Map<String, Object> from = find("users", "fid", receiver);
        String name = from == null ? "" : Users.str(from.get("fname")).isEmpty() ? (String) from.get("faccount") : (String) from.get("fname");
        message(sender, from, type, a, name + (agree ? "同意了" : "拒绝了") + "您的" + (type.equals("4") ? "好友" : "家庭成员") + "申请");
        return ok(null, agree ? "已同意" : "已拒绝");
    }

    private static Map<String, Object> saveFamily(Req r) {
        String me = r.get("sendPatientID"), phone = r.get("faccount");
        if (find("users", "fid", me) == null) return fail("用户不存在");
        if (empty(phone)) return fail("请输入手机号");
        Map<String, Object> member = Users.user(phone);
        if (member != null) {
            if (member.get("fid").equals(me)) return fail("不能添加自己");
            if (related(me, "5").contains(member)) return fail("已是家庭成员");
            if (Doctors.active(me, (String) member.get("fid"), "5") == null) apply(me, (String) member.get("fid"), "5", "PROCESSING", null);
            return ok(null, "已向该用户发送家庭成员申请");
        }
        String code = r.get("verCode");
        if (empty(code) || !code.equals(map("codes").get(phone))) return fail("验证码错误");
        member = Users.create(phone);
        for (String k : Users.PROFILE) if (!empty(r.p.get(k))) member.put(k, r.p.get(k));
        for (String k : new String[]{"fssbm2", "fssbm3", "fssbm4", "fgroup", "frelationType"}) member.put(k, r.p.get(k));
        apply(me, (String) member.get("fid"), "5", "AGREE", null);
        return ok(null, "添加家庭成员成功");
    }

    /** A system message (type "2") to a user about an apply record. */
    static void message(String to, Map<String, Object> from, String relationType, Map<String, Object> apply, String body) {
        table("messages").add(rec("fid", Integer.parseInt(newId()), "fdate", isoNow(), "fmessageType", "2", "fmessageBody", body,
                "ftoUserId", to, "ftoUserType", "2", "fstate", "0", "fapplyId", apply.get("fid"), "frelationType", relationType,
                "fvalid", apply.get("fvalid"), "ffromUserId", from == null ? null : from.get("fid"),
                "ffromUserName", from == null ? null : from.get("fname"),
                "ffromUserAvatar", from == null ? null : from.get("faccount"), "ffromUserType", "2"));
    }
}
