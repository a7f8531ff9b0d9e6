/*
 * Builds one node of a tree of areas, devices and channels for a selectable, expandable list. Each
 * node carries ids, a name, a type code, UI state flags and an optional org or channel payload.
 * The tree shape lives in parentNode and childrenNodes, which callers link after construction.
 * isRoot, isParentExpand and isLeaf read only those links, never mId or pId.
 */
package com.calmetia.univiewkeyboard.decoderapp.model.bean.resource;

import java.util.ArrayList;
import java.util.List;

public class NodeBean {

    /**
     * These are the values for nodeType; the field's initializer is always overwritten by the only
     * constructor.
     */
    public static final int NODE_TYPE_ORG = 0;      //区域
    public static final int NODE_TYPE_DEVICE = 1;   //设备
    public static final int NODE_TYPE_CHANNEL = 2;  //通道
    /**
     * A name string kept beside the type codes; it is not a nodeType value.
     */
    public static final String NODE_TYPE_NVR_NAME = "NVR";

    private int mId;            //节点id
    /**
     * pId is only stored. Setting it does not change parentNode, so the caller must keep the two
     * matching.
     */
    private int pId;            //父节点id
    private String name;        //节点名称
    private int nodeType = NODE_TYPE_ORG;      //节点类型

    private boolean isChecked;              //节点是否被选中
    private boolean isExpand = false;       //节点是否展开

    private boolean isSearchResult;             //是否为搜索结果
    private boolean isConnectToSearchResult;    //是否是与搜索结果相连的节点

    /**
     * An int held for the view; nothing here derives it from isExpand.
     */
    private int arrowIcon;

    /**
     * Not recomputed from the children here, so code that checks or unchecks a child must update
     * it.
     */
    private boolean hasChildrenChecked = false;

    /**
     * Either payload may be null, and nodeType does not force which one is present.
     */
    private OrgInfoBean orgInfoBean;
    private ChannelInfoBean channelInfoBean;


    private NodeBean parentNode;
    /**
     * Starts empty, so a new node is a leaf. A null passed to setChildrenNodes would make isLeaf
     * throw.
     */
    private List<NodeBean> childrenNodes = new ArrayList<>();

    /**
     * Leaves parentNode null and childrenNodes empty, so a fresh node is a root leaf until it is
     * linked.
     */
    public NodeBean(int mId, int pId, String name, OrgInfoBean orgInfoBean, ChannelInfoBean channelInfoBean, int nodeType) {
        this.mId = mId;
        this.pId = pId;
        this.name = name;
        this.orgInfoBean = orgInfoBean;
        this.channelInfoBean = channelInfoBean;
        this.nodeType = nodeType;
    }

    public OrgInfoBean getOrgInfoBean() {
        return orgInfoBean;
    }

    public void setOrgInfoBean(OrgInfoBean orgInfoBean) {
        this.orgInfoBean = orgInfoBean;
    }

    public ChannelInfoBean getChannelInfoBean() {
        return channelInfoBean;
    }

    public void setChannelInfoBean(ChannelInfoBean channelInfoBean) {
        this.channelInfoBean = channelInfoBean;
    }

    /**
     * Returns the live list, so adding to it changes this node's children directly.
     */
    public List<NodeBean> getChildrenNodes() {
        return childrenNodes;
    }

    public void setChildrenNodes(List<NodeBean> childrenNodes) {
        this.childrenNodes = childrenNodes;
    }

    public NodeBean getParentNode() {
        return parentNode;
    }

    public void setParentNode(NodeBean parentNode) {
        this.parentNode = parentNode;
    }

    public int getmId() {
        return mId;
    }

    public void setmId(int mId) {
        this.mId = mId;
    }

    public int getpId() {
        return pId;
    }

    public void setpId(int pId) {
        this.pId = pId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getNodeType() {
        return nodeType;
    }

    public void setNodeType(int nodeType) {
        this.nodeType = nodeType;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public boolean isExpand() {
        return isExpand;
    }

    public void setExpand(boolean expand) {
        isExpand = expand;
    }

    public boolean isSearchResult() {
        return isSearchResult;
    }

    public void setSearchResult(boolean searchResult) {
        isSearchResult = searchResult;
    }

    public boolean isConnectToSearchResult() {
        return isConnectToSearchResult;
    }

    public void setConnectToSearchResult(boolean connectToSearchResult) {
        isConnectToSearchResult = connectToSearchResult;
    }

    public int getArrowIcon() {
        return arrowIcon;
    }

    public void setArrowIcon(int arrowIcon) {
        this.arrowIcon = arrowIcon;
    }

    public boolean isHasChildrenChecked() {
        return hasChildrenChecked;
    }

    public void setHasChildrenChecked(boolean hasChildrenChecked) {
        this.hasChildrenChecked = hasChildrenChecked;
    }

    @Override
    public String toString() {
        // Omits the payloads, parent and children, so printing a node does not walk the tree.
        return "NodeBean{" +
                "mId=" + mId +
                ", pId=" + pId +
                ", name='" + name + '\'' +
                ", nodeType=" + nodeType +
                ", isChecked=" + isChecked +
                ", isExpand=" + isExpand +
                ", isSearchResult=" + isSearchResult +
                ", isConnectToSearchResult=" + isConnectToSearchResult +
                '}';
    }

    //是否为跟节点
    public boolean isRoot() {
        // Decided by the link alone: a node with a nonzero pId but no parentNode set still counts
        // as root.
        return parentNode == null;
    }

    /**
     * 判断父节点是否展开
     */
    public boolean isParentExpand() {
        // A root has no parent to expand, so it reports false.
        if (parentNode == null)
            return false;
        return parentNode.isExpand();
    }

    /**
     * 是否是叶子界点
     */
    public boolean isLeaf() {
        return childrenNodes.size() == 0;
    }

}
