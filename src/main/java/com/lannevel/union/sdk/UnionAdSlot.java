package com.lannevel.union.sdk;

/**
 * Where a draw ad is shown. The scene picks the layout and its rules in DrawVideoAdImpl.
 */
public class UnionAdSlot {

    private final int scene;

    public UnionAdSlot(int scene) {
        this.scene = scene;
    }

    public int getScene() {
        return scene;
    }
}
