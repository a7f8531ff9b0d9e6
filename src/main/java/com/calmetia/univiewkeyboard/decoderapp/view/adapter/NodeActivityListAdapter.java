/*
 * Feeds a tree of organization and channel nodes into a pull-to-refresh list as a flat sequence of
 * rows. initData copies the full node list, asks NodeDataManager to restore expand state or to
 * mark search hits depending on whether the search box has text, and keeps only the rows it
 * reports visible. getView binds each visible row either as an organization header with an
 * online/total count or as a channel entry with status icon, check box and menu button. The list's
 * click and long-click listeners map a tapped row back to the visible list by subtracting header
 * views, so the list and the adapter must share one ordering; channel rows report double taps and
 * drags through ChannelListenser, while organization rows expand or collapse and trigger a
 * refilter.
 */
package com.calmetia.univiewkeyboard.decoderapp.view.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calmetia.univiewkeyboard.R;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.ChannelInfoBean;
import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.NodeBean;
import com.calmetia.univiewkeyboard.decoderapp.operation.interfaces.OnImageClikListenter;
import com.calmetia.univiewkeyboard.decoderapp.operation.interfaces.OnItemDoubleClickListener;
import com.calmetia.univiewkeyboard.decoderapp.operation.manager.NodeDataManager;
import com.calmetia.univiewkeyboard.decoderapp.operation.util.LogUtil;
import com.calmetia.univiewkeyboard.decoderapp.operation.util.ScreenUtil;
import com.calmetia.univiewkeyboard.decoderapp.view.custom.DrawingPaperView;
import com.calmetia.univiewkeyboard.decoderapp.view.custom.IconCenterEditText;
import com.calmetia.univiewkeyboard.decoderapp.view.custom.MyDragShadowBuilder;
import com.calmetia.univiewkeyboard.decoderapp.view.pulltorefreshlib.PullToRefreshListView;
import com.calmetia.univiewkeyboard.utils.NetUtil;
import com.calmetia.univiewkeyboard.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频列表的Adapter
 *
 */
public class NodeActivityListAdapter extends BaseAdapter {

    /**
     * Used to inflate row layouts, load resources and convert dp values; also the context passed
     * to the drag shadow builder.
     */
    private Context mContext;
    /* 接收外部传进来的视频树所有节点数据 */
    private List<NodeBean> nodeAllList;
    /* 过滤完之后的视频树节点数据用于填充Adapter */
    private List<NodeBean> nodeVisibleList;
    /**
     * Kept from the last initData call; only its text at that moment decides whether the adapter
     * runs in search mode.
     */
    private EditText viewSearch;
    /**
     * Holder of the row most recently bound in getView; each bind overwrites it, so it never
     * refers to a fixed row.
     */
    private ViewHolder viewHolder;
    private boolean isSearch;// 是否处于搜索状态

    /**
     * Optional host hooks for the preview block; every use is null-checked, and without it
     * organization rows do not expand on tap.
     */
    private NodeListCallbacker nodeListCallbacker;
    /**
     * Receives channel double taps with isDrag false and drag starts with isDrag true; it is
     * called without a null check, so it must be set before the user can tap or long-press a
     * channel row.
     */
    private ChannelListenser channelListenser;

    private int position = -1;

    /**
     * Optional receiver for taps on a channel row's menu button, given that button's screen
     * position.
     */
    private OnImageClikListenter onImageClikListenter;

    // 双击确定的数据
    private long SingleClickTime = System.currentTimeMillis();
    /**
     * Visible-row index of the last channel tap that did not complete a double tap. Starting at -1
     * means the first tap never matches, so the initial value of SingleClickTime does not matter.
     */
    private long SingleClickPosition = -1;

    /**
     * Must be set before clicks arrive for the preview-block branches of the click handlers to
     * run.
     */
    public void setNodeListCallbacker(NodeListCallbacker nodeListCallbacker) {
        this.nodeListCallbacker = nodeListCallbacker;
    }

    /**
     * 节点选中的回调接口
     *
     */
    public interface OnNodeCheckedChangeListener {
        /**
         * Delivers the list of nodes the host treats as checked.
         */
        void onCheckedChanged(List<NodeBean> checkedNodeList);
    }

    /* 监听数据改变的回调接口 */
    private OnNodeCheckedChangeListener onNodeCheckedChangeListener;

