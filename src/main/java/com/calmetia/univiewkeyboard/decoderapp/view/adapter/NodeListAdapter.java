/*
 * Adapts a tree of organization and channel nodes to a pull-to-refresh ListView, showing only the
 * nodes that are currently visible. initData copies the nodes and reads the search box to set
 * search mode. It then uses the NodeDataManager singleton to restore expand state or apply search
 * results, and to filter the visible nodes; expandOrCollapse repeats that filtering after toggling
 * a node. A single click toggles an organization node, a double click on a channel node reports
 * its channel info, and a long press reports it and also starts a drag with a status-based icon.
 * getView binds rows through a ViewHolder, and the static preview state in DisplayControlFragment
 * changes click handling and which channel icon is highlighted.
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
import com.calmetia.univiewkeyboard.fragement.DisplayControlFragment;

import java.util.ArrayList;
import java.util.List;

/** 
  * 节点列表适配器
  */
public class NodeListAdapter extends BaseAdapter {

	private OnNodeCheckedChangeListener onNodeCheckedChangeListener;
	private Context mContext;
	private OnImageClikListenter onImageClikListenter;
	/**
	 * Shared holder slot, reassigned on every getView call and then passed on to the row setters;
	 * it holds no state between rows.
	 */
	private ViewHolder viewHolder;
	private int position = -1;
	private DrawingPaperView drawingPaperView;
	/* 搜索框 */
	EditText viewSearch;
	/* 当前是否为搜索状态 */
	private boolean isSearch;

	/**
	 * Private copy of every node given to initData; nodeVisibleList is always rebuilt from it, so
	 * both lists hold the same node objects.
	 */
	private List<NodeBean> nodeAllList;
	/* 只保存可见节点集合，展开收缩后只要改变该集合就行了 */
	private List<NodeBean> nodeVisibleList;
	private ChannelListenser channelListenser;

	/**
	 * initData runs before the listeners are attached; the listeners read nodeVisibleList when a
	 * click happens, so they see whichever list expandOrCollapse or initData assigned last.
	 */
	public NodeListAdapter(List<NodeBean> NodeList, Context context, PullToRefreshListView listView,
						   IconCenterEditText viewSearch, DrawingPaperView drawingPaperView, DisplayControlFragment act) {
		this.mContext = context;

		this.nodeAllList = new ArrayList<NodeBean>();
		this.nodeVisibleList = new ArrayList<NodeBean>();

		this.drawingPaperView = drawingPaperView;

		// 初始化数据
		initData(NodeList, viewSearch);
		// 双击监听
		setItemDoubleClickListener(listView,act);

		setItemLongClickListener(listView,act);
	}

	// 节点选中状态变化的回调接口
	public interface OnNodeCheckedChangeListener {
		public void onCheckedChanged(List<NodeBean> nodeList);
	}

	public OnNodeCheckedChangeListener getOnNodeCheckedChangeListener() {
		return onNodeCheckedChangeListener;
	}

	public void setOnNodeCheckedChangeListener(
			OnNodeCheckedChangeListener onNodeCheckedChangeListener) {
		this.onNodeCheckedChangeListener = onNodeCheckedChangeListener;
	}

	/**
	 * 初始化数据
	 */
	public void initData(List<NodeBean> NodeList, EditText viewSearch) {
		// Search mode is on only when the box exists and its text is non-empty; the same flag is
		// pushed into NodeDataManager so the manager and adapter agree.
		this.viewSearch = viewSearch;
		// 1 把数据保存到全部节点集合中
		nodeAllList.clear();
		nodeAllList.addAll(NodeList);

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
		// 如果是当前是搜索状态，就设置搜索结果，否则获取展开状态
		 if (isSearch) {
			 // 如果是当前搜索状态，从所有节点中查找节点，然后设置展开状态
			 NodeDataManager.getInstance().setSearchResult(nodeAllList);
		 } else {
			 // 如果非搜索状态就直接获取展开状态
			 NodeDataManager.getInstance().getObjectExpandStatus(nodeAllList);
		 }

		// 2 获得可见的节点集合
		// 注意展开收缩主要改变的是这个集合，前提是原集合和过滤后的集合存储的节点是同一个对象
		nodeVisibleList = NodeDataManager.getInstance().filterVisibleNode(nodeAllList);
		 // 3 如果是搜索状态，就过滤搜索结果
		 if (isSearch) {
			 // Search filtering runs after visibility filtering, so a search result under a
			 // collapsed organization is not shown.
			 nodeVisibleList = NodeDataManager.getInstance().filterSearchResult(nodeVisibleList);
		 }
	}



