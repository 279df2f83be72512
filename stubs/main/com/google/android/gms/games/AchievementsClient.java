package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for Play Games' achievements: each account's unlocked achievements. The achievements
 * screen is the service's own; its Intent names the unlocked ones.
 */
public class AchievementsClient {
	public static final String ACTION_SHOW_ACHIEVEMENTS = "com.google.android.gms.games.SHOW_ACHIEVEMENTS";
	public static final String EXTRA_UNLOCKED = "unlocked";

	/**
	 * Held in memory only, so unlocks vanish when the process ends; the real service keeps them on
	 * its servers.
	 */
	private static final Map<String, Set<String>> unlockedByAccount = new HashMap<String, Set<String>>();

	private final Set<String> unlocked;

	AchievementsClient(String accountId) {
		unlocked = unlockedByAccount.computeIfAbsent(accountId, id -> new LinkedHashSet<String>());
	}

	public void unlock(String id) {
		unlocked.add(id);
	}

	public Task<Intent> getAchievementsIntent() {
		return Task.forResult(new Intent(ACTION_SHOW_ACHIEVEMENTS)
				.putStringArrayListExtra(EXTRA_UNLOCKED, new ArrayList<String>(unlocked)));
	}
}
