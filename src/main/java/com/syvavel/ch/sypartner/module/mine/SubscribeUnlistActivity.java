/*
 * Takes a subscription off the list once the user picks a reason. On load it fetches the reason
 * list, and Gson maps it into mData. Tapping the reason view turns mData into a list of strings
 * for a DialogList, and the chosen text is matched back to its reason_id. The confirm button posts
 * subscribe_id and that reason_id, and a "200" code closes the activity. Until the fetch succeeds,
 * mData is the empty list, so a dialog opened earlier has no items.
 */
package com.syvavel.ch.sypartner.module.mine;

import android.view.View;
import android.widget.TextView;

import ch.chtool.net.OkHttpClientManager;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.syvavel.ch.sypartner.R;
import com.syvavel.ch.sypartner.activity.AppActivity;
import com.syvavel.ch.sypartner.model.SubscribeUnlistModel;
import com.lornenex.liquorslib.view.custom.TextShowView;
import com.lornenex.liquorslib.view.window.DialogList;
import com.squareup.okhttp.Request;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.app_activity_dylbxq_xj)
public class SubscribeUnlistActivity extends AppActivity {
    @ViewInject(R.id.textShowView_下架原因)
    private TextShowView textShowView_下架原因;
    @ViewInject(R.id.textView_确认下架)
    private TextView    textView_确认下架;

    private SubscribeUnlistModel    mBean  = new SubscribeUnlistModel();
    private List<SubscribeUnlistModel.DataBean> mData = new ArrayList<>();
    private int  subscribe_id = 0;
    /**
     * Stays 0 until a reason is chosen, so 0 is what gets posted if confirm is tapped first.
     */
    private int  reasonId     = 0;

    /**
     * A missing subscribe_id extra falls back to 0, which sendInfo later posts as "0".
     */
    @Override
    protected void InitializeComponent() {
        setToolbarTitle("下架");

        subscribe_id = getIntent().getIntExtra("subscribe_id", 0);

    }

    @Override
    protected void InitializeData() {
        getList();
    }

    @Override
    protected void InitializeEvent() {
        textShowView_下架原因.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The string list is rebuilt on every tap, so it reflects whatever mData holds at
                // that moment.
                List<String>    listStr = new ArrayList<>();
                for (int i = 0; i < mData.size(); i++) {
                    listStr.add(mData.get(i).getReason());
                }
                new DialogList(oThis, listStr, new DialogList.OnDialogListener() {
                    @Override
                    public void onDialog(final String item) {
                        // Matching uses the reason text, not the position. The loop does not stop
                        // at the first hit, so if two entries share the same text, the last one's
                        // reason_id wins.
                        for (int i = 0; i < mData.size(); i++) {
                            if(mData.get(i).getReason().equals(item)){
                                reasonId =  mData.get(i).getReason_id();
                            }
                        }
                        textShowView_下架原因.setValue(item);
                    }
                }).show();
            }
        });

        textView_确认下架.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendInfo();
            }
        });
    }

    private void getList() {
        // onError is empty and a non-200 code only shows a toast, so in both cases mData keeps its
        // previous contents.
        OkHttpClientManager.getAsyn("http://backend.example/sy/index.php/index/subscribe/getreason.html", new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("code");
                    String message = jsonObject.getString("message");
                    if (code.equals("200")) {
                        // The response is parsed twice: first as a JSONObject to check code and
                        // message, then by Gson into the full model, whose data list replaces
                        // mData.
                        JsonReader reader = new JsonReader(new StringReader(response));
                        mBean = new Gson().fromJson(reader, SubscribeUnlistModel.class);
                        mData = mBean.getData();
                    } else {
                        ToastShort(message);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });

    }

    private void sendInfo() {
        // No loading indicator is shown here and onError does nothing, so a failed request leaves
        // the screen unchanged.
        OkHttpClientManager.postAsyn("http://backend.example/sy/index.php/index/subscribe/offsubscribe.html", new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("code");
                    String message = jsonObject.getString("message");
                    // A "200" code shows the message and closes the screen. Any other code shows
                    // the message and keeps it open.
                    if (code.equals("200")) {
                        ToastShort(message);
                        finish();
                    } else {
                        ToastShort(message);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        },
                new OkHttpClientManager.Param("subscribe_id", String.valueOf(this.subscribe_id)),
                new OkHttpClientManager.Param("reason_id", String.valueOf(this.reasonId))
                );
    }
}
