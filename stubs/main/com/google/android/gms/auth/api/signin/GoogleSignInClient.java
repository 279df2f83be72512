package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

/** Stand-in for Google sign-in's client; see GoogleSignIn for the sign-in screen's answer. */
public class GoogleSignInClient {
	private final GoogleSignInOptions options;

	GoogleSignInClient(GoogleSignInOptions options) {
		this.options = options;
	}

	public Intent getSignInIntent() {
		return new Intent(GoogleSignIn.ACTION_SIGN_IN)
				.putExtra(GoogleSignIn.EXTRA_SERVER_CLIENT_ID, options.serverClientId);
	}

	public Task<GoogleSignInAccount> silentSignIn() {
		GoogleSignInAccount account = GoogleSignIn.lastSignedInAccount;
		if (account == null) {
			return Task.forException(new ApiException(GoogleSignIn.SIGN_IN_REQUIRED, "sign-in required"));
		}
		return Task.forResult(new GoogleSignInAccount(account.getId(), options.serverClientId));
	}

	public Task<Void> signOut() {
		// Only the static account is cleared, and the task is already complete; the real sign-out
		// finishes asynchronously.
		GoogleSignIn.lastSignedInAccount = null;
		return Task.forResult(null);
	}
}
