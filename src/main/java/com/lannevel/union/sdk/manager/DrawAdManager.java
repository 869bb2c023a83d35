package com.lannevel.union.sdk.manager;

import com.lannevel.union.sdk.UnionAdSlot;

/**
 * Preloads draw ads for a slot. The waterfall is an issue of its own; so far this is the call
 * that DrawVideoAdImpl makes, and it loads nothing.
 */
public class DrawAdManager {

    private static final DrawAdManager instance = new DrawAdManager();

    public static DrawAdManager getInstance() {
        return instance;
    }

    public void preloadDrawAdWf(UnionAdSlot adSlot) {
    }
}
