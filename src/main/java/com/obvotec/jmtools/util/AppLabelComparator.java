/*
 * Orders icon items by label alphabetically, ignoring case, so "mail" sorts before "Notes".
 */
package com.obvotec.jmtools.util;

import com.obvotec.jmtools.model.IconItem;

import java.util.Comparator;

class AppLabelComparator implements Comparator<IconItem> {

    @Override
    public int compare(IconItem a, IconItem b) {
        return a.getLabel().compareToIgnoreCase(b.getLabel());
    }
}
