/*
 * Empty fragment that adds nothing to BaseFragment beyond passing onViewCreated to it.
 */
package com.calmetia.univiewkeyboard.fragement;

import android.os.Bundle;
import android.view.View;

import com.calmetia.univiewkeyboard.BaseFragment;

public class WallAdd extends BaseFragment {
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
