/*
 * Divides a square scale space of 20160 by 20160 into an even grid of rows and columns and returns
 * one WindowInfoBean per cell, numbered row by row from 1. getArea computes each cell's size in
 * scale units, and retX and retY turn every edge into output coordinates using DEFWITH and the
 * block-count fields.
 */
package com.calmetia.univiewkeyboard.tools;

import com.calmetia.univiewkeyboard.decoderapp.model.bean.resource.WindowInfoBean;

public class WinTools {
    final double tvWallScaleWidth = 20160;
    final double tvWallScaleHeight = 20160;

    private double wallBlocCol = 2;
    private double wallBlockRow = 2;
    private final double normalCol = 0;
    private final double normalRow = 0;

    private double spcWallScaleBlockWidth = 0;
    private double DEFWITH = 10080;
    private double spcWallScaleBlockHeight = 0;

    private double Num001 = 1;

    public WinTools() {

    }

    // 按行数、列数均分电视墙，生成每个窗口的区域
    public WindowInfoBean[] getArea(int vGroupH, int vGroupW) {
        int j = vGroupH;
        int k = vGroupW;

        boolean isFirstGap = true;
        // One bean per cell; a row or column count of zero gives an empty array.
        WindowInfoBean[] windowInfoBeansArray = new WindowInfoBean[j * k];

        // Despite the names, gapY is the column width and gapX the row height: with 2 rows and 3
        // columns, gapY is 6720 and gapX is 10080.
        double gapY = tvWallScaleWidth / vGroupW * 1;
        double gapX = tvWallScaleHeight / vGroupH * 1;
        double gapXTol = 0;
        double gapYTol = 0;

        int windowId = 0;
        for (int i = 0; i < j; i++) {
            gapYTol += gapX;
            for (int m = 0; m < k; m++) {
                if (isFirstGap) {
                    gapXTol += gapY;
                }

                // Row-major numbering from 1, shared by name, layer and array slot: row 1, column
                // 2 of a 3-column grid gives 6.
                windowId = i * k + m + 1;

                windowInfoBeansArray[windowId - 1] = new WindowInfoBean();
                windowInfoBeansArray[windowId - 1].setWindowName(windowId + "");
                windowInfoBeansArray[windowId - 1].setWindowLayer(i * k + m + 1);
                // Edges are truncated to int after scaling; with 11 columns the first cell's right
                // edge, about 1832.7, becomes 1832.
                windowInfoBeansArray[windowId
                        - 1].setWindowAreaTopLeftX((int) retX(m * gapY));
                windowInfoBeansArray[windowId
                        - 1].setWindowAreaTopLeftY((int) retY(i * gapX));
                windowInfoBeansArray[windowId - 1]
                        .setWindowAreaBottomRightX((int) retX((m * gapY) + gapY));
                windowInfoBeansArray[windowId - 1]
                        .setWindowAreaBottomRightY((int) retY((i * gapX) + gapX));

            }
            isFirstGap = false;
        }

        return windowInfoBeansArray;

    }

    private double retX(double x) {
        // With the default fields the factor is 10080 * 2 / 20160 = 1, so x comes back unchanged;
        // changing DEFWITH or wallBlocCol rescales every X edge.
        return DEFWITH * wallBlocCol * (Num001 * x / tvWallScaleWidth);
    }

    private double retY(double x) {
        // Same scaling for Y using wallBlockRow; the defaults also give a factor of 1.
        return DEFWITH * wallBlockRow * (Num001 * x / tvWallScaleHeight);
    }
}
