/*
 * Serializable value holder for one change record: nine public String fields, each also reachable
 * through a getter and setter pair. There is no validation, conversion or default, so every field
 * is null until it is set.
 */
package cn.com.renvarex.mvc.model;

import java.io.Serializable;

public class TimeChangeRecordBean implements Serializable
{
    public String id;
    public String content;
    public String createUserName;
    public String reason;
    public String logtype;
    /**
     * Kept as text with no date parsing or format check, so its form is whatever the caller
     * stored.
     */
    public String createDate;
    /**
     * Held as one String, not an array or list; nothing here splits or parses it, so any structure
     * inside it is up to the code that fills and reads it.
     */
    public String contentArr;
    public String rootCircleId;
    public String createUserId;
    public String getId(){
        return id;
    }

    public void setId(String id){
        this.id = id;
    }

    public String getRootCircleId() { return rootCircleId; }

    public void setRootCircleId(String rootCircleId) { this.rootCircleId = rootCircleId; }

    public String getContent(){
        return content;
    }

    public void setContent(String content){
        this.content = content;
    }

    public String getCreateUserName(){
        return createUserName;
    }

    public void setCreateUserName(String createUserName){
        this.createUserName = createUserName;
    }

    public String getReason(){
        return reason;
    }

    public void setReason(String reason){
        this.reason = reason;
    }

    public String getLogtype(){
        return logtype;
    }

    public void setLogtype(String logtype){
        this.logtype = logtype;
    }

    public String getCreateDate(){
        return createDate;
    }

    public void setCreateDate(String createDate){
        this.createDate = createDate;
    }

    public String getContentArr() { return contentArr; }

    public void setContentArr(String contentArr) { this.contentArr = contentArr; }

    public String getCreateUserId() { return createUserId; }

    public void setCreateUserId(String createUserId) { this.createUserId = createUserId; }

}
