// Stand-in back-end for the tests and the README start command.
// This file: seeded doctors (services, comments), sign card types; attention / consult / sign / duty requests,
// my doctors, the outgoing request list and payment orders. A request that needs payment is listed but not in
// force, with an unpaid order, and returns a payment-request entity; nothing is ever recorded as paid.
// Amounts: the app sends totalFee in fen; the order keeps ftotalFee in yuan (the record screens print it so),
// the payment-request entity carries totalFee in fen.
// Health cards: a card number is of one card type; the card lists the doctors who sign with that type.
// Apply types: 1 sign, 2 consult, 3 attention, 4 friend, 5 family, 6 duty.
package stub;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static stub.StubServer.*;

class Doctors {
    static final List<Map<String, Object>> CARD_TYPES = List.of(
            card(1, "V0", "基础签约服务包", 0), card(2, "V1", "高血压管理服务包", 120), card(3, "V2", "糖尿病管理服务包", 150),
            card(4, "A0", "老年人健康服务包", 80), card(5, "B0", "儿童健康服务包", 60));
    /** Seed health cards: card number → card type fid. */
    static final Map<String, Integer> HEALTH_CARDS = Map.of("HC3201001", 2, "HC3201002", 4, "HC3201003", 1);

    /** Seed doctors: id, account, name, sex, department code, department, title, skill, motto, duty, consult switch, consult price, sign card fids. */
    static final List<Map<String, Object>> DOCTORS = List.of(
            doctor("9001", "13900000001", "王建国", "1", "01", "全科", "主任医师", "高血压、糖尿病等慢病管理", "健康所系，性命相托", "1", "2", 20, 1, 2, 3),
            doctor("9002", "13900000002", "李秀兰", "2", "02", "中医", "副主任医师", "中医调理、失眠", "治未病", "0", "1", 30, 1, 4),
            doctor("9003", "13900000003", "张伟", "1", "03", "专科", "主治医师", "心血管疾病", "用心守护每一位患者", "1", "0", 0, 1, 5));

    static final List<Map<String, Object>> COMMENTS = List.of(
            comment("9001", "王医生很耐心，讲解清楚", 5, "张**", "2024-03-08"), comment("9001", "回复及时", 5, "刘**", "2024-03-06"),
            comment("9001", "还不错", 3, "陈**", "2024-03-01"), comment("9001", "血压控制住了", 5, "周**", "2024-02-20"),
            comment("9001", "建议很实用", 4, "吴**", "2024-02-11"), comment("9001", "态度好", 5, "郑**", "2024-01-30"),
            comment("9001", "一般", 3, "冯**", "2024-01-12"), comment("9002", "调理后睡眠好多了", 5, "赵**", "2024-03-02"),
            comment("9003", "专业认真", 4, "孙**", "2024-02-25"));

