/*
 * Creates a WebView on a configuration context built from an empty Configuration instead of the
 * caller's context. The null checks on both contexts run before the superclass constructor.
 */
package code.name.tingzaobaocom.views;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.webkit.WebView;

import checks.NullChecks;

public final class LollipopFixedWebView extends WebView {
    public LollipopFixedWebView(Context context, AttributeSet attributeSet) {
        NullChecks.checkNotNullParameter("context", context);
        Context createConfigurationContext = context.createConfigurationContext(new Configuration());
        NullChecks.checkNotNullExpressionValue("createConfigurationContext(...)", createConfigurationContext);
        super(createConfigurationContext, attributeSet, -1);
    }
}
