// Stands in for the app's backend: the user endpoints (fenlicore_c=User) for fast login, register and forgot
// password, on the users and SMS codes of Store. A code, once checked (step=check), serves the next step for
// CODE_LIFE_MS; later it answers 22032 (验证码已过期). A code is spent by the step it serves.
package stubserver;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class LoginApi {
    public static final long CODE_LIFE_MS = 10 * 60 * 1000L;
    /** "phone/code" -> when the code first passed its check step. */
    public static final Map<String, Long> checkedAt = new ConcurrentHashMap<>();

    static void register(ApiServer s) {
        Store store = s.store;
        // FAST_LOGIN: phone, smscode, step=check -> UserDO
        s.register("User", "loginDirect", req -> {
            String phone = UserApi.phone(req);
            Store.User u = store.userByPhone(phone);
            if (u == null) throw new ApiError(22012, "手机号码未注册");
            spend(store, phone, code(store, phone, req));
            return UserApi.userDO(store.login(u));
        });
        // REGISTER: phone, smscode, step=check; then phone, smscode, password, password_cfm
        s.register("User", "register", req -> {
            String phone = UserApi.phone(req);
            if (store.userByPhone(phone) != null) throw new ApiError(22013, "手机号码已注册");
            String code = code(store, phone, req);
            if ("check".equals(req.get("step"))) return null;
            String password = password(req.get("password"), 22040, 22043);
            if (!password.equals(req.get("password_cfm"))) throw new ApiError(22043, "密码不合法");
            Store.User u = new Store.User();
            u.user_id = String.valueOf(store.users.stream().mapToInt(x -> Integer.parseInt(x.user_id)).max().orElse(10000) + 1);
            u.phone = phone;
            u.password = password;
            u.user_name = "hai" + u.user_id;
            u.nick_name = u.user_name;
            u.sex = "0";
            store.users.add(u);
            spend(store, phone, code);
            return null;
        });
        // FORGOT_PWD: phone, smscode, step=check; then phone, smscode, newpassword
        s.register("User", "findPwd", req -> {
            String phone = UserApi.phone(req);
            Store.User u = store.userByPhone(phone);
            if (u == null) throw new ApiError(22012, "手机号码未注册");
            String code = code(store, phone, req);
            if ("check".equals(req.get("step"))) return null;
            u.password = password(req.get("newpassword"), 22045, 22046);
            spend(store, phone, code);
            return null;
        });
    }

    /** The SMS code sent to phone, as the call carries it; a check step starts its life, a later step ends it. */
    private static String code(Store store, String phone, Req req) throws ApiError {
        String code = req.get("smscode");
        if (code == null || code.isEmpty()) throw new ApiError(22030, "验证码缺失");
        if (!code.equals(store.smsCodes.get(phone))) throw new ApiError(22031, "验证码不正确");
        String key = phone + "/" + code;
        if ("check".equals(req.get("step"))) {
            checkedAt.putIfAbsent(key, System.currentTimeMillis());
        } else if (checkedAt.containsKey(key) && System.currentTimeMillis() - checkedAt.get(key) > CODE_LIFE_MS) {
            throw new ApiError(22032, "验证码已过期");
        }
        return code;
    }

    private static void spend(Store store, String phone, String code) {
        store.smsCodes.remove(phone);
        checkedAt.remove(phone + "/" + code);
    }

    private static String password(String p, int missing, int invalid) throws ApiError {
        if (p == null || p.isEmpty()) throw new ApiError(missing, "密码缺失");
        if (!p.matches("\\w{4,20}")) throw new ApiError(invalid, "密码不合法");
        return p;
    }
}