    static void register() {
        route("/userPatient/getConsultDoctorList", r -> ok(search(r, null, null)));
        route("/user/selectDoctorsByCardNo", r -> ok(search(r, "1", HEALTH_CARDS.getOrDefault(String.valueOf(r.get("cardNo")), 0))));
        route("/userPatient/getMyDoctors", Doctors::myDoctors);
        route("/userPatient/getDoctorInfoByPrimaryKey", r -> {
            Map<String, Object> d = byId(r.get("doctorId"));
            return d == null ? fail("医生不存在") : ok(detail(d, r.get("patientId")));
        });
        route("/userPatient/getDoctorRelationInfo", r -> {
            String patient = r.get("patientId"), doctor = r.get("doctorId");
            Map<String, Object> d = byId(doctor), u = find("users", "fid", patient);
            if (d == null || u == null) return fail("医生或患者不存在");
            Map<String, Object> sign = active(patient, doctor, "1");
            return ok(rec("userPatientInfo", rec("fid", u.get("fid"), "faccount", u.get("faccount"), "fname", u.get("fname"),
                    "fsex", u.get("fsex"), "fbdate", Users.day(u.get("fbdate")), "favatar", u.get("favatar"), "fuserType", "2"),
                    "signRelation", sign == null ? null : rec("fid", sign.get("fid"), "fapplyId", sign.get("fid"),
                            "fsenderId", patient, "freceiverId", doctor, "frelationType", "1", "fdate", sign.get("fsendTime"),
                            "fvalid", sign.get("fvalid"), "fcardTypeId", sign.get("fcardTypeId")),
                    "consultRelation", active(patient, doctor, "2") != null ? "1" : "0",
                    "attentionRelation", active(patient, doctor, "3") != null ? "1" : "0",
                    "dutyRelation", active(patient, doctor, "6") != null ? "1" : "0",
                    "doctorDutySwitch", d.get("fdutySwitch")));
        });
        route("/userPatient/getCommentsByDoctorId", r -> ok(page(comments(r.get("doctorId")), r.num("start", 0), r.num("pageSize", 10))));
        route("/userPatient/requestAttention", r -> {
            if (byId(r.get("doctorId")) == null || find("users", "fid", r.get("patientId")) == null) return fail("医生或患者不存在");
            Map<String, Object> a = active(r.get("patientId"), r.get("doctorId"), "3");
            if ("1".equals(r.get("state"))) {
                if (a == null) Social.apply(r.get("patientId"), r.get("doctorId"), "3", "AGREE", null);
                return ok(null, "关注成功");
            }
            if (a != null) close(a);
            return ok(null, "已取消关注");
        });
        route("/userPatient/requestConsult", r -> request(r, "2"));
        route("/userPatient/requestSign", r -> request(r, "1"));
        route("/userPatient/requestDuty", r -> {
            if (byId(r.get("doctorId")) == null) return fail("医生不存在");
            Social.apply(r.get("patientId"), r.get("doctorId"), "6", "PROCESSING", null);
            return ok(null, "申请已发送");
        });
        route("/user/getApplyRecordBySenderId", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> a : table("applies")) {
                if (!String.valueOf(a.get("fsender")).equals(r.get("fsenderID"))) continue;
                if (r.get("fapplyType") != null && !r.get("fapplyType").equals(a.get("fapplyType"))) continue;
                out.add(Social.applyModel(a, (String) a.get("freceiver")));
            }
            out.sort(Comparator.comparing((Map<String, Object> m) -> (String) m.get("fsendTime")).reversed());
            return ok(page(out, r.num("start", 0), r.num("pageSize", 10)));
        });
        route("/user/getAllCardType", r -> ok(CARD_TYPES));
        route("/user/getPaymentHistoryByUserId", r -> ok(orders(r.get("userId"), r.num("start", 0), r.num("limit", 10))));
        route("/userPatient/getPaymentOrderRecords", r -> ok(orders(r.get("fpatientID"), r.num("start", 0), r.num("limit", 10))));
    }

    // ---------------------------------------------------------------- look-ups

    static Map<String, Object> byId(String id) {
        for (Map<String, Object> d : DOCTORS) if (d.get("doctorFid").equals(id)) return d;
        return null;
    }

    static Map<String, Object> byAccount(String account) {
        for (Map<String, Object> d : DOCTORS) if (d.get("faccount").equals(account)) return d;
        return null;
    }

    /** UserDoctorInfo for getUserModelByFaccount. */
    static Map<String, Object> doctorInfo(Map<String, Object> d) {
        return rec("fid", d.get("doctorFid"), "faccountId", d.get("doctorFid"), "fname", d.get("fname"), "fsex", d.get("fsex"),
                "ficon", d.get("favatar"), "forg", "社区卫生服务中心", "forgCode", "SQWS", "foffi", d.get("foffi"),
                "ftitle", d.get("ftitle"), "fmotto", d.get("fmotto"), "faudiSt", "2", "fphone1", d.get("faccount"));
    }

    /** Doctors by the request's filters; with a card type, only those who sign with it. */
    private static List<Map<String, Object>> search(Req r, String serviceSwitch, Integer cardType) {
        String sw = serviceSwitch != null ? serviceSwitch : r.get("serviceSwitch");
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> d : DOCTORS) {
            if (!empty(r.get("departmentCode")) && !r.get("departmentCode").equals(d.get("departmentCode"))) continue;
            if (!empty(r.get("dname")) && !((String) d.get("fname")).contains(r.get("dname"))) continue;
            if ("6".equals(sw) && !"1".equals(d.get("fdutySwitch"))) continue;
            if ("2".equals(sw) && "0".equals(d.get("consultSwitch"))) continue;
            if ("1".equals(sw) && !"1".equals(d.get("fsignSwitch"))) continue;
            if (cardType != null && !((List<?>) d.get("cards")).contains(cardType)) continue;
            out.add(summary(d, null, null));
        }
        return page(out, r.num("start", 0), r.num("limit", 10));
    }

    /** ReturnDoctorInfo. */
    static Map<String, Object> summary(Map<String, Object> d, String fstate, String fmutual) {
        Map<String, Object> m = rec("doctorFid", d.get("doctorFid"), "faccount", d.get("faccount"), "fname", d.get("fname"),
                "favatar", d.get("favatar"), "fmotto", d.get("fmotto"), "foffi", d.get("foffi"), "foffiName", d.get("foffi"),
                "ftitle", d.get("ftitle"), "ftitleName", d.get("ftitle"), "fskilledName", d.get("fskilledName"),
                "fsex", d.get("fsex"), "fconsultPrice", d.get("fconsultPrice"), "fsignSwitch", d.get("fsignSwitch"),
                "fdutySwitch", d.get("fdutySwitch"), "consultSwitch", d.get("consultSwitch"),
                "fconsultCount", count(d, "2"), "fstate", fstate, "fmutual", fmutual);
        return m;
    }

    /** ReturnDoctorInfoDetailModel: the doctor, counts, this patient's flags, comments and services. */
    private static Map<String, Object> detail(Map<String, Object> d, String patientId) {
        String id = (String) d.get("doctorFid");
        Map<String, Object> m = summary(d, null, null);
        List<Map<String, Object>> comments = comments(id);
        long good = comments.stream().filter(c -> (Integer) c.get("flevel") >= 4).count();
        m.put("signNum", count(d, "1"));
        m.put("consultNum", count(d, "2"));
        m.put("attentionNum", count(d, "3"));
        m.put("goodComment", comments.isEmpty() ? "0" : String.valueOf(good * 100 / comments.size()));
        m.put("isAttention", active(patientId, id, "3") != null ? "1" : "0");
        m.put("isSign", agreed(patientId, id, "1") ? "1" : "0");
        m.put("isConsult", agreed(patientId, id, "2") ? "1" : "0");
        m.put("userComments", page(comments, 0, 3));
        List<Map<String, Object>> signs = new ArrayList<>();
        for (Object fid : (List<?>) d.get("cards")) {
            Map<String, Object> card = CARD_TYPES.get((Integer) fid - 1);
            signs.add(rec("fid", id + fid, "fserviceId", id, "fsignServiceTypeId", fid, "fsignServiceSwitch", "1",
                    "fsignServicePrice", card.get("fmoney"), "cardType", card));
        }
        m.put("userDoctorInfoService", rec("fdutySwitch", d.get("fdutySwitch"), "fconsultSwitch", d.get("consultSwitch"),
                "fconsultPrice", d.get("fconsultPrice"), "userDoctorServiceSigns", signs));
        return m;
    }

    private static List<Map<String, Object>> comments(String doctorId) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> c : COMMENTS) if (c.get("doctorId").equals(doctorId)) l.add(c);
        return l;
    }

    /** Number of current (processing or agreed) requests of a type to this doctor. */
    private static int count(Map<String, Object> d, String type) {
        int n = 0;
        for (Map<String, Object> a : table("applies")) {
            if (a.get("freceiver").equals(d.get("doctorFid")) && type.equals(a.get("fapplyType")) && "1".equals(a.get("fvalid"))) n++;
        }
        return n;
    }

    /** The patient's current (valid, processing or agreed) request of a type to this receiver. */
    static Map<String, Object> active(String sender, String receiver, String type) {
        for (Map<String, Object> a : table("applies")) {
            if (String.valueOf(a.get("fsender")).equals(sender) && a.get("freceiver").equals(receiver)
                    && type.equals(a.get("fapplyType")) && "1".equals(a.get("fvalid"))
                    && ("PROCESSING".equals(a.get("fstate")) || "AGREE".equals(a.get("fstate")))) return a;
        }
        return null;
    }

    /** Signed / consulting: the doctor has agreed (a request still being processed does not count). */
    private static boolean agreed(String sender, String receiver, String type) {
        Map<String, Object> a = active(sender, receiver, type);
        return a != null && "AGREE".equals(a.get("fstate"));
    }

    static void close(Map<String, Object> a) {
        a.put("fstate", "CLOSED");
        a.put("fvalid", "0");
    }

    /** One entry per doctor, with the strongest current relation. */
    private static Map<String, Object> myDoctors(Req r) {
        String me = r.get("fid");
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> d : DOCTORS) {
            String id = (String) d.get("doctorFid"), state = null;
            Map<String, Object> a;
            if ((a = active(me, id, "1")) != null) state = "AGREE".equals(a.get("fstate")) ? "SIGNED" : "SIGN_PROCESSING";
            else if ((a = active(me, id, "2")) != null) state = "AGREE".equals(a.get("fstate")) ? "CONSULTED" : "CONSULT_PROCESSING";
            else if (active(me, id, "3") != null) state = "ATTENTIONED";
            else if (active(me, id, "6") != null) state = "1".equals(d.get("fdutySwitch")) ? "DUTY_ON" : "DUTY_OFF";
            if (state != null) out.add(summary(d, state, "0"));
        }
        return ok(out);
    }

    // ---------------------------------------------------------------- consult / sign with payment

    private static Map<String, Object> request(Req r, String type) {
        Map<String, Object> d = byId(r.get("doctorId"));
        if (d == null || find("users", "fid", r.get("patientId")) == null) return fail("医生或患者不存在");
        if (active(r.get("patientId"), (String) d.get("doctorFid"), type) != null) {
            return fail(type.equals("1") ? "已签约或签约申请处理中" : "咨询申请处理中");
        }
        if (type.equals("2") && "0".equals(d.get("consultSwitch"))) return fail("该医生未开通咨询服务");
        String payType = r.get("payType");
        int fee = (int) Health.num(r.get("totalFee"));
        if ("CARD".equals(payType)) {
            if (empty(r.get("cardNo"))) return fail("请输入卡号");
            Map<String, Object> a = Social.apply(r.get("patientId"), (String) d.get("doctorFid"), type, "PROCESSING", r.get("message"));
            a.put("fcardTypeId", r.num("cardTypeId", 0));
            return ok(null, "申请已提交");
        }
        if (fee <= 0) {
            Social.apply(r.get("patientId"), (String) d.get("doctorFid"), type, "PROCESSING", r.get("message"));
            return ok(null, "申请已提交");
        }
        // needs payment: the request is listed but not in force (fvalid 0) until paid, an unpaid order,
        // and the data the pay screen hands to the payment SDK
        Social.apply(r.get("patientId"), (String) d.get("doctorFid"), type, "PROCESSING", r.get("message")).put("fvalid", "0");
        String orderNo = "SQ" + System.currentTimeMillis() + newId();
        table("orders").add(rec("fid", newId(), "fsn", orderNo, "fpatientId", r.get("patientId"), "fdoctorId", d.get("doctorFid"),
                "fsellerName", d.get("fname"), "forderType", type, "fpayType", payType,
                "ftotalFee", BigDecimal.valueOf(fee, 2).stripTrailingZeros().toPlainString(),
                "ftype", "1", "fstate", "0", "fdate", isoNow(), "fendDate", null, "fmessage", r.get("message"),
                "fcardTypeId", r.num("cardTypeId", 0)));
        String nonce = UUID.randomUUID().toString().replace("-", "");
        // The prepayid and sign are made up from a random UUID, and none of these fields come from
        // WeChat Pay: for a real app payment, WeChat Pay's unified order returns the prepay id,
        // and the sign is a hash over these fields keyed with the merchant key.
        return ok(rec("appid", r.get("appid"), "partnerid", r.get("mchid"), "prepayid", "wx" + nonce.substring(0, 20),
                "packageValue", "Sign=WXPay", "noncestr", nonce, "timestamp", String.valueOf(System.currentTimeMillis() / 1000),
                "sign", nonce.toUpperCase(), "orderNo", orderNo, "totalFee", String.valueOf(fee), "body", r.get("body")), "请支付");
    }

    private static List<Map<String, Object>> orders(String patientId, int start, int limit) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> o : table("orders")) if (String.valueOf(o.get("fpatientId")).equals(patientId)) l.add(o);
        l.sort(Comparator.comparing((Map<String, Object> m) -> (String) m.get("fdate")).reversed());
        return page(l, start, limit);
    }

    // ---------------------------------------------------------------- seed builders

    private static Map<String, Object> card(int fid, String code, String name, int money) {
        return rec("fid", fid, "fcode", code, "fname", name, "fmoney", money, "fcardOnly", "0",
                "agreement", rec("fdoctorUrl", BASE + "/agreement/card" + fid + ".html"));
    }

    private static Map<String, Object> doctor(String id, String account, String name, String sex, String deptCode, String dept,
                                              String title, String skill, String motto, String duty, String consult, int price,
                                              Integer... cards) {
        return rec("doctorFid", id, "faccount", account, "fname", name, "fsex", sex, "departmentCode", deptCode, "foffi", dept,
                "ftitle", title, "fskilledName", skill, "fmotto", motto, "favatar", BASE + "/img/doctor" + id + ".png",
                "fdutySwitch", duty, "consultSwitch", consult, "fconsultPrice", price,
                "fsignSwitch", cards.length > 0 ? "1" : "0", "cards", List.of(cards));
    }

    private static Map<String, Object> comment(String doctorId, String content, int level, String buyer, String day) {
        return rec("doctorId", doctorId, "fcontent", content, "flevel", level, "fBuyerImName", buyer,
                "ficon", BASE + "/img/user.png", "fdate", day + "T10:00:00+08:00");
    }
}
