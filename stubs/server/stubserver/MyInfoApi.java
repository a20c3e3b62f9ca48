// Stands in for the app's backend: the "my account" user endpoints (fenlicore_c=User) for the profile,
// nickname, sex and password, each working on the user record in Store.
package stubserver;

import com.alibaba.fastjson.JSONObject;

public class MyInfoApi {

    static void register(ApiServer s) {
        // MY_ACCOUNT_INFO: userid, token -> MyAccountInfoDO
        s.register("User", "userInfo", req -> {
            Store.User u = req.user();
            JSONObject o = new JSONObject(true);
            o.put("user_name", u.user_name);
            o.put("nick_name", u.nick_name);
            o.put("sex", u.sex);
            o.put("birthday", u.birthday);
            return o;
        });
        // MY_ACCOUNT_SET_NICKNAME: userid, token, nickname
        s.register("User", "setnickname", req -> {
            Store.User u = req.user();
            String nickname = req.get("nickname");
            if (nickname == null || nickname.trim().isEmpty() || nickname.length() > 20) {
                throw new ApiError(22027, "昵称格式错误");
            }
            u.nick_name = nickname;
            return null;
        });
        // MY_ACCOUNT_SET_SEX: userid, token, sex (1 male, 2 female, 3 secret)
        s.register("User", "setsex", req -> {
            Store.User u = req.user();
            int sex = req.getInt("sex", 0);
            if (sex < 1 || sex > 3) throw new ApiError(10001, "user_参数错误");
            u.sex = String.valueOf(sex);
            return null;
        });
        // MY_ACCOUNT_CHANGE_PASSWORD: userid, token, password (the old one), newpassword
        s.register("User", "modPwd", req -> {
            Store.User u = req.user();
            String old = req.get("password");
            String next = req.get("newpassword");
            if (old == null || old.isEmpty()) throw new ApiError(22040, "密码缺失");
            if (!u.password.equals(old)) throw new ApiError(22044, "密码不正确");
            if (next == null || next.isEmpty()) throw new ApiError(22045, "新密码缺失");
            if (!next.matches("\\w{4,20}")) throw new ApiError(22046, "新密码不合法");
            u.password = next;
            return null;
        });
    }
}
