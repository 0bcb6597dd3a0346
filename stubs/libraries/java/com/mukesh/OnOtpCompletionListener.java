package com.mukesh;

/**
 * Stand-in for OnOtpCompletionListener (com.mukesh android-otpview-pinview, not served by any
 * registry): told the code once every box of an {@link OtpView} is filled.
 */
public interface OnOtpCompletionListener {

    void onOtpCompleted(String otp);
}
