/*
 * Shows a playback dialog for a scene poll, with a stop button and a pause/resume button, and
 * reports each press to the DailogCallback as a status code. The status field lives as long as
 * this object and is not reset when a new dialog is shown, so pause/resume carries on from the
 * last code. Stop sends 0 and dismisses the most recently created dialog.
 */
package com.calmetia.univiewkeyboard.utils;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.calmetia.univiewkeyboard.R;
import com.calmetia.univiewkeyboard.decoderapp.elyt.bean.ScenePoolBean;
import com.calmetia.univiewkeyboard.decoderapp.operation.interfaces.DailogCallback;
import com.calmetia.univiewkeyboard.dialog.ScenePoolDialog;

public class ScenePoolControlDai {
    private Activity mActivity;
    private DailogCallback dailogCallback;
    private ScenePoolDialog dialog;
    //-1播放 0停止 2暂停 3暂停后的播放
    private int status = -1;

    private ScenePoolBean mScenePollBean;

    public ScenePoolBean getmScenePollBean() {
        return mScenePollBean;
    }

    public ScenePoolControlDai(Activity activity) {
        this.mActivity = activity;
    }

    public void setDailogCallback(DailogCallback dailogCallback) {
        this.dailogCallback = dailogCallback;
    }

    public void showAddPollResDialog(ScenePoolBean mScenePollBean) {
        this.mScenePollBean = mScenePollBean;
        // The bean is kept only for getmScenePollBean; the dialog is not given it.
        View layout = LayoutInflater.from(mActivity).inflate(R.layout.dialog_scenepoll_play, null);
        ImageView stopimg = layout.findViewById(R.id.stopimg);
        ImageView suspendimg = layout.findViewById(R.id.suspendimg);

        stopimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                status = 0;
                if (dailogCallback != null) {
                    dailogCallback.callback(status);
                }
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });

        suspendimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles on the current code: 2 becomes 3, and any other value, including 3, -1
                // or 0, becomes 2. The icon swaps to match.
                if (status == 2) {
                    status = 3;//如果已经暂停，继续播放
                    suspendimg.setImageResource(R.mipmap.suspplay);
                } else {
                    status = 2;//暂停
                    suspendimg.setImageResource(R.mipmap.replay);
                }
                if (dailogCallback != null) {
                    dailogCallback.callback(status);
                }
            }
        });

        dialog = new ScenePoolDialog(mActivity, layout);
        // Both sides are sized from Utils.dip2px(mActivity, 800).
        dialog.setWindowSize(Utils.dip2px(mActivity, 800), Utils.dip2px(mActivity, 800)).show();
    }
}
