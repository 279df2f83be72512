package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for Firebase Authentication, a sign-in service that is not rebuilt. A Play Games
 * server auth code signs in; the same code, so the same account, gets the same uid again for
 * the process. a(listener) adds an auth state listener, a(credential) signs in, b() is the
 * current user or null and d() signs out.
 */
public class FirebaseAuth {
	private static final FirebaseAuth instance = new FirebaseAuth();

	private final Map<String, w> usersByAuthCode = new HashMap<String, w>();
	private final List<AuthStateListener> listeners = new ArrayList<AuthStateListener>();
	private w currentUser;

	public static FirebaseAuth getInstance() {
		return instance;
	}

	public void a(AuthStateListener listener) {
		listeners.add(listener);
		listener.onAuthStateChanged(this);
	}

	public Task<AuthResult> a(h_2 credential) {
		if (credential.serverAuthCode == null || credential.serverAuthCode.isEmpty()) {
			return Task.forException(new IllegalArgumentException("no server auth code"));
		}
		// Users live only in this map, so a new process gives the same account a new random uid;
		// real Firebase uids stay fixed for an account.
		currentUser = usersByAuthCode.computeIfAbsent(credential.serverAuthCode, code -> new w(UUID.randomUUID().toString()));
		notifyListeners();
		return Task.forResult(new AuthResult(currentUser));
	}

	public w b() {
		return currentUser;
	}

	public void d() {
		currentUser = null;
		notifyListeners();
	}

	private void notifyListeners() {
		for (AuthStateListener listener : new ArrayList<AuthStateListener>(listeners)) {
			listener.onAuthStateChanged(this);
		}
	}

	public interface AuthStateListener {
		void onAuthStateChanged(FirebaseAuth firebaseAuth);
	}
}
