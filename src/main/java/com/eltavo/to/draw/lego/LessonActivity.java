/*
 * Shows one lesson as a swipeable pager of steps + 1 pages, where page n loads the step_n image
 * from assets, scaled to the screen. The lesson index comes from the "number" extra, and the
 * lesson and current page live in the shared DataHelper, which the page listener, arrow handlers
 * and fragments all read. Arrows and the step counter are shown or hidden as the user moves near
 * the first and last pages. The first move forward loads one banner ad, which, once loaded, moves
 * the main view above it.
 */
package com.eltavo.to.draw.lego;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

public class LessonActivity extends AppCompatActivity {

    private SectionsPagerAdapter mSectionsPagerAdapter;
    private ViewPager mViewPager;
    private RelativeLayout.LayoutParams params;
    private boolean firstClick = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lesson_activity);

        // Starts at 1, not 0, so the first onPageScrolled report for page 0 matches the position 0
        // and step 1 test and hides the left arrow and counter.
        DataHelper.instance.step = 1;

        final Intent intent = getIntent();
        // If the extra is missing, the first lesson is opened.
        final int number = intent.getIntExtra("number", 0);

        final DataHelper dataHelper = DataHelper.instance;

        // Restored after the process was killed, this screen comes before the list screen that
        // fills DataHelper.data, so it reads the list itself.
        if (dataHelper.data == null) {
            try {
                dataHelper.data = new DataXmlParser().parse(getAssets().open(LessonListActivity.DATA_FILE));
            } catch (XmlPullParserException | IOException e) {
                e.printStackTrace();
            }
        }

        // The extra is an index into the parsed list, so lesson 0 is the first entry.
        DataHelper.instance.lesson = DataHelper.instance.data.get(number);

        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager(), dataHelper.lesson);

        mViewPager = (ViewPager) findViewById(R.id.container);
        mViewPager.setAdapter(mSectionsPagerAdapter);

        final ImageView rightArrow = (ImageView) findViewById(R.id.rightArrow);
        final ImageView leftArrow = (ImageView) findViewById(R.id.leftArrow);
        final TextView stepsView = (TextView) findViewById(R.id.stepsView);

        leftArrow.setVisibility(View.INVISIBLE);

        // onPageScrolled fires repeatedly during a swipe with the left page's index, and each call
        // compares that index with the previous one stored in step.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (position == 0 && dataHelper.step == 1) {
                    leftArrow.setVisibility(View.INVISIBLE);
                    stepsView.setVisibility(View.INVISIBLE);
                }

                // Moving from page 0 to page 1 reveals the back arrow and counter. Whichever of
                // this or stepNext happens first loads the ad, since both clear firstClick.
                if (position == 1 && dataHelper.step == 0) {
                    leftArrow.setVisibility(View.VISIBLE);
                    stepsView.setVisibility(View.VISIBLE);
                    if (firstClick) {
                        firstClick = false;
                        showAd();
                    }
                }

                // Arriving at the last page from the one before hides the next arrow. For example,
                // with steps "5", pages run 0 to 5, and position 5 after step 4 triggers it.
                if (position == Integer.parseInt(dataHelper.lesson.steps) && dataHelper.step == (position - 1)) {
                    rightArrow.setVisibility(View.INVISIBLE);
                }

                // Leaving the last page backwards shows it again; with steps "5", this is position
                // 4 after step 5.
                if (position == (dataHelper.step -1) && dataHelper.step == Integer.parseInt(dataHelper.lesson.steps)) {
                    rightArrow.setVisibility(View.VISIBLE);
                }

                // step always holds the last reported page, which stepBack and stepNext use as
                // their starting point.
                dataHelper.step = position;
                // Page 0 reads "0/5" for a five-step lesson, but the counter is hidden there.
                stepsView.setText(position + "/" + dataHelper.lesson.steps);

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Reads the whole display's metrics from the system resources, with no activity needed, so the
     * static fragment can call it.
     */
    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    public void stepBack(View v) {
        final DataHelper dataHelper = DataHelper.instance;
        mViewPager.setCurrentItem(dataHelper.step - 1, true);
    }

    /**
     * Goes one page forward from step, and the first call loads the ad if swiping has not already
     * done so.
     */
    public void stepNext(View v) {
        final DataHelper dataHelper = DataHelper.instance;
        mViewPager.setCurrentItem(dataHelper.step + 1, true);
        if (firstClick) {
            firstClick = false;
            showAd();
        }
    }

    private void showAd() {
        final View mainView = findViewById(R.id.mainView);

        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().setRequestAgent("android_studio:ad_template").build();
        mAdView.loadAd(adRequest);

        // Once an ad arrives, the main view's RelativeLayout rule places it above the ad view. Any
        // exception here is ignored and the layout is left as it was.
        mAdView.setAdListener(new AdListener() {
            public void onAdLoaded() {
                try {
                    params = (RelativeLayout.LayoutParams) mainView.getLayoutParams();
                    params.addRule(RelativeLayout.ABOVE, R.id.adView);
                    mainView.setLayoutParams(params);
                    mainView.invalidate();
                } catch (Exception e) {}
            }
        });
    }

    /**
     * Page count comes from the lesson's step string plus one; fragments are built only from their
     * position.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {
        private Lesson lesson;

        public SectionsPagerAdapter(FragmentManager fm, Lesson lesson) {
            super(fm);
            this.lesson = lesson;
        }

        @Override
        public Fragment getItem(int position) {
            return PlaceholderFragment.newInstance(position);
        }

        @Override
        public int getCount() {
            return Integer.parseInt(lesson.steps) + 1;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return null;
        }
    }

    /**
     * Static, with a public no-argument constructor, so the framework can recreate it, and the
     * position travels in its arguments bundle.
     */
    public static class PlaceholderFragment extends Fragment {

        private static final String ARG_SECTION_NUMBER = "section_number";

        public PlaceholderFragment() {

        }

        public static PlaceholderFragment newInstance(int sectionNumber) {
            PlaceholderFragment fragment = new PlaceholderFragment();
            Bundle args = new Bundle();
            args.putInt(ARG_SECTION_NUMBER, sectionNumber);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.lesson_content_fragment, container, false);

            final int step = getArguments().getInt(ARG_SECTION_NUMBER);
            // The lesson is read from the shared holder at view creation, not passed in.
            final Lesson lesson = DataHelper.instance.lesson;
            final ImageView imageView = (ImageView) rootView.findViewById(R.id.imageView);

            String idPrefix = "0";
            String stepPrefix = "0";

            if (Integer.parseInt(lesson.id) > 9) {
                idPrefix = "";
            }

            if (step > 9) {
                stepPrefix = "";
            }

            // For example, lesson id "3" and step 12 give lesson03/step_12.png; ids and steps
            // below 10 get a leading zero.
            final String path = "lesson" + idPrefix + lesson.id + "/" + "step_" + stepPrefix + (step) + ".png";

            // Scaled to fit within the full screen width and height, keeping the image's
            // proportions.
            final Bitmap img = AssetsReader.getBitmapFromAssets(getContext(), path, getScreenWidth(), getScreenHeight());

            imageView.setImageBitmap(img);

            return rootView;
        }
    }
}
