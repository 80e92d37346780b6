/*
 * Room queries over one instagram_users table that holds both lists of every snapshot, telling
 * rows apart by userType 'follower' or 'following'. Relationship categories come from self-joins
 * on instagramUserId: an INNER JOIN keeps users found in both lists, and a LEFT JOIN filtered on
 * IS NULL keeps users in one list but absent from the other. The same pattern compares the
 * follower lists of two snapshots to find new and lost followers. Each of the five category lists
 * has a count query that wraps the same select in COUNT(*).
 */
package com.cyritix.web.db;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface UserDao {

    /**
     * With ABORT a constraint conflict throws and aborts the statement instead of replacing or
     * skipping the row.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    void insertAll(List<InstagramUserEntity> users);

    @Query("DELETE FROM instagram_users WHERE snapshotId = :snapshotId")
    void deleteSnapshot(long snapshotId);

    @Query("DELETE FROM instagram_users")
    void deleteAll();

    /**
     * Only the following row is removed; a follower row with the same id in that snapshot is kept.
     */
    @Query("DELETE FROM instagram_users WHERE snapshotId = :snapshotId "
            + "AND userType = 'following' AND instagramUserId = :instagramUserId")
    void deleteFollowing(long snapshotId, String instagramUserId);

    /**
     * userType is bound as given, so any value other than the two list types counts zero rows.
     */
    @Query("SELECT COUNT(*) FROM instagram_users "
            + "WHERE snapshotId = :snapshotId AND userType = :userType")
    int count(long snapshotId, String userType);

    /**
     * LOWER makes the sort ignore case, and instagramUserId breaks ties between equal usernames so
     * the order is repeatable.
     */
    @Query("SELECT * FROM instagram_users WHERE snapshotId = :snapshotId "
            + "AND userType = 'follower' ORDER BY LOWER(username), instagramUserId")
    List<InstagramUserEntity> followers(long snapshotId);

    @Query("SELECT * FROM instagram_users WHERE snapshotId = :snapshotId "
            + "AND userType = 'following' ORDER BY LOWER(username), instagramUserId")
    List<InstagramUserEntity> following(long snapshotId);

    /**
     * If the following list holds the same id twice, the join matches twice and the follower row
     * is returned twice.
     */
    @Query("SELECT f.* FROM instagram_users f "
            + "INNER JOIN instagram_users g ON g.snapshotId = :snapshotId "
            + "AND g.userType = 'following' AND g.instagramUserId = f.instagramUserId "
            + "WHERE f.snapshotId = :snapshotId AND f.userType = 'follower' "
            + "ORDER BY LOWER(f.username), f.instagramUserId")
    List<InstagramUserEntity> mutual(long snapshotId);

    /**
     * Example: following {a, b} and followers {b, c} yield a; IS NULL keeps only the rows the LEFT
     * JOIN found no match for.
     */
    @Query("SELECT g.* FROM instagram_users g "
            + "LEFT JOIN instagram_users f ON f.snapshotId = :snapshotId "
            + "AND f.userType = 'follower' AND f.instagramUserId = g.instagramUserId "
            + "WHERE g.snapshotId = :snapshotId AND g.userType = 'following' "
            + "AND f.instagramUserId IS NULL "
            + "ORDER BY LOWER(g.username), g.instagramUserId")
    List<InstagramUserEntity> notFollowingBack(long snapshotId);

    /**
     * Mirror of notFollowingBack with the lists swapped; the same example yields c.
     */
    @Query("SELECT f.* FROM instagram_users f "
            + "LEFT JOIN instagram_users g ON g.snapshotId = :snapshotId "
            + "AND g.userType = 'following' AND g.instagramUserId = f.instagramUserId "
            + "WHERE f.snapshotId = :snapshotId AND f.userType = 'follower' "
            + "AND g.instagramUserId IS NULL "
            + "ORDER BY LOWER(f.username), f.instagramUserId")
    List<InstagramUserEntity> fans(long snapshotId);

    /**
     * The previous snapshot sits on the join side and the current one in WHERE. Example: previous
     * followers {b, c} and current {c, d} yield d.
     */
    @Query("SELECT n.* FROM instagram_users n "
            + "LEFT JOIN instagram_users g ON g.snapshotId = :previousSnapshotId "
            + "AND g.userType = 'follower' AND g.instagramUserId = n.instagramUserId "
            + "WHERE n.snapshotId = :currentSnapshotId AND n.userType = 'follower' "
            + "AND g.instagramUserId IS NULL "
            + "ORDER BY LOWER(n.username), n.instagramUserId")
    List<InstagramUserEntity> newFollowers(long previousSnapshotId, long currentSnapshotId);

    /**
     * Sides reversed from newFollowers; the same example yields b, a follower in the previous
     * snapshot missing from the current one.
     */
    @Query("SELECT l.* FROM instagram_users l "
            + "LEFT JOIN instagram_users c ON c.snapshotId = :currentSnapshotId "
            + "AND c.userType = 'follower' AND c.instagramUserId = l.instagramUserId "
            + "WHERE l.snapshotId = :previousSnapshotId AND l.userType = 'follower' "
            + "AND c.instagramUserId IS NULL "
            + "ORDER BY LOWER(l.username), l.instagramUserId")
    List<InstagramUserEntity> lostFollowers(long previousSnapshotId, long currentSnapshotId);

    /**
     * Counts the rows of the same join used by mutual, so duplicate matches are counted too.
     */
    @Query("SELECT COUNT(*) FROM ("
            + "SELECT f.instagramUserId FROM instagram_users f "
            + "INNER JOIN instagram_users g ON g.snapshotId = :snapshotId "
            + "AND g.userType = 'following' AND g.instagramUserId = f.instagramUserId "
            + "WHERE f.snapshotId = :snapshotId AND f.userType = 'follower'"
            + ")")
    int countMutual(long snapshotId);

    @Query("SELECT COUNT(*) FROM ("
            + "SELECT f.instagramUserId FROM instagram_users f "
            + "LEFT JOIN instagram_users g ON g.snapshotId = :snapshotId "
            + "AND g.userType = 'following' AND g.instagramUserId = f.instagramUserId "
            + "WHERE f.snapshotId = :snapshotId AND f.userType = 'follower' "
            + "AND g.instagramUserId IS NULL"
            + ")")
    int countFans(long snapshotId);

    @Query("SELECT COUNT(*) FROM ("
            + "SELECT g.instagramUserId FROM instagram_users g "
            + "LEFT JOIN instagram_users f ON f.snapshotId = :snapshotId "
            + "AND f.userType = 'follower' AND f.instagramUserId = g.instagramUserId "
            + "WHERE g.snapshotId = :snapshotId AND g.userType = 'following' "
            + "AND f.instagramUserId IS NULL"
            + ")")
    int countNotFollowingBack(long snapshotId);

    @Query("SELECT COUNT(*) FROM ("
            + "SELECT n.instagramUserId FROM instagram_users n "
            + "LEFT JOIN instagram_users g ON g.snapshotId = :previousSnapshotId "
            + "AND g.userType = 'follower' AND g.instagramUserId = n.instagramUserId "
            + "WHERE n.snapshotId = :currentSnapshotId AND n.userType = 'follower' "
            + "AND g.instagramUserId IS NULL"
            + ")")
    int countNewFollowers(long previousSnapshotId, long currentSnapshotId);

    @Query("SELECT COUNT(*) FROM ("
            + "SELECT l.instagramUserId FROM instagram_users l "
            + "LEFT JOIN instagram_users c ON c.snapshotId = :currentSnapshotId "
            + "AND c.userType = 'follower' AND c.instagramUserId = l.instagramUserId "
            + "WHERE l.snapshotId = :previousSnapshotId AND l.userType = 'follower' "
            + "AND c.instagramUserId IS NULL"
            + ")")
    int countLostFollowers(long previousSnapshotId, long currentSnapshotId);
}
