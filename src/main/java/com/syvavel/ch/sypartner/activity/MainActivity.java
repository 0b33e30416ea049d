/*
 * Main screen with a five-tab bottom bar. Each tab layout's click goes through onClick to one of
 * five private tab methods. Each of those sets up the toolbar, colors its own tab's icon and label
 * as selected and the other four gray, and then asks the shared FragmentHelper to show that tab's
 * fragment. The helper and all five fragments are built once in initFragment, so they must exist
 * before any tab method runs. On start the activity requests any missing runtime permissions,
 * builds the fragments and opens the first tab, and back must be pressed twice within two seconds
 * to close the app.
 */
package com.syvavel.ch.sypartner.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syvavel.ch.sypartner.R;
import com.syvavel.ch.sypartner.fragment.主页_个人;
import com.syvavel.ch.sypartner.fragment.主页_公告栏;
import com.syvavel.ch.sypartner.fragment.主页_战队;
import com.syvavel.ch.sypartner.fragment.主页_糖果屋;
import com.syvavel.ch.sypartner.fragment.主页_首页;
import com.syvavel.ch.sypartner.module.home.SystemMessageActivity;
import com.lornenex.liquorslib.adapter.FragmentHelper;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.app_activity_main)
public class MainActivity extends AppActivity implements View.OnClickListener{

    /**
     * The five tab containers are the click targets wired in InitializeEvent, and their ids are
     * what onClick switches on.
     */
    @ViewInject(R.id.layout_home)
    private RelativeLayout layout_home;

    @ViewInject(R.id.layout_zhandui)
    private RelativeLayout layout_zhandui;

    @ViewInject(R.id.layout_gonggaolan)
    private RelativeLayout layout_gonggaolan;

    @ViewInject(R.id.layout_tangguowu)
    private RelativeLayout layout_tangguowu;

    @ViewInject(R.id.layout_mine)
    private RelativeLayout layout_mine;

    /**
     * Each tab method swaps these icons between a selected and an unselected image.
     */
    @ViewInject(R.id.imageView_home)
    private ImageView imageView_home;

    @ViewInject(R.id.imageView_zhandui)
    private ImageView imageView_zhandui;

    @ViewInject(R.id.imageView_gonggaolan)
    private ImageView imageView_gonggaolan;

    @ViewInject(R.id.imageView_tangguowu)
    private ImageView imageView_tangguowu;

    @ViewInject(R.id.imageView_mine)
    private ImageView imageView_mine;

    /**
     * Labels are colored theme_green for the active tab and theme_gray for the other four.
     */
    @ViewInject(R.id.textView_home)
    private TextView textView_home;

    @ViewInject(R.id.textView_zhandui)
    private TextView textView_zhandui;

    @ViewInject(R.id.textView_gonggaolan)
    private TextView textView_gonggaolan;

    @ViewInject(R.id.textView_tangguowu)
    private TextView textView_tangguowu;

    @ViewInject(R.id.textView_mine)
    private TextView textView_mine;

    @ViewInject(R.id.frameLayout)
    private Fragment frameLayout;

    //首页
    private 主页_首页 主页_首页;
    //战队
    private 主页_战队 主页_战队;
    //公告栏
    private 主页_公告栏 主页_公告栏;
    //糖果屋
    private 主页_糖果屋 主页_糖果屋;
    //个人
    private 主页_个人 主页_个人;

    /**
     * Built in initFragment over R.id.frameLayout and used by every tab method, so it is null
     * until initFragment has run.
     */
    private FragmentHelper fragmentHelper;

    /**
     * Time of the last back press that showed the exit toast. Starting at 0 means the first press
     * always shows the toast.
     */
    private long mPressedTime = 0;


    @Override
    protected void InitializeComponent() {

    }

    @Override
    protected void InitializeData() {
        checkPermission();
        // Must come before isHome, which reads fragmentHelper and the first fragment. Reversing
        // these two calls would dereference null.
        initFragment();
        // Opens the first tab so the toolbar, bar highlight and shown fragment agree from the
        // start.
        isHome();
    }

    @Override
    protected void InitializeEvent() {
        // All five tabs share the single onClick below, which dispatches on the view id.
        layout_home.setOnClickListener(this);
        layout_zhandui.setOnClickListener(this);
        layout_gonggaolan.setOnClickListener(this);
        layout_tangguowu.setOnClickListener(this);
        layout_mine.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Any id other than the five tab layouts falls to default and does nothing.
        switch (v.getId()){
            case R.id.layout_home:
                isHome();
                break;
            case R.id.layout_zhandui:
                isZhandui();
                break;
            case R.id.layout_gonggaolan:
                isGonggaolan();
                break;
            case R.id.layout_tangguowu:
                isTangguowu();
                break;
            case R.id.layout_mine:
                isMine();
                break;
            default:
                break;
        }
    }

