package com.hyphenate.chatuidemo;

import com.blankj.utilcode.utils.Utils;

/**
 * The chat module's singleton; holds the chat settings model.
 */
public class DemoHelper {
    private static DemoHelper instance;

    private DemoModel model;

    public static synchronized DemoHelper getInstance() {
        if (instance == null) {
            instance = new DemoHelper();
        }
        return instance;
    }

    public synchronized DemoModel getModel() {
        if (model == null) {
            model = new DemoModel(Utils.getContext());
        }
        return model;
    }
}
