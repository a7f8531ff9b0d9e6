/*
 * Callbacks for play success with its id, stop, and two kinds of failure carrying a direction,
 * plus four named direction codes.
 */
package com.calmetia.univiewkeyboard.decoderapp.view.wall.inteface;

public interface OnPlayViewStateChangeListener {
    int up = 6;
    int left = 5;
    int down = 7;
    int right = 4;
    public void onPlayOk(long playId);

    public void onStopOk();

    public void onPlayFail(int errorCode, int direction);

    public void onYunTaiOperateFail(int direction);
}
