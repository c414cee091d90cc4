/*
 * Turns a download reply into a status code and a progress value, which are read through the
 * getters after parserJson has run.
 */
package com.obravia.platform.device.result;

public class DownloadResult extends DevResult {
    private int downloadStatus;
    private int progress;

    public DownloadResult(int channel, int eventType, int responseCode, String responseContent) {
        super(channel, DevCmd.download, eventType, responseCode, responseContent);
    }

    /**
     * {"file_path", "status", "progress"}: status 4 progress is the file length, 5 progress in percent
     */
    @Override
    protected void parserJson(String responseContent) {
        // When the parse gives null, both fields stay 0, so a missing body cannot be told apart
        // from a reported status 0.
        Response response = gson.fromJson(responseContent, Response.class);
        if (response != null) {
            downloadStatus = response.status;
            progress = response.progress;
        }
    }

    public int getDownloadStatus() {
        return downloadStatus;
    }

    public int getProgress() {
        return progress;
    }

    private static class Response {
        int status;
        int progress;
    }
}
