/*
 * Connects to Google Play billing and, once setup answers OK, asks which in-app items the player
 * owns. initGoogleIABillingV3 builds the client and passes this object as the connection listener.
 * onBillingSetupFinished records readiness and chains the purchase query with this object as the
 * purchases listener. A disconnect only clears the ready flag; nothing in this class reconnects.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Google Play in-app billing. onCreate connects it at launch; it keeps whether billing is ready
 * and what the player already owns.
 */
public class IAP implements BillingClientStateListener, PurchasesResponseListener {

	BillingClient billingClient;
	/**
	 * Written only by the two connection callbacks: true after setup answers OK, false again after
	 * a disconnect.
	 */
	boolean isBillingReady = false;
	/**
	 * Empty until the purchase query answers; the callback then swaps in the list it is given
	 * rather than adding to this one.
	 */
	List<Purchase> ownedPurchases = new ArrayList<Purchase>();

	public void initGoogleIABillingV3(Activity activity) {
		billingClient = BillingClient.newBuilder(activity).build();
		billingClient.startConnection(this);
	}

	@Override
	public void onBillingSetupFinished(BillingResult billingResult) {
		isBillingReady = billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK;
		Log.d(AppActivity.logTag, "===>> billing ready : " + isBillingReady);
		if (isBillingReady) {
			// Only INAPP items are queried, so subscriptions never reach ownedPurchases.
			billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP, this);
		}
	}

	@Override
	public void onBillingServiceDisconnected() {
		isBillingReady = false;
		Log.d(AppActivity.logTag, "===>> billing disconnected");
	}

	@Override
	public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases) {
		ownedPurchases = purchases;
		Log.d(AppActivity.logTag, "===>> owned purchases : " + purchases.size());
	}
}
