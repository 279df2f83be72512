package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Google sign-in's options: the scopes asked for and the server client that wants an auth code. */
public class GoogleSignInOptions {
	public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions(new ArrayList<Scope>(), null);

	final List<Scope> scopes;
	final String serverClientId;

	private GoogleSignInOptions(List<Scope> scopes, String serverClientId) {
		this.scopes = scopes;
		this.serverClientId = serverClientId;
	}

	public static class Builder {
		private final List<Scope> scopes;
		private String serverClientId;

		public Builder(GoogleSignInOptions options) {
			scopes = new ArrayList<Scope>(options.scopes);
			serverClientId = options.serverClientId;
		}

		public Builder requestScopes(Scope scope) {
			scopes.add(scope);
			return this;
		}

		public Builder requestServerAuthCode(String serverClientId) {
			this.serverClientId = serverClientId;
			return this;
		}

		public GoogleSignInOptions build() {
			return new GoogleSignInOptions(scopes, serverClientId);
		}
	}
}
