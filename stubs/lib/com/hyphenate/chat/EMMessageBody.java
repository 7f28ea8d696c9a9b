// Stand-in for the Easemob IM SDK 3.x (cloud service, not served): base of a message's body.
package com.hyphenate.chat;

public abstract class EMMessageBody {
}
