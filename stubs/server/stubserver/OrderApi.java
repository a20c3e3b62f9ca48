// Stands in for the app's backend: checkout and order creation (Checkout/order, Checkout/bonus, Order/createOrder)
// and the time left to pay an order (Pay/overtime). The goods come from the user's selected cart lines in CartApi;
// each order made is kept in ORDERS, per user, for the order list and detail endpoints to read.
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

public final class OrderApi {

    /** Seconds an order may stay unpaid. */
    public static final int PAY_LIMIT_SECONDS = 30 * 60;
    /** A tariff up to this much is waived (as in the cart). */
    static final double TARIFF_DERATE_MINIMUM = 50;
    /** Shipping is free from this goods amount on, else SHIPPING_FEE. */
    static final double FREE_SHIPPING_FROM = 99, SHIPPING_FEE = 10;

    /** One order, its fields named as the order endpoints answer them. */
    public static class Order {
        public String order_id, order_sn, add_time;
        /** notpay, notship, notreceive, finished or canceled; status is its text. */
        public String type = "notpay", status = "待付款";
        /** When an unpaid order expires (epoch millis). */
        public long pay_deadline;
        public String address_id, consignee, tel, province_name, city_name, district_name, address;
        public String warehouse_name, pay_name = "", invoice_no = "";
        public String goods_amount, shipping_fee, shipping_mode, goods_rate_price, goods_tariff_derate_minimum;
        public String bonus_id = "", bonus = "0.00", order_amount;
        public int orderSize;
        /** {goods_id, goods_thumb, goods_name, goods_price, goods_number, goods_attr, rate} */
        public List<JSONObject> goodslist = new ArrayList<>();
    }

    /** Each user's orders, oldest first. */
    public static final Map<Store.User, List<Order>> ORDERS = new HashMap<>();

    /**
     * The user's shipping addresses (ShippingAddressItem's keys; is_default "1" on the default one) and coupons
     * (MyCouponItemDO's keys; a used one has used_time and order_id). Their own endpoints own them and may point
     * these at their lists: the addresses are AddressApi's (seeded from data/addresses.json), the coupons MiscApi's
     * (seeded from data/coupons.json).
     */
    public static Function<Store.User, List<JSONObject>> addresses = AddressApi::addresses;
    public static Function<Store.User, List<JSONObject>> coupons = MiscApi::coupons;

    private static int nextOrderId = 1;

    static void register(ApiServer s) {
        // ORDER_CONFIRM: userid, token, cartidstr, [bonusid]
        s.register("Checkout", "order", req -> {
            Store.User u = req.user();
            List<JSONObject> lines = lines(u, req.get("cartidstr"));
            JSONObject coupon = coupon(u, req.get("bonusid"), goodsAmount(lines));
            JSONObject r = new JSONObject();
            JSONObject address = defaultAddress(u);
            if (address != null) r.put("address", address);
            r.put("total", totals(lines, coupon));
            r.put("page", "1");
            r.put("pagesize", String.valueOf(lines.size()));
            JSONObject bonusList = new JSONObject();
            bonusList.put("total", String.valueOf(usableCoupons(u, goodsAmount(lines)).size()));
            r.put("bonus_list", bonusList);
            JSONObject cartList = new JSONObject();
            cartList.put("warehouse_name", lines.get(0).getString("warehouse_name"));
            cartList.put("goods_list", lines);
            r.put("cart_list", cartList);
            return r;
        });
        // COUPON_CHOICE: userid, token, cartidstr
        s.register("Checkout", "bonus", req -> {
            Store.User u = req.user();
            List<JSONObject> usable = usableCoupons(u, goodsAmount(lines(u, req.get("cartidstr"))));
            JSONObject r = new JSONObject();
            r.put("item_list", usable);
            r.put("page", "1");
            r.put("pagesize", String.valueOf(usable.size()));
            return r;
        });
        // ORDER_CREATE: userid, token, cartidstr, addressid, [bonusid]
        s.register("Order", "createOrder", req -> {
            Store.User u = req.user();
            List<JSONObject> lines = lines(u, req.get("cartidstr"));
            JSONObject address = address(u, req.get("addressid"));
            JSONObject coupon = coupon(u, req.get("bonusid"), goodsAmount(lines));
            Order o = createOrder(u, lines, address, coupon);
            StringBuilder recIds = new StringBuilder();
            for (JSONObject l : lines) recIds.append(l.getString("rec_id")).append(',');
            CartApi.remove(u, recIds.toString());
            if (coupon != null) {
                coupon.put("used_time", o.add_time);
                coupon.put("order_id", o.order_id);
            }
            JSONObject r = new JSONObject();
            r.put("orderid", o.order_id);
            r.put("order_sn", o.order_sn);
            r.put("order_amount", o.order_amount);
            return r;
        });
        // ORDER_TIME: userid, token, orderid -> seconds left to pay (0 once expired or no longer unpaid)
        s.register("Pay", "overtime", req -> {
            Order o = order(req.user(), req.get("orderid"));
            long left = "notpay".equals(o.type) ? (o.pay_deadline - System.currentTimeMillis() + 999) / 1000 : 0;
            JSONObject r = new JSONObject();
            r.put("pay_overtime_limit", String.valueOf(Math.max(0, left)));
            return r;
        });
    }

