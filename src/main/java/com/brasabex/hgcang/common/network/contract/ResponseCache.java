/*
 * Declares a cache of ApiResponse objects: load by key, save, clear and release.
 */
package com.brasabex.hgcang.common.network.contract;

import com.brasabex.hgcang.common.network.ApiResponse;

public interface ResponseCache {

    ApiResponse load(String cacheKey);

    void save(ApiResponse response);

    void clear();

    void release();
}
