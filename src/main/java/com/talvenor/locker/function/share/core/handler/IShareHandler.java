/*
 * Contract for a share handler: it exposes its Context and target media and offers a release hook.
 * InnerShareListener adds nothing to ShareListener.
 */
package com.talvenor.locker.function.share.core.handler;

import android.content.Context;

import com.talvenor.locker.function.share.core.SocializeListeners;
import com.talvenor.locker.function.share.core.SocializeMedia;

public interface IShareHandler {
    Context getContext();

    SocializeMedia getShareMedia();

    void release();

    interface InnerShareListener extends SocializeListeners.ShareListener {

    }
}
