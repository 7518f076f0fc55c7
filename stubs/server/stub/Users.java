// Stand-in back-end for the tests and the README start command.
// This file: accounts — SMS codes, login, password, personal info (a save of height, weight or waist also makes a
// basic-signs record, see Health), avatar, user look-up, app versions.
package stub;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import static stub.StubServer.*;

class Users {
    static final String[] PROFILE = {"fname", "fsex", "fidcd", "fbdate", "fbodyHeight", "fbodyWeight", "fbodyWaist",
            "fbodyStep", "fhealthState", "faddress", "frelaName", "frelaPhone", "frelaType"};
    private static final Random RANDOM = new Random();

    static void register() {
        route("/userPatient/sendVerifyCode", r -> {
            String phone = r.get("fphone");
            if (empty(phone)) return fail("请输入手机号");
            String code = String.format("%04d", RANDOM.nextInt(10000));
            map("codes").put(phone, code);
            log("SMS to " + phone + ": 验证码 " + code);
            return ok(null, "验证码已发送");
        });
        route("/userPatient/login", r -> {
            String phone = r.get("faccount"), pass = r.get("fpass");
            if (empty(phone) || empty(pass)) return fail("请输入手机号和验证码");
            Map<String, Object> u = user(phone);
            boolean codeOk = pass.equals(map("codes").get(phone));
            if (u == null && codeOk) u = create(phone);
            if (u == null || !(codeOk || pass.equals(u.get("fpass")))) return fail("验证码或密码错误");
            if (codeOk) map("codes").remove(phone); // a code is good for one use
            u.put("token", UUID.randomUUID().toString());
            return ok(userBean(u), "登录成功");
        });
        route("/userPatient/hasPassAndPersonInfo", r -> {
            Map<String, Object> u = find("users", "fid", r.get("fid"));
            if (u == null) return fail("用户不存在");
            Map<String, String> m = new LinkedHashMap<>();
            m.put("password", empty((String) u.get("fpass")) ? "0" : "1");
            m.put("personalInfo", empty((String) u.get("fname")) ? "0" : "1");
            return ok(m);
        });
        route("/userPatient/preModifyPassword", r -> {
            String phone = r.get("fphone"), code = r.get("code");
            if (code == null || !code.equals(map("codes").get(phone))) return fail("验证码错误");
            Map<String, Object> u = user(phone);
            if (u == null) return fail("该手机号未注册");
            map("codes").remove(phone);
            u.put("token", UUID.randomUUID().toString());
            return ok(u.get("token"));
        });
        route("/userPatient/modifyPassword", r -> {
            Map<String, Object> u = user(r.get("fphone"));
            if (u == null) return fail("该手机号未注册");
            if (empty(r.get("fpass"))) return fail("请输入密码");
            u.put("fpass", r.get("fpass"));
            return ok(null, "密码修改成功");
        });
        route("/userPatient/savePersonalInfo", r -> {
            Map<String, Object> u = find("users", "fid", r.get("fid"));
            if (u == null) return fail("用户不存在");
            r.p.putIfAbsent("fbodyWaist", r.p.get("fbodyWaistline"));
            for (String k : PROFILE) if (r.p.get(k) != null) u.put(k, r.p.get(k));
            return ok(null, "保存成功");
        });
        route("/user/uploadPhoto", r -> {
            Map<String, Object> u = find("users", "fid", r.get("userId"));
            if (u == null) return fail("用户不存在");
            if (r.files.isEmpty()) return fail("没有上传图片");
            u.put("favatar", storeFile(r.files.get(0)));
            return ok(u.get("favatar"), "头像上传成功");
        });
        route("/user/getUserModelByFaccount", r -> {
            String account = r.get("faccount");
            // a scanned QR code carries ".../admin/getDownloadUrl?number=<phone>[&forg=…]"
            if (account != null && account.contains("number=")) account = account.replaceAll(".*number=([^&]*).*", "$1");
            Map<String, Object> u = user(account);
            if (u != null) return ok(rec("account", account(u), "doctorInfo", null, "patientInfo", patientInfo(u)));
            Map<String, Object> d = Doctors.byAccount(account);
            if (d != null) return ok(rec("account", rec("fid", d.get("doctorFid"), "faccount", d.get("faccount"),
                    "fnickname", d.get("fname"), "favatar", d.get("favatar"), "fuserType", "1", "fonline", "1"),
                    "doctorInfo", Doctors.doctorInfo(d), "patientInfo", null));
            return fail("用户不存在");
        });
        route("/userPatient/getDiseasestate", r -> ok(new ArrayList<>()));
        route("/user/getLastAppVersion", r -> {
            String app = r.get("fapp") == null ? "PATIENT" : r.get("fapp");
            Map<String, Object> v = Misc.version(app);
            return v == null ? fail("没有版本信息") : ok(v);
        });
    }

