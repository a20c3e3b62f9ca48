/*
 * Holds an order's serial number, id and amount as strings. The amount field is private and
 * reached only through its accessors, while the serial and id are also public fields.
 */
package com.brasabex.hgcang.order.data;

import java.io.Serializable;

public class OrderCreateDO implements Serializable {
    public String getOrder_amount() {
        return order_amount;
    }

    public String  order_sn;
    public String orderid;

    public void setOrder_amount(String order_amount) {
        this.order_amount = order_amount;
    }

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }
    private String order_amount;
public String getOrder_sn() {
    return order_sn;
}

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }
}
