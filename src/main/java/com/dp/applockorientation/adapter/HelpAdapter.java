/*
 * Shows help entries in the same row layout as the settings list, with an icon, a title and
 * numbered notices, and the switch always hidden. Each row holder binds its views once, then
 * bindPosition fills them from the GlobalSetting at that position.
 */
package com.dp.applockorientation.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dp.applockorientation.R;
import com.dp.applockorientation.data.GlobalSetting;
import com.zenvinia.utility.adapter.BaseListAdapter;
import com.kyleduo.switchbutton.SwitchButton;

import java.util.List;

public class HelpAdapter extends BaseListAdapter<GlobalSetting>{

    public HelpAdapter(Activity context, List<GlobalSetting> items) {
        super(context, R.layout.item_global_setting, items);
    }

    @Override
    protected BaseListAdapter.ViewHolder createViewHolder() {
        return new ViewHolder();
    }

    class ViewHolder implements BaseListAdapter.ViewHolder{

        @Bind(R.id.ivAvatar)
        ImageView ivAvatar;

        @Bind(R.id.tvContentName)
        TextView tvContentName;

        @Bind(R.id.tvNotice)
        TextView tvNotice;

        @Bind(R.id.switchButton)
        SwitchButton switchButton;

        @Override
        public void initViews(View convertView) {
            ButterKnife.bind(this, convertView);
        }

        @Override
        public void bindPosition(int position) {
            GlobalSetting item = getItem(position);
            switchButton.setVisibility(View.GONE);
            tvContentName.setText("" + item.getContent());
            ivAvatar.setImageResource(item.getResIcon());
            // The text must be reset first because the notices are appended to it. Without this, a
            // recycled row would keep the previous entry's notices.
            tvNotice.setText("\n");
            if (item.getNotices() != null){
                String[] notices = item.getNotices();
                int index = 0;
                // Numbering starts at 1. For notices a and b, the text is a leading line break,
                // then "Notice 1:a" and "Notice 2:b", each followed by two line breaks.
                for (String notice : notices){
                    index++;
                    tvNotice.append("Notice " + index + ":" + notice);
                    tvNotice.append("\n\n");
                }
                tvNotice.setVisibility(View.VISIBLE);
            } else{
                tvNotice.setVisibility(View.GONE);
            }
        }
    }
}
