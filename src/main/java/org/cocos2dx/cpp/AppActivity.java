/*
 * Runs the game's Android activity and connects native game code to Google Play Games sign-in,
 * leaderboards, achievements and one cloud snapshot, to Firebase sign-in and the Firestore
 * "userdata" collection, and to IronSource ads, AppsFlyer events and local reminders. onCreate
 * keeps the instance in static fields for the static methods that native code calls, and sets the
 * language and country. Sign-in runs through signInSilently or startSignInIntent into onConnected.
 * Actions that find no sign-in set a pending flag, which onActivityResult replays. Results go back
 * through the cpp* natives, often from task callbacks, and the "Cocos2dxPrefsFile" preferences
 * hold the data that saves, loads and uploads move.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.appsflyer.AFInAppEventParameterName;
import com.appsflyer.AppsFlyerLib;
import com.facebook.ads.AdSettings;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.AchievementsClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.LeaderboardsClient;
import com.google.android.gms.games.SnapshotsClient;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.N;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceSegment;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;
import com.spcomes.kw2.R;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.cocos2dx.cpp.localpush.DsPush;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;


public class AppActivity extends Cocos2dxActivity {

	private static final String ONESIGNAL_APP_ID = "YOUR_ONESIGNAL_APP_ID";

	/**
	 * Language codes passed to cppSetLanguage. onCreate picks one from the device locale unless
	 * native code reports a user-modified setting. The chosen code also selects the reminder texts
	 * and the wording of the report mail.
	 */
	static final int D_KOR = 0;
	static final int D_ENG = 1;
	static final int D_CHN_TW = 2;
	static final int D_CHN = 3;
	static final int D_JPN = 4;
	static final int D_FRA = 5;
	static final int D_RUS = 6;
	static final int D_PRT = 7;
	static final int D_DEU = 8;
	static final int D_ES = 9;
	static final int D_THA = 10;
	static final int D_IT = 11;
	static final int D_ID = 12;
	static final int D_VI = 13;
	static final int D_HINDI = 14;
	static final int D_TR = 15;


	/**
	 * Callbacks into the game's native side. Java reports ad, reward, ranking, cloud and Firebase
	 * outcomes through them, many of them from listener or task callbacks rather than on the
	 * caller's thread.
	 */
	static native void cppOKtoGiveV4VCReward();
	static native void cppFailedtoGiveV4VCReward();
	static native void cppSetIsMediationExisted(boolean loaded);
	static native int cppInterstitialSet(boolean avaliable);
	static native int cppSetFireBaseId(String UserName, String PhoneNumber, String UUID);
	static native int cppSendRankingData(String DataString,String SaveString,String LastAwakenString,String PvPString,String Country);
	static native int cppSendAwayData(String AwayString,String MyLvAndPoint,String MyUidAndName,String MyLastPvPResults,String MyPercentageAndAttackFirst);
	static native void cppCloudProcessFinished(int code);
	static native void cppResultOfFireBase(int code);

	static native void cppNeedToShowConsentPopUpForEEAUser(boolean yseorno);

	/**
	 * Reused by every upDateMyDataToFirebase call: it is cleared and refilled each time, so it
	 * holds only the last payload built.
	 */
	public static Map<String, Object> M_Save = new HashMap<String, Object>();



	/**
	 * me, pMe and mContext are all set to the one activity in onCreate. The static helpers called
	 * from native code dereference them, so those helpers must run only after onCreate has passed
	 * its task-root check.
	 */
	static Context mContext;
	static Activity me;
	public IAP kw2Iap;
	/**
	 * Holds one of the D_ language codes. Besides the language sent to native code, it chooses the
	 * localized reminder texts and the report mail.
	 */
	static int m_Int_Language_Code = 0;
	private static String m_String_locale = "";
	private static String m_String_country = "";

	static final String logTag = "cocos2d-x_kw2";
	/**
	 * Request code for the Google sign-in screen; onActivityResult parses a sign-in result only
	 * when this code comes back.
	 */
	private static final int RC_SIGN_IN = 9001;

	/**
	 * Pending-action flags, each set when an action finds no sign-in and then opens the sign-in
	 * screen. On a successful sign-in, onActivityResult clears and replays the leaderboard,
	 * achievement, save and load flags. Is_loginAndUpdateToFireBase is cleared only when
	 * upDateMyDataToFirebase gets past its checks.
	 */
	static boolean Is_loginAndLaunchLeaderboard = false;
	static boolean Is_loginAndLaunchPvPLeaderboard = false;
	static boolean Is_loginAndLaunchAcheivement = false;
	static boolean Is_loginAndUpdateToFireBase = false;
	static boolean loginAndLaunchSave = false;
	static boolean loginAndLaunchLoad = false;
	static boolean loginAndLaunchMultipl = false;
	static boolean isEEAUser = false;

	/**
	 * onCreate sets these to English and replaces them for D_JPN and D_KOR; AlarmPushSet schedules
	 * them.
	 */
	static String AlarmPush_DAY_1_Text = "";
	static String AlarmPush_DAY_3_Text = "";

	/**
	 * Each id is used both to submit scores and to open the leaderboard screen, so the submit path
	 * and the show path must use the same constant.
	 */
	final static String String_Leaderboard_ID = "CgkIktbM0aIeEAIQCg";
	final static String String_PvP_Leaderboard_ID = "CgkIktbM0aIeEAIQCw";

	/**
	 * Built from the signed-in account in onConnected and set back to null in onDisconnected.
	 * Every user of these clients checks for null, because checkGPGSisSignedIn looks only at the
	 * last account and can return true while they are still unset.
	 */
	public LeaderboardsClient mLeaderboardsClient = null;
	public AchievementsClient mAchivementsClient = null;
	GoogleSignInAccount mSignedInAccount = null;
	public SnapshotsClient mSnapshotsClient = null;

	FirebaseAuth mAuth;
	static FirebaseFirestore mFireStore;
	public static FirebaseAnalytics mFirebaseAnalytics;
	static GoogleApiClient mGPGSApiClient;
	static String mUserDisplayName;
	static String mUserID;
	/**
	 * mFireBaseAuthUID comes from the last Firebase sign-in, or is "default" after a failed one.
	 * mFireBaseUserKey is the id of this user's Firestore document; while it is empty,
	 * upDateMyDataToFirebase creates a new document.
	 */
	static String mFireBaseAuthUID;
	static String mFireBaseUserKey = "";
	private GoogleSignInClient mGoogleSignInClient;
	/**
	 * Notification ids for the one-day and three-day reminders. onCreate and onResume cancel these
	 * same ids, and AlarmPushSet schedules them again.
	 */
	static final int AlarmPush_ID_DAY_1 = 1111;
	static final int AlarmPush_ID_DAY_3 = 3333;
	static int AlarmPush_ID_DAY_1_SECOND = 10;
	static int AlarmPush_ID_DAY_3_SECOND = 10;


	/**
	 * Bytes of the last snapshot read by loadSnapshot, or null when reading them failed; the
	 * load's continuation also returns this value.
	 */
	byte[] mSaveGameData;

	/**
	 * Has an empty body here. GameStartWithUserConsent calls it after the IronSource consent
	 * metadata and before the listeners and init, so any network-specific consent added here runs
	 * at that point.
	 */
	public void ConsentOtherAdvertisementNetwork(){}
	/**
	 * Only the interstitial load callbacks change this: it becomes true on ready and false on a
	 * load failure.
	 */
	static boolean isIntersAdOKtoShow = false;

	/**
	 * Maps IronSource rewarded-video events to native calls; only onRewardedVideoAdRewarded
	 * reports a success.
	 */
	RewardedVideoListener mRewardedVideoListener = new RewardedVideoListener() {
		@Override public void onRewardedVideoAdOpened() {
		}
		@Override
		public void onRewardedVideoAdClosed() {
			// Every close reports a failure to native code, whether or not a reward was reported
			// before it, so the native side must cope with receiving both.
			AppActivity.cppFailedtoGiveV4VCReward();
		}
		@Override public void onRewardedVideoAvailabilityChanged(boolean available) {
			Log.d("cocos2d-x_kw2", "Video AD available : " + available);
			if(available){
				// Native code learns whether a video can be shown each time availability changes;
				// isMediatedVideoAdReady sends the same value on request.
				AppActivity.cppSetIsMediationExisted(true);
			}else{
				AppActivity.cppSetIsMediationExisted(false);
			}
		}
		@Override
		public void onRewardedVideoAdStarted() {
		}

		@Override
		public void onRewardedVideoAdEnded() {
		}

		@Override
		public void onRewardedVideoAdShowFailed(IronSourceError ironSourceError) {
			AppActivity.cppFailedtoGiveV4VCReward();
		}

		@Override
		public void onRewardedVideoAdRewarded(Placement placement) {
			AppActivity.cppOKtoGiveV4VCReward();
		}

		@Override
		public void onRewardedVideoAdClicked(Placement placement) {}
	};

	InterstitialListener mInterstitialListener = new InterstitialListener() {
		@Override public void onInterstitialAdReady() {
			AppActivity.cppInterstitialSet(true);
			isIntersAdOKtoShow = true;
		}
		@Override public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {
			AppActivity.cppInterstitialSet(false);
			isIntersAdOKtoShow = false;
		}
		@Override public void onInterstitialAdOpened() {}
		// Closing, or failing to show, only tells native code that no interstitial is set;
		// isIntersAdOKtoShow keeps its value until the next load callback.
		@Override public void onInterstitialAdClosed() {
			AppActivity.cppInterstitialSet(false);
		}
		@Override public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {
			AppActivity.cppInterstitialSet(false);
		}
		@Override
		public void onInterstitialAdClicked() {}

		@Override
		public void onInterstitialAdShowSucceeded() {}
	};



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A second instance launched on top of an existing task returns right after
        // super.onCreate. None of the static fields, SDK clients or language setup below are
        // touched, so the first instance's values stay in place.
        if (!isTaskRoot()) {
            return;
        }

		Log.d("cocos2d-x_kw2", "===>> [timestamp] : " + (new Date()).getTime());

		// Native code reaches this instance through the static methods that use these references,
		// so they must be assigned before any of those methods run.
		pMe = this;
		me = this;	
		me.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		mContext = this;

		
		kw2Iap = new IAP();
        kw2Iap.initGoogleIABillingV3(me);


		mAuth = FirebaseAuth.getInstance();
		mAuth.a(mFirebaseAuthListener);

		mFireStore = FirebaseFirestore.c();
		// Sign-in asks for the snapshot and games-lite scopes and for a server auth code.
		// firebaseAuthWithPlayGames later turns that code into a Firebase credential, so Firebase
		// sign-in depends on requestServerAuthCode staying here.
		mGoogleSignInClient = GoogleSignIn.getClient(this,
				new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
						.requestScopes(Games.SCOPE_GAMES_SNAPSHOTS)
						.requestScopes(Games.SCOPE_GAMES_LITE)
						.requestServerAuthCode(getString(R.string.default_web_client_id))
						.build()
		);

		m_String_locale = Locale.getDefault().getLanguage();
		final String PREFS_NAME_S = "Cocos2dxPrefsFile";
		SharedPreferences settings_s = getSharedPreferences(PREFS_NAME_S, 0);

 		// A stored user choice wins over the device locale: when native code reports a modified
 		// setting (1), its saved language is used as it is.
 		if(cppGetModifiedSetting() == 1) {
			Log.d(logTag, "유저가 수정한 세팅 데이타가 있다");
			m_Int_Language_Code = cppGetModifiedSettingLanguage();
			cppSetLanguage(m_Int_Language_Code);
		}
		else {
			// Otherwise the language code picks the D_ value. For Chinese, only the exact
			// simplified-Chinese locale gives D_CHN, so zh_TW or zh_HK give D_CHN_TW. Indonesian
			// is matched as "in", the legacy code Java's Locale reports, and any unlisted language
			// falls back to D_ENG.
			if ("ko".equals(m_String_locale)) {
				m_Int_Language_Code = D_KOR;
			}
			else if ("zh".equals(m_String_locale)) {
				if (Locale.getDefault().equals(Locale.SIMPLIFIED_CHINESE)) {
					m_Int_Language_Code = D_CHN;
				} else
					m_Int_Language_Code = D_CHN_TW;
			}
			else if ("ja".equals(m_String_locale)) {
				m_Int_Language_Code = D_JPN;
			}
			else if ("fr".equals(m_String_locale)) {
				m_Int_Language_Code = D_FRA;
			}
			else if ("ru".equals(m_String_locale)) {
				m_Int_Language_Code = D_RUS;
			}
			else if ("pt".equals(m_String_locale)) {
				m_Int_Language_Code = D_PRT;
			}
			else if ("de".equals(m_String_locale)) {
				m_Int_Language_Code = D_DEU;
			}
			else if ("es".equals(m_String_locale)) {
				m_Int_Language_Code = D_ES;
			}
			else if ("th".equals(m_String_locale)) {
				m_Int_Language_Code = D_THA;
			}
			else if ("it".equals(m_String_locale)) {
				m_Int_Language_Code = D_IT;
			}
			else if ("in".equals(m_String_locale)) {
				m_Int_Language_Code = D_ID;
			}
			else if ("vi".equals(m_String_locale)) {
				m_Int_Language_Code = D_VI;
			}
			else {
				m_Int_Language_Code = D_ENG;
			}
			Log.d(logTag, "유저가 수정한 세팅 데이타가 없다 국가 넘버는 : " + m_Int_Language_Code) ;

		cppSetLanguage(m_Int_Language_Code);
		}

		// The country code is lowercased ("KR" becomes "kr") and stored under the ranking country
		// key, where upDateMyDataToFirebase reads it for the "country" field. An exception before
		// the commit leaves the stored value unchanged.
		try {
			m_String_country = "";
			m_String_country = this.getResources().getConfiguration().locale.getCountry();
			m_String_country = m_String_country.toLowerCase();

			Log.d("cocos2d-x_kw2", "나의 국가는" + m_String_country);
			settings_s.getString("com.spcomes.kw.ranking.country", "");
			SharedPreferences.Editor editor = settings_s.edit();
			editor.putString("com.spcomes.kw.ranking.country", m_String_country);
			editor.commit();

		}catch(Exception e){}


        // Consent information is requested only when native code reports this mode as off, and
        // both listener methods ignore the outcome.
        if (!cppGetGermanyModetatus()) {
			String[] publisherIds = {"YOUR_ADMOB_PUBLISHER_ID"};
			ConsentInformation.a(me).a(publisherIds, new ConsentInfoUpdateListener() {
				@Override
				public void onConsentInfoUpdated(ConsentStatus consentStatus) {
				}
				@Override
				public void onFailedToUpdateConsentInfo(String errorDescription) {
				}
			});
		}


		AlarmPush_DAY_1_Text = "Get rewarded!";
		AlarmPush_DAY_3_Text = "Your base is under attack!";
		if(m_Int_Language_Code == D_JPN){
			AlarmPush_DAY_1_Text =		"受取済み!";
			AlarmPush_DAY_3_Text =		"敵が攻めてきました!";
		}else if(m_Int_Language_Code == D_KOR){
			AlarmPush_DAY_1_Text =		"보상을 받으세요!";
			AlarmPush_DAY_3_Text =		"적들이 쳐들어오고 있습니다!";
		}
				// Any reminders left over from an earlier pause are cancelled at start, as
				// onResume also does.
				DsPush.cancelClientPushEvent(me, AlarmPush_ID_DAY_1);
				DsPush.cancelClientPushEvent(me, AlarmPush_ID_DAY_3);
    }
	

	public static void 	FinishTheGame()
	{		
		android.os.Process.killProcess(android.os.Process.myPid());
		System.exit(0);
	}

	public static Object getActivity()
	{
		return me;
	}
	public static Activity pMe;
	

	/**
	 * Returns true whenever a last signed-in Google account exists, whether or not the Play Games
	 * clients have been built yet.
	 */
	public static boolean checkGPGSisSignedIn(){
		return GoogleSignIn.getLastSignedInAccount(me) != null;
	}


    /**
     * Needs onCreate to have run, since it casts the static activity to AppActivity. A network
     * that is still connecting also counts as online.
     */
    public static boolean IsOnline()
    {
        AppActivity me_check = (AppActivity)getActivity();
        
    	ConnectivityManager cm =
            (ConnectivityManager) me_check.getSystemService(Context.CONNECTIVITY_SERVICE);
        
    		NetworkInfo netInfo = cm.getActiveNetworkInfo();
        
    	if (netInfo != null && netInfo.isConnectedOrConnecting()) 
    	{
    		return true;
    	}
    	else 
    	{        		      
    		return false;
    	}
    }

    /**
     * Returns only the day of the month (1 to 31). saveGameToGoogleCloud stores it as dateCSave,
     * and loadSnapshot copies that back into CUD_CDCL.
     */
    public static int getDate()
	{
		final Calendar m_cal = Calendar.getInstance();
		return m_cal.get(Calendar.DAY_OF_MONTH);
	}
	
	/**
	 * Joins versionName and versionCode with an underscore, so "1.2" and 15 give "1.2_15". If the
	 * package lookup fails, the placeholder "?.?" is returned.
	 */
	public static String getVersionStr(){
		String versionStr = "?.?";
		try {
			PackageInfo info = me.getPackageManager().getPackageInfo(me.getPackageName(), 0);
			versionStr = info.versionName + "_" + info.versionCode;
		} catch (PackageManager.NameNotFoundException e) {}
	
    	return versionStr;
    }

	/**
	 * Posts the availability query to the UI thread. The answer reaches native code from there and
	 * is not returned to the caller.
	 */
	public static void isMediatedVideoAdReady(){
		me.runOnUiThread( new Runnable() {
			public void run() {
				boolean test_log = IronSource.isRewardedVideoAvailable();
				Log.d("cocos2d-x_kw2", "Video AD available ? : " + test_log);
				if(IronSource.isRewardedVideoAvailable()){
					AppActivity.cppSetIsMediationExisted(true);
				}else{
					AppActivity.cppSetIsMediationExisted(false);
				}
			} } );
	}

	private FirebaseAuth.AuthStateListener mFirebaseAuthListener = new FirebaseAuth.AuthStateListener() {

		@Override
		public void onAuthStateChanged(@NonNull FirebaseAuth firebaseAuth) {
		}

	};

	/**
	 * Rebuilds the snapshots client for the new account and tells native code that sign-in
	 * succeeded.
	 */
	private void onAccountChanged(GoogleSignInAccount account) {
		Log.d(logTag, "===>> 로그 인 onAccountChanged(): - A");
		mSnapshotsClient = Games.getSnapshotsClient(me, account);
		cppSetInfoGPGSLogin(true);
	}

	/**
	 * Entry point after a successful Google sign-in: builds all three Play Games clients, starts
	 * Firebase sign-in, then reads the snapshot in silent mode 0.
	 */
	final void onConnected(GoogleSignInAccount signedInAccount) {
		Log.d(logTag, "===>> 로그 인 onConnected(): connected to Google APIs");
		mLeaderboardsClient = Games.getLeaderboardsClient(me, signedInAccount);
		mAchivementsClient = Games.getAchievementsClient(me, signedInAccount);
		mSnapshotsClient = Games.getSnapshotsClient(me, signedInAccount);
		firebaseAuthWithPlayGames(signedInAccount);
		// The account objects are compared by reference, so a fresh object from a new sign-in
		// counts as a change even for the same user. Either branch ends with native code told that
		// the user is signed in.
		if (mSignedInAccount != signedInAccount) {
			mSignedInAccount = signedInAccount;
			Log.d(logTag, "===>> 로그 인 onConnected(): connected to Google APIs - 1");
			onAccountChanged(signedInAccount);
		} else {
			cppSetInfoGPGSLogin(true);
			Log.d(logTag, "===>> 로그 인 onConnected(): connected to Google APIs - 2");
		}
		// Mode 0 reads the snapshot without writing preferences or reporting to native code.
		loadSnapshot(0);
	}

	// Local reminders: one day and three days after leaving the game (seconds)
	public void AlarmPushSet() {
		// Both ids are cancelled before being set, so each pause replaces the earlier pair; 259200
		// is 3 × 86400.
		DsPush.cancelClientPushEvent(me, AlarmPush_ID_DAY_1);
		DsPush.cancelClientPushEvent(me, AlarmPush_ID_DAY_3);
		DsPush.setNormalClientPushEvent(this, 86400L, AlarmPush_DAY_1_Text, AlarmPush_ID_DAY_1);
		DsPush.setNormalClientPushEvent(this, 259200L, AlarmPush_DAY_3_Text, AlarmPush_ID_DAY_3);
	}

	/**
	 * Runs only when the native mode is off. It records personalized consent, sends the one-time
	 * retention events, starts AppsFlyer, sets the IronSource consent metadata and listeners,
	 * initializes IronSource and schedules a segment update.
	 */
	public void GameStartWithUserConsent(){

		if(!cppGetGermanyModetatus()){
			ConsentInformation.a(me).a(ConsentStatus.PERSONALIZED);


			mFirebaseAnalytics = FirebaseAnalytics.getInstance(me);
			// Any parse or preference failure falls into the empty catch. That run then sends no
			// retention event, but the SDK setup below still runs.
			try{
				final String PREFS_NAME = "Cocos2dxPrefsFile";
				SharedPreferences settings = getSharedPreferences(PREFS_NAME, 0);
				SharedPreferences.Editor editor_local = settings.edit();

				// Both the current time and the stored install time are formatted and reparsed
				// with the same UTC pattern, so both are cut to whole seconds the same way before
				// they are subtracted.
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MMM-dd HH:mm:ss");
				format.setTimeZone(TimeZone.getTimeZone("UTC"));
				String formattedNewFirstInstallDate = format.format(new Date(System.currentTimeMillis()));
				Date myTime = format.parse(formattedNewFirstInstallDate);

				String sharedDataStr = settings.getString("FirstInstall", "");
				// The first run only records FirstInstall; retention is checked from the next run
				// on.
				if(sharedDataStr.compareTo("") == 0)
				{	editor_local.putString("FirstInstall", formattedNewFirstInstallDate);
					editor_local.commit();

				}else{
					Date firstInstalledTime = format.parse(sharedDataStr);
					// The elapsed milliseconds are turned into a date counted from the epoch, and
					// that date's day of the month is the value compared with 1, 2, 3 and 7.
					long timeDiff = myTime.getTime() - firstInstalledTime.getTime();
					String MyRetention = format.format(new Date(timeDiff));
					Date retentionDate = format.parse(MyRetention);
					Calendar cal = Calendar.getInstance();
					cal.setTime(retentionDate);
					int wantDay = cal.get(Calendar.DAY_OF_MONTH);
					// Each StrictRetentionDayN event goes out at most once: it is sent only while
					// its preference is empty, and the formatted elapsed value is stored there
					// right after.
					sharedDataStr = settings.getString("StrictRetentionDay1", "");
					if(wantDay == 1 && sharedDataStr.compareTo("") == 0){
						mFirebaseAnalytics.a("StrictRetentionDay1", null);
						editor_local.putString("StrictRetentionDay1", MyRetention);
						editor_local.commit();
					}
					sharedDataStr = settings.getString("StrictRetentionDay2", "");
					if(wantDay == 2 && sharedDataStr.compareTo("") == 0){
						mFirebaseAnalytics.a("StrictRetentionDay2", null);
						editor_local.putString("StrictRetentionDay2", MyRetention);
						editor_local.commit();
					}
					sharedDataStr = settings.getString("StrictRetentionDay3", "");
					if(wantDay == 3 && sharedDataStr.compareTo("") == 0){
						mFirebaseAnalytics.a("StrictRetentionDay3", null);
						editor_local.putString("StrictRetentionDay3", MyRetention);
						editor_local.commit();
					}
					sharedDataStr = settings.getString("StrictRetentionDay7", "");
					if(wantDay == 7 && sharedDataStr.compareTo("") == 0){
						mFirebaseAnalytics.a("StrictRetentionDay7", null);
						editor_local.putString("StrictRetentionDay7", MyRetention);
						editor_local.commit();
					}

				}



			}catch(Exception e){}



			// AppsFlyer starts only here, inside the consent branch.
			AppsFlyerLib.getInstance().start(this);


			AdSettings.setDataProcessingOptions(new String[] {  });
			// The consent and age metadata and both listeners are set before IronSource.init, so
			// the first load events already reach the listeners.
			IronSource.setConsent(true);
			IronSource.setMetaData("do_not_sell", "false");
			IronSource.setMetaData("is_child_directed", "false");
			IronSource.setMetaData("AppLovin_AgeRestrictedUser", "false");
			IronSource.setMetaData("UnityAds_coppa", "false");

			IronSource.setMetaData("AdMob_TFUA", "false");
			IronSource.setMetaData("AdMob_TFCD", "false");
			
			ConsentOtherAdvertisementNetwork();

			IronSource.setRewardedVideoListener(mRewardedVideoListener);
			IronSource.setInterstitialListener(mInterstitialListener);
			IronSource.init(this, "YOUR_IRONSOURCE_APP_KEY", IronSource.AD_UNIT.REWARDED_VIDEO, IronSource.AD_UNIT.INTERSTITIAL);

			// The delay is 2 to the power min(6, 3) seconds: 2^3 = 8 s, or 8000 ms.
			int maxDelay = 6;
			long delay = TimeUnit.SECONDS.toMillis((long)Math.pow(2, Math.min(maxDelay, 3)));
			Handler handler = new Handler(Looper.getMainLooper());
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					IronSourceSegment segment = new IronSourceSegment();
					// The segment is applied only when its age is not 0.
					if(segment.getAge() != 0){
						IronSource.setSegment(segment);
					}
				}
			}, delay);
		}


	}

	/**
	 * Stores the consent library's answer in isEEAUser and also returns it.
	 */
	public boolean checkingEEAUser(){
		Log.d("cocos2d-x_kw2", "is user EEA? : " + ConsentInformation.a(this).c());
		isEEAUser = ConsentInformation.a(this).c();
		return isEEAUser;
	}

	/**
	 * Counterpart to the PERSONALIZED status set in GameStartWithUserConsent. It stores
	 * NON_PERSONALIZED, then requests a consent info update whose outcome is ignored.
	 */
	public void setCancelForGDPRConsent(){
		ConsentInformation.a(me).a(ConsentStatus.NON_PERSONALIZED);
		String[] publisherIds = {"YOUR_ADMOB_PUBLISHER_ID"};
		ConsentInformation.a(me).a(publisherIds, new ConsentInfoUpdateListener() {
			@Override
			public void onConsentInfoUpdated(ConsentStatus consentStatus) {
			}
			@Override
			public void onFailedToUpdateConsentInfo(String errorDescription) {
			}
		});
	}

	/**
	 * Logs an AppsFlyer event with the level under the standard level parameter; it needs mContext
	 * from onCreate.
	 */
	public static void sendEventToAppsFlyer(String Event_Name, int level){
		Map<String, Object> eventValue = new HashMap<String, Object>();
		eventValue.put(AFInAppEventParameterName.LEVEL, level);
		AppsFlyerLib.getInstance().logEvent(mContext, Event_Name, eventValue);
	}

	/**
	 * Works like sendEventToAppsFlyer, but the count goes under the custom key "af_gacha".
	 */
	public static void sendEventToAppsFlyer02(String Event_Name, int Today_Count_No_Of_Gacha){
		Map<String, Object> eventValue = new HashMap<String, Object>();
		eventValue.put("af_gacha", Today_Count_No_Of_Gacha);
		AppsFlyerLib.getInstance().logEvent(mContext, Event_Name, eventValue);
	}

	public static void ShareVia() {
        Log.d(logTag, "shareVia Start!");
         try {
             final Intent intent = new Intent(Intent.ACTION_SEND);
             intent.setType("text/plain");
             intent.putExtra(Intent.EXTRA_SUBJECT, mContext.getString(R.string.app_name));
             String shareLink = "";
			 // With the native mode status on, the shared text is the three stored map data
			 // strings, each with a fallback message when it is missing. Otherwise the text is the
			 // store link for this package.
			 if(cppGetModeStatus()){
				 final String PREFS_NAME = "Cocos2dxPrefsFile";
				 SharedPreferences settings = me.getSharedPreferences(PREFS_NAME, 0);
				 String dataBox = "";
				 dataBox ="\n\n " + "월드 1" + " \n\n" + settings.getString("com.spcome.sdefense.tool.mapdata0","월드 1 데이타 없네요");
				 dataBox +="\n\n " + "월드2" + " \n\n" + settings.getString("com.spcome.sdefense.tool.mapdata1","월드 2 데이타 없네요");
				 dataBox +="\n\n " + "무한모드" + " \n\n" + settings.getString("com.spcome.sdefense.tool.mapdata_endless","무한 모드 데이타 없네요");

				 intent.putExtra(Intent.EXTRA_TEXT, dataBox);
			 }
			 else{
				 shareLink = "\n\nhttps://play.google.com/store/apps/details?id="+mContext.getPackageName();
				 intent.putExtra(Intent.EXTRA_TEXT, shareLink);
			 }

             // Errors while building or starting the chooser are printed and are not passed on to
             // native code.
             mContext.startActivity(Intent.createChooser(intent, "Share via"));
         } catch (Exception e) {
             e.printStackTrace();
         }
     }


	/**
	 * Builds a mailto link whose subject and body are URI-encoded and whose body contains myID.
	 * English is the default; D_JPN and D_KOR replace it with their own wording.
	 */
	public static void shareViaEmailForReportingHackUser(String myID){
		Uri uri = Uri.parse("mailto:support@studio.example?subject=" + Uri.encode("Report illegal user") + "&body=" + Uri.encode("\n\nYou may be penalized for false reporting\n\nReport ID: "+myID+"\n\nPlease fill in details:"));
		if(m_Int_Language_Code == D_JPN){
			uri = Uri.parse("mailto:support@studio.example?subject=" + Uri.encode("「不法ユーザー申告」") + "&body=" + Uri.encode("\n\n虚偽の申告は不利益を受けることができます。\n\n申告ID:"+myID+"\n\n詳細を記入してください:"));
		}else if(m_Int_Language_Code == D_KOR){
			uri = Uri.parse("mailto:support@studio.example?subject=" + Uri.encode("핵유저 신고") + "&body=" + Uri.encode("\n\n허위신고는 불이익을 당할 수 있습니다\n\n신고 ID : "+myID+"\n\n자세한 내용을 작성해 주세요:"));
		}
		Intent mIntent = new Intent(Intent.ACTION_SENDTO);
		mIntent.setData(uri);

		mContext.startActivity(Intent.createChooser(mIntent, "Send email"));
	}

	/**
	 * Native getters read while building the Firestore payload and queries. cppGetMyPvPLv gets
	 * true when saving and false when querying opponents.
	 */
	private static native int cppGetMyPvPLv(boolean isMultiDataExist);
	private static native int cppGetMyFamePoint();


	private static native boolean cppGetModeStatus();
	private static native int cppGetModifiedSetting();
	private static native int cppGetModifiedSettingLanguage();
	private static native int cppGetGold();
	private static native int cppGetJewel();

	private static native boolean cppGetGermanyModetatus();

	private static native boolean cppGetSoundStatus();
	private static native int		cppSetInfoGPGSLogin(boolean isLogin);
	private static native void cppNeedToReupdateToFirebase();



	
	private static native void			cppSetLanguage(int language);

	/**
	 * Opens any URL string in a viewing app through the Cocos2dx context.
	 */
	public static void showUrl(String urlString) {
		Uri uri = Uri.parse(urlString);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		Cocos2dxActivity.getContext().startActivity(intent);
	}

	/**
	 * Drops all Play Games clients and tells native code that the user is signed out. After this,
	 * every client use has to pass its null check.
	 */
	public void onDisconnected() {
		Log.d("cocos2d-x_kw2", "===>> onDisconnected()");
		mSnapshotsClient = null;
		mLeaderboardsClient = null;
		mAchivementsClient = null;
		cppSetInfoGPGSLogin(false);
	}

	
    @Override
    public void onPause() {
		// Reminders are scheduled when the game goes to the background; onResume cancels them
		// again.
		AlarmPushSet();

        super.onPause();

		IronSource.onPause(this);
    }
    
    @Override
    public void onResume() {
		DsPush.cancelClientPushEvent(me, AlarmPush_ID_DAY_1);
		DsPush.cancelClientPushEvent(me, AlarmPush_ID_DAY_3);

        super.onResume();
		// Every resume retries silent sign-in, which can rebuild the clients through onConnected.
		signInSilently();
        IronSource.onResume(this);

    }                                                                       

	/**
	 * Does nothing when the user is not signed in or the leaderboard client is not built; the
	 * score is not kept for later.
	 */
	public void updatePvPLeaderboard(int score) {

		if (checkGPGSisSignedIn() == false)
		{
			return;
		}
		if (mLeaderboardsClient != null) {
			mLeaderboardsClient.submitScore(String_PvP_Leaderboard_ID, score);
		}
	}

	public void updateLeaderboard(int score) {
		try {
			if( mLeaderboardsClient != null && checkGPGSisSignedIn() == true)
			{
				mLeaderboardsClient.submitScore(String_Leaderboard_ID, score);

			}
		}catch(Exception e){}
	}
		

	public void reportAchievement(final String string_Id){
		try {
			if ( mAchivementsClient != null && checkGPGSisSignedIn() == true)
			{
				mAchivementsClient.unlock(string_Id);
			}
		}catch(Exception e){}
		
	}

	/**
	 * Type 1 opens the main leaderboard, 2 the achievements and 3 the PvP leaderboard, all under
	 * request code 5001. When signed out, the matching pending flag is set and sign-in starts. Any
	 * other type starts sign-in with no flag, so nothing opens afterwards.
	 */
	public void showPlayServices(int Type){
		if(checkGPGSisSignedIn())
		{
			if(Type == 1)
			{
				if(mLeaderboardsClient != null){
					mLeaderboardsClient.getLeaderboardIntent(String_Leaderboard_ID).addOnSuccessListener(new OnSuccessListener<Intent>() {
						@Override
						public void onSuccess(Intent intent) {
							startActivityForResult(intent, 5001);
						}
					});
				}
			}
			if(Type == 2)
			{
				if(mAchivementsClient != null){
					mAchivementsClient.getAchievementsIntent().addOnSuccessListener(new OnSuccessListener<Intent>() {
						@Override
						public void onSuccess(Intent intent) {
							startActivityForResult(intent, 5001);
						}
					});
				}
			}
			if(Type == 3)
			{
				if(mLeaderboardsClient != null){
					mLeaderboardsClient.getLeaderboardIntent(String_PvP_Leaderboard_ID).addOnSuccessListener(new OnSuccessListener<Intent>() {
						@Override
						public void onSuccess(Intent intent) {
							startActivityForResult(intent, 5001);
						}
					});
				}
			}
			
		}
		else {
			if(Type == 1){
					Is_loginAndLaunchLeaderboard	= true;
				}
			if(Type == 2){
					Is_loginAndLaunchAcheivement = true;
				}
			if(Type == 3){
					Is_loginAndLaunchPvPLeaderboard = true;
				}
			startSignInIntent();
		}
	}

	public void signInSilently() {
		Log.d("cocos2d-x_kw2", "===>> signInSilently()");

		mGoogleSignInClient.silentSignIn().addOnCompleteListener(this,
				new OnCompleteListener<GoogleSignInAccount>() {
					@Override
					public void onComplete(@NonNull Task<GoogleSignInAccount> task) {
						// If a Google account is known but mAuth.b() yields null, only Firebase
						// sign-in runs and onConnected is skipped, so the Play Games clients are
						// not rebuilt on that path. In every other success case, onConnected
						// handles the account.
						if (task.isSuccessful()) {
                            Log.d("cocos2d-x_kw2", "===>> silentSignIn succeed after");
                            if(checkGPGSisSignedIn() && mAuth.b() == null) {
								firebaseAuthWithPlayGames(task.getResult());
							}
							else {
								onConnected(task.getResult());
								Log.d("cocos2d-x_kw2", "===>> 1st don't start logIn again~!!!");
							}
						} else {
							Log.d("cocos2d-x_kw2", "===>> silentSignIn failed - > try to login");
                            // On failure, mAuth.d() runs when mAuth.b() yields non-null, and
                            // onDisconnected drops the clients; no sign-in screen is opened here.
                            if(mAuth.b() != null){
                                mAuth.d();
                            }
                            
                            onDisconnected();
							
						}
					}
				});
	}



    /**
     * Turns the Google account's server auth code into a Firebase credential and signs in. On
     * success it looks up this uid in the "userdata" collection. On failure it sets the uid to
     * "default" and drops the Play Games clients.
     */
    private void firebaseAuthWithPlayGames(GoogleSignInAccount acct) {


		com.google.firebase.auth.h_2 credential = N.a(acct.getServerAuthCode());
		mAuth.a(credential)
				.addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
					@Override
					public void onComplete(@NonNull Task<AuthResult> task) {
						if (task.isSuccessful()) {
							Log.d(logTag, "===>> [Firebase Login] signInWithCredential:success");
							FirebaseUser user = task.getResult().getUser();
							// The key is cleared before the lookup, so until the lookup finishes,
							// upDateMyDataToFirebase treats the user as having no document.
							mFireBaseUserKey = "";
							mFireBaseAuthUID=	user.getUid();
							Log.d("cocos2d-x_kw2", "===>> [Firebase Login] firebase auth uid : "+mFireBaseAuthUID + " / 2: "+user.getUid());
							Log.d("cocos2d-x_kw2", "===>> [Firebase Login] firebaseauth username : "+user.getDisplayName());
							Log.d("cocos2d-x_kw2", "===>> [Firebase Login] gpgsid : "+mUserID+"=="+user.getProviderId());



							mFireStore.a("userdata").a("uid",mFireBaseAuthUID).get().addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
								@Override
								public void onComplete(@NonNull Task<QuerySnapshot> task) {
									if (task.isSuccessful()) {

										Log.d("cocos2d-x_kw2", "[getUser complete success]");
										// Only the first matching document is used; any others are
										// ignored.
										for (QueryDocumentSnapshot document : task.getResult()) {
											mFireBaseUserKey = document.getId();
											Log.d("cocos2d-x_kw2", "[get User Key FBK] => " + document.getId() + " data: " + document.getData());

                                            break;
                                        }

										// Only an existing document triggers the automatic mode 1
										// update; a user with no document gets no update here.
										if(mFireBaseUserKey.compareTo("") != 0){
                                            upDateMyDataToFirebase(1);
                                        }
	
										} else {
										Log.w("cocos2d-x_kw2", "[getUser error] ", task.getException());
										
									}
								}
							});

                            
						} else {
							Log.w(logTag, "signInWithCredential:failure", task.getException());
							mFireBaseAuthUID = "default";
							onDisconnected();
						}

					}
				});
	}

	/**
	 * A docWhatYouPlan of 1 puts the snapshot into the preferences and reports the result to
	 * native code through cppCloudProcessFinished. With 0 the snapshot is only read, so local
	 * progress is kept, but a missing sign-in still opens the sign-in screen.
	 */
	void loadSnapshot(final int docWhatYouPlan) {

		// With no sign-in or no snapshots client, a mode 1 load is remembered for
		// onActivityResult, and the sign-in screen opens in either mode.
		if (checkGPGSisSignedIn() == false || mSnapshotsClient == null) {
			if(docWhatYouPlan == 1) {
				loginAndLaunchLoad = true;
			}
			startSignInIntent();
			return;
		}

		Log.d(logTag, "===>> loadSnapshot() = A");
		
		
		// Uses the same name and resolution value as saveGameToGoogleCloud, so saves and loads
		// share one snapshot. The true argument creates the snapshot when it does not exist.
		String SnapName = "defaultSnapshot";
		int onResolveAction = 3;

					mSnapshotsClient.open(SnapName, true, onResolveAction).addOnFailureListener(
						new OnFailureListener() {
							@Override
						public void onFailure(@NonNull Exception exception) {
						}
					}).continueWith(new Continuation<SnapshotsClient.DataOrConflict<Snapshot>, byte[]>() {
						@Override
							public byte[] then(@NonNull Task<SnapshotsClient.DataOrConflict<Snapshot>> task)
								throws Exception {
							
							try {
								// If the open failed, getResult throws here. On a conflict getData
								// gives null and the read throws. Both cases land in the outer
								// catch, which reports a load error in mode 1.
								SnapshotsClient.DataOrConflict<Snapshot> dataOrConflict = task.getResult();
												
								try {
									mSaveGameData = dataOrConflict.getData().getSnapshotContents().readFully();
								} catch (IOException e) {
									mSaveGameData = null;
									Log.d("cocos2d-x_kw2", "Error while resolving conflict", e);
								}
								// The snapshot is discarded rather than committed, because loading
								// must not change it.
								mSnapshotsClient.discardAndClose(dataOrConflict.getData());

								byte[] data = mSaveGameData;
								if (data != null) {
									// Contents shorter than 10 bytes, such as an empty new
									// snapshot of 0 bytes, count as no save. They, and any
									// silent load, are returned without touching the preferences.
									if(data.length < 10 || docWhatYouPlan != 1){
										if(docWhatYouPlan == 1)cppCloudProcessFinished(D_CLOUD_LOAD_RETURN_ERROR);
										return mSaveGameData;
									}
									final String PREFS_NAME = "Cocos2dxPrefsFile";
									SharedPreferences settings = me.getSharedPreferences(PREFS_NAME, 0);
									SharedPreferences.Editor editor = settings.edit();
									
									Log.d("cocos2d-x_kw2", "load from google cloud succed!");
									
									// Each of the eleven save keys is copied from the JSON. A key
									// missing there is written as an empty string, since optString
									// returns "" for it, so the local data under that key becomes
									// empty.
									JSONObject jsonRootObject = new JSONObject(new String(data));
									editor.putString(D_USERDEFAULT_GAMEDATA_MAIN, jsonRootObject.optString(D_USERDEFAULT_GAMEDATA_MAIN));
									editor.putString(D_USERDEFAULT_GAMEDATA_STAGE, jsonRootObject.optString(D_USERDEFAULT_GAMEDATA_STAGE));
									editor.putString(D_USERDEFAULT_GAMEDATA_INTEN_STONE, jsonRootObject.optString(D_USERDEFAULT_GAMEDATA_INTEN_STONE));
									editor.putString(D_USERDEFAULT_GAMEDATA_POSSESSION_STONE, jsonRootObject.optString(D_USERDEFAULT_GAMEDATA_POSSESSION_STONE));
									editor.putString(D_USERDEFAULT_GAMEDATA_STONE_STATUS_UNIT, jsonRootObject.optString(D_USERDEFAULT_GAMEDATA_STONE_STATUS_UNIT));
									editor.putString(D_USERDEFAULT_GAMEDATA_DAILY_REWARD, jsonRootObject.optString(D_USERDEFAULT_GAMEDATA_DAILY_REWARD));
									editor.putString(D_USERDEFAULT_GAMEDATA_RANKING, jsonRootObject.optString(D_USERDEFAULT_GAMEDATA_RANKING));
									editor.putString(D_USERDEFAULT_GAMEDATA_SETTING, jsonRootObject.optString(D_USERDEFAULT_GAMEDATA_SETTING));
									editor.putString(D_USERDEFAULT_GAMEDATA_INFORMATION, jsonRootObject.optString(D_USERDEFAULT_GAMEDATA_INFORMATION));
									editor.putString(D_USERDEFAULT_GAMEDATA_ACHIVEMENT, jsonRootObject.optString(D_USERDEFAULT_GAMEDATA_ACHIVEMENT));
									editor.putString(D_USERDEFAULT_GAMEDATA_PVP, jsonRootObject.optString(D_USERDEFAULT_GAMEDATA_PVP));
									// dateCSave, the day of the month recorded at save time, is
									// kept as CUD_CDCL; optInt gives 0 when it is absent. The next
									// save writes this value back as dateCLoad.
									int cUDSaveDate= jsonRootObject.optInt("dateCSave");
									editor.putInt("CUD_CDCL", cUDSaveDate);
									editor.commit();

									// commit writes synchronously before native code is told the
									// load is complete, so native code reads the new values.
									if(docWhatYouPlan == 1)cppCloudProcessFinished(D_CLOUD_LOAD_RETURN_COMPLETE);
								} else
								{
									Log.d("cocos2d-x_kw2", "!!return of cloud data is null");
									if(docWhatYouPlan == 1)cppCloudProcessFinished(D_CLOUD_LOAD_RETURN_ERROR);
								}
								
							}
							catch(Exception e) {
								Log.d("cocos2d-x_kw2", "cloud data load exception!!");
								if(docWhatYouPlan == 1)cppCloudProcessFinished(D_CLOUD_LOAD_RETURN_ERROR);
							}
						
							return mSaveGameData;
						}
					}).addOnCompleteListener(new OnCompleteListener<byte[]>() {
						@Override
							public void onComplete(@NonNull Task<byte[]> task) 
							{
						}
						}
					);
	}


	
	/**
	 * Opens the Google sign-in screen; its result arrives in onActivityResult under RC_SIGN_IN.
	 */
	public void startSignInIntent() {
		Log.d("===>>", "===>> 로그 startSignInIntent - A");
		startActivityForResult(mGoogleSignInClient.getSignInIntent(), RC_SIGN_IN);
	}

    @Override
    public void onStart() {
        super.onStart();
        mAuth.b();
    }
    
	
    /**
     * Starts the sign-in screen only when no Google account is known. Otherwise it does nothing,
     * and onConnected does not run.
     */
    public void gameServicesSignIn() {
        Log.d("cocos2d-x_kw2", "===>> gameServicesSignIn()");

        if (GoogleSignIn.getLastSignedInAccount(me) == null) {
            startSignInIntent();
        }
    }

	/**
	 * Calls mAuth.d() first, then signs out of Google. The clients are dropped when the sign-out
	 * completes, whether it succeeded or not.
	 */
	public void gameServicesSignOut() {
		mAuth.d();
		mGoogleSignInClient.signOut().addOnCompleteListener(this,
				new OnCompleteListener<Void>() {
					@Override
					public void onComplete(@NonNull Task<Void> task) {
						onDisconnected();
					}
				});
	}

	
	
	 /**
	  * Pending flags are handled in a fixed order (achievements, leaderboard, PvP leaderboard,
	  * save, load), and each is cleared before acting. If that action needs sign-in again, it can
	  * set its flag anew. onConnected already runs loadSnapshot(0), so a pending load opens the
	  * snapshot a second time with mode 1.
	  */
	 @Override
		protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
	    	Log.d("OnActivityResult", "requestCode:"+requestCode+"/resultCode:"+resultCode+"/");
	        super.onActivityResult(requestCode, resultCode, intent);

			if (requestCode == RC_SIGN_IN) {
				// The result is read in two forms: the task form only logs the account id or the
				// error, and the GoogleSignInResult decides success.
				GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(intent);
				Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(intent);
				try {
					GoogleSignInAccount account = task.getResult(ApiException.class);
					Log.d(logTag, "firebaseAuthWithGoogle:" + account.getId());
		
				} catch (ApiException e) {
					Log.w(logTag, "Google sign in failed", e);
				}
	
				if (result.isSuccess()) {
	                Log.d("===>>", "===>> 로그 onActivityResult OK!!");
					GoogleSignInAccount signedInAccount = result.getSignInAccount();
					Log.d(logTag, "firebaseAuthWithGoogle:" + signedInAccount.getId());

					// onConnected runs before the pending actions, so the clients they check for
					// are already built.
					onConnected(signedInAccount);
					cppSetInfoGPGSLogin(true);
					if (Is_loginAndLaunchAcheivement == true) {
						Is_loginAndLaunchAcheivement = false;
						showPlayServices(2);
					}
					if (Is_loginAndLaunchLeaderboard == true) {
						Is_loginAndLaunchLeaderboard = false;
						showPlayServices(1);
					}
					if (Is_loginAndLaunchPvPLeaderboard == true) {
						Is_loginAndLaunchPvPLeaderboard = false;
						showPlayServices(3);
					}

					if (loginAndLaunchSave == true) {
						loginAndLaunchSave = false;
						saveGameToGoogleCloud();
					}

					if (loginAndLaunchLoad == true) {
						loginAndLaunchLoad = false;
						Log.d("cocos2d-x_kw2", "getting Data!! on Activity Result");
						loadSnapshot(1);
					}

					if (loginAndLaunchMultipl == true) {
						loginAndLaunchMultipl = false;
					}
				}
				else {
					// On failure, only a pending save is answered, with an error code. Pending
					// load and screen flags stay set and run after a later successful sign-in.
					Log.d("OnActivityResult", "failed!!!!");
	            	if(loginAndLaunchSave == true) {
						loginAndLaunchSave = false;
						cppCloudProcessFinished(D_CLOUD_SAVE_RETURN_ERROR);
					}
	            }
	        }
	
	        
	        
	        // A 10001 result from a request 5001 screen disconnects mGPGSApiClient when one is
	        // set.
	        if(requestCode==5001 && resultCode==10001) {
				if(mGPGSApiClient != null) {
					mGPGSApiClient.disconnect();
				}
				
			}
	    }
	 
    /**
     * Packs the eleven preference strings and the two day values into one JSON object and writes
     * it to the shared snapshot. Without sign-in it sets loginAndLaunchSave and opens the sign-in
     * screen instead.
     */
    public void saveGameToGoogleCloud()
    {
    	Log.d("LOGTAG-PARSE", "save to google cloud...");

		if (checkGPGSisSignedIn() == false || mSnapshotsClient == null) {
			loginAndLaunchSave = true;
			startSignInIntent();
			return;
		}


    	byte[] data;
		JSONObject jsonobj = new JSONObject();
		try {
			final String PREFS_NAME_SS = "Cocos2dxPrefsFile";
			SharedPreferences settings_ss = me.getSharedPreferences(PREFS_NAME_SS, 0);
    	
			jsonobj.put(D_USERDEFAULT_GAMEDATA_MAIN,settings_ss.getString(D_USERDEFAULT_GAMEDATA_MAIN, ""));
			jsonobj.put(D_USERDEFAULT_GAMEDATA_STAGE,settings_ss.getString(D_USERDEFAULT_GAMEDATA_STAGE, ""));
			jsonobj.put(D_USERDEFAULT_GAMEDATA_INTEN_STONE,settings_ss.getString(D_USERDEFAULT_GAMEDATA_INTEN_STONE, ""));
			jsonobj.put(D_USERDEFAULT_GAMEDATA_POSSESSION_STONE,settings_ss.getString(D_USERDEFAULT_GAMEDATA_POSSESSION_STONE, ""));
			jsonobj.put(D_USERDEFAULT_GAMEDATA_STONE_STATUS_UNIT,settings_ss.getString(D_USERDEFAULT_GAMEDATA_STONE_STATUS_UNIT, ""));
			jsonobj.put(D_USERDEFAULT_GAMEDATA_DAILY_REWARD,settings_ss.getString(D_USERDEFAULT_GAMEDATA_DAILY_REWARD, ""));
			jsonobj.put(D_USERDEFAULT_GAMEDATA_RANKING,settings_ss.getString(D_USERDEFAULT_GAMEDATA_RANKING, ""));
			jsonobj.put(D_USERDEFAULT_GAMEDATA_SETTING,settings_ss.getString(D_USERDEFAULT_GAMEDATA_SETTING, ""));
			jsonobj.put(D_USERDEFAULT_GAMEDATA_INFORMATION,settings_ss.getString(D_USERDEFAULT_GAMEDATA_INFORMATION, ""));
			jsonobj.put(D_USERDEFAULT_GAMEDATA_ACHIVEMENT,settings_ss.getString(D_USERDEFAULT_GAMEDATA_ACHIVEMENT, ""));
			jsonobj.put(D_USERDEFAULT_GAMEDATA_PVP,settings_ss.getString(D_USERDEFAULT_GAMEDATA_PVP, ""));
			// dateCSave is today's day of the month. dateCLoad is the CUD_CDCL value from the last
			// cloud load, or 0 if none was stored.
			jsonobj.put("dateCSave", getDate());
			jsonobj.put("dateCLoad", settings_ss.getInt("CUD_CDCL", 0));
			
			
		} catch (JSONException e) {
			cppCloudProcessFinished(D_CLOUD_SAVE_RETURN_ERROR);
			e.printStackTrace();
		} 
		
		// Encoded with the platform's default charset, which matches the new String(data) decoding
		// in loadSnapshot.
		data = jsonobj.toString().getBytes();

		Log.d(logTag, "===>> saveSnapshot() = A");
	
		

		final byte[] finalData = data;
		String SnapName = "defaultSnapshot";
		int onResolveAction = 3;

				// The failure listener ignores open failures. They show up again when the
				// continuation calls getResult and end as a save error in the completion listener.
				mSnapshotsClient.open(SnapName, true, onResolveAction).addOnFailureListener(
							new OnFailureListener() {
								@Override
								public void onFailure(@NonNull Exception exception) {
								}
							}).continueWith(new Continuation<SnapshotsClient.DataOrConflict<Snapshot>, Task<SnapshotMetadata>>() {
								@Override
								public Task<SnapshotMetadata> then(@NonNull Task<SnapshotsClient.DataOrConflict<Snapshot>> task)
										throws Exception {
									SnapshotsClient.DataOrConflict<Snapshot> dataOrConflict = task.getResult();

									// On a conflict getData is null, so nothing is written and the
									// continuation returns null.
									Snapshot snapshot = dataOrConflict.getData();
									if (snapshot != null) {
										
										SnapshotMetadataChange metadataChange = new SnapshotMetadataChange.Builder()
									              .setDescription("").build();
	
										snapshot.getSnapshotContents().writeBytes(finalData);
									 
										  // The commit task is returned so that the completion
										  // listener can wait on it.
										  return mSnapshotsClient.commitAndClose(snapshot, metadataChange);
										}
		
									 return null;
									 }
							}).addOnCompleteListener(new OnCompleteListener<Task<SnapshotMetadata>>() {
								@Override
									public void onComplete(@NonNull Task<Task<SnapshotMetadata>> task) 
									{
										// A snapshot in conflict gives no commit, which is caught
										// below as an error; otherwise the commit's own result is
										// reported.
										try {task.getResult().addOnCompleteListener(new OnCompleteListener<SnapshotMetadata>() {
											@Override
											public void onComplete(@NonNull Task<SnapshotMetadata> commit) {
												if (commit.isSuccessful()) {
													Log.d("Succed Cloude Data ->>", "SO THEN : B ");
													cppCloudProcessFinished(D_CLOUD_SAVE_RETURN_COMPLETE);
												} else {
													Log.d("cocos2d-x_kw2", "!! Error - to Save Data ");
													cppCloudProcessFinished(D_CLOUD_SAVE_RETURN_ERROR);
												}
											}
										});
									}
									catch(Exception e)
									{
										Log.d("cocos2d-x_kw2", "!! Error - to Save Data ");
										cppCloudProcessFinished(D_CLOUD_SAVE_RETURN_ERROR);
									}
								}
						}
						);

	}


	/**
	 * Writes this player's profile and game data to the "userdata" collection. Mode 1 is the
	 * automatic call after Firebase sign-in and sends no cppResultOfFireBase result; other modes
	 * report 1 on success and 99 on failure. The guards run in order: a mode 1 call with no
	 * document key asks native code to retry, then Google sign-in, mAuth and the hack-user flag
	 * are checked.
	 */
	public void upDateMyDataToFirebase(int mode){
		Log.d("cocos2d-x_kw2", "===>> Firebase upDateMyDataToFirebase");
		if(mode == 1 && mFireBaseUserKey.compareTo("") == 0){
			Log.d("cocos2d-x_kw2", "===>> not exist user doc reference key");
			cppNeedToReupdateToFirebase();
			return;
		}

		if(GoogleSignIn.getLastSignedInAccount(me) == null){
			Log.d("cocos2d-x_kw2", "===>> Firebase upDateMyDataToFirebase google login first");
			Is_loginAndUpdateToFireBase = true;	
			// Only a mode other than 1 opens the sign-in screen; mode 1 just leaves the pending
			// flag set.
			if(mode != 1)	startSignInIntent();
			return;
		}
		if(mAuth == null){
			Log.d("cocos2d-x_kw2", "===>> Firebase upDateMyDataToFirebase auth not exist");
			if(mode != 1)	cppResultOfFireBase(99);
			return;
		}

		final String PREFS_NAME_TEMP = "Cocos2dxPrefsFile";
		final SharedPreferences settings_temp = me.getSharedPreferences(PREFS_NAME_TEMP, 0);
		boolean isHackUser =  settings_temp.getBoolean("com.spcomes.kw2.userdefault.hackUser", false);
		if(isHackUser){
			Log.d("cocos2d-x_kw2", "===>> Detected HackUser");
			if(mode != 1)	cppResultOfFireBase(99);
			return;
		}
		
		Is_loginAndUpdateToFireBase = false;
		
		try{
        // The shared map is cleared and refilled with current values. The timestamp is in
        // milliseconds since the epoch, and it is the same field name that getAwayUserData passes
        // with DESCENDING.
        M_Save.clear();
        M_Save.put("uid", mFireBaseAuthUID);
        M_Save.put("displayName", mUserDisplayName);
        M_Save.put("googlePlayId", mUserID);
        M_Save.put("gold", cppGetGold());
        M_Save.put("jewel", cppGetJewel());
        M_Save.put("pvpLv", cppGetMyPvPLv(true));
        M_Save.put("famePoint", cppGetMyFamePoint());
        M_Save.put("purchaseHistory", settings_temp.getString("purchaseHistory", ""));
        M_Save.put("mainData", settings_temp.getString(D_USERDEFAULT_GAMEDATA_MAIN, ""));
        M_Save.put("stoneData", settings_temp.getString(D_USERDEFAULT_GAMEDATA_STONE_STATUS_UNIT, ""));
        M_Save.put("pvpData", settings_temp.getString(D_USERDEFAULT_GAMEDATA_PVP, ""));
        M_Save.put("country", settings_temp.getString("com.spcomes.kw.ranking.country", ""));
		M_Save.put("pvpCode", cppGetPvPCode());
		M_Save.put("pvpRank", cppGetPvPRank());
        Date currentTime = new Date();
        M_Save.put("timestamp", currentTime.getTime());

			com.google.firebase.auth.w user = mAuth.b();
			com.google.firebase.firestore.g_2 myDataSetting = mFireStore.a("userdata");


		if (user != null) {

				// With no known key, a new document is created and its id is saved in
				// mFireBaseUserKey, so later calls update that document. A failed create only logs
				// and sends no result to native code.
				if(mFireBaseUserKey.compareTo( "" ) == 0){
					myDataSetting.a(M_Save)
					.addOnSuccessListener(new OnSuccessListener<com.google.firebase.firestore.a>() {
						@Override
						public void onSuccess(com.google.firebase.firestore.a documentReference) {
                            Log.d("cocos2d-x_kw2", "===>> Firebase upDateMyDataToFirebase DocumentSnapshot written with ID: " + documentReference.getId());
                            mFireBaseUserKey = documentReference.getId();
							if(mode != 1)	cppResultOfFireBase(1);
						}
					})
					.addOnFailureListener(new OnFailureListener() {
						@Override
						public void onFailure(@NonNull Exception e) {
							Log.w("cocos2d-x_kw2", "===>> Error adding document", e);
						}
					});
				}else {
					// With a known key, the document is written in place and 1 is reported at
					// once, without waiting for the write to finish.
					Log.d("cocos2d-x_kw2", "===>> Firebase upDateMyDataToFirebase update!");
                    mFireStore.a("userdata").a(mFireBaseUserKey).a(M_Save);
					if(mode != 1)	cppResultOfFireBase(1);

				}
			} else {
				Log.d("cocos2d-x_kw2", "===>> Firebase upDateMyDataToFirebase not exist auth!!02");
				if(mode != 1)	cppResultOfFireBase(99);
					
			}
			
		}catch(Exception e)
		{
			Log.d("cocos2d-x_kw2", "===>> Firebase upDateMyDataToFirebase error");
			if(mode != 1)	cppResultOfFireBase(99);
		}
	}

	/**
	 * Queries users with the same PvP code as this player, passing famePoint with DESCENDING and
	 * the number 100. The results go to native code as a JSON array string in the first argument;
	 * the other four arguments are always empty.
	 */
	public void getRankingUserData()
	{
		Log.d("cocos2d-x_kw2", "===>> PvP getting ranking data start!");
		mFireStore.a("userdata").a("pvpCode",cppGetPvPCode())
				.a("famePoint", com.google.firebase.firestore.y.a_2.DESCENDING ).a(100).a()
				.addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
					@Override
					public void onComplete(@NonNull Task<QuerySnapshot> task) {
						if (task.isSuccessful()) {
							Log.d("cocos2d-x_kw2", "===>> PvP ranking data sending...");

							JSONArray jArray = new JSONArray();
							for (QueryDocumentSnapshot document : task.getResult()) {
								Map<String, Object> dbData = document.getData();
								JSONObject jObject = new JSONObject();

								try {
									// A field that is absent from the document is left out of its
									// JSON object, because put with a null value stores nothing. A
									// document whose put throws is skipped.
									jObject.put("PvPCode", dbData.get("pvpCode"));
									jObject.put("pvpLv", dbData.get("pvpLv"));
									jObject.put("displayName", dbData.get("displayName"));
									jObject.put("famePoint", dbData.get("famePoint"));
									jObject.put("title", dbData.get("title"));
									jObject.put("country", dbData.get("country"));
									jObject.put("pvpRank", dbData.get("pvpRank"));
									jArray.put(jObject);
								} catch (Exception e) {
								}
							}

							cppSendRankingData(jArray.toString(), "", "", "", "");
						} else {
							// A failed query sends five empty strings, so native code receives ""
							// rather than "[]".
							cppSendRankingData("", "", "", "", "");
							Log.w(logTag, "Error getting documents.", task.getException());
						}
					}
				});
	}

	/**
	 * Queries users at this player's PvP level, passing timestamp with DESCENDING and 50, and
	 * sends them to native code as opponent data.
	 */
	public void getAwayUserData()
	{
		Log.d("cocos2d-x_kw2", "===>> PvP getting data start!");
		mFireStore.a("userdata").a("pvpLv",cppGetMyPvPLv(false))
				.a("timestamp", com.google.firebase.firestore.y.a_2.DESCENDING ).a(50).a()
				.addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
					@Override
					public void onComplete(@NonNull Task<QuerySnapshot> task) {
						if (task.isSuccessful()) {
							Log.d("cocos2d-x_kw2", "===>> PvP data sending...");

							JSONArray jArray = new JSONArray();
							for (QueryDocumentSnapshot document : task.getResult()) {
								Map<String, Object> dbData = document.getData();
								// The player's own document is only logged here; it stays in the
								// array.
								if(document.getId().compareTo(mFireBaseUserKey) == 0){
									Log.d(logTag, "jjj check here id is same");
								}
								JSONObject jObject = new JSONObject();


								try{
								// Several Firestore fields are renamed for native code: MainStage
								// becomes complete, pvpData becomes heroData, stoneData becomes
								// myStoneData, kickOff becomes stone and maxAbility becomes score.
								jObject.put("PvPCode", dbData.get("pvpCode"));
								jObject.put("famePoint", dbData.get("famePoint"));
								jObject.put("complete", dbData.get("MainStage"));
								jObject.put("heroData", dbData.get("pvpData"));
								jObject.put("myStoneData", dbData.get("stoneData"));
								jObject.put("stone", dbData.get("kickOff"));
								jObject.put("title", dbData.get("title"));
								jObject.put("country", dbData.get("country"));
								jObject.put("pvpRank", dbData.get("pvpRank"));
								jObject.put("score", dbData.get("maxAbility"));
								jArray.put(jObject);
								} catch (JSONException e) {
								}
								
							}

							cppSendAwayData(jArray.toString(), "","","","");
						} else {
							Log.w(logTag + "dd", "Error getting documents.", task.getException());
							cppSendAwayData("","","","","");
						}
					}
				});
	}

	private static native int cppGetPvPCode();
	private static native int cppGetPvPRank();


	/**
	 * Preference keys shared by the cloud save JSON, the cloud load and the Firestore payload. All
	 * of them except D_USERDEFAULT_GAMEDATA_LAST_SAVED_TIME are copied to and from the snapshot.
	 */
	String D_USERDEFAULT_GAMEDATA_MAIN = "com.spcomes.kw2.userdefault.gamedata.main";
	String D_USERDEFAULT_GAMEDATA_STAGE = "com.spcomes.kw2.userdefault.gamedata.stage";
	String D_USERDEFAULT_GAMEDATA_INTEN_STONE = "com.spcomes.kw2.userdefault.gamedata.inten.stone";
	String D_USERDEFAULT_GAMEDATA_POSSESSION_STONE = "com.spcomes.kw2.userdefault.gamedata.possession.stone";
	String D_USERDEFAULT_GAMEDATA_STONE_STATUS_UNIT = "com.spcomes.kw2.userdefault.gamedata.awake.status.unit";
	String D_USERDEFAULT_GAMEDATA_DAILY_REWARD = "com.spcomes.kw2.userdefault.daily.reward";
	String D_USERDEFAULT_GAMEDATA_RANKING = "com.spcomes.kw2.userdefault.ranking.common";
	String D_USERDEFAULT_GAMEDATA_SETTING = "com.spcomes.kw2.userdefault.gamedata.setting";
	String D_USERDEFAULT_GAMEDATA_LAST_SAVED_TIME = "com.spcomes.kw2.userdefault.gamedata.last.saved.time";
	String D_USERDEFAULT_GAMEDATA_INFORMATION = "com.spcomes.kw2.userdefault.gamedata.information";
	String D_USERDEFAULT_GAMEDATA_ACHIVEMENT = "com.spcomes.kw2.userdefault.gamedata.achivement";
	String D_USERDEFAULT_GAMEDATA_PVP = "com.spcomes.kw2.userdefault.pvp.common";

	/**
	 * Codes for cppCloudProcessFinished. Both errors are -98, so native code cannot tell a failed
	 * save from a failed load by the code; success is 0 for a save and 1 for a load.
	 */
	int D_CLOUD_SAVE_RETURN_ERROR = -98;
    int D_CLOUD_SAVE_RETURN_COMPLETE = 0;
	int D_CLOUD_LOAD_RETURN_ERROR = -98;
    int D_CLOUD_LOAD_RETURN_COMPLETE = 1;


	/**
	 * Native code chooses the action through the checkparsefunction preference: 1 saves, 2 loads
	 * with mode 1, and any other value, including a missing one (0), reports -98.
	 */
	public void doSaveOrLoad(){
		final String PREFS_NAME = "Cocos2dxPrefsFile";
		final SharedPreferences settings_fs = me.getSharedPreferences(PREFS_NAME, 0);
		int checkParse = settings_fs.getInt("checkparsefunction", 0);
		if(checkParse == 1){
			saveGameToGoogleCloud();
		}else if(checkParse == 2){
			loadSnapshot(1);
		}
		else {
			Log.d("cocos2d-x_kw2", "!!doSaveOrLoad:failed to read from sharedpref");
			cppCloudProcessFinished(D_CLOUD_SAVE_RETURN_ERROR);
		}
			
	}
	
	/**
	 * Both show calls are posted to the UI thread, and their outcome comes back through the
	 * listeners set in GameStartWithUserConsent.
	 */
	public static void showMediatedIntersDefault(final String descriptionString){
		Log.d("cocos2d-x_kw2", "show inters!!");
		me.runOnUiThread( new Runnable() {
			public void run() {
				IronSource.showInterstitial();
			} } );
	}

	public static void showMediatedVideoAdDefault(final String descriptionString){
		Log.d("cocos2d-x_kw2", "########## show video ad!! space : " + descriptionString);
		me.runOnUiThread( new Runnable() {
				public void run() {
					IronSource.showRewardedVideo();
				} } );
	}

};
