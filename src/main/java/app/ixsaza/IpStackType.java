/*
 * Bit flags for IP families; DUAL_STACK equals IPV4 | IPV6.
 */
package app.ixsaza;

/**
 * IP栈类型
 */
public interface IpStackType {
    int DUAL_STACK = 3;
    int IPV4 = 1;
    int IPV6 = 2;
    int NONE = 0;
}
