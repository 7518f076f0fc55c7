// Stand-in back-end for the tests and the README start command.
// This file: app / firmware versions, articles, hospital service links, call logs, questionnaire answers,
// activation codes and membership cards.
package stub;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static stub.StubServer.*;

/**
 * Registers routes for articles, hospital links, call logs, questionnaire counts, activation codes
 * and membership cards. Answer counts sit in the "answers" map, raised by one per submitted
 * questionnaire. An activation code is accepted only if it is one of the seeded codes and no
 * activationCodes row holds it yet, so each code works once. Cards and the member check match the
 * phone against MEMBERS; version fills three entries into the "versions" map when it is empty, and
 * partner is true for card holders and PARTNER_PHONES.
 */
class Misc {
    /** Seed activation codes (unused until a user registers one). */
    static final String[] ACTIVATION_CODES = {"SQWS0001", "SQWS0002", "SQWS0003", "SQWS0004", "SQWS0005"};
    /** Seed membership card: the phone it belongs to, card number. */
    static final String[][] MEMBERS = {{"13800138000", "880000012345"}, {"13200000080", "880000012346"}};
    /** The partner organisation (membership, activation codes, questionnaires) and its seeded patients besides the card holders. */
    static final String PARTNER_ORG = "692180318970449920";
    static final List<String> PARTNER_PHONES = List.of("13200000081", "13200000082", "13200000083", "13200000084", "13200000085");

    static final List<Map<String, Object>> ARTICLES = List.of(
            article("生命科学", "科学家发现调节血压的新机制", "1"), article("生命科学", "睡眠与免疫力的关系", "2"),
            article("生命科学", "肠道菌群如何影响血糖", "3"), article("生命科学", "运动对大脑健康的益处", "4"),
            article("生命科学", "基因与慢性病风险", "5"), article("生命科学", "饮食中的盐与心血管健康", "6"),
            article("健康养生", "冬季老年人如何预防感冒", "7"), article("健康养生", "高血压患者的饮食建议", "8"));

    static void register() {
        route("/user/getArticleByType", r -> {
            List<Map<String, Object>> l = new ArrayList<>();
            for (Map<String, Object> a : ARTICLES) if (r.get("ftypeName") == null || r.get("ftypeName").equals(a.get("ftypeName"))) l.add(a);
            int limit = r.num("limit", 5);
            // this endpoint's start is a 1-based page number (the home page sends 1)
            return ok(page(l, Math.max(0, r.num("start", 1) - 1) * limit, limit));
        });
        route("/hospital/getHosServUrl", r -> ok(List.of(
                Map.of("FDESC", "医院介绍", "FNAME", BASE + "/hospital/introduce"),
                Map.of("FDESC", "预约挂号", "FNAME", BASE + "/weixin/yyghHome"),
                Map.of("FDESC", "检查报告", "FNAME", BASE + "/weixin/jybgcxHome"),
                Map.of("FDESC", "院内信息", "FNAME", BASE + "/hospital/news"))));
        route("/user/sendCallVideoRecord", r -> call(r, "video"));
        route("/user/sendCallWordRecord", r -> call(r, "word"));
        route("/mlzh/countAnswersByUserid", r -> ok(map("answers").getOrDefault(String.valueOf(r.get("userid")), 0)));
        // the questionnaire web page posts its answers here
        route("/mlzh/toWjAnswer", r -> {
            String user = r.get("userid", "userId");
            if (empty(user)) return fail("用户不存在");
            map("answers").merge(user, 1, (a, b) -> (Integer) a + (Integer) b);
            return ok(null, "提交成功");
        });
        route("/mlzh/searchActivationCode", r -> {
            Map<String, Object> c = find("activationCodes", "fuserid", r.get("userId"));
            return c == null ? fail("未激活") : ok(c);
        });
        route("/mlzh/registerVerifyActivationCode", r -> {
            if (find("users", "fid", r.get("userId")) == null) return fail("用户不存在");
            boolean known = List.of(ACTIVATION_CODES).contains(r.get("code"));
            if (!known || find("activationCodes", "fcode", r.get("code")) != null) return fail("激活码错误或已被使用");
            table("activationCodes").add(rec("fid", newId(), "fcode", r.get("code"), "fstate", "1", "fvalid", "1",
                    "factivetime", isoNow(), "fvaliddate", 365, "fuserid", r.get("userId"), "forg", r.get("org"), "fservicesid", 1));
            return ok(null, "激活成功");
        });
        route("/mlzh/getCardInfo", r -> {
            Map<String, Object> u = find("users", "fid", r.get("userid"));
            List<Map<String, Object>> cards = new ArrayList<>();
            if (u != null) for (String[] m : MEMBERS) if (m[0].equals(u.get("faccount"))) cards.add(card(u, m[1]));
            return ok(cards);
        });
        route("/mlzh/searchMember", r -> {
            for (String[] m : MEMBERS) if (m[0].equals(r.get("faccount"))) return ok(Map.of("hykh", m[1]), "已开卡");
            return env(0, "未开卡", Map.of("url", BASE + "/mlzh/toMember", "path", "/mlzh/toMember"));
        });
    }

    /** Whether a phone registers as a patient of the partner organisation. */
    static boolean partner(String phone) {
        for (String[] m : MEMBERS) if (m[0].equals(phone)) return true;
        return PARTNER_PHONES.contains(phone);
    }

    /** Latest version per app; a test may change it with setLatestVersion. */
    static Map<String, Object> version(String app) {
        Map<String, Object> versions = map("versions");
        if (versions.isEmpty()) {
            versions.put("PATIENT", rec("fid", 1, "fapp", "PATIENT", "fversionCode", 1, "fversionName", "1.0",
                    "ffileName", "sqwsxms-1.0.apk", "fmessage", "当前版本"));
            versions.put("BLUETOOTH", rec("fid", 2, "fapp", "BLUETOOTH", "fversionCode", 1, "fversionName", "1.0",
                    "ffileName", "band-1.0.bin", "fmessage", "手环固件"));
            versions.put("BLUETOOTH_PACKET", rec("fid", 3, "fapp", "BLUETOOTH_PACKET", "fversionCode", 1, "fversionName", "1.0",
                    "ffileName", "band-packet-1.0.bin", "fmessage", "手环字库"));
        }
        @SuppressWarnings("unchecked")
        Map<String, Object> v = (Map<String, Object>) versions.get(app);
        return v;
    }

    private static Map<String, Object> call(Req r, String kind) {
        table("calls").add(rec("fid", newId(), "kind", kind, "fsendUserid", r.get("fsendUserid"), "freceiverUserid",
                r.get("freceiverUserid"), "ftype", r.get("ftype"), "fworkTime", r.get("fworkTime"), "fcontent", r.get("fcontent"),
                "fisDuty", r.get("fisDuty"), "fdate", now()));
        return ok(null);
    }

    private static Map<String, Object> card(Map<String, Object> u, String no) {
        return rec("hykh", no, "xm", u.get("fname"), "xb", u.get("fsex"), "csrq", u.get("fbdate"), "sfzhm", u.get("fidcd"),
                "sjhm", u.get("faccount"), "hyje", "0", "jf", "0", "hykImageLink", BASE + "/img/card" + no + ".png");
    }

    private static Map<String, Object> article(String type, String title, String id) {
        return rec("fid", id, "ftypeName", type, "ftitle", title, "fpicPath", BASE + "/img/article" + id + ".png",
                "furl", BASE + "/article/" + id + ".html");
    }
}
