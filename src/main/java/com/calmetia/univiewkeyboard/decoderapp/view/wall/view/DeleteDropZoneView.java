/*
 * An empty View subclass that adds nothing beyond its base constructor.
 */
package com.calmetia.univiewkeyboard.decoderapp.view.wall.view;

import android.content.Context;
import android.view.View;

public class DeleteDropZoneView extends View {
    public DeleteDropZoneView(Context context) {
        super(context);
    }
}
