package com.brasabex.hgcang.common.event;

import com.b.b.b;
import com.b.b.l;

/**
 * 项目事件总线类
 */
public class EventBus {

    /**
     * A single shared instance for the whole app, reached only through getBus.
     */
    private static final b BUS = new b(l.b);

    private EventBus() {
    }

    public static b getBus() {
        return BUS;
    }
}
