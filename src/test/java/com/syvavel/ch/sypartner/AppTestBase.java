package com.syvavel.ch.sypartner;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.lornenex.liquorslib.adapter.FragmentHelper;
import com.sun.net.httpserver.HttpServer;
import com.squareup.okhttp.Dispatcher;
import com.squareup.okhttp.OkHttpClient;

import com.syvavel.ch.sypartner.activity.AppActivity;
import com.syvavel.ch.sypartner.activity.LoginActivity;
import com.syvavel.ch.sypartner.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import api.ApiServer;
import ch.chtool.net.OkHttpClientManager;

import static org.junit.Assert.assertEquals;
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
        // Reset on every test, so data changed by one test never reaches the next.
        server = ApiServer.start();
        server.reset();
        // Must be set before the first request; every helper that changes this property also
        // changes where later requests go.
        System.setProperty(OkHttpClientManager.SERVER, server.url());
    }

    /**
     * Lets the test's requests finish and hands their replies to the test's own screens, so that
     * no late reply lands in the next test.
     */
    @After
    public void finishRequests() throws Exception {
        waitForRequests();
    }

    /** Waits until no request is on its way and every reply has reached its screen. */
    public static void waitForRequests() throws Exception {
        // Private fields, read by reflection. A null manager means no request has been made yet,
        // so there is nothing to wait for.
        Field instance = OkHttpClientManager.class.getDeclaredField("mInstance");
        Field client = OkHttpClientManager.class.getDeclaredField("mOkHttpClient");
        instance.setAccessible(true);
        client.setAccessible(true);
        Object manager = instance.get(null);
        if (manager != null) {
            Dispatcher dispatcher = ((OkHttpClient) client.get(manager)).getDispatcher();
            // Running plus queued calls at zero means the network work is done. Callbacks posted
            // after the last idle still need one more idle from the caller.
            waitFor(() -> dispatcher.getRunningCallCount() + dispatcher.getQueuedCallCount() == 0);
        }
    }

    /** Idles the main looper until the condition holds, for at most ten seconds. */
    public static void waitFor(BooleanSupplier condition) {
        // Ten-second deadline. The looper is idled before every check so posted replies run. The
        // 10 ms sleep lets the network threads move on.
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

    /** Pulls the list down as the user does: the spinner turns and the listener is told. */
    public static void pull(SwipeRefreshLayout swipe) throws Exception {
        // setRefreshing(true) alone never notifies the listener, so the private listener is called
        // by hand.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
    }

    /** Scrolls to the list's end, then twice more before any reply comes, and lets the replies land. */
    public static void scrollToEndThrice(RecyclerView list) throws Exception {
        // 100000 px reaches the end of any list. The -1 and +1 scrolls fire the end-of-list check
        // twice more while the first load is still out.
        list.scrollBy(0, 100000);
        list.scrollBy(0, -1);
        list.scrollBy(0, 1);
        waitForRequests();
        // Runs the reply callbacks that waitForRequests may have left posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Scrolls to the list's end with the network down, then, with it back, scrolls once more. */
    protected void scrollWithTheNetworkDownThenUp(RecyclerView list) throws Exception {
        // Port 1 on this machine, so the load that the scroll triggers fails.
        System.setProperty(OkHttpClientManager.SERVER, "http://127.0.0.1:1");
        list.scrollBy(0, 100000);
        waitForRequests();
        shadowOf(Looper.getMainLooper()).idle();
        // Restored before the next scroll, so that load reaches the server again.
        System.setProperty(OkHttpClientManager.SERVER, server.url());
        list.scrollBy(0, -1);
    }

    /** Starts a server that answers every request with the status and body, and points the app at it. */
    public static HttpServer answerEvery(int status, String body) throws IOException {
        // Port 0 lets the system choose a free port, which is read back below. The caller must
        // stop the server; the next test's startServer points the app away from it.
        HttpServer other = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        other.createContext("/", exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // Content length is counted in UTF-8 bytes, not characters.
            exchange.sendResponseHeaders(status, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        other.start();
        System.setProperty(OkHttpClientManager.SERVER, "http://127.0.0.1:" + other.getAddress().getPort());
        return other;
    }

    /** Waits for the latest toast to read the text. */
    public static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Signs in as the program does, from the sign-in screen after a logout: the launcher
     * (LoginActivity) started afresh, the phone and password typed, 登录 clicked; it stores the
     * account in the USER prefs, sets the account's feature toggles and starts MainActivity.
     */
    protected void signIn(String tel, String password) throws Exception {
        // Same steps as login; the intent is not needed here.
        login(tel, password);
    }

    /** Signs in as signIn does, and gives the intent that LoginActivity started MainActivity with. */
    protected static Intent login(String tel, String password) {
        // Clearing the USER prefs first means no account from an earlier sign-in carries over.
        Robolectric.buildActivity(PrefsActivity.class).setup().get().clearUSER();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.editText_手机号)).setText(tel);
        ((EditText) login.findViewById(R.id.editText_密码)).setText(password);
        login.findViewById(R.id.textView_登录).performClick();
        // The click sends a request, and MainActivity is started only after its reply.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent main = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        return main;
    }

    /** Builds the screen that the activity started last, with the intent it was started with. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from) throws Exception {
        // getNextStartedActivity removes the intent, so each call sees the next screen. T comes
        // from the caller, unchecked.
        Intent intent = shadowOf(from).getNextStartedActivity();
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Builds the screen that the activity started last, after checking its class. */
    public static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Scrolls the list to the row at the position and gives its item view. */
    public static View row(RecyclerView list, int position) {
        // A view holder exists only after the scroll is laid out, hence the wait.
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Opens the field's filter screen (ScreenActivity), taps the rows at the positions (one per
     * column), confirms, and hands the result back to the form.
     */
    public static void pick(Activity form, int field, int... positions) throws Exception {
        form.findViewById(field).performClick();
        // Only peeked, so next() can still take it. receiveResult needs this same request to match
        // its request code.
        Intent request = shadowOf(form).peekNextStartedActivityForResult().intent;
        Activity screen = next(form);
        // Two columns at most; a third position would run past this array.
        int[] columns = {R.id.listView_one, R.id.listView_two};
        for (int i = 0; i < positions.length; i++) {
            ListView column = screen.findViewById(columns[i]);
            int position = positions[i];
            // Columns fill asynchronously, so wait until the row at the position exists.
            waitFor(() -> column.getAdapter() != null && column.getAdapter().getCount() > position);
            column.getAdapter().getView(position, null, column).findViewById(R.id.textView).performClick();
        }
        screen.findViewById(R.id.confirm).performClick();
        shadowOf(form).receiveResult(request, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    /** Hosts the tab fragment the way MainActivity does: FragmentHelper over one container. */
    protected static <T extends Fragment> T hostTab(T fragment) {
        // InitializeComponent of HostActivity builds the container and FragmentHelper, so both
        // exist after setup().
        HostActivity host = Robolectric.buildActivity(HostActivity.class).setup().get();
        host.fragmentHelper.addFragment(fragment);
        host.fragmentHelper.switchFragment_RefreshData(fragment);
        return fragment;
    }

    /**
     * A container screen with USER prefs and a FragmentHelper, for hosting one tab.
     */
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
