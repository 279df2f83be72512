package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

/**
 * Stand-in for Google sign-in. The account chooser is the service's own screen and is not
 * rebuilt: GoogleSignInClient.getSignInIntent() asks for it with ACTION_SIGN_IN, and the screen
 * answers with that same Intent plus EXTRA_ACCOUNT, the chosen account's id. An answer with no
 * account (cancelled, or no data) is a failed sign-in. A successful answer makes that account the
 * remembered one, for the process, until a sign-out.
 */
public final class GoogleSignIn {
	public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";
	public static final String EXTRA_ACCOUNT = "account";
	static final String EXTRA_SERVER_CLIENT_ID = "serverClientId";
	static final int SIGN_IN_REQUIRED = 4;
	static final int SIGN_IN_CANCELLED = 12501;

	static GoogleSignInAccount lastSignedInAccount;

	public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
		return new GoogleSignInClient(options);
	}

	/**
	 * Read from a static field, so it is null in a new process; the real GoogleSignIn keeps the
	 * last account on the device across restarts.
	 */
	public static GoogleSignInAccount getLastSignedInAccount(Context context) {
		return lastSignedInAccount;
	}

	public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
		String id = data == null ? null : data.getStringExtra(EXTRA_ACCOUNT);
		if (id == null) {
			return Task.forException(new ApiException(SIGN_IN_CANCELLED, "sign-in cancelled"));
		}
		lastSignedInAccount = new GoogleSignInAccount(id, data.getStringExtra(EXTRA_SERVER_CLIENT_ID));
		return Task.forResult(lastSignedInAccount);
	}
}
