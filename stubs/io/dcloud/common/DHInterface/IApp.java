// Stand-in for the host runtime.
package io.dcloud.common.DHInterface;

/**
 * Far fewer methods than the runtime's.
 */
public interface IApp {
    void registerSysEventListener(ISysEventListener listener, ISysEventListener.SysEventType type);

    void unregisterSysEventListener(ISysEventListener listener, ISysEventListener.SysEventType type);
}
