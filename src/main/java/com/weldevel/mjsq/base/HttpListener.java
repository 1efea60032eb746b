/*
 * Callback contract: one method receives a result string and an int tag.
 */
package com.weldevel.mjsq.base;

public interface HttpListener {
    void OnResponse(String result, int HttpId);
}
