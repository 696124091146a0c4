/*
 * Stand-in for the ad SDK's native ad class (obfuscated name `y`). No network: a() "loads" by
 * answering the listener on the main thread, and the ad's fields are made from its placement
 * string and a running number that each served ad gets (title "Ad 3: " + placement). Images are
 * plain solid placeholders. A view registered with a(View) reports clicks to the listener's b(b)
 * until t() unregisters it.
 */
package com.facebook.ads;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

public class y implements b {

    private static int served;
    private final String placement;
    private int number;
    private j listener;
    private View registeredView;

    public y(Context context, String placement) {
        this.placement = placement;
    }

    /** Sets the listener that a() and clicks answer. */
    public void a(j listener) {
        this.listener = listener;
    }

    /** Loads the ad: answers the listener on the main thread, with an error when there is no placement. */
    public void a() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (placement == null || placement.length() == 0) {
                    listener.a(y.this, new i("No fill: empty placement"));
                } else {
                    number = ++served;
                    listener.a(y.this);
                }
            }
        });
    }

    /** Registers the filled ad container: a click on it reports the click to the listener. */
    public void a(View view) {
        t();
        registeredView = view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.b(y.this);
                }
            }
        });
    }

    /** Unregisters the view given to a(View), if any. */
    public void t() {
        if (registeredView != null) {
            registeredView.setOnClickListener(null);
            registeredView.setClickable(false);
            registeredView = null;
        }
    }

    /** Title. */
    public String h() {
        return "Ad " + number + ": " + placement;
    }

    /** Social context line. */
    public String l() {
        return "Sponsored";
    }

    /** Star rating; a stand-in ad has none. */
    public Double m() {
        return null;
    }

    /** Body text. */
    public String j() {
        return "Sponsored content " + number + " for " + placement;
    }

    /** Icon image. */
    public af e() {
        return new af(128, 128, 0xFF1E88E5);
    }

    /** Cover image. */
    public af f() {
        return new af(1200, 628, 0xFF90CAF9);
    }

    /** Shows the image in the view as a plain solid placeholder of the image's size. */
    public static void a(af image, ImageView view) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(image.color);
        drawable.setSize(image.b(), image.c());
        view.setImageDrawable(drawable);
    }
}
