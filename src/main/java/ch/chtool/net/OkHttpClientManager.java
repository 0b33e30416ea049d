/*
 * Wraps one lazily created OkHttpClient behind static GET and form-POST calls. Each call builds a
 * Request, passes its URL through serverUrl and enqueues it. OkHttp calls back off the main
 * thread, so deliver reads the whole body there. It then posts either the text or the failure to a
 * main-looper Handler, and the caller's ResultCallback runs on that Handler. A body read that
 * fails reaches onError the same way a network failure does.
 */
package ch.chtool.net;

import android.os.Handler;
import android.os.Looper;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.HttpUrl;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

/**
 * Asynchronous GET and form POST on OkHttp; each reply body (or failure) is handed to its
 * callback on the main thread.
 * <p>
 * The setting {@code sypartner.server} (a system property such as http://127.0.0.1:8123) sends
 * every request to that scheme, host and port, keeping the path and query; unset, the URLs go out
 * as written.
 */
public class OkHttpClientManager {

    public static final String SERVER = "sypartner.server";

    /**
     * Created on first use, under the class lock, by getInstance. The client and handler inside it
     * are then shared by every request.
     */
    private static OkHttpClientManager mInstance;
    private final OkHttpClient mOkHttpClient = new OkHttpClient();
    /**
     * Bound to the main looper, so callbacks reach the UI thread whichever thread started the
     * request.
     */
    private final Handler mDelivery = new Handler(Looper.getMainLooper());

    private static synchronized OkHttpClientManager getInstance() {
        if (mInstance == null) {
            mInstance = new OkHttpClientManager();
        }
        return mInstance;
    }

    public static void getAsyn(String url, ResultCallback<String> callback) {
        getInstance().deliver(new Request.Builder().url(serverUrl(url)).build(), callback);
    }

    public static void postAsyn(String url, ResultCallback<String> callback, Param... params) {
        FormEncodingBuilder body = new FormEncodingBuilder();
        for (Param param : params) {
            // A null value is sent as an empty field rather than dropped, so the key still appears
            // in the form.
            body.add(param.key, param.value == null ? "" : param.value);
        }
        getInstance().deliver(new Request.Builder().url(serverUrl(url)).post(body.build()).build(), callback);
    }

    private static HttpUrl serverUrl(String url) {
        HttpUrl httpUrl = HttpUrl.parse(url);
        String server = System.getProperty(SERVER);
        // A URL that does not parse comes back as null. An unset or empty property leaves the URL
        // unchanged.
        if (httpUrl == null || server == null || server.isEmpty()) {
            return httpUrl;
        }
        HttpUrl target = HttpUrl.parse(server);
        // Only scheme, host and port come from the setting; the request's path and query stay. A
        // call to /api/login?a=1 therefore reaches the same path and query on the configured
        // server.
        return httpUrl.newBuilder().scheme(target.scheme()).host(target.host()).port(target.port()).build();
    }

    private void deliver(final Request request, final ResultCallback<String> callback) {
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(final Request request, final IOException e) {
                mDelivery.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(request, e);
                    }
                });
            }

            @Override
            public void onResponse(Response response) {
                try {
                    // string() reads the entire body on OkHttp's worker thread, so the main thread
                    // receives only finished text.
                    final String body = response.body().string();
                    mDelivery.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(body);
                        }
                    });
                } catch (IOException e) {
                    // A read failure reuses onFailure, so the caller sees it through onError on
                    // the main thread like any network error.
                    onFailure(response.request(), e);
                }
            }
        });
    }

    public static abstract class ResultCallback<T> {
        public abstract void onError(Request request, Exception e);

        public abstract void onResponse(T response);
    }

    public static class Param {
        String key;
        String value;

        public Param(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }
}
