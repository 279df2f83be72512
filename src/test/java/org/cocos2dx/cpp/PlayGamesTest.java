/*
 * Robolectric tests of Play Games sign-in, cloud save and load through snapshots, Firestore player
 * documents, PvP queries, leaderboards and achievements, all against stub libraries. Every test
 * launches, signs out and then resets the native recorder, so sign-in always starts from nothing.
 * answerSignInScreen plays the account chooser's reply to the 9001 request. Firestore is seeded
 * and read back directly. The value of checkparsefunction in Cocos2dxPrefsFile comes before
 * doSaveOrLoad: 1 before a save, 2 before a load.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.games.AchievementsClient;
import com.google.android.gms.games.LeaderboardsClient;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QueryDocumentSnapshot;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.HashMap;
import java.util.Map;

/** Play Games sign-in, cloud save and load, Firebase player data, PvP data, leaderboards and achievements. */
@RunWith(RobolectricTestRunner.class)
public class PlayGamesTest {
	/**
	 * The preference whose value travels through the snapshot in the save and load tests.
	 */
	private static final String MAIN = "com.spcomes.kw2.userdefault.gamedata.main";

	private AppActivity activity;

	@Before
	public void launchSignedOut() throws Exception {
		activity = Launch.appActivity();
		// Signing out after launch and resetting afterwards keeps the sign-out messages out of
		// told.
		activity.gameServicesSignOut();
		ShadowAppActivity.reset();
	}

	/** Answers the sign-in screen that the activity opened, as the player choosing an account would. */
	private void answerSignInScreen(String account) {
		// Asserting 9001 makes sure the screen answered is the sign-in screen, not a leaderboard
		// or achievements screen.
		ShadowActivity.IntentForResult signInScreen = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(9001, signInScreen.requestCode);
		// A null account stands for the player cancelling: RESULT_CANCELED with no data. Otherwise
		// a copy of the screen's intent returns with the account under EXTRA_ACCOUNT.
		Intent answer = account == null ? null : new Intent(signInScreen.intent).putExtra(GoogleSignIn.EXTRA_ACCOUNT, account);
		shadowOf(activity).receiveResult(signInScreen.intent, account == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, answer);
	}

	private void setPreferences(String key, Object value) {
		android.content.SharedPreferences.Editor editor = activity.getSharedPreferences("Cocos2dxPrefsFile", 0).edit();
		// The value's type picks the put method; anything that is neither Integer nor Boolean is
		// cast to String, so other types throw ClassCastException.
		if (value instanceof Integer) editor.putInt(key, (Integer) value);
		else if (value instanceof Boolean) editor.putBoolean(key, (Boolean) value);
		else editor.putString(key, (String) value);
		// commit writes at once, so the activity reads the new value on its very next call.
		editor.commit();
	}

	private static Map<String, Object> userDocument(String uid) {
		// Returns the first result's data, or null when the query returns nothing.
		for (QueryDocumentSnapshot document : FirebaseFirestore.c().a("userdata").a("uid", uid).get().getResult()) {
			return document.getData();
		}
		return null;
	}

	@Test
	public void signInConnectsSilentSignInReconnectsAndSignOutDisconnects() {
		activity.gameServicesSignIn();
		answerSignInScreen("player3");

		assertTrue(AppActivity.checkGPGSisSignedIn());
		assertTrue(activity.mSnapshotsClient != null && activity.mLeaderboardsClient != null && activity.mAchivementsClient != null);
		assertNotEquals("default", AppActivity.mFireBaseAuthUID);
		assertTrue(ShadowAppActivity.told.contains("cppSetInfoGPGSLogin(true)"));

		// After a disconnect, silent sign-in must reconnect without opening a screen, and its
		// first message reports the login.
		activity.onDisconnected();
		ShadowAppActivity.told.clear();
		activity.signInSilently();
		assertEquals("cppSetInfoGPGSLogin(true)", ShadowAppActivity.told.get(0));
		assertTrue(activity.mSnapshotsClient != null);

		// Sign-out clears the clients and ends with a false login message.
		activity.gameServicesSignOut();
		assertFalse(AppActivity.checkGPGSisSignedIn());
		assertNull(activity.mLeaderboardsClient);
		assertEquals("cppSetInfoGPGSLogin(false)", ShadowAppActivity.told.get(ShadowAppActivity.told.size() - 1));
	}

	@Test
	public void failedSignInWithPendingSaveReportsError() {
		// With a save pending, cancelling the sign-in it opens must end in -98 and clear
		// loginAndLaunchSave.
		setPreferences("checkparsefunction", 1);
		activity.doSaveOrLoad();
		answerSignInScreen(null);

		assertEquals("cppCloudProcessFinished(-98)", ShadowAppActivity.told.get(ShadowAppActivity.told.size() - 1));
		assertFalse(AppActivity.loginAndLaunchSave);
	}

