package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for a Firestore query over a collection's documents: a(field, value) keeps those
 * whose field equals the value, a(field, direction) orders by a field (leaving out documents
 * without it), a(limit) keeps the first ones, and a() or get() runs it. Numbers compare by value
 * whatever their boxed type.
 */
public class y {
	public enum a_2 { ASCENDING, DESCENDING }

	final Map<String, Map<String, Object>> documents;
	private final List<Object[]> equalities = new ArrayList<Object[]>();
	private String orderField;
	private a_2 direction;
	private int limit = Integer.MAX_VALUE;

	y(Map<String, Map<String, Object>> documents) {
		this.documents = documents;
	}

	private y copy() {
		y query = new y(documents);
		query.equalities.addAll(equalities);
		query.orderField = orderField;
		query.direction = direction;
		query.limit = limit;
		return query;
	}

	public y a(String field, Object value) {
		y query = copy();
		query.equalities.add(new Object[] {field, value});
		return query;
	}

	public y a(String field, a_2 direction) {
		y query = copy();
		query.orderField = field;
		query.direction = direction;
		return query;
	}

	public y a(int limit) {
		y query = copy();
		query.limit = limit;
		return query;
	}

	public Task<QuerySnapshot> get() {
		return a();
	}

	public Task<QuerySnapshot> a() {
		List<QueryDocumentSnapshot> found = new ArrayList<QueryDocumentSnapshot>();
		// Documents come in insertion order here, while real Firestore orders unordered results,
		// and ties, by document id.
		for (Map.Entry<String, Map<String, Object>> document : documents.entrySet()) {
			Map<String, Object> fields = document.getValue();
			boolean matches = orderField == null || fields.get(orderField) != null;
			for (Object[] equality : equalities) {
				Object value = fields.get((String) equality[0]);
				matches &= value != null && compare(value, equality[1]) == 0;
			}
			if (matches) {
				found.add(new QueryDocumentSnapshot(document.getKey(), fields));
			}
		}
		if (orderField != null) {
			Comparator<QueryDocumentSnapshot> order = (x, z) -> compare(x.getData().get(orderField), z.getData().get(orderField));
			found.sort(direction == a_2.DESCENDING ? order.reversed() : order);
		}
		return Task.forResult(new QuerySnapshot(found.subList(0, Math.min(limit, found.size()))));
	}

	@SuppressWarnings("unchecked")
	private static int compare(Object x, Object z) {
		if (x instanceof Number && z instanceof Number) {
			return Double.compare(((Number) x).doubleValue(), ((Number) z).doubleValue());
		}
		if (x.getClass() != z.getClass()) {
			// Mixed types sort by class name here; real Firestore uses a fixed order of types,
			// such as numbers before strings.
			return x.getClass().getName().compareTo(z.getClass().getName());
		}
		return ((Comparable<Object>) x).compareTo(z);
	}
}
