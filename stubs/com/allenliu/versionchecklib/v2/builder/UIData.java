// Stand-in for AllenLiu's version checker (com.allenliu.versionchecklib), not served here:
// what the version dialog shows, plus the APK address and whether the update is forced (1).
package com.allenliu.versionchecklib.v2.builder;

public class UIData {
    private String title;
    private String content;
    private String downloadUrl;
    private int mustUpdate;

    public static UIData create() {
        return new UIData();
    }

    public String getTitle() {
        return title;
    }

    public UIData setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getContent() {
        return content;
    }

    public UIData setContent(String content) {
        this.content = content;
        return this;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public UIData setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
        return this;
    }

    public int getMustUpdate() {
        return mustUpdate;
    }

    public UIData setMustUpdate(int mustUpdate) {
        this.mustUpdate = mustUpdate;
        return this;
    }
}