	@Test
	public void firebaseLoginFindsThePlayersDocumentAgain() {
		activity.gameServicesSignIn();
		answerSignInScreen("player4");
		String uid = AppActivity.mFireBaseAuthUID;
		activity.upDateMyDataToFirebase(0);
		String key = AppActivity.mFireBaseUserKey;
		activity.gameServicesSignOut();
		// gold changes only while signed out, so a 77 in the document proves that signing in again
		// wrote the player's data back to the same document.
		ShadowAppActivity.gold = 77;

		activity.gameServicesSignIn();
		answerSignInScreen("player4");

		assertEquals(uid, AppActivity.mFireBaseAuthUID);
		assertEquals(key, AppActivity.mFireBaseUserKey);
		assertEquals(77, userDocument(uid).get("gold"));
	}

	@Test
	public void cloudSaveAfterSignInWritesPreferencesToSnapshot() throws Exception {
		setPreferences(MAIN, "stage 3 cleared");
		setPreferences("checkparsefunction", 1);
		activity.doSaveOrLoad();
		// The first sign-in of the save path carries out the pending save; the second save, made
		// with stage 12, must overwrite it in the snapshot.
		answerSignInScreen("player5");
		activity.gameServicesSignOut();

		setPreferences(MAIN, "stage 12 cleared");
		activity.doSaveOrLoad();
		answerSignInScreen("player5");

		assertEquals("cppCloudProcessFinished(0)", ShadowAppActivity.told.get(ShadowAppActivity.told.size() - 1));
		assertEquals("stage 12 cleared", activity.getSharedPreferences("Cocos2dxPrefsFile", 0).getString(MAIN, null));
		// The saved JSON carries every preference under its own key, plus dateCSave, which is
		// getDate at the time of the save.
		Snapshot saved = activity.mSnapshotsClient.open("defaultSnapshot", false, 3).getResult().getData();
		JSONObject json = new JSONObject(new String(saved.getSnapshotContents().readFully()));
		assertEquals("stage 12 cleared", json.getString(MAIN));
		assertEquals(AppActivity.getDate(), json.getInt("dateCSave"));
	}

	@Test
	public void cloudLoadPutsSnapshotIntoPreferences() throws Exception {
		activity.gameServicesSignIn();
		answerSignInScreen("player6");
		Snapshot snapshot = activity.mSnapshotsClient.open("defaultSnapshot", true, 3).getResult().getData();
		// Seeds the snapshot directly; after the load, dateCSave 9 is expected to be stored as
		// CUD_CDCL.
		snapshot.getSnapshotContents().writeBytes(("{\"" + MAIN + "\":\"from cloud\",\"dateCSave\":9}").getBytes());
		activity.mSnapshotsClient.commitAndClose(snapshot, null);

		setPreferences("checkparsefunction", 2);
		activity.doSaveOrLoad();

		assertEquals("cppCloudProcessFinished(1)", ShadowAppActivity.told.get(ShadowAppActivity.told.size() - 1));
		assertEquals("from cloud", activity.getSharedPreferences("Cocos2dxPrefsFile", 0).getString(MAIN, null));
		assertEquals(9, activity.getSharedPreferences("Cocos2dxPrefsFile", 0).getInt("CUD_CDCL", 0));
	}

	@Test
	public void cloudErrorsReportMinus98() {
		activity.gameServicesSignIn();
		answerSignInScreen("player7");
		ShadowAppActivity.told.clear();

		// A load with nothing saved for this account, and the value 5, which is neither a save nor
		// a load, both end in -98.
		setPreferences("checkparsefunction", 2);
		activity.doSaveOrLoad();
		setPreferences("checkparsefunction", 5);
		activity.doSaveOrLoad();

		assertEquals("[cppCloudProcessFinished(-98), cppCloudProcessFinished(-98)]", ShadowAppActivity.told.toString());
	}

	@Test
	public void uploadAddsThenOverwritesThePlayersDocument() {
		activity.gameServicesSignIn();
		answerSignInScreen("player8");
		ShadowAppActivity.told.clear();

		// The first upload adds the document and sets the key; the second overwrites it, keeping
		// the key, so jewel reads 6.
		ShadowAppActivity.jewel = 5;
		activity.upDateMyDataToFirebase(0);
		String key = AppActivity.mFireBaseUserKey;
		ShadowAppActivity.jewel = 6;
		activity.upDateMyDataToFirebase(0);

		assertEquals("[cppResultOfFireBase(1), cppResultOfFireBase(1)]", ShadowAppActivity.told.toString());
		assertEquals(key, AppActivity.mFireBaseUserKey);
		assertEquals(6, userDocument(AppActivity.mFireBaseAuthUID).get("jewel"));
	}

