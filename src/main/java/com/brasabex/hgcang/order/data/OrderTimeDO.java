/*
 * Wraps a single string, pay_overtime_limit, which is exposed both as a public field and through a
 * getter and setter.
 */
package com.brasabex.hgcang.order.data;

import java.io.Serializable;

public class OrderTimeDO implements Serializable {
    public String pay_overtime_limit;

    public String getPay_overtime_limit() {
        return pay_overtime_limit;
    }

    public void setPay_overtime_limit(String pay_overtime_limit) {
        this.pay_overtime_limit = pay_overtime_limit;
    }
}
