// Stand-in for the library org.sufficientlysecure.htmltextview (class HtmlTextView), written for
// this project from its callers: the adapters only hold it as a view-holder field, so it is a
// layout-inflatable TextView whose text is shown as HTML.
package org.sufficientlysecure.htmltextview;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.TextView;

/** A TextView that renders the text given in its layout as HTML. */
public class HtmlTextView extends TextView {

    public HtmlTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        CharSequence text = getText();
        if (text.length() > 0 && !(text instanceof Spanned)) {
            setText(Html.fromHtml(text.toString(), Html.FROM_HTML_MODE_LEGACY));
        }
    }
}
