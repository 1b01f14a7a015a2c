/*
 * Describes one unit of background work as a numeric task ID plus a raw Map of named parameters,
 * with room for a unique ID, a status code and a JSON string that setters fill in after
 * construction. Callers pick an ID from the constants below and pass it with a parameter map to
 * the public constructor. generateTask is a shortcut that builds that map itself for one ID.
 * Nothing in the class checks that an ID is one of the constants, and nothing orders the setter
 * calls.
 */
package com.talvenor.locker.base.bean;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Serializable covers the whole object, parameter map included, so writing a Task out works only
 * when every key and value in taskParam is itself serializable, as the String and boxed Integer
 * values from generateTask are.
 */
public class Task implements Serializable {

    /**
     * Status codes are negative, so none of them equals the 0 that a new Task's status holds until
     * setStatus is called.
     */
    public final static int STATUS_HTTP_ASYNC_CLIENT_ERROR = -10001;
    public final static int STATUS_HTTP_VOLLEY_ERROR = -10002;
    public final static int STATUS_HTTP_SELF_ERROR = -10003;
    public final static int STATUS_FILE_WRITE_ERROR = -10004;

    /**
     * Task IDs are plain ints rather than an enum, so any int is accepted by the constructor;
     * every value in this list is distinct, but declaration order does not follow numeric order,
     * so scan the whole list before choosing a new value.
     */
    public final static int TASK_COMPRESS_IMAGE = 1002000;
    public final static int TASK_JNI_GET_USER_FILEPATH = 1002001;
    public final static int TASK_JNI_GET_USER_FILEPATH_COMPRESS = 1002002;
    public final static int TASK_JNI_PUT_USER_MOVEPORTRAIT = 1002003;
    public final static int TASK_JNI_GET_USER_RESUMEHOME = 1002101;
    public final static int TASK_JNI_GET_USER_CARD = 1002102;
    public final static int TASK_JNI_PUT_USER_CARD = 1002103;
    public final static int TASK_JNI_GET_USER_CONTACT = 1002104;
    public final static int TASK_JNI_PUT_USER_CONTACT = 1002105;
    public final static int TASK_JNI_GET_USER_JOBINTENT = 1002106;
    public final static int TASK_JNI_PUT_USER_JOBINTENT = 1002107;
    public final static int TASK_JNI_GET_USER_EDUCATIONLIST = 1002108;
    public final static int TASK_JNI_PUT_USER_EDUCATION = 1002109;
    public final static int TASK_JNI_DEL_USER_EDUCATION = 1002110;
    public final static int TASK_JNI_GET_USER_WORKHISTORYLIST = 1002111;
    public final static int TASK_JNI_PUT_USER_WORKHISTORY = 1002112;
    public final static int TASK_JNI_DEL_USER_WORKHISTORY = 1002113;
    public final static int TASK_JNI_GET_USER_PROJECTLIST = 1002114;
    public final static int TASK_JNI_PUT_USER_PROJECT = 1002115;
    public final static int TASK_JNI_DEL_USER_PROJECT = 1002116;
    public final static int TASK_JNI_GET_USER_DOCCOMPLETEDEGREE = 1002117;
    public final static int TASK_JNI_GET_USER_DOCPREVIEW = 1002118;
    public final static int TASK_JNI_PUT_USER_MEDIARESUME = 1002119;
    public final static int TASK_JNI_DEL_USER_MEDIARESUME = 1002120;
    public final static int TASK_JNI_GET_USER_MOVERESUMEPARA = 1002121;
    public final static int TASK_JNI_PUT_USER_MOVERESUME = 1002122;
    public final static int TASK_JNI_GET_USER_PERSONALRECORD = 1002123;
    public final static int TASK_JNI_GET_USER_INFOSTREAMLIST = 1002124;
    public final static int TASK_JNI_SEND_USER_INFOSTREAM = 1002125;
    public final static int TASK_JNI_DEL_USER_INFOSTREAM = 1002126;
    public final static int TASK_JNI_ADD_USER_COLLECT = 1002127;
    public final static int TASK_JNI_DEL_USER_COLLECT = 1002128;
    public final static int TASK_JNI_GET_USER_MYATTENTION = 1002129;
    public final static int TASK_JNI_GET_USER_ATTENTIONME = 1002130;
    public final static int TASK_JNI_GET_USER_MYHOME = 1002131;
    public final static int TASK_JNI_ADD_USER_ATTENTION = 1002132;
    public final static int TASK_JNI_DEL_USER_ATTENTION = 1002133;
    public final static int TASK_JNI_GET_USER_INFOCOMMENTLIST = 1002134;
    public final static int TASK_JNI_ADD_USER_INFOCOMMENT = 1002135;
    public final static int TASK_JNI_DEL_USER_INFOCOMMENT = 1002136;
    public final static int TASK_JNI_GET_USER_USERINFO = 1002137;
    public final static int TASK_JNI_SET_USER_PORTRAIT = 1002138;
    public final static int TASK_JNI_SET_USER_BACKGROUND = 1002139;
    public final static int TASK_JNI_SET_USER_JOBSTATUS = 1002140;
    public final static int TASK_JNI_GET_USER_COLLECTSTREAMLIST = 1002141;
    public final static int TASK_JNI_ADD_USER_INFOAPPROVE = 1002142;
    public final static int TASK_JNI_DEL_USER_INFOAPPROVE = 1002143;
    public final static int TASK_JNI_GET_USER_INTERVIEWEVALUATELIST = 1002144;
    public final static int TASK_JNI_GET_USER_INFOSTREAM = 1002145;
    public final static int TASK_JNI_GET_USER_BKIMGLIST = 1002146;
    public final static int TASK_JNI_TRAN_USER_INFOSTREAM = 1002147;
    public final static int TASK_JNI_TRAN_USER_TODIALOGUE = 1002148;
    public final static int TASK_JNI_SET_USER_WEBVIEWPOSITION = 1002149;
    public final static int TASK_JNI_PUT_USER_REPORT = 1002150;
    public final static int TASK_JNI_GET_USER_ALBUM_BITMAP = 1002151;
    public final static int TASK_JNI_SET_USER_PASSWORD = 1002152;
    /**
     * 1002178 to 1002180 are declared among the 10021xx entries out of sequence; with them the run
     * 1002101 to 1002180 is complete with no gaps or repeats.
     */
    public final static int TASK_JNI_GET_USER_URL_BITMAP = 1002178;
    public final static int TASK_JNI_BIND_USER_EMAIL = 1002153;
    public final static int TASK_JNI_UNBIND_USER_EMAIL = 1002154;
    public final static int TASK_JNI_GET_USER_URL_BITMAP_COMPRESS = 1002179;
    public final static int TASK_JNI_GET_USER_COMMON_JSON = 1002180;
    public final static int TASK_JNI_GET_USER_BINDEMAIL = 1002155;
    public final static int TASK_JNI_GET_USER_MEDIALIST = 1002156;
    public final static int TASK_JNI_GET_USER_VISITTRACKLIST = 1002157;
    public final static int TASK_JNI_PUT_USER_EXPOSE = 1002158;
    public final static int TASK_JNI_GET_UC_CMTLIST = 1002159;
    public final static int TASK_JNI_PUT_UC_USERCMT = 1002160;
    public final static int TASK_JNI_DEL_UC_USERCMT = 1002161;
    public final static int TASK_JNI_GET_USER_SHIELDLIST = 1002162;
    public final static int TASK_JNI_PUT_USER_SHILEDCORP = 1002163;
    public final static int TASK_JNI_DEL_USER_SHILEDCORP = 1002164;
    public final static int TASK_JNI_GET_USER_CASHFLOWLIST = 1002165;
    public final static int TASK_JNI_PUT_USER_WITHDRAW = 1002166;
    public final static int TASK_JNI_GET_USER_SEARCHCORPLIST = 1002167;
    public final static int TASK_JNI_GET_USER_SEARCHLOCALCORPLIST = 1002168;
    public final static int TASK_JNI_PUT_USER_FILEPROGRESS = 1002169;
    public final static int TASK_JNI_GET_USER_FILEPROGRESS = 1002170;
    public final static int TASK_JNI_PUT_USER_MEDIA = 1002171;
    public final static int TASK_JNI_DEL_USER_MEDIA = 1002172;
    public final static int TASK_JNI_GET_USER_MEDIAUPLOADINGLIST = 1002173;
    public final static int TASK_JNI_PUT_USER_EMAILNOTICE = 1002174;
    public final static int TASK_JNI_GET_MY_CMTLIST = 1002175;
    public final static int TASK_JNI_REPUBLISH_USER_MEDIA = 1002176;
    public final static int TASK_JNI_UPDATE_USER_MEDIA = 1002177;

