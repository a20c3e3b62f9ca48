package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stands in for the backend's Cart endpoints (Cart/showList, actSelectGoods, actChange, actDelete).
 * Each user's cart is a list of lines {rec_id, goods_id, goods_number, is_selected}, kept per
 * Store.User (so a new server starts with new carts), seeded from data/carts.json; goods come from
 * data/goods.json. Answers group lines by warehouse with totals of the selected valid goods.
 * Other areas use add and buyNow (ADD_TO_SHOPPING_CAR), lines/selected and remove (order creation).
 * A buy-now line is kept apart from the cart (BUY_NOW): orders take it, the cart list doesn't show it.
 */
public final class CartApi {

    private static final Map<Store.User, List<JSONObject>> CARTS = new HashMap<>();
    private static final Map<Store.User, List<JSONObject>> BUY_NOW = new HashMap<>();
    private static ApiServer server;
    private static int nextRecId = 1000;

    static void register(ApiServer s) {
        server = s;
        s.register("Cart", "showList", req -> {
            Map<String, List<JSONObject>> groups = groups(rows(cart(req.user()), null));
            JSONArray list = new JSONArray();
            for (List<JSONObject> g : groups.values()) {
                JSONObject item = new JSONObject();
                item.put("warehouse_name", g.get(0).getString("warehouse_name"));
                item.put("goods_list", g);
                item.put("total", total(g));
                list.add(item);
            }
            JSONObject r = new JSONObject();
            r.put("item_list", list);
            r.put("page", "1");
            r.put("pagesize", String.valueOf(list.size()));
            return r;
        });
        s.register("Cart", "actSelectGoods", req -> {
            String sel = "0".equals(req.get("is_select")) ? "0" : "1";
            for (JSONObject line : find(req.user(), req.get("rec_id"))) line.put("is_selected", sel);
            return groupTotal(req);
        });
        s.register("Cart", "actChange", req -> {
            List<JSONObject> found = find(req.user(), req.get("rec_id"));
            int n = req.getInt("number", 0);
            if (n < 1 || n > stock(good(found.get(0).getString("goods_id")))) throw new ApiError(20001, "库存不足");
            found.get(0).put("goods_number", n);
            return groupTotal(req);
        });
        s.register("Cart", "actDelete", req -> {
            List<JSONObject> found = find(req.user(), req.get("rec_id"));
            cart(req.user()).removeAll(found);
            return groupTotal(req);
        });
    }

    /** Puts count more of the good in the user's cart (one line per good, selected); returns its rec_id. */
    public static synchronized String add(Store.User user, String goodsId, int count) throws ApiError {
        JSONObject g = good(goodsId);
        if (g == null) throw new ApiError(20004, "商品不存在");
        for (JSONObject line : cart(user)) {
            if (goodsId.equals(line.getString("goods_id"))) {
                int n = line.getIntValue("goods_number") + count;
                if (n > stock(g)) throw new ApiError(20001, "库存不足");
                line.put("goods_number", n);
                line.put("is_selected", "1");
                return line.getString("rec_id");
            }
        }
        if (count < 1 || count > stock(g)) throw new ApiError(20001, "库存不足");
        return line(cart(user), goodsId, count, "1").getString("rec_id");
    }

    /** Buy now: a line of exactly count units of the good, apart from the user's cart; returns its rec_id. */
    public static synchronized String buyNow(Store.User user, String goodsId, int count) throws ApiError {
        JSONObject g = good(goodsId);
        if (g == null) throw new ApiError(20004, "商品不存在");
        if (count < 1 || count > stock(g)) throw new ApiError(20001, "库存不足");
        return line(BUY_NOW.computeIfAbsent(user, k -> new ArrayList<>()), goodsId, count, "1").getString("rec_id");
    }

    /** The rows (good fields filled in) with these comma-joined rec_ids, buy-now lines too; the whole cart if null. */
    public static synchronized List<JSONObject> lines(Store.User user, String recIds) {
        return rows(recIds == null ? cart(user) : orderable(user), recIds);
    }

