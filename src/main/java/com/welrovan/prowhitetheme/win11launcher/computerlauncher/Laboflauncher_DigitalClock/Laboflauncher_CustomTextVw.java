/*
 * A TextView that draws its text in a font loaded from the asset abcd.TTF. The Typeface is kept in
 * a static field, so the asset is read once and then shared by every instance.
 */
package com.welrovan.prowhitetheme.win11launcher.computerlauncher.Laboflauncher_DigitalClock;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

@SuppressLint("AppCompatCustomView")
public class Laboflauncher_CustomTextVw extends TextView {
    public static Typeface typeface;

    public Laboflauncher_CustomTextVw(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getAssets(), "abcd.TTF");
        }
        setTypeface(typeface);
    }
}
