/*
 * App server stand-in: Main screen, home tab, news and articles: doctor card, user info and app version, plans, articles, banners, collections.
 * Shared lists (seeded on first use after a reset): the doctor, star articles ("名医", type 0) and
 * consult articles ("科普", type 1), the banners of each kind (each points at one of its articles)
 * and the latest app version. Pictures are small generated PNGs served at files/<name>.
 * A user's collections are user.list("collections"): {privateId, type, title, authors,
 * registerTime, photo, audit}, newest first; audit "1" is a published article.
 * The article lists are for signed-in users (token or uuid); without one they answer code 101.
 */
package appserver;

import static appserver.AppServer.fail;
import static appserver.AppServer.listData;
import static appserver.AppServer.map;
import static appserver.AppServer.ok;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

public class HomeRoutes {

    /**
     * Each name here is a key into the server's shared lists; list() seeds a missing one through
     * the switch in seed(), so a new key needs a case there or it stays an empty list.
     */
    public static final String DOCTORS = "doctors";
    public static final String STAR = "starArticles";
    public static final String CONSULT = "consultArticles";
    public static final String STAR_BANNERS = "starBanners";
    public static final String CONSULT_BANNERS = "consultBanners";
    public static final String APP_VERSION = "appVersion";

    static void register(AppServer s) {
        s.route("private_doctors/selPrivate_doctorsById", req -> {
            Map<String, Object> d = find(list(s, DOCTORS), "pd_id", req.get("pd_id"));
            if (d == null) return fail("医生不存在");
            AppServer.User u = req.user();
            // The reply is a copy, so the per-user like_state is never written into the shared
            // doctor map.
            Map<String, Object> out = new LinkedHashMap<>(d);
            out.put("like_state", u != null && find(u.list("doctorLikes"), "pd_id", req.get("pd_id")) != null ? "1" : "0");
            return ok(out);
        });
        s.route("private_doctors/addThumbs", req -> {
            AppServer.User u = req.user();
            Map<String, Object> d = find(list(s, DOCTORS), "pd_id", req.get("pd_id"));
            if (u == null || d == null) return fail("医生不存在");
            // A second like by the same user is refused with code 101, and the count stays as it
            // was.
            if (find(u.list("doctorLikes"), "pd_id", req.get("pd_id")) != null) return fail("已点赞");
            u.list("doctorLikes").add(map("pd_id", req.get("pd_id")));
            // The count is kept as text and rewritten on each like, e.g. "128" becomes "129"; if
            // it did not parse, parseInt would throw and serve() would answer 500.
            d.put("pd_likeCount", String.valueOf(Integer.parseInt((String) d.get("pd_likeCount")) + 1));
            return ok(null);
        });
        s.route("users/selectByUuid", req -> {
            AppServer.User u = req.user();
            if (u == null) return fail("用户不存在");
            // A copy of the profile, so serialising it never iterates the live map.
            return ok(new LinkedHashMap<>(u.profile));
        });
        // State "0": the app is up to date; "1": a newer version exists; "2": and it is required.
        s.route("users/updVersion", req -> {
            // Example: the app sends "0.9" and the latest is "1.0", so the comparison gives -1 and
            // state is "1" because force is false; an empty version counts as 0 and also gives
            // "1".
            Map<String, Object> latest = appVersion(s);
            String state = "0";
            if (compareVersions(req.get("version"), (String) latest.get("version")) < 0) {
                state = Boolean.TRUE.equals(latest.get("force")) ? "2" : "1";
            }
            return ok(map("state", state));
        });

        // Banners come back without a count field, unlike the article lists below.
        s.route("famous/getApp_famous_photo", req -> req.user() == null ? fail("请先登录") : ok(listData(list(s, STAR_BANNERS))));
        s.route("famous/getApp_faousDoctors", req -> articles(req, list(s, STAR)));
        // Star articles are keyed by "id" with collection type "0", consult articles by "essayId"
        // with type "1"; these types must match what collect/addApp_collect stores.
        s.route("famous/selApp_faousDoctorsById", req -> related(req, list(s, STAR), "id", "0"));
        s.route("ylzx/selLbImage", req -> req.user() == null ? fail("请先登录") : ok(listData(list(s, CONSULT_BANNERS))));
        s.route("ylzx/selWz", req -> articles(req, list(s, CONSULT)));
        s.route("ylzx/detWz", req -> related(req, list(s, CONSULT), "essayId", "1"));

        s.route("collect/addApp_collect", req -> {
            AppServer.User u = req.user();
            if (u == null) return fail("用户不存在");
            // Only "0" means a star article; any other type, even an empty one, is looked up among
            // consult articles.
            boolean star = "0".equals(req.get("type"));
            Map<String, Object> a = find(list(s, star ? STAR : CONSULT), star ? "id" : "essayId", req.get("privateId"));
            if (a == null) return fail("文章不存在");
            // Collecting an article twice changes nothing and still answers success.
            if (collection(u, req.get("privateId"), req.get("type")) == null) {
                // The entry copies the article's fields under one common set of names, so a
                // collection list mixes both kinds in one shape, newest at index 0.
                u.list("collections").add(0, map("privateId", req.get("privateId"), "type", req.get("type"),
                        "title", a.get(star ? "title" : "essayTitle"), "authors", a.get(star ? "authors" : "essayAuthors"),
                        "registerTime", a.get(star ? "registerTime" : "essayRegisterTime"),
                        "photo", a.get(star ? "photo" : "essayImage"), "audit", a.get("audit")));
            }
            return ok(null);
        });
        s.route("collect/delApp_collectById", req -> {
            AppServer.User u = req.user();
            if (u == null) return fail("用户不存在");
            // When nothing matches, collection() gives null and remove(null) removes nothing, so
            // deleting twice still answers success.
            u.list("collections").remove(collection(u, req.get("privateId"), req.get("type")));
            return ok(null);
        });
    }

