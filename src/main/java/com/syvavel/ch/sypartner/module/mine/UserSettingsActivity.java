/*
 * Settings screen where each row opens another screen, a help page in WebViewActivity, or one of
 * three confirmation dialogs for clearing the cache, dialling support or logging out. The dialogs
 * are built once in InitializeData and reused by onClick, which dispatches every registered view
 * by its id. The cache row shows the current cache size and is refreshed after a clear. Logging
 * out clears the stored user, removes the push alias and tags, logs out of RongIM and restarts at
 * the login screen.
 */
package com.syvavel.ch.sypartner.module.mine;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;

import cn.jpush.android.api.JPushInterface;

import com.syvavel.ch.sypartner.R;
import com.syvavel.ch.sypartner.activity.AppActivity;
import com.syvavel.ch.sypartner.activity.LoginActivity;
import com.syvavel.ch.sypartner.activity.WebViewActivity;
import com.lornenex.liquorslib.utils.Utils_Cache;
import com.lornenex.liquorslib.view.custom.TextShowView;
import com.lornenex.liquorslib.view.window.DialogShow;

import io.rong.imkit.RongIM;

import java.util.HashSet;
import java.util.Set;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.app_activity_setting)
public class UserSettingsActivity extends AppActivity implements View.OnClickListener {

    @ViewInject(R.id.textShowView_个人资料)
    private TextShowView textShowView_个人资料;

    @ViewInject(R.id.textShowView_收货地址)
    private TextShowView textShowView_收货地址;

    @ViewInject(R.id.textShowView_修改密码)
    private TextShowView textShowView_修改密码;

    @ViewInject(R.id.textShowView_常见问题)
    private TextShowView textShowView_常见问题;

    @ViewInject(R.id.textShowView_关于我们)
    private TextShowView textShowView_关于我们;

    @ViewInject(R.id.textShowView_清理内存)
    private TextShowView textShowView_清理内存;

    @ViewInject(R.id.textShowView_客服电话)
    private TextShowView textShowView_客服电话;

    @ViewInject(R.id.button)
    private Button button;

    private DialogShow clearcacheDialog;

    private DialogShow callphoneDialog;

    private DialogShow logoutDialog;

    @Override
    protected void InitializeComponent() {
        setToolbarTitle("设置");
    }

    @Override
    protected void InitializeData() {
        // Fills the cache row once on entry; the clear dialog calls it again after clearing.
        getCache();
        clearcacheDialog = new DialogShow(oThis, "提示", "是否清除缓存？", new DialogShow.OnDialogListener() {
            @Override
            public void onDialog() {
                Utils_Cache.clearAllCache(oThis);
                // Recomputed right after clearing so the row shows the new size.
                getCache();
            }
        });

        callphoneDialog = new DialogShow(oThis, "确认拨打电话?", "400-000-0000", new DialogShow.OnDialogListener() {
            @Override
            public void onDialog() {
                // ACTION_DIAL only puts the number into the dialer; the user still has to place
                // the call.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000000000"));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
        logoutDialog = new DialogShow(oThis, "提示", "是否退出登录？", new DialogShow.OnDialogListener() {
            @Override
            public void onDialog() {
                clearUSER();
                // The push alias is deleted with sequence 1, and the tags with the same sequence
                // and an empty set.
                JPushInterface.deleteAlias(oThis, 1);
                Set<String> set = new HashSet<>();
                JPushInterface.deleteTags(oThis, 1, set);
                RongIM.getInstance().logout();
                // NEW_TASK together with CLEAR_TASK empties the current task first, so Back from
                // the login screen cannot return to the logged-in screens.
                startActivity(new Intent(oThis, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
            }
        });
    }

    @Override
    protected void InitializeEvent() {
        // Every listener is this activity, so a view registered here needs a matching case in
        // onClick or it falls to default and does nothing.
        textShowView_个人资料.setOnClickListener(this);
        textShowView_收货地址.setOnClickListener(this);
        textShowView_修改密码.setOnClickListener(this);
        textShowView_常见问题.setOnClickListener(this);
        textShowView_关于我们.setOnClickListener(this);
        textShowView_清理内存.setOnClickListener(this);
        textShowView_客服电话.setOnClickListener(this);
        button.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button:
                logoutDialog.show();
                break;
            //个人资料
            case R.id.textShowView_个人资料:
                startActivity(new Intent(this, UserProfileActivity.class));
                break;
            //收货地址
            case R.id.textShowView_收货地址:
                startActivity(new Intent(this, ShippingAddressListActivity.class));
                break;
            //修改密码
            case R.id.textShowView_修改密码:
                startActivity(new Intent(this, UserChangePasswordActivity.class));
                break;
            //常见问题
            case R.id.textShowView_常见问题:
                // Passes the page title as title_str and the page address as web_url.
                Intent toQues = new Intent(this, WebViewActivity.class);
                toQues.putExtra("title_str", "常见问题");
                toQues.putExtra("web_url", "http://service.example/web/questionshow.html");
                startActivity(toQues);
                break;
            //关于我们
            case R.id.textShowView_关于我们:
                Intent toAbout = new Intent(this, WebViewActivity.class);
                toAbout.putExtra("title_str", "关于我们");
                toAbout.putExtra("web_url", "http://service.example/web/about.html");
                startActivity(toAbout);
                break;
            //清理内存
            case R.id.textShowView_清理内存:
                clearcacheDialog.show();
                break;
            //联系客服
            case R.id.textShowView_客服电话:
                callphoneDialog.show();
                break;

            default:
                break;
        }
    }


    /**
     * 获取缓存大小
     */
    private void getCache() {
        // Any failure while measuring is only logged, and the row keeps its previous value.
        try {
            String size = Utils_Cache.getTotalCacheSize(oThis);
            textShowView_清理内存.setValue(size);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
