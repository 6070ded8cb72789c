/*
 * Plays live streams from a remote playlist or from a locally stored channel list, either in the
 * embedded Vitamio video view or in an external player app picked by stored preferences.
 * fetchPlaylist asks a JSON endpoint for a playlist address and a server value, stores the server
 * value in GlobalState.currentUrl, and PlaylistFetchTask then downloads, parses and shows the
 * playlist and plays its first entry. Every play path first runs a DownloadTask with baseUrl and
 * appends its result to the stream address. streamHeaders builds the request header from
 * GlobalState.currentUrl, so that value must already be set. The back and forward buttons switch
 * pageIndex between the remote list (0) and the local list (1), activeList selects the adapter
 * that the D-pad steps through, and the static adCounter counts plays toward an interstitial ad.
 */
package com.raldazo.app.albb0x35spo;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Filter;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import com.raldazo.app.albb0x35spo.M3U.GridAdapter;
import com.raldazo.app.albb0x35spo.M3U.Playlist;
import com.raldazo.app.albb0x35spo.M3U.PlaylistAdapter;
import com.raldazo.app.albb0x35spo.M3U.M3UEntry;
import com.raldazo.app.albb0x35spo.M3U.PlaylistParser;
import com.raldazo.app.albb0x35spo.channels.ChannelAdapter;

import io.table.ShortTableData;
import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.Vitamio;
import io.vov.vitamio.widget.VideoView;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the listener for both list adapters and for the player callbacks. Taps in either list
 * and player events therefore all act on this one activity's fullscreen, activeList and currentUrl
 * state.
 */
