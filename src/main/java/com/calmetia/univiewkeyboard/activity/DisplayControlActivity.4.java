package com.calmetia.univiewkeyboard.activity;

import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import com.calmetia.univiewkeyboard.BaseActivity;
import com.calmetia.univiewkeyboard.R;
import com.calmetia.univiewkeyboard.annotation.BindEventBus;
import com.calmetia.univiewkeyboard.databinding.ActivityDisplayControlBinding;
import com.calmetia.univiewkeyboard.db.table.DeviceInfo;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.login.DeviceLoginBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.TVWallInfoBean;
import com.calmetia.univiewkeyboard.decoderapp.operation.constant.EventConstant;
import com.calmetia.univiewkeyboard.decoderapp.operation.constant.PublicConstant;
import com.calmetia.univiewkeyboard.decoderapp.operation.manager.DeviceManager;
import com.calmetia.univiewkeyboard.decoderapp.operation.util.DialogUtil;
import com.calmetia.univiewkeyboard.decoderapp.operation.util.LogUtil;
import com.calmetia.univiewkeyboard.decoderapp.view.adapter.WallListViewAdapter;
import com.calmetia.univiewkeyboard.decoderapp.view.custom.DrawingPaperViewEventCaller;
import com.calmetia.univiewkeyboard.decoderapp.view.custom.PaneScreenView;
import com.calmetia.univiewkeyboard.decoderapp.view.pulltorefreshlib.PullToRefreshBase;
import com.calmetia.univiewkeyboard.pop.CommPopupWindow;
import com.calmetia.univiewkeyboard.utils.ToastUtil;
import com.calmetia.univiewkeyboard.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

@BindEventBus
public class DisplayControlActivity extends BaseActivity implements  EventConstant, PublicConstant {

