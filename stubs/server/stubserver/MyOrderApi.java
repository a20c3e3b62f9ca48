// Stands in for the app's backend: a user's orders (Order/orderList, orderDetail, cancelOrder, delOrder,
// confirmOrder, trackOrder). The orders are OrderApi's (OrderApi.ORDERS); this file changes their state and keeps
// the times of each step (placed, paid, shipped, received, cancelled), from which the tracking rows are made.
// data/orders.json seeds a few orders in later states; they join a user's list, before the orders the user makes,
// on the user's first call here.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class MyOrderApi {

    /** The state text of each order type. */
    static final Map<String, String> STATUS = new HashMap<>();
    /** Per order: when each step happened ("add", "pay", "ship", "receive", "cancel"), and the courier. */
    static final Map<OrderApi.Order, JSONObject> STEPS = new HashMap<>();
    private static final Set<Store.User> SEEDED = new HashSet<>();
    private static ApiServer server;

    static {
        String[] types = {"notpay", "待付款", "notship", "待发货", "notreceive", "待收货", "finished", "已完成", "canceled", "已取消"};
        for (int i = 0; i < types.length; i += 2) STATUS.put(types[i], types[i + 1]);
    }

    static void register(ApiServer s) {
        server = s;
        // MY_ORDER: userid, token, type (all or a state), page, pagesize -> newest first
        s.register("Order", "orderList", req -> {
            String type = req.get("type");
            if (!"all".equals(type) && !STATUS.containsKey(type)) throw new ApiError(10002, "order_参数错误");
            List<JSONObject> rows = new ArrayList<>();
            List<OrderApi.Order> all = orders(req.user());
            for (int i = all.size() - 1; i >= 0; i--) {
                OrderApi.Order o = all.get(i);
                if (!"all".equals(type) && !type.equals(o.type)) continue;
                JSONObject row = new JSONObject(true);
                row.put("order_id", o.order_id);
                row.put("order_sn", o.order_sn);
                row.put("type", o.type);
                row.put("status", o.status);
                row.put("warehouse_name", o.warehouse_name);
                row.put("order_amount", o.order_amount);
                row.put("shipping_fee", "1".equals(o.shipping_mode) ? "0.00" : o.shipping_fee);
                row.put("orderSize", String.valueOf(o.orderSize));
                row.put("orderTex", o.goods_rate_price);
                row.put("goodslist", o.goodslist);
                rows.add(row);
            }
            int page = Math.max(1, req.getInt("page", 1)), size = Math.max(1, req.getInt("pagesize", 20));
            JSONObject r = new JSONObject(true);
            r.put("item_list", rows.subList(Math.min(rows.size(), (page - 1) * size), Math.min(rows.size(), page * size)));
            r.put("page", String.valueOf(page));
            r.put("pagesize", String.valueOf(size));
            return r;
        });
        // ORDER_DETAIL: userid, token, orderid -> OrderDetailDO
        s.register("Order", "orderDetail", req -> {
            OrderApi.Order o = order(req);
            JSONObject r = (JSONObject) JSONObject.toJSON(o);
            r.remove("pay_deadline");
            long left = "notpay".equals(o.type) ? (o.pay_deadline - System.currentTimeMillis() + 999) / 1000 : 0;
            r.put("pay_overtime_remain", String.valueOf(Math.max(0, left)));
            return r;
        });
        // ORDER_CANCEL: userid, token, orderid, cancelReasonType ("0" to "6" by the user, "7" when time ran out)
        s.register("Order", "cancelOrder", req -> {
            OrderApi.Order o = order(req);
            String reason = req.get("cancelReasonType");
            if (reason == null || !reason.matches("[0-7]")) throw new ApiError(10002, "order_参数错误");
            step(o, Arrays.asList("notpay", "notship"), "canceled", "cancel").put("cancel_reason", reason);
            return done(o);
        });
        // ORDER_CONFIRM_RECEIPT: userid, token, orderid
        s.register("order", "confirmOrder", req -> {
            OrderApi.Order o = order(req);
            step(o, Arrays.asList("notreceive"), "finished", "receive");
            return done(o);
        });
        // ORDER_DELETE: userid, token, orderid; only a finished or cancelled order
        s.register("Order", "delOrder", req -> {
            Store.User u = req.user();
            OrderApi.Order o = order(req);
            if (!"finished".equals(o.type) && !"canceled".equals(o.type)) throw new ApiError(10002, "order_参数错误");
            synchronized (OrderApi.class) {
                OrderApi.orders(u).remove(o);
            }
            return done(o);
        });
        // ORDER_TRACK: userid, token, orderid -> OrderTrackDO, the newest step first
        s.register("order", "trackOrder", req -> {
            OrderApi.Order o = order(req);
            JSONObject steps = steps(o);
            String[][] texts = {
                {"add", "您的订单已提交，等待付款"},
                {"pay", "您的订单已付款，等待" + o.warehouse_name + "发货"},
                {"ship", "您的订单已由" + o.warehouse_name + "发出，" + steps.getString("shipping_name") + "运单号：" + o.invoice_no},
                {"receive", "您的订单已签收，感谢您的购买"},
                {"cancel", "您的订单已取消"}};
            List<JSONObject> rows = new ArrayList<>();
            for (String[] t : texts) {
                if (steps.getString(t[0]) == null) continue;
                JSONObject row = new JSONObject(true);
                row.put("process_info", t[1]);
                row.put("upload_time", steps.getString(t[0]));
                rows.add(0, row);
            }
            JSONObject r = new JSONObject(true);
            r.put("status_desc", o.status);
            r.put("status", "finished".equals(o.type) ? "522" : "0");
            r.put("invoice_no", o.invoice_no);
            r.put("shipping_name", steps.getString("shipping_name"));
            r.put("track_list", rows);
            return r;
        });
    }

    /** The user's orders, with their seeded ones first. */
    public static List<OrderApi.Order> orders(Store.User u) {
        synchronized (OrderApi.class) {
            if (SEEDED.add(u)) OrderApi.orders(u).addAll(0, seeds(u));
            return new ArrayList<>(OrderApi.orders(u));
        }
    }

    private static OrderApi.Order order(Req req) throws ApiError {
        Store.User u = req.user();
        orders(u);
        return OrderApi.order(u, req.get("orderid"));
    }

    public static synchronized JSONObject steps(OrderApi.Order o) {
        return STEPS.computeIfAbsent(o, k -> {
            JSONObject steps = new JSONObject();
            steps.put("add", o.add_time);
            return steps;
        });
    }

    /** Moves the order from one of these types to the next and notes when; 10002 from any other type. */
    private static synchronized JSONObject step(OrderApi.Order o, List<String> from, String to, String step)
            throws ApiError {
        if (!from.contains(o.type)) throw new ApiError(10002, "order_参数错误");
        o.type = to;
        o.status = STATUS.get(to);
        JSONObject steps = steps(o);
        steps.put(step, time(System.currentTimeMillis()));
        return steps;
    }

    private static JSONObject done(OrderApi.Order o) {
        JSONObject r = new JSONObject(true);
        r.put("order_id", o.order_id);
        r.put("type", o.type);
        return r;
    }

    private static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    /**
     * The user's orders of data/orders.json: the goods and their amounts from the goods table (as OrderApi reckons
     * them), the receiver from the user's address, each step's time counted back from now.
     */
    private static List<OrderApi.Order> seeds(Store.User u) {
        List<OrderApi.Order> out = new ArrayList<>();
        JSONArray all = server.store.data.getJSONArray("orders");
        JSONArray goods = server.store.data.getJSONArray("goods");
        long now = System.currentTimeMillis();
        for (int i = 0; all != null && i < all.size(); i++) {
            JSONObject seed = all.getJSONObject(i);
            if (!u.user_id.equals(seed.getString("user_id"))) continue;
            OrderApi.Order o = new OrderApi.Order();
            o.order_id = seed.getString("order_id");
            o.type = seed.getString("type");
            o.status = STATUS.get(o.type);
            JSONObject ago = seed.getJSONObject("minutes_ago");
            JSONObject steps = new JSONObject();
            for (String step : ago.keySet()) steps.put(step, time(now - ago.getLongValue(step) * 60000));
            steps.put("shipping_name", seed.getString("shipping_name"));
            long added = now - ago.getLongValue("add") * 60000;
            o.add_time = time(added);
            o.pay_deadline = added + OrderApi.PAY_LIMIT_SECONDS * 1000L;
            o.order_sn = new SimpleDateFormat("yyyyMMdd").format(new Date(added)) + String.format("%06d", Integer.parseInt(o.order_id));
            o.pay_name = seed.getString("pay_name");
            o.invoice_no = seed.getString("invoice_no");
            for (JSONObject a : OrderApi.addresses.apply(u)) {
                if (!a.getString("address_id").equals(seed.getString("address_id"))) continue;
                o.address_id = a.getString("address_id");
                o.consignee = a.getString("consignee");
                o.tel = a.getString("tel");
                o.province_name = a.getString("province_name");
                o.city_name = a.getString("city_name");
                o.district_name = a.getString("district_name");
                o.address = a.getString("address");
            }
            double amount = 0, tariff = 0;
            for (Object item : seed.getJSONArray("goods")) {
                JSONObject line = (JSONObject) item;
                for (int j = 0; j < goods.size(); j++) {
                    JSONObject g = goods.getJSONObject(j);
                    if (!g.getString("goods_id").equals(line.getString("goods_id"))) continue;
                    int n = line.getIntValue("goods_number");
                    JSONObject row = new JSONObject(true);
                    row.put("goods_id", g.getString("goods_id"));
                    row.put("goods_thumb", g.getString("goods_thumb"));
                    row.put("goods_name", g.getString("goods_name"));
                    row.put("goods_price", g.getString("shop_price"));
                    row.put("goods_number", String.valueOf(n));
                    row.put("goods_attr", g.getString("specifications"));
                    row.put("rate", g.getString("format_rate"));
                    o.goodslist.add(row);
                    o.orderSize += n;
                    o.warehouse_name = g.getString("warehouse_name");
                    amount += g.getDoubleValue("shop_price") * n;
                    tariff += g.getDoubleValue("shop_price") * n * Double.parseDouble(g.getString("format_rate").replace("%", "")) / 100;
                }
            }
            tariff = Math.round(tariff * 100) / 100.0;
            boolean free = amount >= OrderApi.FREE_SHIPPING_FROM;
            o.goods_amount = money(amount);
            o.goods_rate_price = money(tariff);
            o.goods_tariff_derate_minimum = money(OrderApi.TARIFF_DERATE_MINIMUM);
            o.shipping_fee = money(OrderApi.SHIPPING_FEE);
            o.shipping_mode = free ? "1" : "0";
            o.order_amount = money(amount + (tariff > OrderApi.TARIFF_DERATE_MINIMUM ? tariff : 0) + (free ? 0 : OrderApi.SHIPPING_FEE));
            STEPS.put(o, steps);
            out.add(o);
        }
        return out;
    }

    private static String money(double v) {
        return String.format("%.2f", v);
    }
}
