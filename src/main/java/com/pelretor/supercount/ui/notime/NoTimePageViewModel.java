/*
 * Reuses PageViewModel's index-to-table choice and only renames the result, so a parent table "t"
 * is read as "nt_t".
 */
package com.pelretor.supercount.ui.notime;

import com.pelretor.supercount.ui.main.PageViewModel;

/**
 * 无时限成绩表：表名在有时限的表名前加"nt_"。
 */
public class NoTimePageViewModel extends PageViewModel {

    @Override
    protected String getTable(int index) {
        return "nt_" + super.getTable(index);
    }
}
