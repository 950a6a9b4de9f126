/*
 * Holds many independent values in one mutable object: an int code, several strings, a few single
 * nested beans and many lists of bean types. Each field is read and written only through its own
 * get/set pair. The pair returns or stores the reference as given, with no checks, copies or
 * derived values, so a list passed to a setter stays shared with the caller. Every reference field
 * reads null until its setter runs, and code reads 0. The nested handleMsg class keeps its own
 * message and status pair and belongs to an enclosing instance.
 */
package cn.com.renvarex.mvc.model;

import java.io.Serializable;
import java.util.List;

/**
 * <p>Title: Commonality</p>
 * <p>Description:
 * 公用的业务类
 * </p>
 */
public class Commonality implements Serializable {

    /**
     * No serialVersionUID is declared, so Java serialization computes one from the class
     * structure, and adding or removing a field changes it. This field is separate from
     * circleRoleBean further down, although both hold List<CircleRoleBean>. getCirclerolebean and
     * setCirclerolebean touch only this field, so a value stored here is never seen through
     * getCircleRoleBean.
     */
    private List<CircleRoleBean> circlerolebean;

    /**
     * List form. The single LoginReturn lives in loginReturnbean, and the two are not kept in step
     * by any method here.
     */
    private List<LoginReturn> loginReturn;

    /**
     * The field has the same name as its type. In type positions the name resolves to the class,
     * while in an expression such as the setter's assignment a variable takes precedence over a
     * type, so there it means this field.
     */
    private GaveTaFeedbackBean GaveTaFeedbackBean;

    /**
     * The element type is MyDeZhangLiBean, while myZhangLiBean2 holds MyZhangLiBean. The accessors
     * named after this field work with the MyDeZhangLiBean list.
     */
    private List<MyDeZhangLiBean> myZhangLiBean;

    private List<MyCircleBean> myCircleBean;

    private List<MyAllCheckItemBean> myAllCheckItemBean;

    /**
     * Holds the same bean type as the single GaveTaFeedbackBean field, but the list and the single
     * bean are stored and set independently.
     */
    private List<GaveTaFeedbackBean> gaveTaFeedbackList;

    private List<ZhaoPinListBean> zhaoPinListBean;

    private List<MyZhangLiBean> myZhangLiBean2;

    private List<XunZhangListBean> xunZhangListBean;

    /**
     * One of three List<MeetingListBean> fields, along with meetingListBeans and
     * meetingProjectListBean. Each has its own storage and accessors, so filling one leaves the
     * other two null.
     */
    private List<MeetingListBean> meetingListBean;

    /**
     * Shares its element type with circleChengYuanListBean; the two are unrelated slots with
     * separate accessors.
     */
    private List<CircleChengYuanListBean> circleChengYuanList;

    private List<TimeYinHangListBean> timeYinHangListBean;

    /**
     * A single LoginReturn, distinct from the loginReturn list; getLoginReturnbean reads this
     * field.
     */
    private LoginReturn loginReturnbean;

    private PeopleInfoBean peopleInfoBean;

    private List<HealthStatusListBean> healthStatusListBean;

    private List<GiveTaFeedBackItemInfoBean> giveTaFeedBackItemInfoBean;

    /**
     * The element type is MyActionContentBean, while the accessors follow the field name as
     * getMyActionBean and setMyActionBean.
     */
    private List<MyActionContentBean> myActionBean;

    private List<CircleActionBean> circleActionBean;

    private List<RoleShiChangDetailBean> roleShiChangDetailBean;

    private List<RoleSCTagBean> roleSCTagBean;

    private List<RoleShiChangListBean> roleShiChangListBean;

    private List<CheckItemListBean> checkItemListBean;

    private List<CheckItemListType> checkItemListType;

    private List<MessageBean> messageBean;

    private List<ProjectTaskBean> projectTaskBean;

    private List<millStonesBean> millStonesBean;

    /**
     * The field and accessor names end in Been while the element type is ProjectInfoSuccessBean.
     * Callers reach it as getProjectInfoSuccessBeen, so renaming the accessors would break them.
     */
    private List<ProjectInfoSuccessBean> projectInfoSuccessBeen;

    private List<ProjectInfoBean> projectInfoBean;

    private MeetingDetailBean meetingDetailBean;

