/*
 * Builds a reusable confirm-style dialog around a caller-supplied content view. The chained
 * setters only store the title, message, button texts, image, visibilities and size in fields.
 * refreshView copies that state onto the data-bound dialog_common layout. The layout is inflated
 * once in onCreate, which also wires the two buttons and the two title images to the
 * OnDialogClickListener. Setter calls take effect only at the next show(), because none of them
 * touches the views. Touches that no view consumes hide the soft keyboard, and touching outside
 * does not cancel the dialog.
 */
package com.calmetia.univiewkeyboard.dialog.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.databinding.DataBindingUtil;

import com.calmetia.univiewkeyboard.R;
import com.calmetia.univiewkeyboard.databinding.DialogCommonBinding;

public class CommDialog extends Dialog {

    /**
     * contentView is only stored here and is inserted into llContentView in onCreate, so it must
     * not already have a parent by then, or ViewGroup.addView throws.
     */
    public CommDialog(Context context, View contentView) {
        super(context, R.style.CommDialog);
        this.mContext = context;
        this.view = contentView;
    }

    /**
     * -1 means no image, and refreshView hides the image view for it; any other value is used as a
     * drawable resource id.
     */
    private int imageResId = -1;
    private int bottomLayoutVisibility = View.VISIBLE;

    private Context mContext;
    private View view;
    private Drawable fillContentViewBg;
    private DialogCommonBinding mBinding;

    private String leftBtnText;
    private String rightBtnText;
    private OnDialogClickListener onDialogClickListener;
    private boolean isSingle = false;

    private String title;
    private String message;

