// Stands in for the app's backend: the good-detail endpoints, GOOD_DETAIL (Goods/detail) and ADD_TO_SHOPPING_CAR
// (Cart/addToCart, also buy now with one_step_buy=1). Goods come from data/goods.json; the cart is CartApi's.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public class GoodDetailApi {

    static void register(ApiServer s) {
        Store store = s.store;
        // GOOD_DETAIL: goodsid -> {goods, goods_config}
        s.register("Goods", "detail", req -> {
            JSONObject goods = new JSONObject(good(store, req));
            String page = "http://127.0.0.1:" + ApiServer.PORT + "/?fenlicore_c=Goods&m=Hwshop&goodsid="
                    + goods.getString("goods_id") + "&fenlicore_a=";
            goods.put("goods_desc_url", page + "desc");
            goods.put("goods_param_url", page + "param");
            // the bonded-goods FAQ is for the goods of a bonded warehouse only
            if (goods.getString("warehouse_name").contains("保税")) goods.put("bonded_faq_url", page + "bondedFaq");
            JSONObject r = new JSONObject();
            r.put("goods", goods);
            r.put("goods_config", store.data.getJSONObject("goods_config"));
            return r;
        });
        // ADD_TO_SHOPPING_CAR: goodsid, number, userid, token [, one_step_buy] -> {rec_id}
        s.register("Cart", "addToCart", req -> {
            Store.User user = req.user();
            JSONObject g = good(store, req);
            if ("0".equals(g.getString("is_on_sale"))) throw new ApiError(20008, "商品未上架");
            JSONObject r = new JSONObject();
            String id = g.getString("goods_id");
            int number = req.getInt("number", 0);
            r.put("rec_id", "1".equals(req.get("one_step_buy")) ? CartApi.buyNow(user, id, number) : CartApi.add(user, id, number));
            return r;
        });
    }

    private static JSONObject good(Store store, Req req) throws ApiError {
        String id = req.get("goodsid");
        if (id == null || id.isEmpty()) throw new ApiError(10004, "goods_参数错误");
        JSONArray goods = store.data.getJSONArray("goods");
        for (int i = 0; i < goods.size(); i++) {
            if (id.equals(goods.getJSONObject(i).getString("goods_id"))) return goods.getJSONObject(i);
        }
        throw new ApiError(20004, "商品不存在");
    }
}
