/*
 * Hosts a search fragment in the header layout and hands the chosen result back to the activity
 * that started this one.
 */
package com.dorvolin.android.pages;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dorvolin.android.R;
import com.dorvolin.android.pages.base.EgoBaseActivity;
import com.dorvolin.android.pages.subpages.SearchFragment;

public class SearchActivity extends EgoBaseActivity {

    public SearchActivity() {
        super(R.layout.pages_with_header);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the fragment manager restores the fragment itself, so it is added only
        // on first creation to avoid a second copy.
        if (savedInstanceState == null) {
            Bundle modelBundle = null;
            getSupportFragmentManager().beginTransaction().add(R.id.frame_container, SearchFragment.newInstance(modelBundle))
                    .commit();
        }
    }


    /**
     * Returns the result under "type" and "id" with RESULT_OK, then closes this screen.
     */
    public void SearchResult(String result, int id) {
        Intent resultIntent = new Intent();
        resultIntent.putExtra("type", result);
        resultIntent.putExtra("id", id);
        setResult(Activity.RESULT_OK, resultIntent);
        finish();
    }


}
