/*
 * Base activity that injects views, opens three named preference stores, wires a shared toolbar
 * and then hands setup to subclasses. Initialize runs in a fixed order: view injection, store
 * creation, toolbar lookup, then the component, data and event hooks. Because of that order,
 * subclasses can use the stores and the toolbar inside those hooks. Toolbar setters hide their
 * element when given a zero resource or an empty string, and each store has set, get and clear
 * wrappers over inherited preference helpers.
 */
package com.syvavel.ch.sypartner.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvavel.ch.sypartner.R;
import com.lornenex.liquorslib.base.BaseActivity;
import com.lornenex.liquorslib.utils.Utils_SharedPreferences;

import org.xutils.x;

public abstract class AppActivity extends BaseActivity {


    protected RelativeLayout toolbar;
    protected ImageView toolbar_leftImage;
    protected TextView toolbar_leftValue;
    protected TextView toolbar_title;
    protected ImageView toolbar_rightImage;
    protected TextView toolbar_rightValue;

    @Override
    protected void Initialize() {
        // Injection runs first so annotated fields are filled before any hook reads them.
        x.view().inject(this);
        MAIN();
        USER();
        TEST();
        // The toolbar is looked up before the subclass hooks, which may call the setters below.
        InitializeActionBar();
        InitializeComponent();
        InitializeData();
        InitializeEvent();
    }

    protected void InitializeActionBar() {
        // The layout must contain these ids; if toolbar_leftImage is absent, findViewById returns
        // null and setting its click listener below throws.
        toolbar = oThis.findViewById(R.id.toolbar);
        toolbar_leftImage = oThis.findViewById(R.id.toolbar_leftImage);
        toolbar_leftValue = oThis.findViewById(R.id.toolbar_leftValue);
        toolbar_title = oThis.findViewById(R.id.toolbar_title);
        toolbar_rightImage = oThis.findViewById(R.id.toolbar_rightImage);
        toolbar_rightValue = oThis.findViewById(R.id.toolbar_rightValue);

        toolbar_leftImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the left image closes the current activity.
                finish();
            }
        });
    }

    public void setToolbar(boolean status) {
        if (status) {
            toolbar.setVisibility(View.VISIBLE);
        } else {
            // GONE removes the toolbar from layout instead of only hiding it.
            toolbar.setVisibility(View.GONE);
        }
    }

    public void setToolbarLeftImage(int leftImage) {
        // Does nothing when no toolbar was found; a resource id of 0 hides the image.
        if (toolbar != null) {
            if (leftImage == 0) {
                toolbar_leftImage.setVisibility(View.GONE);
            } else {
                toolbar_leftImage.setVisibility(View.VISIBLE);
                toolbar_leftImage.setImageResource(leftImage);
            }
        }
    }

    public void setToolbarLeftValue(String leftValue) {
        if (toolbar != null) {
            // Only the empty string hides the label; a null argument throws at equals.
            if (leftValue.equals("")) {
                toolbar_leftValue.setVisibility(View.GONE);
            } else {
                toolbar_leftValue.setVisibility(View.VISIBLE);
                toolbar_leftValue.setText(leftValue);
            }
        }
    }

    public void setToolbarTitle(String title) {
        if (toolbar != null) {
            // An empty title hides the whole toolbar, not just the title, and a later non-empty
            // title only sets the text without making it visible again.
            if (title.equals("")) {
                toolbar.setVisibility(View.GONE);
            } else {
                toolbar_title.setText(title);
            }
        }
    }

    public void setToolbarRightImage(int rightImage) {
        if (toolbar != null) {
            if (rightImage == 0) {
                toolbar_rightImage.setVisibility(View.GONE);
            } else {
                toolbar_rightImage.setVisibility(View.VISIBLE);
                toolbar_rightImage.setImageResource(rightImage);
            }
        }
    }

    public void setToolbarRightValue(String rightValue) {
        if (toolbar != null) {
            if (rightValue.equals("")) {
                toolbar_rightValue.setVisibility(View.GONE);
            } else {
                toolbar_rightValue.setVisibility(View.VISIBLE);
                toolbar_rightValue.setText(rightValue);
            }
        }
    }

    protected abstract void InitializeComponent();

    protected abstract void InitializeData();

    protected abstract void InitializeEvent();

    private Utils_SharedPreferences MAIN;

    public void MAIN() {
        // Initialize calls this before the hooks, so the MAIN wrappers have a store to use.
        MAIN = SharedPreferences("MAIN");
    }

    public void setMAIN(String name, Object object) {
        setSPValue(MAIN, name, object);
    }

    public String getMAIN(String name) {
        // Passes "" as the default for a missing key and casts the result to String.
        return (String) getSPValue(MAIN, name, "");
    }

    public void clearMAIN() {
        clearSPValue(MAIN);
    }


    private Utils_SharedPreferences USER;

    public void USER() {
        // The store is named user_npt, so USER data lives apart from MAIN and TEST.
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
