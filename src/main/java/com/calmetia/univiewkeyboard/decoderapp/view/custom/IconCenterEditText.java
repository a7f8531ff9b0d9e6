/*
 * Draws an EditText whose hint and left icon are shifted to the centre while the box is empty and
 * unfocused. Only the canvas is translated before the normal drawing, so text editing, measurement
 * and layout stay those of a plain EditText.
 */
package com.calmetia.univiewkeyboard.decoderapp.view.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Search box whose left icon and hint are drawn centred while it is empty and unfocused; once it
 * has focus or text they sit at the start as in a plain EditText.
 */
public class IconCenterEditText extends EditText {

    public IconCenterEditText(Context context) {
        super(context);
    }

    public IconCenterEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IconCenterEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        boolean centred = !isFocused() && TextUtils.isEmpty(getText());
        if (centred) {
            // Width of icon, padding and hint; the canvas is shifted so that block is centred.
            Drawable left = getCompoundDrawablesRelative()[0];
            // A start drawable set through the relative API is used first; the plain left drawable
            // only when there is none.
            if (left == null) {
                left = getCompoundDrawables()[0];
            }
            CharSequence hint = getHint();
            // The hint is measured with the same paint that draws the text; a missing hint counts
            // as zero width.
            float contentWidth = hint == null ? 0 : getPaint().measureText(hint.toString());
            if (left != null) {
                contentWidth += left.getIntrinsicWidth() + getCompoundDrawablePadding();
            }
            // For example, a 300 px view with 10 px padding on each side and 120 px of icon and
            // hint leaves 160 px, so the canvas moves 80 px right.
            float space = getWidth() - getPaddingLeft() - getPaddingRight() - contentWidth;
            // save and restore keep the translation from leaking into anything drawn after this
            // view.
            canvas.save();
            // The shift is never negative, so content wider than the space stays at the start
            // instead of sliding left.
            canvas.translate(Math.max(0, space / 2), 0);
            super.onDraw(canvas);
            canvas.restore();
        } else {
            super.onDraw(canvas);
        }
    }
}
