/*
 * Asks for a row and column count to split the current TV wall into a grid of windows. Each field
 * is clamped to a maximum worked out from the wall's resolution and the device's minimum window
 * size, and on confirm the total is checked against the device limits before the pair is passed to
 * DrawingPaperView.patchWindowCreate. The instance callers create holds the activity and the
 * drawing view. dialogShow builds the content and shows it in a second instance made with the
 * content-view constructor, which dialog points to. computeMax must run before confirm, because it
 * is what loads deviceCapabilitySetBean.
 */
package com.calmetia.univiewkeyboard.decoderapp.view.diaglog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.calmetia.univiewkeyboard.R;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.device.DeviceCapabilitySetBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.SpecLEDFormatBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.TVWallInfoBean;
import com.calmetia.univiewkeyboard.decoderapp.operation.manager.DCResourceManager;
import com.calmetia.univiewkeyboard.decoderapp.operation.manager.DeviceManager;
import com.calmetia.univiewkeyboard.decoderapp.operation.util.LogUtil;
import com.calmetia.univiewkeyboard.decoderapp.operation.util.ScreenUtil;
import com.calmetia.univiewkeyboard.decoderapp.view.custom.DrawingPaperView;
import com.calmetia.univiewkeyboard.utils.ToastUtil;

/**
 * 输入批量创建窗口行列数的对话框
*/
public class PatchWindowsDialog extends Dialog {
	
	TextView tvRowMax;
	TextView tvColMax;
	EditText etRow;
	EditText etCol;
	Button btnCancel;
	Button btnTrue;
	
	private Activity mContext;
	private DrawingPaperView rlDrawingPaper;
	TVWallInfoBean tvWallInfoBean;
	private Dialog dialog;
	
	public final int DIOLOG_HEIGHT = 130;
	public final int DIOLOG_WIDTH = 216;
	/**
	 * Set by computeMax and read by the watchers; both stay 0 until computeMax runs.
	 */
	public int maxRow;
	public int maxCol;
	DeviceCapabilitySetBean deviceCapabilitySetBean;
	
	public PatchWindowsDialog(Activity context, DrawingPaperView rlDrawingPaper) {
		super(context);
		this.mContext = context;
		this.rlDrawingPaper = rlDrawingPaper;

	}
	/**
	 * Used only by dialogShow. This constructor ignores the size arguments and only sets the
	 * content view, so this instance's own fields stay null. The listeners run against the outer
	 * instance.
	 */
	public PatchWindowsDialog(Context context, int widthSize, int heightSize,
							  View superContentView) {
		super(context);
		setContentView(superContentView);
	}
	public void dialogShow(){
		View v = LayoutInflater.from(getContext()).inflate(R.layout.dialog_custom_windows, null);
		etRow = v.findViewById(R.id.dpw_et_row);
		etCol = v.findViewById(R.id.dpw_et_col);
		btnCancel = v.findViewById(R.id.dpw_btn_cancle);
		btnTrue = v.findViewById(R.id.dpw_btn_true);

		tvRowMax = v.findViewById(R.id.dcw_tv_row_max);
		tvColMax = v.findViewById(R.id.dcw_tv_col_max);

		// Assumes a device is in use and the current wall id resolves to a wall.
		tvWallInfoBean = DCResourceManager.getInstance().getSingleTVWallInfoByID(
				DeviceManager.getInstance().getUsingDevice().getDeviceID(),
				DeviceManager.getCurrentTVWallID());

		// The text is filled in before the watchers are added, so these values are not clamped
		// even if they are above maxRow or maxCol.
		etRow.setText("" + tvWallInfoBean.getTvWallRowNum());
		etCol.setText("" + tvWallInfoBean.getTvWallColNum());
		// Must come before the hints, which show maxRow and maxCol.
		computeMax();
		etRow.setHint("1-" + maxRow);
		etCol.setHint("1-" + maxCol);
		etRow.setSelection(etRow.getText().toString().length());
		etCol.setSelection(etCol.getText().toString().length());

		dialog = new PatchWindowsDialog(mContext, ScreenUtil.dip2px(mContext, DIOLOG_WIDTH), ScreenUtil.dip2px(mContext, DIOLOG_HEIGHT), v);

		dialog.show();

		btnCancel.setOnClickListener(new CannelClickListener());
		btnTrue.setOnClickListener(new TrueClickLisener());
		etRow.addTextChangedListener(new RowWatcherLisener());
		etCol.addTextChangedListener(new ColWatcherLisener());
	}

