/*
 * Keeps the Context it is constructed with in a private field.
 */
package keren.bodyguards.myapplication2.buletooth.network;

import android.content.Context;

public class ToastHelper {

    private Context context;

    public ToastHelper(Context context) {
        this.context = context;
    }
}
