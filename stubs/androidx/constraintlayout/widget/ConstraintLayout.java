// Stands in for androidx.constraintlayout.widget.ConstraintLayout: no constraint solving; like a
// ConstraintLayout whose children have no constraints, it places them at its top-left (FrameLayout).
package androidx.constraintlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ConstraintLayout extends FrameLayout {

    public ConstraintLayout(Context context) {
        super(context);
    }

    public ConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
