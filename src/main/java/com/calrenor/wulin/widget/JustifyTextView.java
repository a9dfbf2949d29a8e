/*
 * On API 26 and newer the text is justified by widening the gaps between words; on older versions
 * the view behaves as a plain TextView. The one-argument constructor delegates, so both ways of
 * creating it apply this.
 */
package com.calrenor.wulin.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 两端对齐的TextView（API 26起由系统按词间距对齐）
 */
public class JustifyTextView extends TextView {

    public JustifyTextView(Context context) {
        this(context, null);
    }

    public JustifyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (android.os.Build.VERSION.SDK_INT >= 26) {
            setJustificationMode(android.text.Layout.JUSTIFICATION_MODE_INTER_WORD);
        }
    }
}
