/*
 * Handles the contact screen. The call button asks the view to call the hotline. The email button
 * shows a subject list and passes the chosen subject and a prefilled body to the view.
 */
package hk.com.privirex.smart.infinitylifestyle.presenter;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog.Builder;
import android.view.View;

import hk.com.privirex.smart.infinitylifestyle.App;
import hk.com.privirex.smart.infinitylifestyle.R;
import hk.com.privirex.smart.infinitylifestyle.mvvm.BasePresenter;

public class ContactPresenter extends BasePresenter<ContactView> {

  public ContactPresenter(Context context, ContactView view) {
    super(context, view);
  }

  public void onClick(View clickedView) {
    switch (clickedView.getId()) {
      case R.id.btnCall:
        view.callHotline();
        break;
      case R.id.btnEmail:
        showEmailDialog();

        // The event is logged as soon as the dialog opens, whatever the user then picks.
        App.trackEvent("Privileges", "Email Hotline", "");
        break;
    }
  }

  private void showEmailDialog() {
    Builder builder = new Builder(context);
    builder.setTitle("Subject").setItems(R.array.choices_email_subject, new DialogInterface.OnClickListener() {

      @Override
      public void onClick(DialogInterface dialog, int which) {
        // which indexes the same array the dialog lists, so the subject is the tapped label. The
        // body starts with three blank lines for the message, then the phone number and raw member
        // id.
        String subject = context.getResources().getStringArray(R.array.choices_email_subject)[which];
        String body = "\n\n\n" + App.getPhoneNumber() + "\n" + App.getRawMemberId();

        view.showEmail(subject, body);
      }
    });
    builder.create().show();
  }
}
