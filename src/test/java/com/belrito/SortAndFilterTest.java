package com.belrito;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import com.belrito.base.activity.CommonFiltersActivity;
import com.belrito.base.activity.ThemeBaseActivity;
import com.belrito.theme3.activity.Theme3MainActivity;
import com.belrito.theme3.adapter.Theme3ItemListAdapter;

import model.Product;

/** J08/J09: in the Women list, a sort from the sort sheet reorders the list, and filters chosen on the filter screen narrow it. */
@RunWith(RobolectricTestRunner.class)
public class SortAndFilterTest {
    Theme3MainActivity main;
    RecyclerView list;

    @Before
    public void openWomen() throws Exception {
        AppTestSupport.reset();
        main = AppTestSupport.startMainScreen();
        ListView menu = main.findViewById(q9.ViewIds.listview);
        menu.performItemClick(menu.getAdapter().getView(1, null, menu), 1, menu.getAdapter().getItemId(1));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ThemeBaseActivity.menuAnimationDelay));
        AppTestSupport.settle(() -> loaded(4));
        list = main.findViewById(R.id.recyclerView);
    }

    boolean loaded(int count) {
        RecyclerView rv = main.findViewById(R.id.recyclerView);
        return rv != null && rv.getAdapter() instanceof Theme3ItemListAdapter && rv.getAdapter().getItemCount() == count
                && main.findViewById(R.id.progressBar).getVisibility() == View.GONE;
    }

    String titles() {
        List<String> titles = new ArrayList<>();
        for (Product p : ((Theme3ItemListAdapter) list.getAdapter()).getItems()) titles.add(p.getTitle());
        return String.join(", ", titles);
    }

    View find(View root, Class<?> type, String text) {
        if (type.isInstance(root) && ((TextView) root).getText().toString().startsWith(text)) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), type, text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void aSortReordersWomenAndTheFilterScreenNarrowsIt() throws Exception {
        assertEquals("Summer Dress, Denim Jacket, Leather Boots, Wool Scarf", titles());
        main.findViewById(R.id.sortTv).performClick();
        RecyclerView sortRows = main.findViewById(R.id.sortRv);
        AppTestSupport.texts(sortRows);
        find(sortRows, TextView.class, main.getString(R.string.sort_price_high)).performClick();
        AppTestSupport.settle(() -> loaded(4) && titles().startsWith("Leather"));
        assertEquals("Leather Boots, Denim Jacket, Summer Dress, Wool Scarf", titles());

        main.findViewById(R.id.filterTv).performClick();
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        CommonFiltersActivity filters = Robolectric.buildActivity(CommonFiltersActivity.class, request.intent).setup().get();
        AppTestSupport.settle(() -> find(filters.getWindow().getDecorView(), CheckBox.class, "In stock") != null);
        assertEquals("In stock (3)", ((CheckBox) find(filters.getWindow().getDecorView(), CheckBox.class, "In stock")).getText().toString());
        ((CheckBox) find(filters.getWindow().getDecorView(), CheckBox.class, "In stock")).setChecked(true);
        AppTestSupport.settle(() -> filters.findViewById(R.id.filterProgress).getVisibility() == View.GONE);
        ViewGroup price = (ViewGroup) ((ViewGroup) filters.findViewById(R.id.filterListLy)).getChildAt(4);
        ((EditText) price.getChildAt(0)).setText("40");
        ((EditText) price.getChildAt(1)).setText("100");
        filters.findViewById(R.id.filterApplyBtn).performClick();
        shadowOf(main).receiveResult(request.intent, shadowOf(filters).getResultCode(), shadowOf(filters).getResultIntent());
        AppTestSupport.settle(() -> loaded(2));
        assertEquals("Denim Jacket, Summer Dress", titles());
        assertEquals(main.getString(R.string.category_filter) + " (2)", ((TextView) main.findViewById(R.id.filterTv)).getText().toString());
    }

    /** The filter screen opens with the chosen filters ticked; clearing them brings the whole list back. */
    @Test
    public void clearingTheFiltersListsTheWholeCollectionAgain() throws Exception {
        for (boolean clear : new boolean[]{false, true}) {
            main.findViewById(R.id.filterTv).performClick();
            ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
            CommonFiltersActivity filters = Robolectric.buildActivity(CommonFiltersActivity.class, request.intent).setup().get();
            AppTestSupport.settle(() -> find(filters.getWindow().getDecorView(), CheckBox.class, "Out of stock") != null);
            CheckBox outOfStock = (CheckBox) find(filters.getWindow().getDecorView(), CheckBox.class, "Out of stock");
            assertEquals(clear, outOfStock.isChecked());
            if (clear) filters.findViewById(R.id.filterClearTv).performClick();
            else outOfStock.setChecked(true);
            AppTestSupport.settle(() -> filters.findViewById(R.id.filterProgress).getVisibility() == View.GONE);
            filters.findViewById(R.id.filterApplyBtn).performClick();
            shadowOf(main).receiveResult(request.intent, shadowOf(filters).getResultCode(), shadowOf(filters).getResultIntent());
            AppTestSupport.settle(() -> loaded(clear ? 4 : 1));
        }
        assertEquals("Summer Dress, Denim Jacket, Leather Boots, Wool Scarf", titles());
        assertEquals(main.getString(R.string.category_filter), ((TextView) main.findViewById(R.id.filterTv)).getText().toString());
    }
}
