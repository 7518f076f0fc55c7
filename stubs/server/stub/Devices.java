// Stand-in back-end for the tests and the README start command.
// This file: equipment bindings (bind / unbind / list), wristband packets (stored raw, not decoded) and the
// weather frame for the wristband.
package stub;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import static stub.StubServer.*;

/**
 * Serves equipment bindings from the "bindings" table, where only rows with fstate "1" count:
 * unbinding sets it to "0" and listing skips it. Binding a serial active under another user fails,
 * and the same user and type gets the existing FID back instead of a duplicate.
 */
class Devices {
    static void register() {
        route("/equipment/getEquipmentList", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> b : table("bindings")) {
                if (String.valueOf(b.get("fuserId")).equals(r.get("fid")) && "1".equals(b.get("fstate"))) out.add(b);
            }
            return ok(out);
        });
        route("/equipment/bindEquipment", r -> {
            String sn = r.get("fSnCode", "fsnCode"), user = r.get("fuserId"), type = r.get("fequType");
            if (empty(sn) || empty(type) || find("users", "fid", user) == null) return fail("设备编号或用户错误");
            for (Map<String, Object> b : table("bindings")) {
                if (!"1".equals(b.get("fstate")) || !sn.equals(b.get("FSN"))) continue;
                if (!String.valueOf(b.get("fuserId")).equals(user)) return fail("该设备已被其他用户绑定");
                if (type.equals(b.get("FEQU_TYPE"))) return ok(b.get("FID"), "设备已绑定");
            }
            String fid = newId();
            table("bindings").add(rec("FID", fid, "FDATE", now(), "FSN", sn, "FEQU_TYPE", type, "fuserId", user,
                    "fuserType", r.get("fuserType") == null ? "2" : r.get("fuserType"), "fequType", type, "fSnCode", sn, "fstate", "1"));
            return ok(fid, "绑定成功");
        });
        route("/equipment/unbindEquipment", r -> {
            Map<String, Object> b = find("bindings", "FID", r.get("fid"));
            if (b == null || !"1".equals(b.get("fstate"))) return fail("绑定记录不存在");
            b.put("fstate", "0");
            b.put("funbindDate", now());
            return ok(null, "解绑成功");
        });
        Handler packet = r -> {
            if (empty(r.get("data"))) return fail("没有数据");
            table("bandPackets").add(rec("fid", newId(), "userid", r.get("userid"), "sbbm", r.get("sbbm"), "data", r.get("data"),
                    "agentId", r.get("agentId"), "fdate", now()));
            return ok(null, "上传成功");
        };
        route("/user/uploadBluetoothEquData", packet);
        route("/user/uploadBluetoothEquData  ", packet);
        // No weather source here: the frame carries today's date (yyMMdd) and weather code 00 (unknown).
        route("/user/getWeatherHex", r -> {
            String d = new SimpleDateFormat("yyMMdd").format(new Date());
            StringBuilder hex = new StringBuilder();
            for (int i = 0; i < 6; i += 2) hex.append(String.format("%02X", Integer.parseInt(d.substring(i, i + 2))));
            return ok(hex + "00");
        });
    }
}
