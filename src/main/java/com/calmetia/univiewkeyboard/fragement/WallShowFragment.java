/*
 * Lists the video walls passed in the fragment arguments and works out layout values for the
 * selected wall. main() gets the login handle of the device in use from DeviceManager, reads the
 * wall list, attaches it to the list view and shows the first wall. Tapping another wall repeats
 * the size and grid calculation for that wall. Per-wall data comes through PlayerWrapper calls
 * that take caller-supplied lists and beans. Screen size, grid and focus values are static fields,
 * so every instance and any other class share one copy.
 */
package com.calmetia.univiewkeyboard.fragement;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.databinding.DataBindingUtil;

import com.calmetia.univiewkeyboard.BaseFragment;
import com.calmetia.univiewkeyboard.R;
import com.calmetia.univiewkeyboard.databinding.FragmentTvwallShowBinding;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.login.DeviceLoginBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.SceneDetailInfoBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.SceneInfoBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.TVWallInfoBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.WindowInfoBean;
import com.calmetia.univiewkeyboard.decoderapp.operation.manager.DeviceManager;
import com.calmetia.univiewkeyboard.decoderapp.operation.util.LogUtil;
import com.calmetia.univiewkeyboard.decoderapp.operation.util.ScreenUtil;
import com.calmetia.univiewkeyboard.decoderapp.operation.wrapper.PlayerWrapper;
import com.calmetia.univiewkeyboard.decoderapp.view.adapter.WallListViewAdapter;
import com.calmetia.univiewkeyboard.decoderapp.view.wall.adapter.WallScreenGridAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//拼接墙界面
@Deprecated
public class WallShowFragment extends BaseFragment {

    private FragmentTvwallShowBinding binding;
    /**
     * Fractions of the full screen used for the video area. A 1920 by 1080 screen gives
     * (int)(1920*0.685)=1315 by (int)(1080*0.69)=745, with the cast dropping the fraction.
     */
    protected float VIDEO_WIDTH_RATE = 0.685f;//窗口的宽度比率
    protected float VIDEO_HEIGHT_RATE = 0.69f;//窗口的高度比率

    /**
     * Login handle of the device in use, passed to each PlayerWrapper call in this class.
     */
    private long loginValue;//登录值
    private DeviceLoginBean deviceLoginBean;

    private WallListViewAdapter wallListViewAdapter;
    private ArrayList<TVWallInfoBean> tvWallInfoBeansList;
    private List<Map<String, Object>> list;
    private Map<String, Object> map;
    private Handler _Handler;
    private WallScreenGridAdapter mAdapter;
    private ArrayList<SceneInfoBean> sceneInfoBeansList;