    /** The selected rows whose good can be bought. */
    public static synchronized List<JSONObject> selected(Store.User user) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject r : rows(orderable(user), null)) if (counts(r)) out.add(r);
        return out;
    }

    /** Takes the lines with these comma-joined rec_ids out of the cart (e.g. once ordered). */
    public static synchronized void remove(Store.User user, String recIds) {
        List<String> ids = List.of(recIds.split(","));
        cart(user).removeIf(l -> ids.contains(l.getString("rec_id")));
        BUY_NOW.getOrDefault(user, new ArrayList<>()).removeIf(l -> ids.contains(l.getString("rec_id")));
    }

    /** The cart's lines and the user's buy-now lines. */
    private static List<JSONObject> orderable(Store.User user) {
        List<JSONObject> all = new ArrayList<>(cart(user));
        all.addAll(BUY_NOW.getOrDefault(user, List.of()));
        return all;
    }

    private static List<JSONObject> cart(Store.User user) {
        List<JSONObject> c = CARTS.get(user);
        if (c == null) {
            CARTS.put(user, c = new ArrayList<>());
            JSONArray seeds = server.store.data.getJSONArray("carts");
            for (int i = 0; seeds != null && i < seeds.size(); i++) {
                JSONObject s = seeds.getJSONObject(i);
                if (user.user_id.equals(s.getString("user_id"))) {
                    line(c, s.getString("goods_id"), s.getIntValue("goods_number"), s.getString("is_selected"));
                }
            }
        }
        return c;
    }

    private static JSONObject line(List<JSONObject> lines, String goodsId, int count, String selected) {
        JSONObject line = new JSONObject();
        line.put("rec_id", String.valueOf(nextRecId++));
        line.put("goods_id", goodsId);
        line.put("goods_number", count);
        line.put("is_selected", selected);
        lines.add(line);
        return line;
    }

    /** Lines with these rec_ids; none found answers 20003. */
    private static synchronized List<JSONObject> find(Store.User user, String recIds) throws ApiError {
        List<JSONObject> out = new ArrayList<>();
        List<String> ids = recIds == null ? List.of() : List.of(recIds.split(","));
        for (JSONObject l : cart(user)) if (ids.contains(l.getString("rec_id"))) out.add(l);
        if (out.isEmpty()) throw new ApiError(20003, "购物车信息不存在");
        return out;
    }

    /** Cart rows as the app reads them: the line merged with its good's fields. */
    private static synchronized List<JSONObject> rows(List<JSONObject> lines, String recIds) {
        List<String> ids = recIds == null ? null : List.of(recIds.split(","));
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject l : lines) {
            if (ids != null && !ids.contains(l.getString("rec_id"))) continue;
            JSONObject g = good(l.getString("goods_id"));
            JSONObject r = new JSONObject();
            r.put("rec_id", l.getString("rec_id"));
            r.put("goods_id", l.getString("goods_id"));
            r.put("goods_number", l.getString("goods_number"));
            r.put("is_selected", l.getString("is_selected"));
            r.put("goods_name", g.getString("goods_name"));
            r.put("goods_thumb", g.getString("goods_thumb"));
            r.put("specifications", g.getString("specifications"));
            r.put("goods_price", g.getString("shop_price"));
            r.put("market_price", g.getString("market_price"));
            r.put("goodsallnumber", String.valueOf(stock(g)));
            r.put("format_rate", g.getString("format_rate"));
            r.put("is_on_sale", g.getString("is_on_sale"));
            r.put("suppliers_id", g.getString("suppliers_id"));
            r.put("warehouse_id", g.getString("warehouse_id"));
            r.put("warehouse_name", g.getString("warehouse_name"));
            out.add(r);
        }
        return out;
    }

    private static Map<String, List<JSONObject>> groups(List<JSONObject> rows) {
        Map<String, List<JSONObject>> groups = new LinkedHashMap<>();
        for (JSONObject r : rows) groups.computeIfAbsent(r.getString("warehouse_id"), k -> new ArrayList<>()).add(r);
        return groups;
    }

    /** {total} of the warehouse the request names. */
    private static JSONObject groupTotal(Req req) throws ApiError {
        List<JSONObject> g = groups(rows(cart(req.user()), null)).get(req.get("warehouse_id"));
        JSONObject r = new JSONObject();
        r.put("total", total(g == null ? List.of() : g));
        return r;
    }

    private static boolean counts(JSONObject row) {
        return "1".equals(row.getString("is_selected")) && !"0".equals(row.getString("is_on_sale"))
                && row.getIntValue("goodsallnumber") > 0;
    }

    /** Totals of the selected valid rows; the tariff is waived (hide_tariff "1") up to 50. */
    private static JSONObject total(List<JSONObject> rows) {
        double price = 0, saving = 0, tariff = 0;
        int num = 0;
        for (JSONObject r : rows) {
            if (!counts(r)) continue;
            int n = r.getIntValue("goods_number");
            double p = r.getDoubleValue("goods_price") * n;
            price += p;
            saving += r.getDoubleValue("market_price") * n - p;
            tariff += p * rate(r.getString("format_rate"));
            num += n;
        }
        boolean hide = tariff <= 50;
        JSONObject t = new JSONObject();
        t.put("goods_price", String.format("%.2f", price));
        t.put("saving", String.format("%.2f", saving));
        t.put("tariff", String.format("%.2f", tariff));
        t.put("hide_tariff", hide ? "1" : "0");
        t.put("total_price", String.format("%.2f", hide ? price : price + tariff));
        t.put("sumnum", String.valueOf(num));
        return t;
    }

    /** "11.9%" → 0.119 */
    private static double rate(String formatRate) {
        String digits = formatRate == null ? "" : formatRate.replaceAll("[^0-9.]", "");
        return digits.isEmpty() ? 0 : Double.parseDouble(digits) / 100;
    }

    private static int stock(JSONObject good) {
        return good.getIntValue("goods_number");
    }

    private static JSONObject good(String goodsId) {
        JSONArray goods = server.store.data.getJSONArray("goods");
        for (int i = 0; i < goods.size(); i++) {
            if (goods.getJSONObject(i).getString("goods_id").equals(goodsId)) return goods.getJSONObject(i);
        }
        return null;
    }
}