    /**
     * count is the whole list's size; there is no paging, so any page fields the app sends are
     * ignored.
     */
    private static Map<String, Object> articles(AppServer.Req req, List<Map<String, Object>> all) {
        if (req.user() == null) return fail("请先登录");
        return ok(listData(all, "count", all.size()));
    }

    /** The other articles of the same kind, and whether this user has collected this one. */
    private static Map<String, Object> related(AppServer.Req req, List<Map<String, Object>> all, String idKey, String type) {
        AppServer.User u = req.user();
        String id = req.get(idKey);
        // The user is checked before the article, so an unknown user hears "用户不存在" even for a
        // missing article.
        if (u == null) return fail("用户不存在");
        if (find(all, idKey, id) == null) return fail("文章不存在");
        List<Map<String, Object>> others = new ArrayList<>();
        for (Map<String, Object> a : all) {
            // Example: with three star articles, asking for the second one returns the first and
            // third, with count 2.
            if (!id.equals(a.get(idKey))) others.add(a);
        }
        return ok(listData(others, "count", others.size(),
                "base", map("collect_state", collection(u, id, type) != null ? "1" : "0")));
    }

    /**
     * Both the id and the type must match; the first match is returned.
     */
    private static Map<String, Object> collection(AppServer.User u, String privateId, String type) {
        for (Map<String, Object> c : u.list("collections")) {
            if (privateId.equals(c.get("privateId")) && type.equals(c.get("type"))) return c;
        }
        return null;
    }

    /**
     * Values are compared as text, so a stored number still matches the same digits; the first
     * match wins. The value must not be null, and Req.get never returns null.
     */
    static Map<String, Object> find(List<Map<String, Object>> list, String key, String value) {
        for (Map<String, Object> m : list) {
            if (value.equals(String.valueOf(m.get(key)))) return m;
        }
        return null;
    }

    /** The latest version the server offers: {version, force}. */
    public static Map<String, Object> appVersion(AppServer s) {
        // The seeded list holds exactly one entry, so index 0 is the latest version.
        return list(s, APP_VERSION).get(0);
    }

    /** Dotted numbers compared part by part ("1.10" is after "1.9"); a missing part counts 0. */
    static int compareVersions(String a, String b) {
        // Example: "1.10" against "1.9" compares 1 with 1, then 10 with 9, so it gives 1; "1.0"
        // against "1" gives 0, because the missing second part counts as 0.
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? number(x[i]) : 0, q = i < y.length ? number(y[i]) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }

