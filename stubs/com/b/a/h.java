// Stand-in for the xUtils-like view injection (com.b.a.h): fills each View field whose name is an id in the given view.
package com.b.a;

import android.app.Activity;
import android.view.View;

import java.lang.reflect.Field;

public final class h {

    public static void a(Activity activity) {
        a(activity, activity.getWindow().getDecorView());
    }

    /** A field is filled when an id of the same name finds a view of the field's type. */
    public static void a(Object holder, View view) {
        String packageName = view.getContext().getPackageName();
        for (Field field : holder.getClass().getDeclaredFields()) {
            if (!View.class.isAssignableFrom(field.getType())) continue;
            int id = view.getResources().getIdentifier(field.getName(), "id", packageName);
            View found = id == 0 ? null : view.findViewById(id);
            if (!field.getType().isInstance(found)) continue;
            try {
                field.setAccessible(true);
                field.set(holder, found);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
