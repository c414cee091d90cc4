// Stand-in for OkGo's download record: one saved download, keyed by its tag.
package com.lzy.okgo.model;

public class Progress {
    public String tag;
    public String url;
    public String filePath;
}
