package app.bridge;

import workdata.ProgressData;

public final class WorkProgress {
    public final ProgressData progress;
    public final String workSpecId;

    public WorkProgress(String workSpecId, ProgressData progress) {
        com.google.firebase.storage.h_2.z(workSpecId, "workSpecId");
        com.google.firebase.storage.h_2.z(progress, "progress");
        this.workSpecId = workSpecId;
        this.progress = progress;
    }
}
