// Stand-in for com.google.android.material.transition.platform.MaterialContainerTransformSharedElementCallback (Material 1.2.1).
package k.d.a.a.p0.a;

import com.google.android.material.transition.platform.MaterialContainerTransformSharedElementCallback;

public class l_2 extends MaterialContainerTransformSharedElementCallback {
    public l_2() {
        super();
    }
}
