/*
 * Callback that receives a parsed Header with a typed body, plus a reserved ack constant for
 * Volley errors.
 */
package com.dorroro.network;

public interface ResponseListener<T> {
    int ACK_VOLLEY_ERROR = 0x10000;

    void onResponse(Header header, T t);
}
