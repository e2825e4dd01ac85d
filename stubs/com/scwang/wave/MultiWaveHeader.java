// Stand-in for the wave header view library (not served by any registry here): a plain View so a layout can hold it.
package com.scwang.wave;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class MultiWaveHeader extends View {
    public MultiWaveHeader(Context context) {
        super(context);
    }

    /**
     * Ignores wave attributes the library's view reads.
     */
    public MultiWaveHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
