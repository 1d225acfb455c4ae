/*
 * Checked base of the app's own exceptions (DataException), carrying an optional detail message.
 */
package com.velmefen.common.exception;

public class BaseException extends Exception {

    public BaseException() {
        super();
    }

    public BaseException(String detailMessage) {
        super(detailMessage);
    }
}
