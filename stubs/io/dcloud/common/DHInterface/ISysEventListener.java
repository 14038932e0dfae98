// Stand-in for the host runtime.
package io.dcloud.common.DHInterface;

public interface ISysEventListener {
    enum SysEventType { onActivityResult }

    boolean onExecute(SysEventType type, Object args);
}
