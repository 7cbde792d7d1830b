/*
 * Shows the settings screen in the theme saved in the "setting" preferences, and hosts a
 * preference fragment that uses that same file. The activity reads the int "themeColor" only in
 * onCreate, while the fragment's dialog writes it. A new choice therefore shows only after an
 * activity is created again, as the toast says. THEME_TITLES and THEMES are parallel arrays: the
 * stored int indexes both, so their order and length must stay matched. The "setStyle" preference
 * opens SetStyleActivity.
 */
package com.pelretor.supercount;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.pelretor.supercount.databinding.SettingsActivityBinding;
import com.pelretor.supercount.databinding.ThemeItemsBinding;

public class SettingsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences themeSetting = getSharedPreferences("setting", MODE_PRIVATE);
        // setTheme has to run before the layout is inflated, or the views keep the manifest theme.
        // The stored value must lie in 0-7; a missing key gives 0, the first style in THEMES.
        setTheme(SettingsFragment.THEMES[themeSetting.getInt("themeColor", 0)]);
        SettingsActivityBinding binding = SettingsActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // On a recreation, such as a rotation, the fragment manager restores the fragment itself,
        // so adding one here again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.settings, new SettingsFragment())
                    .commit();
        }
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in onCreate arrives as android.R.id.home; finishing returns to the
        // screen below instead of starting a new one.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public static class SettingsFragment extends PreferenceFragmentCompat {
        //主题颜色，下标即 themeColor 的值
        private static final String[] THEME_TITLES = {"默认", "粉色", "红色", "橙色", "绿色", "蓝色", "紫色", "灰色"};
        /**
         * Also read by SettingsActivity.onCreate, which can reach this private field because the
         * fragment is nested in it.
         */
        private static final int[] THEMES = {R.style.Theme_超级速算, R.style.Theme_超级速算_pink, R.style.Theme_超级速算_red,
                R.style.Theme_超级速算_orange, R.style.Theme_超级速算_green, R.style.Theme_超级速算_blue,
                R.style.Theme_超级速算_purple, R.style.Theme_超级速算_gray};

        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            // Must come before setPreferencesFromResource, so the preferences are bound to the
            // "setting" file that SettingsActivity reads rather than the default shared
            // preferences file.
            getPreferenceManager().setSharedPreferencesName("setting");
            setPreferencesFromResource(R.xml.root_preferences, rootKey);
            SharedPreferences shared = getPreferenceManager().getSharedPreferences();
            Preference themeColor = findPreference("themeColor");
            // The summary shows the current theme's title; for example, a stored 2 shows "红色".
            themeColor.setSummary(THEME_TITLES[shared.getInt("themeColor", 0)]);
            themeColor.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(requireContext()).setTitle("主题颜色")
                            .setAdapter(new ThemeAdapter(requireContext()), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // which is the tapped row of ThemeAdapter, and a row's
                                    // position is also its index into THEMES, so tapping the fifth
                                    // row stores 4. commit writes synchronously, so the value is
                                    // saved before the toast appears.
                                    SharedPreferences.Editor editor = shared.edit();
                                    editor.putInt("themeColor", which);
                                    editor.commit();
                                    // The summary changes at once, but the theme itself changes
                                    // only when an activity calls setTheme again.
                                    preference.setSummary(THEME_TITLES[which]);
                                    Toast.makeText(requireContext(), "主题已设置，重新打开软件后生效", Toast.LENGTH_SHORT).show();
                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });
                    builder.create();
                    builder.show();
                    return true;
                }
            });
            Preference setStyle = findPreference("setStyle");
            setStyle.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    // Returning true marks the click as handled.
                    startActivity(new Intent(requireContext(), SetStyleActivity.class));
                    return true;
                }
            });
        }

        //主题列表，每行一个色块和名称
        private static class ThemeAdapter extends BaseAdapter {
            private final Context context;

            ThemeAdapter(Context context) {
                this.context = context;
            }

            @Override
            public int getCount() {
                return THEME_TITLES.length;
            }

            @Override
            public Object getItem(int position) {
                return THEME_TITLES[position];
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled row already has the item layout, so bind reuses its views instead of
                // inflating new ones.
                ThemeItemsBinding item = convertView == null
                        ? ThemeItemsBinding.inflate(LayoutInflater.from(context), parent, false)
                        : ThemeItemsBinding.bind(convertView);
                //色块取该主题的主色
                TypedValue color = new TypedValue();
                // Each row resolves colorPrimary inside a wrapper themed with that row's style, so
                // the swatch shows that theme's color rather than the current one. Resolving
                // references makes color.data the final color value.
                new ContextThemeWrapper(context, THEMES[position]).getTheme().resolveAttribute(android.R.attr.colorPrimary, color, true);
                item.image.setImageDrawable(new ColorDrawable(color.data));
                item.title.setText(THEME_TITLES[position]);
                return item.getRoot();
            }
        }
    }
}
