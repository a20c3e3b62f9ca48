/*
 * Carries the type List<Map<String, Object>> so that fastjson keeps it at runtime for
 * JsonUtils.parseMapList.
 */
package com.brasabex.hgcang.util;

import com.alibaba.fastjson.TypeReference;

import java.util.List;
import java.util.Map;

final class MapListTypeReference extends TypeReference<List<Map<String, Object>>> {
}
