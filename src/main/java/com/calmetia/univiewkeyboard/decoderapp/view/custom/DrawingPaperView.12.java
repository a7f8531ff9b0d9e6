package com.calmetia.univiewkeyboard.decoderapp.view.custom;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import com.calmetia.univiewkeyboard.R;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.ChannelInfoBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.TVWallInfoBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.WindowInfoBean;
import com.calmetia.univiewkeyboard.decoderapp.operation.constant.EventConstant;
import com.calmetia.univiewkeyboard.decoderapp.operation.constant.SDKInfoConstant;
import com.calmetia.univiewkeyboard.decoderapp.operation.manager.DeviceManager;
import com.calmetia.univiewkeyboard.decoderapp.operation.util.LogUtil;
import com.calmetia.univiewkeyboard.decoderapp.operation.wrapper.PlayerWrapper;
import com.calmetia.univiewkeyboard.decoderapp.view.adapter.ChannelListenser;
import com.calmetia.univiewkeyboard.decoderapp.view.adapter.SequenceListAdapter;
import com.calmetia.univiewkeyboard.decoderapp.view.adapter.WallAddAdapter;
import com.calmetia.univiewkeyboard.tools.EventMsg;
import com.calmetia.univiewkeyboard.utils.BackstageThreadExecutor;
import com.calmetia.univiewkeyboard.utils.EventBusUtil;
import com.calmetia.univiewkeyboard.utils.ToastUtil;
import com.calmetia.univiewkeyboard.utils.UiThreadExecutor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DrawingPaperView extends RelativeLayout implements View.OnDragListener, View.OnTouchListener, 
		WindowBlockView.OnWindowClickListener, View.OnLongClickListener, SequenceListAdapter.SequenceListenser, 
		WallAddAdapter.VideoOutListener, ChannelListenser, SDKInfoConstant, EventConstant{
	
	private int wallBlocCol = 0;
	private List<WallBlockView> wallBlockList = new ArrayList<WallBlockView>();
	private List<StitchBlock> stitchBlockList = new ArrayList<StitchBlock>();
	private List<StitchBlock> signBlockList = new ArrayList<StitchBlock>();
	private List<StitchBlock> temporaryBlockList = new ArrayList<StitchBlock>();
	private List<WindowBlockView> clickWindowList = new ArrayList<WindowBlockView>();
	private View focusView;

	private Activity mContext;
	private int stitchModel;
	
	private PlayerWrapper mPlayerWrapper = new PlayerWrapper();
	/**
	 * Read once at construction; a later change of the used device is not seen here.
	 */
	private long loginHandle = DeviceManager.getInstance().getUsingDevice().getLoginHandle();
	private boolean isFirstDrawStich = false;
	
	private TVWallInfoBean tvWallInfoBean;

	public void setStitchModel(int stitchModel) {
		this.stitchModel = stitchModel;
		if(this.stitchModel == 1){
			isFirstDrawStich = true;
		}

		clickWindowList.clear();
		// Modes 2 and 4 start with no stitch blocks and nothing selected.
		if(this.stitchModel == 2
				|| this.stitchModel == 4){
			if(stitchBlockList != null && stitchBlockList.size() > 0){
				for (int i = 0; i < stitchBlockList.size(); i++) {
					stitchBlockList.get(i).setSelected(false);
				}

				stitchBlockList.clear();
			}
		}
		
		reloadWodestv();
	}
	
	private void reloadWodestv(){
		if(wallBlockList != null && wallBlockList.size() > 0){
			for (int i = 0; i < wallBlockList.size(); i++) {
				// Wall blocks are numbered 1..n in list order.
				wallBlockList.get(i).setWindoesText((i + 1) + "");
				if(StitchBlock.isStitched){
					wallBlockList.get(i).setText("");
				}
			}
		}
	}
	
	/**
	 * Returns the live list, so callers see and can alter this view's blocks.
	 */
	public List<StitchBlock> clickStitchTrialWallUp(){
		
		return stitchBlockList;
	}
	
	public void clickStitchTrial(){
		// Stitching is disabled in mode 3.
		if(stitchModel == 3){
			return;
		}
		ArrayList<StitchBlock> stitchBlockList2 = new ArrayList<StitchBlock>();
		for (StitchBlock stitchBlock : stitchBlockList) {
			if(stitchBlock.isSelected()){
				// One already-combined block in the selection aborts the whole stitch.
				if(!stitchBlock.isCombination()){
					stitchBlockList2.add(stitchBlock);
					LogUtil.e(true, "keyonechen_拼接+1");
				}else{
					ToastUtil.showToastOnTaskThread(mContext, R.string.forbit_hastitched);
					return;
				}
			}
		}
		
		if(!isStitchAvailable(stitchBlockList2)){
			ToastUtil.showToastOnTaskThread(mContext, R.string.forbit_stitch);
			return;
		}else{
			EventBusUtil.post(new EventMsg(40995, 0));
		}
	}
	
	public void clickStitchCancle(){
		StitchBlock combinedBlock = null;
		ArrayList<StitchBlock> stitchBlockList2 = new ArrayList<StitchBlock>();
		// Only the first selected combined block is split, even if several are selected.
		for (StitchBlock stitchBlock : stitchBlockList) {
			if(stitchBlock.isSelected()
					&& stitchBlock.isCombination()){
				combinedBlock = stitchBlock;
				break;
			}
		}
		
		if(combinedBlock == null){
			return;
		}
		
		// A combined block spans row x col cells of 10080 units each. For example, a 20160 by
		// 30240 block gives 2 rows and 3 columns.
		int row = combinedBlock.getrWindowBlockHeight() / 10080;
		int col = combinedBlock.getrWindowBlockWidth() / 10080;
		
		// reuse the original single blocks if they are still kept aside
		boolean isNeedCreate = true;
		// Reuse is decided only by whether the top-left single cell is still parked. When it is,
		// every cell is looked up there, and cells not found are skipped.
		if(temporaryBlockList.size() >= (row * col)){
			int x = combinedBlock.getRl();
			int y = combinedBlock.getRt();
			int xx = combinedBlock.getRl() + 10080;
			int yy = combinedBlock.getRt() + 10080;
			
			for (StitchBlock s : temporaryBlockList) {
				if(s.getRl() == x
						&& s.getRt() == y
						&& s.getRr() == xx
						&& s.getRb() == yy){
					isNeedCreate = false;
					break;
				}
			}
		}

		for (int i = 0; i < row; i++) {
			for (int j = 0; j < col; j++) {
				int x = combinedBlock.getRl() + j * 10080;
				int y = combinedBlock.getRt() + i * 10080;
				int xx = combinedBlock.getRl() + 10080 + j * 10080;
				int yy = combinedBlock.getRt() + 10080 + i * 10080;
				
				StitchBlock stitchBlock = null;
				if(!isNeedCreate){
					for (StitchBlock s : temporaryBlockList) {
						if(s.getRl() == x
								&& s.getRt() == y
								&& s.getRr() == xx
								&& s.getRb() == yy){
							stitchBlock = s;
							break;
						}
					}
					
					if(stitchBlock != null){
						stitchBlockList2.add(stitchBlock);
					}
				}else{
					stitchBlock = createStitchBlock(false, "", x, y, xx, yy);
					stitchBlockList2.add(stitchBlock);
				}
			}
		}
		
		startDecompose(combinedBlock, stitchBlockList2 , isNeedCreate);

		EventBusUtil.post(new EventMsg(40995, 0));
	}
	
	private void startDecompose(final StitchBlock decomposer ,final ArrayList<StitchBlock> stitchBlockList2 ,final boolean isNeedCreate){
		UiThreadExecutor.runTask(new Runnable() {
			@Override
			public void run() {
				decomposer.setSelected(false);
				removeView(decomposer);
				stitchBlockList.remove(decomposer);
				// The combined block is parked so stitching the same rectangle again can reuse it.
				temporaryBlockList.add(decomposer);
				for (StitchBlock s : stitchBlockList2) {
					if(!isNeedCreate){
						temporaryBlockList.remove(s);
						stitchBlockList.add(s);
					}else{
						// Only newly created singles are named from their grid position; reused
						// ones keep their old names.
						String name = getStitchBlockName(false, s);
						s.getWindowInfoBean().setWindowName(name);
						s.setName(name);
						stitchBlockList.add(s);
					}
					addView(s);
				}
			}
		});
	}
	
	/**
	 * Despite its name this also starts the stitch when the check passes, so callers must not call
	 * it just to test a selection.
	 */
	private boolean isStitchAvailable(ArrayList<StitchBlock> stitchBlockList2){// checks whether the selected blocks fill a whole rectangle
		if (stitchBlockList2.size() <= 1) {
			return false;
		} else {
			// Holds the top-left and bottom-right blocks; it is empty only when the input is
			// empty.
			ArrayList<StitchBlock> blocks_NeedCombination = findBlocks(stitchBlockList2);
			if (blocks_NeedCombination.size() != 2) {
				return false;
			} else {
				StitchBlock block_Top_Left = blocks_NeedCombination.get(0);
				StitchBlock block_Bottom_Right = blocks_NeedCombination.get(1);
				
				int x = block_Top_Left.getRl();
				int y = block_Top_Left.getRt();
				int xx = block_Bottom_Right.getRr();
				int yy = block_Bottom_Right.getRb();

				// Dividing by 10079 instead of 10080 still gives whole cells and tolerates a span
				// one unit short. For example, 20160 / 10079 = 2 and 20159 / 10079 = 2.
				int row = (yy - y) / 10079;
				int col = (xx - x) / 10079;
				
				// A full rectangle needs exactly one selected block per cell. Any other count,
				// such as 3 blocks for a 2x2 span, is rejected before the per-cell scan.
				if((row * col) != stitchBlockList2.size()){
					LogUtil.e(true, "keyonechen_禁止拼接" + (row * col));
					return false;
				}
				
				int num = 0;
				
				if(row > 0 && col > 0){
					// Every cell origin x + i*10080, y + j*10080 must match a selected block's
					// Rl/Rt for the count to reach row*col.
					for (int i = 0; i < col; i++) {
						int xxx = x + i * 10080;
						for (int j = 0; j < row; j++) {
							int yyy = y + j * 10080;
							Log.d("remoteapp", "" + yyy);
							for (StitchBlock stitchBlock : stitchBlockList2) {
								if(stitchBlock.getRl() == xxx && stitchBlock.getRt() == yyy){
									num += 1;
								}
							}
						}
					}
				}

				if(num == (row * col)){
					LogUtil.e(true, "keyonechen_可以拼接");
					startStitch(stitchBlockList2, x, y, xx, yy);
					return true;
				}else{
					LogUtil.e(true, "keyonechen_禁止拼接");
					return false;
				}
			}
		}
	}
	
	private void startStitch(final ArrayList<StitchBlock> stitchBlockList2 ,final int rx ,final int ry, final int rxx, final int ryy){
		UiThreadExecutor.runTask(new Runnable() {
			@Override
			public void run() {
				StitchBlock returnBlock = null ;// 返回已存在的出去的拼接信息
				// A combined block with exactly this rectangle may be parked from an earlier
				// cancel. It is brought back, with its name, instead of creating a new one.
				if(temporaryBlockList.size() != 0){
					for (StitchBlock s : temporaryBlockList) {
						if(s.getRl() == rx
								&& s.getRt() == ry
								&& s.getRr() == rxx
								&& s.getRb() == ryy){
							returnBlock = s;
							break;
						}
					}
				}
				
				if(returnBlock != null){
					for (StitchBlock stitchBlock : stitchBlockList2) {
						stitchBlock.setSelected(false);
						removeView(stitchBlock);
						stitchBlockList.remove(stitchBlock);
						// The single blocks are parked rather than dropped, so a later cancel can
						// restore them.
						temporaryBlockList.add(stitchBlock);
					}
					
					temporaryBlockList.remove(returnBlock);
					stitchBlockList.add(returnBlock);
					addView(returnBlock);
				}else{
					// The new combined block takes the smallest numeric name among its members. If
					// none has a name it becomes "10000". A non-numeric name makes parseInt throw.
					int minName = 10000;
					for (StitchBlock stitchBlock : stitchBlockList2) {
						stitchBlock.setSelected(false);
						removeView(stitchBlock);
						stitchBlockList.remove(stitchBlock);
						temporaryBlockList.add(stitchBlock);
						if(stitchBlock.getWindowInfoBean().getWindowName() != null){
							
							int blockName = Integer.parseInt(stitchBlock.getWindowInfoBean().getWindowName());
							if(blockName < minName){
								minName = blockName;
							}
						}
					}

					StitchBlock stitchBlock = createStitchBlock(true, String.valueOf(minName), rx, ry, rxx, ryy);
					stitchBlockList.add(stitchBlock);
					addView(stitchBlock);
				}
			}
		});
	}

	/**
	 * Ranks blocks by squared distance of their on-screen L/T from the origin. The smallest is
	 * top-left and the largest is bottom-right; on ties the earlier block wins. A single block is
	 * returned as both corners.
	 */
	private ArrayList<StitchBlock> findBlocks(ArrayList<StitchBlock> blocks_NeedCombination) {
		ArrayList<StitchBlock> twoBlocks = new ArrayList<StitchBlock>();
		double k = 0;
		double kk = 0;
		StitchBlock block_Top_Left = null;
		StitchBlock block_Bottom_Right = null;
		StitchBlock s;
		for (int i = 0; i < blocks_NeedCombination.size(); i++) {
			s = blocks_NeedCombination.get(i);
			double kx = Math.pow(s.getL(), 2) + Math.pow(s.getT(), 2);
			if (i == 0) {
				k = kx;
				kk = kx;
				block_Top_Left = s;
				block_Bottom_Right = s;
			} else {
				if (kx < k) {
					k = kx;
					block_Top_Left = s;
				} else {
					// Because of the else, the block that just became top-left cannot also become
					// bottom-right in the same step.
					if (kx > kk) {
						kk = kx;
						block_Bottom_Right = s;
					}
				}
			}
		}
		if (block_Top_Left != null && block_Bottom_Right != null) {
			LogUtil.e(true, "keyonechen_找到左上右下");
			twoBlocks.add(block_Top_Left);
			twoBlocks.add(block_Bottom_Right);
		}
		return twoBlocks;
	}
	
	private String getStitchBlockName(boolean iscombination ,StitchBlock stitchBlock){
		String name = "";
		
		if(iscombination){
			
			// Finds the lowest free number. With no names, or when 1 is unused, the result is "1".
			// Names 1,2,4 give 3, and names 1,2,3 give 4.
			List<Integer> nameList = new ArrayList<Integer>();
			for (StitchBlock stitchBlock2 : stitchBlockList) {
				if(stitchBlock2.getWindowInfoBean() != null){
					nameList.add(Integer.parseInt(stitchBlock2.getWindowInfoBean().getWindowName()));
				}
			}
			
			if(nameList.size() == 0){
				return "1";
			}else{
				
				Collections.sort(nameList);
				int nameId = nameList.size() + 1;
					
				if(nameList.get(0) != 1){
					return "1";
				}
				
				for (int i = 0; i < nameList.size(); i++) {
					if(i != (nameList.size() - 1)){
						if(nameList.get(i) != (nameList.get(i + 1) - 1)){
							nameId = nameList.get(i) + 1;
							break;
						}
					}else{
						continue;
					}
				}
				
				return nameId + "";
			}
		}else{
			// Row-major, 1-based index on the wall. With wallBlocCol = 4, Rt = 10080 and Rl =
			// 20160, row 1 and col 3 give name 7.
			int row = stitchBlock.getRt() / 10080;
			int col = stitchBlock.getRl() / 10080 + 1;
			
			name = (wallBlocCol * row + col) + "";
		}
		
		return name;
	}
	
	/**
	 * L/T/R/B hold the block's on-screen layout in pixels. Rl/Rt/Rr/Rb hold the window-area
	 * coordinates that are sent in the WindowInfoBean. Single blocks leave this method unnamed.
	 */
	private StitchBlock createStitchBlock(boolean iscombination, String Name, int rx, int ry, int rxx, int ryy){
		WindowInfoBean windowInfoBean = new WindowInfoBean();
		windowInfoBean.setWindowID(16777215);
		windowInfoBean.setWindowPaneMod(100);
		windowInfoBean.setWindowLayer(0);
		windowInfoBean.setWindowTransparency(0);
		windowInfoBean.setWindowAreaTopLeftX(rx);
		windowInfoBean.setWindowAreaTopLeftY(ry);
		windowInfoBean.setWindowAreaBottomRightX(rxx);
		windowInfoBean.setWindowAreaBottomRightY(ryy);

		StitchBlock stitchBlock = new StitchBlock(mContext);
		if(iscombination){
			stitchBlock.setCombination(true);
			windowInfoBean.setWindowName(Name);
			stitchBlock.setName(Name);
		}
		
		stitchBlock.setWindowInfoBean(windowInfoBean);
		
		int x = getX(rx);
		int y = getY(ry);
		int xx = getX(rxx);
		int yy = getY(ryy);

		int windowWidth = xx - x;
		int windowHeight = yy - y;
		
		int rWindowWidth = rxx - rx;
		int rWindowHeight = ryy - ry;
		
		LayoutParams layoutParams = new LayoutParams(windowWidth, windowHeight);
		layoutParams.leftMargin = x;
		layoutParams.topMargin = y;
		stitchBlock.setLayoutParams(layoutParams);

		stitchBlock.setWindowBlockWidth(windowWidth);
		stitchBlock.setWindowBlockHeight(windowHeight);
		stitchBlock.setL(x);
		stitchBlock.setT(y);
		stitchBlock.setR(stitchBlock.getL() + stitchBlock.getWindowBlockWidth());
		stitchBlock.setB(stitchBlock.getT() + stitchBlock.getWindowBlockHeight());
		
		stitchBlock.setrWindowBlockWidth(rWindowWidth);
		stitchBlock.setrWindowBlockHeight(rWindowHeight);

		stitchBlock.setRl(windowInfoBean.getWindowAreaTopLeftX());
		stitchBlock.setRt(windowInfoBean.getWindowAreaTopLeftY());
		stitchBlock.setRr(windowInfoBean.getWindowAreaBottomRightX());
		stitchBlock.setRb(windowInfoBean.getWindowAreaBottomRightY());
		
		return stitchBlock;
	}
	
	/**
	 * Discards all stitch edits: removes every stitch view, unlocks the wall blocks and empties
	 * all three lists.
	 */
	public void clickStitchReturn(){
		
		for (final StitchBlock stitchBlock : stitchBlockList) {
			removeView(stitchBlock);
		}
		
		for (int i = 0; i < wallBlockList.size(); i++) {
			wallBlockList.get(i).clickunlock();
			wallBlockList.get(i).setCombination(false);
			wallBlockList.get(i).setStitchInfo("");
			wallBlockList.get(i).setSelected(false);
		}
		
		stitchBlockList.clear();
		signBlockList.clear();
		temporaryBlockList.clear();
	}
	
	public void clickStitchAccept(){
		final ArrayList<StitchBlock> removedList = new ArrayList<StitchBlock>();// need removed list
		final ArrayList<StitchBlock> increasedList = new ArrayList<StitchBlock>();// need increased list
		
		boolean isNearby ;
		
		// Blocks are compared by reference. Blocks in signBlockList but no longer shown are
		// windows to close.
		for (StitchBlock s : signBlockList) {// 找到点击前存在的号 -> 点击拼接
			isNearby = true;
			for (StitchBlock stitchBlock : stitchBlockList) {
				if(s == stitchBlock){
					isNearby = false;
				}
			}
			if(isNearby){
				removedList.add(s);
			}
		}
		
		// With nothing removed there is nothing to apply, and the same event is still posted so
		// listeners finish.
		if(removedList.size() == 0){
			EventBusUtil.post(new EventMsg(40996));
			return;
		}
		
		// Blocks shown now that were not in signBlockList are windows to create.
		for (StitchBlock s : stitchBlockList) {// 找到点击拼接存在的号 -> 生成
			isNearby = true;
			for (StitchBlock stitchBlock : signBlockList) {
				if(s == stitchBlock){
					isNearby = false;
				}
			}
			if(isNearby){
				increasedList.add(s);
			}
		}
		
		LogUtil.print("clickStitchAccept1 removedList size " + removedList.size() + " increasedList size " + increasedList.size());

		for (int i = 0; i < removedList.size(); i++) {
			LogUtil.print(i + " clickStitchAccept1 removedList " + removedList.get(i).toString());
		}
		
		for (int i = 0; i < increasedList.size(); i++) {
			LogUtil.print(i + " clickStitchAccept1 increasedList " + increasedList.get(i).toString());
		}
		
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				executeStitch(removedList,increasedList);
			}
		};
		
		// The batch window calls run off the UI thread.
		BackstageThreadExecutor.execute(runnable);
	}
	
	/**
	 * Every path posts 40996, so listeners always get one completion event.
	 */
	private void executeStitch(ArrayList<StitchBlock> removedList, ArrayList<StitchBlock> increasedList){
		if(removedList.size() == 0
				|| increasedList.size() == 0){
			EventBusUtil.post(new EventMsg(40996));
			return;
		}else{
			WindowInfoBean[] removeInfoBean = new WindowInfoBean[removedList.size()];
			for (int i = 0; i < removedList.size(); i++) {
				removeInfoBean[i] = removedList.get(i).getWindowInfoBean();
				LogUtil.print(i + " executeStitch1 removedList " + removeInfoBean[i].toString());
			}

			WindowInfoBean[] increaseInfoBean = new WindowInfoBean[increasedList.size()];
			for (int i = 0; i < increasedList.size(); i++) {
				increaseInfoBean[i] = increasedList.get(i).getWindowInfoBean();
				LogUtil.print(i + " executeStitch1 increasedList " + increaseInfoBean[i].toString());
			}


			// Close comes before create. A non-zero result means failure and leaves the wall
			// untouched.
			int closeBatch_result = mPlayerWrapper.closeBatchWindow(loginHandle, 10, 
					DeviceManager.getCurrentTVWallID(), removedList.size(), removeInfoBean);

			if(closeBatch_result != 0){
				EventBusUtil.post(new EventMsg(40996));
				return;
			}else{
				int create_result = mPlayerWrapper.createBatchWindow(loginHandle, 10, 
						tvWallInfoBean.getTvWallID(), increasedList.size(), increaseInfoBean);
				
				if(create_result != 0){
					// restore the windows that were closed
					mPlayerWrapper.createBatchWindow(loginHandle, 10, 
							tvWallInfoBean.getTvWallID(), removedList.size(), removeInfoBean);
					EventBusUtil.post(new EventMsg(40996));
					return;
				}else{
					EventBusUtil.post(new EventMsg(40996));
					return;
				}
			}
		}
	}

	/**
	 * Channel id 0 means a pane with no bound channel. Id -1 means the focus is not a
	 * PaneScreenView, including when there is no focus.
	 */
	public ChannelInfoBean getPtzChannel(){
		ChannelInfoBean channelInfoBean = null;
		if(focusView instanceof PaneScreenView){
			PaneScreenView paneScreenView = (PaneScreenView) focusView;
			if(paneScreenView.isBindChannel()){
				channelInfoBean = paneScreenView.getChannelInfoBean();
			}else{
				channelInfoBean = new ChannelInfoBean(0);
			}
		}else{
			channelInfoBean = new ChannelInfoBean(-1);
		}
		
		LogUtil.e(true, "dcapp === ptz 1111: " + channelInfoBean.getChannelID());
		return channelInfoBean;
	}

	public boolean isFocusExist() {
		if (focusView != null) {
			return true;
		} else {
			return false;
		}
	}

	public void layerPutTop() {
		layerReset(true);
	}

	public void layerPutBottom() {
		layerReset(false);
	}

}
