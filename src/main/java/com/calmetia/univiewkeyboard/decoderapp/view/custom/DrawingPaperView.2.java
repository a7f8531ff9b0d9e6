package com.calmetia.univiewkeyboard.decoderapp.view.custom;

import android.app.Activity;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import com.calmetia.univiewkeyboard.R;
import com.calmetia.univiewkeyboard.db.DBORMTool;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.TVWallInfoBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.WindowInfoBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.ZoomInfoBean;
import com.calmetia.univiewkeyboard.decoderapp.operation.constant.EventConstant;
import com.calmetia.univiewkeyboard.decoderapp.operation.constant.SDKInfoConstant;
import com.calmetia.univiewkeyboard.decoderapp.operation.manager.DeviceManager;
import com.calmetia.univiewkeyboard.decoderapp.operation.util.LogUtil;
import com.calmetia.univiewkeyboard.decoderapp.view.adapter.ChannelListenser;
import com.calmetia.univiewkeyboard.decoderapp.view.adapter.SequenceListAdapter;
import com.calmetia.univiewkeyboard.decoderapp.view.adapter.WallAddAdapter;
import com.calmetia.univiewkeyboard.utils.ToastUtil;
import com.calmetia.univiewkeyboard.utils.UiThreadExecutor;

import java.util.ArrayList;
import java.util.List;

public class DrawingPaperView extends RelativeLayout implements View.OnDragListener,View.OnTouchListener , WindowBlockView.OnWindowClickListener,View.OnLongClickListener,SequenceListAdapter.SequenceListenser, WallAddAdapter.VideoOutListener,ChannelListenser,SDKInfoConstant,EventConstant{

		public static int GESTURE_MODE_NONE = 0;
		public static int GESTURE_MODE_DRAG = 1;
		public static int GESTURE_MODE_DOUBLE_ZOOM = 2;
		public static int WINDOW_MODE_SINGLECLICK = 3; // 窗口单击
		public static int WINDOW_MODE_ZOOM = 4; // 窗口缩放
		public static int SCREEN_MODE_ZOOM = 5; // 分屏缩放
		public static int WINDOW_MODE_SHAPE_CHANGE = 6;//窗口改变形状
		/**
		 * This is static and non-final, so the mode is shared by every instance of this view.
		 */
		public static int modifyWindow_Mode = 0; // 初始状态
		private static boolean isMoving = false;
		private PaneScreenView controlPaneView;
		private WindowBlockView controlWindow;//点击的WindowBlockView
		private WallBlockView controlWallBlockView;
		private View focusView;
		private int initX;
		private int initY;
		private int justBoardHeight;
		private int justBoardWidth;
		private int lastTouchX;
		private int lastTouchY;
		private Activity mContext;
		private int pageHeight;
		private int pageViewX;
		private int pageViewY;
		private int pageWidth;
		private TVWallInfoBean tvWallInfoBean;
		private int controlPaneID=0;
		private int pointStatus=0;//0代表点在墙上，1代码点在窗口上
		private int gestureMode = GESTURE_MODE_NONE;
		private boolean isCreateWall = false;
		private List<WallBlockView> wallBlockList = new ArrayList<>();
		private List<WindowBlockView> windowBlockList = new ArrayList<>();
		private List<WindowBlockView> clickWindowList=new ArrayList<>();


