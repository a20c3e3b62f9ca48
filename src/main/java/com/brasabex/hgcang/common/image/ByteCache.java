/*
 * Declares a byte-array cache keyed by URL that holds raw file contents so callers can skip
 * repeated file reads.
 */
package com.brasabex.hgcang.common.image;

/**
 *
 * 文件(字节数组)缓存，用于缓存原始文件，减少文件的IO操作
 *
 */
public interface ByteCache {

    // 当前缓存存储空间
    public long size();

    // 存入某一个文件到本地缓存文件
    public boolean put(String url, byte[] bytes);

    // 根据url获取相应缓存文件，不存在则返回null
    public byte[] get(String url);

    public void clear();

    public void trim();

}
