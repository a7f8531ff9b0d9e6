/*
 * Wraps a ListView in the pull-to-refresh base. The base builds the inner list through
 * createRefreshableView from the same XML attributes, and asks isReadyForPull whether a pull may
 * start. The adapter and item listeners are forwarded straight to the inner list.
 */
package com.calmetia.univiewkeyboard.decoderapp.view.pulltorefreshlib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * Pull-to-refresh around a ListView. The XML attributes also go to the inner ListView (divider,
 * selector, ...), which takes the id android.R.id.list. Item positions passed to the listeners
 * are the ListView's, so callers subtract getRefreshableView().getHeaderViewsCount().
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView>
{
	public PullToRefreshListView(Context context)
	{
		super(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs)
	{
		ListView listView = new ListView(context, attrs);
		listView.setId(android.R.id.list);
		return listView;
	}

	@Override
	protected boolean isReadyForPull()
	{
		ListView listView = getRefreshableView();
		// An empty list, or one not yet laid out, has nothing scrolled away, so a pull may always
		// start.
		if (listView.getCount() == 0 || listView.getChildCount() == 0)
		{
			return true;
		}
		View first = listView.getChildAt(0);
		// Ready only when the adapter's first item is the first child and its top sits at or below
		// the top padding, so the list is scrolled fully up.
		return listView.getFirstVisiblePosition() == 0 && first.getTop() >= listView.getPaddingTop();
	}

	public void setAdapter(ListAdapter adapter)
	{
		getRefreshableView().setAdapter(adapter);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener)
	{
		getRefreshableView().setOnItemClickListener(listener);
	}

	public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener)
	{
		getRefreshableView().setOnItemLongClickListener(listener);
	}
}
