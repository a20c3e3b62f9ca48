/*
 * Runs on the main thread after the delay set by MyCollectionActivity. It builds a new
 * collectionList of seven fixed goods, gives each the same goods id and hands them to the adapter.
 * It then refreshes the rows and hides the loading dialog. Two entries leave the fourth or the
 * sixth constructor argument empty, unlike the rest.
 */
package com.brasabex.hgcang.myinfo.mycollection;

import com.brasabex.hgcang.myinfo.data.MyCollectionItemDO;

import java.util.ArrayList;

class CollectionLoader implements Runnable {
    final MyCollectionActivity activity;

    CollectionLoader(MyCollectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.collectionList = new ArrayList<>();
        activity.collectionList.add(new MyCollectionItemDO("", "美国直供广州保税区1号仓发货", "BASIL/贝尔电话留声机 经典复古发电机 特斯拉", "538", "268", "7.0"));
        activity.collectionList.add(new MyCollectionItemDO("", "美国直供广州保税区1号仓发货", "BASIL/贝尔电话留声机 经典复古发电机 特斯拉", "", "268", "7.0"));
        activity.collectionList.add(new MyCollectionItemDO("", "美国直供广州保税区1号仓发货", "BASIL/贝尔电话留声机 经典复古发电机 特斯拉", "538", "268", ""));
        activity.collectionList.add(new MyCollectionItemDO("", "美国直供广州保税区1号仓发货", "BASIL/贝尔电话留声机 经典复古发电机 特斯拉", "538", "268", "6.0"));
        activity.collectionList.add(new MyCollectionItemDO("", "美国直供广州保税区1号仓发货", "BASIL/贝尔电话留声机 经典复古发电机 特斯拉", "538", "268", "6.0"));
        activity.collectionList.add(new MyCollectionItemDO("", "美国直供广州保税区1号仓发货", "BASIL/贝尔电话留声机 经典复古发电机 特斯拉", "538", "268", "6.0"));
        activity.collectionList.add(new MyCollectionItemDO("", "美国直供广州保税区1号仓发货", "BASIL/贝尔电话留声机 经典复古发电机 特斯拉", "538", "268", "6.0"));
        for (MyCollectionItemDO item : activity.collectionList) {
            // Every good gets the id "109", which addToCart sends as goodsid.
            item.strGoodId = "109";
        }
        activity.adapter.addItems(activity.collectionList);
        activity.adapter.notifyDataSetChanged();
        activity.hideLoadingDialog();
    }
}
