/*
 * Base class for the app's full-screen activities. onCreate hides the action bar, sets the window
 * to fullscreen, registers with EventBusUtil when the class carries BindEventBus, and requests any
 * missing runtime permissions. onDestroy cancels the toast and undoes the registration under the
 * same annotation check. Empty onClick and serial-port onCallback let subclasses override only
 * what they use. Touch dispatch hides the soft keyboard when Utils.isHideInput approves a tap on a
 * down event.
 */
package com.calmetia.univiewkeyboard;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.calmetia.north.serial.KeyboardHandle;
import com.calmetia.univiewkeyboard.annotation.BindEventBus;
import com.calmetia.univiewkeyboard.utils.EventBusUtil;
import com.calmetia.univiewkeyboard.utils.ToastUtil;
import com.calmetia.univiewkeyboard.utils.Utils;

import java.lang.reflect.Method;
import java.util.ArrayList;

public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener, KeyboardHandle.SerialPortCallback {

    /**
     * Replaced in onCreate by the runtime subclass's simple name, so log lines name the concrete
     * activity.
     */
    protected String TAG = "BaseActivity";
    protected Activity mActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;

        TAG = this.getClass().getSimpleName();

        getSupportActionBar().hide();
        //Hidden status bar
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // The same annotation test guards unregister in onDestroy, which keeps registration and
        // unregistration paired.
        if (this.getClass().isAnnotationPresent(BindEventBus.class)) {
            EventBusUtil.register(this);
        }
        requestPermissions(99);
        Log.i("BaseActivity", "onCreate:" + TAG);
    }

    /**
     * Collects only the permissions not yet granted, since a nonzero result means not
     * PERMISSION_GRANTED, and issues one request for all of them. For example, if only fine
     * location is missing, the array has one entry. Nothing is requested below API 23, and any
     * exception is printed and swallowed.
     */
    public void requestPermissions(int requestCode) {
        try {
            if (Build.VERSION.SDK_INT >= 23) {
                ArrayList<String> requestPerssionArr = new ArrayList<>();
                String READ_EXTERNAL_STORAGE = "android.permission.READ_EXTERNAL_STORAGE";
                int hasSdcardRead = checkSelfPermission(READ_EXTERNAL_STORAGE);
                if (hasSdcardRead != 0) {
                    requestPerssionArr.add(READ_EXTERNAL_STORAGE);
                }

                String WRITE_EXTERNAL_STORAGE = "android.permission.WRITE_EXTERNAL_STORAGE";
                int hasSdcardWrite = checkSelfPermission(WRITE_EXTERNAL_STORAGE);
                if (hasSdcardWrite != 0) {
                    requestPerssionArr.add(WRITE_EXTERNAL_STORAGE);
                }

                String ACCESS_COARSE_LOCATION = "android.permission.ACCESS_COARSE_LOCATION";
                int ACCESS_COARSE_LOCATIONInt = checkSelfPermission(ACCESS_COARSE_LOCATION);
                if (ACCESS_COARSE_LOCATIONInt != 0) {
                    requestPerssionArr.add(ACCESS_COARSE_LOCATION);
                }

                String ACCESS_FINE_LOCATION = "android.permission.ACCESS_FINE_LOCATION";
                int ACCESS_FINE_LOCATIONInt = checkSelfPermission(ACCESS_FINE_LOCATION);
                if (ACCESS_FINE_LOCATIONInt != 0) {
                    requestPerssionArr.add(ACCESS_FINE_LOCATION);
                }

                String READ_PHONE_STATE = "android.permission.READ_PHONE_STATE";
                int READ_PHONE_STATEInt = checkSelfPermission(READ_PHONE_STATE);
                if (READ_PHONE_STATEInt != 0) {
                    requestPerssionArr.add(READ_PHONE_STATE);
                }
                // The system request takes an array, so the list is copied into one of the same
                // size.
                if (requestPerssionArr.size() >= 1) {
                    String[] requestArray = new String[requestPerssionArr.size()];
                    for (int i = 0; i < requestArray.length; i++) {
                        requestArray[i] = requestPerssionArr.get(i);
                    }
                    requestPermissions(requestArray, requestCode);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onClick(View v) {

    }


    @Override
    public void onCallback(int keyValue) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // grantResults lines up index-for-index with permissions. Neither a grant nor a denial
        // triggers any action.
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                // Permission is granted, you can display a prompt here.
            }
        }


    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        ToastUtil.cancel();
        if (this.getClass().isAnnotationPresent(BindEventBus.class)) {
            EventBusUtil.unregister(this);
        }
        Log.e("BaseActivity", "onDestroy:" + TAG);


    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // Only the initial press is checked. The event is still passed to super, so the tap
        // reaches its target.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (Utils.isHideInput(v, ev)) {
                Utils.hideKeyboard(this, v);
                if (v instanceof EditText) {
                    EditText tEditText = (EditText) v;
                    // Clearing focus removes the cursor from the field whose keyboard was just
                    // hidden.
                    tEditText.clearFocus();

                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    protected void hideSoftKeyBoard(Object... obj) {
        // The window setting covers keyboards shown on window focus. The reflective call below
        // stops each passed field from opening the keyboard when it gains focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        try {
            Class<EditText> cls = EditText.class;
            Method setSoftInputShownOnFocus;
            // setShowSoftInputOnFocus takes a primitive boolean
            setSoftInputShownOnFocus = cls.getMethod("setShowSoftInputOnFocus", boolean.class);
            setSoftInputShownOnFocus.setAccessible(true);
            // Every argument must be an EditText or invoke throws. Because the loop is inside the
            // try, a failing object skips all objects after it.
            for (Object o : obj) {
                setSoftInputShownOnFocus.invoke(o, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
