/*
 * Mutable holder of per-category relationship tallies; every field stays zero until set.
 */
package com.cyritix.web.db;

public class CategoryCounts {
    public int followerCount;
    public int followingCount;
    public int lostFollowers;
    public int mutual;
    public int newFollowers;
    public int notFollowingBack;
    public int fans;
}
