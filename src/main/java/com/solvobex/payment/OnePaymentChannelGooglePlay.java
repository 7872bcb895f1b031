/*
 * Payment channel that only keeps the selected flag, which starts false.
 */
package com.solvobex.payment;

public class OnePaymentChannelGooglePlay implements IOnePaymentChannel {
    private boolean mSelected = false;

    @Override
    public void setSelected(boolean selected) {
        mSelected = selected;
    }
}
