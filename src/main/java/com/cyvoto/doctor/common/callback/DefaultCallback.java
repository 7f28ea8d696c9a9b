/*
 * Object-typed callback; subclasses of it resolve no type unless one is passed explicitly.
 */
package com.cyvoto.doctor.common.callback;

import java.lang.reflect.Type;

public abstract class DefaultCallback extends TypedCallback<Object> {

    public DefaultCallback(Type type) {
        mType = type;
    }

    public DefaultCallback() {
        super();
    }

}
