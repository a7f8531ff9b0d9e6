/*
 * Two-button confirmation dialog that forwards each click to an OnClickBottomListener set by the
 * caller. init runs from the constructor, so the layout and button handlers are ready before the
 * listener is attached. Clicks do not close the dialog, so the listener has to dismiss it.
 */
package com.calmetia.univiewkeyboard.decoderapp.view.diaglog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.calmetia.univiewkeyboard.R;

public class SequenceResToSceneDialog extends Dialog {
    private Dialog dialog;
    public static int DIOLOG_WIDTH = 360;
    public static int DIOLOG_HEIGHT = 250;
    Button btnCancel;
    Button btnTrue;
    public OnClickBottomListener onClickBottomListener;

    private Context mContext;

    public SequenceResToSceneDialog(Context context) {
        super(context);
        this.mContext = context;
        init();
    }

    public void init() {
        View v = LayoutInflater.from(getContext())
                .inflate(R.layout.dialog_sequence_toscene, null);
        btnCancel = (Button) v.findViewById(R.id.dca_btn_cancel);
        btnTrue = (Button) v.findViewById(R.id.dca_btn_confirm);
        setContentView(v);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View v) {
                // With no listener set, a click does nothing and the dialog stays open.
                if (onClickBottomListener != null) {
                    onClickBottomListener.onNegtiveClick();
                }
            }
        });

        btnTrue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (onClickBottomListener != null) {
                    onClickBottomListener.onPositiveClick();
                }
            }
        });

    }

    /**
     * Returns this so the call can be chained, for example new dialog, then set listener, then
     * show.
     */
    public SequenceResToSceneDialog setOnClickBottomListener(OnClickBottomListener onClickBottomListener) {
        this.onClickBottomListener = onClickBottomListener;
        return this;
    }

    /**
     * onPositiveClick is fired by the confirm button and onNegtiveClick by the cancel button.
     */
    public interface OnClickBottomListener {
        //点击确定按钮触发的事件
        void onPositiveClick();

        //点击取消按钮触发的事件
        void onNegtiveClick();
    }

}
