package com.facebook;

/** Stand-in for Facebook's app event names. */
public final class AppEventsConstants {
	public static final String EVENT_NAME_COMPLETED_TUTORIAL = "fb_mobile_tutorial_completion";
}
