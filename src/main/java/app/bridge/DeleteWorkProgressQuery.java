package app.bridge;

import roomsupport.Database;
import sqlite.SharedStatement;

public final class DeleteWorkProgressQuery extends SharedStatement {
    public final int kind;

    public DeleteWorkProgressQuery(Database database, int kind) {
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
