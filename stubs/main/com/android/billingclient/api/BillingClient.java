package com.android.billingclient.api;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;

/**
 * Stand-in for Google Play's billing library; the Play Store's billing service is not served
 * here. It answers unpaid: billing is available and nothing is owned. What it is asked is logged
 * under "BillingClient".
 */
public class BillingClient {
	private static final String TAG = "BillingClient";

	public static final class BillingResponseCode {
		public static final int OK = 0;
	}

	public static final class SkuType {
		public static final String INAPP = "inapp";
	}

	private BillingClient() {
	}

	public static Builder newBuilder(Context context) {
		return new Builder();
	}

	/**
	 * Setup is reported OK inside this call; Google's library binds to the Play Store service and
	 * answers later.
	 */
	public void startConnection(BillingClientStateListener listener) {
		Log.d(TAG, "startConnection");
		listener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK));
	}

	public void queryPurchasesAsync(String skuType, PurchasesResponseListener listener) {
		Log.d(TAG, "queryPurchasesAsync " + skuType);
		listener.onQueryPurchasesResponse(new BillingResult(BillingResponseCode.OK), new ArrayList<Purchase>());
	}

	public static final class Builder {
		public BillingClient build() {
			return new BillingClient();
		}
	}
}
