/*
 * Setters through which callers change a pull-to-refresh loading layout's pull, release,
 * refreshing and last-updated labels, its text typeface and its loading drawable.
 */
package com.calmetia.univiewkeyboard.decoderapp.view.pulltorefreshlib;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

public interface ILoadingLayout
{
	public void setPullLabel(CharSequence pullLabel);

	public void setRefreshingLabel(CharSequence refreshingLabel);

	public void setReleaseLabel(CharSequence releaseLabel);

	public void setTextTypeface(Typeface tf);

	public void setLastUpdatedLabel(CharSequence label);

	public void setLoadingDrawable(Drawable drawable);
}
