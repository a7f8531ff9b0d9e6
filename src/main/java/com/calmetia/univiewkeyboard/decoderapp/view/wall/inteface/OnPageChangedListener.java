/*
 * Callback reporting a wall page change, with the page view and a direction value.
 */
package com.calmetia.univiewkeyboard.decoderapp.view.wall.inteface;

import com.calmetia.univiewkeyboard.decoderapp.view.wall.view.WallScreenPageView;

public interface OnPageChangedListener {
    void onPageChanged(WallScreenPageView wallScreenPageView, int direction);
}
