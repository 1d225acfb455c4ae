/*
 * The two HTTP verbs sendRequest chooses between: POST sends a body, GET does not.
 */
package com.velmefen.mhmoney.sync.net;

public enum RequestMethod {

    POST, GET
}
