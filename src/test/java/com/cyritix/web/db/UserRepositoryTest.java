/*
 * Exercises UserRepository against its on-disk database. Snapshots of an account are started,
 * filled page by page with follower and following rows, then completed, failed or aborted, and
 * finally compared. All database work runs on a worker thread through onWorker. After each test
 * the shared AppDatabase.instance is closed and cleared, so the next test opens its own files. The
 * helpers build UserInfo lists, create completed snapshots and read snapshot rows straight from
 * the DAO. The tests pin down which snapshots are kept, how counts are recomputed from stored
 * rows, and how categories come from comparing the latest snapshot with the previous one.
 */
package com.cyritix.web.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;

import com.cyritix.web.Category;
import com.cyritix.web.UserInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.function.ThrowingRunnable;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UserRepositoryTest {

    private Context context;
    private UserRepository repository;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        repository = new UserRepository(context);
    }

    /** Each test has its own files, so the process's database starts again on them. */
    @After
    public void closeDatabase() {
        // Nulling the field as well as closing it leaves no closed instance behind for the next
        // test to pick up.
        if (AppDatabase.instance != null) {
            AppDatabase.instance.close();
            AppDatabase.instance = null;
        }
    }

    /** The database refuses the main thread, on which the tests run, so its work runs on a worker. */
    private static void onWorker(ThrowingRunnable body) throws Throwable {
        // A one-slot array, because the lambda can only capture an effectively final variable, yet
        // the worker's failure must reach this thread.
        Throwable[] failure = new Throwable[1];
        Thread worker = new Thread(() -> {
            try {
                body.run();
            } catch (Throwable t) {
                failure[0] = t;
            }
        });
        worker.start();
        // The join comes before the slot is read, so the worker's write is visible here. The
        // rethrow then makes a failed assertion inside the worker fail the test.
        worker.join();
        if (failure[0] != null) {
            throw failure[0];
        }
    }

    /**
     * Gives each id a username of "user_" plus the id, or null when the id is null; users("a",
     * null) yields ids a and null with usernames user_a and null.
     */
    private static List<UserInfo> users(String... ids) {
        List<UserInfo> users = new ArrayList<>();
        for (String id : ids) {
            UserInfo user = new UserInfo();
            user.id = id;
            user.username = id == null ? null : "user_" + id;
            users.add(user);
        }
        return users;
    }

    /** A completed snapshot of the account with these followers and followings. */
    private long completed(String account, List<String> followers, List<String> following) throws Exception {
        // Null profile counts leave nothing for the stored rows to be measured against.
        long id = repository.startSnapshot(account, account + "_name", null, null);
        repository.insertPage(id, "followers", users(followers.toArray(new String[0])));
        repository.insertPage(id, "following", users(following.toArray(new String[0])));
        repository.completeSnapshot(id, null);
        Thread.sleep(3); // snapshots are ordered by their start time
        return id;
    }

    /**
     * Reads the row through the DAO without any repository logic, so deleted snapshots show up as
     * null.
     */
    private SnapshotEntity byId(long id) {
        return AppDatabase.get(context).snapshots().byId(id);
    }

    private static List<String> ids(List<UserInfo> users) {
        List<String> ids = new ArrayList<>();
        for (UserInfo user : users) {
            ids.add(user.id);
        }
        return ids;
    }

    @Test
    public void startSnapshotEndsUnfinishedAndDropsAPartialLatest() throws Throwable {
        onWorker(() -> {
            // Three followers stored against the five its profile reported.
            long partial = repository.startSnapshot("acc", "acc_name", 5, null);
            // Three rows against a reported five make this completed snapshot short of its profile
            // count.
            repository.insertPage(partial, "followers", users("a", "b", "c"));
            repository.completeSnapshot(partial, null);
            long other = completed("other", Arrays.asList("a"), Arrays.asList());
            long unfinished = repository.startSnapshot("acc", "acc_name", null, null);
            repository.insertPage(unfinished, "followers", users("x"));

            // This start must remove both the unfinished snapshot and the partial completed one
            // for "acc", rows included, and leave "other" untouched.
            long id = repository.startSnapshot("acc", "acc_name", 5, 0);

            assertNull(byId(unfinished));
            assertEquals(0, repository.count(unfinished, "followers"));
            assertNull(byId(partial));
            assertEquals(0, repository.count(partial, "followers"));
            assertEquals(other, repository.latestCompleted("other").id);
            SnapshotEntity started = byId(id);
            assertEquals(SnapshotEntity.STATUS_IN_PROGRESS, started.status);
            assertEquals(Integer.valueOf(5), started.profileFollowerCount);
            assertNull(started.profileFollowingCount);
            // The only snapshot left for "acc" is in progress, so there is no completed one to
            // return.
            assertNull(repository.latestCompleted("acc"));
        });
    }

    @Test
    public void startSnapshotKeepsALatestThatIsNotShortOfItsOwnProfileCounts() throws Throwable {
        onWorker(() -> {
            // No following is stored, and a stored count of 0 is never partial.
            long first = repository.startSnapshot("acc", "acc_name", 2, 7);
            // Two stored followers against two reported, and zero stored following, which is
            // exempt.
            repository.insertPage(first, "followers", users("a", "b"));
            repository.completeSnapshot(first, null);
            Thread.sleep(3);

            // The account has gained a follower since: the first snapshot is not partial for that.
            long second = repository.startSnapshot("acc", "acc_name", 3, 9);
            // The first snapshot is judged against its own reported 2, not the new 3, so it is
            // kept.
            assertNotNull(byId(first));
            repository.insertPage(second, "followers", users("a", "b", "c"));
            repository.completeSnapshot(second, null);
            // New followers are those in the latest snapshot but not the previous one: {a, b, c}
            // minus {a, b} leaves c.
            assertEquals(1, repository.counts("acc").newFollowers);
            assertEquals(Arrays.asList("c"), ids(repository.users(Category.New, "acc")));
        });
    }

    @Test
    public void insertPageStoresByTypeAndSkipsUsersWithoutId() throws Throwable {
        onWorker(() -> {
            long id = repository.startSnapshot("acc", "acc_name", null, null);
            // A null type is stored as followers, and the null and empty ids are skipped, leaving
            // only "a".
            repository.insertPage(id, null, users("a", null, ""));
            repository.insertPage(id, "following", users("a", "b"));
            List<UserInfo> none = users("c");
            none.add(null);
            // Neither a snapshot id of 0 nor a null entry in the list may throw, and nothing from
            // this call counts toward id.
            repository.insertPage(0, "followers", none);
            assertEquals(1, repository.count(id, "followers"));
            // The same user may appear once under each type.
            assertEquals(2, repository.count(id, "following"));
        });
    }

    @Test
    public void insertPageWritesLargePagesInOneTransaction() throws Throwable {
        onWorker(() -> {
            long id = repository.startSnapshot("acc", "acc_name", null, null);
            String[] ids = new String[1200];
            for (int i = 0; i < ids.length; i++) {
                ids[i] = "u" + i;
            }
            repository.insertPage(id, "followers", users(ids));
            assertEquals(1200, repository.count(id, "followers"));

            // The duplicate sits in the second chunk, after the first chunk was written.
            String[] page = new String[600];
            for (int i = 0; i < page.length; i++) {
                page[i] = "v" + i;
            }
            // "u7" repeats a row stored by the earlier page, so the insert hits a constraint.
            // Every row of this page is rolled back with it, including the v rows before index
            // 550.
            page[550] = "u7";
            assertThrows(SQLiteConstraintException.class, () -> repository.insertPage(id, "followers", users(page)));
            assertEquals(1200, repository.count(id, "followers"));
        });
    }

    @Test
    public void completeSnapshotRecountsFromStoredRowsAndSetsMatchedFlags() throws Throwable {
        onWorker(() -> {
            // Reports 3 followers and 5 following, but only 3 and 2 rows get stored.
            long id = repository.startSnapshot("acc", "acc_name", 3, 5);
            repository.insertPage(id, "followers", users("a", "b", "c"));
            repository.insertPage(id, "following", users("c", "d"));
            repository.completeSnapshot(id, null);

            SnapshotEntity snapshot = repository.latestCompleted("acc");
            assertEquals(id, snapshot.id);
            assertEquals(SnapshotEntity.STATUS_COMPLETED, snapshot.status);
            assertEquals(3, snapshot.followerCount);
            // The counts come from the rows, not the profile: 2 following rows stored.
            assertEquals(2, snapshot.followingCount);
            // Following who don't follow back: following {c, d} minus followers {a, b, c} leaves
            // only d.
            assertEquals(1, snapshot.nonMutualCount);
            assertTrue(snapshot.followersCountMatched);
            // The flags compare stored rows with the reported counts: followers match at 3 = 3,
            // following does not at 2 ≠ 5.
            assertFalse(snapshot.followingCountMatched);
            assertNotNull(snapshot.completedAt);
        });
    }

    @Test
    public void completeSnapshotKeepsTheTwoNewestCompleted() throws Throwable {
        onWorker(() -> {
            long oldest = completed("acc", Arrays.asList("a"), Arrays.asList());
            long other = completed("other", Arrays.asList("a"), Arrays.asList());
            long middle = completed("acc", Arrays.asList("a", "b"), Arrays.asList());
            long newest = completed("acc", Arrays.asList("b"), Arrays.asList());

            // After the third completed "acc" snapshot only the two newest survive, and the oldest
            // loses its rows too. The snapshot for "other" doesn't count toward the limit for
            // "acc".
            assertNull(byId(oldest));
            assertEquals(0, repository.count(oldest, "followers"));
            assertNotNull(byId(middle));
            assertEquals(newest, repository.latestCompleted("acc").id);
            assertEquals(other, repository.latestCompleted("other").id);
        });
    }

    @Test
    public void completeSnapshotWithAnErrorDeletesIt() throws Throwable {
        onWorker(() -> {
            long kept = completed("acc", Arrays.asList("a"), Arrays.asList());
            long id = repository.startSnapshot("acc", "acc_name", null, null);
            repository.insertPage(id, "followers", users("a", "b"));
            // Any non-null error, even an empty one, deletes the snapshot and its rows instead of
            // completing it.
            repository.completeSnapshot(id, "");
            assertNull(byId(id));
            assertEquals(0, repository.count(id, "followers"));
            assertEquals(kept, repository.latestCompleted("acc").id);
        });
    }

    @Test
    public void abortSnapshotDeletesTheSnapshotAndItsRows() throws Throwable {
        onWorker(() -> {
            long kept = completed("acc", Arrays.asList("a"), Arrays.asList());
            long id = completed("acc", Arrays.asList("a", "b"), Arrays.asList("a"));
            // An id of 0 must be ignored without throwing.
            repository.abortSnapshot(0);
            repository.abortSnapshot(id);
            assertNull(byId(id));
            assertEquals(0, repository.count(id, "following"));
            assertEquals(kept, repository.latestCompleted("acc").id);
            assertEquals(1, repository.count(kept, "followers"));
        });
    }

    @Test
    public void countsCompareTheLatestWithThePreviousSnapshot() throws Throwable {
        onWorker(() -> {
            // An account with no snapshots yields zero counts.
            assertEquals(0, repository.counts("acc").followerCount);
            completed("acc", Arrays.asList("a", "b", "c"), Arrays.asList("a"));
            CategoryCounts first = repository.counts("acc");
            // With no previous snapshot, nothing is counted as new or lost.
            assertEquals(0, first.newFollowers);
            assertEquals(0, first.lostFollowers);

            completed("acc", Arrays.asList("b", "c", "d", "f"), Arrays.asList("c", "d", "e"));
            completed("other", Arrays.asList("z"), Arrays.asList());
            // The "other" snapshot lies between the two "acc" ones, so "acc" must be compared only
            // with its own previous snapshot.
            CategoryCounts counts = repository.counts("acc");
            assertEquals(4, counts.followerCount);
            assertEquals(3, counts.followingCount);
            // Followers {b, c, d, f} and following {c, d, e} give mutual {c, d} and fans {b, f},
            // with {e} not following back. Compared with the previous {a, b, c}, {d, f} are new
            // and {a} is lost.
            assertEquals(2, counts.mutual);
            assertEquals(2, counts.fans);
            assertEquals(1, counts.notFollowingBack);
            assertEquals(2, counts.newFollowers);
            assertEquals(1, counts.lostFollowers);
        });
    }

    @Test
    public void usersListsEachCategorySortedWithoutNulls() throws Throwable {
        onWorker(() -> {
            completed("acc", Arrays.asList("a", "b", "c"), Arrays.asList("a"));
            // A single completed snapshot has nothing to compare with, so New and Lost are empty.
            assertTrue(repository.users(Category.New, "acc").isEmpty());
            assertTrue(repository.users(Category.Lost, "acc").isEmpty());

            long id = repository.startSnapshot("acc", "acc_name", null, null);
            List<UserInfo> followers = users("b", "c", "d", "f");
            followers.get(1).username = "Alice";
            followers.get(2).username = "bob";
            followers.get(3).username = "Carl";
            repository.insertPage(id, "followers", followers);
            repository.insertPage(id, "following", users("c", "d", "e"));
            repository.completeSnapshot(id, null);

            // Lists are ordered by username, ignoring case: "bob" comes before "Carl" here, while
            // a case-sensitive order would flip them.
            assertEquals(Arrays.asList("d", "f"), ids(repository.users(Category.New, "acc")));
            assertEquals(Arrays.asList("a"), ids(repository.users(Category.Lost, "acc")));
            assertEquals(Arrays.asList("c", "d"), ids(repository.users(Category.Mutual, "acc")));
            // Carl (f) sorts before user_b (b).
            assertEquals(Arrays.asList("f", "b"), ids(repository.users(Category.Fans, "acc")));
            assertEquals(Arrays.asList("e"), ids(repository.users(Category.NotFollowingBack, "acc")));
            // A null category yields an empty list instead of throwing.
            assertTrue(repository.users(null, "acc").isEmpty());
            UserInfo alice = repository.users(Category.Mutual, "acc").get(0);
            assertEquals("Alice", alice.username);
            // Fields never stored come back as empty strings, not null.
            assertEquals("", alice.fullName);
            assertEquals("", alice.profilePicUrl);
        });
    }

    @Test
    public void deleteFollowingRemovesOnlyThatRowFromTheLatest() throws Throwable {
        onWorker(() -> {
            long previous = completed("acc", Arrays.asList("a"), Arrays.asList("a", "b"));
            long latest = completed("acc", Arrays.asList("a", "b"), Arrays.asList("a", "b", "c"));
            // Only the latest snapshot loses "a" from following. Its followers and the previous
            // snapshot's rows stay as they were.
            repository.deleteFollowing("acc", "a");

            SnapshotEntity snapshot = repository.latestCompleted("acc");
            // The stored counts are recomputed after the delete: following {b, c} gives 2, and c
            // still doesn't follow back, giving 1.
            assertEquals(2, snapshot.followingCount);
            assertEquals(1, snapshot.nonMutualCount);
            assertEquals(2, snapshot.followerCount);
            assertEquals(2, repository.count(latest, "followers"));
            assertEquals(2, repository.count(previous, "following"));
            assertEquals(1, repository.counts("acc").mutual);
        });
    }

    @Test
    public void clearEmptiesBothTablesAndClearAllTablesRefusesTheMainThread() throws Throwable {
        AppDatabase database = AppDatabase.get(context);
        // On the main thread, which the tests run on, this must throw before any work is done.
        assertThrows(IllegalStateException.class, database::clearAllTables);
        onWorker(() -> {
            long id = completed("acc", Arrays.asList("a"), Arrays.asList("a"));
            // The repository's own clear must leave neither snapshots nor rows.
            repository.clear();
            assertNull(repository.latestCompleted("acc"));
            assertEquals(0, repository.count(id, "followers"));

            long second = completed("acc", Arrays.asList("a"), Arrays.asList("a"));
            database.clearAllTables();
            assertNull(repository.latestCompleted("acc"));
            assertEquals(0, repository.count(second, "following"));
        });
    }

    @Test
    public void databaseFileIsCreatedThenCheckedOnEveryOpen() throws Throwable {
        onWorker(() -> {
            // The test reads the database through this file name and expects no such file before
            // the first use.
            File file = context.getDatabasePath("uc_snapshot.db");
            assertFalse(file.exists());
            long id = completed("acc", Arrays.asList("a"), Arrays.asList());
            assertTrue(file.exists());

            closeDatabase();
            // A fresh repository after the close must read back from the same file what the first
            // one wrote.
            assertEquals(id, new UserRepository(context).latestCompleted("acc").id);
        });
    }

    @Test
    public void aFileWhoseTablesDifferFailsToOpen() throws Throwable {
        onWorker(() -> {
            File file = context.getDatabasePath("uc_snapshot.db");
            file.getParentFile().mkdirs();
            // Builds a file by hand whose snapshots table has other columns than SnapshotEntity,
            // stamped with version 1.
            SQLiteDatabase database = SQLiteDatabase.openOrCreateDatabase(file, null);
            database.execSQL("CREATE TABLE snapshots (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, instagramUserId TEXT)");
            database.setVersion(1);
            database.close();

            IllegalStateException failure = assertThrows(IllegalStateException.class,
                    () -> repository.latestCompleted("acc"));
            // Opening must fail with a message that names the expected table and entity and lists
            // what was found.
            assertTrue(failure.getMessage(), failure.getMessage().contains("snapshots(com.cyritix.web.db.SnapshotEntity)"));
            assertTrue(failure.getMessage().contains("Found:"));
        });
    }
}
