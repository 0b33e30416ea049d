package com.syvavel.ch.sypartner;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.FrameLayout;

import com.lornenex.liquorslib.adapter.FragmentHelper;

import com.syvavel.ch.sypartner.activity.AppActivity;
import com.syvavel.ch.sypartner.config.AccountFeatureToggles;
import com.syvavel.ch.sypartner.config.NetworkURL;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import api.ApiServer;
import ch.chtool.net.OkHttpClientManager;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: the API stand-in runs in process, fresh from data.json for each test,
 * and the setting sypartner.server points the app at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected ApiServer server;

    @Before
    public void startServer() {
        server = ApiServer.start();
        server.reset();
        System.setProperty(OkHttpClientManager.SERVER, server.url());
    }

    /** Idles the main looper until the condition holds, for at most ten seconds. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits for the latest toast to read the text. */
    public static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Signs in as the program does: the login request, the account stored in the USER prefs
     * through AppActivity, and the account's feature toggles.
     */
    protected void signIn(String tel, String password) throws Exception {
        AtomicReference<String> reply = new AtomicReference<>();
        OkHttpClientManager.postAsyn(NetworkURL.LOGIN, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(com.squareup.okhttp.Request request, Exception e) {
                reply.set("{}");
            }

            @Override
            public void onResponse(String response) {
                reply.set(response);
            }
        }, new OkHttpClientManager.Param("tel", tel), new OkHttpClientManager.Param("password", password));
        waitFor(() -> reply.get() != null);
        JSONObject data = new JSONObject(reply.get()).getJSONObject("data");
        AppActivity activity = Robolectric.buildActivity(PrefsActivity.class).setup().get();
        activity.setUSER("userId", data.getString("user_id"));
        activity.setUSER("user_type", data.getString("user_type"));
        activity.setUSER("isVIP", data.getString("is_vip"));
        activity.setUSER("nick", data.getString("nick"));
        activity.setUSER("user_name", data.getString("user_name"));
        activity.setUSER("user_tel", data.getString("tel"));
        activity.setUSER("tel", data.getString("tel"));
        activity.setUSER("company_name", data.getString("company_name"));
        activity.setUSER("compId", data.getString("company_id"));
        AccountFeatureToggles.账号级别(Integer.parseInt(data.getString("user_type")), Integer.parseInt(data.getString("is_vip")));
    }

    /** Hosts the tab fragment the way MainActivity does: FragmentHelper over one container. */
    protected static <T extends Fragment> T hostTab(T fragment) {
        HostActivity host = Robolectric.buildActivity(HostActivity.class).setup().get();
        host.fragmentHelper.addFragment(fragment);
        host.fragmentHelper.switchFragment_RefreshData(fragment);
        return fragment;
    }

    public static class HostActivity extends PrefsActivity {
        FragmentHelper fragmentHelper;

        @Override
        protected void InitializeComponent() {
            FrameLayout frameLayout = new FrameLayout(this);
            frameLayout.setId(View.generateViewId());
            setContentView(frameLayout);
            fragmentHelper = new FragmentHelper(getSupportFragmentManager(), frameLayout.getId());
        }
    }

    /** A screen without a layout, for the USER prefs. */
    public static class PrefsActivity extends AppActivity {
        @Override
        protected void InitializeActionBar() {
        }

        @Override
        protected void InitializeComponent() {
        }

        @Override
        protected void InitializeData() {
        }

        @Override
        protected void InitializeEvent() {
        }
    }
}
