package com.google.android.gms.auth.api.signin;

/**
 * Stand-in for a signed-in Google account. Its server auth code exists only when the sign-in
 * options asked for one; it names the server client and the account.
 */
public class GoogleSignInAccount {
	private final String id;
	private final String serverAuthCode;

	GoogleSignInAccount(String id, String serverClientId) {
		this.id = id;
		// A fixed code per client and account; real server auth codes are single-use.
		this.serverAuthCode = serverClientId == null ? null : serverClientId + "/" + id;
	}

	public String getId() {
		return id;
	}

	public String getServerAuthCode() {
		return serverAuthCode;
	}
}
