/*
 * Fills ranking rows from ListData items by inflating NetDataListBinding, whatever resource id was
 * passed to the constructor. It keeps each row's binding in the row's tag so recycled rows reuse
 * their views.
 */
package com.pelretor.supercount.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelretor.supercount.databinding.NetDataListBinding;
import com.pelretor.supercount.model.ListData;

import java.util.List;

/**
 * 在线排行列表的适配器，每行(net_data_list)显示用户名、成绩和排名。
 */
public class NetDataListAdapter extends ArrayAdapter<ListData> {

    public NetDataListAdapter(Context context, int resource, List<ListData> objects) {
        super(context, resource, objects);
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        ListData data = getItem(position);
        NetDataListBinding binding;
        if (convertView == null) {
            binding = NetDataListBinding.inflate(LayoutInflater.from(getContext()), parent, false);
            // Storing the binding in the tag lets a recycled row get its views back with one cast
            // instead of a new bind.
            binding.getRoot().setTag(binding);
        } else {
            binding = (NetDataListBinding) convertView.getTag();
        }
        binding.name.setText(data.getName());
        binding.score.setText(data.getScore());
        binding.num.setText(data.getNum());
        return binding.getRoot();
    }
}
