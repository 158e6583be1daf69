/*
 * App server stand-in: Me tab and profile (paths of api/Cmd): profile edits, addresses, emergency
 * contacts, real-name authentication, notifications, collections, packages, redeem codes and the
 * app version check.
 * Per user: profile fields (username, sex, birthday, mailBox, photo, app_authenticationState
 * 1 passed | 2 failed | 3 pending | 4 none; a submission makes it 3, the review is not the app's),
 * lists "addresses", "contacts", "authentication", "messages" (newest first), "collections"
 * (written by the article routes) and "packages" (newest first; a redeemed package starts the day
 * after the latest end date, so the first one ends last). Shared: "dhcodes" (the valid codes of
 * CODES, each usable once).
 */
package appserver;

import static appserver.AppServer.dataBean;
import static appserver.AppServer.fail;
import static appserver.AppServer.listData;
import static appserver.AppServer.map;
import static appserver.AppServer.ok;
import static appserver.AppServer.reply;

import java.time.LocalDate;
import java.util.List;
import java.util.Map;

public class MeRoutes {

    /** Redeem codes the server holds: code, package name, package description, days. */
    public static final String[][] CODES = {
            {"2024-01-M-30-8K3D9Q2P", "月度会员", "30天内不限次心电检测，医生解读报告", "30"},
            {"2024-01-M-30-5T7W2N6R", "月度会员", "30天内不限次心电检测，医生解读报告", "30"},
            {"2024-06-Q-2024-06-9F3B7C1X", "季度会员", "90天内不限次心电检测，医生解读与周报", "90"},
    };

    static void register(AppServer s) {
        s.route("users/updUsernameByUuid", req -> put(req, "username", req.get("username")));
        // The app sends 0 for male and 1 for female; the profile keeps the text registration stores.
        s.route("users/updSexByUuid", req -> put(req, "sex",
                "0".equals(req.get("sex")) ? "男" : "1".equals(req.get("sex")) ? "女" : req.get("sex")));
        s.route("users/updMailBoxByUuid", req -> put(req, "mailBox", req.get("mailBox")));
        s.route("users/updBirthdateByUuid", req -> put(req, "birthday", req.get("birthdate")));
        s.route("users/updPhotoByUuid", req -> put(req, "photo", req.get("photo")));

        s.route("users/selShopAddressListByUuid", userList("addresses"));
        s.route("users/addShopAddress", req -> {
            AppServer.User u = req.user();
            if (u == null) return fail("用户不存在");
            Map<String, Object> a = map("id", s.newId());
            u.list("addresses").add(address(a, req));
            return reply(100, "添加成功", null);
        });
        s.route("users/updShopAddressByUuid", req -> {
            Map<String, Object> a = find(req.user(), "addresses", "id", req.get("id"));
            if (a == null) return fail("地址不存在");
            address(a, req);
            return reply(100, "修改成功", null);
        });
        s.route("users/delShopAddressById", req -> {
            Map<String, Object> a = find(req.user(), "addresses", "id", req.get("id"));
            if (a == null) return fail("地址不存在");
            req.user().list("addresses").remove(a);
            return reply(100, "删除成功", null);
        });

        s.route("contact/selectList", userList("contacts"));
        s.route("contact/add", req -> {
            AppServer.User u = req.user();
            if (u == null) return fail("用户不存在");
            u.list("contacts").add(map("contactId", s.newId(), "contactName", req.get("contactName"),
                    "contactPhone", req.get("contactPhone")));
            return reply(100, "添加成功", null);
        });
        s.route("contact/upContact", req -> {
            Map<String, Object> c = find(req.user(), "contacts", "contactId", req.get("contactId"));
            if (c == null) return fail("联系人不存在");
            c.put("contactName", req.get("contactName"));
            c.put("contactPhone", req.get("contactPhone"));
            return reply(100, "修改成功", null);
        });
        // Sends only the contact id: the user is the token's.
        s.route("contact/delete", req -> {
            Map<String, Object> c = find(req.user(), "contacts", "contactId", req.get("contactId"));
            if (c == null) return fail("联系人不存在");
            req.user().list("contacts").remove(c);
            return reply(100, "删除成功", null);
        });

        s.route("authentication/addApp_authentication", req -> {
            AppServer.User u = req.user();
            if (u == null) return fail("用户不存在");
            if (!u.list("authentication").isEmpty()) return fail("已提交过实名认证");
            u.list("authentication").add(map());
            return authenticate(u, req);
        });
        s.route("authentication/updApp_authenticationByUuid", req -> {
            AppServer.User u = req.user();
            if (u == null) return fail("用户不存在");
            if (u.list("authentication").isEmpty()) return fail("尚未提交实名认证");
            return authenticate(u, req);
        });

        s.route("push/getMessageByUuid", userList("messages"));
        s.route("collect/selApp_collectList", userList("collections"));

        // The user's packages, the first one ending last.
        AppServer.Handler userPackages = req -> {
            AppServer.User u = req.user();
            return u == null ? fail("用户不存在") : ok(u.list("packages"));
        };
        s.route("taocan/info", userPackages);
        s.route("taocan/lists", userPackages);
        // 100 with the days added; an unknown or used code gets 102 with its own message.
        s.route("dhcode/use", req -> {
            AppServer.User u = req.user();
            if (u == null) return dataBean(101, "用户不存在", 0);
            Map<String, Object> code = HomeRoutes.find(codes(s), "code", req.get("codes"));
            if (code == null) return dataBean(102, "兑换码不存在", 0);
            if (code.get("usedBy") != null) return dataBean(102, "兑换码已被使用", 0);
            code.put("usedBy", u.uuid);
            int days = Integer.parseInt((String) code.get("days"));
            LocalDate start = LocalDate.now();
            List<Map<String, Object>> packages = u.list("packages");
            if (!packages.isEmpty()) {
                LocalDate end = LocalDate.parse((String) packages.get(0).get("end_date"), PlanRoutes.DAY);
                if (!end.isBefore(start)) start = end.plusDays(1);
            }
            String end = start.plusDays(days - 1).format(PlanRoutes.DAY);
            packages.add(0, map("taocan_name", code.get("taocan_name"), "taocan_desc", code.get("taocan_desc"),
                    "start_date", start.format(PlanRoutes.DAY), "end_date", end));
            notify(u, "3", "套餐兑换成功", "您已兑换" + code.get("taocan_name") + "，有效期至"
                    + end.substring(0, 4) + "-" + end.substring(4, 6) + "-" + end.substring(6));
            return dataBean(100, "兑换成功", days);
        });
    }

