/*
 * Edits a team. The screen is filled entirely from intent extras, and the toolbar's right text
 * posts the team name, the two introductions and the notice in one request. The company and
 * project fields are not part of that request; tapping either one opens a transfer screen with a
 * type and the team id, and its result only updates the shown text. The loading dialog is hidden
 * in both callbacks, and a reply with code "200" closes the screen.
 */
package com.syvavel.ch.sypartner.module.team;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import ch.chtool.net.OkHttpClientManager;

import com.syvavel.ch.sypartner.R;
import com.syvavel.ch.sypartner.activity.AppActivity;
import com.syvavel.ch.sypartner.config.NetworkURL;
import com.syvavel.ch.sypartner.utils.GlideImageUtils;
import com.squareup.okhttp.Request;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 编辑战队：名称、介绍、公告；所属公司、所属项目申请转移
 */
@ContentView(R.layout.app_activity_zdbj)
public class TeamEditActivity extends AppActivity {
    @ViewInject(R.id.imageView_head)
    private ImageView imageView_head;
    @ViewInject(R.id.editText_战队名称)
    private EditText editText_战队名称;
    @ViewInject(R.id.textView_所属公司)
    private TextView textView_所属公司;
    @ViewInject(R.id.editText_公司介绍)
    private EditText editText_公司介绍;
    @ViewInject(R.id.textView_所属项目)
    private TextView textView_所属项目;
    @ViewInject(R.id.editText_项目介绍)
    private EditText editText_项目介绍;
    @ViewInject(R.id.editText_公告)
    private EditText editText_公告;

    /**
     * Comes from the team_id extra and is 0 when that extra is missing; it is posted on save and
     * also handed to the transfer screen.
     */
    private int teamId = 0;

    @Override
    protected void InitializeComponent() {
        setToolbarTitle("编辑战队");
        setToolbarRightValue("保存");
        Intent it = getIntent();
        teamId = it.getIntExtra("team_id", 0);
        GlideImageUtils.displayToCircle(oThis, imageView_head, it.getStringExtra("image"));
        editText_战队名称.setText(it.getStringExtra("team_name"));
        textView_所属公司.setText(it.getStringExtra("company_name"));
        editText_公司介绍.setText(it.getStringExtra("company_introduce"));
        textView_所属项目.setText(it.getStringExtra("item_name"));
        editText_项目介绍.setText(it.getStringExtra("item_introduce"));
        editText_公告.setText(it.getStringExtra("notice"));
    }

    @Override
    protected void InitializeData() {

    }

    @Override
    protected void InitializeEvent() {
        toolbar_rightValue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                保存();
            }
        });
        textView_所属公司.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request codes 1001 and 1002 let onActivityResult tell which of the two texts a
                // returned name belongs to.
                申请转移("1", 1001);
            }
        });
        textView_所属项目.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                申请转移("2", 1002);
            }
        });
    }

    /**
     * type 1 渠道公司，2 项目名称
     */
    private void 申请转移(String type, int requestCode) {
        // The type string and teamId tell the opened screen what to transfer and for which team;
        // it is started for a result so the chosen name can come back.
        Intent intent = new Intent(oThis, u6218u961fu7ba1u7406_u6240u5c5eu516cu53f8.class);
        intent.putExtra("type", type);
        intent.putExtra("teamId", teamId);
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or empty result changes nothing; both request codes read the same
        // company_name extra, the project case included.
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == 1001) {
                textView_所属公司.setText(data.getStringExtra("company_name"));
            } else if (requestCode == 1002) {
                textView_所属项目.setText(data.getStringExtra("company_name"));
            }
        }
    }

    private void 保存() {
        ShowLoading();
        // team_id is sent as text through String.valueOf, so a screen opened without the extra
        // posts "0".
        OkHttpClientManager.postAsyn(NetworkURL.战队管理_管理, new OkHttpClientManager.ResultCallback<String>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        DismissLoading();
                    }

                    @Override
                    public void onResponse(String response) {
                        DismissLoading();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String code = jsonObject.getString("code");
                            String message = jsonObject.getString("message");
                            ToastShort(message);
                            if (code.equals("200")) {
                                finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new OkHttpClientManager.Param("team_id", String.valueOf(teamId)),
                new OkHttpClientManager.Param("team_name", editText_战队名称.getText().toString()),
                new OkHttpClientManager.Param("company_introduce", editText_公司介绍.getText().toString()),
                new OkHttpClientManager.Param("item_introduce", editText_项目介绍.getText().toString()),
                new OkHttpClientManager.Param("notice", editText_公告.getText().toString()));
    }
}