    /**
     * Returns whatever listener was last stored, or null if none was set.
     */
    public OnNodeCheckedChangeListener getOnNodeCheckedChangeListener() {
        return onNodeCheckedChangeListener;
    }

    public void setOnNodeCheckedChangeListener(
            OnNodeCheckedChangeListener onNodeCheckedChangeListener) {
        this.onNodeCheckedChangeListener = onNodeCheckedChangeListener;
    }

    /**
     * The two lists are created before initData because initData clears and refills nodeAllList in
     * place. Both list listeners are attached here, so one adapter instance owns the click
     * handling of that list view.
     */
    public NodeActivityListAdapter(List<NodeBean> NodeList, Context mContext,
                                   PullToRefreshListView lv, IconCenterEditText viewSearch,
                                   DrawingPaperView drawingPaperView, Context act) {
        this.mContext = mContext;
        this.nodeAllList = new ArrayList<>();
        this.nodeVisibleList = new ArrayList<>();
        initData(NodeList, viewSearch);
        this.setItemDoubleClickListener(lv);
        this.setItemLongClickListener(lv);
    }

    /**
     * 初始化数据源，展开的节点显示子节点
     */
    public void initData(List<NodeBean> NodeList, EditText viewSearch) {
        // A null box is treated the same as an empty one: search mode is off.
        this.viewSearch = viewSearch;

        // nodeAllList holds this adapter's own copy of the references, so later changes to the
        // caller's list do not change the adapter's rows.
        nodeAllList.clear();
        nodeAllList.addAll(NodeList);

        // The search flag is mirrored into NodeDataManager so the manager's filters and this
        // adapter agree on the mode.
        if (viewSearch != null) {
            if (!TextUtils.isEmpty(viewSearch.getText())) {
                isSearch = true;
                NodeDataManager.getInstance().setIsSearchStatus(true);
            } else {
                isSearch = false;
                NodeDataManager.getInstance().setIsSearchStatus(false);
            }
        } else {
            isSearch = false;
            NodeDataManager.getInstance().setIsSearchStatus(false);
        }

        // Search mode marks the matching nodes; normal mode restores each node's saved expand
        // state. Either step must run before filterVisibleNode, which decides visibility from that
        // state.
        if (isSearch) {
            NodeDataManager.getInstance().setSearchResult(nodeAllList);
        } else {
            NodeDataManager.getInstance().getObjectExpandStatus(nodeAllList);
        }
        // This replaces the visible list reference outright, so anyone holding an earlier result
        // of getVisibleNodes keeps the old list.
        nodeVisibleList = NodeDataManager.getInstance().filterVisibleNode(
                nodeAllList);
        // In search mode the visible rows are narrowed a second time to the search results.
        if (isSearch) {
            nodeVisibleList = NodeDataManager.getInstance().filterSearchResult(
                    nodeVisibleList);
        }

    }


