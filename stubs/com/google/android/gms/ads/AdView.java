// Stand-in for the ads library's banner view; not rebuilt: no network, a load just reports loaded.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * A plain View here, whereas the library's banner view is a ViewGroup.
 */
public class AdView extends View {

    private AdListener listener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize size) {
        // Keeps room for the banner's height.
        setMinimumHeight((int) (size.height * getResources().getDisplayMetrics().density));
    }

    // The unit id names the ad slot; no server reads it here.
    public void setAdUnitId(String unitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    // Takes the banner's height, not all the room that wrap_content offers.
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    // Loads an ad: reports loaded on the main looper.
    public void loadAd(AdRequest request) {
        // Never reports onAdFailedToLoad, as the library can.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null)
                    listener.onAdLoaded();
            }
        });
    }
}
