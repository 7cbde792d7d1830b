package com.pelretor.supercount.ui.netnotime;

import com.pelretor.supercount.ui.notime.NoTimePageViewModel;

/**
 * 在线排行(无时限)：表名与本地无时限成绩表相同。
 */
public class NoTimeNetPageViewModel extends NoTimePageViewModel {
}
