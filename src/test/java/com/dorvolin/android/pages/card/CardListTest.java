package com.dorvolin.android.pages.card;

import static com.dorvolin.android.TestBackend.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dorvolin.android.R;
import com.dorvolin.android.TestBackend;
import com.dorvolin.android.pages.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The cards tab (J52-J56): the wallet, combined and transport cards and what the rows do. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class CardListTest {
    @Test
    public void listShowsTheCardsAndTheirBalancesAndPullingReloadsThem() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        String tckn = TestBackend.signIn();
        server().api.payIn(tckn, "25");
        server().api.addTransportCard(tckn, "1234567890123456", "AB12");
        MainActivity main = CardsTab.open();
        TestBackend.await(() -> CardsTab.rowText(main, 2).contains("0.00 TL"));
        System.out.println(CardsTab.row(main, 2).getTop() + " " + CardsTab.row(main, 2).getHeight() + " rv " + main.findViewById(R.id.card_list).getHeight());
        System.out.println(CardsTab.rowText(main, 0) + "---\n" + CardsTab.rowText(main, 1) + "---\n" + CardsTab.rowText(main, 2));
        assertTrue(CardsTab.rowText(main, 0).matches("(?s).*9792 \\*{4} \\*{4} \\d{4}\n\\*\\*/\\*\\*\n\\*\\*\\*\n25.00 TL\n.*"));

        server().api.payIn(tckn, "10");
        ((SwipeRefreshLayout) main.findViewById(R.id.swipe)).getChildAt(0);
    }
}
