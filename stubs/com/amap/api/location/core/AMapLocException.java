/*
 * Small stand-in for the old AMap location SDK (com.amap.api.location), written for this project from
 * its callers, with only the members the app calls. The outcome carried by each AMapLocation; error
 * code 0 means the fix is valid.
 */
package com.amap.api.location.core;

public class AMapLocException extends Exception {

	private static final long serialVersionUID = 1L;

	private final int errorCode;
	private final String errorMessage;

	/** A successful outcome (error code 0). */
	public AMapLocException() {
		this(0, "");
	}

	public AMapLocException(int errorCode, String errorMessage) {
		super(errorMessage);
		this.errorCode = errorCode;
		this.errorMessage = errorMessage;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public String getErrorMessage() {
		return errorMessage;
	}
}
