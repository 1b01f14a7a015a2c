package com.talvenor.locker.bean.normal;

import com.talvenor.locker.base.bean.HaoWan;

/**
 * One local or remote photo. Lists of it travel between screens as a Serializable extra.
 */
public class PhotoAlbum extends HaoWan {
    /**
     * 图片fid (MD5 of the path or url)
     */
    private String imgFid;
    private String imgPath;
    private String imgUrl;
    private String imgTitle;
    /**
     * MediaStore row id
     */
    private long imgId;
    private long imgSize;
    private String modifyDate;
    private boolean checked;

    public String getImgFid() {
        return imgFid;
    }

    public void setImgFid(String imgFid) {
        this.imgFid = imgFid;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getImgTitle() {
        return imgTitle;
    }

    public void setImgTitle(String imgTitle) {
        this.imgTitle = imgTitle;
    }

    public void setImgId(long imgId) {
        this.imgId = imgId;
    }

    public void setImgSize(long imgSize) {
        this.imgSize = imgSize;
    }

    public String getModifyDate() {
        return modifyDate;
    }

    public boolean isChecked() {
        return checked;
    }
}
