/*
 * Single-method callback; implementers put the action to run in execute().
 */
package com.brasabex.hgcang.callback;

public interface Callback {

	void execute();
}
