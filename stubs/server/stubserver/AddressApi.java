// Stands in for the app's backend: the shipping address endpoints (fenlicore_c=Address: showList, actAdd, actEdit,
// actDelete, setDefault) on each user's own addresses, seeded from data/addresses.json, and the area tree
// (Transport/child) from data/areas.json. A user has one default address (is_default "1"): the first one added,
// then the one set; deleting it makes the next one the default.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class AddressApi {

    /** Addresses on a page of the list (the app sends no pagesize). */
    static final int PAGE_SIZE = 10;

    /** Each user's addresses (ShippingAddressItem's keys), newest first. */
    private static final Map<Store.User, List<JSONObject>> ADDRESSES = new HashMap<>();
    private static ApiServer server;
    private static int nextId = 600;

    static void register(ApiServer s) {
        server = s;
        // MY_ADDRESS_LIST: userid, token, page -> the default first, then the others newest first
        s.register("Address", "showList", req -> {
            List<JSONObject> all = new ArrayList<>(addresses(req.user()));
            all.sort(Comparator.comparing(a -> !"1".equals(a.getString("is_default"))));
            int page = Math.max(1, req.getInt("page", 1));
            JSONObject r = new JSONObject();
            r.put("item_list", new ArrayList<>(all.subList(Math.min(all.size(), (page - 1) * PAGE_SIZE),
                    Math.min(all.size(), page * PAGE_SIZE))));
            r.put("page", String.valueOf(page));
            r.put("pagesize", String.valueOf(PAGE_SIZE));
            return r;
        });
        // ADDRESS_ADD: userid, token, consignee, tel, number_id, address, province, city, district, zipcode, email
        s.register("Address", "actAdd", req -> {
            Store.User u = req.user();
            JSONObject a = fill(new JSONObject(), req);
            synchronized (AddressApi.class) {
                a.put("address_id", String.valueOf(nextId++));
            }
            a.put("user_id", u.user_id);
            a.put("is_default", addresses(u).isEmpty() ? "1" : "0");
            addresses(u).add(0, a);
            return a;
        });
        // ADDRESS_EDIT: the same, with address_id
        s.register("Address", "actEdit", req -> fill(find(req), req));
        // ADDRESS_DEL: userid, token, address_id
        s.register("Address", "actDelete", req -> {
            JSONObject a = find(req);
            List<JSONObject> all = addresses(req.user());
            all.remove(a);
            if ("1".equals(a.getString("is_default")) && !all.isEmpty()) all.get(0).put("is_default", "1");
            return null;
        });
        // ADDRESS_SET_DEFAULT: userid, token, address_id
        s.register("Address", "setDefault", req -> {
            JSONObject a = find(req);
            for (JSONObject o : addresses(req.user())) o.put("is_default", o == a ? "1" : "0");
            return null;
        });
        // ADDRESS_AREA_LIST: pid ("0": the provinces) -> the areas under it, none under a leaf
        s.register("Transport", "child", req -> {
            String pid = req.get("pid");
            if (pid == null || pid.isEmpty()) throw new ApiError(21101, "parent_id参数缺失");
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject area : areas()) if (pid.equals(area.getString("topid"))) out.add(area);
            JSONObject r = new JSONObject();
            r.put("item_list", out);
            r.put("page", "1");
            r.put("pagesize", String.valueOf(out.size()));
            return r;
        });
    }

    /** The user's addresses, first a copy of their seeds; OrderApi reads them too. */
    public static synchronized List<JSONObject> addresses(Store.User u) {
        return ADDRESSES.computeIfAbsent(u, k -> {
            List<JSONObject> out = new ArrayList<>();
            JSONArray seeds = server.store.data.getJSONArray("addresses");
            for (int i = 0; seeds != null && i < seeds.size(); i++) {
                if (u.user_id.equals(seeds.getJSONObject(i).getString("user_id"))) out.add((JSONObject) seeds.getJSONObject(i).clone());
            }
            return out;
        });
    }

    /** The caller's address with the request's address_id; 21001 without one, 21002 if it is not theirs. */
    private static JSONObject find(Req req) throws ApiError {
        String id = req.get("address_id");
        if (id == null || id.isEmpty()) throw new ApiError(21001, "addressId参数缺失");
        for (JSONObject a : addresses(req.user())) if (id.equals(a.getString("address_id"))) return a;
        throw new ApiError(21002, "addressId参数错误");
    }

    /**
     * Writes the request's fields into the address, with the names of its area ids (a two-level area comes as
     * province and city, district ""); 10003 if the receiver, phone, detail or a known area is missing.
     */
    private static JSONObject fill(JSONObject a, Req req) throws ApiError {
        String province = area(req.get("province")), city = area(req.get("city"));
        String district = empty(req.get("district")) ? "" : area(req.get("district"));
        if (empty(req.get("consignee")) || empty(req.get("tel")) || empty(req.get("address")) || province == null
                || city == null || district == null) {
            throw new ApiError(10003, "address_参数错误");
        }
        for (String k : new String[] {"consignee", "tel", "number_id", "address", "province", "city", "district",
                "zipcode", "email"}) {
            a.put(k, req.get(k) == null ? "" : req.get(k));
        }
        a.put("province_name", province);
        a.put("city_name", city);
        a.put("district_name", district);
        return a;
    }

    /** The name of the area with this id, null if there is none. */
    private static String area(String cid) {
        for (JSONObject area : areas()) if (area.getString("cid").equals(cid)) return area.getString("name");
        return null;
    }

    private static List<JSONObject> areas() {
        return server.store.data.getJSONArray("areas").toJavaList(JSONObject.class);
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }
}
