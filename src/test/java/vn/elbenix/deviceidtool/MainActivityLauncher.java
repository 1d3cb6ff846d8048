/*
 * Launches MainActivity under Robolectric with a random 16-hex-digit Android ID, waits for the
 * advertising-ID text, then prints the text of every TextView in the content tree, depth first; it
 * asserts nothing.
 */
package vn.elbenix.deviceidtool;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Random;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as a device would: gives the device an Android ID, launches MainActivity,
 * waits for the advertising-ID lookup and prints the screen. Run it with
 * mvn test -Dtest=MainActivityLauncher
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityLauncher {
	@Test
	public void launch() throws InterruptedException {
		MainActivity activity = MainActivityTest.launch(String.format("%016x", new Random().nextLong()));
		MainActivityTest.awaitGai(activity);
		print(activity.getWindow().getDecorView().findViewById(android.R.id.content));
	}

	/**
	 * Buttons are TextView subclasses, so their labels print too; other leaf views print nothing.
	 */
	private static void print(View view) {
		if (view instanceof TextView) {
			System.out.println(((TextView) view).getText());
		} else if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				print(group.getChildAt(i));
			}
		}
	}
}
