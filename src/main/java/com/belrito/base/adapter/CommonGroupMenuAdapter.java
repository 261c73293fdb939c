/*
 * Lists the children of one menu group as plain text rows, reading them afresh from the shared
 * menuGroups list on every call, so the rows follow that group's current children once the adapter
 * is notified. A tap on a row passes this adapter, the group position, the row position and the
 * child to a CommonMenuClickListener.
 */
package com.belrito.base.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import app.callbacks2.CommonMenuClickListener;
import app.models.MenuData;
import app.models.MenuItem;
import com.belrito.base.activity.BaseTabbarActivity;
import com.belrito.base.activity.ThemeBaseActivity;

/** A group menu's children (of the group at groupPosition); a tap opens the child through CommonMenuClickListener. */
public class CommonGroupMenuAdapter extends BaseAdapter {
    public final ThemeBaseActivity activity;
    public final BaseTabbarActivity tabbarActivity;
    public final List<Object> menuGroups;
    public final int groupPosition;

    public CommonGroupMenuAdapter(ThemeBaseActivity activity, List<Object> menuGroups, int groupPosition) {
        this.activity = activity;
        // Null when the activity is not a BaseTabbarActivity, so code that uses this field must
        // check for null.
        this.tabbarActivity = activity instanceof BaseTabbarActivity ? (BaseTabbarActivity) activity : null;
        this.menuGroups = menuGroups;
        this.groupPosition = groupPosition;
    }

    List<MenuData> children() {
        // The element at groupPosition must be a MenuItem, or the cast throws ClassCastException.
        return ((MenuItem) menuGroups.get(groupPosition)).getChildren();
    }

    @Override
    public int getCount() {
        // A group whose children list is null shows no rows.
        return children() == null ? 0 : children().size();
    }

    @Override
    public Object getItem(int position) {
        return children().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused. android.R.layout.simple_list_item_1 is a lone TextView, and
        // the cast relies on that.
        TextView row = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false));
        MenuData child = children().get(position);
        row.setText(child.getTitle());
        // The listener is replaced on every bind, so a recycled row never opens the child it
        // showed before.
        row.setOnClickListener(new CommonMenuClickListener(this, groupPosition, position, child));
        return row;
    }
}