	@Override
		public void onDoubleClick(WindowBlockView windowBlockView) {

				// Windows with lock status 0 never snap or restore.
				if(windowBlockView==null || windowBlockView.getLockStatus()==0){
					return;
				}
				//复原初始矩阵 or 重置初始矩阵
				if (windowBlockView.isHasInitSize()){
					windowBlockView.setHasInitSize(false);
					windowBlockView.recoverSizeEx();
				}else{
					//获取窗口改变前的坐标信息
					int[] e = new int[2];
					windowBlockView.getLocationOnScreen(e);
					int l = e[0];//左上
					int t = e[1];//左上
					int r = l + windowBlockView.getWidth();//右下
					int b = t + windowBlockView.getHeight();//右下

					WallBlockView lefttopwall = null;
					WallBlockView rightbottomwall = null;

					//设置左上角坐标对应矩阵位置
					for (int i = wallBlockList.size()-1; i>=0; i--){
						WallBlockView wallBlockView = wallBlockList.get(i);
						if (isPointInsideViewOrOnBoundary(l,t,wallBlockView)){
							lefttopwall = wallBlockView;
							break;
						}
					}
					//设置右下角坐标对应矩阵位置
					for (WallBlockView wallBlockView:wallBlockList){
						if (isPointInsideViewOrOnBoundary(r,b,wallBlockView)){
							rightbottomwall = wallBlockView;
							break;
						}
					}

					LogUtil.i(true, "dcapp----" + "onDoubleClick....");
					if((lefttopwall==null||rightbottomwall==null)){
						return;
					}
					// If the window already spans exactly these wall blocks, nothing is recorded
					// and hasInitSize stays false, so a later double click still tries to snap
					// rather than restore.
					if (windowBlockView.getL() == lefttopwall.getL()
							&& windowBlockView.getT() == lefttopwall.getT()
							&& windowBlockView.getR() == rightbottomwall.getR()
							&& windowBlockView.getB() == rightbottomwall.getB()
							){
						return;
					}


					int newL = lefttopwall.getL();
					int newT = lefttopwall.getT();
					int newR = rightbottomwall.getR();
					int newB = rightbottomwall.getB();

					LogUtil.i(true, "dcapp----" + "onDoubleClickCallback, newL = " + newL + ", newT = " + newT + ", newR = " + newR + ", newB = " + newB + ", l = " + l + ", t = " + t + ", r = " + r + ", b = " + b);


					// The initial size must be recorded before the setters below overwrite
					// L/T/R/B, or recoverSizeEx has nothing to restore.
					windowBlockView.setHasInitSize(true);
					windowBlockView.recordInitSize();

					// Size comes from the snapped edges. For example, newL 0 and newR 960 give a
					// width of 960.
					windowBlockView.setWindowBlockWidth(newR-newL);
					windowBlockView.setWindowBlockHeight(newB-newT);
					windowBlockView.setL(newL);
					windowBlockView.setT(newT);
					windowBlockView.setR(newR);
					windowBlockView.setB(newB);

					windowBlockView.changeLayout(newL, newT, newR, newB, false);

					if(((PaneScreenView) windowBlockView.getPaneScreenList().get(0)).getmPlayView()!=null){
						ViewGroup parent = (ViewGroup) ((PaneScreenView) windowBlockView.getPaneScreenList().get(0)).getMsurface().getParent();
						RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) parent.getLayoutParams();
						params.setMargins(1,1,1,1);
						parent.setLayoutParams(params);
					}

				}

		}


	// 处理触摸的 ACTION_DOWN、ACTION_UP、ACTION_MOVE
	private void touchDown(MotionEvent event){

			initX = (int)event.getRawX();
			initY = (int)event.getRawY();
			// When isCreateWall is set, setFocusWind runs and leaves the focus unchanged.
			if (isCreateWall){
				setFocusWind();
			}else {
				setFocusView();
			}
			lastTouchX = (int) event.getRawX();
			lastTouchY = (int) event.getRawY();

		LogUtil.i(true, "dcapp----" + "onTouchEvent down, initX = " + initX + "initY = " + initY +  "lastTouchX = " + lastTouchX +  "lastTouchY = " + lastTouchY);
	}

	private void touchUp(MotionEvent event){

			if(this.controlWindow==null)
				return;
			final WindowInfoBean windowInfoBean = this.controlWindow.getWindowInfoBean();
			if(windowInfoBean==null)return;
			// Without roaming support only pane zoom is sent. Window zoom and shape changes are
			// dropped, but the mode is still reset.
			if (DeviceManager.getInstance().getUsingDevice().getDeviceCapabilitySetBean().getWndRoaming() == 0) { // 不支持漫游，只支持修改分屏
				if (modifyWindow_Mode == SCREEN_MODE_ZOOM) {
					if(focusView instanceof PaneScreenView){
						// The third ZoomInfoBean argument is 1 when the pane is currently large
						// and 0 otherwise.
						if(this.controlWindow.isPaneScreenLarge()){
							DeviceManager.getInstance().ZoomWndOrScreen(new ZoomInfoBean(windowInfoBean.getWindowID(), 0, 1, ((PaneScreenView) focusView).getPaneScreenID()));
						}else{
							DeviceManager.getInstance().ZoomWndOrScreen(new ZoomInfoBean(windowInfoBean.getWindowID(), 0, 0, ((PaneScreenView) focusView).getPaneScreenID()));
						}
					}

				}
				modifyWindow_Mode = GESTURE_MODE_NONE;
				return;
			}
			if (modifyWindow_Mode == SCREEN_MODE_ZOOM) {
                LogUtil.i(true, "keyonechen_模式为分屏缩放");
                if (focusView instanceof PaneScreenView) {
                    LogUtil.i(true, "keyonechen 开始分屏缩放");
					if (this.controlWindow.isPaneScreenLarge()) {
						DeviceManager.getInstance().ZoomWndOrScreen(new ZoomInfoBean(windowInfoBean.getWindowID(), 0, 1, ((PaneScreenView) focusView).getPaneScreenID()));
					} else {
						DeviceManager.getInstance().ZoomWndOrScreen(new ZoomInfoBean(windowInfoBean.getWindowID(), 0, 0, ((PaneScreenView) focusView).getPaneScreenID()));
					}
                }
            } else if (modifyWindow_Mode == WINDOW_MODE_ZOOM) {
				if( this.controlWindow.getPaneScreenMode() == 100) {
					if(this.controlWindow.isHasInitSize()) {
						//要恢复的大小
						DeviceManager.getInstance().ZoomWndOrScreen(new ZoomInfoBean(windowInfoBean.getWindowID(), 1, 1, 0));
					}else{
						//要最大化
						DeviceManager.getInstance().ZoomWndOrScreen(new ZoomInfoBean(windowInfoBean.getWindowID(), 1, 0, 0));
					}
				}
            }
			else if(modifyWindow_Mode == WINDOW_MODE_SHAPE_CHANGE) {
				// L/T/R/B are in this view's layout coordinates and go through retX/retY before
				// being sent with command 0xffff.
				windowInfoBean.setWindowModifyCmd(0xffff);
				windowInfoBean.setWindowAreaTopLeftX(retX(this.controlWindow.getL()));
				windowInfoBean.setWindowAreaTopLeftY(retY(this.controlWindow.getT()));
				windowInfoBean.setWindowAreaBottomRightX(retX(this.controlWindow.getR()));
				windowInfoBean.setWindowAreaBottomRightY(retY(this.controlWindow.getB()));
				DeviceManager.getInstance().modifyWindowBlock(windowInfoBean);
            }
            // Every touch-up ends with the mode back at 0, the same value modifyWindow_Mode starts
            // with.
            modifyWindow_Mode = GESTURE_MODE_NONE;

	}

	private void touchMove(MotionEvent event){

		try {
			// isMoving is static, so one move in progress blocks moves in every instance of this
			// view until it is cleared.
			if(isMoving ){
				return;
			}
			if( controlWindow==null||controlWindow.getLockStatus()==0){
				return;
			}
			if(this.controlWindow.getPaneScreenList()!=null &&this.controlWindow.getPaneScreenList().size()>0){
				// A locked or playing first pane blocks the move. Only the playing case shows a
				// toast.
				if( ( (PaneScreenView)this.controlWindow.getPaneScreenList().get(0)).isLock ||    ((PaneScreenView)this.controlWindow.getPaneScreenList().get(0)).isPlay){
					if(((PaneScreenView)this.controlWindow.getPaneScreenList().get(0)).isPlay) {
						ToastUtil.showToast(mContext, R.string.This_window_is_playing_video);
					}
					return;
				}
			}
			isMoving = true;
			if (gestureMode == GESTURE_MODE_DRAG)
				moveControlWindow();
			else if (gestureMode == GESTURE_MODE_DOUBLE_ZOOM)
				zoomControlWindow(event);
			isMoving = false;
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Deprecated
	private void setFocusWind(){
	}
	public void recorderWindoesName(){

		UiThreadExecutor.runTask(new Runnable() {
			@Override
			public void run() {
				if(windowBlockList==null){
					return;
				}
				// This finds the smallest numeric name. Empty and non-numeric names are skipped,
				// and if none is numeric the numbering starts at 100000.
				int minName = 100000;
				for (int i = 0; i < windowBlockList.size(); i++) {
						if(windowBlockList.get(i).getWindowInfoBean()!=null) {
							String wname = windowBlockList.get(i).getWindowInfoBean().getWindowName();
							if (TextUtils.isEmpty(wname)) continue;
							int index = 0;
							try {
								index = Integer.parseInt(wname);
								if (index < minName) minName = index;
							} catch (NumberFormatException e) {
								e.printStackTrace();
							}
						}
				}

				// Windows are renumbered in list order from that minimum. For example, names "3",
				// "7" and "x" become 3, 4 and 5, and each rename sends its own 0x0010 command.
				for (int i = 0; i < windowBlockList.size(); i++) {
					if(windowBlockList.get(i).getWindowInfoBean()!=null){
						WindowInfoBean windowInfoBean = windowBlockList.get(i).getWindowInfoBean();
						windowInfoBean.setWindowName(""+minName);
						windowBlockList.get(i).setWindowNumberText(""+minName);
						windowInfoBean.setWindowModifyCmd(0x0010);
						DeviceManager.getInstance().modifyWindowBlock(windowInfoBean);
						minName++;
					}
				}
			}
		});
	}
	/**
	 * 初始录制窗口名称，锁定状态；分屏信息
	 */
	public void initWindoesData(){

		UiThreadExecutor.runTask(new Runnable() {
			@Override
			public void run() {
				if(windowBlockList==null){
					return;
				}

				for(WindowBlockView windowBlockView : windowBlockList){
					if(windowBlockView==null)continue;
					if(windowBlockView.getWindowInfoBean()!=null ){
						windowBlockView.setWindowNumberText(windowBlockView.getWindowInfoBean().getWindowName());
						// The lock key is the decoder IP, wall ID and window block ID joined with
						// no separator. Only the exact stored value "true" restores the lock.
						String head = tvWallInfoBean.getDecodeIP()+tvWallInfoBean.getTvWallID()+windowBlockView.getWindowBlockID();
						String isLock = DBORMTool.getInstance(getmContext()).getVelFromKey(head);

						if(!TextUtils.isEmpty(isLock)&&isLock.equals("true")){
							windowBlockView.setIslock(true,head);
						}
					}

					if(windowBlockView.getPaneScreenList()==null)continue;
					for(int i=0;i<windowBlockView.getPaneScreenList().size();i++){
						if(windowBlockView.getPaneScreenList().get(i)==null)continue;
						// Only the first pane shows the window name; the other panes are blanked.
						if(i==0){
							if(windowBlockView.getWindowInfoBean()!=null){
								((PaneScreenView) windowBlockView.getPaneScreenList().get(i)).
										setWindows_Text(windowBlockView.getWindowInfoBean().getWindowName());
							}
						}else{
							((PaneScreenView) windowBlockView.getPaneScreenList().get(i)).setWindows_Text("");
						}
						boolean isNeedset = false;
						if(windowBlockView.getMbindWndSequenceBean()!=null){
							isNeedset = true;
						}
						if(((PaneScreenView) windowBlockView.getPaneScreenList().get(i)).getChannelInfoBean()!=null ){
							if(!TextUtils.isEmpty(((PaneScreenView) windowBlockView.getPaneScreenList().get(i)).getChannelInfoBean().getIp())) {
								isNeedset = true;
							}
						}
						if(isNeedset){
							if(((PaneScreenView) windowBlockView.getPaneScreenList().get(i)).getVisibility()==View.VISIBLE){
								((PaneScreenView) windowBlockView.getPaneScreenList().get(i)).setWindows_Text("");
								if(windowBlockView.getWindowInfoBean()!=null && i==0){
									((PaneScreenView) windowBlockView.getPaneScreenList().get(i)).
											setWindows_Text(windowBlockView.getWindowInfoBean().getWindowName());
								}
								if(((PaneScreenView) windowBlockView.getPaneScreenList().get(i)).getChannelInfoBean()!=null ){
									((PaneScreenView) windowBlockView.getPaneScreenList().get(i)).setState(1,((PaneScreenView) windowBlockView.getPaneScreenList().get(i)).getChannelInfoBean().getChannelName());
								}
							}
						}
						// A bound sequence name is set after the channel name, so it replaces the
						// channel name on visible panes.
						if(windowBlockView.getMbindWndSequenceBean()!=null&&((PaneScreenView) windowBlockView.getPaneScreenList().get(i)).getVisibility()==View.VISIBLE){
							((PaneScreenView) windowBlockView.getPaneScreenList().get(i)).setState(1,windowBlockView.getMbindWndSequenceBean().getName());
						}
					}
				}
				// Stream state is reset once, after every window has been processed.
				resetPaneStreamState();
			}
		});


	}
	//点击了WindowBlock的PreView
	private void setFocusView(){

			clickWindowList.clear();
			for (WindowBlockView windowBlockView : windowBlockList) {
				if (isPointInsideView(initX,initY,windowBlockView)){
						clickWindowList.add(windowBlockView);
				}
			}
			if(clickWindowList.size()==1){
				controlWindow = clickWindowList.get(0);
			}else if(clickWindowList.size()>1){
				// With overlapping hits, the highest window layer wins. On equal layers the
				// earlier window in the list is kept, because the test is strictly greater.
				int high = -1;
				WindowBlockView tempWindowBlockView = null;
				for(WindowBlockView windowBlockView : clickWindowList){
					WindowInfoBean windowInfoBean = windowBlockView.getWindowInfoBean();
					if(windowInfoBean.getWindowLayer()>high){
						high = windowInfoBean.getWindowLayer();
						tempWindowBlockView = windowBlockView;
					}
				}
				controlWindow = tempWindowBlockView;
			}else{
				return;
			}
			//WindowBlockView touch
			if (controlWindow!=null){
				setDragMode(initX, initY,controlWindow);  // 拖动的到的模式
				controlWindow.onClickWindowEx(initX,initY);

			}
			// Each touch-down starts a new thread that calls setTopMediaOverlay on the UI thread
			// 500 ms later.
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						Thread.sleep(500);
						UiThreadExecutor.runTask(new Runnable() {
							@Override
							public void run() {
								setTopMediaOverlay();
							}
						});
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}).start();


	}
	private void judgeWallWindow(int dragX, int dragY){

		setChildrenUnselected();

		// These placeholders replace the previous selection, so after this call the fields refer
		// to fresh views when nothing is hit.
		controlWallBlockView=new WallBlockView(mContext);
		controlWindow=new WindowBlockView(mContext);
		controlPaneView=new PaneScreenView(mContext);

		controlPaneID=0;
		pointStatus=0;

		WallBlockView wallBlockView=new WallBlockView(mContext);
		WindowBlockView windowBlockView=new WindowBlockView(mContext);
		PaneScreenView paneScreenView=new PaneScreenView(mContext);

		// This maps the drag point to screen space with the board centred in the page. For
		// example, pageViewX 0, dragX 50, pageWidth 1000 and justBoardWidth 800 give touchX 150.
		int touchX = pageViewX+dragX+(pageWidth-justBoardWidth)/2;
		int touchY = pageViewY+dragY+(pageHeight-justBoardHeight)/2;
		// Windows are checked before walls, and the first window in the list that contains the
		// point wins, regardless of layer.
		for(int i=0;i<windowBlockList.size();i++){
			windowBlockView=windowBlockList.get(i);
			//拿到窗口在屏幕上的坐标，看落点在不在该窗口上
			if(isPointInsideView(touchX,touchY,windowBlockView)){
				pointStatus=1;
				wallBlockView.setSelected(false);
				break;
			}
		}

		if(pointStatus==0){
			for(int i=0;i<wallBlockList.size();i++){
				wallBlockView=wallBlockList.get(i);
				if(isPointInsideView(touchX,touchY,wallBlockView)){
					// Only a bound wall block becomes selected, but any hit wall ends the search.
					if(wallBlockView.isIsbound())
					{
						wallBlockView.setSelected(true);
						controlWallBlockView=wallBlockView;
					}
					return;
				}
			}
		}else{

			controlWindow=windowBlockView;
			focusView=windowBlockView;
			// There is no break here, so when panes overlap the last matching pane in the list
			// becomes the focus.
			for(int j=0;j<controlWindow.getPaneScreenList().size();j++){
				paneScreenView=(PaneScreenView) controlWindow.getPaneScreenList().get(j);
				if(isPointInsideView(touchX,touchY,paneScreenView)){
					controlPaneID=paneScreenView.getPaneScreenID();
					controlPaneView=paneScreenView;
					focusView=paneScreenView;
					paneScreenView.setSelected(true);
				}
			}
		}
	}

	/**
	 * The bounds are strict, so a point exactly on an edge is outside. Coordinates are absolute
	 * screen positions, as produced by getRawX/getRawY.
	 */
	private boolean isPointInsideView(float x, float y, View view) {
		int location[] = new int[2];
		view.getLocationOnScreen(location);

		int viewX = location[0];
		int viewY = location[1];
		return (x > viewX && x < (viewX + view.getWidth())
				&& y > viewY && y < (viewY + view.getHeight()));
	}
	/**
	 * This uses the stored L/T rather than the on-screen location. Views of any other type never
	 * match.
	 */
	private boolean isPointInsideViewRelatively(float x, float y, View view) {
		int viewX;
		int viewY;

		if (view instanceof WallBlockView){
			viewX = ((WallBlockView) view).getL();
			viewY = ((WallBlockView) view).getT();
		}else if (view instanceof WindowBlockView){
			viewX = ((WindowBlockView) view).getL();
			viewY = ((WindowBlockView) view).getT();
		}else if (view instanceof PaneScreenView){
			viewX = ((PaneScreenView) view).getL();
			viewY = ((PaneScreenView) view).getT();
		}else {
			return false;
		}
		return (x > viewX && x < (viewX + view.getWidth())
				&& y > viewY && y < (viewY + view.getHeight()));
	}
	private boolean isPointInsideViewOrOnBoundary(float x, float y, View view) {
		int location[] = new int[2];
		view.getLocationOnScreen(location);

		int viewX = location[0];
		int viewY = location[1];
		//将边界点也算进去
		return (x >= viewX && x <= (viewX + view.getWidth())
				&& y >= viewY && y <= (viewY + view.getHeight()));
	}
}
