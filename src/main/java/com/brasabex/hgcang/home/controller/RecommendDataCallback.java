/*
 * Receives the recommend response, fills the activities and popular lists in RecommendController,
 * and posts RecommendLoadedEvent. CateController listens for that event and loads its first page.
 * The callback also ends a pull-to-refresh that is still running.
 */
package com.brasabex.hgcang.home.controller;

import com.brasabex.hgcang.common.event.EventBus;
import com.brasabex.hgcang.common.network.ApiResponse;
import com.brasabex.hgcang.common.network.EmptyCallback;
import com.brasabex.hgcang.home.data.HomeRecommendDO;

class RecommendDataCallback extends EmptyCallback {
    final RecommendController controller;

    RecommendDataCallback(RecommendController controller) {
        super();
        this.controller = controller;
    }

    @Override
    public void onSuccess(ApiResponse response) {
        // The type test is made on response.result, not on the response itself as the other
        // callbacks do.
        if (response == null || !(response.result instanceof HomeRecommendDO)) {
            return;
        }

        HomeRecommendDO result = (HomeRecommendDO) response.result;
        controller.showItems(controller.activitiesAdapter, controller.activitiesList,
                controller.activitiesProgress, result.activities);
        controller.showItems(controller.popularAdapter, controller.popularList,
                controller.popularProgress, result.hotsell);

        // RecommendLoadedEvent is an inner class, so it has to be created through the controller
        // instance.
        EventBus.getBus().post(controller.new RecommendLoadedEvent());

        // The refresh is completed only when one is running, so an ordinary load leaves the layout
        // alone.
        if (controller.refreshLayout != null && controller.refreshLayout.isRefreshing()) {
            controller.refreshLayout.refreshComplete();
        }
    }
}
