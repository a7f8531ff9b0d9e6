/*
 * A modal dialog that shows a title above a text field with submit and cancel buttons and reports
 * the buttons to a SettingMmDialog.OnClickListener. onCreate turns off cancelling by the back key
 * and by outside touch, so the buttons are the only way out. Cancel closes the dialog before
 * notifying. Submit leaves the dialog open; the listener can read the public etdialogmm field and
 * must dismiss the dialog itself.
 */
package com.calmetia.univiewkeyboard.decoderapp.view.custom;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.calmetia.univiewkeyboard.R;

public class SettingMmDialog extends Dialog implements View.OnClickListener {
    private Context mContext;
    private SettingMmDialog.OnClickListener listener;
    private String tital;
    public EditText etdialogmm;
    private TextView tv_setmm;

    public SettingMmDialog(Context context) {
        super(context);
    }

    public SettingMmDialog(Context context, int themeResId) {
        super(context, themeResId);
    }


    /**
     * Only this constructor sets the title and the listener; with the other constructors both stay
     * null and the buttons report nothing.
     */
    public SettingMmDialog(Context context, String tital, int themeResId, SettingMmDialog.OnClickListener listener) {
        super(context, themeResId);
        this.mContext = context;
        this.listener = listener;
        this.tital = tital;
    }

    protected SettingMmDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_dialog_setmm);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        initView();
    }


    /**
     * 初始化控件
     */
    public void initView() {
        // Needs setContentView to have run first, as onCreate ensures, or these lookups find no
        // views.
        tv_setmm = (TextView) findViewById(R.id.tv_setmm);
        etdialogmm = (EditText) findViewById(R.id.et_dialog_mm);
        Button btsubmit = (Button) findViewById(R.id.bt_submit);
        btsubmit.setOnClickListener(this);
        Button btcancel = (Button) findViewById(R.id.bt_cancel);
        btcancel.setOnClickListener(this);

        tv_setmm.setText(tital);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_cancel:
                cancel();
                if (listener != null) {
                    listener.onClickCancel();
                }
                break;
            case R.id.bt_submit:
                if (listener != null) {
                    listener.onClickSubmit(this);
                }
                break;

        }
    }

    public interface OnClickListener {
        /**
         * 取消按钮监听
         */
        void onClickCancel();

        /**
         * 提交按钮监听
         *
         * @param dialog
         */
        void onClickSubmit(Dialog dialog);
    }
}
