/*
 * Binds Oracle items to rows of the fortune tellers list: each row shows name, online state, a
 * five-icon rating, score, a language flag and an avatar loaded by DownloadImageTask. Its select
 * button opens SendPicActivity for that oracle and finishes the host activity. Rows are recycled
 * through a ViewHolder tag, so each bind resets every value it may change, and each bind also
 * calls the host's hideProgressDialog.
 */
package com.mivenia.vtg.fortunecup.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivenia.vtg.fortunecup.R;
import com.mivenia.vtg.fortunecup.activities.DefaultActivity;
import com.mivenia.vtg.fortunecup.activities.SendPicActivity;
import com.mivenia.vtg.fortunecup.models.Oracle;
import com.mivenia.vtg.fortunecup.utils.COFConstants;
import com.mivenia.vtg.fortunecup.utils.DownloadImageTask;
import com.mivenia.vtg.fortunecup.utils.FontManager;

import java.util.ArrayList;

public class OraclesAdapter extends BaseAdapter implements COFConstants {

    private ArrayList<Oracle> mOracleArrayList;
    private DefaultActivity mContext;

    public OraclesAdapter(DefaultActivity pContext, ArrayList<Oracle> pOracles) {
        mOracleArrayList = pOracles;
        mContext = pContext;
    }

    @Override
    public int getCount() {
        return mOracleArrayList.size();
    }

    @Override
    public Oracle getItem(int position) {
        return mOracleArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;

        ViewHolder holder = null;

        if(row == null) {
            LayoutInflater myInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = myInflater.inflate(R.layout.fortune_tellers_list_item, parent, false);
            holder = new ViewHolder();
            holder.mName = (TextView) row.findViewById(R.id.name_txt);
            holder.mOnlineImg = (ImageView) row.findViewById(R.id.online_img);
            holder.mRatingLayout = (LinearLayout) row.findViewById(R.id.rating_container);
            holder.mScoresTxt = (TextView) row.findViewById(R.id.rating_cup_txt);
            holder.mSelect = (TextView) row.findViewById(R.id.select_fortune_teller);
            holder.mLanguageImageView = (ImageView) row.findViewById(R.id.fortune_tellers_flag);
            row.setTag(holder);
        }
        else {
            holder = (ViewHolder)row.getTag();
        }

        final Oracle item = mOracleArrayList.get(position);

        // An empty image URL skips the download and clears the avatar of a recycled row, also of
        // a download still under way for its earlier item.
        if(!"".equals(item.getOracleImageUrl())) {
            new DownloadImageTask((ImageView) row.findViewById(R.id.avatar_img))
                    .execute(item.getOracleImageUrl());
        } else {
            DownloadImageTask.clear((ImageView) row.findViewById(R.id.avatar_img));
        }

        // Fonts are applied again on every bind, also on recycled rows that already carry them.
        holder.mName.setTypeface(FontManager.getInstance(mContext, 0));
        holder.mScoresTxt.setTypeface(FontManager.getInstance(mContext, 0));
        holder.mSelect.setTypeface(FontManager.getInstance(mContext, 0));

        holder.mName.setText(item.getFirstName());

        // Visibility is set back to visible first because a recycled row may have been made
        // invisible; only an isOnline of exactly 1 shows the online icon.
        holder.mOnlineImg.setVisibility(View.VISIBLE);

        if (item.isOnline() == 1) {
            holder.mOnlineImg.setImageResource(R.drawable.online);
        }
        else {
            holder.mOnlineImg.setVisibility(View.INVISIBLE);
        }

        // The rating container needs at least five ImageView children, or getChildAt returns null
        // and the cast line throws. Child i is filled while i is below the rating: a rating of 3
        // fills children 0 to 2 and empties 3 and 4, 0 or less empties all, and 5 or more fills
        // all.
        for (int i = 0; i < 5; i++) {
            if (i < item.getRating()) {
                ((ImageView) holder.mRatingLayout.getChildAt(i)).setImageResource(R.drawable.rating1);
            } else {
                ((ImageView) holder.mRatingLayout.getChildAt(i)).setImageResource(R.drawable.rating0);
            }
        }

        // A language other than hy, ru or en shows no flag.
        if("hy".equals(item.getLanguage())) {
            holder.mLanguageImageView.setImageResource(R.drawable.gushak_arm);
        } else if ("ru".equals(item.getLanguage())) {
            holder.mLanguageImageView.setImageResource(R.drawable.gushak_rus);
        } else if ("en".equals(item.getLanguage())) {
            holder.mLanguageImageView.setImageResource(R.drawable.gushak_eng);
        } else {
            // Clearing the drawable keeps a recycled row from showing the flag of its earlier
            // oracle.
            holder.mLanguageImageView.setImageDrawable(null);
        }

        holder.mScoresTxt.setText(String.valueOf(item.getScore()));

        // The id goes as a string extra and chooser as the int 2; the listener captures this item,
        // so a recycled row's button points at its latest item.
        holder.mSelect.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View pView) {
                Intent intent = new Intent(mContext, SendPicActivity.class);
                intent.putExtra("id", String.valueOf(item.getId()));
                intent.putExtra("chooser", 2);
                mContext.startActivity(intent);
                // Finishing the host takes the list off the back stack, so Back from
                // SendPicActivity does not return to it.
                mContext.finish();
            }
        });
        // This runs on every row bind, not once, so the call comes as soon as the first row is
        // drawn and repeats for every later row.
        mContext.hideProgressDialog();

        return row;
    }

    class ViewHolder {
        TextView mName;
        ImageView mOnlineImg;
        LinearLayout mRatingLayout;
        TextView mScoresTxt;
        TextView mSelect;
        ImageView mLanguageImageView;
    }
}
