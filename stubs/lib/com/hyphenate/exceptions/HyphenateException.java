// Stand-in for the Easemob IM SDK 3.x (cloud service, not served): the SDK's checked exception.
package com.hyphenate.exceptions;

public class HyphenateException extends Exception {
    public HyphenateException(String description) {
        super(description);
    }
}
