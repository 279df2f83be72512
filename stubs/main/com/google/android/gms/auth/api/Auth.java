package com.google.android.gms.auth.api;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.tasks.Task;

/** Stand-in for Google sign-in's Auth entry point: reads the sign-in screen's answer as GoogleSignIn does. */
public final class Auth {
	public static final Auth GoogleSignInApi = new Auth();

	public GoogleSignInResult getSignInResultFromIntent(Intent data) {
		Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
		return new GoogleSignInResult(task.isSuccessful() ? task.getResult() : null);
	}
}