    /**
     * This 10031xx block is declared before the 10024xx block even though its values are higher,
     * so position in the file says nothing about an ID's value.
     */
    public final static int TASK_JNI_GET_USER_RECOMMENDJOBLIST = 1003100;
    public final static int TASK_JNI_GET_CORP_JOBLIST = 1003101;
    public final static int TASK_JNI_GET_CORP_JOBINFO = 1003102;
    public final static int TASK_JNI_GET_USER_APPLYJOBLIST = 1003103;
    public final static int TASK_JNI_PUT_USER_APPLYJOB = 1003104;
    public final static int TASK_JNI_GET_JOB_ASSESSQUESTIONLIST = 1003105;
    public final static int TASK_JNI_PUT_USER_JOBASSESS = 1003106;
    public final static int TASK_JNI_GET_USER_SEARCHJOBLIST = 1003107;
    public final static int TASK_JNI_GET_USER_SEARCHJOBRECORD = 1003108;
    public final static int TASK_JNI_GET_USER_SEARCHJOBHOTWORDLIST = 1003109;
    public final static int TASK_JNI_GET_USER_SEARCHMAPJOBLIST = 1003110;
    public final static int TASK_JNI_GET_USER_SEARCHMAPCORPLIST = 1003111;


    public final static int TASK_JNI_GET_CORP_COMPANYHOME = 1002401;
    public final static int TASK_JNI_GET_CORP_COMPANYRECORD = 1002402;
    public final static int TASK_JNI_GET_CORP_COMPANYEVALUATELIST = 1002403;
    public final static int TASK_JNI_GET_CORP_INFOSTREAMLIST = 1002404;
    public final static int TASK_JNI_GET_CORP_COMPANYDYNAMIC = 1002405;
    public final static int TASK_JNI_GET_CORP_PRODUCTPROJECT = 1002406;
    public final static int TASK_JNI_GET_CORP_MEDIALIST = 1002407;
    public final static int TASK_JNI_GET_CORP_IMAGELIST = 1002408;
    public final static int TASK_JNI_GET_CORP_AUDIOLIST = 1002409;
    public final static int TASK_JNI_GET_CORP_VIDEOLIST = 1002410;
    public final static int TASK_JNI_GET_CORP_USERSEARCHCORP = 1002411;
    public final static int TASK_JNI_GET_CORP_LASTCORPLIST = 1002412;
    public final static int TASK_JNI_GET_CORP_RECMDCORPLIST = 1002413;

