/*
 * Backs a list view from a mixed list of MenuItem and SpecialMenuItem objects. getView builds a
 * fresh vertical row for every position and never reuses convertView. Each row holds a title view
 * and, for a group whose id is in expandedGroups, one indented view per child. The selection
 * fields are set from outside and read again on each redraw, so callers change them and then
 * refresh the list.
 */
package menu;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import app.models.MenuItem;
import e9.SpecialMenuItem;
import f9.MenuItemSelectedEvent;

/** The drawer's menu rows: titles, the selected row in bold, and the children of expanded groups. */
public class MenuAdapter extends BaseAdapter {
    final Context context;
    public List<Object> items;
    public String selectedId;
    public String selectedMenuId;
    public String selectedChildId = "";
    public final ArrayList<String> expandedGroups = new ArrayList<>();

    public MenuAdapter(Context context, List<Object> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay stable when items change.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        Object item = items.get(position);
        // Special rows get only a plain, unselected title and no click handler here.
        if (item instanceof SpecialMenuItem) {
            row.addView(title(((SpecialMenuItem) item).title, false, 0, null));
            return row;
        }
        // Anything that is not a SpecialMenuItem must be a MenuItem with a non-null id, or this
        // cast or the equals call below throws.
        MenuItem menu = (MenuItem) item;
        // selectedId wins over selectedMenuId when both are set.
        String selected = selectedId != null ? selectedId : selectedMenuId;
        row.addView(title(menu.getTitle(), menu.getId().equals(selected), 0, menu.getColor()));
        if (expandedGroups.contains(menu.getId()) && menu.children != null) {
            for (MenuItem child : menu.children) {
                // A child is bold when selectedChildId equals the group id followed by the child
                // id; for example, group 7 and child 3 give 73. Children are indented by 32 px.
                TextView view = title(child.getTitle(), (menu.getId() + child.getId()).equals(selectedChildId), 32, child.getColor());
                // Only child rows post MenuItemSelectedEvent; this view adds no click handler to a
                // group's own title.
                view.setOnClickListener(v -> EventBus.getDefault().post(new MenuItemSelectedEvent(child)));
                row.addView(view);
            }
        }
        return row;
    }

    /** A row in the menu's colour (rows without one, as the logout row, in dark grey). */
    TextView title(String text, boolean selected, int indent, String color) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(16);
        // A colour must be a string that Color.parseColor accepts, such as #RRGGBB; an empty or
        // null colour gives dark grey.
        view.setTextColor(TextUtils.isEmpty(color) ? Color.DKGRAY : Color.parseColor(color));
        view.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
        // Padding is in pixels: 48 on the left plus the indent, 32 at top and bottom, and 48 on
        // the right.
        view.setPadding(48 + indent, 32, 48, 32);
        return view;
    }
}
