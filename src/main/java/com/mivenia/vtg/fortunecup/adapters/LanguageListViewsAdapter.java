/*
 * Feeds a list view with plain language strings, using the same row layout and view ids as the
 * country list. A recycled row is reused through its ViewHolder tag, a new one is inflated only
 * when none is given, getItem returns the string at the position and item ids are positions.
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

import java.util.ArrayList;

public class LanguageListViewsAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater mLayoutInflater;
	private ArrayList<String> mLanguageArrayList;

	/**
	 * Only the list reference is kept, so the caller's later edits appear on the next refresh.
	 */
	public LanguageListViewsAdapter(Context pContext, ArrayList<String> pLanguageArrayList) {
		mLanguageArrayList = pLanguageArrayList;
		mContext = pContext;
	}

	@Override
	public int getCount() {
		return mLanguageArrayList.size();
	}

	@Override
	public String getItem(int position) {
		return mLanguageArrayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		ViewHolder holder;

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

		// The string is shown as it is, so a null entry gives an empty row.
		String language = mLanguageArrayList.get(position);

		holder.countryTextView.setText(language);

		return row;
	}

	class ViewHolder {
		RelativeLayout countryLayout;
		TextView countryTextView;
	}

}
