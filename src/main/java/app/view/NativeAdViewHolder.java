/*
 * Looks up the title, text, icon and button views once per inflated ad view; the ids are the same
 * ones createRenderer binds in layout az.
 */
package app.view;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import org.renvotra.quickeycalculator.R;

/**
 * The views of a native ad row (layout b3).
 */
public class NativeAdViewHolder {
    public final View view;
    public final TextView titleView;
    public final TextView textView;
    public final ImageView iconView;
    public final Button callToActionButton;

    public NativeAdViewHolder(final View view) {
        this.view = view;
        // findViewById returns null when the view lacks the id.
        this.titleView = view.findViewById(R.id.be);
        this.textView = view.findViewById(R.id.b5);
        this.iconView = view.findViewById(R.id.b7);
        this.callToActionButton = view.findViewById(R.id.b1);
    }
}
