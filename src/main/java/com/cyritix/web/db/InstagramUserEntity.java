/*
 * Row model for instagram_users: one account listed under a snapshot, tagged by userType; userType
 * defaults to follower and both id strings default to empty.
 */
package com.cyritix.web.db;

public class InstagramUserEntity {
    public static final String TYPE_FOLLOWER = "follower";
    public static final String TYPE_FOLLOWING = "following";
    public long createdAt;
    public String fullName;
    public long id;
    public String instagramUserId = "";
    public boolean isPrivate;
    public boolean isVerified;
    public String profilePicUrl;
    public long snapshotId;
    public String userType = "follower";
    public String username = "";
}
