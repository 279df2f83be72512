package com.google.android.gms.games;

import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;
import com.google.android.gms.tasks.Task;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for Play Games' saved games. A new snapshot opens empty; what commitAndClose wrote is
 * what a later open of that name reads. A snapshot stays open until commitAndClose or
 * discardAndClose, and opening it again before that fails. There are no conflicts, so the
 * resolution policy is kept unused.
 */
public class SnapshotsClient {
	private static final Map<String, Map<String, byte[]>> savedByAccount = new HashMap<String, Map<String, byte[]>>();
	private static final Map<String, Set<String>> openByAccount = new HashMap<String, Set<String>>();

	private final Map<String, byte[]> saved;
	private final Set<String> open;

	SnapshotsClient(String accountId) {
		saved = savedByAccount.computeIfAbsent(accountId, id -> new HashMap<String, byte[]>());
		open = openByAccount.computeIfAbsent(accountId, id -> new HashSet<String>());
	}

	public Task<DataOrConflict<Snapshot>> open(String name, boolean createIfNotFound, int conflictPolicy) {
		byte[] data = saved.get(name);
		if (data == null && !createIfNotFound) {
			// Fails with a FileNotFoundException here; the real client fails with an ApiException
			// carrying a snapshot-not-found status.
			return Task.forException(new FileNotFoundException("no snapshot " + name));
		}
		if (!open.add(name)) {
			return Task.forException(new IllegalStateException("snapshot " + name + " is already open"));
		}
		return Task.forResult(new DataOrConflict<Snapshot>(new Snapshot(name, data == null ? new byte[0] : data)));
	}

	public Task<SnapshotMetadata> commitAndClose(Snapshot snapshot, SnapshotMetadataChange metadataChange) {
		open.remove(snapshot.getUniqueName());
		try {
			saved.put(snapshot.getUniqueName(), snapshot.getSnapshotContents().readFully());
		} catch (IOException e) {
			return Task.forException(e);
		}
		// The metadata change is dropped and the returned metadata is empty; the real call applies
		// the description and returns the stored metadata.
		return Task.forResult(new SnapshotMetadata());
	}

	public Task<Void> discardAndClose(Snapshot snapshot) {
		open.remove(snapshot.getUniqueName());
		return Task.forResult(null);
	}

	public static class DataOrConflict<T> {
		private final T data;

		DataOrConflict(T data) {
			this.data = data;
		}

		public T getData() {
			return data;
		}
	}
}
