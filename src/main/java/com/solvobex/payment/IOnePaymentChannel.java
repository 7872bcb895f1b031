package com.solvobex.payment;

/**
 * A payment channel that OneSDK keeps; the selected one takes the purchases.
 */
public interface IOnePaymentChannel {
    /**
     * True marks this channel as the one that takes purchases.
     */
    public void setSelected(boolean selected);
}
