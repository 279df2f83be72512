package com.google.android.gms.common.api;

/** Stand-in for Google Play services' GoogleApiClient, a connection to the services. Nothing here makes one. */
public abstract class GoogleApiClient {
	public abstract void disconnect();
}
