/*
 * Feeds a list view with country names: each row shows getCountryName of the Country at its
 * position, and rows handed back for reuse keep their looked-up views in a ViewHolder tag so
 * binding skips findViewById. getItem returns that name string rather than the Country itself, and
 * item ids are positions.
 */
package com.mivenia.vtg.fortunecup.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivenia.vtg.fortunecup.R;
import com.mivenia.vtg.fortunecup.models.Country;

import java.util.ArrayList;

public class CountryListViewsAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater mLayoutInflater;
	private ArrayList<Country> mCountryArrayList;

	public CountryListViewsAdapter(Context pContext, ArrayList<Country> pCountryArrayList) {
		mCountryArrayList = pCountryArrayList;
		mContext = pContext;
	}

	@Override
	public int getCount() {
		return mCountryArrayList.size();
	}

	@Override
	public String getItem(int position) {
		return mCountryArrayList.get(position).getCountryName();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		ViewHolder holder;

		// A new row is inflated only when no recycled one is given; the inflater is fetched at
		// that point and kept in the field.
		if(row == null) {
			mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			row = mLayoutInflater.inflate(R.layout.language_list_item, parent, false);

			holder = new ViewHolder();
			holder.countryTextView = (TextView) row.findViewById(R.id.CountryNameTextView);
			holder.countryLayout = (RelativeLayout) row.findViewById(R.id.country_list_item_layout);
			row.setTag(holder);
		} else {
			holder = (ViewHolder)row.getTag();
		}

		// The list is read at bind time through the reference stored by the constructor, so the
		// caller's changes show once the adapter is told to refresh.
		String countryName = mCountryArrayList.get(position).getCountryName();

		holder.countryTextView.setText(countryName);

		return row;
	}

	class ViewHolder {
		RelativeLayout countryLayout;
		TextView countryTextView;
	}

}
