// Stand-in back-end for the tests and the README start command.
// This file: monitor readings (one record store keyed by account and type), abnormal flags, target-met and
// completion rates, warnings, soft delete, diet/drug/check records and their dictionaries.
//
// Flags ("fflag": "0" normal, "1" orange/abnormal, "2" red/seriously abnormal), computed when a reading is stored:
//   bp   normal 90<=fssy<140 and 60<=fszy<90;           red fssy>=180 or fszy>=110
//   glu  normal 3.9-6.1 mmol/L fasting (ftype 0), 3.9-7.8 otherwise;   red >=11.1 or <2.8
//   bua  normal 150-420 umol/L;                          red >=540
//   bfat normal TC<5.2, TG<1.7, LDL<3.4, HDL>=1.0 mmol/L (0 = not measured);  red TC>=6.2 or TG>=2.3 or LDL>=4.1
//   spo2 normal >=95 %;                                  red <90
// Target-met rate = % of the non-deleted readings in the range with fflag "0" ("" when there are none).
// Steps target = 6000 steps a day. Completion rate = % of the last 7 days with at least one reading.
// Basic signs (type "base", getBase) come from the devices: upZszjData dataType 07 (the stub's own) with fssy systolic
// and fszy diastolic mmHg, fxl heart rate (whole numbers, as the chart reads them) and ftw body temperature °C;
// flagged as bp readings.
package stub;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static stub.StubServer.*;

/**
 * Keeps every reading in the "records" table: upload maps dataType to a type, copies that type's
 * fields, sets fflag through flag and appends the row. Queries go through records, which filters
 * by account, type and day range by comparing the first ten characters of fdate as strings, and
 * sorts newest first. live also drops soft-deleted rows (fisDel "1"); it backs the rates, SpO2
 * groups, recent data and warnings, apart from the steps target rate, while the plain get routes
 * still return deleted rows unless fisDel is asked for. SpO2 rows with ftype "2" are stored as
 * type "sleep" and grouped by fbatch.
 */
class Health {
    static final int STEP_TARGET = 6000;
    /** upEquData / upZszjData dataType → record type; 06 (steps) and 07 (basic signs) are the stub's own, the app sends 01-05. */
    static final Map<String, String> UP_TYPES = Map.of("01", "bp", "02", "glu", "03", "spo2", "04", "bfat", "05", "bua", "06", "steps",
            "07", "base");

