package com.dordalia.snow.health.draw;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text shown folded to a few lines with an ellipsis; a tap unfolds the whole text and a second
 * tap folds it again.
 */
public class MoreTextView extends AppCompatTextView {

    private static final int FOLDED_LINES = 3;
    private boolean mUnfolded;

    public MoreTextView(Context context) {
        this(context, null);
    }

    public MoreTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public MoreTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setMaxLines(FOLDED_LINES);
        setEllipsize(TextUtils.TruncateAt.END);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mUnfolded = !mUnfolded;
                setMaxLines(mUnfolded ? Integer.MAX_VALUE : FOLDED_LINES);
            }
        });
    }
}
