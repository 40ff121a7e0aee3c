/*
 * Base class for the app's screens. It logs creation, installs any toolbar view found in the
 * layout as the action bar, and fades both startActivity(Intent) and back presses. While resumed
 * on an NFC device, it offers an NDEF message for push. handleApiResponse turns an ApiResponse
 * into a dialog, a toast or a logout.
 */
package hk.com.privirex.smart.infinitylifestyle.activity;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.nfc.NfcEvent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;

import hk.com.privirex.smart.infinitylifestyle.App;
import hk.com.privirex.smart.infinitylifestyle.R;
import hk.com.privirex.smart.infinitylifestyle.api.ApiResponse;

import com.log.Logger;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Holds only the latest dialog from showProgress; a second call without hideProgress replaces
     * the reference, so hideProgress can dismiss only the newer one.
     */
    private ProgressDialog progressDialog;

    protected Toolbar toolbar;

    /**
     * Gives the anonymous listeners below a way to pass the activity to App.logout, since a bare
     * this there would be the listener.
     */
    public BaseActivity getSelf() {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Logger.info("onCreate", getClass().getSimpleName());
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView(int layoutResID) {
        // The lookup must come after inflation. A layout without R.id.toolbar leaves toolbar null,
        // so subclasses have to null-check it.
        super.setContentView(layoutResID);

        toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // getDefaultAdapter returns null on devices without NFC, so nothing is registered there.
        // The message itself is only built when a push starts.
        if (NfcAdapter.getDefaultAdapter(this) != null) {
            NfcAdapter.getDefaultAdapter(this).setNdefPushMessageCallback(new NfcAdapter.CreateNdefMessageCallback() {
                @Override
                public NdefMessage createNdefMessage(NfcEvent event) {
                    return buildNdefMessage();
                }
            }, this);
        }
    }

    protected final void showProgress(String title, String message) {
        progressDialog = ProgressDialog.show(this, title, message);
    }

    protected final void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // overridePendingTransition must run right after the start or finish it applies to, so it
        // follows the super call here and in onBackPressed.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * Returns false only for a null response; every other response gets feedback and true. The app
     * code is checked before the HTTP status, so code 1005 takes precedence over any status.
     */
    public boolean handleApiResponse(ApiResponse response, boolean ignoreNetworkError) {
        if (response == null) {
            return false;
        }

        // The dialog cannot be cancelled, and its button listener is attached in onShow rather
        // than through setPositiveButton. A listener set directly on the button skips the dialog's
        // automatic dismiss, so the dialog stays up after the store opens.
        if (response.getCode() == 1005) {
            final AlertDialog dialog = new AlertDialog.Builder(this, R.style.AlertDialogStyle)
                    .setMessage(response.getMessage())
                    .setPositiveButton(R.string.lbl_update_now, null)
                    .setCancelable(false)
                    .create();
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialogInterface) {
                    Button button = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Tries the market: scheme first and falls back to the web store page
                            // when no app handles it. Both calls go through the fading
                            // startActivity.
                            try {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=hk.com.privirex.smart.infinitylifestyle")));
                            } catch (ActivityNotFoundException anfe) {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=hk.com.privirex.smart.infinitylifestyle")));
                            }
                        }
                    });
                }
            });
            dialog.show();
        } else {
            switch (response.getStatusCode()) {
                case 401:
                    App.showToast(response.getMessage());
                    App.logout(this);
                    break;
                case 410:
                    // For HTTP 410, Proceed opens the store page for this build's own package
                    // name. Cancel and back-dismiss both log out.
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setMessage(response.getMessage());
                    builder.setPositiveButton("Proceed", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                            } catch (ActivityNotFoundException anfe) {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                            }
                        }
                    });
                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            App.logout(getSelf());
                        }
                    });
                    builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            App.logout(getSelf());
                        }
                    });
                    builder.create().show();
                    break;
                case 500:
                    App.showToast(response.getMessage());
                    break;
                default:
                    // A positive status with ignoreNetworkError false shows the server's message.
                    // Otherwise the could-not-connect text is shown, for example for status -1
                    // from ResponseCallback, or for status 404 when ignoreNetworkError is true.
                    if (response.getStatusCode() > 0 && !ignoreNetworkError) {
                        App.showToast(response.getMessage());
                    } else {
                        App.showToast(getString(R.string.toast_could_not_connect_to_server));
                    }
            }
        }
        return true;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private NdefMessage buildNdefMessage() {
        // The payload is the member id and the phone number joined by a pipe, encoded with the
        // platform default charset.
        String content = App.getRawMemberId() + "|" + App.getPhoneNumber();

        NdefRecord mimeRecord = NdefRecord.createMime("application/ph.com.smart.infinity", content.getBytes());

        // This application record names the package that the receiving device should open for the
        // message.
        NdefRecord aarRecord = NdefRecord.createApplicationRecord("ph.com.smart.infinityconcierge");


        return new NdefMessage(new NdefRecord[]{mimeRecord, aarRecord});

    }
}
