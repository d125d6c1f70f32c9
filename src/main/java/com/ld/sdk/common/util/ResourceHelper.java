/*
 * Every lookup funnels into getIdentifier. The other methods are aliases of it or wrap it in
 * findViewById on the given root. A name that does not exist gives id 0 rather than an error, so
 * the mistake only shows when the returned view or id is used.
 */
package com.ld.sdk.common.util;

import android.content.Context;
import android.view.View;

/**
 * Looks SDK resources up by name in the app's package.
 */
public class ResourceHelper {

    public static int getIdentifier(Context context, String type, String name) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getResId(Context context, String type, String name) {
        return getIdentifier(context, type, name);
    }

    public static int getResourceId(Context context, String type, String name) {
        return getIdentifier(context, type, name);
    }

    public static View findView(Context context, String name, View root) {
        return root.findViewById(getIdentifier(context, "id", name));
    }

    public static View findViewByName(Context context, String name, View root) {
        return findView(context, name, root);
    }
}
