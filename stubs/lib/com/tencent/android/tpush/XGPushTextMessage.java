// Stand-in for the Tencent XG push SDK (cloud push service, not served): a pass-through text message.
package com.tencent.android.tpush;

import java.io.Serializable;

/**
 * Carries nothing, while the push SDK's text message holds a title, content and custom content.
 */
public class XGPushTextMessage implements Serializable {
}
