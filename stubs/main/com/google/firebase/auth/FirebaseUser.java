package com.google.firebase.auth;

/** Stand-in for a signed-in Firebase user. A Play Games sign-in gives no display name here. */
public class FirebaseUser {
	private final String uid;

	FirebaseUser(String uid) {
		this.uid = uid;
	}

	public String getUid() {
		return uid;
	}

	public String getDisplayName() {
		return null;
	}

	public String getProviderId() {
		return "firebase";
	}
}
