package com.alipay.android.phone.mobilecommon.multimedia.api.data;

/** Stand-in for a multimedia task: its id (the cloud id). */
public class APMultimediaTaskModel {

    private final String taskId;

    public APMultimediaTaskModel(String taskId) {
        this.taskId = taskId;
    }

    public String getTaskId() {
        return taskId;
    }
}