    private List<MeetingListBean> meetingListBeans;

    private String weixinname;

    /**
     * A single bean, unlike xunZhangListBean, which holds a list.
     */
    private AllXunZhangBean allXunZhangBean;

    private List<ZHFeedBackDetailBean> zHFeedBackDetailBean;

    private List<NoteRecordBean> noteRecordBean;

    private List<YingYongZhangLiBean> yingYongZhangLiBean;

    private List<ZSMeetingRecordDetailBean> zSMeetingRecordDetailBean;

    private List<TagsListBean> tagsListBeen;

    private List<NumberBean> numberBean;

    private List<PingLunListBean> pingLunListBean;

    private List<TaskProjectBean> taskProjectBean;

    private List<TimeChangeRecordBean> timeChangeRecordBean;

    private List<MeetingListBean> meetingProjectListBean;

    private List<TaskLogBean> taskLogBean;

    private String workload;

    private List<ProjectChengYuanListBean> projectChengYuanListBean;

    private List<TaskListBean> taskListBean;

    private List<VersionBean> versionBean;

    private List<UploadFileBean> uploadFileBean;

    private List<ProjectListModel> projectListModel;

    private RoleInfoBean roleInfoBean;

    private List<PlanMeetingListBean> planMeetingListBean;

    /**
     * Kept as a String apart from status and code; nothing in this class parses or compares it.
     */
    private String login_status;

    private List<RoleListBean> roleListBean;

    private List<CircleChengYuanListBean> circleChengYuanListBean;

    private List<XuanJuInfoBean> xuanJuInfoBean;

    private List<CircleChengYuanDetailModel> circleChengYuanDetailModel;

    /**
     * Fields are also declared later, in the scalar block, the circleRoleBean group and
     * circleListBean. Where a field is declared has no effect on access from methods or on its
     * default value.
     */
    private List<CircleAllCYBean> circleAllCYBean;

    /**
     * Returns the stored list itself, or null when no setter has run, so a caller that modifies
     * the result changes the list held here.
     */
    public List<HealthStatusListBean> getHealthStatusListBean() {
        return healthStatusListBean;
    }

    /**
     * Stores the caller's list reference without copying. Passing null clears the field, and later
     * changes the caller makes to the list show through the getter.
     */
    public void setHealthStatusListBean(List<HealthStatusListBean> healthStatusListBean) {
        this.healthStatusListBean = healthStatusListBean;
    }

    public List<TimeYinHangListBean> getTimeYinHangListBean() {
        return timeYinHangListBean;
    }

    public void setTimeYinHangListBean(List<TimeYinHangListBean> timeYinHangListBean) {
        this.timeYinHangListBean = timeYinHangListBean;
    }

    public PeopleInfoBean getPeopleInfoBean() {
        return peopleInfoBean;
    }

    public void setPeopleInfoBean(PeopleInfoBean peopleInfoBean) {
        this.peopleInfoBean = peopleInfoBean;
    }

    public LoginReturn getLoginReturnbean() {
        return loginReturnbean;
    }

    public void setLoginReturnbean(LoginReturn loginReturnbean) {
        this.loginReturnbean = loginReturnbean;
    }

    public List<MeetingListBean> getMeetingListBean() {
        return meetingListBean;
    }

    public void setMeetingListBean(List<MeetingListBean> meetingListBean) {
        this.meetingListBean = meetingListBean;
    }

    /**
     * Returns the List<MyDeZhangLiBean>; the MyZhangLiBean list is reached through
     * getMyZhangLiBean2.
     */
    public List<MyDeZhangLiBean> getMyZhangLiBean() {
        return myZhangLiBean;
    }

    public void setMyZhangLiBean(List<MyDeZhangLiBean> myZhangLiBean) {
        this.myZhangLiBean = myZhangLiBean;
    }

    public List<CircleChengYuanListBean> getCircleChengYuanList() {
        return circleChengYuanList;
    }

    public void setCircleChengYuanList(List<CircleChengYuanListBean> circleChengYuanList) {
        this.circleChengYuanList = circleChengYuanList;
    }

    /**
     * code is a primitive int, so it reads 0 until setCode runs, while desc, id, status, message
     * and more read null until set.
     */
    private String desc;
    private int code;
    private String id;
    private String status;
    private String message;
    private String more;