    /**
     * Registers one listener that handles both single and double taps on rows; how the two are
     * told apart is decided inside OnItemDoubleClickListener.
     */
    public void setItemDoubleClickListener(final PullToRefreshListView listView) {
        TextView tv = (TextView) listView.getChildAt(position);
        listView.setOnItemClickListener(new OnItemDoubleClickListener() {
            @Override
            public void onDoubleClickCallback(AdapterView<?> adapterView, View view,
                                              int item, long l) {
                // Header views shift the adapter index; with one header, list item 3 maps to
                // visible row 2.
                int position = item - ((ListView) listView.getRefreshableView())
                        .getHeaderViewsCount();
                LogUtil.e(true, "dcapp == alice2: " + position);
                LogUtil.printDebug("onDoubleClickCallback");
                NodeBean node = nodeVisibleList.get(position);
                // Only node type 2 reports a double tap; other rows ignore it.
                if (node.getNodeType() == 2) {
                    LogUtil.printDebug("onDoubleClickCallback getChannelName " + nodeVisibleList.get(position).getChannelInfoBean()
                            .getChannelName());
                    channelListenser.ChannelDragOrDoubleClick(nodeVisibleList.get(position).getChannelInfoBean(), false);
                }
            }

            // The single-tap path runs its own double-tap detection for channel rows, alongside
            // the double-tap callback above.
            @Override
            public void onSingleClickCallback(AdapterView<?> adapterView, View view,
                                              int item, long l) {
                int position = item - ((ListView) listView.getRefreshableView())
                        .getHeaderViewsCount();
                NodeBean node = nodeVisibleList.get(position);

                LogUtil.printDebug("onSingleClickCallback");
                if (node.getNodeType() == 2) {
                    // Two taps on the same channel row within 3000 ms count as a double tap.
                    // Example: a tap on row 4 records 4 and the time; a second tap on row 4 two
                    // seconds later fires the callback, while a tap on row 5 instead records 5 and
                    // restarts the window. The record is not cleared after firing, so a third tap
                    // on row 4 inside the same window fires again.
                    if (SingleClickPosition == position && (System.currentTimeMillis() - SingleClickTime) < 3000) {
                        LogUtil.printDebug("onDoubleClickCallback 2 getChannelName " + nodeVisibleList.get(position).getChannelInfoBean()
                                .getChannelName());
                        channelListenser.ChannelDragOrDoubleClick(nodeVisibleList.get(position).getChannelInfoBean(), false);
                    } else {
                        SingleClickPosition = position;
                        SingleClickTime = System.currentTimeMillis();
                    }
                    // Channel rows return here, so they never reach the preview-block or expand
                    // logic and cause no refresh.
                    return;
                }
                // A tap while the preview block status is 1 dismisses the preview instead of
                // expanding; otherwise only organization rows (type 0) expand or collapse.
                if (nodeListCallbacker != null) {
                    if (nodeListCallbacker.previewBlockStatus() == 1) {
                        nodeListCallbacker
                                .setpreviewBlockStatusImageID(10101010);
                        NodeActivityListAdapter.this.notifyDataSetChanged();
                        nodeListCallbacker.closeWindow();
                    } else {
                        if (node.getNodeType() == 0) {
                            // 过滤结果为组织单元时触发
                            expandOrCollapse(node);
                        }
                    }
                }
                // Refreshes after every non-channel tap, even when nothing changed.
                NodeActivityListAdapter.this.notifyDataSetChanged();
            }

        });

    }


