/*
 * Builds its rows into a vertical LinearLayout held by one PopupWindow sized to wrap its content.
 * setItems can be called again to replace the rows, and setCancelable and show act on that same
 * popup, so setItems must run before show for any rows to appear.
 */
package widget.menu;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;

import org.renvotra.quickeycalculator.R;

/**
 * A popup menu of rows with an icon and a title, shown at the top corner of the screen. A click
 * on a row closes the menu and hands the item to the listener.
 */
public class ActionMenu {

    public interface OnItemClickListener {
        void onItemClick(ActionMenuItem menuItem);
    }

    private final OnItemClickListener listener;
    private final LayoutInflater inflater;
    private final LinearLayout rows;
    private final PopupWindow popup;

    public ActionMenu(final Activity activity, final OnItemClickListener listener, final LayoutInflater inflater) {
        this.listener = listener;
        this.inflater = inflater;
        rows = new LinearLayout(activity);
        rows.setOrientation(LinearLayout.VERTICAL);
        popup = new PopupWindow(rows, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TypedValue background = new TypedValue();
        activity.getTheme().resolveAttribute(android.R.attr.colorBackground, background, true);
        // The popup takes the activity theme's background colour; with resolveRefs true, data
        // holds the colour value when the attribute is a plain colour.
        popup.setBackgroundDrawable(new ColorDrawable(background.data));
    }

    /**
     * A cancelable menu closes on a tap outside it or on back.
     */
    public void setCancelable(final boolean cancelable) {
        popup.setOutsideTouchable(cancelable);
        // Focus lets the popup receive the back key; outside touchability lets a tap beyond it
        // dismiss it.
        popup.setFocusable(cancelable);
    }

    public void setItems(final List<ActionMenuItem> items) {
        // Old rows are removed, so each call replaces the list rather than adding to it.
        rows.removeAllViews();
        for (final ActionMenuItem item : items) {
            View row = inflater.inflate(R.layout.menu_item, rows, false);
            ((ImageView) row.findViewById(R.id.menu_item_icon)).setImageResource(item.getIcon());
            ((TextView) row.findViewById(R.id.menu_item_title)).setText(item.getTitle());
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissed before the listener runs, so the listener can open another menu or
                    // screen without this popup still showing.
                    dismiss();
                    listener.onItemClick(item);
                }
            });
            rows.addView(row);
        }
    }

    public boolean isShowing() {
        return popup.isShowing();
    }

    public void dismiss() {
        popup.dismiss();
    }

    public void show(final View anchor) {
        // The anchor only supplies the window; with zero offsets the popup sits at the top, on the
        // end side for the layout direction.
        popup.showAtLocation(anchor, Gravity.TOP | Gravity.END, 0, 0);
    }
}
