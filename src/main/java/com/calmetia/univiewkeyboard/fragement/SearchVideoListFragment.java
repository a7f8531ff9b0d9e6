/*
 * Builds a searchable tree of organizations, devices and channels for a list view and hands it to
 * a TreeAdapter. onViewCreated calls main, which reads the organization and device lists from the
 * fragment arguments and the login handle of the device in use. init then creates the adapter
 * before initData fills pointList, so that updateData can notify it. initData queries
 * PlayerWrapper for each organization and device, giving each node a string ID from a running
 * counter and its parent's ID, and updateData indexes the nodes in pointMap by ID and sorts them
 * by climbing parent links. Item clicks and search text are forwarded to the adapter.
 */
package com.calmetia.univiewkeyboard.fragement;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.databinding.DataBindingUtil;

import com.calmetia.univiewkeyboard.BaseFragment;
import com.calmetia.univiewkeyboard.R;
import com.calmetia.univiewkeyboard.databinding.FragmentVideoListBinding;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.login.DeviceLoginBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.ChannelInfoBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.DeviceListInforBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.OrgChannelIDBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.OrgInfoBean;
import com.calmetia.univiewkeyboard.decoderapp.operation.manager.DeviceManager;
import com.calmetia.univiewkeyboard.decoderapp.operation.util.LogUtil;
import com.calmetia.univiewkeyboard.decoderapp.operation.util.TreeUtils;
import com.calmetia.univiewkeyboard.decoderapp.operation.wrapper.PlayerWrapper;
import com.calmetia.univiewkeyboard.decoderapp.view.adapter.TreeAdapter;
import com.calmetia.univiewkeyboard.decoderapp.view.adapter.TreePoint;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class SearchVideoListFragment extends BaseFragment {
    FragmentVideoListBinding binding;

    private PlayerWrapper playerWrapper;
    /**
     * Flat list of every tree node; after updateData, a parent comes before its children and
     * siblings follow their display order.
     */
    private List<TreePoint> pointList = new ArrayList<TreePoint>();
    /**
     * Maps each node ID to its node so the sort can find parents; it is only ever added to, never
     * cleared.
     */
    private HashMap<String, TreePoint> pointMap = new HashMap<String, TreePoint>();
    private TreeAdapter adapter;
    private ArrayList<OrgInfoBean> orgInfoBeansList;
    /**
     * Scratch lists, each replaced with a fresh list before the PlayerWrapper call that fills it.
     */
    private ArrayList<OrgChannelIDBean> orgChannelIDBeansList;
    private ArrayList<ChannelInfoBean> channelInfoBeansList;
    private ArrayList<DeviceListInforBean> deviceListInforBeansList;
    /**
     * Name of the last organization handled; in the IPC branch it is also put in front of each
     * channel label.
     */
    private String organizeName = "";
    /**
     * Per-device values, overwritten on each pass of the device loop in initData.
     */
    private String deviceName;
    private String channelName;
    private int deviceID;
    private int deviceStutas;
    /**
     * Login handle of the device in use, passed to every PlayerWrapper query.
     */
    private long loginValue;
    private DeviceLoginBean deviceLoginBean;

    /**
     * The argument bundle must hold an ArrayList<OrgInfoBean> and an
     * ArrayList<DeviceListInforBean> under these keys.
     */
    private static final String QRGANIZE_INFO_BEAN_KEY = "organizeInfo";
    private static final String DEVICE_INFO_BEAN_LIST_KEY = "deviceList";


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_video_list, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Setup runs only once the view exists, because init uses binding.videoList.
        main();
    }


    public void main () {
        playerWrapper = new PlayerWrapper();

        Bundle bundle = getArguments();

        // getArguments is used without a null check, and the log below calls size() on the device
        // list, so both keys must be present.
        orgInfoBeansList = (ArrayList<OrgInfoBean>) bundle.getSerializable(QRGANIZE_INFO_BEAN_KEY);
        deviceListInforBeansList = (ArrayList<DeviceListInforBean>) bundle.getSerializable(DEVICE_INFO_BEAN_LIST_KEY);
        // DeviceManager must have a device in use here; its login handle is kept for all later
        // queries.
        loginValue = DeviceManager.getInstance().getUsingDevice().getLoginHandle();
        LogUtil.e(true, "main" + loginValue + "\n" + deviceListInforBeansList.size());

        // init must come first, because the listeners added next call methods on the adapter it
        // creates.
        init();
        addListener();
    }

    //Khởi tạo dữ liệu.
    public void initData() {

        pointList.clear();
        //ID tăng dần cho từng node trong tree.
        int id = 1000;
        // Roots get parent ID "0", and no node ever has that ID because IDs start at 1001.
        int parentId = 0;
        int parentId2 = 0;
        int parentId3 = 0;

        for (int i = 0; i < orgInfoBeansList.size(); i++) {
            // id advances before the orgID check, so a skipped organization 0 still uses up an ID.
            id++;
            int orgID = orgInfoBeansList.get(i).getOrgID();

            //lay gia tri cua orgChannelID.
            orgChannelIDBeansList = new ArrayList<>();
            playerWrapper.GetOrgChannelIDList(loginValue, orgID, orgChannelIDBeansList);

            if (0 == orgID) {
                continue;
            } else if (1 == orgID) {

                organizeName = "信号源";

                // Root node for this organization, with parent "0" and display order i.
                pointList.add(new TreePoint("" + id, organizeName + "(" + (orgChannelIDBeansList.size() == 0 ? 0 : 0) + "/" + (orgChannelIDBeansList.size() == 0 ? 0 : 0) + ")", "" + parentId, "0", i));

                for (int m = 0; m < orgChannelIDBeansList.size(); m++) {
                    // On the first channel, parentId2 takes the root's ID before id moves on; root
                    // 1001 gives channels 1002 and 1003, both with parent 1001.
                    if (m == 0) {
                        parentId2 = id;
                    }

                    id++;

                    int orgChnID = orgChannelIDBeansList.get(m).getOrgChannelID();
                    // The label is the fixed prefix followed by the organization channel ID, and
                    // the display order is m.
                    pointList.add(new TreePoint(id + "", "信号源" + orgChnID, parentId2 + "", "1", m, orgChnID,-1,-1)); //add into tree_point.
                }

            } else if (2 == orgID) {
                organizeName = "IPC";

                pointList.add(new TreePoint(id + "", organizeName + "(" + "0" + "/" + (((orgChannelIDBeansList.size() == 0 ? 0 : 0))) + ")", parentId + "", "0", i));

                channelInfoBeansList = new ArrayList<>();

                LogUtil.e(true, "channel id show: " + channelInfoBeansList.size() + "\t" + deviceListInforBeansList.size());
                for (int j = 0; j < deviceListInforBeansList.size(); j++) {
                    // Every device in the list is visited and advances id, even one from another
                    // organization, so IDs can have gaps.
                    if (j == 0) {
                        parentId2 = id;
                    }
                    id++;

                    deviceID = deviceListInforBeansList.get(j).getDeviceID();
                    deviceName = deviceListInforBeansList.get(j).getDevName();
                    deviceStutas = deviceListInforBeansList.get(j).getDeviceStatue();

                    // A device of subtype 1 gets no node of its own; its matching channels sit
                    // directly under the IPC root.
                    if ((deviceListInforBeansList.get(j).getOrgID() == orgID) && (deviceListInforBeansList.get(j).getDeviceSubType() == 1)) {
                        channelInfoBeansList = new ArrayList<>();
                        playerWrapper.GetChannelsByOrgIDAndDevIDList(loginValue, orgID, deviceID, channelInfoBeansList);
                        for (int l = 0; l < channelInfoBeansList.size(); l++) {
                            channelName = channelInfoBeansList.get(l).getChannelName();

                            //check iDevId is the same.
                            if (deviceID == channelInfoBeansList.get(l).getDeviceID()) {
                                int channelID = channelInfoBeansList.get(l).getChannelID();
                                LogUtil.e(true, "channel id show: " + channelInfoBeansList.get(l).getChannelID() + "\t" + channelInfoBeansList.get(l).getChannelName() + "\t" + channelInfoBeansList.get(l).getDeviceID());
                                pointList.add(new TreePoint(id + "", channelName + "", parentId2 + "", "1", j, channelID, 1,deviceStutas));
                            }
                        }
                    } else if((deviceListInforBeansList.get(j).getOrgID() == orgID) && (deviceListInforBeansList.get(j).getDeviceSubType() == 0)) {
                        // A device of subtype 0 gets its own node under the IPC root, with its
                        // channels below it; for example, root 1001, device 1002, channels 1003
                        // and 1004 with parent 1002.
                        pointList.add(new TreePoint(id + "", deviceListInforBeansList.get(j).getDevName() + "", parentId2 + "", "0", j, deviceID, 0,deviceStutas));
                        channelInfoBeansList = new ArrayList<>();
                        playerWrapper.GetChannelsByOrgIDAndDevIDList(loginValue, orgID, deviceID, channelInfoBeansList);

                        for (int n = 0; n < channelInfoBeansList.size(); n++) {
                            if (n == 0) {
                                // parentId3 is set to the device node's ID before id moves on to
                                // the first channel.
                                parentId3 = id;
                            }
                            id++;
                            int chnnlID = channelInfoBeansList.get(n).getChannelID();
                            int chnnlStutas = channelInfoBeansList.get(n).getChannelStatus();

                            pointList.add( new TreePoint(id + "", organizeName + channelInfoBeansList.get(n).getChannelName(), parentId3 + "","1", n, chnnlID,1,chnnlStutas)); //add into tree_point.
                        }
                    }
                }


            } else {
                // Any other organization only updates organizeName and adds no nodes.
                organizeName = orgInfoBeansList.get(i).getOrgName();
            }
        }

        //shuffle pointList, updateData() then sorts it into tree order.
        Collections.shuffle(pointList);

        updateData();
    }

    //khởi tạo adapter và data
    public void init() {
        // The adapter must exist before initData runs, because updateData ends by calling
        // adapter.notifyDataSetChanged.
        adapter = new TreeAdapter(getActivity(), pointList, pointMap);
        binding.videoList.setAdapter(adapter);
        this.initData();
    }

    //add listener cho list và ô tìm kiếm.
    public void addListener() {
        binding.videoList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Passes the tapped row position to the adapter, which handles it.
                adapter.onItemClick(position);
            }
        });

        binding.deviceSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit with the whole current text, so clearing the box sets an
                // empty keyword.
                searchAdapter(s);
            }
        });
    }

    private void searchAdapter(Editable s) {
        adapter.setKeyword(s.toString());
    }

    private void updateData() {
        for (TreePoint each : pointList) {
            // Nodes are indexed before sorting because the comparator looks up parents by ID in
            // pointMap; if an ID repeats, the last node wins.
            pointMap.put(each.getID(), each);
        }

        Collections.sort(pointList, new Comparator<TreePoint>() {
            @Override
            public int compare(TreePoint lhs, TreePoint rhs) {
                // Compares two nodes by the level TreeUtils gives them, using parent links from
                // pointMap.
                int llevel = TreeUtils.getLevel(lhs, pointMap);
                int rlevel = TreeUtils.getLevel(rhs, pointMap);

                if (llevel == rlevel) {
                    // Siblings are ordered by their display order.
                    if (lhs.getPARENTID().equals(rhs.getPARENTID())) {
                        return Integer.compare(lhs.getDISPLAY_ORDER(), rhs.getDISPLAY_ORDER());
                    } else {
                        TreePoint ltreePoint = TreeUtils.getTreePoint(lhs.getPARENTID(), pointMap);
                        TreePoint rtreePoint = TreeUtils.getTreePoint(rhs.getPARENTID(), pointMap);
                        // Same level but different parents: the two nodes take the order of their
                        // parents, recursing upward until the parents match.
                        return compare(ltreePoint, rtreePoint);
                    }
                } else if (llevel > rlevel) {
                    // lhs is deeper: if rhs is its parent, lhs goes after it; otherwise lhs is
                    // replaced by its parent and compared again, so it sorts next to its ancestor.
                    if (lhs.getPARENTID().equals(rhs.getID())) {
                        return 1;
                    }
                    TreePoint lreasonTreePoint = TreeUtils.getTreePoint(lhs.getPARENTID(), pointMap);
                    return compare(lreasonTreePoint, rhs);
                } else {
                    // Mirror case: rhs is deeper, so it goes after lhs if lhs is its parent, or
                    // else it climbs to its own parent.
                    if (rhs.getPARENTID().equals(lhs.getID())) {
                        return -1;
                    }
                    TreePoint rreasonTreePoint = TreeUtils.getTreePoint(rhs.getPARENTID(), pointMap);
                    return compare(lhs, rreasonTreePoint);
                }
            }
        });

        // Tells the list view that the adapter's data has changed, after pointMap and the order
        // are settled.
        adapter.notifyDataSetChanged();
    }
}
