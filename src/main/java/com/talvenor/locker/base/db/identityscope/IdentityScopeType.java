package com.talvenor.locker.base.db.identityscope;

/**
 * identity scope 的类型
 * identity scope只是一个内存索引（可以理解为数据库中的索引）
 */
public enum IdentityScopeType {

    Session,
    /**
     * None means entities are not kept in an identity scope.
     */
    None
}
