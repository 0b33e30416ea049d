/*
 * Offers four registration types as image buttons. Each one opens RegisterBasicInfo with a
 * title_str naming the chosen type, plus the openid received by this screen. The openid stays an
 * empty string when the launching intent has none, and it is passed on either way.
 */
package com.syvavel.ch.sypartner.module.mine;

import android.content.Intent;
import android.widget.ImageView;

import com.syvavel.ch.sypartner.R;
import com.syvavel.ch.sypartner.activity.AppActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/*
 * @des 注册
 */
@ContentView(R.layout.app_activity_registered) public class Register extends AppActivity {

    //////////////////////////////////////////////////主布局
    @ViewInject(R.id.imageView_个人注册) private ImageView imageView_个人注册;
    @ViewInject(R.id.imageView_公司注册) private ImageView imageView_公司注册;
    @ViewInject(R.id.imageView_渠道专家注册) private ImageView imageView_渠道专家注册;
    @ViewInject(R.id.imageView_楼盘专家注册) private ImageView imageView_楼盘专家注册;

    //////////////////////////////////////////////////Data
    private String openid="";

    /**
     * The openid is only carried through to the next screen; nothing here reads or checks it.
     */
    @Override protected void InitializeComponent() {
        setToolbarTitle("注册");
        Intent intent=getIntent();
        if (intent.hasExtra("openid")){
            openid=intent.getStringExtra("openid");
        }
    }

    @Override protected void InitializeData() {

    }

    @Override protected void InitializeEvent() {
        // The four listeners differ only in their title_str. RegisterBasicInfo receives that text
        // and the openid.
        imageView_个人注册.setOnClickListener(v->{
            Intent intent=new Intent(oThis,RegisterBasicInfo.class);
            intent.putExtra("title_str","个人注册");
            intent.putExtra("openid",openid);
            startActivity(intent);
        });
        imageView_公司注册.setOnClickListener(v->{
            Intent intent=new Intent(oThis,RegisterBasicInfo.class);
            intent.putExtra("title_str","公司注册");
            intent.putExtra("openid",openid);
            startActivity(intent);
        });
        imageView_渠道专家注册.setOnClickListener(v->{
            Intent intent=new Intent(oThis,RegisterBasicInfo.class);
            intent.putExtra("title_str","渠道专家注册");
            intent.putExtra("openid",openid);
            startActivity(intent);
        });
        imageView_楼盘专家注册.setOnClickListener(v->{
            Intent intent=new Intent(oThis,RegisterBasicInfo.class);
            intent.putExtra("title_str","楼盘专家注册");
            intent.putExtra("openid",openid);
            startActivity(intent);
        });
    }

}
