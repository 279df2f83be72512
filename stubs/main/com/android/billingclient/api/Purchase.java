package com.android.billingclient.api;

/** Stand-in for an owned in-app purchase. The stand-in answers unpaid, so it never makes one. */
public class Purchase {
}
