/*
 * Records an account's follower and following lists as snapshots and answers category questions
 * from the latest completed snapshot and the one before it. A capture runs startSnapshot, then
 * insertPage once per page, then completeSnapshot, which stores the counts and then either deletes
 * the snapshot when given an error or marks it completed and prunes older ones. startSnapshot
 * first removes the account's unfinished snapshots and a latest completed one that looks partial.
 * counts and users read those completed snapshots, and deleteFollowing edits the latest one in
 * place.
 */
package com.cyritix.web.db;

import android.content.Context;
import android.text.TextUtils;

import com.cyritix.web.Category;
import com.cyritix.web.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class UserRepository {

    /**
     * Rows are flushed to the DAO in batches of this size; a page of 1200 users inserts 500, 500,
     * then 200.
     */
    private static final int INSERT_CHUNK = 500;

    private final AppDatabase db;

    public UserRepository(Context context) {
        db = AppDatabase.get(context);
    }

    /**
     * Users are deleted before snapshots, the same order every deletion in this class follows.
     */
    public void clear() {
        db.users().deleteAll();
        db.snapshots().deleteAll();
    }

    public long startSnapshot(
            String instagramUserId,
            String username,
            Integer profileFollowerCount,
            Integer profileFollowingCount
    ) {
        // Cleanup runs before the insert so the new in-progress row is not itself removed as
        // unfinished.
        abortInProgress(instagramUserId);
        discardPartial(instagramUserId);
        SnapshotEntity snapshot = new SnapshotEntity();
        // Null ids and names are stored as empty strings; an empty id also skips both cleanup
        // steps above.
        snapshot.instagramUserId = instagramUserId == null ? "" : instagramUserId;
        snapshot.instagramUsername = username == null ? "" : username;
        snapshot.status = "in_progress";
        snapshot.startedAt = System.currentTimeMillis();
        snapshot.usesDirectListComparison = true;
        // Profile counts that are null, zero or negative are stored as null, which later turns off
        // both the partial check and the match check.
        snapshot.profileFollowerCount = profileFollowerCount == null || profileFollowerCount <= 0
                ? null
                : profileFollowerCount;
        snapshot.profileFollowingCount = profileFollowingCount == null || profileFollowingCount <= 0
                ? null
                : profileFollowingCount;
        // The returned row id is the snapshotId that insertPage and completeSnapshot expect.
        return db.snapshots().insert(snapshot);
    }

    private void abortInProgress(String instagramUserId) {
        if (TextUtils.isEmpty(instagramUserId)) {
            return;
        }
        // Each snapshot the query returns is removed together with its user rows.
        for (SnapshotEntity snapshot : db.snapshots().incomplete(instagramUserId)) {
            db.users().deleteSnapshot(snapshot.id);
            db.snapshots().delete(snapshot.id);
        }
    }

    /**
     * Drops the latest completed snapshot if it carries an error or holds fewer rows than its
     * profile reported when it was started. For example, 950 stored against its profile count of
     * 1000 is dropped. A stored count of 0 is never treated as partial.
     */
    private void discardPartial(String instagramUserId) {
        if (TextUtils.isEmpty(instagramUserId)) {
            return;
        }
        SnapshotEntity latest = latestCompleted(instagramUserId);
        if (latest == null) {
            return;
        }
        boolean partialByError = !TextUtils.isEmpty(latest.errorMessage);
        boolean followersCountPartial = latest.profileFollowerCount != null
                && latest.profileFollowerCount > 0
                && latest.followerCount > 0
                && latest.followerCount < latest.profileFollowerCount;
        boolean followingCountPartial = latest.profileFollowingCount != null
                && latest.profileFollowingCount > 0
                && latest.followingCount > 0
                && latest.followingCount < latest.profileFollowingCount;
        // Any one of the three signals is enough to drop the snapshot with its users.
        if (partialByError || followersCountPartial || followingCountPartial) {
            abortSnapshot(latest.id);
        }
    }

    public void abortSnapshot(long snapshotId) {
        // Ids of zero or below are ignored, so an unset id does nothing.
        if (snapshotId <= 0L) {
            return;
        }
        db.users().deleteSnapshot(snapshotId);
        db.snapshots().delete(snapshotId);
    }

    public void insertPage(long snapshotId, String listType, List<UserInfo> users) {
        // Null or empty pages and non-positive ids write nothing.
        if (users == null || users.isEmpty() || snapshotId <= 0L) {
            return;
        }
        // Any listType other than 'following', null included, is stored as 'follower'.
        String type = "following".equals(listType)
                ? "following"
                : "follower";
        // One timestamp, taken before the transaction, is shared by every row of the page.
        long createdAt = System.currentTimeMillis();
        // All chunks of the page commit or fail together in this one transaction.
        db.runInTransaction(() -> {
            // Capacity is capped at the chunk size because the list is flushed before it grows
            // past it.
            List<InstagramUserEntity> entities = new ArrayList<>(Math.min(users.size(), INSERT_CHUNK));
            for (UserInfo user : users) {
                // Null users and users without an id are skipped, so fewer rows than the page size
                // can be stored.
                if (user == null || TextUtils.isEmpty(user.id)) {
                    continue;
                }
                InstagramUserEntity entity = new InstagramUserEntity();
                entity.snapshotId = snapshotId;
                entity.instagramUserId = user.id;
                entity.username = user.username == null ? "" : user.username;
                entity.fullName = user.fullName;
                entity.profilePicUrl = user.profilePicUrl;
                entity.isVerified = user.isVerified;
                entity.isPrivate = user.isPrivate;
                entity.userType = type;
                entity.createdAt = createdAt;
                entities.add(entity);
                // Each full chunk is written and the list is cleared and refilled for the next
                // one.
                if (entities.size() >= INSERT_CHUNK) {
                    db.users().insertAll(entities);
                    entities.clear();
                }
            }
            // Writes the final chunk, which is shorter than INSERT_CHUNK.
            if (!entities.isEmpty()) {
                db.users().insertAll(entities);
            }
        });
    }

    public void completeSnapshot(long snapshotId, String errorMessage) {
        SnapshotEntity snapshot = db.snapshots().byId(snapshotId);
        if (snapshot == null) {
            return;
        }
        // Totals are read back from the table, so skipped users are not counted.
        int followers = db.users().count(snapshotId, "follower");
        int following = db.users().count(snapshotId, "following");
        snapshot.followerCount = followers;
        snapshot.followingCount = following;
        snapshot.nonMutualCount = db.users().countNotFollowingBack(snapshotId);
        // Example: with a profile count of 1000, 1000 stored rows give true and 998 give false; a
        // null or zero profile count always gives true.
        snapshot.followersCountMatched = snapshot.profileFollowerCount == null
                || snapshot.profileFollowerCount <= 0
                || followers == snapshot.profileFollowerCount;
        snapshot.followingCountMatched = snapshot.profileFollowingCount == null
                || snapshot.profileFollowingCount <= 0
                || following == snapshot.profileFollowingCount;
        snapshot.completedAt = System.currentTimeMillis();
        // A snapshot given an error is updated with its status and message, then deleted with its
        // users in the same call.
        if (errorMessage != null) {
            snapshot.status = "failed";
            snapshot.errorMessage = errorMessage;
            db.snapshots().update(snapshot);
            db.users().deleteSnapshot(snapshotId);
            db.snapshots().delete(snapshotId);
            return;
        }
        snapshot.status = "completed";
        snapshot.errorMessage = null;
        db.snapshots().update(snapshot);
        // Pruning runs only after a successful completion.
        prune(snapshot.instagramUserId);
    }

    // Keeps the two newest completed snapshots and deletes the rest.
    private void prune(String instagramUserId) {
        List<Long> completedIds = db.snapshots().completedIds(instagramUserId);
        // Indices 0 and 1 are kept; deletion starts at the third id in the list the DAO returns.
        for (int i = 2; i < completedIds.size(); i++) {
            long snapshotId = completedIds.get(i);
            db.users().deleteSnapshot(snapshotId);
            db.snapshots().delete(snapshotId);
        }
    }

    public SnapshotEntity latestCompleted(String instagramUserId) {
        if (TextUtils.isEmpty(instagramUserId)) {
            return null;
        }
        return db.snapshots().latestCompleted(instagramUserId);
    }

    public void deleteFollowing(String instagramUserId, String targetInstagramUserId) {
        // Recomputes the following and non-mutual totals after the delete so the stored fields
        // match the rows; followerCount is left as is.
        SnapshotEntity latest = latestCompleted(instagramUserId);
        if (latest == null || TextUtils.isEmpty(targetInstagramUserId)) {
            return;
        }
        db.users().deleteFollowing(latest.id, targetInstagramUserId);
        latest.followingCount = db.users().count(latest.id, "following");
        latest.nonMutualCount = db.users().countNotFollowingBack(latest.id);
        db.snapshots().update(latest);
    }

    public int count(long snapshotId, String listType) {
        // Same normalisation as insertPage, so a null listType counts followers.
        return db.users().count(snapshotId, "following".equals(listType)
                ? "following"
                : "follower");
    }

    /**
     * With no completed snapshot every field keeps the value a new CategoryCounts holds; with only
     * one, newFollowers and lostFollowers keep theirs.
     */
    public CategoryCounts counts(String instagramUserId) {
        CategoryCounts counts = new CategoryCounts();
        SnapshotEntity latest = latestCompleted(instagramUserId);
        if (latest == null) {
            return counts;
        }
        // Totals come from the stored snapshot fields, while the category counts below are queried
        // live.
        counts.followerCount = latest.followerCount;
        counts.followingCount = latest.followingCount;
        counts.mutual = db.users().countMutual(latest.id);
        counts.fans = db.users().countFans(latest.id);
        counts.notFollowingBack = db.users().countNotFollowingBack(latest.id);
        SnapshotEntity previous = db.snapshots().previousCompleted(instagramUserId, latest.id);
        if (previous != null) {
            counts.newFollowers = db.users().countNewFollowers(previous.id, latest.id);
            counts.lostFollowers = db.users().countLostFollowers(previous.id, latest.id);
        }
        return counts;
    }

    public List<UserInfo> users(Category category, String instagramUserId) {
        SnapshotEntity latest = latestCompleted(instagramUserId);
        if (latest == null || category == null) {
            return new ArrayList<>();
        }
        SnapshotEntity previous = db.snapshots().previousCompleted(instagramUserId, latest.id);
        List<InstagramUserEntity> entities;
        switch (category) {
            // New and Lost need an earlier completed snapshot and return an empty list when there
            // is only one.
            case New:
                if (previous == null) {
                    return new ArrayList<>();
                }
                entities = db.users().newFollowers(previous.id, latest.id);
                break;
            case Lost:
                if (previous == null) {
                    return new ArrayList<>();
                }
                entities = db.users().lostFollowers(previous.id, latest.id);
                break;
            case Mutual:
                entities = db.users().mutual(latest.id);
                break;
            case Fans:
                entities = db.users().fans(latest.id);
                break;
            case NotFollowingBack:
                entities = db.users().notFollowingBack(latest.id);
                break;
            // Any other Category value yields an empty list.
            default:
                return new ArrayList<>();
        }
        return map(entities);
    }

    /**
     * Null text fields become empty strings and a null entity list gives an empty list; ids and
     * flags are copied as they are.
     */
    private static List<UserInfo> map(List<InstagramUserEntity> entities) {
        ArrayList<UserInfo> users = new ArrayList<>();
        if (entities == null) {
            return users;
        }
        for (InstagramUserEntity entity : entities) {
            UserInfo user = new UserInfo();
            user.id = entity.instagramUserId;
            user.username = entity.username == null ? "" : entity.username;
            user.fullName = entity.fullName == null ? "" : entity.fullName;
            user.profilePicUrl = entity.profilePicUrl == null ? "" : entity.profilePicUrl;
            user.isVerified = entity.isVerified;
            user.isPrivate = entity.isPrivate;
            users.add(user);
        }
        return users;
    }
}
