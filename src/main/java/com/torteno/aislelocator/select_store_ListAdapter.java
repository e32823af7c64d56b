package com.torteno.aislelocator;

import android.content.Context;
import android.graphics.drawable.Drawable;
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
		// The icon is downloaded in the background and set when it arrives; until then, and when
		// the download fails, the row shows no icon rather than the one its recycled view had.
		try {
			holder.storeName.setText(((DO_Address) listData.get(position)).getStoreName());
			holder.storeIcon.setImageDrawable(null);
			BitmapWorkerTask o_bitmapWorkerTask = new BitmapWorkerTask() {
				@Override
				protected void onPostExecute(Drawable icon) {
					// Only the row's latest download sets its icon, as the view may be reused.
					if (holder.storeIcon.getTag() == this) {
						holder.storeIcon.setImageDrawable(icon);
					}
				}
			};
			holder.storeIcon.setTag(o_bitmapWorkerTask);
			o_bitmapWorkerTask.execute(act_Context.getResources().getString(R.string.storeIconBaseURL) + ((DO_Address) listData.get(position)).getStoreIconName().toString());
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
