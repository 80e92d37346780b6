package com.cyritix.web.db;

import Y1.c_2;

import androidx.room.d_2;
import androidx.room.q_2;

import i0.e_2;

/**
 * Update binder for SnapshotDao_Impl. It binds 18 parameters: the 17 column values in the order of
 * the SET list, then the id again for the WHERE clause.
 */
class SnapshotUpdateAdapter extends d_2<SnapshotEntity> {

    final SnapshotDao_Impl dao;

    public SnapshotUpdateAdapter(final SnapshotDao_Impl dao, q_2 database) {
        super(database);
        this.dao = dao;
        c_2.e(database, "database");
    }

    @Override
    public String createQuery() {
        // OR ABORT makes a constraint violation undo this statement's changes and throw, so the
        // transaction in update() is not marked successful. SET also rewrites `id` to the same
        // value it matches on.
        return "UPDATE OR ABORT `snapshots` SET `id` = ?,`instagramUsername` = ?,`instagramUserId` = ?,`followerCount` = ?,`followingCount` = ?,`nonMutualCount` = ?,`status` = ?,`errorMessage` = ?,`startedAt` = ?,`completedAt` = ?,`note` = ?,`followersCountMatched` = ?,`profileFollowerCount` = ?,`relationshipUncheckedCount` = ?,`followingCountMatched` = ?,`profileFollowingCount` = ?,`usesDirectListComparison` = ? WHERE `id` = ?";
    }

    @Override
    public void bind(e_2 statement, SnapshotEntity snapshotEntity) {
        // Positions 1 to 17 must stay aligned with the SET list above and with the insert binder,
        // which uses the same layout.
        statement.v(1, snapshotEntity.id);
        String instagramUsername = snapshotEntity.instagramUsername;
        if (instagramUsername == null) {
            statement.n(2);
        } else {
            statement.z(instagramUsername, 2);
        }
        String instagramUserId = snapshotEntity.instagramUserId;
        if (instagramUserId == null) {
            statement.n(3);
        } else {
            statement.z(instagramUserId, 3);
        }
        statement.v(4, snapshotEntity.followerCount);
        statement.v(5, snapshotEntity.followingCount);
        statement.v(6, snapshotEntity.nonMutualCount);
        String status = snapshotEntity.status;
        if (status == null) {
            statement.n(7);
        } else {
            statement.z(status, 7);
        }
        String errorMessage = snapshotEntity.errorMessage;
        if (errorMessage == null) {
            statement.n(8);
        } else {
            statement.z(errorMessage, 8);
        }
        statement.v(9, snapshotEntity.startedAt);
        Long completedAt = snapshotEntity.completedAt;
        if (completedAt == null) {
            statement.n(10);
        } else {
            statement.v(10, completedAt.longValue());
        }
        String note = snapshotEntity.note;
        if (note == null) {
            statement.n(11);
        } else {
            statement.z(note, 11);
        }
        statement.v(12, snapshotEntity.followersCountMatched ? 1L : 0L);
        Integer profileFollowerCount = snapshotEntity.profileFollowerCount;
        if (profileFollowerCount == null) {
            statement.n(13);
        } else {
            statement.v(13, profileFollowerCount.intValue());
        }
        statement.v(14, snapshotEntity.relationshipUncheckedCount);
        statement.v(15, snapshotEntity.followingCountMatched ? 1L : 0L);
        Integer profileFollowingCount = snapshotEntity.profileFollowingCount;
        if (profileFollowingCount == null) {
            statement.n(16);
        } else {
            statement.v(16, profileFollowingCount.intValue());
        }
        statement.v(17, snapshotEntity.usesDirectListComparison ? 1L : 0L);
        // WHERE clause: the row to update
        statement.v(18, snapshotEntity.id);
    }
}
