/*
 * RelativeLayout whose measured height follows its width, with each standard constructor passed
 * straight to the parent.
 */
package com.torrevia.videopename.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class SquareRelativeLayout extends RelativeLayout {

    public SquareRelativeLayout(Context context) {
        super(context);
    }

    public SquareRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // Uses the width spec for both dimensions to keep the layout square
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A parent that offers exactly 720 px of width therefore gets a 720 by 720 layout,
        // whatever height the layout params request.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
