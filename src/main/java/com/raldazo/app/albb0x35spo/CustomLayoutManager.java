/*
 * A LinearLayoutManager that sends left and right focus moves straight to the hosting drawer
 * activity's forward and back buttons, while other directions use the normal search.
 */
package com.raldazo.app.albb0x35spo;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.view.View;

public class CustomLayoutManager extends LinearLayoutManager {
    /**
     * Only the one-argument constructor sets this field, so only that constructor supports the
     * drawer casts below.
     */
    Context context;

    public CustomLayoutManager(Context context) {
        super(context);
        this.context=context;

    }

    public CustomLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public CustomLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public View onInterceptFocusSearch(View focused, int direction) {
        // Nothing is checked before the cast, so this context must be a drawer instance.
        if(direction==View.FOCUS_RIGHT) return ((drawer)context).forwardButton;
        if(direction==View.FOCUS_LEFT) return ((drawer)context).backButton;
        return super.onInterceptFocusSearch(focused, direction);
    }
}
