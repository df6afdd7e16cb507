/*
 * Stand-in for Firebase Analytics (com.google.firebase:firebase-analytics is not served here).
 * Only the members MainActivity calls; logEvent writes each event to the Android log, nothing is
 * sent anywhere.
 */
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class FirebaseAnalytics {
	private static final String TAG = "FirebaseAnalytics";
	private static FirebaseAnalytics instance;

	public static class Param {
		public static final String ITEM_ID = "item_id";
		public static final String CONTENT_TYPE = "content_type";
		public static final String SCORE = "score";
		public static final String LEVEL = "level";
	}

	public static class Event {
		public static final String SELECT_CONTENT = "select_content";
		public static final String POST_SCORE = "post_score";
	}

	private FirebaseAnalytics() {
	}

	public static synchronized FirebaseAnalytics getInstance(Context context) {
		if(instance == null) {
			instance = new FirebaseAnalytics();
		}
		return instance;
	}

	public void logEvent(String name, Bundle params) {
		StringBuilder sb = new StringBuilder(name);
		if(params != null) {
			for(String key : params.keySet()) {
				sb.append(' ').append(key).append('=').append(params.get(key));
			}
		}
		Log.i(TAG, sb.toString());
	}
}
