/*
 * Opens a one-to-one chat. It reads the title and targetId query parameters from the launching
 * intent's data Uri and passes them to RongIM to start a private chat.
 */
package com.syvavel.ch.sypartner.im;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.syvavel.ch.sypartner.R;

import io.rong.imkit.RongIM;

/**
 *      会话页面 (1V1)
 */
public class ConversationListActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.conversation_list);

        // Requires a data Uri on the intent; a missing parameter comes back as null.
        Uri uri = getIntent().getData();
        String titleText = uri.getQueryParameter("title");
        String targetId = uri.getQueryParameter("targetId");

        RongIM.getInstance().startPrivateChat(this, targetId, titleText);
    }
}
