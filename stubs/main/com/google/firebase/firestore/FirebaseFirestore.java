package com.google.firebase.firestore;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Cloud Firestore, a database server that can't be had here: a small working
 * replacement that keeps each collection's documents in memory for the process. c() is the
 * instance and a(path) a collection.
 */
public class FirebaseFirestore {
	private static final FirebaseFirestore instance = new FirebaseFirestore();

	private final Map<String, g_2> collections = new HashMap<String, g_2>();

	public static FirebaseFirestore c() {
		return instance;
	}

	public g_2 a(String collectionPath) {
		return collections.computeIfAbsent(collectionPath, path -> new g_2());
	}
}