	/**
	 * 设置单击和双击事件
	 */
	public void setItemDoubleClickListener(final PullToRefreshListView listView, final DisplayControlFragment act) {
		TextView childAt = (TextView) listView.getChildAt(position);
		listView.setOnItemClickListener(new OnItemDoubleClickListener() {

			/**
			 * 双击通道节点，回调通道信息
			 */
			@Override
			public void onDoubleClickCallback(AdapterView<?> parent, View view,
											  int position, long id) {
				// 需要减去列表头部视图的数量
				int realPosition = position - ((ListView) listView.getRefreshableView()).getHeaderViewsCount();
				LogUtil.e(true, "dcapp == tester2: " + realPosition);
				// The click position counts the list's header rows, so with one header a click at
				// position 3 maps to index 2 of nodeVisibleList.
				final NodeBean node = nodeVisibleList.get(realPosition);
				LogUtil.printDebug("onDoubleClickCallback");
				// 如果是通道类型的数据，双击就回调通道信息

				if(node.getNodeType() == 2) {
					LogUtil.printDebug("onDoubleClickCallback getChannelName "+nodeVisibleList.get(realPosition).getChannelInfoBean().getChannelName());
					channelListenser.ChannelDragOrDoubleClick(nodeVisibleList.get(realPosition).getChannelInfoBean(),false);
				}
			}

			@Override
			public void onSingleClickCallback(AdapterView<?> parent, View view,
											  int position, long id) {
				// 需要减去列表头部视图的数量
				int realPosition = position - ((ListView) listView.getRefreshableView()).getHeaderViewsCount();
				final NodeBean node = nodeVisibleList.get(realPosition);
				LogUtil.printDebug("onSingleClickCallback");
				// While the static preview block status is 1, a single click only clears the
				// highlighted image ID, closes the fragment's window and redraws, and does not
				// expand or collapse anything.
				if(DisplayControlFragment.previewBlockStatus==1){
					// setChannelNode compares each channel ID against this shared value to choose
					// the highlighted icon, so assigning it changes which row is drawn
					// highlighted.
					DisplayControlFragment.previewBlockStatusImageID=10101010;
					notifyDataSetChanged();
					act.closeWindow();
				} else if (node.getNodeType() == 0) {
					// 如果是组织节点类型，展开或者收缩该节点
					expandOrCollapse(node);
				}
				// 通知列表刷新
				notifyDataSetChanged();
			}
		});
	}

