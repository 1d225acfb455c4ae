/*
 * Exception type with an optional detail message, passed unchanged to the BaseException
 * constructor.
 */
package com.velmefen.mhmoney.exception;

import com.velmefen.common.exception.BaseException;

public final class DataException extends BaseException {

    public DataException() {
        super();
    }

    public DataException(String detailMessage) {
        super(detailMessage);
    }
}
