/*
 * Unchecked exception with a fixed message saying the progress dialog needs an Activity context.
 */
package com.brasabex.hgcang.exception;

public class SafeProgressDialogException extends RuntimeException {

	private static final long serialVersionUID = -1207140577197464355L;

	public SafeProgressDialogException() {
		super("need a activity context, otherwise i can not protected your activity");
	}
}