	@Test
	public void uploadRefusesHackUserAndAsksForAccountOrRetry() {
		activity.gameServicesSignIn();
		answerSignInScreen("player9");
		// A hack-flagged player is refused with 99 and nothing is uploaded.
		setPreferences("com.spcomes.kw2.userdefault.hackUser", true);
		ShadowAppActivity.told.clear();
		activity.upDateMyDataToFirebase(0);
		assertEquals("[cppResultOfFireBase(99)]", ShadowAppActivity.told.toString());

		activity.gameServicesSignOut();
		// Uploading while signed out opens the sign-in screen instead.
		activity.upDateMyDataToFirebase(0);
		assertEquals(9001, shadowOf(activity).getNextStartedActivityForResult().requestCode);

		// With an empty key and argument 1, native code is asked to try the update again.
		AppActivity.mFireBaseUserKey = "";
		ShadowAppActivity.told.clear();
		activity.upDateMyDataToFirebase(1);
		assertEquals("[cppNeedToReupdateToFirebase()]", ShadowAppActivity.told.toString());
	}

	private static void addUser(String name, int pvpCode, int pvpLv, long famePoint, long timestamp) {
		Map<String, Object> user = new HashMap<String, Object>();
		user.put("displayName", name);
		user.put("pvpCode", pvpCode);
		user.put("pvpLv", pvpLv);
		user.put("famePoint", famePoint);
		user.put("timestamp", timestamp);
		// MainStage is always 40 here, which the away test expects back under complete.
		user.put("MainStage", 40);
		FirebaseFirestore.c().a("userdata").a(user);
	}

	/** The first argument of the one call native code heard, which carries the data; the other four are "". */
	private static String dataSent(String call) {
		// Only told.get(0) is read, so the data call must be the first message since reset.
		String told = ShadowAppActivity.told.get(0);
		assertTrue(told.startsWith(call) && told.endsWith(", , , , )"));
		// Cuts off the call prefix and the fixed tail: "cppSendRankingData([...], , , , )" gives
		// "[...]".
		return told.substring(call.length(), told.length() - ", , , , )".length());
	}

	@Test
	public void rankingSendsTheSamePvPCodeByFameDescending() throws Exception {
		addUser("low", 70, 1, 10L, 1L);
		addUser("high", 70, 1, 30L, 2L);
		// pvpCode 71 is filtered out; 30 fame beats 10, so "high" comes first, and the code comes
		// back under the key PvPCode.
		addUser("other season", 71, 1, 99L, 3L);
		ShadowAppActivity.pvpCode = 70;

		activity.getRankingUserData();

		JSONArray ranking = new JSONArray(dataSent("cppSendRankingData("));
		assertEquals(2, ranking.length());
		assertEquals("high", ranking.getJSONObject(0).getString("displayName"));
		assertEquals(70, ranking.getJSONObject(1).getInt("PvPCode"));
	}

	@Test
	public void awayDataSendsTheSameLevelNewestFirstWithRenamedFields() throws Exception {
		addUser("old", 1, 55, 1L, 100L);
		addUser("new", 1, 55, 2L, 200L);
		// pvpLv 56 is filtered out; timestamp 200 beats 100, so famePoint 2 comes first.
		addUser("stronger", 1, 56, 1L, 300L);
		ShadowAppActivity.myPvPLv = 55;

		activity.getAwayUserData();

		JSONArray away = new JSONArray(dataSent("cppSendAwayData("));
		assertEquals(2, away.length());
		assertEquals(2L, away.getJSONObject(0).getLong("famePoint"));
		assertEquals(40, away.getJSONObject(1).getInt("complete"));
	}

	@Test
	public void leaderboardShownAfterSignInWithBestScores() {
		// While signed out, showPlayServices asks for sign-in first and opens the leaderboard once
		// the sign-in succeeds.
		activity.showPlayServices(1);
		answerSignInScreen("player10");
		Intent screen = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(AppActivity.String_Leaderboard_ID, screen.getStringExtra(LeaderboardsClient.EXTRA_LEADERBOARD_ID));

		// Only the best score counts: 1200 stays after 800 is submitted.
		activity.updateLeaderboard(1200);
		activity.updateLeaderboard(800);
		activity.updatePvPLeaderboard(50);
		activity.showPlayServices(1);
		assertEquals(1200L, shadowOf(activity).getNextStartedActivityForResult().intent.getLongExtra(LeaderboardsClient.EXTRA_SCORE, 0));
		// Type 3 opens the PvP leaderboard under request code 5001 with its own score.
		activity.showPlayServices(3);
		ShadowActivity.IntentForResult pvp = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(5001, pvp.requestCode);
		assertEquals(50L, pvp.intent.getLongExtra(LeaderboardsClient.EXTRA_SCORE, 0));
	}

	@Test
	public void achievementsUnlockedAndShownAfterSignIn() {
		activity.showPlayServices(2);
		answerSignInScreen("player11");
		assertEquals(5001, shadowOf(activity).getNextStartedActivityForResult().requestCode);

		// After the unlock, the achievements screen lists the id as unlocked.
		activity.reportAchievement("CgkIachievement1");
		activity.showPlayServices(2);

		assertEquals("[CgkIachievement1]", shadowOf(activity).getNextStartedActivityForResult()
				.intent.getStringArrayListExtra(AchievementsClient.EXTRA_UNLOCKED).toString());
	}
}