    /**
     * These two IDs come from the 10029xx and 10028xx ranges and are declared higher value first.
     */
    public final static int TASK_JNI_SENDMESSAGE_TO_MAINTHREAD = 1002901;
    public final static int TASK_WRITEMESSAGE_DEL_PIC_REFRESH = 1002801;


    private int taskID; // jni任务ID
    /**
     * Stays 0 until setUniqueID is called; this class never assigns or compares it, so uniqueness
     * depends entirely on the caller.
     */
    private int uniqueID;
    /**
     * Raw Map, so keys and values are unchecked at compile time and readers must cast; the field
     * holds the caller's map by reference, so later changes to that map are visible through
     * getTaskParam.
     */
    private Map taskParam;
    /**
     * Holds 0 after construction; the negative STATUS_* constants are the only named values for
     * it.
     */
    private int status;

    /**
     * Null until setJson is called.
     */
    private String json;

    /**
     * Private, so outside code must create a Task through the two-argument constructor or
     * generateTask.
     */
    private Task() {
        super();
    }

    /**
     * Only taskID and taskParam are assigned here; a null map is accepted and stored as is.
     */
    public Task(int taskID, Map taskParam) {
        super();
        this.taskID = taskID;
        this.taskParam = taskParam;
    }

    public int getTaskID() {
        return taskID;
    }

    public void setTaskID(int taskID) {
        this.taskID = taskID;
    }

    public int getUniqueID() {
        return uniqueID;
    }

    public void setUniqueID(int uniqueID) {
        this.uniqueID = uniqueID;
    }

    public Map getTaskParam() {
        return taskParam;
    }

    public void setTaskParam(Map taskParam) {
        this.taskParam = taskParam;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }

    /**
     * Builds a request for TASK_JNI_GET_USER_COMMON_JSON from a URL and three ints; for example
     * generateTask(u, 0, 20, 20) yields a map holding Url=u, From=0, To=20 and Count=20, with
     * uniqueID 0, status 0 and json null.
     */
    public static Task generateTask(String url, int from, int to, int count) {
        Map map = new HashMap();
        // Keys are case-sensitive strings and must match exactly whatever reads this map.
        map.put("Url", url);
        // The int arguments are autoboxed to Integer, so a reader gets Object values and must cast
        // them back.
        map.put("From", from);
        map.put("To", to);
        map.put("Count", count);
        return new Task(TASK_JNI_GET_USER_COMMON_JSON, map);
    }

}
