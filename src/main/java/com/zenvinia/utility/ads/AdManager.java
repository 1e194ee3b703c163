/*
 * Shows StartApp or AdMob ads, depending on a network number kept in AdsPreferences. initAds
 * initialises the StartApp SDK, then fetches a JSON config on a background thread. If that config
 * has a key equal to the app's package name, its integer is saved as the network number. The
 * listener is called on the UI thread whether or not the fetch worked. Each AdManager reads the
 * stored network once, in its constructor, so a manager created before the config arrives keeps
 * the earlier choice. Fullscreen and banner calls are routed by that choice.
 */
package com.zenvinia.utility.ads;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.startapp.android.publish.Ad;
import com.startapp.android.publish.AdEventListener;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

import org.json.JSONObject;

public class AdManager {

    /**
     * The system property ads.config.url overrides the default address when set.
     */
    private static String configUrl = System.getProperty("ads.config.url",
            "http://config.example/ads_config/ads_config_1.txt");
    private Activity activity;
    private AdView adView;
    private StartAppAd startAppAd;
    private InterstitialAd interstitialAd;
    /**
     * Fixed at construction; later saveAdNetwork calls do not change it for this instance.
     */
    private AdNetwork adNetwork;

    public AdManager(Activity activity) {
        this.activity = activity;
        adNetwork = AdsPreferences.getInstance(activity).getAdNetwork();
        // startAppAd is created only for START_APP, so loadStartAppAd returns early under ADMOB.
        if (adNetwork == AdNetwork.START_APP) {
            startAppAd = new StartAppAd(activity);
        }
    }

    /**
     * StartApp is initialised first; the config fetch then runs asynchronously, and this method
     * returns before it finishes.
     */
    public static void initAds(final Activity activity, String blockId, final ConfigListener listener) {
        initStartApp(activity, blockId);
        loadConfigFromServer(activity, listener);
    }

    private static void loadConfigFromServer(final Activity activity, final ConfigListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Any failure, including null text from downloadText or malformed JSON, goes
                    // to the catch and leaves the stored network unchanged.
                    String configData = downloadText(configUrl);
                    Log.d("loadConfigFromServer", "Data: " + configData);
                    JSONObject jsonObject = new JSONObject(configData);
                    if (jsonObject.has(activity.getPackageName())) {
                        // Example: a config {"<package>": 1} saves 1, which getAdNetwork maps to
                        // ADMOB; 0 or any other number gives START_APP.
                        int orderNumber = jsonObject.getInt(activity.getPackageName());
                        AdsPreferences.getInstance(activity).saveAdNetwork(orderNumber);
                        Log.d("AdManager", "Package: " + activity.getPackageName() + ", value: " + orderNumber);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The listener always runs after the attempt, success or not, and it runs on the
                // UI thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onConfigLoaded();
                        }
                    }
                });

            }
        }).start();
    }

    /**
     * Joins the response lines without separators, so "a\nb" becomes "ab". Any exception returns
     * null.
     */
    private static String downloadText(String url) {
        BufferedReader bufferedReader = null;
        try {
            URLConnection connection = new URL(url).openConnection();
            bufferedReader = new BufferedReader(new InputStreamReader(new BufferedInputStream(connection.getInputStream())));
            StringBuffer stringBuffer = new StringBuffer("");
            String line;
            while ((line = bufferedReader.readLine()) != null)
                stringBuffer.append(line);

            bufferedReader.close();
            return stringBuffer.toString();
        } catch (Exception e) {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (Exception closeException) {
                    closeException.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * Under START_APP with showWhenLoaded false nothing happens, so there is no preload. adId is
     * used only for AdMob.
     */
    public void loadFullscreen(final boolean showWhenLoaded, String adId) {
        Log.d("AdManager", "Load fullscreen: " + adNetwork.name());
        if (adNetwork == AdNetwork.START_APP) {
            if (showWhenLoaded) {
                loadStartAppAd();
            }
        } else if (adNetwork == AdNetwork.ADMOB) {
            loadInterstitial(showWhenLoaded, adId);
        }
    }

    /**
     * The StartApp path loads if needed and shows once ready. The AdMob path shows only an
     * interstitial already loaded through loadFullscreen.
     */
    public void showFullscreenAd() {
        if (adNetwork == AdNetwork.ADMOB) {
            showInterstitial();
        } else {
            loadStartAppAd();
        }
    }

    /**
     * Only AdMob gets a banner; under START_APP the container is left untouched.
     */
    public void loadBanner(final ViewGroup banner, String adId) {
        if (adNetwork == AdNetwork.ADMOB) {
            adView = new AdView(activity);
            banner.addView(adView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            // The container starts hidden, and the overridden onAdLoaded makes it and adView visible.
            banner.setVisibility(View.GONE);
            adView.setAdSize(AdSize.BANNER);
            adView.setAdUnitId(adId);
            adView.setAdListener(new AdListener() {

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    adView.setVisibility(View.VISIBLE);
                    banner.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                    // On failure only adView is hidden. The container stays GONE, as set before
                    // loading.
                    adView.setVisibility(View.GONE);
                }
            });
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }
    }

    private static void initStartApp(Activity activity, String adsId) {
        StartAppSDK.init(activity, "YOUR_STARTAPP_DEVELOPER_ID", adsId, false);
    }

    private void showStartAppAd() {
        try {
            startAppAd.showAd();
            // Loads the next ad right after showing, so a later call can find isReady true and
            // show at once.
            startAppAd.loadAd();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadStartAppAd() {
        if (startAppAd == null) {
            return;
        }
        // An ad already loaded is shown immediately, without another request.
        if (startAppAd.isReady()) {
            showStartAppAd();
            return;
        }

        startAppAd.loadAd(new AdEventListener() {
            @Override
            public void onReceiveAd(Ad ad) {
                Handler handler = new Handler();
                // Shows the ad 500 ms after it arrives. The Handler is bound to the looper of the
                // thread running this callback.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showStartAppAd();
                    }
                }, 500);
            }

            @Override
            public void onFailedToReceiveAd(Ad ad) {

            }
        });
    }

    private void loadInterstitial(final boolean showWhenLoaded, String adId) {
        // Each call replaces the previous InterstitialAd, so a loaded but unshown ad is dropped.
        interstitialAd = new InterstitialAd(activity);
        interstitialAd.setAdUnitId(adId);

        AdRequest adRequest = new AdRequest.Builder()
                .build();
        interstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                if (showWhenLoaded) {
                    showInterstitial();
                }
            }

        });
        interstitialAd.loadAd(adRequest);
    }

    private void showInterstitial() {
        // Does nothing if no interstitial exists or it is still loading.
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    public enum AdNetwork {START_APP, ADMOB}

    public interface ConfigListener {
        public void onConfigLoaded();
    }

}
