package com.google.firebase.auth;

/** Stand-in for Firebase's Play Games auth provider: a(code) makes the credential. */
public class N {
	public static h_2 a(String serverAuthCode) {
		return new h_2(serverAuthCode);
	}
}
