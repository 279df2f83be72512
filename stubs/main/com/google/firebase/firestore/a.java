package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for a Firestore document reference. a(data) overwrites the document's fields. */
public class a {
	private final Map<String, Map<String, Object>> documents;
	private final String id;

	a(Map<String, Map<String, Object>> documents, String id) {
		this.documents = documents;
		this.id = id;
	}

	public String getId() {
		return id;
	}

	public Task<Void> a(Map<String, Object> data) {
		documents.put(id, new HashMap<String, Object>(data));
		// Already complete here; Firestore's task waits for its server.
		return Task.forResult(null);
	}
}
