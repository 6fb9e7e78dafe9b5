/*
 * Lays out the users' video surfaces as cells of equal size and keeps the stats manager's entries
 * in step with them. Each surface is found again by its tag, the uid (0 for the local one), so a
 * user has at most one view. Adding a surface registers its stats and removing it drops them.
 * setStatsManager must be called before any add or remove, since both use the manager.
 */
package com.sg.draletia.goLive.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.sg.draletia.goLive.stats.StatsManager;

/**
 * Shows up to four users' videos in a grid, the local one (uid 0) first: one fills the container,
 * two are stacked, three or four share two columns. Each user shown has an entry in the stats
 * manager.
 */
public class VideoGridContainer extends ViewGroup {
    private static final int MAX_USERS = 4;
    private static final int LOCAL_UID = 0;

    private StatsManager mStatsManager;

    public VideoGridContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStatsManager(StatsManager manager) {
        mStatsManager = manager;
    }

    /** Adds the user's video, replacing an earlier one of the same user; ignored when full. */
    public void addUserVideoSurface(int uid, SurfaceView surface, boolean isLocal) {
        // A local surface is always tagged 0, whatever uid the caller passes, so the local stats
        // entry sits under key 0 too.
        int key = isLocal ? LOCAL_UID : uid;
        View old = findViewWithTag(key);
        if (old != null) {
            removeView(old);
        } else if (getChildCount() >= MAX_USERS) {
            return;
        }
        surface.setTag(key);
        // Index 0 keeps the local video in the first cell; other users go to the end in the order
        // they arrive.
        addView(surface, isLocal ? 0 : getChildCount());
        // addUserStats ignores a uid it already has, so a replaced surface keeps its existing
        // stats entry.
        mStatsManager.addUserStats(key, isLocal);
    }

    public void removeUserVideo(int uid, boolean isLocal) {
        int key = isLocal ? LOCAL_UID : uid;
        View surface = findViewWithTag(key);
        if (surface == null) return;
        removeView(surface);
        mStatsManager.removeUserStats(key);
    }

    private int columns() {
        // One column for one or two users, two columns for three or four.
        return getChildCount() < 3 ? 1 : 2;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(width, height);
        int count = getChildCount();
        if (count == 0) return;
        int columns = columns();
        // Ceiling division. For example, 3 users in 2 columns gives 2 rows, so on a 1080x1920
        // container each cell is 540x960 and the third video sits alone on the second row.
        int rows = (count + columns - 1) / columns;
        int cellWidth = MeasureSpec.makeMeasureSpec(width / columns, MeasureSpec.EXACTLY);
        int cellHeight = MeasureSpec.makeMeasureSpec(height / rows, MeasureSpec.EXACTLY);
        for (int i = 0; i < count; i++) getChildAt(i).measure(cellWidth, cellHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int columns = columns();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Every child was measured to the same cell size, so its position follows from its
            // index alone. For example, child 2 of 3 in 2 columns lands at (0, 960).
            int left = (i % columns) * child.getMeasuredWidth();
            int top = (i / columns) * child.getMeasuredHeight();
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }
}
