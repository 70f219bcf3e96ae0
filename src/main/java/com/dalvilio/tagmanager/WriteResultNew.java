/*
 * Same outcome holder as WriteResult, but bound to TagCreateBaseActivity_new; WriteTagTaskNew
 * treats code 0 as a failed NFC write.
 */
package com.dalvilio.tagmanager;

final class WriteResultNew {
	final TagCreateBaseActivity_new activity;
	int code;
	String message;

	WriteResultNew(TagCreateBaseActivity_new activity, final int code,
			final String message) {
		this.activity = activity;
		this.code = code;
		this.message = message;
	}
}