    /**
     * Reads circleRoleBean, declared just below, not circlerolebean. For example, after
     * setCirclerolebean(x) this getter still returns its earlier value.
     */
    public List<CircleRoleBean> getCircleRoleBean() {
        return circleRoleBean;
    }

    public void setCircleRoleBean(List<CircleRoleBean> circleRoleBean) {
        this.circleRoleBean = circleRoleBean;
    }

    /**
     * Declared after the methods that use it, which Java allows for instance fields referenced
     * inside method bodies.
     */
    private List<CircleRoleBean> circleRoleBean;

    /**
     * Two lists with different element types, CircleZengCeZhiDuBean and CircleZengCeZhiDuModel,
     * each with its own accessor pair.
     */
    private List<CircleZengCeZhiDuBean> circleZengCeZhiDuBean;

    private List<CircleZengCeZhiDuModel> circleZengCeZhiDuModel;


    public List<LoginReturn> getLoginReturn() {
        return loginReturn;
    }

    public void setLoginReturn(List<LoginReturn> loginReturn) {
        this.loginReturn = loginReturn;
    }

    public List<MyCircleBean> getMyCircleBean() {
        return myCircleBean;
    }

    public void setMyCircleBean(List<MyCircleBean> myCircleBean) {
        this.myCircleBean = myCircleBean;
    }

    public List<CircleZengCeZhiDuBean> getCircleZengCeZhiDuBean() {
        return circleZengCeZhiDuBean;
    }

    public void setCircleZengCeZhiDuBean(List<CircleZengCeZhiDuBean> circleZengCeZhiDuBean) {
        this.circleZengCeZhiDuBean = circleZengCeZhiDuBean;
    }

    public List<CircleZengCeZhiDuModel> getCircleZengCeZhiDuModel() {
        return circleZengCeZhiDuModel;
    }

    public void setCircleZengCeZhiDuModel(List<CircleZengCeZhiDuModel> circleZengCeZhiDuModel) {
        this.circleZengCeZhiDuModel = circleZengCeZhiDuModel;
    }

    public List<CircleChengYuanDetailModel> getCircleChengYuanDetailModel() {
        return circleChengYuanDetailModel;
    }

    public void setCircleChengYuanDetailModel(List<CircleChengYuanDetailModel> circleChengYuanDetailModel) {
        this.circleChengYuanDetailModel = circleChengYuanDetailModel;
    }

    public List<CircleAllCYBean> getCircleAllCYBean() {
        return circleAllCYBean;
    }

    public void setCircleAllCYBean(List<CircleAllCYBean> circleAllCYBean) {
        this.circleAllCYBean = circleAllCYBean;
    }

    /**
     * Accessor for the lowercase circlerolebean field; getCircleRoleBean serves the other list of
     * the same type.
     */
    public List<CircleRoleBean> getCirclerolebean() {
        return circlerolebean;

    }

    public void setCirclerolebean(List<CircleRoleBean> circlerolebean) {
        this.circlerolebean = circlerolebean;
    }

    public List<CircleChengYuanListBean> getCircleChengYuanListBean() {
        return circleChengYuanListBean;
    }

    public void setCircleChengYuanListBean(List<CircleChengYuanListBean> circleChengYuanListBean) {
        this.circleChengYuanListBean = circleChengYuanListBean;
    }

    private List<CircleListBean> circleListBean;

    public List<CircleListBean> getCircleListBean() {
        return circleListBean;
    }

    /**
     * The parameter name differs from the field name, so the assignment writes circleListBean
     * either way.
     */
    public void setCircleListBean(List<CircleListBean> circleListBeen) {
        this.circleListBean = circleListBeen;
    }


    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * Returns 0 when setCode was never called, so a stored 0 cannot be told apart from an unset
     * code.
     */
    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Non-static inner class: each instance keeps a reference to an enclosing Commonality and is
     * created as outer.new handleMsg(). Its message and status never read or write the outer
     * fields. Its status is an int, whereas the outer status is a String. It does not implement
     * Serializable.
     */
    public class handleMsg {
        private String message;
        private int status;

        /**
         * Returns 0 until setStatus runs on this handleMsg instance.
         */
        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }


