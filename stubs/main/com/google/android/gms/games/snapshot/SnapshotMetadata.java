package com.google.android.gms.games.snapshot;

/** Stand-in for the metadata of a committed Play Games saved game. */
public class SnapshotMetadata {
}
