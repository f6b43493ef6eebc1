// Stand-in for Google Play services' task API (Play services is an app no machine here has).
package com.google.android.gms.tasks;

public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
