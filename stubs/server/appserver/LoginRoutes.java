/*
 * App server stand-in: SMS codes, login, registration profile and passwords (paths of api/Cmd).
 * A phone that logs in by SMS for the first time becomes a new user (state 0: no profile yet);
 * once the profile is set the state is 1; a frozen user gets state 2.
 */
package appserver;

import static appserver.AppServer.fail;
import static appserver.AppServer.listData;
import static appserver.AppServer.map;
import static appserver.AppServer.ok;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class LoginRoutes {

    static final String[] ILLNESSES = {"高血压", "冠心病", "糖尿病", "心律失常", "高血脂", "脑卒中"};
    private static final Random RANDOM = new Random();

    static void register(AppServer s) {
        s.route("login/sengCode", req -> {
            String phone = req.get("phone");
            if (phone.length() != 11) return fail("手机号格式不正确");
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            s.smsCodes.put(phone, code);
            AppServer.log("SMS code for " + phone + ": " + code);
            return ok(null);
        });
        s.route("login/findLoginCode", req -> {
            String phone = req.get("phone");
            if (!checkCode(s, phone, req.get("noteCode"))) return fail("验证码错误");
            AppServer.User u = s.usersByPhone.get(phone);
            if (u == null) u = s.newUser(phone);
            return ok(session(s, u));
        });
        s.route("login/findLoginPassword", req -> {
            AppServer.User u = s.usersByPhone.get(req.get("phone"));
            if (u == null || u.password.isEmpty() || !u.password.equals(req.get("password"))) {
                return fail("手机号或密码错误");
            }
            if (state(u) == 2) return fail("账号被冻结");
            return ok(session(s, u));
        });
        s.route("login/forgetPassword", req -> {
            AppServer.User u = s.usersByPhone.get(req.get("phone"));
            if (!checkCode(s, req.get("phone"), req.get("noteCode"))) return fail("验证码错误");
            if (u == null) return fail("该手机号未注册");
            u.password = req.get("password");
            return ok(null);
        });
        // Sets the password after registration; with formerPassword it is a change, checked first.
        s.route("login/updPwdByUuid", req -> {
            AppServer.User u = req.user();
            if (u == null) return fail("用户不存在");
            if (req.fields.containsKey("formerPassword") && !u.password.equals(req.get("formerPassword"))) {
                return fail("原密码错误");
            }
            u.password = req.get("password");
            return ok(null);
        });
        s.route("users/updUsersByUuid", req -> {
            AppServer.User u = req.user();
            if (u == null) return fail("用户不存在");
            u.profile.put("username", req.get("username"));
            u.profile.put("sex", req.get("sex"));
            u.profile.put("birthday", req.get("birthdate"));
            return ok(null);
        });
        s.route("users/updMedicalHistoryByUuid", req -> {
            AppServer.User u = req.user();
            if (u == null) return fail("用户不存在");
            u.profile.put("medical_history", req.get("medical_history"));
            return ok(null);
        });
        s.route("users/getMedicalHistory", req -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (String name : ILLNESSES) list.add(map("medical_history", name));
            return ok(listData(list, "count", list.size()));
        });
    }

    /** A code is good once: it must be the one last sent to the phone. */
    private static boolean checkCode(AppServer s, String phone, String code) {
        return !code.isEmpty() && s.smsCodes.remove(phone, code);
    }

    /** 0: no profile yet, 1: has a profile, 2: frozen. */
    static int state(AppServer.User u) {
        if (Boolean.TRUE.equals(u.profile.get("frozen"))) return 2;
        Object name = u.profile.get("username");
        return name == null || name.toString().isEmpty() ? 0 : 1;
    }

    private static Map<String, Object> session(AppServer s, AppServer.User u) {
        int state = state(u);
        return map("state", state, "token", state == 2 ? "" : s.newToken(u), "uuid", u.uuid,
                "username", u.profile.get("username"), "photo", u.profile.get("photo"));
    }
}
