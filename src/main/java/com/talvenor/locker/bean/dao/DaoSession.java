/*
 * Builds and holds one data access object for each stored type (songs, videos and user info) on
 * one database. The constructor takes each type's config from the passed map, clones it and sets
 * up an identity scope of the given type on the clone. It then builds each DAO from its config and
 * registers it under its entity class with the base session. clear empties all three identity
 * scopes, and the getters return the DAOs built once in the constructor.
 */
package com.talvenor.locker.bean.dao;

import android.database.sqlite.SQLiteDatabase;

import com.talvenor.locker.base.db.AbstractDao;
import com.talvenor.locker.base.db.AbstractDaoSession;
import com.talvenor.locker.base.db.identityscope.IdentityScopeType;
import com.talvenor.locker.base.db.internal.DaoConfig;
import com.talvenor.locker.function.music.bean.SongInfo;
import com.talvenor.locker.function.music.bean.SongInfoDao;
import com.talvenor.locker.function.video.bean.VideoInfo;
import com.talvenor.locker.function.video.bean.VideoInfoDao;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig songInfoDaoConfig;
    private final DaoConfig videoInfoDaoConfig;
    private final DaoConfig userInfoDaoConfig;

    private final SongInfoDao songInfoDao;
    private final VideoInfoDao videoInfoDao;
    private final UserInfoDao userInfoDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The map must hold an entry for each of the three DAO classes; a missing key makes get
        // return null and the clone call throw a NullPointerException.
        songInfoDaoConfig = daoConfigMap.get(SongInfoDao.class).clone();
        songInfoDaoConfig.initIdentityScope(type);

        videoInfoDaoConfig = daoConfigMap.get(VideoInfoDao.class).clone();
        videoInfoDaoConfig.initIdentityScope(type);

        userInfoDaoConfig = daoConfigMap.get(UserInfoDao.class).clone();
        userInfoDaoConfig.initIdentityScope(type);

        // The DAOs are built only after all three configs have their identity scopes, and each
        // receives this session.
        songInfoDao = new SongInfoDao(songInfoDaoConfig, this);
        videoInfoDao = new VideoInfoDao(videoInfoDaoConfig, this);
        userInfoDao = new UserInfoDao(userInfoDaoConfig, this);

        // Registration keys each DAO by its entity class in the base session, so the three entity
        // types map one-to-one to these DAOs.
        registerDao(SongInfo.class, songInfoDao);
        registerDao(VideoInfo.class, videoInfoDao);
        registerDao(UserInfo.class, userInfoDao);
    }

    /**
     * Only the identity scopes of the three configs are cleared; the database handle passed to the
     * constructor is not used here.
     */
    public void clear() {
        songInfoDaoConfig.getIdentityScope().clear();
        videoInfoDaoConfig.getIdentityScope().clear();
        userInfoDaoConfig.getIdentityScope().clear();
    }

    public SongInfoDao getSongInfoDao() {
        return songInfoDao;
    }

    public VideoInfoDao getVideoInfoDao() {
        return videoInfoDao;
    }

    public UserInfoDao getUserInfoDao() {
        return userInfoDao;
    }

}