    /** The user's orders (an empty list to start with). */
    public static synchronized List<Order> orders(Store.User user) {
        return ORDERS.computeIfAbsent(user, k -> new ArrayList<>());
    }

    /** The user's order with this id; 25002 without an id, 25003 if there is none. */
    public static synchronized Order order(Store.User user, String orderId) throws ApiError {
        if (orderId == null || orderId.isEmpty()) throw new ApiError(25002, "orderId缺失");
        for (Order o : orders(user)) if (o.order_id.equals(orderId)) return o;
        throw new ApiError(25003, "订单不存在");
    }

    private static synchronized Order createOrder(Store.User u, List<JSONObject> lines, JSONObject address,
            JSONObject coupon) {
        JSONObject t = totals(lines, coupon);
        Order o = new Order();
        o.order_id = String.valueOf(nextOrderId++);
        Date now = new Date();
        o.order_sn = new SimpleDateFormat("yyyyMMdd").format(now) + String.format("%06d", Integer.parseInt(o.order_id));
        o.add_time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(now);
        o.pay_deadline = now.getTime() + PAY_LIMIT_SECONDS * 1000L;
        o.address_id = address.getString("address_id");
        o.consignee = address.getString("consignee");
        o.tel = address.getString("tel");
        o.province_name = address.getString("province_name");
        o.city_name = address.getString("city_name");
        o.district_name = address.getString("district_name");
        o.address = address.getString("address");
        o.warehouse_name = lines.get(0).getString("warehouse_name");
        o.goods_amount = t.getString("goods_price");
        o.shipping_fee = t.getString("shipping_fee");
        o.shipping_mode = t.getString("shipping_mode");
        o.goods_rate_price = t.getString("goods_rate_price");
        o.goods_tariff_derate_minimum = t.getString("goods_tariff_derate_minimum");
        o.bonus = t.getString("bonus_money");
        if (coupon != null) o.bonus_id = coupon.getString("bonus_id");
        o.order_amount = t.getString("total_price");
        for (JSONObject l : lines) {
            JSONObject g = new JSONObject();
            for (String k : new String[] {"goods_id", "goods_thumb", "goods_name", "goods_price", "goods_number"}) {
                g.put(k, l.getString(k));
            }
            g.put("goods_attr", l.getString("specifications"));
            g.put("rate", l.getString("format_rate"));
            o.goodslist.add(g);
            o.orderSize += l.getIntValue("goods_number");
        }
        orders(u).add(o);
        return o;
    }

