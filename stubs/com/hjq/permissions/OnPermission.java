/* Stand-in for XXPermissions' result listener (library not served). */
package com.hjq.permissions;

import java.util.List;

public interface OnPermission {

    /**
     * Some or all of the asked permissions are granted.
     *
     * @param granted the granted ones
     * @param isAll   whether every asked permission is granted
     */
    void hasPermission(List<String> granted, boolean isAll);

    /**
     * Some of the asked permissions are denied.
     *
     * @param denied the denied ones
     * @param quick  whether they are denied for good (the system no longer asks the user)
     */
    void noPermission(List<String> denied, boolean quick);
}
