// Stand-in for the Easemob IM SDK 3.x (cloud service, not served): group change notifications registered with the group manager.
package com.hyphenate;

/**
 * Declares only two callbacks, while the Easemob SDK's group listener also reports invitations,
 * join requests and their outcomes.
 */
public interface EMGroupChangeListener {
    void onUserRemoved(String groupId, String groupName);

    void onGroupDestroyed(String groupId, String groupName);
}
