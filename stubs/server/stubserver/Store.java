// Stands in for the app's backend: its database, in memory. Seeded from every stubs/server/data/*.json file
// (merged into `data`); users, login tokens and SMS codes are kept here. Areas keep their own per-user state in
// their *Api file.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class Store {
    public static final File DATA_DIR = new File("stubs/server/data");

    public static class User {
        public String phone, password, user_id, token, nick_name, user_name, sex, birthday;
    }

    public final JSONObject data = new JSONObject();
    public final List<User> users = new ArrayList<>();
    /** phone -> the last SMS code sent to it. */
    public final Map<String, String> smsCodes = new HashMap<>();

    public Store() {
        File[] files = DATA_DIR.listFiles((dir, name) -> name.endsWith(".json"));
        if (files == null) {
            throw new IllegalStateException("no data files in " + DATA_DIR.getAbsolutePath());
        }
        Arrays.sort(files);
        for (File f : files) {
            try {
                data.putAll(JSON.parseObject(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8)));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        users.addAll(data.getJSONArray("users").toJavaList(User.class));
    }

    public User userByPhone(String phone) {
        for (User u : users) if (u.phone.equals(phone)) return u;
        return null;
    }

    public User userById(String id) {
        for (User u : users) if (u.user_id.equals(id)) return u;
        return null;
    }

    /** Logs the user in: a new token, which makes the former one invalid. */
    public User login(User u) {
        u.token = UUID.randomUUID().toString().replace("-", "");
        return u;
    }
}
