package hk.com.privirex.smart.infinitylifestyle.view;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

import hk.com.privirex.smart.infinitylifestyle.App;

/**
 * Shows its text in the app's font: the bold face where the style asks for bold, else the regular.
 */
public class StyledButton extends AppCompatButton {

    public StyledButton(Context context) {
        super(context);
        applyFont();
    }

    public StyledButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont();
    }

    public StyledButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyFont();
    }

    private void applyFont() {
        Typeface current = getTypeface();
        setTypeface(App.getFont(current != null && current.isBold() ? 1 : 0));
    }
}
