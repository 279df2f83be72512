package com.google.android.gms.common.api;

/** Stand-in for Google Play services' ApiException: a call to the service failed with a status code. */
public class ApiException extends Exception {
	public ApiException(int statusCode, String message) {
		// Unlike the real class there is no getStatusCode(); the code lives only in this message.
		super(statusCode + ": " + message);
	}
}
