/*
 * Holds one shared Otto bus that enforces main-thread use for register, unregister and post.
 */
package com.brasabex.hgcang.common.event;

import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

/**
 * 项目事件总线类
 */
public class EventBus {

    private static final Bus BUS = new Bus(ThreadEnforcer.MAIN);

    private EventBus() {
    }

    public static Bus getBus() {
        return BUS;
    }
}
