/*
 * Load callback for one coupon tab's PagedListLoader. On success it removes the footer, switches
 * the fragment between list and empty views, and for the available-coupon response pushes three
 * coupon counts into the activity's tab titles. The other callbacks only remove the footer. Each
 * method returns early once the fragment's onDestroy has nulled pageLoader.
 */
package com.brasabex.hgcang.myinfo.coupon;

import com.alibaba.fastjson.JSONObject;
import com.brasabex.hgcang.common.loader.PagedListLoader;
import com.brasabex.hgcang.common.network.ListResult;

class CouponDataCallback extends PagedListLoader.LoadCallback {
    final MyCouponFragment fragment;

    CouponDataCallback(MyCouponFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(ListResult result) {
        if (fragment.pageLoader == null) {
            return;
        }
        fragment.pageLoader.removeFooter();
        // The list shows if this page brought items or the adapter already holds some, so an empty
        // later page keeps earlier items visible.
        if (result.itemList != null && result.itemList.size() != 0
                || fragment.adapter.getItemCount() != 0) {
            fragment.showList();
        } else {
            fragment.showEmpty();
        }
        //解析优惠券数量，并做到对应
        JSONObject counts = (JSONObject) result.result;
        // Only a response whose type is availableBonus updates the titles, so all three counts
        // come from the available tab's load.
        if(counts.getString("type").equals("availableBonus")){
            String availableBonus = counts.getString("availableBonus");
            String usedBonus = counts.getString("usedBonus");
            String overdueBonus = counts.getString("overdueBonus");

            if(fragment.getActivity() instanceof MyCouponActivity){
                ((MyCouponActivity)fragment.getActivity()).updateTabTitles(availableBonus,usedBonus,overdueBonus);
            }
        }
    }

    @Override
    public void onEmpty() {
        super.onEmpty();
        if (fragment.pageLoader == null) {
            return;
        }
        fragment.pageLoader.removeFooter();
    }

    @Override
    public void onError(int errCode, String errMsg) {
        super.onError(errCode, errMsg);
        if (fragment.pageLoader == null) {
            return;
        }
        fragment.pageLoader.removeFooter();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if (fragment.pageLoader == null) {
            return;
        }
        fragment.pageLoader.removeFooter();
    }


}