    public SceneDetailInfoBean sceneDetailInfoBean;//当前场景信息接口里的
    private int currentWallID;
    public PlayerWrapper playerWrapper;
    public int pageSize;
    /**
     * Set to the selected wall's video output count by setWallSceneNum.
     */
    int mItemNumInOnePager = 0;
    public static int mDialogWidth; // 对话框宽度
    public static int mDialogHeight; // 对话框高度
    /**
     * Static, so all instances share these values; they are recomputed each time a wall is shown
     * or tapped.
     */
    public static int mScreenWidth = 0; // 屏幕宽度
    public static int mScreenHeight = 0; // 屏幕高度
    public static int mColumns; // 列数
    public static int mRowNum; // 行数
    public static int mFocusIndex = 0; // 焦点位置index
    public static int mFocusIdInGrid = 0;//grid中的焦点id号
    public static int mLastFocusIdInGrid = 0;//grid中的上一焦点id号

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_tvwall_show, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        main();
    }

    public void main() {
        sceneDetailInfoBean = new SceneDetailInfoBean();
        playerWrapper = new com.calmetia.univiewkeyboard.decoderapp.operation.wrapper.PlayerWrapper();
        // Assumes a device is in use; the handle is read once here and reused for every later wall
        // request.
        loginValue = DeviceManager.getInstance().getUsingDevice().getLoginHandle();

        // getWallList must run first, since it sets tvWallInfoBeansList, which the adapter and
        // showWallDefault read.
        getWallList();
        wallListViewAdapter = new WallListViewAdapter(getActivity(), tvWallInfoBeansList);
        binding.ftvwsHsvTvwallList.setAdapter(wallListViewAdapter);
        // Starts with the wall at index 0; showWallDefault returns early when the list is empty.
        showWallDefault(0);
        binding.ftvwsHsvTvwallList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Guards get(position) against an empty list. Unlike showWallDefault, this path
                // fetches the scene list but does not look up the current scene.
                if (tvWallInfoBeansList.size() == 0) return;

                _Handler = new Handler();
                sceneInfoBeansList = new ArrayList<>();
                currentWallID = tvWallInfoBeansList.get(position).getTvWallID();
                // A fresh list is passed each time, so scenes from the previously shown wall are
                // not mixed in.
                playerWrapper.GetScenesList(loginValue, currentWallID, sceneInfoBeansList);
                mScreenWidth = (int) (ScreenUtil.getScreenWidth(getActivity()) * VIDEO_WIDTH_RATE);
                mScreenHeight = (int) (ScreenUtil.getScreenHeight(getActivity()) * VIDEO_HEIGHT_RATE);

                mColumns = tvWallInfoBeansList.get(position).getTvWallColNum();
                mRowNum = tvWallInfoBeansList.get(position).getTvWallRowNum();
                LogUtil.e(true, "wall scene 物理端口输出数量: " + "\t" + tvWallInfoBeansList.get(position).getTvWallVideoOutNum());
                initPageView(mColumns, mRowNum,tvWallInfoBeansList.get(position));
            }
        });

    }

    //显示指定墙及其当前场景信息
    public void showWallDefault(int coordinate) {
        if (tvWallInfoBeansList.size() == 0) return;

        _Handler = new Handler();
        sceneInfoBeansList = new ArrayList<>();

        // coordinate is an index into the wall list, so callers must pass a value below its size.
        currentWallID = tvWallInfoBeansList.get(coordinate).getTvWallID();
        mScreenWidth = (int) (ScreenUtil.getScreenWidth(getActivity()) * VIDEO_WIDTH_RATE);
        mScreenHeight = (int) (ScreenUtil.getScreenHeight(getActivity()) * VIDEO_HEIGHT_RATE);
        LogUtil.e(true,"wall scene width and height: "+ "\t"+ mScreenWidth+"\t"+mScreenHeight);
        mColumns = tvWallInfoBeansList.get(coordinate).getTvWallColNum();
        mRowNum = tvWallInfoBeansList.get(coordinate).getTvWallRowNum();
        initPageView(mColumns, mRowNum,tvWallInfoBeansList.get(coordinate));

        // The new list is read only after this call; if nothing is added to it, the loop below
        // does nothing.
        playerWrapper.GetScenesList(loginValue, currentWallID, sceneInfoBeansList);

        for (int i = 0; i < sceneInfoBeansList.size(); i++) {
            // A scene flagged with 1 is the current one. Its details, including the window list,
            // are read into sceneDetailInfoBean, and each window's name, top-left X and pane size
            // is logged.
            if (sceneInfoBeansList.get(i).getIsCurrentScene() == 1) {
                playerWrapper.GetCurrentSceneInfo(loginValue, currentWallID, sceneDetailInfoBean);
                LogUtil.e(true,"wall current scene first: "+ sceneDetailInfoBean.getSceneName()+"\t");


                // Each window entry is cast to WindowInfoBean; the loop bound comes from
                // getWindowNum, so that count must not exceed the window list's size.
                for(int j=0;j<sceneDetailInfoBean.getWindowNum();j++) {
                    LogUtil.e(true, "wall current scene name: " + ((WindowInfoBean) sceneDetailInfoBean.getWindowInfoList().get(j)).getWindowName());
                    LogUtil.e(true, "wall current scene Area: " + ((WindowInfoBean) sceneDetailInfoBean.getWindowInfoList().get(j)).getWindowAreaTopLeftX());
                    LogUtil.e(true, "wall current scene pane: " + ((WindowInfoBean) sceneDetailInfoBean.getWindowInfoList().get(j)).getWindowPaneSize());
                }

            }

        }


    }


    public void showCurrentScene() {

    }



    @Override
    public void onStart() {
        super.onStart();
    }

    //墙的信息列表
    public void getWallList() {
        Bundle bundle = getArguments();
        // Expects a Serializable ArrayList of TVWallInfoBean under tvWallList in the arguments;
        // the cast is unchecked.
        tvWallInfoBeansList = (ArrayList<TVWallInfoBean>) bundle.getSerializable("tvWallList");
        list = new ArrayList<>();
        for (int i = 0; i < tvWallInfoBeansList.size(); i++) {
            // Each wall adds one map holding its name under wallName, in list order.
            map = new HashMap<>();
            map.put("wallName", tvWallInfoBeansList.get(i).getTvWallName());
            list.add(map);
        }

    }



    //页面布局
    public void initPageView(final int gridwsize, final int gridhsize, TVWallInfoBean tvWallInfoBeans) {
        // The per-page item count is set before the play views are set up.
        setWallSceneNum(tvWallInfoBeans);
        setUpPlayViews(tvWallInfoBeans);

    }

    private void setUpPlayViews(TVWallInfoBean tvWallInfoBeans ) {
    }

    //设置拼接墙场景窗口数量
    public void setWallSceneNum(TVWallInfoBean tvWallInfoBean) {
        // One grid item per physical video output of the wall.
        mItemNumInOnePager = tvWallInfoBean.getTvWallVideoOutNum();

    }


    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