    /**
     * The plural form reads meetingListBeans. getMeetingListBean and getMeetingProjectListBean
     * return the other two MeetingListBean lists.
     */
    public List<MeetingListBean> getMeetingListBeans() {
        return meetingListBeans;
    }

    public void setMeetingListBeans(List<MeetingListBean> meetingListBeans) {
        this.meetingListBeans = meetingListBeans;
    }

    /**
     * Under JavaBeans introspection this method maps to the property zSMeetingRecordDetailBean,
     * which matches the field. With a capital Z after get, the property would be
     * ZSMeetingRecordDetailBean instead.
     */
    public List<ZSMeetingRecordDetailBean> getzSMeetingRecordDetailBean() {
        return zSMeetingRecordDetailBean;
    }

    public void setzSMeetingRecordDetailBean(List<ZSMeetingRecordDetailBean> zSMeetingRecordDetailBean) {
        this.zSMeetingRecordDetailBean = zSMeetingRecordDetailBean;
    }

    /**
     * The third MeetingListBean list, stored apart from meetingListBean and meetingListBeans.
     */
    public List<MeetingListBean> getMeetingProjectListBean() {
        return meetingProjectListBean;
    }

    public void setMeetingProjectListBean(List<MeetingListBean> meetingProjectListBean) {
        this.meetingProjectListBean = meetingProjectListBean;
    }

    public List<TaskProjectBean> getTaskProjectBean() {
        return taskProjectBean;
    }

    public void setTaskProjectBean(List<TaskProjectBean> taskProjectBean) {
        this.taskProjectBean = taskProjectBean;
    }

    public List<TaskLogBean> getTaskLogBean() {
        return taskLogBean;
    }

    public void setTaskLogBean(List<TaskLogBean> taskLogBean) {
        this.taskLogBean = taskLogBean;
    }

    public List<MessageBean> getMessageBean() {
        return messageBean;
    }

    public void setMessageBean(List<MessageBean> messageBean) {
        this.messageBean = messageBean;
    }

    public List<NoteRecordBean> getNoteRecordBean() {
        return noteRecordBean;
    }

    public void setNoteRecordBean(List<NoteRecordBean> noteRecordBean) {
        this.noteRecordBean = noteRecordBean;
    }

    public List<PlanMeetingListBean> getPlanMeetingListBean() {
        return planMeetingListBean;
    }

    public void setPlanMeetingListBean(List<PlanMeetingListBean> planMeetingListBean) {
        this.planMeetingListBean = planMeetingListBean;
    }

    public List<PingLunListBean> getPingLunListBean() {
        return pingLunListBean;
    }

    public void setPingLunListBean(List<PingLunListBean> pingLunListBean) {
        this.pingLunListBean = pingLunListBean;
    }

    public List<TagsListBean> getTagsListBeen() {
        return tagsListBeen;
    }

    public void setTagsListBeen(List<TagsListBean> tagsListBeen) {
        this.tagsListBeen = tagsListBeen;
    }

    public List<NumberBean> getNumberBean() {
        return numberBean;
    }

    public void setNumberBean(List<NumberBean> numberBean) {
        this.numberBean = numberBean;
    }

    /**
     * The element type millStonesBean shares its spelling with the field; inside List<...> the
     * name resolves as the type.
     */
    public List<millStonesBean> getMillStonesBean() {
        return millStonesBean;
    }

    public void setMillStonesBean(List<millStonesBean> millStonesBean) {
        this.millStonesBean = millStonesBean;
    }

    public List<TaskListBean> getTaskListBean() {
        return taskListBean;
    }

    public void setTaskListBean(List<TaskListBean> taskListBean) {
        this.taskListBean = taskListBean;
    }

    public List<ProjectInfoSuccessBean> getProjectInfoSuccessBeen() {
        return projectInfoSuccessBeen;
    }

    public void setProjectInfoSuccessBeen(List<ProjectInfoSuccessBean> projectInfoSuccessBeen) {
        this.projectInfoSuccessBeen = projectInfoSuccessBeen;
    }

    public List<ProjectChengYuanListBean> getProjectChengYuanListBean() {
        return projectChengYuanListBean;
    }

    public void setProjectChengYuanListBean(List<ProjectChengYuanListBean> projectChengYuanListBean) {
        this.projectChengYuanListBean = projectChengYuanListBean;
    }

