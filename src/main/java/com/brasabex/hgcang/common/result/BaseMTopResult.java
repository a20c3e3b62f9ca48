/*
 * Serializable result holder with public fields for the success flag, message, update count, a
 * page of items, paging state and timestamp.
 */
package com.brasabex.hgcang.common.result;

import java.io.Serializable;
import java.util.List;

public class BaseMTopResult<L> implements Serializable {
	// 默认为false
	public boolean isSuccess;
	public String msg;
	// 默认为0
	public int updateCount;
	public List<L> dataList;
	// 默认为false
	public boolean hasNext;
	public long totalCount;
	// 默认为0
	public long updateTime;
}
