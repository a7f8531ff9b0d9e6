/*
 * Shows the scenes of one video wall as a list that can be filtered by the search box text and
 * refreshed by pulling down. The wall ID and first scene list come from the fragment arguments.
 * Search and refresh both go through start(), which posts the search text and a mode code (0 to
 * filter, 1 to reload) to an mHandler. That handler calls the static updateListData or
 * refrashListData to rebuild the shared static list, then notifies the adapter.
 */
package com.calmetia.univiewkeyboard.fragement;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.databinding.DataBindingUtil;

import com.calmetia.univiewkeyboard.BaseFragment;
import com.calmetia.univiewkeyboard.R;
import com.calmetia.univiewkeyboard.databinding.FragmentScenesListBinding;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.login.DeviceLoginBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.SceneInfoBean;
import com.calmetia.univiewkeyboard.decoderapp.operation.manager.DeviceManager;
import com.calmetia.univiewkeyboard.decoderapp.operation.util.LogUtil;
import com.calmetia.univiewkeyboard.decoderapp.operation.util.TimeFormatUtil;
import com.calmetia.univiewkeyboard.decoderapp.operation.wrapper.PlayerWrapper;
import com.calmetia.univiewkeyboard.decoderapp.view.adapter.SceneListAdapter;
import com.calmetia.univiewkeyboard.decoderapp.view.pulltorefreshlib.PullToRefreshBase;
import com.calmetia.univiewkeyboard.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ScenesListFragment extends BaseFragment {
    /**
     * mHandler
     */
    private mHandler mhandler;
    private Map<String, String> map;
    /**
     * 判断Edittext是否获取初次焦点
     */
    private boolean isInitEditText = true;

    /**
     * Static fields are shared by every instance of this fragment and are the only data the static
     * mHandler and the static list builders can reach.
     */
    private static SceneListAdapter scenesListAdapter;
    /**
     * 创建一个resource对象
     */
    private static PlayerWrapper playerWrapper;
    /**
     * deciverbean对象
     */
    private DeviceLoginBean deviceLoginBean;
    /**
     * 获取窗口ID
     */
    private static int wallID;
    /**
     * 获取场景信息类
     */
    private static ArrayList<SceneInfoBean> sceneInfoBeansList;
    /**
     * 获取登陆 ID
     */
    private static long loginValue;
    /**
     * databind 对象
     */
    FragmentScenesListBinding binding;
    /**
     * 获取转变状况
     */
    private int motion;
    /**
     * 列表对象
     */
    private static ArrayList<Map<String, String>> list;


    /**
     * init fragment's layout
     *
     * @param inflater
     * @param container
     * @param savedInstanceState
     * @return View
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned root view to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_scenes_list, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView has assigned binding, which main() needs to attach the refresh
        // listener.
        main();
    }


    /**
     * main of the scene list
     */
    public void main() {
        //get the wall id and scene list from the fragment arguments
        Bundle bundle = this.getArguments();
        // The arguments must hold "wallID" and "scenesList"; if no arguments were set,
        // getArguments returns null and this call throws.
        wallID = bundle.getInt("wallID");
        // The login handle of the device in use is kept static so refrashListData can query that
        // device again later.
        loginValue = DeviceManager.getInstance().getUsingDevice().getLoginHandle();
        sceneInfoBeansList = (ArrayList<SceneInfoBean>) bundle.getSerializable("scenesList");
        // Must follow the assignment of sceneInfoBeansList above, since initData iterates it.
        initData();

        binding.scenesList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // The label is the wall-clock time of the pull, for example 14:05:09.
                String label = TimeFormatUtil.formateTimeDayToString(System.currentTimeMillis(), "HH:mm:ss");
                // Update the LastUpdatedLabel
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

                ToastUtil.showToastOnTaskThread(getActivity(), "下拉刷新");
                mhandler = new mHandler();
                // Mode 1 makes the handler reload the scenes from the device and then filter them
                // by the current search text.
                motion = 1;
                start();

                // The refresh indicator ends on a fixed 500 ms timer posted to the same handler,
                // not when the reload finishes.
                mhandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        binding.scenesList.onRefreshComplete();
                    }
                }, 500);
            }
        });
    }
    /**
     * initialize the data
     */
    public void initData() {
        // Each map is one scene with scenesID, SceneWallID and sceneName, the numbers stored as
        // strings; an empty scene list gives an empty list.
        list = new ArrayList<>();

        //rolling cycle to add the map data
        for (int i = 0; i < sceneInfoBeansList.size(); i++) {
            map = new HashMap<>();
            map.put("scenesID", sceneInfoBeansList.get(i).getSceneID() + "");
            map.put("SceneWallID", sceneInfoBeansList.get(i).getWallID() + "");
            map.put("sceneName", sceneInfoBeansList.get(i).getSceneName());
            LogUtil.e(true, "xunjun scene current: " + sceneInfoBeansList.get(i).getSceneID());
            list.add(map);
        }
    }

    /**
     * search for the scene name entered
     */
    public  void changeText() {
        LogUtil.e(true, "first scene1: "+ isInitEditText);

        // A new handler binds to the calling thread's looper, so handleMessage runs there; mode 0
        // filters the scenes already held without asking the device.
        mhandler = new mHandler();
        LogUtil.e(true, "search scene:" + binding.etScenesSearch.getText().toString());
        motion = 0;
        start();
    }

    /**
     * add the search text to the array list map
     * @param strCond text input by the customer
     */
    public static void updateListData(String strCond){
        // Clears and refills the same list object, so an adapter built over it shows the result
        // after notifyDataSetChanged.
        list.clear();
        //rolling cycle to add the input data
        for (int i = 0; i < sceneInfoBeansList.size(); i++) {
            Map<String, String> updateMap = new HashMap<>();
            // Case-sensitive substring match on the trimmed text: " Hall " keeps "Main Hall" but
            // not "hall 2". An empty text keeps every scene. Filtered maps hold only sceneName.
            if (sceneInfoBeansList.get(i).getSceneName().contains(strCond.toString().trim())) {
                updateMap.put("sceneName", sceneInfoBeansList.get(i).getSceneName());
                list.add(updateMap);
            }
        }
    }


    public static void refrashListData(String strCond){
        list.clear();
        // GetScenesList gets a new empty list with the stored login handle and wall ID; the loop
        // below filters whatever that list holds afterwards.
        playerWrapper = new PlayerWrapper();
        sceneInfoBeansList = new ArrayList<>();
        LogUtil.e(true, "refresh scene"+ wallID);
        playerWrapper.GetScenesList(loginValue,wallID, sceneInfoBeansList);

        //rolling cycle to handle the update data
        for (int i = 0; i < sceneInfoBeansList.size(); i++) {
            Map<String, String> updateMap = new HashMap<>();
            if (sceneInfoBeansList.get(i).getSceneName().contains(strCond.toString().trim())) {
                updateMap.put("sceneName", sceneInfoBeansList.get(i).getSceneName());
                list.add(updateMap);
            }
        }
    }

    /**
     * Static, so it holds no fragment reference. msg.what selects the mode: 0 filters the held
     * scenes, 1 reloads then filters. msg.obj carries the search text.
     */
    private static class mHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 0:
                    // An exception in either branch ends that message's handling, and the adapter
                    // is then not notified.
                    try {
                        updateListData(msg.obj.toString());
                        LogUtil.e(true, "search scene"+ list.get(0).get("sceneName"));
                        scenesListAdapter.notifyDataSetChanged();
                    }catch (Exception ex){

                    }
                    break;
                case 1:
                    try {
                        refrashListData(msg.obj.toString());
                        scenesListAdapter.notifyDataSetChanged();
                    }catch (Exception ex){

                    }
                    break;
            }
        }
    }

    /**
     * Reads the search text on a new thread and sends it, with the current motion, to mhandler;
     * the list work runs in handleMessage on the handler's thread.
     */
    private void start(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.obj = binding.etScenesSearch.getText().toString();
                msg.what =motion;
                mhandler.sendMessage(msg);
            }
        }).start();
    }



}
