/*
 * Screen for entering a new shipping address or editing an existing one, chosen by a boolean extra
 * from the management screen. onCreate builds the form, then readIntentExtras sets the title and,
 * when editing, fills the form from the passed item and keeps its list position. onAreaSelected
 * takes a picked area and writes it into the form and the working item. Tapping the header's save
 * text runs saveAddress, which validates the fields, copies changed ones into the item and submits
 * an add or edit request. The request callbacks hide the loading dialog and, on success, call
 * returnResult to pass the item back and close the panel.
 */
package com.brasabex.hgcang.myinfo.shippingaddress;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brasabex.hgcang.R;
import com.brasabex.hgcang.common.activity.TitleBaseActivity;
import com.brasabex.hgcang.common.network.ApiRequest;
import com.brasabex.hgcang.common.network.HaiRequestApiInfo;
import com.brasabex.hgcang.common.network.RequestSubmitter;
import com.brasabex.hgcang.common.panel.PanelManager;
import com.brasabex.hgcang.myinfo.shippingaddress.data.ShippingAddressItem;
import com.brasabex.hgcang.util.ToastUtil;
import com.brasabex.hgcang.util.UserManager;
import com.brasabex.hgcang.util.ViewUtil;

import java.util.HashMap;
import java.util.Map;

public class NewOrEditShippingAddressActivity extends TitleBaseActivity implements View.OnClickListener{

