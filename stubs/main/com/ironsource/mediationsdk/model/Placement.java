package com.ironsource.mediationsdk.model;

/** Stand-in for an IronSource placement: where a rewarded video played and what it rewards. */
public class Placement {
	private final String placementName;
	private final String rewardName;
	private final int rewardAmount;

	public Placement(String placementName, String rewardName, int rewardAmount) {
		this.placementName = placementName;
		this.rewardName = rewardName;
		this.rewardAmount = rewardAmount;
	}
}
