package com.google.android.gms.games;

import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;
import com.google.android.gms.tasks.Task;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Play Games' saved games. A new snapshot opens empty; what commitAndClose wrote is
 * what a later open of that name reads. There are no conflicts, so the resolution policy is kept
 * unused.
 */
public class SnapshotsClient {
	private static final Map<String, Map<String, byte[]>> savedByAccount = new HashMap<String, Map<String, byte[]>>();

	private final Map<String, byte[]> saved;

	SnapshotsClient(String accountId) {
		saved = savedByAccount.computeIfAbsent(accountId, id -> new HashMap<String, byte[]>());
	}

	public Task<DataOrConflict<Snapshot>> open(String name, boolean createIfNotFound, int conflictPolicy) {
		byte[] data = saved.get(name);
		if (data == null && !createIfNotFound) {
			return Task.forException(new FileNotFoundException("no snapshot " + name));
		}
		return Task.forResult(new DataOrConflict<Snapshot>(new Snapshot(name, data == null ? new byte[0] : data)));
	}

	public Task<SnapshotMetadata> commitAndClose(Snapshot snapshot, SnapshotMetadataChange metadataChange) {
		try {
			saved.put(snapshot.getUniqueName(), snapshot.getSnapshotContents().readFully());
		} catch (IOException e) {
			return Task.forException(e);
		}
		return Task.forResult(new SnapshotMetadata());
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
