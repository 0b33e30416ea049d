/*
 * Edits the account's photo and nickname. On start getInfo loads the current values from the
 * personal home page request. Tapping the photo opens the Matisse picker for one JPEG or PNG, and
 * the result handler turns the picked picture into a base64 data URL held in image and shows it in
 * the round head view. The toolbar's right text calls save, which posts the user id, the trimmed
 * nick and image; on code "200" the stored nick is updated and the screen closes.
 */
package com.syvavel.ch.sypartner.module.mine;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import ch.chtool.net.OkHttpClientManager;

import com.google.gson.Gson;
import com.syvavel.ch.sypartner.R;
import com.syvavel.ch.sypartner.activity.AppActivity;
import com.syvavel.ch.sypartner.config.NetworkURL;
import com.syvavel.ch.sypartner.model.PersonalHomeModel;
import com.syvavel.ch.sypartner.utils.GlideImageUtils;
import com.syvavel.ch.sypartner.utils.ImageUtils;
import com.squareup.okhttp.Request;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import java.io.IOException;
import java.util.EnumSet;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 个人资料: the account's photo and nick, shown from the 个人主页 figures and saved through
 * editpersonalinfo (a newly picked photo goes as a base64 data URL).
 */
@ContentView(R.layout.app_activity_grzl)
public class UserProfileActivity extends AppActivity {
    @ViewInject(R.id.imageView_head)
    private ImageView imageView_head;
    @ViewInject(R.id.editText_昵称)
    private EditText editText_昵称;

    /**
     * Starts empty, so saving without a newly picked photo posts an empty image value; only a
     * successful pick sets it.
     */
    private String image = "";

    @Override
    protected void InitializeComponent() {
        setToolbarTitle("个人资料");
        setToolbarRightValue("保存");
    }

    @Override
    protected void InitializeData() {
        getInfo();
    }

    @Override
    protected void InitializeEvent() {
        imageView_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 9999 ties this picker to the check in onActivityResult, and
                // maxSelectable(1) makes the first returned Uri the only one.
                Matisse.from(oThis)
                        .choose(EnumSet.of(MimeType.JPEG, MimeType.PNG))
                        .maxSelectable(1)
                        .forResult(9999);
            }
        });
        toolbar_rightValue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes and a cancelled pick leave image and the shown photo unchanged.
        if (requestCode == 9999 && resultCode == RESULT_OK) {
            try {
                Uri uri = Matisse.obtainResult(data).get(0);
                // ImageUtils scales the picture down and re-encodes it as PNG, so the prefix says
                // image/png even when a JPEG was picked.
                image = "data:image/png;base64," + ImageUtils.bitmapToBase64(ImageUtils.getBitmapFormUri(oThis, uri));
                GlideImageUtils.displayToCircle(oThis, imageView_head, uri);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void getInfo() {
        // The user id is appended directly to the endpoint, so the request asks for the signed-in
        // account's own page.
        OkHttpClientManager.getAsyn(NetworkURL.PERSONALHOMEPAGE + getUSER("userId"), new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getString("code").equals("200")) {
                        PersonalHomeModel model = new Gson().fromJson(response, PersonalHomeModel.class);
                        // Only the photo and the nick of the parsed model are used on this screen.
                        GlideImageUtils.displayToCircle(oThis, imageView_head, model.getData().getImage());
                        editText_昵称.setText(model.getData().getNick());
                    } else {
                        ToastShort(jsonObject.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void save() {
        OkHttpClientManager.postAsyn(NetworkURL.PERSONALINFO,
                new OkHttpClientManager.ResultCallback<String>() {
                    @Override
                    public void onError(Request request, Exception e) {

                    }

                    @Override
                    public void onResponse(String s) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            String code = jsonObject.getString("code");
                            String message = jsonObject.getString("message");
                            ToastShort(message);
                            if (code.equals("200")) {
                                // The stored nick is written only after the server accepts it, and
                                // with the same trimmed text that was sent.
                                setUSER("nick", editText_昵称.getText().toString().trim());
                                finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new OkHttpClientManager.Param("user_id", getUSER("userId")),
                new OkHttpClientManager.Param("nick", editText_昵称.getText().toString().trim()),
                new OkHttpClientManager.Param("image", image));
    }
}
