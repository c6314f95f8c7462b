/*
 * Binds Message items to rows of the messages screen: each row shows sender, text, send and answer
 * dates behind labels taken from the host activity's strings, and its look follows the read flag.
 * The delete icon of each row passes its click, with the row position and item, to
 * MessagesActivity.onClick, leaving what follows to that activity. Rows are recycled through a
 * ViewHolder tag.
 */
package com.mivenia.vtg.fortunecup.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivenia.vtg.fortunecup.R;
import com.mivenia.vtg.fortunecup.activities.MessagesActivity;
import com.mivenia.vtg.fortunecup.models.Message;

import java.util.ArrayList;

public class MessagesAdapter extends BaseAdapter {

    private ArrayList<Message> mMessagesArrayList;
    private MessagesActivity mActivity;

    public MessagesAdapter(MessagesActivity pActivity, ArrayList<Message> pMessages) {
        mMessagesArrayList = pMessages;
        mActivity = pActivity;
    }

    @Override
    public int getCount() {
        return mMessagesArrayList.size();
    }


    @Override
    public Message getItem(int position) {
        return mMessagesArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View row = convertView;

        ViewHolder holder = null;

        if(row == null) {
            LayoutInflater myInflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = myInflater.inflate(R.layout.messages_list_item, parent, false);
            holder = new ViewHolder();
            holder.mSender = (TextView) row.findViewById(R.id.sender_txt);
            holder.mMessage = (TextView) row.findViewById(R.id.message_txt);
            holder.mSendDate = (TextView) row.findViewById(R.id.send_date_list);
            holder.mAnswerDate = (TextView) row.findViewById(R.id.answer_date_list);
            holder.mIsNew = (TextView) row.findViewById(R.id.new_txt);
            holder.mDelete = (ImageView) row.findViewById(R.id.message_delete);
            row.setTag(holder);
        }
        else {
            holder = (ViewHolder)row.getTag();
        }

        final Message item = mMessagesArrayList.get(position);

        // Label and value are joined with one space; a null sender shows as the text null.
        holder.mSender.setText(mActivity.getString(R.string.from) + " " + item.getSender());

        // Any non-zero read flag counts as read: the new marker is hidden and the plain selector
        // used, and only 0 shows the marker and unread background. Both branches set both values,
        // since a recycled row may carry the other state.
        if(item.isRead() != 0) {
            holder.mIsNew.setVisibility(View.GONE);
            row.setBackgroundResource(R.drawable.selector_message);

        } else {
            holder.mIsNew.setVisibility(View.VISIBLE);
            row.setBackgroundResource(R.drawable.selector_unread_message);

        }
        holder.mMessage.setText(item.getMessage());
        holder.mSendDate.setText(mActivity.getString(R.string.send_text) + " " + item.getSendDate());
        holder.mAnswerDate.setText(mActivity.getString(R.string.answer_text) + " " +item.getAnswerDate());

        // The listener is replaced on each bind so a recycled row reports its current item;
        // position and item are captured at bind time and stay tied to that row until it is bound
        // again.
        holder.mDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.onClick(v, position, item);
            }
        });

        return row;
    }

    class ViewHolder {
        TextView mSender;
        TextView mMessage;
        TextView mIsNew;
        TextView mAnswerDate;
        TextView mSendDate;
        ImageView mDelete;
    }

}
