/* Stand-in for the Tencent QQ SDK's IUiListener (com.tencent.tauth): the callback of QQ sign-in calls. */
package com.tencent.tauth;

public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError e);

    void onCancel();
}
