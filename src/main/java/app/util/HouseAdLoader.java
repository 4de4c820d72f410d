/*
 * Serves house ads one per call, reading and parsing the whole JSON array again each time and
 * handing the result to the callback before load returns. The icon and image fields name
 * drawables, which are resolved to bitmaps by name.
 */
package app.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.BitmapFactory;

import app.callback.ResultCallback;
import app.model.AppState;
import app.model.HouseAd;

import java.io.InputStream;
import java.util.Scanner;

import logging.core.LogWriter;
import logging.core.LogWriters;

import org.json.JSONArray;
import org.json.JSONObject;
import org.renvotra.quickeycalculator.R;

/**
 * Serves the app's own ads from res/raw/house_ads.json, one after the other.
 */
public class HouseAdLoader {

    private static final LogWriter LOG = LogWriters.get("kite");
    /**
     * Rotation index shared by all callers: with three ads, successive calls read entries 0, 1, 2,
     * then 0 again.
     */
    private static int next = 0;

    /**
     * Hands the next house ad to the callback, or null when none can be read.
     *
     * @param context any context, or null for the application's
     */
    public static void load(final ResultCallback<HouseAd> callback, final Context context) {
        Resources resources = (context != null ? context : AppState.getContext()).getResources();
        HouseAd houseAd = null;
        try {
            InputStream in = resources.openRawResource(R.raw.house_ads);
            // The \A delimiter matches only at the start of input, so next() returns the whole
            // file as one token.
            JSONArray ads = new JSONArray(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            in.close();
            // An empty array makes the modulo throw ArithmeticException, which the catch logs,
            // leaving houseAd null.
            JSONObject json = ads.getJSONObject(next++ % ads.length());
            houseAd = new HouseAd();
            houseAd.title = json.getString("title");
            houseAd.body = json.getString("body");
            houseAd.callToAction = json.getString("callToAction");
            houseAd.clickUrl = json.getString("clickUrl");
            houseAd.icon = BitmapFactory.decodeResource(resources, drawableId(resources, json.getString("icon")));
            houseAd.image = BitmapFactory.decodeResource(resources, drawableId(resources, json.getString("image")));
        } catch (Exception e) {
            LOG.log("Could not read the house ads", e);
        }
        callback.onResult(houseAd);
    }

    private static int drawableId(final Resources resources, final String name) {
        // getIdentifier returns 0 when no drawable has that name.
        return resources.getIdentifier(name, "drawable", R.class.getPackage().getName());
    }
}
