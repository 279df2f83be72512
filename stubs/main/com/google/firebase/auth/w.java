package com.google.firebase.auth;

/** Stand-in for FirebaseAuth.b()'s type: the same signed-in user as FirebaseUser. */
public class w extends FirebaseUser {
	w(String uid) {
		super(uid);
	}
}
