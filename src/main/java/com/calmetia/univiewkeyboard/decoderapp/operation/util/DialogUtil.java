/*
 * Shows and hides the app's dialogs through static methods: two progress masks built with
 * CustomProgress, a one-button confirm dialog and a two-button ask dialog. Each mask lives in its
 * own static field. Showing a mask again first dismisses the copy still on screen, and dismissing
 * it clears the field, so isShowDeviceLoginProgressDialog then reports false. The confirm and ask
 * dialogs report clicks through OnClickDialogBtnListenner. Every public method except the query
 * and setDialogSize catches and prints any exception instead of passing it to the caller.
 */
package com.calmetia.univiewkeyboard.decoderapp.operation.util;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.calmetia.univiewkeyboard.R;
import com.calmetia.univiewkeyboard.activity.KBActivity;
import com.calmetia.univiewkeyboard.decoderapp.view.diaglog.CustomProgress;

/**
 * 这里是通用的一些弹出框显示、隐藏方法
 */
public class DialogUtil
{
	/**
	 * Current device-login mask; null before the first show and after
	 * dismissDeviceLoginProgressDialog.
	 */
	private static CustomProgress deviceLoginProgressDialog;
	/**
	 * Current display-control mask, kept apart from the login mask so each can be shown and
	 * dismissed on its own.
	 */
	private static CustomProgress displayControlDialog;
	/**
	 * Shared by every showAskDialog call; the button listeners read this field when clicked, so
	 * they dismiss the most recently created ask dialog.
	 */
	private static AlertDialog askDialog;
	/**
	 * 隐私政策弹窗
	 */
	public static AlertDialog mPrivacyPolicyDialog;


