package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/** Stand-in for a Firestore collection, also a query of all its documents. a(data) adds a document, a(id) is one. */
public class g_2 extends y {
	g_2() {
		super(new LinkedHashMap<String, Map<String, Object>>());
	}

	public Task<a> a(Map<String, Object> data) {
		// Ids here are lowercase hex; real Firestore auto-ids also use capital letters and the
		// rest of the alphabet.
		a document = a(UUID.randomUUID().toString().replace("-", "").substring(0, 20));
		document.a(data);
		return Task.forResult(document);
	}

	public a a(String documentId) {
		return new a(documents, documentId);
	}
}