    private int titleLeftImgRes;
    private int titleRightImgRes;
    /**
     * Despite its name, setTextColor uses this as a color value, not a resource id; 0 counts as
     * unset and leaves the layout's color.
     */
    private int textColorRes = 0;
    /**
     * Stays 0 unless setWindowSize runs, so refreshView keeps the layout's own size until a width
     * above 260 is given.
     */
    private int winWidth;
    private int winHeight;
    private int titleLayoutVisibility = View.VISIBLE;
    private int titleLeftImgVisibility = View.GONE;
    private int titleRightImgVisibility = View.GONE;
    private int titleLineVisibility = View.GONE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The parent is null and attachToParent is false, so the root is attached only by
        // setContentView below; the binding is kept for initEvent and refreshView.
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.dialog_common, null, false);
        mBinding.llContentView.addView(this.view);
        setContentView(mBinding.getRoot());
        setCanceledOnTouchOutside(false);
        // Both the click wiring and refreshView dereference mBinding, so they must come after the
        // inflation above.
        initEvent();
        refreshView();
    }

    @Override
    public void show() {
        // On the first show, super.show() runs onCreate, so refreshView runs twice then; later
        // shows skip onCreate and rely on this call to apply setters made since.
        super.show();
        refreshView();
    }

    /**
     * Dialog calls this only for touches that no view in the window consumed. It hides the
     * keyboard using the decor view's window token, then lets Dialog do its outside-touch
     * handling, which setCanceledOnTouchOutside(false) keeps from cancelling.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 隐藏软键盘
        InputMethodManager manager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Without the input method service there is nothing to hide, so it falls straight back to
        // the default handling.
        if (manager == null) return super.onTouchEvent(event);
        if (manager.isActive()) {
            manager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
        return super.onTouchEvent(event);
    }

    /**
     * The two right-hand targets pass different ids to onRightClick (0 for the button, 1 for the
     * title image) so the listener can tell them apart, while both left-hand targets call the same
     * onLeftClick. The listener field is read at click time, so setting it after onCreate still
     * works.
     */
    private void initEvent() {
        //确定
        mBinding.btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDialogClickListener != null) {
                    onDialogClickListener.onRightClick(0);
                }
            }
        });
        //取消
        mBinding.btnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDialogClickListener != null) {
                    onDialogClickListener.onLeftClick();
                }
            }
        });
        mBinding.imgLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDialogClickListener != null) {
                    onDialogClickListener.onLeftClick();
                }
            }
        });
        mBinding.imgRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDialogClickListener != null) {
                    onDialogClickListener.onRightClick(1);
                }
            }
        });
    }

    /**
     * Must run only after onCreate has set mBinding; every piece of state is reapplied each time,
     * so a later call can undo an earlier one.
     */
    private void refreshView() {
        if (!TextUtils.isEmpty(title)) {
            mBinding.title.setText(title);
            mBinding.title.setVisibility(View.VISIBLE);
        } else {
            mBinding.title.setVisibility(View.GONE);
        }

        // An empty or null message leaves the message view's current text as it is rather than
        // clearing it.
        if (!TextUtils.isEmpty(message)) {
            mBinding.message.setText(message);
        }
        // Null or empty button texts fall back to the determine and cancel string resources.
        if (TextUtils.isEmpty(rightBtnText)) {
            mBinding.btnRight.setText(mContext.getString(R.string.determine));
        } else {
            mBinding.btnRight.setText(rightBtnText);
        }

        if (TextUtils.isEmpty(leftBtnText)) {
            mBinding.btnLeft.setText(mContext.getString(R.string.cancel));
        } else {
            mBinding.btnLeft.setText(leftBtnText);
        }

        if (textColorRes!=0) {
            mBinding.btnRight.setTextColor(textColorRes);
        }

        if (imageResId == -1) {
            mBinding.image.setVisibility(View.GONE);
        } else {
            mBinding.image.setImageResource(imageResId);
            mBinding.image.setVisibility(View.VISIBLE);
        }

        // Single-button mode hides the left button and its divider; because this is reapplied on
        // each refresh, calling setSingle(false) before the next show brings them back.
        if (isSingle) {
            mBinding.btnLeft.setVisibility(View.GONE);
            mBinding.columnLine.setVisibility(View.GONE);
        } else {
            mBinding.btnLeft.setVisibility(View.VISIBLE);
            mBinding.columnLine.setVisibility(View.VISIBLE);
        }
        mBinding.dialogTitle.setVisibility(titleLayoutVisibility);
        mBinding.dialogBottom.setVisibility(bottomLayoutVisibility);
        mBinding.imgLeft.setVisibility(titleLeftImgVisibility);
        mBinding.imgRight.setVisibility(titleRightImgVisibility);
        mBinding.titleLine.setVisibility(titleLineVisibility);
        // 0 keeps whatever image the layout or an earlier refresh already set.
        if (titleLeftImgRes!=0) {
            mBinding.imgLeft.setImageResource(titleLeftImgRes);
        }
        if (titleRightImgRes!=0) {
            mBinding.imgRight.setImageResource(titleRightImgRes);
        }

        // 设置窗口的宽和高
        if (winWidth > 260) {
            ViewGroup.LayoutParams layoutParams = mBinding.dialogRootLayout.getLayoutParams();
            layoutParams.width = winWidth;
            layoutParams.height = winHeight;
            mBinding.dialogRootLayout.setLayoutParams(layoutParams);
        }
    }


    /**
     * viewId is 0 from the right button and 1 from the right title image.
     */
    public interface OnDialogClickListener {
        void onRightClick(int viewId);
        void onLeftClick();
    }
    public CommDialog setOnDialogClickListener(OnDialogClickListener onDialogClickListener) {
        this.onDialogClickListener = onDialogClickListener;
        return this;
    }

    public String getMessage() {
        return message;
    }

    public CommDialog setMessage(String message) {
        this.message = message;
        return  this;
    }

    public String getTitleStr() {
        return title;
    }

    public CommDialog setTitleStr(String title) {
        this.title = title;
        return  this;
    }

    public boolean isSingle() {
        return isSingle;
    }

    public CommDialog setSingle(boolean single) {
        isSingle = single;
        return this;
    }

    /**
     * rgb is passed unchanged to setTextColor at refresh, so it must be a color value; 0 is
     * skipped.
     */
    public CommDialog setBtnRightTextColor(int rgb) {
        this.textColorRes = rgb;
        return this;
    }

    public int getImageResId() {
        return imageResId;
    }

    public CommDialog setImageResId(int imageResId) {
        this.imageResId = imageResId;
        return  this;
    }
    /**
     * 0 on either side is stored as WRAP_CONTENT, and other values are stored as given;
     * refreshView applies them only when the width exceeds 260.
     */
    public CommDialog setWindowSize(int width, int height) {
        if (width==0) {
            winWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            winWidth = width;
        }
        if (height==0) {
            winHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            winHeight = height;
        }
        return  this;
    }
    public CommDialog setLeftBtnText(String text) {
        this.leftBtnText = text;
        return  this;
    }
    public CommDialog setRightBtnText(String text) {
        this.rightBtnText = text;
        return  this;
    }
    /**
     * Takes View.VISIBLE, INVISIBLE or GONE, applied unchanged at the next refresh, as are the
     * title-part visibilities below.
     */
    public CommDialog setDialogBottomVisibility(int visibility) {
        this.bottomLayoutVisibility = visibility;
        return  this;
    }
    public CommDialog setDialogTitleVisibility(int visibility) {
        this.titleLayoutVisibility = visibility;
        return  this;
    }
    public CommDialog setTitleLeftImgVisibility(int visibility) {
        this.titleLeftImgVisibility = visibility;
        return  this;
    }
    public CommDialog setTitleRightImgVisibility(int visibility) {
        this.titleRightImgVisibility = visibility;
        return  this;
    }

    public CommDialog setTitleLineVisibility(int visibility) {
        this.titleLineVisibility = visibility;
        return  this;
    }

    public CommDialog setTitleLeftImgDraw(int resId) {
        this.titleLeftImgRes = resId;
        return  this;
    }

    public CommDialog setTitleRightImgDraw(int resId) {
        this.titleRightImgRes = resId;
        return  this;
    }
    public CommDialog setFillContentViewBgColor(Drawable color) {
        this.fillContentViewBg = color;
        return this;
    }
}
