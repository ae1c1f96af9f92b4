/*
 * Shows a five-page intro in a ViewPager, with a row of dots marking the current page. Opening it
 * stores "isFirst" as "ok" in preferences before any page is seen. The Next button moves forward
 * one page, and on the last page it simply finishes the activity, just as Skip does. The
 * page-change listener rebuilds the dots and switches the button text and Skip visibility. The
 * adapter inflates each page layout on demand and uses the view itself as the page key.
 */
package com.dorvolin.android.pages;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dorvolin.android.R;
import com.dorvolin.android.business.NklyBusinessLogic;
import com.dorvolin.android.helpers.GAScreenHelper;
import com.dorvolin.android.pages.base.EgoBaseActivity;

public final class TutorialActivity extends EgoBaseActivity {
    private ViewPager viewPager;
    private MyViewPagerAdapter myViewPagerAdapter;
    private LinearLayout dotsLayout;
    private TextView[] dots;
    /**
     * Page layouts in display order. Their count sets the adapter size, the number of dots and the
     * last-page index.
     */
    private int[] layouts;
    private Button btnSkip, btnNext;
    private NklyBusinessLogic nklyBusinessLogic;

    public TutorialActivity() {
        super(R.layout.layout_tutorial);
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets any Context, not only an activity, start this screen.
     */
    public static void start(Context context) {
        Intent i = new Intent(context, TutorialActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        nklyBusinessLogic = getEgoApplication().getnKolayBusinessLogic();
        nklyBusinessLogic.getBaseApplication().writePref("isFirst", "ok");
        setContentView(R.layout.layout_tutorial);

        viewPager = findViewById(R.id.view_pager);
        dotsLayout = findViewById(R.id.layoutDots);
        btnSkip = findViewById(R.id.btn_skip);
        btnNext = findViewById(R.id.btn_next);

        // layouts of all welcome sliders
        layouts = new int[]{
                R.layout.intro_p1,
                R.layout.intro_bus,
                R.layout.intro_p2,
                R.layout.intro_p3,
                R.layout.intro_p4,
        };

        // adding bottom dots
        addBottomDots(0);

        // The dots for page 0 are drawn before the adapter is set, and later redraws come from the
        // page-change listener.
        myViewPagerAdapter = new MyViewPagerAdapter();
        viewPager.setAdapter(myViewPagerAdapter);
        viewPager.addOnPageChangeListener(viewPagerPageChangeListener);


        btnSkip.bringToFront();
        btnSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchHomeScreen();
            }
        });

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // checking for last page
                // if last page home screen will be launched
                int current = getItem(+1);
                // getItem(+1) gives the next index. On the last page, 4 + 1 = 5 is not below 5, so
                // the activity finishes.
                if (current < layouts.length) {
                    // move to next screen
                    viewPager.setCurrentItem(current);
                } else {
                    launchHomeScreen();
                }
            }
        });
    }

    /**
     * Rebuilds every dot on each call. All dots take the inactive color at index currentPage, and
     * the current dot takes the active color at that same index. Both color arrays therefore need
     * at least as many entries as there are pages. For example, on page 2 all dots take
     * colorsInactive[2] and dot 2 takes colorsActive[2].
     */
    private void addBottomDots(int currentPage) {
        dots = new TextView[layouts.length];

        int[] colorsActive = getResources().getIntArray(R.array.array_dot_active);
        int[] colorsInactive = getResources().getIntArray(R.array.array_dot_inactive);

        dotsLayout.removeAllViews();
        for (int i = 0; i < dots.length; i++) {
            dots[i] = new TextView(this);
            dots[i].setText(Html.fromHtml("&#8226;"));
            dots[i].setTextSize(35);
            dots[i].setTextColor(colorsInactive[currentPage]);
            dotsLayout.addView(dots[i]);
        }

        // The length check keeps the active-dot index from being used when there are no pages.
        if (dots.length > 0)
            dots[currentPage].setTextColor(colorsActive[currentPage]);
    }

    private int getItem(int i) {
        return viewPager.getCurrentItem() + i;
    }

    /**
     * Skip and the last Next both only close this screen, and nothing else is started here.
     */
    private void launchHomeScreen() {
        finish();
    }

    //  viewpager change listener
    ViewPager.OnPageChangeListener viewPagerPageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            // The dots are redrawn first. Then the last index shows "Başla" and hides Skip, while
            // any other page restores "Devam" and shows Skip.
            addBottomDots(position);

            // changing the next button text on the last page
            if (position == layouts.length - 1) {
                btnNext.setText("Başla");
                btnSkip.setVisibility(View.GONE);
            } else {
                btnNext.setText("Devam");
                btnSkip.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * Making notification bar transparent
     */
    private void changeStatusBarColor() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }


    /**
     * View pager adapter
     */
    public class MyViewPagerAdapter extends PagerAdapter {
        private LayoutInflater layoutInflater;

        public MyViewPagerAdapter() {
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The inflated view is added to the container and returned as the page key, which
            // isViewFromObject compares by identity.
            layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            View view = layoutInflater.inflate(layouts[position], container, false);
            container.addView(view);

            return view;
        }

        @Override
        public int getCount() {
            return layouts.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            return view == obj;
        }


        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the same view that instantiateItem returned for this page.
            View view = (View) object;
            container.removeView(view);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The screen name is looked up from the class, and an empty or missing name skips
        // setScreenName.
        String screenName = GAScreenHelper.getScreenName(this.getClass());
        if (!TextUtils.isEmpty(screenName)) {
            GAScreenHelper.setScreenName(this, screenName);
        }
    }
}
