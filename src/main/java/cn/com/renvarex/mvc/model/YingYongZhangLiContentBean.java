/*
 * Serializable record of one entry: fifteen private String fields plus a public list of
 * ZhangLiFileBean items, each exposed through a getter and setter. No field is validated,
 * converted or defaulted. Every value, including the list, stays null until set, and the setters
 * store exactly what they receive.
 */
package cn.com.renvarex.mvc.model;

import java.io.Serializable;
import java.util.List;

public class YingYongZhangLiContentBean implements Serializable {

    private String circleId;
    /**
     * status, tensionType and the fields below are plain Strings; no set of allowed values is
     * enforced, so any text a caller stores is kept.
     */
    private String tensionType;
    private String status;
    private String id;
    private String ifbf;
    private String bestTension;
    private String content;
    /**
     * affix is a String here, separate from the file list; nothing links the two.
     */
    private String affix;
    private String description;
    private String discoverer;
    /**
     * Held as text without date parsing, so its format is whatever the filler supplied.
     */
    private String createTime;
    private String createUserId;
    private String createUserName;
    private String circleName;
    private String meetingTitle;
    /**
     * Unlike the other fields this one is public, so callers can replace the list directly as well
     * as through setFile; both paths write the same reference.
     */
    public List<ZhangLiFileBean> file;


    public String getCircleId() {
        return circleId;
    }

    public void setCircleId(String circleId) {
        this.circleId = circleId;
    }

    public String getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(String createUserId) {
        this.createUserId = createUserId;
    }

    public String getIfbf() {
        return ifbf;
    }

    public void setIfbf(String ifbf) {
        this.ifbf = ifbf;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public List<ZhangLiFileBean> getFile() {
        return file;
    }

    /**
     * Stores the given list reference itself, so later changes the caller makes to that list are
     * seen through getFile.
     */
    public void setFile(List<ZhangLiFileBean> file) {
        this.file = file;
    }



    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }


    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCreateUserName() {
        return createUserName;
    }

    public void setCreateUserName(String createUserName) {
        this.createUserName = createUserName;
    }

    public String getDiscoverer() {
        return discoverer;
    }

    public void setDiscoverer(String discoverer) {
        this.discoverer = discoverer;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTensionType() {
        return tensionType;
    }

    public void setTensionType(String tensionType) {
        this.tensionType = tensionType;
    }

    public String getBestTension() {
        return bestTension;
    }

    public void setBestTension(String bestTension) {
        this.bestTension = bestTension;
    }

    public String getAffix() {
        return affix;
    }

    public void setAffix(String affix) {
        this.affix = affix;
    }

    public String getCircleName() {
        return circleName;
    }

    public void setCircleName(String circleName) {
        this.circleName = circleName;
    }

    public String getMeetingTitle() {
        return meetingTitle;
    }

    public void setMeetingTitle(String meetingTitle) {
        this.meetingTitle = meetingTitle;
    }
}
