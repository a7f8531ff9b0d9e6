/*
 * A dialog owned by LoginActivity that offers two radio choices and reports the confirmed one to
 * the activity through showSetting. The button listeners are attached only in showDialog, so the
 * buttons do nothing if the dialog is shown some other way.
 */
package com.calmetia.univiewkeyboard.decoderapp.view.diaglog;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.calmetia.univiewkeyboard.R;
import com.calmetia.univiewkeyboard.activity.LoginActivity;
import com.calmetia.univiewkeyboard.utils.ToastUtil;

/**
 * 清空数据时弹出的选择对话框
 */
public class ClearDataDialog extends Dialog {
	
	private RadioGroup rgContainer;
	private Button	btnCancle;
	private Button	btnSure;
	private RadioButton rbSaveScene;
	private RadioButton	rbSaveAsScene;
	
	private LoginActivity mContext;
	/**
	 * Public and mutable; nothing in this class reads these sizes.
	 */
	public static int DIOLOG_HEIGHT = 270;
	public static int DIOLOG_WIDTH = 281;
	private Dialog dialog;
	public ClearDataDialog(LoginActivity context) {
		super(context);
		this.mContext = context;
		View v = LayoutInflater.from(getContext()).inflate(R.layout.dialog_clear_data, null);
		rgContainer = v.findViewById(R.id.dss_rg_container);
		rbSaveScene = v.findViewById(R.id.dss_rb_save_scene);
		rbSaveAsScene =v.findViewById(R.id.dss_rb_save_as_scene);
		btnCancle = v.findViewById(R.id.dss_btn_cancle);
		btnSure =  v.findViewById(R.id.dss_btn_true);

		setContentView(v);
		// The listeners dismiss through this alias, which is the dialog itself.
		dialog = this;
	}
	
	public void showDialog(){
		dialog.show();
		// Does nothing; the selection is read only when the confirm button is pressed.
		rgContainer.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup radioGroup, int i) {

			}
		});
		btnCancle.setOnClickListener(new CancleClickListener());
		btnSure.setOnClickListener(new SrueClickListener());
	}

	public void toastUI(int resId) {
		ToastUtil.showToastOnTaskThread(mContext, resId);
	}
	
	public class SrueClickListener implements View.OnClickListener {
		@Override
		public void onClick(View view) {
			// The first choice dismisses before calling showSetting(false). The second calls
			// showSetting(true) and leaves the dialog open. With neither checked, a select_item
			// toast is shown and the dialog stays up.
			if(rbSaveScene.isChecked()){
				dialog.dismiss();
				mContext.showSetting(false);
			}else if(rbSaveAsScene.isChecked()){
				mContext.showSetting(true);
			}else{
				toastUI(R.string.select_item);
			}
		}
	}
	public class CancleClickListener implements View.OnClickListener {
		@Override
		public void onClick(View view) {
			dialog.dismiss();
		}
	}
}
