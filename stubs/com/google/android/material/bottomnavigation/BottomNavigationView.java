// Stand-in for Material's BottomNavigationView: a row of the items of its app:menu; a tap selects the item through the listener.
package com.google.android.material.bottomnavigation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

public class BottomNavigationView extends LinearLayout {

    public interface OnNavigationItemSelectedListener {
        boolean onNavigationItemSelected(MenuItem item);
    }

    private final Menu menu;
    private OnNavigationItemSelectedListener listener;

    public BottomNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        PopupMenu holder = new PopupMenu(context, this);
        menu = holder.getMenu();
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            // Any attribute named menu is read, whatever its namespace.
            if ("menu".equals(attrs.getAttributeName(i))) holder.inflate(attrs.getAttributeResourceValue(i, 0));
        }
        // No limit on the item count here; Material throws when the menu has more than five items.
        for (int i = 0; i < menu.size(); i++) {
            final MenuItem item = menu.getItem(i);
            TextView view = new TextView(context);
            view.setId(item.getItemId());
            view.setText(item.getTitle());
            view.setGravity(Gravity.CENTER);
            view.setCompoundDrawablesRelativeWithIntrinsicBounds(null, item.getIcon(), null, null);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(item);
                }
            });
            addView(view, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        if (menu.size() > 0) mark(menu.getItem(0));
    }

    public void setOnNavigationItemSelectedListener(OnNavigationItemSelectedListener listener) {
        this.listener = listener;
    }

    public void setSelectedItemId(int itemId) {
        MenuItem item = menu.findItem(itemId);
        if (item != null) select(item);
    }

    private void select(MenuItem item) {
        if (listener == null || listener.onNavigationItemSelected(item)) mark(item);
    }

    /** Shows the item as the selected one. */
    private void mark(MenuItem item) {
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            boolean selected = view.getId() == item.getItemId();
            view.setSelected(selected);
            // Selection shows only as full or faded opacity, not as Material's tinted icon and
            // label.
            view.setAlpha(selected ? 1f : 0.6f);
        }
    }
}
