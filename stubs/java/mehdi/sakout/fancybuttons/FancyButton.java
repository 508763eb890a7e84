// Stand-in for the library mehdi.sakout.fancybuttons (class FancyButton), written for this
// project from its callers: the adapters find it in a layout, set its text, text size and
// background colour, and give it a click listener; all of these are the TextView's own setters.
package mehdi.sakout.fancybuttons;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/** A flat, clickable, centred-text button. Layouts set its text with android:text. */
public class FancyButton extends TextView {

    public FancyButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setClickable(true);
        setFocusable(true);
    }
}
