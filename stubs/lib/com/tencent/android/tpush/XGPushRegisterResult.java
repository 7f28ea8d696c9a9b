// Stand-in for the Tencent XG push SDK (cloud push service, not served): a registration result.
package com.tencent.android.tpush;

import java.io.Serializable;

/**
 * Carries nothing, while the push SDK's registration result holds the device token.
 */
public class XGPushRegisterResult implements Serializable {
}
