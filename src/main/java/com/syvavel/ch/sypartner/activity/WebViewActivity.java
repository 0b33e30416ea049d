/*
 * Shows a web page in an AgentWeb view inside linearLayout. The toolbar title and URL come from
 * the launching Intent's title_str and web_url extras, and a missing extra leaves the empty-string
 * default.
 */
package com.syvavel.ch.sypartner.activity;

import android.content.Intent;
import android.widget.LinearLayout;

import com.just.agentweb.AgentWeb;
import com.syvavel.ch.sypartner.R;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.app_activity_webview)
public class WebViewActivity extends AppActivity{
    @ViewInject(R.id.linearLayout)
    private LinearLayout linearLayout;

    private String title = "";
    private String url = "";

    @Override
    protected void InitializeComponent() {
        Intent intent = getIntent();
        if (intent.hasExtra("title_str")){
            title = intent.getStringExtra("title_str");
        }
        if (intent.hasExtra("web_url")){
            url = intent.getStringExtra("web_url");
        }

        setToolbarTitle(title);

        initView();
    }

    @Override
    protected void InitializeData() {

    }

    @Override
    protected void InitializeEvent() {

    }




    /**
     * Loads url once, filling linearLayout and using AgentWeb's default indicator. It must run
     * after the extras are read.
     */
    protected void initView(){
        AgentWeb.with(this)
                .setAgentWebParent(linearLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator()
                .createAgentWeb()
                .ready()
                .go(url);
    }
}
