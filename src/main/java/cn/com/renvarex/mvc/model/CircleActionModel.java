/*
 * Serializable wrapper for one list of CircleActionBean entries, kept in field d and null until
 * setD.
 */
package cn.com.renvarex.mvc.model;

import java.io.Serializable;
import java.util.List;

public class CircleActionModel  implements Serializable{
    // d : []
    private List<CircleActionBean>d;

    public List<CircleActionBean> getD() {
        return d;
    }

    public void setD(List<CircleActionBean> d) {
        this.d = d;
    }
}