    /**
     * Both keys start with the class's simple name; ShippingAddressManagementActivity reads the
     * returned item and position through these same constants.
     */
    public static final String ITEM_KEY = NewOrEditShippingAddressActivity.class.getSimpleName() + "_" + "bundle_item_key";
    public static final String ITEM_POSITION_KEY = NewOrEditShippingAddressActivity.class.getSimpleName() + "_" + "bundle_item_position_key";
    private EditText userNameEdit;
    private EditText phoneEdit;
    private EditText idCardEdit;
    private TextView areaText;
    private EditText detailAddressEdit;
    private boolean isNewAddress;
    private AddressAreaDialog areaPickerDialog;
    /**
     * Stays -1 for a new address, and returnResult then writes no position.
     */
    private int position = -1;
    private ShippingAddressItem originalItem;
    private boolean changed = false;
    /**
     * Working copy that the form and area picker fill when adding; when editing, originalItem
     * takes this role instead.
     */
    private ShippingAddressItem newItem = new ShippingAddressItem();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_shipping_address_activity);
        initViews();
        // Must run after initViews because it writes the passed item into the form views.
        readIntentExtras();
    }

    private void readIntentExtras(){
        Bundle bundle = getIntent().getExtras();
        if(bundle != null){
            // Any exception here, such as a wrong type under ITEM_KEY, is printed and swallowed,
            // so the screen opens with an empty form.
            try{
                isNewAddress = bundle.getBoolean(ShippingAddressManagementActivity.NEW_ACTIVITY_TYPE_KEY);
                if(isNewAddress){
                    setHeaderTitle(R.string.new_shipping_address_title_str);
                }else{
                    setHeaderTitle(R.string.edit_shipping_address_title_str);
                    //从intent里取出数据
                    position = bundle.getInt(ITEM_POSITION_KEY);
                    originalItem = (ShippingAddressItem) bundle.getSerializable(ITEM_KEY);
                    if(originalItem != null){
                        //显示到控件上
                        userNameEdit.setText(originalItem.shippingUserName);
                        phoneEdit.setText(originalItem.shippingPhoneNum);
                        idCardEdit.setText(originalItem.shippingUserIDCardNum);
                        areaText.setText(originalItem.getShippingArea());
                        detailAddressEdit.setText(originalItem.getShippingDetailAddress());
                        //设置用户名光标到最后
                        userNameEdit.setSelection(userNameEdit.getText().toString().length());
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    private void initViews(){
        setRightText("保存");
        userNameEdit = (EditText) findViewById(R.id.et_new_shipping_address_user_name);
        phoneEdit = (EditText) findViewById(R.id.et_new_shipping_address_user_num);
        idCardEdit = (EditText) findViewById(R.id.et_new_shipping_address_user_id_card_num);
        areaText = (TextView) findViewById(R.id.et_new_shipping_address_user_area);
        detailAddressEdit = (EditText) findViewById(R.id.et_new_shipping_address_user_detail_address);
        areaText.setOnClickListener(this);
        // Save is wired through SaveClickListener, which calls saveAddress.
        mTitleHeaderBar.setRightOnClickListener(new SaveClickListener(this));
    }

    @Override
    public void onClick(View v) {
        // Taps that ViewUtil reports as too rapid are dropped, so one quick double tap opens one
        // area dialog, not two.
        if (ViewUtil.isRapidClick()) {
            return;
        }
        switch(v.getId()){
            case R.id.et_new_shipping_address_user_area:
                showAreaDialog();
                break;
        }
    }

    private void showAreaDialog(){
        areaPickerDialog = new AddressAreaDialog(this);
        areaPickerDialog.show();
    }

     /**
      * Runs only when hasInvalidField reports no failures; each non-empty field that differs from
      * the item after trimming is copied in and marks changed.
      */
     final void saveAddress() {
        //validate input
        if(!hasInvalidField()){
            // Edits are applied straight to the item read from the intent, and that same item is
            // returned on success.
            ShippingAddressItem addressItem = isNewAddress?newItem:originalItem;
            // changed?
            if(!TextUtils.isEmpty(userNameEdit.getText())
                    && !addressItem.getShippingUserName().trim().equals(userNameEdit.getText().toString().trim())){
                changed = true;
                addressItem.shippingUserName = userNameEdit.getText().toString();
            }
            if(!TextUtils.isEmpty(phoneEdit.getText())
                    && !addressItem.getShippingPhoneNum().trim().equals(phoneEdit.getText().toString().trim())){
                changed = true;
                addressItem.shippingPhoneNum = phoneEdit.getText().toString();
            }
            if(!TextUtils.isEmpty(idCardEdit.getText())
                    && !addressItem.getShippingUserIDCardNum().trim().equals(idCardEdit.getText().toString().trim())){
                changed = true;
                addressItem.shippingUserIDCardNum = idCardEdit.getText().toString();
            }
            if(!TextUtils.isEmpty(areaText.getText())
                    && !addressItem.getShippingArea().trim().equals(areaText.getText().toString().trim())){
                changed = true;
                addressItem.setShippingArea(areaText.getText().toString());
            }
            if(!TextUtils.isEmpty(detailAddressEdit.getText())
                    && !addressItem.getShippingDetailAddress().trim().equals(detailAddressEdit.getText().toString().trim())){
                changed = true;
                addressItem.setShippingDetailAddress(detailAddressEdit.getText().toString());
            }

            // changed may already be true from onAreaSelected even when no text field differs, and
            // that is enough to send a request.
            if(changed){
                if(!isNewAddress){
                    // save address
                    showLoadingDialog();
                    editAddress(addressItem);
                }else{
                    // add address
                    showLoadingDialog();
                    addAddress(addressItem);
                }
            }else{
                // With nothing changed, the panel closes without setResult, so the caller gets no
                // item back.
                PanelManager.getInstance().close();
            }
        }
    }

    /**
     * Builds the add request from the item and the logged-in user's trimmed id and token;
     * AddAddressCallback gets the same item so it can stamp the new address id on success.
     */
    private void addAddress(ShippingAddressItem item) {
        String token = UserManager.getInstance().getUserInfo().getToken().trim();
        String userid = UserManager.getInstance().getUserInfo().getUser_id().trim();
        String tel = item.getShippingPhoneNum();
        String consignee = item.getShippingUserName();
        String numberid = item.getShippingUserIDCardNum();
        String address = item.getShippingDetailAddress();
        String province = item.getProvince();
        String city = item.getCity();
        String district = item.getDistrict();
        String zipcode = item.getZipcode();
        String email = item.getEmail();

        String realDistrict;
        String realCity;

        // For example, province P with an empty city and district D sends city=D and district="",
        // so a two-level area moves its second part into the city field.
        if (TextUtils.isEmpty(city)) {
            // 2 level address
            realDistrict = "";
            realCity = district;

        } else {
            // 3 level address
            realDistrict = district;
            realCity = city;
        }

        ApiRequest request = new ApiRequest(new AddAddressCallback(this, item));

        Map<String, String> params = new HashMap<>();
        params.put("userid", userid);
        params.put("token", token);

        params.put("tel", tel);
        params.put("consignee", consignee);
        params.put("number_id", numberid);
        params.put("address", address);
        params.put("province", province);
        params.put("city", realCity);
        params.put("district", realDistrict);
        params.put("zipcode", zipcode);
        params.put("email", email);

        request.addParams(params).setApiInfo(HaiRequestApiInfo.ADDRESS_ADD);
        RequestSubmitter.submitRequest(request);
    }

    /**
     * Same parameters as addAddress plus address_id, which identifies the record to change; the
     * result goes to EditAddressCallback.
     */
    private void editAddress(ShippingAddressItem item) {
        String token = UserManager.getInstance().getUserInfo().getToken().trim();
        String userid = UserManager.getInstance().getUserInfo().getUser_id().trim();
        String address_id = item.getAddress_id();
        String tel = item.getShippingPhoneNum();
        String consignee = item.getShippingUserName();
        String numberid = item.getShippingUserIDCardNum();
        String address = item.getShippingDetailAddress();
        String province = item.getProvince();
        String city = item.getCity();
        String district = item.getDistrict();
        String zipcode = item.getZipcode();
        String email = item.getEmail();

        String realDistrict;
        String realCity;

        if (TextUtils.isEmpty(city)) {
            // 2 level address
            realDistrict = "";
            realCity = district;

        } else {
            // 3 level address
            realDistrict = district;
            realCity = city;
        }

        ApiRequest request = new ApiRequest(new EditAddressCallback(this, item));
        Map<String, String> params = new HashMap<>();
        params.put("userid", userid);
        params.put("token", token);

        params.put("address_id", address_id);
        params.put("tel", tel);
        params.put("consignee", consignee);
        params.put("number_id", numberid);
        params.put("address", address);
        params.put("province", province);
        params.put("city", realCity);
        params.put("district", realDistrict);
        params.put("zipcode", zipcode);
        params.put("email", email);

        request.addParams(params).setApiInfo(HaiRequestApiInfo.ADDRESS_EDIT);
        RequestSubmitter.submitRequest(request);
    }

    /**
     * Reuses the launching intent so its original extras travel back with the item; for a new
     * address, the receiver's getInt falls back to its own default because no position is written.
     */
    final void returnResult(ShippingAddressItem item) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(ITEM_KEY, item);
        if(!isNewAddress){
            bundle.putInt(ITEM_POSITION_KEY, position);
        }
        Intent intent = getIntent();
        intent.putExtras(bundle);
        setResult(Activity.RESULT_OK, intent);

        // Closing the panel returns control to the management screen, which reads this result in
        // onActivityResult.
        PanelManager.getInstance().close();
    }

    /**
     * 验证填写的信息
     * return true:有未通过验证的字段
     *         false:所有字段都通过验证
     */
    private boolean hasInvalidField(){

        // The checks run in form order, and the else-if chain toasts only the first empty field;
        // isFailedValidate flips to false only when all five are non-empty.
        boolean isFailedValidate = true;
        if(TextUtils.isEmpty(userNameEdit.getText())){
            ToastUtil.showResource(R.string.new_shipping_address_user_name_null_hint_str);
        }
        else if(TextUtils.isEmpty(phoneEdit.getText())){
            ToastUtil.showResource(R.string.new_shipping_address_user_num_null_str);
        }
        else if(TextUtils.isEmpty(idCardEdit.getText())){
            ToastUtil.showResource(R.string.new_shipping_address_user_id_card_num_null_str);
        }
        else if(TextUtils.isEmpty(areaText.getText())){
            ToastUtil.showResource(R.string.new_shipping_address_user_area_null_str);
        }
        else if(TextUtils.isEmpty(detailAddressEdit.getText())){
            ToastUtil.showResource(R.string.new_shipping_address_user_detail_address_null_str);
        }
        else{
            isFailedValidate = false;
        }
        return isFailedValidate;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses any area dialog still open so it does not outlive the activity window.
        if(areaPickerDialog != null){
            areaPickerDialog.dismiss();
            areaPickerDialog = null;
        }
    }

    @Override
    public int getPanelID() {
        // 12 is the panel id that ShippingAddressManagementActivity.startAddAddress opens with
        // REQUEST_ADD.
        return 12;
    }

    /**
     * Acts only when the trimmed area text differs from the current label: it stores province,
     * city and county on the working item and marks changed. addAddress and editAddress later map
     * an empty city onto the two-level form.
     */
    public void onAreaSelected(String province, String city, String county, String areaStr){

        if(!areaText.getText().toString().trim().equals(areaStr.trim())){
            if(isNewAddress){
                newItem.setProvince(province);
                newItem.setCity(city);
                newItem.setDistrict(county);
            }else{
                originalItem.setProvince(province);
                originalItem.setCity(city);
                originalItem.setDistrict(county);
            }
            areaText.setText(areaStr.trim());
            changed = true;
        }
    }

}
