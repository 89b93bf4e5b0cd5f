/*
 * Callbacks for panel movement: SlidingUpPanelLayout calls onPanelSlide on every move, then
 * onPanelExpanded or onPanelCollapsed when a drag ends.
 */
package com.yy.android.sleep.widget.drawer;

import android.view.View;

/**
 * Hears a SlidingUpPanelLayout's panel: its offset while dragged (0 collapsed, 1 expanded) and
 * the state it settles in.
 */
public interface PanelSlideListener {

    void onPanelSlide(View panel, float slideOffset);

    void onPanelCollapsed(View panel);

    void onPanelExpanded(View panel);

    void onPanelAnchored(View panel);

    void onPanelHidden(View panel);
}