    private void setListeners() {
        binding.nav.wallList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // A click on a row past the end of tvWallList is ignored, so a list that shrank
                // since it was drawn cannot cause an index error.
                if(position >= tvWallList.size()) return;
                if (isPTZ != 0) {
                    isPTZ = 0;
                }
                TVWallInfoBean bean = tvWallList.get(position);
                curTVWallInfoBean = bean;

                // This runs on every valid click, even when the clicked wall is already the
                // current one on the current decoder.
                getWndRoaming(true);
                // The wall is switched only when the wall ID or the decoder IP differs from the
                // current one. Clicking the active wall again does nothing past this point.
                if (bean != null && (DeviceManager.getCurrentTVWallID() != bean.getTvWallID()
                        || !bean.getDecodeIP().equals(DeviceManager.getCurrentDeviceIP()))) {
                    // 切换电视墙
                    DeviceManager.setCurrentTVWallID(curTVWallInfoBean.getTvWallID());

                    LogUtil.e(true, "Current TVWall :" + bean.toString());

                    wallListAdapter.setCurWall(curTVWallInfoBean);
                    wallListAdapter.notifyDataSetChanged();

                    reRefreshWall(2000);

                    // If the wall belongs to the decoder already in use, only the scene is
                    // reloaded. Otherwise the app logs in to the wall's decoder.
                    if (bean.getDecodeIP().equals(DeviceManager.getCurrentDeviceIP())) {
                        // 当前的解码器
                        initMVCForScene();
                        // Work runs off the UI thread. Play views are closed first, then after a
                        // 500 ms pause the scene detail is queried, so the query follows the
                        // close. If the sleep is interrupted, the query is skipped.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                if (binding.drawingPaper != null) {
                                    LogUtil.e(true, "closeAllPlayView");
                                    binding.drawingPaper.closeAllPlayView();
                                }
                                try {
                                    Thread.sleep(500);
                                    DeviceManager.getInstance().queryCurrentSceneDetailInfoEx(true);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }).start();
                    } else {
                        // 切换当前操作的解码器
                        updateCurrentDecodeOnWallItemSwitch(bean.getDecodeIP(),true);
                        // The toolbar is reset only on API 23 and above.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            initToolbarDisplay();
                        }
                    }
                }
            }
        });

        binding.chlListView.setVisibility(View.VISIBLE);

        binding.chlListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                isManualRefresh = true;
                // The refresh is marked complete right after the request is issued, without
                // waiting for the channel data.
                refreshChannel();
                onReFreshCompleteChannel(refreshView);
            }
        });
        binding.sequenceListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // When isExecuteRefresh() is false, neither the query nor
                // onReFreshCompleteSequence runs.
                if(DeviceManager.getInstance().isExecuteRefresh()){
                    DeviceManager.getInstance().querySequenceEx();
                    onReFreshCompleteSequence(refreshView);
                }
            }
        });

        binding.sceneListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                refreshScene();
                onReFreshCompleteScene(refreshView);
            }
        });

        binding.searchLayout.searchEt.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(final CharSequence s, int start, final int before, final int count) {
                // The text is trimmed, so input that is only whitespace counts as empty.
                final int len = s.toString().trim().length();
                if (len > 0) {
                    binding.searchLayout.searchCloseBtn.setVisibility(View.VISIBLE);
                    binding.searchLayout.searchImgBtn.setVisibility(View.GONE);
                    // The close listener is set again on every change. It clears the text first,
                    // so the search reads an empty string. It passes len 1 to force the search
                    // branch, because clearing more than one character yields before > 1, and the
                    // watcher's own call would then not search.
                    binding.searchLayout.searchCloseBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            binding.searchLayout.searchEt.setText("");
                            searching(1, before, count);
                        }
                    });
                } else {
                    binding.searchLayout.searchCloseBtn.setVisibility(View.GONE);
                    binding.searchLayout.searchImgBtn.setVisibility(View.VISIBLE);
                }
                searching(len, before, count);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

        });

        ViewTreeObserver viewTreeObserver = binding.drawingBoard.getViewTreeObserver();
        viewTreeObserver.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

            @Override
            public boolean onPreDraw() {
                ViewTreeObserver viewTreeObserverCur = binding.drawingBoard.getViewTreeObserver();
                // Removing the listener makes the measuring run once. The observer is fetched
                // again and checked with isAlive(), because removing a listener from a dead
                // observer throws.
                if (viewTreeObserverCur.isAlive()) {
                    viewTreeObserverCur.removeOnPreDrawListener(this);
                }
                // Sizes are only valid once layout has run, which is why they are read at
                // pre-draw. These fields are static, so every instance of this activity shares
                // them.
                drawingBoardWidth = binding.drawingBoard.getWidth();
                drawingBoardHeight = binding.drawingBoard.getHeight();

                LogUtil.e(true, "drawingBoard Width=" + drawingBoardWidth + ", Height=" + drawingBoardHeight);
                binding.drawingPaper.setDrawingBoardWidth(drawingBoardWidth);
                binding.drawingPaper.setDrawingBoardHeight(drawingBoardHeight);
                binding.drawingPaper.setPageWidth(binding.drawingPaper.getWidth());
                binding.drawingPaper.setPageHeight(binding.drawingPaper.getHeight());
                binding.drawingPaper.setmContext(activity);
                int[] location = new int[2];
                binding.drawingPaper.getLocationOnScreen(location);
                int viewX = location[0];
                int viewY = location[1];
                binding.drawingPaper.setPageViewX(viewX);
                binding.drawingPaper.setPageViewY(viewY);
                drawViews();
                LogUtil.e(true,"dcapp----drawingBoardWidth = " + viewX + "----drawingBoardHeight = " + viewY);
                // Returning true lets this frame draw.
                return true;
            }
        });

        binding.drawingPaper.setDrawingPaperViewEventCaller(new DrawingPaperViewEventCaller() {

            @Override
            public void focusPlayOverlay(PaneScreenView paneScreenView,boolean isPlay,int winPanmold) {
                focusPlayOverlayout(paneScreenView,isPlay,winPanmold);
            }

        });

    }

    public void focusPlayOverlayout(PaneScreenView paneScreenView,boolean isPlay,int winPanmold){

        // A null pane is not a pane focus event. A winPanmold of 0 or above reports a split-mode
        // change, and 0 is stored as 100, e.g. 0 gives 100 and 4 gives 4. A negative value sets
        // the lock state to the inverse of isPlay, e.g. isPlay true gives updateLockState(false,
        // true).
        if(paneScreenView == null){
            if (winPanmold >= 0){
                // 缓存被切换的当前分割模式
                int slicetype = winPanmold ;
                if(winPanmold<=0){
                    slicetype = 100;
                }
                LogUtil.printDebug("changeSliceScreen01 " + slicetype);
                changeSliceScreen = slicetype;
                refreshSliceScreenStatus(slicetype);
            }else{//未处于分割状态
                boolean isLock = isPlay;//当前是否开启锁屏服务
                binding.toolbar.clarity.setVisibility(View.INVISIBLE);
                updateLockState(!isLock ? true : false,true);
            }
            return;
        }
        // Sequence status 1 or 3, or any negative status, shows polling_selector. Any other
        // non-negative status shows polling_stop_selector.
        if(paneScreenView.sequenceStatus >=0){
            if(paneScreenView.sequenceStatus == 1 ||paneScreenView.sequenceStatus == 3){//巡航播放打开
                binding.toolbar.polling.setImageResource(R.drawable.polling_selector);
            }else{
                binding.toolbar.polling.setImageResource(R.drawable.polling_stop_selector);
            }
        }else{
            binding.toolbar.polling.setImageResource(R.drawable.polling_selector);
        }
        // With no channel bound, the clarity button is hidden and disabled, and no click listener
        // is set for this pane.
        if(paneScreenView.getChannelInfoBean() == null){
            binding.toolbar.clarity.setVisibility(View.INVISIBLE);
            binding.toolbar.clarity.setEnabled(false);
            return;
        }
        binding.toolbar.clarity.setTextColor(getResources().getColor(R.color.white));
        int curStreamType = paneScreenView.getChannelInfoBean().getRealPlayStream();

        JSONObject jsonChannellist = binding.drawingPaper.getChannelInfoStreamJson();
        LogUtil.printDebug("jsonChannellist " + jsonChannellist);
        if(jsonChannellist != null){
            // The key is the window block ID and pane ID joined as text, e.g. block 1 and pane 12
            // give "112".
            String wpid = ""+ paneScreenView.getWindowBlockID() + paneScreenView.getPaneScreenID();
            String streamuid = paneScreenView.getChannelInfoBean().getStreamUid(wpid);
            // A stream type saved in the JSON overrides the channel's real-play stream. If it
            // cannot be read as an int, the channel's value stays.
            if(jsonChannellist.has(streamuid)){
                try {
                    int streamType = jsonChannellist.getInt(streamuid);
                    curStreamType = streamType;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        // Any value other than 1 or 2 is shown as HD.
        if (curStreamType == 1){ //高清0，标清1，流畅2;
            binding.toolbar.clarity.setText(getString(R.string.sd));
        }
        else if(curStreamType == 2){
            binding.toolbar.clarity.setText(getString(R.string.smooth));
        }
        else {
            binding.toolbar.clarity.setText(getString(R.string.hd));
        }
        binding.toolbar.clarity.setVisibility(View.VISIBLE);
        binding.toolbar.clarity.setEnabled(true);
        int maxSteamNum = paneScreenView.getChannelInfoBean().getMaxStreamNum();
        LogUtil.printDebug("focusPlayOverlay isPlay "+isPlay+" maxSteamNum " + maxSteamNum + " curStreamType " + curStreamType);
        // The listener reads mcurSteamType when clicked, so a later change made by
        // reChannelUpWallByStreamType is seen. maxSteamNum and isPlay stay fixed at the values
        // from this call.
        mcurSteamType = curStreamType;
        binding.toolbar.clarity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showClarityPop(v,maxSteamNum,mcurSteamType,isPlay);
            }
        });

    }

    private void searching(int len,int before,int count) {
        LogUtil.printDebug("searching  currentTab "+ currentTab);
        // The tab number is also the handler message: 1 video, 2 sequence, 8 scene plan, 3 scene.
        // Other tabs do nothing. Pending messages are removed and a new one is posted 500 ms
        // later, so only the last change within 500 ms runs a search. When a single character is
        // deleted (before 1, count 0), a search still runs, so emptying the field refreshes the
        // list.
        if (currentTab == 1) {
            mMyHandler.removeMessages(1);
            if (len > 0 || (before == 1 && count == 0)) {
                searchVideoStr = binding.searchLayout.searchEt.getText().toString().trim();
                mMyHandler.sendEmptyMessageDelayed(1,500);
            }
        } else if (currentTab == 2) {
            mMyHandler.removeMessages(2);
            if (len > 0 || (before == 1 && count == 0)) {
                searchSequenceStr = binding.searchLayout.searchEt.getText().toString().trim();
                mMyHandler.sendEmptyMessageDelayed(2,500);
            }
        } else if (currentTab == 8) {
            mMyHandler.removeMessages(8);
            if (len > 0 || (before == 1 && count == 0)) {
                searchScenePlanStr = binding.searchLayout.searchEt.getText().toString().trim();
                mMyHandler.sendEmptyMessageDelayed(8,500);
            }
        } else if (currentTab == 3) {
            mMyHandler.removeMessages(3);
            if (len > 0 || (before == 1 && count == 0)) {
                searchSceneStr = binding.searchLayout.searchEt.getText().toString().trim();
                mMyHandler.sendEmptyMessageDelayed(3,500);
            }
        }
    }

    private void reChannelUpWallByStreamType(int streamType,boolean isPlay){
        String rest = binding.drawingPaper.reChannelUpWallByStreamType(streamType,isPlay);
        // "true" means the switch took effect, so the new stream type is recorded. "false" is
        // ignored silently. Any other non-empty text is shown as a toast, and an empty result is
        // ignored.
        if(rest.equals("true"))
        {
            mcurSteamType = streamType;
        }else if(rest.equals("false")){

        }else if(!TextUtils.isEmpty(rest)) {
            ToastUtil.showLongToast(mActivity,rest);
        }
    }

    /**
     * 登录与所选电视墙IP相同的解码器
     * @param ip
     */
    private void updateCurrentDecodeOnWallItemSwitch(String ip,boolean isShowLoad) {
        // Every device whose IP matches is logged in. If none matches, nothing happens and no
        // dialog is shown.
        List<DeviceInfo> decodeDev = this.decodeDev;
        for (DeviceInfo di : decodeDev) {
            if (di.ip.equals(ip)) {
                DeviceLoginBean deviceLoginBean = DeviceManager.getInstance().createLoginBean(di);
                if(isShowLoad){
                    DialogUtil.showDeviceLoginProgressDialog(activity, getString(R.string.waiting));
                }
                LogUtil.e(true,"切换解码器");
                DeviceManager.getInstance().loginDevice(deviceLoginBean, 2);
            }
        }
    }

    private Handler mMyHandler;
    private int mcurSteamType;

    private int currentTab;

    private ActivityDisplayControlBinding binding;

    private WallListViewAdapter wallListAdapter;

    public List<DeviceInfo> decodeDev;

    private TVWallInfoBean curTVWallInfoBean;

    private Activity activity;

    private static int drawingBoardWidth;
    private static int drawingBoardHeight;

    /**
     * This is static, so the split mode is shared across instances of the activity.
     */
    private static int changeSliceScreen = 1;
    private int isPTZ = 0;

    private List<TVWallInfoBean> tvWallList = new ArrayList<>();
    private String searchVideoStr = "";
    private String searchSequenceStr = "";
    private String searchSceneStr = "";
    private String searchScenePlanStr = "";

    private boolean isManualRefresh ;
    private View clarityPopview;

    private void showClarityPop( View v,int streamMaxNum,int curSteamType,boolean isPlay){
        // No popup is shown unless the focused pane is bound.
        if(!binding.drawingPaper.isFocusBind()){
            return;
        }
        final TextView clarityV = (TextView) v;
        clarityPopview = getLayoutInflater().inflate(R.layout.pop_resolution, null);
        final TextView smooth = clarityPopview.findViewById(R.id.smooth);
        final TextView hd = clarityPopview.findViewById(R.id.hd);
        final TextView sd =  clarityPopview.findViewById(R.id.sd);
        hd.setVisibility(View.VISIBLE);
        sd.setVisibility(View.VISIBLE);
        smooth.setVisibility(View.VISIBLE);

        // The height in dp allows 40 per option row: 140 for three options, 100 for two, 60 for
        // one. It follows streamMaxNum only, not the hiding of the current type below.
        int H = 140;
        if(streamMaxNum == 2){
            H = H-40;
            smooth.setVisibility(View.GONE);
        }else if(streamMaxNum == 1){
            H = H-80;
            smooth.setVisibility(View.GONE);
            sd.setVisibility(View.GONE);
        }
        if( curSteamType == 0){ //高清0，标清1，流畅2;
            hd.setVisibility(View.GONE);
        }
        else if(curSteamType == 1){
            sd.setVisibility(View.GONE);
        }
        else if(curSteamType == 2){
            smooth.setVisibility(View.GONE);
        }
        CommPopupWindow mPopupWindow = new CommPopupWindow.Builder(mActivity)
                .setContentView(clarityPopview)
                .setOutsideTouchable(true)
                .setWidthAndHeight(0, Utils.dip2px(mActivity,H))
                .create();
        // measure(0,0) uses unspecified specs to get the popup's natural size before it is shown,
        // so it can be positioned.
        clarityPopview.measure(0,0);
        int popupHeight = clarityPopview.getMeasuredHeight();  //获取测量后的高度
        int popupWidth = clarityPopview.getMeasuredWidth();
        int[] location = new int[2];
        v.getLocationOnScreen(location);

        // The popup is centred over v and sits 60 px above it. For example, v at x 100 with width
        // 80 and a popup 120 wide gives x = 100 + 40 - 60 = 80.
        mPopupWindow.showAtLocation(v, Gravity.NO_GRAVITY, location[0] + v.getWidth() / 2 - popupWidth / 2,
                location[1] - popupHeight - 60);
        smooth.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                LogUtil.printDebug("showClarityPop setOnTouchListener smooth");
                TextView tv = (TextView) v;
                // Any touch event, including ACTION_DOWN, applies the choice and dismisses the
                // popup. The selection therefore happens on the first touch down.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    tv.setTextColor(getResources().getColor(R.color.col31,null));
                } else {
                    tv.setTextColor(getResources().getColor(R.color.col27,null));
                }
                clarityV.setText(getString(R.string.smooth));
                reChannelUpWallByStreamType(2,isPlay);
                mPopupWindow.dismiss();
                return false;
            }
        });
        sd.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                LogUtil.printDebug("showClarityPop setOnTouchListener sd");
                TextView tv = (TextView) v;
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    tv.setTextColor(getResources().getColor(R.color.col31,null));
                } else {
                    tv.setTextColor(getResources().getColor(R.color.col27,null));
                }
                clarityV.setText(getString(R.string.sd));
                reChannelUpWallByStreamType(1,isPlay);
                mPopupWindow.dismiss();
                return false;
            }
        });
        hd.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                LogUtil.printDebug("showClarityPop setOnTouchListener hd");
                TextView tv = (TextView) v;
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    tv.setTextColor(getResources().getColor(R.color.col31,null));
                } else {
                    tv.setTextColor(getResources().getColor(R.color.col27,null));
                }
                clarityV.setText(getString(R.string.hd));
                reChannelUpWallByStreamType(0,isPlay);
                mPopupWindow.dismiss();
                return false;
            }
        });
    }


    private void setChannelUpAllLay(boolean isV) {
        if(isV){
            binding.screenAllLay.setVisibility(View.VISIBLE);
        }else{
            binding.screenAllLay.setVisibility(View.GONE);
        }
        LogUtil.printDebug("setChannelUpAllLay is show "+isV);
    }

}
