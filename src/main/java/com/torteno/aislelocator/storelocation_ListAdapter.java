/*
 * Shows a list of DO_Address objects as rows of store name, street, city, state, zip code and
 * distance in miles. Recycled row views are reused through a ViewHolder kept in each view's tag.
 */
package com.torteno.aislelocator;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class storelocation_ListAdapter extends BaseAdapter{
	private ArrayList listData;
	private LayoutInflater layoutInflater;

	public storelocation_ListAdapter(Context context, ArrayList listData) {
		this.listData = listData;
		layoutInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return listData.size();
	}
	@Override
	public Object getItem(int position) {
		return listData.get(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Child views are looked up only when a row is first inflated; recycled rows get theirs
		// back from the holder.
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.layout_store_location_view, null);
			holder = new ViewHolder();
			holder.storeName=(TextView)convertView.findViewById(R.id.storeName);
			holder.streetName=(TextView)convertView.findViewById(R.id.streetName);
			holder.cityName=(TextView)convertView.findViewById(R.id.cityName);
			holder.stateName=(TextView)convertView.findViewById(R.id.stateName);
			holder.zipCode=(TextView)convertView.findViewById(R.id.zipCode);
			holder.distanceToStore=(TextView)convertView.findViewById(R.id.distanceToStore);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.storeName.setText(((DO_Address) listData.get(position)).getStoreName());
		holder.streetName.setText(((DO_Address) listData.get(position)).getStreetAddress());
		// City and state carry a trailing comma and space so the separate views read as "City,
		// State, Zip".
		holder.cityName.setText(((DO_Address) listData.get(position)).getCity() + ", ");
		holder.stateName.setText(((DO_Address) listData.get(position)).getState() + ", ");
		holder.zipCode.setText(((DO_Address) listData.get(position)).getZipCode());
		// intValue drops fractional meters, then the pattern ###.## shows at most two decimals
		// without trailing zeros. For example, 5000.9 m becomes 5000, times 0.000621371 is
		// 3.106855, shown as "3.11 mi". Distances under about 8 m show "0 mi".
		DecimalFormat df = new DecimalFormat("###.##");
		// whole meters converted to miles
		holder.distanceToStore.setText(df.format(((DO_Address) listData.get(position)).getDistanceToStore().intValue() * 0.000621371) + " mi");
		return convertView;
	}
	
	/**
	 * Caches a row's text views so a recycled row skips the findViewById calls.
	 */
	static class ViewHolder {
		TextView storeName;
		TextView streetName;
		TextView cityName;
		TextView stateName;
		TextView zipCode;
		TextView distanceToStore;
	}

}
