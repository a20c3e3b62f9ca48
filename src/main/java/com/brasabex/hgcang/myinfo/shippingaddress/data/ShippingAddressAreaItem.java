/*
 * Holds one area entry parsed from JSON by fastjson: an id, a parent id, a level and a display id
 * and name. The cid, name and leve keys are mapped onto areaId, areaName and level through
 * JSONField, while id and topid bind by their own names. Every getter turns null into an empty
 * string, so callers can show or compare values without null checks.
 */
package com.brasabex.hgcang.myinfo.shippingaddress.data;

import com.alibaba.fastjson.annotation.JSONField;

public class ShippingAddressAreaItem {

    private String id;
    private String topid;
    @JSONField(name = "cid")
    public String areaId;
    @JSONField(name = "name")
    public String areaName;
    @JSONField(name = "leve")
    private String level;//地址级别

    public ShippingAddressAreaItem() {
    }

    /**
     * Only the display pair is set here; id, topid and level stay null and so read back as empty
     * strings.
     */
    public ShippingAddressAreaItem(String areaId, String areaName) {
        this.areaId = areaId;
        this.areaName = areaName;
    }

    public String getId() {
        return id == null ? "" : id;
    }

    public String getTopid() {
        return topid == null ? "" : topid;
    }

    public String getLevel() {
        return level == null ? "" : level;
    }

    public String getAreaId() {
        return areaId == null ? "" : areaId;
    }

    public String getAreaName() {
        return areaName == null ? "" : areaName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTopid(String topid) {
        this.topid = topid;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }
}
