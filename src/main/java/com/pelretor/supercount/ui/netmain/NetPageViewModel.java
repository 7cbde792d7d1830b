package com.pelretor.supercount.ui.netmain;

import com.pelretor.supercount.ui.main.PageViewModel;

/**
 * 在线排行(有时限)：表名与本地有时限成绩表相同。
 */
public class NetPageViewModel extends PageViewModel {
}