public class drawer extends AppCompatActivity implements PlaylistAdapter.PlayerListener, PlaylistAdapter.SelectionListener,  ChannelAdapter.PlayerListener, ChannelAdapter.ReselectListener,
		 MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener {
	public static final String DEFAULT_HOST = ShortTableData.decode(193);
	private static final String PREF_NAME_PRIMARY = ShortTableData.decode(194);
	private static final String PREF_NAME_SECONDARY = ShortTableData.decode(195);
	private static final String PREF_NAME_TERTIARY = ShortTableData.decode(196);
	private static final String PREF_NAME_QUATERNARY = ShortTableData.decode(197);
	public static final String DEFAULT_URL = ShortTableData.decode(198);
	/**
	 * Address of the entry played last. onPlay, onQueue and the first entry after a playlist load
	 * set it. It is separate from GlobalState.currentUrl, which holds the server value used for
	 * headers.
	 */
	String currentUrl;

	/**
	 * One parser is reused for every playlist load.
	 */
	private final PlaylistParser parser = new PlaylistParser();
	/**
	 * Adapter for the remote playlist. fetchPlaylist builds a new one on each call, and an
	 * activeList of 1 sends refresh and D-pad calls here.
	 */
	private PlaylistAdapter channelAdapter;
	private GridAdapter groupAdapter;
	private RecyclerView playlistView;
	private VideoView videoView;
	/**
	 * Holds the downloaded playlist text as bytes, because the parser reads a stream. It is
	 * replaced on each load.
	 */
	private InputStream playlistStream;
	private ArrayList<Object> items;
	private ProgressBar loadingBar;
	private WebView webView;
	TextView backButton;
	TextView titleText;
	TextView forwardButton;
	PlaylistDatabase dataSource;
	private static final String LOG_TAG = drawer.class.getSimpleName();
	private String savedUrl;
	private String savedName;
	/**
	 * Starts as a table string and is replaced by loadBaseUrl with the decrypted value. If
	 * decryption fails, the table value stays. Every play path passes it to DownloadTask, so
	 * loadBaseUrl runs in onCreate before any play.
	 */
	public static String baseUrl = ShortTableData.decode(199);
	ProgressBar playProgressBar;
	/**
	 * Static page selector: 0 shows the remote playlist and 1 the local channel list. The button
	 * handlers in onCreate wrap it within that range.
	 */
	static int pageIndex =0;
	/**
	 * Static, so the count survives when this activity is recreated. onPlay, onQueue, both
	 * external-player methods and D-pad down raise it. It goes back to 0 only when an interstitial
	 * is actually shown.
	 */
	public static int adCounter=0;
	Toolbar toolbar;
	// Constants
	static final Byte PLAYER_MODE_INTERNAL = 0x00;
	static final Byte PLAYER_MODE_VLC = 0x01;
	/**
	 * Only this mode is sent, as an intent extra, to either external player.
	 */
	static final Byte PLAYER_MODE_EXTERNAL = 0x02;
	/**
	 * Replaced with a new instance by loadInterstitialAd after each show, so a loaded ad is
	 * displayed at most once.
	 */
	InterstitialAd interstitialAd;
	/**
	 * Base64-decodes the input and decrypts it with a cipher whose key bytes, key algorithm,
	 * transformation and IV all come from the string table. It returns the plaintext in the
	 * platform charset. Key and IV bytes also use the platform charset. Any cipher or padding
	 * failure leaves as one of the declared exceptions, which loadBaseUrl catches.
	 */
	public static String decrypt(String key) throws  InvalidAlgorithmParameterException, InvalidKeyException,
                                        NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
	    byte[] raw = Base64.decode(key, Base64.DEFAULT);
	    SecretKeySpec skeySpec = new SecretKeySpec(ShortTableData.decode(95).getBytes(), ShortTableData.decode(96));
	    Cipher cipher = Cipher.getInstance(ShortTableData.decode(97));
	    cipher.init(Cipher.DECRYPT_MODE, skeySpec, new IvParameterSpec(ShortTableData.decode(98).getBytes()));
	    byte[] decrypted = cipher.doFinal(raw);
	    return new String(decrypted);
	}
	/**
	 * Downloads the playlist text on a background thread, then parses it and updates the UI in
	 * onPostExecute on the main thread.
	 */
	private class PlaylistFetchTask extends AsyncTask<String, Void, String> {
		
		/**
		 * Reads only urls[0] and appends a table separator after every line, so the text ends with
		 * a trailing separator. Any exception is logged and returns null, which onPostExecute
		 * turns into a toast. This includes a malformed URL or an HTTP error status that
		 * getInputStream reports as an IOException.
		 */
		protected String download(String... urls) {
			HttpURLConnection connection = null;
			try {
				URL jsonURL = new URL(urls[0]);
				connection = (HttpURLConnection) jsonURL.openConnection();
				connection.setDoOutput(true);
				connection.setDoInput(true);
				StringBuilder data = new StringBuilder();
				BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
				String line;
				while ((line = reader.readLine()) != null) {
					data.append(line);
					data.append(ShortTableData.decode(93));
				}
				return data.toString();
			} catch (Exception e) {
				Log.e(LOG_TAG, e.toString());
			} finally {
				// The finally block disconnects on both the success path and the failure path.
				if (connection != null) connection.disconnect();
			}
			return null;
		}

		@Override
		protected String doInBackground(String... params) {
			return download(params);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (result != null) {
				playlistStream = new ByteArrayInputStream(result.getBytes());
				Playlist playlist = parser.parse(playlistStream);
				// Publishes the parsed playlist to GlobalState before the adapter is filled.
				GlobalState.playlist = playlist;
				resetPlaylist();
				channelAdapter.setEntries(playlist.getEntries());
				// On an empty playlist the list stays empty and nothing starts playing.
				if(playlist.getEntries().size() > 0) {
					M3UEntry entry = null;
					if (playlist != null) {
						entry = playlist.getEntries().get(0);
						
						// Moves focus to the first row laid out in the list so D-pad navigation
						// starts at the entry about to play.
						playlistView.requestChildFocus(playlistView.getChildAt(0), playlistView.getChildAt(0));
						playVideo(entry.getUrl());
						currentUrl = entry.getUrl();
					}
				}
				
			} else {
				Toast.makeText(drawer.this, ShortTableData.decode(94), Toast.LENGTH_SHORT).show();
			}

			// Hides the loading bar on both the success path and the failure path.
			loadingBar.setVisibility(View.GONE);
		}
	}

	/**
	 * Ignores its argument and decrypts a fixed table string into baseUrl. On any exception it
	 * prints the stack trace, and baseUrl keeps its earlier value.
	 */
	void loadBaseUrl(String url) {
		try {

			baseUrl = decrypt(ShortTableData.decode(99));

		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void playVideo(final String url) {
		// DownloadTask fetches baseUrl off the UI thread; its result is appended to the stream
		// URL when it arrives, and only then is the player set.
		new DownloadTask() {
			@Override
			protected void onPostExecute(String suffix) {
				// 1. Remove the controller.
				videoView.setMediaController(null);
				// 2. Set the callbacks.
				videoView.setOnCompletionListener(drawer.this);
				videoView.setOnPreparedListener(drawer.this);
				videoView.setOnErrorListener(drawer.this);
				// 3. Start the video playback.
				Uri theUrl = Uri.parse(url + suffix);
				videoView.setVideoURI(theUrl, streamHeaders());
				videoView.requestFocus();
			}
		}.execute(baseUrl);

	}

	/** The header every stream request carries, built from GlobalState.currentUrl. */
	static Map<String, String> streamHeaders() {
		Map<String,String> headers = new HashMap<String, String>();
		// The value is a table prefix, then GlobalState.currentUrl, then a table suffix.
		// fetchPlaylist's JSON response sets that field.
		headers.put(ShortTableData.decode(116), ShortTableData.decode(117) + GlobalState.currentUrl + ShortTableData.decode(118));
		return headers;
	}

	/**
	 * An empty query reloads the remote list from the network instead of only clearing a filter.
	 * Otherwise GlobalState.autoPlay selects the filter source: true filters channelAdapter and
	 * false filters groupAdapter.
	 */
	private void filterPlaylist(String searchTerm) {
		if (searchTerm.isEmpty()) {
			fetchPlaylist();
		} else {
			Filter filter = GlobalState.autoPlay.booleanValue() ? channelAdapter
					.getFilter() : groupAdapter.getFilter();
			filter.filter(searchTerm);
		}
	}

	/**
	 * Opens a store page with an action intent. If no installed activity handles it, a long toast
	 * appears instead of an ActivityNotFoundException ending the activity.
	 */
	private void openPlayStore() {
		Uri marketUri = Uri.parse(ShortTableData.decode(120));
		Intent playStore = new Intent(ShortTableData.decode(121), marketUri);
		try {
			startActivity(playStore);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(this, ShortTableData.decode(122),
					Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Reached from the positive button of the dialog in playInExternalPlayer. Like openPlayStore,
	 * it falls back to a toast when no activity can handle the intent.
	 */
	private void openVlcDownload() {
		Uri marketUri = Uri.parse(ShortTableData.decode(136));
		Intent playStore = new Intent(ShortTableData.decode(137), marketUri);
		try {
			startActivity(playStore);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(this, ShortTableData.decode(138), Toast.LENGTH_LONG)
					.show();
		}
	}

	private void pauseVideo() {
	}

	@SuppressLint("InlinedApi")
	private void hideSystemUi() {
		// The immersive sticky flags hide the status and navigation bars. A swipe shows them
		// briefly, and they hide again without a new call.
		videoView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE
				| View.SYSTEM_UI_FLAG_FULLSCREEN
				| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
				| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
				| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
				| View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

	}

	@Override
	public void onReselect() {
	}

	/**
	 * Saves the list's scroll state first and restores it last, so the list stays at the same
	 * position around the adapter refresh.
	 */
	@Override
	public void onPlay(String url, String title, int plylst) {
		Parcelable currentPosition = playlistView.getLayoutManager().onSaveInstanceState();
		adCounter++;
		// For example, the tenth counted play with a loaded ad shows the ad, resets the count to 0
		// and starts loading the next ad. If no ad is loaded yet, the count keeps rising and every
		// later play checks again.
		if(adCounter >= 10)
		{
			if (interstitialAd.isLoaded()) {
				adCounter=0;
				interstitialAd.show();
				loadInterstitialAd();
			}
		}
		activeList = plylst;
		currentUrl = url;

		// Three stored preferences are tested in order, and the first that matches its expected
		// value chooses the player. The order is: in-app fullscreen, the alternate external pair,
		// then the single external player. If none matches, the stream plays in the embedded view
		// without changing fullscreen.
		SharedPreferences prefs2 = getSharedPreferences(ShortTableData.decode(145), MODE_PRIVATE);

		if (prefs2.getString(ShortTableData.decode(146), ShortTableData.decode(147)).equals(ShortTableData.decode(148))) {
			// In the in-app mode, a tap while fullscreen only leaves fullscreen and does not
			// switch streams.
			if (fullscreen)
				exitFullscreen();
			else {
				playVideo(url);
				enterFullscreen();
			}
		} else if (prefs2.getString(ShortTableData.decode(149), ShortTableData.decode(150)).equals(ShortTableData.decode(151))) {
			playInAltExternalPlayer(url);
		} else if (prefs2.getString(ShortTableData.decode(152), ShortTableData.decode(153)).equals(ShortTableData.decode(154))) {
			if (url != null) {

				playInExternalPlayer(url);

			}

		} else {
			playVideo(url);
		}

		// plylst 1 means the remote playlist adapter, and any other value means the local channel
		// adapter. The same value is stored in activeList.
		if (plylst == 1) {
			channelAdapter.refresh();
		} else {
			categoryAdapter.refresh();
		}
		playlistView.getLayoutManager().onRestoreInstanceState(currentPosition);

	}

	@Override
	public void onQueue(String url, String title, int plylst) {
		Parcelable currentPosition = playlistView.getLayoutManager().onSaveInstanceState();
		adCounter++;
		if(adCounter >= 10)
		{
			if (interstitialAd.isLoaded()) {
				adCounter=0;
				interstitialAd.show();
				loadInterstitialAd();
			}
		}
		activeList = plylst;
		currentUrl = url;

		SharedPreferences prefs2 = getSharedPreferences(ShortTableData.decode(155), MODE_PRIVATE);
		if (prefs2.getString(ShortTableData.decode(156), ShortTableData.decode(157)).equals(ShortTableData.decode(158))) {
			playVideo(url);
			enterFullscreen();

		} else if (prefs2.getString(ShortTableData.decode(159), ShortTableData.decode(160)).equals(ShortTableData.decode(161))) {
			playInAltExternalPlayer(url);
		} else if (prefs2.getString(ShortTableData.decode(162), ShortTableData.decode(163)).equals(ShortTableData.decode(164))) {
			if (url != null) {
				playInExternalPlayer(url);
			}

		} else {
			playVideo(url);
		}
		if (plylst == 1) {
			channelAdapter.refresh();
		} else {
			categoryAdapter.refresh();
		}
		playlistView.getLayoutManager().onRestoreInstanceState(currentPosition);
	}

	/**
	 * Adds to adCounter but never shows an ad itself. The check happens on the next onPlay,
	 * onQueue or onResume, so returning from the external app can trigger the ad.
	 */
	public void playInExternalPlayer(final String link) {

		adCounter++;
		// The array is built when this method is called, so it holds GlobalState.currentUrl as it
		// was before the DownloadTask ran.
		String[] videoData = { ShortTableData.decode(126), GlobalState.currentUrl};
		PackageManager pm = getPackageManager();
		// The DownloadTask result for baseUrl is fetched off the UI thread and appended to the
		// link when it arrives.
		new DownloadTask() {
			@Override
			protected void onPostExecute(String suffix) {
				String url = link + suffix;
				PackageInfo info;

				try {
					// getPackageInfo throws NameNotFoundException when the package is not
					// installed, and that sends control to the dialog below.
					info = pm.getPackageInfo(ShortTableData.decode(127), PackageManager.GET_META_DATA);
					Intent i = new Intent(ShortTableData.decode(128));
					i.setDataAndType(Uri.parse(url), ShortTableData.decode(129));
					// Setting the package sends the intent straight to that app, with no app
					// chooser.
					i.setPackage(info.packageName);
					i.putExtra(ShortTableData.decode(130), PLAYER_MODE_EXTERNAL);
					i.putExtra(ShortTableData.decode(131), videoData);
					startActivity(i);
				} catch (PackageManager.NameNotFoundException e) {

					// The positive button opens the download page through openVlcDownload, and the
					// negative button only dismisses the dialog.
					AlertDialog bld = new AlertDialog.Builder(drawer.this).create();
					bld.setTitle(ShortTableData.decode(132));
					bld.setMessage(ShortTableData.decode(133));
					bld.setButton(DialogInterface.BUTTON_POSITIVE, ShortTableData.decode(134),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									openVlcDownload();
								}
							});
					bld.setButton(DialogInterface.BUTTON_NEGATIVE, ShortTableData.decode(135),
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface arg0, int arg1) {
									arg0.dismiss();
								}
							});
					bld.show();

				}
			}
		}.execute(baseUrl);
	}

	/**
	 * Tries two player packages in order and shows a store dialog only when neither one is
	 * installed.
	 */
	public void playInAltExternalPlayer(final String link) {
		adCounter++;
		String[] videoData = { ShortTableData.decode(165), GlobalState.currentUrl };
		PackageManager pm = getPackageManager();
		// The DownloadTask result is fetched off the UI thread and appended once, before either
		// player is tried, so the fallback below reuses the same url.
		new DownloadTask() {
			@Override
			protected void onPostExecute(String suffix) {
				String url = link + suffix;
				PackageInfo info;
				try {
					// If the first package is missing, the inner catch only falls through to the
					// second attempt. If the second is also missing, the outer catch shows the
					// dialog.
					try {
						info = pm.getPackageInfo(ShortTableData.decode(166), PackageManager.GET_META_DATA);
						Intent i = new Intent(ShortTableData.decode(167));
						i.setDataAndType(Uri.parse(url), ShortTableData.decode(168));
						i.setPackage(info.packageName);
						i.putExtra(ShortTableData.decode(169), PLAYER_MODE_EXTERNAL);
						i.putExtra(ShortTableData.decode(170), videoData);
						startActivity(i);
						// Returns after a successful launch so the second player is not started as
						// well.
						return;
					} catch (PackageManager.NameNotFoundException e) {
					}
					// First player is missing: fall back to the second one
					info = pm.getPackageInfo(ShortTableData.decode(171), PackageManager.GET_META_DATA);
					Intent i = new Intent(ShortTableData.decode(172));
					i.setDataAndType(Uri.parse(url), ShortTableData.decode(173));
					i.setPackage(info.packageName);
					i.putExtra(ShortTableData.decode(174), PLAYER_MODE_EXTERNAL);
					i.putExtra(ShortTableData.decode(175), videoData);
					startActivity(i);
				} catch (PackageManager.NameNotFoundException e) {
					AlertDialog bld = new AlertDialog.Builder(drawer.this).create();
					bld.setTitle(ShortTableData.decode(176));
					bld.setMessage(ShortTableData.decode(177));
					bld.setButton(DialogInterface.BUTTON_POSITIVE, ShortTableData.decode(178),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									openPlayStore();
								}
							});
					bld.setButton(DialogInterface.BUTTON_NEGATIVE, ShortTableData.decode(179),
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface arg0, int arg1) {
									arg0.dismiss();
								}
							});
					bld.show();
				}
			}
		}.execute(baseUrl);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_UP) {
			switch (event.getKeyCode()) {
			case KeyEvent.KEYCODE_DPAD_UP: {
				if (!fullscreen)
					return false;

				if (activeList == 1) {
					channelAdapter.playPrevious();
				} else {
					categoryAdapter.playPrevious();
				}
				Log.d(ShortTableData.decode(112), ShortTableData.decode(113));
				return false;
			}
			case KeyEvent.KEYCODE_DPAD_DOWN: {
				if (!fullscreen)
					return false;

				if (activeList == 1) {
					channelAdapter.playNext();
				} else {
					categoryAdapter.playNext();
				}
				// Only stepping forward counts toward adCounter.
				adCounter++;
				Log.d(ShortTableData.decode(114), ShortTableData.decode(115));
				return false;
			}
			
			}
		}
		return super.dispatchKeyEvent(event);
	}

	/**
	 * onPlay, the D-pad handler, the touch listener and onBackPressed read this flag. Only
	 * enterFullscreen and exitFullscreen change it.
	 */
	private boolean fullscreen = false;
	
	/**
	 * Collapses rer1 to zero width and hides it, then removes padding and margins from toplayout,
	 * r1 and li. It also hides the toolbar and makes parent fill its container, moves focus to the
	 * video view and hides the system bars.
	 */
	void enterFullscreen() {
		RelativeLayout container1;
		ViewGroup.MarginLayoutParams param1;
		LinearLayout container2;
		LinearLayout.LayoutParams param2;
		LinearLayout.LayoutParams param200;
		RelativeLayout container;
		LinearLayout.LayoutParams param;

		container1 = (RelativeLayout) findViewById(R.id.r1);
		param1 = (ViewGroup.MarginLayoutParams) container1.getLayoutParams();
		container2 = (LinearLayout) findViewById(R.id.li);
		param200 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT, 1.7f);
		container2
				.setLayoutParams(param200);

		container = (RelativeLayout) findViewById(R.id.rer1);
		// Zero width with zero weight leaves rer1 no space in the row.
		param = new LinearLayout.LayoutParams(0,
				LayoutParams.MATCH_PARENT, 0.0f);
		container.setLayoutParams(param);
		container.setVisibility(View.GONE);

		param2 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT, 0.0f);
		findViewById(R.id.toplayout).setPadding(0, 0, 0, 0);
		param2.setMargins(0, 0, 0, 0);
		container1.setLayoutParams(param2);
		container2.setLayoutParams(param2);
		LinearLayout parent;
		parent = (LinearLayout) findViewById(R.id.parent);
		toolbar.setVisibility(View.GONE);
		parent.setLayoutParams(param2);
		videoView.requestFocus();
		hideSystemUi();
		fullscreen = true;
	}

	/**
	 * Rebuilds the split layout. rer1 and parent each take weight 1, parent becomes vertical with
	 * a weight sum of 2, and li gets height 0 with weight 1.7. r1 is sized to half the screen
	 * width.
	 */
	void exitFullscreen() {
		RelativeLayout container1;
		ViewGroup.MarginLayoutParams param1;
		LinearLayout container2;
		LinearLayout.LayoutParams param2;
		LinearLayout.LayoutParams param200;
		RelativeLayout container;
		LinearLayout.LayoutParams param;


		container1 = (RelativeLayout) findViewById(R.id.r1);
		param1 = (ViewGroup.MarginLayoutParams) container1.getLayoutParams();
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindow().getWindowManager().getDefaultDisplay()
				.getMetrics(displaymetrics);
		int width = displaymetrics.widthPixels; 
		
		container = (RelativeLayout) findViewById(R.id.rer1);
		container.setVisibility(View.VISIBLE);
		param = new LinearLayout.LayoutParams(0,
				LayoutParams.MATCH_PARENT, 1.0f);
		container.setLayoutParams(param);
		container2 = (LinearLayout) findViewById(R.id.li);
		param200 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				0, 1.7f);
		container2
				.setLayoutParams(param200);
		container2 = (LinearLayout) findViewById(R.id.parent);
		param2 = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT,
				1.0f);
		container2.setOrientation(LinearLayout.VERTICAL);
		container2.setWeightSum(2);
		container2.setLayoutParams(param2);
		
		// On a screen 1080 px wide, for example, r1 gets a width of 540 and a weight of 1. It
		// keeps r2's left and right margins so the two columns line up.
		param2 = new LinearLayout.LayoutParams(width / 2, 0,
				1.0f);

		RelativeLayout container3 = (RelativeLayout) findViewById(R.id.r2);
		RelativeLayout.LayoutParams param3 = (RelativeLayout.LayoutParams) container3
				.getLayoutParams();
		param2.setMargins(param3.leftMargin, 0, param3.rightMargin, 0);
		container1.setLayoutParams(param2);
		
		// Restores the 5 px top padding that enterFullscreen removed.
		findViewById(R.id.toplayout).setPadding(0, 5, 0, 0);
		toolbar.setVisibility(View.VISIBLE);

		playlistView.requestFocus();
		// Scrolls the list back to the entry now playing in whichever list activeList names.
		playlistView.scrollToPosition(activeList == 1 ? channelAdapter.currentIndex
				: categoryAdapter.playingPosition);
		fullscreen = false;
	}

	/**
	 * Adapter for the local channel list, built in showChannelList. Any activeList value other
	 * than 1 sends calls here.
	 */
	ChannelAdapter categoryAdapter;

	/**
	 * 1 selects the remote playlist, and any other value the local channel list. onPlay and
	 * onQueue set it from their plylst argument.
	 */
	int activeList = 1;
	int selectedIndex = 0;
	int state = 0;

	/**
	 * Loads the stored channels from PlaylistDatabase and starts the first one at once if there is
	 * one. It then replaces the RecyclerView adapter with a new ChannelAdapter that reports to
	 * this activity.
	 */
	public void showChannelList() {
		
		ArrayList<ChannelItem> itemsSend = dataSource.getChannels();
		if (itemsSend.size() > 0) {
			String s = Uri.parse(itemsSend.get(0).getUrl()).toString();
			playVideo(s);
		}
		categoryAdapter = new ChannelAdapter(this, this, itemsSend);
		categoryAdapter.setPlayerListener(this);
		categoryAdapter.setReselectListener(this);
		categoryAdapter.setAutoPlay(true);
		playlistView.setAdapter(categoryAdapter);

	}

	/**
	 * Builds a new ad object and starts an asynchronous load. Callers check isLoaded before show,
	 * so an ad still loading is skipped, not waited for.
	 */
	void loadInterstitialAd()
	{

		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(ShortTableData.decode(142));

		AdRequest adRequest = new AdRequest.Builder().build();

		interstitialAd.loadAd(adRequest);
	}
	/** One request queue serves every fetch of this screen. */
	private RequestQueue queue;

	/**
	 * Loads in two stages. A Volley GET returns JSON with the playlist address and a server value,
	 * and PlaylistFetchTask then fetches the playlist itself. The new empty adapter is installed
	 * right away, before any response, and onPostExecute fills it later.
	 */
	public void fetchPlaylist() {
		
		String mUrl = ShortTableData.decode(143);
		loadingBar.setVisibility(View.VISIBLE);
		if (queue == null) queue = Volley.newRequestQueue(this.getApplicationContext());
		JsonObjectRequest postRequest = new JsonObjectRequest(Request.Method.GET, ShortTableData.decode(144), (JSONObject) null,
				new com.android.volley.Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						String url;
						try {
							// A missing key throws JSONException. The handler then only hides the
							// loading bar, and no playlist fetch starts.
							url = response.getString(ShortTableData.decode(90));
							String serverUrl = response.getString(ShortTableData.decode(91));
							// Set before the playlist fetch starts, so streams from this playlist
							// send the header built from this value.
							GlobalState.currentUrl = serverUrl;
							new PlaylistFetchTask().execute(url);
						} catch (JSONException e) {
							e.printStackTrace();
							loadingBar.setVisibility(View.GONE);
						}
					}
				}, new com.android.volley.Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						PrefsHelper.getInstance().showMessage(getApplicationContext(),
								findViewById(R.id.activity_main),
								ShortTableData.decode(92));
						loadingBar.setVisibility(View.GONE);
					}
				}) {

			@Override
			public Map<String, String> getHeaders() {
				Map<String, String> params = new HashMap<>();
				// The header value wraps a Base64 encoding of two table strings joined by a format
				// pattern, kept on one line since a header value holds no line break.
				params.put(ShortTableData.decode(68), String.format(ShortTableData.decode(69),
						Base64.encodeToString(String.format(ShortTableData.decode(70), ShortTableData.decode(71), ShortTableData.decode(72)).getBytes(), Base64.NO_WRAP)));
				return params;
			}

		};
		queue.add(postRequest);
		// A new layout manager and adapter replace the old ones on every call, which also clears
		// any active search filter.
		CustomLayoutManager customLayoutManager = new CustomLayoutManager(this);
		playlistView.setLayoutManager(customLayoutManager);
		channelAdapter = new PlaylistAdapter(this.getApplicationContext(), this);
		channelAdapter.setPlayerListener(this);
		channelAdapter.setSelectionListener(this);
		channelAdapter.setAutoPlay(true);
		playlistView.setAdapter(channelAdapter);
	}

	void resetPlaylist() {
	}

	@Override
	public void onBackPressed() {
		if (fullscreen)
			exitFullscreen();
		else
			super.onBackPressed();
	}

	int paused = 0;
	@Override
	public void onCompletion(MediaPlayer player) {
	}

	@Override
	protected void onCreate(Bundle bundle) {
		
		super.onCreate(bundle);
		setContentView(R.layout.activity_drawer);
		loadInterstitialAd();
		final String HOST_PREFIX = ShortTableData.decode(100);
		webView = (WebView) findViewById(R.id.webView);
		Vitamio.isInitialized(getApplicationContext());
		videoView = (VideoView) findViewById(R.id.videoView);
		loadBaseUrl(ShortTableData.decode(101));
		webView.clearCache(true);
		WebSettings webSettings = webView.getSettings();
		
		// JavaScript and DOM storage are turned on for the page loaded into the embedded WebView.
		webSettings.setJavaScriptEnabled(true);
		webSettings.setDomStorageEnabled(true);

		webView.loadUrl(ShortTableData.decode(102));

		webView.setWebViewClient(new WebViewClient());

		toolbar = (Toolbar) findViewById(R.id.toolbar);

		setSupportActionBar(toolbar);
		getSupportActionBar().setTitle(ShortTableData.decode(103));
		getSupportActionBar().setLogo(R.drawable.iptvsmall);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		items = new ArrayList<Object>();

		loadingBar = (ProgressBar) findViewById(R.id._progress);

		dataSource = new PlaylistDatabase(this);

		backButton = (TextView) findViewById(R.id.back);
		titleText = (TextView) findViewById(R.id.text);
		forwardButton = (TextView) findViewById(R.id.forwrd);

		// The starting page comes from an intent extra and defaults to 0, the remote list.
		pageIndex = this.getIntent().getIntExtra(ShortTableData.decode(104), 0);

		if (backButton != null) {
			backButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// Steps back with wraparound. For example, 0 becomes -1, which wraps to 1 and
					// shows the local list, and 1 becomes 0 and reloads the remote list.
					pageIndex--;
					if (pageIndex == -1)
					{
						pageIndex = 1;
					}
					if (pageIndex == 1) {
						titleText.setText(ShortTableData.decode(66));
						showChannelList();
					} else {
						titleText.setText(ShortTableData.decode(67));
						fetchPlaylist();

					}
				}
			});
		}
		if (forwardButton != null) {
			forwardButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// Steps forward with wraparound. For example, 1 becomes 2, which wraps to 0
					// and reloads the remote list, and 0 becomes 1 and shows the local list. With
					// two pages, both buttons therefore just toggle.
					pageIndex++;
					if (pageIndex == 2)
					{
						pageIndex = 0;
					}
					if (pageIndex == 0) {
						titleText.setText(ShortTableData.decode(73));
						fetchPlaylist();
					} else {
						titleText.setText(ShortTableData.decode(74));
						showChannelList();
					}

				}
			});
		}

		savedUrl = PrefsHelper.getString(getApplicationContext(), ShortTableData.decode(105), ShortTableData.decode(106));
		savedName = PrefsHelper.getString(getApplicationContext(), ShortTableData.decode(107), ShortTableData.decode(108));

		playProgressBar = (ProgressBar) findViewById(R.id._progress_play);
		
		GestureDetector gd = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {

				return true;
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				return true;
			}

			@Override
			public boolean onDoubleTapEvent(MotionEvent e) {
				return true;
			}

			@Override
			public void onLongPress(MotionEvent e) {
				super.onLongPress(e);
			}
		});

		// Only ACTION_DOWN acts, but returning true for every event consumes the whole gesture.
		// The same three preferences as in onPlay decide whether a touch toggles fullscreen,
		// launches an external player or restarts playback in the view. Those last three use fixed
		// table addresses, not currentUrl.
		videoView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(final View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					SharedPreferences prefs2 = getSharedPreferences(ShortTableData.decode(75), MODE_PRIVATE);
					if (prefs2.getString(ShortTableData.decode(76), ShortTableData.decode(77)).equals(ShortTableData.decode(78))) {
						if (fullscreen)
							exitFullscreen();
						else
							enterFullscreen();
					} else if (prefs2.getString(ShortTableData.decode(79), ShortTableData.decode(80)).equals(ShortTableData.decode(81))) {
						if (ShortTableData.decode(82) != null) {
							playInAltExternalPlayer(ShortTableData.decode(83));
						}
					} else if (prefs2.getString(ShortTableData.decode(84), ShortTableData.decode(85)).equals(ShortTableData.decode(86))) {
						if (ShortTableData.decode(87) != null) {
							playInExternalPlayer(ShortTableData.decode(88));
						}

					} else {
						playVideo(ShortTableData.decode(89));
					}
				}
				return true;
			}
		});
		playlistView = (RecyclerView) findViewById(R.id.playlist_recycler);
		// Without an item animator, adapter refreshes redraw rows in place with no change
		// animation.
		playlistView.setItemAnimator(null);

		// An extra of 0 loads only the remote list. Any other value runs both loads, and
		// showChannelList runs second, so its adapter is the one shown while the remote fetch
		// still completes in the background.
		if (getIntent().getIntExtra(ShortTableData.decode(109), 0) == 0) {
			titleText.setText(ShortTableData.decode(110));
			fetchPlaylist();
		} else {
			titleText.setText(ShortTableData.decode(111));
			fetchPlaylist();
			showChannelList();
		}
		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.drawer, menu);

		MenuItem searchItem = menu.findItem(R.id.app_bar_search);
		SearchView searchView = (SearchView) searchItem.getActionView();
		// Lets the search field take the full toolbar width. D-pad down from it moves focus to the
		// playlist.
		searchView.setMaxWidth(Integer.MAX_VALUE);
		searchView.setNextFocusDownId(R.id.playlist_recycler);
		searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
			@Override
			public boolean onQueryTextSubmit(String query) {
				return false;
			}

			@Override
			public boolean onQueryTextChange(String newText) {
				// Filters on every keystroke. Clearing the field triggers a network reload through
				// filterPlaylist.
				filterPlaylist(newText);
				return false;
			}
		});
		return true;
	}

	@Override
	public boolean onError(MediaPlayer player, int what, int extra) {
		loadingBar.setVisibility(View.GONE);
		System.out.println(ShortTableData.decode(119));
		return false;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		case R.id.nav_home:
			finish();
			break;
		case R.id.nav_refresh:
		// The refresh item shows a loaded ad whatever adCounter holds, and it does not reset the
		// counter.
		if (interstitialAd.isLoaded())
		{
			interstitialAd.show();
			loadInterstitialAd();
		}
			fetchPlaylist();
			break;
		case R.id.nav_settings:
			// Opens Settings and finishes this activity, so returning from Settings does not
			// resume this screen.
			Intent settingsIntent = new Intent(this, Settings.class);
			settingsIntent.putExtra(ShortTableData.decode(140), ShortTableData.decode(141));
			this.startActivity(settingsIntent);
			finish();
			break;

		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onPause() {
		super.onPause();
		paused = 1;
		pauseVideo();
	}

	@Override
	public void onPrepared(MediaPlayer player) {
		
		loadingBar.setVisibility(View.GONE);
		videoView.start();
		videoView.resume();																						
	}


	@Override
	protected void onResume() {
		super.onResume();
		// Uses the same threshold of 10 as onPlay, so plays counted while another app was in front
		// can show the ad when the user returns.
		if (adCounter >= 10) {
			if (interstitialAd.isLoaded()) {
				interstitialAd.show();
				adCounter = 0;
				loadInterstitialAd();
			}
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
	
}
