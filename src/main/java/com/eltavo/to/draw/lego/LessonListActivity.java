/*
 * Shows the lesson list parsed from a bundled XML asset, opens unlocked lessons, and puts locked
 * ones behind a rate prompt. onCreate parses the asset into the shared DataHelper list, merges
 * lock states with private preferences, and binds the list to ListAdapter. Tapping a locked lesson
 * stores it in DataHelper, and if the user agrees to rate, the uptime is recorded when the store
 * opens. onResume later unlocks and saves that lesson once enough time has passed. A banner ad
 * loads on its own, and when it arrives the list is moved above it.
 */
package com.eltavo.to.draw.lego;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParserException;

public class LessonListActivity extends AppCompatActivity implements RecyclerItemClickListener.OnItemClickListener {

    final static String DATA_FILE = "listdata.xml";
    private RecyclerView mRecyclerView;
    private ListAdapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    private RelativeLayout.LayoutParams params;
    /**
     * Uptime in milliseconds when the store was opened from the rate dialog; 0 means no unlock is
     * pending.
     */
    private long startUnlockTime = 0;
    /**
     * Minimum milliseconds that must pass after opening the store before onResume grants the
     * unlock.
     */
    private final static int unlockTime = 5000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.lesson_list_activity);

        DataXmlParser dataParser = new DataXmlParser();
        try {
            DataHelper.instance.data = dataParser.parse(this.getAssets().open(DATA_FILE));
            // Saving first writes lock values only for ids with no stored entry, so on first run
            // the parsed defaults are stored; restoring then overwrites each lesson's lock with
            // its stored value, so an earlier unlock ("0") survives a fresh parse of the asset.
            savePreferences(DataHelper.instance.data);
            restorePreferences(DataHelper.instance.data);

            mRecyclerView = (RecyclerView) findViewById(R.id.lessonsList);
            mLayoutManager = new LinearLayoutManager(this);
            mRecyclerView.setLayoutManager(mLayoutManager);
            // The touch listener reports taps to onItemClick with the adapter position.
            mRecyclerView.addOnItemTouchListener(
                    new RecyclerItemClickListener(this, this));

            mAdapter = new ListAdapter(this, DataHelper.instance.data);
            mRecyclerView.setAdapter(mAdapter);

            // Kept in a field so the ad listener can later add a rule to these same layout params.
            params = (RelativeLayout.LayoutParams) mRecyclerView.getLayoutParams();

        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        AdView adView = (AdView)findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().setRequestAgent("android_studio:ad_template").build();
        adView.loadAd(adRequest);

        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                try {
                    // Places the list above the ad view so the banner does not cover the last
                    // rows; any exception here, including when parsing failed and the list was
                    // never set up, is ignored.
                    params.addRule(RelativeLayout.ABOVE, R.id.adView);
                    mRecyclerView.setLayoutParams(params);

                    mRecyclerView.invalidate();
                } catch ( Exception exc ) {

                }
            }
        });
    }

    @Override
    public void onItemClick(View view, int position) {
        // The position indexes the same shared list the adapter shows, so the tapped row and the
        // lesson match.
        Lesson lesson = DataHelper.instance.data.get(position);
        // A lock of "0" means unlocked; any other value shows the rate dialog instead of opening
        // the lesson.
        if (lesson.lock.equals("0")) {
            Intent launchIntent = new Intent(this, LessonActivity.class);
            launchIntent.putExtra("number", position);
            startActivity(launchIntent);
        } else {
            // Remembered so onResume knows which lesson to unlock after the store visit.
            DataHelper.instance.lesson = lesson;
            AlertDialog.Builder lockDialog = new AlertDialog.Builder(this);
            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            View Viewlayout = inflater.inflate(R.layout.unlock_dialog, (ViewGroup) findViewById(R.id.alert_layout));

            TextView message = (TextView) Viewlayout.findViewById(R.id.message);
            message.setText("Please rate this app to unlock lesson");
            lockDialog.setView(Viewlayout);
            lockDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Starts the unlock timer; the lesson is unlocked only when the activity
                    // resumes after unlockTime has elapsed.
                    startUnlockTime = SystemClock.uptimeMillis();
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // Opens the app's store listing through the market scheme, which needs an
                    // installed app that handles it.
                    intent.setData(Uri.parse("market://details?id=com.eltavo.to.draw.lego"));
                    startActivity(intent);
                }
            });
            lockDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            TextView title = new TextView(this);
            title.setText("Rate");
            title.setPadding(10, 10, 10, 10);
            title.setGravity(Gravity.CENTER);
            title.setTextSize(20);
            lockDialog.setCustomTitle(title);
            AlertDialog alert = lockDialog.create();
            alert.show();

        }

    }

    /**
     * Replaces each lesson's lock with the value stored under its id; ids with no entry keep the
     * parsed value.
     */
    private void restorePreferences(ArrayList<Lesson> data) {

        // Restore preferences
        SharedPreferences prefs = getPreferences(MODE_PRIVATE);

        for ( Lesson lesson : data ) {
            String prefsValue = prefs.getString(lesson.id, null);
            if ( prefsValue != null ) {
                lesson.lock = prefsValue;
            }
        }
    }

    /**
     * Stores the parsed lock for each id not yet in preferences, leaves existing entries
     * untouched, and commits synchronously.
     */
    private void savePreferences(ArrayList<Lesson> data) {

        SharedPreferences sharedPref = getPreferences(MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();

        for ( Lesson lesson : data ) {
            String prefsValue = sharedPref.getString(lesson.id, null);
            if ( prefsValue == null ) {
                editor.putString(lesson.id, lesson.lock);
            }
        }

        editor.commit();
    }

    @Override
    public void onResume () {

        super.onResume();
        // Example: Yes tapped at uptime 10000 and a resume at 16000 gives 6000 > 5000, so the
        // lesson unlocks; a resume at 14000 gives 4000, so nothing happens and the timer stays set
        // for a later resume.
        if ((startUnlockTime != 0) && (SystemClock.uptimeMillis() - startUnlockTime > unlockTime)) {
            // Updates the in-memory lesson and saves "0" under its id, so restorePreferences keeps
            // it unlocked on the next launch.
            DataHelper.instance.lesson.lock = "0";

            SharedPreferences sharedPref = getPreferences(MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putString(DataHelper.instance.lesson.id, DataHelper.instance.lesson.lock);
            editor.commit();
            // Clearing the timer stops the same unlock from repeating on later resumes.
            startUnlockTime = 0L;
        }
    }

    /**
     * Back press asks for confirmation; only Yes finishes the activity, and No just closes the
     * dialog.
     */
    @Override
    public void onBackPressed() {
        AlertDialog.Builder exitDialog = new AlertDialog.Builder(this);
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View Viewlayout = inflater.inflate(R.layout.exit_dialog, (ViewGroup) findViewById(R.id.alert_layout));

        TextView message = (TextView) Viewlayout.findViewById(R.id.message);
        message.setText("Leaving this fantastic app?");
        exitDialog.setView(Viewlayout);
        exitDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });

        exitDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        TextView title = new TextView(this);
        title.setText("Quit");
        title.setPadding(10, 10, 10, 10);
        title.setGravity(Gravity.CENTER);
        title.setTextSize(20);
        exitDialog.setCustomTitle(title);
        AlertDialog alert = exitDialog.create();
        alert.show();
    }
}
