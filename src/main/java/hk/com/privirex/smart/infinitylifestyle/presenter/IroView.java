/*
 * Screen side of the IRO page: shows the record and its photo, and starts a call, SMS or email.
 */
package hk.com.privirex.smart.infinitylifestyle.presenter;

import android.graphics.Bitmap;

import hk.com.privirex.smart.infinitylifestyle.model.IRO;

public interface IroView {
    void showIro(IRO iro);
    void showPhotoError();
    void showPhoto(Bitmap bitmap);
    void sendSms();
    void callHotline();
    void showEmail(String emailSubject, String body);
}
