/*
 * Captures the generic argument of a subclass at construction so responses can be parsed into that
 * type.
 */
package com.cyvoto.doctor.common.callback;

import com.google.gson.internal.$Gson$Types;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class TypedCallback<T> implements ResponseCallback<T> {

    public Type mType;

    public TypedCallback() {
        mType = getSuperclassTypeParameter(getClass());
    }

    static Type getSuperclassTypeParameter(Class<?> subclass) {
        Type type = null;
        try {
            Type superclass = subclass.getGenericSuperclass();
            // A non-generic direct superclass such as DefaultCallback leaves the type null, while
            // new TypedCallback<List<String>>(){} yields List<String>.
            if (superclass instanceof Class) {
                type = null;
            } else {
                ParameterizedType parameterized = (ParameterizedType) superclass;
                type = $Gson$Types.canonicalize(parameterized.getActualTypeArguments()[0]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return type;
    }

}
