/*
 * Robolectric tests for MainActivity that check the screen texts, the advertising-ID outcome, the
 * logged ad request, the copy buttons and md5. Every test starts through launch, which writes the
 * chosen Android ID into the secure settings before the activity is built. The advertising-ID
 * result only reaches txtGAI when main-looper tasks run, so any test that reads it must call
 * awaitGai after launch.
 */
package vn.elbenix.deviceidtool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import java.math.BigInteger;
import java.security.MessageDigest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private static final String ID = "0123456789abcdef";

	/**
	 * This must run before buildActivity, because setup() drives create, start and resume, and the
	 * activity reads the Android ID during those steps.
	 */
	static MainActivity launch(String androidId) {
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
				Settings.Secure.ANDROID_ID, androidId);
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/** Runs the main looper until the advertising-ID lookup has set txtGAI. */
	static String awaitGai(MainActivity activity) throws InterruptedException {
		TextView gai = activity.findViewById(R.id.txtGAI);
		// The loop runs at most 200 rounds of 50 ms, about 10 seconds, and sleeping lets the
		// lookup's own thread make progress; if txtGAI stays empty, the method returns an empty
		// string rather than failing.
		for (int i = 0; i < 200 && gai.getText().length() == 0; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return gai.getText().toString();
	}

	private static String text(MainActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static String upperMd5(String s) throws Exception {
		byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes());
		// Signum 1 makes the digest read as a positive number, and %032X puts back the leading
		// zeros that BigInteger drops, giving 32 upper-case hex digits.
		return String.format("%032X", new BigInteger(1, digest));
	}

	@Test
	public void launchScreenShowsTheIdentifiers() throws Exception {
		MainActivity activity = launch(ID);
		assertEquals("Google Adverting ID", text(activity, R.id.txtID));
		assertEquals("Android ID : " + ID, text(activity, R.id.txtAID));
		// The label has two spaces before the line break, so the text must match exactly.
		assertEquals("AdMob Test Device :  \n" + upperMd5(ID), text(activity, R.id.txtAdmobTestID));
		assertEquals("Device Brand : " + Build.BRAND.toUpperCase(), text(activity, R.id.txtDBrand));
	}

	@Test
	public void advertisingIdLookupReportsWhyItFailed() throws Exception {
		// With no com.android.vending package the lookup reports that services are unavailable;
		// once the shadow package manager has that package, it gets further and reports an error
		// instead.
		assertEquals("Google Play Services Not Available", awaitGai(launch(ID)));
		PackageInfo vending = new PackageInfo();
		vending.packageName = "com.android.vending";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(vending);
		assertEquals("Error getting Google Advertising Id", awaitGai(launch(ID)));
	}

	@Test
	public void bannerRequestsAnAdForTheTestDeviceOnScreen() throws Exception {
		launch(ID);
		String logs = "";
		// The joined log text doubles as the assertion message, so a failure shows every line
		// logged under tag Ads.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Ads")) {
			logs += item.msg + "\n";
		}
		assertTrue(logs, logs.contains("Starting ad request"));
		assertTrue(logs, logs.contains("addTestDevice(\"" + upperMd5(ID) + "\")"));
	}

	@Test
	public void copyButtonsPutTheirTextOnTheClipboard() throws Exception {
		MainActivity activity = launch(ID);
		String gai = awaitGai(activity);
		ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		int[] buttons = {R.id.btCopy1, R.id.btCopy2, R.id.btCopy3};
		// The order matches buttons: Android ID, advertising ID, then the upper-case MD5.
		String[] copied = {ID, gai, upperMd5(ID)};
		for (int i = 0; i < buttons.length; i++) {
			activity.findViewById(buttons[i]).performClick();
			assertEquals(copied[i], clipboard.getText().toString());
			assertEquals(copied[i] + " copied to the clipboard!", ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void emptyAndroidIdCopiesWithoutToast() {
		// An empty Android ID still lets the click go through, but no toast may appear.
		launch("").findViewById(R.id.btCopy1).performClick();
		assertNull(ShadowToast.getLatestToast());
	}

	@Test
	public void md5KeepsTwoLowerCaseDigitsPerByte() {
		// The expected value has 32 lower-case hex digits, two per digest byte.
		assertEquals("d41d8cd98f00b204e9800998ecf8427e", launch(ID).md5(""));
	}
}
