/*
 * Shows a caller-supplied view inside the dialog_base layout. The dialog does not close on outside
 * touches, hides the soft keyboard on touches no inner view handles, and can resize its root
 * layout. The setters return this so they can be chained before show(). refreshView runs in
 * onCreate and again after every show, so a size set before a later show still takes effect.
 */
package com.calmetia.univiewkeyboard.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.databinding.DataBindingUtil;

import com.calmetia.univiewkeyboard.R;
import com.calmetia.univiewkeyboard.databinding.DialogBaseBinding;

public class ScenePoolDialog extends Dialog {

    /**
     * -1 means no image has been set; the value is only stored and returned.
     */
    private int imageResId = -1;
    private Context mContext;
    private DialogBaseBinding mBinding;
    private int winWidth;
    private int winHeight;
    private OnDialogClickListener onDialogClickListener;
    private View view;

    public ScenePoolDialog(Context context, View view) {
        super(context, R.style.CommDialog);
        mContext = context;
        // The view is added to the layout in onCreate, so it must not have another parent by then.
        this.view = view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.dialog_base, null, false);
        mBinding.dialogRootLayout.addView(view);
        setContentView(mBinding.getRoot());
        setCanceledOnTouchOutside(false);
        initEvent();
        refreshView();
    }

    @Override
    public void show() {
        super.show();
        refreshView();
    }

    /**
     * 点击自动隐藏软键盘
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Dialog calls this only for touches that no view inside it handled.
        InputMethodManager manager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null && manager.isActive()) {
            manager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
        return super.onTouchEvent(event);
    }

    private void initEvent() {
    }

    private void refreshView() {
        // Only widths above 300 are applied, and the height is applied along with them;
        // setWindowSize(0, 0) stores WRAP_CONTENT (-2), so the layout's own size stays.
        if (winWidth > 300) {
            ViewGroup.LayoutParams layoutParams = mBinding.dialogRootLayout.getLayoutParams();
            layoutParams.width = winWidth;
            layoutParams.height = winHeight;
            mBinding.dialogRootLayout.setLayoutParams(layoutParams);
            mBinding.dialogRootLayout.setGravity(Gravity.CENTER);
        }
    }


    public ScenePoolDialog setOnDialogClickListener(OnDialogClickListener onDialogClickListener) {
        this.onDialogClickListener = onDialogClickListener;
        return this;
    }

    public int getImageResId() {
        return imageResId;
    }

    public ScenePoolDialog setImageResId(int imageResId) {
        this.imageResId = imageResId;
        return this;
    }

    public ScenePoolDialog setWindowSize(int width, int height) {
        // Zero maps to WRAP_CONTENT; any other value, MATCH_PARENT included, is stored as given.
        if (width == 0) {
            winWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            winWidth = width;
        }
        if (height == 0) {
            winHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            winHeight = height;
        }
        return this;
    }


    public interface OnDialogClickListener {
        void onLeftClick();

        void onRightClick(int imageResId);
    }

}
