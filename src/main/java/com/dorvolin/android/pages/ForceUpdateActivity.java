/*
 * A screen that blocks use of the app until it is updated. The base activity constructor inflates
 * pages_force_update, and tapping any of three designer views opens the app_url string via
 * ACTION_VIEW. Back is overridden to move the task to the background instead of closing the
 * screen, so the user cannot return to earlier screens from here.
 */
package com.dorvolin.android.pages;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.dorvolin.android.R;
import com.dorvolin.android.designs.PagesForceUpdateDesigner;
import com.dorvolin.android.pages.base.EgoBaseActivity;

public class ForceUpdateActivity extends EgoBaseActivity {

    public ForceUpdateActivity() {
        super(R.layout.pages_force_update);
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        PagesForceUpdateDesigner designer = new PagesForceUpdateDesigner(this, null);
        // One shared listener serves the top info, centre and bottom info views, so all three act
        // as a single update button.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToAppUrl();
            }
        };
        designer.getInfoTop().setOnClickListener(onClickListener);
        designer.getTempCenter().setOnClickListener(onClickListener);
        designer.getInfoBottom().setOnClickListener(onClickListener);
    }

    private void goToAppUrl() {
        // If no installed activity can handle the parsed URI, startActivity throws
        // ActivityNotFoundException.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.app_url))));
    }


	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onBackPressed() {
		// Sends the whole task to the background rather than finishing this activity.
		moveTaskToBack(true);
	}

}
