/*
 * Lets the user write a post for a team, attach up to three pictures and send it. The team id
 * comes from the "item_id" extra. Tapping the image selector opens the Matisse picker with request
 * code 9999. onActivityResult turns each chosen picture into a base64 data URI and stores exactly
 * three entries in base64List, padding unused slots with empty strings. 上传图片 sends these as image1
 * to image3 together with the text. A "200" reply toasts the server message and closes the screen;
 * any other code only toasts it.
 */
package com.syvavel.ch.sypartner.module.team;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import ch.chtool.net.OkHttpClientManager;

import com.syvavel.ch.sypartner.R;
import com.syvavel.ch.sypartner.activity.AppActivity;
import com.syvavel.ch.sypartner.utils.GlideImageEngine;
import com.syvavel.ch.sypartner.utils.ImageUtils;
import com.syvavel.ch.sypartner.view.SelectorImage;
import com.squareup.okhttp.Request;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import java.io.IOException;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.app_activity_dtfb)
public class DynamicPublishActivity extends AppActivity {
    @ViewInject(R.id.editText_动态内容)
    private EditText editText_动态内容;
    @ViewInject(R.id.textView_发布)
    private TextView textView_发布;
    @ViewInject(R.id.selectorImage)
    private SelectorImage selectorImage;

    private int teamId = 0;
    /**
     * Holds either no entries or exactly three, because 上传图片 reads indexes 0, 1 and 2.
     */
    private List<String> base64List = new ArrayList<>();

    @Override
    protected void InitializeComponent() {
        setToolbarTitle("发布动态");
        teamId = getIntent().getIntExtra("item_id", 0);
    }

    @Override
    protected void InitializeData() {

    }

    @Override
    protected void InitializeEvent() {
        selectorImage.setOnSelectedListener(new SelectorImage.OnSelectedListener() {
            @Override
            public void onSelected(List<Uri> mList) {
                // The picker allows only the listed image types, at most three picks and no camera
                // capture. Its result comes back through onActivityResult, which must check the
                // same code 9999.
                Matisse.from(oThis)
                        .choose(EnumSet.of(MimeType.JPEG, MimeType.PNG, MimeType.GIF, MimeType.BMP, MimeType.WEBP))
                        .countable(true)
                        .maxSelectable(3)
                        .capture(false)
                        .imageEngine(new GlideImageEngine())
                        .forResult(9999);
            }
        });

        textView_发布.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                上传图片();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            // A cancelled pick or another request code leaves the previous selection and
            // base64List untouched.
            if (requestCode == 9999 && resultCode == RESULT_OK) {
                List<Uri> mList = Matisse.obtainResult(data);

                Bitmap bitmap1;
                Bitmap bitmap2;
                Bitmap bitmap3;

                String imgStr1 = "";
                String imgStr2 = "";
                String imgStr3 = "";

                // The number of picks decides how many slots get data. For example, two pictures
                // give [data1, data2, ""], and an empty result leaves all three strings empty.
                if (mList.size() == 1) {
                    bitmap1 = ImageUtils.getBitmapFormUri(oThis, mList.get(0));
                    // Every string gets the "data:image/png;base64," prefix, whatever the type of
                    // the picked file.
                    imgStr1 = "data:image/png;base64," + ImageUtils.bitmapToBase64(bitmap1);
                    imgStr2 = "";
                    imgStr3 = "";

                } else if (mList.size() == 2) {
                    bitmap1 = ImageUtils.getBitmapFormUri(oThis, mList.get(0));
                    bitmap2 = ImageUtils.getBitmapFormUri(oThis, mList.get(1));
                    imgStr1 = "data:image/png;base64," + ImageUtils.bitmapToBase64(bitmap1);
                    imgStr2 = "data:image/png;base64," + ImageUtils.bitmapToBase64(bitmap2);
                    imgStr3 = "";

                } else if (mList.size() == 3) {
                    bitmap1 = ImageUtils.getBitmapFormUri(oThis, mList.get(0));
                    bitmap2 = ImageUtils.getBitmapFormUri(oThis, mList.get(1));
                    bitmap3 = ImageUtils.getBitmapFormUri(oThis, mList.get(2));
                    imgStr1 = "data:image/png;base64," + ImageUtils.bitmapToBase64(bitmap1);
                    imgStr2 = "data:image/png;base64," + ImageUtils.bitmapToBase64(bitmap2);
                    imgStr3 = "data:image/png;base64," + ImageUtils.bitmapToBase64(bitmap3);
                }

                // a new selection replaces the previous one
                base64List.clear();
                base64List.add(imgStr1);
                base64List.add(imgStr2);
                base64List.add(imgStr3);
                // The selector shows the URIs that were just picked.
                selectorImage.setData(mList);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void 上传图片() {
        // no images selected: send empty image fields
        if (base64List.isEmpty()) {
            // Padding to three entries keeps the base64List.get(0..2) calls in the parameters
            // below in range.
            base64List.add("");
            base64List.add("");
            base64List.add("");
        }
        ShowLoading();
        // Sent as a POST with form parameters.
        String url = "http://api.example/sy/index.php/index/index/releasedynamic.html";

        OkHttpClientManager.postAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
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

                    if (code.equals("200")) {
                        ToastShort(message);
                        // On success the message is shown and the screen closes, returning to the
                        // one that opened it.
                        finish();
                    } else {
                        // On failure the screen stays open, so the user can retry with the same
                        // text and images.
                        ToastShort(message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        },
                new OkHttpClientManager.Param("team_id", String.valueOf(teamId)),
                new OkHttpClientManager.Param("content", editText_动态内容.getText().toString()),
                new OkHttpClientManager.Param("image1", base64List.get(0)),
                new OkHttpClientManager.Param("image2", base64List.get(1)),
                new OkHttpClientManager.Param("image3", base64List.get(2)));
    }
}
