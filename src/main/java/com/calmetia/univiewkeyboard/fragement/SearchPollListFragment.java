/*
 * Lists the polling sequences handed in through the fragment arguments. It filters them by the
 * search box text, reloads them from the device on a pull from the top, and binds a tapped
 * sequence to a window. showList builds the rows once and attaches a SimpleAdapter over the static
 * arrayListMap. Search and refresh run through start(), which posts the text and a mode code to an
 * mHandler. The handler rebuilds that same list in place with updateListData or refreshListData,
 * then notifies the adapter.
 */
package com.calmetia.univiewkeyboard.fragement;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import androidx.databinding.DataBindingUtil;

import com.calmetia.univiewkeyboard.BaseFragment;
import com.calmetia.univiewkeyboard.R;
import com.calmetia.univiewkeyboard.databinding.FragmentSearchPollingListBinding;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.login.DeviceLoginBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.BindWndSequenceBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.SequenceInfoBean;
import com.calmetia.univiewkeyboard.decoderapp.operation.manager.DeviceManager;
import com.calmetia.univiewkeyboard.decoderapp.operation.util.LogUtil;
import com.calmetia.univiewkeyboard.decoderapp.operation.util.StringUtil;
import com.calmetia.univiewkeyboard.decoderapp.operation.util.TimeFormatUtil;
import com.calmetia.univiewkeyboard.decoderapp.operation.wrapper.PlayerWrapper;
import com.calmetia.univiewkeyboard.decoderapp.view.pulltorefreshlib.PullToRefreshBase;
import com.calmetia.univiewkeyboard.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SearchPollListFragment extends BaseFragment {

    /**
     * The statics are shared by all instances and are what the static mHandler and the static list
     * builders work on.
     */
    private static PlayerWrapper playerWrapper;
    private FragmentSearchPollingListBinding binding;
    private DeviceLoginBean deviceLoginBean;
    private static long loginValue;
    private static ArrayList<SequenceInfoBean> sequenceInfoBeansList;
    private static ArrayList<Map<String, String>> arrayListMap;
    private static SimpleAdapter adapter;
    private BindWndSequenceBean bindWndSequenceBean;
    private mHandler mhandler;
    private boolean isInitEditText = true;
    /**
     * 0 filters the held sequences and 1 reloads them from the device; start()'s thread reads this
     * value when it builds the message.
     */
    private int motion;
    ArrayList<Map<String, String>> updateArrayListMap;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = (FragmentSearchPollingListBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_search_polling_list, container, false);
        return binding.getRoot();

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs once the view exists, because initData uses binding to reach the search box and the
        // list.
        initData();
    }

    /**
     * 初始化数据
     */
    public void initData() {

        // Empties the search box so the list first appears unfiltered.
        binding.fsplEtDeviceSearch.setText(null);

        playerWrapper = new PlayerWrapper();
        loginValue = DeviceManager.getInstance().getUsingDevice().getLoginHandle();
        Bundle bundle = this.getArguments();
        // The arguments must hold "poolingList"; showList below iterates it, so this assignment
        // has to come first.
        sequenceInfoBeansList = (ArrayList<SequenceInfoBean>) bundle.getSerializable("poolingList");

        showList();

        // Only a pull from the top of the list starts a refresh.
        binding.fsplPtrlvPoolingList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        binding.fsplPtrlvPoolingList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                String label = TimeFormatUtil.formateTimeDayToString(System.currentTimeMillis(), "HH:mm:ss");
                // Update the LastUpdatedLabel
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

                ToastUtil.showToastOnTaskThread(getActivity(), "下拉刷新");
                // A new handler is created on the UI thread for each pull; mode 1 reloads from the
                // device and then filters by the current text.
                mhandler = new mHandler();
                motion = 1;
                start();

                // The indicator ends on a fixed 500 ms timer, not when the reload completes.
                mhandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        binding.fsplPtrlvPoolingList.onRefreshComplete();
                    }
                }, 500);
            }
        });

        binding.fsplPtrlvPoolingList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // List positions count the refreshable list's header views, so subtracting them
                // gives the index into arrayListMap. For example, with one header a tap on the
                // first row gives 1 - 1 = 0.
                position -= binding.fsplPtrlvPoolingList.getRefreshableView().getHeaderViewsCount();
                ToastUtil.showToastOnTaskThread(getActivity(), position + "---" + arrayListMap.get(position).get("pollingID"));
                bindWndSequenceBean = new BindWndSequenceBean();
                // The sequence ID is parsed back from the string kept under pollingID in the
                // tapped row's map.
                bindWndSequenceBean.setSequenceID(StringUtil.stringToInt(arrayListMap.get(position).get("pollingID")));
                bindWndSequenceBean.setIntervalTime(20);
                bindWndSequenceBean.setSequenceStatus(0);
                bindWndSequenceBean.setWndNum(2);
                int[] s = {1200364140, 1840050582};
                // Binds using the stored login handle; the bean carries the row's sequence ID plus
                // the fixed interval, status and window number set above.
                playerWrapper.bindSequenceResources(loginValue, 1, bindWndSequenceBean);
            }
        });
    }

    /**
     * 展示列表
     */
    public void showList() {
        // Rebuilt on each call, leaving out sequences with ID 0, so IDs 0, 5 and 7 give two rows,
        // 5 and 7.
        arrayListMap = new ArrayList<>();
        LogUtil.e(true, "xujun pooling the size: "+ sequenceInfoBeansList.size());
        for (int i = 0; i < sequenceInfoBeansList.size(); i++) {
            Map<String, String> map = new HashMap<>();
            if(sequenceInfoBeansList.get(i).getSequenceID() != 0){
                LogUtil.e(true, "pooling id"+ sequenceInfoBeansList.get(i).getSequenceID());
                map.put("pollingID", sequenceInfoBeansList.get(i).getSequenceID() + "");
                map.put("pollingName", sequenceInfoBeansList.get(i).getSequenceName());
                arrayListMap.add(map);
            }
        }

        // Only pollingName is shown, in prs_tv_sequence_name. The adapter keeps this arrayListMap
        // object, so the later in-place rebuilds appear after notifyDataSetChanged.
        adapter = new SimpleAdapter(getActivity(), arrayListMap, R.layout.sequence_resources_item, new String[]{"pollingName"}, new int[]{R.id.prs_tv_sequence_name});
        binding.fsplPtrlvPoolingList.setAdapter(adapter);
    }

    public void changeText() {
        LogUtil.e(true, "first polling: "+ isInitEditText);
        // The first call after creation only clears isInitEditText; searching starts from the
        // second call on.
        if(!isInitEditText){
            mhandler = new mHandler();
            motion = 0;
            start();
        }else{
            isInitEditText = false;
        }

    }

    public static void updateListData(String strCond){
        //清除list 中的数据
        arrayListMap.clear();
        for (int i = 0; i < sequenceInfoBeansList.size(); i++) {
            Map<String, String> updateMap = new HashMap<>();
            // Case-sensitive substring match on the trimmed text: " Night " keeps "Night loop" but
            // not "night". An empty text keeps every sequence, including those with ID 0.
            if (sequenceInfoBeansList.get(i).getSequenceName().contains(strCond.toString().trim())) {
                LogUtil.e(true, "search pooll ininiin--"+ strCond+"\t"+sequenceInfoBeansList.get(i).getSequenceName());
                // Rows built here hold only pollingName, not the pollingID that the row click
                // reads.
                updateMap.put("pollingName", sequenceInfoBeansList.get(i).getSequenceName());
                arrayListMap.add(updateMap);

            }
        }
    }

    public static void refreshListData(String strCond){
        //清除list 中的数据
        arrayListMap.clear();
        // A fresh list is passed to GetSequenceInfoList with the stored login handle; the loop
        // filters what it holds afterwards.
        sequenceInfoBeansList = new ArrayList<>();
        playerWrapper = new PlayerWrapper();
        playerWrapper.GetSequenceInfoList(loginValue, sequenceInfoBeansList);
        if (sequenceInfoBeansList != null) {

            LogUtil.printDebug(" sequenceInfoBeansList size " + sequenceInfoBeansList.size());
        }

        for (int i = 0; i < sequenceInfoBeansList.size(); i++) {
            Map<String, String> refreshMap = new HashMap<>();
            if (sequenceInfoBeansList.get(i).getSequenceName().contains(strCond.toString().trim())) {
                LogUtil.e(true, "search pooll shua xin--"+ strCond+"\t"+sequenceInfoBeansList.get(i).getSequenceName());
                refreshMap.put("pollingName", sequenceInfoBeansList.get(i).getSequenceName());
                arrayListMap.add(refreshMap);

                LogUtil.printDebug( i +" sequenceInfoBeansList " + sequenceInfoBeansList.get(i).getSequenceName());

            }
        }

    }

    /**
     * Static, so it reaches data only through the static fields. what 0 filters the held list,
     * what 1 reloads then filters; obj is the search text. An exception ends that message quietly.
     */
    private static class mHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 0:
                    try {
                        updateListData(msg.obj.toString());
                        adapter.notifyDataSetChanged();
                        LogUtil.e(true, "search pool 2： "+ arrayListMap.get(0).get("pollingName"));

                    }catch (Exception ex){

                    }

                    break;
                case 1:
                    try {
                        LogUtil.e(true, "pooling polling shuxin 1");
                        refreshListData(msg.obj.toString());

                        adapter.notifyDataSetChanged();
                    }catch (Exception ex){

                    }
                    break;
            }
        }
    }

    /**
     * Reads the search box text on a new thread and sends it, with the current motion, to
     * mhandler, whose handleMessage runs on the thread that created it.
     */
    private void start(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.obj = binding.fsplEtDeviceSearch.getText().toString();
                msg.what = motion;
                mhandler.sendMessage(msg);
            }
        }).start();
    }

}
