// Replacement for EasyNavigation's bottom bar (com.next.easynavigation), which is not served: a vertical
// LinearLayout holding a content container and one tab (icon + title) per title. Selecting a tab shows
// its fragment (added on first use into the container) and hides the others. The message-point, scroll
// and mode settings are accepted but have no effect: this bar has no badges and no ViewPager.
package com.next.easynavigation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.jjuugt.jiiajinl.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Configure the bar through the chained setters, then call build(), which needs the fragment
 * manager already set, makes one tab per title and always ends on tab 0. Each fragment is tagged
 * by its position, so a rebuild after recreation reuses the restored fragment instead of adding a
 * second one. A click on the current tab only reaches onTabReSelectEvent. A click on another tab
 * switches to it unless onTabSelectEvent returns true. select() commits at once, then recolours
 * every tab and leaves a tab's icon unset when its icon array is null or too short.
 */
public class EasyNavigationBar extends LinearLayout {

    public interface OnTabClickListener {
        /** Returning true keeps the current tab. */
        boolean onTabSelectEvent(View view, int position);

        boolean onTabReSelectEvent(View view, int position);
    }

    private final FrameLayout content;
    private final LinearLayout tabBar;
    private String[] titles = new String[0];
    private int[] selectIcons;
    private int[] normalIcons;
    private int selectTextColor = 0xFF000000;
    private int normalTextColor = 0xFF7F8492;
    private List<Fragment> fragments = new ArrayList<>();
    private FragmentManager fragmentManager;
    private OnTabClickListener listener;
    private int selected = -1;

    public EasyNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        content = new FrameLayout(context);
        content.setId(R.id.easy_navigation_content);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        tabBar = new LinearLayout(context);
        tabBar.setBackgroundColor(0xFFFFFFFF);
        addView(tabBar, new LayoutParams(LayoutParams.MATCH_PARENT, dp(56)));
    }

    public EasyNavigationBar titleItems(String[] titles) {
        this.titles = titles;
        return this;
    }

    public EasyNavigationBar fragmentList(List<Fragment> fragments) {
        this.fragments = new ArrayList<>(fragments);
        return this;
    }

    public EasyNavigationBar fragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
        return this;
    }

    public EasyNavigationBar selectIconItems(int[] icons) {
        selectIcons = icons;
        return this;
    }

    public EasyNavigationBar normalIconItems(int[] icons) {
        normalIcons = icons;
        return this;
    }

    public EasyNavigationBar selectTextColor(int color) {
        selectTextColor = color;
        return this;
    }

    public EasyNavigationBar normalTextColor(int color) {
        normalTextColor = color;
        return this;
    }

    public EasyNavigationBar setOnTabClickListener(OnTabClickListener listener) {
        this.listener = listener;
        return this;
    }

    public EasyNavigationBar canScroll(boolean canScroll) {
        return this;
    }

    public EasyNavigationBar msgPointLeft(int left) {
        return this;
    }

    public EasyNavigationBar msgPointTop(int top) {
        return this;
    }

    public EasyNavigationBar msgPointTextSize(int size) {
        return this;
    }

    public EasyNavigationBar msgPointSize(float size) {
        return this;
    }

    public EasyNavigationBar setMsgPointColor(int color) {
        return this;
    }

    public EasyNavigationBar mode(int mode) {
        return this;
    }

    /** Lays out the tabs and shows the first one. */
    public void build() {
        tabBar.removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            // After a recreation the fragment manager already holds the restored fragment under this tag.
            Fragment restored = fragmentManager.findFragmentByTag(tag(i));
            if (restored != null && i < fragments.size()) fragments.set(i, restored);
            LinearLayout tab = new LinearLayout(getContext());
            tab.setOrientation(VERTICAL);
            tab.setGravity(Gravity.CENTER);
            ImageView icon = new ImageView(getContext());
            tab.addView(icon, new LayoutParams(dp(24), dp(24)));
            TextView text = new TextView(getContext());
            text.setText(titles[i]);
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            tab.addView(text, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (position == selected) {
                        if (listener != null) listener.onTabReSelectEvent(v, position);
                    } else if (listener == null || !listener.onTabSelectEvent(v, position)) {
                        select(position);
                    }
                }
            });
            tabBar.addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        select(0);
    }

    private void select(int position) {
        selected = position;
        FragmentTransaction ft = fragmentManager.beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            Fragment f = fragments.get(i);
            if (i == position) {
                if (f.isAdded()) ft.show(f);
                else ft.add(content.getId(), f, tag(i));
            } else if (f.isAdded()) {
                ft.hide(f);
            }
        }
        ft.commitNow(); // now, so isAdded() above is exact on the next switch
        for (int i = 0; i < tabBar.getChildCount(); i++) {
            LinearLayout tab = (LinearLayout) tabBar.getChildAt(i);
            boolean on = i == position;
            tab.setSelected(on);
            int[] icons = on ? selectIcons : normalIcons;
            if (icons != null && i < icons.length) ((ImageView) tab.getChildAt(0)).setImageResource(icons[i]);
            ((TextView) tab.getChildAt(1)).setTextColor(on ? selectTextColor : normalTextColor);
        }
    }

    private static String tag(int i) {
        return "easy_navigation_" + i;
    }

    private int dp(int v) {
        return (int) (v * getResources().getDisplayMetrics().density);
    }
}