    private static int number(String part) {
        try {
            // Non-digits are dropped first, so "2b" reads as 2; a part with no digits, or one too
            // long for an int, throws and counts as 0.
            return Integer.parseInt(part.replaceAll("\\D", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A shared list of this area by name, seeded when the server has none (after a reset). */
    public static List<Map<String, Object>> list(AppServer s, String name) {
        // The lock is the same monitor that serve() holds around each handler and that reset()
        // uses, so a list is seeded only once. The banner seeds call list() again while holding
        // it, which Java's reentrant locks allow.
        synchronized (s) {
            List<Map<String, Object>> l = s.shared.get(name);
            if (l == null) {
                // For the banner keys, seeding first seeds the article list it reads, through
                // list().
                l = seed(s, name);
                s.shared.put(name, l);
            }
            return l;
        }
    }

    private static List<Map<String, Object>> seed(AppServer s, String name) {
        List<Map<String, Object>> l = new ArrayList<>();
        switch (name) {
            case DOCTORS:
                l.add(map("pd_id", "1", "pd_name", "李明远", "pd_photo", image(s, "doctor_1.png", 0x6a9fd8),
                        "pd_type", "心内科", "pd_hospital", "市第一人民医院", "pd_adept", "高血压、冠心病、心律失常的诊治与长期管理",
                        "pd_dictum", "心要静，行要勤，病要早知早治。", "pd_education", "医学博士，主任医师",
                        "pd_achievement", "从事心血管临床工作二十余年，发表论文三十余篇。",
                        "pd_likeCount", "128", "pd_advisoryCount", "356", "consult_percentage", "98%"));
                break;
            case STAR:
                l.add(star(s, "心律失常，哪些信号不能忽视", "李明远", "2024-03-12", 0xd86a6a));
                l.add(star(s, "高血压患者的一天：从晨起到入睡", "王建华", "2024-02-26", 0x6ad88f));
                l.add(star(s, "冠心病术后如何科学运动", "陈思敏", "2024-01-18", 0xd8b26a));
                break;
            case CONSULT:
                l.add(consult(s, "读懂你的心电图报告", "健康科普组", "2024-03-20", 0x8f6ad8));
                l.add(consult(s, "限盐小技巧：每天少吃两克盐", "营养科", "2024-03-02", 0x6ad8d0));
                l.add(consult(s, "戒烟后身体的十个变化", "呼吸科", "2024-02-10", 0xa0a0a0));
                break;
            case STAR_BANNERS:
                // Banners point at the first two articles by fid, so each one links to a real
                // article.
                for (Map<String, Object> a : first(list(s, STAR), 2)) {
                    l.add(map("fid", a.get("id"), "title", a.get("title"),
                            "photo", image(s, "banner_star_" + a.get("id") + ".png", 0x3f7fbf)));
                }
                break;
            case CONSULT_BANNERS:
                for (Map<String, Object> a : first(list(s, CONSULT), 2)) {
                    // Each consult banner takes a fresh id from the server-wide counter, the same
                    // counter that numbers articles and records.
                    l.add(map("slideshowId", s.newId(), "essayId", a.get("essayId"), "essayTitle", a.get("essayTitle"),
                            "slideshowImage", image(s, "banner_consult_" + a.get("essayId") + ".png", 0xbf7f3f)));
                }
                break;
            case APP_VERSION:
                // force is false, so a freshly seeded server never answers state "2".
                l.add(map("version", "1.0", "force", false));
                break;
            // An unknown name seeds an empty list, and list() stores it like any other.
            default:
                break;
        }
        return l;
    }

    private static List<Map<String, Object>> first(List<Map<String, Object>> list, int n) {
        // subList is a view on the shared list; here it is only iterated while seeding.
        return list.subList(0, Math.min(n, list.size()));
    }

    /** A new star article (type 0), published. */
    public static Map<String, Object> star(AppServer s, String title, String authors, String date, int rgb) {
        // The id is taken before the image is made, so the picture's file name carries the
        // article's id.
        String id = s.newId();
        return map("id", id, "title", title, "authors", authors, "registerTime", date,
                "photo", image(s, "star_" + id + ".png", rgb), "audit", "1");
    }

    /** A new consult article (type 1), published. */
    public static Map<String, Object> consult(AppServer s, String title, String authors, String date, int rgb) {
        String id = s.newId();
        return map("essayId", id, "essayTitle", title, "essayAuthors", authors, "essayRegisterTime", date,
                "essayImage", image(s, "consult_" + id + ".png", rgb), "audit", "1");
    }

    /** Stores a small plain picture of the colour and answers its URL. */
    private static String image(AppServer s, String name, int rgb) {
        BufferedImage img = new BufferedImage(16, 9, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = img.createGraphics();
        g.setColor(new Color(rgb));
        g.fillRect(0, 0, 16, 9);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            // Rethrown unchecked so seed() and list() need not declare IOException; inside a
            // handler it reaches serve(), which answers 500.
            throw new IllegalStateException(e);
        }
        // Reusing a file name replaces the stored picture, as happens when banners are seeded
        // again after a reset.
        s.files.put(name, new AppServer.FileReply("image/png", out.toByteArray()));
        // This URL is answered by the files/ route, which looks the name up in the same map.
        return s.baseUrl() + "files/" + name;
    }
}
