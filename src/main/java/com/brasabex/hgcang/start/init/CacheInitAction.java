/*
 * Initializes CacheManager and then loads UserManager data. An Exception from either is logged by
 * its message only, and execute still returns true.
 */
package com.brasabex.hgcang.start.init;

import com.brasabex.hgcang.cache.CacheManager;
import com.brasabex.hgcang.common.log.Logger;
import com.brasabex.hgcang.util.UserManager;

public class CacheInitAction implements InitAction{
    @Override
    public boolean execute() {
        try {
            CacheManager.init();
            UserManager.getInstance().load();
        } catch (Exception e){
            Logger.error("HaiCacheCenterModule.init", e.toString());
        }
        return true;
    }
}