	/**
	 * 显示投屏端登录时的遮罩页面
	 * @param context  上下文
	 * @param tip  显示的文字
	 */
	public static void showDeviceLoginProgressDialog(Context context,String tip)
	{
		try
		{
			// 初始化进度条Loading框
			if(null != deviceLoginProgressDialog)
			{
				// Dismiss a mask still on screen before the reference is replaced; otherwise the
				// old one would stay visible with nothing left pointing at it.
				if( deviceLoginProgressDialog.isShowing())
				{
					deviceLoginProgressDialog.dismiss();
				}
			}
			deviceLoginProgressDialog = CustomProgress.show(context, tip, false, null, true);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * 是否显示投屏端登录时的遮罩页面
	 */
	public static boolean isShowDeviceLoginProgressDialog()
	{
		if(null != deviceLoginProgressDialog && deviceLoginProgressDialog.isShowing())
		{
			return true;
		}
		return false;
	}

	/**
	 * 隐藏投屏端登录时的遮罩页面
	 */
	public static void dismissDeviceLoginProgressDialog()
	{
		try
		{
			if(null != deviceLoginProgressDialog)
			{
				if( deviceLoginProgressDialog.isShowing())
				{
					deviceLoginProgressDialog.dismiss();
				}
			}
			// Cleared even when the mask was not showing, so the query reports false and the next
			// show starts fresh.
			deviceLoginProgressDialog = null;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * 显示投屏编辑页面遮罩页
	 * @param context  上下文
	 * @param tip  显示的文字
	 */
	public static void showDisplayControlDialog(Context context,String tip)
	{
		try
		{
			// Same replace-then-show order as the device-login mask.
			if(null != displayControlDialog)
			{
				if( displayControlDialog.isShowing())
				{
					displayControlDialog.dismiss();
				}
			}
			displayControlDialog = CustomProgress.show(context, tip, false, null, true);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * 隐藏投屏编辑页面遮罩页
	 */
	public static void dismissDisplayControlDialog()
	{
		try
		{
			if(null != displayControlDialog)
			{
				if( displayControlDialog.isShowing())
				{
					displayControlDialog.dismiss();
				}
			}
			displayControlDialog = null;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * 显示确认对话框
	 */
	public static void showConfirmDialog(Context context, int messageId, int buttonTextId,
										 final OnClickDialogBtnListenner listenner, final boolean isNeedShowCancelButton)
	{
		try
		{
			// Resolve both string resources, then delegate to the String overload; a bad resource
			// id is caught below and only printed.
			String message = context.getString(messageId);
			String reviewAgreeBtnTheme = context.getString(buttonTextId);
			showConfirmDialog(context, message, reviewAgreeBtnTheme,  listenner, isNeedShowCancelButton);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * 显示确认对话框
	 */
	public static void showConfirmDialog(Context context, String message, String buttonText,
										 final OnClickDialogBtnListenner listenner, final boolean isNeedShowCancelButton)
	{
		try
		{
			View layout = LayoutInflater.from(context).inflate(R.layout.dialog_no_title_no_cancelbtn, null);
			TextView mainTextView = layout.findViewById(R.id.dc_dialog_message);
			mainTextView.setText(message);

			Button positiveTv = layout.findViewById(R.id.dwc_positiveButton);
			AlertDialog.Builder build = new AlertDialog.Builder(context);
			// The flag only decides whether the dialog can be cancelled with back; this method
			// wires no cancel button whatever its value.
			build.setCancelable(isNeedShowCancelButton);
			final AlertDialog dialog = build.show();
			dialog.setContentView(layout);
			// Width is 311 scaled by KBActivity.density, e.g. 311 × 2.0 = 622 px at density 2.0;
			// -2 is WindowManager.LayoutParams.WRAP_CONTENT, so the height follows the content.
			dialog.getWindow().setLayout((int) (311.0f * KBActivity.density), -2);
			if (positiveTv != null)
			{
				positiveTv.setText(buttonText);
					positiveTv.setOnClickListener(new View.OnClickListener()
					{
						@Override
						public void onClick(View v)
						{
							// The listener runs before the dismiss; with a null listener a click
							// neither reports nor dismisses.
							if(null != listenner)
							{
								listenner.onClickDialogBtn(OnClickDialogBtnListenner.CONFIRM_BUTTON_ID);
								dialog.dismiss();
							}
						}
					});
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * 显示询问对话框
	 */
	public static void showAskDialog(Context ctx, int titleID, int messageID, int confirmBtnTextId, int cancelBtnTextId, final OnClickDialogBtnListenner listenner, final boolean isNeedShowCancelButton)
	{
		try
		{
			View view = LayoutInflater.from(ctx).inflate(R.layout.title_nomal_dialog, null);
			TextView titleTextView = view.findViewById(R.id.tnd_tv_title);
			titleTextView.setText(ctx.getString(titleID));

			TextView mainTextView = view.findViewById(R.id.tnd_tv_dialog_message);
			mainTextView.setText(ctx.getString(messageID));

			Button btnCancle = view.findViewById(R.id.tnd_btn_cancel);
			btnCancle.setText(ctx.getString(cancelBtnTextId));

			Button btnOk = view.findViewById(R.id.tnd_btn_confirm);
			btnOk.setText(ctx.getString(confirmBtnTextId));

			AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
			builder.setView(view);
			builder.setCancelable(isNeedShowCancelButton);
			askDialog = builder.create();

				btnCancle.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						// As with the confirm dialog, a click with no listener does nothing.
						if (null != listenner)
						{
							listenner.onClickDialogBtn(OnClickDialogBtnListenner.CANCEL_BUTTON_ID);
							askDialog.dismiss();
						}
					}
				});
			btnOk.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					if (null != listenner)
					{
						listenner.onClickDialogBtn(OnClickDialogBtnListenner.CONFIRM_BUTTON_ID);
						askDialog.dismiss();
					}
				}
			});


			askDialog.show();
			// Size is set after show(): 300 by 165, passed through setDialogSize.
			askDialog.getWindow().setAttributes(setDialogSize(askDialog,ctx,300,165));
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Converts width and height with ScreenUtil.dip2px into the window's own attributes object and
	 * returns that same object, which the caller hands back to setAttributes.
	 */
	public static WindowManager.LayoutParams setDialogSize(AlertDialog mAlertDialog, Context context, int width, int height)
	{
		WindowManager.LayoutParams layoutParam = mAlertDialog.getWindow().getAttributes();

		layoutParam.width = ScreenUtil.dip2px(context, width);
		layoutParam.height = ScreenUtil.dip2px(context, height);

		return layoutParam;
	}

	/**
	 * Click callback for these dialogs: the confirm buttons pass CONFIRM_BUTTON_ID and the ask
	 * dialog's cancel button passes CANCEL_BUTTON_ID.
	 */
	public interface OnClickDialogBtnListenner
	{
		/**
		 * 确认按钮
		 */
		 int CONFIRM_BUTTON_ID = 1;
		/**
		 * 取消按钮
		 */
		 int CANCEL_BUTTON_ID = 2;
		/**
		 * 隐私政策
		 */
		 int PRIVACY_POLICY_ID = 3;
		/**
		 * 服务协议
		 */
		 int SERVICE_AGREEMENT_ID = 4;
		/**
		 * 当前点击的按钮id
		 */
		 void onClickDialogBtn(int btnID);
	}
}
