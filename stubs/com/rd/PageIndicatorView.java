// Stand-in for the page indicator view library (com.rd, not served here): a plain view that layouts and
// the onboarding bindings hold; the app calls none of its members.
package com.rd;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class PageIndicatorView extends View {
    public PageIndicatorView(Context context) {
        super(context);
    }

    public PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
