package com.talvenor.locker.base.http.okgo.convert;

import com.talvenor.locker.base.util.FileUtils;

import java.io.File;
import java.io.IOException;

import okhttp3.Response;

/**
 * Writes a successful response body to destFileDir/destFileName and returns that file. An error
 * status is thrown and leaves no file.
 */
public class FileConvert implements Converter<File> {

    private final String destFileDir;
    private final String destFileName;

    public FileConvert(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    @Override
    public File convertSuccess(Response response) throws Exception {
        if (!response.isSuccessful()) {
            response.close();
            throw new IOException("HTTP " + response.code() + " for " + response.request().url());
        }
        File file = new File(destFileDir, destFileName);
        if (!FileUtils.writeToFile(file.getPath(), response.body().byteStream())) {
            // A partial download must not pass for the file later.
            file.delete();
            throw new IOException("Saving " + response.request().url() + " to " + file + " failed");
        }
        return file;
    }
}
