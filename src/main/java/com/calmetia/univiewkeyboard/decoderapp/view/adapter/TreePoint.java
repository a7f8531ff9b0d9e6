/*
 * Maps one tree row given as strings onto TreePointBean fields, keeping the raw id, parent id and
 * display order for their getters. Leaf rows keep their channel, type and status; other rows are
 * forced to the expandable type.
 */
package com.calmetia.univiewkeyboard.decoderapp.view.adapter;

import com.calmetia.univiewkeyboard.entity.TreePointBean;

/**
 * A TreePointBean built from string ids, as the organisation/device tree is listed: the node id
 * and parent id ("0" for a root) are numbers, isLeaf is "1" for a leaf and "0" for a node with
 * children, and DISPLAY_ORDER orders siblings. Non-leaf nodes take device type 101, which
 * TreeAdapter expands and collapses; leaves keep the given type.
 */
public class TreePoint extends TreePointBean {
    private static final int EXPANDABLE_TYPE = 101;

    private final String ID;
    private final String PARENTID;
    private final int DISPLAY_ORDER;

    public TreePoint(String id, String name, String parentId, String isLeaf, int displayOrder) {
        // Channel, type and status default to 0, so a leaf built here has device type 0 and a
        // non-leaf still gets 101.
        this(id, name, parentId, isLeaf, displayOrder, 0, 0, 0);
    }

    public TreePoint(String id, String name, String parentId, String isLeaf, int displayOrder,
                     int channelId, int type, int status) {
        this.ID = id;
        this.PARENTID = parentId;
        this.DISPLAY_ORDER = displayOrder;
        // Integer.parseInt throws NumberFormatException for null or non-numeric text, so both ids
        // must be decimal integers.
        this.devId = Integer.parseInt(id);
        this.parentId = Integer.parseInt(parentId);
        this.devName = name;
        // Any value other than "1", null included, makes the node a non-leaf.
        this.isLeaf = "1".equals(isLeaf);
        this.chlId = channelId;
        // For example, isLeaf "0" with type 5 gives devType 101, while isLeaf "1" with type 5
        // keeps 5.
        this.devType = this.isLeaf ? type : EXPANDABLE_TYPE;
        this.chlStatus = status;
    }

    public String getID() {
        return ID;
    }

    public String getPARENTID() {
        return PARENTID;
    }

    public int getDISPLAY_ORDER() {
        return DISPLAY_ORDER;
    }
}
