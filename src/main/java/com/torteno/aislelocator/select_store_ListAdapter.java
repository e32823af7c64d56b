package com.torteno.aislelocator;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torteno.aislelocator.util.BitmapWorkerTask;

import java.util.ArrayList;
import java.util.List;

public class select_store_ListAdapter extends BaseAdapter {
	List<DO_Address> rowItems;
	private ArrayList listData;
	private Context act_Context;

	private LayoutInflater layoutInflater;

	public select_store_ListAdapter(Context context, ArrayList listData) {
		this.listData = listData;

		layoutInflater = LayoutInflater.from(context);
		act_Context = context;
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
		if (convertView == null) {
			convertView = layoutInflater.inflate(
					R.layout.layout_select_store_view, null);
			holder = new ViewHolder();
			holder.storeName = (TextView) convertView
					.findViewById(R.id.tvStoreName);
			holder.storeIcon = (ImageView) convertView
					.findViewById(R.id.storeicon);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// get() blocks the UI thread until the icon download finishes. Any failure is printed and
		// the row keeps whatever icon the recycled view had.
		try {
			holder.storeName.setText(((DO_Address) listData.get(position)).getStoreName().toString());
			BitmapWorkerTask o_bitmapWorkerTask = new BitmapWorkerTask();
			o_bitmapWorkerTask.execute(act_Context.getResources().getString(R.string.storeIconBaseURL) + ((DO_Address) listData.get(position)).getStoreIconName().toString());
			holder.storeIcon.setImageDrawable(o_bitmapWorkerTask.get());
		}
		catch(Exception ex){
				System.out.println(ex.getMessage());
		}

		return convertView;
	}

	static class ViewHolder {

		TextView storeName;
		ImageView storeIcon;
	}

}
