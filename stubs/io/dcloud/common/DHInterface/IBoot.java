// Stand-in for the host runtime.
package io.dcloud.common.DHInterface;

import android.content.Context;
import android.os.Bundle;

public interface IBoot extends ISysEventListener {
    void onStart(Context context, Bundle bundle, String[] args);

    void onStop();

    void onPause();

    void onResume();
}
