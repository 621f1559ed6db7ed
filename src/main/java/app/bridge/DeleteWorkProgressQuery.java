/*
 * Supplies the SQL for a reusable Room delete on WorkProgress: kind 0 deletes one work spec's rows
 * by the bound id, and any other kind clears the whole table.
 */
package app.bridge;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteWorkProgressQuery extends SharedSQLiteStatement {
    public final int kind;

    public DeleteWorkProgressQuery(RoomDatabase database, int kind) {
        super(database);
        this.kind = kind;
    }

    @Override
    public final String createQuery() {
        switch (this.kind) {
            case 0:
                return "DELETE from WorkProgress where work_spec_id=?";
            default:
                return "DELETE FROM WorkProgress";
        }
    }
}
