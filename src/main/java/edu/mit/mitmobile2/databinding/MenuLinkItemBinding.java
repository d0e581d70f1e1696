/*
 * Puts one navigation-menu row into a single TextView. It picks the row's text, colour, link and
 * open action by its type, then hands them to show. The instanceof checks run in a fixed order,
 * and any row that matches none of the first three is cast to MenuLinkItem. show sets a click
 * listener only when there is an open action, so section headers get none.
 */
package edu.mit.mitmobile2.databinding;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

import app.common.viewmodel.BaseViewModel;
import app.navigation.viewmodel.MenuLinkItem;
import app.navigation.viewmodel.SectionHeaderItem;
import app.navigation.viewmodel.SubtitleMenuItem;
import app.navigation.viewmodel.UrlMenuItem;
import url.KgoUrl;

/**
 * Binds menu_link_item to a menu row: its text in the menu's colours; a tap on a link row opens its
 * link (a section header is bold, in the accent colour, and opens nothing).
 */
public class MenuLinkItemBinding extends ViewModelBinding<BaseViewModel> {
    public final TextView title;

    public MenuLinkItemBinding(View root) {
        super(root);
        title = (TextView) root;
    }

    @Override
    protected void bind(BaseViewModel row, LifecycleOwner lifecycleOwner) {
        // Order matters only if a row is more than one of these types: the first match wins. A row
        // of any other type fails the final cast with ClassCastException.
        if (row instanceof SectionHeaderItem) {
            SectionHeaderItem header = (SectionHeaderItem) row;
            // Headers pass no link or open action, so no click listener is set.
            show(header.getTitle(), header.getMenuState().accentColor, null, null);
            title.setTypeface(Typeface.DEFAULT_BOLD);
        } else if (row instanceof SubtitleMenuItem) {
            SubtitleMenuItem subtitle = (SubtitleMenuItem) row;
            show(subtitle.getSubtitle().getText(), subtitle.getMenuState().textColor, subtitle.getSubtitle().getLink(), subtitle.getOpen());
        } else if (row instanceof UrlMenuItem) {
            UrlMenuItem url = (UrlMenuItem) row;
            // Unlike the other rows, a URL row takes its colour from its model's style accent, not
            // from the menu state.
            show(url.getModel().getUrl().getTitle(), url.getModel().getStyle().getAccent(), url.getModel().getUrl().getLink(), url.getOpen());
        } else {
            MenuLinkItem link = (MenuLinkItem) row;
            show(link.getItem().getTitle(), link.getMenuState().textColor, link.getItem().getLink(), link.getOpen());
        }
    }

    /**
     * open returns a value that is ignored. The link is captured at bind time and passed to open
     * when the row is tapped.
     */
    private void show(String text, int color, KgoUrl link, kotlin.jvm.functions.Function1<KgoUrl, Object> open) {
        title.setText(text);
        title.setTextColor(color);
        if (open != null) {
            title.setOnClickListener(view -> open.invoke(link));
        }
    }
}
