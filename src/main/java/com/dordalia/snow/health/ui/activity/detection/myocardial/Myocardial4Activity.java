/*
 * Shows one button that passes the values injected from the launching Intent to the
 * /detection/HeartDateActivity route through MyocardialPresenter.go and then finishes the screen.
 * The injector in this package sets the fields directly, so they must stay package-visible. On API
 * 23 and above the status bar is made translucent with dark icons.
 */
package com.dordalia.snow.health.ui.activity.detection.myocardial;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.dordalia.snow.health.R;
import com.dordalia.snow.health.base.BaseActivity;
import com.dordalia.snow.health.bean.BleHeart;
import com.dordalia.snow.health.presenter.activity.detection.MyocardialPresenter;
import com.dordalia.snow.health.view.activity.detection.MyocardialView;

public class Myocardial4Activity extends BaseActivity<MyocardialPresenter> implements MyocardialView {

    /**
     * Set by the injector; they are consumed only when the button is pressed.
     */
    int myocardialType;
    byte[] myocardialByte;
    String myocardialString;

    int type;

    BleHeart bleHeart;

    int state;

    String id;
    int bu_id;

    private Button btnMyocardial4;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_myocardial4;
    }

    /**
     * Empty because the injected fields already carry everything this screen uses.
     */
    @Override
    protected void initData() {


    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        btnMyocardial4 = findViewById(R.id.btn_myocardial4);
        // Registering the activity as listener sends the button's clicks to onClick.
        btnMyocardial4.setOnClickListener(this);

    }

    @Override
    protected MyocardialPresenter getPresenter() {
        return new MyocardialPresenter(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_myocardial4:
                // The alternating keys and values reuse the injector's keys, so the values keep
                // their names on the next screen.
                presenter.go("/detection/HeartDateActivity", "myocardialType_type", myocardialType,
                        "myocardialString", myocardialString, "heart_borsamDevice", bleHeart,
                        "heart_type", type, "routeType", state, "plan_id", id, "plan_bu_id", bu_id,
                        "myocardialByte", myocardialByte);
                // Finishing removes this screen from the back stack, so going back from the next
                // screen does not return here.
                Myocardial4Activity.this.finish();

                break;
        }

    }


    @Override
    public void ToastMessage(String msg) {

    }

    @Override
    protected void setStatusBar() {
        super.setStatusBar();
        // The light status bar flag requires API 23, so older devices keep the base setup only.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            // setSystemUiVisibility replaces any earlier flags instead of combining with them.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}