    static void register() {
        route("/monitorData/upEquData", r -> upload(r, "1"));
        route("/monitorData/upZszjData", r -> upload(r, "0"));
        route("/patientHealth/getPatientBp", r -> ok(query(r, "bp")));
        route("/patientHealth/getPatientGlu", r -> ok(query(r, "glu")));
        route("/patientHealth/getBua", r -> ok(query(r, "bua")));
        route("/patientHealth/getBloodFat", r -> ok(query(r, "bfat")));
        route("/patientHealth/getBase", r -> ok(query(r, "base")));
        route("/patientHealth/getSpos", r -> ok(query(r, "spo2")));
        route("/patientHealth/getPatientStep", r -> ok(query(r, "steps")));
        route("/patientHealth/getSpoGroup", Health::spoGroup);
        route("/patientHealth/getSpoAnalyze", Health::spoAnalyze);
        route("/patientHealth/getPatientRecentData", Health::recent);
        route("/patientHealth/getPatientWarningList", Health::warnings);
        route("/user/logicDeleteDataById", r -> {
            Map<String, Object> rec = find("records", "fid", r.get("dataid"));
            if (rec == null) return fail("记录不存在");
            rec.put("fisDel", "1");
            return ok(null, "删除成功");
        });
        for (String t : new String[]{"Bp", "Glu", "Bfat", "Bua", "Spo"}) {
            String type = t.equals("Spo") ? "spo2" : t.toLowerCase();
            route("/user/getStandard" + t, r -> ok(standard(r.get("faccount"), type, r.get("sdate"), r.get("edate"))));
            route("/user/getCompletion" + t, r -> ok(completion(r.get("faccount"), type)));
        }
        route("/user/getStandardSteps", r -> {
            List<Map<String, Object>> l = records(r.get("faccount"), "steps", null, null);
            long met = l.stream().filter(m -> num(m.get("fstep")) >= STEP_TARGET).count();
            return ok(l.isEmpty() ? "" : percent(met, l.size()));
        });
        route("/user/getCompletionSteps", r -> ok(completion(r.get("faccount"), "steps")));
        route("/monitorData/getMonitorRecord", r -> ok(new ArrayList<>()));
        route("/healthTask/getTodayTask", r -> ok(new ArrayList<>()));
        route("/patientHealth/insertBpAssess", r -> ok(null));
        route("/patientHealth/insertGluAssess", r -> ok(null));
        // Observable<String>: the body is a JSON string holding the envelope
        route("/myHealth/toHealthHome", r -> GSON.toJson(ok(null)));
        // diet / drug / check
        route("/monitorData/upDietRecord", r -> dietDrugCheck(r, "1", "dietPics"));
        route("/monitorData/upDrugRecord", r -> dietDrugCheck(r, "2", "drugPics"));
        route("/monitorData/upCheckRecord", r -> dietDrugCheck(r, "3", "checkPics"));
        route("/monitorData/getDietDrugCheck", Health::listDietDrugCheck);
        route("/monitorData/getDrugComboList", r -> ok(DRUG_COMBO));
        route("/monitorData/getCheckType", r -> ok(CHECK_TYPES));
    }

    // ---------------------------------------------------------------- readings

    private static Map<String, Object> upload(Req r, String finType) {
        String type = UP_TYPES.get(r.get("dataType"));
        String account = r.get("faccount");
        if (type == null || empty(account)) return fail("数据类型或账号错误");
        Map<String, Object> m = rec("fid", newId(), "faccount", account, "fuserid", r.get("fuserid"), "type", type,
                "datatype", r.get("dataType"), "fdate", fullTime(r.get("fdate")), "fsbbm", r.get("fsbbm"),
                "finType", finType, "fisDel", "0");
        switch (type) {
            case "bp":
                m.put("fssy", r.get("fssy"));
                m.put("fszy", r.get("fszy"));
                m.put("fxl", r.get("fxl"));
                break;
            case "glu":
                m.put("ftype", r.get("fGluType", "fgluType"));
                m.put("fvalue", r.get("fGluValue", "fgluValue"));
                break;
            case "bua":
                m.put("fvalue", r.get("fBuaValue", "fbuaValue"));
                break;
            case "bfat":
                for (String k : new String[]{"fzdgc", "fgysz", "fdmdzdb", "fgmdzdb"}) m.put(k, r.get(k));
                break;
            case "steps":
                for (String k : new String[]{"fstep", "fkm", "fkcal", "fmin"}) m.put(k, r.get(k));
                break;
            case "base":
                for (String k : new String[]{"fssy", "fszy", "fxl", "ftw"}) m.put(k, r.get(k));
                break;
            default:
                for (String k : new String[]{"fxybhd", "fxl", "ftw", "fbatch"}) m.put(k, r.get(k));
                // SpO2 read through the night (ftype "2") is a sleep session; "1" is continuous SpO2
                m.put("ftype", "2".equals(r.get("ftype")) ? "2" : "1");
                if ("2".equals(m.get("ftype"))) m.put("type", "sleep");
        }
        m.put("fflag", flag(m));
        table("records").add(m);
        return ok(null, "上传成功");
    }

