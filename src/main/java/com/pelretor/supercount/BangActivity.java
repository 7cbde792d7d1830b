/*
 * Shows a themed, tabbed ViewPager of score lists in either a timed or an untimed mode, chosen by
 * the launching intent's extras and switchable from the options menu. onCreate applies a saved
 * theme index, inflates the binding, may show a hint dialog, then attaches one of two pager
 * adapters and opens the requested page. The untimed flag records which adapter is attached. The
 * page-jump dialog reads it to pick the matching adapter, fragment type and table-name array,
 * indexed by the pager's current item.
 */
package com.pelretor.supercount;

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
import com.pelretor.supercount.databinding.ActivityBangBinding;
import com.pelretor.supercount.ui.main.PlaceholderFragment;
import com.pelretor.supercount.ui.main.SectionsPagerAdapter;
import com.pelretor.supercount.ui.notime.NoTimePlaceholderFragment;
import com.pelretor.supercount.ui.notime.NoTimeSectionsPagerAdapter;

public class BangActivity extends AppCompatActivity {

    /**
     * Eighteen names, nine left then nine right, indexed by pager position: position 0 gives
     * "left_one" and position 9 gives "right_one".
     */
    private static final String TABLES[] = {
            "left_one","left_two","left_three","left_four","left_five","left_six","left_seven","left_eight","left_nine",
            "right_one","right_two","right_three","right_four","right_five","right_six","right_seven","right_eight","right_nine"};
    /**
     * Parallel to TABLES for the untimed adapter, so a position picks the same slot in either
     * mode: position 9 gives "nt_right_one".
     */
    private static final String NO_TIME_TABLES[] = {
            "nt_left_one","nt_left_two","nt_left_three","nt_left_four","nt_left_five","nt_left_six","nt_left_seven",
            "nt_left_eight","nt_left_nine",
            "nt_right_one","nt_right_two","nt_right_three","nt_right_four","nt_right_five","nt_right_six",
            "nt_right_seven","nt_right_eight","nt_right_nine"};

    private ActivityBangBinding binding;
    private ViewPager viewPager;
    private TabLayout tabs;
    private SectionsPagerAdapter sectionsPagerAdapter;
    private NoTimeSectionsPagerAdapter ntSectionsPagerAdapter;
    /**
     * Must stay in step with the adapter on viewPager, because the jump dialog casts fragments
     * based on it. It defaults to false before either branch in onCreate runs.
     */
    private boolean untimed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //判断使用哪一种主题
        int theme = getSharedPreferences("setting",MODE_PRIVATE).getInt("themeColor",0);
        // setTheme runs before the binding is inflated, so the inflated views pick up the chosen
        // theme. An index outside 0 to 7 makes no setTheme call.
        switch (theme) {
            case 0:
                setTheme(R.style.Theme_超级速算_NoActionBar);break;
            case 1:
                setTheme(R.style.Theme_超级速算_NoActionBar_pink);break;
            case 2:
                setTheme(R.style.Theme_超级速算_NoActionBar_red);break;
            case 3:
                setTheme(R.style.Theme_超级速算_NoActionBar_orange);break;
            case 4:
                setTheme(R.style.Theme_超级速算_NoActionBar_green);break;
            case 5:
                setTheme(R.style.Theme_超级速算_NoActionBar_blue);break;
            case 6:
                setTheme(R.style.Theme_超级速算_NoActionBar_purple);break;
            case 7:
                setTheme(R.style.Theme_超级速算_NoActionBar_gray);break;
        }


        //获取binding
        binding= ActivityBangBinding.inflate(getLayoutInflater());



        // The hint is shown on every launch until the positive button stores knowTitle as true.
        // Cancel stores nothing, so the hint comes back next time.
        final SharedPreferences isInto=getSharedPreferences("isInto",MODE_PRIVATE);
        if(!isInto.getBoolean("knowTitle",false)){
            AlertDialog.Builder builder=new AlertDialog.Builder(this, R.style.Dialog_Msg_Submit )
                    .setTitle("提示")
                    .setMessage("按一下列表项,可以上传成绩。")
                    .setPositiveButton("明白,不再提示", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            SharedPreferences.Editor editor=isInto.edit();
                            editor.putBoolean("knowTitle",true);
                            // commit writes synchronously, so the flag is saved before the dialog
                            // closes.
                            editor.commit();
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });

            builder.create();
            builder.show();
        }



        viewPager=binding.viewPager;
        tabs=binding.tabs;
        // The toolbar is looked up with findViewById below, so it can only be found after this
        // setContentView.
        setContentView(binding.getRoot());

        // Both adapters are built once and shared with the menu handlers, which swap between them
        // instead of creating new ones.
        sectionsPagerAdapter=new SectionsPagerAdapter(this,getSupportFragmentManager());
        ntSectionsPagerAdapter =new NoTimeSectionsPagerAdapter(this, getSupportFragmentManager());


        // The launching intent must carry extras, since getInt is called on this bundle with no
        // null check. It reads "isTime" and "section_number".
        Bundle bundle=getIntent().getExtras();
        Toolbar toolbar=findViewById(R.id.tb_register_back);

        setSupportActionBar(toolbar);
        ActionBar actionBar=getSupportActionBar();
        if(actionBar!=null){
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // Values other than 0 or 1 set no adapter and leave untimed false.
        if(bundle.getInt("isTime")==0){//有时间


            viewPager.setAdapter(sectionsPagerAdapter);

            int position=bundle.getInt("section_number");
            // The position also picks the table name later, so section_number 2 in timed mode
            // leads to "left_three" on a jump.
            viewPager.setCurrentItem(position,true);
            untimed=false;//有时间

        }else if(bundle.getInt("isTime")==1){//没有时间

            viewPager.setAdapter(ntSectionsPagerAdapter);
            int position=bundle.getInt("section_number");
            viewPager.setCurrentItem(position,true);
            untimed=true;//没时限
        }


        // The tab titles come from the pager's adapter, so they follow whichever adapter the
        // branch above attached.
        tabs.setupWithViewPager(viewPager);




    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The toolbar's up arrow, enabled in onCreate, closes this activity rather than navigating
        // to a parent.
        if(item.getItemId()==android.R.id.home){
            finish();
            return true;
        }

        // Every item, including unhandled ones, falls through to return true.
        switch (item.getItemId()){
            case R.id.search:
                final EditText pageInput = new EditText(BangActivity.this);
                // A number-only keyboard limits entry to digits. Input "12" passes the checks and
                // jumps to page 12, while "1000000000" has ten digits and is rejected.
                pageInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                pageInput.setHint("请输入你要跳转的页数");
                AlertDialog.Builder builder = new AlertDialog.Builder(BangActivity.this);
                builder.setTitle("你要跳转到几页？" ).setView(pageInput)
                        .setNegativeButton("Cancel", null);
                builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Empty input does nothing; a leading '0' rejects "0" and padded values
                        // such as "05", and more than nine digits would not fit an int.
                        if (!pageInput.getText().toString().equals("")) {
                            if (pageInput.getText().toString().charAt(0) == '0' || pageInput.getText().length() > 9) {
                                Toast.makeText(BangActivity.this, "无效页数", Toast.LENGTH_SHORT).show();
                            } else {
                                        if(!untimed){//判断当前是否是有时间的模式
                                            // The cast holds only while untimed matches the
                                            // adapter on the pager, which the haveTime and noTime
                                            // branches keep in step.
                                            PlaceholderFragment fragment=(PlaceholderFragment)sectionsPagerAdapter.getVisibleFragment();
                                            // The table name comes from the pager's current item,
                                            // not the fragment. Being on the fourth tab in timed
                                            // mode passes "left_four".
                                            fragment.jumpList(BangActivity.this,TABLES[viewPager.getCurrentItem()],Integer.parseInt(pageInput.getText().toString()));
                                        }else{
                                            NoTimePlaceholderFragment fragment=(NoTimePlaceholderFragment) ntSectionsPagerAdapter.getVisibleFragment();
                                            fragment.jumpList(BangActivity.this,NO_TIME_TABLES[viewPager.getCurrentItem()],Integer.parseInt(pageInput.getText().toString()));
                                        }
                            }
                        }
                    }
                });
                builder.show();
                break;
            case R.id.haveTime:

                    // Only acts when switching modes, so choosing the mode already shown leaves
                    // the pager and its fragments untouched.
                    if(untimed) {
                        // clear is called on the adapter about to be attached, before it goes back
                        // on the pager, and untimed is updated last to match it.
                        sectionsPagerAdapter.clear(viewPager);
                        viewPager.setAdapter(sectionsPagerAdapter);
                        untimed=false;//有时间
                    }


                break;
            case R.id.noTime:

                // Mirrors the haveTime case for the untimed adapter. The flag flips only after the
                // new adapter is attached.
                if(!untimed) {
                    ntSectionsPagerAdapter.clear(viewPager);
                    viewPager.setAdapter(ntSectionsPagerAdapter);
                    untimed=true;//没时限
                }

                break;
        }
       return true;
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.bang_menu, menu);
        // Returning true makes the inflated bang_menu items appear, including search, haveTime and
        // noTime handled above.
        return true;
    }
}
