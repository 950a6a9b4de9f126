/*
 * Serializable wrapper holding a single list d of VersionBean entries, read and replaced only as a
 * whole.
 */
package cn.com.renvarex.mvc.model;

import java.io.Serializable;
import java.util.List;

public class VersionBeanModel implements Serializable{
    private List<VersionBean> d;

    public List<VersionBean> getD() {
        return d;
    }

    public void setD(List<VersionBean> d) {
        this.d = d;
    }
}
