// Stand-in for the StartApp SDK, which no registry here serves: it keeps the app's calls and shows no ad.
package com.startapp.android.publish;

import android.app.Activity;
import android.os.Bundle;

import com.startapp.android.publish.splash.SplashConfig;

public class StartAppAd {
	/**
	 * This stub has an empty body and shows nothing, whereas the StartApp SDK displays a splash ad
	 * here.
	 */
	public static void showSplash(Activity activity, Bundle savedInstanceState, SplashConfig config) {
	}
}
