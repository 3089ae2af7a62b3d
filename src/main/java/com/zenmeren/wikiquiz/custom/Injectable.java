/*
 * Lets an implementer take in a value of type T along with a Context.
 */
package com.zenmeren.wikiquiz.custom;

import android.content.Context;

public interface Injectable<T> {
    void inject(Context context, T source);
}
