/*
 * SyException that EntityCallback raises for an HTTP reply that failed or has no body.
 */
package com.torritor.sy.sdk.core.exception;

public class SyHttpIoException extends SyException {
    public SyHttpIoException(String message) {
        super(message);
    }
}
