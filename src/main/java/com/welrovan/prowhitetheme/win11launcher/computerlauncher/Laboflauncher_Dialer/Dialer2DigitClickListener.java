package com.welrovan.prowhitetheme.win11launcher.computerlauncher.Laboflauncher_Dialer;

import android.os.Handler;
import android.view.View;

/**
 * Appends the clicked dial pad digit to the dial input, which holds at most 25 characters.
 */

public final class Dialer2DigitClickListener implements View.OnClickListener {

    public final Laboflauncher_DialerActivity.DigitPadAdapter host;
    public final int digitIndex;

    public Dialer2DigitClickListener(Laboflauncher_DialerActivity.DigitPadAdapter host, int digitIndex) {
        this.host = host;
        this.digitIndex = digitIndex;
    }

    @Override
    public final void onClick(final View v) {
        // The key shrinks to 95% and is restored 30 ms later, when the digit is appended.
        v.setScaleX(0.95f);
        v.setScaleY(0.95f);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                v.setScaleX(1f);
                v.setScaleY(1f);
                Laboflauncher_DialerActivity owner = host.owner;
                String digit = host.digits.get(digitIndex);
                String newInput = owner.dialInput.getText().toString() + digit;
                // The check uses the length before appending. At 24 characters one more digit
                // gives 25; from 25 on, clicks are ignored.
                if (owner.dialInput.length() < 25) {
                    owner.dialInput.setText(newInput);
                }
            }
        }, 30);
    }
}
