// Stand-in for androidx.lifecycle.LifecycleOwnerKt (lifecycle-runtime-ktx 2.3.1): the lifecycleScope extension.
package j.n;

import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;

public final class l_2 {
    private l_2() {
    }

    /** owner.lifecycleScope: a CoroutineScope on the main dispatcher, cancelled when the lifecycle is destroyed. */
    public static LifecycleCoroutineScope a(LifecycleOwner owner) {
        return LifecycleOwnerKt.getLifecycleScope(owner);
    }
}
