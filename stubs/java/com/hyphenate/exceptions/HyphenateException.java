// Stand-in for the Hyphenate chat SDK (its native library cannot load under Robolectric):
// com.hyphenate.exceptions.HyphenateException.
package com.hyphenate.exceptions;

public class HyphenateException extends Exception {
	public HyphenateException(String message) {
		super(message);
	}
}
