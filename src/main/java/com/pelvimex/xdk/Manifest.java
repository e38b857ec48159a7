/*
 * Holds the custom push-message permission name as a constant for code that needs it.
 */
package com.pelvimex.xdk;

public final class Manifest {

	public static final class permission{
    	public static final String JPUSH_MESSAGE = "com.pelvimex.xdk.permission.JPUSH_MESSAGE";
	}
}
