/*
 * Carries one record's values as plain strings plus a list of normItems. Each value is reached
 * through a get/set pair that returns or stores the field as given, with no parsing, checks or
 * copies. Every field starts null. The normItems setter keeps the caller's list reference, so
 * later changes to that list show through getNormItems. The accessors come before the fields they
 * use, which Java allows.
 */
package cn.com.renvarex.mvc.model;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class structure, and
 * adding or removing a field changes it.
 */
public class GaveTaFeedbackBean implements Serializable {

    /**
     * inviteId and invitedId are distinct fields, as are inviteName and invitedName; setting one
     * of a pair leaves the other unchanged.
     */
    public String getInviteId() {
        return inviteId;
    }

    public void setInviteId(String inviteId) {
        this.inviteId = inviteId;
    }

    public String getInviteRoleId() {
        return inviteRoleId;
    }

    public void setInviteRoleId(String inviteRoleId) {
        this.inviteRoleId = inviteRoleId;
    }

    public String getInvitedId() {
        return invitedId;
    }

    public void setInvitedId(String invitedId) {
        this.invitedId = invitedId;
    }

    /**
     * status and state are separate String fields with their own accessors, and neither is derived
     * from the other.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getRootCircleId() {
        return rootCircleId;
    }

    public void setRootCircleId(String rootCircleId) {
        this.rootCircleId = rootCircleId;
    }

    /**
     * creatDate and createDate are two separate fields. For example, setCreatDate("x") leaves
     * getCreateDate returning its earlier value.
     */
    public String getCreatDate() {
        return creatDate;
    }

    public void setCreatDate(String creatDate) {
        this.creatDate = creatDate;
    }

    public String getInviteName() {
        return inviteName;
    }

    public void setInviteName(String inviteName) {
        this.inviteName = inviteName;
    }

    public String getInvitedName() {
        return invitedName;
    }

    public void setInvitedName(String invitedName) {
        this.invitedName = invitedName;
    }

    public String getInviteRoleName() {
        return inviteRoleName;
    }

    public void setInviteRoleName(String inviteRoleName) {
        this.inviteRoleName = inviteRoleName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getForPerFeedBack() {
        return forPerFeedBack;
    }

    public void setForPerFeedBack(String forPerFeedBack) {
        this.forPerFeedBack = forPerFeedBack;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getComponyId() {
        return componyId;
    }

    public void setComponyId(String componyId) {
        this.componyId = componyId;
    }


    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getComponyName() {
        return componyName;
    }

    public void setComponyName(String componyName) {
        this.componyName = componyName;
    }

    /**
     * normItems is both the element type and the field name. Inside List<...> it resolves as the
     * type, and in return normItems it resolves as the field.
     */
    public List<normItems> getNormItems() {
        return normItems;
    }

    public void setNormItems(List<normItems> normItems) {
        this.normItems = normItems;
    }

    private String invitedName;

    private String inviteName;

    private String inviteRoleName;

    private String id;

    private String name;

    private String state;

    private String creatDate;

    private String forPerFeedBack;

    private String creator;

    private String createDate;

    private String componyId;

    private String type;

    private String componyName;

    private List<normItems> normItems;

    private  String inviteId;

    private String inviteRoleId;

    private String invitedId;

    private String status;

    private String rootCircleId;

}
