/*
 * Sets the icon at position in items onto one of fourteen animated image views of the holder's
 * activity, chosen by viewIndex from 1 to 14, and asks the holder thread to stop once the list's
 * last icon has been shown.
 */
package com.obvotec.jmtools;

import android.widget.ImageView;

import com.obvotec.jmtools.model.IconItem;

import java.util.ArrayList;

// Shows one icon of the list on the animated view picked by viewIndex
class ThumbnailUpdater implements Runnable {
    final int position;
    final ArrayList<IconItem> items;
    /**
     * 1 to 14 selects animatedIcon1 to animatedIcon14; any other value leaves every view
     * untouched.
     */
    final int viewIndex;
    final BoostActivity.AnimateIconsThread holder;
    ThumbnailUpdater(BoostActivity.AnimateIconsThread holder, int viewIndex, ArrayList<IconItem> items, int position){
        this.holder = holder;
        this.viewIndex = viewIndex;
        this.items = items;
        this.position = position;
    }
    @Override
    public void run() {
        // Labelled block so the default case can skip setImageDrawable, which would otherwise read
        // an unassigned targetView.
        updateView:
        {
            ImageView targetView;
            switch (viewIndex) {
                case 1: targetView = holder.activity.animatedIcon1; break;
                case 2: targetView = holder.activity.animatedIcon2; break;
                case 3: targetView = holder.activity.animatedIcon3; break;
                case 4: targetView = holder.activity.animatedIcon4; break;
                case 5: targetView = holder.activity.animatedIcon5; break;
                case 6: targetView = holder.activity.animatedIcon6; break;
                case 7: targetView = holder.activity.animatedIcon7; break;
                case 8: targetView = holder.activity.animatedIcon8; break;
                case 9: targetView = holder.activity.animatedIcon9; break;
                case 10: targetView = holder.activity.animatedIcon10; break;
                case 11: targetView = holder.activity.animatedIcon11; break;
                case 12: targetView = holder.activity.animatedIcon12; break;
                case 13: targetView = holder.activity.animatedIcon13; break;
                case 14: targetView = holder.activity.animatedIcon14; break;
                default: break updateView;
            }
            targetView.setImageDrawable(items.get(position).getIcon());
        }
        
        // Last icon of the list reached
        if (position == items.size() - 1) {
            holder.stopRequested = true;
        }
    }
}
