/*
 * Bare PopupWindow that stores its constructing Context and adds no content or behavior.
 */
package com.calmetia.univiewkeyboard.pop;

import android.content.Context;
import android.widget.PopupWindow;

public class ClarityPop extends PopupWindow {
    private Context context;

    public ClarityPop(Context context) {
        super();
        this.context = context;
    }
}
