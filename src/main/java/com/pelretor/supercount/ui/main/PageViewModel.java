/*
 * Holds a 1-based page index in LiveData and derives a LiveData table name from it through
 * Transformations.map. A fragment sets the index once and observes getText() to learn which table
 * to load.
 */
package com.pelretor.supercount.ui.main;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

/**
 * 保存当前页(从1开始)，getText()给出该页对应的有时限成绩表名。
 */
public class PageViewModel extends ViewModel {

    private static final String[] TABLES = {"left_one", "left_two", "left_three", "left_four", "left_five", "left_six", "left_seven", "left_eight", "left_nine", "right_one", "right_two", "right_three", "right_four", "right_five", "right_six", "right_seven", "right_eight", "right_nine"};
    private final MutableLiveData<Integer> mIndex = new MutableLiveData<>();
    private final LiveData<String> mText = Transformations.map(mIndex, input -> getTable(input));
    private Context mContext;

    public void setIndex(int index) {
        mIndex.setValue(index);
    }

    public void setContext(Context context) {
        mContext = context;
    }

    public LiveData<String> getText() {
        return mText;
    }

    /**
     * 第index页(从1开始)的表名
     */
    protected String getTable(int index) {
        // Index 1 gives "left_one" and 10 gives "right_one"; any index outside 1 to 18 throws
        // ArrayIndexOutOfBoundsException.
        return TABLES[index - 1];
    }
}
