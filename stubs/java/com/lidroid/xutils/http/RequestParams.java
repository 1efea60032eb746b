/* Stand-in for xUtils 2 (com.lidroid.xutils): the request parameters RequestUtil sends; form fields and files kept in order. */
package com.lidroid.xutils.http;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class RequestParams {

    /** One body part: a text field (file == null) or a file with its mime type. */
    public static class Part {
        public final String name;
        public final String value;
        public final File file;
        public final String mimeType;

        Part(String name, String value, File file, String mimeType) {
            this.name = name;
            this.value = value;
            this.file = file;
            this.mimeType = mimeType;
        }
    }

    private final List<Part> bodyParams = new ArrayList<Part>();

    public RequestParams() {
    }

    public void addBodyParameter(String name, String value) {
        bodyParams.add(new Part(name, value, null, null));
    }

    public void addBodyParameter(String name, File file, String mimeType) {
        bodyParams.add(new Part(name, null, file, mimeType));
    }

    public List<Part> getBodyParams() {
        return bodyParams;
    }

    public boolean hasFile() {
        for (Part p : bodyParams) {
            if (p.file != null) return true;
        }
        return false;
    }
}
