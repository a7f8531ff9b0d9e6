package com.calmetia.univiewkeyboard;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.calmetia.north.serial.KeyboardHandle;
import com.calmetia.univiewkeyboard.annotation.BindEventBus;
import com.calmetia.univiewkeyboard.utils.EventBusUtil;

/**
 * Fragment twin of BaseActivity: holds the host activity and the class name as TAG, and
 * registers fragments marked @BindEventBus with EventBus for their lifetime.
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener, KeyboardHandle.SerialPortCallback {

    protected String TAG = "BaseFragment";
    protected Activity mActivity;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mActivity = getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TAG = this.getClass().getSimpleName();
        if (this.getClass().isAnnotationPresent(BindEventBus.class)) {
            EventBusUtil.register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.getClass().isAnnotationPresent(BindEventBus.class)) {
            EventBusUtil.unregister(this);
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onCallback(int keyValue) {

    }
}
