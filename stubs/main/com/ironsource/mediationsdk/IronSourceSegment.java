package com.ironsource.mediationsdk;

/** Stand-in for an IronSource user segment. No age is set here, so getAge() is 0. */
public class IronSourceSegment {
	private int age;

	public int getAge() {
		return age;
	}
}