    static Map<String, Object> user(String phone) {
        return find("users", "faccount", phone);
    }

    static Map<String, Object> create(String phone) {
        boolean partner = Misc.partner(phone);
        Map<String, Object> u = rec("fid", newId(), "faccount", phone, "fphone", phone, "fuserType", "2",
                "forgCode", partner ? Misc.PARTNER_ORG : "SQWS", "forg", partner ? "示例商户" : "社区卫生服务中心", "fdate", isoNow());
        table("users").add(u);
        log("new user " + phone + " id " + u.get("fid"));
        return u;
    }

    /** UserBean, the login entity. */
    static Map<String, Object> userBean(Map<String, Object> u) {
        Map<String, Object> m = rec("fid", u.get("fid"), "faccountId", u.get("fid"), "faccount", u.get("faccount"),
                "fphone", u.get("faccount"), "token", u.get("token"), "fuserType", u.get("fuserType"),
                "fname", str(u.get("fname")), "fsex", str(u.get("fsex")), "fidcd", u.get("fidcd"),
                "fbdate", day(u.get("fbdate")), "forgCode", u.get("forgCode"), "forg", u.get("forg"), "favatar", u.get("favatar"),
                "faddress", u.get("faddress"), "frelaName", u.get("frelaName"), "frelaPhone", u.get("frelaPhone"),
                "frelaType", u.get("frelaType"));
        for (String k : new String[]{"fbodyHeight", "fbodyWeight", "fbodyWaist", "fbodyStep"}) m.put(k, u.get(k));
        return m;
    }

    static Map<String, Object> account(Map<String, Object> u) {
        return rec("fid", u.get("fid"), "faccount", u.get("faccount"), "fnickname", u.get("fname"),
                "favatar", u.get("favatar"), "fuserType", u.get("fuserType"), "fonline", "1");
    }

    /** UserPatientInfo; its body measures are Long/Float on the client. */
    static Map<String, Object> patientInfo(Map<String, Object> u) {
        return rec("fid", u.get("fid"), "faccountId", u.get("fid"), "faccount", u.get("faccount"), "fphone", u.get("faccount"),
                "fname", u.get("fname"), "fsex", u.get("fsex"), "fidcd", u.get("fidcd"), "fbdate", u.get("fbdate"),
                "ficon", u.get("favatar"), "faddress", u.get("faddress"), "frelaName", u.get("frelaName"),
                "frelaPhone", u.get("frelaPhone"), "frelaType", u.get("frelaType"),
                "fbodyHeight", whole(u.get("fbodyHeight")), "fbodyWeight", decimal(u.get("fbodyWeight")),
                "fbodyStep", whole(u.get("fbodyStep")), "fbodyWaist", whole(u.get("fbodyWaist")),
                "userAccount", account(u));
    }

    /** ReturnPatientInfo, an item of the friend and family lists. */
    static Map<String, Object> returnPatientInfo(Map<String, Object> u, String fstate) {
        return rec("fid", u.get("fid"), "faccount", u.get("faccount"), "fname", u.get("fname"), "fsex", u.get("fsex"),
                "fidcd", u.get("fidcd"), "fbdate", day(u.get("fbdate")), "ficon", u.get("favatar"), "favatar", u.get("favatar"),
                "fnickname", u.get("fname"), "fstate", fstate, "fmutual", "1");
    }

    /** The day part "yyyy-MM-dd" (ISO-8601, readable by the client's Date fields), or null. */
    static String day(Object o) {
        return o == null || o.toString().length() < 10 ? null : o.toString().substring(0, 10);
    }

    static String str(Object o) {
        return o == null ? "" : o.toString();
    }

    static Long whole(Object o) {
        try {
            return Math.round(Double.parseDouble(o.toString()));
        } catch (Exception e) {
            return null;
        }
    }

    static Float decimal(Object o) {
        try {
            return Float.parseFloat(o.toString());
        } catch (Exception e) {
            return null;
        }
    }
}
