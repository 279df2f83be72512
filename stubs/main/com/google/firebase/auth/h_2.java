package com.google.firebase.auth;

/** Stand-in for a Firebase credential made from a Play Games server auth code. */
public class h_2 {
	final String serverAuthCode;

	h_2(String serverAuthCode) {
		this.serverAuthCode = serverAuthCode;
	}
}
