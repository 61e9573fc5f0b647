/*
 * Builds a SimpleArg around any value without checking it, so checkArgs is left to do that.
 */
package com.uc.addon.sdk.remote.protocol;

public class SimpleArgUtil {
	public static SimpleArg buildArg(Object value) {
		SimpleArg arg = new SimpleArg();
		arg.value = value;
		return arg;
	}
}
