package com.lorleno.runtimepermissions;

enum Permissions {
    /**
     * Allowed permissions.
     */
    GRANTED,
    /**
     * Denied permissions.
     */
    DENIED,
    /**
     * Third state beside GRANTED and DENIED.
     */
    NOT_FOUND
}
