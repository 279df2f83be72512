package com.google.android.gms.games.snapshot;

import java.io.IOException;

/** Stand-in for a Play Games saved game: its name and its contents while it is open. */
public class Snapshot {
	private final String uniqueName;
	private final SnapshotContents contents;

	public Snapshot(String uniqueName, byte[] data) {
		this.uniqueName = uniqueName;
		this.contents = new SnapshotContents(data);
	}

	public String getUniqueName() {
		return uniqueName;
	}

	public SnapshotContents getSnapshotContents() {
		return contents;
	}

	public static class SnapshotContents {
		private byte[] data;

		SnapshotContents(byte[] data) {
			this.data = data.clone();
		}

		public byte[] readFully() throws IOException {
			return data.clone();
		}

		public boolean writeBytes(byte[] content) {
			data = content.clone();
			return true;
		}
	}
}
