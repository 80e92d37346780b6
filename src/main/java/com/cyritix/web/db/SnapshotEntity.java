/*
 * Plain row holder for the snapshots table; the DAO copies each public field to and from the
 * column of the same name. The defaults apply only to entities built in code: reads overwrite
 * every field, including the empty user strings, status in_progress and usesDirectListComparison
 * true.
 */
package com.cyritix.web.db;

public class SnapshotEntity {
    public static final String STATUS_COMPLETED = "completed";
    public static final String STATUS_FAILED = "failed";
    public static final String STATUS_IN_PROGRESS = "in_progress";
    public Long completedAt;
    public String errorMessage;
    public int followerCount;
    public boolean followersCountMatched;
    public int followingCount;
    public boolean followingCountMatched;
    public long id;
    public String instagramUserId = "";
    public String instagramUsername = "";
    public int nonMutualCount;
    public String note;
    public Integer profileFollowerCount;
    public Integer profileFollowingCount;
    public int relationshipUncheckedCount;
    public long startedAt;
    public String status = "in_progress";
    public boolean usesDirectListComparison = true;
}
