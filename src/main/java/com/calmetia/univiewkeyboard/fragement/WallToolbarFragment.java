/*
 * Toolbar fragment over a video wall: it inflates a data-bound layout, reads the login handle of
 * the device in use, and routes clicks on its option layouts to calls on a PlayerWrapper. initData
 * creates that wrapper and sets which layouts are visible, so it has to run after the view exists
 * and before any handled click. The handlers pass fixed numeric arguments. The batch-open handler
 * fills windowInfoBeanArray, which the close-all handler then passes back. The class is marked
 * deprecated.
 */
package com.calmetia.univiewkeyboard.fragement;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.calmetia.univiewkeyboard.BaseFragment;
import com.calmetia.univiewkeyboard.R;
import com.calmetia.univiewkeyboard.databinding.FragmentWallToolbarBinding;
import com.calmetia.univiewkeyboard.decoderapp.elyt.bean.VideoSourcesInfoBean;
import com.calmetia.univiewkeyboard.decoderapp.elyt.bean.query.PreviewInfoBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.login.DeviceLoginBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.WindowInfoBean;
import com.calmetia.univiewkeyboard.decoderapp.operation.manager.DeviceManager;
import com.calmetia.univiewkeyboard.decoderapp.operation.util.LogUtil;
import com.calmetia.univiewkeyboard.decoderapp.operation.wrapper.PlayerWrapper;

@Deprecated
public class WallToolbarFragment extends BaseFragment {

    private DeviceLoginBean deviceLoginBean;
    /**
     * Selects the layout set in showFunction; only the values 201 and 202 change anything.
     */
    private int deviceType;
    /**
     * Login handle of the device in use, read in onViewCreated and passed to every PlayerWrapper
     * call in this class.
     */
    private long loginValue;

    public PreviewInfoBean previewInfoBean;
    public PlayerWrapper playerWrapper;
    public WindowInfoBean windowInfoBean;
    /**
     * Set by ClickOpenWindows to the three windows it builds; it is null until then, and
     * closeAllWindowClick passes it as it stands.
     */
    public WindowInfoBean[] windowInfoBeanArray;
    public VideoSourcesInfoBean videoSourcesInfoBean;