    /**
     * A long press on a channel row starts a drag whose shadow shows that channel's status icon.
     */
    public void setItemLongClickListener(final PullToRefreshListView listView) {
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int item, long l) {
                // Any open preview block is hidden first, whatever kind of row was pressed.
                if (nodeListCallbacker != null
                        && nodeListCallbacker.previewBlockStatus() == 1) {
                    nodeListCallbacker.hidePreviewContainer();
                }
                int position = item - ((ListView) listView.getRefreshableView())
                        .getHeaderViewsCount();
                LogUtil.e(true, "dcapp == alice1: " + position);
                // A negative index means a header view was pressed; returning false leaves the
                // event unhandled.
                if (position < 0) return false;
                NodeBean node = nodeVisibleList.get(position);
                LogUtil.e(true, "dcapp == alice1: " + nodeVisibleList.get(position).getpId());
                // 过滤不是通道节点不触发
                if (node.getNodeType() == 0) {
                    return false;
                    // 通道节点：回调拖动并开始拖动
                } else {
                    // The listener is notified before the drag starts, with isDrag true.
                    channelListenser.ChannelDragOrDoubleClick(node.getChannelInfoBean(), true);

                    Drawable drawable = null;
                    // Icon choice matches setChannelNode: status 0 gives the disabled icon, status
                    // 1 the live icon, any other status the playback icon, each with a PTZ variant
                    // when getPtzSupported() is 1 (the disabled icon has none).
                    if (nodeVisibleList.get(position).getChannelInfoBean().getChannelStatus() == 0) {
                        drawable = mContext.getResources().getDrawable(R.mipmap.ipc_disable);
                    } else if (nodeVisibleList.get(position).getChannelInfoBean().getChannelStatus() == 1) {
                        if (nodeVisibleList.get(position).getChannelInfoBean()
                                .getPtzSupported() == 1) {
                            drawable = mContext.getResources().getDrawable(R.mipmap.ipc_ptz);
                        } else {
                            drawable = mContext.getResources().getDrawable(R.mipmap.ipc);
                        }
                    } else {
                        if (nodeVisibleList.get(position).getChannelInfoBean()
                                .getPtzSupported() == 1) {
                            drawable = mContext.getResources().getDrawable(
                                    R.mipmap.ipc_ptz_playback);
                        } else {
                            drawable = mContext.getResources().getDrawable(
                                    R.mipmap.ipc_playback);
                        }
                    }
                    View.DragShadowBuilder shadow = new MyDragShadowBuilder(view, drawable, mContext);
                    // The drag carries no clip data and no local state, only the shadow; returning
                    // true consumes the long press.
                    view.startDrag(null, shadow, null, 1);
                    return true;
                }
            }

        });

    }


    /**
     * 展开子项
     *
     */
    public void expandOrCollapse(NodeBean node) {
        // Null nodes and leaves are ignored; otherwise the expand flag is flipped, saved in
        // NodeDataManager, and the visible rows are rebuilt the same way as in initData.
        if (node != null) {
            if (!node.isLeaf()) {
                node.setExpand(!node.isExpand());
                NodeDataManager.getInstance().setObjectExpand(node);
                nodeVisibleList = NodeDataManager.getInstance()
                        .filterVisibleNode(nodeAllList);
                if (isSearch) {
                    nodeVisibleList = NodeDataManager.getInstance()
                            .filterSearchResult(nodeVisibleList);
                }
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Returns the live internal list, not a copy; it is replaced whenever the visible rows are
     * recomputed.
     */
    public List<NodeBean> getVisibleNodes() {
        return nodeVisibleList;
    }

    @Override
    public int getCount() {
        // Guards against a null visible list by reporting no rows.
        if (nodeVisibleList == null) {
            return 0;
        }
        return nodeVisibleList.size();
    }

    @Override
    public Object getItem(int position) {
        return nodeVisibleList.get(position);
    }

    /**
     * Row ids are plain positions, so an id does not follow a node when the visible rows change.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setOnImageClikListenter(
            OnImageClikListenter onImageClikListenter) {
        this.onImageClikListenter = onImageClikListenter;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Rows are inflated once and their child views cached in a ViewHolder stored as the view's
        // tag; recycled views reuse that holder.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_video_node_list,
                    null);
            viewHolder.viewLinearLayout = (LinearLayout) convertView
                    .findViewById(R.id.ivnl_ll);//一个Item布局
            viewHolder.viewCheckBox = (CheckBox) convertView
                    .findViewById(R.id.ivnl_cb_check);//ITEM最左边的钩选中框
            viewHolder.viewArrow = (ImageView) convertView
                    .findViewById(R.id.ivnl_iv_arrow);//箭头

            viewHolder.viewChannelIconContainer = (RelativeLayout) convertView
                    .findViewById(R.id.ivnl_rl_channel_icon_container);//包括图标和后面的加号
            viewHolder.viewNodeIcon = (ImageView) convertView
                    .findViewById(R.id.ivnl_iv_channel_icon);//摄像机图标
            viewHolder.viewChannelInfo = (RelativeLayout) convertView
                    .findViewById(R.id.ivnl_rl_channel_info);//包括图标和文字
            viewHolder.viewChannelName = (TextView) convertView
                    .findViewById(R.id.ivnl_tv_channel_name);//摄像机
            viewHolder.viewOrganizelName = (TextView) convertView
                    .findViewById(R.id.ivnl_tv_org_name);//有外框
            viewHolder.viewLineTop = (LinearLayout) convertView
                    .findViewById(R.id.ivnl_ll_line_top);
            viewHolder.viewLineBottom = (LinearLayout) convertView
                    .findViewById(R.id.ivnl_ll_line_bottom);
            viewHolder.ivnl_tv_prefer = (ImageView) convertView
                    .findViewById(R.id.ivnl_tv_prefer);//+号按钮
            viewHolder.choiceimg = (ImageView) convertView
                    .findViewById(R.id.choiceimg);//选中钩框
            viewHolder.bottomlay = (LinearLayout) convertView
                    .findViewById(R.id.bottomlay);
            viewHolder.dev_ip = (TextView) convertView.findViewById(R.id.dev_ip);
            viewHolder.org_ip = (TextView) convertView.findViewById(R.id.org_ip);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final NodeBean node = nodeVisibleList.get(position);
        // Type 0 is drawn as an organization row; every other type is drawn as a channel row.
        if (node.getNodeType() == 0) {
            setOrganizeNode(node, viewHolder);
        } else {
            setChannelNode(node, viewHolder, position);
            // The footer area is shown only under the last visible row, and only when that row is
            // a channel. Its long-press listener returns true so the press is consumed, and its
            // click listener is cleared.
            if (position == (nodeVisibleList.size() - 1)) {
                viewHolder.bottomlay.setVisibility(View.VISIBLE);
                viewHolder.bottomlay.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        return true;
                    }
                });

                viewHolder.bottomlay.setOnClickListener(null);
            } else {
                viewHolder.bottomlay.setVisibility(View.GONE);
            }
        }
        // A node whose organization id is 0 is hidden by setting its row view to GONE.
        if (node.getOrgInfoBean().getOrgID() == 0) {
            convertView.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * 组织节点实现
     */
    public void setOrganizeNode(NodeBean node, ViewHolder viewHolder) {
        // Organization rows hide the channel info, device IP and menu button and show the
        // organization name instead.
        setArrowIcon(node, viewHolder);
        viewHolder.viewChannelInfo.setVisibility(View.GONE);
        viewHolder.viewOrganizelName.setVisibility(View.VISIBLE);
        viewHolder.dev_ip.setVisibility(View.GONE);
        viewHolder.org_ip.setVisibility(View.GONE);
        //过滤组织下的通道树分组选择按钮
        viewHolder.ivnl_tv_prefer.setVisibility(View.GONE);

        // Online count is the number of children whose channel status is 1. Example: three
        // children with statuses 1, 0, 1 give the label suffix "(2/3)".
        List<NodeBean> channelNodeList = node.getChildrenNodes();
        int allChannelNum = channelNodeList.size();
        int onlineChannelNum = 0;
        if (allChannelNum > 0) {
            for (NodeBean nodeBean : channelNodeList) {
                if (nodeBean.getChannelInfoBean().getChannelStatus() == 1) {
                    onlineChannelNum++;
                }
            }
        }
        // 组织单元名称带地址时拆出IP
        String name = node.getName();
        // For organizations described as NVR, the display name comes from getNameOrArg. If the
        // text after the last underscore passes NetUtil.ipCheck, that suffix is removed from the
        // name and shown separately with an "IP:" prefix.
        if (node.getOrgInfoBean() != null) {
            if ("NVR".equals(node.getOrgInfoBean().getOrgDesc())) {
                name = node.getOrgInfoBean().getNameOrArg();
                String[] names = name.split("_");
                if (names.length > 1) {
                    String ip = names[names.length - 1];
                    if (NetUtil.ipCheck(ip)) {
                        name = name.replace("_" + ip, "");
                        viewHolder.org_ip.setVisibility(View.VISIBLE);
                        viewHolder.org_ip.setText("IP:" + ip);
                    }
                }

                // 开始接收到的名字就有问题：_
                if (name.equals("_")) {
                    // A name of "_" splits into no parts, so no IP is found; the node's own name
                    // is used instead.
                    name = node.getName();
                }
            }

        }
        viewHolder.viewOrganizelName
                .setText(name + " ("
                        + onlineChannelNum + "/" + allChannelNum + ")");

        // Organization rows hide the channel icon area and use the col1 background to set them
        // apart from channel rows.
        viewHolder.viewChannelIconContainer.setVisibility(View.GONE);
        //外边框
        viewHolder.viewLinearLayout.setBackgroundColor(mContext.getResources()
                .getColor(R.color.col1));
        // Expanded organizations indent the bottom line so it leads into their children; collapsed
        // ones draw both lines without indent.
        if (node.isExpand()) {
            // 已打开
            setLevelEffect(viewHolder, true, true, false);
        } else {
            // 折叠
            setLevelEffect(viewHolder, false, true, false);
        }
    }

    /**
     * 通道节点实现
     */
    public void setChannelNode(NodeBean node, final ViewHolder viewHolder, final int position) {
        // Channel rows show the channel info block and the menu button, hide the organization name
        // and use the col2 background.
        setArrowIcon(node, viewHolder);
        viewHolder.viewChannelInfo.setVisibility(View.VISIBLE);
        viewHolder.viewOrganizelName.setVisibility(View.GONE);
        viewHolder.org_ip.setVisibility(View.GONE);
        //设为隐藏D+uuid的
        viewHolder.dev_ip.setVisibility(View.GONE);

        // With no channel info the row only logs here, but the code below still reads that channel
        // info.
        if (node.getChannelInfoBean() == null) {
            LogUtil.print("setChannelNode is null ");
        } else {
            // The device line appears only when the channel has an IP. Under an NVR organization
            // it shows "D" followed by the channel uuid; otherwise it shows "IP:" and the address.
            if(!TextUtils.isEmpty(node.getChannelInfoBean().getIp())){
                viewHolder.dev_ip.setVisibility(View.VISIBLE);
                if (node.getOrgInfoBean() != null && node.getOrgInfoBean().getOrgDesc() != null
                        && node.getOrgInfoBean().getOrgDesc().equals("NVR")) {
                    viewHolder.dev_ip.setText("D" + node.getChannelInfoBean().getUuid());
                } else {
                    viewHolder.dev_ip.setText("IP:" + node.getChannelInfoBean().getIp());
                }
            }
        }
        viewHolder.viewChannelName.setText(node.getName());
        viewHolder.ivnl_tv_prefer.setVisibility(View.VISIBLE);
        viewHolder.viewLinearLayout.setBackgroundColor(mContext.getResources()
                .getColor(R.color.col2));

        viewHolder.viewChannelIconContainer.setVisibility(View.VISIBLE);
        // Captured by the listeners below so each callback acts on the channel bound at this
        // moment.
        final ChannelInfoBean channelInfoBean = node.getChannelInfoBean();

        viewHolder.ivnl_tv_prefer.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (onImageClikListenter != null) {
                    int[] location = new int[2];
                    viewHolder.ivnl_tv_prefer.getLocationOnScreen(location);
                    // With more than five visible rows, the last row passes a y position 80 dp
                    // higher than the button's real top so the host can place its popup above the
                    // button; all other rows pass the button's own screen position.
                    if (nodeVisibleList.size() > 5 && position == nodeVisibleList.size() - 1) {
                        onImageClikListenter.OnImageClik(viewHolder.ivnl_tv_prefer,
                                channelInfoBean, location[0],
                                location[1] -
                                        Utils.dip2px(mContext, 80.0F));
                    } else {
                        onImageClikListenter.OnImageClik(viewHolder.ivnl_tv_prefer,
                                channelInfoBean, location[0], location[1]);
                    }

                }
            }
        });

        // 设置图片显示
        if (channelInfoBean.getChannelStatus() == 0) {
            // Disabled channels (status 0) use the disabled icon and the ciphertext image on the
            // menu button.
            viewHolder.viewNodeIcon
                    .setImageResource(R.mipmap.ipc_disable);
            viewHolder.ivnl_tv_prefer.setImageResource(R.mipmap.ciphertext);
        } else if (channelInfoBean.getChannelStatus() == 1) {
            if (channelInfoBean.getPtzSupported() == 1) {
                viewHolder.viewNodeIcon.setImageResource(R.mipmap.ipc_ptz);
            } else {
                viewHolder.viewNodeIcon.setImageResource(R.mipmap.ipc);
            }

            // For live channels, the menu button is highlighted when the channel id equals the id
            // the host reports for the preview block. Without a callbacker the button image is
            // left as it was.
            if (nodeListCallbacker != null) {
                if (channelInfoBean.getChannelID() ==
                        nodeListCallbacker.previewBlockStatusImageID()) {
                    viewHolder.ivnl_tv_prefer.setImageResource(R.mipmap.blueproclaimed);
                } else {
                    viewHolder.ivnl_tv_prefer.setImageResource(R.mipmap.proclaimed);
                }
            }

        } else {
            viewHolder.viewNodeIcon.setImageResource(R.mipmap.ipc_playback);
        }

        // The check image mirrors getCheckState(): 1 shows checked, anything else unchecked.
        viewHolder.choiceimg.setVisibility(View.VISIBLE);
        if (channelInfoBean.getCheckState() == 1) {
            viewHolder.choiceimg.setImageResource(R.mipmap.checked);
        } else {
            viewHolder.choiceimg.setImageResource(R.mipmap.uncheck);
        }

        // A new listener per bind ties the check image to the channel currently shown in this
        // recycled row.
        viewHolder.choiceimg.setOnClickListener(new ChoiceListenter(viewHolder.choiceimg, channelInfoBean));

        // 如果是组织单元下面最后一个孩子节点才不画线
        boolean isLastChannel = NodeDataManager.getInstance().isLastChannel(
                node);
        // The last channel under an organization keeps the top line indented but draws the bottom
        // line flush, closing the tree line.
        if (isLastChannel) {
            // 是最下面的节点：下方竖线不缩进
            setLevelEffect(viewHolder, true, false, true);
        } else {
            // 不是最下面的节点：上下竖线都缩进
            setLevelEffect(viewHolder, true, false, false);
        }
    }


    /**
     * Toggles a channel's check state between 1 and 0 and updates the image in place, without
     * refreshing the whole list.
     */
    private static class ChoiceListenter implements View.OnClickListener {
        ChannelInfoBean channelInfoBean;
        ImageView imageView;

        public ChoiceListenter(ImageView imageView, ChannelInfoBean channelInfoBean) {
            this.channelInfoBean = channelInfoBean;
            this.imageView = imageView;
        }

        @Override
        public void onClick(View v) {
            // Any state other than 1 counts as unchecked, so the next tap sets it to 1.
            if (channelInfoBean.getCheckState() == 1) {
                channelInfoBean.setCheckState(0);
                imageView.setImageResource(R.mipmap.uncheck);
            } else {
                channelInfoBean.setCheckState(1);
                imageView.setImageResource(R.mipmap.checked);
                LogUtil.print("ChoiceListenter channelInfoBean setCheckState "+channelInfoBean.getChannelInfo());
            }
        }
    }

    /**
     * 设置不同级别箭头显示
     *
     */
    public void setArrowIcon(NodeBean node, ViewHolder viewHolder) {
        // An arrow icon of -1 means no arrow. Channel rows remove it entirely (GONE), while
        // organization rows keep its space (INVISIBLE) so their names stay aligned with rows that
        // do show an arrow.
        if (node.getArrowIcon() == -1) {
            if (node.getNodeType() != 0) {
                viewHolder.viewArrow.setVisibility(View.GONE);
            } else {
                viewHolder.viewArrow.setVisibility(View.INVISIBLE);
            }
        } else {
            viewHolder.viewArrow.setVisibility(View.VISIBLE);
            viewHolder.viewArrow.setImageResource(node.getArrowIcon());
        }

    }

    /**
     * 配置同级别线条效果
     *
     */
    private void setLevelEffect(ViewHolder viewHolder, boolean isPadding,
                                boolean isOrganize, boolean isLast) {
        // Indent for the tree lines is 34 dp converted to pixels for the current screen.
        int pixel = ScreenUtil.dip2px(mContext, 34.0F);

        LinearLayout.LayoutParams paramsTop = (LinearLayout.LayoutParams) viewHolder.viewLineTop
                .getLayoutParams();
        LinearLayout.LayoutParams paramsBottom = (LinearLayout.LayoutParams) viewHolder.viewLineBottom
                .getLayoutParams();

        // Four outcomes: expanded organization gives top 0 and bottom indented; last channel gives
        // top indented and bottom 0; other channels indent both; no padding sets both to 0.
        if (isPadding) {
            if (isOrganize) {
                paramsTop.setMargins(0, 0, 0, 0);
                paramsBottom.setMargins(pixel, 0, 0, 0);
            } else {
                // 通道结点
                if (isLast) {
                    paramsTop.setMargins(pixel, 0, 0, 0);
                    paramsBottom.setMargins(0, 0, 0, 0);
                } else {
                    paramsTop.setMargins(pixel, 0, 0, 0);
                    paramsBottom.setMargins(pixel, 0, 0, 0);
                }

            }
        } else {
            paramsTop.setMargins(0, 0, 0, 0);
            paramsBottom.setMargins(0, 0, 0, 0);
        }
        // The changed params are set back on the views so the new margins take effect in layout.
        viewHolder.viewLineTop.setLayoutParams(paramsTop);
        viewHolder.viewLineBottom.setLayoutParams(paramsBottom);
    }

    /**
     * Caches the child views of one row layout so findViewById runs only when the row is inflated.
     */
    static class ViewHolder {
        LinearLayout viewLinearLayout;
        CheckBox viewCheckBox;
        ImageView viewArrow;
        ImageView viewNodeIcon;
        RelativeLayout viewChannelIconContainer;
        RelativeLayout viewChannelInfo;
        TextView viewChannelName;
        TextView viewOrganizelName;
        LinearLayout viewLineTop;
        LinearLayout viewLineBottom;
        ImageView ivnl_tv_prefer;
        ImageView choiceimg;
        LinearLayout bottomlay;
        TextView dev_ip;
        TextView org_ip;

    }

    /**
     * Required before any channel tap or long press, since the click handlers call this listener
     * unguarded.
     */
    public void setChannelListenser(ChannelListenser channelListenser) {
        this.channelListenser = channelListenser;
    }

}
