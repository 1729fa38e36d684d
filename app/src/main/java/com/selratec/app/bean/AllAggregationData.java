/*
 * Pairs an AggregationInfoData with a view-type code so a multi-item list adapter can choose a
 * layout per row. getItemType returns the code given at construction.
 */
package com.selratec.app.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class AllAggregationData implements MultiItemEntity {
    /**
     * EMPTY_TYPE is -1, apart from the content types 0 through 3.
     */
    public static final int EMPTY_TYPE = -1;
    public static final int TXT_TYPE = 0;
    public static final int VIDEO_TYPE = 1;
    public static final int TXT_IMAGE_TYPE = 2;
    public static final int EXPERT_ASK_TYPE = 3;

    private int itemType;
    private AggregationData.AggregationInfoData data;

    public AllAggregationData(int itemType, AggregationData.AggregationInfoData data) {
        this.itemType = itemType;
        this.data = data;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public AggregationData.AggregationInfoData getData() {
        return data;
    }

}