    private void initFragment(){
        // R.id.frameLayout is the container the helper places the fragments into.
        fragmentHelper = new FragmentHelper(getSupportFragmentManager(), R.id.frameLayout);

        主页_首页 = new 主页_首页();
        主页_战队 = new 主页_战队();
        主页_公告栏 = new 主页_公告栏();
        主页_糖果屋 = new 主页_糖果屋();
        主页_个人 = new 主页_个人();

        // Each instance is created once here and reused on every later switch rather than
        // recreated.
        fragmentHelper.addFragment(主页_首页);
        fragmentHelper.addFragment(主页_战队);
        fragmentHelper.addFragment(主页_公告栏);
        fragmentHelper.addFragment(主页_糖果屋);
        fragmentHelper.addFragment(主页_个人);
    }

    //首页
    private void isHome(){
        setToolbar(true);
        setToolbarTitle("沈阳伙伴");
        setToolbarLeftImage(0);
        setToolbarRightImage(R.mipmap.xiaoxi);
        setToolbarRightValue("");
        // setOnClickListener replaces any listener from an earlier call, so repeated visits to
        // this tab do not stack handlers.
        toolbar_rightImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(SystemMessageActivity.class);
            }
        });

        // All five tabs are reset here, not just the previously active one, so the result is the
        // same whichever tab was active before.
        imageView_home.setImageResource(R.mipmap.home);
        textView_home.setTextColor(getResources().getColor(R.color.theme_green));

        imageView_zhandui.setImageResource(R.mipmap.icon_zhandui_no);
        textView_zhandui.setTextColor(getResources().getColor(R.color.theme_gray));

        imageView_gonggaolan.setImageResource(R.mipmap.icon_gonggaolan_no);
        textView_gonggaolan.setTextColor(getResources().getColor(R.color.theme_gray));

        imageView_tangguowu.setImageResource(R.mipmap.icon_tangguo_no);
        textView_tangguowu.setTextColor(getResources().getColor(R.color.theme_gray));

        imageView_mine.setImageResource(R.mipmap.icon_mine_no);
        textView_mine.setTextColor(getResources().getColor(R.color.theme_gray));

        // The fragment switch comes after the toolbar and bar are updated.
        fragmentHelper.switchFragment_RefreshData(主页_首页);


    }

    //战队
    private void isZhandui(){
        // user_type "2" or "5" together with isVIP "0" is refused with a toast and nothing else
        // changes, so the previous tab stays highlighted and shown. For example, user_type "5"
        // with isVIP "1" passes, and user_type "3" with isVIP "0" also passes, because only types
        // 2 and 5 are checked.
        if ((getUSER("user_type").equals("2") && getUSER("isVIP").equals("0"))
                || (getUSER("user_type").equals("5") && getUSER("isVIP").equals("0"))){

            ToastShort("请购买会员开通此权限");
        }else {
            setToolbar(true);
            setToolbarTitle("战队");
            setToolbarLeftImage(0);
            setToolbarRightImage(0);
            setToolbarRightValue("");

            imageView_home.setImageResource(R.mipmap.icon_home_no);
            textView_home.setTextColor(getResources().getColor(R.color.theme_gray));

            imageView_zhandui.setImageResource(R.mipmap.icon_zhandui_yes);
            textView_zhandui.setTextColor(getResources().getColor(R.color.theme_green));

            imageView_gonggaolan.setImageResource(R.mipmap.icon_gonggaolan_no);
            textView_gonggaolan.setTextColor(getResources().getColor(R.color.theme_gray));

            imageView_tangguowu.setImageResource(R.mipmap.icon_tangguo_no);
            textView_tangguowu.setTextColor(getResources().getColor(R.color.theme_gray));

            imageView_mine.setImageResource(R.mipmap.icon_mine_no);
            textView_mine.setTextColor(getResources().getColor(R.color.theme_gray));

            fragmentHelper.switchFragment_RefreshData(主页_战队);


        }


    }

    //公告栏
    private void isGonggaolan(){
        // Same pattern as isHome, but no toolbar right image or click handler is set here.
        setToolbar(true);
        setToolbarTitle("公告栏");
        setToolbarLeftImage(0);
        setToolbarRightImage(0);
        setToolbarRightValue("");

        imageView_home.setImageResource(R.mipmap.icon_home_no);
        textView_home.setTextColor(getResources().getColor(R.color.theme_gray));

        imageView_zhandui.setImageResource(R.mipmap.icon_zhandui_no);
        textView_zhandui.setTextColor(getResources().getColor(R.color.theme_gray));

        imageView_gonggaolan.setImageResource(R.mipmap.icon_gonggaolan_yes);
        textView_gonggaolan.setTextColor(getResources().getColor(R.color.theme_green));

        imageView_tangguowu.setImageResource(R.mipmap.icon_tangguo_no);
        textView_tangguowu.setTextColor(getResources().getColor(R.color.theme_gray));

        imageView_mine.setImageResource(R.mipmap.icon_mine_no);
        textView_mine.setTextColor(getResources().getColor(R.color.theme_gray));

        fragmentHelper.switchFragment_RefreshData(主页_公告栏);
    }

    //糖果屋
    private void isTangguowu(){
        setToolbar(true);
        setToolbarTitle("糖果屋");
        setToolbarLeftImage(0);
        setToolbarRightImage(0);
        // This is the only tab that sets non-empty right-hand toolbar text, and the handler below
        // opens a web page from it.
        setToolbarRightValue("使用说明");
        toolbar_rightValue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // title_str and web_url are the extra keys WebViewActivity reads in
                // InitializeComponent. Renaming the key on either side leaves that page's title or
                // URL empty.
                Intent toAbout = new Intent(oThis, WebViewActivity.class);
                toAbout.putExtra("title_str", "使用说明");
                toAbout.putExtra("web_url", "http://app.example/web/sugerinstructions.html");
                startActivity(toAbout);
            }
        });


        imageView_home.setImageResource(R.mipmap.icon_home_no);
        textView_home.setTextColor(getResources().getColor(R.color.theme_gray));

        imageView_zhandui.setImageResource(R.mipmap.icon_zhandui_no);
        textView_zhandui.setTextColor(getResources().getColor(R.color.theme_gray));

        imageView_gonggaolan.setImageResource(R.mipmap.icon_gonggaolan_no);
        textView_gonggaolan.setTextColor(getResources().getColor(R.color.theme_gray));

        imageView_tangguowu.setImageResource(R.mipmap.icon_tangguo_yes);
        textView_tangguowu.setTextColor(getResources().getColor(R.color.theme_green));

        imageView_mine.setImageResource(R.mipmap.icon_mine_no);
        textView_mine.setTextColor(getResources().getColor(R.color.theme_gray));

        fragmentHelper.switchFragment_RefreshData(主页_糖果屋);


    }

    //个人
    private void isMine(){
        // This is the only tab that passes false to setToolbar, yet it still sets the title and
        // clears the toolbar items.
        setToolbar(false);
        setToolbarTitle("我的");
        setToolbarLeftImage(0);
        setToolbarRightImage(0);
        setToolbarRightValue("");

        imageView_home.setImageResource(R.mipmap.icon_home_no);
        textView_home.setTextColor(getResources().getColor(R.color.theme_gray));

        imageView_zhandui.setImageResource(R.mipmap.icon_zhandui_no);
        textView_zhandui.setTextColor(getResources().getColor(R.color.theme_gray));

        imageView_gonggaolan.setImageResource(R.mipmap.icon_gonggaolan_no);
        textView_gonggaolan.setTextColor(getResources().getColor(R.color.theme_gray));

        imageView_tangguowu.setImageResource(R.mipmap.icon_tangguo_no);
        textView_tangguowu.setTextColor(getResources().getColor(R.color.theme_gray));

        // The selected icon here is user_676 rather than an _yes image like the other tabs use.
        imageView_mine.setImageResource(R.mipmap.user_676);
        textView_mine.setTextColor(getResources().getColor(R.color.theme_green));

        fragmentHelper.switchFragment_RefreshData(主页_个人);


    }

    private void checkPermission() {
        // Collects only those of the four checked permissions that are not yet granted.
        List<String> permissionList = new ArrayList<>();
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.READ_PHONE_STATE);
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        // When all four are already granted, no request is made. Request code 1 identifies this
        // request in the permission result callback.
        if (!permissionList.isEmpty()) {
            String[] permissions = permissionList.toArray(new String[permissionList.size()]);
            ActivityCompat.requestPermissions(this, permissions, 1);
        }
    }

    @Override
    public void onBackPressed() {
        long mNowTime = System.currentTimeMillis();
        // Example: a press at 10000 ms shows the toast and stores 10000. A press at 11500 gives
        // 1500, which is not over 2000, so the app exits. A press at 12500 instead gives 2500, so
        // the toast shows again and the stored time resets. A gap of exactly 2000 exits.
        if ((mNowTime - mPressedTime) > 2000) {
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            mPressedTime = mNowTime;
        } else {
            finish();
            // After finish, System.exit(0) ends the whole process, not only this activity.
            System.exit(0);
        }

    }
}
