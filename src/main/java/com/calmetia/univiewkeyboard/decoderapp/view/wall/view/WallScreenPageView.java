/*
 * A plain FrameLayout that also implements PagedContainer, so grid pages can hold it as their
 * container. It adds no behaviour, and its three constructors only pass their arguments on to
 * FrameLayout for creation in code or from XML.
 */
package com.calmetia.univiewkeyboard.decoderapp.view.wall.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.calmetia.univiewkeyboard.decoderapp.view.wall.inteface.PagedContainer;

/**
 * The paged container of the wall screens, placed in the fragment_tvwall_show and
 * activity_wall_main layouts; its grid pages (WallScreenGridView) are added as children.
 */
@Deprecated
public class WallScreenPageView extends FrameLayout implements PagedContainer {

    public WallScreenPageView(Context context) {
        super(context);
    }

    public WallScreenPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WallScreenPageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
