/*
 * Serializable wrapper holding one list d of XuanJuInfoBean entries; setD replaces the list
 * reference, not its contents.
 */
package cn.com.renvarex.mvc.model;

import java.io.Serializable;
import java.util.List;

public class XuanJuBeanModel implements Serializable {
    private List<XuanJuInfoBean> d;

    public List<XuanJuInfoBean> getD() {
        return d;
    }

    public void setD(List<XuanJuInfoBean> d) {
        this.d = d;
    }


}
