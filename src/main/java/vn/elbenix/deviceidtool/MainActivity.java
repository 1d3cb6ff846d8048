/*
 * Gathers identifiers and hardware facts about the running device and shows them in labelled text
 * views, with three buttons that copy selected values to the clipboard. onCreate first fills the
 * string fields: the Android ID directly, the system properties and telephony values through
 * getAndroidSerial, and the advertising ID on a background thread that later writes straight to
 * its view. Only after these calls does it bind the views and build each label from the fields, so
 * getAndroidSerial must run before the setText calls. The md5 helper turns the Android ID into the
 * uppercase hex string shown and copied as the AdMob test device ID.
 */
package vn.elbenix.deviceidtool;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.provider.Settings.Secure;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;
import com.startapp.android.publish.splash.SplashConfig;

import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MainActivity extends Activity {
	TextView txID, txAdID, txGAI, txIMEI, txASerial, txAID, txDModel, txDBrand, txDScreenDes, txDCarrier, txAVersion;
	Button btC1,btC2,btC3;
	/**
	 * Written only by the background advertising-ID thread: true on success, false on either
	 * failure path.
	 */
	protected boolean haveGoogleAdID; 
	/**
	 * Every field starts as an empty string, so a label shows just its prefix when a lookup fails
	 * before reaching it.
	 */
	protected String txt_GAI="", txt_IMEI_MEID="",txt_Carrier_Name="",txt_Android_Serial="",txt_Android_ID="",txt_Android_Version="",txt_Device_Model="",txt_Device_Brand="",txt_Device_ScreenDesity="",txt_Device_ScreenLayout="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The StartApp SDK is initialised before the splash screen is requested from it.
		StartAppSDK.init(this, "YOUR_STARTAPP_DEVELOPER_ID", "YOUR_STARTAPP_APP_ID", true);
		StartAppAd.showSplash(this, savedInstanceState,
			        new SplashConfig()
			               .setTheme(SplashConfig.Theme.GLOOMY)
			               .setAppName("Device ID Tool")
			               .setLogo(R.drawable.icon360) // Resource ID
			               .setOrientation(SplashConfig.Orientation.PORTRAIT)
			    );
		setContentView(R.layout.activity_main);
		// Fullscreen is applied to the window after the layout is set.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,     
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		txt_Android_ID=getAndroidID();
		// Returns at once. The ID arrives later through runOnUiThread, and that posted update runs
		// only after onCreate returns, so it overwrites the empty text set below rather than being
		// overwritten by it.
		getGoogleAdvertisingID();
		getAndroidSerial();
		Typeface custom_font = Typeface.createFromAsset(getAssets(),"fonts/RobotoCondensed-Bold.ttf");
		txID = (TextView) findViewById(R.id.txtID);
		txID.setTypeface(custom_font);
		txGAI = (TextView) findViewById(R.id.txtGAI);
		txGAI.setTypeface(custom_font);
		txAdID = (TextView) findViewById(R.id.txtAdmobTestID);
		txAdID.setTypeface(custom_font);
		txIMEI = (TextView) findViewById(R.id.txtIMEI);
		txIMEI.setTypeface(custom_font);
		txASerial = (TextView) findViewById(R.id.txtASerial);
		txASerial.setTypeface(custom_font);
		txAID = (TextView) findViewById(R.id.txtAID);
		txAID.setTypeface(custom_font);
		txDModel = (TextView) findViewById(R.id.txtDModel);
		txDModel.setTypeface(custom_font);
		txDBrand = (TextView) findViewById(R.id.txtDBrand);
		txDBrand.setTypeface(custom_font);
		txDScreenDes = (TextView) findViewById(R.id.txtDScreenDes);
		txDScreenDes.setTypeface(custom_font);
		txDCarrier = (TextView) findViewById(R.id.txtDCarrier);
		txDCarrier.setTypeface(custom_font);
		txAVersion = (TextView) findViewById(R.id.txtAVersion);
		txAVersion.setTypeface(custom_font);
		btC1 = (Button) findViewById(R.id.btCopy1);
		btC1.setTypeface(custom_font);
		btC1.setOnClickListener(onClickListener);
		btC2 = (Button) findViewById(R.id.btCopy2);
		btC2.setTypeface(custom_font);
		btC2.setOnClickListener(onClickListener);
		btC3 = (Button) findViewById(R.id.btCopy3);
		btC3.setTypeface(custom_font);
		btC3.setOnClickListener(onClickListener);
		txID.setText("Google Adverting ID");
		// txt_GAI is never assigned in this class, so this clears the view until the background
		// thread posts the ID or an error message.
		txGAI.setText(txt_GAI);
		// Shows the same value that the third copy button puts on the clipboard.
		txAdID.setText("AdMob Test Device :  \n"+md5(txt_Android_ID).toUpperCase());
		txIMEI.setText("IMEI / MEID : "+txt_IMEI_MEID);
		txASerial.setText("Android Serial : "+txt_Android_Serial);
		txAID.setText("Android ID : "+txt_Android_ID);
		txDModel.setText("Device Model : "+txt_Device_Model);
		txDBrand.setText("Device Brand : "+txt_Device_Brand.toUpperCase());
		txDScreenDes.setText("Screen Density : "+txt_Device_ScreenDesity);
		txDCarrier.setText("Carrier Name : "+txt_Carrier_Name.toUpperCase());
		txAVersion.setText("Android Version : "+txt_Android_Version);
		AdView mAdView = (AdView) findViewById(R.id.adView);
	    AdRequest adRequest = new AdRequest.Builder().build();
	    mAdView.loadAd(adRequest);
	}
	
	/**
	 * May return whatever the settings provider holds; the result is later hashed by md5 and
	 * copied by the first button.
	 */
	public String getAndroidID() {
	    return Secure.getString(this.getContentResolver(),
	            Secure.ANDROID_ID);
	}
	
	/**
	 * Runs the lookup off the main thread and routes every view update through runOnUiThread. The
	 * view ends up holding either the ID or one of two error messages.
	 */
	public void getGoogleAdvertisingID() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                AdvertisingIdClient.Info adInfo = null;
                Context context = getApplicationContext();
                try {
                	adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
                	haveGoogleAdID = true;
                    finished(adInfo);
                    
                } catch (GooglePlayServicesNotAvailableException e) {
                	final String errorMessage = "Google Play Services Not Available";
                	// Views may only be touched on the UI thread
                	runOnUiThread(new Runnable() {
                		@Override
                		public void run() {
                			txGAI.setText(errorMessage);
                		}
                	});
                	haveGoogleAdID = false;
                } catch (Exception e) {
                	final String errorMessage = "Error getting Google Advertising Id";
                	runOnUiThread(new Runnable() {
                		@Override
                		public void run() {
                			txGAI.setText(errorMessage);
                		}
                	});
                	haveGoogleAdID = false;                	
                }
            }
        }).start();
    }
	
	/**
	 * One catch covers every step, so a failure leaves the fields assigned before it with their
	 * values and all later fields empty.
	 */
	public void getAndroidSerial() {
		try {	
			Configuration configuration = this.getApplicationContext().getResources().getConfiguration();
		    DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
		    TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		    
		    // get android.os.SystemProperties
		    final Class<?> c = Class.forName("android.os.SystemProperties");
		    final Method get = c.getMethod("get", String.class);
		    // get is a static method, so the receiver argument passed to invoke is ignored. Each
		    // call reads one named property as a String.
		    txt_Android_Serial = (String) (get.invoke(c, "ro.serialno"));
		    txt_Device_Model = (String) (get.invoke(c, "ro.product.model"));
		    txt_Device_Brand = (String) (get.invoke(c, "ro.product.brand"));
		    txt_Android_Version = (String) (get.invoke(c, "ro.build.version.release"));
		    txt_Carrier_Name = tm.getNetworkOperatorName();
		    txt_IMEI_MEID = tm.getDeviceId();
		    // Turns the integer density into text, for example 480 becomes "480".
		    txt_Device_ScreenDesity = displayMetrics.densityDpi + "";
		    txt_Device_ScreenLayout = configuration.screenLayout + "";
		    
		} catch (final Exception e) {
			
		}
	}
	
	/**
	 * A null result posts nothing, which leaves the view as it was.
	 */
	private void finished(final AdvertisingIdClient.Info adInfo){
        if (adInfo != null){
            // Show the result in the UI Thread
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                	txGAI.setText(adInfo.getId());
                }
            });
        }
    }
	
	/**
	 * Returns the lowercase hex MD5 of the string's default-charset bytes, or "" if MD5 is
	 * unavailable. A 16-byte digest yields 32 characters.
	 */
	public String md5(String s) {
	    String res = "";
	    try {
	        MessageDigest digest = java.security.MessageDigest.getInstance("MD5");
	        digest.update(s.getBytes());
	        byte messageDigest[] = digest.digest();

	        StringBuffer hexString = new StringBuffer();
	        for (int i=0; i<messageDigest.length; i++) {
	            // keep two hex digits per byte
	            if ((0xFF & messageDigest[i]) < 0x10)
	                hexString.append('0');
	            hexString.append(Integer.toHexString(0xFF & messageDigest[i]));
	        }
	        res = hexString.toString();

	    } catch (NoSuchAlgorithmException e) {
	        e.printStackTrace();
	    }
	    return res;
	}
	
	/**
	 * One listener serves all three copy buttons and chooses the action by the clicked view's id.
	 */
	private OnClickListener onClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {

			switch (v.getId()) {
			case R.id.btCopy1:
				ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
		           
		        // Copies the raw Android ID, not its hash.
		        clipboard.setText(txt_Android_ID);
		        
		        // The toast repeats what the clipboard now holds rather than the value that was
		        // passed in.
		        if (clipboard.hasText()) {
		            Toast.makeText(getApplicationContext(), clipboard.getText().toString() +" copied to the clipboard!" , Toast.LENGTH_SHORT).show();
		        }
				break;
			case R.id.btCopy2:
				ClipboardManager clipboard2 = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
			       
		        // Copies whatever the view currently shows, which may be an error message or an
		        // empty string if the lookup has not finished.
		        clipboard2.setText(txGAI.getText());
		        
		        if (clipboard2.hasText()) {
		            Toast.makeText(getApplicationContext(), clipboard2.getText().toString() +" copied to the clipboard!" , Toast.LENGTH_SHORT).show();
		        }
				break;
			case R.id.btCopy3:
				ClipboardManager clipboard3 = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
		           
		        clipboard3.setText(md5(txt_Android_ID).toUpperCase());
		        
		        if (clipboard3.hasText()) {
		            Toast.makeText(getApplicationContext(), clipboard3.getText().toString() +" copied to the clipboard!" , Toast.LENGTH_SHORT).show();
		        }
				break;
			}

		}
	};
}
