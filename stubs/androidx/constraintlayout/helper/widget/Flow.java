// Stand-in for androidx.constraintlayout.helper.widget.Flow (constraintlayout 2.x, whose
// resources aapt 1 cannot link; the build uses constraintlayout 1.1.3). A virtual helper view:
// the views it names keep their own constraints.
package androidx.constraintlayout.helper.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class Flow extends View {

    public Flow(Context context) {
        this(context, null);
    }

    public Flow(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }
}
