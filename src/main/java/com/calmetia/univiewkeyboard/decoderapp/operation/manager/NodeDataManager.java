/*
 * Builds the two-level org and channel tree shown in the resource list, and provides filtering and
 * pinyin-aware search over it and over sequences, scenes and scene plans. refreshData stamps a
 * task with the current time and runs it on a single worker. That worker reads orgs and channels
 * from DCResourceManager for the DeviceManager's device in use, assigns numeric ids, links parents
 * and children, drops empty orgs and sets arrow icons. Only the most recently stamped task
 * publishes to the static allNodeList and posts the event. getNodeList polls until the build
 * finishes. The search methods only set flags to true, so callers must reset them before a new
 * search.
 */
package com.calmetia.univiewkeyboard.decoderapp.operation.manager;

import android.text.TextUtils;

import com.calmetia.univiewkeyboard.App;
import com.calmetia.univiewkeyboard.R;
import com.calmetia.univiewkeyboard.decoderapp.elyt.bean.ScenePoolBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.mutable.MutableIntegerBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.ChannelInfoBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.NodeBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.OrgChannelIDBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.OrgInfoBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.SceneInfoBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.SequenceInfoBean;
import com.calmetia.univiewkeyboard.decoderapp.operation.util.HanziToPinyinUtil;
import com.calmetia.univiewkeyboard.decoderapp.operation.util.LogUtil;
import com.calmetia.univiewkeyboard.tools.EventMsg;
import com.calmetia.univiewkeyboard.utils.EventBusUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class NodeDataManager {

    private static NodeDataManager INSTANCE;
    private static final byte[] lock = new byte[0];

    /**
     * Shared result of the latest build, replaced as a whole rather than edited, so readers keep
     * the list they already got.
     */
    private static List<NodeBean> allNodeList;
    /**
     * Starts true so getNodeList does not block before the first refresh. The worker sets it false
     * while it builds.
     */
    private static boolean isDataCreateCompleted = true;
    /**
     * Stamp of the newest refresh request; a task whose own stamp differs discards its result.
     */
    private static long lastAddTaskTime;
    /**
     * While true, setObjectExpand stops saving expand changes, so expanding nodes during a search
     * does not overwrite the saved state.
     */
    private boolean isSearchStatus ;


    private ArrayBlockingQueue<Runnable> dataCreateRunnables = new ArrayBlockingQueue<Runnable>(10);
    /**
     * One worker thread with a queue of at most 10 pending tasks, so builds never overlap.
     */
    private ThreadPoolExecutor dataCreateExecutor = new ThreadPoolExecutor(1,1,0,TimeUnit.SECONDS,dataCreateRunnables);

    public static NodeDataManager getInstance(){
        synchronized (lock){
            if(INSTANCE == null){
                INSTANCE = new NodeDataManager();
            }
        }
        return INSTANCE;
    }

    private NodeDataManager(){

    }

    /**
     * Two calls within the same millisecond get equal stamps, and both tasks could then publish.
     */
    public void refreshData(){
        long nowTime = System.currentTimeMillis();
        lastAddTaskTime = nowTime;
        refreshNodeList(nowTime);
    }
    private void refreshNodeList(long addTaskTime) {
        // Removes tasks that have not started, so at most the new task waits behind one that is
        // already running.
        dataCreateRunnables.clear();
        dataCreateExecutor.execute(new DataCreateRunnable(addTaskTime));
    }


    private class DataCreateRunnable implements Runnable{

        private long addTime = -1;

        public DataCreateRunnable(long addTime){
            this.addTime = addTime;
        }

        @Override
        public void run() {

            isDataCreateCompleted = false;

            List<NodeBean> dataList = createDataForAdapter();
            // only the most recently queued task publishes its result
            if(addTime == lastAddTaskTime){
                allNodeList = dataList;
                LogUtil.printDebug("allNodeList size " + allNodeList.size());
                isDataCreateCompleted = true;
                EventBusUtil.post(new EventMsg(40969));
            }
        }
    }

    /**
     * Gives ids from a counter starting at 1, in list order. An org gets the next id with pid 0,
     * and its channels get the following ids with pid set to the org's id. Example: org A has id 1
     * and channels 2 and 3, then org B has id 4. Orgs with ID 0 and channel IDs with no
     * ChannelInfoBean are skipped.
     */
    private List<NodeBean> createDataForAdapter() {
        List<OrgInfoBean> orgInfoList = DCResourceManager.getInstance().getOrgInfoList(DeviceManager.getInstance().getUsingDevice().getDeviceID());

        MutableIntegerBean maxMId = new MutableIntegerBean(1);
        List<NodeBean> nodeList = new ArrayList<>();
        if(orgInfoList.isEmpty()){
            LogUtil.i(true,"dcapp--createDataForAdapter empty");
        }else {
            for (OrgInfoBean orgInfoBean : orgInfoList) {
                if(orgInfoBean.getOrgID() == 0){
                    continue;
                }
                // Captures the id this org is about to receive, so its channels can use it as
                // their parent id.
                int tempDeviceMId = maxMId.getValue();
                addOrgNode(nodeList, maxMId, orgInfoBean);
                for (OrgChannelIDBean orgChannelIDBean : orgInfoBean.getOrgChannelIDList()) {
                    ChannelInfoBean channelInfoBean = DCResourceManager.getInstance().getChannelInfoBeanByChannelID(orgChannelIDBean.getOrgChannelID());
                    if(channelInfoBean == null){
                        continue;
                    }
                    addChannelNode(nodeList, maxMId, tempDeviceMId, orgInfoBean, channelInfoBean);
                }
            }
        }

        // Linking must come before removeEmptyOrg, because emptiness is judged by the children
        // list that this call fills in.
        addChildrenAndParent(nodeList);
        removeEmptyOrg(nodeList);
        for (NodeBean node : nodeList) {
            setNodeArrowIcon(node);
        }
        return nodeList;
    }

    /**
     * Stores the raw org name via setArg before renaming it. Org ID 1 takes the signal_source
     * string, and org ID 2 takes device_type_ipc. Either ID 2 or any other ID becomes "NVR" when
     * the description is exactly "NVR". Otherwise the name stays as it is. The name shown is
     * written back into the OrgInfoBean.
     */
    private void addOrgNode(List<NodeBean> nodeList, MutableIntegerBean maxMId, OrgInfoBean orgInfoBean) {
        String name = orgInfoBean.getOrgName();
        orgInfoBean.setArg(orgInfoBean.getOrgName());
        if(orgInfoBean.getOrgID() == 1){
            name = App.application.getString(R.string.signal_source);
        } else if (orgInfoBean.getOrgID() == 2){
            name = App.application.getString(R.string.device_type_ipc);
            if(!TextUtils.isEmpty(orgInfoBean.getOrgDesc()) && orgInfoBean.getOrgDesc().equals("NVR")) {
                name = "NVR";
            }

        } else {
            if(!TextUtils.isEmpty(orgInfoBean.getOrgDesc()) && orgInfoBean.getOrgDesc().equals("NVR")) {
                name = "NVR";
            }
        }
        orgInfoBean.setOrgName(name);
        NodeBean bean = new NodeBean(maxMId.getValue(), 0, name, orgInfoBean, null, 0);
        nodeList.add(bean);
        maxMId.addValue(1);
    }

    /**
     * A channel with an empty name, or one that starts with its device name, is renamed to
     * deviceName_uuid before the node with type 2 is built.
     */
    private void addChannelNode(List<NodeBean> nodeList, MutableIntegerBean maxMId, int pid, OrgInfoBean orgInfoBean, ChannelInfoBean channelInfoBean) {
        if(TextUtils.isEmpty(channelInfoBean.getChannelName()) || channelInfoBean.getChannelName().startsWith(channelInfoBean.getDeviceName())) {
            String chname = channelInfoBean.getDeviceName() + "_" + channelInfoBean.getUuid();
            channelInfoBean.setChannelName(chname);
        }

        NodeBean bean = new NodeBean(
                maxMId.getValue(),pid, channelInfoBean.getChannelName(), orgInfoBean, channelInfoBean, 2);
        nodeList.add(bean);
        maxMId.addValue(1);
    }

    /**
     * Compares every pair once, so it is O(n²). Either order in the list works, because both id
     * directions are checked. It appends to the nodes' existing child lists, so running it twice
     * on one list adds each child twice.
     */
    public void addChildrenAndParent(List<NodeBean> nodes) {
        for (int i = 0; i < nodes.size(); i++) {
            NodeBean n = nodes.get(i);

            for (int j = i + 1; j < nodes.size(); j++) {
                NodeBean m = nodes.get(j);
                if (n.getmId() == m.getpId()) {
                    n.getChildrenNodes().add(m);
                    m.setParentNode(n);
                } else if (n.getpId() == m.getmId()) {
                    n.setParentNode(m);
                    m.getChildrenNodes().add(n);
                }
            }
        }
    }

    /**
     * Collects first and then removes, so the list is not changed while it is being iterated.
     */
    public void removeEmptyOrg(List<NodeBean> nodes) {
        List<NodeBean> emptyList = new ArrayList<>();
        for (NodeBean node : nodes) {
            if (node.getNodeType() == 0 && node.getChildrenNodes().size() == 0) {
                emptyList.add(node);
            }
        }
        nodes.removeAll(emptyList);
    }

    /**
     * Nodes with children get the pack_up icon whether expanded or not; leaves get -1.
     */
    public void setNodeArrowIcon(NodeBean node) {
        if(node.getChildrenNodes().size() != 0 && node.isExpand()) {
            node.setArrowIcon(R.mipmap.pack_up);
        }else if(node.getChildrenNodes().size() != 0 && !node.isExpand()) {
            node.setArrowIcon(R.mipmap.pack_up);
        }else {
            node.setArrowIcon(-1);
        }
    }

    /**
     * Keeps roots and nodes whose parent is expanded, and refreshes their icons along the way. For
     * example, with org A collapsed, only A is shown and its channels are hidden.
     */
    public List<NodeBean> filterVisibleNode(List<NodeBean> allNodes) {
        List<NodeBean> visibleNodes = new ArrayList<>();

        for (NodeBean node : allNodes) {
            if (node.isRoot() || node.isParentExpand()) {
                setNodeArrowIcon(node);
                visibleNodes.add(node);
            }
        }
        return visibleNodes;
    }

    /**
     * Keeps direct hits and nodes that setSearchResult linked to a hit.
     */
    public List<NodeBean> filterSearchResult(List<NodeBean> mNodes){
        List<NodeBean> searchNodes = new ArrayList<>();

        for (NodeBean node : mNodes) {
            if(node.isSearchResult() || node.isConnectToSearchResult()){
                searchNodes.add(node);
            }
        }
        return searchNodes;
    }

    public List<SequenceInfoBean> filterSequenceSearchResult(List<SequenceInfoBean> mNodes){
        List<SequenceInfoBean> searchNodes = new ArrayList<>();

        for (SequenceInfoBean node : mNodes) {
            if(node.isSearchResult()){
                searchNodes.add(node);
            }
        }
        return searchNodes;
    }

    public List<SceneInfoBean> filterSceneSearchResult(List<SceneInfoBean> mNodes){
        List<SceneInfoBean> searchNodes = new ArrayList<>();

        for (SceneInfoBean node : mNodes) {
            if(node.isSearchResult()){
                searchNodes.add(node);
            }
        }
        return searchNodes;
    }

    public List<ScenePoolBean> filterScenePlanSearchResult(List<ScenePoolBean> mNodes){
        List<ScenePoolBean> searchNodes = new ArrayList<>();

        for (ScenePoolBean node : mNodes) {
            if(node.isSearchResult()){
                searchNodes.add(node);
            }
        }
        return searchNodes;
    }

    /**
     * Only org nodes (type 0) are saved. The expand flag is copied into the OrgInfoBean and passed
     * to DCResourceManager under the device ID in use, and getObjectExpandStatus later reads it
     * back.
     */
    public void setObjectExpand(NodeBean node) {
        if(isSearchStatus){
            return;
        }
       if (node.getNodeType() == 0) {
            node.getOrgInfoBean().setNodeExpand(node.isExpand());
            DCResourceManager.getInstance().addSingleLastNode(node.getOrgInfoBean(), DeviceManager.getInstance().getUsingDevice().getDeviceID());
        }
    }

    /**
     * Copies the saved expand flag from each org's OrgInfoBean back onto the newly built nodes.
     */
    public static void getObjectExpandStatus(List<NodeBean> allNodes) {
        for (NodeBean node : allNodes) {
            if (node.getNodeType() == 0) {
                node.setExpand(node.getOrgInfoBean().isNodeExpand());
            }
        }
    }

    /**
     * The key and each name are lowercased and stripped of spaces, and the match comes down to a
     * substring test. It tries the name, then the initials string, then full pinyin, and stops at
     * the first match. Example: key "Ab C" becomes "abc", which matches the name "xabcx".
     */
    public static void searchNode(String key,List<NodeBean> mNodes){
        String s = key.toLowerCase().replaceAll(" ","");

        for (NodeBean bean : mNodes) {
            String name = bean.getName().toLowerCase().replaceAll(" ","");
            if(name.startsWith(s) || name.endsWith(s) || name.contains(s)){
                bean.setSearchResult(true);
            }else {
                ArrayList<HanziToPinyinUtil.Token> tokens = HanziToPinyinUtil.getInstance().get(name);

                String shouzimu = getShouzimu(tokens);
                if(shouzimu.startsWith(s) || shouzimu.endsWith(s) || shouzimu.contains(s)){
                    bean.setSearchResult(true);
                }else {
                    String pinyin = getPinYin(tokens);
                    if(pinyin.startsWith(s) || pinyin.endsWith(s) || pinyin.contains(s)){
                        bean.setSearchResult(true);
                    }
                }
            }

        }
    }

    public static void searchSequence(String key,List<SequenceInfoBean> mBeans){
        String s = key.toLowerCase().replaceAll(" ","");

        for (SequenceInfoBean bean : mBeans) {
            String name = bean.getSequenceName().toLowerCase().replaceAll(" ","");
            if(name.startsWith(s) || name.endsWith(s) || name.contains(s)){
                bean.setSearchResult(true);
            }else {
                ArrayList<HanziToPinyinUtil.Token> tokens = HanziToPinyinUtil.getInstance().get(name);

                String shouzimu = getShouzimu(tokens);
                if(shouzimu.startsWith(s) || shouzimu.endsWith(s) || shouzimu.contains(s)){
                    bean.setSearchResult(true);
                }else {
                    String pinyin = getPinYin(tokens);
                    if(pinyin.startsWith(s) || pinyin.endsWith(s) || pinyin.contains(s)){
                        bean.setSearchResult(true);
                    }
                }
            }

        }
    }

    public static void searchScene(String key,List<SceneInfoBean> mBeans){
        String s = key.toLowerCase().replaceAll(" ","");

        for (SceneInfoBean bean : mBeans) {
            String name = bean.getSceneName().toLowerCase().replaceAll(" ","");
            if(name.startsWith(s) || name.endsWith(s) || name.contains(s)){
                bean.setSearchResult(true);
            }else {
                ArrayList<HanziToPinyinUtil.Token> tokens = HanziToPinyinUtil.getInstance().get(name);

                String shouzimu = getShouzimu(tokens);
                if(shouzimu.startsWith(s) || shouzimu.endsWith(s) || shouzimu.contains(s)){
                    bean.setSearchResult(true);
                }else {
                    String pinyin = getPinYin(tokens);
                    if(pinyin.startsWith(s) || pinyin.endsWith(s) || pinyin.contains(s)){
                        bean.setSearchResult(true);
                    }
                }
            }

        }
    }

    public static void searchScenePlan(String key,List<ScenePoolBean> mBeans){
        String s = key.toLowerCase().replaceAll(" ","");

        for (ScenePoolBean bean : mBeans) {
            String name = bean.getSceneName().toLowerCase().replaceAll(" ","");
            if(name.startsWith(s) || name.endsWith(s) || name.contains(s)){
                bean.setSearchResult(true);
            }else {
                ArrayList<HanziToPinyinUtil.Token> tokens = HanziToPinyinUtil.getInstance().get(name);

                String shouzimu = getShouzimu(tokens);
                if(shouzimu.startsWith(s) || shouzimu.endsWith(s) || shouzimu.contains(s)){
                    bean.setSearchResult(true);
                }else {
                    String pinyin = getPinYin(tokens);
                    if(pinyin.startsWith(s) || pinyin.endsWith(s) || pinyin.contains(s)){
                        bean.setSearchResult(true);
                    }
                }
            }

        }
    }

    /**
     * Tokens with type 2 add only the first letter of their target; other tokens add their whole
     * target, lowercased.
     */
    private static String getShouzimu(ArrayList<HanziToPinyinUtil.Token> tokens){
        StringBuilder sb = new StringBuilder();

        for (HanziToPinyinUtil.Token t: tokens) {
            if(t.type == 2){
                sb.append(t.target.toLowerCase().charAt(0));
            }else {
                sb.append(t.target.toLowerCase());
            }
        }
        return sb.toString();
    }

    /**
     * Joins every token's lowercased target into one string, used as the last match attempt.
     */
    private static String getPinYin(ArrayList<HanziToPinyinUtil.Token> tokens){
        StringBuilder sb = new StringBuilder();

        for (HanziToPinyinUtil.Token t: tokens) {
            sb.append(t.target.toLowerCase());
        }
        return sb.toString();
    }

    public void setIsSearchStatus(boolean isSearchStatus){
        this.isSearchStatus = isSearchStatus;
    }

    /**
     * An org hit is collapsed and all of its channels are marked as linked. A leaf channel hit
     * marks its parent org as linked and expanded, so the channel stays visible.
     */
    public void setSearchResult(List<NodeBean> allNodes){
        for (NodeBean node : allNodes) {
            if(node.isSearchResult()){
                if(node.getNodeType() == 0){
                    node.setExpand(false);
                    setChildrenSearchResult(node);
                }else {
                    if(node.isLeaf()){
                        setParentResult(node);
                    }
                }
            }
        }
    }

    public void setChildrenSearchResult(NodeBean node){
        List<NodeBean> childList = node.getChildrenNodes();
        for (NodeBean bean : childList) {
            bean.setConnectToSearchResult(true);
        }
    }

    public void setParentResult(NodeBean node){
        NodeBean parent = node.getParentNode();

        if(parent != null) {
            parent.setConnectToSearchResult(true);
            parent.setExpand(true);
        }
    }

    /**
     * Blocks the caller, sleeping 100 ms between checks, until the worker finishes a build. It
     * returns a new empty list if nothing has been published yet.
     */
    public List<NodeBean> getNodeList(){
        while (!isDataCreateCompleted){
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        return allNodeList == null ? new ArrayList<>() : allNodeList;
    }

    /**
     * For an org it returns that org's channels, and for a channel it returns a list holding only
     * that channel.
     */
    public List<NodeBean> getAllChannelNodes(NodeBean node){
        List<NodeBean> allChannelNodes = new ArrayList<>();

        if(node.getNodeType() == 0) {
            allChannelNodes.addAll(node.getChildrenNodes());
        }else {
            allChannelNodes.add(node);
        }

        return allChannelNodes;
    }

    public static NodeBean getRootNode(NodeBean node){
        return node.getParentNode();
    }

    /**
     * Takes the channel's siblings through its parent and returns true only if the channel ID
     * matches the last one. Example: in siblings with IDs [5, 7, 9], ID 9 gives true and ID 7
     * gives false.
     */
    public boolean isLastChannel(NodeBean nodeChannel){

        List<NodeBean> allChannelNodes = getAllChannelNodes(getRootNode(nodeChannel));
        for (int i = 0; i < allChannelNodes.size(); i++) {
            NodeBean childNode = allChannelNodes.get(i);
            if(childNode.getChannelInfoBean().getChannelID() == nodeChannel.getChannelInfoBean().getChannelID()
                    && i == allChannelNodes.size()-1){
                return true;
            }
        }
        return false;
    }
}
