// Stand-in for com.aminography:redirectglide (not served): GlideApp, the entry point that hands the request on to Glide.
package com.aminography.redirectglide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

public final class GlideApp {

    private GlideApp() {
    }

    public static RequestManager with(Context context) {
        return Glide.with(context);
    }
}
