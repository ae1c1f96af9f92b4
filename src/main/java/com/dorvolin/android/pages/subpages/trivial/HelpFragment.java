/*
 * Shows help entries in a vertical list through HelpAdapter, filtered either by a search term or
 * by a category the user picks from a dialog. Typing waits 2 seconds after the last edit and
 * searches only with at least 3 characters, while clearing the field reloads at once. Categories
 * load asynchronously into helpCategories, with an "all" entry of ID "0" placed first. Searching
 * resets the category to 0, and picking a category clears the term, so only one filter is active
 * at a time. Tapping an entry opens its detail page.
 */
package com.dorvolin.android.pages.subpages.trivial;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.dorvolin.android.R;
import com.dorvolin.android.adapters.trivial.HelpAdapter;
import com.dorvolin.android.business.NklyBusinessLogic;
import com.dorvolin.android.designs.SubpagesTrivialHelpDesigner;
import com.dorvolin.android.models.EgoBusinessApiCallback;
import com.dorvolin.android.pages.FragmentContainerActivity;
import com.dorvolin.android.pages.base.EgoBaseFragment;
import com.lorbevel.business.helpers.CommonHelper;

import io.swagger.client.ApiException;
import io.swagger.client.model.HelpCategoryInfo;

import java.util.ArrayList;
import java.util.List;

public class HelpFragment extends EgoBaseFragment {

    private HelpAdapter adapter;
    private NklyBusinessLogic nklyBusinessLogic;
    /**
     * Stays null until the category response arrives; displayCategories does nothing while it is
     * null or empty.
     */
    List<HelpCategoryInfo> helpCategories;

    public static HelpFragment newInstance() {
        HelpFragment fragment = new HelpFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Created in onCreateView and read later by runnableSearch and the category dialog listener,
     * so neither may run before the view exists.
     */
    SubpagesTrivialHelpDesigner designer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getEgoBaseActivity().setHeader(getString(R.string.menu_help_title));
        View view = inflater.inflate(R.layout.subpages_trivial_help, container, false);
        designer = new SubpagesTrivialHelpDesigner(null, view);
        nklyBusinessLogic = getEgoApplication().getnKolayBusinessLogic();
        adapter = new HelpAdapter(getEgoBaseActivity()) {
            @Override
            public void onItemSelected(int id, String title, String detail) {
                // The numeric id becomes a string by concatenation, so id 7 is passed as "7".
                FragmentContainerActivity.displayHelpDetail(getEgoBaseActivity(), "" + id, title, detail, 0);
            }
        };

        LinearLayoutManager layoutManager = new LinearLayoutManager(getEgoBaseActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        designer.getList().setLayoutManager(layoutManager);
        designer.getList().setAdapter(adapter);

        designer.getSearch().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each non-empty edit cancels the pending search and schedules it again 2000 ms
                // later, so only the last edit in a burst triggers a search. Clearing the field
                // skips the delay and reloads with an empty term, keeping the current category id.
                if (!s.toString().isEmpty()) {
                    getEgoBaseActivity().getMainHandler().removeCallbacks(runnableSearch);
                    getEgoBaseActivity().getMainHandler().postDelayed(runnableSearch, 2000);
                } else {
                    adapter.setTerm("");
                    adapter.getHelps();
                }
            }
        });

        designer.getCategory().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                displayCategories();
            }
        });

        // The request is asynchronous, so the category list may still be null when the first help
        // load below runs.
        getCategories();

        // Category 0 matches the "all" entry that getCategories puts at index 0.
        adapter.setCategoryId(0);
        adapter.getHelps();

        return view;
    }

    /**
     * Reads the field when it runs, not when the key was typed. A term shorter than 3 characters,
     * such as "ab", returns early and leaves the current results in place.
     */
    Runnable runnableSearch = new Runnable() {
        @Override
        public void run() {
            String term = designer.getSearch().getText().toString();
            if (term.length() < 3) {
                return;
            }

            adapter.setTerm(term);
            adapter.setCategoryId(0);
            adapter.getHelps();
            designer.getCategory().setText(R.string.help_choose_cat);
        }
    };

    @Override
    public void onDestroyView() {
        // Drops any pending search so it cannot reach the destroyed views after the view is torn
        // down.
        getEgoBaseActivity().getMainHandler().removeCallbacks(runnableSearch);
        super.onDestroyView();
    }

    void getCategories() {
        try {
            getnKolayBusinessLogic().getApi().getHelpCategoriesAsync(new EgoBusinessApiCallback<List<HelpCategoryInfo>>(getEgoBaseActivity()) {
                @Override
                public void onResponse(List<HelpCategoryInfo> response) {
                    CommonHelper.log("getHelpCategories", response);

                    // Only the synthetic "all" entry uses this locale: any default locale
                    // containing "tr", such as "tr_TR", gives "tr-TR", and anything else, such as
                    // "en_GB", gives "en-US".
                    String locale = nklyBusinessLogic.getDefaultDeviceLocale().contains("tr") ? "tr-TR" : "en-US";
                    // The list is rebuilt on every response. Index 0 is always the "all" entry,
                    // followed by the server's categories in the order received.
                    helpCategories = new ArrayList<>();
                    helpCategories.add(new HelpCategoryInfo("0", getString(R.string.my_card_move_list_tab_all_title), locale));
                    helpCategories.addAll(response);

                    CommonHelper.log("", "");
                }
            });
        } catch (ApiException e) {
            // When starting the call fails, the error is only logged and helpCategories keeps its
            // previous value.
            CommonHelper.error(e);
        }
    }

    public void displayCategories() {
        if (helpCategories != null && helpCategories.size() != 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getEgoBaseActivity());
            builder.setTitle(R.string.help_categories);

            // Dialog item i maps to helpCategories index i, and the click listener relies on this
            // to look up the chosen category by `which`.
            String[] items = new String[helpCategories.size()];

            for (int i = 0; i < helpCategories.size(); i++) {
                items[i] = helpCategories.get(i).getName();
            }
            builder.setItems(items, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    designer.getCategory().setText(helpCategories.get(which).getName());
                    adapter.setTerm("");
                    // parseInt requires every category ID to be a decimal integer string, such as
                    // "0" for the "all" entry.
                    adapter.setCategoryId(Integer.parseInt(helpCategories.get(which).getID()));
                    adapter.getHelps();

                    // If the field held text, clearing it fires the watcher's empty branch, which
                    // sets the term to empty and calls getHelps a second time with the chosen
                    // category.
                    designer.getSearch().setText("");
                }
            });
            builder.show();
        }
    }
}