    /** The selected, buyable cart lines with these rec_ids; 25001 without ids, 20003 if none is left. */
    private static List<JSONObject> lines(Store.User u, String recIds) throws ApiError {
        if (recIds == null || recIds.isEmpty()) throw new ApiError(25001, "cartidstr缺失");
        List<String> selected = new ArrayList<>();
        for (JSONObject l : CartApi.selected(u)) selected.add(l.getString("rec_id"));
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject l : CartApi.lines(u, recIds)) if (selected.contains(l.getString("rec_id"))) out.add(l);
        if (out.isEmpty()) throw new ApiError(20003, "购物车信息不存在");
        return out;
    }

    private static double goodsAmount(List<JSONObject> lines) {
        double sum = 0;
        for (JSONObject l : lines) sum += l.getDoubleValue("goods_price") * l.getIntValue("goods_number");
        return sum;
    }

    /** The amounts of ORDER_CONFIRM's "total", with the coupon (or null) taken off. */
    private static JSONObject totals(List<JSONObject> lines, JSONObject coupon) {
        double goods = goodsAmount(lines), tariff = 0;
        for (JSONObject l : lines) {
            String rate = l.getString("format_rate") == null ? "" : l.getString("format_rate").replaceAll("[^0-9.]", "");
            if (!rate.isEmpty()) tariff += l.getDoubleValue("goods_price") * l.getIntValue("goods_number") * Double.parseDouble(rate) / 100;
        }
        tariff = Math.round(tariff * 100) / 100.0;
        boolean freeShipping = goods >= FREE_SHIPPING_FROM;
        double bonus = coupon == null ? 0 : coupon.getDoubleValue("type_money");
        double total = goods + (tariff > TARIFF_DERATE_MINIMUM ? tariff : 0) + (freeShipping ? 0 : SHIPPING_FEE) - bonus;
        JSONObject t = new JSONObject();
        t.put("goods_price", money(goods));
        t.put("goods_rate_price", money(tariff));
        t.put("goods_tariff_derate_minimum", money(TARIFF_DERATE_MINIMUM));
        t.put("shipping_fee", money(SHIPPING_FEE));
        t.put("shipping_mode", freeShipping ? "1" : "0");
        t.put("bonus_money", money(bonus));
        t.put("total_price", money(Math.max(0, total)));
        return t;
    }

    private static String money(double v) {
        return String.format("%.2f", v);
    }

    /** Unused, valid today, and reached by this goods amount. */
    private static List<JSONObject> usableCoupons(Store.User u, double goodsAmount) {
        String today = LocalDate.now().toString();
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject c : coupons.apply(u)) {
            String used = c.getString("used_time");
            if ((used == null || used.isEmpty()) && c.getString("use_start_date").compareTo(today) <= 0
                    && c.getString("use_end_date").compareTo(today) >= 0
                    && c.getDoubleValue("min_goods_amount") <= goodsAmount) {
                out.add(c);
            }
        }
        return out;
    }

    /** The usable coupon with this id, null for none ("" or absent); 10005 if it can't be used. */
    private static JSONObject coupon(Store.User u, String bonusId, double goodsAmount) throws ApiError {
        if (bonusId == null || bonusId.isEmpty()) return null;
        for (JSONObject c : usableCoupons(u, goodsAmount)) if (bonusId.equals(c.getString("bonus_id"))) return c;
        throw new ApiError(10005, "bonus_参数错误");
    }

    private static JSONObject defaultAddress(Store.User u) {
        List<JSONObject> all = addresses.apply(u);
        for (JSONObject a : all) if ("1".equals(a.getString("is_default"))) return a;
        return all.isEmpty() ? null : all.get(0);
    }

    /** The user's address with this id; 21001 without an id, 21002 if it is not one of theirs. */
    private static JSONObject address(Store.User u, String addressId) throws ApiError {
        if (addressId == null || addressId.isEmpty()) throw new ApiError(21001, "addressId参数缺失");
        for (JSONObject a : addresses.apply(u)) if (addressId.equals(a.getString("address_id"))) return a;
        throw new ApiError(21002, "addressId参数错误");
    }
}
