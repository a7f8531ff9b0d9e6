package com.calmetia.univiewkeyboard.activity;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import com.calmetia.univiewkeyboard.BaseActivity;
import com.calmetia.univiewkeyboard.R;
import com.calmetia.univiewkeyboard.annotation.BindEventBus;
import com.calmetia.univiewkeyboard.databinding.ActivityDisplayControlBinding;
import com.calmetia.univiewkeyboard.decoderapp.elyt.bean.ScenePoolBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.ChannelInfoBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.SceneInfoBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.SequenceInfoBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.TVWallInfoBean;
import com.calmetia.univiewkeyboard.decoderapp.operation.constant.EventConstant;
import com.calmetia.univiewkeyboard.decoderapp.operation.constant.PublicConstant;
import com.calmetia.univiewkeyboard.decoderapp.operation.manager.DeviceManager;
import com.calmetia.univiewkeyboard.decoderapp.operation.manager.NodeDataManager;
import com.calmetia.univiewkeyboard.decoderapp.operation.util.DialogUtil;
import com.calmetia.univiewkeyboard.decoderapp.operation.util.LogUtil;
import com.calmetia.univiewkeyboard.decoderapp.view.adapter.SceneListAdapter;
import com.calmetia.univiewkeyboard.decoderapp.view.adapter.ScenepoolListAdapter;
import com.calmetia.univiewkeyboard.decoderapp.view.adapter.WallListViewAdapter;
import com.calmetia.univiewkeyboard.decoderapp.view.custom.PaneScreenView;
import com.calmetia.univiewkeyboard.decoderapp.view.pulltorefreshlib.PullToRefreshBase;
import com.calmetia.univiewkeyboard.kb.KbHandle;
import com.calmetia.univiewkeyboard.tools.EventMsg;
import com.calmetia.univiewkeyboard.tools.YunPztTool;
import com.calmetia.univiewkeyboard.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BindEventBus
public class DisplayControlActivity extends BaseActivity
		implements EventConstant, PublicConstant{
	private ActivityDisplayControlBinding binding;

	private int currentTab;
	private ChannelInfoBean controlChannel;
	private SceneInfoBean editScene;
	private ScenePoolBean editScenePoll;
	private List<TVWallInfoBean> tvWallList = new ArrayList<TVWallInfoBean>();
	private TVWallInfoBean curTVWallInfoBean;
	private ScenepoolListAdapter scenepoolListAdapter;
	private WallListViewAdapter wallListAdapter;
	private SceneListAdapter sceneListAdapter;
	private YunPztTool yunPztTool;
	private Activity activity;
	private int isPTZ = 0;
	private int TabModel;
	private int wndRoaming;
	private String PTZChannelInfo;
	/**
	 * Static, so the value is shared by every instance of this activity. Tag 40979 sets it from
	 * the event payload, and tag 40986 resets it to 100 whenever no pane has focus.
	 */
	private static int changeSliceScreen = 1;

	private void setNavViewStatus(int titleText, int titleVisible, int leftImg,
								  int leftImgVisible, int rightImg, int rightImgVisible){
		binding.nav.navTitle.setText(titleText);
		binding.nav.navLeftImg.setImageResource(leftImg);
		binding.nav.navRightImg.setImageResource(rightImg);
		binding.nav.navTitle.setVisibility(titleVisible);
		// the wall list takes the title's place when the title is hidden
		if (titleVisible == View.VISIBLE){
			binding.nav.wallList.setVisibility(View.GONE);
		}else{
			binding.nav.wallList.setVisibility(View.VISIBLE);
		}

		binding.nav.navLeftImgLayout.setVisibility(leftImgVisible);
		binding.nav.navRightImgLayout.setVisibility(View.VISIBLE);
	}
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(EventMsg eventMsg){
		switch (eventMsg.getTag()){
			case 1:// call preset
				if (yunPztTool != null) {
					PaneScreenView paneScreenView = binding.drawingPaper.getFocusBindPane();
					if (paneScreenView != null) {
						String keyValue = eventMsg.getS();
						yunPztTool.callPreset(keyValue);
					}
				}
				// This keyboard command is sent even when there is no PTZ tool or no focused pane,
				// so the preset itself may be skipped.
				KbHandle.INSTANCE.kbCmdHandle(120);
				break;
			case 4:// set preset
				if (yunPztTool != null) {
					PaneScreenView paneScreenView = binding.drawingPaper.getFocusBindPane();
					if (paneScreenView != null) {
						String keyValue = eventMsg.getS();
						yunPztTool.setPreset(keyValue);
					}
				}
				KbHandle.INSTANCE.kbCmdHandle(120);
				break;
			case 315:
				editScenePoll = (ScenePoolBean) eventMsg.getO();
				setScenePoolBarStatus(false,true);
				setScenePoolListHeight(120, PullToRefreshBase.Mode.DISABLED);
				break;
			case 316:
				setScenePoolBarStatus(true,false);
				setScenePoolListHeight(63, PullToRefreshBase.Mode.DISABLED);
				break;
			case 318:
				setScenePoolBarStatus(false,true);
				setScenePoolListHeight(63, PullToRefreshBase.Mode.DISABLED);
				scenepoolListAdapter.setSceneDeleteLable(false);
				scenepoolListAdapter.setListEmpty();
				scenepoolListAdapter.setCheckBox(false,false);
				initMVCForScenepoll();
				LogUtil.d(true,"dcapp== scene poll delete: refresh= ");
				break;
			case 320:// tv wall operate
				// The payload must be a non-null Integer. Unboxing null throws, and any other type
				// fails the cast. The same holds for tags 40965, 40964, 40979, 40985, 40987 and
				// 40995.
				int state = (Integer) eventMsg.getO();
				// With no wall selected, the first wall becomes current. An empty list leaves it
				// null, so the current wall ID is not pushed to DeviceManager.
				if (curTVWallInfoBean == null){
					if (tvWallList.size() > 0){
						curTVWallInfoBean = tvWallList.get(0);
						getWndRoaming(true);
					}
				}
				if (curTVWallInfoBean != null) {
					DeviceManager.setCurrentTVWallID(curTVWallInfoBean.getTvWallID());
				}
				// 1: only refresh the wall list adapter
				if (state == 1) {
					if (wallListAdapter != null) {
						wallListAdapter.setData(tvWallList, curTVWallInfoBean);
					}
				} else {
					DeviceManager.getInstance().refreshTVWallAll();
					// State 2 shows the wall list. Any other state except 1 hides it.
					showWallList(state == 2,null,false);
					drawViews();
				}
				break;
			case 10001:
				initTvWall(true);
				break;
			case 10002:
				startWallAddActivity(false);
				break;
			case 40970:
				LogUtil.printDebug("onEvent NODE_INFO_UPDATE to refreshData");
				NodeDataManager.getInstance().refreshData();
				break;
			case 40969:
				initMVCForChannel();
				break;
			case 40971:
				initMVCForSequence();
				break;
			case 40972:
				initMVCForScene();
				break;
			case 40973:
				drawViews();
				LogUtil.printDebug("TabModel " + TabModel + " RESOURCE_Scenes_Sequence 8");
				if (TabModel == 8) {
					initMVCForScenepoll();
				}
				break;
			case 40978:
				updateScene();
				break;
			case 40965:// device login result
				int loginRet = (Integer) eventMsg.getO();
				if(0 == loginRet){
					DialogUtil.dismissDeviceLoginProgressDialog();
					initMVCForChannel();
					initMVCForSequence();
					initMVCForScene();
					// The lists are re-initialised on the main thread first. Only then does this
					// thread close all play views and re-query the current scene detail, in that
					// order.
					new Thread(new Runnable() {
						@Override
						public void run() {
							LogUtil.e(true,"LOGIN_DEVICE_UPDATE");
							if (binding.drawingPaper != null){
								binding.drawingPaper.closeAllPlayView();
							}
							DeviceManager.getInstance().queryCurrentSceneDetailInfoEx(true);
						}
					}).start();
				}else{
					// Code 11201 shows the password error. Every other non-zero code shows the
					// generic login error.
					if(11201 == loginRet){
						ToastUtil.showToastOnTaskThread(activity, R.string.pwd_err);
					}else{
						ToastUtil.showToastOnTaskThread(activity, R.string.login_device_error);
					}
				}
				break;
			case 40964:
				// This loginRet is the local declared in case 40965. Both cases share the switch's
				// scope, so removing or moving that case breaks this one. The value is reassigned
				// here, so it never carries over from the other case.
				loginRet = (Integer) eventMsg.getO();
				LogUtil.printDebug("EventConstant.LOGIN_DEVICE_END loginRet: " + loginRet);
				if(0 == loginRet){
					setNavViewStatus(R.string.add_wall,View.GONE,R.mipmap.menu,View.VISIBLE,R.mipmap.add3,View.VISIBLE);
					DialogUtil.dismissDeviceLoginProgressDialog();
				}else{
					if(11201 == loginRet){
						ToastUtil.showToastOnTaskThread(activity, R.string.pwd_err);
					}else{
						ToastUtil.showToastOnTaskThread(activity, R.string.login_device_error);
					}
				}
				break;
			case 40977:
				sceneListAdapter.notifyDataSetChanged();
				reRefreshWall(1000);
				new Thread(new Runnable() {
					@Override
					public void run() {
						if (binding.drawingPaper != null){
							binding.drawingPaper.closeAllPlayView();
						}
						DeviceManager.getInstance().queryCurrentSceneDetailInfoEx(false);
					}
				}).start();
				break;
			case 40979:
				changeSliceScreen = (Integer) eventMsg.getO();
				break;
			case 40980:
				controlChannel = (ChannelInfoBean) eventMsg.getO();
				// PTZ is enabled only for a non-zero channel ID with ptzSupported equal to 1.
				// Otherwise the PTZ flag is also cleared to 0. A null payload throws here.
				if (controlChannel.getChannelID() != 0 && controlChannel.getPtzSupported() == 1) {
					binding.toolbar.ptz.setEnabled(true);
				} else {
					binding.toolbar.ptz.setEnabled(false);
					isPTZ = 0;
				}
				LogUtil.e(true,"dcapp== ptz: " + controlChannel.getPtzSupported());
				break;
			case 40994:
				ToastUtil.showToastOnTaskThread(activity,R.string.network_err);
				// falls through: also close all play views
			case 40983:
				new Thread(new Runnable() {
					@Override
					public void run() {
						if (binding.drawingPaper != null){
							binding.drawingPaper.closeAllPlayView();
						}
					}
				}).start();
				break;
			case 40984:
				clickCloseAll();
				autoUpBindSequence((SequenceInfoBean) eventMsg.getO());
				break;
			case 40985:
				{
				int ret = (Integer) eventMsg.getO();
				errorCodeProcess(ret);
			}
			break;
			case 40986:
				// PTZ closes when the focused PTZ channel is missing or has a uuid of 0 or less.
				// With a valid channel, it closes only if PTZChannelInfo is non-empty and differs
				// from that channel's info. An empty PTZChannelInfo leaves PTZ open.
				if (binding.drawingPaper.getPtzChannel() != null
						&& binding.drawingPaper.getPtzChannel().getUuid() > 0){
					if(!TextUtils.isEmpty(PTZChannelInfo)
							&& !PTZChannelInfo.equals(binding.drawingPaper.getPtzChannel().getChannelInfo())) {
						closePtz();
					}
				}else{
					closePtz();
				}
				if (binding.drawingPaper.isFocusExist()){
					binding.toolbar.closeWindow.setEnabled(true);
					binding.toolbar.pane.setEnabled(true);
					binding.toolbar.unbind.setEnabled(binding.drawingPaper.isFocusBind());
					PaneScreenView paneScreenView = binding.drawingPaper.getFocusBindPane();
					if (paneScreenView != null && paneScreenView.getChannelInfoBean() != null) {
						focusPlayOverlayout(paneScreenView, false, -1);
					}
				}else{
					binding.toolbar.closeWindow.setEnabled(false);
					binding.toolbar.pane.setEnabled(false);
					binding.toolbar.unbind.setEnabled(false);
					changeSliceScreen = 100;
				}
				break;
			case 40989:// scene edit
				// The edit target is replaced only by a SceneInfoBean payload. Any other payload
				// keeps the previous editScene while the edit bar still opens.
				if (eventMsg.getO() != null && eventMsg.getO() instanceof SceneInfoBean){
					editScene = (SceneInfoBean) eventMsg.getO();
				}
				setSceneBarStatus(false,true);
				setSceneListHeight(115, PullToRefreshBase.Mode.DISABLED);
				break;
			case 40981:// scene delete done
				setSceneBarStatus(false,false);
				setSceneListHeight(0, PullToRefreshBase.Mode.PULL_FROM_START);
				sceneListAdapter.setSceneDeleteLable(false);
				sceneListAdapter.setListEmpty();
				sceneListAdapter.setCheckBox(false, false);
				refreshScene();
				LogUtil.e(true,"dcapp== scene delete: refresh= ");
				break;
			case 40982:
				setSceneBarStatus(true,false);
				setSceneListHeight(63, PullToRefreshBase.Mode.DISABLED);
				break;
			case 40990:
				if (sceneListAdapter.isSceneEditLable()) {
					sceneEditDimiss();
				}
				break;
			case 40988:
				LogUtil.w(true,"resource_change");
				refreshChannel();
				break;
			case 40987:
				boolean enableTVWall = (Boolean) eventMsg.getO();
				showWallList(enableTVWall, null, false);
				drawViews();
				break;
			case 40995:
				int type = (Integer) eventMsg.getO();
				// Type 1 allows execute only, and type 2 allows cancel only. Any other value
				// disables both.
				if (type == 1) {
					binding.splicingTools.splicingCancel.setEnabled(false);
					binding.splicingTools.splicingExecute.setEnabled(true);
				} else if (type == 2) {
					binding.splicingTools.splicingCancel.setEnabled(true);
					binding.splicingTools.splicingExecute.setEnabled(false);
				} else {
					binding.splicingTools.splicingCancel.setEnabled(false);
					binding.splicingTools.splicingExecute.setEnabled(false);
				}
				break;
			case 40996:
				clickSplicingClose();
				break;
			default:
				break;
		}
	}

	/**
	 * Every tab is first reset to the unselected colour with its list hidden, then the tab for
	 * tabMode is highlighted. Only 1, 2, 3 and 8 select a tab. For any other value TabModel is
	 * still stored, but currentTab is unchanged and all lists stay hidden.
	 */
	private void initResourceTabs(int tabMode){
		int color1 = getResources().getColor(R.color.col31, null);
		int color2 = getResources().getColor(R.color.col32, null);
		int color3 = getResources().getColor(R.color.col1, null);
		TabModel = tabMode;
		binding.videoChannel.setTextColor(color2);
		binding.pollRes.setTextColor(color2);
		binding.scenesRes.setTextColor(color2);
		binding.chlLine.setBackgroundColor(color3);
		binding.pollLine.setBackgroundColor(color3);
		binding.scenesLine.setBackgroundColor(color3);
		binding.scenespollRes.setTextColor(color2);
		binding.scenespollLine.setBackgroundColor(color3);
		binding.scenespollListLayout.setVisibility(View.GONE);
		binding.videoChlListLayout.setVisibility(View.GONE);
		binding.sequenceListLayout.setVisibility(View.GONE);
		binding.sceneListLayout.setVisibility(View.GONE);
		setSceneBarStatus(false,false);
		setChannelUpAllLay(false);
		setSceneListHeight(0, PullToRefreshBase.Mode.PULL_FROM_START);
		if (tabMode == 1){
			currentTab = 1;
			binding.videoChannel.setTextColor(color1);
			binding.chlLine.setBackgroundColor(color1);
			binding.videoChlListLayout.setVisibility(View.VISIBLE);
			setChannelUpAllLay(true);
			setScenePoolBarStatus(false,false);
		}else if (tabMode == 2){
			currentTab = 2;
			binding.pollRes.setTextColor(color1);
			binding.pollLine.setBackgroundColor(color1);
			binding.sequenceListLayout.setVisibility(View.VISIBLE);
			setScenePoolBarStatus(false,false);
		}else if (tabMode == 3){
			currentTab = 3;
			binding.scenesRes.setTextColor(color1);
			binding.scenesLine.setBackgroundColor(color1);
			binding.sceneListLayout.setVisibility(View.VISIBLE);
			// The scene list is cleared and delete marks are dropped before refreshScene reloads
			// it.
			sceneListAdapter.setSceneDeleteLable(false);
			sceneListAdapter.setListEmpty();
			refreshScene();
		}else if (tabMode == 8){
			currentTab = 8;
			binding.scenespollRes.setTextColor(color1);
			binding.scenespollLine.setBackgroundColor(color1);
			binding.scenespollListLayout.setVisibility(View.VISIBLE);
			initMVCForScenepoll();
		}
	}

	/**
	 * Configures the toolbar from the window roaming mode. A negative mode returns before any
	 * toolbar change. Mode 0 shows splicing and reorder, hides the open, close and lock controls,
	 * and makes panes unmovable. Modes 1 and 2 do the reverse. Any other positive mode skips both
	 * branches but still resets the shared buttons below.
	 */
	public void initToolbarDisplay(){
		wndRoaming = getWndRoaming(false);
		if (wndRoaming < 0){
			LogUtil.printDebug("get wndRoaming is fail");
			return;
		}
		else{
			// The login handle is passed on only when positive.
			if (0 < DeviceManager.getInstance().getUsingDevice().getLoginHandle()){
				binding.drawingPaper.setLoginHandle(DeviceManager.getInstance().getUsingDevice().getLoginHandle());
			}
			String sn = DeviceManager.getInstance().getUsingDevice().getDeviceBaseInfo().getHardwareSerialNum();
			String devname =DeviceManager.getInstance().getUsingDevice().getDeviceBaseInfo().getDeviceName();
			LogUtil.e(true,"dcapp=== roam : " + wndRoaming);
			LogUtil.printDebug("get wndRoaming is ok: " + wndRoaming+" ip "+ DeviceManager.getInstance().getUsingDevice().getLoginIp() +" sn " + sn+" devname "+devname);
		}
		if (0 == wndRoaming)
		{
			binding.toolbar.closeWindowLayout.setVisibility(View.GONE);
			binding.toolbar.topSettingLayout.setVisibility(View.GONE);
			binding.toolbar.bottomSettingLayout.setVisibility(View.GONE);
			binding.toolbar.closeAllWindowLayout.setVisibility(View.GONE);

			binding.toolbar.singleOpenWindowLayout.setVisibility(View.GONE);
			binding.toolbar.batchOpenWindowLayout.setVisibility(View.GONE);

			binding.toolbar.splicingLayout.setVisibility(View.VISIBLE);
			binding.toolbar.reorderLayout.setVisibility(View.VISIBLE);
			binding.drawingPaper.setMovable(false);

			binding.toolbarRootLayout.findViewById(R.id.bottom_lock_layout).setVisibility(View.GONE);
			binding.toolbarRootLayout.findViewById(R.id.lock_layout).setVisibility(View.GONE);

		}
		else if (1 == wndRoaming || 2 == wndRoaming)
		{
			binding.toolbar.closeAllWindow.setEnabled(true);
			binding.toolbar.singleOpenWindow.setEnabled(true);
			binding.toolbar.batchOpenWindow.setEnabled(true);

			binding.toolbar.closeAllWindowLayout.setVisibility(View.VISIBLE);
			binding.toolbar.closeWindow.setVisibility(View.VISIBLE);
			binding.toolbar.closeWindowLayout.setVisibility(View.VISIBLE);
			binding.toolbar.topSettingLayout.setVisibility(View.VISIBLE);
			binding.toolbar.bottomSettingLayout.setVisibility(View.VISIBLE);

			binding.toolbar.splicingLayout.setVisibility(View.GONE);
			binding.toolbar.reorderLayout.setVisibility(View.GONE);
			binding.drawingPaper.setMovable(true);

			binding.toolbarRootLayout.findViewById(R.id.bottom_lock_layout).setVisibility(View.VISIBLE);
			binding.toolbarRootLayout.findViewById(R.id.lock_layout).setVisibility(View.VISIBLE);

			binding.toolbar.singleOpenWindowLayout.setVisibility(View.VISIBLE);
			binding.toolbar.batchOpenWindowLayout.setVisibility(View.VISIBLE);
		}

		// In every mode these buttons start disabled. Tag 40986 later enables close, pane and
		// unbind once a pane has focus.
		binding.toolbar.pane.setVisibility(View.VISIBLE);
		binding.toolbar.pane.setEnabled(false);
		binding.toolbar.clarity.setVisibility(View.VISIBLE);
		binding.toolbar.clarity.setEnabled(false);
		binding.toolbar.unbind.setEnabled(false);
		binding.toolbar.ptz.setEnabled(false);
		binding.toolbar.closeWindow.setEnabled(false);

		// The drawing paper receives the mode only after the toolbar is set, and never when the
		// lookup failed.
		binding.drawingPaper.setWndRoaming(wndRoaming);

		binding.toolbar.polling.setEnabled(true);
		binding.toolbar.live.setEnabled(true);
		binding.toolbar.clarity.setTextColor(getResources().getColor(R.color.col27, null));

	}

}
