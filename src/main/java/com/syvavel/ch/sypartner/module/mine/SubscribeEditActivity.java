/*
 * Lets the user change the four criteria of an existing subscription and post them to the backend.
 * The starting labels arrive as Intent extras. Each TextShowView opens ScreenActivity with its own
 * request code, and onActivityResult writes the picked id and label into the matching pair of
 * fields and refreshes that view. The confirm button posts subscribe_id plus the four id fields,
 * and a "200" code closes the activity. Labels only drive the display; only the ids are sent to
 * the server.
 */
package com.syvavel.ch.sypartner.module.mine;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import ch.chtool.net.OkHttpClientManager;

import com.syvavel.ch.sypartner.R;
import com.syvavel.ch.sypartner.activity.AppActivity;
import com.syvavel.ch.sypartner.module.u7b5bu9009u6761u4ef6.ScreenActivity;
import com.lornenex.liquorslib.view.custom.TextShowView;
import com.squareup.okhttp.Request;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.app_activity_dylbxq_bj)
public class SubscribeEditActivity extends AppActivity {
    @ViewInject(R.id.textShowView_功能)
    private TextShowView textShowView_功能;
    @ViewInject(R.id.textShowView_价格)
    private TextShowView textShowView_价格;
    @ViewInject(R.id.textShowView_面积)
    private TextShowView textShowView_面积;
    @ViewInject(R.id.textShowView_学区)
    private TextShowView textShowView_学区;
    @ViewInject(R.id.textView_确认修改)
    private TextView    textView_确认修改;

    /**
     * 0 is the getIntExtra default when the caller passes no subscribe_id, and sendInfo then posts
     * it as "0".
     */
    private int      subscribe_id    = 0;
    private String   room            = "";
    private String   price           = "";
    private String   area            = "";
    private String   school          = "";
    /**
     * The id fields start empty and are set only from a RESULT_OK picker result, so a criterion
     * the user never re-picks is posted as an empty string.
     */
    private String   room_id         = "";
    private String   price_id        = "";
    private String   area_id         = "";
    private String   school_name_id  = "";

    /**
     * getStringExtra returns null for a missing key, so each label can become null here, replacing
     * its "" default.
     */
    @Override
    protected void InitializeComponent() {
        setToolbarTitle("编辑");

        Intent intent = getIntent();
        subscribe_id =  intent.getIntExtra("subscribe_id", 0);
        room = intent.getStringExtra("room");
        price = intent.getStringExtra("price");
        area = intent.getStringExtra("area");
        school = intent.getStringExtra("school");

    }

    @Override
    protected void InitializeData() {
        // Relies on InitializeComponent having filled the label fields first; otherwise the views
        // show the initial defaults.
        textShowView_功能.setValue(room);
        textShowView_价格.setValue(price);
        textShowView_面积.setValue(area);
        textShowView_学区.setValue(school);
    }

    @Override
    protected void InitializeEvent() {
        textShowView_功能.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request codes 1001 to 1004 are distinct so onActivityResult can tell which field
                // a result belongs to; title_str is the only extra that sets this launch apart
                // from the others.
                Intent intent = new Intent(oThis, ScreenActivity.class);
                intent.putExtra("title_str", "功能");
                startActivityForResult(intent, 1001);
            }
        });
        textShowView_价格.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(oThis, ScreenActivity.class);
                intent.putExtra("title_str", "价格");
                // Only the price picker forwards housingTypes, and it is read again from this
                // activity's own launching Intent at click time.
                intent.putExtra("housingTypes", getIntent().getStringExtra("housingTypes"));
                startActivityForResult(intent, 1002);
            }
        });
        textShowView_面积.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(oThis, ScreenActivity.class);
                intent.putExtra("title_str", "面积");
                startActivityForResult(intent, 1003);
            }
        });
        textShowView_学区.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(oThis, ScreenActivity.class);
                intent.putExtra("title_str", "学区");
                startActivityForResult(intent, 1004);
            }
        });
        textView_确认修改.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendInfo();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result is applied only when the request code matches and the picker returned
        // RESULT_OK, so a cancelled pick keeps the previous id and label. For example, returning
        // from the area picker with RESULT_OK gives requestCode 1003, so only area_id and area
        // change.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            room_id =  data.getStringExtra("data1");
            room = data.getStringExtra("str1");
            textShowView_功能.setValue(room);
        }
        if (requestCode == 1002 && resultCode == Activity.RESULT_OK) {
            price_id =  data.getStringExtra("data1");
            price = data.getStringExtra("str1");
            textShowView_价格.setValue(price);
        }
        if (requestCode == 1003 && resultCode == Activity.RESULT_OK) {
            area_id =  data.getStringExtra("data1");
            area = data.getStringExtra("str1");
            textShowView_面积.setValue(area);
        }
        if (requestCode == 1004 && resultCode == Activity.RESULT_OK) {
            // Unlike the other three pickers, the school result is read from the data2 and str2
            // extras.
            school_name_id =  data.getStringExtra("data2");
            school = data.getStringExtra("str2");
            textShowView_学区.setValue(school);
        }
    }


    private void sendInfo() {
        ShowLoading();
        // The loading indicator is shown before the request, and both callbacks dismiss it. The
        // trailing params post school_name_id under the key school_id.
        OkHttpClientManager.postAsyn("http://backend.example/sy/index.php/index/subscribe/editsubscribeinfo.html", new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                DismissLoading();
            }

            @Override
            public void onResponse(String response) {
                DismissLoading();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // If code or message is missing, getString throws JSONException, which is only
                    // printed, so the screen stays open with no toast.
                    String code = jsonObject.getString("code");
                    String message = jsonObject.getString("message");
                    // On success the server message is shown and the editor closes. Any other code
                    // shows the message and keeps the screen open for another try.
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
                new OkHttpClientManager.Param("room_id", this.room_id),
                new OkHttpClientManager.Param("price_id", this.price_id),
                new OkHttpClientManager.Param("area_id", this.area_id),
                new OkHttpClientManager.Param("school_id", this.school_name_id)
        );
    }
}
