/*
 * Adapts a MenuSection's link list to rows of the navmenu_item layout, one TextView per link,
 * reusing convertView when it is given. Each row carries its Link as a tag and forwards clicks to
 * the activity that hosts the list. That activity must therefore be a ModuleActivity.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welbemex.tordelor.core.activity.ModuleActivity;

import edu.mit.mitmobile2.R;

/**
 * Rows of a menu section's links. A click ends in ModuleActivity.menuClick, which finds the link
 * under R.id.left_drawer_list (drawer rows) or as the plain tag (user menu rows).
 */
public class MenuAdapter extends BaseAdapter {

    private final MenuSection section;
    private final boolean isLeftDrawer;

    public MenuAdapter(MenuSection section, boolean isLeftDrawer) {
        this.section = section;
        this.isLeftDrawer = isLeftDrawer;
    }

    @Override
    public int getCount() {
        // Counts the section's links on every call, so the list is read live; positions double as
        // item ids.
        return section.links.size();
    }

    @Override
    public Link getItem(int position) {
        return section.links.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(R.layout.navmenu_item, parent, false));
        Link link = getItem(position);
        row.setText(link.title);
        // Without a theme the row keeps its current text colour: the layout's for a fresh row, or
        // whatever a recycled row had.
        ThemeConfig theme = ThemeConfig.get();
        if (theme != null) {
            row.setTextColor(theme.textColor);
        }
        // A recycled row gets its tag and listener set again, so it never keeps the link of its
        // old position.
        if (isLeftDrawer) {
            row.setTag(R.id.left_drawer_list, link);
        } else {
            row.setTag(link);
        }
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ModuleActivity) v.getContext()).menuClick(v);
            }
        });
        return row;
    }
}
