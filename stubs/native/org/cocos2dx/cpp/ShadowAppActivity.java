/*
 * Robolectric swaps these static methods in for AppActivity's native ones. The getters read the
 * public static fields, and every other call goes through tell, which also gives 0 to the
 * int-returning ones. All state is static and outlives a single test, and nothing here calls
 * reset() on its own, so each test has to call it first.
 */
package org.cocos2dx.cpp;

import android.util.Log;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the game's native C++ code, which is not rebuilt: a Robolectric shadow that
 * answers AppActivity's static native methods. Each getter returns the value held here (0 or
 * false until a test sets it); each call is logged under "native" as its name and arguments and
 * kept in told, so that a run shows what native code heard.
 */
@Implements(AppActivity.class)
public class ShadowAppActivity extends ShadowActivity {
	public static final List<String> told = new ArrayList<String>();
	public static int modifiedSetting, modifiedSettingLanguage, gold, jewel, myPvPLv, myFamePoint, pvpCode, pvpRank;
	public static boolean germanyMode, modeStatus;

	/** Forgets what native code heard and held, as at a new start of the game. */
	public static void reset() {
		told.clear();
		modifiedSetting = modifiedSettingLanguage = gold = jewel = myPvPLv = myFamePoint = pvpCode = pvpRank = 0;
		germanyMode = modeStatus = false;
	}

	private static int tell(String name, Object... arguments) {
		StringBuilder call = new StringBuilder(name).append('(');
		for (int i = 0; i < arguments.length; i++) {
			call.append(i == 0 ? "" : ", ").append(arguments[i]);
		}
		call.append(')');
		Log.d("native", call.toString());
		told.add(call.toString());
		return 0;
	}

	@Implementation protected static void cppSetLanguage(int language) { tell("cppSetLanguage", language); }
	@Implementation protected static int cppGetModifiedSetting() { return modifiedSetting; }
	@Implementation protected static int cppGetModifiedSettingLanguage() { return modifiedSettingLanguage; }
	@Implementation protected static boolean cppGetGermanyModetatus() { return germanyMode; }
	@Implementation protected static boolean cppGetModeStatus() { return modeStatus; }
	@Implementation protected static int cppGetGold() { return gold; }
	@Implementation protected static int cppGetJewel() { return jewel; }
	@Implementation protected static int cppGetMyPvPLv(boolean isMultiDataExist) { return myPvPLv; }
	@Implementation protected static int cppGetMyFamePoint() { return myFamePoint; }
	@Implementation protected static int cppGetPvPCode() { return pvpCode; }
	@Implementation protected static int cppGetPvPRank() { return pvpRank; }
	@Implementation protected static int cppSetInfoGPGSLogin(boolean isLogin) { return tell("cppSetInfoGPGSLogin", isLogin); }
	@Implementation protected static void cppNeedToReupdateToFirebase() { tell("cppNeedToReupdateToFirebase"); }
	@Implementation protected static void cppCloudProcessFinished(int code) { tell("cppCloudProcessFinished", code); }
	@Implementation protected static void cppResultOfFireBase(int code) { tell("cppResultOfFireBase", code); }
	@Implementation protected static void cppOKtoGiveV4VCReward() { tell("cppOKtoGiveV4VCReward"); }
	@Implementation protected static void cppFailedtoGiveV4VCReward() { tell("cppFailedtoGiveV4VCReward"); }
	@Implementation protected static void cppSetIsMediationExisted(boolean loaded) { tell("cppSetIsMediationExisted", loaded); }
	@Implementation protected static int cppInterstitialSet(boolean avaliable) { return tell("cppInterstitialSet", avaliable); }

	@Implementation
	protected static int cppSendRankingData(String data, String save, String lastAwaken, String pvp, String country) {
		return tell("cppSendRankingData", data, save, lastAwaken, pvp, country);
	}

	@Implementation
	protected static int cppSendAwayData(String away, String myLvAndPoint, String myUidAndName, String myLastPvPResults,
			String myPercentageAndAttackFirst) {
		return tell("cppSendAwayData", away, myLvAndPoint, myUidAndName, myLastPvPResults, myPercentageAndAttackFirst);
	}
}
