package com.talvenor.locker.base.http.okgo.callback;

import com.talvenor.locker.base.constant.CommonConstant;
import com.talvenor.locker.base.http.okgo.convert.FileConvert;

import java.io.File;

import okhttp3.Response;

/**
 * Saves a successful response body as destFileName in CommonConstant.CACHE_TEMP_PATH; an error
 * status goes to onError.
 */
public abstract class FileCallback extends AbsCallback<File> {

    private final FileConvert convert;

    public FileCallback(String destFileName) {
        convert = new FileConvert(CommonConstant.CACHE_TEMP_PATH, destFileName);
    }

    @Override
    public File convertSuccess(Response response) throws Exception {
        return convert.convertSuccess(response);
    }
}
