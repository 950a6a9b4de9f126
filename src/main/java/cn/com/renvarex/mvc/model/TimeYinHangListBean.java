/*
 * Serializable node holding role and circle fields as Strings, plus a list of further nodes of the
 * same type, so instances can form a tree. Nothing here builds, walks or checks that tree. The
 * accessors only read and replace fields, and the public fields can also be set directly.
 */
package cn.com.renvarex.mvc.model;

import java.io.Serializable;
import java.util.List;

public class TimeYinHangListBean implements Serializable {
    public String id;
    public String roleName;
    /**
     * Stored as a String, not a number; a caller using it as a span count must parse it itself.
     */
    public String rowspan;
    public String circletime;
    public String circleId;
    public String roletime;
    public String circleName;
    public String roleId;
    /**
     * Children of this node, of the same type; null until set. Neither depth nor cycles are
     * limited here, so a node could list itself.
     */
    public List<TimeYinHangListBean> timeyinhang;

    public List<TimeYinHangListBean> getTimeyinhang() {
        return timeyinhang;
    }

    public void setTimeyinhang(List<TimeYinHangListBean> timeyinhang) {
        this.timeyinhang = timeyinhang;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRowspan() {
        return rowspan;
    }

    public void setRowspan(String rowspan) {
        this.rowspan = rowspan;
    }

    public String getCircletime() {
        return circletime;
    }

    public void setCircletime(String circletime) {
        this.circletime = circletime;
    }

    public String getCircleId() {
        return circleId;
    }

    public void setCircleId(String circleId) {
        this.circleId = circleId;
    }

    public String getRoletime() {
        return roletime;
    }

    public void setRoletime(String roletime) {
        this.roletime = roletime;
    }

    public String getCircleName() {
        return circleName;
    }

    public void setCircleName(String circleName) {
        this.circleName = circleName;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }
}