    static String flag(Map<String, Object> m) {
        double a, b;
        switch ((String) m.get("type")) {
            case "bp":
            case "base":
                a = num(m.get("fssy"));
                b = num(m.get("fszy"));
                if (a >= 180 || b >= 110) return "2";
                return a >= 90 && a < 140 && b >= 60 && b < 90 ? "0" : "1";
            case "glu":
                a = num(m.get("fvalue"));
                if (a >= 11.1 || a < 2.8) return "2";
                return a >= 3.9 && a <= ("0".equals(m.get("ftype")) ? 6.1 : 7.8) ? "0" : "1";
            case "bua":
                a = num(m.get("fvalue"));
                if (a >= 540) return "2";
                return a >= 150 && a <= 420 ? "0" : "1";
            case "bfat":
                double tc = num(m.get("fzdgc")), tg = num(m.get("fgysz")), ldl = num(m.get("fdmdzdb")), hdl = num(m.get("fgmdzdb"));
                if (tc >= 6.2 || tg >= 2.3 || ldl >= 4.1) return "2";
                return tc >= 5.2 || tg >= 1.7 || ldl >= 3.4 || (hdl > 0 && hdl < 1.0) ? "1" : "0";
            case "spo2":
            case "sleep":
                a = num(m.get("fxybhd"));
                if (a == 0) return "0";
                return a < 90 ? "2" : a < 95 ? "1" : "0";
            default:
                return "0";
        }
    }

