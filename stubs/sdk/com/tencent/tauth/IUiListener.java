// Stand-in for the QQ Connect SDK (com.tencent.tauth): result of a QQ sign-in or share.
package com.tencent.tauth;

public interface IUiListener {
	void onComplete(Object response);

	void onError(UiError e);

	void onCancel();
}
