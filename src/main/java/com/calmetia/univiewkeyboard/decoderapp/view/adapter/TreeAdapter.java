/*
 * Adapts TreePoint nodes to the base TreeAdapter, which takes a TreePointBean list and a map of
 * nodes by id. An IdentityHashMap is shared with the base class and refilled from the caller's
 * HashMap when the adapter is built and before every change notification, so nodes the caller adds
 * or removes in its map are seen by the base adapter.
 */
package com.calmetia.univiewkeyboard.decoderapp.view.adapter;

import android.content.Context;

import com.calmetia.univiewkeyboard.entity.TreePointBean;

import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;

/**
 * The tree adapter of adapter/ over TreePoint nodes kept in a map by id. The caller may fill the
 * list and the map after creating the adapter; the id map the base adapter reads is refreshed
 * from the caller's map on every data change.
 */
public class TreeAdapter extends com.calmetia.univiewkeyboard.adapter.TreeAdapter {
    private final HashMap<String, TreePoint> mPointMap;
    /**
     * The same instance is handed to the base class; it compares keys by reference, so only the
     * String objects copied from mPointMap match.
     */
    private final IdentityHashMap<String, TreePointBean> mIdMap;

    @SuppressWarnings({"unchecked", "rawtypes"})
    public TreeAdapter(Context context, List<TreePoint> treeList, HashMap<String, TreePoint> map) {
        // TreePoint extends TreePointBean, so the raw cast passes the caller's own list without
        // copying it.
        this(context, (List) treeList, map, new IdentityHashMap<String, TreePointBean>());
    }

    /**
     * This private constructor exists so one new identity map can go both to super() and to
     * mIdMap.
     */
    private TreeAdapter(Context context, List<TreePointBean> treeList, HashMap<String, TreePoint> map,
                        IdentityHashMap<String, TreePointBean> idMap) {
        super(context, treeList, idMap);
        mPointMap = map;
        mIdMap = idMap;
        mIdMap.putAll(map);
    }

    @Override
    public void notifyDataSetChanged() {
        // Clearing first makes ids removed from the caller's map disappear here too, before the
        // base adapter redraws.
        mIdMap.clear();
        mIdMap.putAll(mPointMap);
        super.notifyDataSetChanged();
    }
}
