/*
 * Stand-in for AgentWeb (the library can't be had here): a WebView placed in the given parent,
 * under a thin progress bar as the default indicator, that loads the given address and keeps the
 * pages it links to inside. The setting sypartner.server, when set, sends the page's request to
 * that scheme, host and port, keeping path and query, as it does for the app's other requests.
 */
package com.just.agentweb;

import android.app.Activity;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class AgentWeb {

    private final Activity activity;
    private ViewGroup parent;
    private ViewGroup.LayoutParams layoutParams;
    private boolean indicator;
    private WebView webView;

    private AgentWeb(Activity activity) {
        this.activity = activity;
    }

    public static AgentWeb with(Activity activity) {
        return new AgentWeb(activity);
    }

    public AgentWeb setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
        this.parent = parent;
        this.layoutParams = layoutParams;
        return this;
    }

    public AgentWeb useDefaultIndicator() {
        indicator = true;
        return this;
    }

    public AgentWeb createAgentWeb() {
        FrameLayout frame = new FrameLayout(activity);
        // JavaScript stays off in this stub, as on a new WebView, while AgentWeb's default
        // settings turn it on.
        webView = new WebView(activity);
        webView.setWebViewClient(new WebViewClient());
        frame.addView(webView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        if (indicator) {
            final ProgressBar bar = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
            frame.addView(bar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int) (3 * activity.getResources().getDisplayMetrics().density)));
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int progress) {
                    bar.setProgress(progress);
                    bar.setVisibility(progress < 100 ? View.VISIBLE : View.GONE);
                }
            });
        }
        parent.addView(frame, layoutParams);
        return this;
    }

    public AgentWeb ready() {
        return this;
    }

    public AgentWeb go(String url) {
        String server = System.getProperty("sypartner.server");
        if (server != null && !server.isEmpty()) {
            Uri target = Uri.parse(server);
            url = Uri.parse(url).buildUpon().scheme(target.getScheme()).encodedAuthority(target.getEncodedAuthority()).build().toString();
        }
        webView.loadUrl(url);
        return this;
    }
}
