// Stands in for the app's backend: the user endpoints (fenlicore_c=User) for SMS codes and login.
// The SMS itself is the server's log line "[SMS] phone code"; tests read the code from Store.smsCodes.
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.util.Random;

public class UserApi {
    private static final Random RANDOM = new Random();

    static void register(ApiServer s) {
        Store store = s.store;
        // GET_VERIFICATION_CODE: phone, type (1 register, 2 forgot password, 3 fast login)
        s.register("User", "getVerifyCode", req -> {
            String phone = phone(req);
            boolean known = store.userByPhone(phone) != null;
            if ("1".equals(req.get("type")) && known) throw new ApiError(22013, "手机号码已注册");
            if (!"1".equals(req.get("type")) && !known) throw new ApiError(22012, "手机号码未注册");
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            store.smsCodes.put(phone, code);
            System.out.println("[SMS] " + phone + " " + code);
            return null;
        });
        // LOGIN: phone, password -> UserDO
        s.register("User", "login", req -> {
            Store.User u = store.userByPhone(phone(req));
            if (req.get("password") == null || req.get("password").isEmpty()) throw new ApiError(22040, "密码缺失");
            if (u == null) throw new ApiError(22023, "用户名未注册");
            if (!u.password.equals(req.get("password"))) throw new ApiError(22051, "用户名或密码不正确");
            return userDO(store.login(u));
        });
    }

    /** The fields of the app's UserDO. */
    static JSONObject userDO(Store.User u) {
        JSONObject o = new JSONObject(true);
        o.put("user_id", u.user_id);
        o.put("token", u.token);
        o.put("nick_name", u.nick_name);
        o.put("user_name", u.user_name);
        o.put("sex", u.sex);
        return o;
    }

    static String phone(Req req) throws ApiError {
        String phone = req.get("phone");
        if (phone == null || phone.isEmpty()) throw new ApiError(22010, "手机号码参数缺失");
        if (!phone.matches("1\\d{10}")) throw new ApiError(22011, "手机号码错误");
        return phone;
    }
}
