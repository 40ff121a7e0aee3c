/*
 * Turns a tap on the call button into a hotline call by the view.
 */
package hk.com.privirex.smart.infinitylifestyle.presenter;

import android.content.Context;
import android.view.View;

import hk.com.privirex.smart.infinitylifestyle.R;
import hk.com.privirex.smart.infinitylifestyle.mvvm.BasePresenter;

public class HotlineCallPresenter extends BasePresenter<HotlineCallView> {
    public HotlineCallPresenter(Context context, HotlineCallView view) {
        super(context, view);
    }

    /**
     * Any view id other than the call button is ignored.
     */
    public void onClick(View clickedView) {
        switch(clickedView.getId()) {
            case R.id.btnCall:
                view.callHotline();
                break;
        }
    }
}
