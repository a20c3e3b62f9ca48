/*
 * A serializable shipping address mapped to JSON with fastjson. The wire names consignee, tel and
 * number_id map onto the three public shippingUser fields, address maps onto the detail-address
 * accessors, and the other fields keep their wire names. Every String getter returns "" for null,
 * so callers can show values directly. The area text comes from an explicitly set shippingArea if
 * there is one, else from the three region names joined. isDefaultAddress reads is_default, and
 * updateItem copies every field from another item into this one.
 */
package com.brasabex.hgcang.myinfo.shippingaddress.data;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 收货地址
 */
public class ShippingAddressItem implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * These three fields have no setters; fastjson fills them through the public fields under the
     * given JSON names.
     */
    @JSONField(name = "consignee")
    public String shippingUserName;
    @JSONField(name = "tel")
    public String shippingPhoneNum;
    @JSONField(name = "number_id")
    public String shippingUserIDCardNum;

    private String address_id;
    private String address;
    private String province;
    private String city;
    private String district;
    private String province_name;
    private String city_name;
    private String district_name;
    private String zipcode;
    private String email;
    /** "1": 默认地址 */
    private String is_default;
    /** 选择的地区文字; 未选择时由省市区名组成 */
    private String shippingArea;

    public ShippingAddressItem() {
    }

    /**
     * Maps null to "" so no getter ever returns null; an empty string passes through unchanged.
     */
    private static String nonNull(String value) {
        return value == null ? "" : value;
    }

    public String getAddress_id() {
        return nonNull(address_id);
    }

    public void setAddress_id(String address_id) {
        this.address_id = address_id;
    }

    public String getShippingUserName() {
        return nonNull(shippingUserName);
    }

    public String getShippingPhoneNum() {
        return nonNull(shippingPhoneNum);
    }

    public String getShippingUserIDCardNum() {
        return nonNull(shippingUserIDCardNum);
    }

    /**
     * Not serialized, so this derived text is never sent as a field. It returns shippingArea once
     * one is set, even if it was set to "". Otherwise it joins the names with no separator:
     * province_name "Guangdong", city_name "Shenzhen" and district_name null give
     * "GuangdongShenzhen".
     */
    @JSONField(serialize = false)
    public String getShippingArea() {
        if (shippingArea != null) {
            return shippingArea;
        }
        return nonNull(province_name) + nonNull(city_name) + nonNull(district_name);
    }

    public void setShippingArea(String shippingArea) {
        this.shippingArea = shippingArea;
    }

    /**
     * Both accessors carry the JSON name address, so the wire key stays address while code uses
     * the detail-address name.
     */
    @JSONField(name = "address")
    public String getShippingDetailAddress() {
        return nonNull(address);
    }

    @JSONField(name = "address")
    public void setShippingDetailAddress(String address) {
        this.address = address;
    }

    public String getProvince() {
        return nonNull(province);
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return nonNull(city);
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return nonNull(district);
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getProvince_name() {
        return nonNull(province_name);
    }

    public void setProvince_name(String province_name) {
        this.province_name = province_name;
    }

    public String getCity_name() {
        return nonNull(city_name);
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getDistrict_name() {
        return nonNull(district_name);
    }

    public void setDistrict_name(String district_name) {
        this.district_name = district_name;
    }

    public String getZipcode() {
        return nonNull(zipcode);
    }

    public void setZipcode(String zipcode) {
        this.zipcode = zipcode;
    }

    public String getEmail() {
        return nonNull(email);
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getIs_default() {
        return nonNull(is_default);
    }

    public void setIs_default(String is_default) {
        this.is_default = is_default;
    }

    /**
     * True only for exactly "1"; null, "0" or any other value count as not default. It is excluded
     * from serialization so no extra key is written.
     */
    @JSONField(serialize = false)
    public boolean isDefaultAddress() {
        return "1".equals(is_default);
    }

    /**
     * 用src的内容更新本条地址, 本对象保持不变
     */
    public void updateItem(ShippingAddressItem src) {
        shippingUserName = src.shippingUserName;
        shippingPhoneNum = src.shippingPhoneNum;
        shippingUserIDCardNum = src.shippingUserIDCardNum;
        address_id = src.address_id;
        address = src.address;
        province = src.province;
        city = src.city;
        district = src.district;
        province_name = src.province_name;
        city_name = src.city_name;
        district_name = src.district_name;
        zipcode = src.zipcode;
        email = src.email;
        is_default = src.is_default;
        shippingArea = src.shippingArea;
    }
}
