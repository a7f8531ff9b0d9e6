/*
 * Static lookups over a map of TreePoint keyed by ID, where each point names its parent by ID.
 */
package com.calmetia.univiewkeyboard.decoderapp.operation.util;

import com.calmetia.univiewkeyboard.decoderapp.view.adapter.TreePoint;

import java.util.Map;

/**
 * Lookups in a tree of TreePoint kept in a map by ID.
 */
public class TreeUtils {

    /**
     * The point with the given ID, or null.
     */
    public static TreePoint getTreePoint(String id, Map<String, TreePoint> map) {
        return map.get(id);
    }

    /**
     * Depth of a point: 0 when its parent is not in the map (a root, parent "0"), otherwise one
     * more than its parent's.
     */
    public static int getLevel(TreePoint treePoint, Map<String, TreePoint> map) {
        int level = 0;
        TreePoint parent = map.get(treePoint.getPARENTID());
        // map.size() caps the walk, so a cycle of parent IDs still ends. For A (parent "0"), B
        // (parent A) and C (parent B), C gets level 2.
        while (parent != null && level < map.size()) {
            level++;
            parent = map.get(parent.getPARENTID());
        }
        return level;
    }
}
