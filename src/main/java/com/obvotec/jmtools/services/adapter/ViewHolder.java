/*
 * Holds a list row's widgets and package name in its tag.
 */
package com.obvotec.jmtools.services.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
	ImageView icon;
	TextView name;
	TextView size;
	String packageName;
}
