// Stand-in for the host runtime.
package io.dcloud.common.DHInterface;

public interface IReflectAble {
}
