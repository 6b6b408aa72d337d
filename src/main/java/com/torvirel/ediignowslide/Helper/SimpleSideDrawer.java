package com.torvirel.ediignowslide.Helper;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A side panel laid over the activity's content. The panel's views join the activity's view
 * hierarchy as soon as the layout is set, so Activity.findViewById finds them; the panel stays
 * hidden until it is toggled. A new drawer replaces the one the activity had before.
 */
public class SimpleSideDrawer {

    private static final String TAG_DRAWER = "SimpleSideDrawer";

    private final Activity activity;
    private final FrameLayout drawerFrame;

    public SimpleSideDrawer(Activity activity) {
        this.activity = activity;
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        View previous = content.findViewWithTag(TAG_DRAWER);
        if (previous != null) {
            content.removeView(previous);
        }
        drawerFrame = new FrameLayout(activity);
        drawerFrame.setTag(TAG_DRAWER);
        drawerFrame.setBackgroundColor(0x66000000);
        drawerFrame.setVisibility(View.GONE);
        // A tap beside the panel closes it.
        drawerFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerFrame.setVisibility(View.GONE);
            }
        });
        content.addView(drawerFrame, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Inflates the layout as the panel at the right edge, 80% of the screen wide.
     */
    public void setRightBehindContentView(int layoutId) {
        drawerFrame.removeAllViews();
        View panel = LayoutInflater.from(activity).inflate(layoutId, drawerFrame, false);
        panel.setBackgroundColor(Color.WHITE);
        panel.setClickable(true);
        int width = (int) (activity.getResources().getDisplayMetrics().widthPixels * 0.8);
        drawerFrame.addView(panel, new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.END));
    }

    public void toggleRightDrawer() {
        drawerFrame.setVisibility(drawerFrame.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    /**
     * There is no left panel, so this only closes the open one.
     */
    public void toggleLeftDrawer() {
        drawerFrame.setVisibility(View.GONE);
    }
}
