// Stand-in for the Easemob IM SDK 3.x (cloud service, not served): contact events registered with the contact manager.
package com.hyphenate;

/**
 * Declares only onContactInvited, while the Easemob SDK's contact listener also has callbacks for
 * contacts added, deleted, accepted and declined.
 */
public interface EMContactListener {
    /** Another user asks to be this user's contact. */
    void onContactInvited(String username, String reason);
}
