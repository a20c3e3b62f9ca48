/*
 * Contract for one startup step; AppInitializer calls execute and ignores its result.
 */
package com.brasabex.hgcang.start.init;

public interface InitAction {
    /**
     * 执行初始化操作
     */
    public boolean execute();
}
