/*
 * Base for settings screens that bind a fixed set of preference rows to one layout. A subclass's
 * onCreate calls setupPreferences, which runs super.onCreate, stores the optional title and icon
 * resources, sets the layout and fills each row's title, summary and tinted icon. setContentView
 * triggers onContentChanged, which puts the stored title and icon into the header. onPostCreate
 * then applies the custom style from the current color theme.
 */
package org.renvotra.quickeycalculator.activity;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import core.data.AppData;
import core.enums.PreferenceItem;
import core.util.AppUtils;
import core.util.UiUtils;

import logging.core.LogWriter;
import logging.core.LogWriters;

import org.renvotra.quickeycalculator.R;

public abstract class MyPreferenceActivity extends MyActivity {

    private static LogWriter LOG = LogWriters.get("kite");

    private Integer iconRes;
    private Integer titleRes;

    /**
     * Calls super.onCreate itself, so a subclass should call this from its onCreate in place of
     * super.onCreate.
     */
    protected void setupPreferences(Bundle savedInstanceState, int viewRes, Integer titleRes, Integer iconRes,
            PreferenceItem[] items) {
        super.onCreate(savedInstanceState);
        // These must be set before setContentView, because that call triggers onContentChanged,
        // which reads them.
        this.titleRes = titleRes; this.iconRes = iconRes;
        setContentView(viewRes);
        initContent();
        
        int color = AppUtils.getIconColor();
        for(PreferenceItem item : items) {
            View view = findViewById(item.getViewId());
            ((TextView) view.findViewById(R.id.i0)).setText(item.getTitle());

            TextView valueView = (TextView) view.findViewById(R.id.hx);
            // A null summary hides the value view. The value 436437 leaves the view as the layout
            // defines it, and any other value is shown.
            if(item.getSummary() != null && !item.getSummary().equals(436437)) {
                valueView.setText(item.getSummary());
            } else if(item.getSummary() == null){
                valueView.setVisibility(View.GONE);
            }
            if(item.getIcon() != null) {
                ImageView iconView = (ImageView) view.findViewById(R.id.hw);
                Drawable drawable = ResourcesCompat
                        .getDrawable(getResources(), item.getIcon(), null);
                // Each icon is tinted with the shared icon color before it is shown.
                drawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
                iconView.setImageDrawable(drawable);
            }
        }
    }
    
    @Override
    public void onContentChanged() {
        super.onContentChanged();
        if(titleRes != null) {
            TextView title = (TextView) findViewById(R.id.kr);
            title.setText(titleRes);
        }
        
        if(iconRes != null) {
            ImageView icon = (ImageView) findViewById(R.id.fb);
            icon.setImageDrawable(getResources().getDrawable(iconRes));
        }
    }
    
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Any failure in applying the style is only logged, so the screen still opens.
        try {
            UiUtils.applyCustomStyle(AppData.getColorTheme().getColor());
        } catch (Exception e) {
            LOG.log("Error during setting the custom style", e);
        }
    }

}
