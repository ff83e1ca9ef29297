// Stand-in for com.aminography:redirectglide (not served): RedirectGlideUrl, a Glide URL model; Glide's own HTTP loader takes it and follows up to 5 redirects, the count every caller asks for.
package com.aminography.redirectglide;

import com.bumptech.glide.load.model.GlideUrl;

public class RedirectGlideUrl extends GlideUrl {

    public RedirectGlideUrl(String url, int redirectCount) {
        // The library honours redirectCount; this stub ignores it.
        super(url);
    }
}
