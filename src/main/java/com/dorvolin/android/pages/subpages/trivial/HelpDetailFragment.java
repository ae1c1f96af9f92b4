/*
 * Shows one help topic's title and body, read from the fragment arguments, under the help header.
 */
package com.dorvolin.android.pages.subpages.trivial;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorvolin.android.R;
import com.dorvolin.android.designs.SubpagesTrivialHelpDetailDesigner;
import com.dorvolin.android.pages.base.EgoBaseFragment;

public class HelpDetailFragment extends EgoBaseFragment
{
    /**
     * Argument keys shared by the Bundle-building helper below and onCreate; both must use the
     * same keys.
     */
    public static final String BUNDLE_HELP_ID = "id";
    public static final String BUNDLE_HELP_TITLE = "title";
    public static final String BUNDLE_HELP_BODY = "body";

    public static HelpDetailFragment newInstance(Bundle args)
    {
        HelpDetailFragment fragment = new HelpDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * Despite its name this returns an argument Bundle, not a fragment; pass it to the other
     * newInstance or another place that creates this fragment.
     */
    public static Bundle newInstance(String id, String title, String body)
    {
        Bundle args = new Bundle();
        args.putString(BUNDLE_HELP_ID, id);
        args.putString(BUNDLE_HELP_TITLE, title);
        args.putString(BUNDLE_HELP_BODY, body);
        return args;
    }

    SubpagesTrivialHelpDetailDesigner designer;

    private String id;
    private String title;
    private String body;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments all three fields stay null; id is stored but not shown.
        if (getArguments() != null) {
            this.id = getArguments().getString(BUNDLE_HELP_ID);
            this.title = getArguments().getString(BUNDLE_HELP_TITLE);
            this.body = getArguments().getString(BUNDLE_HELP_BODY);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getEgoBaseActivity().setHeader(getString(R.string.menu_help_title));

        View v = inflater.inflate(R.layout.subpages_trivial_help_detail, container, false);
        designer = new SubpagesTrivialHelpDetailDesigner(null, v);

        //SET DATA
        designer.getTitle().setText(title);
        designer.getDetail().setText(body);

        return v;
    }
}
