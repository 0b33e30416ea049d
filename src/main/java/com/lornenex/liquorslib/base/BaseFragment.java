package com.lornenex.liquorslib.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Toast;

import com.lornenex.liquorslib.utils.Utils_SharedPreferences;

/**
 * Base of the tab fragments: oThis is the host activity; Initialize() runs each time the view is
 * made, so a fragment that is shown again loads its data again.
 */
public abstract class BaseFragment extends Fragment {

    protected Activity oThis;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // oThis is null until the first attach and is not cleared on detach. The helpers below
        // need it.
        oThis = getActivity();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs each time the view is made, for example after FragmentHelper attaches the fragment
        // again. Initialize must cope with running more than once on one instance.
        Initialize();
    }

    protected abstract void Initialize();

    public void ToastShort(String msg) {
        Toast.makeText(oThis, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * The loading dialog is the host screen's own, when the host is a BaseActivity.
     */
    public void ShowLoading() {
        // With any other host, no dialog shows and dismissing does nothing.
        if (oThis instanceof BaseActivity) {
            ((BaseActivity) oThis).ShowLoading();
        }
    }

    public void DismissLoading() {
        if (oThis instanceof BaseActivity) {
            ((BaseActivity) oThis).DismissLoading();
        }
    }

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(oThis, cls));
    }

    protected Utils_SharedPreferences SharedPreferences(String fileName) {
        return new Utils_SharedPreferences(oThis, fileName);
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
}