	/**
	 * Integer division floors the result. Example: 1920×1080 screens with no special spec and a
	 * 480×270 minimum window give col 4 and row 4. With 3 columns, 2 rows and a last spec entry of
	 * 1280×720, the width is 1280+1920×2=5120, so col is 10. The height is 720+1080×1=1800, so row
	 * is 6. A zero minimum width or height throws ArithmeticException.
	 */
	public void computeMax() {
		deviceCapabilitySetBean = DeviceManager.getInstance().getUsingDevice().getDeviceCapabilitySetBean();
		int wndMinResolutionWidth = deviceCapabilitySetBean.getWndMinResolutionWidth();
		int wndMinResolutionHeight = deviceCapabilitySetBean.getWndMinResolutionHeight();
		int row;
		int col;
		int specialLEDWidth = tvWallInfoBean.getTvWallResolutionWidth();
		int specialLEDHeight = tvWallInfoBean.getTvWallResolutionHeigth();
		if(specialLEDWidth > 0 && specialLEDHeight > 0){
			LogUtil.e(true, "dcapp === patch window: " + specialLEDWidth + "\t" + specialLEDHeight);
			int tvWallWholeWidth;
			int tvWallWholeHeight;
			if(tvWallInfoBean.getTvWallLedSpecNum() > 0){
				// Takes the last entry of the spec list, at index specNum−1. Its size counts once,
				// and each remaining column or row adds the normal screen size.
				int specialLEDSpecWidth = ((SpecLEDFormatBean) tvWallInfoBean.getSpecLEDFormatList().get(tvWallInfoBean.getTvWallLedSpecNum() - 1)).getSpcScreenWidth();
				int specialLEDSpecHeight = ((SpecLEDFormatBean) tvWallInfoBean.getSpecLEDFormatList().get(tvWallInfoBean.getTvWallLedSpecNum() - 1)).getSpcScreenHeigh();
				tvWallWholeWidth = specialLEDSpecWidth + specialLEDWidth * (tvWallInfoBean.getTvWallColNum() - 1);
				tvWallWholeHeight = specialLEDSpecHeight + specialLEDHeight * (tvWallInfoBean.getTvWallRowNum() - 1);
			} else {
				tvWallWholeWidth = specialLEDWidth;
				tvWallWholeHeight = specialLEDHeight;
			}
			LogUtil.e(true, "dcapp === patch window: " + tvWallWholeWidth + "\t" + tvWallWholeHeight);

			col = tvWallWholeWidth / wndMinResolutionWidth;
			row = tvWallWholeHeight / wndMinResolutionHeight;
		} else {
			// Indexes 0 and 1 of the returned array are used as per-screen width and height, then
			// multiplied by the column and row counts.
			int[] tvWallFormat = ScreenUtil.getFormat(tvWallInfoBean.getTvWallFormat());
			int tvWallWidth = tvWallFormat[0];
			int tvWallHeigth = tvWallFormat[1];
			col = (tvWallWidth * tvWallInfoBean.getTvWallColNum()) / wndMinResolutionWidth;
			row = (tvWallHeigth * tvWallInfoBean.getTvWallRowNum()) / wndMinResolutionHeight;
		}

		maxCol = col;
		maxRow = row;
	}

	public class RowWatcherLisener implements TextWatcher {
		int row;
		@Override
		public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

		}
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			try {
				// Empty or non-numeric text throws, and the exception is swallowed, so the field
				// can stay empty. Values above maxRow become maxRow and values below 1 become 1
				// (a maxRow of 0 leaves 0).
				// The setText re-enters this watcher with an in-range value, so it stops there.
				row = Integer.parseInt("" + s.toString());
				LogUtil.e(true, "dcapp === patch window: " + s.charAt(start) + "\t" + start);
				if( row > maxRow) {
					row = maxRow;
					etRow.setText("" + row);
					etRow.setSelection(etRow.getText().toString().length());
				} else if( row < 1 && maxRow >= 1){
					row = 1;
					etRow.setText("" + row);
					etRow.setSelection(etRow.getText().toString().length());
				} else if(s.charAt(start) == '0' && start == 0){
					if(s.length() > 1){
						etRow.setText(s.subSequence(1,s.length()));
					}
				}
			} catch (Exception e){

			}
		}
		@Override
		public void afterTextChanged(Editable editable) {

		}
	}

	/**
	 * Mirrors RowWatcherLisener for etCol against maxCol, without the log line.
	 */
	public class ColWatcherLisener implements TextWatcher {
		int col;
		@Override
		public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			try {
				col = Integer.parseInt("" + s.toString());
				if( col > maxCol) {
					col = maxCol;
					etCol.setText("" + col);
					etCol.setSelection(etCol.getText().toString().length());
				} else if ( col < 1 && maxCol >= 1){
					col = 1;
					etCol.setText("" + col);
					etCol.setSelection(etCol.getText().toString().length());
				} else if(s.charAt(start) == '0' && start == 0){
					if(s.length() > 1){
						etCol.setText(s.subSequence(1,s.length()));
					}
				}
			} catch (Exception e) {

			}
		}

		@Override
		public void afterTextChanged(Editable editable) {

		}
	}
	public class CannelClickListener implements View.OnClickListener{
		@Override
		public void onClick(View view) {
			dialog.dismiss();
		}
	}

	public class TrueClickLisener implements View.OnClickListener{
		@Override
		public void onClick(View view) {
			 try {
				// Empty or non-numeric text makes parseInt throw. The catch then shows
				// patch_windows_enter_check and keeps the dialog open, as it does for any other
				// exception in this block.
				int row = Integer.parseInt("" + etRow.getText());
				int col = Integer.parseInt("" + etCol.getText());

				// The wall's video output count times the windows allowed per screen; for example,
				// 6 outputs × 4 gives 24, so a 5×5 grid (25) is refused.
				int maxNum = DCResourceManager.getInstance().getNumVO(
						DeviceManager.getInstance().getUsingDevice().getDeviceID(),
						DeviceManager.getCurrentTVWallID())
						* deviceCapabilitySetBean.getMaxWinNumPerScreen();

				LogUtil.e(true, "dcapp  === create one window: " + maxNum + "\t");
				// Going over either the per-scene limit or maxNum dismisses the dialog and shows
				// window_create_ability.
				if(row * col > deviceCapabilitySetBean.getWndMaxPerScene() || row * col > maxNum){
					dialog.dismiss();
					ToastUtil.showToastOnTaskThread(mContext, R.string.window_create_ability);
					return;
				}
				// With no drawing view, nothing is created and the dialog stays open.
				if(rlDrawingPaper != null){
					rlDrawingPaper.patchWindowCreate(row , col);
					dialog.dismiss();
				}
			 } catch (Exception e){
				 ToastUtil.showToastOnTaskThread(mContext, R.string.patch_windows_enter_check);
			 }

		}
	}
}
