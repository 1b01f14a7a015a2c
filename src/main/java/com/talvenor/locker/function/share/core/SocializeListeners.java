package com.talvenor.locker.function.share.core;

/**
 * 分享相关的回调事件
 *
 */
public abstract class SocializeListeners {

    /**
     * share listener
     */
    public interface ShareListener {

        /**
         * Share start and progress change
         *
         * @param media   SHARE MEDIA
         * @param desc progress of the share.
         */
        void onProgress(SocializeMedia media,String desc);

        /**
         * Share finished, show message.
         *
         * @param media      SHARE MEDIA
         */
        void onSuccess(SocializeMedia media,int stCode);

        /**
         * Share failed, show message.
         *
         * @param media   SHARE MEDIA
         * @param stCode  error code
         * @param stErr   error message
         */
        void onError(SocializeMedia media,int stCode, Throwable stErr);


        /**
         * Share cancelled, show message.
         *
         * @param media SHARE MEDIA
         */
        void onCancel(SocializeMedia media);

    }

    /**
     * adapter operate
     */
    public abstract static class ShareListenerAdapter implements ShareListener{
        /**
         * Progress is ignored by default. Override this method to observe it.
         */
        @Override
        public void onProgress(SocializeMedia media,String desc) {

        }

        /**
         * These three outcomes are final and funnel into onComplete with fixed codes: success 200,
         * cancel 201, error 202. The incoming stCode is dropped.
         */
        @Override
        public final void onSuccess(SocializeMedia media,int stCode) {
            onComplete(media,200,null);
        }

        @Override
        public final void onError(SocializeMedia media,int stCode,Throwable stErr) {
            onComplete(media,202,stErr);
        }

        @Override
        public final void onCancel(SocializeMedia media) {
            onComplete(media,201,null);
        }

        /**
         * The only hook subclasses must supply. stErr is non-null only when onError passed one.
         */
        protected abstract void onComplete(SocializeMedia media,int stCode,Throwable stErr);
    }
}
