// Stand-in for the host runtime.
package io.dcloud.common.DHInterface;

import android.content.Context;

public abstract class AbsMgr {
    public abstract Context getContext();
}
