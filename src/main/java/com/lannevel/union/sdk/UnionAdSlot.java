package com.lannevel.union.sdk;

import com.lannevel.union.sdk.draw.AdInfo;

import java.util.Collections;
import java.util.List;

/**
 * Where a draw ad is shown. The scene picks the layout and its rules in DrawVideoAdImpl. The
 * waterfall lists the placements that DrawAdManager asks, in order, for the slot's next ad: each
 * entry's source, id, cpm, wfSort, proType, validTime and reportInfo.
 */
public class UnionAdSlot {

    private final int scene;
    private final List<AdInfo> waterfall;

    public UnionAdSlot(int scene) {
        this(scene, Collections.<AdInfo>emptyList());
    }

    public UnionAdSlot(int scene, List<AdInfo> waterfall) {
        this.scene = scene;
        this.waterfall = waterfall;
    }

    public int getScene() {
        return scene;
    }

    public List<AdInfo> getWaterfall() {
        return waterfall;
    }
}
