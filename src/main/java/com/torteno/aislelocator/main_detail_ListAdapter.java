/*
 * Shows a list of DO_Item objects as rows and fills each row's text fields plus a drawable picture
 * looked up from the item's model. A ViewHolder stored as the view's tag caches the child views,
 * so the lookups by id happen once per newly inflated row. getStringfromArray is a separate helper
 * that joins strings with newlines.
 */
package com.torteno.aislelocator;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class main_detail_ListAdapter extends BaseAdapter {
	/**
	 * getView casts each element of this raw list to DO_Item; the adapter holds the caller's list
	 * itself, not a copy.
	 */
	private ArrayList listData;

	private LayoutInflater layoutInflater;
    /**
     * Used only for getResourceByName, which works from the context passed in rather than from
     * this object's state.
     */
    private cls_StoreManagement sm = new cls_StoreManagement();

	public main_detail_ListAdapter(Context context, ArrayList listData) {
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
		// The position doubles as the id, so an item's id changes when items before it are added
		// or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new row is inflated and its children found once; a recycled row brings its ViewHolder
		// back through the tag.
		if (convertView == null) {
			convertView = layoutInflater.inflate( R.layout.layout_main_detail_view, null);
			holder = new ViewHolder();
			holder.itemname = (TextView) convertView.findViewById(R.id.itemname);
			holder.aisle = (TextView) convertView.findViewById(R.id.aisle);
			holder.aisletitle = (TextView) convertView.findViewById(R.id.aisletitle);
			holder.aislesubtitle = (TextView) convertView.findViewById(R.id.aislesubtitle);
			holder.brand = (TextView) convertView.findViewById(R.id.brand);
			holder.description = (TextView) convertView.findViewById(R.id.description);
			holder.unit = (TextView) convertView.findViewById(R.id.unit);
			holder.category = (TextView) convertView.findViewById(R.id.category);
			holder.subcategory = (TextView) convertView .findViewById(R.id.subcategory);
			holder.producttype = (TextView) convertView.findViewById(R.id.producttype);
			holder.price = (TextView) convertView.findViewById(R.id.price);
			holder.image = (ImageView) convertView .findViewById(R.id.itempicturedetail);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.brand.setText(((DO_Item)listData.get(position)).getBrand() + " - ");
		holder.itemname.setText(((DO_Item) listData.get(position)).getItemName());
		holder.unit.setText(((DO_Item) listData.get(position)).getUnit() + "\n");
		holder.price.setText("$" + ((DO_Item) listData.get(position)).getPrice() + "\n");
		// The dash after the aisle number appears only when a title follows. Aisle 12 with title
		// Paint sets "Aisle 12 - " before the title view showing Paint, while an empty title gives
		// just "Aisle 12".
		if (((DO_Item) listData.get(position)).getAisleTitle().equals("")) {
			holder.aisle.setText("Aisle " + ((DO_Item) listData.get(position)).getAisle());
		} else {
			holder.aisle.setText("Aisle " + ((DO_Item) listData.get(position)).getAisle() + " - ");
		}
		holder.aisletitle.setText(((DO_Item) listData.get(position)).getAisleTitle());
		holder.aislesubtitle.setText(((DO_Item) listData.get(position)).getAisleSubTitle());
		holder.description.setText(((DO_Item) listData.get(position)).getDescription());
		holder.category.setText(((DO_Item) listData.get(position)).getCategory());
		holder.subcategory.setText("  " + ((DO_Item) listData.get(position)).getSubcategory());
		holder.producttype.setText("      " + ((DO_Item) listData.get(position)).getProducttype());
		// The picture name is "hdt_" plus the model with hyphens turned to underscores, spaces
		// removed and letters lowercased; for example, model "AB-12 X" gives hdt_ab_12x. The id is
		// 0 when no drawable has that name.
		holder.image.setImageResource(sm.getResourceByName(layoutInflater.getContext(), "hdt_" + ((DO_Item) listData.get(position)).getModel().replace("-", "_").replace(" ", "").toLowerCase(), "drawable"));
		return convertView;
	}

    /**
     * Joins the strings with newlines and no trailing newline, e.g. ["A", "B"] gives "A\nB"; an
     * empty list gives an empty string.
     */
    public String getStringfromArray(ArrayList<String> alBrand)
    {
        String strBrand = "";
        for (int x=0; x<alBrand.size(); x++)
        {
            if (x==0)
            {
                strBrand = alBrand.get(x);
            }
            else
            {
                strBrand = strBrand + "\n" + alBrand.get(x);
            }
        }
        return strBrand;
    }

	/**
	 * Holds a row's child views so getView need not search for them again when that row view is
	 * reused.
	 */
	static class ViewHolder {
		TextView brand;
		TextView aisle;
		TextView aisletitle;
		TextView aislesubtitle;
		TextView itemname;
		TextView subcategory;
		TextView category;
		TextView producttype;
		TextView description;
		TextView unit;
		TextView price;
		ImageView image;

	}

}