    public List<ProjectTaskBean> getProjectTaskBean() {
        return projectTaskBean;
    }

    public void setProjectTaskBean(List<ProjectTaskBean> projectTaskBean) {
        this.projectTaskBean = projectTaskBean;
    }

    public List<ProjectInfoBean> getProjectInfoBean() {
        return projectInfoBean;
    }

    public void setProjectInfoBean(List<ProjectInfoBean> projectInfoBean) {
        this.projectInfoBean = projectInfoBean;
    }

    public List<ProjectListModel> getProjectListModel() {
        return projectListModel;
    }

    public void setProjectListModel(List<ProjectListModel> projectListModel) {
        this.projectListModel = projectListModel;
    }

    public List<TimeChangeRecordBean> getTimeChangeRecordBean() {
        return timeChangeRecordBean;
    }

    public void setTimeChangeRecordBean(List<TimeChangeRecordBean> timeChangeRecordBean) {
        this.timeChangeRecordBean = timeChangeRecordBean;
    }

    public String getWorkload() {
        return workload;
    }

    public void setWorkload(String workload) {
        this.workload = workload;
    }

    public List<ZhaoPinListBean> getZhaoPinListBean() {
        return zhaoPinListBean;
    }

    public void setZhaoPinListBean(List<ZhaoPinListBean> zhaoPinListBean) {
        this.zhaoPinListBean = zhaoPinListBean;
    }

    public List<RoleShiChangDetailBean> getRoleShiChangDetailBean() {
        return roleShiChangDetailBean;
    }

    public void setRoleShiChangDetailBean(List<RoleShiChangDetailBean> roleShiChangDetailBean) {
        this.roleShiChangDetailBean = roleShiChangDetailBean;
    }

    public List<RoleSCTagBean> getRoleSCTagBean() {
        return roleSCTagBean;
    }

    public void setRoleSCTagBean(List<RoleSCTagBean> roleSCTagBean) {
        this.roleSCTagBean = roleSCTagBean;
    }

    public List<RoleShiChangListBean> getRoleShiChangListBean() {
        return roleShiChangListBean;
    }

    public void setRoleShiChangListBean(List<RoleShiChangListBean> roleShiChangListBean) {
        this.roleShiChangListBean = roleShiChangListBean;
    }

    public String getWeixinname() {
        return weixinname;
    }

    public void setWeixinname(String weixinname) {
        this.weixinname = weixinname;
    }

    public AllXunZhangBean getAllXunZhangBean() {
        return allXunZhangBean;
    }

    public void setAllXunZhangBean(AllXunZhangBean allXunZhangBean) {
        this.allXunZhangBean = allXunZhangBean;
    }

    public List<XunZhangListBean> getXunZhangListBean() {
        return xunZhangListBean;
    }

    public void setXunZhangListBean(List<XunZhangListBean> xunZhangListBean) {
        this.xunZhangListBean = xunZhangListBean;
    }

    /**
     * As with getzSMeetingRecordDetailBean, the lowercase z keeps the introspected property name
     * equal to the field name zHFeedBackDetailBean.
     */
    public List<ZHFeedBackDetailBean> getzHFeedBackDetailBean() {
        return zHFeedBackDetailBean;
    }

    public void setzHFeedBackDetailBean(List<ZHFeedBackDetailBean> zHFeedBackDetailBean) {
        this.zHFeedBackDetailBean = zHFeedBackDetailBean;
    }

    public List<GaveTaFeedbackBean> getGaveTaFeedbackList() {
        return gaveTaFeedbackList;
    }

    public void setGaveTaFeedbackList(List<GaveTaFeedbackBean> gaveTaFeedbackList) {
        this.gaveTaFeedbackList = gaveTaFeedbackList;
    }

    public List<GiveTaFeedBackItemInfoBean> getGiveTaFeedBackItemInfoBean() {
        return giveTaFeedBackItemInfoBean;
    }

    public void setGiveTaFeedBackItemInfoBean(List<GiveTaFeedBackItemInfoBean> giveTaFeedBackItemInfoBean) {
        this.giveTaFeedBackItemInfoBean = giveTaFeedBackItemInfoBean;
    }

