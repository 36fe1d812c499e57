package com.misaza.idle.brave.heroes.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The web view that shows the FAQ pages; it is inflated from the layout.
 */
public class FaqView extends WebView {

    public FaqView(Context context) {
        super(context);
    }

    public FaqView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Loads the page at url. */
    public void loadPage(String url) {
        loadUrl(url);
    }
}
