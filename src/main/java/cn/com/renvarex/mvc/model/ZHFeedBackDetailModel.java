/*
 * Serializable wrapper whose sole state is the list d of ZHFeedBackDetailBean entries, null until
 * setD is called.
 */
package cn.com.renvarex.mvc.model;

import java.io.Serializable;
import java.util.List;

public class ZHFeedBackDetailModel implements Serializable{

    private List<ZHFeedBackDetailBean> d;


    public List<ZHFeedBackDetailBean> getD() {
        return d;
    }

    public void setD(List<ZHFeedBackDetailBean> d) {
        this.d = d;
    }
}
