/*
 * Feeds a list of apps with cache sizes into list rows, and opens the system settings page of an
 * app when its row is tapped. The adapter holds the caller's list itself rather than a copy, so
 * later changes to it appear once the list is redrawn. getView builds or reuses a row and caches
 * its widgets and the app's package name in a ViewHolder tag; onItemClick reads that tag back to
 * find which package to open.
 */
package com.obvotec.jmtools.services.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvotec.jmtools.R;
import com.obvotec.jmtools.model.AppInfo;

import java.util.ArrayList;
import java.util.List;

public class CacheListAdapter extends BaseAdapter implements AdapterView.OnItemClickListener{
	
	LayoutInflater inflater = null;
	private Context context;
	public  List<AppInfo>  apps;
	
	public CacheListAdapter(Context context, List<AppInfo> apps){
		inflater = LayoutInflater.from(context);
		this.context = context;
		new ArrayList<AppInfo>();
		this.apps = apps;
	}

	@Override
	public int getCount() {
		return apps.size();
	}

	@Override
	public Object getItem(int index) {
		return apps.get(index);
	}

	@Override
	public long getItemId(int index) {
		// The position doubles as the id, so ids hold only while the list order stays the same.
		return index;
	}

	@Override
	public View getView(int index, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		
		// Check if convertView isn't loaded
		if(convertView == null){
			// Inflating only when no recycled row is passed in keeps scrolling from rebuilding
			// each row's widgets.
			convertView = inflater.inflate(R.layout.listview_rublish_clean, parent, false);
			
			// Cache the widgets inside listview_rublish_clean layout
			viewHolder = new ViewHolder();
			viewHolder.icon = (ImageView) convertView.findViewById(R.id.app_icon);
            viewHolder.name = (TextView) convertView.findViewById(R.id.app_name);
            viewHolder.size = (TextView) convertView.findViewById(R.id.app_size);
            convertView.setTag(viewHolder);
		}
		else{
			// Else restore viewHolder from convertView
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		AppInfo app = (AppInfo) getItem(index);

      if (app != null) {
          viewHolder.icon.setImageDrawable(app.getIcon());
          viewHolder.name.setText(app.getSubtitle());
          // Turns the byte count into a short, readable size for this context's locale.
          viewHolder.size.setText(Formatter.formatShortFileSize(context, app.getDuration()));
          viewHolder.packageName = app.getTitle(); // this is the package name
      }
      
	  return convertView;
	}

	@Override
	public void onItemClick(AdapterView<?> adapter, View v, int position, long id) {
		ViewHolder viewHolder = (ViewHolder) v.getTag();

	    // Rows whose tag has no package name are ignored instead of opening an empty package URI.
	    if (viewHolder != null && viewHolder.packageName != null) {
	        Intent intent = new Intent();
	        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
	        Uri uri = Uri.parse("package:" + viewHolder.packageName);
	        intent.setData(uri);
	        context.startActivity(intent);
	    }
		
	}

}
