/*
 * Supplies the SQL text for one of three delete statements, chosen by variant, to the base class
 * built on the given database.
 */
package app.bridge;

import androidx.room.RoomDatabase;

public final class SystemIdDeleteQuery extends androidx.room.SharedSQLiteStatement {

    public final int variant;
    public final Object payload;

    public SystemIdDeleteQuery(Object payload, RoomDatabase db, int variant) {
        super(db);
        this.variant = variant;
        this.payload = payload;
    }

    @Override
    public final String createQuery() {
        // Variant 0 deletes a single generation of a work spec, variant 1 deletes all its rows,
        // and any other value deletes its tags instead. work_spec_id is always the first
        // placeholder.
        switch (variant) {
            case 0:
                return "DELETE FROM SystemIdInfo where work_spec_id=? AND generation=?";
            case 1:
                return "DELETE FROM SystemIdInfo where work_spec_id=?";
            default:
                return "DELETE FROM worktag WHERE work_spec_id=?";
        }
    }
}
