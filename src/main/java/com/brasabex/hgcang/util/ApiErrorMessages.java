/*
 * Maps numeric API error codes from the server to Android string resources so they can be shown as
 * localized text. The static block fills one SparseIntArray when the class is first used. It is
 * grouped by code range, and a doc comment above an entry gives that code's meaning.
 * getErrorMessage looks the code up and resolves the resource through the application's Resources.
 * A code with no entry falls back to the generic network error text with the code appended. Adding
 * a message takes one put line here plus a matching string resource.
 */
package com.brasabex.hgcang.util;

import android.util.SparseIntArray;

import com.brasabex.hgcang.R;
import com.brasabex.hgcang.activity.HaiApplication;

/**
 * API错误消息映射
 *
 */
public class ApiErrorMessages {

    /**
     * Keys are error codes and values are R.string ids, stored as primitive ints without boxing.
     * In this class only the static block writes it; afterwards it is only read. get returns 0 for
     * a key that was never put, and getErrorMessage relies on that.
     */
    private static final SparseIntArray MESSAGES = new SparseIntArray();


    static {
        // 3000 range: codes tied to the username and to querying user info, per their resource
        // names.
        MESSAGES.put(3001, R.string.api_code_3001_username_can_not_be_empty);
        MESSAGES.put(3002, R.string.api_code_3002_query_user_info_error);

        // 5001 to 5031 is not contiguous: 5004, 5010, 5019 and 5020 have no entry. A server
        // sending 5010 therefore gets the fallback text ending in ",错误码5010" rather than a
        // specific message.
        MESSAGES.put(5001, R.string.api_code_5001);
        MESSAGES.put(5002, R.string.api_code_5002);
        MESSAGES.put(5003, R.string.api_code_5003);
        MESSAGES.put(5005, R.string.api_code_5005);
        MESSAGES.put(5006, R.string.api_code_5006);
        MESSAGES.put(5007, R.string.api_code_5007);
        MESSAGES.put(5008, R.string.api_code_5008);
        MESSAGES.put(5009, R.string.api_code_5009);
        MESSAGES.put(5011, R.string.api_code_5011);
        MESSAGES.put(5012, R.string.api_code_5012);
        MESSAGES.put(5013, R.string.api_code_5013);
        MESSAGES.put(5014, R.string.api_code_5014);
        MESSAGES.put(5015, R.string.api_code_5015);
        MESSAGES.put(5016, R.string.api_code_5016);
        MESSAGES.put(5017, R.string.api_code_5017);
        MESSAGES.put(5018, R.string.api_code_5018);
        MESSAGES.put(5021, R.string.api_code_5021);
        MESSAGES.put(5022, R.string.api_code_5022);
        MESSAGES.put(5023, R.string.api_code_5023);
        MESSAGES.put(5024, R.string.api_code_5024);
        MESSAGES.put(5025, R.string.api_code_5025);
        MESSAGES.put(5026, R.string.api_code_5026);
        MESSAGES.put(5027, R.string.api_code_5027);
        MESSAGES.put(5028, R.string.api_code_5028);
        MESSAGES.put(5029, R.string.api_code_5029);
        MESSAGES.put(5030, R.string.api_code_5030);
        MESSAGES.put(5031, R.string.api_code_5031);

        // 6000 through 6014 are contiguous, fifteen entries, each with a resource named only by
        // its code.
        MESSAGES.put(6000, R.string.api_code_6000);
        MESSAGES.put(6001, R.string.api_code_6001);
        MESSAGES.put(6002, R.string.api_code_6002);
        MESSAGES.put(6003, R.string.api_code_6003);
        MESSAGES.put(6004, R.string.api_code_6004);
        MESSAGES.put(6005, R.string.api_code_6005);
        MESSAGES.put(6006, R.string.api_code_6006);
        MESSAGES.put(6007, R.string.api_code_6007);
        MESSAGES.put(6008, R.string.api_code_6008);
        MESSAGES.put(6009, R.string.api_code_6009);
        MESSAGES.put(6010, R.string.api_code_6010);
        MESSAGES.put(6011, R.string.api_code_6011);
        MESSAGES.put(6012, R.string.api_code_6012);
        MESSAGES.put(6013, R.string.api_code_6013);
        MESSAGES.put(6014, R.string.api_code_6014);

        // 7001, 7002 and 8001 are single entries with resources named only by their codes.
        MESSAGES.put(7001, R.string.api_code_7001);
        MESSAGES.put(7002, R.string.api_code_7002);

        MESSAGES.put(8001, R.string.api_code_8001);

        /** 10000-tempTime不能为空或已过期 */
        MESSAGES.put(10000, R.string.api_code_10000_temptime_can_not_be_empty_or_timeout);
        /** 10001-user_参数错误 */
        MESSAGES.put(10001, R.string.api_code_10001_user_parameter_error);
        /** 10002-order_参数错误 */
        MESSAGES.put(10002, R.string.api_code_10002_order_parameter_error);
        /** 10003-address_参数错误 */
        MESSAGES.put(10003, R.string.api_code_10003_address_parameter_error);
        /** 10004-goods_参数错误 */
        MESSAGES.put(10004, R.string.api_code_10004_goods_parameter_error);
        /** 10005-bonus_参数错误 */
        MESSAGES.put(10005, R.string.api_code_10005_bonus_parameter_error);
        /** 10006-cart_参数错误 */
        MESSAGES.put(10006, R.string.api_code_10006_cart_parameter_error);

        MESSAGES.put(10000, R.string.api_code_10000_temptime_can_not_be_empty_or_timeout);
        MESSAGES.put(10001, R.string.api_code_10001_user_parameter_error);
        MESSAGES.put(10002, R.string.api_code_10002_order_parameter_error);
        MESSAGES.put(10003, R.string.api_code_10003_address_parameter_error);
        MESSAGES.put(10004, R.string.api_code_10004_goods_parameter_error);
        MESSAGES.put(10005, R.string.api_code_10005_bonus_parameter_error);

        // 20001 to 20010 are contiguous and, by their resource names, cover stock, cart, goods and
        // spec errors plus the login needed for one-step purchase.
        MESSAGES.put(20001, R.string.api_code_20001_stock_insufficient);
        MESSAGES.put(20002, R.string.api_code_20002_one_step_buy_must_be_login);
        MESSAGES.put(20003, R.string.api_code_20003_shopping_cart_information_does_not_exist);
        MESSAGES.put(20004, R.string.api_code_20004_The_goods_do_not_exist);
        MESSAGES.put(20005, R.string.api_code_20005_Lack_of_choice_of_goods_specifications);
        MESSAGES.put(20006, R.string.api_code_20006_can_not_empty_spec);
        MESSAGES.put(20007, R.string.api_code_20007_spec_parameter_error);
        MESSAGES.put(20008, R.string.api_code_20008_goods_has_not_sold);
        MESSAGES.put(20009, R.string.api_code_20009_goods_has_been_deleted);
        MESSAGES.put(20010, R.string.api_code_20010_goods_can_not_be_sold_separately);

        /** 21001-addressId参数缺失 */
        MESSAGES.put(21001, R.string.api_code_21001_addressid_parameter_miss);
        /** 21002-addressId参数错误 */
        MESSAGES.put(21002, R.string.api_code_21002_addressid_error);

        /** 21101-parent_id参数缺失 */
        MESSAGES.put(21101, R.string.api_code_21101_parent_id_miss);
        MESSAGES.put(21102, R.string.api_code_21002_addressid_error);

        /** 22001-token已过期 */
        MESSAGES.put(22001, R.string.api_code_22001_token_is_overdue);
        /** 22010-手机号码参数缺失 */
        MESSAGES.put(22010, R.string.api_code_22010_phone_parameter_miss);
        /** 22011-手机号码错误 */
        MESSAGES.put(22011, R.string.api_code_22011_phone_parameter_error);
        /** 22012-手机号码未注册 */
        MESSAGES.put(22012, R.string.api_code_22012_phone_had_not_register);
        /** 22013-手机号码已注册 */
        MESSAGES.put(22013, R.string.api_code_22013_phone_had_register);
        /** 22020-用户名缺失 */
        MESSAGES.put(22020, R.string.api_code_22020_username_parameter_miss);
        /** 22021-用户名已注册 */
        MESSAGES.put(22021, R.string.api_code_22021_user_had_register);
        /** 22023-用户名未注册 */
        MESSAGES.put(22023, R.string.api_code_22023_user_had_not_register);
        /** 22024-用户名ID缺失 */
        MESSAGES.put(22024, R.string.api_code_22024_userid_parameter_miss);
        /** 22027-昵称格式错误 */
        MESSAGES.put(22027, R.string.api_code_22027_nick_name_formal_error);
        /** 22030-验证码缺失 */
        MESSAGES.put(22030, R.string.api_code_22030_smscode_parameter_miss);
        /** 22031-验证码不正确 */
        MESSAGES.put(22031, R.string.api_code_22031_smscode_is_not_right);
        /** 22032-验证码已过期 */
        MESSAGES.put(22032, R.string.api_code_22032_smscode_is_overdue);
        /** 22040-密码缺失 */
        MESSAGES.put(22040, R.string.api_code_22040_password_parameter_miss);
        /** 22043-密码不合法 */
        MESSAGES.put(22043, R.string.api_code_22043_password_is_invalid);
        /** 22044-密码不正确 */
        MESSAGES.put(22044, R.string.api_code_22044_password_is_not_right);
        /** 22045-新密码缺失 */
        MESSAGES.put(22045, R.string.api_code_22045_new_password_parameter_miss);
        /** 22046-新密码不合法 */
        MESSAGES.put(22046, R.string.api_code_22046_new_password_is_invalid);
        /** 22050-手机号码或密码不正确 */
        MESSAGES.put(22050, R.string.api_code_22050_phone_or_pwd_is_not_right);
        /** 22051-用户名或密码不正确 */
        MESSAGES.put(22051, R.string.api_code_22051_username_or_pwd_is_not_right);

        /** 23001-goods_partition_id缺失 */
        MESSAGES.put(23001, R.string.api_code_23001_goods_partition_id_miss);
        /** 23002-category_id参数错误 */
        MESSAGES.put(23002, R.string.api_code_23002_category_id_error);
        /** 23003-country_id参数错误 */
        MESSAGES.put(23003, R.string.api_code_23003_country_id_error);

        /** 24001-bonusId缺失 */
        MESSAGES.put(24001, R.string.api_code_24001_bonusid_parameter_miss);

        /** 25001-cartidstr缺失 */
        MESSAGES.put(25001, R.string.api_code_25001_cartidstr_parameter_miss);
        /** 25002-orderId缺失 */
        MESSAGES.put(25002, R.string.api_code_25002_orderid_parameter_miss);
        /** 25003-订单不存在 */
        MESSAGES.put(25003, R.string.api_code_25003_the_order_does_not_exist);
        // Unlike its neighbours, 25004 uses a resource named only by its code, so its wording is
        // visible only in the string resources.
        MESSAGES.put(25004, R.string.api_code_25004);

        /** 26001-payId缺失 */
        MESSAGES.put(26001, R.string.api_code_26001_payid_parameter_miss);
        /** 26002-payId错误 */
        MESSAGES.put(26002, R.string.api_code_26002_payid_parameter_error);
        /** 26003-支付方式缺失 */
        MESSAGES.put(26003, R.string.api_code_26003_pay_mode_miss);
        /** 26004-支付方式错误 */
        MESSAGES.put(26004, R.string.api_code_26004_pay_mode_error);
        /** 26005-订单支付已超时 */
        MESSAGES.put(26005, R.string.api_code_26005_order_payment_timeout);
        /** 26006-订单已支付 */
        MESSAGES.put(26006, R.string.api_code_26006_the_order_has_been_paid);
        /** 26007-订单已取消无法支付 */
        MESSAGES.put(26007, R.string.api_code_26007_the_order_has_been_canceled);
        /** 26008-订单金额错误无法支付 */
        MESSAGES.put(26008, R.string.api_code_26008_order_amount_error);
        /** 26009-订单支付必须大于0 */
        MESSAGES.put(26009, R.string.api_code_26009_payment_must_be_greater_than_0);

        /** 27001-反馈内容缺失 */
        MESSAGES.put(27001, R.string.api_code_27001_content_parameter_miss);
        /** 27002-反馈内容超过长度 */
        MESSAGES.put(27002, R.string.api_code_27002_content_too_long);
        /** 27003-联系方式错误 */
        MESSAGES.put(27003, R.string.api_code_27003_concact_error);
        /** 27004-反馈消息类型错误 */
        MESSAGES.put(27004, R.string.api_code_27004_msg_type_error);
    }

    /**
     * Requires HaiApplication.sApplication to be set, since the lookup reads its Resources. The
     * first call also triggers the static block that fills MESSAGES. Resolution happens on each
     * call, so the text follows the application's current configuration.
     */
    public static String getErrorMessage(int errorCode) {
        // SparseIntArray.get returns 0 when the code has no entry; res is never a real resource id
        // then.
        int res = MESSAGES.get(errorCode);
        // Android never assigns 0 as a resource id, so 0 here can only mean the code is not
        // mapped.
        if (res != 0) {
            return HaiApplication.sApplication.getResources().getString(res);
        }

        // Fallback for unmapped codes, including negative ones. For example, 9999 yields the
        // common_network_error text followed by ",错误码9999". The appended part is a fixed literal
        // and is not taken from resources.
        return HaiApplication.sApplication.getResources().getString(R.string.common_network_error) + ",错误码" + errorCode;
    }

}
