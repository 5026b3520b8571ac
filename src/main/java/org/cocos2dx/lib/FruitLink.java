/*
 * Hosts the Cocos2d-x game surface and adds ads, a rate prompt, an exit flow and a notification
 * schedule around it. onCreate sets the static `me`, starts an ad-data download when a network is
 * up, registers this activity with AndroidNDKHelper, and loads a banner and interstitials. The
 * first successful ad-data download triggers a configuration download, and its parsed model
 * decides whether a daily alarm is scheduled. The public methods taking a JSONObject are the
 * handlers the game side reaches. LoadInterstitialWithParam sets isExitDialog, which the
 * Chartboost delegate reads when an interstitial is shown.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.icu.util.Calendar;
import android.icu.util.TimeZone;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.support.exitpage.ExitActivity;
import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.easyndk.classes.AndroidNDKHelper;
import com.galvefen.fruitlink.AlarmScheduler;
import com.galvefen.fruitlink.AppDataModel;
import com.galvefen.fruitlink.ConfigDatabaseHelper;
import com.galvefen.fruitlink.ConfigModel;
import com.galvefen.fruitlink.DatabaseHelper;
import com.galvefen.fruitlink.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import hotchemi.android.rate.AppRate;
import hotchemi.android.rate.OnClickButtonListener;
import io.fabric.sdk.android.Fabric;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FruitLink extends Cocos2dxActivity {

	/**
	 * Wrap-content parameters with bottom-center gravity, used to lay the banner over the game
	 * view in onCreate.
	 */
	public FrameLayout.LayoutParams layoutparams;
	/**
	 * Static banner, created in onCreate and destroyed in onDestroy.
	 */
	static AdView adView;
	/**
	 * Set in onCreate; the static ad helpers and the share and exit handlers build on it, so none
	 * of them may run before onCreate.
	 */
	static Activity me;
	DatabaseHelper db;
	ConfigDatabaseHelper configDB;
	/**
	 * Replaced on every loadAd or displayInterstitial call; LoadInterstitialAdmob shows whichever
	 * instance is current at that moment.
	 */
	public static InterstitialAd interstitial;

	static {
		// Runs once when the class loads, so the native game library is in place before any
		// activity code calls into it.
		System.loadLibrary("fruitlink");
	}

	/**
	 * Downloads the ad data on a worker thread, saves it through db on success, and on the first
	 * successful run starts the configuration download.
	 */
	private class DownloadAdTask extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... params) {

			HttpURLConnection conn = null;
			BufferedReader reader = null;

			try {
				URL url = new URL(params[0]);
				Log.w("msg", "" + url);
				conn = (HttpURLConnection) url.openConnection();

				conn.connect();

				InputStream stream = conn.getInputStream();

				reader = new BufferedReader(new InputStreamReader(stream));

				StringBuffer buffer = new StringBuffer();
				String line = "";

				while ((line = reader.readLine()) != null) {
					buffer.append(line + "\n");
					Log.d("Response: ", "> " + line);

				}

				// The finally block still runs after this return, so the connection and reader are
				// closed before the text reaches onPostExecute.
				return buffer.toString();

			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (conn != null) {
					conn.disconnect();
				}
				try {
					if (reader != null) {
						reader.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// A null result skips both saving and the first-run check, so the flag stays 1 and a
			// later successful launch still fetches the configuration.
			if (result != null) {

				db.saveData(result);
				Log.w("msg", "" + result);

				SharedPreferences prefs = getSharedPreferences(
						AppDataModel.PREFS_NAME, Context.MODE_PRIVATE);
				// A missing key reads as 1. The flag is cleared before the configuration request
				// starts, so that request is made at most once per stored preferences, even if it
				// fails.
				int isFrist = prefs.getInt("isFrist", 1);
				Log.w("msg", "Post Execute");
				if (isFrist == 1) {
					SharedPreferences.Editor editor = prefs.edit();
					editor.putInt("isFrist", 0);
					editor.apply();

					new DownloadDefaultConfigurationTask()
							.execute("https://ads.example/www/serverdata/defaultconfiguration.php");
				}
			}
		}

		@Override
		protected void onPreExecute() {

			super.onPreExecute();

		}
	}

	/**
	 * Reads the configuration body the same way as DownloadAdTask, returning null on failure.
	 */
	private class DownloadDefaultConfigurationTask extends
			AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... params) {

			HttpURLConnection conn = null;
			BufferedReader reader = null;

			try {
				URL url = new URL(params[0]);
				Log.w("msg", "" + url);
				conn = (HttpURLConnection) url.openConnection();
				conn.connect();

				InputStream stream = conn.getInputStream();

				reader = new BufferedReader(new InputStreamReader(stream));

				StringBuffer buffer = new StringBuffer();
				String line = "";

				while ((line = reader.readLine()) != null) {
					buffer.append(line + "\n");
					Log.d("Response: ", "> " + line);
				}
				return buffer.toString();

			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (conn != null) {
					conn.disconnect();
				}

				try {
					if (reader != null) {
						reader.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// The result is stored as it arrives, including null after a failed download.
			configDB.setValue(result);
			Log.w("msg", "" + result);
			// A null or unparsable result falls through to the default model, whose service flag
			// is true, so the alarm is scheduled in that case as well.
			ConfigModel model = getConfigModel(result);
			if (model.isServiceEnabled()) {
				scheduleTODAYN();
			}

		}

		@Override
		protected void onPreExecute() {

			super.onPreExecute();
		}
	}

	/**
	 * Handles the buttons of the exit overlay. Cancel removes it, More opens the store search and
	 * falls back to the web page when no app handles the market scheme, and Exit sends "exitGame"
	 * to the game side with no parameters.
	 */
	View.OnClickListener mClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btnCancel:
				removeExitDialogLayout();
				break;
			case R.id.btnMore:
				try {
					startActivity(new Intent(
							Intent.ACTION_VIEW,
							Uri.parse("market://search?q=pub:Example+Studio")));
				} catch (ActivityNotFoundException anfe) {
					startActivity(new Intent(
							Intent.ACTION_VIEW,
							Uri.parse("https://play.google.com/store/apps/developer?id=Example+Studio")));
				}
				break;
			case R.id.btnExit:
				AndroidNDKHelper.SendMessageWithParameters("exitGame", null);
				break;
			}

		}
	};
	/**
	 * Holds the most recently inflated exit overlay; removal acts on this instance only.
	 */
	LinearLayout mLayout;

	private void removeExitDialogLayout() {
		// Uses the field directly; the cancel button exists only after addExitDialogLayout has
		// run, and that call has already filled rootView.
		rootView.removeView(mLayout);
	}

	private FrameLayout rootView = null;

	/**
	 * Looks up the content frame once and caches it for later calls.
	 */
	private FrameLayout GetRootView() {
		if (rootView == null) {
			rootView = getWindow().getDecorView().findViewById(
					android.R.id.content);
		}
		return rootView;
	}

	private void addExitDialogLayout() {
		FrameLayout cocos2dxlayout = GetRootView();

		LayoutInflater layoutInflater = LayoutInflater.from(this);
		// Inflated with no parent, so the root's XML layout parameters are not applied;
		// FrameLayout.addView then supplies its defaults.
		mLayout = (LinearLayout) layoutInflater.inflate(
				R.layout.view_game_exit, null);

		mLayout.findViewById(R.id.btnCancel).setOnClickListener(mClickListener);
		mLayout.findViewById(R.id.btnMore).setOnClickListener(mClickListener);
		mLayout.findViewById(R.id.btnExit).setOnClickListener(mClickListener);

		cocos2dxlayout.addView(mLayout);
	}

	/**
	 * Permits every interstitial and more-apps request and display, and logs each event. Only
	 * didShowInterstitial changes anything.
	 */
	private ChartboostDelegate chartBoostDelegate = new ChartboostDelegate() {

		public boolean shouldRequestInterstitialsInFirstSession() {
			return true;
		}

		@Override
		public boolean shouldDisplayInterstitial(String location) {
			Log.i(LOG_TAG, "SHOULD DISPLAY INTERSTITIAL '" + location + "'?");
			return true;
		}

		public boolean shouldDisplayMoreApps() {
			Log.i(LOG_TAG, "SHOULD DISPLAY MORE APPS?");
			return true;
		}

		@Override
		public boolean shouldRequestInterstitial(String location) {
			Log.i(LOG_TAG, "SHOULD REQUEST INSTERSTITIAL '" + location + "'?");
			return true;
		}

		public boolean shouldRequestMoreApps() {
			return true;
		}

		@Override
		public void didCacheInterstitial(String location) {
			Log.i(LOG_TAG, "INTERSTITIAL '" + location + "' CACHED");
		}

		public void didFailToLoadInterstitial(String location) {
			Log.i(LOG_TAG, "INTERSTITIAL '" + location + "' REQUEST FAILED");
		}

		// shows the exit layout on top of the interstitial when it was requested on exit
		public void didShowInterstitial(String location) {
			Log.i(LOG_TAG, "INTERSTITIAL '" + location + "' SHOWN");

			if (isExitDialog) {
				addExitDialogLayout();
			}
		}

		@Override
		public void didCloseInterstitial(String location) {
			Log.i(LOG_TAG, "INSTERSTITIAL '" + location + "' CLOSED");

		}

		@Override
		public void didClickInterstitial(String location) {
			Log.i(LOG_TAG, "DID CLICK INTERSTITIAL '" + location + "'");
		}

		public void didCacheMoreApps() {
			Log.i(LOG_TAG, "MORE APPS CACHED");
		}

		public void didCloseMoreApps() {
			Log.i(LOG_TAG, "MORE APPS CLOSED");
		}

		public void didClickMoreApps() {
			Log.i(LOG_TAG, "MORE APPS CLICKED");
		}

		public boolean shouldDisplayLoadingViewForMoreApps() {
			return true;
		}

		public void didDismissMoreApps() {
			Log.i(LOG_TAG, "MORE APPS DISMISSED");
		}

		@Override
		public void didDismissInterstitial(String location) {
			Log.i(LOG_TAG, "INTERSTITIAL '" + location + "' DISMISSED");

		}

		public void didFailToLoadMoreApps() {
			Log.i(LOG_TAG, "MORE APPS REQUEST FAILED");

		}

		public void didShowMoreApps() {
			Log.i(LOG_TAG, "MORE APPS SHOWED");

		}

	};

	/**
	 * Fallback used whenever parsing fails: service on, one notification a day, rollout hours "9",
	 * "13" and "20" kept as strings.
	 */
	public ConfigModel getDefaultConfigModel() {
		boolean isServiceEnabled = true;
		int totalNotificationInDay = 1;
		ArrayList<String> timeRollOut = new ArrayList<>();
		timeRollOut.add("9");
		timeRollOut.add("13");
		timeRollOut.add("20");
		return new ConfigModel(isServiceEnabled,
				totalNotificationInDay, timeRollOut);
	}

	/**
	 * Any missing key or bad value throws, and the whole result is replaced by the default model,
	 * never a partial one.
	 */
	public ConfigModel getConfigModel(String param) {
		ConfigModel model = null;

		ArrayList<String> timeRollOut = new ArrayList<>();
		try {
			JSONObject obj = new JSONObject(param);
			// Compared as text, so JSON true and "true" both count, while any other value, such as
			// "True", gives false.
			boolean isServiceEnabled = obj.get("is_service_enabled").toString()
					.matches("true");
			// Parsed from text, so 3 and "3" both give 3. For example,
			// {"is_service_enabled":"false","total_in_day":"3","time_rollout":[8,18]} gives false,
			// 3 and ["8","18"].
			int totalNotificationInDay = Integer.parseInt(obj
					.get("total_in_day").toString());
			JSONArray timeRollOutArray = new JSONArray(obj.get("time_rollout")
					.toString());
			for (int i = 0; i < timeRollOutArray.length(); i++) {
				timeRollOut.add(timeRollOutArray.get(i).toString());
			}

			model = new ConfigModel(isServiceEnabled, totalNotificationInDay,
					timeRollOut);

		} catch (JSONException e) {
			model = getDefaultConfigModel();
		} catch (Exception e) {
			model = getDefaultConfigModel();
		}
		return model;
	}

	/**
	 * Shows a title-less dialog with rate, share and exit actions and requests an ad for the view
	 * with id adView_quit, looked up on the activity.
	 */
	private void openDialog() {
		final Dialog dialog = new Dialog(this);

		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		dialog.setContentView(R.layout.rate_dialog);

		TextView rateTv = dialog.findViewById(R.id.rateTV);
		TextView shareTv = dialog.findViewById(R.id.shareTV);
		TextView exitTv = dialog.findViewById(R.id.exitTV);

		dialog.show();

		AdView mAdView = findViewById(R.id.adView_quit);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);

		rateTv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri
						.parse("market://details?id=com.galvefen.fruitlink"));
				startActivity(i);
			}
		});

		shareTv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				Intent shareIntent = new Intent(Intent.ACTION_SEND);
				shareIntent.setType("text/plain");
				shareIntent.putExtra(Intent.EXTRA_SUBJECT,
						"Fruit Link Deluxe");
				String shareBody = "This is a very addictive and best match-three casual game. https://play.google.com/store/apps/details?id=com.galvefen.fruitlink";
				shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
				me.startActivity(Intent.createChooser(shareIntent,
						"Share via"));
			}
		});

		exitTv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				me.finish();
				// finish alone would leave the process running; System.exit(0) ends it right
				// after.
				System.exit(0);
			}
		});
	}

	private void openExitPage() {

		Intent myIntent = new Intent(FruitLink.this, ExitActivity.class);
		// The request code 19999 is what onActivityResult matches to handle the exit page's
		// answer.
		FruitLink.this.startActivityForResult(myIntent, 19999);
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must come before loadAd below, which builds its interstitial from `me`.
		me = this;
		Fabric.with(this, new Answers(), new Crashlytics());

		db = new DatabaseHelper(this);
		configDB = new ConfigDatabaseHelper(this);

		// Runs only when a network is active, so an offline launch also skips the first-run
		// configuration fetch.
		if (isNetworkConnected())
			new DownloadAdTask()
					.execute("https://ads.example/www/serverdata/getadsdata.php");

		AndroidNDKHelper.SetNDKReciever(this);
		Chartboost.setDelegate(chartBoostDelegate);

		loadAd();

		// The rate dialog becomes eligible after three launches with no waiting days, and "later"
		// delays it by the remind interval.
		AppRate.with(this)
				.setInstallDays(0)
				.setLaunchTimes(3)
				.setRemindInterval(4)
				.setShowLaterButton(true)
				.setDebug(false)
				.setOnClickButtonListener(new OnClickButtonListener() {
					@Override
					public void onClickButton(int which) {
						Log.d(FruitLink.class.getName(), Integer.toString(which));
					}
				}).monitor();

		AppRate.showRateDialogIfMeetsConditions(this);

		// The banner sits over the game view at bottom center and is made visible and brought to
		// the front once it loads.
		adView = new AdView(this);
		adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
		adView.setAdSize(AdSize.g);

		layoutparams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER);

		addContentView(adView, layoutparams);

		adView.setAdListener(new AdListener() {

			@Override
			public void onAdFailedToLoad(int errorCode) {

				Log.w("msg", "Bnner ad error");
			}

			@Override
			public void onAdLoaded() {

				Log.w("msg", "Bnner ad loded");
				adView.setEnabled(true);
				adView.setVisibility(View.VISIBLE);
				adView.bringToFront();

			}

		});

		AdRequest request = new AdRequest.Builder().build();

		adView.loadAd(request);
		// Builds a new interstitial that replaces the one loadAd created above; this one shows
		// itself as soon as it loads.
		displayInterstitial();
	}

	
	private boolean isNetworkConnected() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		// True when any active network exists, whether or not it actually reaches the internet.
		return cm.getActiveNetworkInfo() != null;
	}

	@Override
	protected void onDestroy() {
		if (adView != null) {
			adView.destroy();
		}
		super.onDestroy();
	}

	@Override
	protected void onStart() {

		super.onStart();
	}

	@Override
	protected void onStop() {

		super.onStop();
	}

	private static final String LOG_TAG = "Chartboost";
	private boolean isExitDialog = false;

	// back presses are ignored
	@Override
	public void onBackPressed() {
	}

	@Override
	public Cocos2dxGLSurfaceView onCreateView() {
		// RGB 5-6-5 color with no alpha, a 16-bit depth buffer and an 8-bit stencil buffer.
		Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
		// FruitLink should create stencil buffer
		glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);

		return glSurfaceView;
	}

	/**
	 * Attaches no listener, so the ad is only preloaded for LoadInterstitialAdmob to show later.
	 */
	public static void loadAd() {
		interstitial = new InterstitialAd(me);
		interstitial.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
		AdRequest adRequest = new AdRequest.Builder().build();
		interstitial.loadAd(adRequest);
	}

	public static void displayInterstitial() {
		// If ads are loaded, display the ad.
		interstitial = new InterstitialAd(me);
		interstitial.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
		AdRequest adRequest = new AdRequest.Builder().build();
		interstitial.loadAd(adRequest);
		// The listener is set after the request starts; its callbacks arrive later on the main
		// thread, so a load is still reported.
		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				if (interstitial.isLoaded()) {
					interstitial.show();
					// Replaces the field with a fresh preloaded instance that has no show-on-load
					// listener, so it waits for an explicit show.
					loadAd();
				}
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				loadAd();
			}

		});

	}

	@SuppressWarnings("unused")
	public void LoadInterstitialAdmob(JSONObject param) {
		// If nothing has loaded yet, nothing is shown this time; a new preload starts either way.
		if (interstitial.isLoaded())
			interstitial.show();
		loadAd();

	}

	@SuppressWarnings("unused")
	public void LoadInterstitialAppNext(JSONObject param) {
	}

	public void LoadInterstitial(JSONObject param) {
		// Only clears the exit flag, so a later shown interstitial gets no exit overlay.
		isExitDialog = false;
	}

	public void LoadInterstitialWithParam(JSONObject param) {
		isExitDialog = false;
		try {
			// Only the exact text "exitGame" under "params" sets the flag; a missing key leaves it
			// false. The flag then stays set until another handler clears it.
			String exitGameStr = param.getString("params");
			if (exitGameStr.equals("exitGame"))
				isExitDialog = true;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		FruitLink.displayInterstitial();
	}

	@SuppressWarnings("unused")
	public void LoadAdBuddizInterstitial(JSONObject param) {
		isExitDialog = false;

	}

	public void scheduleTODAYN() {
		// Works in the device's default zone and adds one hour. At 23:40 on 31 December it rolls
		// over to year+1, month 0, date 1, hour 0, and minutes are not passed on.
		Calendar calendar = Calendar.getInstance(TimeZone.getDefault());

		calendar.add(Calendar.HOUR_OF_DAY, 1);
		AlarmScheduler.scheduleDailyAlarm(this, calendar.get(Calendar.YEAR),
				calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE),
				calendar.get(Calendar.HOUR_OF_DAY),
				AppDataModel.dailyRequestCode);

		// Called on every scheduling, after the alarm is set.
		AlarmScheduler.enableBootReceiver(this);

	}

	@SuppressWarnings("unused")
	public void RemoveAdView(JSONObject param) {
	}

	public void gameEnd(JSONObject param) {
		// The exit page's answer returns through onActivityResult.
		openExitPage();

	}

	public void openRatePage(JSONObject param) {
		final String appPackageName = getPackageName();
		try {
			// Tries the store app first and falls back to the http store page when no app handles
			// the market scheme.
			startActivity(new Intent(Intent.ACTION_VIEW, Uri
					.parse("market://details?id=" + appPackageName)));
		} catch (android.content.ActivityNotFoundException anfe) {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri
					.parse("http://play.google.com/store/apps/details?id="
							+ appPackageName)));
		}

	}

	public void openMoreGamePage(JSONObject param) {
		// Opens the web page directly, with no store-app attempt and no fallback.
		startActivity(new Intent(Intent.ACTION_VIEW,
				Uri.parse("https://play.google.com/store/apps/developer?id=Example+Studio")));

	}

	/**
	 * Resets all five static lists on every call, even for an empty string. result must not be
	 * null, because the length check sits outside the try.
	 */
	public void addDataTODataModel(String result) {
		AppDataModel.packageNames = new ArrayList<>();
		AppDataModel.appNames = new ArrayList<>();
		AppDataModel.iconUrls = new ArrayList<>();
		AppDataModel.appDescs = new ArrayList<>();
		AppDataModel.bannerUrls = new ArrayList<>();

		if (result.length() != 0) {
			try {
				JSONArray jsonMainNode;
				// Expects an object of objects of arrays of entries, walked by key position at
				// each level. For example, {"a":{"x":[e1,e2]}} visits e1, then e2.
				JSONObject jsonObj = new JSONObject(result);
				for (int i = 0; i < jsonObj.length(); i++) {
					JSONObject jsnobject = new JSONObject(jsonObj.get(
							jsonObj.names().getString(i)).toString());
					for (int j = 0; j < jsnobject.length(); j++) {
						jsonMainNode = jsnobject.getJSONArray(jsnobject.names()
								.getString(j));
						for (int k = 0; k < jsonMainNode.length(); k++) {
							JSONObject jsonChildNode = new JSONObject(
									jsonMainNode.get(k).toString());

							// An entry that fails here is skipped without stopping the remaining
							// entries. Every key is read before any list grows, so the lists stay
							// parallel.
							try {
								for (String key : new String[] {"pkg_name", "app_name", "icon_url", "app_desc", "banner_url"})
									jsonChildNode.get(key);
								AppDataModel.packageNames.add(jsonChildNode
										.get("pkg_name").toString());
								AppDataModel.appNames.add(jsonChildNode.get(
										"app_name").toString());
								AppDataModel.iconUrls.add(jsonChildNode.get(
										"icon_url").toString());
								AppDataModel.appDescs.add(jsonChildNode.get(
										"app_desc").toString());
								AppDataModel.bannerUrls.add(jsonChildNode.get(
										"banner_url").toString());
							} catch (Exception p) {

							}

						}

					}
				}

			} catch (JSONException e) {
				// An outer failure stops further entries, but entries already added stay in the
				// lists.
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// 19999 is the request code used by openExitPage. Result 29999 finishes the activity,
		// 39999 opens the store page, and any other result does nothing.
		if (requestCode == 19999) {
			if (resultCode == 29999) {
				finish();
			} else if (resultCode == 39999) {

				// Opens the store app for this package and falls back to the https store page when
				// no app handles the market scheme.
				try {
					final String appPackageName = getPackageName();
					Uri uri = Uri.parse("market://details?id="
							+ appPackageName);
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					startActivity(intent);
				} catch (android.content.ActivityNotFoundException anfe) {
					final String appPackageName = getPackageName();
					Uri uri = Uri
							.parse("https://play.google.com/store/apps/details?id="
									+ appPackageName);
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					startActivity(intent);
				}

			}
		}

	}
}
