/*
 * Static helpers for cart views: marking a check box view checked or unchecked by drawable and
 * tag, and adjusting a price shown in a TextView. The tag strings let callers read a view's state
 * back with getTag. The updatePrice overloads turn float arguments into strings and all end in the
 * String version, which parses the shown number, adds or subtracts price times count, and writes
 * the result back.
 */
package com.brasabex.hgcang.shoppingcar;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brasabex.hgcang.R;
import com.brasabex.hgcang.config.AppUtils;

import java.text.DecimalFormat;

public class ShoppingCarViewUtils {


    public static final String CHECKED_TAG = "check";
    public static final String UNCHECKED_TAG = "uncheck";

    /**
     * ImageViews get the drawable as background and TextViews as a left compound drawable; any
     * other view type is left unchanged, tag included.
     */
    public static void setCheckedState(View view) {
        if (view instanceof ImageView) {
            view.setBackgroundResource(R.drawable.ic_selected_press);
            view.setTag(CHECKED_TAG);
        } else if (view instanceof TextView) {
            ((TextView) view).setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_selected_press, 0, 0, 0);
            view.setTag(CHECKED_TAG);
        }
    }

    public static void setUncheckedState(View view) {
        if (view instanceof ImageView) {
            view.setBackgroundResource(R.drawable.ic_selected_nor);
            view.setTag(UNCHECKED_TAG);
        } else if (view instanceof TextView) {
            ((TextView) view).setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_selected_nor, 0, 0, 0);
            view.setTag(UNCHECKED_TAG);
        }
    }

    public static void updatePrice(TextView view, float price, float deltaCount, boolean increment, boolean roundToInt, String prefix, String unit){
        // The count is truncated to int first, e.g. 2.9 becomes "2", so the String version can
        // parse it with Integer.valueOf.
        final String deltaCountStr = String.valueOf((int) deltaCount);
        updatePrice(view, price, deltaCountStr, increment, roundToInt, prefix, unit);
    }

    public static void updatePrice(TextView view, String price, float deltaCount, boolean increment, boolean roundToInt, String prefix, String unit){
        final String deltaCountStr = String.valueOf((int) deltaCount);
        updatePrice(view, price, deltaCountStr, increment, roundToInt, prefix, unit);
    }

    public static void updatePrice(TextView view, float price, String deltaCount, boolean increment, boolean roundToInt, String prefix, String unit){
        // String.valueOf gives the float's shortest text, e.g. 2.5f becomes "2.5".
        final String priceStr = String.valueOf(price);
        updatePrice(view, priceStr, deltaCount, increment, roundToInt, prefix, unit);
    }

    // Adds or subtracts price * count to the number shown in the text, keeping its prefix and unit suffix
    public static void updatePrice(TextView text, String priceStr, String deltaCountStr, boolean increment, boolean roundToInt, String prefix, String unit){
        if (text == null) {
            return;
        }
        try{
            // Example: text "$12.50" with prefix "$", unit "", price "2.5" and count "3" loses its
            // prefix, giving 12.5 + 2.5 * 3 = 20.0, and with roundToInt the text becomes "$20".
            String textStr = text.getText().toString().trim();
            // prefix and unit must not be null; the trim calls throw on null.
            if(!TextUtils.isEmpty(prefix.trim())){
                textStr = textStr.substring(prefix.trim().length());
            }
            if(!TextUtils.isEmpty(unit.trim())){
                // Keeps only what comes before the first occurrence of the unit.
                textStr = textStr.substring(0,textStr.indexOf(unit.trim()));
            }
            float beforePrice = Float.valueOf(textStr);
            float deltaPrice = Float.valueOf(priceStr);
            // deltaCountStr must be an integer string; the float overloads pass the count as one.
            int deltaCount = Integer.valueOf(deltaCountStr);
            DecimalFormat df = new DecimalFormat(AppUtils.DEFAULT_PRICE_STR);
            Float tempPrice = 0.0f;
            if (increment) {
                tempPrice = beforePrice + deltaPrice*deltaCount;
            } else {
                tempPrice = beforePrice - deltaPrice*deltaCount;
                // A decrement never shows zero or less; the total falls back to the number parsed
                // from DEFAULT_PRICE_STR, the same string used as the format pattern.
                if (tempPrice <= 0) {
                    tempPrice = Float.valueOf(AppUtils.DEFAULT_PRICE_STR);
                }
            }
            if(roundToInt){
                // intValue truncates, so 20.7 shows as 20.
                String tempStr = String.valueOf(tempPrice.intValue());
                if(!TextUtils.isEmpty(prefix.trim())){
                    tempStr = prefix.trim() + tempStr;
                }
                if(!TextUtils.isEmpty(unit.trim())){
                    tempStr = tempStr + unit.trim();
                }
                text.setText(tempStr);
            }else{
                String tempStr = df.format(tempPrice);
                if(!TextUtils.isEmpty(prefix)){
                    tempStr = prefix.trim() + tempStr;
                }
                if(!TextUtils.isEmpty(unit)){
                    tempStr = tempStr + unit.trim();
                }
                text.setText(tempStr);
            }
        } catch (NumberFormatException e) {
            // A value that fails to parse leaves the view's text unchanged.
            e.printStackTrace();
        }
    }
}
