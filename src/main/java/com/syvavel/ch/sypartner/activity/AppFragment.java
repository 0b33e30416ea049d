/*
 * Base fragment that parallels the activity base but sets up no toolbar. onCreateView builds the
 * view through xUtils injection, and Initialize opens the MAIN, user_npt and TEST preference
 * stores before running the component, data and event hooks in that order. Subclasses implement
 * the three hooks and reach the stores through set, get and clear wrappers that forward to
 * inherited preference helpers.
 */
package com.syvavel.ch.sypartner.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lornenex.liquorslib.base.BaseFragment;
import com.lornenex.liquorslib.utils.Utils_SharedPreferences;

import org.xutils.x;

public abstract class AppFragment extends BaseFragment {
    @Override
    protected void Initialize() {
        // Stores are opened before the hooks so subclass code inside them can use the wrappers.
        MAIN();
        USER();
        TEST();
        InitializeComponent();
        InitializeData();
        InitializeEvent();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The returned view comes from xUtils injection, which also fills annotated fields on this
        // fragment.
        return x.view().inject(this, inflater, container);
    }

    protected abstract void InitializeComponent();

    protected abstract void InitializeData();

    protected abstract void InitializeEvent();

    private Utils_SharedPreferences MAIN;

    public void MAIN() {
        MAIN = SharedPreferences("MAIN");
    }

    public void setMAIN(String name, Object object) {
        setSPValue(MAIN, name, object);
    }

    public String getMAIN(String name) {
        // A missing key yields the default "", and the value is cast to String.
        return (String) getSPValue(MAIN, name, "");
    }

    public void clearMAIN() {
        clearSPValue(MAIN);
    }


    private Utils_SharedPreferences USER;

    public void USER() {
        USER = SharedPreferences("user_npt");
    }

    public void setUSER(String name, Object object) {
        setSPValue(USER, name, object);
    }

    public String getUSER(String name) {
        return (String) getSPValue(USER, name, "");
    }

    public void clearUSER() {
        clearSPValue(USER);
    }



    private Utils_SharedPreferences TEST;

    public void TEST() {
        TEST = SharedPreferences("TEST");
    }

    public void setTEST(String name, Object object) {
        setSPValue(TEST, name, object);
    }

    public String getTEST(String name) {
        return (String) getSPValue(TEST, name, "");
    }

    public void clearTEST() {
        clearSPValue(TEST);
    }
}