	/**
	 * 设置长按拖动
	 */
	public void setItemLongClickListener(final PullToRefreshListView listView, final DisplayControlFragment act) {
		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

				if(DisplayControlFragment.previewBlockStatus==1){
					act.hidePreviewContainer();
				}
				int realPosition = position - ((ListView) listView.getRefreshableView()).getHeaderViewsCount();
				LogUtil.e(true, "dcapp == tester1: " + realPosition);
				// A long press on a header row maps to a negative index and is ignored, so the
				// ListView can handle it normally.
				if (realPosition < 0)
					return false;
				final NodeBean node = nodeVisibleList.get(realPosition);
				LogUtil.e(true, "dcapp == tester1: " + nodeVisibleList.get(realPosition).getpId());
				// Organization nodes (type 0) cannot be dragged; any other type is treated as a
				// channel and reported with the drag flag true.
				if (node.getNodeType() == 0) {
					return false;
				}
				channelListenser.ChannelDragOrDoubleClick(node.getChannelInfoBean(),true);
				Drawable drawable;
				// Status 0 selects the disabled icon, status 1 the normal icon, and any other
				// value the playback icon, the same mapping that setChannelNode uses for the row
				// icon.
				if (nodeVisibleList.get(realPosition).getChannelInfoBean().getChannelStatus() == 0) {
					drawable =  mContext.getResources().getDrawable(R.mipmap.ipc_disable);
				} else if (nodeVisibleList.get(realPosition).getChannelInfoBean().getChannelStatus() == 1) {
					drawable =  mContext.getResources().getDrawable(R.mipmap.ipc);
				} else {
					drawable =  mContext.getResources().getDrawable(R.mipmap.ipc_playback);
				}
				View.DragShadowBuilder shadow = new MyDragShadowBuilder(view, drawable, mContext);
				//data：要拖動的數據集。 shadowBuilder：拖放陰影構建器 myLocalState：一些額外的數據，用于在拖動事件中完成進一步的工作。 flags：處理標記。
				view.startDrag(null, shadow, null, 1);
				return true;
			}

		});
	}

	/**
	 * 展开或者收缩列表
	 * 
	 * @param node
	 */
	public void expandOrCollapse(NodeBean node) {
		// Leaf nodes and null have nothing to show or hide, so the lists and state stay unchanged.
		if (node == null || node.isLeaf()) {
			return;
		}
		// 判断node的展开状态，并同步到原始的展开集合中
		// 1 改变节点展开过滤状态
		node.setExpand(!node.isExpand());
		// The toggled node is recorded in NodeDataManager; initData reads expand state back from
		// the same manager when it rebuilds outside search mode.
		NodeDataManager.getInstance().setObjectExpand(node);
		// 2 再次遍历整个原始集合，并得到可见节点集合
		nodeVisibleList = NodeDataManager.getInstance().filterVisibleNode(nodeAllList);
		// 3 如果是搜索状态，就过滤搜索结果
		if (isSearch) {
			nodeVisibleList = NodeDataManager.getInstance().filterSearchResult(nodeVisibleList);
		}
		// 通知列表刷新
		notifyDataSetChanged();
	}

	/**
	 * * 获取Node节点中可见的节点数据<br>
	 * * * @return
	 */
	public List<NodeBean> getVisibleNodes() {
		return nodeVisibleList;
	}

	@Override
	public int getCount() {
		// 数据大小
		return nodeVisibleList == null ? 0 : nodeVisibleList.size();
	}

	@Override
	public Object getItem(int position) {
		// The position here is an adapter index, already without header rows, so it indexes
		// nodeVisibleList directly.
		return nodeVisibleList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// IDs are row indexes, so the same node gets a different ID after expand, collapse or
		// search changes the visible list.
		return position;
	}

	/**
	 * Optional: the prefer-icon click handler checks for null before calling this listener.
	 */
	public void setOnImageClikListenter(OnImageClikListenter onImageClikListenter) {
		this.onImageClikListenter = onImageClikListenter;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// 定义相关控件
		if (convertView == null) {
			// 初始化ViewHolder
			viewHolder = new ViewHolder();
			// Inflated without a parent; the holder is attached as the tag so recycled rows skip
			// the findViewById lookups.
			convertView = View.inflate(mContext, R.layout.item_video_node_list, null);
			// 外层LinearLayout，子控件根据节点类型可能会有变化，需要根据节点类型设置布局信息
			viewHolder.viewLinearLayout = (LinearLayout) convertView.findViewById(R.id.ivnl_ll);
			// 绑定checkbox对象
			viewHolder.viewCheckBox = (CheckBox) convertView.findViewById(R.id.ivnl_cb_check);
			// 箭头图标
			viewHolder.viewArrow = (ImageView) convertView.findViewById(R.id.ivnl_iv_arrow);
			// 通道图标容器对象
			viewHolder.viewChannelIconContainer = (RelativeLayout) convertView
					.findViewById(R.id.ivnl_rl_channel_icon_container);
			// 节点ICON图标
			viewHolder.viewNodeIcon = (ImageView) convertView.findViewById(R.id.ivnl_iv_channel_icon);
			// 绑定节点信息容器对象
			viewHolder.viewChannelInfo = (RelativeLayout) convertView.findViewById(R.id.ivnl_rl_channel_info);
			// 绑定节点通道名对象
			viewHolder.viewChannelName = (TextView) convertView.findViewById(R.id.ivnl_tv_channel_name);
			// 绑定组织名对象
			viewHolder.viewOrganizelName = (TextView) convertView.findViewById(R.id.ivnl_tv_org_name);
			// 绑定左边竖长看上部分背景虚线
			viewHolder.viewLineTop = (LinearLayout) convertView.findViewById(R.id.ivnl_ll_line_top);
			// 绑定左边竖长看下部分背景虚线
			viewHolder.viewLineBottom = (LinearLayout) convertView.findViewById(R.id.ivnl_ll_line_bottom);
			viewHolder.ivnl_tv_prefer =(ImageView) convertView.findViewById(R.id.ivnl_tv_prefer);
			// 最后将ViewHold绑定在View上面
			convertView.setTag(viewHolder);
		} else {
			// 获取viewHolder的缓存数据
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// 获取数据实体
		final NodeBean node = nodeVisibleList.get(position);
		if (node.getNodeType() == 0) {//if org node
			setOrganizeNode(node, viewHolder);
		} else {//if channel node
			setChannelNode(node, viewHolder);
		}
		// A node whose organization ID is 0 has its row hidden, but the row still counts in
		// getCount.
		if(node.getOrgInfoBean().getOrgID() == 0){
			convertView.setVisibility(View.GONE);
		}
		return convertView;
	}

	/**
	 * 设置节点组织类信息
	 */
	public void setOrganizeNode(NodeBean node, ViewHolder viewHolder) {
		// 设置箭头图标
		setArrowIcon(node, viewHolder);
		// 设置节点布局
		viewHolder.viewChannelInfo.setVisibility(View.GONE);
		viewHolder.viewOrganizelName.setVisibility(View.VISIBLE);
		viewHolder.ivnl_tv_prefer.setVisibility(View.GONE);
		// 设置节点名称，附带在线通道数/通道总数
		List<NodeBean> channelNodeList = node.getChildrenNodes();
		// Online count is the number of children with channel status 1; for example, five children
		// with three online give "Name (3/5)".
		int allChannelNum = channelNodeList.size();
		int onlineChannelNum = 0;
		if(allChannelNum>0){
			for (NodeBean nodeBean : channelNodeList) {
				if(nodeBean.getChannelInfoBean().getChannelStatus() == 1){
					onlineChannelNum++;
				}
			}
		}
		viewHolder.viewOrganizelName.setText(node.getName() + " (" + onlineChannelNum +"/"+ allChannelNum +")");
		viewHolder.viewChannelIconContainer.setVisibility(View.GONE);
		// Organization rows use background col1 and channel rows col2, so the two row types can be
		// told apart.
		viewHolder.viewLinearLayout.setBackgroundColor(mContext.getResources().getColor(
					R.color.col1));

		// 设置该行背景，展开使用不同的效果
		if (node.isExpand()) {
			// 展开时整个列表模样
			setLevelEffect(viewHolder, true, true, false);
		} else {
			// 非展开情况，一些附加view不显
			setLevelEffect(viewHolder, false, true, false);
		}

	}

	/**
	 * 设置节点通道类信息
	 * 
	 * @param node
	 * @param viewHolder
	 */
	public void setChannelNode(final NodeBean node, final ViewHolder viewHolder) {
		// 设置箭头图标
		setArrowIcon(node, viewHolder);
		// 设置节点布局
		viewHolder.viewChannelInfo.setVisibility(View.VISIBLE);
		viewHolder.viewOrganizelName.setVisibility(View.GONE);

		viewHolder.viewChannelName.setText(node.getName());

		viewHolder.ivnl_tv_prefer.setVisibility(View.VISIBLE);

		viewHolder.viewLinearLayout.setBackgroundColor(mContext.getResources().getColor(R.color.col2));
		viewHolder.viewChannelIconContainer.setVisibility(View.VISIBLE);

		final ChannelInfoBean channelInfoBean = node.getChannelInfoBean();
		// The listener is set again on every bind so it captures the channel bound to this row and
		// not the one from an earlier use of the recycled view.
		viewHolder.ivnl_tv_prefer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(onImageClikListenter !=null){
					int[] location = new int[2];
					viewHolder.ivnl_tv_prefer.getLocationOnScreen(location);
					// Passes the icon's on-screen x and y, which getLocationOnScreen fills into
					// location[0] and location[1].
					onImageClikListenter.OnImageClik(viewHolder.ivnl_tv_prefer, channelInfoBean,location[0],location[1]);
				}
			}
		});
		// 设置图片
		if (channelInfoBean.getChannelStatus() == 0) {// 不可用
			viewHolder.viewNodeIcon.setImageResource(R.mipmap.ipc_disable);
			viewHolder.ivnl_tv_prefer.setImageResource(R.mipmap.ciphertext);
		} else if (channelInfoBean.getChannelStatus() == 1) {// 在线
			viewHolder.viewNodeIcon.setImageResource(R.mipmap.ipc);
			// An online channel gets the blue icon only while its ID equals the shared preview
			// image ID in DisplayControlFragment.
			if(channelInfoBean.getChannelID()==DisplayControlFragment.previewBlockStatusImageID){
				viewHolder.ivnl_tv_prefer.setImageResource(R.mipmap.blueproclaimed);
			}else{
				viewHolder.ivnl_tv_prefer.setImageResource(R.mipmap.proclaimed);
			}
		} else {
			viewHolder.viewNodeIcon.setImageResource(R.mipmap.ipc_playback);
		}

		// For the last channel, the lower tree line gets no left margin, which visually ends the
		// branch at that row.
		boolean islast = NodeDataManager.getInstance().isLastChannel(node);
		if (islast) {
			setLevelEffect(viewHolder, true, false, true);
		} else {
			setLevelEffect(viewHolder, true, false, false);
		}

	}

	/**
	 * 设置箭头图标
	 * 
	 * @param viewHolder
	 */
	public void setArrowIcon(NodeBean node, ViewHolder viewHolder) {
		// An arrow icon value of -1 means the node has no arrow; any other value is used as a
		// drawable resource ID.
		if (node.getArrowIcon() == -1) {
			// 非组织节点不显示箭头，也不占位
			if (node.getNodeType() != 0) {
				viewHolder.viewArrow.setVisibility(View.GONE);
			} else {
				// 不显示箭头，但是要有空位填充
				viewHolder.viewArrow.setVisibility(View.INVISIBLE);
			}
		} else {
			// 显示节点的箭头图标
			viewHolder.viewArrow.setVisibility(View.VISIBLE);
			viewHolder.viewArrow.setImageResource(node.getArrowIcon());
		}
	}

	/**
	 * 根据布局结构得到ViewHolder<br>
	 * 类似于ListView的空间复用，通过定义类成同时加载数据
	 */
	static class ViewHolder {
		// 左边竖长的上部分虚线
		LinearLayout viewLineTop;
		// 左边竖长的下部分虚线
		LinearLayout viewLineBottom;
		// 外层布局
		LinearLayout viewLinearLayout;
		// 复选框
		CheckBox viewCheckBox;
		// 展开箭头图标
		ImageView viewArrow;
		// 通道图标容器对象
		RelativeLayout viewChannelIconContainer;
		// 节点ICON图标
		ImageView viewNodeIcon;
		// 节点信息容器
		RelativeLayout viewChannelInfo;
		// 节点通道名
		TextView viewChannelName;
		// 节点组织名
		TextView viewOrganizelName;
		/**
		 * Prefer icon shown only on channel rows; its image depends on channel status and the
		 * preview highlight.
		 */
		ImageView ivnl_tv_prefer;
	}

	/**
	 * 设置缩进效果<br>
	 * 通过一些列的头进行缩进，来体现树特性
	 */
	private void setLevelEffect(ViewHolder viewHolder, boolean isPadding,boolean isOrganize, boolean isLast) {
		// 计算
		int padding = ScreenUtil.dip2px(mContext, (float) (17 * 2));
		LinearLayout.LayoutParams pTop = (LinearLayout.LayoutParams) viewHolder.viewLineTop.getLayoutParams();
		LinearLayout.LayoutParams pBottom = (LinearLayout.LayoutParams) viewHolder.viewLineBottom.getLayoutParams();
		// Cases: expanded organization gives top 0 and bottom indent; collapsed organization gives
		// both 0; last channel gives top indent and bottom 0; any other channel gives both indent.
		if (isPadding) {
			if (isOrganize) {
				pTop.setMargins(0, 0, 0, 0);
				pBottom.setMargins(padding, 0, 0, 0);
			} else {
				if (isLast) {
					pTop.setMargins(padding, 0, 0, 0);
					pBottom.setMargins(0, 0, 0, 0);
				} else {
					pTop.setMargins(padding, 0, 0, 0);
					pBottom.setMargins(padding, 0, 0, 0);
				}
			}

		}else{
			pTop.setMargins(0, 0, 0, 0);
			pBottom.setMargins(0, 0, 0, 0);
		}
		// The edited params are set again so the new margins take effect on the recycled row.
		viewHolder.viewLineTop.setLayoutParams(pTop);
		viewHolder.viewLineBottom.setLayoutParams(pBottom);
	}

	/**
	 * Must be set before a channel is double-clicked or long-pressed, since both handlers call it
	 * without a null check.
	 */
	public void setChannelListenser(ChannelListenser channelListenser) {
		this.channelListenser = channelListenser;
	}
}
