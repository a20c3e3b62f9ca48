// Stands in for the app's backend: the parameters of one API call (query and form body, as FormRequest sends them).
package stubserver;

import java.util.Map;

public class Req {
    public final Map<String, String> params;
    private final Store store;

    Req(Map<String, String> params, Store store) {
        this.params = params;
        this.store = store;
    }

    public String get(String k) {
        return params.get(k);
    }

    public int getInt(String k, int def) {
        try {
            return Integer.parseInt(params.get(k).trim());
        } catch (RuntimeException e) {
            return def;
        }
    }

    /** The user whose userid and token the call carries; 22001 (token expired) otherwise. */
    public Store.User user() throws ApiError {
        Store.User u = store.userById(get("userid"));
        if (u == null || u.token == null || !u.token.equals(get("token"))) {
            throw new ApiError(22001, "token已过期");
        }
        return u;
    }
}