    /** Readings of one account and type, newest first; days from/to "yyyy-MM-dd" inclusive (null = open). */
    static List<Map<String, Object>> records(String account, String type, String from, String to) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> m : table("records")) {
            if (!type.equals(m.get("type")) || account == null || !account.equals(m.get("faccount"))) continue;
            String day = ((String) m.get("fdate")).substring(0, 10);
            if (!empty(from) && day.compareTo(from.substring(0, Math.min(10, from.length()))) < 0) continue;
            if (!empty(to) && day.compareTo(to.substring(0, Math.min(10, to.length()))) > 0) continue;
            l.add(0, m); // newest stored first, so of readings with the same fdate the newest comes first
        }
        l.sort(Comparator.comparing((Map<String, Object> m) -> (String) m.get("fdate")).reversed());
        return l;
    }

    private static List<Map<String, Object>> query(Req r, String type) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> m : records(r.get("faccount"), type, r.get("startv"), r.get("endv"))) {
            if (r.get("finType") != null && !r.get("finType").equals(m.get("finType"))) continue;
            if (r.get("fisDel") != null && !r.get("fisDel").equals(m.get("fisDel"))) continue;
            if (r.get("ftype") != null && !r.get("ftype").equals(m.get("ftype"))) continue;
            l.add(m);
        }
        return page(l, r.num("start", 0), r.num("limit", 50));
    }

    private static List<Map<String, Object>> live(String account, String type, String from, String to) {
        List<Map<String, Object>> l = records(account, type, from, to);
        l.removeIf(m -> "1".equals(m.get("fisDel")));
        return l;
    }

    static String standard(String account, String type, String from, String to) {
        List<Map<String, Object>> l = live(account, type, from, to);
        long normal = l.stream().filter(m -> "0".equals(m.get("fflag"))).count();
        return l.isEmpty() ? "" : percent(normal, l.size());
    }

    static String completion(String account, String type) {
        Calendar c = Calendar.getInstance();
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        String today = f.format(c.getTime());
        c.add(Calendar.DAY_OF_MONTH, -6);
        Set<String> days = new HashSet<>();
        for (Map<String, Object> m : live(account, type, f.format(c.getTime()), today)) {
            days.add(((String) m.get("fdate")).substring(0, 10));
        }
        return percent(days.size(), 7);
    }

    private static Map<String, Object> spoGroup(Req r) {
        String type = "2".equals(r.get("dataType")) ? "sleep" : "spo2";
        List<Map<String, Object>> all = live(r.get("faccount"), type, r.get("startv"), r.get("endv"));
        if ("1".equals(r.get("isChart")) && r.get("fbatch") != null) {
            all.removeIf(m -> !r.get("fbatch").equals(m.get("fbatch")));
            all.sort(Comparator.comparing(m -> (String) m.get("fdate")));
            return ok(page(all, r.num("start", 0), r.num("limit", 50)));
        }
        Map<String, List<Map<String, Object>>> batches = new LinkedHashMap<>();
        for (Map<String, Object> m : all) {
            batches.computeIfAbsent(String.valueOf(m.get("fbatch")), k -> new ArrayList<>()).add(m);
        }
        List<Map<String, Object>> groups = new ArrayList<>();
        for (Map.Entry<String, List<Map<String, Object>>> e : batches.entrySet()) {
            Map<String, Object> first = e.getValue().get(e.getValue().size() - 1);
            groups.add(rec("fid", e.getKey(), "faccount", first.get("faccount"), "fsbbm", first.get("fsbbm"),
                    "fdate", first.get("fdate"), "fbatch", e.getKey(), "ftype", r.get("dataType"),
                    "fnum", String.valueOf(e.getValue().size()), "fmin", String.valueOf(minutes(e.getValue())),
                    "fxybhd", first.get("fxybhd"), "fxl", first.get("fxl"), "ftw", first.get("ftw")));
            List<Map<String, Object>> spos = new ArrayList<>(e.getValue());
            spos.sort(Comparator.comparing(m -> (String) m.get("fdate")));
            groups.get(groups.size() - 1).put("spos", spos);
        }
        return ok(page(groups, r.num("start", 0), r.num("limit", 50)));
    }

    private static Map<String, Object> spoAnalyze(Req r) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> m : table("records")) {
            if (r.get("fbatch") != null && r.get("fbatch").equals(m.get("fbatch")) && !"1".equals(m.get("fisDel"))) l.add(m);
        }
        List<Map<String, String>> out = new ArrayList<>();
        if (l.isEmpty()) return ok(out);
        int valid = 0, under90 = 0;
        double minSpo = 999, sumSpo = 0, maxXl = 0, minXl = 999, sumXl = 0;
        for (Map<String, Object> m : l) {
            double spo = num(m.get("fxybhd")), xl = num(m.get("fxl"));
            if (spo <= 0) continue;
            valid++;
            if (spo < 90) under90++;
            minSpo = Math.min(minSpo, spo);
            sumSpo += spo;
            maxXl = Math.max(maxXl, xl);
            minXl = Math.min(minXl, xl);
            sumXl += xl;
        }
        Map<String, String> s = new LinkedHashMap<>();
        s.put("fmin", String.valueOf(minutes(l)));
        s.put("fnum", String.valueOf(l.size()));
        s.put("validNum", String.valueOf(valid));
        s.put("under90Num", String.valueOf(under90));
        s.put("minSpo", valid == 0 ? "0" : fmt(minSpo));
        s.put("avgSpo", valid == 0 ? "0" : fmt(sumSpo / valid));
        s.put("maxFxl", fmt(maxXl));
        s.put("minFxl", valid == 0 ? "0" : fmt(minXl));
        s.put("avgFxl", valid == 0 ? "0" : fmt(sumXl / valid));
        out.add(s);
        return ok(out);
    }

    /** Minutes between the first and the last reading of a batch. */
    private static long minutes(List<Map<String, Object>> l) {
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            long a = Long.MAX_VALUE, b = Long.MIN_VALUE;
            for (Map<String, Object> m : l) {
                long t = f.parse((String) m.get("fdate")).getTime();
                a = Math.min(a, t);
                b = Math.max(b, t);
            }
            return (b - a) / 60000;
        } catch (Exception e) {
            return 0;
        }
    }

    private static Map<String, Object> recent(Req r) {
        String account = r.get("faccount");
        List<Map<String, String>> out = new ArrayList<>();
        String[][] types = {{"bp", "bp"}, {"spo2", "spo"}, {"glu", "glu"}, {"bua", "bua"}, {"bfat", "bfat"},
                {"steps", "step"}, {"sleep", "sleep"}};
        for (String[] t : types) {
            List<Map<String, Object>> l = live(account, t[0], null, null);
            if (l.isEmpty()) continue;
            Map<String, Object> m = l.get(0);
            Map<String, String> item = new LinkedHashMap<>();
            item.put("ftype", t[1]);
            item.put("fdate", (String) m.get("fdate"));
            item.put("fflag", (String) m.get("fflag"));
            switch (t[0]) {
                case "bp":
                    put(item, m, "fssy", "fssy", "fszy", "fszy", "bpFxl", "fxl");
                    break;
                case "spo2":
                    put(item, m, "fxybhd", "fxybhd", "spoFxl", "fxl", "ftw", "ftw");
                    break;
                case "glu":
                    put(item, m, "glu", "fvalue");
                    break;
                case "bua":
                    put(item, m, "bua", "fvalue");
                    break;
                case "bfat":
                    put(item, m, "fzdgc", "fzdgc", "fgysz", "fgysz", "fdmdzdb", "fdmdzdb", "fgmdzdb", "fgmdzdb");
                    break;
                case "steps":
                    put(item, m, "steps", "fstep");
                    break;
                default:
                    item.put("sleep", String.valueOf(Math.round(num(m.get("fmin")))));
            }
            out.add(item);
        }
        return ok(out);
    }

    private static void put(Map<String, String> item, Map<String, Object> m, String... pairs) {
        for (int i = 0; i < pairs.length; i += 2) item.put(pairs[i], m.get(pairs[i + 1]) == null ? "" : m.get(pairs[i + 1]).toString());
    }

    private static Map<String, Object> warnings(Req r) {
        List<String> accounts = new ArrayList<>();
        if ("2".equals(r.get("userType"))) {
            for (Map<String, Object> u : Social.related(r.get("fid"), "5")) accounts.add((String) u.get("faccount"));
        } else {
            accounts.add(r.get("faccount"));
        }
        String level = r.get("warnType") == null ? "1" : r.get("warnType");
        String[][] codes = {{"bp", "01"}, {"glu", "02"}, {"spo2", "03"}, {"bfat", "04"}, {"bua", "05"}};
        List<Map<String, Object>> out = new ArrayList<>();
        for (String account : accounts) {
            Map<String, Object> u = Users.user(account);
            for (String[] c : codes) {
                for (Map<String, Object> m : live(account, c[0], null, null)) {
                    if (!level.equals(m.get("fflag"))) continue;
                    Map<String, Object> w = rec("fid", m.get("fid"), "fname", u == null ? "" : u.get("fname"),
                            "faccount", account, "utype", r.get("userType"), "fdate", m.get("fdate"), "fflag", "1",
                            "fdatatype", c[1], "fssy", m.get("fssy"), "fszy", m.get("fszy"), "fxl", m.get("fxl"),
                            "fxybhd", m.get("fxybhd"));
                    if (c[0].equals("glu")) {
                        w.put("gluvalue", m.get("fvalue"));
                        w.put("glutype", m.get("ftype"));
                    }
                    if (c[0].equals("bua")) w.put("buavalue", m.get("fvalue"));
                    if (c[0].equals("bfat")) w.put("fatvalue", m.get("fzdgc") + "/" + m.get("fgysz") + "/"
                            + m.get("fdmdzdb") + "/" + m.get("fgmdzdb"));
                    out.add(w);
                }
            }
        }
        out.sort(Comparator.comparing((Map<String, Object> m) -> (String) m.get("fdate")).reversed());
        return ok(page(out, r.num("start", 0), r.num("limit", 50)));
    }

    // ---------------------------------------------------------------- diet / drug / check

    static final List<Map<String, Object>> DRUG_COMBO = List.of(
            rec("FTYPE", "1", "FCODE", "1", "FNAME", "降压药"), rec("FTYPE", "1", "FCODE", "2", "FNAME", "降糖药"),
            rec("FTYPE", "1", "FCODE", "3", "FNAME", "降脂药"), rec("FTYPE", "1", "FCODE", "4", "FNAME", "其他"),
            rec("FTYPE", "2", "FCODE", "1", "FNAME", "次/天"), rec("FTYPE", "2", "FCODE", "2", "FNAME", "次/周"),
            rec("FTYPE", "3", "FCODE", "1", "FNAME", "片"), rec("FTYPE", "3", "FCODE", "2", "FNAME", "粒"),
            rec("FTYPE", "3", "FCODE", "3", "FNAME", "mg"), rec("FTYPE", "3", "FCODE", "4", "FNAME", "ml"));
    static final List<Map<String, Object>> CHECK_TYPES = List.of(
            rec("FTYPE", "1", "FCODE", "1", "FNAME", "血常规"), rec("FTYPE", "1", "FCODE", "2", "FNAME", "尿常规"),
            rec("FTYPE", "1", "FCODE", "3", "FNAME", "肝功能"), rec("FTYPE", "1", "FCODE", "4", "FNAME", "肾功能"),
            rec("FTYPE", "1", "FCODE", "5", "FNAME", "心电图"));

    private static Map<String, Object> dietDrugCheck(Req r, String kind, String picsKey) {
        if (empty(r.get("fuserId"))) return fail("用户不存在");
        Map<String, Object> m = new LinkedHashMap<>(r.p);
        m.put("fid", newId());
        m.put("kind", kind);
        String when = kind.equals("1") ? r.get("frecDate") : kind.equals("2") ? r.get("frecordDate") : r.get("fcheckTime");
        m.put("frecDate", fullTime(when));
        m.put("fdate", fullTime(when));
        List<Map<String, Object>> pics = new ArrayList<>();
        for (Part p : r.files) pics.add(rec("fid", newId(), "fpicPath", storeFile(p)));
        m.put(picsKey, pics);
        table("dietDrugCheck").add(m);
        return ok(null, "保存成功");
    }

    private static Map<String, Object> listDietDrugCheck(Req r) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> m : table("dietDrugCheck")) {
            if (!String.valueOf(m.get("fuserId")).equals(r.get("fid"))) continue;
            if (r.get("ftype") != null && !r.get("ftype").equals(m.get("kind"))) continue;
            Map<String, Object> o = new LinkedHashMap<>(m);
            // codes shown by name, as a joined dictionary would
            o.put("fdrugType", name(DRUG_COMBO, "1", m.get("fdrugType")));
            o.put("fdrugFreq", name(DRUG_COMBO, "2", m.get("fdrugFreq")));
            o.put("fdrugDosageUnit", name(DRUG_COMBO, "3", m.get("fdrugDosageUnit")));
            o.put("fcheckType", name(CHECK_TYPES, "1", m.get("fcheckType")));
            out.add(o);
        }
        out.sort(Comparator.comparing((Map<String, Object> m) -> (String) m.get("frecDate")).reversed());
        return ok(out);
    }

    private static Object name(List<Map<String, Object>> dict, String ftype, Object code) {
        for (Map<String, Object> d : dict) if (ftype.equals(d.get("FTYPE")) && d.get("FCODE").equals(code)) return d.get("FNAME");
        return code;
    }

    // ---------------------------------------------------------------- helpers

    /** "yyyy-MM-dd HH:mm:ss" from "yyyy-MM-dd[ HH:mm[:ss]]"; now when empty. */
    static String fullTime(String s) {
        if (empty(s)) return now();
        s = s.trim();
        if (s.length() == 10) return s + " 00:00:00";
        if (s.length() == 16) return s + ":00";
        return s;
    }

    static double num(Object o) {
        try {
            return Double.parseDouble(o.toString());
        } catch (Exception e) {
            return 0;
        }
    }

    static String percent(long part, long whole) {
        return fmt(whole == 0 ? 0 : part * 100.0 / whole);
    }

    static String fmt(double d) {
        return String.format("%.1f", d);
    }
}
