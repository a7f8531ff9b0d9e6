/*
 * A Dialog that keeps the context it was built with and a public string tag, which starts empty;
 * the class only stores the tag and hands it back.
 */
package com.calmetia.univiewkeyboard.decoderapp.view.diaglog;

import android.app.Dialog;
import android.content.Context;

public class QueueDialog extends Dialog {
	
	public String dialogTag;
	public Context context;

	public QueueDialog(Context context) {
		super(context);
		this.context = context;
		this.dialogTag = "";
		
	}

	/**
	 * @param dialogTag the dialogTag to set
	 */
	public void setDialogTag(String dialogTag) {
		this.dialogTag = dialogTag;
	}

	/**
	 * @return the dialogTag
	 */
	public String getDialogTag() {
		return dialogTag;
	}

}