    /**
     * Set in onCreateView; every view access here goes through it, so nothing may touch it before
     * inflation.
     */
    FragmentWallToolbarBinding binding;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_wall_toolbar, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Read once per view creation; the result of getUsingDevice is dereferenced directly, so a
        // device must be in use by this point.
        loginValue = DeviceManager.getInstance().getUsingDevice().getLoginHandle();
        // Every listener is this fragment, and onClick tells the source apart by view id.
        binding.closeWindowLayout.setOnClickListener(this);
        binding.paneLayout.setOnClickListener(this);
        binding.closeLayout.setOnClickListener(this);
        binding.clarityLayout.setOnClickListener(this);
        binding.pollingLayout.setOnClickListener(this);
        binding.liveLayout.setOnClickListener(this);
        binding.ptzLayout.setOnClickListener(this);
        binding.topSettingLayout.setOnClickListener(this);
        binding.bottomSettingLayout.setOnClickListener(this);
        binding.closeAllWindowLayout.setOnClickListener(this);
        binding.refreshLayout.setOnClickListener(this);
        binding.closeAllLayout.setOnClickListener(this);
        binding.singleOpenWindowLayout.setOnClickListener(this);
        binding.batchOpenWindowLayout.setOnClickListener(this);
        binding.saveSceneLayout.setOnClickListener(this);
        binding.wallZoomLayout.setOnClickListener(this);
        binding.screenSwitchLayout.setOnClickListener(this);
    }

    public void initData() {
        // Each call replaces the wrapper. The handlers below dereference it, so a handled click
        // before this method runs throws a NullPointerException.
        playerWrapper = new PlayerWrapper();
        // Uses binding, so initData must come after onCreateView.
        showFunction();
    }

    @Override
    public void onClick(View v) {
        // The base handler runs first for every click, including ids this method ignores.
        super.onClick(v);
        int id = v.getId();
        // The save scene, wall zoom and screen switch layouts have listeners but match no branch,
        // so only the base handler acts on them.
        if (id == R.id.close_window_layout) {
            closeWindowClick();
        } else if (id == R.id.pane_layout || id == R.id.close_layout || id == R.id.clarity_layout
                || id == R.id.polling_layout) {
            // no action
        } else if (id == R.id.live_layout) {
            openPreviewClick();
        } else if (id == R.id.ptz_layout) {
            ptzControl();
        } else if (id == R.id.top_setting_layout || id == R.id.bottom_setting_layout) {
            // no action
        } else if (id == R.id.close_all_window_layout) {
            closeAllWindowClick();
        } else if (id == R.id.refresh_layout || id == R.id.close_all_layout) {
            // no action
        } else if (id == R.id.single_open_window_layout) {
            openWindowClick();
        } else if (id == R.id.batch_open_window_layout) {
            ClickOpenWindows();
        }
    }

    /**
     * 根据不同的设备类型显示不同的功能
     */
    public void showFunction() {
        // deviceType 201 hides the six window-management layouts and 202 shows them; any other
        // value leaves visibility as the layout defines it.
        switch (deviceType) {
            case 201:
                binding.closeWindowLayout.setVisibility(View.GONE);
                binding.topSettingLayout.setVisibility(View.GONE);
                binding.bottomSettingLayout.setVisibility(View.GONE);
                binding.closeAllWindowLayout.setVisibility(View.GONE);
                binding.singleOpenWindowLayout.setVisibility(View.GONE);
                binding.batchOpenWindowLayout.setVisibility(View.GONE);
                break;
            case 202:
                binding.closeWindowLayout.setVisibility(View.VISIBLE);
                binding.topSettingLayout.setVisibility(View.VISIBLE);
                binding.bottomSettingLayout.setVisibility(View.VISIBLE);
                binding.closeAllWindowLayout.setVisibility(View.VISIBLE);
                binding.singleOpenWindowLayout.setVisibility(View.VISIBLE);
                binding.batchOpenWindowLayout.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * 点击打开预览
     */
    void openPreviewClick() {
    }

    /**
     * 点击关闭指定窗口
     */
    void closeWindowClick() {
        // Closes one window using the login handle and fixed second and third arguments.
        playerWrapper.closeWindow(loginValue, 1, 378422201L);
    }

    /**
     * 关闭所有窗口
     */
    void closeAllWindowClick() {
        // The count matches the three entries ClickOpenWindows puts in windowInfoBeanArray, and it
        // goes with the same 10 and 1 that createBatchWindow receives.
        int wndNum = 3;
        playerWrapper.closeBatchWindow(loginValue, 10, 1, wndNum, windowInfoBeanArray);
    }

    /**
     * 创建窗口:Test
     */
    @Deprecated
    void openWindowClick() {
        // The window is created with area (20,20)-(4000,3000) on layer 1000; the same bean is then
        // edited and sent again as a modification.
        windowInfoBean = new WindowInfoBean();
        windowInfoBean.setWindowID(0x00FFFFFF);
        windowInfoBean.setWindowName("6");
        windowInfoBean.setWindowPaneMod(100);
        windowInfoBean.setWindowLayer(1000);
        windowInfoBean.setWindowTransparency(0);
        windowInfoBean.setWindowAreaTopLeftX(20);
        windowInfoBean.setWindowAreaTopLeftY(20);
        windowInfoBean.setWindowAreaBottomRightX(4000);
        windowInfoBean.setWindowAreaBottomRightY(3000);
        playerWrapper.createOneWindow(loginValue, 1, windowInfoBean);

        // Both following lines set the top-left Y, so the modified area is (20,120)-(4100,3100)
        // with X left at 20.
        windowInfoBean.setWindowModifyCmd(0x0008);
        windowInfoBean.setWindowAreaTopLeftY(120);
        windowInfoBean.setWindowAreaTopLeftY(120);
        windowInfoBean.setWindowAreaBottomRightX(4100);
        windowInfoBean.setWindowAreaBottomRightY(3100);
        // Logs whatever window ID the bean holds after createOneWindow.
        LogUtil.e(true, "Wnd modify: " + windowInfoBean.getWindowID());
        playerWrapper.modifyWindow(loginValue, 1, windowInfoBean);

        videoSourcesInfoBean = new VideoSourcesInfoBean();
        videoSourcesInfoBean.setWallID(1);
        // Uses the window ID the bean carries after the create and modify calls.
        videoSourcesInfoBean.setWndID(windowInfoBean.getWindowID());
        videoSourcesInfoBean.setPanelID(0);
        videoSourcesInfoBean.setVideoID(295873158L);
        videoSourcesInfoBean.setStreamID(0L);
        videoSourcesInfoBean.setTransProtocol(0);
        videoSourcesInfoBean.setPlayType(0);
        videoSourcesInfoBean.setManageType(1);
        playerWrapper.bindSingleLive(loginValue, videoSourcesInfoBean);
        // Removes the binding made on the previous line, using the same bean.
        playerWrapper.deleteBindSingleLive(loginValue, videoSourcesInfoBean);
    }

    /**
     * 点击批量打开窗口 Test
     */
    void ClickOpenWindows() {
        int wndNum = 3;
        // Replaces any earlier array, so a later close-all acts on these three windows.
        windowInfoBeanArray = new WindowInfoBean[wndNum];
        for (int i = 0; i < wndNum; i++) {
            windowInfoBean = new WindowInfoBean();
            windowInfoBean.setWindowID(0x00FFFFFF);
            windowInfoBean.setWindowName("6");
            windowInfoBean.setWindowPaneMod(100);
            // Layers 1000, 1001 and 1002, one per loop pass.
            windowInfoBean.setWindowLayer(1000 + i);
            windowInfoBean.setWindowTransparency(0);
            // Three columns, each 800 wide and 2000 high, sit side by side: x 0–800, 800–1600 and
            // 1600–2400, all starting at y 0.
            if (i == 0) {
                windowInfoBean.setWindowAreaTopLeftX(0);
                windowInfoBean.setWindowAreaTopLeftY(0);
                windowInfoBean.setWindowAreaBottomRightX(800);
                windowInfoBean.setWindowAreaBottomRightY(2000);
            } else if (1 == i) {
                windowInfoBean.setWindowAreaTopLeftX(800);
                windowInfoBean.setWindowAreaTopLeftY(0);
                windowInfoBean.setWindowAreaBottomRightX(1600);
                windowInfoBean.setWindowAreaBottomRightY(2000);
            } else if (2 == i) {
                windowInfoBean.setWindowAreaTopLeftX(1600);
                windowInfoBean.setWindowAreaTopLeftY(0);
                windowInfoBean.setWindowAreaBottomRightX(2400);
                windowInfoBean.setWindowAreaBottomRightY(2000);
            }
            // After the loop, windowInfoBean also refers to the third window.
            windowInfoBeanArray[i] = windowInfoBean;
        }
        // Every bean goes in with the same placeholder ID 0x00FFFFFF; the loop below logs the IDs
        // the beans hold afterwards.
        playerWrapper.createBatchWindow(loginValue, 10, 1, wndNum, windowInfoBeanArray);
        for (int i = 0; i < wndNum; i++) {
            LogUtil.e(true, "create patch wnd id: " + windowInfoBeanArray[i].getWindowID());
        }
    }

    /**
     * PTZ控制
     */
    void ptzControl() {
        // 0x0702 is the command JoystickHandle labels up_left. The other arguments are fixed, and
        // loginValue is the second argument here.
        playerWrapper.PTZControlOther(1, loginValue, 2046497891, 0x0702, 6);
    }

}
