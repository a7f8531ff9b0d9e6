/*
 * Declares callbacks to get and set a preview image ID, read preview block status, and close
 * views.
 */
package com.calmetia.univiewkeyboard.decoderapp.view.adapter;

public interface NodeListCallbacker {
    public void setpreviewBlockStatusImageID(int i);
    public int previewBlockStatusImageID();
    public int previewBlockStatus();
    public void closeWindow();

    public void hidePreviewContainer();
}
