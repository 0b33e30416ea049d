/*
 * Base for the library's screens. onCreate stores the activity in oThis and then calls Initialize,
 * so subclass setup runs after the platform's onCreate. A single loading dialog is built on first
 * use, shared by any fragments the screen hosts, and dismissed in onDestroy. The remaining members
 * forward to Toast, Intent and Utils_SharedPreferences.
 */
package com.lornenex.liquorslib.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.lornenex.liquorslib.utils.Utils_SharedPreferences;

/**
 * Base of every screen: sets oThis and hands over to Initialize(); subclasses set their own
 * content view there.
 */
public abstract class BaseActivity extends FragmentActivity {

    protected Activity oThis;
    /**
     * Built on the first ShowLoading and reused for the life of the activity.
     */
    private Dialog loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        oThis = this;
        Initialize();
    }

    protected abstract void Initialize();

    public void ToastShort(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * One loading dialog per screen: a second call while it shows keeps it.
     */
    public void ShowLoading() {
        if (loading == null) {
            loading = new Dialog(this);
            loading.setContentView(new ProgressBar(this));
            // Not cancelable, so Back cannot close it; it stays until DismissLoading.
            loading.setCancelable(false);
        }
        // isFinishing is checked because showing a dialog on an activity that is closing can fail
        // with a window error.
        if (!loading.isShowing() && !isFinishing()) {
            loading.show();
        }
    }

    public void DismissLoading() {
        if (loading != null && loading.isShowing()) {
            loading.dismiss();
        }
    }

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    protected Utils_SharedPreferences SharedPreferences(String fileName) {
        return new Utils_SharedPreferences(this, fileName);
    }

    protected void setSPValue(Utils_SharedPreferences sp, String key, Object value) {
        sp.putValue(key, value);
    }

    protected Object getSPValue(Utils_SharedPreferences sp, String key, Object defValue) {
        return sp.getValue(key, defValue);
    }

    protected void clearSPValue(Utils_SharedPreferences sp) {
        sp.clear();
    }

    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy so the dialog's window does not outlive the activity.
        DismissLoading();
        super.onDestroy();
    }
}
