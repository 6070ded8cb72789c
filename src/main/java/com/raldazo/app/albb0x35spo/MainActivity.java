/*
 * Home screen. onCreate initializes the OneSignal push SDK, requests a JSON config over Volley,
 * initializes ads and preloads an interstitial, seeds first-run preferences, starts a one-second
 * clock thread for the date label and wires the buttons to other screens. The config reply can
 * open an update dialog and, once per process, a non-cancelable countdown dialog carrying a
 * banner. The countdown's Timer and TimerTask are static and shared: showCountdownAd creates them,
 * its own last tick cancels them, and a banner click handled in bindAd cancels them early.
 */
package com.raldazo.app.albb0x35spo;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.onesignal.OneSignal;
import io.table.ShortTableData;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity {

    View klikoAds;
    InterstitialAd interstitialAd;
    View relativeLayout;
    private static String label = ShortTableData.decode(380);
    /**
     * Seconds left on the countdown dialog; it is set from adsTime and decremented once per tick
     * on the UI thread.
     */
    int countdown;
    ImageView notificationButton;
    TextView dateText;
    Thread clockThread;
    AlertDialog.Builder dialogBuilder;
    AlertDialog countdownDialog;
    /**
     * Static so bindAd's click listener can reach and cancel the timer that showCountdownAd most
     * recently started; each new call replaces both references.
     */
    static Timer adTimer;
    static TimerTask adTimerTask;
    ImageView settingButton;
    ImageView likeButton;
    /**
     * The banner's onAdLoaded callback sets this to true, and nothing shown here resets it.
     */
    static boolean adLoaded = false;
    /**
     * Static, so once set it keeps the countdown dialog from opening again for any later
     * MainActivity instance while the class stays loaded.
     */
    static boolean messageShown = false;


    boolean enabled = false;

    private void showUpdateDialog(final String message, final String link) {
        AlertDialog.Builder builder;
        // On API 21 and later the dialog uses the Material alert theme; older devices get the
        // default theme.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder = new AlertDialog.Builder(MainActivity.this, android.R.style.Theme_Material_Dialog_Alert);
        } else {
            builder = new AlertDialog.Builder(MainActivity.this);
        }
        // The no-op listener only makes the positive button exist; its real handler is replaced
        // after show().
        builder.setMessage(message).setPositiveButton(ShortTableData.decode(377), (dialog, which) -> {
        }).setCancelable(false);
        final AlertDialog alert = builder.create();
        alert.show();
        // getButton returns null until the dialog is shown, so this has to follow alert.show().
        // Replacing the listener here also stops the button from dismissing the dialog, and since
        // the dialog is non-cancelable it stays open while each tap opens the link.
        Button okBt = alert.getButton(AlertDialog.BUTTON_POSITIVE);
        okBt.setOnClickListener(v -> openUrl(link));

    }

    private void openUrl(String link) {
        Uri webpage = Uri.parse(link);
        // Builds an implicit intent from a decoded action and the parsed link; Uri.parse does not
        // validate the link's form.
        Intent myIntent = new Intent(ShortTableData.decode(378), webpage);
        try {

            startActivity(myIntent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, ShortTableData.decode(379) + e, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Loads a banner into the container. The onAdClicked() callback closes the given dialog and stops the
     * shared countdown timer.
     */
    public void bindAd(View adContainer, final AlertDialog dialog) {
        if (adContainer == null) {
            Log.e(ShortTableData.decode(370), ShortTableData.decode(371));
            return;
        }
        Log.e(ShortTableData.decode(372), ShortTableData.decode(373));
        // The container must actually be an AdView, otherwise this cast throws ClassCastException.
        AdView adView = (AdView) adContainer;
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adView.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdLoaded() {
                adLoaded = true;
                Log.d(ShortTableData.decode(356), adLoaded + ShortTableData.decode(357));
                super.onAdLoaded();
            }

            @Override
            public void onAdClicked() {
                // dialog may be null; a null or already-closed dialog is skipped and only the
                // timer is stopped.
                if (dialog != null) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
                // The timer fields stay null until showCountdownAd has run once, hence the checks;
                // cancelling both stops further ticks so the closed dialog is not touched again.
                if (adTimerTask != null) {
                    adTimerTask.cancel();
                }
                if (adTimer != null) {
                    adTimer.cancel();
                }
                Toast.makeText(MainActivity.this, ShortTableData.decode(358), Toast.LENGTH_SHORT).show();


                super.onAdClicked();
            }

        });


    }

    /**
     * Builds the countdown dialog from dialogBuilder, so onCreate must have run first. adsTime has
     * to parse as an integer, because Integer.valueOf throws NumberFormatException otherwise.
     */
    public void showCountdownAd(final String adsTime) {

        LayoutInflater layoutInflater = LayoutInflater.from(MainActivity.this);
        View promptView = layoutInflater.inflate(R.layout.ads_dailog, null);
        dialogBuilder.setView(promptView);
        dialogBuilder.setCancelable(false); // non cancelable
        countdownDialog = dialogBuilder.create();
        final TextView countDownText = promptView.findViewById(R.id.countDown);
        // Trace with adsTime "3": ticks at 1, 2, 3 and 4 seconds show 3, 2, 1 and 0. After the
        // fourth tick countdown is -1, so the dialog closes and the timer stops, about adsTime + 1
        // seconds after showing.
        countdown = Integer.valueOf(adsTime);
        adTimer = new Timer();
        adTimerTask = new TimerTask() {
            @Override
            public void run() {
                // Timer runs its tasks on its own background thread, so the text change and
                // dismiss are posted to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        countDownText.setText(ShortTableData.decode(354) + countdown + ShortTableData.decode(355));
                        countdown--;
                        if (countdown == -1) {
                            if (countdownDialog != null) {
                                if (countdownDialog.isShowing()) {
                                    countdownDialog.dismiss();
                                }
                            }
                            adTimerTask.cancel();
                            adTimer.cancel();
                        }
                    }
                });
            }
        };
        // The first tick comes after one second, then one per second at a fixed rate.
        adTimer.scheduleAtFixedRate(adTimerTask, 1000, 1000);
        View adView = promptView.findViewById(R.id.adView);
        // Passing the dialog lets a banner click close it before the countdown ends; bindAd runs
        // before show() so the ad starts loading as the dialog appears.
        bindAd(adView, countdownDialog);
        countdownDialog.show();

    }

    void loadInterstitialAd() {
        // Each call builds a new InterstitialAd and replaces the field, because a shown
        // interstitial needs a fresh load before it can show again; the click handlers call this
        // right after show().
        interstitialAd = new InterstitialAd(MainActivity.this);
        interstitialAd.setAdUnitId(ShortTableData.decode(368));
        AdRequest adRequest1 = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest1);
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(ShortTableData.decode(369));
        // getActiveNetworkInfo returns null when there is no active network, which yields false
        // here just as a known but unconnected network does.
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * All five keys must be present: one missing throws JSONException before any action, and the
     * error toast shows.
     */
    public void fetchRemoteConfig() {

        String url = ShortTableData.decode(375);
        // A new request queue is made on every call. Volley delivers both listeners on the main
        // thread, so they can show dialogs and toasts directly.
        Volley.newRequestQueue(getApplicationContext()).add(new JsonObjectRequest(Request.Method.GET, ShortTableData.decode(376), (JSONObject) null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e(ShortTableData.decode(330), ShortTableData.decode(331) + response);
                        try {
                            String type = response.getString(ShortTableData.decode(332));
                            String message = response.getString(ShortTableData.decode(333));
                            String link = response.getString(ShortTableData.decode(334));
                            String ads = response.getString(ShortTableData.decode(335));
                            String adstime = response.getString(ShortTableData.decode(336));
                            // The countdown opens only when the ads field equals a decoded
                            // constant and no countdown has opened yet; messageShown is set first
                            // so a later reply in the same process skips it.
                            if (ads.equals(ShortTableData.decode(337))) {
                                if (!messageShown) {
                                    messageShown = true;
                                    Toast.makeText(MainActivity.this, ShortTableData.decode(338), Toast.LENGTH_LONG).show();
                                    showCountdownAd(adstime);
                                }
                            }
                            // This check is independent of the ads branch, so one reply can open
                            // both the countdown and the update dialog.
                            if (type.equals(ShortTableData.decode(339))) {
                                showUpdateDialog(message, link);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(MainActivity.this, ShortTableData.decode(340) + e.getMessage(), Toast.LENGTH_SHORT).show();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Any network or HTTP failure ends in this toast; there is no retry.
                Toast.makeText(MainActivity.this, ShortTableData.decode(341), Toast.LENGTH_SHORT).show();
            }
        }) {
            // Every request carries an authorization header built from two values, formatted and
            // Base64-encoded on one line.
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                String creds = String.format(ShortTableData.decode(344), ShortTableData.decode(345), ShortTableData.decode(346));
                String auth = String.format(ShortTableData.decode(343), Base64.encodeToString(creds.getBytes(), Base64.NO_WRAP));
                headers.put(ShortTableData.decode(342), auth);

                return headers;
            }
        });

    }

    /**
     * Replaces the default back action: the app finishes only after Yes in a non-cancelable
     * confirmation dialog, and No just closes the dialog.
     */
    @Override
    public void onBackPressed() {
        AlertDialog.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder = new AlertDialog.Builder(MainActivity.this, android.R.style.Theme_Material_Dialog_Alert);
        } else {
            builder = new AlertDialog.Builder(MainActivity.this);
        }
        builder.setMessage(ShortTableData.decode(374))
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setCancelable(false)
                .show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Created before fetchRemoteConfig so the builder exists whenever the reply calls
        // showCountdownAd.
        dialogBuilder = new AlertDialog.Builder(this);
        OneSignal.startInit(this).inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification).unsubscribeWhenNotificationsAreDisabled(true).init();
        fetchRemoteConfig();

        // Ads are initialized before the first interstitial request.
        MobileAds.initialize(MainActivity.this, ShortTableData.decode(359));
        loadInterstitialAd();


        SharedPreferences mSettings = getSharedPreferences(ShortTableData.decode(360), Context.MODE_PRIVATE);
        // A stored value of -1, the default for a missing key, marks a first launch; the editor
        // then writes an int and two default strings once.
        int firstTime = mSettings.getInt(ShortTableData.decode(361), -1);
        if (firstTime == -1) {
            SharedPreferences.Editor mEditor = mSettings.edit();
            mEditor.putInt(ShortTableData.decode(362), 1);
            mEditor.putString(ShortTableData.decode(363), ShortTableData.decode(364));
            mEditor.putString(ShortTableData.decode(365), ShortTableData.decode(366));
            mEditor.apply();
        }
        // The date is set right away so the label isn't blank during the clock thread's first
        // one-second sleep.
        DateFormat dateFormat = new SimpleDateFormat(ShortTableData.decode(367));
        Calendar cal = Calendar.getInstance();
        String time = dateFormat.format(cal.getTime());
        dateText = (TextView) findViewById(R.id.date);
        if (dateText != null) {
            dateText.setText(time);
        }
        clockThread = new Thread() {
            @Override
            public void run() {
                try {
                    // The loop ends when the thread is interrupted: a flag set between ticks fails
                    // the while check, and an interrupt during sleep jumps to the empty catch.
                    while (!clockThread.isInterrupted()) {
                        Thread.sleep(1000);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                DateFormat dateFormat = new SimpleDateFormat(ShortTableData.decode(329));
                                Calendar cal = Calendar.getInstance();
                                String time = dateFormat.format(cal.getTime());
                                // Each tick looks up the date view again and skips the update when
                                // the layout has no such view.
                                dateText = (TextView) findViewById(R.id.date);
                                if (dateText != null) {
                                    dateText.setText(time);
                                }
                            }
                        });
                    }

                } catch (InterruptedException e) {
                }
            }
        };
        clockThread.start();
        klikoAds = findViewById(R.id.klikoads);
        klikoAds.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Shows the interstitial only if one has finished
                                            // loading and starts the next load right away;
                                            // otherwise a short toast appears.
                                            if (interstitialAd.isLoaded()) {
                                                interstitialAd.show();
                                                loadInterstitialAd();
                                            } else {
                                                Toast.makeText(MainActivity.this, ShortTableData.decode(347), Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    }
        );
        notificationButton = findViewById(R.id.imageView6);
        notificationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, com.raldazo.app.albb0x35spo.Notification.class);
                startActivity(intent);
            }
        });
        relativeLayout = findViewById(R.id.relativeLayout);
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, com.raldazo.app.albb0x35spo.drawer.class);
                // The drawer screen is opened with an int extra of 0 under a decoded key.
                intent.putExtra(ShortTableData.decode(348),0);
                startActivity(intent);
            }
        });
        settingButton = findViewById(R.id.setting);
        settingButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The interstitial is optional here: the Settings screen opens whenever there is a
                // connection, whether or not an ad was shown. Without a connection, PrefsHelper
                // shows a message on the main view.
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                    loadInterstitialAd();
                }
                if (isNetworkAvailable()) {
                    Intent intent = new Intent(MainActivity.this, com.raldazo.app.albb0x35spo.Settings.class);
                    intent.putExtra(ShortTableData.decode(349),ShortTableData.decode(350));
                    startActivity(intent);
                } else {
                    PrefsHelper.getInstance().showMessage(getApplicationContext(), MainActivity.this.findViewById(R.id.main), ShortTableData.decode(351));
                }
            }
        });
        likeButton = findViewById(R.id.like);
        likeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent browserIntent = new Intent(ShortTableData.decode(352), Uri.parse(ShortTableData.decode(353)));
                startActivity(browserIntent);
            }
        });


    }

    @Override
    protected void onResume() {
        super.onResume();

    }
}