    /** Called for every new user: not authenticated yet. */
    static void seed(AppServer s, AppServer.User u) {
        u.profile.put("app_authenticationState", "4");
    }

    /** Adds a notification (type 1 notice, 2 plan, 3 service) to the user's messages. */
    public static void notify(AppServer.User u, String type, String title, String alert) {
        u.list("messages").add(0, map("type", type, "title", title, "alert", alert,
                "releasetime", RecordRoutes.now()));
    }

    /** The user's named list, with its count. */
    private static AppServer.Handler userList(String name) {
        return req -> {
            AppServer.User u = req.user();
            if (u == null) return fail("用户不存在");
            return ok(listData(u.list(name), "count", u.list(name).size()));
        };
    }

    private static Object put(AppServer.Req req, String key, String value) {
        AppServer.User u = req.user();
        if (u == null) return fail("用户不存在");
        u.profile.put(key, value);
        return reply(100, "修改成功", null);
    }

    private static Map<String, Object> address(Map<String, Object> a, AppServer.Req req) {
        for (String k : new String[]{"consignee_name", "consignee_phone", "shopAddress", "detail_shopAddress"}) {
            a.put(k, req.get(k));
        }
        return a;
    }

    private static Map<String, Object> authenticate(AppServer.User u, AppServer.Req req) {
        Map<String, Object> a = u.list("authentication").get(0);
        for (String k : new String[]{"name", "cardId", "frontPhoto", "reversePhoto", "handPhoto"}) {
            a.put(k, req.get(k));
        }
        u.profile.put("app_authenticationState", "3");
        notify(u, "3", "实名认证", "您的实名认证资料已提交，请等待审核");
        return ok(null);
    }

    private static Map<String, Object> find(AppServer.User u, String list, String key, String value) {
        return u == null ? null : HomeRoutes.find(u.list(list), key, value);
    }

    private static List<Map<String, Object>> codes(AppServer s) {
        List<Map<String, Object>> codes = s.shared("dhcodes");
        if (codes.isEmpty()) {
            for (String[] c : CODES) {
                codes.add(map("code", c[0], "taocan_name", c[1], "taocan_desc", c[2], "days", c[3]));
            }
        }
        return codes;
    }
}
