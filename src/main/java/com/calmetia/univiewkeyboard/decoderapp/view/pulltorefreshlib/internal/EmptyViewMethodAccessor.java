/*
 * Two entry points for setting a view's empty view: an internal one and a public one.
 */
package com.calmetia.univiewkeyboard.decoderapp.view.pulltorefreshlib.internal;

import android.view.View;

public interface EmptyViewMethodAccessor
{
	public void setEmptyViewInternal(View emptyView);

	public void setEmptyView(View emptyView);
}
