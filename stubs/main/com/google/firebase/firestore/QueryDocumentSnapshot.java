package com.google.firebase.firestore;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for one document a Firestore query found: its id and a copy of its fields. */
public class QueryDocumentSnapshot {
	private final String id;
	private final Map<String, Object> data;

	QueryDocumentSnapshot(String id, Map<String, Object> data) {
		this.id = id;
		this.data = new HashMap<String, Object>(data);
	}

	public String getId() {
		return id;
	}

	public Map<String, Object> getData() {
		return data;
	}
}