    /**
     * Returns the single bean, whereas getGaveTaFeedbackList returns the list of the same type.
     */
    public GaveTaFeedbackBean getGaveTaFeedbackBean() {
        return GaveTaFeedbackBean;
    }

    /**
     * Without this., the left side still names the field, because a variable takes precedence over
     * the class of the same name. The lowercase parameter is a different identifier, so it does
     * not shadow the field.
     */
    public void setGaveTaFeedbackBean(GaveTaFeedbackBean gaveTaFeedbackBean) {
        GaveTaFeedbackBean = gaveTaFeedbackBean;
    }

    public List<MyAllCheckItemBean> getMyAllCheckItemBean() {
        return myAllCheckItemBean;
    }

    public void setMyAllCheckItemBean(List<MyAllCheckItemBean> myAllCheckItemBean) {
        this.myAllCheckItemBean = myAllCheckItemBean;
    }

    public List<MyActionContentBean> getMyActionBean() {
        return myActionBean;
    }

    public void setMyActionBean(List<MyActionContentBean> myActionBean) {
        this.myActionBean = myActionBean;
    }

    public List<CheckItemListType> getCheckItemListType() {
        return checkItemListType;
    }

    public void setCheckItemListType(List<CheckItemListType> checkItemListType) {
        this.checkItemListType = checkItemListType;
    }

    public List<CheckItemListBean> getCheckItemListBean() {
        return checkItemListBean;
    }

    public void setCheckItemListBean(List<CheckItemListBean> checkItemListBean) {
        this.checkItemListBean = checkItemListBean;
    }

    public List<XuanJuInfoBean> getXuanJuInfoBean() {
        return xuanJuInfoBean;
    }

    public void setXuanJuInfoBean(List<XuanJuInfoBean> xuanJuInfoBean) {
        this.xuanJuInfoBean = xuanJuInfoBean;
    }

    public MeetingDetailBean getMeetingDetailBean() {
        return meetingDetailBean;
    }

    public void setMeetingDetailBean(MeetingDetailBean meetingDetailBean) {
        this.meetingDetailBean = meetingDetailBean;
    }

    /**
     * Returns the MyZhangLiBean list; the unnumbered getMyZhangLiBean returns the MyDeZhangLiBean
     * list.
     */
    public List<MyZhangLiBean> getMyZhangLiBean2() {
        return myZhangLiBean2;
    }

    public void setMyZhangLiBean2(List<MyZhangLiBean> myZhangLiBean2) {
        this.myZhangLiBean2 = myZhangLiBean2;
    }

    public List<YingYongZhangLiBean> getYingYongZhangLiBean() {
        return yingYongZhangLiBean;
    }

    public void setYingYongZhangLiBean(List<YingYongZhangLiBean> yingYongZhangLiBean) {
        this.yingYongZhangLiBean = yingYongZhangLiBean;
    }

    public List<UploadFileBean> getUploadFileBean() {
        return uploadFileBean;
    }

    public void setUploadFileBean(List<UploadFileBean> uploadFileBean) {
        this.uploadFileBean = uploadFileBean;
    }

    public RoleInfoBean getRoleInfoBean() {
        return roleInfoBean;
    }

    public void setRoleInfoBean(RoleInfoBean roleInfoBean) {
        this.roleInfoBean = roleInfoBean;
    }

    public String getLogin_status() {
        return login_status;
    }

    public void setLogin_status(String login_status) {
        this.login_status = login_status;
    }

    public List<VersionBean> getVersionBean() {
        return versionBean;
    }

    public void setVersionBean(List<VersionBean> versionBean) {
        this.versionBean = versionBean;
    }

    /**
     * The outer status is a String and null until set; handleMsg keeps its own int status.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Reads the outer message only; a handleMsg instance's message is stored separately.
     */
    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<RoleListBean> getRoleListBean() {
        return roleListBean;
    }

    public void setRoleListBean(List<RoleListBean> roleListBean) {
        this.roleListBean = roleListBean;
    }

    public String getMore() {
        return more;
    }

    public void setMore(String more) {
        this.more = more;
    }

    public List<CircleActionBean> getCircleActionBean() {
        return circleActionBean;
    }

    public void setCircleActionBean(List<CircleActionBean> circleActionBean) {
        this.circleActionBean = circleActionBean;
    }

}
