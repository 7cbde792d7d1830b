/*
 * Shows the online leaderboards in a tabbed ViewPager, one tab per exercise, backed by either the
 * timed or the untimed pager adapter as chosen by the isTime extra. The untimed flag records which
 * adapter is attached. The search action uses it to pick the table-name array, and the visible
 * fragment then jumps to the requested page. The two menu actions switch adapters, clearing the
 * target adapter before attaching it.
 */
package com.pelretor.supercount;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputType;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.pelretor.supercount.databinding.NetActivityBangBinding;
import com.pelretor.supercount.ui.netmain.NetPlaceholderFragment;
import com.pelretor.supercount.ui.netmain.NetSectionsPagerAdapter;
import com.pelretor.supercount.ui.netnotime.NoTimeNetPlaceholderFragment;
import com.pelretor.supercount.ui.netnotime.NoTimeNetSectionsPagerAdapter;

public class NetBangActivity extends AppCompatActivity {

    /**
     * Table names indexed by pager position for the timed list; the order must match the tab
     * order, so position 0 maps to "left_one" and position 17 to "right_nine".
     */
    private static final String[] TABLES = { "left_one", "left_two", "left_three", "left_four",
            "left_five", "left_six", "left_seven", "left_eight", "left_nine", "right_one", "right_two",
            "right_three", "right_four", "right_five", "right_six", "right_seven", "right_eight", "right_nine" };//其实就是一个映射关系
    /**
     * The same 18 positions for the untimed list, each name prefixed with "nt_".
     */
    private static final String[] NT_TABLES = { "nt_left_one", "nt_left_two", "nt_left_three",
            "nt_left_four", "nt_left_five", "nt_left_six", "nt_left_seven", "nt_left_eight",
            "nt_left_nine", "nt_right_one", "nt_right_two", "nt_right_three", "nt_right_four",
            "nt_right_five", "nt_right_six", "nt_right_seven", "nt_right_eight", "nt_right_nine" };

    private NetSectionsPagerAdapter sectionsPagerAdapter;
    private NoTimeNetSectionsPagerAdapter ntSectionsPagerAdapter;

    /**
     * True while the untimed adapter is attached; onCreate sets it, and afterwards only the
     * haveTime and noTime actions change it.
     */
    private boolean untimed;
    private NetActivityBangBinding binding;

    private ViewPager viewPager;

    private TabLayout tabs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences setting =getSharedPreferences("setting",MODE_PRIVATE);
        int themeColor=setting.getInt("themeColor", 0);
        // The NoActionBar variants are needed because the layout's toolbar is installed with
        // setSupportActionBar below, which throws if the window already provides an action bar.
        switch(themeColor){
            case 0:
                this.setTheme(R.style.Theme_超级速算_NoActionBar);
                break;
            case 1:
                this.setTheme(R.style.Theme_超级速算_NoActionBar_pink);
                break;
            case 2:
                this.setTheme(R.style.Theme_超级速算_NoActionBar_red);
                break;
            case 3:
                this.setTheme(R.style.Theme_超级速算_NoActionBar_orange);
                break;
            case 4:
                this.setTheme(R.style.Theme_超级速算_NoActionBar_green);
                break;
            case 5:
                this.setTheme(R.style.Theme_超级速算_NoActionBar_blue);
                break;
            case 6:
                this.setTheme(R.style.Theme_超级速算_NoActionBar_purple);
                break;
            case 7:
                this.setTheme(R.style.Theme_超级速算_NoActionBar_gray);
                break;
        }
        binding = NetActivityBangBinding.inflate(getLayoutInflater());
        viewPager = binding.viewPager;
        tabs = binding.tabs;
        setContentView(binding.getRoot());


        // Both adapters use the same support fragment manager, so only one is attached at a time,
        // and clear runs before each swap.
        sectionsPagerAdapter = new NetSectionsPagerAdapter(this, getSupportFragmentManager());

        ntSectionsPagerAdapter = new NoTimeNetSectionsPagerAdapter(this,
                getSupportFragmentManager());

        Bundle bundle = getIntent().getExtras();
        Toolbar toolbar = findViewById(R.id.tb_register_back);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        // isTime 0 attaches the timed adapter and 1 the untimed one; any other value leaves the
        // pager without an adapter and untimed false. section_number picks the starting tab, so 0
        // opens the first.
        if (bundle.getInt("isTime") == 0) {
            viewPager.setAdapter(sectionsPagerAdapter);
            int section_num_bundle = bundle.getInt("section_number");
            viewPager.setCurrentItem(section_num_bundle, true);
            untimed=false;
        } else if (bundle.getInt("isTime") == 1) {
            viewPager.setAdapter(ntSectionsPagerAdapter);
            int section_num_bundle = bundle.getInt("section_number");
            viewPager.setCurrentItem(section_num_bundle, true);
            untimed=true;
        }

        // This is linked after the adapter is set so the tabs take their titles from it.
        tabs.setupWithViewPager(viewPager);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.bang_menu, menu);
        return true;
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes this screen and returns to the caller.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        switch (item.getItemId()) {
            case R.id.search:
                final EditText pageInput=new EditText(NetBangActivity.this);
                pageInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                pageInput.setHint("请输入你要跳转的页数");
                AlertDialog.Builder builder = new AlertDialog.Builder(NetBangActivity.this);
                builder.setTitle("你要跳转到几页？").setView(pageInput).setNegativeButton("Cancel",
                        null);
                builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Input is accepted only when it is non-empty, does not start with '0' and
                        // has at most 9 digits. For example, "25" jumps to page 25, while "05" or
                        // "0" gets the invalid-page toast. Nine digits keep parseInt within int
                        // range (at most 999,999,999).
                        if(!pageInput.getText().toString().equals(""))
                        {
                            if(pageInput.getText().toString().charAt(0)!='0' && pageInput.getText().length() <= 9)
                            {
                                if(!untimed)//有时的
                                {
                                    // The visible fragment loads the requested page from the table
                                    // that matches the current tab; for example, tab 9 on the
                                    // timed list uses "right_one".
                                    NetPlaceholderFragment fragment=(NetPlaceholderFragment)sectionsPagerAdapter.getVisibleFragment();
                                    fragment.jumpList(NetBangActivity.this, TABLES[
                                            viewPager.getCurrentItem()]
                                            ,Integer.parseInt(pageInput.getText().toString()));
                                }
                                else{
                                    NoTimeNetPlaceholderFragment ntfragment=(NoTimeNetPlaceholderFragment)ntSectionsPagerAdapter.getVisibleFragment();
                                    ntfragment.jumpList(NetBangActivity.this, NT_TABLES[
                                            viewPager.getCurrentItem()]
                                            ,Integer.parseInt(pageInput.getText().toString()));
                                }
                            }else{
                                Toast.makeText(NetBangActivity.this,"无效页数",Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
                builder.show();
                break;
            case R.id.haveTime:
                if(untimed)
                {
                    // Switching to the timed list calls that adapter's clear with the pager and
                    // then reattaches it; the untimed check makes a repeat tap do nothing.
                    sectionsPagerAdapter.clear(viewPager);
                    viewPager.setAdapter(sectionsPagerAdapter);
                    untimed=false;
                }
                break;
            case R.id.noTime:
                if(!untimed)
                {
                    // This mirrors the timed case: the untimed adapter is cleared and attached
                    // only when it is not already showing.
                    ntSectionsPagerAdapter.clear(viewPager);
                    viewPager.setAdapter(ntSectionsPagerAdapter);
                    untimed=true;
                }
                break;
        }
        return true;
    }
}
