package com.google.android.gms.auth.api.signin;

/** Stand-in for Google sign-in's result: the account, or none when sign-in failed. */
public class GoogleSignInResult {
	private final GoogleSignInAccount account;

	public GoogleSignInResult(GoogleSignInAccount account) {
		this.account = account;
	}

	public boolean isSuccess() {
		// Success here is just a non-null account; the real result decides it from its status.
		return account != null;
	}

	public GoogleSignInAccount getSignInAccount() {
		return account;
	}
}
