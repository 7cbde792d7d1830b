/*
 * Fills list rows from LocalListData items using the layout id given to the constructor. It caches
 * each row's three TextViews in a ViewHolder stored as the view's tag, so recycled rows skip
 * findViewById.
 */
package com.pelretor.supercount.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelretor.supercount.R;
import com.pelretor.supercount.model.LocalListData;

import java.util.List;

/**
 * 本地成绩列表的适配器，每行显示时间、成绩和排名。
 */
public class DataListAdapter extends ArrayAdapter<LocalListData> {

    /**
     * The row layout must contain TextViews with the ids time, score and num.
     */
    private final int resourceId;

    public DataListAdapter(Context context, int resource, List<LocalListData> objects) {
        super(context, resource, objects);
        resourceId = resource;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        LocalListData data = getItem(position);
        View view;
        ViewHolder viewHolder;
        if (convertView == null) {
            // attachToRoot is false because the ListView adds the returned row itself.
            view = LayoutInflater.from(getContext()).inflate(resourceId, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.time = view.findViewById(R.id.time);
            viewHolder.score = view.findViewById(R.id.score);
            viewHolder.num = view.findViewById(R.id.num);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            // A recycled view came from this method, so its tag is the ViewHolder set when it was
            // inflated.
            viewHolder = (ViewHolder) view.getTag();
        }
        viewHolder.time.setText(data.getTime());
        viewHolder.score.setText(data.getScore());
        viewHolder.num.setText(data.getNum());
        return view;
    }

    private static class ViewHolder {
        TextView time;
        TextView score;
        TextView num;
    }
}
