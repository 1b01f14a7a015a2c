/*
 * Method annotation kept at runtime so it can be found by reflection; it carries a tag that
 * defaults to default_tag and a dispatch thread that defaults to MAIN.
 */
package com.talvenor.locker.base.event;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface Subscriber {

    // 事件标签
    String tag() default "default_tag";

    /**
     * 分发事件所在线程
     */
    ThreadMode mode() default ThreadMode.MAIN;
}
