package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Play Games' leaderboards: each account's best score on each board. The leaderboard
 * screen is the service's own; its Intent names the board and the player's best score.
 */
public class LeaderboardsClient {
	public static final String ACTION_SHOW_LEADERBOARD = "com.google.android.gms.games.SHOW_LEADERBOARD";
	public static final String EXTRA_LEADERBOARD_ID = "leaderboardId";
	public static final String EXTRA_SCORE = "score";

	private static final Map<String, Long> bestScores = new HashMap<String, Long>();

	private final String accountId;

	LeaderboardsClient(String accountId) {
		this.accountId = accountId;
	}

	public void submitScore(String leaderboardId, long score) {
		// Always keeps the higher score; a real board set so that smaller is better would keep the
		// lower one.
		bestScores.merge(accountId + "/" + leaderboardId, score, Math::max);
	}

	public Task<Intent> getLeaderboardIntent(String leaderboardId) {
		Intent intent = new Intent(ACTION_SHOW_LEADERBOARD).putExtra(EXTRA_LEADERBOARD_ID, leaderboardId);
		Long best = bestScores.get(accountId + "/" + leaderboardId);
		if (best != null) {
			intent.putExtra(EXTRA_SCORE, best.longValue());
		}
		return Task.forResult(intent);
	}
}
