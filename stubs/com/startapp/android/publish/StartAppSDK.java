// Stand-in for the StartApp SDK, which no registry here serves: it keeps the app's calls and shows no ad.
package com.startapp.android.publish;

import android.content.Context;

public class StartAppSDK {
	/**
	 * This stub has an empty body and ignores both IDs and returnAds, which the StartApp SDK uses
	 * to initialize.
	 */
	public static void init(Context context, String developerId, String appId, boolean returnAds) {
	}
}
